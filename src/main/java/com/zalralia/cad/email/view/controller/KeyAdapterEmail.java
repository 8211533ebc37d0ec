package com.zalralia.cad.email.view.controller;

import com.zalralia.cad.email.swix.EmailSwix;
import com.zalralia.form.view.controller.ActionNavToolBarSave;
import com.zalralia.form.view.controller.KeyAdapterTableForm;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

public class KeyAdapterEmail extends KeyAdapterTableForm {
	private EmailSwix formSwix;

	public KeyAdapterEmail(EmailSwix emailSwix) {
		super(emailSwix);
		this.formSwix = emailSwix;
	}

	@Override
	public void keyPressed(KeyEvent e) {

		if (e.isControlDown()) {
			if (e.getKeyCode() == KeyEvent.VK_S) {
				new ActionNavToolBarSave(formSwix).actionPerformed(new ActionEvent(formSwix.getTables().get(0), ActionEvent.ACTION_PERFORMED, ""));
			}
			if (e.getKeyCode() == KeyEvent.VK_I) {
				new ActionNavToolBarInsertEmail(formSwix).actionPerformed(new ActionEvent(formSwix.getTables().get(0), ActionEvent.ACTION_PERFORMED, ""));
			}
			if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
				new ActionNavToolBarCancelEmail(formSwix).actionPerformed(new ActionEvent(formSwix.getTables().get(0), ActionEvent.ACTION_PERFORMED, ""));
			}
			if (e.getKeyCode() == KeyEvent.VK_D) {
				new ActionNavToolBarDeleteEmail(formSwix).actionPerformed(new ActionEvent(formSwix.getTables().get(0), ActionEvent.ACTION_PERFORMED, ""));
			}
		}

		// The Ctrl block has no C branch, so Ctrl+Shift+C fires only the Idem action, once.
		if (e.isControlDown() && e.isShiftDown() && (e.getKeyCode() == KeyEvent.VK_C)) {
			new ActionNavToolBarIdemEmail(formSwix).actionPerformed(new ActionEvent(formSwix.getTables().get(0), ActionEvent.ACTION_PERFORMED, ""));
		}

		// After any shortcut has run, the pressed event is passed to the base class's keyTyped,
		// not keyPressed.
		super.keyTyped(e);
	}
}
