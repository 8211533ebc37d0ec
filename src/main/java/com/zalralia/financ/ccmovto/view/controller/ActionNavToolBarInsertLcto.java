/*
 * Starts a new entry by focusing the financ_cc_movto table, moving to its last row and inserting a
 * row there. It then selects the second tab of tabbedPane_financ_cc_movto and focuses the
 * financCcId lookup field.
 */
package com.zalralia.financ.ccmovto.view.controller;

import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.zalralia.financ.ccmovto.swix.CcMovtoSwix;
import com.zalralia.financ.ccmovto.view.CcMovtoBCHPDView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTabbedPane;

public class ActionNavToolBarInsertLcto implements ActionListener {
  private CcMovtoSwix swix;

  public ActionNavToolBarInsertLcto(CcMovtoSwix swix) {
    this.swix = swix;
  }

  @Override
  public void actionPerformed(ActionEvent e) {

    ((KawDbTable) swix.getSwix().find("financ_cc_movto")).requestFocus();
    ((KawDbTable) swix.getSwix().find("financ_cc_movto")).getCurrentQDS().last();
    ((KawDbTable) swix.getSwix().find("financ_cc_movto")).getCurrentQDS().insertRow(false);

    ((JTabbedPane) swix.getSwix().find("tabbedPane_financ_cc_movto")).requestFocusInWindow();
    ((JTabbedPane) swix.getSwix().find("tabbedPane_financ_cc_movto")).setSelectedIndex(1);

    ((KawDbTextFieldLookupRow) swix.getSwix().find("financCcId")).requestFocus();
    // Each insert hands swix a new CcMovtoBCHPDView; ActionNavToolBarSaveLcto reads it back
    // through getCcMovtoBCHPD when the isD419BaixaCHPD flag is set.
    swix.setCcMovtoBCHPD(new CcMovtoBCHPDView(swix));

  }

}
