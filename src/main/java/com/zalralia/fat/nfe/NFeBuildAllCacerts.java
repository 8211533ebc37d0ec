package com.zalralia.fat.nfe;

import com.fincatto.documentofiscal.DFAmbiente;
import com.fincatto.documentofiscal.nfe400.classes.NFAutorizador400;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Monta o repositório de confiança (JKS, senha "changeit") com as cadeias dos servidores de todos
 * os autorizadores de NF-e do ambiente, para as conexões da SocketFactoryDinamico.
 */
public class NFeBuildAllCacerts {

	/**
	 * Lê as cadeias dos servidores do ambiente ("1" produção, "2" homologação) e as grava em
	 * tmpdir/NFeCacerts-ambiente; um servidor que não responde fica de fora. Com verbose, cada
	 * servidor lido é impresso.
	 */
	public File installCacerts(String ambiente, boolean verbose) throws Exception {
		DFAmbiente dfAmbiente = DFAmbiente.valueOfCodigo(ambiente.trim().substring(0, 1));
		Set<String> hosts = new LinkedHashSet<>();
		for (NFAutorizador400 autorizador : NFAutorizador400.values()) {
			for (String url : new String[] { autorizador.getNfeAutorizacao(dfAmbiente), autorizador.getNfeStatusServico(dfAmbiente),
					autorizador.getRecepcaoEvento(dfAmbiente), autorizador.getNfceAutorizacao(dfAmbiente),
					autorizador.getNFeDistribuicaoDFe(dfAmbiente) }) {
				if (url != null && url.startsWith("https")) {
					hosts.add(new URL(url).getHost());
				}
			}
		}
		KeyStore trustStore = KeyStore.getInstance("JKS");
		File cacertsJava = new File(System.getProperty("java.home"), "lib/security/cacerts");
		try (InputStream in = new FileInputStream(cacertsJava)) {
			trustStore.load(in, CertUtil.SENHA_CACERTS);
		}
		for (String host : hosts) {
			try {
				X509Certificate[] cadeia = CertUtil.cadeia(host, 443);
				for (int i = 0; cadeia != null && i < cadeia.length; i++) {
					trustStore.setCertificateEntry(host + "-" + i, cadeia[i]);
				}
				if (verbose) {
					System.out.println("NFeBuildAllCacerts: " + host + (cadeia == null ? " sem cadeia" : " ok"));
				}
			} catch (Exception e) {
				if (verbose) {
					System.out.println("NFeBuildAllCacerts: " + host + " " + e.getMessage());
				}
			}
		}
		File arquivo = new File(System.getProperty("java.io.tmpdir"), "NFeCacerts-" + dfAmbiente.getCodigo());
		try (OutputStream out = new FileOutputStream(arquivo)) {
			trustStore.store(out, CertUtil.SENHA_CACERTS);
		}
		return arquivo;
	}

}
