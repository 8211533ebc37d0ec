/*
 * Loads one row of cad_cadastro_complemento, selected by id, into four fields. The constructor
 * binds an integer parameter row named id to a query on the session database, in a schema fixed at
 * construction. setInstance sets that parameter, refreshes, and copies the id, cad_cadastro_id,
 * classificacao and descricao columns. Getters and setters touch only the cached values and query
 * objects, never the database.
 */
package com.zalralia.entity.cad;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.ParameterRow;
import com.infokaw.jkx.sql.dataset.Database;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.jkx.sql.dataset.QueryDescriptor;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;

import java.sql.Types;

public class Complemento {

  /**
   * The :id placeholder matches the name of columnId, which is how the value set on parameterRow
   * reaches the WHERE clause.
   */
  private final String queryString = "SELECT * FROM cad_cadastro_complemento WHERE id = :id";
  private Database database;
  private QueryDataSet queryDataSet = new QueryDataSet();
  private Column columnId = new Column();;
  private ParameterRow parameterRow;

  private int id;
  private int CadCadastroId;
  private String classificacao;
  private String descricao;

  public Complemento() {
    columnId.setColumnName("id");
    columnId.setDataType(Types.INTEGER);

    parameterRow = new ParameterRow();
    parameterRow.setColumns(new Column[] {columnId });

    KawSession.getInstance();
    database = KawSession.getDatabase();
    // Replaces the data set made by the field initializer, which is never configured.
    queryDataSet = new QueryDataSet();
    queryDataSet.setMetaDataUpdate(28);
    queryDataSet.setTableName("cad_cadastro_complemento");
    queryDataSet.setSchemaName(
        infokaw.isEsquemaPadrao("cad_cadastro_complemento") ? "padrao" : KawSession.getSelectedEsquema());

    queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
    queryDataSet.setQuery(new QueryDescriptor(database, queryString, parameterRow, true, 0));

  }

  /**
   * Exceptions are printed and rethrown unchecked. Fields read before a failure keep their new
   * values, and the rest keep their earlier ones.
   */
  public void setInstance(int id) {
    try {
      parameterRow.setInt(columnId.getColumnName(), id);
      queryDataSet.refresh();
      // id is read back from the fetched row, not taken from the argument.
      this.id = queryDataSet.getInt("id");
      this.CadCadastroId = queryDataSet.getInt("cad_cadastro_id");
      this.classificacao = queryDataSet.getString("classificacao");
      this.descricao = queryDataSet.getString("descricao");

    } catch (DataSetException e) {
      e.printStackTrace();
      throw new IllegalStateException(e);
    } catch (Exception e) {
      e.printStackTrace();
      throw new IllegalStateException(e);
    }
  }

  public Database getDatabase() {
    return database;
  }

  /**
   * Only the constructor uses the database, to build the query, so a later replacement does not
   * affect setInstance.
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

  public void setColumnId(Column columnId) {
    this.columnId = columnId;
  }

  public ParameterRow getParameterRow() {
    return parameterRow;
  }

  public void setParameterRow(ParameterRow parameterRow) {
    this.parameterRow = parameterRow;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getCadCadastroId() {
    return CadCadastroId;
  }

  /**
   * The parameter differs from the field only by the case of its first letter, so this plain
   * assignment reaches the field without this.
   */
  public void setCadCadastroId(int cadCadastroId) {
    CadCadastroId = cadCadastroId;
  }

  public String getClassificacao() {
    return classificacao;
  }

  public void setClassificacao(String classificacao) {
    this.classificacao = classificacao;
  }

  public String getDescricao() {
    return descricao;
  }

  public void setDescricao(String descricao) {
    this.descricao = descricao;
  }

  public String getQueryString() {
    return queryString;
  }

}
