/*
 * Loads one row of the fat_notapesagem table, chosen by its id, into plain fields and exposes them
 * through getters and setters. The constructor ties a one-column ParameterRow to the SQL in
 * queryString, takes the Database from KawSession and picks the schema, so a new instance is ready
 * to query. setInstance puts an id into that parameter row, refreshes the QueryDataSet and copies
 * each column of the current row into the matching field. The setters change only the in-memory
 * fields; nothing here writes them back to the table.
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
import java.util.Date;

/**
 * Each instance keeps its own QueryDataSet and parameter row, so loading another id re-queries
 * through the same data set and overwrites the fields of this object in place.
 */
public class NotaPesagem {
   
  /**
   * setInstance fills the :id placeholder through the parameter row column named "id", which is
   * the name the constructor gives columnId.
   */
  private final String queryString = "SELECT * FROM fat_notapesagem WHERE id = :id";
  /**
   * Taken from KawSession in the constructor and handed to the QueryDescriptor there.
   */
  private Database database;

  /**
   * The data set that setInstance refreshes and reads from; after refresh, its current row is the
   * source of every loaded field.
   */
  private QueryDataSet queryDataSet = new QueryDataSet();
  /**
   * The single parameter column. Its name is both the column the parameter row holds and the key
   * setInstance uses when it writes the id.
   */
  private Column columnId = new Column();

  private ParameterRow parameterRow;

  /**
   * Until setInstance loads a row, the int fields stay 0 and the object fields stay null. The int
   * ids come from the columns cad_filial_id, fat_transacao_id, cad_produto_id, cad_produtor_id and
   * cad_motorista_id.
   */
  private int id;
  private int filialId;
  private int transacaoId;
  private int produtoId;
  private int produtorId;
  private int motoristaId;
  private Date dataEmissao;
  private Date datachegada;
  private String anoSafra;
  private String notaFiscal;
  private String placa;
  private String unidadeDescarga;
  private BigDecimal renda;
  private BigDecimal renda1;
  private BigDecimal renda2;
  private BigDecimal renda3;
  private BigDecimal precoPorGrama;
  private BigDecimal precoPorKilo;
  private BigDecimal precoPorTonelada;
  private BigDecimal valorTotal;
  private BigDecimal valorTotalLiquido;
  private Time horaPesoBruto;
  private Time horaTara;
  private Date dataTara;
  /**
   * Weights and the percentages after them are kept as the BigDecimal values read from the row. No
   * arithmetic between them, such as pesoBruto minus tara, is done in this class, so each value is
   * whatever the table stores.
   */
  private BigDecimal pesoBruto;
  private BigDecimal tara;
  private BigDecimal pesoLiquido;
  private BigDecimal pesoEmbalagem;
  private BigDecimal pesoLiquido2;
  private BigDecimal pesoUmidade;
  private BigDecimal pesoImpureza;
  private BigDecimal pesoAvariado;
  private BigDecimal pesoQuirera;
  private BigDecimal pesoPagar;
  private BigDecimal umidade;
  private BigDecimal impureza;
  private BigDecimal avariado;
  private BigDecimal quirera;
  /**
   * The ICMS and Funrural base, percentage and value are each read from their own column.
   * percentualFunrural is declared further down but is loaded next to these in setInstance.
   */
  private BigDecimal baseCalculoIcms;
  private BigDecimal percentualIcms;
  private BigDecimal valorFunrural;
  private BigDecimal baseCalculoFunrural;
  private BigDecimal valorIcms;
  private BigDecimal precoFretePorTonelada;
  private BigDecimal valorFrete;
  private BigDecimal percentualFunrural;
  private String observacao;
  private String localEntrega;
  private String tipoPesagem;
  /**
   * These Boolean fields stay null until setInstance assigns them, so a caller that unboxes the
   * getters before a load gets a NullPointerException.
   */
  private Boolean emitida;
  private Boolean documentogerado;
  private Boolean nopatio;

  /**
   * Audit fields. The dataalteracao, horaalteracao, usuarioalteracao, datainclusao, horainclusao
   * and usuarioinclusao columns fill the matching fields here.
   */
  private Date dataAlteracao;
  private Time horaAlteracao;
  private Time ultimaAlteracao;
  private String usuarioAlteracao;
  private Date dataInclusao;
  private Time horaInclusao;
  private String usuarioInclusao;

