package com.zalralia.fat.nfse.sits.keyinfo;

import java.security.KeyStore;
import java.util.Collections;

/**
 * Base dos certificados: o apelido é o da primeira chave privada do repositório aberto.
 */
public abstract class AbstractKeyInfo implements KeyInfo {

	protected abstract KeyStore getKeyStore();

	/**
	 * O apelido da primeira entrada com chave privada; null se não houver nenhuma.
	 */
	@Override
	public String getAlias() throws Exception {
		KeyStore keyStore = getKeyStore();
		for (String alias : Collections.list(keyStore.aliases())) {
			if (keyStore.isKeyEntry(alias)) {
				return alias;
			}
		}
		return null;
	}

}
