/*
 * Sets ocorrencia_lookup to the same fixed text for every row, whatever the row's values or
 * posting state, so each occurrence row shows the same label.
 */
package com.zalralia.cad.cadastro.view.controller;

import com.infokaw.jkx.dataset.CalcFieldsListener;
import com.infokaw.jkx.dataset.DataRow;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.cad.cadastro.swix.CadastroSwix;

public class CalcFieldsTableCadastroOcorrencia implements CalcFieldsListener {

  private CadastroSwix swix;
  private KawDbTable table;


  public CalcFieldsTableCadastroOcorrencia(
      CadastroSwix swix, KawDbTable table) {
    this.swix = swix;
    this.table = table;
  }

  @Override
  public void calcFields(ReadRow changedRow, DataRow calcRow, boolean isPosted) {
	  calcRow.setString("ocorrencia_lookup", "Cadastro com Ocorrencia");
  }
}
