/*
 * Enables the request form's btnEncaminhar button as soon as the watched column changes, whatever
 * the new value. Validation accepts every value.
 */
package com.zalralia.cad.atendimento.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.zalralia.cad.atendimento.swix.SolicitacaoSwix;

import javax.swing.JButton;

public class ColumnChangeListenerUsuarioResponsavel implements ColumnChangeListener {

	private SolicitacaoSwix swix;

	public ColumnChangeListenerUsuarioResponsavel(SolicitacaoSwix swix) {
		this.swix= swix;
	}
	
	@Override
	public void validate(DataSet dataset, Column column, Variant value) throws Exception, DataSetException {
	}

	@Override
	public void changed(DataSet dataset, Column column, Variant value) {
		((JButton)swix.getSwix().find("btnEncaminhar")).setEnabled(true);
	}

	
	
}
