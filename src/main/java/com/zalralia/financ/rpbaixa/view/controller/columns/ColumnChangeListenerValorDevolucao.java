/*
 * Recomputes the settlement row whenever its valordevolucao column changes, passing the edited
 * dataset to RPBaixaSwix.calculaValorLiquido.
 */
package com.zalralia.financ.rpbaixa.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.zalralia.financ.rpbaixa.swix.RPBaixaSwix;

/**
 * A new valordevolucao recalculates the gross and net values of the settlement row.
 */
public class ColumnChangeListenerValorDevolucao implements ColumnChangeListener {

    private RPBaixaSwix swix;

    public ColumnChangeListenerValorDevolucao(RPBaixaSwix swix) {
        this.swix = swix;
    }

    /**
     * No check is made here, so any new return amount is accepted.
     */
    @Override
    public void validate(DataSet dataSet, Column column, Variant variant)
            throws Exception, DataSetException {

    }

    @Override
    public void changed(DataSet dataSet, Column column, Variant variant) {
        // The valordesconto and valordespesa listeners make this same call, so all three edits
        // recompute the row in one place.
        swix.calculaValorLiquido(dataSet);
    }

}
