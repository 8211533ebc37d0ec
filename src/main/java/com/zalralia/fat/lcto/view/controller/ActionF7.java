/*
 * Action listener that brings the product entry tab forward and focuses the alternative product
 * field with its text selected. Afterwards a directive flag decides how the quantity field
 * behaves.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTabbedPane;

public class ActionF7 implements ActionListener{
	private LancamentoSwix swix;

	public ActionF7(LancamentoSwix swix) {
		this.swix = swix;
		
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		JTabbedPane tabbedPane = (JTabbedPane) this.swix.getSwix().find("TabbedPane_Venda");
		// For LctoOS.xml the product tab sits at index 1, and every other screen uses index 0;
		// with no tab pane found, the switch is skipped.
		if (this.swix.getXml().equals("LctoOS.xml")){
			if (tabbedPane!=null){
				tabbedPane.setSelectedIndex(1);
			}
		}else{
			if (tabbedPane!=null){
				tabbedPane.setSelectedIndex(0);
			}
		}
		((KawDbTextField) swix.getSwix().find("produtoAlternativo")).setFocusable(true);
		((KawDbTextField) swix.getSwix().find("produtoAlternativo")).requestFocus();
		((KawDbTextField) swix.getSwix().find("produtoAlternativo")).selectAll();
		// On LctoVendaBalcaoII.xml the quantity settings are left as they are.
		if (!this.swix.getXml().equals("LctoVendaBalcaoII.xml")){
			// When the flag is set, quantity and unit price leave the focus order, and quantity
			// becomes optional on the item table and read-only. Otherwise quantity is required and
			// editable again.
			if (swix.getDiretiva().isD120EntraItemCB()){
				((KawDbTextField) (swix.getSwix().find("qtde"))).setFocusable(false);
				((KawDbTextField) (swix.getSwix().find("valorUnitario"))).setFocusable(false);
				((KawDbTable) swix.getSwix().find("fat_docto_i"))
					.getCurrentQDS().getColumn("qtde").setRequired(false);				
				((KawDbTextField) swix.getSwix().find("qtde")).setEditable(false);
			}else{
				((KawDbTable) swix.getSwix().find("fat_docto_i"))
					.getCurrentQDS().getColumn("qtde").setRequired(true);				
				((KawDbTextField) swix.getSwix().find("qtde")).setEditable(true);
			}
		}
		  
	}
	
	
}
