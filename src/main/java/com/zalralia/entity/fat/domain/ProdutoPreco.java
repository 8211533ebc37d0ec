/*
 * Loads the fat_produto_preco row for one product in one price list and table, and keeps preco
 * with its audit columns as fields. The constructor builds a three-column ParameterRow for the
 * three query placeholders and a QueryDataSet on the session database. setInstance binds all three
 * keys, refreshes and copies the current row. The getters and setters then act only on those
 * in-memory copies.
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
import java.sql.Time;
import java.sql.Types;
import java.util.Date;

public class ProdutoPreco {
	/**
	 * Each placeholder is matched by name to columnId, columnLista or columnTab. Because the
	 * conditions are joined by AND, a row qualifies only when all three keys match.
	 */
	private final String queryString = "SELECT * " +
			"FROM fat_produto_preco "+ 
			"WHERE fat_produto_id = :fat_produto_id "
				+ " AND fat_listapre_tabela_fat_listapre_id = :fat_listapre_tabela_fat_listapre_id"
				+ " AND fat_listapre_tabela_tabela_id = :fat_listapre_tabela_tabela_id ";	
			
	
	private Database database;
	private QueryDataSet queryDataSet = new QueryDataSet();
	private Column columnId = new Column();
	/**
	 * Separate Column objects for the list and table keys, whose names are set in the constructor
	 * and must equal the query's placeholders.
	 */
	private Column columnLista = new Column();
	private Column columnTab = new Column();
	private ParameterRow parameterRow;

	private int produtoId;
	private int tabelaId;
	private int listaPreId;
	private BigDecimal preco;
	private Date dataalteracao;
	private Time horaalteracao;
	private String usuarioalteracao;
	private Date datainclusao;
	private Time horainclusao;
	private String usuarioinclusao;
	private String ClassTributaria;
	
	public ProdutoPreco(){
		columnId.setColumnName("fat_produto_id");
		columnLista.setColumnName("fat_listapre_tabela_fat_listapre_id");
		columnTab.setColumnName("fat_listapre_tabela_tabela_id");
		
		columnId.setDataType(Types.INTEGER);
		columnLista.setDataType(Types.INTEGER);
		columnTab.setDataType(Types.INTEGER);
		parameterRow = new ParameterRow();
		// The columns are ordered id, list, table here, but setInstance binds each value by column
		// name, so this order does not decide which value goes where.
		parameterRow.setColumns(new Column[] { columnId, columnLista, columnTab });
		KawSession.getInstance();
	    database = KawSession.getDatabase();
	    queryDataSet = new QueryDataSet();
	    queryDataSet.setMetaDataUpdate(28);
	    queryDataSet.setTableName("fat_produto_preco");
	    // The table is read from "padrao" when isEsquemaPadrao reports fat_produto_preco,
	    // otherwise from the session's selected schema.
	    queryDataSet.setSchemaName(infokaw.isEsquemaPadrao("fat_produto_preco")?"padrao":KawSession.getSelectedEsquema());
	    queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
	    queryDataSet.setQuery(new QueryDescriptor(database, queryString, parameterRow, true, 0));
	}
	
	/**
	 * The argument order is product, list, table. lista binds fat_listapre_tabela_fat_listapre_id
	 * and tab binds fat_listapre_tabela_tabela_id. Failures are printed and rethrown unchecked, and fields
	 * after the failure keep their earlier values.
	 */
	public void setInstance(int id, int lista, int tab){
		try {
			parameterRow.setInt(columnId.getColumnName(), id);
			parameterRow.setInt(columnLista.getColumnName(), lista);
			parameterRow.setInt(columnTab.getColumnName(), tab);
			queryDataSet.refresh();
			// The three key fields are read back from the row rather than copied from the
			// arguments. tabelaId comes from the _tabela_id column and listaPreId from
			// _fat_listapre_id.
			produtoId=queryDataSet.getInt("fat_produto_id");
			tabelaId=queryDataSet.getInt("fat_listapre_tabela_tabela_id");
			listaPreId=queryDataSet.getInt("fat_listapre_tabela_fat_listapre_id");
			// preco is a BigDecimal, so compare prices with compareTo, as equals treats 10.0 and
			// 10.00 as different.
			preco=queryDataSet.getBigDecimal("preco");
			dataalteracao=queryDataSet.getDate("dataalteracao");
			horaalteracao=queryDataSet.getTime("horaalteracao");
			usuarioalteracao=queryDataSet.getString("usuarioalteracao");
			datainclusao=queryDataSet.getDate("datainclusao");
			horainclusao=queryDataSet.getTime("horainclusao");
			usuarioinclusao=queryDataSet.getString("usuarioinclusao");
			
		} catch (DataSetException e) {
			e.printStackTrace();
			// Wrapping in IllegalStateException keeps the cause and lets an unchecked exception
			// leave a method that declares no throws. The stack trace is printed first, so one
			// failure can appear twice in the output.
			throw new IllegalStateException(e);
		}catch (Exception e) {
			e.printStackTrace();
			throw new IllegalStateException(e);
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
		return produtoId;
	}

	public void setProdutoId(int produtoId) {
		this.produtoId = produtoId;
	}

	public int getTabelaId() {
		return tabelaId;
	}

	public void setTabelaId(int tabelaId) {
		this.tabelaId = tabelaId;
	}

	public int getListaPreId() {
		return listaPreId;
	}

	public void setListaPreId(int listaPreId) {
		this.listaPreId = listaPreId;
	}

	public BigDecimal getPreco() {
		return preco;
	}

	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}

	public Date getDataalteracao() {
		return dataalteracao;
	}

	public void setDataalteracao(Date dataalteracao) {
		this.dataalteracao = dataalteracao;
	}

	public Time getHoraalteracao() {
		return horaalteracao;
	}

	public void setHoraalteracao(Time horaalteracao) {
		this.horaalteracao = horaalteracao;
	}

	public String getUsuarioalteracao() {
		return usuarioalteracao;
	}

	public void setUsuarioalteracao(String usuarioalteracao) {
		this.usuarioalteracao = usuarioalteracao;
	}

	public Date getDatainclusao() {
		return datainclusao;
	}

	public void setDatainclusao(Date datainclusao) {
		this.datainclusao = datainclusao;
	}

	public Time getHorainclusao() {
		return horainclusao;
	}

	public void setHorainclusao(Time horainclusao) {
		this.horainclusao = horainclusao;
	}

	public String getUsuarioinclusao() {
		return usuarioinclusao;
	}

	public void setUsuarioinclusao(String usuarioinclusao) {
		this.usuarioinclusao = usuarioinclusao;
	}

	public String getClassTributaria() {
		return ClassTributaria;
	}

	public void setClassTributaria(String classTributaria) {
		ClassTributaria = classTributaria;
	}

	public String getQueryString() {
		return queryString;
	}
	
	
	

}
