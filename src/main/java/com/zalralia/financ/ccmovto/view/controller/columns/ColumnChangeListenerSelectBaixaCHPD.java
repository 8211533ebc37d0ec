/*
 * Marks or unmarks a row for settlement when its boolean column changes. Selecting stamps
 * databaixa with infokaw.DatetoSQLDate() and links the row to the controle of the current
 * financ_cc_movto row. Clearing sets the date to null and the link to 0. Either way the row is
 * posted at once.
 */
package com.zalralia.financ.ccmovto.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.financ.ccmovto.swix.CcMovtoSwix;
import com.zalralia.financ.rpbaixa.swix.RPBaixaSwix;
import com.zalralia.form.swix.FormSwix;

public class ColumnChangeListenerSelectBaixaCHPD implements ColumnChangeListener {

    /**
     * Held as FormSwix so the two constructors can share one listener. Whichever form is passed
     * must contain a component named financ_cc_movto.
     */
    private FormSwix swix;

    public ColumnChangeListenerSelectBaixaCHPD(CcMovtoSwix swix) {
        this.swix = swix;
    }

    public ColumnChangeListenerSelectBaixaCHPD(RPBaixaSwix swix) {
        this.swix = swix;
    }

    @Override
    public void validate(DataSet dataSet, Column column, Variant variant)
            throws Exception, DataSetException {

    }

    @Override
    public void changed(DataSet dataSet, Column column, Variant variant) {
        if(variant.getBoolean()) {
            dataSet.setDate("databaixa", infokaw.DatetoSQLDate());
            // For example, if the current movement row has controle 500, the selected row gets
            // financ_cc_movto_controle_bxchpd 500.
            dataSet.setLong("financ_cc_movto_controle_bxchpd", ((KawDbTable) swix.getSwix().find("financ_cc_movto")).getCurrentQDS().getLong("controle"));
        } else {
            dataSet.setDate("databaixa", null);
            dataSet.setLong("financ_cc_movto_controle_bxchpd", 0L);
        }
        dataSet.post();
    }
}
