/*
 * Loads a row of ef_lctocorrecao selected by the irregularity id it refers to, and copies its
 * columns into fields exposed by getters and setters. The constructor builds a one-parameter query
 * on the session database, naming the parameter column ef_irregularidade_id and choosing the
 * schema per table. setInstance fills that parameter, refreshes and copies the current row. On any
 * failure limparCampos resets the loaded fields, while database, data set, column and parameter
 * row stay as configured.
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

public class LctoCorrecao {

	/**
	 * The placeholder name must equal the name given to columnId, because setInstance sets the
	 * parameter by that column name.
	 */
	private final String queryString = "SELECT * FROM ef_lctocorrecao WHERE ef_irregularidade_id = :ef_irregularidade_id";

	private Database database;

	private QueryDataSet queryDataSet = new QueryDataSet();
	private Column columnId = new Column();
	private ParameterRow parameterRow;
	/**
	 * Filled from the ef_irregularidade_id column of the loaded row; limparCampos sets it to 0, so
	 * 0 is also what a failed load leaves.
	 */
	private int irregularidadeId;
	private String retificacao;
	private Date dataAlteracao;
	private Time horaAlteracao;
	private String usuarioAlteracao;
	private Date dataInclusao;
	private Time horaInclusao;
	private String usuarioInclusao;

	public LctoCorrecao() {

		// Named after the foreign key rather than id, since the query filters on the linked
		// irregularity.
		this.columnId.setColumnName("ef_irregularidade_id");
		this.columnId.setDataType(4);

		this.parameterRow = new ParameterRow() ;
		this.parameterRow.setColumns(
			new Column[] {this.columnId}
		);
		// The returned instance is discarded; the database comes from the static getDatabase call.
		KawSession.getInstance();
		this.database=KawSession.getDatabase();

		this.queryDataSet=new QueryDataSet();
		this.queryDataSet.setMetaDataUpdate(28);
  	this.queryDataSet.setTableName("ef_lctocorrecao");
		// Schema padrao when infokaw marks this table as default, otherwise the schema selected in
		// the session.
		this.queryDataSet.setSchemaName(infokaw.isEsquemaPadrao("ef_lctocorrecao")
						? "padrao" : KawSession.getSelectedEsquema());

		this.queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
		this.queryDataSet.setQuery(
			new QueryDescriptor(this.database,
													this.queryString,
													this.parameterRow, true,
													0));
	}

	/**
	 * Loads the entry linked to the given irregularity id. The filter is on ef_irregularidade_id,
	 * which this query does not limit to one row, so only the values of the current row after
	 * refresh are copied. Exceptions are printed and swallowed, so a failed load returns normally
	 * with every loaded field cleared to zero or null.
	 */
	public void setInstance(int ef_irregularidade_id) {

		try {

			this.parameterRow.setInt(
							this.columnId.getColumnName(),
							ef_irregularidade_id);

			this.queryDataSet.refresh();
			this.irregularidadeId = this.queryDataSet.getInt("ef_irregularidade_id");
			this.retificacao = this.queryDataSet.getString("retificacao");
			this.dataAlteracao = this.queryDataSet.getDate("dataalteracao");
			this.horaAlteracao = this.queryDataSet.getTime("horaalteracao");
			this.usuarioAlteracao = this.queryDataSet.getString("usuarioalteracao");
			this.dataInclusao = this.queryDataSet.getDate("datainclusao");
			this.horaInclusao = this.queryDataSet.getTime("horainclusao");
			this.usuarioInclusao = this.queryDataSet.getString("usuarioinclusao");

		} catch (DataSetException e) {
			e.printStackTrace();
			// Clearing in both branches means no field is left holding a value from an earlier
			// load next to one from this load.
			limparCampos();
		} catch (Exception e) {
			e.printStackTrace();
			limparCampos();
		}

	}

	/**
	 * Resets only the fields setInstance assigns: 0 for the int and null for the rest. The query
	 * objects are untouched, so setInstance can be called again afterwards.
	 */
	private void limparCampos() {
		this.irregularidadeId = 0;
		this.retificacao = null;
		this.dataAlteracao = null;
		this.horaAlteracao = null;
		this.usuarioAlteracao = null;
		this.dataInclusao = null;
		this.horaInclusao = null;
		this.usuarioInclusao = null;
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

	public int getIrregularidadeId() {
		return this.irregularidadeId;
	}

	public void setIrregularidadeId(int irregularidadeId) {
		this.irregularidadeId = irregularidadeId;
	}

	public String getRetificacao() {
		return this.retificacao;
	}

	public void setRetificacao(String retificacao) {
		this.retificacao = retificacao;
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
