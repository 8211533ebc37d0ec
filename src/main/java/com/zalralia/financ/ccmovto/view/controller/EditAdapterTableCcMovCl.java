/*
 * Fills defaults when a classification row is inserted under the current financ_cc_movto entry.
 * The date comes from data_emissao and the natureza from the directive, and the management
 * classification id is chosen by row count. The valor either splits the entry's valor across one
 * to three classifications or takes the remaining amount. Any exception is printed and swallowed,
 * which can leave the row partly filled and skips super.inserted.
 */
package com.zalralia.financ.ccmovto.view.controller;

import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.financ.ccmovto.swix.CcMovtoSwix;
import com.zalralia.form.view.controller.EditAdapterTableForm;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class EditAdapterTableCcMovCl extends EditAdapterTableForm {
  private CcMovtoSwix swix;

  public EditAdapterTableCcMovCl(CcMovtoSwix swix) {
    super(swix);
    this.swix = swix;
  }

  @Override
  public void inserted(DataSet dataSet) {
    try {
      dataSet.setDate("datalcto",
          ((KawDbTable) swix.getSwix().find("financ_cc_movto")).getCurrentQDS().getDate("data_emissao"));
      dataSet.setString("natureza", swix.getDiretiva().getD412Natureza().equals("D") ? "Debito" : "Credito");
      // Counts 1, 2 and 3 take the first, second and third directive classification; any other
      // count leaves financ_classificacao_g_id unchanged.
      if (dataSet.getRowCount() == 1) {
        dataSet.setInt("financ_classificacao_g_id", swix.getDiretiva().getD71ClassificacaoGerencial1());
      } else if (dataSet.getRowCount() == 2) {
        dataSet.setInt("financ_classificacao_g_id", swix.getDiretiva().getD72ClassificacaoGerencial2());
      } else if (dataSet.getRowCount() == 3) {
        dataSet.setInt("financ_classificacao_g_id", swix.getDiretiva().getD73ClassificacaoGerencial3());
      }

      // Reads the running total on the side that matches the directive's natureza; zero means
      // nothing has been posted on that side yet.
      if ((swix.getDiretiva().getD412Natureza().equals("D") ? dataSet.getBigDecimal("aggtotalclasses_d")
          : dataSet.getBigDecimal("aggtotalclasses_c")).compareTo(BigDecimal.ZERO) == 0) {
        // ZERO VALOR LANÇADO
        if (swix.getDiretiva().getD72ClassificacaoGerencial2() == 0) {
          // No second classification is configured, so the whole entry valor goes to this row.
          dataSet.setBigDecimal("valor",
              ((KawDbTable) swix.getSwix().find("financ_cc_movto")).getCurrentQDS().getBigDecimal("valor"));
        } else if (swix.getDiretiva().getD73ClassificacaoGerencial3() == 0) {
          // Two classifications share the valor; halving always terminates, so no rounding mode is
          // needed (100.01 gives 50.005).
          dataSet.setBigDecimal("valor",
              ((KawDbTable) swix.getSwix().find("financ_cc_movto")).getCurrentQDS().getBigDecimal("valor").divide(new BigDecimal(2)));
        } else {
          // Three classifications, rounded HALF_UP at the valor's scale: 100.00 gives 33.33 per
          // row.
          dataSet.setBigDecimal("valor",
              ((KawDbTable) swix.getSwix().find("financ_cc_movto")).getCurrentQDS().getBigDecimal("valor").divide(new BigDecimal(3), RoundingMode.HALF_UP));
        }
      } else {
        // A zero aggrestante, for example when the posted amount equals valor, falls back to the
        // full entry valor. A valor of 100 with 60 posted gives 40.
        if (dataSet.getBigDecimal("aggrestante").compareTo(BigDecimal.ZERO) == 0) {
          dataSet.setBigDecimal("valor",
              ((KawDbTable) swix.getSwix().find("financ_cc_movto")).getCurrentQDS().getBigDecimal("valor"));
        } else {
          dataSet.setBigDecimal("valor",
              dataSet.getBigDecimal("aggrestante"));
        }
      }
      dataSet.goToRow(dataSet.getRow());

      ((KawDbTable) swix.getSwix().find("financ_cc_movcl")).requestFocus();
      ((KawDbTable) swix.getSwix().find("financ_cc_movcl")).setColumnSelectionInterval(0, 0);
      // Runs after the defaults are written, so the base adapter sees the filled row.
      super.inserted(dataSet);
    } catch (Exception e) {
      e.printStackTrace();
    }



  }


}
