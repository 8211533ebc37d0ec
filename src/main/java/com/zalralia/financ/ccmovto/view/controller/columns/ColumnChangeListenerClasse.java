/*
 * When the classification column changes, loads that classification into the shared object and
 * copies its nature into the row's natureza. It then posts the row and moves focus to the
 * financ_cc_movcl grid with columns 0 to 4 selected.
 */
package com.zalralia.financ.ccmovto.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.financ.ccmovto.swix.CcMovtoSwix;

public class ColumnChangeListenerClasse implements ColumnChangeListener {

  private CcMovtoSwix swix;

  public ColumnChangeListenerClasse(CcMovtoSwix swix) {
    this.swix = swix;
  }

  @Override
  public void validate(DataSet dataSet, Column column, Variant variant)
      throws Exception, DataSetException {}

  @Override
  public void changed(DataSet dataSet, Column column, Variant variant) {
    swix.getClassificacaoG().setInstance(variant.getInt());
    dataSet.setString("natureza", swix.getClassificacaoG().getNatureza());
    // Posting stores the new natureza in the row before focus moves to the grid.
    dataSet.post();
    ((KawDbTable) swix.getSwix().find("financ_cc_movcl")).requestFocus();
    ((KawDbTable) swix.getSwix().find("financ_cc_movcl")).setColumnSelectionInterval(0, 4);
  }
}
