// Replaces jrimum utilix's DateFormat (fixed date patterns); written from the project's calls.
package org.jrimum.utilix.text;

import java.text.SimpleDateFormat;
import java.util.Date;

public enum DateFormat {

	DDMMYY("ddMMyy"),

	DDMMYY_B("dd/MM/yy");

	private final String pattern;

	DateFormat(String pattern) {
		this.pattern = pattern;
	}

	public String format(Date data) {
		return new SimpleDateFormat(pattern).format(data);
	}
}
