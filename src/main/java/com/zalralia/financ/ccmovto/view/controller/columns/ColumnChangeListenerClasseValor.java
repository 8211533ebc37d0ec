package com.zalralia.financ.ccmovto.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.zalralia.financ.ccmovto.swix.CcMovtoSwix;

import java.math.BigDecimal;

/**
 * The classification rows split the movement's valor: after a row's value changes and is posted,
 * a remainder still to classify (aggrestante above zero) gets a new row, which
 * EditAdapterTableCcMovCl fills with that remainder.
 */
public class ColumnChangeListenerClasseValor implements ColumnChangeListener {

  private CcMovtoSwix swix;

  public ColumnChangeListenerClasseValor(CcMovtoSwix swix) {
    this.swix = swix;
  }

  @Override
  public void validate(DataSet dataSet, Column column, Variant variant)
      throws Exception, DataSetException {}

  @Override
  public void changed(DataSet dataSet, Column column, Variant variant) {
    dataSet.post();
    if (dataSet.getBigDecimal("aggrestante").compareTo(BigDecimal.ZERO) > 0) {
      dataSet.insertRow(false);
    }
  }
}
