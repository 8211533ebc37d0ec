// Replaces the maker's com.infokaw.udf.KawDialog (asks one masked value); written from the project's calls.
package com.infokaw.udf;

import java.text.ParseException;

import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.text.MaskFormatter;

/** Pergunta um valor com mascara (ex.: "##/##/####") numa janela modal; getResponse da "" se nada foi informado. */
public class KawDialog extends JDialog {

  private String response = "";

  public KawDialog(JDialog dono, String mensagem, String titulo, String mascara) {
    JFormattedTextField campo;
    try {
      campo = new JFormattedTextField(new MaskFormatter(mascara));
    } catch (ParseException e) {
      throw new IllegalArgumentException(mascara, e);
    }
    if (JOptionPane.showConfirmDialog(dono, new Object[] {mensagem, campo}, titulo, JOptionPane.OK_CANCEL_OPTION,
        JOptionPane.QUESTION_MESSAGE) == JOptionPane.OK_OPTION && campo.getValue() != null) {
      response = campo.getValue().toString();
    }
  }

  public String getResponse() {
    return response;
  }
}
