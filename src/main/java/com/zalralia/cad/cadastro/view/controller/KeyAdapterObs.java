/*
 * Opens the additional-text lookup window on F1. Before the window is built, the
 * "lookupButtonTextoAdic" button has its selected flag reset and is given the current
 * "cad_cadastro" data set as its origin. The LookupView then receives that button. Other keys are
 * ignored, and post-processing always reports the event as not handled.
 */
package com.zalralia.cad.cadastro.view.controller;

import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawLookupButton;
import com.zalralia.cad.cadastro.swix.CadastroSwix;
import com.zalralia.form.view.controller.KeyAdapterTableForm;
import com.zalralia.lookup.view.LookupView;

import java.awt.event.KeyEvent;

import org.springframework.beans.factory.annotation.Autowired;

public class KeyAdapterObs extends KeyAdapterTableForm {

  @Autowired
  private CadastroSwix swix;

  public KeyAdapterObs(CadastroSwix swix) {
    super(swix);
    this.swix = swix;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void keyPressed(KeyEvent e) {
    // The button is configured before the LookupView is created because the view is constructed
    // with that button.
    if (e.getKeyCode() == KeyEvent.VK_F1) {
      ((KawLookupButton<?>) swix.getSwix().find("lookupButtonTextoAdic")).setLookupSelected(false);
      ((KawLookupButton<?>) swix.getSwix().find("lookupButtonTextoAdic"))
          .setCurrentDataSetOrigem(((KawDbTable<CadastroSwix>) swix.getSwix().find("cad_cadastro")).getCurrentQDS());
      LookupView lookupView = new LookupView("LookupTextoAdicional.xml",
          (KawLookupButton<?>) swix.getSwix().find("lookupButtonTextoAdic"));
      lookupView.setVisible();

    }
  }

  /**
   * Returning false for every event tells the focus manager that the event was not consumed here.
   */
  @Override
  public boolean postProcessKeyEvent(KeyEvent e) {
    return false;
  }
}
