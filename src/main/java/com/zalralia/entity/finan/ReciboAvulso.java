package com.zalralia.entity.finan;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.ParameterRow;
import com.infokaw.jkx.sql.dataset.Database;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.jkx.sql.dataset.QueryDescriptor;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Loads one financ_reciboavulso row, keyed by numero rather than id. The row carries the receiving
 * and paying parties' details and the payment data.
 */
public class ReciboAvulso {

  /**
   * The :numero placeholder must match the name given to columnId in the constructor, because the
   * value is bound by that name.
   */
  private final String queryString =
      "SELECT * FROM financ_reciboavulso WHERE numero = :numero";
  private Database database;
  private QueryDataSet queryDataSet = new QueryDataSet();
  private Column columnId = new Column();
  private ParameterRow parameterRow;

  // ATRIBUTOS
  private int numero;
  private BigDecimal valor;
  private int recebedor;
  private String recNome;
  private int munRecebedor;
  private String recUf;
  private String recCnpjCpf;
  private String recIeRg;
  private String recTelefone;
  private int pagador;
  private String pagNome;
  private int munPagador;
  private String pagUf;
  private String pagEndereco;
  private String pagComplemento;
  private String pagBairro;
  private String pagCpfCnpj;
  private String pagTelefone;
  private String referencia;
  private String tipoRp;
  private String numeroCc;
  private int numeroCheque;
  private int bancoId;
  private String agenciaId;
  private String numeroCartao;
  private String dvCartao;
  private Date dataPagamento;
  private String recMunicipio;
  private String pagMunicipio;
  private String recPessoa;
  private String pagPessoa;

  public ReciboAvulso() {
    // Despite the field name columnId, the parameter is numero, matching the WHERE clause in
    // queryString.
    columnId.setColumnName("numero");
    columnId.setDataType(4);

    parameterRow = new ParameterRow();
    parameterRow.setColumns(new Column[] {columnId});

    // The return value is unused. Keep the call before the static session lookups below.
    KawSession.getInstance();

    database = KawSession.getDatabase();
    queryDataSet = new QueryDataSet();
    queryDataSet.setMetaDataUpdate(28);
    queryDataSet.setTableName("financ_reciboavulso");
    // The schema is picked once at construction, from the default-schema check or the session's
    // current selection.
    queryDataSet.setSchemaName(
        infokaw.isEsquemaPadrao("financ_reciboavulso")
            ? "padrao"
            : KawSession.getSelectedEsquema());
    queryDataSet.getStorageDataSet().setMetaDataUpdate(0);

    // The descriptor holds the database and parameterRow passed here, so setDatabase or
    // setParameterRow afterwards does not redirect refresh.
    queryDataSet.setQuery(
        new QueryDescriptor(database, queryString, parameterRow, true, 0));
  }

