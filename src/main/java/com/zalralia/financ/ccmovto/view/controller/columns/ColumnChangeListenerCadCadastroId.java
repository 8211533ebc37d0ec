/*
 * Listens for changes to an integer registration id in the movement row and loads that
 * registration into the form's shared cadastro object. For a row whose data set status is 4 and
 * whose id is positive, it also rebuilds historico from the transaction lookup text and the
 * registration.
 */
package com.zalralia.financ.ccmovto.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.zalralia.financ.ccmovto.swix.CcMovtoSwix;

public class ColumnChangeListenerCadCadastroId implements ColumnChangeListener {

  private CcMovtoSwix swix;

  public ColumnChangeListenerCadCadastroId(CcMovtoSwix swix) {
    this.swix = swix;
  }

  @Override
  public void validate(DataSet dataSet, Column column, Variant variant)
      throws Exception, DataSetException {}

  @Override
  public void changed(DataSet dataSet, Column column, Variant variant) {
    // The registration is loaded for any value, zero included, so swix.getCadastro() reflects the
    // last value entered.
    swix.getCadastro().setInstance(variant.getInt());
    if (dataSet.getStatus() == 4 && variant.getInt() > 0) {
      // For example, lookup "PAGAMENTO", id 12 and name "SUPPLIER" give "PAGAMENTO
      // 00012-SUPPLIER".
      String hist = dataSet.getString("transacao_lookup").trim() + " ";
      hist +=
          String.format("%05d", swix.getCadastro().getId())
              + "-"
              + swix.getCadastro().getRazaoSocial().trim();
      dataSet.setString("historico", hist);
    }
  }
}
