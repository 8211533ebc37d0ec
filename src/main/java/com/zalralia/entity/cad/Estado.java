/*
 * Loads one cad_estado row, chosen by id, into fields for estado, uf, pais_id, codigoibge and the
 * inclusion and change audit columns. The constructor links an integer parameter row named id to a
 * query on the session database, in a schema picked once at construction. setInstance sets that
 * parameter, refreshes and copies the current row. Getters and setters work only on the cached
 * fields and query objects, so nothing set through them reaches the database from this class.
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

public class Estado {

  public Estado() {

    // The fields are declared below the constructor, but their initializers run before this body,
    // so columnId and queryString already hold values here.
    columnId.setColumnName("id");
    columnId.setDataType(Types.INTEGER);

    parameterRow = new ParameterRow();
    parameterRow.setColumns(new Column[] {columnId });

    KawSession.getInstance();
    database = KawSession.getDatabase();
    // The data set created by the field initializer is replaced here and never used.
    queryDataSet = new QueryDataSet();
    queryDataSet.setMetaDataUpdate(28);
    queryDataSet.setTableName("cad_estado");
    queryDataSet
        .setSchemaName(infokaw.isEsquemaPadrao("cad_estado") ? "padrao" : KawSession.getSelectedEsquema());

    queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
    // The :id placeholder matches the name of columnId in parameterRow, and this same row object
    // is the one setInstance updates.
    queryDataSet.setQuery(new QueryDescriptor(database, queryString, parameterRow, true, 0));

  }

  private final String queryString = "SELECT * FROM cad_estado WHERE id = :id";
  private Database database;
  private QueryDataSet queryDataSet = new QueryDataSet();
  private Column columnId = new Column();;
  private ParameterRow parameterRow;

  private int id;
  private String estado;
  private String uf;
  private int paisId;
  private int codigoIbge;

  private Date dataAlteracao;
  private Time horaAlteracao;
  private String usuarioAlteracao;
  private Date dataInclusao;
  private Time horaInclusao;
  private String usuarioInclusao;

  /**
   * Any exception is printed and rethrown unchecked. Fields read before the failure hold new values,
   * while the remaining fields keep their earlier ones.
   */
  public void setInstance(int id) {
    try {
      // The key is columnId's current name, so a column swapped in through setColumnId changes
      // which parameter is set.
      parameterRow.setInt(columnId.getColumnName(), id);
      queryDataSet.refresh();
      // Every column below comes from the row the refresh leaves current. id is read from that row
      // rather than copied from the argument.
      this.id = queryDataSet.getInt("id");
      this.estado = queryDataSet.getString("estado");
      this.uf = queryDataSet.getString("uf");
      this.codigoIbge = queryDataSet.getInt("codigoibge");
      this.paisId = queryDataSet.getInt("pais_id");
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

  public Database getDatabase() {
    return database;
  }

  /**
   * Replacing the database after construction does not affect the query, which was built with the
   * database fetched in the constructor.
   */
  public void setDatabase(Database database) {
    this.database = database;
  }

  public QueryDataSet getQueryDataSet() {
    return queryDataSet;
  }

  /**
   * setInstance refreshes and reads whichever data set is held here, but sets the id only on
   * parameterRow.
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

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getEstado() {
    return estado;
  }

  public void setEstado(String estado) {
    this.estado = estado;
  }

  public String getUf() {
    return uf;
  }

  public void setUf(String uf) {
    this.uf = uf;
  }

  public int getPaisId() {
    return paisId;
  }

  public void setPaisId(int paisId) {
    this.paisId = paisId;
  }

  public int getCodigoIbge() {
    return codigoIbge;
  }

  public void setCodigoIbge(int codigoIbge) {
    this.codigoIbge = codigoIbge;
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
