// Replaces the maker's com.infokaw.udf.AreaTextoRolagem (asks a free text); written from the project's calls.
package com.infokaw.udf;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** Area de texto com rolagem mostrada numa janela modal ao ser criada; getAreaTexto da o que foi digitado. */
public class AreaTextoRolagem extends JScrollPane {

  private final JTextArea areaTexto;

  public AreaTextoRolagem(String titulo, int linhas, int colunas) {
    areaTexto = new JTextArea(linhas, colunas);
    areaTexto.setLineWrap(true);
    areaTexto.setWrapStyleWord(true);
    setViewportView(areaTexto);
    JOptionPane.showMessageDialog(null, this, titulo, JOptionPane.PLAIN_MESSAGE);
  }

  public String getAreaTexto() {
    return areaTexto.getText();
  }
}
