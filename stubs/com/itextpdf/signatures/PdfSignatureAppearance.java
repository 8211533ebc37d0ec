// Replaces iText 7's PdfSignatureAppearance, only as the holder of the RenderingMode value ContratoController passes on (iText 7 itself is not used); written from the project's calls.
package com.itextpdf.signatures;

public final class PdfSignatureAppearance {

	private PdfSignatureAppearance() {
	}

	/** What the visible signature shows: DESCRIPTION is the signer's text alone. */
	public enum RenderingMode {
		DESCRIPTION
	}
}
