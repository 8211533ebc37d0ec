/*
 * Deletes the current row of a given table after confirmation, then moves the table's cursor to
 * its last row. doInBackground is called directly from actionPerformed, so the work runs on the
 * calling thread rather than in a worker.
 */
package com.zalralia.cad.cadastro.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.form.swix.FormSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

public class ActionExcluiButton extends SwingWorker<Void, Void> implements ActionListener {

	private FormSwix formSwix;
    /**
     * This is the table whose current row is deleted; its name also appears in the confirmation
     * text.
     */
    private KawDbTable table;
	public ActionExcluiButton(FormSwix swix, KawDbTable table) {
		this.formSwix = swix;
		this.table=table;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// The default option set is Yes/No/Cancel, and only Yes deletes.
			if (JOptionPane.showConfirmDialog(this.formSwix.getSwix().getRootComponent(),
					"Confirma exclusao do(a) "+this.table.getName())==JOptionPane.YES_OPTION) {
	    	      try {
					// Errors from the delete or the cursor move are reported with the instruction
					// text.
					doInBackground();
				} catch (Exception e2) {
					e2.printStackTrace();
					infokaw.mensException(e2,
							"Clique << Proximo >> para descricao do erro\nem sequida << Detalhe >> para detalhar erro");
				}
				}	
		} catch (DataSetException e1) {
			e1.printStackTrace();
			infokaw.mensException(e1, "Alteracoes Cadastrais "
					+ e1.getLocalizedMessage());
		}
	}


	@Override
	protected Void doInBackground() throws Exception {
		this.table.getCurrentQDS().deleteRow();
		// After deleting, the cursor goes to the last row rather than to a neighbour of the
		// deleted one.
		this.table.getCurrentQDS().last();		
		return null;
	}

}
