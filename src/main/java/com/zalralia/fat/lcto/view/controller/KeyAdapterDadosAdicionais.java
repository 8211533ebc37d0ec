/*
 * Key handler on a LancamentoSwix form, built on KeyAdapterTableForm, whose only shortcut is F1,
 * which opens a lookup tied to the fat_docto_c data set.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawLookupButton;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.form.view.controller.KeyAdapterTableForm;
import com.zalralia.lookup.view.LookupView;

import java.awt.event.KeyEvent;

import org.springframework.beans.factory.annotation.Autowired;

public class KeyAdapterDadosAdicionais extends KeyAdapterTableForm {

	public KeyAdapterDadosAdicionais(LancamentoSwix swix) {
		super(swix);
		// Kept in this class's own field, which keyPressed reads.
		this.swix = swix;
	}

	@Autowired
	private LancamentoSwix swix;

	@Override
	public boolean postProcessKeyEvent(KeyEvent e) {
		// Returns false for every key event.
		return false;
	}

	@Override
	public void keyPressed(KeyEvent e) {

		// F1 opens the additional text lookup
		if (e.getKeyCode() == KeyEvent.VK_F1) {
			((KawLookupButton) swix.getSwix().find("lookupButtonTextoAdic")).setLookupSelected(false);
			((KawLookupButton) swix.getSwix().find("lookupButtonTextoAdic")).setCurrentDataSetOrigem(((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS());
			// The button is reset to unselected and given fat_docto_c's current data set as its
			// origin before the view is built around it.
			LookupView lookupView = new LookupView("LookupTextoAdicional.xml", ((KawLookupButton) swix.getSwix().find("lookupButtonTextoAdic")));
			lookupView.setVisible();

		}

	}

}
