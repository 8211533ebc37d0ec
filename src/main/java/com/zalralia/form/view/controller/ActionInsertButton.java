/*
 * Inserts a new row into the toolbar's focused data set and switches a tabbed pane to its second
 * tab. When no data set has focus, it asks the user to select a table. Only a form that is exactly
 * a FormSwix is handled.
 */
package com.zalralia.form.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.zalralia.form.swix.FormSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

public class ActionInsertButton implements ActionListener {

	private FormSwix formSwix;
	public ActionInsertButton(FormSwix swix) {
		this.formSwix=swix;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		try {
			if (this.formSwix.getClass().equals(FormSwix.class)) {
				if (formSwix.getNavToolBar().getFocusedDataSet() != null) {
				    // The tabbed pane is found by "tabbedPane_" plus the event's action command.
				    // For example, command "X" selects index 1 of "tabbedPane_X", so every button
				    // must carry a command that names a pane on the form.
				    formSwix.getNavToolBar().getFocusedDataSet().insertRow(false);
				    ((JTabbedPane) formSwix.getSwix().find("tabbedPane_"+e.getActionCommand())).setSelectedIndex(1);
				} else {
				     // This dialog only informs the user; its answer is ignored.
				     JOptionPane.showConfirmDialog(
				    		 this.formSwix.getSwix().getRootComponent(),
				    	       "Selecione a tabela que deseja inserir e repita o comando"
				    	       ,"Inserindo Linha/Registro"
				    	       ,JOptionPane.YES_NO_OPTION
				    	       ,JOptionPane.INFORMATION_MESSAGE);
				}
			}
		} catch (DataSetException e1) {
			e1.printStackTrace();
				infokaw.mensException(e1,"Alteracoes Cadastrais " + e1.getLocalizedMessage());
		}

	}

}
