/*
 * Reads one financ_portador row, selected by integer id, into fields for the description, a
 * deactivation flag and the inclusion and alteration audit data (date, time and user). The
 * constructor prepares one QueryDataSet with a named :id parameter, the session database and a
 * per-table schema. setInstance reuses that data set for every lookup by binding the id and
 * refreshing. Values are copied out into fields, so changes made through the setters stay in
 * memory and the data set is not touched.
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

import java.sql.Time;
import java.util.Date;

public class Portador {
	private final String queryString = "SELECT * FROM financ_portador WHERE id = :id";
	private Database database;
	private QueryDataSet queryDataSet = new QueryDataSet();

	private Column columnId = new Column();

	private ParameterRow parameterRow;

	private int id;
	private String descricao;
	/**
	 * This is a boxed Boolean, so it stays null until a load assigns it.
	 */
	private Boolean desativado;
	private Date dataAlteracao;
	private Time horaAlteracao;
	private String usuarioAlteracao;
	private Date dataInclusao;
	private Time horaInclusao;
	private String usuarioInclusao;

	public Portador() {
		this.columnId.setColumnName("id");
		this.columnId.setDataType(4);

		this.parameterRow = new ParameterRow();
		this.parameterRow.setColumns(new Column[] { this.columnId });
		// The return value is not used; the connection comes from the static getDatabase call
		// below.
		KawSession.getInstance();

		this.database = KawSession.getDatabase();

		this.queryDataSet = new QueryDataSet();
		this.queryDataSet.setMetaDataUpdate(28);
		this.queryDataSet.setTableName("financ_portador");
		// The schema is either the fixed "padrao" or the session's selected one, and is decided
		// once here. A later schema change in the session does not reach this data set.
		this.queryDataSet.setSchemaName(infokaw.isEsquemaPadrao(
				"financ_portador") ? "padrao": KawSession.getSelectedEsquema());
		this.queryDataSet.getStorageDataSet().setMetaDataUpdate(0);

		this.queryDataSet.setQuery(new QueryDescriptor(this.database,
				queryString, this.parameterRow, true, 0));
	}

	public void setInstance(int id) {
		try {
			this.parameterRow.setInt(this.columnId.getColumnName(), id);

			// Re-executes the query with the id just bound; the reads below take their values from
			// the data set's current row.
			this.queryDataSet.refresh();

			this.id = this.queryDataSet.getInt("id");
			this.descricao = this.queryDataSet.getString("descricao");
			this.desativado = this.queryDataSet.getBoolean("desativado");

			// The audit columns are read in two groups, alteration first and then inclusion, each
			// as date, time and user.
			this.dataAlteracao = this.queryDataSet.getDate("dataalteracao");
			this.horaAlteracao = this.queryDataSet.getTime("horaalteracao");
			this.usuarioAlteracao = this.queryDataSet.getString("usuarioalteracao");

			this.dataInclusao = this.queryDataSet.getDate("datainclusao");
			this.horaInclusao = this.queryDataSet.getTime("horainclusao");
			this.usuarioInclusao = this.queryDataSet.getString("usuarioinclusao");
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

	/**
	 * setInstance takes the parameter name from this column, so a replacement must still be named
	 * id to match the query's placeholder.
	 */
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

	public Boolean getDesativado() {
		return this.desativado;
	}

	public void setDesativado(Boolean desativado) {
		this.desativado = desativado;
	}

	public Date getDataAlteracao() {
		return this.dataAlteracao;
	}

	public void setDataAlteracao(Date dataAlteracao) {
		this.dataAlteracao = dataAlteracao;
	}

	public Time getHoraAlteracao() {
		return this.horaAlteracao;
	}

	public void setHoraAlteracao(Time horaAlteracao) {
		this.horaAlteracao = horaAlteracao;
	}

	public String getUsuarioAlteracao() {
		return this.usuarioAlteracao;
	}

	public void setUsuarioAlteracao(String usuarioAlteracao) {
		this.usuarioAlteracao = usuarioAlteracao;
	}

	public Date getDataInclusao() {
		return this.dataInclusao;
	}

	public void setDataInclusao(Date dataInclusao) {
		this.dataInclusao = dataInclusao;
	}

	public Time getHoraInclusao() {
		return this.horaInclusao;
	}

	public void setHoraInclusao(Time horaInclusao) {
		this.horaInclusao = horaInclusao;
	}

	public String getUsuarioInclusao() {
		return this.usuarioInclusao;
	}

	public void setUsuarioInclusao(String usuarioInclusao) {
		this.usuarioInclusao = usuarioInclusao;
	}

	public String getQueryString() {
		return queryString;
	}
}
