/*
 * Fills anexo_lookup for an attachment row with the file name found in CadastroSwix's arquivos
 * query by cad_arquivos_id.
 */
package com.zalralia.cad.cadastro.view.controller;

import com.infokaw.jkx.dataset.CalcFieldsListener;
import com.infokaw.jkx.dataset.DataRow;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.cad.cadastro.swix.CadastroSwix;

public class CalcFieldsTableCadastroAnexos implements CalcFieldsListener {

  private CadastroSwix swix;
  private KawDbTable table;


  public CalcFieldsTableCadastroAnexos(
      CadastroSwix swix, KawDbTable table) {
    this.swix = swix;
    this.table = table;
  }

  @Override
  public void calcFields(ReadRow changedRow, DataRow calcRow, boolean isPosted) {
	  // The arquivos query is re-executed and refreshed on every calculation, so names reflect the
	  // database at that moment, at the cost of one query per row calculated.
	  swix.getQueryDataSetArquivos().executeQuery();
	  swix.getQueryDataSetArquivos().refresh();
	  DataRow lookupRowArquivo = 
	        new DataRow(swix.getQueryDataSetArquivos(),"id");
	  DataRow resultRowArquico =
	        new DataRow(swix.getQueryDataSetArquivos());

	  lookupRowArquivo.setInt("id", changedRow.getInt("cad_arquivos_id"));

	  // The lookup matches on the id column only; when no file matches, anexo_lookup keeps
	  // whatever it already held.
	  if (swix.getQueryDataSetArquivos().lookup(lookupRowArquivo, resultRowArquico, 32)) {
	    calcRow.setString("anexo_lookup", resultRowArquico.getString("nome"));
	  }
  }
}
