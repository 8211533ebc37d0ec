// Replaces the maker's (unpublished) JdbTextArea; written from the project's calls (a text area of a descriptor).
package com.infokaw.dbswing;

/** Area de texto usada nos descritores SwiXml; a tela le e escreve o texto diretamente. */
public class JdbTextArea extends javax.swing.JTextArea {

  public JdbTextArea() {
    super();
    setLineWrap(true);
    setWrapStyleWord(true);
  }
}
