/*
 * Loads one financ_agencia row, chosen by bank id and branch code, into plain fields that are read
 * and written through getters and setters. The constructor builds a two-column parameter row,
 * takes the database from KawSession, points a QueryDataSet at the table in either the "padrao"
 * schema or the session's selected schema, and attaches a parameterised query. setInstance fills
 * the parameters, refreshes the data set and copies the current row into the fields. The getters
 * hold row data only after that call.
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

public class Agencia {

/**
 * The :bancoId and :codigo placeholders are bound by name, so they must match the names given to
 * columnBancoId and columnId in the constructor.
 */
private final String queryString = "SELECT * FROM financ_agencia WHERE financ_banco_id = :bancoId AND codigo = :codigo";
  private Database database;
  private QueryDataSet queryDataSet = new QueryDataSet();
  /**
   * This column carries the branch code parameter, not a row id. setInstance finds it through
   * getColumnId, so swapping it with setColumnId changes the parameter name that is written.
   */
  private Column columnId; // origem tabela
  private Column columnBancoId = new Column(); // origem tabela
  private ParameterRow parameterRow;

  /**
   * The fields below mirror the last row read by setInstance. They are null or 0 before the first
   * call and after a failed one.
   */
  private String codigo;
  private String dv;
  private int bancoId;
  private int municipio;
  private String nome;
  private Date dataAlteracao;
  private Time horaAlteracao;
  private String usuarioAlteracao;
  private Date dataInclusao;
  private Time horaInclusao;
  private String usuarioInclusao;

  public Agencia() {
    
    columnBancoId.setColumnName("bancoId");
    columnBancoId.setDataType(4);
    
    columnId = new Column();
    columnId.setColumnName("codigo");
    columnId.setDataType(16);
    
    
    // The row is handed to the QueryDescriptor at the end of the constructor, so both parameter
    // columns are set on it here first.
    parameterRow = new ParameterRow();
    parameterRow.setColumns(new Column[] {columnBancoId,columnId});

    // The returned instance is not used; the database is taken from the static getDatabase on the
    // next line.
    KawSession.getInstance();
    database = KawSession.getDatabase();
    queryDataSet = new QueryDataSet();
    queryDataSet.setMetaDataUpdate(28);

    queryDataSet.setTableName("financ_agencia");

    // Tables for which isEsquemaPadrao is true are read from "padrao". Any other table uses the
    // schema the session had selected when this object was built, because the name is fixed once
    // here.
    queryDataSet.setSchemaName(
        infokaw.isEsquemaPadrao("financ_agencia") ? "padrao" : KawSession.getSelectedEsquema());

    queryDataSet.getStorageDataSet().setMetaDataUpdate(0);

    // The descriptor is built only here, with the database and parameter row held at this point.
    // Later calls to setDatabase or setParameterRow do not rebuild it.
    queryDataSet.setQuery(
        new QueryDescriptor(database, this.queryString, parameterRow, true, 0));
  }


  

  /**
   * Re-runs the query and copies the current row into the fields. Any exception is printed and
   * swallowed, so the caller gets no signal, and all fields are cleared to empty values.
   */
  public void setInstance(int bancoId, int agencia) {

    try {
      
      getParameterRow().setInt(columnBancoId.getColumnName(), bancoId);
      // The branch number becomes text through string concatenation, so 42 is sent as "42" and
      // codigo is compared with that text.
      getParameterRow().setString(getColumnId().getColumnName(), agencia+"");    
      // The refresh re-runs the query with the parameters just set. The reads below take the data
      // set's current row after it.
      getQueryDataSet().refresh();

      this.codigo = getQueryDataSet().getString("codigo");
      // If getString returns null here, trim throws a NullPointerException. The generic catch
      // handles it and clears every field.
      this.dv = getQueryDataSet().getString("dv").trim();
      // bancoId is read back from the financ_banco_id column, not copied from the method argument.
      this.bancoId = getQueryDataSet().getInt("financ_banco_id");
      this.municipio = getQueryDataSet().getInt("municipio");
      this.nome = getQueryDataSet().getString("nome");
      this.dataAlteracao= getQueryDataSet().getDate("dataalteracao");
      this.horaAlteracao = getQueryDataSet().getTime("horaalteracao");
      this.usuarioAlteracao= getQueryDataSet().getString("usuarioalteracao");
      this.dataInclusao= getQueryDataSet().getDate("datainclusao");
      this.horaInclusao= getQueryDataSet().getTime("horainclusao");
      this.usuarioInclusao = getQueryDataSet().getString("usuarioinclusao");
      

    } catch (DataSetException e) {
      e.printStackTrace();
      clearFields();
    } catch (Exception e) {
      e.printStackTrace();
      clearFields();
    }
  }

  /**
   * setInstance assigns fields one at a time. Without this reset, a failure halfway would leave
   * the early fields from the new row and the rest from the previous one.
   */
  private void clearFields() {
    this.codigo = null;
    this.dv = null;
    this.bancoId = 0;
    this.municipio = 0;
    this.nome = null;
    this.dataAlteracao = null;
    this.horaAlteracao = null;
    this.usuarioAlteracao = null;
    this.dataInclusao = null;
    this.horaInclusao = null;
    this.usuarioInclusao = null;
  }

  public Database getDatabase() {
    return database;
  }

  /**
   * This replaces only the field; the query built in the constructor keeps the database it was
   * given.
   */
  public void setDatabase(Database database) {
    this.database = database;
  }

  public QueryDataSet getQueryDataSet() {
    return queryDataSet;
  }

  /**
   * setInstance refreshes whichever data set is held here. A replacement needs its own query that
   * uses the :bancoId and :codigo parameters.
   */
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

  public String getCodigo() {
    return codigo;
  }

  public void setCodigo(String codigo) {
    this.codigo = codigo;
  }
  
  public String getDv() {
    return dv;
  }

  public void setDv(String dv) {
    this.dv = dv;
  }



  public int getBancoId() {
    return bancoId;
  }



  public void setBancoId(int bancoId) {
    this.bancoId = bancoId;
  }



  public int getMunicipio() {
    return municipio;
  }



  public void setMunicipio(int municipio) {
    this.municipio = municipio;
  }



  public String getNome() {
    return nome;
  }



  public void setNome(String nome) {
    this.nome = nome;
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
