/*
 * Loads one financ_formapag row by id into fields exposed through getters and setters. The
 * constructor prepares a one-column ParameterRow named id and a query on the session Database in
 * the chosen schema. setInstance binds the id, re-runs the query and copies each column into its
 * field. Setters change only this object.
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

public class FormaPagamento{

	/**
	 * :id is the only parameter, bound by the name given to columnId.
	 */
	private final String queryString = "SELECT * FROM financ_formapag WHERE id = :id";
	private Database database;
	private QueryDataSet queryDataSet = new QueryDataSet();
	private Column columnId = new Column();
	private ParameterRow parameterRow;
	
	private int id;
	private String classificacaoG;
	private String descricao;
	private Date dataAlteracao;
	private Time horaAlteracao;
	private String usuarioAlteracao;
	private Date dataInclusao;
	private Time horaInclusao;
	private String usuarioInclusao;

	public FormaPagamento() {
		
		columnId.setColumnName("id");
		columnId.setDataType(4);

		parameterRow = new ParameterRow();
		parameterRow.setColumns(new Column[]{columnId});

		KawSession.getInstance();
		this.database = KawSession.getDatabase();
		
		queryDataSet = new QueryDataSet();
		queryDataSet.setMetaDataUpdate(28);
		queryDataSet.setTableName("financ_formapag");
	    // Schema padrao when infokaw.isEsquemaPadrao reports true for financ_formapag, the
	    // session's selected schema otherwise.
	    queryDataSet.setSchemaName(infokaw.isEsquemaPadrao("financ_formapag") ? "padrao" : KawSession.getSelectedEsquema());
	    queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
		queryDataSet.setQuery(new QueryDescriptor(database, queryString, parameterRow, true, 0));
	
	}
	
	/**
	 * Binds the argument to :id, re-runs the query and copies the current row into the fields.
	 * Exceptions are printed and swallowed, so the call returns normally on any exception. Fields
	 * assigned before a failure hold new values while the rest keep what they had. It neither
	 * clears fields first nor checks the row count.
	 */
	public void setInstance(int id){
		try {
			parameterRow.setInt(columnId.getColumnName(), id);
			queryDataSet.refresh();
			
			this.id = queryDataSet.getInt("id");
			this.descricao = queryDataSet.getString("descricao");
			// classificacaoG is a String here, read from financ_classificacao_g, unlike the int
			// field of the same name in ContaCorrenteMovCl.
			this.classificacaoG = queryDataSet.getString("financ_classificacao_g");
			this.dataAlteracao = queryDataSet.getDate("dataalteracao");
			// financ_formapag spells this column horaaltercao.
			this.horaAlteracao = queryDataSet.getTime("horaaltercao");
			this.usuarioAlteracao = queryDataSet.getString("usuarioalteracao");
			this.dataInclusao = queryDataSet.getDate("datainclusao");
			this.horaInclusao = queryDataSet.getTime("horainclusao");
			this.usuarioInclusao = queryDataSet.getString("usuarioinclusao");
			
		} catch (DataSetException e) {
			// Unlike ContaCorrente, no exception leaves this method; the printed stack trace is
			// the only sign of failure.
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

	/**
	 * The query descriptor keeps the row it was built with, while setInstance binds on the row
	 * stored here.
	 */
	public void setParameterRow(ParameterRow parameterRow) {
		this.parameterRow = parameterRow;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getClassificacaoG() {
		return classificacaoG;
	}

	/**
	 * Accepts any String; nothing here checks it against the table.
	 */
	public void setClassificacaoG(String classificacaoG) {
		this.classificacaoG = classificacaoG;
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
	 * Returns the SQL text with :id still unbound.
	 */
	public String getQueryString() {
		return queryString;
	}

}
