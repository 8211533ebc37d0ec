/*
 * Shortcut action that shows the sale tab and moves the caret to the unit discount percentage
 * field with its text selected. The sale tab is index 1 on LctoOS.xml and index 0 otherwise, and
 * is skipped when TabbedPane_Venda is missing. Both discount fields are made focusable, but only
 * descPercUnitario receives the focus.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTabbedPane;

public class ActionF12 implements ActionListener {

	private LancamentoSwix swix;

	public ActionF12(LancamentoSwix swix) {
		this.swix = swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		// find yields null when the form has no such tab pane, which the checks below allow for.
		JTabbedPane tabbedPane =(JTabbedPane) swix.getSwix().find("TabbedPane_Venda");

		if (this.swix.getXml().equals("LctoOS.xml")) {
			if (tabbedPane != null) {
				tabbedPane.setSelectedIndex(1);
			}
		} else {
			if (tabbedPane != null) {
				tabbedPane.setSelectedIndex(0);
			}
		}
		
		((KawDbTextField) this.swix.getSwix().find("descValorUnitario")).setFocusable(true);
		((KawDbTextField) this.swix.getSwix().find("descPercUnitario")).setFocusable(true);
		((KawDbTextField) this.swix.getSwix().find("descPercUnitario")).requestFocus();
	    ((KawDbTextField) this.swix.getSwix().find("descPercUnitario")).selectAll();
	}

}
