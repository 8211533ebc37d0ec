// Replaces the maker's library class (readable row of named columns); written from the project's calls.
package com.infokaw.jkx.dataset;

import com.infokaw.jkx.sql.dataset.QueryDataSet;

/**
 * A row of named columns that can be read with typed getters. Column names are matched without
 * regard to case. A SQL NULL reads as "" (getString), 0, BigDecimal.ZERO or false; dates as null.
 */
public class ReadRow {
  protected Column[] columns = new Column[0];
  protected Object[] values = new Object[0];

  public ReadRow() { }

  /** The columns of this row (for a data set, those of its storage). */
  public Column[] getColumns() { return columns; }

  /** Ordinal of the named column, or -1. */
  public int findOrdinal(String columnName) {
    Column[] cols = getColumns();
    for (int i = 0; i < cols.length; i++)
      if (cols[i].getColumnName() != null && cols[i].getColumnName().equalsIgnoreCase(columnName)) return i;
    return -1;
  }

  public boolean hasColumn(String columnName) { return findOrdinal(columnName) >= 0; }

  protected int ordinal(String columnName) {
    int i = findOrdinal(columnName);
    if (i < 0) throw new DataSetException(-1, "Coluna nao encontrada: " + columnName);
    return i;
  }

  /** The stored value at an ordinal (overridden by data sets to read their current row). */
  protected Object rawValue(int ordinal) {
    return ordinal < values.length ? values[ordinal] : null;
  }

  /** The stored value, null for SQL NULL. */
  public Object getObject(String columnName) { return rawValue(ordinal(columnName)); }

  public Variant getVariant(String columnName) {
    int i = ordinal(columnName);
    return new Variant(getColumns()[i].getDataType(), rawValue(i));
  }

  public boolean isNull(String columnName) { return getObject(columnName) == null; }

  public java.math.BigDecimal getBigDecimal(String columnName) { return Variant.toBigDecimal(getObject(columnName)); }
  public boolean getBoolean(String columnName) { return Variant.toBoolean(getObject(columnName)); }
  public java.sql.Date getDate(String columnName) { return Variant.toDate(getObject(columnName)); }
  public int getInt(String columnName) { return Variant.toInt(getObject(columnName)); }
  public long getLong(String columnName) { return Variant.toLong(getObject(columnName)); }
  public String getString(String columnName) { return Variant.toStr(getObject(columnName)); }
  public java.sql.Time getTime(String columnName) { return Variant.toTime(getObject(columnName)); }
  public java.sql.Timestamp getTimestamp(String columnName) { return Variant.toTimestamp(getObject(columnName)); }

  /** Copies the values of the columns that both rows have into dest. */
  public void copyTo(ReadWriteRow dest) {
    for (Column c : dest.getColumns()) {
      int i = findOrdinal(c.getColumnName());
      if (i >= 0) dest.setObject(c.getColumnName(), rawValue(i));
    }
  }

  /** Copies srcColumns[i] of the current row of src into destColumns[i] of the current row of dest. */
  public static void copyTo(String[] srcColumns, QueryDataSet src, String[] destColumns, QueryDataSet dest) {
    for (int i = 0; i < srcColumns.length; i++) dest.setObject(destColumns[i], src.getObject(srcColumns[i]));
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("[");
    Column[] cols = getColumns();
    for (int i = 0; i < cols.length; i++) sb.append(i > 0 ? ", " : "").append(cols[i].getColumnName()).append('=').append(rawValue(i));
    return sb.append(']').toString();
  }
}
