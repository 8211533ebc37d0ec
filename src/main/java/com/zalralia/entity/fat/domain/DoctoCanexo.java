/*
 * Loads a row of fat_docto_c_anexos for a given fat_docto_c_controle value, copying that value,
 * the cad_arquivos_id number and the observacao text into fields. The constructor prepares a
 * parameterized query on the session database. setInstance binds the value, reruns the query and
 * reads the current row, printing and swallowing any exception.
 */
package com.zalralia.entity.fat.domain;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.ParameterRow;
import com.infokaw.jkx.sql.dataset.Database;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.jkx.sql.dataset.QueryDescriptor;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;

public class DoctoCanexo {

	/**
	 * Several rows may share one control number. Only the row the dataset is positioned on reaches
	 * the fields.
	 */
	private final String queryString = "SELECT * FROM fat_docto_c_anexos WHERE fat_docto_c_controle = :fat_docto_c_controle";
	private Database database;
	private QueryDataSet queryDataSet = new QueryDataSet();
	private Column columnId = new Column();
	private ParameterRow parameterRow;

	private int doctoControle;
	/**
	 * Holds the cad_arquivos_id number, not file contents.
	 */
	private int arquivo;
	private String observacao;

	public DoctoCanexo() {
		columnId.setColumnName("fat_docto_c_controle");
		columnId.setDataType(4);
		parameterRow = new ParameterRow();
		parameterRow.setColumns(new Column[] { columnId });
		KawSession.getInstance();
		database = KawSession.getDatabase();
		queryDataSet = new QueryDataSet();
		queryDataSet.setMetaDataUpdate(28);
		queryDataSet.setTableName("fat_docto_c_anexos");
		// The schema is padrao if infokaw.isEsquemaPadrao returns true for this table, otherwise
		// the session's selected schema, fixed at construction.
		queryDataSet.setSchemaName(infokaw.isEsquemaPadrao("fat_docto_c_anexos") ? "padrao" : KawSession.getSelectedEsquema());
		queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
		queryDataSet.setQuery(new QueryDescriptor(database, queryString, parameterRow, true, 0));
	}

	public void setInstance(int fat_docto_c_controle) {
		try {
			parameterRow.setInt(columnId.getColumnName(), fat_docto_c_controle);
			queryDataSet.refresh();

			// No reset comes before these reads and exceptions are swallowed. After a failure the
			// fields keep some or all values from an earlier load, or 0 and null if none has
			// succeeded.
			this.doctoControle = queryDataSet.getInt("fat_docto_c_controle");
			this.arquivo = queryDataSet.getInt("cad_arquivos_id");
			this.observacao = queryDataSet.getString("observacao");
		} catch (DataSetException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Database getDatabase() {
		return database;
	}

	public void setDatabase(Database database) {
		this.database = database;
	}

	public QueryDataSet getQueryDataSet() {
		return queryDataSet;
	}

	public void setQueryDataSet(QueryDataSet queryDataSet) {
		this.queryDataSet = queryDataSet;
	}

	public Column getColumnId() {
		return columnId;
	}

	public void setColumnId(Column columnId) {
		this.columnId = columnId;
	}

	public ParameterRow getParameterRow() {
		return parameterRow;
	}

	public void setParameterRow(ParameterRow parameterRow) {
		this.parameterRow = parameterRow;
	}

	public int getDoctoControle() {
		return doctoControle;
	}

	public void setDoctoControle(int doctoControle) {
		this.doctoControle = doctoControle;
	}

	public int getArquivo() {
		return arquivo;
	}

	public void setArquivo(int arquivo) {
		this.arquivo = arquivo;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public String getQueryString() {
		return queryString;
	}

}
