package com.zalralia.fat.lcto.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.form.swix.FormSwix;

import java.math.BigDecimal;

public class ColumnChangeListenerItemLoteQtde implements ColumnChangeListener {

	private FormSwix swix;
	/** True while changed() puts the quantity back, so that change is not checked again. */
	private boolean restaurando;
	
	public ColumnChangeListenerItemLoteQtde(FormSwix swix) {
		super();
		this.swix = swix;
	}
	
	@Override
	public void changed(DataSet dataSet, Column column, Variant value) {
		if (restaurando) {
			return;
		}
		// agg_total_digitado is summed again on post, so before it the total lacks this edit.
		BigDecimal totalAntes = dataSet.getBigDecimal("agg_total_digitado");
		// The row is posted before agg_total_digitado is read, so the comparison includes the
		// quantity just typed.
		dataSet.post();
		// Lot totals may equal the item quantity but not exceed it. For example, item 10 with lots
		// 6 + 5 = 11 shows the warning.
		if (dataSet.getBigDecimal("agg_total_digitado").compareTo(
				((KawDbTable) swix.getSwix().find("fat_docto_i"))
						.getCurrentQDS().getBigDecimal("qtde")) > 0) {
			infokaw.mensagem(
					"QUANTIDADE INCORRETA!",
					"Quantidade total de lotes digitada excede a quantidade do produto\nFavor Virificar ");
			((KawDbTextField) swix.getSwix().find("qtdeLote")).requestFocus();
			// Focus is sent back to the lot quantity field. The row is already posted, so the
			// quantity is put back to its value before this edit: the total rose by the change.
			restaurando = true;
			try {
				dataSet.setBigDecimal(column.getColumnName(), dataSet.getBigDecimal(column.getColumnName())
						.subtract(dataSet.getBigDecimal("agg_total_digitado").subtract(totalAntes)));
				dataSet.post();
			} finally {
				restaurando = false;
			}
		}
	}

	@Override
	public void validate(DataSet dataSet, Column column, Variant value)
			throws Exception, DataSetException {
		
	}

}
