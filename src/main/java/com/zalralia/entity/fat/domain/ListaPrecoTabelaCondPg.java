/*
 * Reads one row of fat_listapre_tabela_condpg by fat_condpg_id and keeps three int columns from
 * it. The constructor binds queryString, parameterRow and the session database into a single
 * query; setInstance sets the id, reruns the query and copies the columns. Errors are printed and
 * not passed to the caller.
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

public class ListaPrecoTabelaCondPg {

	/**
	 * The :fat_condpg_id placeholder matches the name set on columnId, which setInstance uses to
	 * set the value.
	 */
	private final String queryString = "SELECT * FROM fat_listapre_tabela_condpg "
			                         + "WHERE fat_condpg_id = :fat_condpg_id";

	private Database database;
	private QueryDataSet queryDataSet = new QueryDataSet();
	private Column columnId = new Column();
	private ParameterRow parameterRow;

	/**
	 * All three stay 0 until setInstance reads a row.
	 */
	private int condpgId;
	private int tabelaId;
	private int listaPreId;

	public ListaPrecoTabelaCondPg() {

		this.columnId.setColumnName("fat_condpg_id");
		this.columnId.setDataType(4);

		this.parameterRow = new ParameterRow();
		this.parameterRow.setColumns(new Column[] { this.columnId });

		KawSession.getInstance();
		this.database = KawSession.getDatabase();
		this.queryDataSet = new QueryDataSet();
		this.queryDataSet.setMetaDataUpdate(28);
		this.queryDataSet.setTableName("fat_listapre_tabela_condpg");
		this.queryDataSet.setSchemaName(
			infokaw.isEsquemaPadrao("fat_listapre_tabela_condpg") ? "padrao" : KawSession.getSelectedEsquema()
		);

		this.queryDataSet.getStorageDataSet().setMetaDataUpdate(0);

		this.queryDataSet.setQuery(new QueryDescriptor(this.database, queryString, this.parameterRow, true, 0));
	}

	public void setInstance(int fat_condpg_id){
		try {

			// Set before refresh so the query runs with this id and not with the one from the
			// previous call.
			this.parameterRow.setInt(this.columnId.getColumnName(), fat_condpg_id);

			this.queryDataSet.refresh();

			// The row count isn't checked before these reads; the values come from whatever row
			// the dataset is positioned on after refresh.
			this.condpgId 		= queryDataSet.getInt("fat_condpg_id");
			this.tabelaId	   	= queryDataSet.getInt("fat_listapre_tabela_tabela_id");
			this.listaPreId  	= queryDataSet.getInt("fat_listapre_tabela_fat_listapre_id");

		} catch (DataSetException e) {
			// Both handlers only print, so the caller gets no sign of failure; fields read before
			// the error hold new values and the rest keep old ones.
			e.printStackTrace();

		} catch (Exception e) {
			e.printStackTrace();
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
		// A replacement must keep the name "fat_condpg_id", since setInstance sets the parameter
		// by this column's name.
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
	 * @return the condpgId
	 */
	public int getCondpgId() {
		return condpgId;
	}
	/**
	 * @param condpgId the condpgId to set
	 */
	public void setCondpgId(int condpgId) {
		this.condpgId = condpgId;
	}
	/**
	 * @return the tabelaId
	 */
	public int getTabelaId() {
		return tabelaId;
	}
	/**
	 * @param tabelaId the tabelaId to set
	 */
	public void setTabelaId(int tabelaId) {
		this.tabelaId = tabelaId;
	}
	/**
	 * @return the listaPreId
	 */
	public int getListaPreId() {
		return listaPreId;
	}
	/**
	 * @param listaPreId the listaPreId to set
	 */
	public void setListaPreId(int listaPreId) {
		this.listaPreId = listaPreId;
	}

	public String getQueryString() {
		return queryString;
	}

}
