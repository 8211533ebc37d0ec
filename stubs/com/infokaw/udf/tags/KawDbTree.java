// Replaces the maker's (unpublished) KawDbTree tag; written from the project's calls and its SwiXml use.
package com.infokaw.udf.tags;

import com.infokaw.jkx.dataset.Column;

import javax.swing.JTree;

/**
 * Arvore de um descritor que declara a coluna de dados a que pertence (a tela a inclui nas colunas
 * do data set da tabela columnTableName).
 *
 * <p>Atributos do descritor: {@code columnName}, {@code columnTableName}, {@code columnDataType}.
 */
public class KawDbTree extends JTree {

  private final Column coluna = new Column();

  public KawDbTree() {
    super();
  }

  public Column getCurrentColumn() {
    return coluna;
  }

  public void setColumnName(String nome) {
    coluna.setColumnName(nome);
  }

  public void setColumnTableName(String tabela) {
    coluna.setTableName(tabela);
  }

  public void setColumnDataType(int tipo) {
    coluna.setDataType(tipo);
  }
}
