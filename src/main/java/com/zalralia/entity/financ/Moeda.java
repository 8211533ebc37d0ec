/*
 * Fetches one financ_moeda row by integer id and keeps its id, description and currency code in
 * fields. The constructor wires a one-column parameter row named id into a QueryDataSet bound to
 * the session database and a per-table schema. Each setInstance call rebinds that row and
 * refreshes the same data set.
 */
package com.zalralia.entity.financ;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.ParameterRow;
import com.infokaw.jkx.sql.dataset.Database;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.jkx.sql.dataset.QueryDescriptor;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;

public class Moeda {
	private final String queryString = "SELECT * FROM financ_moeda WHERE id = :id";
	private Database database;
	private QueryDataSet queryDataSet = new QueryDataSet();

	private Column columnId = new Column();

	private ParameterRow parameterRow;

	private int id;
	private String descricao;
	private int codigoMoeda;

	public Moeda() {
		this.columnId.setColumnName("id");
		this.columnId.setDataType(4);

		this.parameterRow = new ParameterRow();
		this.parameterRow.setColumns(new Column[] { this.columnId });
		KawSession.getInstance();

		this.database = KawSession.getDatabase();

		this.queryDataSet = new QueryDataSet();
		this.queryDataSet.setMetaDataUpdate(28);
		this.queryDataSet.setTableName("financ_moeda");
		// Uses the literal schema "padrao" when financ_moeda is flagged as a default-schema table,
		// otherwise the schema the session has selected when the object is built.
		this.queryDataSet.setSchemaName(infokaw.isEsquemaPadrao(
				"financ_moeda") ? "padrao" : KawSession.getSelectedEsquema());
		this.queryDataSet.getStorageDataSet().setMetaDataUpdate(0);

		this.queryDataSet.setQuery(new QueryDescriptor(this.database,
				queryString, this.parameterRow, true, 0));
	}

	public void setInstance(int id) {
		try {
			// The parameter is looked up by the column's name, which the constructor set to id to
			// match the :id placeholder.
			this.parameterRow.setInt(this.columnId.getColumnName(), id);

			this.queryDataSet.refresh();

			this.id = this.queryDataSet.getInt("id");
			this.descricao = this.queryDataSet.getString("descricao");
			// This goes through setCodigoMoeda instead of assigning directly, so any logic placed
			// in that setter also runs during a load.
			this.setCodigoMoeda(this.queryDataSet.getInt("codigomoeda"));
		} catch (DataSetException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Database getDatabase() {
		return this.database;
	}

	public void setDatabase(Database database) {
		this.database = database;
	}

	public QueryDataSet getQueryDataSet() {
		return this.queryDataSet;
	}

	public void setQueryDataSet(QueryDataSet queryDataSet) {
		this.queryDataSet = queryDataSet;
	}

	public Column getColumnId() {
		return this.columnId;
	}

	public void setColumnId(Column columnId) {
		this.columnId = columnId;
	}

	public ParameterRow getParameterRow() {
		return this.parameterRow;
	}

	public void setParameterRow(ParameterRow parameterRow) {
		this.parameterRow = parameterRow;
	}

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDescricao() {
		return this.descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getQueryString() {
		return queryString;
	}

	public int getCodigoMoeda() {
		return codigoMoeda;
	}

	public void setCodigoMoeda(int codigoMoeda) {
		this.codigoMoeda = codigoMoeda;
	}
}
