// Replaces the maker's library class (cursor over a data set's rows); written from the project's calls.
package com.infokaw.jkx.dataset;

import com.infokaw.jk.util.ErrorResponse;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A cursor over the rows of a StorageDataSet: navigation, typed get/set on the current row, and the
 * edit cycle insertRow / editRow / post / cancel / deleteRow with column and edit events.
 * A value set on the current row is validated by the column's listeners (an exception vetoes it),
 * stored, announced to them (changed), and the calculated fields of the row are recomputed, and so are
 * the aggregates when an aggregate sums that column (the row being entered counts in them). Edits stay
 * pending on the row until post(), which navigation does implicitly; cancel() restores the row.
 */
public class DataSet extends ReadWriteRow {
  StorageDataSet storage;
  int current = -1;
  private StorageDataSet.Linha editando;
  private Object[] copia;
  private boolean inserindo;
  private boolean enableInsert = true;
  private boolean enableUpdate = true;
  private boolean enableDelete = true;

  public DataSet() { }

  @Override
  public Column[] getColumns() { return storage == null ? columns : storage.columns; }

  /** The rows this cursor walks, in its order. */
  List<StorageDataSet.Linha> linhas() {
    return storage == null ? Collections.<StorageDataSet.Linha>emptyList() : storage.linhas;
  }

  StorageDataSet.Linha linhaAtual() {
    List<StorageDataSet.Linha> ls = linhas();
    if (ls.isEmpty()) {
      current = -1;
      return null;
    }
    if (current < 0) current = 0;
    else if (current >= ls.size()) current = ls.size() - 1;
    return ls.get(current);
  }

  private StorageDataSet armazenamento() {
    if (storage == null) throw new DataSetException(-1, "Data set sem armazenamento");
    return storage;
  }

  /** A column that a closed data set lacks may come with its query: it is opened first. */
  @Override
  protected int ordinal(String columnName) {
    if (findOrdinal(columnName) < 0 && storage != null && !storage.isOpen()) storage.open();
    return super.ordinal(columnName);
  }

  @Override
  protected Object rawValue(int ordinal) {
    return storage == null ? null : storage.valor(linhaAtual(), ordinal);
  }

  /** A value of another row, read without moving the cursor (for grids). */
  public Object getObject(int row, int ordinal) {
    List<StorageDataSet.Linha> ls = linhas();
    return row < 0 || row >= ls.size() ? null : storage.valor(ls.get(row), ordinal);
  }

  @Override
  protected void storeValue(int ordinal, Object value) {
    StorageDataSet s = armazenamento();
    Column c = getColumns()[ordinal];
    if (c.getCalcType() == Column.AGGREGATE) {
      s.gravar(null, ordinal, value);
      s.notificar(this);
      return;
    }
    boolean semLinha = linhaAtual() == null;
    if (semLinha) insertRow(false);
    StorageDataSet.Linha l = linhaAtual();
    if (semLinha) l.implicita = true;
    iniciarEdicao(l);
    Variant v = new Variant(c.getDataType(), value);
    try {
      c.validate(this, v);
    } catch (Exception e) {
      DataSetException dse = comoDataSetException(e);
      for (EditListener el : s.editListeners()) el.editError(this, c, v, dse, new ErrorResponse());
      throw dse;
    }
    s.gravar(l, ordinal, value);
    c.changed(this, v);
    s.calcular(l, false);
    if (s.somada(c.getColumnName())) s.agregar(l, false);
    s.notificar(this);
  }

  static DataSetException comoDataSetException(Exception e) {
    return e instanceof DataSetException ? (DataSetException) e : new DataSetException(-1, e.getMessage(), e);
  }

  private interface Evento { void em(EditListener l) throws Exception; }

  /** Calls a pre-event on every edit listener; an exception vetoes the operation. */
  private void vetavel(Evento e) {
    for (EditListener l : armazenamento().editListeners()) {
      try {
        e.em(l);
      } catch (Exception x) {
        throw comoDataSetException(x);
      }
    }
  }

  private void iniciarEdicao(StorageDataSet.Linha l) {
    if (editando == l) return;
    if (editando != null) post();
    if (l.status != StorageDataSet.INSERTED && !enableUpdate)
      throw new DataSetException(-1, "Alteracao nao permitida em " + getTableName());
    editando = l;
    copia = l.valores.clone();
    inserindo = false;
    try {
      vetavel(el -> el.modifying(this));
    } catch (DataSetException e) {
      editando = null;
      copia = null;
      throw e;
    }
  }

  /** Puts the current row in edit mode (setting a value does it too). */
  public void editRow() {
    StorageDataSet.Linha l = linhaAtual();
    if (l != null) iniciarEdicao(l);
  }

