// Replaces the maker's com.infokaw.udf.Editor (plain text editor window for notes); written from the project's calls.
package com.infokaw.udf;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** Janela de anotacoes: texto livre que se abre e salva em arquivo. */
public class Editor extends JFrame {

  private final JTextArea texto = new JTextArea();
  private final JFileChooser arquivos = new JFileChooser();

  public Editor() {
    super("Editor");
    getContentPane().add(new JScrollPane(texto));
    JMenu menu = new JMenu("Arquivo");
    menu.add(new AbstractAction("Abrir") {
      @Override
      public void actionPerformed(ActionEvent e) {
        if (arquivos.showOpenDialog(Editor.this) == JFileChooser.APPROVE_OPTION) {
          try {
            texto.setText(Files.readString(arquivos.getSelectedFile().toPath(), StandardCharsets.UTF_8));
          } catch (IOException ex) {
            infokaw.mensException(ex, ex.getMessage());
          }
        }
      }
    });
    menu.add(new AbstractAction("Salvar") {
      @Override
      public void actionPerformed(ActionEvent e) {
        if (arquivos.showSaveDialog(Editor.this) == JFileChooser.APPROVE_OPTION) {
          try {
            Files.writeString(arquivos.getSelectedFile().toPath(), texto.getText(), StandardCharsets.UTF_8);
          } catch (IOException ex) {
            infokaw.mensException(ex, ex.getMessage());
          }
        }
      }
    });
    menu.add(new AbstractAction("Fechar") {
      @Override
      public void actionPerformed(ActionEvent e) {
        dispose();
      }
    });
    JMenuBar barra = new JMenuBar();
    barra.add(menu);
    setJMenuBar(barra);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    setSize(700, 500);
    setLocationRelativeTo(null);
  }
}
