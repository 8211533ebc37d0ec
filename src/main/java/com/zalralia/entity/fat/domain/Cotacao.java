package com.zalralia.entity.fat.domain;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.ParameterRow;
import com.infokaw.jkx.sql.dataset.Database;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.jkx.sql.dataset.QueryDescriptor;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;

/**
 * Loads the fat_cotacao row with the given id and copies it into fields. The database and schema
 * are read from the session once, at construction.
 */
public class Cotacao {

  /**
   * The ":id" name must equal columnId's name, because setInstance sets the parameter by that
   * name.
   */
  private final String queryString = "SELECT * FROM fat_cotacao WHERE id = :id";
  private Database database;
  private QueryDataSet queryDataSet = new QueryDataSet();
  private Column columnId = new Column();
  private ParameterRow parameterRow;
  private int id;
  private int filialId;
  private java.util.Date emissao;
  private String finalidade;
  private String observacao;

  public Cotacao() {
    this.columnId.setColumnName("id");
    this.columnId.setDataType(4);
    this.parameterRow = new ParameterRow();
    this.parameterRow.setColumns(new Column[] {columnId});
    KawSession.getInstance();
    this.database = KawSession.getDatabase();
    this.queryDataSet = new QueryDataSet();
    this.queryDataSet.setMetaDataUpdate(28);
    this.queryDataSet.setTableName("fat_cotacao");
    this.queryDataSet.setSchemaName(
        infokaw.isEsquemaPadrao("fat_cotacao") ? "padrao" : KawSession.getSelectedEsquema());
    this.queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
    this.queryDataSet.setQuery(
        new QueryDescriptor(this.database, this.queryString, this.parameterRow, true, 0));
  }

  /**
   * Errors are printed and rethrown unchecked. Fields read before the failure hold the new
   * row's values and the rest keep the previous ones.
   */
  public void setInstance(int id) {
    try {
      this.parameterRow.setInt(this.columnId.getColumnName(), id);
      this.queryDataSet.refresh();
      this.id = this.queryDataSet.getInt("id");
      // filialId is filled from the cad_filial_id column.
      this.filialId = this.queryDataSet.getInt("cad_filial_id");
      this.emissao = this.queryDataSet.getDate("emissao");
      this.finalidade = this.queryDataSet.getString("finalidade");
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
    this.parameterRow = parameterRow;
  }

  /**
   * @return the id
   */
  public int getId() {
    return id;
  }

  /**
   * @param id the id to set
   */
  public void setId(int id) {
    this.id = id;
  }

  /**
   * @return the filialId
   */
  public int getFilialId() {
    return filialId;
  }

  /**
   * @param cadFilialId the filialId to set
   */
  public void setFilialId(int cadFilialId) {
    // This changes only this object. setInstance overwrites it and nothing writes it back.
    this.filialId = cadFilialId;
  }

  /**
   * @return the emissao
   */
  public java.util.Date getEmissao() {
    return emissao;
  }

  /**
   * @param emissao the emissao to set
   */
  public void setEmissao(java.util.Date emissao) {
    this.emissao = emissao;
  }

  /**
   * @return the queryString
   */
  public String getQueryString() {
    return queryString;
  }

  public String getFinalidade() {
    return finalidade;
  }

  public void setFinalidade(String finalidade) {
    this.finalidade = finalidade;
  }

  public String getObservacao() {
    return observacao;
  }

  public void setObservacao(String observacao) {
    this.observacao = observacao;
  }
}
