/*
 * Cancels pending edits on the fat_produto data set when the toolbar action fires, showing a
 * DataSetException through the error dialog.
 */
package com.zalralia.fat.produto.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.form.swix.FormSwix;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ActionNavToolBarCancelProduto extends AbstractAction {
	  /**
	   * AbstractAction is Serializable, so this fixes the stream version;
	   * ActionNavToolBarDeleteProduto uses the same value.
	   */
	  private static final long serialVersionUID = 7690426124468018591L;
	  private FormSwix formSwix;

	  public ActionNavToolBarCancelProduto(final FormSwix swix) {
		    formSwix = swix;
		  }

	  @Override
	  public void actionPerformed(final ActionEvent e) {
		  try {
			  ((KawDbTable) formSwix.getSwix().find("fat_produto")).getCurrentQDS().cancel();
		  } catch(DataSetException ex){
			  ex.printStackTrace();
			  infokaw.mensException(ex,"Alteracoes na Tabela " +" " + ex.getLocalizedMessage());
		  } 

		 }
}
