// Replaces iText 7's PdfSigner, only as the holder of the CryptoStandard value ContratoController passes on (iText 7 itself is not used); written from the project's calls.
package com.itextpdf.signatures;

public final class PdfSigner {

	private PdfSigner() {
	}

	/** The signature container format. */
	public enum CryptoStandard {
		CMS
	}
}
