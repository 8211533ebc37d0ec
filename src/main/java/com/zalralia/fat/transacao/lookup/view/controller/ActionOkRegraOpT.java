/*
 * Handles OK in the rule lookup dialog. It moves the lookup's data view to the selected table row
 * and hands that view to the lookup button, marking the lookup as selected. It then writes the
 * text typed in the entraDados field into the destination column of the origin dataset and closes
 * the dialog.
 */
package com.zalralia.fat.transacao.lookup.view.controller;

import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.lookup.swix.LookupSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

public class ActionOkRegraOpT implements ActionListener {
  LookupSwix lookupSwix;

  public ActionOkRegraOpT(LookupSwix lookupSwix) {
    this.lookupSwix = lookupSwix;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // The view is opened before goToRow so that it has rows to position on.
    lookupSwix.getDataSetView().open();
    lookupSwix.getDataSetView().goToRow(lookupSwix.getTable().getSelectedRow());

    lookupSwix.getLookupButton().setCurrentDataSetView(lookupSwix.getDataSetView());

    lookupSwix.getLookupButton().setLookupSelected(true);
    // The value written comes from the typed text, not from a column of the selected row.
    lookupSwix
        .getLookupButton()
        .getCurrentQDSOrigem()
        .setString(
            lookupSwix.getLookupButton().getColumnDestino(),
            ((KawDbTextField) lookupSwix.getSwix().find("entraDados")).getText());
    ((JDialog) lookupSwix.getSwix().getRootComponent()).dispose();
  }
}
