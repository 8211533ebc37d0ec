/*
 * Fills bookkeeping columns of whatever dataset it is attached to. On insert it gives each
 * auto-increment column its next sequence value and stamps the creation date, time and user. On
 * update it stamps the change date, time and user. Every other listener callback is empty, so
 * adding, deleting and errors get no extra handling.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.jk.util.ErrorResponse;
import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.EditAdapter;
import com.infokaw.jkx.dataset.EditListener;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.jkx.dataset.ReadWriteRow;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

public class EditAdapterTableDoctoRP extends EditAdapter implements EditListener {
  private LancamentoSwix swix;

  /**
   * Constructor for accessing a SwingX object.
   */
  public EditAdapterTableDoctoRP(LancamentoSwix swix) {
    this.swix = swix;
  }

  public void addError(DataSet dataSet, ReadWriteRow readWriteRow, DataSetException dataSetException,
      ErrorResponse errorResponse) {

  }

  public void added(DataSet dataSet) {

  }

  public void adding(DataSet dataSet, ReadWriteRow readWriteRow) throws Exception {

  }

  public void canceling(DataSet dataSet) throws Exception {

  }

  public void deleteError(DataSet dataSet, DataSetException dataSetException,
      ErrorResponse errorResponse) {

  }

  public void deleted(DataSet dataSet) {

  }

  public void deleting(DataSet dataSet) throws Exception {

  }

  public void editError(DataSet dataSet, Column column, Variant variant,
      DataSetException dataSetException, ErrorResponse errorResponse) {

  }

  public void inserted(DataSet dataSet) {
    for (int i = 0; i < dataSet.getColumns().length; i++) {
      String s = null;
      // AUTO INCREMENT ON
      if (dataSet.getColumns()[i].isAutoIncrement()) {
        String fieldName = dataSet.getColumns()[i].getColumnName();
        String esquemaSelecionado = null;

        // Tables in the default schema take their sequence from "padrao"; others use the schema
        // selected in the session.
        if (infokaw.isEsquemaPadrao(dataSet.getTableName())) {
          esquemaSelecionado = "padrao";
        } else {
          KawSession.getInstance();
          esquemaSelecionado = KawSession.getSelectedEsquema();
        }

        // The sequence name is the column's table name, an underscore, the column name and "_seq".
        // Column id of table tabela gives tabela_id_seq.
        s = (dataSet.getColumns()[i].getTableName() + "_" + dataSet
            .getColumns()[i].getColumnName()) + "_seq";

        dataSet.setInt(fieldName, infokaw.nextVal(esquemaSelecionado, s));
      }

      // Audit columns are matched by name as the loop passes them. A dataset without them is left
      // untouched, and each one present is set once.
      if (dataSet.getColumns()[i].getColumnName().equals("datainclusao")) {
        dataSet.setDate("datainclusao", infokaw.DatetoSQLDate());
      }
      if (dataSet.getColumns()[i].getColumnName().equals("horainclusao")) {
        dataSet.setTime("horainclusao", infokaw.DatetoSQLTime());
      }
      if (dataSet.getColumns()[i].getColumnName().equals("usuarioinclusao")) {
        dataSet.setString("usuarioinclusao", KawSession.getUsuario());
      }
    }

  }

  public void inserting(DataSet dataSet) throws Exception {

  }

  public void modifying(DataSet dataSet) throws Exception {

  }

  public void updateError(DataSet dataSet, ReadWriteRow readWriteRow, DataSetException dataSetException,
      ErrorResponse errorResponse) {

  }

  public void updated(DataSet dataSet) {
    for (int i = 0; i < dataSet.getColumns().length; i++) {
      // Same name-matched pattern as on insert, for the alteration fields.
      if (dataSet.getColumns()[i].getColumnName().equals("dataalteracao")) {
        dataSet.setDate("dataalteracao", infokaw.DatetoSQLDate());
      }
      if (dataSet.getColumns()[i].getColumnName().equals("horaalteracao")) {
        dataSet.setTime("horaalteracao", infokaw.DatetoSQLTime());
      }
      if (dataSet.getColumns()[i].getColumnName().equals("usuarioalteracao")) {
        dataSet.setString("usuarioalteracao", KawSession.getUsuario());
      }
    }
  }

  public void updating(DataSet dataSet, ReadWriteRow readWriteRow, ReadRow readRow)
      throws Exception {

  }

}
