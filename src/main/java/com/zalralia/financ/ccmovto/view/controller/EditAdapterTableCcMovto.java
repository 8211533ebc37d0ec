/*
 * Seeds a newly inserted financ_cc_movto row after the base adapter runs. It sets today's date via
 * infokaw.DatetoSQLDate for the emission, due and reference dates, and takes the account from the
 * ccConsulta field. It sets valor, conta_transf and fat_transacao_id to zero and the branch to the
 * default from parameters, then focuses the financCcId field.
 */
package com.zalralia.financ.ccmovto.view.controller;

import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.zalralia.financ.ccmovto.swix.CcMovtoSwix;
import com.zalralia.form.view.controller.EditAdapterTableForm;

import java.math.BigDecimal;

public class EditAdapterTableCcMovto extends EditAdapterTableForm {

  private CcMovtoSwix swix;

  public EditAdapterTableCcMovto(CcMovtoSwix swix) {
    super(swix);
    this.swix = swix;
  }

  @Override
  public void inserted(DataSet dataSet) {
    // Runs first, so the assignments below win for any column the base adapter also sets.
    super.inserted(dataSet);
    dataSet.setDate("data_emissao", infokaw.DatetoSQLDate());
    dataSet.setDate("data_vencimento", infokaw.DatetoSQLDate());
    dataSet.setDate("data_referencia", infokaw.DatetoSQLDate());
    try {
      // Parsing once as a test: text such as "12" gives account 12, while empty or non-numeric
      // text throws and falls back to getFinancCcCaixa.
      Integer.parseInt(
          ((KawDbTextFieldLookupRow) this.swix.getSwix().find("ccConsulta")).getText());

      dataSet.setInt("financ_cc_id", Integer.parseInt(
          ((KawDbTextFieldLookupRow) this.swix.getSwix().find("ccConsulta")).getText()));
    } catch (Exception e) {
      dataSet.setInt("financ_cc_id",
          this.swix.getParameters().getFinancCcCaixa());
    }
    dataSet.setBigDecimal("valor", BigDecimal.ZERO);
    dataSet.setInt("conta_transf", 0);
    dataSet.setInt("cad_filial_id", this.swix.getParameters().getFatFilialPadrao());
    dataSet.setInt("fat_transacao_id", 0);

    ((KawDbTable) this.swix.getSwix().find("financ_cc_movto")).requestFocus();
    ((KawDbTextFieldLookupRow) this.swix.getSwix().find("financCcId")).requestFocus();
  }
}
