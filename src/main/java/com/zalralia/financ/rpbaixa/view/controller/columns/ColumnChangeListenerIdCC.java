/*
 * Rejects a current-account id of zero or below. validate and changed both throw a
 * DataSetException with the same message, so a value such as 0 or -1 fails at either stage.
 */
package com.zalralia.financ.rpbaixa.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.zalralia.financ.rpbaixa.swix.RPBaixaSwix;

public class ColumnChangeListenerIdCC implements ColumnChangeListener {
	
	private RPBaixaSwix swix;
	public ColumnChangeListenerIdCC(RPBaixaSwix swix) {
		this.swix=swix;
	}

	@Override
	public void validate(DataSet dataSet, Column column, Variant value)
			throws Exception, DataSetException {
				if(value.getInt()<=0)
				{
					throw new DataSetException("C/C (Conta Corrente não informada !\nVerifique...");
				}
	}

	@Override
	public void changed(DataSet dataSet, Column column, Variant value) {
		if(value.getInt()<=0)
		{
			throw new DataSetException("C/C (Conta Corrente não informada !\nVerifique...");
		}
	}

}
