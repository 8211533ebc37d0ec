/*
 * Wraps FormSwix for the atendimento form, passing the XML name straight to the superclass
 * constructor.
 */
package com.zalralia.cad.atendimento.swix;

import com.zalralia.form.swix.FormSwix;

import org.swixml.SwingEngine;

public class AtendimentoSwix extends FormSwix {

	protected SwingEngine swix;

	public AtendimentoSwix(String xml_) {
		super(xml_);
	}
	

}
