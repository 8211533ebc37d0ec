/*
 * Starts a new document in the same form after dealing with any unfinished one. It opens every
 * query data set, and if the current fat_docto_c row has statuslcto 5 it asks whether to save it
 * through ActionNavToolBarSaveDocto, aborting when declined. It then clears the row status, opens
 * the detail sets and inserts a new row.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.form.view.controller.ActionNavToolBarInsert;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class ActionNavToolBarInsertDocto extends ActionNavToolBarInsert {

private static final long serialVersionUID = 1L;
  LancamentoSwix swix;

  public ActionNavToolBarInsertDocto(LancamentoSwix swix) {
    super(swix);
    this.swix = swix;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    for (int i = 0; i < swix.getQueryDataSets().size(); i++) {
      swix.getQueryDataSets().get(i).open();
    }

    if (((KawDbTable) swix.getSwix().find("fat_docto_c"))
        .getCurrentQDS().open() && 
        ((KawDbTable) swix.getSwix().find("fat_docto_c"))
        .getCurrentQDS().getInt("statuslcto") == 5) {
    // Declining returns before the status is cleared, so the pending document stays current and no
    // row is inserted.
    if (JOptionPane.showConfirmDialog(swix.getSwix().getRootComponent(),
        "Lançamento atual não foi finalizado\nDeseja Salvar/Finalizar o lançamento atual",
        "ATENÇÃO !", JOptionPane.YES_NO_OPTION,
        JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
      new ActionNavToolBarSaveDocto(swix)
          .actionPerformed(new ActionEvent(swix.getTables().get(0), ActionEvent.ACTION_PERFORMED, ""));
    } else {
      return;
    }
    }
    
    ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().clearStatus();
    ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().openDetails();
    ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().insertRow(true);
  }
}
