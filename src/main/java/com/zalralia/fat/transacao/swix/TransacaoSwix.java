/*
 * Swix form for the transaction screen, loaded from the given XML.
 */
package com.zalralia.fat.transacao.swix;

import com.zalralia.form.swix.FormSwix;

import org.swixml.SwingEngine;

public class TransacaoSwix extends FormSwix {
  protected SwingEngine swix;

  public TransacaoSwix(String xml) {

    super(xml);
  }
}
