/*
 * Shows or hides the btnLibera button of the service form according to the record's
 * classification. After any change to the watched column, it compares the dataset's classificacao
 * value to one fixed text and toggles the button's visibility and enabled state together.
 */
package com.zalralia.cad.atendimento.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.zalralia.cad.atendimento.swix.AtendimentoSwix;

import javax.swing.JButton;

public class ColumnChangeListenerClassificacao implements ColumnChangeListener {

	private AtendimentoSwix swix;

	public ColumnChangeListenerClassificacao(AtendimentoSwix swix) {
		this.swix= swix;
	}
	
	@Override
	public void validate(DataSet dataset, Column column, Variant value) throws Exception, DataSetException {
	}

	@Override
	public void changed(DataSet dataset, Column column, Variant value) {
		// The check reads the column from the dataset, not from the passed value, and the
		// comparison is exact and case-sensitive.
		if (dataset.getString("classificacao").equals("LIBERACAO SISTEMA INFOKAW")){
			((JButton)swix.getSwix().find("btnLibera")).setVisible(true);
			((JButton)swix.getSwix().find("btnLibera")).setEnabled(true);
		}else{
			((JButton)swix.getSwix().find("btnLibera")).setVisible(false);
			((JButton)swix.getSwix().find("btnLibera")).setEnabled(false);
		}
	}
	
	

}
