// Replaces the maker's library class (in-memory row storage of a data set); written from the project's calls.
package com.infokaw.jkx.dataset;

/*
 * For part B (QueryDataSet extends this class) and part C (grids/tags):
 *
 *  Loading (QueryDataSet: add the missing columns with addColumn, then)
 *   - emptyRows(): drops all rows and pending changes, but sets aside the rows inserted and not saved
 *     yet (the one being entered keeps its edit); keepInsertedRows() puts them back after the rows
 *     loaded, so a refresh keeps the row being entered (dropInsertedRows() forgets them: the first
 *     load, a detail loaded for another master row); restructure(): fits rows to the columns;
 *   - addLoadedRow(Object[] valuesByOrdinal): appends a row with status LOADED (2), values converted
 *     to the columns' data types (Variant.fromSqlType maps java.sql.Types to type codes);
 *   - recalc(): computes the calculated fields of every row and the aggregates (after loading).
 *  Pending changes (for the resolver; post the edits first: postAllDataSets())
 *   - getPendingRows(INSERTED | UPDATED | DELETED) -> List<ReadWriteRow>: live handles on the stored
 *     rows (reads and writes go to the row itself, without events; e.g. write a generated key back).
 *   - getOriginalRow(handle) -> ReadRow with the values the row had when loaded (for WHERE keys).
 *   - markResolved(handle): the row is saved (updated/inserted -> LOADED, deleted -> forgotten).
 *   - resetPendingStatus(): every row counts as saved.  hasPendingChanges().
 *   - Column.isRowId(), getTableName(), isAutoIncrement(), getCalcType() tell which columns to write
 *     (CALC and AGGREGATE columns are not table columns).
 *   - The project reads Column.getTableName() of loaded columns (EditAdapterTableForm builds the
 *     sequence name "<table>_<column>_seq" from it) and Column.getDefault() (compared with
 *     "current_date"); getDefaultValue() parses the default as a value of the column's type, and a
 *     default that is no such value (an SQL expression) leaves new rows null.
 *  Members implemented here or in DataSet (QueryDataSet should not override them with empty bodies):
 *   addColumn, setColumns, restructure, addEditListener, addCalcFieldsListener, getCalcFieldsListener,
 *   removeCalcFieldsListener, addCalcAggFieldsListener, getCalcAggFieldsListener,
 *   removeCalcAggFieldsListener, recalc, lookup, locate, deleteAllRows, goToClosestRow, isEnableDelete,
 *   isOpen, open, close, refresh (QueryDataSet re-queries), getStorageDataSet, setTableName,
 *   getTableName, setMetaDataUpdate.
 *  Hooks: currentRowChanged() (DataSet, protected) runs after the cursor moves to another row
 *   (navigation, insertRow, deleteRow, a cancelled insert; master-detail).
 *   addChangeListener(ChangeListener) is told after every change of rows, values or cursor (grids
 *   repaint); DataSet.getObject(row, ordinal) reads a cell without moving the cursor.
 *  Aggregate columns: Column.setAggSourceColumn(name) sums that column over the rows;
 *   Column.setCalcType(Column.AGGREGATE) alone makes a column that the aggregate listener writes.
 */

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rows of a data set with a status per row, its columns, its listeners, calculated fields and aggregates. */
public class StorageDataSet extends DataSet {
  /** Row status codes (getStatus()). */
  public static final int LOADED = 2;
  public static final int INSERTED = 4;
  public static final int DELETED = 8;
  public static final int UPDATED = 16;

  /** A stored row: its values by column ordinal, the values it was loaded with once updated, its status. */
  static final class Linha {
    Object[] valores;
    Object[] originais;
    int status;
    /** Opened by the data set to hold a value written with no current row, and not posted yet. */
    boolean implicita;

    Linha(int colunas, int status) {
      this.valores = new Object[colunas];
      this.status = status;
    }
  }

