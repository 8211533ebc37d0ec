/*
 * Reads the financ_analisecred row for one cad_cadastro_id and copies nine of its columns into
 * fields: the id, four BigDecimal amounts and four dates. The constructor wires a one-column
 * parameter row, the session database and a QueryDataSet that points at the table in either the
 * "padrao" schema or the selected schema. setInstance binds the id, refreshes and copies the row.
 * Until setInstance has run, the getters return null or 0.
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

import java.math.BigDecimal;
import java.util.Date;

public class AnaliseCred {

/**
 * The :cad_cadastro_id placeholder is bound by name to columnId, whose name the constructor sets
 * to the same string.
 */
private final String queryString = "SELECT * FROM financ_analisecred WHERE cad_cadastro_id = :cad_cadastro_id";
  private Database database;
  private QueryDataSet queryDataSet = new QueryDataSet();
  private Column columnId = new Column(); // origem tabela
  private ParameterRow parameterRow;

  private int cadastroId;
  private BigDecimal valorUltimaCompra;
  private Date dataUltimaCompra;
  private BigDecimal valorPrimeiraCompra;
  private Date dataPrimeiraCompra;
  private BigDecimal valorMaior;
  private Date dataMaior;
  private BigDecimal valorMaiorReceber;
  private Date dataMaiorReceber;

  public AnaliseCred() {
    
    columnId.setColumnName("cad_cadastro_id");
    columnId.setDataType(4);
    
    parameterRow = new ParameterRow();
    // The parameter row needs its column before it is passed to the QueryDescriptor at the end of
    // the constructor.
    parameterRow.setColumns(new Column[] {columnId});

    KawSession.getInstance();
    database = KawSession.getDatabase();
    queryDataSet = new QueryDataSet();
    queryDataSet.setMetaDataUpdate(28);

    queryDataSet.setTableName("financ_analisecred");

    // The schema is chosen once, when the object is built: "padrao" if isEsquemaPadrao is true for
    // the table, otherwise the session's selected schema.
    queryDataSet.setSchemaName(
        infokaw.isEsquemaPadrao("financ_analisecred") ? "padrao" : KawSession.getSelectedEsquema());

    queryDataSet.getStorageDataSet().setMetaDataUpdate(0);

    queryDataSet.setQuery(
        new QueryDescriptor(database, this.queryString, parameterRow, true, 0));
  }


  
  /**
   * Exceptions are printed and swallowed, and the fields are not cleared. If the read of
   * valor_primeira_compra fails, cadastroId, valorUltimaCompra and dataUltimaCompra already hold
   * the new row, while the later six keep the previous call's values. The caller gets no sign of
   * the failure.
   */
  public void setInstance(int cad_cadastro_id) {

    try {
      
      getParameterRow().setInt(getColumnId().getColumnName(), cad_cadastro_id);
      // The refresh re-runs the query with the id just bound. The reads below take the data set's
      // current row.
      getQueryDataSet().refresh();

      // cadastroId comes from the row, not from the argument, so it reflects what the data set
      // returned.
      this.cadastroId = getQueryDataSet().getInt("cad_cadastro_id");
      this.valorUltimaCompra = getQueryDataSet().getBigDecimal("valor_ultima_compra");
      this.dataUltimaCompra= getQueryDataSet().getDate("date_ultima_compra");
      this.valorPrimeiraCompra= getQueryDataSet().getBigDecimal("valor_primeira_compra");
      this.dataPrimeiraCompra = getQueryDataSet().getDate("date_primeira_compra");
      this.valorMaior = getQueryDataSet().getBigDecimal("valor_maior");
      this.dataMaior= getQueryDataSet().getDate("date_maior");
      this.valorMaiorReceber= getQueryDataSet().getBigDecimal("valor_maior_receber");
      this.dataMaiorReceber = getQueryDataSet().getDate("date_maior_receber");
      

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
   * This replaces only the field; the QueryDescriptor built in the constructor keeps its original
   * database.
   */
  public void setDatabase(Database database) {
    this.database = database;
  }

  public QueryDataSet getQueryDataSet() {
    return queryDataSet;
  }

  /**
   * setInstance refreshes whatever data set is held here. A replacement needs its own query that
   * uses the :cad_cadastro_id parameter.
   */
  public void setQueryDataSet(QueryDataSet queryDataSet) {
    this.queryDataSet = queryDataSet;
  }

  public Column getColumnId() {
    return columnId;
  }

  /**
   * setInstance writes the id under this column's name, so a replacement must be named
   * cad_cadastro_id to bind the query's placeholder.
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

  public int getCadastroId() {
    return cadastroId;
  }

  public void setCadastroId(int cadastroId) {
    this.cadastroId = cadastroId;
  }

  public BigDecimal getValorUltimaCompra() {
    return valorUltimaCompra;
  }

  public void setValorUltimaCompra(BigDecimal valorUltimaCompra) {
    this.valorUltimaCompra = valorUltimaCompra;
  }

  public Date getDataUltimaCompra() {
    return dataUltimaCompra;
  }

  public void setDataUltimaCompra(Date dataUltimaCompra) {
    this.dataUltimaCompra = dataUltimaCompra;
  }

  public BigDecimal getValorPrimeiraCompra() {
    return valorPrimeiraCompra;
  }

  public void setValorPrimeiraCompra(BigDecimal valorPrimeiraCompra) {
    this.valorPrimeiraCompra = valorPrimeiraCompra;
  }

  public Date getDataPrimeiraCompra() {
    return dataPrimeiraCompra;
  }

  public void setDataPrimeiraCompra(Date dataPrimeiraCompra) {
    this.dataPrimeiraCompra = dataPrimeiraCompra;
  }

  public BigDecimal getValorMaior() {
    return valorMaior;
  }

  public void setValorMaior(BigDecimal valorMaior) {
    this.valorMaior = valorMaior;
  }

  public Date getDataMaior() {
    return dataMaior;
  }

  public void setDataMaior(Date dataMaior) {
    this.dataMaior = dataMaior;
  }

  public BigDecimal getValorMaiorReceber() {
    return valorMaiorReceber;
  }

  public void setValorMaiorReceber(BigDecimal valorMaiorReceber) {
    this.valorMaiorReceber = valorMaiorReceber;
  }

  public Date getDataMaiorReceber() {
    return dataMaiorReceber;
  }

  public void setDataMaiorReceber(Date dataMaiorReceber) {
    this.dataMaiorReceber = dataMaiorReceber;
  }

  public String getQueryString() {
    return queryString;
  }
  
  
}
