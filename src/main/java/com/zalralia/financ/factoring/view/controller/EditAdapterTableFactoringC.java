/*
 * Fills defaults into each new fac_pmed_c header row. It sets cheque and simulado to true,
 * data_base from DatetoSQLDate(), and tipojuro, iof, iofadicional and taxa from the form's
 * Parameters. It then runs the inherited insert handling and moves focus to the second tab.
 */
package com.zalralia.financ.factoring.view.controller;

import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.financ.factoring.swix.FactoringSwix;
import com.zalralia.form.view.controller.EditAdapterTableForm;

import javax.swing.JTabbedPane;

public class EditAdapterTableFactoringC extends EditAdapterTableForm {
	private FactoringSwix swix;

	public EditAdapterTableFactoringC(FactoringSwix swix) {
		super(swix);
		this.swix = swix;

	}

	@Override
	public void inserted(DataSet dataSet) {
		
		dataSet.setBoolean("cheque", true);

		dataSet.setBoolean("simulado", true);
		
		dataSet.setDate("data_base", infokaw.DatetoSQLDate());
		
		dataSet.setString("tipojuro", swix.getParameters().getFacTipoJuroPadrao());
		
		dataSet.setBigDecimal("iof", this.swix.getParameters().getFacIof());
		
		dataSet.setBigDecimal("iofadicional", this.swix.getParameters().getFacIofAdicional());
		
		dataSet.setBigDecimal("taxa", this.swix.getParameters().getFacTaxaPadrao());

		super.inserted(dataSet);

		((JTabbedPane) swix.getSwix().find("tabbedPaneMain")).requestFocusInWindow();
		((JTabbedPane) swix.getSwix().find("tabbedPaneMain")).setSelectedIndex(1);
		// When find yields no campoLivre, the focus request is skipped.
		if (((KawDbTextField) swix.getSwix().find("campoLivre")) != null)
			((KawDbTextField) swix.getSwix().find("campoLivre")).requestFocus();

		
	}

}
