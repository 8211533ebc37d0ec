/*
 * Starts a new order row for the romaneio. It opens the order dataset, switches the tabbed pane to
 * its second tab, focuses the control document lookup field and inserts an empty row into that
 * dataset. Dataset errors are printed and shown through infokaw.
 */
package com.zalralia.fat.romaneio.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.zalralia.fat.romaneio.swix.RomaneioSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTabbedPane;

public class ActionInsertPedidoButton implements ActionListener{

  private RomaneioSwix swix;	
	
  public ActionInsertPedidoButton(RomaneioSwix swix) {
	super();
	this.swix=swix;
}

@Override
  public void actionPerformed(ActionEvent e) {
	  // Focus moves to the lookup field before insertRow, so the control number the user types
	  // goes into the new row.
	  try {
		  ((KawDbTable) swix.getSwix().find("fat_romaneio_pedido")).getCurrentQDS().open();
		  ((JTabbedPane) swix.getSwix().find("tabbedPanePedidos")).requestFocusInWindow();
		  //Put tabbedPane Pedidos Focus
		  ((JTabbedPane) swix.getSwix().find("tabbedPanePedidos")).setSelectedIndex(1);
		  ((KawDbTable) swix.getSwix().find("fat_romaneio_pedido")).getCurrentQDS().open();
		  ((KawDbTextFieldLookupRow) swix.getSwix().find("controleDocto")).requestFocus();
		  ((KawDbTable) swix.getSwix().find("fat_romaneio_pedido")).getCurrentQDS().insertRow(false);

	  } catch (DataSetException e1) {
		e1.printStackTrace();
		infokaw.mensException(e1, "Alteracoes Cadastrais "+e1.getLocalizedMessage());
	}
  }



}
