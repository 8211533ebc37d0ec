/*
 * Swing action that asks for confirmation and then deletes the current row of the fat_docto_ref
 * dataset, leaving the cursor on the last row. doInBackground is called directly instead of
 * through execute, so the deletion runs synchronously on the event thread.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

public class ActionDeleteDoctoRefButton extends SwingWorker<Void, Void> implements ActionListener {

	private LancamentoSwix formSwix;

	public ActionDeleteDoctoRefButton(LancamentoSwix swix) {
		formSwix = swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {

			// No, Cancel or closing the dialog leaves the row untouched.
			if (JOptionPane.showConfirmDialog(formSwix.getSwix().getRootComponent(),
					"Deseja realmete deleter Docto de Referencia ") == JOptionPane.YES_OPTION) {
				try {
					doInBackground();
				} catch (Exception e2) {
					// Failures from deleteRow or last land here and point the user to the error
					// detail pages of the message dialog.
					e2.printStackTrace();
					infokaw.mensException(e2, "Clique << Proximo >> para descricao do erro\nem sequida << Detalhe >> para detalhar erro");
				}
			}
		} catch (DataSetException e1) {
			e1.printStackTrace();
			infokaw.mensException(e1, "Alteracoes Carta de Correção Eletrônica " + e1.getLocalizedMessage());
		}
	}

	/**
	 * After the current row is removed, last() puts the cursor on the final remaining row so the
	 * grid has a defined position.
	 */
	@Override
	protected Void doInBackground() throws Exception {

		((KawDbTable) formSwix.getSwix().find("fat_docto_ref")).getCurrentQDS().deleteRow();
		((KawDbTable) formSwix.getSwix().find("fat_docto_ref")).getCurrentQDS().last();

		return null;
	}

}
