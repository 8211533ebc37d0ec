/*
 * Opens the correction-text lookup from the correction-letter table. On F1 the
 * "lookupButtonTextoCorrecao" button is reset and pointed at the current data set of
 * "fat_docto_c_cce", and a new LookupView is built from "LookupTextoAdicional.xml" around that
 * button and shown.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawLookupButton;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.form.view.controller.KeyAdapterTableForm;
import com.zalralia.lookup.view.LookupView;

import java.awt.event.KeyEvent;

import org.springframework.beans.factory.annotation.Autowired;

public class KeyAdapterTableDoctoCce extends KeyAdapterTableForm {

  @Autowired
  private LancamentoSwix swix;

  public KeyAdapterTableDoctoCce(LancamentoSwix swix) {
    super(swix);

    this.swix = swix;

  }

  @Override
  public void keyPressed(KeyEvent e) {
    // The selected flag is cleared before the origin data set is set, so the new lookup starts
    // with no earlier selection; a fresh view is created on every F1 press.
    if (e.getKeyCode() == KeyEvent.VK_F1) {
      ((KawLookupButton) swix.getSwix().find("lookupButtonTextoCorrecao")).setLookupSelected(false);
      ((KawLookupButton) swix.getSwix().find("lookupButtonTextoCorrecao"))
          .setCurrentDataSetOrigem(((KawDbTable) swix.getSwix().find("fat_docto_c_cce"))
              .getCurrentQDS());
      LookupView lookupView = new LookupView("LookupTextoAdicional.xml", ((KawLookupButton) swix
          .getSwix().find("lookupButtonTextoCorrecao")));
      lookupView.setVisible();
    }
  }

  @Override
  public boolean postProcessKeyEvent(KeyEvent e) {
    // Returns false for every event, overriding whatever the inherited postProcessKeyEvent does.
    return false;
  }

}
