/*
 * Exercises the in-memory StorageDataSet on a three-row product fixture: a column listener's veto,
 * cancel of edits and inserts, the pending updated, deleted and inserted lists kept for saving,
 * and a sorted view that navigates on its own.
 */
package com.infokaw.jkx.dataset;

import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class StorageDataSetTest {

  /**
   * Rows load out of id order (2, 1, 3), so row 0 is parafuso and the sorted view below has
   * something to reorder.
   */
  private static StorageDataSet produtos() {
    StorageDataSet ds = new StorageDataSet();
    ds.setColumns(new Column[] { new Column("id", "Id", Variant.INT), new Column("descricao", "Descricao", Variant.STRING) });
    ds.addLoadedRow(new Object[] { 2, "parafuso" });
    ds.addLoadedRow(new Object[] { 1, "arruela" });
    ds.addLoadedRow(new Object[] { 3, "porca" });
    return ds;
  }

  /**
   * The validate listener's exception reaches the caller as a DataSetException with the same
   * message, and the vetoed row keeps id 2.
   */
  @Test
  void vetoECancelamentoPreservamALinha() throws Exception {
    StorageDataSet ds = produtos();
    ds.getColumn("id").addColumnChangeListener(new ColumnChangeListener() {
      public void changed(DataSet d, Column c, Variant v) { }
      public void validate(DataSet d, Column c, Variant v) throws Exception {
        if (v.getInt() < 0) throw new Exception("id negativo");
      }
    });
    DataSetException e = assertThrows(DataSetException.class, () -> ds.setInt("id", -5));
    assertEquals("id negativo", e.getMessage());
    assertEquals(2, ds.getInt("id"));

    ds.setString("descricao", "rebite");
    ds.cancel();
    assertEquals("parafuso", ds.getString("descricao"));
    // Cancel on an inserted, unposted row drops it, so the count returns to the three loaded rows.
    ds.insertRow(true);
    assertEquals(4, ds.getStatus());
    ds.cancel();
    assertEquals(3, ds.getRowCount());
    // a new row of a date column whose table default is current_date starts today (fac_pmed_i.vctoch)
    Column vcto = new Column("vctoch", "Vencimento", Variant.DATE);
    vcto.setDefault("current_date");
    assertEquals(java.time.LocalDate.now().toString(), vcto.getDefaultValue().getObject().toString());
  }

  /**
   * Row 0 is edited, next moves to id 1, which is deleted, and a new row with id 4 is posted, one
   * entry per pending list; getOriginalRow keeps the loaded value, and resolving all three clears
   * hasPendingChanges.
   */
  @Test
  void alteracoesPendentesParaGravacao() {
    StorageDataSet ds = produtos();
    ds.setString("descricao", "parafuso sextavado");
    ds.next();
    ds.deleteRow();
    ds.insertRow(false);
    ds.setInt("id", 4);
    ds.post();

    List<ReadWriteRow> alteradas = ds.getPendingRows(StorageDataSet.UPDATED);
    assertEquals(1, alteradas.size());
    assertEquals("parafuso", ds.getOriginalRow(alteradas.get(0)).getString("descricao"));
    assertEquals(1, ds.getPendingRows(StorageDataSet.DELETED).get(0).getInt("id"));
    ReadWriteRow incluida = ds.getPendingRows(StorageDataSet.INSERTED).get(0);
    assertEquals(4, incluida.getInt("id"));
    ds.markResolved(incluida);
    ds.markResolved(alteradas.get(0));
    ds.markResolved(ds.getPendingRows(StorageDataSet.DELETED).get(0));
    assertFalse(ds.hasPendingChanges());
  }

  /**
   * Sorted by descricao the view reads arruela, parafuso, porca, so id 3 is found at view row 2
   * while the data set stays on row 0.
   */
  @Test
  void visaoOrdenadaNavegaSemMoverODataSet() {
    StorageDataSet ds = produtos();
    DataSetView v = ds.cloneDataSetView();
    v.setSort(new SortDescriptor(new String[] { "descricao" }));
    DataRow chave = new DataRow(v, "id");
    chave.setInt("id", 3);
    assertTrue(v.locate(chave, 32));
    assertEquals(2, v.getRow());
    assertEquals("porca", v.getString("descricao"));
    assertEquals("parafuso", ds.getString("descricao"));

    DataRow resultado = new DataRow(ds, "descricao");
    ds.goToRow(2);
    chave.setInt("id", 1);
    // lookup copies the found row's descricao into resultado without moving the data set off row
    // 2.
    assertTrue(ds.lookup(chave, resultado, 32));
    assertEquals("arruela", resultado.getString("descricao"));
    assertEquals(2, ds.getRow());
  }
}
