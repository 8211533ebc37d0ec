/*
 * Fills a DanfeNFCeQRCode with fixed sample fields and prints the QR code content it returns, for
 * checking that class by hand.
 */
package com.zalralia.fat.nfe;

public class TesteQRCode {
public static void main(String[] args) {
	DanfeNFCeQRCode code = new DanfeNFCeQRCode();
	code.setUrlConsulta("http://www.nfce.sefin.ro.gov.br/consultanfce/consulta.jsp");
	code.setChNFe("11150704509537000132650010000000811510632717");
	code.setnVersao("100");
	code.setTpAmb("2");
	// No recipient document is given for this sample.
	code.setcDest(null);
	code.setDhEmi("2015-07-27T10:30:54-04:00");
	code.setvNF("110.00");
	code.setvICMS("0.00");
	code.setDigVal("HZpBOagpUCDjZDZYmBWUEiMela0=");
	code.setcIdToken("000001");
	code.setCSC("CSC_PLACEHOLDER");
	System.out.println(code.getCodeQRCode());
}
}
