/*
 * Loads one row of the financ_tipo_cc table by id into plain fields and exposes them through
 * getters and setters. The constructor builds a query with a single named id parameter, bound
 * through a ParameterRow, and attaches it to a QueryDataSet. setInstance then binds an id,
 * refreshes the data set and copies each column into a field. The constructor must run before
 * setInstance, because setInstance fills and refreshes the objects the constructor creates. The
 * setters for the data set, parameter row and id column only reassign fields and do not rebuild
 * the query.
 */
package com.zalralia.entity.finan;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.ParameterRow;
import com.infokaw.jkx.sql.dataset.Database;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.jkx.sql.dataset.QueryDescriptor;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;

import java.sql.Time;
import java.util.Date;

public class TipoCC {

	/**
	 * The :id placeholder is filled from the parameter row's only column, so the name "id" given
	 * to columnId in the constructor must match it.
	 */
	private final String queryString = "SELECT * FROM financ_tipo_cc WHERE id = :id";
	private Database database;
	private QueryDataSet queryDataSet = new QueryDataSet();
	private Column columnId = new Column();
	private ParameterRow parameterRow;
	/**
	 * These fields hold the columns of the last row loaded by setInstance. The setters change only
	 * the fields, never the database row.
	 */
	private int id;
	private String descricao;
	private Date dataAlteracao;
	private Time horaAlteracao;
	private String usuarioAlteracao;
	private Date dataInclusao;
	private Time horaInclusao;
	private String usuarioInclusao;

	public TipoCC() {
		this.columnId.setColumnName("id");
		this.columnId.setDataType(0x4);
		
		this.parameterRow = new ParameterRow();
		// The parameter row holds only this one column, so :id is the only value the query can
		// bind.
		this.parameterRow.setColumns(new Column[] { this.columnId });

		// The result of getInstance is discarded, and the database comes from the static
		// getDatabase call that follows.
		KawSession.getInstance();
		this.database = KawSession.getDatabase();

		this.queryDataSet = new QueryDataSet();
		this.queryDataSet
				.setMetaDataUpdate(28);
		this.queryDataSet.setTableName("financ_tipo_cc");
		// The schema is chosen once, here. It is "padrao" when isEsquemaPadrao accepts the table
		// name, otherwise the session's selected schema, so a later schema change in the session
		// does not affect this instance.
		this.queryDataSet
				.setSchemaName(infokaw.isEsquemaPadrao("financ_tipo_cc") ? "padrao"
						: KawSession.getSelectedEsquema());
		this.queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
		// The descriptor keeps this same parameter row, which is why setInstance writes the id
		// into this.parameterRow rather than a new one.
		this.queryDataSet.setQuery(new QueryDescriptor(this.database,
				queryString, this.parameterRow, true,
				0));
	}


	/**
	 * Binds id, re-runs the query and copies the current row into the fields. Any exception is
	 * printed and swallowed, and all fields are reset to their defaults (id 0, others null) so no
	 * values from a previous or partial load remain.
	 */
	public void setInstance(int id) {
		try {
			this.parameterRow.setInt(this.columnId.getColumnName(), id);
			this.queryDataSet.refresh();
			// Column names are read in lowercase and must match the table's column names for each
			// getter to find its value.
			this.id = this.queryDataSet.getInt("id");
			this.descricao = this.queryDataSet.getString("descricao");
			this.dataAlteracao = this.queryDataSet.getDate("dataalteracao");
			this.horaAlteracao = this.queryDataSet.getTime("horaalteracao");
			this.usuarioAlteracao = this.queryDataSet
					.getString("usuarioalteracao");
			this.dataInclusao = this.queryDataSet.getDate("datainclusao");
			this.horaInclusao = this.queryDataSet.getTime("horainclusao");
			this.usuarioInclusao = this.queryDataSet.getString("usuarioinclusao");

		} catch (DataSetException ex) {
			ex.printStackTrace();
			clearFields();
		} catch (Exception ex) {
			ex.printStackTrace();
			clearFields();
		}
	}

	/**
	 * Both catch branches of setInstance call this, so every failure leaves the same empty state.
	 */
	private void clearFields() {
		this.id = 0;
		this.descricao = null;
		this.dataAlteracao = null;
		this.horaAlteracao = null;
		this.usuarioAlteracao = null;
		this.dataInclusao = null;
		this.horaInclusao = null;
		this.usuarioInclusao = null;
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

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public Date getDataAlteracao() {
		return dataAlteracao;
	}

	public void setDataAlteracao(Date dataAlteracao) {
		this.dataAlteracao = dataAlteracao;
	}

	public Time getHoraAlteracao() {
		return horaAlteracao;
	}

	public void setHoraAlteracao(Time horaAlteracao) {
		this.horaAlteracao = horaAlteracao;
	}

	public String getUsuarioAlteracao() {
		return usuarioAlteracao;
	}

	public void setUsuarioAlteracao(String usuarioAlteracao) {
		this.usuarioAlteracao = usuarioAlteracao;
	}

	public Date getDataInclusao() {
		return dataInclusao;
	}

	public void setDataInclusao(Date dataInclusao) {
		this.dataInclusao = dataInclusao;
	}

	public Time getHoraInclusao() {
		return horaInclusao;
	}

	public void setHoraInclusao(Time horaInclusao) {
		this.horaInclusao = horaInclusao;
	}

	public String getUsuarioInclusao() {
		return usuarioInclusao;
	}

	public void setUsuarioInclusao(String usuarioInclusao) {
		this.usuarioInclusao = usuarioInclusao;
	}
	
	/**
	 * Returns the SQL text with its :id placeholder unbound.
	 */
	public String getQueryString() {
		return queryString;
	}

}
