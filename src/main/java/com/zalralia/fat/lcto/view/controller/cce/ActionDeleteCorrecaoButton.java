/*
 * Deletes the current row of the referenced-document table once the user confirms, then moves that
 * table's cursor to its last row. Any error is printed and shown through infokaw.mensException.
 */
package com.zalralia.fat.lcto.view.controller.cce;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.form.swix.FormSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

public class ActionDeleteCorrecaoButton extends SwingWorker<Void, Void> implements ActionListener {

	/**
	 * Form whose Swix tree holds the fat_docto_c_ref table, which is looked up by name on each
	 * delete.
	 */
	private FormSwix formSwix;
	public ActionDeleteCorrecaoButton(FormSwix swix) {
		this.formSwix = swix;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			int result = JOptionPane.
						             showConfirmDialog(formSwix.getSwix().
						                               getRootComponent(), "Deseja realmete deleter Docto Referenciado ");
			// No, Cancel and closing the dialog all skip the delete.
			if (result==JOptionPane.YES_OPTION) {
				try {
					// The delete runs here, inside the click handler, by calling doInBackground
					// directly. Any exception it throws is shown with the two-step hint below.
					doInBackground();
				} catch (Exception e2) {
					e2.printStackTrace();
					infokaw.mensException(e2, 
	                   	      "Clique << Proximo >> para descricao do erro\n"+
	                   	      "em sequida << Detalhe >> para detalhar erro");
					
				}							
			}
			
		} 
		catch (DataSetException e1) {
			e1.printStackTrace();
			  infokaw.mensException(e1,
                      "Alteracoes Docto Referência " + e1.getLocalizedMessage());			
		}
	}
	
	
	/**
	 * Deletes the current row of the fat_docto_c_ref dataset, then moves to its last row. Returns
	 * null as the Void result.
	 */
	@Override
	protected Void doInBackground() throws Exception {
		((KawDbTable) formSwix.getSwix().find("fat_docto_c_ref")).getCurrentQDS().deleteRow();
		((KawDbTable) formSwix.getSwix().find("fat_docto_c_ref")).getCurrentQDS().last();
		return null;
	}
	
}
