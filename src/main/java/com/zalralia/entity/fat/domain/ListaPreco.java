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

/**
 * Loads one fat_listapre row by id into plain fields. Each instance owns its own parameter row and
 * query dataset, and both are bound to the session database.
 */
public class ListaPreco {

	/**
	 * The :id placeholder is filled from the parameter column named "id". Renaming one means
	 * renaming the other.
	 */
	private final String queryString = "SELECT * FROM fat_listapre " + "WHERE id = :id";

	private Database database;
	private QueryDataSet queryDataSet = new QueryDataSet();
	private Column columnId = new Column();
	private ParameterRow parameterRow;

	private int id;
	private String descricao;
	private Date dataAlteracao;
	private Time horaAlteracao;
	private String usuarioAlteracao;
	private Date dataInclusao;
	private Time horaInclusao;
	private String usuarioInclusao;

	public ListaPreco() {

		this.columnId.setColumnName("id");
		this.columnId.setDataType(4);

		this.parameterRow = new ParameterRow();
		this.parameterRow.setColumns(new Column[] { this.columnId });

		KawSession.getInstance();
		// The database and the schema are read from the session once, here. A later change in the
		// session does not reach this instance's query.
		this.database = KawSession.getDatabase();
		this.queryDataSet = new QueryDataSet();
		this.queryDataSet.setMetaDataUpdate(28);
		this.queryDataSet.setTableName("fat_listapre");
		// Tables that isEsquemaPadrao flags are read from "padrao". All other tables follow the
		// schema the session has selected.
		this.queryDataSet.setSchemaName(
			infokaw.isEsquemaPadrao("fat_listapre") ? "padrao" : KawSession.getSelectedEsquema()
		);

		this.queryDataSet.getStorageDataSet().setMetaDataUpdate(0);

		// The descriptor takes the parameter row built above, so setInstance only has to change
		// that row's value.
		this.queryDataSet.setQuery(new QueryDescriptor(this.database, queryString, this.parameterRow, true, 0));
	}

	public void setInstance(int listapreId){
		try {

			// The value must be set before refresh, or the query runs with the previous id.
			this.parameterRow.setInt(this.columnId.getColumnName(), listapreId);

			// Re-runs the query. Only the current row is copied into the fields below.
			this.queryDataSet.refresh();
			if (this.queryDataSet.getRowCount() == 0) {
				throw new IllegalStateException("fat_listapre row not found: id " + listapreId);
			}

			// If a getter throws, the fields already assigned hold the new row and the rest keep
			// their earlier values.
			this.id                 = queryDataSet.getInt("id");
			this.descricao          = queryDataSet.getString("descricao");
			this.dataAlteracao      = queryDataSet.getDate("dataalteracao");
			this.horaAlteracao      = queryDataSet.getTime("horaalteracao");
			this.usuarioAlteracao   = queryDataSet.getString("usuarioalteracao");
			this.dataInclusao       = queryDataSet.getDate("datainclusao");
			this.horaInclusao       = queryDataSet.getTime("horainclusao");
			this.usuarioInclusao    = queryDataSet.getString("usuarioinclusao");

		} catch (DataSetException e) {
			// Failures are printed and passed to the caller. The fields may still
			// describe an earlier row.
			e.printStackTrace();
			throw new IllegalStateException("fat_listapre row not loaded: id " + listapreId, e);

		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalStateException("fat_listapre row not loaded: id " + listapreId, e);
		}
	}

	/**
	 * @return the database
	 */
	public Database getDatabase() {
		return database;
	}
	/**
	 * @param database the database to set
	 */
	public void setDatabase(Database database) {
		// Only the field changes. The query built in the constructor keeps the database it was
		// given.
		this.database = database;
	}
	/**
	 * @return the queryDataSet
	 */
	public QueryDataSet getQueryDataSet() {
		return queryDataSet;
	}
	/**
	 * @param queryDataSet the queryDataSet to set
	 */
	public void setQueryDataSet(QueryDataSet queryDataSet) {
		this.queryDataSet = queryDataSet;
	}
	/**
	 * @return the columnId
	 */
	public Column getColumnId() {
		return columnId;
	}
	/**
	 * @param columnId the columnId to set
	 */
	public void setColumnId(Column columnId) {
		this.columnId = columnId;
	}
	/**
	 * @return the parameterRow
	 */
	public ParameterRow getParameterRow() {
		return parameterRow;
	}
	/**
	 * @param parameterRow the parameterRow to set
	 */
	public void setParameterRow(ParameterRow parameterRow) {
		this.parameterRow = parameterRow;
	}
	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * @return the dataAlteracao
	 */
	public Date getDataAlteracao() {
		return dataAlteracao;
	}
	/**
	 * @param dataAlteracao the dataAlteracao to set
	 */
	public void setDataAlteracao(Date dataAlteracao) {
		this.dataAlteracao = dataAlteracao;
	}
	/**
	 * @return the horaAlteracao
	 */
	public Time getHoraAlteracao() {
		return horaAlteracao;
	}
	/**
	 * @param horaAlteracao the horaAlteracao to set
	 */
	public void setHoraAlteracao(Time horaAlteracao) {
		this.horaAlteracao = horaAlteracao;
	}
	/**
	 * @return the usuarioAlteracao
	 */
	public String getUsuarioAlteracao() {
		return usuarioAlteracao;
	}
	/**
	 * @param usuarioAlteracao the usuarioAlteracao to set
	 */
	public void setUsuarioAlteracao(String usuarioAlteracao) {
		this.usuarioAlteracao = usuarioAlteracao;
	}
	/**
	 * @return the dataInclusao
	 */
	public Date getDataInclusao() {
		return dataInclusao;
	}
	/**
	 * @param dataInclusao the dataInclusao to set
	 */
	public void setDataInclusao(Date dataInclusao) {
		this.dataInclusao = dataInclusao;
	}
	/**
	 * @return the horaInclusao
	 */
	public Time getHoraInclusao() {
		return horaInclusao;
	}
	/**
	 * @param horaInclusao the horaInclusao to set
	 */
	public void setHoraInclusao(Time horaInclusao) {
		this.horaInclusao = horaInclusao;
	}
	/**
	 * @return the usuarioInclusao
	 */
	public String getUsuarioInclusao() {
		return usuarioInclusao;
	}
	/**
	 * @param usuarioInclusao the usuarioInclusao to set
	 */
	public void setUsuarioInclusao(String usuarioInclusao) {
		this.usuarioInclusao = usuarioInclusao;
	}


	/**
	 * @return the queryString
	 */
	public String getQueryString() {
		return queryString;
	}
	/**
	 * @return the descricao
	 */
	public String getDescricao() {
		return descricao;
	}
	/**
	 * @param descricao the descricao to set
	 */
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

}
