/*
 * Marks or unmarks each row of the current "fat_docto_c" dataset by writing the "chkRegistros"
 * checkbox state into the "ckeck" column, then moves to the last row. actionPerformed calls
 * doInBackground directly, so the loop runs on the thread that fired the event and finishes before
 * the last-row move.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.infokaw.udf.SinalizaPersistencia;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.SwingWorker;

public class ActionSelecionarRegistros extends SwingWorker<Void, Void> implements ActionListener {
	private LancamentoSwix swix;

	public ActionSelecionarRegistros(LancamentoSwix lancamentoSwix) {
		super();
		this.swix = lancamentoSwix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			((KawDbTable) swix.getSwix().find("fat_docto_c")).requestFocus();
			this.doInBackground();
			((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().last();
			SinalizaPersistencia.OK();
			
		} catch (Exception e2) {

			e2.printStackTrace();
		}
	}

	@Override
	protected Void doInBackground() throws Exception {
		this.swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.WAIT_CURSOR));

		// marks or unmarks every row according to the "chkRegistros" checkbox
		for (int i = 0; i < ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().getRowCount(); i++) {
			try {
				Thread.sleep(300);
			} catch (InterruptedException e2) {
			}
			((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().goToRow(i);
			((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().setBoolean("ckeck", ((JCheckBox)swix.getSwix().find("chkRegistros")).isSelected());
		}
		

		this.swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		this.done();

		return null;
	}
	
}
