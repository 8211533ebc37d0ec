// Replaces the maker's (unpublished) KawClock tag; written from the project's calls and its SwiXml use.
package com.infokaw.udf.tags;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.Timer;

/** Rotulo com a data e a hora correntes, atualizado a cada segundo. */
public class KawClock extends JLabel {

  private final SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

  public KawClock() {
    super();
    setText(formato.format(new Date()));
    new Timer(1000, e -> setText(formato.format(new Date()))).start();
  }
}
