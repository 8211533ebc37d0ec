/*
 * Loads one row of fat_cotacao_p, selected by quotation id, into three plain fields: quotation id,
 * product id and quantity. The constructor sets up a one-parameter query on the session database
 * and picks its schema per table. setInstance binds the id, reruns the query and copies the
 * current row. Before any setInstance call, or after one that finds nothing, the getters return 0,
 * 0 and null.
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

import java.math.BigDecimal;

public class CotacaoP {

	/**
	 * The :fat_cotacao_id placeholder must match the name set on columnId, because setInstance
	 * binds the value by that name.
	 */
	private final String queryString = "SELECT * FROM fat_cotacao_p WHERE fat_cotacao_id = :fat_cotacao_id";
	private Database database;
	private QueryDataSet queryDataSet = new QueryDataSet();
	private Column columnId = new Column();
	private ParameterRow parameterRow;

	private int cotacaoId;
	private int produtoId;
	private BigDecimal qtde;
	
	public CotacaoP() {
		columnId.setColumnName("fat_cotacao_id");
		columnId.setDataType(4);
		parameterRow = new ParameterRow();
		parameterRow.setColumns(new Column[] { columnId });
		KawSession.getInstance();
		database = KawSession.getDatabase();
		queryDataSet = new QueryDataSet();
		queryDataSet.setMetaDataUpdate(28);
		queryDataSet.setTableName("fat_cotacao_p");
		// Tables for which infokaw.isEsquemaPadrao returns true are read from the padrao schema.
		// Any other table uses the schema the session has selected when this object is built.
		queryDataSet.setSchemaName(infokaw.isEsquemaPadrao("fat_cotacao_p") ? "padrao" : KawSession.getSelectedEsquema());
		queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
		queryDataSet.setQuery(new QueryDescriptor(database, queryString, parameterRow, true, 0));
	}

	public void setInstance(int fat_cotacao_id) {
		// Fields are cleared first, so an empty result or a caught exception leaves 0, 0 and null
		// instead of the previous record's values.
		this.cotacaoId = 0;
		this.produtoId = 0;
		this.qtde = null;
		try {
			parameterRow.setInt(columnId.getColumnName(), fat_cotacao_id);
			queryDataSet.refresh();
			// Several rows can share one quotation id. Only the row the dataset is positioned on
			// is copied, and the others stay reachable through getQueryDataSet.
			if (queryDataSet.getRowCount() == 0) {
				return;
			}

			this.cotacaoId = queryDataSet.getInt("fat_cotacao_id");
			this.produtoId = queryDataSet.getInt("fat_produto_id");
			this.qtde = queryDataSet.getBigDecimal("qtde");
		} catch (DataSetException e) {
			// Failures are printed and swallowed. Callers get no exception and see only the
			// cleared values.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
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

	public int getCotacaoId() {
		return cotacaoId;
	}

	public void setCotacaoId(int fatCotacaoId) {
		this.cotacaoId = fatCotacaoId;
	}

	public int getProdutoId() {
		return produtoId;
	}

	public void setProdutoId(int cadProdutoId) {
		this.produtoId = cadProdutoId;
	}

	public BigDecimal getQtde() {
		return qtde;
	}

	public void setQtde(BigDecimal qtde) {
		this.qtde = qtde;
	}

	public String getQueryString() {
		return queryString;
	}

}
