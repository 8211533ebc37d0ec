/*
 * Deletes the current row of the fat_produto data set when the toolbar action fires, with no
 * confirmation step, and shows a DataSetException through the error dialog.
 */
package com.zalralia.fat.produto.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.form.swix.FormSwix;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ActionNavToolBarDeleteProduto extends AbstractAction {
	  private static final long serialVersionUID = 7690426124468018591L;
	  private FormSwix formSwix;

	  public ActionNavToolBarDeleteProduto(final FormSwix swix) {
		    formSwix = swix;
		  }

	  @Override
	  public void actionPerformed(final ActionEvent e) {
		  // Nothing is saved here, unlike the lot and price delete buttons, which call the toolbar
		  // save right after deleteRow.
		  try {
			  ((KawDbTable) formSwix.getSwix().find("fat_produto")).getCurrentQDS().deleteRow();
		  } catch(DataSetException ex){
			  ex.printStackTrace();
			  infokaw.mensException(ex,"Alteracoes na Tabela " +" " + ex.getLocalizedMessage());
		  } 

		 }
}
