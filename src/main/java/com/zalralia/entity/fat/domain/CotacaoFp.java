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

/**
 * Loads fat_cotacao_f_p rows filtered only by fat_cotacao_id. Each row also carries
 * cad_cadastro_id and fat_produto_id, so several can match, and only the row positioned after
 * refresh is copied.
 */
public class CotacaoFp {

  /**
   * The parameter name must equal columnId's name, since setInstance sets the parameter by that
   * name.
   */
  private final String queryString = "SELECT * FROM fat_cotacao_f_p WHERE fat_cotacao_id = :fat_cotacao_id";
  private Database database;
  private QueryDataSet queryDataSet = new QueryDataSet();
  private Column columnId = new Column();
  private ParameterRow parameterRow;
  private int cotacaoId;
  private int cadastroId;
  private int produtoId;
  private BigDecimal valorUnitario;
  private BigDecimal percentualDesconto;
  private BigDecimal percentualAcrescimo;
  private BigDecimal valorUnitarioLiquido;
  private BigDecimal valorTotal;
  private BigDecimal valorTotalLiquido;
  private String observacao;

  public CotacaoFp() {
    this.columnId.setColumnName("fat_cotacao_id");
    this.columnId.setDataType(4);
    this.parameterRow = new ParameterRow();
    this.parameterRow.setColumns(new Column[] {columnId});
    KawSession.getInstance();
    // The database and schema are read from the session once. An existing instance does not follow
    // a later schema selection.
    this.database = KawSession.getDatabase();
    this.queryDataSet = new QueryDataSet();
    this.queryDataSet.setMetaDataUpdate(28);
    this.queryDataSet.setTableName("fat_cotacao_f_p");
    this.queryDataSet.setSchemaName(
        infokaw.isEsquemaPadrao("fat_cotacao_f_p") ? "padrao" : KawSession.getSelectedEsquema());
    this.queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
    this.queryDataSet.setQuery(
        new QueryDescriptor(this.database, this.queryString, this.parameterRow, true, 0));
  }

  /**
   * Errors are printed and rethrown to the caller. Fields read before the failure already hold the
   * new row and the rest keep the previous one.
   */
  public void setInstance(int fat_cotacao_id) {
    try {
      this.parameterRow.setInt(this.columnId.getColumnName(), fat_cotacao_id);
      this.queryDataSet.refresh();
      this.cotacaoId = this.queryDataSet.getInt("fat_cotacao_id");
      this.cadastroId = this.queryDataSet.getInt("cad_cadastro_id");
      // produtoId is filled from the fat_produto_id column.
      this.produtoId = this.queryDataSet.getInt("fat_produto_id");
      // The unit, net and total values are read as stored. Nothing here derives
      // valorUnitarioLiquido or the totals from the percentages, so setting one value leaves the
      // others unchanged.
      this.valorUnitario = this.queryDataSet.getBigDecimal("valor_unitario");
      this.percentualDesconto = this.queryDataSet.getBigDecimal("percentual_desconto");
      this.percentualAcrescimo = this.queryDataSet.getBigDecimal("percentual_acrescimo");
      this.valorUnitarioLiquido = this.queryDataSet.getBigDecimal("valor_unitario_liquido");
      this.valorTotal = this.queryDataSet.getBigDecimal("valor_total");
      this.valorTotalLiquido = this.queryDataSet.getBigDecimal("valor_total_liquido");
      this.observacao = this.queryDataSet.getString("observacao");

    } catch (DataSetException dse) {
      dse.printStackTrace();
      throw new IllegalStateException(dse);
    } catch (Exception ex) {
      ex.printStackTrace();
      throw new IllegalStateException(ex);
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
    // This does not rebind the query descriptor built in the constructor.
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
    // setInstance uses this column's name as the parameter key, so a replacement must keep the
    // name used in queryString.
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
   * @return the cotacaoId
   */
  public int getCotacaoId() {
    return cotacaoId;
  }

  /**
   * @param fatCotacaoId the cotacaoId to set
   */
  public void setCotacaoId(int fatCotacaoId) {
    this.cotacaoId = fatCotacaoId;
  }

  /**
   * @return the cadastroId
   */
  public int getCadastroId() {
    return cadastroId;
  }

  /**
   * @param cadCadastroId the cadastroId to set
   */
  public void setCadastroId(int cadCadastroId) {
    this.cadastroId = cadCadastroId;
  }

  /**
   * @return the produtoId
   */
  public int getProdutoId() {
    return produtoId;
  }

  /**
   * @param cadProdutoId the produtoId to set
   */
  public void setProdutoId(int cadProdutoId) {
    this.produtoId = cadProdutoId;
  }

  /**
   * @return the valorUnitario
   */
  public BigDecimal getValorUnitario() {
    return valorUnitario;
  }

  /**
   * @param valorUnitario the valorUnitario to set
   */
  public void setValorUnitario(BigDecimal valorUnitario) {
    this.valorUnitario = valorUnitario;
  }

  /**
   * @return the percentualDesconto
   */
  public BigDecimal getPercentualDesconto() {
    return percentualDesconto;
  }

  /**
   * @param percentualDesconto the percentualDesconto to set
   */
  public void setPercentualDesconto(BigDecimal percentualDesconto) {
    this.percentualDesconto = percentualDesconto;
  }

  /**
   * @return the percentualAcrescimo
   */
  public BigDecimal getPercentualAcrescimo() {
    return percentualAcrescimo;
  }

  /**
   * @param percentualAcrescimo the percentualAcrescimo to set
   */
  public void setPercentualAcrescimo(BigDecimal percentualAcrescimo) {
    this.percentualAcrescimo = percentualAcrescimo;
  }

  /**
   * @return the valorUnitarioLiquido
   */
  public BigDecimal getValorUnitarioLiquido() {
    return valorUnitarioLiquido;
  }

  /**
   * @param valorUnitarioLiquido the valorUnitarioLiquido to set
   */
  public void setValorUnitarioLiquido(BigDecimal valorUnitarioLiquido) {
    this.valorUnitarioLiquido = valorUnitarioLiquido;
  }

  /**
   * @return the valorTotal
   */
  public BigDecimal getValorTotal() {
    return valorTotal;
  }

  /**
   * @param valorTotal the valorTotal to set
   */
  public void setValorTotal(BigDecimal valorTotal) {
    this.valorTotal = valorTotal;
  }

  /**
   * @return the valorTotalLiquido
   */
  public BigDecimal getValorTotalLiquido() {
    return valorTotalLiquido;
  }

  /**
   * @param valorTotalLiquido the valorTotalLiquido to set
   */
  public void setValorTotalLiquido(BigDecimal valorTotalLiquido) {
    this.valorTotalLiquido = valorTotalLiquido;
  }

  /**
   * @return the queryString
   */
  public String getQueryString() {
    return queryString;
  }

  public String getObservacao() {
    return observacao;
  }

  public void setObservacao(String observacao) {
    this.observacao = observacao;
  }
}
