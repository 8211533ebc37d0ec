/*
 * Reacts to a change of branch id by loading that branch into the form's branch holder. It then
 * points the issuer-city holder at that branch's municipality id.
 */
package com.zalralia.fat.lcto.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

public class ColumnChangeListenerFilialId implements
		ColumnChangeListener {
	private LancamentoSwix swix;
	
	public ColumnChangeListenerFilialId(LancamentoSwix swix) {
		super();
		this.swix = swix;
	}

	@Override
	public void changed (DataSet dataSet, Column column, Variant value) {
		
		// Must run first, so that getCadMunId below returns the municipality of the newly selected
		// branch.
		swix.getFilial().setInstance(value.getInt());

		swix.getCidadeEmit().setInstance(
				swix.getFilial().getCadMunId());


	}
	
	@Override
	public void validate(DataSet dataSet, Column column, Variant value)
			throws Exception, DataSetException {
		
	}
}