  /** A live handle on a stored row, handed to listeners and to the resolver. */
  static final class LinhaRow extends DataRow {
    final StorageDataSet s;
    final Linha l;

    LinhaRow(StorageDataSet s, Linha l) {
      this.s = s;
      this.l = l;
    }

    @Override
    public Column[] getColumns() { return s.columns; }

    @Override
    protected Object rawValue(int ordinal) { return s.valor(l, ordinal); }

    @Override
    protected void storeValue(int ordinal, Object value) { s.gravar(l, ordinal, value); }
  }

  final List<Linha> linhas = new ArrayList<>();
  private final List<Linha> excluidas = new ArrayList<>();
  private List<Linha> inseridas;
  private Object[] agregados = new Object[0];
  int versao;
  String tableName;
  private int metaDataUpdate;
  private boolean aberto;
  private final List<EditListener> editListeners = new ArrayList<>();
  private final List<ChangeListener> changeListeners = new ArrayList<>();
  private CalcFieldsListener calcFieldsListener;
  private CalcAggFieldsListener calcAggFieldsListener;
  private boolean calculando;
  private boolean agregando;

  public StorageDataSet() { storage = this; }

  public StorageDataSet getStorageDataSet() { return this; }

  public void setMetaDataUpdate(int metaDataUpdate) { this.metaDataUpdate = metaDataUpdate; }
  public int getMetaDataUpdate() { return metaDataUpdate; }

  public void setTableName(String tableName) { this.tableName = tableName; }

  // ---- columns

  /** Adds a column; a column of the same name is replaced by it (its values stay). */
  public void addColumn(Column c) {
    int i = findOrdinal(c.getColumnName());
    if (i >= 0) columns[i] = c;
    else {
      columns = Arrays.copyOf(columns, columns.length + 1);
      columns[columns.length - 1] = c;
    }
    versao++;
  }

  /** Adds the columns (replacing those of the same name), keeping the rows. */
  @Override
  public void setColumns(Column[] cols) {
    for (Column c : cols) addColumn(c);
    restructure();
  }

  /** Fits the stored rows to the columns. */
  public void restructure() {
    for (Linha l : linhas)
      if (l.valores.length < columns.length) l.valores = Arrays.copyOf(l.valores, columns.length);
    if (agregados.length < columns.length) agregados = Arrays.copyOf(agregados, columns.length);
    notificar(this);
  }

  // ---- values

  private boolean agregado(int ordinal) {
    return ordinal < columns.length && columns[ordinal].getCalcType() == Column.AGGREGATE;
  }

  Object valor(Linha l, int ordinal) {
    if (agregado(ordinal)) return ordinal < agregados.length ? agregados[ordinal] : null;
    if (l == null || ordinal >= l.valores.length) return null;
    return l.valores[ordinal];
  }

  void gravar(Linha l, int ordinal, Object value) {
    if (agregado(ordinal)) {
      if (ordinal >= agregados.length) agregados = Arrays.copyOf(agregados, columns.length);
      agregados[ordinal] = value;
    } else if (l != null) {
      if (ordinal >= l.valores.length) l.valores = Arrays.copyOf(l.valores, columns.length);
      l.valores[ordinal] = value;
    }
    versao++;
  }

  Linha novaLinha() {
    Linha l = new Linha(columns.length, INSERTED);
    for (int i = 0; i < columns.length; i++) {
      if (columns[i].getCalcType() != Column.NO_CALC) continue;
      Variant d = columns[i].getDefaultValue();
      l.valores[i] = d == null ? null : d.getObject();
    }
    return l;
  }

  DataRow handle(Linha l) { return new LinhaRow(this, l); }

  ReadRow rowOf(Object[] vals) {
    DataRow r = new DataRow();
    r.columns = columns;
    r.values = vals;
    return r;
  }

