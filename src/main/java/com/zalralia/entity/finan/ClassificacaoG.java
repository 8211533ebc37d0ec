/*
 * Loads one financ_classificacao_g row by int id into fields for its description, natureza,
 * classificacao_g code, audit columns and five Boolean flags. The constructor builds the
 * parameterised query once over the session Database. setInstance binds the id, refreshes, and
 * copies the columns in a fixed order. Unlike the other entities in this package, a failed load is
 * rethrown as IllegalStateException, so callers must expect it. The flags are exposed through
 * getters only.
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

public class ClassificacaoG {

	private final String queryString = "SELECT * FROM financ_classificacao_g WHERE id = :id";

	private Database database;

	private QueryDataSet queryDataSet = new QueryDataSet();

	private Column columnId = new Column();

	private ParameterRow parameterRow;

	private int id	;
	private String descricao	;
	private Date dataAlteracao	;
	private Time horaAlteracao	;
	private String usuarioAlteracao	;
	private Date dataInclusao	;
	private Time horaInclusao	;
	private String usuarioInclusao	;
	/**
	 * These five flags are Boolean wrappers, so they are null until setInstance first assigns
	 * them. Unboxing one before a successful load throws NullPointerException.
	 */
	private Boolean atualizarregimecaixa	;
	private Boolean atualizarregimecompetencia	;
	private Boolean desativado	;
	private Boolean despesafixa	;
	private Boolean custovariavel	;
	/**
	 * Filled from the classificacao_g column, fourth in the copy order after id, descricao and
	 * natureza.
	 */
	private String classificacaoG;
	private String natureza;

	public ClassificacaoG() {

		columnId.setColumnName("id");
		// The column name must be id to match the :id placeholder in queryString.
		columnId.setDataType(4);

		parameterRow = new ParameterRow();
		parameterRow.setColumns(new Column[] { columnId });

		KawSession.getInstance();
		database = KawSession.getDatabase();

		queryDataSet = new QueryDataSet();
		queryDataSet.setMetaDataUpdate(28);
		queryDataSet.setTableName("financ_classificacao_g");
		// Reads from "padrao" when the session reports this table as a default-schema table,
		// otherwise from the schema selected in the session at construction.
		queryDataSet.setSchemaName(infokaw.isEsquemaPadrao("financ_classificacao_g") ? "padrao" : KawSession.getSelectedEsquema());

		queryDataSet.getStorageDataSet().setMetaDataUpdate(0);

		// Connects the query to parameterRow, so the id set in setInstance fills :id on refresh.
		queryDataSet.setQuery(new QueryDescriptor(database, queryString, parameterRow, true, 0));
	}

	/**
	 * Exceptions are printed and rethrown unchecked. Fields read before a failure take the new row's
	 * values, and those after keep their previous ones.
	 */
	public void setInstance(int id) {
		try {
			parameterRow.setInt(columnId.getColumnName(), id);
			queryDataSet.refresh();
			
			// Take a failure at getBoolean("despesafixa"): id through desativado already hold the
			// new row. despesafixa and custovariavel keep their previous values, which are null on
			// a first load, and an IllegalStateException is thrown.
			this.id	= queryDataSet.getInt("id");
			this.descricao = queryDataSet.getString("descricao");
			// natureza and classificacao_g are read before the audit columns, even though their
			// fields are declared last, so a failure in the audit columns still leaves them
			// updated.
			this.natureza = queryDataSet.getString("natureza");
			this.classificacaoG = queryDataSet.getString("classificacao_g");
			this.dataAlteracao = queryDataSet.getDate("dataalteracao");
			this.horaAlteracao = queryDataSet.getTime("horaalteracao");
			this.usuarioAlteracao = queryDataSet.getString("usuarioalteracao");
			this.dataInclusao = queryDataSet.getDate("datainclusao");
			this.horaInclusao = queryDataSet.getTime("horainclusao");
			this.usuarioInclusao = queryDataSet.getString("usuarioinclusao");
			// The flags are read last, so they are the first fields left stale when an earlier
			// getter fails.
			this.atualizarregimecaixa = queryDataSet.getBoolean("atualizarregimecaixa");
			this.atualizarregimecompetencia = queryDataSet.getBoolean("atualizarregimecompetencia");
			this.desativado = queryDataSet.getBoolean("desativado");
			this.despesafixa = queryDataSet.getBoolean("despesafixa");
			this.custovariavel = queryDataSet.getBoolean("custovariavel");
			
			
		} catch (DataSetException e) {
			e.printStackTrace();
			// The original exception is kept as the cause, so callers can reach the
			// DataSetException through getCause.
			throw new IllegalStateException(e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalStateException(e);
		}
	}

	public String getClassificacaoG() {
		return classificacaoG;
	}

	public void setClassificacaoG(String classificacaoG) {
		this.classificacaoG = classificacaoG;
	}

	public String getNatureza() {
		return natureza;
	}

	public void setNatureza(String natureza) {
		this.natureza = natureza;
	}

	public Database getDatabase() {
		return database;
	}

	/**
	 * Only this field changes. The QueryDescriptor keeps the Database given in the constructor.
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

	/**
	 * Changes only the field. The next setInstance overwrites it from the fetched row.
	 */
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
	 * Neither this flag nor the other four has a setter, so they change only through setInstance.
	 */
	public Boolean getAtualizarregimecaixa() {
		return atualizarregimecaixa;
	}

	public Boolean getAtualizarregimecompetencia() {
		return atualizarregimecompetencia;
	}

	public Boolean getDesativado() {
		return desativado;
	}

	public Boolean getDespesafixa() {
		return despesafixa;
	}

	public Boolean getCustovariavel() {
		return custovariavel;
	}

	public String getQueryString() {
		return queryString;
	}

}
