/*
 * Opens the additional-text lookup on F1. It clears the selected flag on lookupButtonTextoAdic,
 * sets the current financ_cc_movto dataset as the button's origin, then shows a LookupView built
 * from LookupTextoAdicional.xml and that button. Other keys do nothing in this handler.
 */
package com.zalralia.financ.ccmovto.view.controller;

import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawLookupButton;
import com.zalralia.financ.ccmovto.swix.CcMovtoSwix;
import com.zalralia.form.view.controller.KeyAdapterTableForm;
import com.zalralia.lookup.view.LookupView;

import java.awt.event.KeyEvent;

import org.springframework.beans.factory.annotation.Autowired;

public class KeyAdapterDadosAdicionais extends KeyAdapterTableForm {
  @Autowired
  private CcMovtoSwix swix;


  public KeyAdapterDadosAdicionais(CcMovtoSwix swix) {
    super(swix);
    this.swix = swix;
  }

  @Override
  public void keyPressed(KeyEvent e) {
    // The button is reset and given its origin dataset before the LookupView is built from it.
    if (e.getKeyCode() == (KeyEvent.VK_F1)) {

      ((KawLookupButton) this.swix.getSwix().find("lookupButtonTextoAdic")).setLookupSelected(false);
      ((KawLookupButton) this.swix.getSwix().find("lookupButtonTextoAdic")).setCurrentDataSetOrigem(
          ((KawDbTable) this.swix.getSwix().find("financ_cc_movto")).getCurrentQDS());

      LookupView lookupView =
          new LookupView("LookupTextoAdicional.xml", (KawLookupButton) this.swix.getSwix().find("lookupButtonTextoAdic"));
      lookupView.setVisible();

    }

  }

  @Override
  public boolean postProcessKeyEvent(KeyEvent e) {
    // Returns false for every key event.
    return false;
  }

}
