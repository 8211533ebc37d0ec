/*
 * Checks that running the document insert action on a header dataset that already holds one posted
 * row, still pending as an insert, adds a second row and leaves both pending as inserts.
 */
package com.zalralia.fat.lcto.view.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.StorageDataSet;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;
import org.swixml.SwingEngine;

/** Starting a new header (clearStatus before insertRow) leaves the header being entered pending, to be saved. */
class ActionNavToolBarInsertDoctoTest {

  @Test
  @SuppressWarnings("unchecked")
  void novoCabecalhoNaoDaOAnteriorPorGravado() {
    // A fresh table whose current query dataset serves as the header; the dataset checked at the
    // end is this same object.
    KawDbTable<?> tabela = new KawDbTable<>();
    QueryDataSet cabecalho = tabela.getCurrentQDS();
    // One INT column, statuslcto, is enough for the header row to be inserted, given a value and
    // posted.
    cabecalho.setColumns(new Column[] {new Column("statuslcto", "Status", Variant.INT)});
    cabecalho.open();
    // Posting a row with status 1 leaves one pending INSERTED row before the action runs, which is
    // the row that must not be dropped.
    cabecalho.insertRow(false);
    cabecalho.setInt("statuslcto", 1);
    cabecalho.post();
    // The instance initializer of the anonymous subclass assigns swix and queryDataSets directly,
    // giving the action a fresh engine and an empty dataset list.
    LancamentoSwix lancamento = new LancamentoSwix() {
      {
        swix = new SwingEngine();
        queryDataSets = new ArrayList<>();
      }
    };
    // The header table goes into the engine's id map under fat_docto_c, the id the action is given
    // here for the header.
    lancamento.getSwix().getIdMap().put("fat_docto_c", tabela);

    // The action is invoked with a null event.
    new ActionNavToolBarInsertDocto(lancamento).actionPerformed(null);

    // Expects 2: the row posted above plus the one the action inserts; 1 would mean the earlier
    // header no longer counts as pending.
    assertEquals(2, cabecalho.getPendingRows(StorageDataSet.INSERTED).size());
  }
}
