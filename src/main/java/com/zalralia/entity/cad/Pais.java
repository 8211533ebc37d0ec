package com.zalralia.entity.cad;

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
 * Holds one row of cad_pais. The row is fetched by id through a parameterized query and copied
 * into plain fields.
 */
public class Pais {

	private final String queryString = "SELECT * FROM cad_pais WHERE id = :id";

	private Database database;

	private QueryDataSet queryDataSet = new QueryDataSet();

	private Column columnId = new Column();

	private ParameterRow parameterRow;
	
	private int id;
	private String pais;
	private Date dataAlteracao ;
	private Time horaAlteracao;
	private String usuarioAlteracao;
	private Date dataInclusao ;
	private Time horaInclusao ;
	private String usuarioInclusao;

	public Pais() {
		
		// Must match the :id placeholder in queryString; setInstance binds by this name.
		columnId.setColumnName("id");
		columnId.setDataType(4);

		parameterRow = new ParameterRow();
		parameterRow.setColumns(new Column[] { columnId });
		

		// Only the side effect is used; the returned instance is dropped.
		KawSession.getInstance();
		this.database = KawSession.getDatabase();
		
		this.queryDataSet = new QueryDataSet();
		this.queryDataSet.setMetaDataUpdate(28);
		this.queryDataSet.setTableName("cad_pais");

		// Picks "padrao" when infokaw.isEsquemaPadrao reports cad_pais, otherwise the session's
		// selected schema.
		this.queryDataSet.setSchemaName(infokaw.isEsquemaPadrao("cad_pais") ? "padrao"
				: KawSession.getSelectedEsquema());
		
		queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
		// Built last, so that it receives the parameter row, the database, and the table and
		// schema set above.
		this.queryDataSet.setQuery(new QueryDescriptor(this.database,
				queryString, this.parameterRow, true, 0));
		
	
		
	}

	/**
	 * Binds id, refreshes and copies the current row. Exceptions are printed and swallowed, and
	 * the fields are then cleared (id 0); an id with no row clears them as well.
	 */
	public void setInstance(int id) {
		
		try {
			this.parameterRow.setInt(this.columnId.getColumnName(), id);
			queryDataSet.refresh();
			if (queryDataSet.getRowCount() == 0) {
				clearFields();
				return;
			}
			
			this.id = queryDataSet.getInt("id");
			this.pais = queryDataSet.getString("pais");
			this.dataAlteracao = queryDataSet.getDate("dataalteracao");
			this.horaAlteracao = queryDataSet.getTime("horaalteracao");
			this.usuarioAlteracao = queryDataSet.getString("usuarioalteracao");
			this.dataInclusao = queryDataSet.getDate("datainclusao");
			this.horaInclusao = queryDataSet.getTime("horainclusao");
			this.usuarioInclusao = queryDataSet.getString("usuarioinclusao");

		} catch (DataSetException e) {
			e.printStackTrace();
			clearFields();
		} catch (Exception e) {
			e.printStackTrace();
			clearFields();
		}
	}

	private void clearFields() {
		this.id = 0;
		this.pais = null;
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
	 * Does not affect the query, whose descriptor kept the database from construction.
	 */
	public void setDatabase(Database database) {
		this.database = database;
	}


	public QueryDataSet getQueryDataSet() {
		return queryDataSet;
	}

	/**
	 * setInstance refreshes and reads this dataset, so a replacement needs its own query.
	 */
	public void setQueryDataSet(QueryDataSet queryDataSet) {
		this.queryDataSet = queryDataSet;
	}
	public Column getColumnId() {
		return columnId;
	}

	/**
	 * setInstance uses this column's name as the parameter name.
	 */
	public void setColumnId(Column columnId) {
		this.columnId = columnId;
	}

	public ParameterRow getParameterRow() {
		return parameterRow;
	}

	/**
	 * setInstance writes into this row, but the query descriptor keeps the row given at
	 * construction.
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
	 * @param id
	 *            the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the pais
	 */
	public String getPais() {
		return pais;
	}

	/**
	 * @param pais
	 *            the pais to set
	 */
	public void setPais(String pais) {
		this.pais = pais;
	}

	/**
	 * @return the dataAlteracao
	 */
	public Date getDataAlteracao() {
		return dataAlteracao;
	}

	/**
	 * @param dataAlteracao
	 *            the dataAlteracao to set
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
	 * @param horaAlteracao
	 *            the horaAlteracao to set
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
	 * @param usuarioAlteracao
	 *            the usuarioAlteracao to set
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
	 * @param dataInclusao
	 *            the dataInclusao to set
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
	 * @param horaInclusao
	 *            the horaInclusao to set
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
	 * @param usuarioInclusao
	 *            the usuarioInclusao to set
	 */
	public void setUsuarioInclusao(String usuarioInclusao) {
		this.usuarioInclusao = usuarioInclusao;
	}
	public String getQueryString() {
		return queryString;
	}
	
}
