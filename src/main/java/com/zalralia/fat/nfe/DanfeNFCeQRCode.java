package com.zalralia.fat.nfe;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

/**
 * Texto do QR Code do DANFE NFC-e, versão 100 do QR Code: os parâmetros da nota (dhEmi e digVal
 * em hexadecimal dos seus bytes), seguidos de cHashQRCode, o SHA-1 em hexadecimal maiúsculo dos
 * parâmetros com o CSC no fim. cDest só entra quando informado.
 */
public class DanfeNFCeQRCode {

	private String urlConsulta;
	private String chNFe;
	private String nVersao;
	private String tpAmb;
	private String cDest;
	private String dhEmi;
	private String vNF;
	private String vICMS;
	private String digVal;
	private String cIdToken;
	private String cSC;

	public String getCodeQRCode() {
		StringBuilder parametros = new StringBuilder();
		parametros.append("chNFe=").append(chNFe)
				.append("&nVersao=").append(nVersao)
				.append("&tpAmb=").append(tpAmb);
		if (cDest != null && !cDest.isEmpty()) {
			parametros.append("&cDest=").append(cDest);
		}
		parametros.append("&dhEmi=").append(Hex.encodeHexString(dhEmi.getBytes(StandardCharsets.UTF_8)))
				.append("&vNF=").append(vNF)
				.append("&vICMS=").append(vICMS)
				.append("&digVal=").append(Hex.encodeHexString(digVal.getBytes(StandardCharsets.UTF_8)))
				.append("&cIdToken=").append(cIdToken);
		String hash = DigestUtils.sha1Hex(parametros + cSC).toUpperCase();
		return urlConsulta + "?" + parametros + "&cHashQRCode=" + hash;
	}

	public void setUrlConsulta(String urlConsulta) {
		this.urlConsulta = urlConsulta;
	}

	public void setChNFe(String chNFe) {
		this.chNFe = chNFe;
	}

	public void setnVersao(String nVersao) {
		this.nVersao = nVersao;
	}

	public void setTpAmb(String tpAmb) {
		this.tpAmb = tpAmb;
	}

	public void setcDest(String cDest) {
		this.cDest = cDest;
	}

	public void setDhEmi(String dhEmi) {
		this.dhEmi = dhEmi;
	}

	public void setvNF(String vNF) {
		this.vNF = vNF;
	}

	public void setvICMS(String vICMS) {
		this.vICMS = vICMS;
	}

	public void setDigVal(String digVal) {
		this.digVal = digVal;
	}

	public void setcIdToken(String cIdToken) {
		this.cIdToken = cIdToken;
	}

	public void setCSC(String cSC) {
		this.cSC = cSC;
	}

}
