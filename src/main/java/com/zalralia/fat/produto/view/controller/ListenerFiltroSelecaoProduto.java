/*
 * Before the base filter listener handles a change, fills in the current query's parameters
 * according to which table the grid is showing. For fat_produto, it sets the default price list,
 * both default sale tables and the default branch from swix's parameters. For fat_produto_movto,
 * it sets the start and end dates read from the two selection date fields. It then focuses the
 * fat_produto grid.
 */
package com.zalralia.fat.produto.view.controller;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDateField;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.produto.swix.ProdutoSwix;
import com.zalralia.form.view.controller.ListenerFiltroSelecao;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.event.ChangeEvent;

public class ListenerFiltroSelecaoProduto extends ListenerFiltroSelecao {

	private ProdutoSwix swix;
	private KawDbTable table;

	public ListenerFiltroSelecaoProduto(ProdutoSwix swix, KawDbTable table) {
		super(swix, table);
		this.swix = swix;
		this.table = table;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		try {

			// Both checks read the name of the dataset that is active when the event arrives. A
			// table matching neither name gets no extra parameters and goes straight to the base
			// handler.
			if (table.getCurrentQDS().getTableName().equals("fat_produto")){
				table.getCurrentParameterQuery().setInt("plista", swix.getParameters().getFatListaPrecoPadrao());
				table.getCurrentParameterQuery().setInt("ptabela", swix.getParameters().getFatTabelaVendaPadrao());
				table.getCurrentParameterQuery().setInt("ptabela2", swix.getParameters().getFatTabelaVendaPadrao2());
				table.getCurrentParameterQuery().setInt("pfilial", swix.getParameters().getFatFilialPadrao());
			}
			if (table.getCurrentQDS().getTableName().equals("fat_produto_movto")){
				SimpleDateFormat formatdata = new SimpleDateFormat("dd/MM/yy");
				((KawDateField)swix.getSwix().find("dataInicialSelecao")).setDateFormat(formatdata);
				((KawDateField)swix.getSwix().find("dataFinalSelecao")).setDateFormat(formatdata);

				Date dataI = (Date) ((KawDateField)swix.getSwix().find("dataInicialSelecao")).getValue();
				Date dataF = (Date) ((KawDateField)swix.getSwix().find("dataFinalSelecao")).getValue();

				// Each Date goes through infokaw.DatetoLong, so the parameter is given the
				// converted long and not the Date object.
				table.getCurrentParameterQuery().setDate("datainicial", infokaw.DatetoLong(dataI));				
				table.getCurrentParameterQuery().setDate("datafinal", infokaw.DatetoLong(dataF));
			}
			
			// The parameters are filled in first so that the base handler runs against the query
			// as just configured.
			super.stateChanged(e);
			((KawDbTable) swix.getSwix().find("fat_produto")).requestFocus(true);
		} catch (Exception ex) {
			// Any failure, including a ClassCastException from a component lookup, is printed and
			// shown to the user rather than thrown out of the Swing listener.
			ex.printStackTrace();
			infokaw.mensException(ex, ex.getMessage());
		}
	}
}