  private static Linha linhaDe(ReadRow row) {
    if (!(row instanceof LinhaRow)) throw new DataSetException(-1, "Linha que nao pertence ao data set");
    return ((LinhaRow) row).l;
  }

  void excluir(Linha l) {
    linhas.remove(l);
    if (l.status != INSERTED) {
      l.status = DELETED;
      excluidas.add(l);
    }
    versao++;
  }

  // ---- loading

  /**
   * Drops every row and every pending change but the rows inserted and not saved yet, set aside; a row
   * that the data set opened itself for a value (a filter typed on an empty list) goes with the edits.
   */
  public void emptyRows() {
    inseridas = new ArrayList<>();
    for (Linha l : linhas)
      if (l.status == INSERTED && !l.implicita) inseridas.add(l);
    if (insercaoEmCurso() == null || insercaoEmCurso().implicita) descartarEdicao();
    linhas.clear();
    excluidas.clear();
    Arrays.fill(agregados, null);
    current = -1;
    versao++;
  }

  /** Appends a row read from the database (status 2), values by column ordinal; an aggregate's value is the data set's. */
  public void addLoadedRow(Object[] valuesByOrdinal) {
    Linha l = new Linha(columns.length, LOADED);
    for (int i = 0; i < valuesByOrdinal.length && i < columns.length; i++)
      gravar(l, i, Variant.coerce(valuesByOrdinal[i], columns[i].getDataType()));
    linhas.add(l);
    versao++;
  }

  /** Puts the rows set aside by emptyRows() after the rows loaded; the cursor goes back to the row being entered. */
  protected void keepInsertedRows() {
    if (inseridas == null) return;
    for (Linha l : inseridas) {
      if (l.valores.length < columns.length) l.valores = Arrays.copyOf(l.valores, columns.length);
      linhas.add(l);
    }
    inseridas = null;
    if (insercaoEmCurso() != null) current = linhas.indexOf(insercaoEmCurso());
    versao++;
  }

  /** Forgets the rows set aside by emptyRows() (the first load, a detail loaded for another master row). */
  protected void dropInsertedRows() {
    if (inseridas != null && insercaoEmCurso() != null) descartarEdicao();
    inseridas = null;
  }

  /** Recomputes the calculated fields of every row and the aggregates. */
  public void recalc() {
    for (Linha l : new ArrayList<>(linhas)) calcular(l, true);
    agregar(linhaAtual(), false);
    notificar(this);
  }

  // ---- pending changes

  public List<ReadWriteRow> getPendingRows(int status) {
    List<ReadWriteRow> r = new ArrayList<>();
    for (Linha l : status == DELETED ? excluidas : linhas)
      if (l.status == status) r.add(handle(l));
    return r;
  }

  public ReadRow getOriginalRow(ReadWriteRow row) {
    Linha l = linhaDe(row);
    return rowOf((l.originais != null ? l.originais : l.valores).clone());
  }

  public void markResolved(ReadWriteRow row) {
    Linha l = linhaDe(row);
    if (l.status == DELETED) excluidas.remove(l);
    else {
      l.status = LOADED;
      l.originais = null;
    }
    versao++;
  }

  public void resetPendingStatus() {
    for (Linha l : linhas) {
      l.status = LOADED;
      l.originais = null;
    }
    excluidas.clear();
    notificar(this);
  }

  public boolean hasPendingChanges() {
    if (!excluidas.isEmpty() || isEditing()) return true;
    for (Linha l : linhas) if (l.status != LOADED) return true;
    return false;
  }

  /** Deletes every row (those loaded stay pending as deleted). */
  public void deleteAllRows() {
    descartarEdicao();
    for (Linha l : new ArrayList<>(linhas)) excluir(l);
    current = -1;
    agregar(null, true);
    notificar(this);
  }

  // ---- listeners, calculated fields and aggregates

  public void addEditListener(EditListener l) { editListeners.add(l); }
  public void removeEditListener(EditListener l) { editListeners.remove(l); }
  List<EditListener> editListeners() { return new ArrayList<>(editListeners); }

