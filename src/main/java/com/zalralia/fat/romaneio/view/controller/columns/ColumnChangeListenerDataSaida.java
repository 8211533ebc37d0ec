/*
 * Rejects an entry/exit date that comes before the row's emission date. validate compares the new
 * value with the dataemissao column of the same row. On failure it shows a message, cancels the
 * edit and puts focus back on the dataSaida field.
 */
package com.zalralia.fat.romaneio.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.fat.romaneio.swix.RomaneioSwix;

import java.util.Date;

public class ColumnChangeListenerDataSaida implements ColumnChangeListener {

	private RomaneioSwix swix;

	public ColumnChangeListenerDataSaida(RomaneioSwix swix) {
		this.swix=swix;
	}

	@Override
	public void changed(DataSet ds, Column column, Variant value) {

	}

	@Override
	public void validate(DataSet ds, Column column, Variant value)
			throws Exception, DataSetException {
		Date dataSaida = value.getDate();
		Date dataEmissao = ds.getDate("dataemissao");

		// Only a negative result from infokaw.diffInDays is refused. Zero and positive differences
		// pass without any message.
		if (com.infokaw.udf.infokaw.diffInDays(dataSaida, dataEmissao) < 0) {
			infokaw.mensagem("DATA ENTRADA/SAIDA","DATA DE ENTRADA/SAIDA INVALIDA ! VERIFIQUE...");
			ds.cancel();
			((KawDbTextField)swix.getSwix().find("dataSaida")).requestFocus();
	
		}

	}

}
