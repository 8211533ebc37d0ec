package com.zalralia.financ.ccmovto.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.zalralia.financ.ccmovto.swix.CcMovtoSwix;

/**
 * A transfer goes to another account: the transfer account (conta_transf) cannot be the account of
 * the movement itself. Zero means no transfer.
 */
public class ColumnChangeListenerContaTransf implements ColumnChangeListener {

  private CcMovtoSwix swix;

  public ColumnChangeListenerContaTransf(CcMovtoSwix swix) {
    this.swix = swix;
  }

  @Override
  public void validate(DataSet dataSet, Column column, Variant variant)
      throws Exception, DataSetException {
    if (variant.getInt() > 0 && variant.getInt() == dataSet.getInt("financ_cc_id")) {
      throw new Exception("A conta de transferência deve ser outra que não a conta do lançamento ("
          + variant.getInt() + ")!");
    }
  }

  @Override
  public void changed(DataSet dataSet, Column column, Variant variant) {}
}
