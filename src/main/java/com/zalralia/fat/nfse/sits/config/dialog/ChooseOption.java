/*
 * Enumerates two selection kinds, FILE and FOLDER, with no further behavior.
 */
package com.zalralia.fat.nfse.sits.config.dialog;

public enum ChooseOption {
	FILE, FOLDER;
}
