package com.zalralia.financ.factoring.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.infokaw;
import com.zalralia.financ.factoring.swix.FactoringSwix;

/**
 * Blocks closing the lot (lotefechado) while it is a simulation, the reverse of
 * ColumnChangeListenerSimulado.
 */
public class ColumnChangeListenerLoteFechado implements ColumnChangeListener {

	private FactoringSwix swix;

	public ColumnChangeListenerLoteFechado(FactoringSwix swix) {
		this.swix = swix;
	}

	@Override
	public void validate(DataSet dataSet, Column column, Variant value) throws Exception, DataSetException {

	}

	@Override
	public void changed(DataSet dataSet, Column column, Variant value) {
		// Only a true value is checked, so resetting the column to false below does not loop.
		if (value.getBoolean() && dataSet.getBoolean("simulado")) {
			infokaw.mensagem("Selecao Invalida", "Opcao Simulado Selecionada, nao e possivel fechar o lote!!!!");
			dataSet.setBoolean(column.getColumnName(), false);
		}
	}

}
