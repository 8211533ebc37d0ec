/*
 * Dataset edit listener for FormSwix forms. Before changes it raises persistence signals through
 * SinalizaPersistencia. On insert it fills sequence-generated keys, default dates and inclusion
 * audit columns, then moves to the form's second tab. After updates it stamps the alteration audit
 * columns. The error callbacks and added do nothing.
 */
package com.zalralia.form.view.controller;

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
import com.infokaw.udf.SinalizaPersistencia;
import com.infokaw.udf.infokaw;
import com.zalralia.form.swix.FormSwix;

import javax.swing.JTabbedPane;

/**
 * <p>
 * Description: O EditAdapter fornece métodos "empty", de modo que não é
 * necessário implementar todos os métodos contidos em sua superinterface,
 * EditListener. Dessa forma suas subclasses não precisam implementar métodos
 * "empty".
 * </p>
 */
public class EditAdapterTableForm extends EditAdapter implements EditListener {

	private FormSwix formSwix;

	public EditAdapterTableForm(FormSwix swix) {
		this.formSwix = swix;
	}

	public void addError(DataSet dataSet, ReadWriteRow readWriteRow, DataSetException e,
			ErrorResponse response) {
	}

	public void added(DataSet dataSet) {
	}

	/**
	 * Each pre-change callback (adding, deleting, inserting, modifying, updating) marks
	 * persistence as pending; only canceling marks it cancelled.
	 */
	public void adding(DataSet dataSet, ReadWriteRow readWriteRow) throws Exception {
		SinalizaPersistencia.PENDENTE();
	}

	public void canceling(DataSet dataSet) throws Exception {
		SinalizaPersistencia.CANCELA();
	}

	public void deleteError(DataSet dataSet, DataSetException e,
			ErrorResponse response) {
	}

	/**
	 * After a deletion the cursor moves to the last row.
	 */
	public void deleted(DataSet dataSet) {
		dataSet.last();
	}

	public void deleting(DataSet dataSet) throws Exception {
		SinalizaPersistencia.PENDENTE();
	}

	public void editError(DataSet dataSet, Column column, Variant variant,
			DataSetException e, ErrorResponse response) {
	}

	/**
	 * For an auto-increment column of type INT (4) or LONG (5), the value comes from a sequence
	 * named table_column_seq, e.g. table "cli" and column "id" give "cli_id_seq". The sequence is
	 * taken from schema "padrao" when the dataset's table is in the default schema, otherwise from
	 * the session's selected schema.
	 */
	public void inserted(DataSet dataSet) {
		for (int i = 0; i < dataSet.getColumns().length; i++) {
			if (dataSet.getColumns()[i].isAutoIncrement()) {
				// se coluna INT
				if (dataSet.getColumns()[i].getDataType() == 4) {
					String columnName = dataSet.getColumns()[i].getColumnName();
					String seq_do_esquema;
					if (infokaw.isEsquemaPadrao(dataSet.getTableName())) {
						seq_do_esquema = "padrao";
					} else {
						KawSession.getInstance();
						seq_do_esquema = KawSession.getSelectedEsquema();
					}
					dataSet.setInt(columnName, infokaw.nextVal(seq_do_esquema,dataSet.getColumns()[i].getTableName() + "_"
									+ dataSet.getColumns()[i].getColumnName() + "_seq"));
				}
				// se coluna LONG
				if (dataSet.getColumns()[i].getDataType() == 5) {
					String columnName = dataSet.getColumns()[i]
							.getColumnName();
					String seq_do_esquema;
					if (infokaw.isEsquemaPadrao(dataSet.getTableName())) {
						seq_do_esquema = "padrao";
					} else {
						KawSession.getInstance();
						seq_do_esquema = KawSession.getSelectedEsquema();
						
					}
		
					dataSet.setLong(columnName, infokaw.nextVal(seq_do_esquema,dataSet.getColumns()[i]
							                           .getTableName() + "_"
							+ dataSet.getColumns()[i].getColumnName() + "_seq"));
						
				}
			}

			// Columns of type 13 whose default is exactly "current_date" receive the value of
			// DatetoSQLDate.
			if ((dataSet.getColumns()[i].getDataType() == 13)) {
				if (dataSet.getColumns()[i].getDefault() != null && dataSet.getColumns()[i].getDefault().equals("current_date")) {
					dataSet.setDate(dataSet.getColumns()[i].getColumnName(), infokaw.DatetoSQLDate());
				}
			}
			// Inclusion audit columns are matched by exact name and receive the current date, the
			// current time and the session user.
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
		// Applies only to forms declaring tabbedPaneMain: it gets focus and its second tab (index
		// 1) is selected.
		if((JTabbedPane) this.formSwix.getSwix().find("tabbedPaneMain") != null){
			((JTabbedPane) this.formSwix.getSwix().find("tabbedPaneMain")).requestFocusInWindow();
			((JTabbedPane) this.formSwix.getSwix().find("tabbedPaneMain")).setSelectedIndex(1);
		}
	}

	public void inserting(DataSet dataSet) throws Exception {
		SinalizaPersistencia.PENDENTE();
	}

	public void modifying(DataSet dataSet) throws Exception {
		SinalizaPersistencia.PENDENTE();
	}

	public void updateError(DataSet dataSet, ReadWriteRow readWriteRow,
			DataSetException e, ErrorResponse response) {
	}

	/**
	 * Alteration audit columns, matched by exact name, are set to the current date, the current
	 * time and the session user.
	 */
	public void updated(DataSet dataSet) {
		for (int i = 0; i < dataSet.getColumns().length; i++) {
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

	public void updating(DataSet dataSet, ReadWriteRow readWriteRow,
			ReadRow readRow) throws Exception {
		SinalizaPersistencia.PENDENTE();
	}
}
