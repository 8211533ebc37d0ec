package com.zalralia.fat.lcto.view.controller.ecf.bematech;

import com.infokaw.jk.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

/**
 * The printer status and error messages of this package's ResTable, by code.
 */
public class Res {

	public static final StringArrayResourceBundle bundle = (StringArrayResourceBundle) ResourceBundle
			.getBundle("com.zalralia.fat.lcto.view.controller.ecf.bematech.ResTable");

	public static String getString(int index) {
		return bundle.getString(index);
	}

}
