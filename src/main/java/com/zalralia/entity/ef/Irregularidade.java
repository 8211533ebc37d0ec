/*
 * Loads one row of ef_irregularidade, chosen by its integer id, into plain fields that callers
 * read through getters. The constructor binds a one-column parameter row named id into a
 * parameterized query on the session database and picks the schema for this table. setInstance
 * fills that parameter, refreshes the data set and copies each column of the current row into the
 * matching field. The setters only replace fields and run no query.
 */
package com.zalralia.entity.ef;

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

public class Irregularidade {

	/**
	 * The :id placeholder is filled from parameterRow under the name given to columnId in the
	 * constructor, so the two names must stay equal.
	 */
	private final String queryString = "SELECT * FROM ef_irregularidade WHERE id = :id";

	private Database database;

	private QueryDataSet queryDataSet = new QueryDataSet();
	private Column columnId = new Column();
	private ParameterRow parameterRow;
	/**
	 * Copied from the loaded row, not from the argument of setInstance.
	 */
	private int id;
	private String especificacao;
	private Date dataAlteracao;
	private Time horaAlteracao;
	private String usuarioAlteracao;
	private Date dataInclusao;
	private Time horaInclusao;
	private String usuarioInclusao;

	public Irregularidade() {

		this.columnId.setColumnName("id");
		this.columnId.setDataType(4);

		this.parameterRow = new ParameterRow() ;
		this.parameterRow.setColumns(
			new Column[] {this.columnId}
		);
		// The returned instance is discarded; the database used below comes from the static
		// getDatabase call.
		KawSession.getInstance();
		this.database=KawSession.getDatabase();

		this.queryDataSet=new QueryDataSet();
		this.queryDataSet.setMetaDataUpdate(28);
  	this.queryDataSet.setTableName("ef_irregularidade");
		// Uses the schema padrao when infokaw reports this table as one of the default schema,
		// otherwise the schema selected in the session.
		this.queryDataSet.setSchemaName(infokaw.isEsquemaPadrao("ef_irregularidade")
						? "padrao" : KawSession.getSelectedEsquema());

		this.queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
		this.queryDataSet.setQuery(
			new QueryDescriptor(this.database,
													this.queryString,
													this.parameterRow, true,
													0));
	}

	/**
	 * Sets the id parameter, refreshes and copies the current row. Exceptions in either branch are
	 * printed and swallowed, so the method returns normally; fields assigned before the failure
	 * hold new values and the rest keep earlier ones.
	 */
	public void setInstance(int id) {

		try {

			this.parameterRow.setInt(
							this.columnId.getColumnName(),
							id);

			this.queryDataSet.refresh();
			this.id = this.queryDataSet.getInt("id");
			this.especificacao = this.queryDataSet.getString("especificacao");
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

	public void setColumnId(Column columnId) {
		this.columnId = columnId;
	}

	public ParameterRow getParameterRow() {
		return this.parameterRow;
	}

	public void setParameterRow(ParameterRow parameterRow) {
		this.parameterRow = parameterRow;
	}

	/**
	 * Holds the id read back by the last load that got that far, or the value last passed to
	 * setId.
	 */
	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getEspecificacao() {
		return this.especificacao;
	}

	public void setEspecificacao(String especificacao) {
		this.especificacao = especificacao;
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

	/**
	 * The SQL text with its placeholder unfilled; the bound value lives in parameterRow.
	 */
	public String getQueryString() {
		return queryString;
	}

}
