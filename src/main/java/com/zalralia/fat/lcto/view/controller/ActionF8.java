/*
 * Action listener that opens the document header tab and puts focus on the transaction lookup
 * field. Before focusing, the transaction field is enabled, editable and focusable. The customer
 * code, name, tax id, document discount and payment condition fields are also made focusable.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.udf.tags.KawDbTextField;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTabbedPane;

public class ActionF8 implements ActionListener{
	private LancamentoSwix swix;

	public ActionF8(LancamentoSwix swix) {
		this.swix = swix;
		
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		JTabbedPane tabbedPane = (JTabbedPane) this.swix.getSwix().find("TabbedPane_Venda");
		// LctoOS.xml places this tab at index 2, one after the other screens, which use index 1;
		// with no tab pane found, the switch is skipped.
		if (this.swix.getXml().equals("LctoOS.xml")){
			if (tabbedPane!=null){
				tabbedPane.setSelectedIndex(2);
			}
		}else{
			if (tabbedPane!=null){
				tabbedPane.setSelectedIndex(1);
			}
		}
		((KawDbTextFieldLookupRow) swix.getSwix().find("transacaoId")).setEnabled(true);
		((KawDbTextFieldLookupRow) swix.getSwix().find("transacaoId")).setEditable(true);
		((KawDbTextFieldLookupRow) swix.getSwix().find("transacaoId")).setFocusable(true);
		((KawDbTextFieldLookupRow) swix.getSwix().find("cadastroCodigo")).setFocusable(true);
		((KawDbTextField) swix.getSwix().find("nomeCliente")).setFocusable(true);
		((KawDbTextField) swix.getSwix().find("cnpjCpfCliente")).setFocusable(true);
		((KawDbTextField) swix.getSwix().find("descontoDoctoPerc")).setFocusable(true);
		((KawDbTextField) swix.getSwix().find("descontoDoctoValor")).setFocusable(true);
		((KawDbTextFieldLookupRow) swix.getSwix().find("condpgCodigo")).setFocusable(true);
		((KawDbTextFieldLookupRow) swix.getSwix().find("transacaoId")).requestFocus();
		
		
	}
	
	
}
