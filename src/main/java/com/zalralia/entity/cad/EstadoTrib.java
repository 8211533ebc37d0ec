/*
 * Loads the cad_estado_trib row whose fat_aliquotas_id matches a given value, caching uf, a
 * default text, four BigDecimal rate columns and the audit stamps. The constructor binds an
 * integer parameter row named fat_aliquotas_id to a query on the session database, in a schema
 * chosen once from the session. setInstance clears the four rates, sets the parameter, refreshes
 * and copies the current row. Getters and setters touch only the cached values and query objects.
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

import java.math.BigDecimal;
import java.sql.Time;
import java.sql.Types;
import java.util.Date;

public class EstadoTrib {

  private final String queryString =
      "SELECT * FROM cad_estado_trib WHERE fat_aliquotas_id = :fat_aliquotas_id";
  private Database database;
  private QueryDataSet queryDataSet = new QueryDataSet();
  private Column columnId = new Column();;
  private ParameterRow parameterRow;

  private int AliquotasId;
  private String uf;
  private String textoPadrao;
  private BigDecimal AlicotaIcmsContribuinte;
  private BigDecimal AlicotaIcmsNaoContribuinte;
  private BigDecimal AlicotaDifNaoContribuinte;
  private BigDecimal AlicotaDifContribuinte;

  private Date dataAlteracao;
  private Time horaAlteracao;
  private String usuarioAlteracao;
  private Date dataInclusao;
  private Time horaInclusao;
  private String usuarioInclusao;

  public EstadoTrib() {
    // setInstance uses this name as the key when setting the value, so it must stay equal to the
    // :fat_aliquotas_id placeholder in queryString.
    columnId.setColumnName("fat_aliquotas_id");
    columnId.setDataType(Types.INTEGER);

    parameterRow = new ParameterRow();
    parameterRow.setColumns(new Column[] {columnId });

    KawSession.getInstance();
    database = KawSession.getDatabase();
    // Replaces the data set from the field initializer, which is never configured.
    queryDataSet = new QueryDataSet();
    queryDataSet.setMetaDataUpdate(28);
    queryDataSet.setTableName("cad_estado_trib");
    queryDataSet
        .setSchemaName(infokaw.isEsquemaPadrao("cad_estado_trib") ? "padrao" : KawSession.getSelectedEsquema());

    queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
    queryDataSet.setQuery(new QueryDescriptor(database, queryString, parameterRow, true, 0));

  }

  /**
   * Exceptions are printed and swallowed. Fields read before a failure hold the new values, tax
   * rate fields not read are left null, and the rest keep whatever they held before the call.
   */
  public void setInstance(int fat_aliquotas_id) {
    // The rates are cleared before the query runs. Example: after a good call for value 3, a call
    // for 7 whose refresh throws leaves all four rates null. uf, textoPadrao, AliquotasId and the
    // audit fields still hold the values loaded for 3.
    this.AlicotaIcmsContribuinte = null;
    this.AlicotaIcmsNaoContribuinte = null;
    this.AlicotaDifContribuinte = null;
    this.AlicotaDifNaoContribuinte = null;
    try {
      // The parameter key comes from columnId, so its name must keep matching the placeholder.
      parameterRow.setInt(columnId.getColumnName(), fat_aliquotas_id);
      queryDataSet.refresh();
      // AliquotasId is read from the fetched row rather than copied from the argument.
      this.AliquotasId = queryDataSet.getInt("fat_aliquotas_id");
      // The four rates are read first, so a failure on any later column still leaves them loaded.
      // A failure on one rate leaves that rate and those after it null.
      this.AlicotaIcmsContribuinte = queryDataSet.getBigDecimal("aliquota_icms_contribuinte");
      this.AlicotaIcmsNaoContribuinte = queryDataSet.getBigDecimal("aliquota_icms_naocontribuinte");
      this.AlicotaDifContribuinte = queryDataSet.getBigDecimal("aliquota_dif_contribuinte");
      this.AlicotaDifNaoContribuinte = queryDataSet.getBigDecimal("aliquota_dif_naocontribuinte");

      this.uf = queryDataSet.getString("uf");
      // Goes through the setter, which only assigns, so the effect matches the direct assignments
      // around it.
      this.setTextoPadrao(queryDataSet.getString("textopadrao"));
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

  public Database getDatabase() {
    return database;
  }

  /**
   * The database is only used by the constructor to build the query, so replacing it later does
   * not redirect setInstance.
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

  public int getAliquotasId() {
    return AliquotasId;
  }

  public void setAliquotasId(int fatAliquotasId) {
    this.AliquotasId = fatAliquotasId;
  }

  public String getUf() {
    return uf;
  }

  public void setUf(String uf) {
    this.uf = uf;
  }

  public BigDecimal getAlicotaIcmsContribuinte() {
    return AlicotaIcmsContribuinte;
  }

  public void setAlicotaIcmsContribuinte(BigDecimal alicotaIcmsContribuinte) {
    // The parameter name differs from the field only in the case of its first letter, so the bare
    // assignment reaches the field.
    AlicotaIcmsContribuinte = alicotaIcmsContribuinte;
  }

  public BigDecimal getAlicotaIcmsNaoContribuinte() {
    return AlicotaIcmsNaoContribuinte;
  }

  public void setAlicotaIcmsNaoContribuinte(BigDecimal alicotaIcmsNaoContribuinte) {
    AlicotaIcmsNaoContribuinte = alicotaIcmsNaoContribuinte;
  }

  public BigDecimal getAlicotaDifNaoContribuinte() {
    return AlicotaDifNaoContribuinte;
  }

  public void setAlicotaDifNaoContribuinte(BigDecimal alicotaDifNaoContribuinte) {
    AlicotaDifNaoContribuinte = alicotaDifNaoContribuinte;
  }

  public BigDecimal getAlicotaDifContribuinte() {
    return AlicotaDifContribuinte;
  }

  public void setAlicotaDifContribuinte(BigDecimal alicotaDifContribuinte) {
    AlicotaDifContribuinte = alicotaDifContribuinte;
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

  public String getTextoPadrao() {
    return textoPadrao;
  }

  public void setTextoPadrao(String textoPadrao) {
    this.textoPadrao = textoPadrao;
  }
}
