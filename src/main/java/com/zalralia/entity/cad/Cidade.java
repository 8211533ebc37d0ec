/*
 * The constructor binds a cad_mun query to a one-column parameter row. setInstance writes the id
 * into that row and refreshes, after which the getters return the copied values. Before the first
 * load the ints read 0 and the strings null.
 */
package com.zalralia.entity.cad;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ParameterRow;
import com.infokaw.jkx.sql.dataset.Database;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.jkx.sql.dataset.QueryDescriptor;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;

import java.sql.Types;

/**
 * Loads one cad_mun row by id and copies its columns into fields. A failed load is printed and the
 * fields keep their earlier values.
 */
public class Cidade {

  /**
   * Field initializers run before this body, so queryString and columnId are already set here even
   * though they are declared below.
   */
  public Cidade() {
    columnId.setColumnName("id");
    columnId.setDataType(Types.INTEGER);

    parameterRow = new ParameterRow();
    parameterRow.setColumns(new Column[] {columnId });

    KawSession.getInstance();
    database = KawSession.getDatabase();
    queryDataSet = new QueryDataSet();
    queryDataSet.setMetaDataUpdate(28);
    queryDataSet.setTableName("cad_mun");
    queryDataSet
        .setSchemaName(infokaw.isEsquemaPadrao("cad_mun") ? "padrao" : KawSession.getSelectedEsquema());
    queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
    queryDataSet.setQuery(new QueryDescriptor(database, queryString, parameterRow, true, 0));
  }

  private final String queryString = "SELECT * FROM cad_mun WHERE id = :id";
  private Database database;
  private QueryDataSet queryDataSet;
  private Column columnId = new Column();
  private ParameterRow parameterRow;

  private int id;
  private String municipio;
  private String uf;
  private int estadoId;
  private int codigoIbge;

  /**
   * A failure is printed and swallowed. Fields assigned before the failing step keep their new
   * values, and the later ones keep their old values.
   */
  public void setInstance(int id) {
    try {
      parameterRow.setInt(columnId.getColumnName(), id);
      queryDataSet.refresh();
      // Unlike Cadastro, an id with no row is not mapped to -1 here.
      this.id = queryDataSet.getInt("id");
      this.municipio = queryDataSet.getString("municipio");
      this.uf = queryDataSet.getString("uf");
      this.estadoId = queryDataSet.getInt("cad_estado_id");
      this.codigoIbge = queryDataSet.getInt("codigoibge");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public QueryDataSet getQueryDataSet() {
    return queryDataSet;
  }

  public int getId() {
    return id;
  }

  public String getMunicipio() {
    return municipio;
  }

  public String getUf() {
    return uf;
  }

  public int getEstadoId() {
    return estadoId;
  }

  public int getCodigoIbge() {
    return codigoIbge;
  }

}
