/*
 * Checks a new CNPJ column value by passing its text through infokaw.limpaString and then
 * infokaw.validaCNPJ. On failure it shows "CNPJ INVALIDO" and selects and focuses the "cnpj"
 * field. validate throws nothing, so the value is kept either way; changed does nothing.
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

public class ColumnChangeListenerCNPJ implements ColumnChangeListener {

  private CadastroSwix swix;

  public ColumnChangeListenerCNPJ(CadastroSwix swix) {
    this.swix = swix;
  }

  @Override
  public void changed(DataSet ds, Column col, Variant newValue) {

  }

  @SuppressWarnings("unchecked")
  @Override
  public void validate(DataSet ds, Column col, Variant newValue)
      throws Exception, DataSetException {
    // The test runs on the cleaned text, so formatting characters in the typed value do not take
    // part in the check.
    if (!infokaw.validaCNPJ(infokaw.limpaString(newValue.getString()))) {
      infokaw.mensagem("CNPJ INVALIDO");
      ((KawDbTextField<CadastroSwix>) swix.getSwix().find("cnpj")).selectAll();
      ((KawDbTextField<CadastroSwix>) swix.getSwix().find("cnpj")).requestFocus();
    }
  }


}
