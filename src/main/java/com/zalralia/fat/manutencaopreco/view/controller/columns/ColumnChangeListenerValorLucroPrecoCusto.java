/*
 * Recomputes the pricing row when the cost-side profit value changes to a positive amount. It
 * zeroes four competing input columns, runs the calculator held by the swix on the row, then
 * copies that calculator's totals, margins and sale price into the output columns.
 * valorprecocustoInput is the one input column it does not zero.
 */
package com.zalralia.fat.manutencaopreco.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.zalralia.fat.manutencaopreco.swix.ManutencaoPrecoSwix;

import java.math.BigDecimal;

public class ColumnChangeListenerValorLucroPrecoCusto implements ColumnChangeListener {

	private ManutencaoPrecoSwix swix;
	
	public ColumnChangeListenerValorLucroPrecoCusto(ManutencaoPrecoSwix swix) {
		this.swix = swix;
	}

	@Override
	public void changed(DataSet dataSet, Column column, Variant value) {
		
		// BigDecimal.compareTo returns -1, 0 or 1, so only strictly positive values pass; 0.00 or
		// a negative entry leaves the row unchanged.
		if (value.getBigDecimal().compareTo(BigDecimal.ZERO)==1){
		
			// Zeroed before calcularPreco runs, so the other inputs hold no earlier entry during
			// the calculation.
			dataSet.setBigDecimal("lucros_s_precovendaInput", BigDecimal.ZERO);
			dataSet.setBigDecimal("lucro_s_precocustoInput", BigDecimal.ZERO);
			dataSet.setBigDecimal("valorprecovendaInput", BigDecimal.ZERO);
			dataSet.setBigDecimal("precovendaInput", BigDecimal.ZERO);
	
			// Must run before the getters below, which read results back from this same calculator
			// object.
			swix.getCalcular().calcularPreco(dataSet, column, value);
			
			dataSet.setBigDecimal("valorencargo", swix.getCalcular().getTotEncV());
			dataSet.setBigDecimal("totalcustovenda", swix.getCalcular().getTotCusVP());
			dataSet.setBigDecimal("valorcustovenda", swix.getCalcular().getTotCusVV());
			dataSet.setBigDecimal("lucros_s_precovenda", swix.getCalcular().getMargSVend());
			dataSet.setBigDecimal("valorprecovenda", swix.getCalcular().getLucrSVend());
			dataSet.setBigDecimal("lucro_s_precocusto", swix.getCalcular().getMargSCust());
			dataSet.setBigDecimal("valorprecocusto", swix.getCalcular().getLucrSCust());
			dataSet.setBigDecimal("precovenda", swix.getCalcular().getPrecoVend());
			
		}
	}

	/**
	 * Every value is accepted; no validation takes place.
	 */
	@Override
	public void validate(DataSet dataSet, Column column, Variant value) throws Exception, DataSetException {
	}

}
