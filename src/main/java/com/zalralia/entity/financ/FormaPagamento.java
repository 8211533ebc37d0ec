/*
 * Loads one financ_formapag row by its integer id and copies the columns into plain fields that
 * are exposed through getters and setters. The constructor builds a one-column parameter row,
 * takes the database from KawSession, picks the schema and attaches a parameterized query to a
 * single QueryDataSet. Each setInstance call then binds the id, refreshes that same data set and
 * reads each column into a field. The query, parameter row and column are built once per object
 * and reused by every later load. The setters only change in-memory fields and never write to the
 * table.
 */
package com.zalralia.entity.financ;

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

public class FormaPagamento {
	/**
	 * The :id placeholder is filled from the parameter-row column of the same name, which the
	 * constructor sets up.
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
		// This name must match the :id placeholder in queryString, because setInstance binds the
		// value by this column's name.
		this.columnId.setColumnName("id");
		this.columnId.setDataType(4);

		this.parameterRow = new ParameterRow();
		this.parameterRow.setColumns(new Column[] { this.columnId });
		KawSession.getInstance();

		this.database = KawSession.getDatabase();

		this.queryDataSet = new QueryDataSet();
		this.queryDataSet.setMetaDataUpdate(28);
		this.queryDataSet.setTableName("financ_formapag");
		// The schema is chosen per table: the literal "padrao" if infokaw.isEsquemaPadrao flags
		// financ_formapag, otherwise the schema the session has selected at construction time.
		this.queryDataSet.setSchemaName(infokaw.isEsquemaPadrao("financ_formapag") ? "padrao" : KawSession.getSelectedEsquema());
		this.queryDataSet.getStorageDataSet().setMetaDataUpdate(0);

		// The descriptor keeps the database and parameter row held at this moment, so later
		// setDatabase or setParameterRow calls replace the fields without changing what this query
		// uses.
		this.queryDataSet.setQuery(new QueryDescriptor(this.database,
				queryString, this.parameterRow, true, 0));
	}

	public void setInstance(int id) {
		try {
			// The id goes into the shared parameter row before the refresh re-runs the query with
			// it.
			this.parameterRow.setInt(this.columnId.getColumnName(), id);

			this.queryDataSet.refresh();

			this.id = this.queryDataSet.getInt("id");
			this.descricao = this.queryDataSet.getString("descricao");
			
			this.classificacaoG = this.queryDataSet.getString("financ_classificacao_g");

			this.dataAlteracao = this.queryDataSet.getDate("dataalteracao");
			this.horaAlteracao = this.queryDataSet.getTime("horaaltercao");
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

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getClassificacaoG() {
		return classificacaoG;
	}

	public void setClassificacaoG(String classificacaoG) {
		this.classificacaoG = classificacaoG;
	}

	public String getDescricao() {
		return this.descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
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

	public String getQueryString() {
		return queryString;
	}
}
