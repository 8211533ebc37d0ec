/*
 * Saves the entry screen. It posts pending edits on financ_cc_movto, then saves financ_cc_movto,
 * financ_cc_movcl and financ_rp_chpd in one saveChanges call on the database of the
 * financ_rp_lctobaixa table. When the directive's isD419BaixaCHPD flag is set, it also saves the
 * financ_rp_chpd dataset of the view held by getCcMovtoBCHPD. A DataSetException is reported and
 * signalled as FALHA, not rethrown, so callers carry on.
 */
package com.zalralia.financ.ccmovto.view.controller;

import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.SinalizaPersistencia;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.financ.ccmovto.swix.CcMovtoSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ActionNavToolBarSaveLcto implements ActionListener {

  private CcMovtoSwix swix;

  public ActionNavToolBarSaveLcto(CcMovtoSwix swix) {
    this.swix = swix;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    try {
      ((KawDbTable) swix.getSwix().find("financ_cc_movto")).getCurrentQDS().postAllDataSets();
      ((KawDbTable) swix.getSwix().find("financ_rp_lctobaixa")).getCurrentDatabase().saveChanges(
          new DataSet[] {
              ((KawDbTable) swix.getSwix().find("financ_cc_movto")).getCurrentQDS(),
              ((KawDbTable) swix.getSwix().find("financ_cc_movcl")).getCurrentQDS(),
              ((KawDbTable) swix.getSwix().find("financ_rp_chpd")).getCurrentQDS()});
      // Runs only after the main saveChanges has returned without an exception. It relies on the
      // insert action having stored a CcMovtoBCHPDView in swix.
      if (swix.getDiretiva().isD419BaixaCHPD()) {
        ((KawDbTable) swix.getCcMovtoBCHPD().getFormSwix().getSwix().find("financ_rp_chpd"))
            .getCurrentDatabase()
            .saveChanges(((KawDbTable) swix.getCcMovtoBCHPD().getFormSwix().getSwix()
                .find("financ_rp_chpd")).getCurrentQDS());
      }


    } catch (DataSetException e1) {
      // The message names the financ_cc_movto table even when the failing save was on another
      // dataset.
      e1.printStackTrace();
      SinalizaPersistencia.FALHA();
      infokaw.mensException(e1, "Salvando   "
          + ((KawDbTable) swix.getSwix().find("financ_cc_movto")).getName() + " "
          + e1.getLocalizedMessage());
    }
  }

}
