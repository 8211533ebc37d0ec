/*
 * Adapts a ConfigJkaw to the CT-e library's CTeConfig. The environment, state, certificate and
 * chain key stores, alias, passwords and SSL protocols are all read from the current ConfigJkaw
 * delegate. The first constructor builds a ConfigJkawImp from the given parameters, form, progress
 * dialog and state. It then asks NFConfigHolder for the branch's config and uses that instead when
 * one exists. The second constructor wraps a ready ConfigJkaw. Whichever delegate is current when
 * a getter runs decides the answer, and reloadConfigJkaw or setConfigJkaw can swap it at any time.
 */
package com.zalralia.fat.nfe;

import com.fincatto.documentofiscal.DFAmbiente;
import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.fincatto.documentofiscal.cte300.CTeConfig;
import com.fincatto.documentofiscal.nfe.NFTipoEmissao;
import com.zalralia.defaults.ProgressDialog;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.form.swix.FormSwix;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.service.NFConfigHolder;
import com.zalralia.service.nota.ConfigJkaw;

import java.security.KeyStore;
import java.security.KeyStoreException;

import org.apache.commons.lang3.ObjectUtils;

@Deprecated
public class CTeConfigJkaw extends CTeConfig {
	/**
	 * Starts as a fresh Parameters; the first constructor overwrites it and the second leaves the
	 * fresh one, which still takes part in equals, hashCode and toString.
	 */
	Parameters parameters = new Parameters();
	
	private ConfigJkaw configJkaw;    

	/**
	 * Defaults to normal emission; in this class it is read only by its getter and by equals,
	 * hashCode and toString.
	 */
	private NFTipoEmissao nfTipoEmissao = NFTipoEmissao.EMISSAO_NORMAL;
	/**
	 * Each instance gets its own CertificadoDigital; none of the delegated getters consult it.
	 */
	CertificadoDigital certificadoDigital = new CertificadoDigital();
	
	public CTeConfigJkaw(Parameters parameters, FormSwix formSwix, ProgressDialog progressDialog, DFUnidadeFederativa unidadeFederativa, Integer filialId) {
		this.parameters = parameters;
		// Built before the reload so that a delegate built from these parameters is still in place
		// when the branch has no config of its own.
		this.configJkaw = new ConfigJkawImp(this.parameters, formSwix, progressDialog, unidadeFederativa);
		reloadConfigJkaw(filialId);
	}

	/** CT-e configuration over the branch's own ConfigJkaw (from NFConfigHolder). */
	public CTeConfigJkaw(ConfigJkaw configJkaw) {
		this.configJkaw = configJkaw;
	}

	/**
	 * A null branch id falls back to 1, so reloadConfigJkaw(null) looks up branch 1. The static
	 * Spring context must already be started, because the holder bean is fetched from it. When the
	 * holder returns null, the current delegate is kept unchanged.
	 */
	public void reloadConfigJkaw(Integer filialId) {
		filialId = ObjectUtils.defaultIfNull(filialId, 1);
		ConfigJkaw config = StartMainWindow.SPRING_CONTEXT.getBean(NFConfigHolder.class).getConfig(filialId);
		if (config != null) {
			System.out.println("CERTIFICADO ENCONTRADO NA FILIAL, CONFIGURANDO");
			this.configJkaw = config;
		}else{
			System.out.println("CERTIFICADO NAO ENCONTRADO NA FILIAL, CONFIGURANDO PELO PARAM");
		}
		
	}
	
	/**
	 * This and every override below read from whatever delegate is current at call time; with a
	 * null delegate they throw NullPointerException.
	 */
	@Override
	public DFAmbiente getAmbiente() {
		return this.configJkaw.getAmbiente();
	}

	@Override
	public DFUnidadeFederativa getCUF() {
		return this.configJkaw.getCUF();
	}

	@Override
	public String getCadeiaCertificadosSenha() {
		return this.configJkaw.getCadeiaCertificadosSenha();
	}

	@Override
	public String getCertificadoAlias() {
		return this.configJkaw.getCertificadoAlias();
	}

	@Override
	public KeyStore getCertificadoKeyStore() throws KeyStoreException {
		return this.configJkaw.getCertificadoKeyStore();
	}

