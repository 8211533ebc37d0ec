/*
 * Loads one row of the financ_tipo_cc table by its integer id into plain Java fields. The
 * constructor builds a one-column parameter row, attaches it to a parameterized query on the
 * session database and fixes the schema. After that, setInstance binds the id, reruns the query
 * and copies the current row's columns into the fields. The constructor must run before any
 * lookup, and every later setInstance call reuses the same query and parameter row.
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

public class TipoCC {
	/**
	 * The :id placeholder is filled from the parameter row column named id, so renaming either
	 * side breaks the lookup.
	 */
	private final String queryString = 
			  "SELECT * FROM financ_tipo_cc WHERE id = :id";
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


	
	public TipoCC() {

		// The column is named and typed before it goes into the parameter row, and the row is
		// complete before the query descriptor receives it, so setInstance can bind :id by that
		// name.
		this.columnId.setColumnName("id");
		// integer column type
		this.columnId.setDataType(4);

		this.parameterRow = new ParameterRow();
		this.parameterRow.setColumns(new Column[] { this.columnId });

		this.database = KawSession.getInstance().getDatabase();
		this.queryDataSet = new QueryDataSet();
		this.queryDataSet
				.setMetaDataUpdate(28);
		this.queryDataSet.setTableName("financ_tipo_cc");
		// The schema is decided once here: padrao when the table is flagged as a default-schema
		// table, otherwise the schema selected in the session at construction time.
		this.queryDataSet.setSchemaName(infokaw.isEsquemaPadrao("financ_tipo_cc") ? "padrao"
				: KawSession.getSelectedEsquema());
		this.queryDataSet.getStorageDataSet().setMetaDataUpdate(
				0);
		this.queryDataSet
				.setQuery(new QueryDescriptor(
						this.database,
						queryString, this.parameterRow, true, 0));

		} 
	
    /**
     * Example: setInstance(7) sets the id parameter to 7, and refresh runs SELECT * FROM
     * financ_tipo_cc WHERE id = 7; the getters then return that row's values.
     */
    public void setInstance(int id){
		try {

			this.parameterRow.setInt(this.columnId.getColumnName(), id);
			this.queryDataSet.refresh();
			
			int newId = this.queryDataSet.getInt("id");
			String newDescricao = this.queryDataSet.getString("descricao");
			Date newDataAlteracao = this.queryDataSet.getDate("dataalteracao");
			Time newHoraAlteracao = this.queryDataSet.getTime("horaalteracao");
			String newUsuarioAlteracao = this.queryDataSet.getString("usuarioalteracao");
			Date newDataInclusao = this.queryDataSet.getDate("datainclusao");
			Time newHoraInclusao = this.queryDataSet.getTime("horainclusao");
			String newUsuarioInclusao = this.queryDataSet.getString("usuarioinclusao");

			this.id = newId;
			this.descricao = newDescricao;
			this.dataAlteracao = newDataAlteracao;
			this.horaAlteracao = newHoraAlteracao;
			this.usuarioAlteracao = newUsuarioAlteracao;
			this.dataInclusao = newDataInclusao;
			this.horaInclusao = newHoraInclusao;
			this.usuarioInclusao = newUsuarioInclusao;
			
		} catch (DataSetException e) {
			// Exceptions are printed and rethrown unchecked. Fields are assigned only after every
			// read succeeds, so on failure all of them keep their earlier values.
			e.printStackTrace();
			throw new IllegalStateException(e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalStateException(e);
		}
	}
	
	
	public Database getDatabase() {
		return database;
	}
	/**
	 * Only this field changes, and the query descriptor built in the constructor keeps the
	 * database it was given.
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
	/**
	 * setInstance uses this column's name as the parameter key, so a replacement must carry a name
	 * present in parameterRow.
	 */
	public void setColumnId(Column columnId) {
		this.columnId = columnId;
	}
	public ParameterRow getParameterRow() {
		return parameterRow;
	}
	/**
	 * The query descriptor still holds the original parameter row, so a row set here is filled by
	 * setInstance but not seen by that query.
	 */
	public void setParameterRow(ParameterRow parameterRow) {
		this.parameterRow = parameterRow;
	}
	public int getId() {
		return id;
	}
	/**
	 * Setters alter only this object; the next setInstance call overwrites every entity field from
	 * the database.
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
	public String getQueryString() {
		return queryString;
	}

	

}
