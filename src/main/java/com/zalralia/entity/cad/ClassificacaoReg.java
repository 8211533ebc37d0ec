/*
 * Caches one row of the cad_classificacao_reg table in plain fields. The constructor links an
 * integer parameter row named id, the session database and a query data set. setInstance puts an
 * id into that parameter row, refreshes the data set and copies the current row's text, date and
 * time columns into fields. Getters and setters only read or replace the cached values and query
 * objects and never touch the database, so a value changed through a setter is not written back by
 * this class.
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

import java.sql.Time;
import java.sql.Types;
import java.util.Date;

public class ClassificacaoReg {

  private final String queryString = "SELECT * FROM cad_classificacao_reg";
  private Database database;
  /**
   * The constructor replaces this instance with a new one, so the object made here is never
   * configured or queried.
   */
  private QueryDataSet queryDataSet = new QueryDataSet();
  /**
   * Its name, id, is also the key setInstance uses to set the parameter value.
   */
  private Column columnId = new Column();;
  private ParameterRow parameterRow;

  private String tabela;
  private String coluna;
  private String labelColuna;
  private String classificacao;

  private Date dataAlteracao;
  private Time horaAlteracao;
  private String usuarioAlteracao;
  private Date dataInclusao;
  private Time horaInclusao;
  private String usuarioInclusao;

  public ClassificacaoReg() {
    columnId.setColumnName("id");
    columnId.setDataType(Types.INTEGER);

    // The query descriptor built below is given this same row object, and setInstance sets the id
    // on it before each refresh.
    parameterRow = new ParameterRow();
    parameterRow.setColumns(new Column[] {columnId });

    KawSession.getInstance();
    database = KawSession.getDatabase();
    queryDataSet = new QueryDataSet();
    queryDataSet.setMetaDataUpdate(28);
    queryDataSet.setTableName("cad_classificacao_reg");
    // The schema is fixed once, here. When isEsquemaPadrao says the table is in the default
    // schema, the name padrao is used; otherwise the schema selected in the session at
    // construction time is used, so selecting another schema later does not move this object.
    queryDataSet
        .setSchemaName(infokaw.isEsquemaPadrao("cad_classificacao_reg") ? "padrao" : KawSession.getSelectedEsquema());

    queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
    queryDataSet
        .setQuery(new QueryDescriptor(database, queryString, parameterRow, true, 0));

  }

  /**
   * Any exception is printed and rethrown unchecked. Fields read before the failure hold the new
   * values, and the remaining fields keep their earlier ones.
   */
  public void setInstance(int id) {
    try {
      // The key comes from columnId rather than a literal, so it follows any column installed
      // through setColumnId.
      parameterRow.setInt(columnId.getColumnName(), id);
      // refresh reruns the query, and every get below reads the data set's current row as it
      // stands after that refresh.
      queryDataSet.refresh();
      this.tabela = queryDataSet.getString("tabela");
      this.coluna = queryDataSet.getString("coluna");
      this.labelColuna = queryDataSet.getString("labelcoluna");
      this.classificacao = queryDataSet.getString("classificacao");

      this.dataAlteracao = queryDataSet.getDate("dataalteracao");
      this.horaAlteracao = queryDataSet.getTime("horaalteracao");
      this.usuarioAlteracao = queryDataSet.getString("usuarioalteracao");
      this.dataInclusao = queryDataSet.getDate("datainclusao");
      this.horaInclusao = queryDataSet.getTime("horainclusao");
      this.usuarioInclusao = queryDataSet.getString("usuarioinclusao");
    } catch (DataSetException e) {
      e.printStackTrace();
      throw new IllegalStateException(e);
    } catch (Exception e) {
      e.printStackTrace();
      throw new IllegalStateException(e);
    }
  }

  public String getTabela() {
    return tabela;
  }

  public void setTabela(String tabela) {
    this.tabela = tabela;
  }

  public String getColuna() {
    return coluna;
  }

  public void setColuna(String coluna) {
    this.coluna = coluna;
  }

  public String getClassificacao() {
    return classificacao;
  }

  public void setClassificacao(String classificacao) {
    this.classificacao = classificacao;
  }

  public Database getDatabase() {
    return database;
  }

  /**
   * The database is only used by the constructor to build the query descriptor, so replacing it
   * here does not change where queries run.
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
   * setInstance reads the parameter name from whichever column is held here when it runs.
   */
  public void setColumnId(Column columnId) {
    this.columnId = columnId;
  }

  public ParameterRow getParameterRow() {
    return parameterRow;
  }

  /**
   * setInstance writes the id into whichever row is held here, while the query descriptor was
   * built with the row created in the constructor.
   */
  public void setParameterRow(ParameterRow parameterRow) {
    this.parameterRow = parameterRow;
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

  public String getQueryString() {
    return queryString;
  }

  public String getLabelColuna() {
    return labelColuna;
  }

  public void setLabelColuna(String labelColuna) {
    this.labelColuna = labelColuna;
  }
}
