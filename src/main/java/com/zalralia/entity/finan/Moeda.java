package com.zalralia.entity.finan;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.ParameterRow;
import com.infokaw.jkx.sql.dataset.Database;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.jkx.sql.dataset.QueryDescriptor;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;

/**
 * Loads one financ_moeda row by id into plain fields. The query is prepared once in the
 * constructor and rerun by each setInstance call.
 */
public class Moeda {

  private final String queryString = "SELECT * FROM financ_moeda WHERE id = :id";
  private Database database;
  private QueryDataSet queryDataSet = new QueryDataSet();
  private Column columnId = new Column();
  private ParameterRow parameterRow;

  // ATRIBUTOS
  private int id;
  private String descricao;
  private int codigoMoeda;

  public Moeda() {
    // This name must equal the :id placeholder, because setInstance binds the value by column
    // name.
    columnId.setColumnName("id");
    columnId.setDataType(4);

    parameterRow = new ParameterRow();
    parameterRow.setColumns(new Column[] {columnId});

    KawSession.getInstance();
    database = KawSession.getDatabase();
    queryDataSet = new QueryDataSet();
    queryDataSet.setMetaDataUpdate(28);
    queryDataSet.setTableName("financ_moeda");
    // The schema is chosen once here. Changing the selected schema afterwards does not affect this
    // instance.
    queryDataSet.setSchemaName(
        infokaw.isEsquemaPadrao("financ_moeda")
            ? "padrao"
            : KawSession.getSelectedEsquema());
    queryDataSet.getStorageDataSet().setMetaDataUpdate(0);

    // The descriptor keeps the database and parameterRow held at this point, so later calls to
    // setDatabase or setParameterRow do not change what refresh queries.
    queryDataSet.setQuery(
        new QueryDescriptor(database, queryString, parameterRow, true, 0));
  }

  /**
   * Errors are printed and swallowed, so the caller cannot tell a failed load from a successful
   * one. Fields assigned before the error take the new row's values, and the rest keep the old
   * ones.
   */
  public void setInstance(int id) {
    try {
      parameterRow.setInt(columnId.getColumnName(), id);

      queryDataSet.refresh();

      this.id = queryDataSet.getInt("id");
      this.descricao = queryDataSet.getString("descricao");
      this.setCodigoMoeda(queryDataSet.getInt("codigomoeda"));

    } catch (DataSetException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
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
   * @return the descricao
   */
  public String getDescricao() {
    return descricao;
  }

  /**
   * @param descricao the descricao to set
   */
  public void setDescricao(String descricao) {
    this.descricao = descricao;
  }

  /**
   * @return the queryString
   */
  public String getQueryString() {
    return queryString;
  }

  /**
   * @return the codigoMoeda
   */
  public int getCodigoMoeda() {
    return codigoMoeda;
  }

  /**
   * @param codigoMoeda the codigoMoeda to set
   */
  public void setCodigoMoeda(int codigoMoeda) {
    this.codigoMoeda = codigoMoeda;
  }
}
