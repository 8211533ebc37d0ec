/*
 * Repopulates the pricing row when the listened product column changes. It loads the product by
 * the new value's integer and copies its cost, saldo and current price into the row. It then runs
 * the shared Calcular, writes every result back, and only afterwards zeroes all five input
 * columns. Unlike the input listeners, it has no positive-value guard.
 */
package com.zalralia.fat.manutencaopreco.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.zalralia.fat.manutencaopreco.swix.ManutencaoPrecoSwix;

import java.math.BigDecimal;

public class ColumnChangeListenerProduto implements ColumnChangeListener {


	private ManutencaoPrecoSwix swix;
	public ColumnChangeListenerProduto(ManutencaoPrecoSwix swix) {
		this.swix = swix;
	}

	@Override
	public void changed(DataSet ds, Column c, Variant v) {


		// Must come first, because every getProduto getter below reads the product this call
		// loads.
		swix.getProduto().setInstance(v.getInt());

		// Only this exact tipocusto text selects getCustoReposicao; any other text, or different
		// spacing, falls back to getCustoMedio.
		if (ds.getString("tipocusto").equals("2- Custo Digitado (reposicao)")) {
			ds.setBigDecimal("custocompra", swix.getProduto().getCustoReposicao());
		} else {
			ds.setBigDecimal("custocompra", swix.getProduto().getCustoMedio());
		}

		ds.setBigDecimal("saldo", swix.getProduto().getSaldo());
		ds.setBigDecimal("precovendaatual", swix.getProduto().getPreco());

		// The changed column matches none of Calcular's input names, so the price is rebuilt from
		// the stored lucros_s_precovenda and totalencargos applied to the new cost.
		swix.getCalcular().calcularPreco(ds, c, v);

		ds.setBigDecimal("precovenda", swix.getCalcular().getPrecoVend());
		ds.setBigDecimal("valorencargo", swix.getCalcular().getTotEncV());
		ds.setBigDecimal("totalcustovenda", swix.getCalcular().getTotCusVP());
		ds.setBigDecimal("valorcustovenda", swix.getCalcular().getTotCusVV());
		ds.setBigDecimal("lucros_s_precovenda", swix.getCalcular().getMargSVend());
		ds.setBigDecimal("valorprecovenda", swix.getCalcular().getLucrSVend());
		ds.setBigDecimal("lucro_s_precocusto", swix.getCalcular().getMargSCust());
		ds.setBigDecimal("valorprecocusto", swix.getCalcular().getLucrSCust());

		// Calcular read none of the input columns on this path, so clearing them afterwards does
		// not affect the values just written.
		ds.setBigDecimal("lucros_s_precovendaInput", BigDecimal.ZERO);
		ds.setBigDecimal("lucro_s_precocustoInput", BigDecimal.ZERO);

		ds.setBigDecimal("valorprecocustoInput", BigDecimal.ZERO);
		ds.setBigDecimal("valorprecovendaInput", BigDecimal.ZERO);

		ds.setBigDecimal("precovendaInput", BigDecimal.ZERO);


	}

	@Override
	public void validate(DataSet ds, Column c, Variant v) throws Exception, DataSetException {

	}

}
