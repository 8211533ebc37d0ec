/*
 * Recalculates prices when a listened column receives a positive value. Every input column except
 * lucro_s_precocustoInput is zeroed first. The shared Calcular then runs with the changed column,
 * and all its results are copied into the row. A value of zero or below changes nothing.
 */
package com.zalralia.fat.manutencaopreco.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.zalralia.fat.manutencaopreco.swix.ManutencaoPrecoSwix;

import java.math.BigDecimal;

public class ColumnChangeListenerMargemLucroSPrecoCusto implements ColumnChangeListener {


	private ManutencaoPrecoSwix swix;
	public ColumnChangeListenerMargemLucroSPrecoCusto(ManutencaoPrecoSwix swix) {
		this.swix = swix;
	}


	@Override
	public void changed(DataSet ds, Column c, Variant v) {

		if (v.getBigDecimal().compareTo(BigDecimal.ZERO)==1) {

			ds.setBigDecimal("valorprecovendaInput", BigDecimal.ZERO);

			ds.setBigDecimal("lucros_s_precovendaInput", BigDecimal.ZERO);

			ds.setBigDecimal("valorprecocustoInput", BigDecimal.ZERO);

			ds.setBigDecimal("precovendaInput", BigDecimal.ZERO);

			// For lucro_s_precocustoInput, Calcular keeps the typed margin over cost and derives
			// the price, profits and margin over sale from it. For example, cost 60 with a margin
			// of 50 gives a price of about 90.
			swix.getCalcular().calcularPreco(ds, c, v);

			ds.setBigDecimal("valorencargo", swix.getCalcular().getTotEncV());
			ds.setBigDecimal("totalcustovenda", swix.getCalcular().getTotCusVP());
			ds.setBigDecimal("valorprecovenda", swix.getCalcular().getLucrSVend());


			// The margin over cost written here is the typed one whenever the changed column was
			// lucro_s_precocustoInput, because Calcular does not recompute it on that path.
			ds.setBigDecimal("lucro_s_precocusto", swix.getCalcular().getMargSCust());
			ds.setBigDecimal("valorprecocusto", swix.getCalcular().getLucrSCust());
			ds.setBigDecimal("valorcustovenda", swix.getCalcular().getTotCusVV());

			ds.setBigDecimal("lucros_s_precovenda", swix.getCalcular().getMargSVend());
			ds.setBigDecimal("precovenda", swix.getCalcular().getPrecoVend());
			
		}
	}


	@Override
	public void validate(DataSet ds, Column c, Variant v) throws Exception, DataSetException {

	}

}
