/*
 * Loads one row of ef_tabcfop, chosen by a string id, into fields that hold two flags, two
 * descriptions, five BigDecimal amounts and the inclusion and alteration stamps. The constructor
 * binds a one-column parameter row named id to a parameterized query on the session database and
 * picks the schema for this table. setInstance sets that parameter as a string, refreshes and
 * copies the current row column by column. Unlike the other methods it can throw. Getters and
 * setters only read and replace fields and never touch the database.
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

import java.math.BigDecimal;
import java.sql.Time;
import java.util.Date;

public class TabCfop {

	/**
	 * The :id placeholder is filled by setInstance under columnId's name, so both names must stay
	 * equal.
	 */
	private final String queryString = "SELECT * FROM ef_tabcfop WHERE id = :id";

	private Database database;

	private QueryDataSet queryDataSet = new QueryDataSet();
	private Column columnId = new Column();
	private ParameterRow parameterRow;
	/**
	 * A string key, so callers pass the id as text; after a load it holds the value read back from
	 * the row.
	 */
	private String id;
	/**
	 * Wrapper type, so it stays null until setInstance assigns it from getBoolean.
	 */
	private Boolean desativado;
	private String descricao;
	private String descricao2;
	/**
	 * Five amounts read with getBigDecimal from the columns prefixed ac; each stays null until a
	 * load reaches it.
	 */
	private BigDecimal acValorContabil;
	private BigDecimal acBaseCalculo;
	private BigDecimal acImpostoCreditado;
	private BigDecimal acIsentasNaoTributadas;
	private BigDecimal acOutras;
	private Boolean imprimeCarimbo;
	private Date dataAlteracao;
	private Time horaAlteracao;
	private String usuarioAlteracao;
	private Date dataInclusao;
	private Time horaInclusao;
	private String usuarioInclusao;

	public TabCfop() {

		this.columnId.setColumnName("id");
		// This code differs from the one Irregularidade and LctoCorrecao use, and setInstance
		// fills this parameter with setString rather than setInt.
		this.columnId.setDataType(16);

		this.parameterRow = new ParameterRow() ;
		this.parameterRow.setColumns(
			new Column[] {this.columnId}
		);
		// The returned instance is discarded; the database comes from the static getDatabase call.
		KawSession.getInstance();
		this.database=KawSession.getDatabase();

		this.queryDataSet=new QueryDataSet();
		this.queryDataSet.setMetaDataUpdate(28);
  	this.queryDataSet.setTableName("ef_tabcfop");
		// Schema padrao when infokaw marks this table as default, otherwise the schema selected in
		// the session.
		this.queryDataSet.setSchemaName(infokaw.isEsquemaPadrao("ef_tabcfop")
						? "padrao" : KawSession.getSelectedEsquema());

		this.queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
		this.queryDataSet.setQuery(
			new QueryDescriptor(this.database,
													this.queryString,
													this.parameterRow, true,
													0));
	}

	/**
	 * Loads the row whose id equals the given string. Exceptions are printed and rethrown unchecked,
	 * so a failed load does not return normally. Fields read before the failure hold the
	 * new values, and the rest keep their previous ones.
	 */
	public void setInstance(String id) {

		try {

			// Setting by the column's own name ties the value to the :id placeholder in
			// queryString.
			this.parameterRow.setString(
							this.columnId.getColumnName(),
							id);

			this.queryDataSet.refresh();
			this.id = this.queryDataSet.getString("id");
			this.desativado = this.queryDataSet.getBoolean("desativado");
			this.descricao = this.queryDataSet.getString("descricao");
			this.descricao2 = this.queryDataSet.getString("descricao2");
			this.acValorContabil = this.queryDataSet.getBigDecimal("acvalorcontabil");
			this.acBaseCalculo = this.queryDataSet.getBigDecimal("acbasecalculo");
			this.acImpostoCreditado = this.queryDataSet.getBigDecimal("acimpostocreditado");
			this.acIsentasNaoTributadas = this.queryDataSet.getBigDecimal("acisentasnaotributadas");
			this.acOutras = this.queryDataSet.getBigDecimal("acoutras");
			this.imprimeCarimbo = this.queryDataSet.getBoolean("imprimecarimbo");
			this.dataAlteracao = this.queryDataSet.getDate("dataalteracao");
			this.horaAlteracao = this.queryDataSet.getTime("horaalteracao");
			this.usuarioAlteracao = this.queryDataSet.getString("usuarioalteracao");
			this.dataInclusao = this.queryDataSet.getDate("datainclusao");
			this.horaInclusao = this.queryDataSet.getTime("horainclusao");
			this.usuarioInclusao = this.queryDataSet.getString("usuarioinclusao");

		} catch (DataSetException e) {
			e.printStackTrace();
			// Wrapping keeps the DataSetException as the cause, so callers can reach it through
			// getCause().
			throw new IllegalStateException(e);
		} catch (Exception e) {
			// This branch also catches unchecked exceptions raised in the try, so they too reach
			// the caller wrapped in IllegalStateException rather than as first thrown.
			e.printStackTrace();
			throw new IllegalStateException(e);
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

	public Boolean getDesativado() {
		return this.desativado;
	}

	public void setDesativado(Boolean desativado) {
		this.desativado = desativado;
	}

	public String getDescricao() {
		return this.descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricao2() {
		return this.descricao2;
	}

	public void setDescricao2(String descricao2) {
		this.descricao2 = descricao2;
	}

	public BigDecimal getAcValorContabil() {
		return this.acValorContabil;
	}

	public void setAcValorContabil(BigDecimal acValorContabil) {
		this.acValorContabil = acValorContabil;
	}

	public BigDecimal getAcBaseCalculo() {
		return this.acBaseCalculo;
	}

	public void setAcBaseCalculo(BigDecimal acBaseCalculo) {
		this.acBaseCalculo = acBaseCalculo;
	}

	public BigDecimal getAcImpostoCreditado() {
		return this.acImpostoCreditado;
	}

	public void setAcImpostoCreditado(BigDecimal acImpostoCreditado) {
		this.acImpostoCreditado = acImpostoCreditado;
	}

	public BigDecimal getAcIsentasNaoTributadas() {
		return this.acIsentasNaoTributadas;
	}

	public void setAcIsentasNaoTributadas(BigDecimal acIsentasNaoTributadas) {
		this.acIsentasNaoTributadas = acIsentasNaoTributadas;
	}

	public BigDecimal getAcOutras() {
		return this.acOutras;
	}

	public void setAcOutras(BigDecimal acOutras) {
		this.acOutras = acOutras;
	}

	public Boolean getImprimeCarimbo() {
		return this.imprimeCarimbo;
	}

	public void setImprimeCarimbo(Boolean imprimeCarimbo) {
		this.imprimeCarimbo = imprimeCarimbo;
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

	/**
	 * Returns the id copied from the last load that reached it, or the value last passed to setId.
	 */
	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