  /**
   * The parameter row and its column are set up before the QueryDescriptor is built, because the
   * descriptor is given that row object. Rows are read only later, in setInstance, after refresh.
   */
  public NotaPesagem() {

    columnId.setColumnName("id");
    columnId.setDataType(4);

    parameterRow = new ParameterRow();
    parameterRow.setColumns(new Column[] { columnId });

    KawSession.getInstance();
    database = KawSession.getDatabase();
    queryDataSet = new QueryDataSet();
    queryDataSet.setMetaDataUpdate(28);
    queryDataSet.setTableName("fat_notapesagem");
    // The schema is "padrao" when infokaw.isEsquemaPadrao reports fat_notapesagem as a
    // default-schema table, and otherwise the schema selected in the session. For example, with a
    // true result the query targets padrao whatever schema the user picked.
    queryDataSet
        .setSchemaName(infokaw.isEsquemaPadrao("fat_notapesagem") ? "padrao" : KawSession.getSelectedEsquema());
    queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
    // The descriptor receives the same parameterRow object that setInstance later writes into, so
    // the value placed there decides which row each refresh fetches.
    queryDataSet.setQuery(new QueryDescriptor(database, queryString, parameterRow, true, 0));

  }

  /**
   * Loads the row whose id equals the argument. The id must be written into the parameter row
   * before refresh so the query runs with it, and the fields are then read from the refreshed
   * current row. Any exception is printed and swallowed, so the caller gets no signal. Fields
   * assigned before the failing read hold new values, and those after it keep their previous ones.
   */
  public void setInstance(int id) {
    try {
      parameterRow.setInt(columnId.getColumnName(), id);
      queryDataSet.refresh();

            // this.id is taken from the returned row, not from the argument, so it reflects what
            // the query produced.
            this.id = queryDataSet.getInt("id");
    filialId = queryDataSet.getInt("cad_filial_id");
    transacaoId = queryDataSet.getInt("fat_transacao_id");
    produtoId = queryDataSet.getInt("cad_produto_id");
    produtorId = queryDataSet.getInt("cad_produtor_id");
    motoristaId = queryDataSet.getInt("cad_motorista_id");
    tipoPesagem = queryDataSet.getString("tipopesagem");
    dataEmissao = queryDataSet.getDate("dataemissao");
    datachegada = queryDataSet.getDate("datachegada");
    anoSafra = queryDataSet.getString("anosafra");
    notaFiscal = queryDataSet.getString("notafiscal");
    placa = queryDataSet.getString("placa");
    unidadeDescarga = queryDataSet.getString("unidadedescarga");
    renda = queryDataSet.getBigDecimal("renda");
    renda1 = queryDataSet.getBigDecimal("renda1");
    renda2 = queryDataSet.getBigDecimal("renda2");
    renda3 = queryDataSet.getBigDecimal("renda3");
    precoPorGrama = queryDataSet.getBigDecimal("precoporgrama");
    precoPorKilo = queryDataSet.getBigDecimal("precoporkilo");
    precoPorTonelada = queryDataSet.getBigDecimal("precoportonelada");
    valorTotal = queryDataSet.getBigDecimal("valortotal");
    valorTotalLiquido = queryDataSet.getBigDecimal("valortotalliquido");
    horaPesoBruto = queryDataSet.getTime("horapesobruto");
    horaTara = queryDataSet.getTime("horatara");
    dataTara = queryDataSet.getDate("datatara");
    pesoBruto = queryDataSet.getBigDecimal("pesobruto");
    tara = queryDataSet.getBigDecimal("tara");
    pesoLiquido = queryDataSet.getBigDecimal("pesoliquido");
    pesoEmbalagem = queryDataSet.getBigDecimal("pesoembalagem");
    pesoLiquido2 = queryDataSet.getBigDecimal("pesoliquido2");
    pesoUmidade = queryDataSet.getBigDecimal("pesoumidade");
    pesoImpureza = queryDataSet.getBigDecimal("pesoimpureza");
    pesoAvariado = queryDataSet.getBigDecimal("pesoavariado");
    pesoQuirera = queryDataSet.getBigDecimal("pesoquirera");
    pesoPagar = queryDataSet.getBigDecimal("pesopagar");
    umidade = queryDataSet.getBigDecimal("umidade");
    impureza = queryDataSet.getBigDecimal("impureza");
    avariado = queryDataSet.getBigDecimal("avariado");
    quirera = queryDataSet.getBigDecimal("quirera");
    emitida = queryDataSet.getBoolean("emitida");
    documentogerado = queryDataSet.getBoolean("documentogerado");

    baseCalculoIcms = queryDataSet.getBigDecimal("basecalculoicms");
    percentualIcms = queryDataSet.getBigDecimal("percentualicms");
    valorFunrural = queryDataSet.getBigDecimal("valorfunrural");
    baseCalculoFunrural = queryDataSet.getBigDecimal("basecalculofunrural");
    percentualFunrural = queryDataSet.getBigDecimal("percentualfunrural");
    valorIcms = queryDataSet.getBigDecimal("valoricms");
    observacao = queryDataSet.getString("observacao");
    
    precoFretePorTonelada = queryDataSet.getBigDecimal("precofreteportonelada");
    localEntrega = queryDataSet.getString("localentrega");
    valorFrete = queryDataSet.getBigDecimal("valorfrete");
    
    nopatio = queryDataSet.getBoolean("nopatio");
    
    dataAlteracao = queryDataSet.getDate("dataalteracao");
    horaAlteracao = queryDataSet.getTime("horaalteracao");
    usuarioAlteracao = queryDataSet.getString("usuarioalteracao");
    dataInclusao = queryDataSet.getDate("datainclusao");
    horaInclusao = queryDataSet.getTime("horainclusao");
    usuarioInclusao = queryDataSet.getString("usuarioinclusao");

    } catch (DataSetException e) {
      e.printStackTrace();
    } catch (Exception e){
      e.printStackTrace();
    }
  }

