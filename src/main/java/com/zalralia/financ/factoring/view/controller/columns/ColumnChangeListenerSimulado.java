/*
 * Guards a boolean simulation column on the batch. When it is switched on while the same row has
 * lotefechado set, the user is warned and the column is set back to false.
 */
package com.zalralia.financ.factoring.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.infokaw;
import com.zalralia.financ.factoring.swix.FactoringSwix;

public class ColumnChangeListenerSimulado implements ColumnChangeListener {

	
	private FactoringSwix swix;

	public ColumnChangeListenerSimulado(FactoringSwix swix) {
		this.swix = swix;
	}
	

	@Override
	public void validate(DataSet dataSet, Column column, Variant value)throws Exception, DataSetException {
		
	}

	@Override
	public void changed(DataSet dataSet, Column column, Variant value) {

		if (value.getBoolean() && dataSet.getBoolean("lotefechado")) {
			infokaw.mensagem("Selecao Invalida", "Opcao Lote Fechado Selecionada, nao e possivel simular!!!!");
			// If this write fires changed again, value is now false, so the test fails and no
			// second message appears.
			dataSet.setBoolean(column.getColumnName(), false);
		}
		
	}

}
