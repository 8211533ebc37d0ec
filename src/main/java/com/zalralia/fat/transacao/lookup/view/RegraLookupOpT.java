/*
 * Lookup dialog built from RegraOpT.xml whose OK button is rewired to ActionOkRegraOpT.
 */
package com.zalralia.fat.transacao.lookup.view;

import com.infokaw.udf.tags.KawLookupButton;
import com.zalralia.fat.transacao.lookup.view.controller.ActionOkRegraOpT;
import com.zalralia.lookup.view.LookupView;

import javax.swing.JButton;

public class RegraLookupOpT extends LookupView {

  public RegraLookupOpT(KawLookupButton lookupButton) {
    super("RegraOpT.xml", lookupButton);
    // The "okButton" id comes from the XML layout, and the cast fails if that element is not a
    // JButton.
    JButton okButton = (JButton) lookupSwix.getSwix().find("okButton");
    for (int i = 0; i < okButton.getActionListeners().length; i++) {
      okButton.removeActionListener(okButton.getActionListeners()[i]);
    }
    // The new handler gets the same LookupSwix, so it sees the dialog's table and fields.
    okButton.addActionListener(new ActionOkRegraOpT(lookupSwix));
  }


}
