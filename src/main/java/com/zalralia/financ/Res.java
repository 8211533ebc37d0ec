/*
 * Loads the com.zalralia.financ.ResTable bundle once, casts it to a StringArrayResourceBundle, and
 * returns its strings by integer position.
 */
package com.zalralia.financ;

import com.infokaw.jk.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

public class Res {

	public static final StringArrayResourceBundle bundle = (StringArrayResourceBundle) ResourceBundle.getBundle("com.zalralia.financ.ResTable");

	public static String getString(int index) {
		return bundle.getString(index);
	}
}
