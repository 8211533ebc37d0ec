/*
 * Recalculates prices when a listened column receives a positive value. Every input column except
 * lucros_s_precovendaInput is zeroed first. The shared Calcular then runs with the changed column,
 * and its results are written to the row. A value of zero or below changes nothing.
 */
package com.zalralia.fat.manutencaopreco.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.zalralia.fat.manutencaopreco.swix.ManutencaoPrecoSwix;

import java.math.BigDecimal;

public class ColumnChangeListenerMargemLucroSPrecoVenda implements ColumnChangeListener {

	private ManutencaoPrecoSwix swix;
	public ColumnChangeListenerMargemLucroSPrecoVenda(ManutencaoPrecoSwix swix) {
		this.swix = swix;
	}

	@Override
	public void changed(DataSet ds, Column c, Variant v) {
		if (v.getBigDecimal().compareTo(BigDecimal.ZERO)==1) {
		
			ds.setBigDecimal("valorprecovendaInput", BigDecimal.ZERO);

			ds.setBigDecimal("lucro_s_precocustoInput", BigDecimal.ZERO);
			ds.setBigDecimal("valorprecocustoInput", BigDecimal.ZERO);

			ds.setBigDecimal("precovendaInput", BigDecimal.ZERO);

			// For lucros_s_precovendaInput, Calcular requires the margin plus totalencargos to
			// stay below 100; otherwise it shows a message and returns early. The lines below
			// still write back whatever values the fields hold at that point.
			swix.getCalcular().calcularPreco(ds, c, v);

			ds.setBigDecimal("valorencargo", swix.getCalcular().getTotEncV());
			ds.setBigDecimal("totalcustovenda", swix.getCalcular().getTotCusVP());
			ds.setBigDecimal("valorcustovenda", swix.getCalcular().getTotCusVV());

			ds.setBigDecimal("lucros_s_precovenda", swix.getCalcular().getMargSVend());
			ds.setBigDecimal("valorprecovenda", swix.getCalcular().getLucrSVend());

			ds.setBigDecimal("lucro_s_precocusto", swix.getCalcular().getMargSCust());
			ds.setBigDecimal("valorprecocusto", swix.getCalcular().getLucrSCust());

			ds.setBigDecimal("precovenda", swix.getCalcular().getPrecoVend());
			
		}
	}

	@Override
	public void validate(DataSet ds, Column c, Variant v) throws Exception, DataSetException {
		
	}

}
