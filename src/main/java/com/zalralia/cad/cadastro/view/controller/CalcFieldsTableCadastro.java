/*
 * Computes the status_cadastro_lookup display text for each cadastro row as the dataset
 * recalculates it, combining the row's own fields with the city and state lookup values held in
 * the calculated row.
 */
package com.zalralia.cad.cadastro.view.controller;

import com.infokaw.jkx.dataset.CalcFieldsListener;
import com.infokaw.jkx.dataset.DataRow;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.cad.cadastro.swix.CadastroSwix;
import com.zalralia.defaults.DisplayLookupFields;

import org.springframework.beans.factory.annotation.Autowired;

public class CalcFieldsTableCadastro implements CalcFieldsListener {

  private CadastroSwix swix;
  private KawDbTable table;

  @Autowired
  private DisplayLookupFields displayLookupFields;

  public CalcFieldsTableCadastro(CadastroSwix swix, KawDbTable table) {
    this.swix = swix;
    this.table = table;
  }

  @Override
  public void calcFields(ReadRow changedRow, DataRow calcRow, boolean isPosted) {

    // A new DisplayLookupFields is built on every call from the same rows, before cidade_lookup
    // and uf_lookup are read from calcRow below.
    displayLookupFields =
        new DisplayLookupFields(swix, table, changedRow, calcRow, isPosted);
    // Atualiza o campo de display
    calcRow.setString(
        "status_cadastro_lookup",
        String.format("%05d", changedRow.getInt("id")) + " - "+
    changedRow.getString("razaosocial").trim()+" / "+changedRow.getString("nomefantasia").trim()+" - "+calcRow.getString("cidade_lookup").trim()+"/"+calcRow.getString("uf_lookup"));
  }
}