  public Database getDatabase() {
    return database;
  }

  /**
   * Assigns only the field. The QueryDescriptor built in the constructor is not rebuilt here.
   */
  public void setDatabase(Database database) {
    this.database = database;
  }

  public QueryDataSet getQueryDataSet() {
    return queryDataSet;
  }

  /**
   * After this call, setInstance refreshes and reads the given data set. That data set carries
   * none of the constructor's table, schema or query setup unless the caller configured it.
   */
  public void setQueryDataSet(QueryDataSet queryDataSet) {
    this.queryDataSet = queryDataSet;
  }

  public Column getColumnId() {
    return columnId;
  }

  /**
   * setInstance uses this column's name as the parameter key, so swapping the column changes which
   * parameter row column receives the id.
   */
  public void setColumnId(Column columnId) {
    this.columnId = columnId;
  }

  public ParameterRow getParameterRow() {
    return parameterRow;
  }

  /**
   * setInstance writes into the new row, but the QueryDescriptor still holds the row that was
   * passed to it in the constructor.
   */
  public void setParameterRow(ParameterRow parameterRow) {
    this.parameterRow = parameterRow;
  }

  

  /**
   * Holds the id read back from the last loaded row, or whatever setId stored. setId does not
   * trigger a load.
   */
  public int getId() {
      return id;
  }

  public void setId(int id) {
      this.id = id;
  }

  public int getFilialId() {
      return filialId;
  }

  public void setFilialId(int filialId) {
      this.filialId = filialId;
  }

  public int getTransacaoId() {
      return transacaoId;
  }

  public void setTransacaoId(int transacaoId) {
      this.transacaoId = transacaoId;
  }

  public int getProdutoId() {
      return produtoId;
  }

  public void setProdutoId(int produtoId) {
      this.produtoId = produtoId;
  }

  public int getProdutorId() {
      return produtorId;
  }

  public void setProdutorId(int produtorId) {
      this.produtorId = produtorId;
  }

  public int getMotoristaId() {
      return motoristaId;
  }

  public void setMotoristaId(int motoristaId) {
      this.motoristaId = motoristaId;
  }

  /**
   * Date and Time getters return the field's own object, not a copy, so a caller that mutates it
   * changes this instance as well.
   */
  public Date getDataEmissao() {
      return dataEmissao;
  }

  public void setDataEmissao(Date dataEmissao) {
      this.dataEmissao = dataEmissao;
  }

  public Date getDatachegada() {
      return datachegada;
  }

  public void setDatachegada(Date datachegada) {
      this.datachegada = datachegada;
  }

  public String getAnoSafra() {
      return anoSafra;
  }

  public void setAnoSafra(String anoSafra) {
      this.anoSafra = anoSafra;
  }

  public String getNotaFiscal() {
      return notaFiscal;
  }

