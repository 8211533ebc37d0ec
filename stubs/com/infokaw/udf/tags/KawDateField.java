// Replaces the maker's (unpublished) KawDateField tag; written from the project's calls and its SwiXml use.
package com.infokaw.udf.tags;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * Campo de data (nao ligado a data set): um JSpinner que guarda um java.util.Date, hoje de inicio,
 * mostrado em dd/MM/yyyy (ou no formato de setDateFormat); as setas mudam o dia.
 *
 * <p>Atributos do descritor: {@code value} - data inicial no formato do campo (ex. "01/01/2024").
 */
public class KawDateField extends JSpinner {

  private SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");

  public KawDateField() {
    super(new SpinnerDateModel(new Date(), null, null, Calendar.DAY_OF_MONTH));
    editor();
  }

  public void setDateFormat(SimpleDateFormat formato) {
    this.formato = formato;
    editor();
  }

  /** O editor no formato do campo; uma data digitada fora da faixa (32/13/2026) e recusada, nao rolada. */
  private void editor() {
    formato.setLenient(false);
    JSpinner.DateEditor editor = new JSpinner.DateEditor(this, formato.toPattern());
    editor.getFormat().setLenient(false);
    setEditor(editor);
  }

  /** Aceita um Date ou o texto da data no formato do campo. */
  @Override
  public void setValue(Object valor) {
    if (valor instanceof String) {
      try {
        valor = formato.parse(((String) valor).trim());
      } catch (ParseException e) {
        throw new IllegalArgumentException("Data invalida: " + valor, e);
      }
    }
    super.setValue(valor);
  }
}
