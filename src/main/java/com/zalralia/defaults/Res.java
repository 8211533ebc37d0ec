/*
 * Loads the ResTable resource bundle once, when the class initialises, and casts it to
 * StringArrayResourceBundle; getString looks entries up by integer index.
 */
package com.zalralia.defaults;

import com.infokaw.jk.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

public class Res {

    public static final StringArrayResourceBundle bundle =
            (StringArrayResourceBundle) ResourceBundle.getBundle(
            "com.zalralia.defaults.ResTable");

    public static String getString(int index){
        return bundle.getString(index);
    }
}