  /** Inserts a new row (status 4) before or after the current one, filled with the columns' defaults. */
  public void insertRow(boolean before) {
    StorageDataSet s = armazenamento();
    if (!enableInsert) throw new DataSetException(-1, "Inclusao nao permitida em " + getTableName());
    post();
    vetavel(el -> el.inserting(this));
    StorageDataSet.Linha atual = linhaAtual();
    StorageDataSet.Linha nova = s.novaLinha();
    int pos = atual == null ? s.linhas.size() : s.linhas.indexOf(atual) + (before ? 0 : 1);
    s.linhas.add(pos, nova);
    s.versao++;
    current = linhas().indexOf(nova);
    editando = nova;
    copia = nova.valores.clone();
    inserindo = true;
    s.calcular(nova, false);
    currentRowChanged();
    for (EditListener el : s.editListeners()) el.inserted(this);
    s.notificar(this);
  }

  /** Ends the edit of the current row: adding/updating events, calculated fields, aggregates. */
  public void post() {
    if (editando == null) return;
    StorageDataSet s = armazenamento();
    StorageDataSet.Linha l = editando;
    DataRow linha = s.handle(l);
    try {
      if (inserindo) vetavel(el -> el.adding(this, linha));
      else {
        ReadRow original = s.rowOf(copia);
        vetavel(el -> el.updating(this, linha, original));
      }
    } catch (DataSetException e) {
      for (EditListener el : s.editListeners()) {
        if (inserindo) el.addError(this, linha, e, new ErrorResponse());
        else el.updateError(this, linha, e, new ErrorResponse());
      }
      throw e;
    }
    if (l != editando) return;
    l.implicita = false;
    boolean eraInsercao = inserindo;
    if (l.status == StorageDataSet.LOADED && !Arrays.equals(copia, l.valores)) {
      l.status = StorageDataSet.UPDATED;
      l.originais = copia;
    }
    editando = null;
    copia = null;
    inserindo = false;
    s.calcular(l, true);
    s.agregar(l, false);
    for (EditListener el : s.editListeners()) {
      if (eraInsercao) el.added(this);
      else el.updated(this);
    }
    s.notificar(this);
  }

  /** Drops the pending edit: a row being inserted goes away, an edited row gets its values back. */
  public void cancel() {
    if (editando == null) return;
    StorageDataSet s = armazenamento();
    vetavel(el -> el.canceling(this));
    StorageDataSet.Linha l = editando;
    boolean eraInsercao = inserindo;
    if (eraInsercao) s.linhas.remove(l);
    else l.valores = copia;
    editando = null;
    copia = null;
    inserindo = false;
    s.versao++;
    linhaAtual();
    if (eraInsercao) {
      s.agregar(l, true);
      currentRowChanged();
    } else s.calcular(l, true);
    s.notificar(this);
  }

  /** Deletes the current row; a row that was loaded stays pending (status 8) until it is saved. */
  public void deleteRow() {
    StorageDataSet s = armazenamento();
    StorageDataSet.Linha l = linhaAtual();
    if (l == null) return;
    if (!enableDelete) throw new DataSetException(-1, "Exclusao nao permitida em " + getTableName());
    if (editando != null && editando != l) post();
    try {
      vetavel(el -> el.deleting(this));
    } catch (DataSetException e) {
      for (EditListener el : s.editListeners()) el.deleteError(this, e, new ErrorResponse());
      throw e;
    }
    if (editando == l) {
      if (!inserindo) l.valores = copia;
      editando = null;
      copia = null;
      inserindo = false;
    }
    s.excluir(l);
    linhaAtual();
    s.agregar(l, true);
    currentRowChanged();
    for (EditListener el : s.editListeners()) el.deleted(this);
    s.notificar(this);
  }

  /**
   * Repeats a row: with newRow, a new row is inserted after the current one and gets all its values;
   * otherwise the current row gets the values of the row before it. (The project passes false first.)
   */
  public void dittoRow(boolean onlyCurrentColumn, boolean newRow) {
    StorageDataSet s = armazenamento();
    StorageDataSet.Linha origem = linhaAtual();
    if (origem == null) return;
    if (!newRow) {
      if (current == 0) return;
      origem = linhas().get(current - 1);
    }
    Object[] vals = origem.valores.clone();
    if (newRow) insertRow(false);
    else iniciarEdicao(linhaAtual());
    StorageDataSet.Linha destino = linhaAtual();
    Column[] cols = getColumns();
    for (int i = 0; i < cols.length && i < vals.length; i++)
      if (cols[i].getCalcType() != Column.AGGREGATE) s.gravar(destino, i, vals[i]);
    s.calcular(destino, false);
    s.notificar(this);
  }

  // ---- navigation

