/*
 * Recomputes the weighing note's payable weight whenever a percentage column changes: a positive
 * new value is multiplied by the current pesopagar of the fat_notapesagem table reached through
 * the swix, divided by 100, and written to peso_pagar in the changed data set. A zero or negative
 * value leaves peso_pagar as it is.
 */
package com.zalralia.fat.notapesagem.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.notapesagem.swix.NotaPesagemSwix;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ColumnChangeListenerPercentual implements ColumnChangeListener {
	
	private NotaPesagemSwix swix;
	
	public ColumnChangeListenerPercentual(NotaPesagemSwix swix) {
		super();
		this.swix = swix;
	}

	@Override
	public void changed(DataSet dataSet, Column column, Variant value) {
		// BigDecimal.compareTo returns only -1, 0 or 1, so == 1 means strictly greater than zero.
		if(value.getBigDecimal().compareTo(BigDecimal.ZERO) == 1){
			System.out.println(value.getBigDecimal());
			// HALF_UP is a rounding mode, not a scale, so the
			// result keeps the product's scale. For example, 1000.00 × 12.5 = 12500.000, and
			// dividing by 100 gives 125.000.
			dataSet.setBigDecimal("peso_pagar", 
					((KawDbTable)swix.getSwix().find("fat_notapesagem")).getCurrentQDS().getBigDecimal("pesopagar").multiply(value.getBigDecimal()).divide(new BigDecimal("100"),RoundingMode.HALF_UP));
		}
	}

	@Override
	public void validate(DataSet paramDataSet, Column paramColumn,
			Variant paramVariant) throws Exception, DataSetException {
		
	}

}
