/*
 * Copies the current row of the focused dataset with dittoRow, then walks every column of that
 * dataset. Auto-increment columns get a fresh sequence value, and the inclusion date, time and
 * user columns are stamped with the current values. A confirmation message appears only when no
 * DataSetException occurred; otherwise the error is shown to the user.
 */
package com.zalralia.cad.email.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.zalralia.cad.email.swix.EmailSwix;
import com.zalralia.form.view.controller.ActionNavToolBarSave;

import java.awt.event.ActionEvent;

public class ActionNavToolBarIdemEmail extends ActionNavToolBarSave {
	 private static final long serialVersionUID = 1L;
	EmailSwix swix;

	public ActionNavToolBarIdemEmail(EmailSwix swix) {
		super(swix);
		this.swix = swix;
	}

	@Override
	  public void actionPerformed(ActionEvent e) {
	    try {
				 	// The loop below writes into whichever row is current after dittoRow returns.
				 	swix.getNavToolBar().getFocusedDataSet().dittoRow(false,true);
					
					


		    // The columns are fetched again on each pass, and each column is checked against every
		    // rule below.
		    for (int i = 0; i < swix.getNavToolBar().getFocusedDataSet().getColumns().length; i++) {
			        // The sequence name is table + "_" + column + "_seq", so column id of table
			        // cad_email gives "cad_email_id_seq". The schema is "padrao" when the
			        // dataset's table is in the default schema, otherwise the session's selected
			        // schema.
			        if (swix.getNavToolBar().getFocusedDataSet().getColumns()[i].isAutoIncrement()) {
			        	
						// Copied row gets a fresh sequence value for auto-increment columns
						swix.getNavToolBar()
								.getFocusedDataSet()
								.setInt(
										swix.getNavToolBar().getFocusedDataSet()
												.getColumns()[i].getColumnName(),
										infokaw.nextVal(((infokaw.isEsquemaPadrao(swix.getNavToolBar().getFocusedDataSet().getTableName())) ? "padrao"
												: KawSession.getInstance().getSelectedEsquema()),
														
												swix.getNavToolBar().getFocusedDataSet()
												.getColumns()[i].getTableName()
												+ "_"
												+ swix.getNavToolBar().getFocusedDataSet()
														.getColumns()[i].getColumnName()
												+ "_seq"));

						
			        }
			        // The audit columns are set only if the dataset has them, matched by exact,
			        // case-sensitive name.
			        if (swix.getNavToolBar().getFocusedDataSet().getColumns()[i].getColumnName().equals("datainclusao")) {
			          swix.getNavToolBar().getFocusedDataSet().setDate("datainclusao", infokaw.DatetoSQLDate());
			        }
			        if (swix.getNavToolBar().getFocusedDataSet().getColumns()[i].getColumnName().equals("horainclusao")) {
				          swix.getNavToolBar().getFocusedDataSet().setTime("horainclusao", infokaw.DatetoSQLTime());
				        }
			        if (swix.getNavToolBar().getFocusedDataSet().getColumns()[i].getColumnName().equals("usuarioinclusao")) {
				          swix.getNavToolBar().getFocusedDataSet().setString("usuarioinclusao", KawSession.getUsuario());
				        }

		        	} 
			   
			  	
				// Reached only if dittoRow and every column update succeeded.
				infokaw.mensagem("Registro", "Ok! Registro Copiado com sucesso.");
	    } catch (DataSetException ex) {
	      ex.printStackTrace();
	      infokaw.mensException(ex, "Erro Copiando Registro \n" + ex.getLocalizedMessage());

	    }
	    
	  }


}