	public String getCertificadoSenha() {
		return this.configJkaw.getCertificadoSenha();
	}

	public KeyStore getCadeiaCertificadosKeyStore() throws KeyStoreException {
		return this.configJkaw.getCadeiaCertificadosKeyStore();
	}

	/**
	 * Forwarded to the current delegate and not stored here, so once the delegate is swapped,
	 * getSSLProtocolos answers from the new one.
	 */
	public void setSslProtocol(String sslProtocol) {
		getConfigJkaw().setSslProtocol(sslProtocol);
	}	
	
	@Override
	public String[] getSSLProtocolos() {
		return configJkaw.getSSLProtocolos();
	}
	
	
	public CertificadoDigital getCertificadoDigital() {
		return certificadoDigital;
	}

	public void setCertificadoDigital(CertificadoDigital certificadoDigital) {
		this.certificadoDigital = certificadoDigital;
	}

	
	
	/**
	 * Two instances are equal when parameters, delegate, emission type and CertificadoDigital are
	 * each both null or equal, compared through the getters.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof CTeConfigJkaw)) return false;
		final CTeConfigJkaw other = (CTeConfigJkaw) o;
		// canEqual lets a subclass that overrides it refuse equality, which keeps equals symmetric
		// between this class and its subclasses.
		if (!other.canEqual(this)) return false;
		final Object this$parameters = this.getParameters();
		final Object other$parameters = other.getParameters();
		if (this$parameters == null ? other$parameters != null : !this$parameters.equals(other$parameters)) return false;
		final Object this$configJkaw = this.getConfigJkaw();
		final Object other$configJkaw = other.getConfigJkaw();
		if (this$configJkaw == null ? other$configJkaw != null : !this$configJkaw.equals(other$configJkaw)) return false;
		final Object this$nfTipoEmissao = this.getNfTipoEmissao();
		final Object other$nfTipoEmissao = other.getNfTipoEmissao();
		if (this$nfTipoEmissao == null ? other$nfTipoEmissao != null : !this$nfTipoEmissao.equals(other$nfTipoEmissao))
			return false;
		final Object this$certificadoDigital = this.getCertificadoDigital();
		final Object other$certificadoDigital = other.getCertificadoDigital();
		if (this$certificadoDigital == null ? other$certificadoDigital != null : !this$certificadoDigital.equals(other$certificadoDigital))
			return false;
		return true;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof CTeConfigJkaw;
	}

	/**
	 * Folds the same four fields as equals, using 59 as multiplier and 43 for a null field: with
	 * all four null, ((((1*59+43)*59+43)*59+43)*59+43) gives 21100921.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $parameters = this.getParameters();
		result = result * PRIME + ($parameters == null ? 43 : $parameters.hashCode());
		final Object $configJkaw = this.getConfigJkaw();
		result = result * PRIME + ($configJkaw == null ? 43 : $configJkaw.hashCode());
		final Object $nfTipoEmissao = this.getNfTipoEmissao();
		result = result * PRIME + ($nfTipoEmissao == null ? 43 : $nfTipoEmissao.hashCode());
		final Object $certificadoDigital = this.getCertificadoDigital();
		result = result * PRIME + ($certificadoDigital == null ? 43 : $certificadoDigital.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "CTeConfigJkaw(parameters=" + this.getParameters() + ", configJkaw=" + this.getConfigJkaw() + ", nfTipoEmissao=" + this.getNfTipoEmissao() + ", certificadoDigital=" + this.getCertificadoDigital() + ")";
	}

	public Parameters getParameters() {
		return this.parameters;
	}

	public void setParameters(Parameters parameters) {
		this.parameters = parameters;
	}

	public ConfigJkaw getConfigJkaw() {
		return this.configJkaw;
	}

	/**
	 * Swaps the delegate that every overridden getter reads from.
	 */
	public void setConfigJkaw(ConfigJkaw configJkaw) {
		this.configJkaw = configJkaw;
	}

	public NFTipoEmissao getNfTipoEmissao() {
		return this.nfTipoEmissao;
	}

	public void setNfTipoEmissao(NFTipoEmissao nfTipoEmissao) {
		this.nfTipoEmissao = nfTipoEmissao;
	}
}