  public void setNotaFiscal(String notaFiscal) {
      this.notaFiscal = notaFiscal;
  }

  public String getPlaca() {
      return placa;
  }

  public void setPlaca(String placa) {
      this.placa = placa;
  }

  public String getUnidadeDescarga() {
      return unidadeDescarga;
  }

  public void setUnidadeDescarga(String unidadeDescarga) {
      this.unidadeDescarga = unidadeDescarga;
  }

  public BigDecimal getRenda() {
      return renda;
  }

  public void setRenda(BigDecimal renda) {
      this.renda = renda;
  }

  public BigDecimal getRenda1() {
      return renda1;
  }

  public void setRenda1(BigDecimal renda1) {
      this.renda1 = renda1;
  }

  public BigDecimal getRenda2() {
      return renda2;
  }

  public void setRenda2(BigDecimal renda2) {
      this.renda2 = renda2;
  }

  public BigDecimal getRenda3() {
      return renda3;
  }

  public void setRenda3(BigDecimal renda3) {
      this.renda3 = renda3;
  }

  public BigDecimal getPrecoPorGrama() {
      return precoPorGrama;
  }

  public void setPrecoPorGrama(BigDecimal precoPorGrama) {
      this.precoPorGrama = precoPorGrama;
  }

  public BigDecimal getPrecoPorKilo() {
      return precoPorKilo;
  }

  public void setPrecoPorKilo(BigDecimal precoPorKilo) {
      this.precoPorKilo = precoPorKilo;
  }

  public BigDecimal getPrecoPorTonelada() {
      return precoPorTonelada;
  }

  public void setPrecoPorTonelada(BigDecimal precoPorTonelada) {
      this.precoPorTonelada = precoPorTonelada;
  }

  public BigDecimal getValorTotal() {
      return valorTotal;
  }

  public void setValorTotal(BigDecimal valorTotal) {
      this.valorTotal = valorTotal;
  }

  public BigDecimal getValorTotalLiquido() {
      return valorTotalLiquido;
  }

  public void setValorTotalLiquido(BigDecimal valorTotalLiquido) {
      this.valorTotalLiquido = valorTotalLiquido;
  }

  public Time getHoraPesoBruto() {
      return horaPesoBruto;
  }

  public void setHoraPesoBruto(Time horaPesoBruto) {
      this.horaPesoBruto = horaPesoBruto;
  }

  public Time getHoraTara() {
      return horaTara;
  }

  public void setHoraTara(Time horaTara) {
      this.horaTara = horaTara;
  }

  public Date getDataTara() {
      return dataTara;
  }

  public void setDataTara(Date dataTara) {
      this.dataTara = dataTara;
  }

  /**
   * Returned as loaded. pesoLiquido and pesoLiquido2 come from separate columns and are not
   * reconciled with pesoBruto, tara or each other here.
   */
  public BigDecimal getPesoBruto() {
      return pesoBruto;
  }

  public void setPesoBruto(BigDecimal pesoBruto) {
      this.pesoBruto = pesoBruto;
  }

  public BigDecimal getTara() {
      return tara;
  }

  public void setTara(BigDecimal tara) {
      this.tara = tara;
  }

  public BigDecimal getPesoLiquido() {
      return pesoLiquido;
  }

  public void setPesoLiquido(BigDecimal pesoLiquido) {
      this.pesoLiquido = pesoLiquido;
  }

  public BigDecimal getPesoEmbalagem() {
      return pesoEmbalagem;
  }

  public void setPesoEmbalagem(BigDecimal pesoEmbalagem) {
      this.pesoEmbalagem = pesoEmbalagem;
  }

  public BigDecimal getPesoLiquido2() {
      return pesoLiquido2;
  }

  public void setPesoLiquido2(BigDecimal pesoLiquido2) {
      this.pesoLiquido2 = pesoLiquido2;
  }

  public BigDecimal getPesoUmidade() {
      return pesoUmidade;
  }

  public void setPesoUmidade(BigDecimal pesoUmidade) {
      this.pesoUmidade = pesoUmidade;
  }

  public BigDecimal getPesoImpureza() {
      return pesoImpureza;
  }

  public void setPesoImpureza(BigDecimal pesoImpureza) {
      this.pesoImpureza = pesoImpureza;
  }

  public BigDecimal getPesoAvariado() {
      return pesoAvariado;
  }

  public void setPesoAvariado(BigDecimal pesoAvariado) {
      this.pesoAvariado = pesoAvariado;
  }

