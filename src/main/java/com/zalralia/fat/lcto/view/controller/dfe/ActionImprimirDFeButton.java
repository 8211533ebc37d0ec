/*
 * Opens the document preview for the series model: "58" builds an MDF-e viewer and any other model
 * an NF-e viewer. Only construction happens here; no method is called on the object created.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.zalralia.fat.lcto.swix.LancamentoSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ActionImprimirDFeButton implements ActionListener {

  private LancamentoSwix swix;

  public ActionImprimirDFeButton(LancamentoSwix swix) {
    this.swix = swix;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    try {
              // Model "57" has no case, so CT-e series also get the NF-e viewer.
              switch (swix.getSerie().getSerieModelo()) {
                case "58":
                  MdfeVisualizarDamdfe m = new MdfeVisualizarDamdfe(swix);
                  break;
                default:
                  NfeVisualizarDanfe dfe = new NfeVisualizarDanfe(swix);
                  break;
              }

    } catch (Exception ex) {
      // Exceptions raised by either viewer's constructor are only printed.
      ex.printStackTrace();
    }
  }
}
