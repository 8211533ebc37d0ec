/*
 * Reuses LookupView with the RegraOpT.xml descriptor and removes every action listener from its
 * okButton, then adds ActionSelecionaProdutoOpT.
 */
package com.zalralia.fat.lcto.view;

import com.infokaw.udf.tags.KawLookupButton;
import com.zalralia.fat.lcto.view.controller.ActionSelecionaProdutoOpT;
import com.zalralia.lookup.view.LookupView;

import javax.swing.JButton;

public class ProdutoLookupOpT extends LookupView {

	public ProdutoLookupOpT(KawLookupButton lookupButton) {
		super("RegraOpT.xml", lookupButton) ;
		JButton okButton = (JButton) lookupSwix.getSwix().find("okButton");
		// removed from the last index down so that no listener is skipped
		for (int i = okButton.getActionListeners().length - 1; i >= 0; i--) {
			okButton.removeActionListener(okButton.getActionListeners()[i]);
		}
		// This is added after the removal loop, so confirming runs only this action.
		okButton.addActionListener(new ActionSelecionaProdutoOpT(lookupSwix));
	}
}
