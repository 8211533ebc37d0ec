/*
 * load takes the issuer's certificate and private key from a key store and wraps them in this
 * factory. It then registers the factory process-wide as the "https" protocol on port 443 for
 * commons-httpclient. The SSL context is built on the first socket request and cached. Its trust
 * comes only from the fileCacerts store, and its client identity comes from the inner key manager.
 * setFileCacerts drops the cached context, so the next socket reloads trust from the new file.
 */
package com.zalralia.fat.nfe;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import javax.net.SocketFactory;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509KeyManager;

import org.apache.commons.httpclient.ConnectTimeoutException;
import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.commons.httpclient.protocol.ProtocolSocketFactory;

/**
 * Fábrica de sockets HTTPS do commons-httpclient para os web services da SEFAZ: apresenta o
 * certificado do emitente (com a chave privada dele) e confia nos certificados do repositório
 * fileCacerts (JKS, senha "changeit").
 */
public class SocketFactoryDinamico implements ProtocolSocketFactory {

	private final X509Certificate certificate;
	private final PrivateKey privateKey;
	private String fileCacerts;
	private SSLContext sslContext;

	public SocketFactoryDinamico(X509Certificate certificate, PrivateKey privateKey) {
		this.certificate = certificate;
		this.privateKey = privateKey;
	}

	/**
	 * Usa o certificado e a chave do apelido do repositório e a confiança de cacerts em todas as
	 * conexões "https" do commons-httpclient.
	 */
	public static void load(KeyStore keyStore, String alias, char[] pin, String cacerts) throws GeneralSecurityException {
		// The pin unlocks the key entry. Both the certificate and the key come from the same
		// alias.
		SocketFactoryDinamico fabrica = new SocketFactoryDinamico((X509Certificate) keyStore.getCertificate(alias),
				(PrivateKey) keyStore.getKey(alias, pin));
		fabrica.setFileCacerts(cacerts);
		// Registration replaces any earlier "https" protocol, so the most recent load decides
		// which certificate every later HTTPS call presents.
		Protocol.registerProtocol("https", new Protocol("https", fabrica, 443));
	}

	public void setFileCacerts(String fileCacerts) {
		this.fileCacerts = fileCacerts;
		// Clearing the context forces getSslContext to reread the new trust file on the next
		// connection.
		this.sslContext = null;
	}

	/**
	 * The method is synchronized so that threads asking for their first socket at the same time
	 * build and cache a single context.
	 */
	private synchronized SSLContext getSslContext() throws IOException {
		if (sslContext == null) {
			try {
				KeyStore trustStore = KeyStore.getInstance("JKS");
				try (InputStream in = new FileInputStream(fileCacerts)) {
					// The password matches the one CertUtil and NFeBuildAllCacerts use when they
					// write these stores.
					trustStore.load(in, CertUtil.SENHA_CACERTS);
				}
				TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				// Only certificates in this file are trusted. A store built by NFeBuildAllCacerts
				// also carries the JVM's default authorities, because it starts from them.
				tmf.init(trustStore);
				SSLContext contexto = SSLContext.getInstance("TLS");
				contexto.init(new KeyManager[] { new KeyManagerEmitente() }, tmf.getTrustManagers(), null);
				sslContext = contexto;
			} catch (GeneralSecurityException e) {
				// The exception is wrapped because the socket methods may only throw IOException.
				// sslContext stays null, so the next call tries again.
				throw new IOException(e.getMessage(), e);
			}
		}
		return sslContext;
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
		return getSslContext().getSocketFactory().createSocket(host, port, localAddress, localPort);
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localAddress, int localPort, HttpConnectionParams params)
			throws IOException, ConnectTimeoutException {
		// A null params object or a timeout of 0 both mean "no connect limit" and fall back to the
		// plain four-argument path.
		int timeout = params == null ? 0 : params.getConnectionTimeout();
		if (timeout == 0) {
			return createSocket(host, port, localAddress, localPort);
		}
		SocketFactory fabrica = getSslContext().getSocketFactory();
		// The socket starts unconnected so that connect can take the timeout. With a timeout of
		// 5000, connect waits at most 5 s and then throws SocketTimeoutException.
		Socket socket = fabrica.createSocket();
		socket.bind(new InetSocketAddress(localAddress, localPort));
		SocketAddress destino = new InetSocketAddress(host, port);
		socket.connect(destino, timeout);
		return socket;
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException {
		return getSslContext().getSocketFactory().createSocket(host, port);
	}

	/** Apresenta sempre o certificado e a chave do emitente. */
	private class KeyManagerEmitente implements X509KeyManager {

		/**
		 * The alias is only a label. getCertificateChain and getPrivateKey ignore it and always
		 * return the issuer's pair.
		 */
		private static final String ALIAS = "emitente";

		@Override
		public String chooseClientAlias(String[] keyType, Principal[] issuers, Socket socket) {
			return ALIAS;
		}

		@Override
		public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
			// null means this manager has no server identity.
			return null;
		}

		@Override
		public X509Certificate[] getCertificateChain(String alias) {
			// Only the end certificate is sent. No intermediate authorities are added to the
			// chain.
			return new X509Certificate[] { certificate };
		}

		@Override
		public String[] getClientAliases(String keyType, Principal[] issuers) {
			return new String[] { ALIAS };
		}

		@Override
		public PrivateKey getPrivateKey(String alias) {
			return privateKey;
		}

		@Override
		public String[] getServerAliases(String keyType, Principal[] issuers) {
			return null;
		}
	}

}
