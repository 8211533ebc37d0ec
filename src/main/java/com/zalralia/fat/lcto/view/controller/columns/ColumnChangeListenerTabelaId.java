/*
 * Copies each new integer value of the watched column into the ptabela parameter of the swix's
 * QdsSearchProd, so the product search parameters always hold the document's current price table;
 * validate accepts every value.
 */
package com.zalralia.fat.lcto.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

public class ColumnChangeListenerTabelaId  implements ColumnChangeListener{
	
	private LancamentoSwix swix;
	
	public ColumnChangeListenerTabelaId(LancamentoSwix formSwix) {
		this.swix = formSwix;
	}

	@Override
	public void validate(DataSet dataSet, Column column, Variant newValue) throws Exception, DataSetException {
		
	}

	@Override
	public void changed(DataSet dataSet, Column column, Variant newValue) {
			swix.getQdsSearchProd().getParameterRow().setInt("ptabela",  newValue.getInt() );			
	}

}
