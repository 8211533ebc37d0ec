// Replaces the maker's library class (stand-alone row, e.g. a locate/lookup key); written from the project's calls.
package com.infokaw.jkx.dataset;

import com.infokaw.jkx.sql.dataset.QueryDataSet;

/** A row holding its own values for some or all columns of a data set (key and result rows of locate/lookup). */
public class DataRow extends ReadWriteRow {
  public DataRow() { }

  /** A row with every column of the data set. */
  public DataRow(QueryDataSet ds) { setColumns(ds.getColumns()); }

  /** A row with one column of the data set. */
  public DataRow(DataSet ds, String columnName) { setColumns(new Column[] { ds.getColumn(columnName) }); }

  /** A row with the named columns of the data set. */
  public DataRow(DataSet ds, String[] columnNames) {
    Column[] cols = new Column[columnNames.length];
    for (int i = 0; i < columnNames.length; i++) cols[i] = ds.getColumn(columnNames[i]);
    setColumns(cols);
  }
}
