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

public class ColumnChangeListenerItemLoteQtde implements ColumnChangeListener {

	private FormSwix swix;
	
	public ColumnChangeListenerItemLoteQtde(FormSwix swix) {
		super();
		this.swix = swix;
	}
	
	@Override
	public void changed(DataSet dataSet, Column column, Variant value) {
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
			// Focus is sent back to the lot quantity field before the row is cancelled.
			dataSet.cancel();
		}
	}

	@Override
	public void validate(DataSet dataSet, Column column, Variant value)
			throws Exception, DataSetException {
		
	}

}