  public void addCalcFieldsListener(CalcFieldsListener l) throws java.util.TooManyListenersException { calcFieldsListener = l; }
  public CalcFieldsListener getCalcFieldsListener() { return calcFieldsListener; }
  public void removeCalcFieldsListener(CalcFieldsListener l) {
    if (calcFieldsListener == l) calcFieldsListener = null;
  }

  public void addCalcAggFieldsListener(CalcAggFieldsListener l) throws java.util.TooManyListenersException { calcAggFieldsListener = l; }
  public CalcAggFieldsListener getCalcAggFieldsListener() { return calcAggFieldsListener; }
  public void removeCalcAggFieldsListener(CalcAggFieldsListener l) {
    if (calcAggFieldsListener == l) calcAggFieldsListener = null;
  }

  public void addChangeListener(ChangeListener l) { changeListeners.add(l); }
  public void removeChangeListener(ChangeListener l) { changeListeners.remove(l); }

  void notificar(DataSet origem) {
    versao++;
    if (changeListeners.isEmpty()) return;
    ChangeEvent ev = new ChangeEvent(origem);
    for (ChangeListener l : new ArrayList<>(changeListeners)) l.stateChanged(ev);
  }

  /** Runs the calc-fields listener on a row: it reads the row and writes calculated columns into it. */
  void calcular(Linha l, boolean posted) {
    if (calcFieldsListener == null || calculando || l == null) return;
    calculando = true;
    try {
      DataRow h = handle(l);
      calcFieldsListener.calcFields(h, h, posted);
    } finally {
      calculando = false;
    }
  }

  /** True when an aggregate column sums the column (or sums only the rows where it is true). */
  boolean somada(String coluna) {
    for (Column c : columns)
      if (c.getCalcType() == Column.AGGREGATE && (coluna.equalsIgnoreCase(c.getAggSourceColumn()) || coluna.equalsIgnoreCase(c.getAggFilterColumn())))
        return true;
    return false;
  }

  /**
   * Recomputes the aggregate columns that sum another column, then tells the aggregate listener about
   * the row added/changed (calcAggAdd) or deleted (calcAggDelete); it writes the other aggregates.
   */
  void agregar(Linha l, boolean exclusao) {
    for (int o = 0; o < columns.length; o++) {
      Column c = columns[o];
      if (c.getCalcType() != Column.AGGREGATE || c.getAggSourceColumn() == null) continue;
      int origem = findOrdinal(c.getAggSourceColumn());
      if (origem < 0) continue;
      int filtro = c.getAggFilterColumn() == null ? -1 : findOrdinal(c.getAggFilterColumn());
      BigDecimal soma = BigDecimal.ZERO;
      for (Linha x : linhas)
        if (filtro < 0 || (c.getAggFilterValue() == null ? Boolean.TRUE.equals(valor(x, filtro))
            : c.getAggFilterValue().startsWith("=") == c.getAggFilterValue().replaceFirst("^=|^<>", "").equals(Variant.toStr(valor(x, filtro)))))
          soma = soma.add(Variant.toBigDecimal(valor(x, origem)));
      gravar(null, o, Variant.coerce(soma, c.getDataType()));
    }
    // a load with no row has no row to tell the listener about
    if (calcAggFieldsListener == null || agregando || l == null && !exclusao) return;
    agregando = true;
    try {
      DataRow h = handle(l);
      if (exclusao) calcAggFieldsListener.calcAggDelete(h, h);
      else calcAggFieldsListener.calcAggAdd(h, h);
    } finally {
      agregando = false;
    }
  }

  // ---- life cycle

  @Override
  public boolean open() {
    aberto = true;
    return super.open();
  }

  @Override
  public boolean isOpen() { return aberto; }

  @Override
  public boolean close() {
    post();
    aberto = false;
    return true;
  }
}
