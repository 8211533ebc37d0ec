// Replaces the maker's (unpublished) KawDbTableScrollPane tag; written from the project's calls and its SwiXml use.
package com.infokaw.udf.tags;

import javax.swing.JScrollPane;

/** Painel de rolagem de uma KawDbTable no descritor (a tabela vai como elemento filho). */
public class KawDbTableScrollPane extends JScrollPane {

  public KawDbTableScrollPane() {
    super();
  }
}
