/*
 * Handles F1 in the email form's additional-data area by opening a lookup for additional text. It
 * clears the lookup button's selected flag and points the button at the current dataset of the
 * cad_email table. It then opens LookupView from LookupTextoAdicional.xml, bound to that same
 * button. Other keys do nothing here, because keyPressed does not call the superclass.
 */
package com.zalralia.cad.email.view.controller;

import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawLookupButton;
import com.zalralia.cad.email.swix.EmailSwix;
import com.zalralia.form.view.controller.KeyAdapterTableForm;
import com.zalralia.lookup.view.LookupView;

import java.awt.event.KeyEvent;

import org.springframework.beans.factory.annotation.Autowired;

public class KeyAdapterDadosAdicionais extends KeyAdapterTableForm{

	@Autowired
	private EmailSwix swix;
	
	public KeyAdapterDadosAdicionais(EmailSwix swix){
		super(swix);
		this.swix = swix;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_F1) {
			((KawLookupButton)swix.getSwix().find("lookupButtonTextoAdic"))
			.setLookupSelected(false);
			((KawLookupButton) swix.getSwix()
					.find("lookupButtonTextoAdic"))
					.setCurrentDataSetOrigem(((KawDbTable) swix
							.getSwix().find("cad_email")).getCurrentQDS());
			LookupView lookupView
							= new LookupView("LookupTextoAdicional.xml", (KawLookupButton) swix
									.getSwix().find("lookupButtonTextoAdic"));
			lookupView.setVisible();
		}
		
	}

	@Override
	public boolean postProcessKeyEvent(KeyEvent e) {
		return false;
	}

}
