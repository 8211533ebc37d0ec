// Replaces the maker's library class (writable row of named columns); written from the project's calls.
package com.infokaw.jkx.dataset;

/** A row whose values can be set by column name; values are kept in the Java type of the column's data type. */
public class ReadWriteRow extends ReadRow {
  public ReadWriteRow() { }

  public Column getColumn(String columnName) { int i = ordinal(columnName); return getColumns()[i]; }

  /** Replaces the columns of this row; all values become null. */
  public void setColumns(Column[] cols) {
    columns = cols.clone();
    values = new Object[cols.length];
  }

  /** Stores a value at an ordinal (overridden by data sets to edit their current row with events). */
  protected void storeValue(int ordinal, Object value) {
    if (ordinal >= values.length) values = java.util.Arrays.copyOf(values, getColumns().length);
    values[ordinal] = value;
  }

  /** Sets a value (null = SQL NULL), converted to the column's data type. */
  public void setObject(String columnName, Object value) {
    int i = ordinal(columnName);
    Object v;
    try {
      v = Variant.coerce(value, getColumns()[i].getDataType());
    } catch (IllegalArgumentException e) {
      throw new DataSetException(-1, "Valor invalido para a coluna " + columnName + ": " + value, e);
    }
    storeValue(i, v);
  }

  public void setBigDecimal(String columnName, java.math.BigDecimal v) { setObject(columnName, v); }
  public void setBoolean(String columnName, boolean v) { setObject(columnName, v); }
  public void setDate(String columnName, java.sql.Date v) { setObject(columnName, v); }
  public void setDate(String columnName, long millis) { setObject(columnName, new java.sql.Date(millis)); }
  public void setInt(String columnName, int v) { setObject(columnName, v); }
  public void setLong(String columnName, long v) { setObject(columnName, v); }
  public void setString(String columnName, String v) { setObject(columnName, v); }
  public void setTime(String columnName, java.sql.Time v) { setObject(columnName, v); }
  public void setTimestamp(String columnName, java.sql.Timestamp v) { setObject(columnName, v); }
}
