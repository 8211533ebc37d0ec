/*
 * Hands the form XML to FormSwix and keeps the string privately.
 */
package com.zalralia.fat.lcto.swix;

import com.zalralia.form.swix.FormSwix;

public class LctoMdfeUtilsSwix extends FormSwix {

  private String xml;

  public LctoMdfeUtilsSwix(String xml) {
    super(xml);
    this.xml = xml;
  }
}
