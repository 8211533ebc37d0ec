/*
 * Recomputes the document total when the insurance value changes. It takes the item-total
 * aggregate from the fat_docto_i grid, subtracts the document discount, then adds the new
 * insurance value, expenses, freight and ICMS substitution. validate accepts every value.
 */
package com.zalralia.fat.lcto.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

import java.math.BigDecimal;

import org.springframework.beans.factory.annotation.Autowired;

public class ColumnChangeListenerSeguroValor
		implements ColumnChangeListener {
    @Autowired
	private LancamentoSwix swix;

	public ColumnChangeListenerSeguroValor(LancamentoSwix formSwix) {
		super();
		this.swix = formSwix;
	}

	@Override
	public void changed(DataSet dataSet, Column column, Variant value) {
        BigDecimal bSubTotal = ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).
        		getCurrentQDS().getBigDecimal("aggvalortotal_docto").
        		subtract(dataSet.getBigDecimal("descontodocto_valor"));       
        
        // Worked example: an aggregate of 120 minus a discount of 20 gives 100; adding insurance
        // 5, expenses 2, freight 3 and substitution 0 gives 110.
        dataSet.setBigDecimal("valortotal_docto", 
        		bSubTotal.
        		add(
        			value.getBigDecimal()
        		  ).
        		  add(dataSet.getBigDecimal("despesa_valor")
        				.add(dataSet.getBigDecimal("frete_valor")
        						.add(dataSet.getBigDecimal("icmssubst_valor")))));
	}

	/**
	 * Empty, so every insurance value is accepted.
	 */
	@Override
	public void validate(DataSet dataSet, Column column, Variant value)
			throws Exception, DataSetException {
	}


}
