/*
 * Loads the key store holding the digital certificate and picks a certificate alias and private
 * key from it. A1 certificates come from a file named in Parameters under the user path, opened as
 * PKCS12 on Linux and through the Windows-MY store otherwise. A3 tokens and smart cards are opened
 * through a SunPKCS11 provider configured from Token.cfg or SmartCard.cfg in the same folder.
 * Every loader stores its result in the static keyStore, and getAlias and getPrivateKey read that
 * field directly, so a loader has to run before them. The certificate password comes from
 * Parameters and serves as store password, entry password and PIN.
 */
package com.zalralia.fat.nfe;

import com.infokaw.udf.infokaw;
import com.zalralia.entity.fat.domain.Certificado;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.form.swix.FormSwix;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.Security;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;

import sun.security.pkcs11.SunPKCS11;

public class CertificadoDigital {
	/**
	 * Shared by every instance. Each A3 loader opens its token or card once per instance (until
	 * the instance has its provider) and then returns the store it loaded.
	 */
	public static KeyStore keyStore;
	/**
	 * Set by whichever A3 loader runs first on this instance; once set, both A3 loaders skip
	 * loading and just return the static keyStore.
	 */
	private Provider provider;
	private PrivateKey privateKey;
	private KeyInfo keyInfo;
	/**
	 * Owner window for the alias selection dialog; null gives a dialog with no owner.
	 */
	private FormSwix formSwix = null;	

	
	/**
	 * The aliases come from one load, but each getKeyStore call inside the loop opens and loads
	 * the file again and replaces the static keyStore before the check and the lookup.
	 */
	public List<Certificado> listaCertificadoDisponiveis() throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, CertificateException, IOException{
		final List<Certificado> listCertificado = new ArrayList<Certificado>();

		Enumeration<String> al = getKeyStore().aliases();
		while (al.hasMoreElements()) {
			String alias = al.nextElement();
			if (getKeyStore().containsAlias(alias)) {
				X509Certificate cert = (X509Certificate) getKeyStore()	.getCertificate(alias);
				
				// Aliases with no certificate are left out of the list.
				if (cert != null) {
					Certificado certificado = new Certificado();
					certificado.setEmitidoPara(extractDN(cert.getSubjectDN()));
					certificado.setAlias(alias);
					certificado.setValidoDe(cert.getNotBefore());
					certificado.setValidoAte(cert.getNotAfter());

					listCertificado.add(certificado);
				}
			}
		}
		return listCertificado;
	}
	
	/**
	 * Only the host of the URL is used, always with port 443. Nothing is loaded when CertUtil.get
	 * returns null, and a null password becomes an empty PIN.
	 */
	public void loadWsCerticates(URL url, String alias, String senha) throws Exception {
		final File cert = CertUtil.get(url.getHost(), 443, true, false);

		if (cert != null) {
			char[] pin = (senha == null ? "" : senha).toCharArray();
			SocketFactoryDinamico.load(getKeyStore(), alias , pin, cert.getAbsolutePath());	
		}
	}

	/**
	 * Takes the text after the first CN= up to the next comma or the end, e.g. "CN=Loja, O=Matriz" gives
	 * "Loja".
	 */
	private String extractDN(Principal subjectDN) {
		// A null subject gives null. Without "CN=", indexOf gives -1, so the text starts at index
		// 2: "O=Matriz, C=BR" yields "Matriz".
		if (subjectDN != null) {
			String dn = subjectDN.toString();
			int inicio = dn.indexOf("CN=") + 3;
			int fim = dn.indexOf(",", inicio);
			dn = dn.substring(inicio, fim < 0 ? dn.length() : fim);
			return dn;
		} else {
			return null;
		}

	}
	
	/**
	 * Each call creates and loads a new store and replaces the static field, so earlier references
	 * keep the old store. KeyStore.getInstance throws NoSuchProviderException where SunMSCAPI is
	 * not installed.
	 */
	public KeyStore getKeyStore() throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, CertificateException, IOException {

		String OSName = System.getProperty("os.name");
		OSName = OSName.toLowerCase();
		if (isLinux()) {
			keyStore = KeyStore.getInstance("pkcs12");
		} else {
			keyStore = KeyStore.getInstance("Windows-MY", "SunMSCAPI");
		}
		// The user path and certificate name are joined with no separator added; a null password
		// from Parameters fails at toCharArray.
		try (FileInputStream fis = new FileInputStream(infokaw.getUserPath() + getCertificadoPFX())) {
			keyStore.load(fis, getSenhaCertificadoPFX().toCharArray());
		}
		return keyStore;
	}
	
	/**
	 * Works only through the Java 9+ Provider.configure API. A failed load's IOException is
	 * replaced by an Exception whose message blames the password or certificate.
	 */
	public KeyStore getKeyStoreA3Token() throws Exception {

		System.err.println("****>>>TOKEN:" + infokaw.getUserPath() + "Token.cfg");
		if (provider == null) {
			provider = Security.getProvider("SunPKCS11").configure(infokaw.getUserPath() + "Token.cfg");
			Security.addProvider(provider);
			keyStore = KeyStore.getInstance("pkcs11", provider);
			try {
				char[] pin = getSenhaCertificadoPFX().toCharArray();
				keyStore.load(null, pin);
			} catch (IOException e) {
				throw new Exception("Senha do Certificado Digital incorreta ou Certificado invalido.");
			}
		}
		return keyStore;
	}

