/*
 * Reads one row of fat_modelo by id and keeps its id and descricao. The constructor binds
 * queryString, parameterRow and the session database into one query. setInstance sets the id in
 * parameterRow, reruns the query and copies the two columns, printing any error without rethrowing
 * it.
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

public class Modelo {

	/**
	 * The :id placeholder matches the name "id" given to columnId, which setInstance uses as the
	 * parameter key.
	 */
	private final String queryString = "SELECT * FROM fat_modelo "
			                         + "WHERE id = :id";

	private Database database;
	private QueryDataSet queryDataSet = new QueryDataSet();
	private Column columnId = new Column();
	private ParameterRow parameterRow;

	/**
	 * These stay 0 and null until setInstance reads a row.
	 */
	private int id;
	private String descricao;

	public Modelo() {

		this.columnId.setColumnName("id");
		this.columnId.setDataType(4);

		this.parameterRow = new ParameterRow();
		this.parameterRow.setColumns(new Column[] { this.columnId });

		KawSession.getInstance();
		this.database = KawSession.getDatabase();
		this.queryDataSet = new QueryDataSet();
		this.queryDataSet.setMetaDataUpdate(28);
		this.queryDataSet.setTableName("fat_modelo");
		this.queryDataSet.setSchemaName(
			infokaw.isEsquemaPadrao("fat_modelo") ? "padrao" : KawSession.getSelectedEsquema()
		);

		this.queryDataSet.getStorageDataSet().setMetaDataUpdate(0);

		this.queryDataSet.setQuery(new QueryDescriptor(this.database, queryString, this.parameterRow, true, 0));
	}

	public void setInstance(int entidadeId){
		try {

			// This must come before refresh, which runs the query with the parameter values held
			// at that moment.
			this.parameterRow.setInt(this.columnId.getColumnName(), entidadeId);

			this.queryDataSet.refresh();

			// Only these two columns are copied from the SELECT * result, and the row count isn't
			// checked before reading.
			this.id                 = queryDataSet.getInt("id");
			this.descricao          = queryDataSet.getString("descricao");

		} catch (DataSetException e) {
			// Both handlers only print the stack trace, so after a failure the caller continues
			// with the fields from the last successful load.
			e.printStackTrace();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return the database
	 */
	public Database getDatabase() {
		return database;
	}
	/**
	 * @param database the database to set
	 */
	public void setDatabase(Database database) {
		this.database = database;
	}
	/**
	 * @return the queryDataSet
	 */
	public QueryDataSet getQueryDataSet() {
		return queryDataSet;
	}
	/**
	 * @param queryDataSet the queryDataSet to set
	 */
	public void setQueryDataSet(QueryDataSet queryDataSet) {
		this.queryDataSet = queryDataSet;
	}
	/**
	 * @return the columnId
	 */
	public Column getColumnId() {
		return columnId;
	}
	/**
	 * @param columnId the columnId to set
	 */
	public void setColumnId(Column columnId) {
		// setInstance sets the parameter by this column's name, so a replacement must still be
		// named "id".
		this.columnId = columnId;
	}
	/**
	 * @return the parameterRow
	 */
	public ParameterRow getParameterRow() {
		return parameterRow;
	}
	/**
	 * @param parameterRow the parameterRow to set
	 */
	public void setParameterRow(ParameterRow parameterRow) {
		this.parameterRow = parameterRow;
	}
	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		// The setters only change fields in memory; no method here writes them to fat_modelo.
		this.id = id;
	}
	/**
	 * @return the descricao
	 */
	public String getDescricao() {
		return descricao;
	}
	/**
	 * @param descricao the descricao to set
	 */
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
	/**
	 * @return the queryString
	 */
	public String getQueryString() {
		return queryString;
	}

}
