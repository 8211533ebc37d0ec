/*
 * Forces the nome column of the changed dataset to upper case whenever the bound column changes.
 */
package com.zalralia.fat.lcto.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.infokaw;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

public class ColumnChangeListenerNOME implements ColumnChangeListener {

	private LancamentoSwix swix;

	public ColumnChangeListenerNOME(LancamentoSwix formSwix) {
		super();
		this.swix = formSwix;
	}

	@Override
	public void changed(DataSet dataSet, Column column, Variant value) {
		try {
			// The uppercased text of the new value is written to nome, not to whichever column
			// fired; any exception is shown with the message below and not passed back to the
			// dataset.
			dataSet.setString("nome", value.getString().toUpperCase());
		} catch (Exception e) {
			infokaw.mensException(e, "Erro com NOME na Nota");
		}
	}

	@Override
	public void validate(DataSet dataSet, Column column, Variant value)
			throws Exception, DataSetException {

	}

}
