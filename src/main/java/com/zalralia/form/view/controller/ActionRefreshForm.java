/*
 * Reloads the dataset behind a table when an action fires and puts the cursor back on the row
 * index it held before. actionPerformed calls doInBackground directly, so the reload runs on the
 * thread that delivered the event, and any failure is printed and shown to the user.
 */
package com.zalralia.form.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingWorker;

public class ActionRefreshForm extends SwingWorker<Void, Void> implements
		ActionListener {
	private static final long serialVersionUID = 8979909609953039246L;
	
	private KawDbTable table;

	public ActionRefreshForm(KawDbTable table) {
		super();
		this.table = table;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			doInBackground();
		} catch (DataSetException e1) {
			e1.printStackTrace();
			infokaw.mensException(e1,
					"Atualizando visualização Formulario");
		} catch (Exception e1) {
			e1.printStackTrace();
			infokaw.mensException(e1,
					"Atualizando visualização Formulario");
		}
	}

		@Override
		protected Void doInBackground() throws Exception {
			// The index is saved first so the refresh can be followed by a jump back to the same
			// position.
			int reg = table.getCurrentQDS().getRow();
			table.getCurrentQDS().refresh();
			table.getCurrentQDS().goToRow(reg);
			return null;
		}

}
