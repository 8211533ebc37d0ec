/*
 * Shortcut action on a lançamento form that brings the sale tab forward and puts the caret in a
 * unit price field. For LctoOS.xml the tab at index 1 is selected, for any other form index 0, and
 * tab selection is skipped when TabbedPane_Venda is absent. The NFC-e dialog and cart forms focus
 * valorUnitario; every other form focuses valorUnitarioLiquido.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTabbedPane;

public class ActionF10 implements ActionListener {

	private LancamentoSwix swix;

	public ActionF10(LancamentoSwix swix) {
		this.swix = swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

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
		
		// The field is made focusable before requestFocus, since a non-focusable field would not
		// take focus; selectAll then lets typing replace the current value.
		if (this.swix.getXml().equals("LctoNFCeDialog.xml") || this.swix.getXml().equals("LctoVendaCarrinho.xml")) {
			((KawDbTextField) this.swix.getSwix().find("valorUnitario")).setFocusable(true);
			((KawDbTextField) this.swix.getSwix().find("valorUnitario")).requestFocus();
		    ((KawDbTextField) this.swix.getSwix().find("valorUnitario")).selectAll();
		} 
		else {
			((KawDbTextField) this.swix.getSwix().find("valorUnitarioLiquido")).setFocusable(true);
		    ((KawDbTextField) this.swix.getSwix().find("valorUnitarioLiquido")).requestFocus();
		    ((KawDbTextField) this.swix.getSwix().find("valorUnitarioLiquido")).selectAll();
		}
	}

}
