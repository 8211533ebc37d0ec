/*
 * Loads one row of fat_produto_classtrib for a product id and keeps its product id, uf and
 * classtributaria_id as plain fields. The constructor builds a parameterised QueryDataSet on the
 * session database once. Each setInstance call binds a new id, refreshes that data set and copies
 * the current row into the fields, and the getters return those copies.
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

import java.sql.Types;

public class ProdutoClassTrib {

	/**
	 * The :fat_produto_id placeholder is matched by name to columnId in parameterRow, so the two
	 * names must stay equal.
	 */
	private final String queryString = "SELECT * " +
			"FROM fat_produto_classtrib "+ 
			"WHERE fat_produto_id = :fat_produto_id";	
			
	
	private Database database;
	private QueryDataSet queryDataSet = new QueryDataSet();
	private Column columnId = new Column();
	private ParameterRow parameterRow;


	private int ProdutoId;
	private String Uf;
	private String ClassTributaria;
	
	public ProdutoClassTrib(){
		columnId.setColumnName("fat_produto_id");
		columnId.setDataType(Types.INTEGER);
		parameterRow = new ParameterRow();
		parameterRow.setColumns(new Column[] { columnId });
		KawSession.getInstance();
	    database = KawSession.getDatabase();
	    queryDataSet = new QueryDataSet();
	    queryDataSet.setMetaDataUpdate(28);
	    queryDataSet.setTableName("fat_produto_classtrib");
	    // Schema choice: when isEsquemaPadrao reports fat_produto_classtrib, the table is read
	    // from "padrao", otherwise from the session's selected schema.
	    queryDataSet.setSchemaName(infokaw.isEsquemaPadrao("fat_produto_classtrib")?"padrao":KawSession.getSelectedEsquema());
	    queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
	    // The query is attached last, after table and schema are set, and it carries parameterRow,
	    // which setInstance fills before each refresh.
	    queryDataSet.setQuery(new QueryDescriptor(database, queryString, parameterRow, true, 0));
	}
	
	/**
	 * Failures are printed, not thrown. Fields assigned before the failure hold the new row, and
	 * the rest are cleared.
	 */
	public void setInstance(int fat_produto_id){
		ProdutoId=0;
		Uf=null;
		ClassTributaria=null;
		try {
			parameterRow.setInt(columnId.getColumnName(), fat_produto_id);
			queryDataSet.refresh();
			// Reads whichever row the data set is on after refresh. If one product has several
			// rows, only that row is copied, and the SQL sets no order among them.
			ProdutoId=queryDataSet.getInt("fat_produto_id");
			Uf=queryDataSet.getString("uf");
			ClassTributaria=queryDataSet.getString("classtributaria_id");
		} catch (DataSetException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public Database getDatabase() {
		return database;
	}

	/**
	 * Replacing the field does not change the Database already handed to the QueryDescriptor in
	 * the constructor.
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
	 * setInstance binds by columnId's current name, so a replacement Column must be named
	 * fat_produto_id to keep matching the placeholder.
	 */
	public void setColumnId(Column columnId) {
		this.columnId = columnId;
	}

	public ParameterRow getParameterRow() {
		return parameterRow;
	}

	public void setParameterRow(ParameterRow parameterRow) {
		this.parameterRow = parameterRow;
	}


	public int getProdutoId() {
		return ProdutoId;
	}

	public void setProdutoId(int produtoId) {
		ProdutoId = produtoId;
	}

	public String getUf() {
		return Uf;
	}

	public void setUf(String uf) {
		Uf = uf;
	}

	public String getQueryString() {
		return queryString;
	}

	public String getClassTributaria() {
		return ClassTributaria;
	}

	public void setClassTributaria(String classTributaria) {
		ClassTributaria = classTributaria;
	}
	
	
	

}
