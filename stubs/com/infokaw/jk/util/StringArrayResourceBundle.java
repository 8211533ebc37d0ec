// Replaces the maker's com.infokaw.jk.util.StringArrayResourceBundle; written from the project's calls.
package com.infokaw.jk.util;

import java.text.MessageFormat;
import java.util.ListResourceBundle;

/** Pacote de textos indexados pela posicao: a subclasse enche "strings" no construtor. */
public abstract class StringArrayResourceBundle extends ListResourceBundle {

  protected String[] strings;

  public String getString(int indice) {
    return strings[indice];
  }

  public String format(int indice, String a) {
    return MessageFormat.format(getString(indice), a);
  }

  public String format(int indice, String a, String b) {
    return MessageFormat.format(getString(indice), a, b);
  }

  public String format(int indice, String a, String b, String c) {
    return MessageFormat.format(getString(indice), a, b, c);
  }

  /** As chaves sao as posicoes ("0", "1", ...). */
  @Override
  protected Object[][] getContents() {
    Object[][] conteudo = new Object[strings.length][];
    for (int i = 0; i < strings.length; i++) {
      conteudo[i] = new Object[] {String.valueOf(i), strings[i]};
    }
    return conteudo;
  }
}
