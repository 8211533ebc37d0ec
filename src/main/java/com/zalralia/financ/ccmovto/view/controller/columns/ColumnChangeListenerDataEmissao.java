/*
 * Reacts to a new issue date in one of two ways. For a row whose data set status is 4, it fills
 * the related dates and chooses the next field to focus from the directives. Otherwise it pushes
 * the date into the datalcto column of every row in the financ_cc_movcl data set.
 */
package com.zalralia.financ.ccmovto.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.financ.ccmovto.swix.CcMovtoSwix;

public class ColumnChangeListenerDataEmissao implements ColumnChangeListener {

  private CcMovtoSwix swix;

  public ColumnChangeListenerDataEmissao(CcMovtoSwix swix) {
    this.swix = swix;
  }

  @Override
  public void validate(DataSet dataSet, Column column, Variant variant)
      throws Exception, DataSetException {}

  @Override
  public void changed(DataSet dataSet, Column column, Variant variant) {
    // Vencimento and referencia take the issue date. Conciliacao takes it only when directive D414
    // is on and is cleared otherwise. Focus goes to documento when D425 is on, else to valor.
    if (dataSet.getStatus() == 4) {
      dataSet.setDate("data_vencimento", variant.getDate());
      dataSet.setDate("data_referencia", variant.getDate());
      if (swix.getDiretiva().isD414ConciliarAutomatico()) {
        dataSet.setDate("data_conciliacao", variant.getDate());
      } else {
        dataSet.setDate("data_conciliacao", null);
      }

      if (swix.getDiretiva().isD425EntraDoctoNCheque()) {
        ((KawDbTextField) swix.getSwix().find("documento")).requestFocus();
      } else {
        ((KawDbTextField) swix.getSwix().find("valor")).requestFocus();
      }
    } else {
      // goToRow moves the classification data set's cursor through each row, so the loop ends with
      // the cursor on the last row.
      QueryDataSet qds = ((KawDbTable) swix.getSwix().find("financ_cc_movcl")).getCurrentQDS();
      for (int i = 0; i < qds.getRowCount(); i++) {
        qds.goToRow(i);
        qds.setDate("datalcto", variant.getDate());
      }
    }
  }
}
