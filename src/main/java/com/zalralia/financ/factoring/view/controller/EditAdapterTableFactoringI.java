package com.zalralia.financ.factoring.view.controller;

import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.financ.factoring.swix.FactoringSwix;
import com.zalralia.form.view.controller.EditAdapterTableForm;

public class EditAdapterTableFactoringI extends EditAdapterTableForm {
	private FactoringSwix swix;

	public EditAdapterTableFactoringI(FactoringSwix swix) {
		super(swix);
		this.swix = swix;
	}

	@Override
	public void inserted(DataSet dataSet) {

		dataSet.setInt("compensacao", 0);

		// The header taxa is copied when the item is inserted; later changes to the header taxa
		// reach existing items through ColumnChangeListenerTaxa.
		dataSet.setBigDecimal("taxaitem", ((KawDbTable) swix.getSwix().find("fac_pmed_c")).getCurrentQDS().getBigDecimal("taxa"));
		
		
		super.inserted(dataSet);

	}

}
