/*
 * Swing action that deletes the current item row of fat_docto_i. It first runs chkStatus on the
 * lançamento; only if that passes does it ask for confirmation, naming the item by its
 * produto_lookup value. On YES, doInBackground runs synchronously on the event thread, deleting
 * the row and moving the cursor to the last item.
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

public class ActionDeleteItemButton extends SwingWorker<Void, Void> implements ActionListener {

	private LancamentoSwix formSwix;

	public ActionDeleteItemButton(LancamentoSwix swix) {
		formSwix = swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		try {
			// Acts as a gate: any exception here means the item must not be deleted, so its
			// message is shown as a warning and the method returns before any dialog appears.
			formSwix.chkStatus();
		}catch(Exception ex) {
			infokaw.mensagem("A T E N Ç Ã O !", ex.getMessage());
			return;
		}
		
		try {

			if (JOptionPane.showConfirmDialog(formSwix.getSwix().getRootComponent(),
					"Deseja realmete deleter item " + ((KawDbTable) formSwix.getSwix().find("fat_docto_i"))
							.getCurrentQDS().getString("produto_lookup")) == JOptionPane.YES_OPTION) {
				try {
					doInBackground();
				} catch (Exception e2) {
					e2.printStackTrace();
					infokaw.mensException(e2, "Clique << Proximo >> para descricao do erro\nem sequida << Detalhe >> para detalhar erro");
				}
			}
		} catch (DataSetException e1) {
			e1.printStackTrace();
			infokaw.mensException(e1, "Alteracoes Cadastrais " + e1.getLocalizedMessage());
		}

	}

	/**
	 * Deletes the row under the cursor, then last() puts the cursor on the final remaining item.
	 */
	@Override
	protected Void doInBackground() throws Exception {

		((KawDbTable) formSwix.getSwix().find("fat_docto_i")).getCurrentQDS().deleteRow();
		((KawDbTable) formSwix.getSwix().find("fat_docto_i")).getCurrentQDS().last();

		return null;
	}

}
