/*
 * Guards the cheque value column: validate rejects any amount that is not above zero, showing a
 * message, focusing chpdValor and throwing; changed posts the row as soon as an accepted value is
 * set.
 */
package com.zalralia.financ.rpbaixa.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.financ.rpbaixa.swix.RPBaixaSwix;

import java.math.BigDecimal;

public class ColumnChangeListenerValorCHPD implements ColumnChangeListener {

    private RPBaixaSwix swix;

    public ColumnChangeListenerValorCHPD(RPBaixaSwix swix) {
        this.swix = swix;
    }

    @Override
    public void validate(DataSet dataSet, Column column, Variant variant)
            throws Exception, DataSetException {
        // compareTo <= 0 rejects both 0.00 and -10, while 0.01 passes.
        if (variant.getBigDecimal().compareTo(BigDecimal.ZERO) <= 0) {
            infokaw.mensagem("A T E N Ç Ã O !","VALOR DO CHEQUE PRECISA SER MAIOR QUE (ZERO)");
            ((KawDbTextField)swix.getSwix().find("chpdValor")).requestFocus();
            throw new DataSetException(-1, "VALOR DO CHEQUE PRECISA SER MAIOR QUE (ZERO)");

        }
    }

    @Override
    public void changed(DataSet dataSet, Column column, Variant variant) {
	// Posting on every accepted change commits the row without a separate save step.
	dataSet.post();
    }

}
