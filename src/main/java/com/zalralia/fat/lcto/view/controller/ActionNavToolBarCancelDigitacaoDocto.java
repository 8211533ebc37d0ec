/*
 * Replaces the inherited insert action with a cancel: after a yes/no confirmation, it discards
 * pending edits on the current fat_docto_c data set.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.form.view.controller.ActionNavToolBarInsert;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class ActionNavToolBarCancelDigitacaoDocto
    extends ActionNavToolBarInsert {


  private static final long serialVersionUID = 1L;
  LancamentoSwix swix;

  public
      ActionNavToolBarCancelDigitacaoDocto(LancamentoSwix swix) {
    super(swix);

    this.swix = swix;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    int resConfir = JOptionPane.showConfirmDialog(swix.getSwix().getRootComponent(),
        "Desja realmente cancelar digitacao/alteracao deste documento ?", "ATENCAO !",
        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

    // Only an explicit Yes cancels; No or closing the dialog leaves the edits in place. The
    // superclass's actionPerformed is never called.
    if (resConfir == JOptionPane.YES_OPTION) {

      ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().cancel();
    }

  }

}
