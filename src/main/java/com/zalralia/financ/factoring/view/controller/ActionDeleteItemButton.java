/*
 * Deletes the selected row of the fac_pmed_i grid's dataset once the user confirms, then moves the
 * cursor to the last row.
 */
package com.zalralia.financ.factoring.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.financ.factoring.swix.FactoringSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Deletes the current cheque row (fac_pmed_i) after a confirmation, then moves to the last row.
 */
public class ActionDeleteItemButton implements ActionListener {

	private FactoringSwix swix;

	public ActionDeleteItemButton(FactoringSwix swix) {
		this.swix = swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		KawDbTable itens = (KawDbTable) swix.getSwix().find("fac_pmed_i");
		try {
			if (itens.getCurrentQDS().getRowCount() > 0
					&& JOptionPane.showConfirmDialog(swix.getSwix().getRootComponent(),
							"Deseja realmente excluir o cheque da linha " + (itens.getCurrentQDS().getRow() + 1) + "?") == JOptionPane.YES_OPTION) {
				itens.getCurrentQDS().deleteRow();
				itens.getCurrentQDS().last();
			}
		} catch (DataSetException e1) {
			e1.printStackTrace();
			// Dataset errors are printed and also shown to the user.
			infokaw.mensException(e1, "Excluindo cheque do lote " + e1.getLocalizedMessage());
		}
	}

}
