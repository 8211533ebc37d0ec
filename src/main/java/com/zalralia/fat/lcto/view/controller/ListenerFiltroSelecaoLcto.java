/*
 * Narrows the lancamento search grid: losing focus on the control-number, document-number,
 * cadastroIdConsulta or trasacaoIdConsulta field, a change on the date fields, or a change of the
 * looked-up row each write values into the parameters of the table's current parameter query and
 * then call the inherited doInBackground. Every handler fetches its fields by name from the form
 * at each use. The four id parameters are zeroed at the end of each focus loss, while the two date
 * parameters are rewritten from the date fields before each date-driven or lookup-driven run.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDateField;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextField;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.zalralia.form.swix.FormSwix;
import com.zalralia.form.view.controller.ListenerFiltroSelecao;

import java.awt.event.FocusEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.event.ChangeEvent;

public class ListenerFiltroSelecaoLcto extends ListenerFiltroSelecao {

  private FormSwix swix;
  private KawDbTable table;
  private boolean pesqCtrlNumero;

  /**
   * Keeps its own references to the same form and table given to the superclass, since every
   * handler below reads fields through swix and query parameters through table.
   */
  public ListenerFiltroSelecaoLcto(FormSwix swix, KawDbTable table) {
    super(swix, table);
    this.swix = swix;
    this.table = table;
  }

  /**
   * Returns the int for texto, or 0 for anything Integer.parseInt rejects: "42" gives 42, "-5"
   * gives -5, while "" and "12a" give 0, so callers must still check the sign.
   */
  private static int inteiroOuZero(String texto) {
    try {
      return Integer.parseInt(texto);
    } catch (NumberFormatException ex) {
      return 0;
    }
  }

  @Override
  public void focusLost(FocusEvent e) {
    // Runs a control-number search only when this field lost focus and its text is a positive
    // integer: empty text is mapped to "0", and "0", "-1" or non-numeric text all fail the > 0
    // test.
    if (e.getSource() == ((KawDbTextField) swix.getSwix().find("numeroControleSelecao"))
        && (((KawDbTextField) swix.getSwix().find("numeroControleSelecao")) != null
        & inteiroOuZero(((KawDbTextField) swix.getSwix().find("numeroControleSelecao")).getText().isEmpty() ? "0"
            : ((KawDbTextField) swix.getSwix().find("numeroControleSelecao")).getText()) > 0)) {
      try {
        // The same text has just passed the > 0 check, so this parse yields that positive value.
        table.getCurrentParameterQuery().setInt("pcontrole",
            Integer.parseInt(((KawDbTextField) swix.getSwix().find("numeroControleSelecao")).getText()));

        // doInBackground runs while pcontrole holds the value; requestFocus then moves focus to
        // the grid.
        doInBackground();
        table.requestFocus();
      } catch (Exception ex) {
        infokaw.mensException(ex, ex.getMessage());
        ex.printStackTrace();
      }
    }

    // Same rule as the control-number block, applied to the document-number field and the
    // pnumero_docto parameter.
    if (e.getSource() == ((KawDbTextField) swix.getSwix().find("numeroDoctoSelecao"))
        && (((KawDbTextField) swix.getSwix().find("numeroDoctoSelecao")) != null
        & inteiroOuZero(((KawDbTextField) swix.getSwix().find("numeroDoctoSelecao")).getText().isEmpty() ? "0"
            : ((KawDbTextField) swix.getSwix().find("numeroDoctoSelecao")).getText()) > 0)) {
      try {
        table.getCurrentParameterQuery().setInt("pnumero_docto",
            Integer.parseInt(((KawDbTextField) swix.getSwix().find("numeroDoctoSelecao")).getText()));

        doInBackground();
        table.requestFocus();
      } catch (Exception ex) {
        infokaw.mensException(ex, ex.getMessage());
        ex.printStackTrace();
      }
    }

    // For the lookup fields the test is >= 0, so empty or non-numeric text, read as 0, still
    // starts a run with the id parameter at 0; only a negative number skips it.
    if (e.getSource() == ((KawDbTextFieldLookupRow) swix.getSwix().find("cadastroIdConsulta"))
        && (((KawDbTextFieldLookupRow) swix.getSwix().find("cadastroIdConsulta")) != null
        & inteiroOuZero(
            ((KawDbTextFieldLookupRow) swix.getSwix().find("cadastroIdConsulta")).getText().isEmpty() ? "0"
                : ((KawDbTextFieldLookupRow) swix.getSwix().find("cadastroIdConsulta")).getText()) >= 0)) {
      try {
        // inteiroOuZero rather than parseInt, because the guard above lets non-numeric text reach
        // this point.
        table.getCurrentParameterQuery().setInt("pcliente",
            inteiroOuZero(((KawDbTextFieldLookupRow) swix.getSwix().find("cadastroIdConsulta")).getText()));
        doInBackground();
        table.requestFocus();
      } catch (Exception ex) {
        infokaw.mensException(ex, ex.getMessage());
        ex.printStackTrace();
      }
    }

    // Mirrors the cadastroIdConsulta block for trasacaoIdConsulta and ptransacao; this branch does
    // not move focus to the table.
    if (e.getSource() == ((KawDbTextFieldLookupRow) swix.getSwix().find("trasacaoIdConsulta"))
        && (((KawDbTextFieldLookupRow) swix.getSwix().find("trasacaoIdConsulta")) != null
        & inteiroOuZero(
            ((KawDbTextFieldLookupRow) swix.getSwix().find("trasacaoIdConsulta")).getText().isEmpty() ? "0"
                : ((KawDbTextFieldLookupRow) swix.getSwix().find("trasacaoIdConsulta")).getText()) >= 0)) {
      try {
        table.getCurrentParameterQuery().setInt("ptransacao",
            inteiroOuZero(((KawDbTextFieldLookupRow) swix.getSwix().find("trasacaoIdConsulta")).getText()));
        doInBackground();
      } catch (Exception ex) {
        infokaw.mensException(ex, ex.getMessage());
        ex.printStackTrace();
      }
    }
    // parameters are reset so the next search starts without these filters
    table.getCurrentParameterQuery().setInt("pcontrole", 0);
    // This zeroing runs on every focus loss, whichever component lost focus, and after any run
    // started above.
    table.getCurrentParameterQuery().setInt("pnumero_docto", 0);
    table.getCurrentParameterQuery().setInt("pcliente", 0);
    table.getCurrentParameterQuery().setInt("ptransacao", 0);
  }

  @Override
  public void stateChanged(ChangeEvent e) {
    // The dd/MM/yy format is reapplied to both date fields on every state change, before their
    // values are read.
    SimpleDateFormat formatdata = new SimpleDateFormat("dd/MM/yy");
    ((KawDateField) swix.getSwix().find("dataInicialSelecao")).setDateFormat(formatdata);
    ((KawDateField) swix.getSwix().find("dataFinalSelecao")).setDateFormat(formatdata);
    try {
      // getValue is cast to Date; a value of another type throws ClassCastException, which the
      // catch below reports.
      Date dataI = (Date) ((KawDateField) swix.getSwix().find("dataInicialSelecao")).getValue();
      Date dataF = (Date) ((KawDateField) swix.getSwix().find("dataFinalSelecao")).getValue();

      // Both dates pass through infokaw.DatetoLong before being stored as datainicial and
      // datafinal; the id parameters are left as they are.
      table.getCurrentParameterQuery().setDate("datainicial", infokaw.DatetoLong(dataI));
      table.getCurrentParameterQuery().setDate("datafinal", infokaw.DatetoLong(dataF));

      doInBackground();
      table.requestFocus();

    } catch (Exception ex) {
      ex.printStackTrace();
      infokaw.mensException(ex, ex.getMessage());
    }

  }

  /**
   * Accepts every value; no validation is done.
   */
  @Override
  public void validate(DataSet dataSet, Column column, Variant value) throws Exception, DataSetException {
  }

  @Override
  public void changed(DataSet dataSet, Column column, Variant value) {
    try {
      System.out.println(table.getCurrentParameterQuery().getInt("pcliente"));
      // A change to cad_cadastro_id clears ptransacao and sets pcliente from the row, so the two
      // id filters are not combined; the dates are re-read so the run uses the range currently in
      // the fields.
      if (column.getColumnName().equals("cad_cadastro_id")) {
        table.getCurrentParameterQuery().setInt("ptransacao", 0);
        table.getCurrentParameterQuery().setInt("pcliente", dataSet.getInt("cad_cadastro_id"));
        Date dataI = (Date) ((KawDateField) swix.getSwix().find("dataInicialSelecao")).getValue();
        Date dataF = (Date) ((KawDateField) swix.getSwix().find("dataFinalSelecao")).getValue();

        table.getCurrentParameterQuery().setDate("datainicial", infokaw.DatetoLong(dataI));
        table.getCurrentParameterQuery().setDate("datafinal", infokaw.DatetoLong(dataF));

        doInBackground();
        table.requestFocus();
      } else {

        // The fat_transacao_id branch is the mirror image, clearing pcliente and setting
        // ptransacao; any other column only returns focus to cadastroIdConsulta without a run.
        if (column.getColumnName().equals("fat_transacao_id")) {
          table.getCurrentParameterQuery().setInt("pcliente", 0);
          table.getCurrentParameterQuery().setInt("ptransacao", dataSet.getInt("fat_transacao_id"));
          Date dataI = (Date) ((KawDateField) swix.getSwix().find("dataInicialSelecao")).getValue();
          Date dataF = (Date) ((KawDateField) swix.getSwix().find("dataFinalSelecao")).getValue();

          table.getCurrentParameterQuery().setDate("datainicial", infokaw.DatetoLong(dataI));
          table.getCurrentParameterQuery().setDate("datafinal", infokaw.DatetoLong(dataF));

          doInBackground();
          table.requestFocus();
        } else {
          ((KawDbTextFieldLookupRow) swix.getSwix().find("cadastroIdConsulta")).requestFocus();
        }
      }
    } catch (Exception ex) {
      // Any failure here, including a failed Date cast, is shown through infokaw.mensException and
      // printed.
      infokaw.mensException(ex, ex.getMessage());
      ex.printStackTrace();
    }
  }

}
