/*
 * Refreshes a filtered KawDbTable whenever the user changes the selection criteria. Date changes
 * arrive through stateChanged and set the datainicial and datafinal parameters. Column edits
 * arrive through changed and set pcliente, pcobranca and pordem. Both paths write into the table's
 * current parameter query, rerun it with the inherited doInBackground, and then give focus back to
 * the table.
 */
package com.zalralia.financ.rpbaixa.view.controller;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDateField;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.form.swix.FormSwix;
import com.zalralia.form.view.controller.ListenerFiltroSelecao;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.event.ChangeEvent;

public class ListenerFiltroSelecaoRpBaixa extends ListenerFiltroSelecao  {

	private FormSwix swix;
	private KawDbTable table;
	
	public ListenerFiltroSelecaoRpBaixa(FormSwix swix,KawDbTable table) {
		super(swix,table);
		this.swix=swix;
		this.table=table;
	}
	
	@Override
	public void stateChanged(ChangeEvent e) {
		// The dd/MM/yy format is applied again to both date fields on every state change, before
		// their values are read.
		SimpleDateFormat formatdata = new SimpleDateFormat("dd/MM/yy");

		  ((KawDateField) swix.getSwix().find("dataInicialSelecao")).setDateFormat(formatdata);
		  ((KawDateField) swix.getSwix().find("dataFinalSelecao")).setDateFormat(formatdata);
		  try {

			  Date dataI =(Date) ((KawDateField) swix.getSwix().find("dataInicialSelecao")).getValue();
			  Date dataF =(Date) ((KawDateField) swix.getSwix().find("dataFinalSelecao")).getValue();

			  // Both dates are converted with infokaw.DatetoLong, and both parameters are set
			  // before the single rerun.
			  table.getCurrentParameterQuery().setDate("datainicial",
				  infokaw.DatetoLong(dataI));
			  table.getCurrentParameterQuery().setDate("datafinal",
			      infokaw.DatetoLong(dataF));

				  doInBackground();
				  table.requestFocus();
			
			} catch (Exception ex) {
				ex.printStackTrace();
				infokaw.mensException(ex, ex.getMessage());
			}
	  }

	/**
	 * No check is made here, so every value is accepted.
	 */
	@Override
	public void validate(DataSet dataSet, Column column, Variant variant)
		throws Exception, DataSetException {

	}

	@Override
	public void changed(DataSet dataSet, Column column, Variant variant) {
	  try {
		System.out.println("columnName  = [" + column.getColumnName() + "], " +
		    "value = [" + variant + "]");
		// Only the parameter that matches the edited column is updated. An edit to tipocobranca_id
		// sets pcobranca from the row and leaves pcliente as it was.
		if(column.getColumnName().equals("cad_cadastro_id")){
		table.getCurrentParameterQuery().setInt("pcliente",dataSet.getInt("cad_cadastro_id"));
		}
		if(column.getColumnName().equals("tipocobranca_id")){
		table.getCurrentParameterQuery().setInt("pcobranca",dataSet.getInt("tipocobranca_id"));
		}
		// pordem is copied from the row on every edit, whichever column changed.
		table.getCurrentParameterQuery().setString("pordem",dataSet.getString("pordem"));
	
		doInBackground();
		table.requestFocus();
	} catch (Exception ex) {
		infokaw.mensException(ex,ex.getMessage());
		ex.printStackTrace();
	}

	}
}
