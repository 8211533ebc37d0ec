/*
 * Recalculates prices when a listened column receives a positive value. Every input column except
 * precovendaInput is zeroed first. The shared Calcular then runs with the changed column, and its
 * results are written back. Finally, focus is requested on the text field the swix finds under
 * precoVendaInput. A value of zero or below does nothing.
 */
package com.zalralia.fat.manutencaopreco.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.fat.manutencaopreco.swix.ManutencaoPrecoSwix;

import java.math.BigDecimal;

public class ColumnChangeListenerPrecoVenda implements ColumnChangeListener {


	private ManutencaoPrecoSwix swix;
	public ColumnChangeListenerPrecoVenda(ManutencaoPrecoSwix swix) {
		this.swix = swix;
	}

	@Override
	public void changed(DataSet ds, Column c, Variant v) {
		
		if (v.getBigDecimal().compareTo(BigDecimal.ZERO)==1) {


			ds.setBigDecimal("lucros_s_precovendaInput", BigDecimal.ZERO);
			ds.setBigDecimal("lucro_s_precocustoInput", BigDecimal.ZERO);

			ds.setBigDecimal("valorprecocustoInput", BigDecimal.ZERO);
			ds.setBigDecimal("valorprecovendaInput", BigDecimal.ZERO);


			// With precovendaInput as the column, Calcular takes the typed price directly and
			// skips the margin limit check. The margin over sale is derived as profit over sale
			// divided by price, so a price of 100 with cost 60 and 20% charges gives 20.
			swix.getCalcular().calcularPreco(ds, c, v);


			ds.setBigDecimal("valorencargo", swix.getCalcular().getTotEncV());
			ds.setBigDecimal("totalcustovenda", swix.getCalcular().getTotCusVP());
			ds.setBigDecimal("valorcustovenda", swix.getCalcular().getTotCusVV());


			ds.setBigDecimal("lucros_s_precovenda", swix.getCalcular().getMargSVend());
			ds.setBigDecimal("valorprecovenda", swix.getCalcular().getLucrSVend());

			ds.setBigDecimal("lucro_s_precocusto", swix.getCalcular().getMargSCust());
			ds.setBigDecimal("valorprecocusto", swix.getCalcular().getLucrSCust());

			// Written last among the row values, right before focus moves to the input field.
			ds.setBigDecimal("precovenda", swix.getCalcular().getPrecoVend());
			
			((KawDbTextField) swix.getSwix().find("precoVendaInput")).requestFocus();
			
		}
	}

	@Override
	public void validate(DataSet ds, Column c, Variant v) throws Exception, DataSetException {
		
	}

}
