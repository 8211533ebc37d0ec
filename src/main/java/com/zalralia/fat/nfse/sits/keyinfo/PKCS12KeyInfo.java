/*
 * Loads a PKCS12 key store from a file and gives it to AbstractKeyInfo through getKeyStore, which
 * returns null until openKeyStore succeeds.
 */
package com.zalralia.fat.nfse.sits.keyinfo;

import java.io.File;
import java.io.FileInputStream;
import java.security.KeyStore;

public class PKCS12KeyInfo extends AbstractKeyInfo {
	private KeyStore ks;

	@Override
	public void openKeyStore(File file, String password) throws Exception {
		ks = KeyStore.getInstance("PKCS12");
		// try-with-resources closes the stream even when load fails, for example on a wrong
		// password.
		try (FileInputStream in = new FileInputStream(file)) {
			ks.load(in, password.toCharArray());
		}
	}

	@Override
	protected KeyStore getKeyStore() {
		return ks;
	}
}
