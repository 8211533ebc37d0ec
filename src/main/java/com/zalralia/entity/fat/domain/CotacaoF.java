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
 * Loads fat_cotacao_f rows filtered by fat_cotacao_id. If more than one row matches, only the row
 * positioned after refresh is copied into fields, and the others stay reachable through
 * getQueryDataSet.
 */
public class CotacaoF {

  /**
   * The parameter name must equal columnId's name, because setInstance fills it by that name.
   */
  private final String queryString = "SELECT * FROM fat_cotacao_f WHERE fat_cotacao_id = :fat_cotacao_id";
  private Database database;
  private QueryDataSet queryDataSet = new QueryDataSet();
  private Column columnId = new Column();
  private ParameterRow parameterRow;
  private int cotacaoId;
  private int cadastroId;
  private String contato;
  private String contatoEmail;
  private String contatoTelefone;
  private java.util.Date dataEntrega;
  private java.util.Date dataValidade;
  private BigDecimal valorFrete;
  private BigDecimal total;
  private String observacao;

  public CotacaoF() {
    this.columnId.setColumnName("fat_cotacao_id");
    this.columnId.setDataType(4);
    this.parameterRow = new ParameterRow();
    this.parameterRow.setColumns(new Column[] {columnId});
    KawSession.getInstance();
    // The database and schema are taken from the session once. Later changes in the session do not
    // reach this instance.
    this.database = KawSession.getDatabase();
    this.queryDataSet = new QueryDataSet();
    this.queryDataSet.setMetaDataUpdate(28);
    this.queryDataSet.setTableName("fat_cotacao_f");
    // A table flagged by isEsquemaPadrao uses "padrao". Otherwise the session's selected schema is
    // used.
    this.queryDataSet.setSchemaName(
        infokaw.isEsquemaPadrao("fat_cotacao_f") ? "padrao" : KawSession.getSelectedEsquema());
    this.queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
    this.queryDataSet.setQuery(
        new QueryDescriptor(this.database, this.queryString, this.parameterRow, true, 0));
  }

  /**
   * Exceptions are printed and rethrown unchecked, so callers can tell a failed load from a
   * successful one. Fields assigned before the failing read hold the new values and the rest keep
   * the earlier ones.
   */
  public void setInstance(int fat_cotacao_id) {
    try {
      this.parameterRow.setInt(this.columnId.getColumnName(), fat_cotacao_id);
      this.queryDataSet.refresh();
      this.cotacaoId = this.queryDataSet.getInt("fat_cotacao_id");
      // cadastroId is read from the cad_cadastro_id column.
      this.cadastroId = this.queryDataSet.getInt("cad_cadastro_id");
      this.contato = this.queryDataSet.getString("contato");
      this.contatoEmail = this.queryDataSet.getString("contato_email");
      this.contatoTelefone = this.queryDataSet.getString("contato_telefone");
      this.dataEntrega = this.queryDataSet.getDate("data_entrega");
      this.dataValidade = this.queryDataSet.getDate("data_validade");
      // valorFrete and total are copied as stored. This class derives neither from other rows, and
      // setTotal does not recompute anything.
      this.valorFrete = this.queryDataSet.getBigDecimal("valor_frete");
      this.total = this.queryDataSet.getBigDecimal("total");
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
    // The query descriptor keeps the database given at construction. Changing it here does not
    // move setInstance's query.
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
    // The descriptor keeps the row from construction. setInstance writes the id into the row held
    // here.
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
   * @return the contato
   */
  public String getContato() {
    return contato;
  }

  /**
   * @param contato the contato to set
   */
  public void setContato(String contato) {
    this.contato = contato;
  }

  /**
   * @return the contatoEmail
   */
  public String getContatoEmail() {
    return contatoEmail;
  }

  /**
   * @param contatoEmail the contatoEmail to set
   */
  public void setContatoEmail(String contatoEmail) {
    this.contatoEmail = contatoEmail;
  }

  /**
   * @return the contatoTelefone
   */
  public String getContatoTelefone() {
    return contatoTelefone;
  }

  /**
   * @param contatoTelefone the contatoTelefone to set
   */
  public void setContatoTelefone(String contatoTelefone) {
    this.contatoTelefone = contatoTelefone;
  }

  /**
   * @return the dataEntrega
   */
  public java.util.Date getDataEntrega() {
    return dataEntrega;
  }

  /**
   * @param dataEntrega the dataEntrega to set
   */
  public void setDataEntrega(java.util.Date dataEntrega) {
    this.dataEntrega = dataEntrega;
  }

  /**
   * @return the dataValidade
   */
  public java.util.Date getDataValidade() {
    return dataValidade;
  }

  /**
   * @param dataValidade the dataValidade to set
   */
  public void setDataValidade(java.util.Date dataValidade) {
    this.dataValidade = dataValidade;
  }

  /**
   * @return the valorFrete
   */
  public BigDecimal getValorFrete() {
    return valorFrete;
  }

  /**
   * @param valorFrete the valorFrete to set
   */
  public void setValorFrete(BigDecimal valorFrete) {
    this.valorFrete = valorFrete;
  }

  /**
   * @return the total
   */
  public BigDecimal getTotal() {
    return total;
  }

  /**
   * @param total the total to set
   */
  public void setTotal(BigDecimal total) {
    this.total = total;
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
