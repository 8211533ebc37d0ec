/*
 * Copies the focused row into a new row and resets the fields that must differ. dittoRow(false,
 * true) makes the copy, and then each column is checked. Auto-increment columns get the next
 * sequence value. Columns named datainclusao, horainclusao and usuarioinclusao get the current
 * date, the current time and the session user. A message confirms the copy, and the action runs
 * only when the form is exactly a FormSwix.
 */
package com.zalralia.form.view.controller;

import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.zalralia.form.swix.FormSwix;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ActionNavToolBarIdem extends AbstractAction {

	private static final long serialVersionUID = 7690426124468018591L;
	private FormSwix swix;
	public ActionNavToolBarIdem(FormSwix swix) {
		this.swix=swix;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		try {
			if (this.swix.getClass().equals(FormSwix.class)) {
				  swix.getNavToolBar().getFocusedDataSet().dittoRow(false, true);
				  // The setters below write into whichever row is current after dittoRow, so
				  // nothing may move the cursor between the copy and this loop.
				  for (int i=0;i<swix.getNavToolBar().getFocusedDataSet().getColumns().length;i++) {
                      if  (swix.getNavToolBar()
                    		  .getFocusedDataSet()
                    		  .getColumns()[i]
                    			.isAutoIncrement()) {
 					     // The schema is "padrao" when infokaw.isEsquemaPadrao accepts the data
 					     // set's table name, otherwise the session's selected schema. The sequence
 					     // is named after the column's own table and name. For example, table
 					     // "pedido" and column "id" give "pedido_id_seq".
 					     DataSet focusedDataSet = swix.getNavToolBar().getFocusedDataSet();
 					     focusedDataSet
 					     .setInt(swix.getNavToolBar()
 					     .getFocusedDataSet()
 					     .getColumns()[i]
 					     .getColumnName(),
 					     infokaw.nextVal((infokaw.isEsquemaPadrao(swix.getNavToolBar().getFocusedDataSet().getTableName())? "padrao": KawSession.getInstance().getSelectedEsquema()), swix.getNavToolBar()
 					  		     .getFocusedDataSet()
 					  		     .getColumns()[i]
 					  		     .getTableName()+"_"+swix.getNavToolBar()
 								 		     .getFocusedDataSet()
 								 		     .getColumns()[i]
 								 		     .getColumnName()+"_seq"));
                         
                      }
                      // The audit columns are matched by exact, case-sensitive name, so a column
                      // spelled differently keeps the copied value.
                      if (swix.getNavToolBar()
                    		  .getFocusedDataSet()
                    		  .getColumns()[i]
                    		    .getColumnName().equals("datainclusao")){
                    	     swix.getNavToolBar()
                    		  .getFocusedDataSet().setDate("datainclusao", infokaw.DatetoSQLDate());
                      }
                      if (swix.getNavToolBar()
                    		  .getFocusedDataSet()
                    		  .getColumns()[i]
                    		    .getColumnName().equals("horainclusao")){
                    	     swix.getNavToolBar()
                    		  .getFocusedDataSet().setTime("horainclusao", infokaw.DatetoSQLTime());
                      }
                      if (swix.getNavToolBar()
                    		  .getFocusedDataSet()
                    		  .getColumns()[i]
                    		    .getColumnName().equals("usuarioinclusao")){
                    	     swix.getNavToolBar()
                    		  .getFocusedDataSet().setString("usuarioinclusao", KawSession.getUsuario());
                      }
                }
                // Shown only after every column was handled; a DataSetException skips it and shows
                // the error instead.
                infokaw.mensagem("Registro","Ok! Registro Copiado com sucesso.");
			}
		} catch (DataSetException e1) {
			e1.printStackTrace();
			infokaw.mensException(e1,"Erro Copiando Registro \n" + e1.getLocalizedMessage());
		}   
		
	}
}
