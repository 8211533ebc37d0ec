/*
 * Fills the calculated column anexo_lookup of each attachment row. It looks up the row's
 * cad_arquivos_id in the files query held by LancamentoSwix and copies the matching file's nome.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.jkx.dataset.CalcFieldsListener;
import com.infokaw.jkx.dataset.DataRow;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

public class CalcFieldsTableDoctoAnexos implements CalcFieldsListener {
	
	private LancamentoSwix swix;
	private KawDbTable table;
	
	public CalcFieldsTableDoctoAnexos(LancamentoSwix swix, KawDbTable table) {
		this.swix = swix;
		this.table = table;
	}
	
	
	/**
	 * Preenche o campo calculado anexo_lookup com o nome do arquivo anexado ao documento
	 */
	@Override
public void calcFields( ReadRow changedRow, DataRow calcRow, boolean isPosted) {
		// The files query is re-executed and refreshed on every calculation, so names reflect
		// current data at the cost of one query per row.
		swix.getQueryDataSetArquivos().executeQuery();
		swix.getQueryDataSetArquivos().refresh();
		
		// This lookup row is keyed on the id column only, so matching is by file id alone.
		DataRow lookupRowArquivo = new DataRow(swix.getQueryDataSetArquivos(),"id");
		
		DataRow resultRowArquico= new DataRow(swix.getQueryDataSetArquivos());
		lookupRowArquivo.setInt("id", changedRow.getInt("cad_arquivos_id"));
		
		// busca o arquivo pelo id
		if (swix.getQueryDataSetArquivos().lookup( lookupRowArquivo, resultRowArquico, 32 ) ) {
			// When no file has that id, anexo_lookup is left as it was.
			calcRow.setString("anexo_lookup", resultRowArquico.getString("nome"));
		}
		
	}
}
