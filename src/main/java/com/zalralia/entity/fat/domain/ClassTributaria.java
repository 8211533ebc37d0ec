/*
 * Loads one row of fat_classtributaria by its text id into plain fields, including codigoricms,
 * textopadrao and the alteracao and inclusao date, time and user columns. The constructor wires a
 * one-column parameter row, the session database and a schema into a QueryDataSet. setInstance
 * binds the id, refreshes and copies the current row. Unlike the other two classes, a failed
 * lookup reaches the caller as an exception instead of being swallowed.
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

import java.sql.Time;
import java.util.Date;

public class ClassTributaria {
	
	/**
	 * setInstance reads columns of the selected row by name, so each getString, getDate and
	 * getTime name must match a column returned by this SELECT.
	 */
	private final String queryString = "SELECT * FROM fat_classtributaria WHERE id = :id";

	private Database database;
	private QueryDataSet queryDataSet = new QueryDataSet();
	private Column columnId = new Column();
	private ParameterRow parameterRow;
	/**
	 * Row copy filled by setInstance; null until it first succeeds.
	 */
	private String id;
	private String descricao;
	private String codigoRicms;
	private String textoPadrao;
	private Date dataAlteracao ;
	private Time horaAlteracao ;
	private String usuarioAlteracao;
	private Date dataInclusao ;
	private Time horaInclusao ;
	private String usuarioInclusao;

	public ClassTributaria() {
		//parameterRow
		columnId.setColumnName("id");
		columnId.setDataType(16);
		// This same row object is passed to the QueryDescriptor at the end of the constructor,
		// which is how the id set in setInstance reaches the query.
		parameterRow = new ParameterRow();
		parameterRow.setColumns(new Column[] {columnId});
		//banco de dados que será utilizado
		KawSession.getInstance();
		// Captured once and handed to the QueryDescriptor; setDatabase afterwards changes only the
		// field.
		database = KawSession.getDatabase();
		//queryDataSet
		queryDataSet = new QueryDataSet();
		queryDataSet.setMetaDataUpdate(28);
		queryDataSet.setTableName("fat_classtributaria");
		
		String esquema ;
		// Schema is fixed here: padrao when isEsquemaPadrao flags the table, else the session's
		// schema selected at construction time, so a later schema switch needs a new instance.
		if (infokaw.isEsquemaPadrao("fat_classtributaria"))
			esquema = "padrao";
		else
			esquema = KawSession.getSelectedEsquema();
		
		queryDataSet.setSchemaName(esquema);

		queryDataSet.getStorageDataSet()
		.setMetaDataUpdate(0);
		queryDataSet.setQuery(new QueryDescriptor(database, queryString, parameterRow, true, 0));		
	
	}

	/**
	 * Exceptions are printed and rethrown unchecked. On failure the fields keep values from the
	 * previous call, or a mix of old and new if copying stopped partway.
	 */
	public void setInstance(String id) {
		try {
			// Bound by columnId's name before refresh, since refresh runs the query with whatever
			// value the parameter row holds.
			parameterRow.setString(columnId.getColumnName(), id);
			queryDataSet.refresh();
			this.id = queryDataSet.getString("id");
			this.descricao = queryDataSet.getString("descricao");
			this.codigoRicms = queryDataSet.getString("codigoricms");
			this.textoPadrao = queryDataSet.getString("textopadrao");
			this.dataAlteracao = queryDataSet.getDate("dataalteracao");
			this.horaAlteracao = queryDataSet.getTime("horaalteracao");
			this.usuarioAlteracao = queryDataSet.getString("usuarioalteracao");
			this.dataInclusao = queryDataSet.getDate("datainclusao");
			this.horaInclusao = queryDataSet.getTime("horainclusao");
			this.usuarioInclusao = queryDataSet.getString("usuarioinclusao");
			
		} catch (DataSetException e) {
			e.printStackTrace();
			// The original exception is kept as the cause, so callers can inspect it with
			// getCause.
			throw new IllegalStateException(e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalStateException(e);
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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		// Changes the field only; only setInstance reloads the other fields.
		this.id = id;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getCodigoRicms() {
		return codigoRicms;
	}

	public void setCodigoRicms(String codigoRicms) {
		this.codigoRicms = codigoRicms;
	}

	public String getTextoPadrao() {
		return textoPadrao;
	}

	public void setTextoPadrao(String textoPadrao) {
		this.textoPadrao = textoPadrao;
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
		// Returns the fixed SQL, with its :id placeholder, that the QueryDescriptor was built
		// from.
		return queryString;
	}	
	
}
