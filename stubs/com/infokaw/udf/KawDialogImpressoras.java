// Replaces the maker's com.infokaw.udf.KawDialogImpressoras (pick a printer); written from the project's calls.
package com.infokaw.udf;

import java.awt.Component;
import java.util.Arrays;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/** Escolha de uma das impressoras instaladas; getResponse da o nome dela (null se cancelou). */
public class KawDialogImpressoras extends JDialog {

  private String response;

  public KawDialogImpressoras(Object dono, String mensagem, String titulo) {
    Object[] impressoras = Arrays.stream(PrintServiceLookup.lookupPrintServices(null, null))
        .map(PrintService::getName).toArray();
    response = (String) JOptionPane.showInputDialog(dono instanceof Component ? (Component) dono : null, mensagem, titulo,
        JOptionPane.QUESTION_MESSAGE, null, impressoras, null);
  }

  public String getResponse() {
    return response;
  }
}
