/*
 * Completes a lookup: moves the lookup's dataset view to the table's selected row and hands that
 * view to the lookup button as selected. It then copies the entraDados text into the button's
 * destination column in the origin dataset and closes the lookup dialog.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.lookup.swix.LookupSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

public class ActionSelecionaProdutoOpT implements ActionListener {

  LookupSwix lookupSwix;

  public ActionSelecionaProdutoOpT(LookupSwix lookupSwix) {

    this.lookupSwix = lookupSwix;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    lookupSwix.getDataSetView().open();
    // The table's selected index is used directly as the dataset row.
    lookupSwix.getDataSetView().goToRow(lookupSwix.getTable().getSelectedRow());

    lookupSwix.getLookupButton().setCurrentDataSetView(lookupSwix.getDataSetView());
    lookupSwix.getLookupButton().setLookupSelected(true);
    lookupSwix
            .getLookupButton()
            .getCurrentQDSOrigem()
            .setString(
                    lookupSwix.getLookupButton().getColumnDestino(),
                    ((KawDbTextField) lookupSwix.getSwix().find("entraDados")).getText());
    ((JDialog) lookupSwix.getSwix().getRootComponent()).dispose();
  }
}
