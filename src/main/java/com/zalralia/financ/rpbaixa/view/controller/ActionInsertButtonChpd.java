/*
 * Replaces the inherited insert action with one that adds a row to the financ_rp_chpd dataset and
 * then switches a tabbed pane to its second tab.
 */
package com.zalralia.financ.rpbaixa.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.financ.rpbaixa.swix.RPBaixaSwix;
import com.zalralia.form.view.controller.ActionInsertButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTabbedPane;

public class ActionInsertButtonChpd extends ActionInsertButton implements
		ActionListener {
	private RPBaixaSwix swix;

	public ActionInsertButtonChpd(RPBaixaSwix swix) {
		super(swix);
		this.swix = swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The pane is found through the action command: a command "x" selects the component named
		// "tabbedPane_x", and index 1 is its second tab. A dataset error stops the action before
		// the tab changes.
		try {
			((KawDbTable) swix.getSwix().find("financ_rp_chpd"))
					.getCurrentQDS().insertRow(false);
			((JTabbedPane) swix.getSwix().find(
					"tabbedPane_" + e.getActionCommand()))
					.setSelectedIndex(1);
		} catch (DataSetException e1) {
			e1.printStackTrace();
			infokaw.mensException(e1,
					"Inserindo CHPD " + e1.getLocalizedMessage());
		}
	}
}
