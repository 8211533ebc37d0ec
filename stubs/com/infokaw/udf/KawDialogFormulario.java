// Replaces the maker's com.infokaw.udf.KawDialogFormulario (pick a print form); written from the project's calls.
package com.infokaw.udf;

import java.awt.Component;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

/**
 * Escolha de um formulario de impressao: os relatorios em /relatorios/jasper do class path, pelo nome sem
 * ".jasper" (como a diretiva os guarda); getResponse da o nome (null se cancelou).
 */
public class KawDialogFormulario extends JDialog {

  private String response;

  public KawDialogFormulario(Object dono, String mensagem, String titulo) {
    Object[] formularios;
    try {
      formularios = Arrays.stream(new PathMatchingResourcePatternResolver().getResources("classpath*:relatorios/jasper/*.jasper"))
          .map(Resource::getFilename).map(nome -> nome.substring(0, nome.length() - ".jasper".length()))
          .sorted().toArray();
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    response = (String) JOptionPane.showInputDialog(dono instanceof Component ? (Component) dono : null, mensagem, titulo,
        JOptionPane.QUESTION_MESSAGE, null, formularios, null);
  }

  public String getResponse() {
    return response;
  }
}
