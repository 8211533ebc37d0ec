package com.zalralia.entity.finan;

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

/**
 * Loads one financ_portador row by id, including who created and last changed it and when. The
 * query is prepared once in the constructor and rerun by setInstance.
 */
public class Portador {

  private final String queryString = "SELECT * FROM financ_portador WHERE id = :id";
  private Database database;
  private QueryDataSet queryDataSet = new QueryDataSet();
  private Column columnId = new Column();
  private ParameterRow parameterRow;

  // ATRIBUTOS
  private int id;
  private String descricao;
  /**
   * A wrapper Boolean, so it is null until setInstance assigns it.
   */
  private Boolean desativado;
  private Date dataAlteracao;
  private Time horaAlteracao;
  private String usuarioAlteracao;
  private Date dataInclusao;
  private Time horaInclusao;
  private String usuarioInclusao;

  public Portador() {
    // Must match the :id placeholder in queryString, because setInstance binds by this column
    // name.
    columnId.setColumnName("id");
    columnId.setDataType(4);

    parameterRow = new ParameterRow();
    parameterRow.setColumns(new Column[] {columnId});

    // The return value is unused. Keep the call ahead of the static session lookups below.
    KawSession.getInstance();

    database = KawSession.getDatabase();
    queryDataSet = new QueryDataSet();
    queryDataSet.setMetaDataUpdate(28);
    queryDataSet.setTableName("financ_portador");
    // The schema is fixed at construction: "padrao" when the table is in the default schema,
    // otherwise the session's selection at that moment.
    queryDataSet.setSchemaName(
        infokaw.isEsquemaPadrao("financ_portador")
            ? "padrao"
            : KawSession.getSelectedEsquema());
    queryDataSet.getStorageDataSet().setMetaDataUpdate(0);

    // The descriptor captures the current database and parameterRow, so replacing either through
    // its setter afterwards leaves refresh using the originals.
    queryDataSet.setQuery(
        new QueryDescriptor(database, queryString, parameterRow, true, 0));
  }

  /**
   * Failures are printed and swallowed, with no return value or flag, so callers cannot detect
   * them. Fields are assigned in order, so an error partway leaves earlier fields from the new row
   * and later ones from the previous load.
   */
  public void setInstance(int id) {
    try {
      parameterRow.setInt(columnId.getColumnName(), id);

      queryDataSet.refresh();

      this.id = queryDataSet.getInt("id");
      this.descricao = queryDataSet.getString("descricao");
      this.desativado = queryDataSet.getBoolean("desativado");
      this.dataAlteracao = queryDataSet.getDate("dataalteracao");
      this.horaAlteracao = queryDataSet.getTime("horaalteracao");
      this.usuarioAlteracao = queryDataSet.getString("usuarioalteracao");
      this.dataInclusao = queryDataSet.getDate("datainclusao");
      this.horaInclusao = queryDataSet.getTime("horainclusao");
      this.usuarioInclusao = queryDataSet.getString("usuarioinclusao");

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
    // setInstance reads the parameter name from this column, so a replacement must still be named
    // id.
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
   * @return the desativado
   */
  public Boolean getDesativado() {
    return desativado;
  }

  /**
   * @param desativado the desativado to set
   */
  public void setDesativado(Boolean desativado) {
    this.desativado = desativado;
  }

  /**
   * @return the dataAlteracao
   */
  public Date getDataAlteracao() {
    return dataAlteracao;
  }

  /**
   * @param dataAlteracao the dataAlteracao to set
   */
  public void setDataAlteracao(Date dataAlteracao) {
    this.dataAlteracao = dataAlteracao;
  }

  /**
   * @return the horaAlteracao
   */
  public Time getHoraAlteracao() {
    return horaAlteracao;
  }

  /**
   * @param horaAlteracao the horaAlteracao to set
   */
  public void setHoraAlteracao(Time horaAlteracao) {
    this.horaAlteracao = horaAlteracao;
  }

  /**
   * @return the usuarioAlteracao
   */
  public String getUsuarioAlteracao() {
    return usuarioAlteracao;
  }

  /**
   * @param usuarioAlteracao the usuarioAlteracao to set
   */
  public void setUsuarioAlteracao(String usuarioAlteracao) {
    this.usuarioAlteracao = usuarioAlteracao;
  }

  /**
   * @return the dataInclusao
   */
  public Date getDataInclusao() {
    return dataInclusao;
  }

  /**
   * @param dataInclusao the dataInclusao to set
   */
  public void setDataInclusao(Date dataInclusao) {
    this.dataInclusao = dataInclusao;
  }

  /**
   * @return the horaInclusao
   */
  public Time getHoraInclusao() {
    return horaInclusao;
  }

  /**
   * @param horaInclusao the horaInclusao to set
   */
  public void setHoraInclusao(Time horaInclusao) {
    this.horaInclusao = horaInclusao;
  }

  /**
   * @return the usuarioInclusao
   */
  public String getUsuarioInclusao() {
    return usuarioInclusao;
  }

  /**
   * @param usuarioInclusao the usuarioInclusao to set
   */
  public void setUsuarioInclusao(String usuarioInclusao) {
    this.usuarioInclusao = usuarioInclusao;
  }

  /**
   * @return the queryString
   */
  public String getQueryString() {
    return queryString;
  }
}
