/*
 * Hands the form XML to FormSwix, keeps the string, and exposes one Serie object created at
 * construction.
 */
package com.zalralia.fat.lcto.swix;

import com.zalralia.entity.fat.domain.Serie;
import com.zalralia.form.swix.FormSwix;

public class LctoSelecaoSwix extends FormSwix {

  private Serie serie;
  private String xml;

  public LctoSelecaoSwix(String xml) {
    super(xml);
    this.xml = xml;
    serie = new Serie();
  }

  public Serie getSerie() {
    return serie;
  }
}
