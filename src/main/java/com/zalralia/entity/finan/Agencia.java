/*
 * Loads one row of financ_agencia, chosen by id, into plain fields. The constructor builds a
 * parameterised query once, tied to a one-column ParameterRow and the session's Database.
 * setInstance writes the id into that row, refreshes the data set and copies each column into a
 * field. The getters return whatever the last setInstance left, and the setters change only these
 * fields, never the database.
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

public class Agencia {

	/**
	 * The :id placeholder is filled from parameterRow by column name, so it must match the name
	 * the constructor gives columnId.
	 */
	private final String queryString = "SELECT * FROM financ_agencia WHERE id = :id";

	private Database database;

	/**
	 * The constructor replaces this with a new instance, so the one created here is never queried.
	 */
	private QueryDataSet queryDataSet = new QueryDataSet();

	private Column columnId = new Column();

	private ParameterRow parameterRow;

	/**
	 * Kept as a String and bound with setString, unlike the int keys of the other entities in this
	 * package.
	 */
	private String id;
	/**
	 * Filled from the financ_banco_id column.
	 */
	private int bancoId;
	private int municipio;
	private String nome;
	private Date dataAlteracao;
	private Time horaAlteracao;
	private String usuarioAlteracao;
	private Date dataInclusao;
	private Time horaInclusao;
	private String usuarioInclusao;

	public Agencia() {

		columnId.setColumnName("id");
		columnId.setDataType(16);

		parameterRow = new ParameterRow();
		parameterRow.setColumns(new Column[] { columnId });

		KawSession.getInstance();
		database = KawSession.getDatabase();

		queryDataSet = new QueryDataSet();
		queryDataSet.setMetaDataUpdate(28);
		queryDataSet.setTableName("financ_agencia");
		// Tables the session reports as belonging to the default schema are read from "padrao".
		// Any other table is read from the schema the session has selected when this constructor
		// runs.
		queryDataSet.setSchemaName(infokaw.isEsquemaPadrao("financ_agencia") ? "padrao" : KawSession.getSelectedEsquema());

		queryDataSet.getStorageDataSet().setMetaDataUpdate(0);

		// Ties queryString to parameterRow, so a value placed in parameterRow reaches the query on
		// each refresh.
		queryDataSet.setQuery(new QueryDescriptor(database, queryString, parameterRow, true, 0));
	}

	public void setInstance(String id) {
		try {
			// Must come before refresh, or the data set would still hold the row for the previous
			// id.
			parameterRow.setString(columnId.getColumnName(), id);
			queryDataSet.refresh();

			this.id = queryDataSet.getString("id");
			this.bancoId = queryDataSet.getInt("financ_banco_id");
			this.municipio = queryDataSet.getInt("municipio");
			this.nome =queryDataSet.getString("nome");
			this.dataAlteracao = queryDataSet.getDate("dataalteracao");
			this.horaAlteracao = queryDataSet.getTime("horaalteracao");
			this.usuarioAlteracao = queryDataSet.getString("usuarioalteracao");
			this.dataInclusao = queryDataSet.getDate("datainclusao");
			this.horaInclusao = queryDataSet.getTime("horainclusao");
			this.usuarioInclusao = queryDataSet.getString("usuarioinclusao");
			
		} catch (DataSetException e) {
			// Exceptions are printed and swallowed, so callers get no signal of failure. Fields
			// read before the failing getter hold the new row, and the rest keep their earlier
			// values.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Database getDatabase() {
		return database;
	}

	/**
	 * Only this field changes. The QueryDescriptor built in the constructor keeps the Database it
	 * was given.
	 */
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

	/**
	 * setInstance binds the parameter by this column's name, so a replacement column must carry
	 * the name used in queryString.
	 */
	public void setColumnId(Column columnId) {
		this.columnId = columnId;
	}

	public ParameterRow getParameterRow() {
		return parameterRow;
	}

	public void setParameterRow(ParameterRow parameterRow) {
		this.parameterRow = parameterRow;
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getBancoId() {
		return bancoId;
	}

	public void setBancoId(int bancoId) {
		this.bancoId = bancoId;
	}

	public int getMunicipio() {
		return municipio;
	}

	public void setMunicipio(int municipio) {
		this.municipio = municipio;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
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

	public String getQueryString() {
		return queryString;
	}

}
