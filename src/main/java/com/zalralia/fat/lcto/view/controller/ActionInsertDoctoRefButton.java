/*
 * Swing click handler that appends a row to the fat_docto_ref table, found by name in the screen's
 * component tree, and reports any data-set failure in a message dialog.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.springframework.beans.factory.annotation.Autowired;

public class ActionInsertDoctoRefButton
    implements ActionListener {

  @Autowired
  private LancamentoSwix swix;

  public ActionInsertDoctoRefButton(LancamentoSwix swix) {
    this.swix = swix;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    try {

      KawDbTable doctoRefTable = ((KawDbTable) swix
          .getSwix().find("fat_docto_ref"));

      doctoRefTable.getCurrentQDS().insertRow(true);

    } catch (DataSetException e1) {
      e1.printStackTrace();
      // A failure is printed and shown to the user but not rethrown, so the click simply ends
      // after the message.
      infokaw.mensException(e1,
          "Inserindo Correção no Lancamento" + e1
              .getLocalizedMessage());
    }
  }
}
