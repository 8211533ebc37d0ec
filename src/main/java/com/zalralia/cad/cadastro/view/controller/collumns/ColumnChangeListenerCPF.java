/*
 * Checks a new CPF column value by passing its text through infokaw.limpaString and then
 * infokaw.validaCPF. On failure it shows "CPF INVALIDO", focuses the "cpf" field and puts the
 * selection start at 0. validate throws nothing, so the value is kept either way; changed does
 * nothing.
 */
package com.zalralia.cad.cadastro.view.controller.collumns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.cad.cadastro.swix.CadastroSwix;

public class ColumnChangeListenerCPF implements ColumnChangeListener {

  private CadastroSwix swix;

  public ColumnChangeListenerCPF(CadastroSwix swix) {
    this.swix = swix;
  }

  @Override
  public void changed(DataSet ds, Column col, Variant newValue) {

  }

  @SuppressWarnings("unchecked")
  @Override
  public void validate(DataSet ds, Column col, Variant newValue)
      throws Exception, DataSetException {
    // Validation runs on the cleaned text; the value stored in the column is the new value as
    // given.
    if (!infokaw.validaCPF(infokaw.limpaString(newValue.getString()))) {
      infokaw.mensagem("CPF INVALIDO");
      ((KawDbTextField<CadastroSwix>) swix.getSwix().find("cpf")).requestFocus();
      ((KawDbTextField<CadastroSwix>) swix.getSwix().find("cpf")).setSelectionStart(0);
    }
  }


}
