/*
 * Reloads the document selection table whenever one of its filter inputs changes. Losing focus on
 * the control number, document number or search field, a change event on the date selector, or a
 * column change writes the matching values into the table's parameter query and then calls
 * doInBackground. doInBackground runs on the calling thread because it is invoked directly rather
 * than through execute. The pesqCtrlNumero flag is set by the two number filters and read and
 * reset by doInBackground, which then clears the parameters and number fields.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDateField;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.form.view.controller.ActionNavToolBarRefresh;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ListenerFiltroSelecaoDocto extends SwingWorker<Void, Void>
    implements FocusListener, ChangeListener, ColumnChangeListener {
  private LancamentoSwix swix;
  private KawDbTable table;
  /**
   * True only between a number filter being applied and the next doInBackground run, which clears
   * the parameter query when it is set.
   */
  private boolean pesqCtrlNumero;

  public ListenerFiltroSelecaoDocto(LancamentoSwix swix, KawDbTable table) {
    this.swix = swix;
    this.table = table;
    pesqCtrlNumero = false;
  }

  @Override
  public void focusGained(FocusEvent arg0) {}

  /**
   * Text that is not an int, such as "12a", gives 0, and the number filters treat 0 as no filter.
   */
  private static int parseOrZero(String text) {
    try {
      return Integer.parseInt(text);
    } catch (NumberFormatException ex) {
      return 0;
    }
  }

  @Override
  public void focusLost(FocusEvent e) {

    // Applies only when the event comes from the control number field and its text parses to a
    // value above 0. Empty text is replaced by "0" first, so "", "0", "-3" or "abc" all skip this
    // filter.
    if (e.getSource() == ((KawDbTextField) swix.getSwix().find("numeroControleSelecao"))
        && (((KawDbTextField) swix.getSwix().find("numeroControleSelecao") != null)
            & ((parseOrZero(((KawDbTextField) swix.getSwix().find("numeroControleSelecao"))
                .getText().isEmpty() ? "0"
                    : ((KawDbTextField) swix.getSwix().find("numeroControleSelecao")).getText()) > 0))))
    {

      try {
        // Parsing cannot fail here, because the condition above already parsed the same text to a
        // positive int.
        table.getCurrentParameterQuery().setInt("pcontrole", Integer.parseInt(
            ((KawDbTextField) swix.getSwix().find("numeroControleSelecao")).getText()));
        pesqCtrlNumero = true;
        // The reload runs synchronously on the focus event's thread, and the table's pending
        // operation is cancelled after it.
        doInBackground();
        table.getCurrentQDS().cancelOperation();
      } catch (Exception e2) {
        infokaw.mensException(e2, e2.getMessage());
        e2.printStackTrace();
      }
    }

    if (e.getSource() == ((KawDbTextField) swix.getSwix().find("numeroDoctoSelecao"))
        && (((KawDbTextField) swix.getSwix().find("numeroDoctoSelecao") != null)
            & ((parseOrZero(
                ((KawDbTextField) swix.getSwix().find("numeroDoctoSelecao")).getText()
                    .isEmpty() ? "0"
                        : ((KawDbTextField) swix.getSwix().find("numeroDoctoSelecao")).getText()) > 0))))
    {

      try {
        // Same rule as the control number: only a positive document number is written to
        // "pnumero_docto" and triggers the number-search reload.
        table.getCurrentParameterQuery().setInt("pnumero_docto",
            Integer.parseInt(((KawDbTextField) swix.getSwix().find("numeroDoctoSelecao")).getText()));
        pesqCtrlNumero = true;
        doInBackground();
        table.getCurrentQDS().cancelOperation();
      } catch (Exception e2) {
        e2.printStackTrace();
        infokaw.mensException(e2, e2.getMessage());
      }
    }


    if (e.getSource() == swix.getPPesquisa()) {
      System.out.println("getPPesquisa:" + swix.getPPesquisa().getText());
      // Two-digit-year format set on the date fields before they are read; stateChanged sets a
      // four-digit-year format instead.
      SimpleDateFormat formatdata = new SimpleDateFormat("dd/MM/yy");
      ((KawDateField) swix.getSwix().find("dataInicialSelecao")).setDateFormat(formatdata);
      ((KawDateField) swix.getSwix().find("dataFinalSelecao")).setDateFormat(formatdata);
      if (!swix.getPPesquisa().getText().equalsIgnoreCase("")) {

        try {
          try {
            // If StringtoInteiro returns 0 or more, both dates and "ppesquisa" are set. If it
            // throws, the catch sets them and also "ppesquisaconteudo" from the checkbox. If it
            // returns a negative value, no parameter is set, yet the reload below still runs.
            if (infokaw.StringtoInteiro(swix.getPPesquisa().getText().trim()) >= 0) {
              Date dataI = (Date) ((KawDateField) swix.getSwix().find("dataInicialSelecao"))
                  .getValue();
              Date dataF = (Date) ((KawDateField) swix.getSwix().find("dataFinalSelecao"))
                  .getValue();
              // Dates are passed to setDate as the values returned by infokaw.DatetoLong.
              table.getCurrentParameterQuery().setDate("datainicial", infokaw.DatetoLong(dataI));
              table.getCurrentParameterQuery().setDate("datafinal", infokaw.DatetoLong(dataF));
              table.getCurrentParameterQuery().setString("ppesquisa",
                  swix.getPPesquisa().getText().trim());
            }
          } catch (Exception e2) {
            Date dataI = (Date) ((KawDateField) swix.getSwix().find("dataInicialSelecao"))
                .getValue();
            Date dataF = (Date) ((KawDateField) swix.getSwix().find("dataFinalSelecao")).getValue();
            table.getCurrentParameterQuery().setDate("datainicial", infokaw.DatetoLong(dataI));
            table.getCurrentParameterQuery().setDate("datafinal", infokaw.DatetoLong(dataF));
            table.getCurrentParameterQuery().setString("ppesquisa",
                swix.getPPesquisa().getText().trim());
            table.getCurrentParameterQuery().setString("ppesquisa",
                swix.getPPesquisa().getText().trim());
            table.getCurrentParameterQuery().setBoolean("ppesquisaconteudo",
                swix.getPPesquisaConteudo().isSelected());
          }
          doInBackground();
          table.getCurrentQDS().cancelOperation();
        } catch (Exception e2) {
          e2.printStackTrace();
          infokaw.mensException(e2, e2.getMessage());
        }
        // Restores the default cursor after a search-field reload, whether or not it failed.
        swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));


      }

    } else if (e.getSource() != null) {
    }

    // Runs after every focus loss, including sources that matched no branch.
    table.getCurrentQDS().cancelOperation();

  }

  @Override
  public void stateChanged(ChangeEvent e) {

    // Any change event re-reads both dates with a four-digit-year format, stores them as
    // "datainicial" and "datafinal", and reloads.
    SimpleDateFormat formatdata = new SimpleDateFormat("dd/MM/yyyy");

    ((KawDateField) swix.getSwix().find("dataInicialSelecao")).setDateFormat(formatdata);
    ((KawDateField) swix.getSwix().find("dataFinalSelecao")).setDateFormat(formatdata);

    try {
      Date dataI = (Date) ((KawDateField) swix.getSwix().find("dataInicialSelecao")).getValue();
      Date dataF = (Date) ((KawDateField) swix.getSwix().find("dataFinalSelecao")).getValue();

      table.getCurrentParameterQuery().setDate("datainicial", infokaw.DatetoLong(dataI));
      table.getCurrentParameterQuery().setDate("datafinal", infokaw.DatetoLong(dataF));



      doInBackground();

      table.getCurrentQDS().cancelOperation();
    } catch (Exception e2) {

      e2.printStackTrace();
      infokaw.mensException(e2, e2.getMessage());
    }



  }

  /**
   * A change to any column of the data set this listens to triggers a full reload, followed by
   * cancel() on the table's data set.
   */
  @Override
  public void changed(DataSet dataSet, Column column, Variant value) {
    try {
      doInBackground();
      table.getCurrentQDS().cancel();
      table.getCurrentQDS().changesPending();
    } catch (Exception e1) {
      e1.printStackTrace();
      infokaw.mensException(e1, e1.getMessage());
    }

  }

  /**
   * Empty body: no column value is rejected.
   */
  @Override
  public void validate(DataSet arg0, Column arg1, Variant arg2) throws Exception, DataSetException {

  }

  /**
   * Runs the reload on whatever thread calls it, showing the wait cursor, which the finally block
   * below restores even when a step throws.
   */
  @Override
  protected Void doInBackground() throws Exception {
    // Seta o cursor para waitcursor até o fim do processo
    swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.WAIT_CURSOR));
    try {
    try {
      // Pauses 700 ms before reloading; an interrupt only cuts the pause short.
      Thread.sleep(700);
    } catch (InterruptedException ignore) {
    }

    // Details are opened before the refresh action, so the refresh runs with detail data sets
    // open.
    table.getCurrentQDS().openDetails();

    new ActionNavToolBarRefresh(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));

    // After a number search, every parameter value is cleared, both number fields are emptied and
    // focus returns to the table. The search field text is cleared after this on every run.
    if (pesqCtrlNumero) {
      table.getCurrentParameterQuery().clearValues();
      pesqCtrlNumero = false;
      ((KawDbTextField) swix.getSwix().find("numeroControleSelecao")).setText("");
      ((KawDbTextField) swix.getSwix().find("numeroDoctoSelecao")).setText("");
      table.requestFocus();

    }

    // Seta o cursor para default novamente
    swix.getPPesquisa().setText("");
    } finally {
    swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    // Called directly; this class does not override done, so SwingWorker's empty default runs.
    done();
    return null;
  }
}
