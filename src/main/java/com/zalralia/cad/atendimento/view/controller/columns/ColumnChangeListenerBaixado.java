/*
 * Stamps the baixado date, time and user columns of the current row when the watched boolean
 * column is set to true. The date and time come from the current clock and the user from the
 * session.
 */
package com.zalralia.cad.atendimento.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.zalralia.cad.atendimento.swix.SolicitacaoSwix;

public class ColumnChangeListenerBaixado implements ColumnChangeListener {

	private SolicitacaoSwix swix;

	public ColumnChangeListenerBaixado(SolicitacaoSwix solicitacaoSwix) {
		this.swix = solicitacaoSwix;
	}
	
	@Override
	public void validate(DataSet dataset, Column column, Variant value) throws Exception, DataSetException {
	}

	@Override
	public void changed(DataSet dataset, Column column, Variant value) {
		// Only a true value stamps. Setting the column back to false leaves the earlier stamp in
		// place.
		if (value.getBoolean()){
			dataset.setDate("databaixado", infokaw.DatetoSQLDate());
			dataset.setTime("horabaixado", infokaw.DatetoSQLTime());
			dataset.setString("usuariobaixado", KawSession.getUsuario());	
		}
	}

}
