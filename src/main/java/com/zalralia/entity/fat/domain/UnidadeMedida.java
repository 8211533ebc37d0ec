/*
 * Loads one row of the fat_unmedida table, chosen by its text id column, into plain fields exposed
 * through getters and setters. The constructor binds a one-column parameter row to a parameterised
 * query on the session's database. setInstance sets that parameter, refreshes the query and copies
 * the current row into the fields, and limparCampos blanks them all when that fails. Because the
 * method does not throw, callers can tell a failed load only by the nulls it leaves.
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

public class UnidadeMedida {

	/**
	 * The :id placeholder matches the name of the single column in parameterRow, and setInstance
	 * sets the parameter by that name.
	 */
	private final String queryString = "SELECT * FROM fat_unmedida WHERE id = :id";

	private Database database;
	private QueryDataSet queryDataSet = new QueryDataSet();
	private Column columnId = new Column();
	private ParameterRow parameterRow;

	private String id;
	private String descricao;
	/**
	 * Boxed so that limparCampos can set it to null along with the other fields after a failed
	 * load.
	 */
	private Boolean permiteFracao;

	private Date dataAlteracao;
	private Time horaAlteracao;
	private String usuarioAlteracao;
	private java.util.Date dataInclusao;
	private Time horaInclusao;
	private String usuarioInclusao;

	public UnidadeMedida() {
		columnId.setColumnName("id");
		columnId.setDataType(16);

		parameterRow = new ParameterRow();
		parameterRow.setColumns(new Column[] { columnId });

		KawSession.getInstance();
		this.database = KawSession.getDatabase();

		queryDataSet = new QueryDataSet();
		queryDataSet.setMetaDataUpdate(28);
		queryDataSet.setTableName("fat_unmedida");
		// Tables for which infokaw.isEsquemaPadrao is true use the schema "padrao", and all others
		// use the session's selected schema.
		queryDataSet.setSchemaName(infokaw.isEsquemaPadrao("fat_unmedida") ? "padrao" : KawSession.getSelectedEsquema());
		queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
		queryDataSet.setQuery(new QueryDescriptor(database, queryString, parameterRow, true, 0));

	}

	/**
	 * Sets the id parameter, refreshes, then reads the current row. On any exception the trace is
	 * printed, the fields are cleared to null and the method returns normally.
	 */
	public void setInstance(String id) {

		try {
			// Set before refresh so that the rerun query binds the new id rather than the one from
			// the previous call.
			this.parameterRow.setString(this.columnId.getColumnName(), id);
			this.queryDataSet.refresh();

			// Taken from the row that refresh left current, not copied from the argument.
			this.id = this.queryDataSet.getString("id");
			this.descricao = this.queryDataSet.getString("descricao");
			this.permiteFracao = this.queryDataSet.getBoolean("permitefracao");

			this.dataAlteracao = this.queryDataSet.getDate("dataalteracao");
			this.horaAlteracao = this.queryDataSet.getTime("horaalteracao");
			this.usuarioAlteracao = this.queryDataSet.getString("usuarioalteracao");

			this.dataInclusao = this.queryDataSet.getDate("datainclusao");
			this.horaInclusao = this.queryDataSet.getTime("horainclusao");
			this.usuarioInclusao = this.queryDataSet.getString("usuarioinclusao");

		} catch (DataSetException e) {
			e.printStackTrace();
			limparCampos();
		} catch (Exception e) {
			e.printStackTrace();
			limparCampos();
		}

	}

	/**
	 * Resets every loaded field to null. database, queryDataSet, columnId and parameterRow are
	 * left as they are, so setInstance can still be called again.
	 */
	private void limparCampos() {
		this.id = null;
		this.descricao = null;
		this.permiteFracao = null;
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

	/**
	 * Reassigning this field leaves the query descriptor from the constructor holding the original
	 * database.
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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public Boolean getPermiteFracao() {
		return permiteFracao;
	}

	public void setPermiteFracao(Boolean permiteFracao) {
		this.permiteFracao = permiteFracao;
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

	public java.util.Date getDataInclusao() {
		return dataInclusao;
	}

	public void setDataInclusao(java.util.Date dataInclusao) {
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
	 * Returns the fixed query text, which the descriptor built in the constructor already holds.
	 */
	public String getQueryString() {
		return queryString;
	}

}
