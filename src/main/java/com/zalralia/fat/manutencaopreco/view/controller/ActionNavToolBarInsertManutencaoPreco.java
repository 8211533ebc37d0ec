/*
 * Toolbar action that starts a new price maintenance row. It focuses tabbedPaneMain and selects
 * its second tab, focuses the fat_manutencaoprecos table and then inserts a row. Both
 * NullPointerException, for example from a missing component, and DataSetException are printed and
 * shown through infokaw.mensException.
 */
package com.zalralia.fat.manutencaopreco.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.form.swix.FormSwix;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTabbedPane;

public class ActionNavToolBarInsertManutencaoPreco extends AbstractAction {

	private static final long serialVersionUID = 7690426124468018591L;

	private FormSwix formSwix;

	public ActionNavToolBarInsertManutencaoPreco(FormSwix formSwix) {
		this.formSwix = formSwix;
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		try {
			((JTabbedPane) this.formSwix.getSwix().find("tabbedPaneMain")).requestFocusInWindow();
			((JTabbedPane) this.formSwix.getSwix().find("tabbedPaneMain")).setSelectedIndex(1);
			// When the toolbar reports a focused dataset, the row is inserted into that dataset.
			// Only when it reports none is the table's current dataset used directly, and both
			// paths call insertRow(false).
			if (this.formSwix.getNavToolBar().getFocusedDataSet() != null) {
				((KawDbTable) this.formSwix.getSwix().find("fat_manutencaoprecos")).requestFocus();
				this.formSwix.getNavToolBar().getFocusedDataSet().insertRow(false);
				System.out.println(this.formSwix.getSwix().getRootComponent().getName());
			}else {
				((KawDbTable) this.formSwix.getSwix().find("fat_manutencaoprecos")).requestFocus();
				((KawDbTable)this.formSwix.getSwix().find("fat_manutencaoprecos")).getCurrentQDS().insertRow(false);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
			infokaw.mensException(e, "Alteracoes na Tabela  " + e.getLocalizedMessage());
		} catch (DataSetException e) {
			e.printStackTrace();
			infokaw.mensException(e, "Alteracoes na Tabela  " + e.getLocalizedMessage());
		}

	}

}
