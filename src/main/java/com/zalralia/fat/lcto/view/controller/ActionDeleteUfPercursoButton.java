/*
 * Swing action that deletes the current row of the fat_docto_ufpercurso dataset once the user
 * answers YES, then moves to the last row. It works with any FormSwix and runs doInBackground
 * directly on the event thread instead of through execute.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.form.swix.FormSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

public class ActionDeleteUfPercursoButton extends SwingWorker<Void, Void> implements ActionListener {

	private FormSwix formSwix;

	public ActionDeleteUfPercursoButton(FormSwix swix) {
		formSwix = swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {

			// Any answer other than YES keeps the row.
			if (JOptionPane.showConfirmDialog(formSwix.getSwix().getRootComponent(),
					"Deseja realmente deleter UF do Percurso ") == JOptionPane.YES_OPTION) {
				try {
					doInBackground();
				} catch (Exception e2) {
					e2.printStackTrace();
					infokaw.mensException(e2, "Clique << Proximo >> para descricao do erro\nem sequida << Detalhe >> para detalhar erro");
				}
			}
		} catch (DataSetException e1) {
			e1.printStackTrace();
			infokaw.mensException(e1, "Alteracoes UF de percurso " + e1.getLocalizedMessage());
		}
	}

	/**
	 * Removes the row under the cursor and then positions on the final remaining row, so the grid
	 * keeps a valid current row.
	 */
	@Override
	protected Void doInBackground() throws Exception {

		((KawDbTable) formSwix.getSwix().find("fat_docto_ufpercurso")).getCurrentQDS().deleteRow();
		((KawDbTable) formSwix.getSwix().find("fat_docto_ufpercurso")).getCurrentQDS().last();

		return null;
	}

}
