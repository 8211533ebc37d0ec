/*
 * When the watched column changes to a positive integer, the row's codigo_cadastro is printed and
 * copied into nomeemitente. A value of zero or below leaves the row untouched, and validate
 * accepts any value.
 */
package com.zalralia.financ.rpbaixa.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.zalralia.financ.rpbaixa.swix.RPBaixaSwix;

public class ColumnChangeListenerCadastroIdCHPD implements ColumnChangeListener {
	private RPBaixaSwix swix;
	public ColumnChangeListenerCadastroIdCHPD(RPBaixaSwix swix) {
		this.swix=swix;
	}
	@Override
	public void validate(DataSet dataSet, Column column, Variant value) throws Exception, DataSetException {
	}

	@Override
	public void changed(DataSet dataSet, Column column, Variant value) {
		if(value.getInt()>0){
			System.out.println(dataSet.getString("codigo_cadastro"));
			dataSet.setString("nomeemitente", dataSet.getString("codigo_cadastro"));
		}
	}

}
