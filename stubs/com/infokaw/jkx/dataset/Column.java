// Replaces the maker's library class (column of a data set); written from the project's calls.
package com.infokaw.jkx.dataset;

import java.util.ArrayList;
import java.util.List;

/** A column: name, data type code (see Variant), table, flags, masks, default and its change listeners. */
public class Column {
  /** Calculation kinds: a plain column, a calculated one (written by a CalcFieldsListener) or an aggregate. */
  public static final int NO_CALC = 0;
  public static final int CALC = 1;
  public static final int AGGREGATE = 2;

  private String columnName;
  private String caption;
  private int dataType;
  private String tableName;
  private String defaultString;
  private String displayMask;
  private String editMask;
  private int width;
  private int preferredOrdinal = -1;
  private boolean editable = true;
  private boolean hidden;
  private boolean required;
  private boolean rowId;
  private boolean autoIncrement;
  private int calcType = NO_CALC;
  private String aggSourceColumn;
  private String aggFilterColumn;
  private String aggFilterValue;
  private final List<ColumnChangeListener> listeners = new ArrayList<>();

  public Column() { }

  public Column(String columnName, String caption, int dataType) {
    this.columnName = columnName;
    this.caption = caption;
    this.dataType = dataType;
  }

  public void addColumnChangeListener(ColumnChangeListener l) throws java.util.TooManyListenersException { listeners.add(l); }
  public void removeColumnChangeListener(ColumnChangeListener l) { listeners.remove(l); }

  /** A copy of the column's properties, without its listeners, for use in another data set. */
  public Column cloneColumn() {
    Column c = new Column(columnName, caption, dataType);
    c.tableName = tableName;
    c.defaultString = defaultString;
    c.displayMask = displayMask;
    c.editMask = editMask;
    c.width = width;
    c.preferredOrdinal = preferredOrdinal;
    c.editable = editable;
    c.hidden = hidden;
    c.required = required;
    c.rowId = rowId;
    c.autoIncrement = autoIncrement;
    c.calcType = calcType;
    c.aggSourceColumn = aggSourceColumn;
    c.aggFilterColumn = aggFilterColumn;
    c.aggFilterValue = aggFilterValue;
    return c;
  }

  public String getCaption() { return caption != null ? caption : columnName; }
  public void setCaption(String caption) { this.caption = caption; }
  public String getColumnName() { return columnName; }
  public void setColumnName(String columnName) { this.columnName = columnName; }
  public int getDataType() { return dataType; }
  public void setDataType(int dataType) { this.dataType = dataType; }
  public String getDefault() { return defaultString; }
  public void setDefault(String defaultString) { this.defaultString = defaultString; }

  /**
   * The default as a value of the column's type, or null when the column has none; the SQL
   * "current_date" of a date column gives today, another default that is no value of the type a null value.
   */
  public Variant getDefaultValue() {
    if (defaultString == null) return null;
    Object v;
    if (dataType == Variant.DATE && defaultString.equalsIgnoreCase("current_date")) return new Variant(dataType, java.sql.Date.valueOf(java.time.LocalDate.now()));
    try {
      v = Variant.coerce(defaultString, dataType);
    } catch (IllegalArgumentException e) {
      v = null;
    }
    return new Variant(dataType, v);
  }

  public String getTableName() { return tableName; }
  public void setTableName(String tableName) { this.tableName = tableName; }
  public int getWidth() { return width; }
  public void setWidth(int width) { this.width = width; }
  public String getDisplayMask() { return displayMask; }
  public void setDisplayMask(String displayMask) { this.displayMask = displayMask; }
  public String getEditMask() { return editMask; }
  public void setEditMask(String editMask) { this.editMask = editMask; }
  public boolean isEditable() { return editable; }
  public void setEditable(boolean editable) { this.editable = editable; }
  public boolean isHidden() { return hidden; }
  public void setHidden(boolean hidden) { this.hidden = hidden; }
  public int getPreferredOrdinal() { return preferredOrdinal; }
  public void setPreferredOrdinal(int preferredOrdinal) { this.preferredOrdinal = preferredOrdinal; }
  public boolean isRequired() { return required; }
  public void setRequired(boolean required) { this.required = required; }
  public boolean isRowId() { return rowId; }
  public void setRowId(boolean rowId) { this.rowId = rowId; }
  public boolean isAutoIncrement() { return autoIncrement; }
  public void setAutoIncrement(boolean autoIncrement) { this.autoIncrement = autoIncrement; }
  public int getCalcType() { return calcType; }
  public void setCalcType(int calcType) { this.calcType = calcType; }

  /** An aggregate column that sums this column of every row (the aggregate listener may write others). */
  public String getAggSourceColumn() { return aggSourceColumn; }
  public void setAggSourceColumn(String aggSourceColumn) {
    this.aggSourceColumn = aggSourceColumn;
    this.calcType = AGGREGATE;
  }

  /** A boolean column: the aggregate sums only the rows where it is true ("sum(col) filter (where flag) over ()"). */
  public String getAggFilterColumn() { return aggFilterColumn; }
  public void setAggFilterColumn(String aggFilterColumn) { this.aggFilterColumn = aggFilterColumn; }

  /** "=lit" or "<>lit": the filter column is compared with lit instead ("... filter (where col <> 'lit') over ()"). */
  public String getAggFilterValue() { return aggFilterValue; }
  public void setAggFilterValue(String aggFilterValue) { this.aggFilterValue = aggFilterValue; }

  // ---- events (called by DataSet when a value of this column is set)

  /** A listener that sets its own column again is not called again from inside itself. */
  private boolean avisando;

  void validate(DataSet ds, Variant v) throws Exception {
    if (avisando) return;
    avisando = true;
    try {
      for (ColumnChangeListener l : new ArrayList<>(listeners)) l.validate(ds, this, v);
    } finally {
      avisando = false;
    }
  }

  void changed(DataSet ds, Variant v) {
    if (avisando) return;
    avisando = true;
    try {
      for (ColumnChangeListener l : new ArrayList<>(listeners)) l.changed(ds, this, v);
    } finally {
      avisando = false;
    }
  }

  @Override
  public String toString() { return columnName; }
}
