/*
 * Holds the stock-balance row of one product from fat_produto_saldo as plain fields, loaded on
 * demand through a parameterized query. The constructor builds a one-column parameter row and
 * takes the database from KawSession. It then attaches both to the QueryDataSet's descriptor.
 * setInstance writes the product id into that shared parameter row, refreshes the dataset and
 * copies the current row's columns into the fields. Getters and setters only read or replace
 * fields, and nothing in the class writes values back to the table, so setter changes last only
 * until the next setInstance call.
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

public class ProdutoSaldo {
  /**
   * The named parameter :fat_produto_id must match the column name given to columnId in the
   * constructor, because setInstance binds the value by that name.
   */
  private final String queryString = "SELECT * FROM fat_produto_saldo WHERE fat_produto_id = :fat_produto_id";		
  /**
   * Taken from KawSession once in the constructor and handed to the query descriptor there.
   */
  private Database database;
  /**
   * The constructor replaces this instance with a freshly configured dataset, so the one created
   * here is discarded.
   */
  private QueryDataSet queryDataSet = new QueryDataSet();
  /**
   * Its name doubles as the parameter name in the SQL and as the key setInstance binds by.
   */
  private Column columnId = new Column();
  /**
   * The descriptor reads from this row, and setInstance writes the product id into it before each
   * refresh.
   */
  private ParameterRow parameterRow;

  /**
   * Filled from the loaded row's fat_produto_id column. It stays 0 until a successful setInstance
   * or setProdutoId, because an unset int field is 0.
   */
  private int produtoId;
  private int filial;
  private int almoxarifado;
  private Date ultimaEntrada;
  private Date ultimaSaida;
  /**
   * Filled from the ultimomovto column.
   */
  private Date ultimMovto;
  private BigDecimal custoMedio;
  private BigDecimal custoMedioTotal;
  private BigDecimal custoNf;
  private BigDecimal custoDigitado;
  private BigDecimal custoReal;
  private BigDecimal saldo;
  private BigDecimal saldo2;
  private BigDecimal saldoInventario;
  private BigDecimal comDefeito;
  private BigDecimal consignacaoCliente;
  private BigDecimal pedidoCliente;
  private BigDecimal reservaCliente;
  private BigDecimal orcamentoCliente;
  private BigDecimal demonstracaoCliente;
  private BigDecimal entregaFuturaCliente;
  private BigDecimal consignacaoFornecedor;
  private BigDecimal pedidoFornecedor;
  private BigDecimal reservaFornecedor;
  private BigDecimal orcamentoFornecedor;
  private BigDecimal demonstracaoFornecedor;
  private BigDecimal consertoFornecedor;
  private BigDecimal entregaFuturaFornecedor;
  private BigDecimal consertoCliente;
  /**
   * Audit values: alteration and inclusion each have a separate date, time and user, read from six
   * distinct columns.
   */
  private Date dataalteracao;
  private Time horaalteracao;
  private String usuarioalteracao;
  private Date datainclusao;
  private Time horainclusao;
  private String usuarioinclusao;
  /**
   * setInstance never reads a column into this field, so only setClassTributaria assigns it and it
   * stays null after a load.
   */
  private String ClassTributaria;

  /**
   * Order matters: the parameter row needs its column before the descriptor is built, and the
   * dataset must exist before table, schema and query are set on it. The constructor never calls
   * refresh, so no row is read until setInstance.
   */
  public ProdutoSaldo()  {
  	columnId.setColumnName("fat_produto_id");
  	// Typed INTEGER so setInstance can store the id with setInt.
  	columnId.setDataType(Types.INTEGER);

  	parameterRow = new ParameterRow();
  	parameterRow.setColumns(new Column[] {columnId});

  	// Called before the static getDatabase lookup. Its return value is not kept.
  	KawSession.getInstance();
  	this.database = KawSession.getDatabase();
  	
		this.queryDataSet = new QueryDataSet();
		this.queryDataSet.setMetaDataUpdate(28);
		this.queryDataSet.setTableName("fat_produto_saldo");
		// Picks the fixed schema name padrao when infokaw.isEsquemaPadrao reports it for this
		// table, otherwise the schema currently selected in the session. The schema is fixed at
		// construction, so a later change of selected schema does not affect an existing instance.
		this.queryDataSet.setSchemaName((infokaw.isEsquemaPadrao("fat_produto_saldo") ? "padrao" : KawSession.getSelectedEsquema()));
		this.queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
  	// The descriptor ties the SQL to parameterRow, which is why setInstance only has to change
  	// that row's value and refresh.
  	this.queryDataSet.setQuery(new QueryDescriptor(this.database, this.queryString, this.parameterRow, true, 0));
	}

/**
 * Loads the row for id into the fields. The parameter must be set before refresh, because refresh
 * is what reruns the query. Any exception is printed and rethrown unchecked, so the caller sees the
 * failure. Fields assigned before the failing read hold new values, and the rest keep their old
 * ones. If more than one row matches the product id, only the values of the dataset's current row
 * are copied.
 */
