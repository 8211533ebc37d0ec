// Replaces iText 7's Rectangle (only the value type ContratoController passes on; iText 7 itself is not used); written from the project's calls.
package com.itextpdf.kernel.geom;

/** A box on a PDF page: lower-left corner (x, y) and size, in points. */
public class Rectangle {

	private final float x;
	private final float y;
	private final float width;
	private final float height;

	public Rectangle(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
