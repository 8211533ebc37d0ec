/*
 * Starts a new product record: it focuses tabbedPaneMain, selects its tab 1 and inserts a row. The
 * row goes into the data set the navigation toolbar reports as focused or, when none is focused,
 * into the current query data set of the fat_produto table. NullPointerException and
 * DataSetException are reported through infokaw.mensException and go no further.
 */
package com.zalralia.fat.produto.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.form.swix.FormSwix;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTabbedPane;

public class ActionNavToolBarInsertProduto extends AbstractAction{

	private static final long serialVersionUID = 7690426124468018591L;

	private FormSwix formSwix = null;

	public ActionNavToolBarInsertProduto(FormSwix swix) {
		this.formSwix = swix;
	}

	public void actionPerformed(ActionEvent e){
		try {
			((JTabbedPane)formSwix.getSwix().find("tabbedPaneMain")).requestFocusInWindow();
			((JTabbedPane)formSwix.getSwix().find("tabbedPaneMain")).setSelectedIndex(1);
			// Without a focused data set the insert falls back to the fat_produto table, so the
			// shortcut still works before any grid has been focused.
			if (formSwix.getNavToolBar().getFocusedDataSet() != null){
				((KawDbTable)formSwix.getSwix().find("fat_produto")).requestFocus();
				formSwix.getNavToolBar().getFocusedDataSet().insertRow(false);
				System.out.println(formSwix.getSwix().getRootComponent().getName());
			}else{
				((KawDbTable)formSwix.getSwix().find("fat_produto")).requestFocus();
				((KawDbTable)formSwix.getSwix().find("fat_produto")).getCurrentQDS().insertRow(false);
			}
		}  catch (NullPointerException e1) {
			e1.printStackTrace();
			infokaw.mensException(e1, 
					"Alteracoes na Tabela "+" " +e1.getLocalizedMessage());
		} catch (DataSetException e2) {
			e2.printStackTrace();
			infokaw.mensException(e2, 
					"Alteracoes na Tabela "+" " +e2.getLocalizedMessage());
		}

	}
}