	/**
	 * Unlike the token loader, the store is not requested from the configured provider: on Linux
	 * any installed pkcs11 provider is picked, and elsewhere the Windows-MY store is used.
	 */
	public KeyStore getKeyStoreA3SmartCard() throws Exception {

		System.err.println("****>>>NOME CARTAO:" + infokaw.getUserPath() + "SmartCard.cfg");
		if (provider == null) {
			provider = Security.getProvider("SunPKCS11").configure(infokaw.getUserPath() + "SmartCard.cfg");
			Security.addProvider(provider);
			if (isLinux()) {
				keyStore = KeyStore.getInstance("pkcs11");
			} else {
				keyStore = KeyStore.getInstance("Windows-MY", "SunMSCAPI");
			}
			try {
				char[] pin = getSenhaCertificadoPFX().toCharArray();
				keyStore.load(null, pin);
			} catch (IOException e) {
				throw new Exception("Senha do Certificado Digital incorreta ou Certificado invalido.");
			}

		}
		return keyStore;
	}
	
	/**
	 * Builds a new Parameters and calls setInstance on each call; the result is used as a file
	 * name relative to the user path.
	 */
	public String getCertificadoPFX(){
		Parameters parameters = new Parameters();
		parameters.setInstance();
		
		return parameters.getNfeCertificado();
	}

	public String getSenhaCertificadoPFX(){
		Parameters parameters = new Parameters();
		parameters.setInstance();
		
		return parameters.getNfeCertificadoSenha();
	}


	
	/**
	 * Reads the static keyStore as the last loader left it and throws NullPointerException if none
	 * has run.
	 */
	public String getAlias() throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, CertificateException, IOException, UnrecoverableEntryException {
		String alias = "";

		Enumeration<String> aliasesEnum;
		KeyStore.PrivateKeyEntry pkEntry = null;

		aliasesEnum = keyStore.aliases();

		// On Linux the first key entry wins. If there is none, the last alias seen is returned, or
		// "" when the store is empty; the entry read here is not returned.
		if (isLinux()) {
			// Obtem o primeiro alias a partir do certificado digital instalado
			while (aliasesEnum.hasMoreElements()) {
				alias = aliasesEnum.nextElement();
				if (keyStore.isKeyEntry(alias)) { // Necessario testar isKeyEntry
												  // antes de garantir que existe
												  // a chave privada
					pkEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(alias, new KeyStore.PasswordProtection(Parameters.getInstance().getNfeCertificadoSenha().toCharArray()));
					break;
				}
			}
		} else {
			// Outside Linux an empty store is reported as NoSuchProviderException rather than
			// returning "".
			if (!aliasesEnum.hasMoreElements()) {
				System.out.println("Não Possui certificados Instalados");
				throw new NoSuchProviderException("Não Possui certificados Instalados");
			}
			List<String> listAlias = Collections.list(aliasesEnum);
			String[] aliasArr = new String[listAlias.size()];
			aliasArr = listAlias.toArray(aliasArr);

			// With several certificates the user picks one in a modal dialog, and cancelling it
			// raises a KeyStoreException.
			if (listAlias.size() > 1) {

				System.out.println("listAlias.size():" + listAlias.size());
				final JDialog frameCert;
				if (getFormSwix() == null) {
					// Sem formulario: dialogo sem janela dona
					frameCert = new JDialog((JDialog) null, true);
				} else {
					// The form's root component is cast to JDialog, so a root of any other type
					// raises ClassCastException.
					frameCert = new JDialog((JDialog) getFormSwix().getSwix().getRootComponent(), true);
				}

				frameCert.setAlwaysOnTop(true);

				// The first alias is preselected, and a null result means the user cancelled.
				String aliasDocto = (String) JOptionPane.showInputDialog(frameCert, "Selecione o Certificado", "Configuração Certificado Digital", JOptionPane.QUESTION_MESSAGE, null, aliasArr, aliasArr[0]);
				if (aliasDocto == null) {
					throw new KeyStoreException("Nenhum certificado selecionado.");
				}
				alias = aliasDocto;

			} else {

				// A single certificate is used without asking.
				alias = aliasArr[0];
			}
		}

		return alias;
	}

	/**
	 * Any system whose lowercase os.name lacks "linux", macOS included, takes the non-Linux
	 * branches.
	 */
	public boolean isLinux() {
		String OSName = System.getProperty("os.name");
		OSName = OSName.toLowerCase();
		return OSName.contains("linux");
	}

	/**
	 * Calls getAlias each time, so with several certificates outside Linux the user is asked
	 * again. A missing alias makes getEntry return null, and a certificate-only entry fails the
	 * cast. The result is also kept in privateKey.
	 */
	public PrivateKey getPrivateKey() throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException, CertificateException, IOException, NoSuchProviderException {

		KeyStore.PrivateKeyEntry pkEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(getAlias(),
							new KeyStore.PasswordProtection(Parameters.getInstance().getNfeCertificadoSenha().toCharArray()));
		
					privateKey = pkEntry.getPrivateKey();
					return privateKey;
	}

	public KeyInfo getKeyInfo() {
		return keyInfo;
	}

	/**
	 * Null until one of the A3 loaders has run on this instance.
	 */
	public Provider getProvider() {
		return provider;
	}

	public FormSwix getFormSwix() {
		return formSwix;
	}

	public void setFormSwix(FormSwix formSwix) {
		this.formSwix = formSwix;
	}


}