  public BigDecimal getPesoQuirera() {
      return pesoQuirera;
  }

  public void setPesoQuirera(BigDecimal pesoQuirera) {
      this.pesoQuirera = pesoQuirera;
  }

  public BigDecimal getPesoPagar() {
      return pesoPagar;
  }

  public void setPesoPagar(BigDecimal pesoPagar) {
      this.pesoPagar = pesoPagar;
  }

  public BigDecimal getUmidade() {
      return umidade;
  }

  public void setUmidade(BigDecimal umidade) {
      this.umidade = umidade;
  }

  public BigDecimal getImpureza() {
      return impureza;
  }

  public void setImpureza(BigDecimal impureza) {
      this.impureza = impureza;
  }

  public BigDecimal getAvariado() {
      return avariado;
  }

  public void setAvariado(BigDecimal avariado) {
      this.avariado = avariado;
  }

  public BigDecimal getQuirera() {
      return quirera;
  }

  public void setQuirera(BigDecimal quirera) {
      this.quirera = quirera;
  }

  public BigDecimal getBaseCalculoIcms() {
      return baseCalculoIcms;
  }

  public void setBaseCalculoIcms(BigDecimal baseCalculoIcms) {
      this.baseCalculoIcms = baseCalculoIcms;
  }

  public BigDecimal getPercentualIcms() {
      return percentualIcms;
  }

  public void setPercentualIcms(BigDecimal percentualIcms) {
      this.percentualIcms = percentualIcms;
  }

  public BigDecimal getValorFunrural() {
      return valorFunrural;
  }

  public void setValorFunrural(BigDecimal valorFunrural) {
      this.valorFunrural = valorFunrural;
  }

  public BigDecimal getBaseCalculoFunrural() {
      return baseCalculoFunrural;
  }

  public void setBaseCalculoFunrural(BigDecimal baseCalculoFunrural) {
      this.baseCalculoFunrural = baseCalculoFunrural;
  }

  public BigDecimal getValorIcms() {
      return valorIcms;
  }

  public void setValorIcms(BigDecimal valorIcms) {
      this.valorIcms = valorIcms;
  }

  public BigDecimal getPrecoFretePorTonelada() {
      return precoFretePorTonelada;
  }

  public void setPrecoFretePorTonelada(BigDecimal precoFretePorTonelada) {
      this.precoFretePorTonelada = precoFretePorTonelada;
  }

  public BigDecimal getValorFrete() {
      return valorFrete;
  }

  public void setValorFrete(BigDecimal valorFrete) {
      this.valorFrete = valorFrete;
  }

  public String getObservacao() {
      return observacao;
  }

  public void setObservacao(String observacao) {
      this.observacao = observacao;
  }

  public String getLocalEntrega() {
      return localEntrega;
  }

  public void setLocalEntrega(String localEntrega) {
      this.localEntrega = localEntrega;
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

  public Time getUltimaAlteracao() {
      return ultimaAlteracao;
  }

  public void setUltimaAlteracao(Time ultimaAlteracao) {
      this.ultimaAlteracao = ultimaAlteracao;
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

  /**
   * Returns the fixed SQL text. The field is final, so the query text cannot be changed through
   * this object.
   */
  public String getQueryString() {
      return queryString;
  }

public BigDecimal getPercentualFunrural() {
	return percentualFunrural;
}

public void setPercentualFunrural(BigDecimal percentualFunrural) {
	this.percentualFunrural = percentualFunrural;
}

/**
 * tipoPesagem is read from the tipopesagem column as a plain String, and no allowed values are
 * checked here.
 */
public String getTipoPesagem() {
	return tipoPesagem;
}

public void setTipoPesagem(String tipoPesagem) {
	this.tipoPesagem = tipoPesagem;
}

/**
 * Returns the boxed value, which is null until a row has been loaded.
 */
public Boolean getEmitida() {
	return emitida;
}

public void setEmitida(Boolean emitida) {
	this.emitida = emitida;
}

public Boolean getDocumentogerado() {
	return documentogerado;
}

public void setDocumentogerado(Boolean documentogerado) {
	this.documentogerado = documentogerado;
}



/**
 * Like the other Boolean getters, this returns null before setInstance has run.
 */
public Boolean getNopatio() {
	return nopatio;
}

public void setNopatio(Boolean nopatio) {
	this.nopatio = nopatio;
}

  
}
