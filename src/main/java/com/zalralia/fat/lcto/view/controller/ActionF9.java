/*
 * Action listener that selects the item tab and moves focus to the quantity field, selecting its
 * text so a new value overwrites it.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTabbedPane;

public class ActionF9 implements ActionListener{
	private LancamentoSwix swix;

	public ActionF9(LancamentoSwix swix) {
		this.swix = swix;
		
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		JTabbedPane tabbedPane = (JTabbedPane) this.swix.getSwix().find("TabbedPane_Venda");
		// Screen LctoOS.xml shows items on tab 1 and the others on tab 0; the switch is skipped if
		// no tab pane is found.
		if (this.swix.getXml().equals("LctoOS.xml")){
			if (tabbedPane!=null){
				tabbedPane.setSelectedIndex(1);
			}
		}else{
			if (tabbedPane!=null){
				tabbedPane.setSelectedIndex(0);
			}
		}
		((KawDbTextField) swix.getSwix().find("qtde")).setFocusable(true);
		((KawDbTextField) swix.getSwix().find("qtde")).requestFocus();
		((KawDbTextField) swix.getSwix().find("qtde")).selectAll();
		
	}

}
