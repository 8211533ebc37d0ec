/*
 * Reads one financ_classificacao_g row by id into fields: its code, description, natureza, audit
 * dates, times and users, and five flag columns. The constructor builds a one-column parameter row
 * and a QueryDataSet with a parameterised query over the table, in the "padrao" schema or the
 * session's selected one. setInstance binds the id, refreshes and copies the row. Unlike the other
 * loaders here, it rethrows failures, so a caller learns when a read has failed.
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

public class ClassificacaoG 
{

  /**
   * The :id placeholder is bound through columnId, whose name the constructor sets to "id".
   */
  private final String queryString=  "SELECT * FROM financ_classificacao_g WHERE id = :id";
  private Database database;
  private QueryDataSet queryDataSet = new QueryDataSet();
  private Column columnId = new Column(); // origem tabela
  private ParameterRow parameterRow;
  private int id;
  private String classificacaoG;
  private String descricao;
  private String natureza;

  private Date dataAlteracao;
  private Time horaAlteracao;
  private String usuarioAlteracao;
  private Date dataInclusao;
  private Time horaInclusao;
  private String usuarioInclusao;
  
  /**
   * The flag fields use the Boolean wrapper type, so they stay null until a successful setInstance
   * assigns them.
   */
  private Boolean atualizarregimecaixa;
  private Boolean atualizarregimecompetencia;
  
  private Boolean desativado;
  private Boolean despesafixa;
  private Boolean custovariavel;
  
  /**
   * Wires the parameter column, the session database, the table and schema, and then the query.
   * The descriptor comes last because it takes both the database and the finished parameter row.
   */
  public ClassificacaoG() {
    columnId.setColumnName("id");
    columnId.setDataType(4);
    
    parameterRow = new ParameterRow();
    parameterRow.setColumns(new Column[] {columnId});

    KawSession.getInstance();
    database = KawSession.getDatabase();
    queryDataSet = new QueryDataSet();
    queryDataSet.setMetaDataUpdate(28);

    queryDataSet.setTableName("financ_classificacao_g");

    // The schema is chosen once, here: "padrao" if isEsquemaPadrao is true for the table,
    // otherwise the session's selected schema.
    queryDataSet.setSchemaName(
        infokaw.isEsquemaPadrao("financ_classificacao_g") ? "padrao" : KawSession.getSelectedEsquema());

    queryDataSet.getStorageDataSet().setMetaDataUpdate(0);

    queryDataSet.setQuery(
        new QueryDescriptor(database, this.queryString, parameterRow, true, 0));
  }
  /**
   * Sets the id parameter, re-runs the query and copies the current row. Exceptions are printed
   * and rethrown as RuntimeException. An id with no row (0 when a directive names no class) reads
   * as empty values.
   */
  public void setInstance(int id) {

    try {
      
      // The id goes under the parameter column's current name, so it reaches :id only while that
      // column is still named "id".
      getParameterRow().setInt(getColumnId().getColumnName(), id);
      getQueryDataSet().refresh();

      // The fields are assigned one by one from the current row. If a read fails, the fields
      // assigned before it keep the new values and the rest keep the old ones.
      this.id = getQueryDataSet().getInt("id");
      this.descricao = getQueryDataSet().getString("descricao");
      this.natureza=getQueryDataSet().getString("natureza");
      this.classificacaoG = getQueryDataSet().getString("classificacao_g");
      this.dataAlteracao= getQueryDataSet().getDate("dataalteracao");
      this.horaAlteracao = getQueryDataSet().getTime("horaalteracao");
      this.usuarioAlteracao= getQueryDataSet().getString("usuarioalteracao");
      this.dataInclusao= getQueryDataSet().getDate("datainclusao");
      this.horaInclusao= getQueryDataSet().getTime("horainclusao");
      this.usuarioInclusao = getQueryDataSet().getString("usuarioinclusao");
      
      // The five getBoolean reads fill the wrapper fields declared after the audit fields.
      this.atualizarregimecaixa= getQueryDataSet().getBoolean("atualizarregimecaixa");
      this.atualizarregimecompetencia = getQueryDataSet().getBoolean("atualizarregimecompetencia");
      
      this.desativado= getQueryDataSet().getBoolean("desativado");
      this.despesafixa = getQueryDataSet().getBoolean("despesafixa");
      this.custovariavel= getQueryDataSet().getBoolean("custovariavel");
      

    } catch (DataSetException e) {
      e.printStackTrace();
      // Wrapping in RuntimeException gives callers an unchecked failure to handle. The stack trace
      // is still printed first.
      throw new RuntimeException(e);
    } catch (Exception e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
  }
  public String getClassificacaoG() {
    return classificacaoG;
  }

  public void setClassificacaoG(String classificacaoG) {
    this.classificacaoG = classificacaoG;
  }

  public String getNatureza() {
    return natureza;
  }

  public void setNatureza(String natureza) {
    this.natureza = natureza;
  }

  public Database getDatabase() {
    return database;
  }

  /**
   * This changes only the field; the QueryDescriptor made in the constructor keeps the database it
   * was given.
   */
  public void setDatabase(Database database) {
    this.database = database;
  }

  public QueryDataSet getQueryDataSet() {
    return queryDataSet;
  }

  /**
   * setInstance refreshes the data set held here, so a replacement needs its own query that binds
   * :id.
   */
  public void setQueryDataSet(QueryDataSet queryDataSet) {
    this.queryDataSet = queryDataSet;
  }

  public Column getColumnId() {
    return columnId;
  }

  /**
   * A replacement column must keep the name "id", because setInstance writes the parameter value
   * under this column's name.
   */
  public void setColumnId(Column columnId) {
    this.columnId = columnId;
  }

  public ParameterRow getParameterRow() {
    return parameterRow;
  }

  /**
   * This swaps the row that setInstance writes to; the constructor's QueryDescriptor was built
   * with the original row.
   */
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
