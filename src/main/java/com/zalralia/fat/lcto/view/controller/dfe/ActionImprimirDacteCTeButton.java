/*
 * Opens the CT-e viewer by constructing it, whatever the series model, and prints any exception.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.zalralia.fat.lcto.swix.LancamentoSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ActionImprimirDacteCTeButton implements ActionListener {

  private LancamentoSwix swix;

  public ActionImprimirDacteCTeButton(LancamentoSwix swix) {
    this.swix = swix;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    try {
       // Only the constructor runs, and the reference is not used afterwards.
       CteVisualizarDanfe ddacte = new CteVisualizarDanfe(swix);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
