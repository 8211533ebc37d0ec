/*
 * Loads one fat_diretiva record by id into plain fields: description, short description, default
 * value, disabled flag, and the date, time and user of creation and of the last change. The
 * constructor builds a parameterized query on the session database with the id as its only
 * parameter. setInstance binds the id, reruns the query and copies eleven columns from the current
 * row. Any failure reaches the caller as an IllegalStateException.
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

public class Diretiva {

	/**
	 * The :id placeholder is bound through the name set on columnId, so renaming one means
	 * renaming the other.
	 */
	private final String queryString = "SELECT * FROM fat_diretiva WHERE id = :id";
	private Database database;
	private QueryDataSet queryDataSet = new QueryDataSet();
	private Column columnId = new Column();
	private ParameterRow parameterRow;

	private int id;
	/**
	 * This is a boxed Boolean, so it is null, not false, until setInstance has run.
	 */
	private Boolean desativado;
	private String descricao;
	private String descricaoResumida;
	private String valorPadrao;
	private Date dataAlteracao;
	private Time horaAlteracao;
	private String usuarioAlteracao;
	private Date dataInclusao;
	private Time horaInclusao;
	private String usuarioInclusao;

	public Diretiva() {
		columnId.setColumnName("id");
		columnId.setDataType(4);
		parameterRow = new ParameterRow();
		parameterRow.setColumns(new Column[] { columnId });
		// The returned instance is discarded. The call runs before the static getDatabase below,
		// which supplies the connection the query uses.
		KawSession.getInstance();
		database = KawSession.getDatabase();
		queryDataSet = new QueryDataSet();
		queryDataSet.setMetaDataUpdate(28);
		queryDataSet.setTableName("fat_diretiva");
		queryDataSet.setSchemaName(infokaw.isEsquemaPadrao("fat_diretiva") ? "padrao" : KawSession.getSelectedEsquema());
		queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
		// The descriptor keeps the database and parameterRow held at this point. Replacing either
		// field later through its setter does not change the database or parameter row this
		// descriptor was built with.
		queryDataSet.setQuery(new QueryDescriptor(database, queryString, parameterRow, true, 0));
	}

	public void setInstance(int id) {
		try {
			// The value must be bound before refresh, because refresh reruns the query with
			// whatever the parameter row holds at that moment.
			parameterRow.setInt(columnId.getColumnName(), id);
			queryDataSet.refresh();

			// Nothing is cleared beforehand and fields are assigned in this order. If a read fails
			// partway, the earlier fields hold the new row's values and the later ones keep the
			// previous record's.
			this.id = queryDataSet.getInt("id");
			this.desativado = queryDataSet.getBoolean("desativado");
			this.descricao = queryDataSet.getString("descricao");
			this.descricaoResumida = queryDataSet.getString("descricaoresumida");
			this.valorPadrao = queryDataSet.getString("valorpadrao");
			this.dataAlteracao = queryDataSet.getDate("dataalteracao");
			this.horaAlteracao = queryDataSet.getTime("horaalteracao");
			this.usuarioAlteracao = queryDataSet.getString("usuarioalteracao");
			this.dataInclusao = queryDataSet.getDate("datainclusao");
			this.horaInclusao = queryDataSet.getTime("horainclusao");
			this.usuarioInclusao = queryDataSet.getString("usuarioinclusao");
		} catch (DataSetException e) {
			// Both handlers wrap the cause with the requested id in the message. For example, a
			// failed load of 7 reports "fat_diretiva id 7 could not be loaded".
			throw new IllegalStateException("fat_diretiva id " + id + " could not be loaded", e);
		} catch (Exception e) {
			throw new IllegalStateException("fat_diretiva id " + id + " could not be loaded", e);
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

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Boolean getDesativado() {
		return desativado;
	}

	public void setDesativado(Boolean desativado) {
		this.desativado = desativado;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricaoResumida() {
		return descricaoResumida;
	}

	public void setDescricaoResumida(String descricaoResumida) {
		this.descricaoResumida = descricaoResumida;
	}

	public String getValorPadrao() {
		return valorPadrao;
	}

	public void setValorPadrao(String valorPadrao) {
		this.valorPadrao = valorPadrao;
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
