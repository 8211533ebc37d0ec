/*
 * Loads one fat_diretiva_regra record by id into plain fields: the fat_diretiva_id value,
 * description, data-entry type, and the creation and last-change stamps. The constructor prepares
 * a query with a single parameter against the session database and chooses the schema per table.
 * setInstance binds the id, reruns the query and copies ten columns from the current row. Load
 * failures are printed and then rethrown as RuntimeException, so callers must handle or propagate
 * them.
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

public class DiretivaRegra {

	/**
	 * The :id placeholder and columnId's name must stay identical, since setInstance binds by that
	 * name.
	 */
	private final String queryString = "SELECT * FROM fat_diretiva_regra WHERE id = :id";
	private Database database;
	private QueryDataSet queryDataSet = new QueryDataSet();
	private Column columnId = new Column();
	private ParameterRow parameterRow;

	private int id;
	/**
	 * Copied from the fat_diretiva_id column; it stays 0 until setInstance succeeds.
	 */
	private int diretivaId;
	private String descricao;
	private String tipoEntradaDados;
	private Date dataAlteracao;
	private Time horaAlteracao;
	private String usuarioAlteracao;
	private Date dataInclusao;
	private Time horaInclusao;
	private String usuarioInclusao;

	public DiretivaRegra() {
		columnId.setColumnName("id");
		columnId.setDataType(4);
		parameterRow = new ParameterRow();
		parameterRow.setColumns(new Column[] { columnId });
		KawSession.getInstance();
		database = KawSession.getDatabase();
		queryDataSet = new QueryDataSet();
		queryDataSet.setMetaDataUpdate(28);
		queryDataSet.setTableName("fat_diretiva_regra");
		// The schema is resolved once here: padrao when infokaw.isEsquemaPadrao returns true for
		// this table, otherwise the session's selected schema. A later change of the selected
		// schema is not picked up by this instance.
		queryDataSet.setSchemaName(infokaw.isEsquemaPadrao("fat_diretiva_regra") ? "padrao" : KawSession.getSelectedEsquema());
		queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
		queryDataSet.setQuery(new QueryDescriptor(database, queryString, parameterRow, true, 0));
	}

	public void setInstance(int id) {
		try {
			parameterRow.setInt(columnId.getColumnName(), id);
			// Refresh reruns the prepared query with the id just bound, and the reads below take
			// the current row of the result.
			queryDataSet.refresh();

			// No fields are cleared first. If a read throws midway, the object mixes new values
			// with ones from the previous load before the exception propagates.
			this.id = queryDataSet.getInt("id");
			this.diretivaId = queryDataSet.getInt("fat_diretiva_id");
			this.descricao = queryDataSet.getString("descricao");
			this.tipoEntradaDados = queryDataSet.getString("tipoentradadados");
			this.dataAlteracao = queryDataSet.getDate("dataalteracao");
			this.horaAlteracao = queryDataSet.getTime("horaalteracao");
			this.usuarioAlteracao = queryDataSet.getString("usuarioalteracao");
			this.dataInclusao = queryDataSet.getDate("datainclusao");
			this.horaInclusao = queryDataSet.getTime("horainclusao");
			this.usuarioInclusao = queryDataSet.getString("usuarioinclusao");
		} catch (DataSetException e) {
			// The trace is printed here and the same cause is rethrown wrapped in a
			// RuntimeException. The failure is therefore both logged and passed to the caller
			// unchecked.
			e.printStackTrace();
			throw new RuntimeException(e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns the field, which need not be the database the query was built with if setDatabase
	 * was called after construction.
	 */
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

	public int getDiretivaId() {
		return diretivaId;
	}

	public void setDiretivaId(int diretivaId) {
		this.diretivaId = diretivaId;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getTipoEntradaDados() {
		return tipoEntradaDados;
	}

	public void setTipoEntradaDados(String tipoEntradaDados) {
		this.tipoEntradaDados = tipoEntradaDados;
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
