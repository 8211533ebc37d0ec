package com.zalralia.fat.nfe;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Obtém a cadeia de certificados que um servidor HTTPS apresenta e a guarda num repositório de
 * confiança (JKS, senha "changeit"), para as conexões com os web services da SEFAZ.
 */
public final class CertUtil {

	public static final char[] SENHA_CACERTS = "changeit".toCharArray();

	private CertUtil() {
	}

	/**
	 * Conecta em host:porta, lê a cadeia do servidor e a grava em tmpdir/host.cacerts. Com
	 * incluirCacertsJava, o repositório parte das autoridades confiáveis do Java; com verbose, a
	 * cadeia é impressa. Sem cadeia (o servidor não respondeu com TLS) devolve null.
	 */
	public static File get(String host, int porta, boolean incluirCacertsJava, boolean verbose)
			throws IOException, GeneralSecurityException {
		X509Certificate[] cadeia = cadeia(host, porta);
		if (cadeia == null) {
			return null;
		}
		KeyStore trustStore = KeyStore.getInstance("JKS");
		if (incluirCacertsJava) {
			File cacerts = new File(System.getProperty("java.home"), "lib/security/cacerts");
			try (InputStream in = new FileInputStream(cacerts)) {
				trustStore.load(in, SENHA_CACERTS);
			}
		} else {
			trustStore.load(null, SENHA_CACERTS);
		}
		for (int i = 0; i < cadeia.length; i++) {
			if (verbose) {
				System.out.println(host + " [" + i + "] " + cadeia[i].getSubjectX500Principal());
			}
			trustStore.setCertificateEntry(host + "-" + i, cadeia[i]);
		}
		File arquivo = new File(System.getProperty("java.io.tmpdir"), host + ".cacerts");
		try (OutputStream out = new FileOutputStream(arquivo)) {
			trustStore.store(out, SENHA_CACERTS);
		}
		return arquivo;
	}

	/** A cadeia apresentada pelo servidor, aceita sem validar só para ser lida. */
	static X509Certificate[] cadeia(String host, int porta) throws IOException, GeneralSecurityException {
		final X509Certificate[][] recebida = new X509Certificate[1][];
		TrustManager leitor = new X509TrustManager() {
			@Override
			public void checkClientTrusted(X509Certificate[] chain, String authType) {
			}

			@Override
			public void checkServerTrusted(X509Certificate[] chain, String authType) {
				recebida[0] = chain;
			}

			@Override
			public X509Certificate[] getAcceptedIssuers() {
				return new X509Certificate[0];
			}
		};
		SSLContext contexto = SSLContext.getInstance("TLS");
		contexto.init(null, new TrustManager[] { leitor }, null);
		try (SSLSocket socket = (SSLSocket) contexto.getSocketFactory().createSocket(host, porta)) {
			socket.setSoTimeout(10000);
			socket.startHandshake();
		} catch (SSLException e) {
			// a cadeia já foi lida mesmo que o servidor recuse o aperto de mãos depois
		}
		return recebida[0];
	}

}
