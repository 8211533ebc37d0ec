/*
 * Loads a key store from a password-protected file and reports an alias from it.
 */
package com.zalralia.fat.nfse.sits.keyinfo;

import java.io.File;

public interface KeyInfo {
	void openKeyStore(File file, String password) throws Exception;

	String getAlias() throws Exception;
}
