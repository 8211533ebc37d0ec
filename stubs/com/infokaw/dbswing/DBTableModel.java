// Replaces the maker's (unpublished) table model of its data-aware JTable; written from the project's calls.
package com.infokaw.dbswing;

import com.infokaw.jkx.dataset.Column;

/**
 * Modelo de tabela sobre um data set: cada coluna da tabela corresponde a uma Column do data set
 * ({@link #getColumn(int)}), cujo titulo e o caption (ou o nome) da coluna.
 */
public abstract class DBTableModel extends javax.swing.table.AbstractTableModel {

  public DBTableModel() {
  }

  /** A Column do data set mostrada na coluna {@code coluna} do modelo. */
  public abstract Column getColumn(int coluna);

  @Override
  public String getColumnName(int coluna) {
    Column c = getColumn(coluna);
    String caption = c.getCaption();
    return caption != null && !caption.isEmpty() ? caption : c.getColumnName();
  }
}
