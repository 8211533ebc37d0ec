/*
 * Stamps the efetuado date, time and user columns of the current row when the watched boolean
 * column becomes true. The current date, time and session user are written in a single pass.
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

public class ColumnChangeListenerConcluido implements ColumnChangeListener {

	private SolicitacaoSwix swix;

	public ColumnChangeListenerConcluido(SolicitacaoSwix solicitacaoSwix) {
		this.swix = solicitacaoSwix;
	}
	
	@Override
	public void validate(DataSet dataset, Column column, Variant value) throws Exception, DataSetException {
	}

	@Override
	public void changed(DataSet dataset, Column column, Variant value) {
		// A false value writes nothing, so unticking keeps the stamp from the last time the column
		// was set.
		if (value.getBoolean()){
			dataset.setDate("dataefetuado", infokaw.DatetoSQLDate());
			dataset.setTime("horaefetuado", infokaw.DatetoSQLTime());
			dataset.setString("usuarioefetuado", KawSession.getUsuario());	
		}
	}

}