  /**
   * Errors, including no row matching numero, are printed and rethrown unchecked. The fields are
   * assigned one by one, so an error partway leaves a mix of values from this row and from the
   * previous load.
   */
  public void setInstance(int numero) {
    try {
      parameterRow.setInt(columnId.getColumnName(), numero);

      queryDataSet.refresh();
      if (queryDataSet.getRowCount() == 0) {
        throw new IllegalStateException("financ_reciboavulso numero " + numero + " not found");
      }

      this.numero = queryDataSet.getInt("numero");
      // BigDecimal keeps the column's decimal value without binary floating-point rounding.
      this.valor = queryDataSet.getBigDecimal("valor");
      // Several fields are named differently from their columns. recebedor and pagador read
      // cad_cadastro_recebedor and cad_cadastro_pagador, munRecebedor and munPagador read the
      // cad_mun columns, and bancoId reads financ_banco_id. Renaming a column means changing the
      // string here, not the field.
      this.recebedor = queryDataSet.getInt("cad_cadastro_recebedor");
      this.recNome = queryDataSet.getString("rec_nome");
      this.munRecebedor = queryDataSet.getInt("cad_mun_recebedor");
      this.recUf = queryDataSet.getString("rec_uf");
      // Word order differs between the parties: rec_cnpj_cpf here, pag_cpf_cnpj below. The strings
      // must match the table as written.
      this.recCnpjCpf = queryDataSet.getString("rec_cnpj_cpf");
      this.recIeRg = queryDataSet.getString("rec_ie_rg");
      this.recTelefone = queryDataSet.getString("rec_telefone");
      this.pagador = queryDataSet.getInt("cad_cadastro_pagador");
      this.pagNome = queryDataSet.getString("pag_nome");
      this.munPagador = queryDataSet.getInt("cad_mun_pagador");
      this.pagUf = queryDataSet.getString("pag_uf");
      this.pagEndereco = queryDataSet.getString("pag_endereco");
      this.pagComplemento = queryDataSet.getString("pag_complemento");
      this.pagBairro = queryDataSet.getString("pag_bairro");
      this.pagCpfCnpj = queryDataSet.getString("pag_cpf_cnpj");
      this.pagTelefone = queryDataSet.getString("pag_telefone");
      this.referencia = queryDataSet.getString("referencia");
      this.tipoRp = queryDataSet.getString("tiporp");
      this.numeroCc = queryDataSet.getString("numerocc");
      // Read with getInt, while the account, agency and card numbers use getString. Changing a
      // column's type means changing the getter here too.
      this.numeroCheque = queryDataSet.getInt("numerocheque");
      this.bancoId = queryDataSet.getInt("financ_banco_id");
      this.agenciaId = queryDataSet.getString("agencia_id");
      this.numeroCartao = queryDataSet.getString("numerocartao");
      this.dvCartao = queryDataSet.getString("dvcartao");
      this.dataPagamento = queryDataSet.getDate("data_pagamento");
      // The municipality names are read separately from the munRecebedor and munPagador codes.
      // Nothing in this class keeps the two in step, and the setters change each one
      // independently.
      this.recMunicipio = queryDataSet.getString("rec_municipio");
      this.pagMunicipio = queryDataSet.getString("pag_municipio");
      this.recPessoa = queryDataSet.getString("rec_pessoa");
      this.pagPessoa = queryDataSet.getString("pag_pessoa");

    } catch (DataSetException e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    } catch (Exception e) {
      e.printStackTrace();
      throw new RuntimeException(e);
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
    // A replacement is not configured by the constructor. setInstance refreshes and reads
    // whichever dataset is current.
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
    // setInstance binds by this column's name, so a replacement must still be named numero to fill
    // the :numero placeholder.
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
    // The query descriptor keeps the original row, so values put into a replacement never reach
    // the query.
    this.parameterRow = parameterRow;
  }

  /**
   * @return the numero
   */
  public int getNumero() {
    return numero;
  }

  /**
   * @param numero the numero to set
   */
  public void setNumero(int numero) {
    this.numero = numero;
  }

  /**
   * @return the valor
   */
  public BigDecimal getValor() {
    return valor;
  }

  /**
   * @param valor the valor to set
   */
  public void setValor(BigDecimal valor) {
    this.valor = valor;
  }

  /**
   * @return the recebedor
   */
  public int getRecebedor() {
    return recebedor;
  }

  /**
   * @param recebedor the recebedor to set
   */
  public void setRecebedor(int recebedor) {
    this.recebedor = recebedor;
  }

  /**
   * @return the recNome
   */
  public String getRecNome() {
    return recNome;
  }

  /**
   * @param recNome the recNome to set
   */
  public void setRecNome(String recNome) {
    this.recNome = recNome;
  }

  /**
   * @return the munRecebedor
   */
  public int getMunRecebedor() {
    return munRecebedor;
  }

  /**
   * @param munRecebedor the munRecebedor to set
   */
  public void setMunRecebedor(int munRecebedor) {
    this.munRecebedor = munRecebedor;
  }

  /**
   * @return the recUf
   */
  public String getRecUf() {
    return recUf;
  }

  /**
   * @param recUf the recUf to set
   */
  public void setRecUf(String recUf) {
    this.recUf = recUf;
  }

  /**
   * @return the recCnpjCpf
   */
  public String getRecCnpjCpf() {
    return recCnpjCpf;
  }

  /**
   * @param recCnpjCpf the recCnpjCpf to set
   */
  public void setRecCnpjCpf(String recCnpjCpf) {
    this.recCnpjCpf = recCnpjCpf;
  }

  /**
   * @return the recIeRg
   */
  public String getRecIeRg() {
    return recIeRg;
  }

  /**
   * @param recIeRg the recIeRg to set
   */
  public void setRecIeRg(String recIeRg) {
    this.recIeRg = recIeRg;
  }

  /**
   * @return the recTelefone
   */
  public String getRecTelefone() {
    return recTelefone;
  }

  /**
   * @param recTelefone the recTelefone to set
   */
  public void setRecTelefone(String recTelefone) {
    this.recTelefone = recTelefone;
  }

  /**
   * @return the pagador
   */
  public int getPagador() {
    return pagador;
  }

  /**
   * @param pagador the pagador to set
   */
  public void setPagador(int pagador) {
    this.pagador = pagador;
  }

  /**
   * @return the pagNome
   */
  public String getPagNome() {
    return pagNome;
  }

  /**
   * @param pagNome the pagNome to set
   */
  public void setPagNome(String pagNome) {
    this.pagNome = pagNome;
  }

  /**
   * @return the munPagador
   */
  public int getMunPagador() {
    return munPagador;
  }

  /**
   * @param munPagador the munPagador to set
   */
  public void setMunPagador(int munPagador) {
    this.munPagador = munPagador;
  }

  /**
   * @return the pagUf
   */
  public String getPagUf() {
    return pagUf;
  }

  /**
   * @param pagUf the pagUf to set
   */
  public void setPagUf(String pagUf) {
    this.pagUf = pagUf;
  }

  /**
   * @return the pagEndereco
   */
  public String getPagEndereco() {
    return pagEndereco;
  }

  /**
   * @param pagEndereco the pagEndereco to set
   */
  public void setPagEndereco(String pagEndereco) {
    this.pagEndereco = pagEndereco;
  }

  /**
   * @return the pagComplemento
   */
  public String getPagComplemento() {
    return pagComplemento;
  }

  /**
   * @param pagComplemento the pagComplemento to set
   */
  public void setPagComplemento(String pagComplemento) {
    this.pagComplemento = pagComplemento;
  }

  /**
   * @return the pagBairro
   */
  public String getPagBairro() {
    return pagBairro;
  }

  /**
   * @param pagBairro the pagBairro to set
   */
  public void setPagBairro(String pagBairro) {
    this.pagBairro = pagBairro;
  }

  /**
   * @return the pagCpfCnpj
   */
  public String getPagCpfCnpj() {
    return pagCpfCnpj;
  }

  /**
   * @param pagCpfCnpj the pagCpfCnpj to set
   */
  public void setPagCpfCnpj(String pagCpfCnpj) {
    this.pagCpfCnpj = pagCpfCnpj;
  }

  /**
   * @return the pagTelefone
   */
  public String getPagTelefone() {
    return pagTelefone;
  }

  /**
   * @param pagTelefone the pagTelefone to set
   */
  public void setPagTelefone(String pagTelefone) {
    this.pagTelefone = pagTelefone;
  }

  /**
   * @return the referencia
   */
  public String getReferencia() {
    return referencia;
  }

  /**
   * @param referencia the referencia to set
   */
  public void setReferencia(String referencia) {
    this.referencia = referencia;
  }

  /**
   * @return the tipoRp
   */
  public String getTipoRp() {
    return tipoRp;
  }

  /**
   * @param tipoRp the tipoRp to set
   */
  public void setTipoRp(String tipoRp) {
    this.tipoRp = tipoRp;
  }

  /**
   * @return the numeroCc
   */
  public String getNumeroCc() {
    return numeroCc;
  }

  /**
   * @param numeroCc the numeroCc to set
   */
  public void setNumeroCc(String numeroCc) {
    this.numeroCc = numeroCc;
  }

  /**
   * @return the numeroCheque
   */
  public int getNumeroCheque() {
    return numeroCheque;
  }

  /**
   * @param numeroCheque the numeroCheque to set
   */
  public void setNumeroCheque(int numeroCheque) {
    this.numeroCheque = numeroCheque;
  }

  /**
   * @return the bancoId
   */
  public int getBancoId() {
    return bancoId;
  }

  /**
   * @param bancoId the bancoId to set
   */
  public void setBancoId(int bancoId) {
    this.bancoId = bancoId;
  }

  /**
   * @return the agenciaId
   */
  public String getAgenciaId() {
    return agenciaId;
  }

  /**
   * @param agenciaId the agenciaId to set
   */
  public void setAgenciaId(String agenciaId) {
    this.agenciaId = agenciaId;
  }

  /**
   * @return the numeroCartao
   */
  public String getNumeroCartao() {
    return numeroCartao;
  }

  /**
   * @param numeroCartao the numeroCartao to set
   */
  public void setNumeroCartao(String numeroCartao) {
    this.numeroCartao = numeroCartao;
  }

  /**
   * @return the dvCartao
   */
  public String getDvCartao() {
    return dvCartao;
  }

  /**
   * @param dvCartao the dvCartao to set
   */
  public void setDvCartao(String dvCartao) {
    this.dvCartao = dvCartao;
  }

  /**
   * @return the dataPagamento
   */
  public Date getDataPagamento() {
    return dataPagamento;
  }

  /**
   * @param dataPagamento the dataPagamento to set
   */
  public void setDataPagamento(Date dataPagamento) {
    this.dataPagamento = dataPagamento;
  }

  /**
   * @return the recMunicipio
   */
  public String getRecMunicipio() {
    return recMunicipio;
  }

  /**
   * @param recMunicipio the recMunicipio to set
   */
  public void setRecMunicipio(String recMunicipio) {
    this.recMunicipio = recMunicipio;
  }

  /**
   * @return the pagMunicipio
   */
  public String getPagMunicipio() {
    return pagMunicipio;
  }

  /**
   * @param pagMunicipio the pagMunicipio to set
   */
  public void setPagMunicipio(String pagMunicipio) {
    this.pagMunicipio = pagMunicipio;
  }

  /**
   * @return the recPessoa
   */
  public String getRecPessoa() {
    return recPessoa;
  }

  /**
   * @param recPessoa the recPessoa to set
   */
  public void setRecPessoa(String recPessoa) {
    this.recPessoa = recPessoa;
  }

  /**
   * @return the pagPessoa
   */
  public String getPagPessoa() {
    return pagPessoa;
  }

  /**
   * @param pagPessoa the pagPessoa to set
   */
  public void setPagPessoa(String pagPessoa) {
    this.pagPessoa = pagPessoa;
  }

  /**
   * @return the queryString
   */
  public String getQueryString() {
    return queryString;
  }
}
