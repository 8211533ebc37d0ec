/*
 * Recalculates the row's prices when a listened column receives a positive value. It first zeroes
 * the four margin and profit input columns, leaving precovendaInput as it is. It then runs the
 * swix's shared Calcular with the changed column and writes the charge value, cost totals,
 * margins, profits and sale price back into the row. A value of zero or below leaves the row
 * untouched.
 */
package com.zalralia.fat.manutencaopreco.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.zalralia.fat.manutencaopreco.swix.ManutencaoPrecoSwix;

import java.math.BigDecimal;

public class ColumnChangeListenerImpostoSobreVendas implements ColumnChangeListener {

	private ManutencaoPrecoSwix swix;
	public ColumnChangeListenerImpostoSobreVendas(ManutencaoPrecoSwix swix) {
		this.swix = swix;
	}

	@Override
	public void changed(DataSet ds, Column c, Variant v) {
		// compareTo returning 1 means strictly above zero, so setting this column to zero never
		// recalculates here.
		if (v.getBigDecimal().compareTo(BigDecimal.ZERO)==1) {
		
			ds.setBigDecimal("lucros_s_precovendaInput", BigDecimal.ZERO);
			ds.setBigDecimal("lucro_s_precocustoInput", BigDecimal.ZERO);

			ds.setBigDecimal("valorprecocustoInput", BigDecimal.ZERO);
			ds.setBigDecimal("valorprecovendaInput", BigDecimal.ZERO);

			
			// The changed column's name picks Calcular's pricing path; any name other than an
			// input column prices from the stored margin over sale.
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
