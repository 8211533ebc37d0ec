/*
 * Shortcut action that shows the sale tab, focuses the alternative product code field and opens
 * the product lookup window. Before opening, it clears the lookup button's selected flag and sets
 * the current fat_docto_i dataset as the button's origin dataset. The view is obtained from
 * LookupProdutoView.getInstance using the button's lookup XML and the button itself.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextField;
import com.infokaw.udf.tags.KawLookupButton;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.fat.lcto.view.LookupProdutoView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTabbedPane;

public class ActionF3 implements ActionListener {

	private LancamentoSwix swix;

	public ActionF3(LancamentoSwix swix) {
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
		
	    ((KawDbTextField) this.swix.getSwix().find("produtoAlternativo")).setFocusable(true);
	    ((KawDbTextField) this.swix.getSwix().find("produtoAlternativo")).requestFocus();
	    ((KawDbTextField) this.swix.getSwix().find("produtoAlternativo")).selectAll();

	    ((KawLookupButton) this.swix.getSwix().find("produtoLookupButton")).setLookupSelected(false);
	    ((KawLookupButton) this.swix.getSwix().find("produtoLookupButton")).
	    setCurrentDataSetOrigem(((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS());
	    
	    // The button handed to getInstance already carries the cleared selection flag and origin
	    // dataset set just above, so those calls have to come before this one.
	    LookupProdutoView lookupView = LookupProdutoView.
	    		getInstance(((KawLookupButton) this.swix.getSwix().find("produtoLookupButton")).
	    				getXmlLookupView(), ((KawLookupButton) this.swix.getSwix().find("produtoLookupButton")));
	    
	    // Shown only after the caret has moved to produtoAlternativo, so that field was focused
	    // before the window opened.
	    lookupView.setVisible();
	}

}
