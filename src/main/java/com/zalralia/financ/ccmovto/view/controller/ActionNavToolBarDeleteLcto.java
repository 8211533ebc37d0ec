/*
 * Deletes the current financ_cc_movto row after a yes/no confirmation, posts all datasets, then
 * saves by running a fresh ActionNavToolBarSaveLcto, so deleting and the toolbar save share one
 * save path. The row index is captured first and restored at the end, whether the user confirms,
 * declines or a DataSetException occurs.
 */
package com.zalralia.financ.ccmovto.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.SinalizaPersistencia;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.financ.ccmovto.swix.CcMovtoSwix;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class ActionNavToolBarDeleteLcto extends AbstractAction {

  private static final long serialVersionUID = 7690426124468018591L;

  private CcMovtoSwix swix;

  public ActionNavToolBarDeleteLcto(CcMovtoSwix swix) {
    this.swix = swix;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // Remembered before anything changes so the goToRow at the end can put the cursor back on the
    // same index.
    int reg =
        ((KawDbTable) swix.getSwix().find("financ_cc_movto")).getCurrentQDS().getRow();
    try {
      // Answering no skips the delete and the save, and goes straight to the row restore.
      if (JOptionPane.showConfirmDialog(swix.getSwix().getRootComponent(),
          "DELETAR/EXCLUIR LANÇAMENTO ?", "A T E N Ç Ã O", JOptionPane.YES_NO_OPTION,
          JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
        ((KawDbTable) swix.getSwix().find("financ_cc_movto")).getCurrentQDS().deleteRow();
        ((KawDbTable) swix.getSwix().find("financ_cc_movto")).getCurrentQDS().postAllDataSets();
        (new ActionNavToolBarSaveLcto(swix)).actionPerformed(
            new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
        SinalizaPersistencia.OK();
      }
    } catch (DataSetException e1) {
      // Reached when deleteRow or postAllDataSets fails; after the message, control still falls
      // through to the row restore below.
      e1.printStackTrace();
      SinalizaPersistencia.FALHA();
      infokaw.mensException(e1, "Alteracoes na Tabela  " + e1.getLocalizedMessage());
    }
    ((KawDbTable) swix.getSwix().find("financ_cc_movto")).getCurrentQDS().goToRow(reg);

  }

}
