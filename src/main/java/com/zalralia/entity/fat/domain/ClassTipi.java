/*
 * Maps one row of the fat_classtipi table onto plain fields and writes them back. The constructor
 * prepares a QueryDataSet for that table bound to the id query. setInstance, by id or by
 * codigoncm, binds a query with a fresh parameter row, refreshes, and copies the current row into
 * the fields through reloadFields. Callers change fields through the Lombok setters, then save
 * copies them into that same row and has the data set's database save the changes. The data set,
 * parameter row and query text are shared state, so the last setInstance decides which row save
 * writes and which parameters reload reuses.
 */
package com.zalralia.entity.fat.domain;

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
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ClassTipi {

  /**
   * Used by the constructor and setInstance(int); its :id placeholder matches the name of
   * columnId, whose value setInstance(int) puts in the parameter row.
   */
  private final String queryString =
      "SELECT * FROM " + "fat_classtipi WHERE id = :id";

  /**
   * Used only by setInstance(String), with a parameter row holding the single column codigoncm.
   */
  private final String queryString2 =
      "SELECT * FROM " + "fat_classtipi WHERE codigoncm = :codigoncm";

  // QueryDataSet
  private Database database;
  /**
   * The constructor replaces this instance, and clone gives the copy the original's instance, so
   * two ClassTipi objects can share one data set.
   */
  private QueryDataSet queryDataSet = new QueryDataSet();
  private Column columnId;
  private Column columnNcm;
  private ParameterRow parameterRow;
  /**
   * Text that reload runs again; setInstance never assigns it, so it holds only what setQuery or
   * clone put there and is null otherwise.
   */
  private String query;

  // VALUES
  private int id = -1;
  private String codigoNcm;
  private String cest;
  private String descricao;
  private String abreviaturaNf;
  private String unidadePadrao;
  private String unidadeDigitacao;
  private String ex;
  private String chave;

  private String versao;
  private String fonte;

  private BigDecimal fator;
  private BigDecimal aliquota;
  private BigDecimal reducaoBase;
  private Boolean preImpresso;
  private String tabela;
  private BigDecimal aliqNac;
  private BigDecimal aliqEst;
  private BigDecimal aliqMun;
  private BigDecimal aliqImp;
  private int aliq_dest_id;

  private Date dataAlteracao;
  private Date vigenciaInicio;
  private Date vigenciaFim;
  private Time horaAlteracao;
  private String usuarioAlteracao;
  private Date dataInclusao;
  private Time horaInclusao;
  private String usuarioInclusao;

  // Constructor
  public ClassTipi() {
    // Kept in a field so setInstance(int) can build a new parameter row around the same column.
    columnId = new Column();
    columnId.setColumnName("id");
    columnId.setRowId(true);
    columnId.setDataType(4);

    parameterRow = new ParameterRow();
    parameterRow.setColumns(new Column[] {columnId});
    database = KawSession.getInstance().getDatabase();

    queryDataSet = new QueryDataSet();
    queryDataSet.setMetaDataUpdate(28);
    queryDataSet.setTableName("fat_classtipi");
    // If isEsquemaPadrao returns true for fat_classtipi, the schema is "padrao"; otherwise it is
    // the session's selected schema.
    queryDataSet.setSchemaName(
        infokaw.isEsquemaPadrao("fat_classtipi") ? "padrao" : KawSession.getSelectedEsquema());
    queryDataSet
        .getStorageDataSet()
        .setMetaDataUpdate(28);
    // The id query is bound here. setInstance(int) binds it again before setting its parameter
    // and refreshing.
    queryDataSet.setQuery(
        new QueryDescriptor(database, getQueryString(), getParameterRow(), true, 0));
  }

  /**
   * Builds a fresh object, whose constructor sets up its own data set, then overwrites the data
   * set, columns, parameter row and query with this object's, so both read and save through the
   * same QueryDataSet. Field values are copied by reference, so the BigDecimal, Date and Time
   * objects are shared as well.
   */
  public ClassTipi clone() {
    ClassTipi result = new ClassTipi();
    //Query DS
    result.setDatabase(this.database);
    result.setQueryDataSet(this.queryDataSet);
    result.setColumnId(this.columnId);
    result.setColumnNcm(this.columnNcm);
    result.setParameterRow(this.parameterRow);
    result.setQuery(this.query);
    //CAMPOS
    result.setId(this.id);
    result.setCodigoNcm(this.codigoNcm);
    result.setCest(this.cest);
    result.setDescricao(this.descricao);
    result.setAbreviaturaNf(this.abreviaturaNf);
    result.setUnidadePadrao(this.unidadePadrao);
    result.setUnidadeDigitacao(this.unidadeDigitacao);
    result.setEx(this.ex);
    result.setChave(this.chave);
    result.setVersao(this.versao);
    result.setFonte(this.fonte);
    result.setFator(this.fator);
    result.setAliquota(this.aliquota);
    result.setReducaoBase(this.reducaoBase);
    result.setPreImpresso(this.preImpresso);
    result.setTabela(this.tabela);
    result.setAliqNac(this.aliqNac);
    result.setAliqEst(this.aliqEst);
    result.setAliqMun(this.aliqMun);
    result.setAliqImp(this.aliqImp);
    result.setAliq_dest_id(this.aliq_dest_id);
    result.setDataAlteracao(this.dataAlteracao);
    result.setVigenciaInicio(this.vigenciaInicio);
    result.setVigenciaFim(this.vigenciaFim);
    result.setHoraAlteracao(this.horaAlteracao);
    result.setUsuarioAlteracao(this.usuarioAlteracao);
    result.setDataInclusao(this.dataInclusao);
    result.setHoraInclusao(this.horaInclusao);
    result.setUsuarioInclusao(this.usuarioInclusao);
    return result;
  }

  /**
   * The id is put into the same parameter row object the new descriptor was given, before refresh
   * runs. Errors are printed and swallowed, leaving the fields as they were, or partly updated if
   * reloadFields failed midway.
   */
  public void setInstance(int id) {

    try {
      parameterRow = new ParameterRow();
      parameterRow.setColumns(new Column[] {columnId});
      queryDataSet.setQuery(
          new QueryDescriptor(database, getQueryString(), getParameterRow(), true, 0));
      parameterRow.setInt(columnId.getColumnName(), id);
      queryDataSet.refresh();
      reloadFields();

    } catch (DataSetException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void setInstance(String codigoNcm) {

    try {
      // Rebuilt on each call and stored in the field, so clone passes the latest one on.
      columnNcm = new Column();
      columnNcm.setColumnName("codigoncm");
      columnNcm.setRowId(true);
      columnNcm.setDataType(16);

      // This replaces the shared parameter row and the query. setInstance(int) binds the id
      // query again.
      parameterRow = new ParameterRow();
      parameterRow.setColumns(new Column[] {columnNcm});
      parameterRow.setString(columnNcm.getColumnName(), codigoNcm);

      queryDataSet.setQuery(
          new QueryDescriptor(database, getQueryString2(), getParameterRow(), true, 0));
      queryDataSet.refresh();
      reloadFields();
    } catch (DataSetException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Runs the text in the query field again with whichever parameter row the last setInstance left,
   * then copies the current row into the fields. Nothing is caught here, so any exception from
   * refresh reaches the caller.
   */
  public ClassTipi reload() {
    queryDataSet.setQuery(new QueryDescriptor(database, query, parameterRow, true, 0));
    queryDataSet.refresh();
    reloadFields();
    return this;
  }

  public ClassTipi reloadFields() {
    // Both columns, like every column read below, must exist in the result for these lookups to
    // work.
    queryDataSet.getColumn("id").setRowId(true);
    queryDataSet.getColumn("codigoncm").setRequired(true);

    // Reads only the data set's current row; if a codigoncm matches several rows, just that one
    // row is copied.
    id = queryDataSet.getInt("id");

    aliq_dest_id = queryDataSet.getInt("aliq_dest_id");
    codigoNcm = queryDataSet.getString("codigoncm");
    descricao = queryDataSet.getString("descricao");
    abreviaturaNf = queryDataSet.getString("abreviaturanf");
    unidadePadrao = queryDataSet.getString("unidadepadrao");
    setEx(queryDataSet.getString("ex"));
    unidadeDigitacao = queryDataSet.getString("unidadedigitacao");
    chave = queryDataSet.getString("chave");
    // The column is named versao_, and setValues writes it back under the same name.
    versao = queryDataSet.getString("versao_");
    fonte = queryDataSet.getString("fonte");
    fator = queryDataSet.getBigDecimal("fator");
    aliquota = queryDataSet.getBigDecimal("aliquota");
    reducaoBase = queryDataSet.getBigDecimal("reducaobase");
    preImpresso = queryDataSet.getBoolean("preimpresso");
    tabela = queryDataSet.getString("tabela");
    aliqNac = queryDataSet.getBigDecimal("aliqnac");
    aliqEst = queryDataSet.getBigDecimal("aliqest");
    aliqMun = queryDataSet.getBigDecimal("aliqmun");
    aliqImp = queryDataSet.getBigDecimal("aliqimp");

    dataAlteracao = queryDataSet.getDate("dataalteracao");
    vigenciaInicio = queryDataSet.getDate("vigencia_inicio");
    vigenciaFim = queryDataSet.getDate("vigencia_fim");
    horaAlteracao = queryDataSet.getTime("horaalteracao");
    usuarioAlteracao = queryDataSet.getString("usuarioalteracao");
    dataInclusao = queryDataSet.getDate("datainclusao");
    horaInclusao = queryDataSet.getTime("horainclusao");
    usuarioInclusao = queryDataSet.getString("usuarioinclusao");
    return this;
  }

  /**
   * Returns true whenever it returns normally; a failed save surfaces as an exception, never as
   * false.
   */
  public boolean save() {
    setValues();
    this.getQueryDataSet().getDatabase().saveChanges(getQueryDataSet());
    return true;
  }

  /**
   * Writes into whatever row is current, so a row must first be loaded by setInstance or reload.
   */
  private void setValues() {
    queryDataSet.setString("chave", this.chave);
    queryDataSet.setString("versao_", this.versao);
    queryDataSet.setString("fonte", this.fonte);

    queryDataSet.setInt("aliq_dest_id", this.aliq_dest_id);
    queryDataSet.setString("codigoncm", this.codigoNcm);
    queryDataSet.setString("descricao", this.descricao);
    queryDataSet.setString("abreviaturanf", this.abreviaturaNf);
    queryDataSet.setString("unidadepadrao", this.unidadePadrao);
    queryDataSet.setString("ex", this.ex);
    queryDataSet.setString("unidadedigitacao", this.unidadeDigitacao);
    queryDataSet.setBigDecimal("fator", this.fator);

    queryDataSet.setBigDecimal("aliquota", this.aliquota);
    queryDataSet.setBigDecimal("reducaobase", this.reducaoBase);
    queryDataSet.setBoolean("preimpresso", this.preImpresso);
    queryDataSet.setString("tabela", this.tabela);
    queryDataSet.setBigDecimal("aliqnac", this.aliqNac);
    queryDataSet.setBigDecimal("aliqest", this.aliqEst);
    queryDataSet.setBigDecimal("aliqmun", this.aliqMun);
    queryDataSet.setBigDecimal("aliqimp", this.aliqImp);

    // On every save this comes from DatetoSQLDate() with no argument, not from the dataAlteracao
    // field.
    queryDataSet.setDate("dataalteracao", infokaw.DatetoSQLDate());

    // A null start or end date leaves the stored column as it was rather than clearing it; with
    // vigenciaFim null, the row keeps its old vigencia_fim.
    if (vigenciaInicio != null) {
      queryDataSet.setDate("vigencia_inicio", infokaw.DatetoSQLDate(vigenciaInicio));
    }
    if (vigenciaFim != null) {
      queryDataSet.setDate("vigencia_fim", infokaw.DatetoSQLDate(vigenciaFim));
    }
    // Times and user names are written as they are, null included.
    queryDataSet.setTime("horaalteracao", horaAlteracao);
    queryDataSet.setString("usuarioalteracao", usuarioAlteracao);
    // A null dataInclusao is replaced by new Date(), the moment of saving; the field itself stays
    // null until the next reloadFields.
    queryDataSet.setDate("datainclusao", infokaw.DatetoSQLDate(dataInclusao != null ? dataInclusao : new Date()));
    queryDataSet.setTime("horainclusao", horaInclusao);
    queryDataSet.setString("usuarioinclusao", usuarioInclusao);
  }
}
