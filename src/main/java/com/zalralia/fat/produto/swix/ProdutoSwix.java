/*
 * Product form built from a SwiXML definition that also loads shared context as it is created. The
 * constructor runs the parent form setup first, then loads the parameters and the session user's
 * data, then immediately runs a query on the id and name of every stored file.
 */
package com.zalralia.fat.produto.swix;

import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.jkx.sql.dataset.QueryDescriptor;
import com.infokaw.udf.KawSession;
import com.zalralia.entity.cad.Usuario;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.form.swix.FormSwix;

import org.swixml.SwingEngine;

public class ProdutoSwix extends FormSwix {
	protected SwingEngine swix;
	private Parameters parameters = new Parameters();
	private Usuario usuario;
	private QueryDataSet queryDataSetArquivos;

	public ProdutoSwix(String xml) {
		super(xml);
		parameters.setInstance();
		usuario = new Usuario();
		usuario.setInstance(KawSession.getUsuario());

		queryDataSetArquivos = new QueryDataSet();
		// The query runs once, here in the constructor; later changes to cad_arquivos are not seen
		// unless it is run again.
		queryDataSetArquivos.setQuery(new QueryDescriptor(KawSession.getDatabaseLogin(), "select id, nome from cad_arquivos", null, false, 0));
		queryDataSetArquivos.executeQuery();
	}

	public Parameters getParameters() {
		return parameters;
	}

	public Usuario getUsuario() {
		return usuario;
	}

	public QueryDataSet getQueryDataSetArquivos() {
		return queryDataSetArquivos;
	}

	/**
	 * Replaces the dataset without running its query.
	 */
	public void setQueryDataSetArquivos(QueryDataSet queryDataSetArquivos) {
		this.queryDataSetArquivos = queryDataSetArquivos;
	}

}
