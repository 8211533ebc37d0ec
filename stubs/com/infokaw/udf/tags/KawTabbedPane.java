// Replaces the maker's (unpublished) KawTabbedPane tag; written from the project's calls and its SwiXml use.
package com.infokaw.udf.tags;

import org.swixml.XTabbedPane;

/**
 * Painel de abas dos descritores; como o tabbedpane do SwiXml, aceita o atributo {@code titles}
 * (titulos das abas separados por virgula).
 */
public class KawTabbedPane extends XTabbedPane {

  public KawTabbedPane() {
    super();
  }
}
