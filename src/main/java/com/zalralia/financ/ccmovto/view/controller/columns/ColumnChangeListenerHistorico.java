package com.zalralia.financ.ccmovto.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.financ.ccmovto.swix.CcMovtoSwix;

/**
 * The history is the last field of the movement: once it is typed, focus moves on to the
 * classification grid (financ_cc_movcl), as after choosing a classification.
 */
public class ColumnChangeListenerHistorico implements ColumnChangeListener {

  private CcMovtoSwix swix;

  public ColumnChangeListenerHistorico(CcMovtoSwix swix) {
    this.swix = swix;
  }

  @Override
  public void validate(DataSet dataSet, Column column, Variant variant)
      throws Exception, DataSetException {}

  @Override
  public void changed(DataSet dataSet, Column column, Variant variant) {
    ((KawDbTable) swix.getSwix().find("financ_cc_movcl")).requestFocus();
    ((KawDbTable) swix.getSwix().find("financ_cc_movcl")).setColumnSelectionInterval(0, 4);
  }
}
