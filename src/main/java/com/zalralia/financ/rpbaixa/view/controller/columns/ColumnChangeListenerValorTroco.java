package com.zalralia.financ.rpbaixa.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.zalralia.financ.rpbaixa.swix.RPBaixaSwix;

import java.math.BigDecimal;

/**
 * A new change amount recalculates the gross value (valorpago - valortroco) and the net value
 * (gross - juros - despesa + desconto + devolucao), as RPBaixaSwix.calculaValorLiquido does. That
 * method is not called here because it writes valortroco again, which would fire this listener.
 */
public class ColumnChangeListenerValorTroco implements ColumnChangeListener {

    private RPBaixaSwix swix;

    public ColumnChangeListenerValorTroco(RPBaixaSwix swix) {
        this.swix = swix;
    }

    @Override
    public void validate(DataSet dataSet, Column column, Variant variant)
            throws Exception, DataSetException {

    }

    @Override
    public void changed(DataSet dataSet, Column column, Variant variant) {
        BigDecimal bruto = dataSet.getBigDecimal("valorpago").subtract(variant.getBigDecimal());
        BigDecimal liquido = bruto
                .subtract(dataSet.getBigDecimal("valorjuros").add(dataSet.getBigDecimal("valordespesa")))
                .add(dataSet.getBigDecimal("valordesconto").add(dataSet.getBigDecimal("valordevolucao")));
        dataSet.setBigDecimal("valorbruto", bruto);
        dataSet.setBigDecimal("valorliquido", liquido);
    }

}
