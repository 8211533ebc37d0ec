/*
 * Checks a newly entered reconciliation date against the row's issue date, comparing the values
 * returned by infokaw.DatetoLong. A date whose value is 0 or less is not checked. An earlier date
 * warns the user, refocuses the field, cancels the row edit and reselects columns 0 to 7. An
 * accepted date moves the movement grid on to the next row.
 */
package com.zalralia.financ.ccmovto.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.financ.ccmovto.swix.CcMovtoSwix;

import javax.swing.JOptionPane;

public class ColumnChangeListenerDataConciliacao implements ColumnChangeListener {

  private CcMovtoSwix swix;

  public ColumnChangeListenerDataConciliacao(CcMovtoSwix swix) {
    this.swix = swix;
  }

  @Override
  public void validate(DataSet dataSet, Column column, Variant variant)
      throws Exception, DataSetException {}

  @Override
  public void changed(DataSet dataSet, Column column, Variant variant) {
    System.out.println(
        variant.getDate() + " " + infokaw.DatetoLong(variant.getDate()));
    if (infokaw.DatetoLong(variant.getDate()) > 0) {
      if (infokaw.DatetoLong(variant.getDate())
          < infokaw.DatetoLong(dataSet.getDate("data_emissao"))) {
        JOptionPane.showMessageDialog(
            this.swix.getSwix().getRootComponent(),
            "ATENCAO!\n\n"
                + "Data de Concilição não pode ser menor que a data de Emissão",
            "Atenção",
            JOptionPane.WARNING_MESSAGE);
        ((KawDbTextField) swix.getSwix().find("dataConciliacao")).requestFocus();
        // Cancelling drops the pending edit of the current row, so the rejected date is not kept.
        dataSet.cancel();
        ((KawDbTable) swix.getSwix().find("financ_cc_movto"))
            .setColumnSelectionInterval(0, 7);
      } else {
        // On the last row the cursor stays put; on any other row it moves on so dates can be
        // entered row after row.
        if (!dataSet.atLast()) {
          ((KawDbTable) swix.getSwix().find("financ_cc_movto"))
              .getCurrentQDS()
              .next();
          ((KawDbTable) swix.getSwix().find("financ_cc_movto"))
              .setColumnSelectionInterval(0, 7);
        }
      }
    }
  }
}
