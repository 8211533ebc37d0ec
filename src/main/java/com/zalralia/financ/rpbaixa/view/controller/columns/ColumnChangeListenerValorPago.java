/*
 * Computes change due when the paid value changes: the paid amount minus totalDebitoSelected,
 * never below zero.
 */
package com.zalralia.financ.rpbaixa.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.zalralia.financ.rpbaixa.swix.RPBaixaSwix;

import java.math.BigDecimal;

public class ColumnChangeListenerValorPago implements ColumnChangeListener {

    private RPBaixaSwix swix;

    public ColumnChangeListenerValorPago(RPBaixaSwix swix) {
        this.swix = swix;
    }

    @Override
    public void validate(DataSet dataSet, Column column, Variant variant)
            throws Exception, DataSetException {

    }

    @Override
    public void changed(DataSet dataSet, Column column, Variant variant) {
        // Example: paid 100 against a debit of 80 gives 20; paid 50 gives -30, which the next
        // check resets to 0.
        dataSet.setBigDecimal("valortroco", variant.getBigDecimal().subtract(dataSet.getBigDecimal("totalDebitoSelected")));
        if(dataSet.getBigDecimal("valortroco").compareTo(BigDecimal.ZERO) == -1)
            dataSet.setBigDecimal("valortroco", BigDecimal.ZERO);
    }


}
