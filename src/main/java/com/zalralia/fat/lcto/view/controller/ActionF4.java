/*
 * Action listener that selects the first tab of the sale tab pane and makes the customer name and
 * code fields focusable. It then focuses the code lookup field and selects its text so typing
 * replaces it.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.udf.tags.KawDbTextField;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTabbedPane;

public class ActionF4 implements ActionListener{
	private LancamentoSwix swix;

	public ActionF4(LancamentoSwix swix) {
		this.swix = swix;
		
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		JTabbedPane tabbedPane = (JTabbedPane) this.swix.getSwix().find("TabbedPane_Venda");
		// The tab pane lookup can return null, in which case only the focus changes happen.
		if (tabbedPane!=null){
			tabbedPane.setSelectedIndex(0);
		}

		((KawDbTextField) swix.getSwix().find("nomeCliente")).setFocusable(true);
		((KawDbTextFieldLookupRow) swix.getSwix().find("cadastroCodigo")).setFocusable(true);
		((KawDbTextFieldLookupRow) swix.getSwix().find("cadastroCodigo")).requestFocus();
		((KawDbTextFieldLookupRow) swix.getSwix().find("cadastroCodigo")).selectAll();
	}

}
