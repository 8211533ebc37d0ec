/*
 * Loads one financ_banco row by id into fields: its description, check digit, tag, and the
 * inclusion and change dates, times and users. The constructor binds a one-column parameter row to
 * a query on the table, in the "padrao" schema or the session's selected one, using the session
 * database. setInstance sets the id, refreshes and copies the row. The getters reflect the
 * database only after a successful setInstance.
 */
package com.zalralia.entity.financ;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.ParameterRow;
import com.infokaw.jkx.sql.dataset.Database;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.jkx.sql.dataset.QueryDescriptor;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;

import java.sql.Time;
import java.util.Date;

public class Banco {

/**
 * The :id placeholder matches the name "id" that the constructor gives columnId; renaming either
 * one breaks the binding.
 */
private final String queryString = "SELECT * FROM financ_banco WHERE id = :id";
  private Database database;
  private QueryDataSet queryDataSet = new QueryDataSet();
  private Column columnId = new Column(); // origem tabela
  private ParameterRow parameterRow;

  private int id;
  private String descricao;
  private String digitoVerificador;
  private String tagBanco;
  private Date dataAlteracao;
  private Time horaAlteracao;
  private String usuarioAlteracao;
  private Date dataInclusao;
  private Time horaInclusao;
  private String usuarioInclusao;

  public Banco() {
    
    columnId.setColumnName("id");
    columnId.setDataType(4);
    
    parameterRow = new ParameterRow();
    parameterRow.setColumns(new Column[] {columnId});

    KawSession.getInstance();
    database = KawSession.getDatabase();
    queryDataSet = new QueryDataSet();
    // The data set's schema, table and query are all set before setInstance can refresh it.
    queryDataSet.setMetaDataUpdate(28);

    queryDataSet.setTableName("financ_banco");

    // The schema is fixed when the object is built: "padrao" if isEsquemaPadrao is true for
    // financ_banco, otherwise the session's selected schema.
    queryDataSet.setSchemaName(
        infokaw.isEsquemaPadrao("financ_banco") ? "padrao" : KawSession.getSelectedEsquema());

    queryDataSet.getStorageDataSet().setMetaDataUpdate(0);

    queryDataSet.setQuery(
        new QueryDescriptor(database, this.queryString, parameterRow, true, 0));
  }


  
  /**
   * Failures are printed and swallowed, and nothing is cleared. If the tagbanco read fails, id,
   * descricao and digitoVerificador hold the new row, while tagBanco and the audit fields keep the
   * previous call's values.
   */
  public void setInstance(int id) {

    try {
      
      getParameterRow().setInt(getColumnId().getColumnName(), id);
      // The refresh re-runs the query with the id just set. The reads below come from the data
      // set's current row.
      getQueryDataSet().refresh();

      // The id field is taken from the row, so it can differ from the argument when the data set
      // holds no matching row.
      this.id = getQueryDataSet().getInt("id");
      this.descricao = getQueryDataSet().getString("descricao");
      this.digitoVerificador= getQueryDataSet().getString("digito_verificador");
      this.tagBanco= getQueryDataSet().getString("tagbanco");
      this.dataAlteracao= getQueryDataSet().getDate("dataalteracao");
      this.horaAlteracao = getQueryDataSet().getTime("horaalteracao");
      this.usuarioAlteracao= getQueryDataSet().getString("usuarioalteracao");
      this.dataInclusao= getQueryDataSet().getDate("datainclusao");
      this.horaInclusao= getQueryDataSet().getTime("horainclusao");
      this.usuarioInclusao = getQueryDataSet().getString("usuarioinclusao");
      

    } catch (DataSetException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public Database getDatabase() {
    return database;
  }

  /**
   * This changes only the field; the query descriptor built in the constructor keeps its original
   * database.
   */
  public void setDatabase(Database database) {
    this.database = database;
  }

  public QueryDataSet getQueryDataSet() {
    return queryDataSet;
  }

  /**
   * setInstance refreshes the data set held here, so a replacement needs its own query that uses
   * the :id parameter.
   */
  public void setQueryDataSet(QueryDataSet queryDataSet) {
    this.queryDataSet = queryDataSet;
  }

  public Column getColumnId() {
    return columnId;
  }

  /**
   * setInstance writes the id under this column's name, so a replacement column must be named "id"
   * to reach the query's placeholder.
   */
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

  public String getDescricao() {
    return descricao;
  }

  public void setDescricao(String descricao) {
    this.descricao = descricao;
  }

  public String getDigitoVerificador() {
    return digitoVerificador;
  }

  public void setDigitoVerificador(String digitoVerificador) {
    this.digitoVerificador = digitoVerificador;
  }

  public String getTagBanco() {
    return tagBanco;
  }

  public void setTagBanco(String tagBanco) {
    this.tagBanco = tagBanco;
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
  
  
}
