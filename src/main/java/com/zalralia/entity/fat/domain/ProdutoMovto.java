/*
 * Loads a single fat_produto_movto row by its id and copies every column it reads into typed
 * fields: integer keys, strings, dates and times, Boolean flags, and BigDecimal quantities,
 * values, costs and balances. The constructor prepares one QueryDataSet on the session database,
 * bound to a one-column ParameterRow. setInstance binds the id, refreshes and copies the current
 * row field by field. The getters and setters then work only on those in-memory copies, and a
 * setter writes nothing back to the table.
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

public class ProdutoMovto {
	/**
	 * The :id placeholder is bound by name from columnId, whose column name is "id", so renaming
	 * one without the other breaks the bind.
	 */
	private final String queryString = "SELECT * " +
			"FROM fat_produto_movto "+ 
			"WHERE id = :id";	
			
	private Database database;
	/**
	 * The constructor assigns a new QueryDataSet to this field, and that instance is the one
	 * configured and refreshed.
	 */
	private QueryDataSet queryDataSet = new QueryDataSet();
	private Column columnId = new Column();
	private ParameterRow parameterRow;
	
	/**
	 * These hold the last row loaded by setInstance and keep their Java defaults, 0 or null, until
	 * setInstance or a setter assigns them.
	 */
	private int id;
	private int produto;
	private int filial;
	private int doctoControle;
	private int cadastro;
	private int transacao;
	private String tipoMovto;
	private String serie;
	private int numeroDocto;
	private Date dataMovto;
	private String natureza;
	
	/**
	 * Declared as Boolean, so these are null until assigned, and unboxing one into a boolean
	 * before then throws NullPointerException.
	 */
	private Boolean devolucao; 
	private Boolean atualizaEstoque; 
	private Boolean alteraCustoMedio; 
	private Boolean alteraCustoUltimaCompra; 
	
	private int origem; 
	private int destino; 
	/**
	 * BigDecimal arithmetic on these works in decimal digits, so 0.1 + 0.2 gives exactly 0.3.
	 * Compare them with compareTo rather than equals, since equals treats 1.0 and 1.00 as
	 * different.
	 */
	private BigDecimal qtde; 
	private BigDecimal valorUnitario; 
	private BigDecimal valorTotal; 
	private BigDecimal custoInventario; 
	private BigDecimal custoInventarioTotal; 
	private BigDecimal custoNf; 
	private BigDecimal custoDigitado; 
	private BigDecimal custoReal; 
	private BigDecimal custoMedio; 
	private BigDecimal custoMedioTotal; 
	private BigDecimal saldo; 
	private BigDecimal saldo2; 
	private BigDecimal saldoInventario;
	/**
	 * Inclusion and change audit values, read from the *inclusao and *alteracao columns, with
	 * dates and times kept in separate fields.
	 */
	private Date dataalteracao;
	private Time horaalteracao;
	private String usuarioalteracao;
	private Date datainclusao;
	private Time horainclusao;
	private String usuarioinclusao;
	private String ClassTributaria;
	
	public ProdutoMovto(){
		// The ParameterRow holds only this INTEGER column, so setInstance binds exactly one value.
		columnId.setColumnName("id");
		columnId.setDataType(Types.INTEGER);
		parameterRow = new ParameterRow();
		parameterRow.setColumns(new Column[] { columnId });
		KawSession.getInstance();
	    database = KawSession.getDatabase();
	    queryDataSet = new QueryDataSet();
	    queryDataSet.setMetaDataUpdate(28);
	    queryDataSet.setTableName("fat_produto_movto");
	    // The table is read from "padrao" when isEsquemaPadrao reports fat_produto_movto,
	    // otherwise from the session's selected schema.
	    queryDataSet.setSchemaName(infokaw.isEsquemaPadrao("fat_produto_movto")?"padrao":KawSession.getSelectedEsquema());
	    queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
	    // The query is attached after table and schema are set, so setInstance only needs to
	    // rebind the id and refresh.
	    queryDataSet.setQuery(new QueryDescriptor(database, queryString, parameterRow, true, 0));
	}
	
	/**
	 * Failures from the bind, the refresh or any getter are printed and swallowed, not thrown.
	 * Nothing is cleared first, so a failure part way leaves new values in the fields already
	 * assigned and the previous load's values in the rest, with no signal to the caller. For
	 * example, if reading "natureza" fails, id through dataMovto hold the new row while devolucao
	 * onward keep their old values.
	 */
	public void setInstance(int id){
		try {
			// Bound by columnId's name so that it matches the :id placeholder.
			parameterRow.setInt(columnId.getColumnName(), id);
			queryDataSet.refresh();
			// this.id is needed because the parameter id shadows the field, and the field gets the
			// value read back from the row, not the argument.
			this.id=queryDataSet.getInt("id");
			produto=queryDataSet.getInt("fat_produto_id");
			filial=queryDataSet.getInt("cad_filial_id");
			// Several field names differ from their columns, such as doctoControle from
			// fat_docto_c_controle, so these column strings are the only mapping between the two.
			doctoControle=queryDataSet.getInt("fat_docto_c_controle");
			cadastro=queryDataSet.getInt("cad_cadastro_id");
			transacao=queryDataSet.getInt("fat_transacao_id");
			tipoMovto=queryDataSet.getString("tipomovto");
			serie=queryDataSet.getString("serie_id");
			numeroDocto=queryDataSet.getInt("numero_docto");
			dataMovto=queryDataSet.getDate("datamovto");
			natureza=queryDataSet.getString("natureza");
			devolucao=queryDataSet.getBoolean("devolucao");
			atualizaEstoque=queryDataSet.getBoolean("atualizaestoque");
			alteraCustoMedio=queryDataSet.getBoolean("alteracustomedio");
			alteraCustoUltimaCompra=queryDataSet.getBoolean("alteracustoultimacompra");
			
			// origem and destino take the fat_almoxarifado_id_origem and
			// fat_almoxarifado_id_destino columns respectively.
			origem=queryDataSet.getInt("fat_almoxarifado_id_origem");
			destino=queryDataSet.getInt("fat_almoxarifado_id_destino");
			qtde=queryDataSet.getBigDecimal("qtde");
			valorUnitario=queryDataSet.getBigDecimal("valorunitario");
			valorTotal=queryDataSet.getBigDecimal("valortotal");
			custoInventario=queryDataSet.getBigDecimal("custoinventario");
			custoInventarioTotal=queryDataSet.getBigDecimal("custoinventariototal");
			custoNf=queryDataSet.getBigDecimal("custonf");
			custoDigitado=queryDataSet.getBigDecimal("custodigitado");
			custoReal=queryDataSet.getBigDecimal("custoreal");
			custoMedio=queryDataSet.getBigDecimal("customedio");
			custoMedioTotal=queryDataSet.getBigDecimal("customediototal");
			saldo=queryDataSet.getBigDecimal("saldo");
			saldo2=queryDataSet.getBigDecimal("saldo2");
			saldoInventario=queryDataSet.getBigDecimal("saldoinventario");
			dataalteracao=queryDataSet.getDate("dataalteracao");
			horaalteracao=queryDataSet.getTime("horaalteracao");
			usuarioalteracao=queryDataSet.getString("usuarioalteracao");
			datainclusao=queryDataSet.getDate("datainclusao");
			horainclusao=queryDataSet.getTime("horainclusao");
			usuarioinclusao=queryDataSet.getString("usuarioinclusao");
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

	/**
	 * setInstance refreshes and reads from whatever data set this field holds when it is called.
	 */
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

	/**
	 * setInstance binds the id into whichever row this field holds when it is called, by
	 * columnId's name.
	 */
	public void setParameterRow(ParameterRow parameterRow) {
		this.parameterRow = parameterRow;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getProduto() {
		return produto;
	}

	public void setProduto(int produto) {
		this.produto = produto;
	}

	public int getFilial() {
		return filial;
	}

	public void setFilial(int filial) {
		this.filial = filial;
	}

	public int getDoctoControle() {
		return doctoControle;
	}

	public void setDoctoControle(int doctoControle) {
		this.doctoControle = doctoControle;
	}

	public int getCadastro() {
		return cadastro;
	}

	public void setCadastro(int cadastro) {
		this.cadastro = cadastro;
	}

	public int getTransacao() {
		return transacao;
	}

	public void setTransacao(int transacao) {
		this.transacao = transacao;
	}

	public String getTipoMovto() {
		return tipoMovto;
	}

	public void setTipoMovto(String tipoMovto) {
		this.tipoMovto = tipoMovto;
	}

	public String getSerie() {
		return serie;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public int getNumeroDocto() {
		return numeroDocto;
	}

	public void setNumeroDocto(int numeroDocto) {
		this.numeroDocto = numeroDocto;
	}

	public Date getDataMovto() {
		return dataMovto;
	}

	public void setDataMovto(Date dataMovto) {
		this.dataMovto = dataMovto;
	}

	public String getNatureza() {
		return natureza;
	}

	public void setNatureza(String natureza) {
		this.natureza = natureza;
	}

	public Boolean getDevolucao() {
		return devolucao;
	}

	public void setDevolucao(Boolean devolucao) {
		this.devolucao = devolucao;
	}

	public Boolean getAlteraCustoMedio() {
		return alteraCustoMedio;
	}

	public void setAlteraCustoMedio(Boolean alteraCustoMedio) {
		this.alteraCustoMedio = alteraCustoMedio;
	}

	public Boolean getAlteraCustoUltimaCompra() {
		return alteraCustoUltimaCompra;
	}

	public void setAlteraCustoUltimaCompra(Boolean alteraCustoUltimaCompra) {
		this.alteraCustoUltimaCompra = alteraCustoUltimaCompra;
	}

	public int getOrigem() {
		return origem;
	}

	public void setOrigem(int origem) {
		this.origem = origem;
	}

	public int getDestino() {
		return destino;
	}

	public void setDestino(int destino) {
		this.destino = destino;
	}

	public BigDecimal getQtde() {
		return qtde;
	}

	public void setQtde(BigDecimal qtde) {
		this.qtde = qtde;
	}

	public BigDecimal getValorUnitario() {
		return valorUnitario;
	}

	public void setValorUnitario(BigDecimal valorUnitario) {
		this.valorUnitario = valorUnitario;
	}

	public BigDecimal getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(BigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}

	public BigDecimal getCustoInventario() {
		return custoInventario;
	}

	public void setCustoInventario(BigDecimal custoInventario) {
		this.custoInventario = custoInventario;
	}

	public BigDecimal getCustoInventarioTotal() {
		return custoInventarioTotal;
	}

	public void setCustoInventarioTotal(BigDecimal custoInventarioTotal) {
		this.custoInventarioTotal = custoInventarioTotal;
	}

	public BigDecimal getCustoNf() {
		return custoNf;
	}

	public void setCustoNf(BigDecimal custoNf) {
		this.custoNf = custoNf;
	}

	public BigDecimal getCustoDigitado() {
		return custoDigitado;
	}

	public void setCustoDigitado(BigDecimal custoDigitado) {
		this.custoDigitado = custoDigitado;
	}

	public BigDecimal getCustoReal() {
		return custoReal;
	}

	public void setCustoReal(BigDecimal custoReal) {
		this.custoReal = custoReal;
	}

	public BigDecimal getCustoMedio() {
		return custoMedio;
	}

	public void setCustoMedio(BigDecimal custoMedio) {
		this.custoMedio = custoMedio;
	}

	public BigDecimal getCustoMedioTotal() {
		return custoMedioTotal;
	}

	public void setCustoMedioTotal(BigDecimal custoMedioTotal) {
		this.custoMedioTotal = custoMedioTotal;
	}

	public BigDecimal getSaldo() {
		return saldo;
	}

	public void setSaldo(BigDecimal saldo) {
		this.saldo = saldo;
	}

	public BigDecimal getSaldo2() {
		return saldo2;
	}

	public void setSaldo2(BigDecimal saldo2) {
		this.saldo2 = saldo2;
	}

	public BigDecimal getSaldoInventario() {
		return saldoInventario;
	}

	public void setSaldoInventario(BigDecimal saldoInventario) {
		this.saldoInventario = saldoInventario;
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


	public Boolean getAtualizaEstoque() {
		return atualizaEstoque;
	}


	public void setAtualizaEstoque(Boolean atualizaEstoque) {
		this.atualizaEstoque = atualizaEstoque;
	}

	
}
