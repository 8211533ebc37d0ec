/*
 * Form base that, when built, loads the id and nome rows of cad_arquivos through the session's
 * database login. It exposes that dataset for screens to bind to or replace.
 */
package com.zalralia.cad.cadastro.swix;

import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.jkx.sql.dataset.QueryDescriptor;
import com.infokaw.udf.KawSession;
import com.zalralia.form.swix.FormSwix;

import org.swixml.SwingEngine;

public class CadastroSwix extends FormSwix{

	protected SwingEngine swix;
	
	private QueryDataSet queryDataSetArquivos = new QueryDataSet();
		
	public  CadastroSwix(String sXml){
		super(sXml);
		queryDataSetArquivos.setQuery(
				new QueryDescriptor(KawSession.getDatabaseLogin(), "select id, nome from cad_arquivos",
				null, false, 0));
		// Because the query runs at construction, the list holds the table as it was when the form
		// was created.
		queryDataSetArquivos.executeQuery();
	}

	public void setQueryDataSetArquivos(QueryDataSet queryDataSetArquivos) {
		this.queryDataSetArquivos = queryDataSetArquivos;
	}
	
	public QueryDataSet getQueryDataSetArquivos() {
		return queryDataSetArquivos;
	}
}