public void setInstance(int id){
    try {
      // Uses columnId's current name, fat_produto_id unless setColumnId replaced it, as the
      // parameter key.
      parameterRow.setInt(columnId.getColumnName(), id);
      // Reruns the query with the newly bound id. Every read below comes from whichever row is
      // current afterwards.
      queryDataSet.refresh();

      // Each read names its column explicitly, so the order of these assignments need not follow
      // the table's column order.
      this.produtoId = queryDataSet.getInt("fat_produto_id");
      this.filial = queryDataSet.getInt("cad_filial_id");
      this.almoxarifado = queryDataSet.getInt("fat_almoxarifado_id");
      this.ultimaEntrada = queryDataSet.getDate("ultimaentrada");
      this.ultimaSaida = queryDataSet.getDate("ultimasaida");
      this.ultimMovto = queryDataSet.getDate("ultimomovto");
      this.custoMedio = queryDataSet.getBigDecimal("customedio");
      this.custoMedioTotal = queryDataSet.getBigDecimal("customediototal");
      this.custoNf = queryDataSet.getBigDecimal("custonf");
      this.custoReal =  queryDataSet.getBigDecimal("custoreal");
      this.custoDigitado = queryDataSet.getBigDecimal("custodigitado");
      this.saldo = queryDataSet.getBigDecimal("saldo");
      this.saldo2 = queryDataSet.getBigDecimal("saldo2");
      this.saldoInventario = queryDataSet.getBigDecimal("saldoinventario");
      this.comDefeito = queryDataSet.getBigDecimal("comdefeito");
      this.consignacaoCliente = queryDataSet.getBigDecimal("consginacaocliente");
      this.pedidoCliente = queryDataSet.getBigDecimal("pedidocliente");
      this.reservaCliente = queryDataSet.getBigDecimal("reservacliente");
      this.orcamentoCliente = queryDataSet.getBigDecimal("orcamentocliente");
      // consertoCliente is read here, between the orcamento and demonstracao values.
      this.consertoCliente =  queryDataSet.getBigDecimal("consertocliente");
      this.demonstracaoCliente =  queryDataSet.getBigDecimal("demonstracaoCliente");
      this.entregaFuturaCliente = queryDataSet.getBigDecimal("entregafuturacliente");
      this.consignacaoFornecedor = queryDataSet.getBigDecimal("consignacaofornecedor");
      this.pedidoFornecedor = queryDataSet.getBigDecimal("pedidofornecedor");
      this.reservaFornecedor = queryDataSet.getBigDecimal("reservafornecedor");
      this.orcamentoFornecedor = queryDataSet.getBigDecimal("orcamentofornecedor");
      this.demonstracaoFornecedor = queryDataSet.getBigDecimal("demonstracaofornecedor");
      this.consertoFornecedor = queryDataSet.getBigDecimal("consertofornecedor");
      this.entregaFuturaFornecedor = queryDataSet.getBigDecimal("entregafuturafornecedor");
      this.dataalteracao = queryDataSet.getDate("dataalteracao");
      // Time columns are read with getTime into java.sql.Time fields. Date columns use getDate
      // into java.util.Date fields.
      this.horaalteracao = queryDataSet.getTime("horaalteracao");
      this.usuarioalteracao = queryDataSet.getString("usuarioalteracao");
      this.datainclusao = queryDataSet.getDate("datainclusao");
      this.horainclusao = queryDataSet.getTime("horainclusao");
      this.usuarioinclusao = queryDataSet.getString("usuarioinclusao");
    } catch (DataSetException ex) {
      ex.printStackTrace();
      throw new IllegalStateException(ex);
    } catch (Exception e){
      e.printStackTrace();
      throw new IllegalStateException(e);
    }
  }

  public Database getDatabase() {
    return database;
  }

  /**
   * Only replaces the field that getDatabase returns. The descriptor built in the constructor
   * keeps the database it was given then.
   */
  public void setDatabase(Database database) {
    this.database = database;
  }

  public QueryDataSet getQueryDataSet() {
    return queryDataSet;
  }

  /**
   * setInstance refreshes and reads whatever dataset is stored here, so a replacement must already
   * carry its own query. It is not connected to this class's parameterRow.
   */
  public void setQueryDataSet(QueryDataSet queryDataSet) {
    this.queryDataSet = queryDataSet;
  }

  public Column getColumnId() {
    return columnId;
  }

  /**
   * setInstance takes the parameter key from this object's name, so a replacement column must
   * carry the name used in the SQL, fat_produto_id.
   */
  public void setColumnId(Column columnId) {
    this.columnId = columnId;
  }

  public ParameterRow getParameterRow() {
    return parameterRow;
  }

  /**
   * setInstance writes the id into whichever row is stored here. The constructor attached the
   * original row to the query descriptor.
   */
  public void setParameterRow(ParameterRow parameterRow) {
    this.parameterRow = parameterRow;
  }

  public int getProdutoId() {
    return produtoId;
  }

  public void setProdutoId(int produtoId) {
    this.produtoId = produtoId;
  }

  public int getFilial() {
    return filial;
  }

  public void setFilial(int filial) {
    this.filial = filial;
  }

  public int getAlmoxarifado() {
    return almoxarifado;
  }

  public void setAlmoxarifado(int almoxarifado) {
    this.almoxarifado = almoxarifado;
  }

  public Date getUltimaEntrada() {
    return ultimaEntrada;
  }

  public void setUltimaEntrada(Date ultimaEntrada) {
    this.ultimaEntrada = ultimaEntrada;
  }

  public Date getUltimaSaida() {
    return ultimaSaida;
  }

  public void setUltimaSaida(Date ultimaSaida) {
    this.ultimaSaida = ultimaSaida;
  }

  public Date getUltimMovto() {
    return ultimMovto;
  }

  public void setUltimMovto(Date ultimMovto) {
    this.ultimMovto = ultimMovto;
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

  public BigDecimal getComDefeito() {
    return comDefeito;
  }

  public void setComDefeito(BigDecimal comDefeito) {
    this.comDefeito = comDefeito;
  }

  public BigDecimal getConsignacaoCliente() {
    return consignacaoCliente;
  }

  public void setConsignacaoCliente(BigDecimal consignacaoCliente) {
    this.consignacaoCliente = consignacaoCliente;
  }

  public BigDecimal getPedidoCliente() {
    return pedidoCliente;
  }

  public void setPedidoCliente(BigDecimal pedidoCliente) {
    this.pedidoCliente = pedidoCliente;
  }

  public BigDecimal getReservaCliente() {
    return reservaCliente;
  }

  public void setReservaCliente(BigDecimal reservaCliente) {
    this.reservaCliente = reservaCliente;
  }

  public BigDecimal getOrcamentoCliente() {
    return orcamentoCliente;
  }

  public void setOrcamentoCliente(BigDecimal orcamentoCliente) {
    this.orcamentoCliente = orcamentoCliente;
  }

  public BigDecimal getDemonstracaoCliente() {
    return demonstracaoCliente;
  }

  public void setDemonstracaoCliente(BigDecimal demonstracaoCliente) {
    this.demonstracaoCliente = demonstracaoCliente;
  }

  public BigDecimal getEntregaFuturaCliente() {
    return entregaFuturaCliente;
  }

  public void setEntregaFuturaCliente(BigDecimal entregaFuturaCliente) {
    this.entregaFuturaCliente = entregaFuturaCliente;
  }

  public BigDecimal getConsignacaoFornecedor() {
    return consignacaoFornecedor;
  }

  public void setConsignacaoFornecedor(BigDecimal consignacaoFornecedor) {
    this.consignacaoFornecedor = consignacaoFornecedor;
  }

  public BigDecimal getPedidoFornecedor() {
    return pedidoFornecedor;
  }

  public void setPedidoFornecedor(BigDecimal pedidoFornecedor) {
    this.pedidoFornecedor = pedidoFornecedor;
  }

  public BigDecimal getReservaFornecedor() {
    return reservaFornecedor;
  }

  public void setReservaFornecedor(BigDecimal reservaFornecedor) {
    this.reservaFornecedor = reservaFornecedor;
  }

  public BigDecimal getOrcamentoFornecedor() {
    return orcamentoFornecedor;
  }

  public void setOrcamentoFornecedor(BigDecimal orcamentoFornecedor) {
    this.orcamentoFornecedor = orcamentoFornecedor;
  }

  public BigDecimal getDemonstracaoFornecedor() {
    return demonstracaoFornecedor;
  }

  public void setDemonstracaoFornecedor(BigDecimal demonstracaoFornecedor) {
    this.demonstracaoFornecedor = demonstracaoFornecedor;
  }

  /**
   * Reads the same consertoFornecedor field as getConsertoFornecedor, so both getters return the
   * same value.
   */
  public BigDecimal getConcertoFornecedor() {
      return consertoFornecedor;
  }

  /**
   * Writes the same consertoFornecedor field as setConsertoFornecedor.
   */
  public void setConcertoFornecedor(BigDecimal concertoFornecedor) {
      this.consertoFornecedor = concertoFornecedor;
  }

   
  public BigDecimal getEntregaFuturaFornecedor() {
    return entregaFuturaFornecedor;
  }

  public void setEntregaFuturaFornecedor(BigDecimal entregaFuturaFornecedor) {
    this.entregaFuturaFornecedor = entregaFuturaFornecedor;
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

  /**
   * Returns null after a load unless setClassTributaria was called, since no column is copied into
   * this field.
   */
  public String getClassTributaria() {
    return ClassTributaria;
  }

  public void setClassTributaria(String classTributaria) {
    ClassTributaria = classTributaria;
  }

  /**
   * Returns the SQL text with its :fat_produto_id placeholder, not the id last bound.
   */
  public String getQueryString() {
    return queryString;
  }

  public BigDecimal getConsertoFornecedor() {
    return consertoFornecedor;
  }

  public void setConsertoFornecedor(BigDecimal consertoFornecedor) {
    this.consertoFornecedor = consertoFornecedor;
  }

  public BigDecimal getConsertoCliente() {
    return consertoCliente;
  }

  public void setConsertoCliente(BigDecimal consertoCliente) {
    this.consertoCliente = consertoCliente;
  }	
}
