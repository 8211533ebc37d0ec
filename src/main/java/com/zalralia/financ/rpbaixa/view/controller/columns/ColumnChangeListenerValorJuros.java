/*
 * Reacts to the interest amount during validation: a positive amount may trigger a net-value
 * recalculation and clears the discount, while a zero or negative amount clears both the discount
 * and the refund columns.
 */
package com.zalralia.financ.rpbaixa.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.zalralia.financ.rpbaixa.swix.RPBaixaSwix;

import java.math.BigDecimal;

public class ColumnChangeListenerValorJuros implements ColumnChangeListener {

    private RPBaixaSwix swix;

    public ColumnChangeListenerValorJuros(RPBaixaSwix swix) {
        this.swix = swix;
    }

    @Override
    public void validate(DataSet dataSet, Column column, Variant variant)
            throws Exception, DataSetException {

        // compareTo returning 1 means strictly positive.
        if(variant.getBigDecimal().compareTo(BigDecimal.ZERO)== 1){
            System.out.println(variant.getBigDecimal());
            // Recalculates only when the amount differs from the selection's aggregate. Example:
            // with an aggregate of 12.50, 15.00 recalculates but 12.5 does not, since compareTo
            // ignores scale.
            if(variant.getBigDecimal().compareTo(swix.getQdsSelecao().getBigDecimal("aggvalor_jurosmora_baixar")) != 0)
                swix.calculaValorLiquido(dataSet);
            dataSet.setBigDecimal("valordesconto", BigDecimal.ZERO);
        }else{
            dataSet.setBigDecimal("valordesconto", BigDecimal.ZERO);
            dataSet.setBigDecimal("valorDevolucao", BigDecimal.ZERO);
        }
    }

    @Override
    public void changed(DataSet dataSet, Column column, Variant variant) {

    }

}
