/*
 * Fills anexo_lookup on each product attachment row with the file name from the attachments query
 * data set, matching that data set's id column against the row's cad_arquivo_id. The query is
 * executed and refreshed on every calcFields call, before the lookup.
 */
package com.zalralia.fat.produto.view.controller;

import com.infokaw.jkx.dataset.CalcFieldsListener;
import com.infokaw.jkx.dataset.DataRow;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.produto.swix.ProdutoSwix;

public class CalcFieldsTableProdutoAnexo implements CalcFieldsListener {
	
	private ProdutoSwix swix;
	private KawDbTable table;
	
	public CalcFieldsTableProdutoAnexo(ProdutoSwix swix, KawDbTable table) {
		this.swix = swix;
		this.table = table;
	}

	public void calcFields(ReadRow changedRow, DataRow calcRow, 
							 boolean isPosted) {
				
		//PARA CADA ROW DA TABLE EXECUTAR SQL NO BANCO
		//SE QUISER PERFORMANCE TROQUE PARA O LOOK-UP TABLE QUITANDO ESSE CODIGO AQUI
		swix.getQueryDataSetArquivos().executeQuery();
		swix.getQueryDataSetArquivos().refresh();
		
		// The lookup row holds only the id column as the search key; the result row receives every
		// column of the match.
		DataRow lookupRowArquivo = new DataRow(
    		    swix.getQueryDataSetArquivos(),"id");
    		DataRow resultRowArquico = new DataRow(swix.getQueryDataSetArquivos());
    		lookupRowArquivo.setInt("id", changedRow.getInt("cad_arquivo_id"));
    		
    	// When no file matches, anexo_lookup is left as it was.
    	if (swix.getQueryDataSetArquivos().lookup(lookupRowArquivo, resultRowArquico, 32)) {
       	        calcRow.setString("anexo_lookup", resultRowArquico.getString("nome"));
        }

		
	}
}
