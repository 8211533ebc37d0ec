/*
 * Loads the ResTable resource bundle once as a StringArrayResourceBundle and returns its strings
 * by integer index.
 */
package com.zalralia.fat.lcto;

import com.infokaw.jk.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

public class Res {
        public static final StringArrayResourceBundle bundle = (StringArrayResourceBundle) ResourceBundle.
            getBundle("com.zalralia.fat.lcto.ResTable");

        public static String getString(int index) {
          return bundle.getString(index);
        }
      }
