/*
 * Fills the calculated column anexo_lookup of each attachment row with the file name from the
 * form's arquivos query dataset. The match is made by the row's cad_arquivos_id against the id
 * column.
 */
package com.zalralia.cad.email.view.controller;

import com.infokaw.jkx.dataset.CalcFieldsListener;
import com.infokaw.jkx.dataset.DataRow;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.cad.email.swix.EmailSwix;

public class CalcFieldsTableEmailAnexos implements CalcFieldsListener {
	
	private EmailSwix swix;
	private KawDbTable table;

	public CalcFieldsTableEmailAnexos(EmailSwix swix, KawDbTable table) {
		this.swix = swix;
		this.table = table;
	}

    /**
     * Runs the query and refresh on every call, so each calculated row reads the current file list
     * at the cost of a query per row.
     */
    public void calcFields(ReadRow changedRow, DataRow calcRow, boolean isPosted) {
    	
    	swix.getQueryDataSetArquivos().executeQuery();
		swix.getQueryDataSetArquivos().refresh();
	
    	// The lookup row holds only the id column, so matching uses id alone.
    	DataRow lookupRowArquivo = new DataRow(swix.getQueryDataSetArquivos(),"id");
		DataRow resultRowArquivo = new DataRow(swix.getQueryDataSetArquivos());

		lookupRowArquivo.setInt("id", changedRow.getInt("cad_arquivos_id"));

		// Look up the attachment file name by its id
		if (swix.getQueryDataSetArquivos().lookup(lookupRowArquivo, resultRowArquivo, 32)) {
			// If no file has that id, anexo_lookup is left unset for this row.
			calcRow.setString("anexo_lookup", resultRowArquivo.getString("nome"));
		}
        
    }

}
