// Replaces the maker's com.infokaw.udf.ExtensionFileFilter; written from the project's calls.
package com.infokaw.udf;

import java.io.File;
import java.util.Arrays;

import javax.swing.filechooser.FileFilter;

/** Filtro do JFileChooser: pastas e arquivos com uma das extensoes (sem diferenca de maiusculas). */
public class ExtensionFileFilter extends FileFilter {

  private final String descricao;
  private final String[] extensoes;

  public ExtensionFileFilter(String descricao, String[] extensoes) {
    this.descricao = descricao;
    this.extensoes = extensoes;
  }

  @Override
  public boolean accept(File f) {
    String nome = f.getName();
    return f.isDirectory() || Arrays.stream(extensoes).anyMatch(ext -> nome.toLowerCase().endsWith("." + ext.toLowerCase()));
  }

  @Override
  public String getDescription() {
    return descricao;
  }
}