  /** Moves to a row (0-based, clamped to the rows there are), posting a pending edit first. */
  public void goToRow(int row) {
    List<StorageDataSet.Linha> ls = linhas();
    if (ls.isEmpty()) {
      current = -1;
      return;
    }
    linhaAtual();
    int alvo = Math.max(0, Math.min(row, ls.size() - 1));
    if (editando != null && ls.get(alvo) != editando) {
      StorageDataSet.Linha destino = ls.get(alvo);
      post();
      ls = linhas();
      alvo = Math.max(0, ls.indexOf(destino));
    }
    if (alvo == current) return;
    current = alvo;
    currentRowChanged();
    storage.notificar(this);
  }

  /** Called after the cursor moved to another row (a query data set refreshes its details here). */
  protected void currentRowChanged() { }

  public void goToClosestRow(int row) { goToRow(row); }

  public boolean first() {
    goToRow(0);
    return getRowCount() > 0;
  }

  public boolean last() {
    goToRow(getRowCount() - 1);
    return getRowCount() > 0;
  }

  public boolean next() {
    if (getRow() >= getRowCount() - 1) return false;
    goToRow(getRow() + 1);
    return true;
  }

  public boolean atLast() { return getRow() >= getRowCount() - 1; }

  public int getRow() {
    linhaAtual();
    return Math.max(current, 0);
  }

  public int getRowCount() { return linhas().size(); }

  /** The stored row under the cursor: tells one row from another (a field shows and writes only its row); null without rows. */
  public Object getCurrentRowKey() { return linhaAtual(); }

  /** Puts a value back into the row of that key after the cursor left it, without events; false when the row is gone. */
  public boolean setObject(Object rowKey, int ordinal, Object value) {
    if (!linhas().contains(rowKey)) return false;
    storage.gravar((StorageDataSet.Linha) rowKey, ordinal, value);
    storage.calcular((StorageDataSet.Linha) rowKey, true);
    return true;
  }

  /** Status of the current row: 2 loaded, 4 inserted (not saved yet), 16 updated; 0 without a row. */
  public int getStatus() {
    StorageDataSet.Linha l = linhaAtual();
    return l == null ? 0 : l.status;
  }

  /** Moves to the first row whose key columns equal those of the key row (option 32: first match). */
  public boolean locate(DataRow key, int option) {
    int i = procurar(key);
    if (i < 0) return false;
    goToRow(i);
    return true;
  }

  /** Copies the first row matching the key into result (same-named columns), without moving. */
  public boolean lookup(DataRow key, DataRow result, int option) {
    int i = procurar(key);
    if (i < 0) return false;
    StorageDataSet.Linha l = linhas().get(i);
    for (Column c : result.getColumns()) {
      int o = findOrdinal(c.getColumnName());
      if (o >= 0) result.setObject(c.getColumnName(), storage.valor(l, o));
    }
    return true;
  }

  private int procurar(ReadRow key) {
    Column[] kc = key.getColumns();
    int[] ords = new int[kc.length];
    for (int k = 0; k < kc.length; k++) ords[k] = ordinal(kc[k].getColumnName());
    List<StorageDataSet.Linha> ls = linhas();
    for (int i = 0; i < ls.size(); i++) {
      boolean igual = true;
      for (int k = 0; k < kc.length && igual; k++)
        igual = Variant.compare(storage.valor(ls.get(i), ords[k]), key.rawValue(k)) == 0;
      if (igual) return i;
    }
    return -1;
  }

  // ---- life cycle

  public boolean open() {
    StorageDataSet s = armazenamento();
    if (s != this && !s.isOpen()) s.open();
    linhaAtual();
    return true;
  }

  public boolean isOpen() { return storage != null && storage.isOpen(); }

  public boolean close() {
    post();
    return true;
  }

  /** Posts a pending edit and recomputes the calculated fields and aggregates (a query reloads instead). */
  public void refresh() {
    post();
    armazenamento().recalc();
  }

  public void postAllDataSets() { post(); }

  public DataSetView cloneDataSetView() {
    DataSetView v = new DataSetView();
    v.storage = armazenamento();
    return v;
  }

  public String getTableName() { return storage == null ? null : storage.tableName; }

  public void setEnableDelete(boolean enable) { enableDelete = enable; }
  public void setEnableInsert(boolean enable) { enableInsert = enable; }
  public void setEnableUpdate(boolean enable) { enableUpdate = enable; }
  public boolean isEnableDelete() { return enableDelete; }
  public boolean isEnableInsert() { return enableInsert; }
  public boolean isEnableUpdate() { return enableUpdate; }

  /** The row being entered, when the pending edit is an insertion. */
  StorageDataSet.Linha insercaoEmCurso() { return inserindo ? editando : null; }

  /** Forgets a pending edit without events (the rows are being replaced). */
  void descartarEdicao() {
    editando = null;
    copia = null;
    inserindo = false;
  }

  /** True while the current row has an edit not posted yet. */
  public boolean isEditing() { return editando != null; }
}
