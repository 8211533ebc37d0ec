/*
 * Column listener that only keeps the RomaneioSwix handed to it. Both callbacks have empty bodies,
 * so a change here triggers no work and no value is ever refused.
 */
package com.zalralia.fat.romaneio.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.DataSetView;
import com.infokaw.jkx.dataset.Variant;
import com.zalralia.fat.romaneio.swix.RomaneioSwix;

public class ColumnChangeListenerFilial implements ColumnChangeListener {

	private RomaneioSwix swix;
	 private DataSetView pedidos;
	 private DataSetView pedidoItens;

	public ColumnChangeListenerFilial(RomaneioSwix swix) {
		this.swix=swix;
	}

	@Override
	public void changed(DataSet ds, Column column, Variant value) {

	}

	@Override
	public void validate(DataSet ds, Column column, Variant value)
			throws Exception, DataSetException {

	}

}
