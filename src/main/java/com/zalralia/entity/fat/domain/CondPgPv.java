package com.zalralia.entity.fat.domain;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.ParameterRow;
import com.infokaw.jkx.sql.dataset.Database;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.jkx.sql.dataset.QueryDescriptor;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;

/**
 * Loads rows of fat_condpg_pv for one fat_condpg_id and copies one row into plain fields. Each
 * instance has its own data set and parameter row, so instances share no cursor state.
 */
public class CondPgPv {

  /**
   * The name after the colon must equal the name given to columnId, because setInstance fills the
   * parameter by that column name.
   */
  private final String queryString = "SELECT * FROM fat_condpg_pv WHERE fat_condpg_id = :fat_condpg_id";
  private Database database;
  private QueryDataSet queryDataSet = new QueryDataSet();
  private Column columnId = new Column();
  private ParameterRow parameterRow;
  private int fatCondpgId;
  private int sequencia;
  private int emissaoDiaInicial;
  private int emissaoMesInicial;
  private int emissaoAnoInicial;
  private int emissaoDiaFinal;
  private int emissaoMesFinal;
  private int emissaoAnoFinal;
  private int vencimentoDia;
  private int vencimentoMes;
  private int vencimentoAno;
  private String vencimentoPeriodo;
  private java.util.Date dataAlteracao;
  private java.sql.Time horaAlteracao;
  private String usuarioAlteracao;
  private java.util.Date dataInclusao;
  private java.sql.Time horaInclusao;
  private String usuarioInclusao;

  public CondPgPv() {
    this.columnId.setColumnName("fat_condpg_id");
    // setInstance writes this parameter with setInt, so the column's type has to accept an int.
    this.columnId.setDataType(4);
    this.parameterRow = new ParameterRow();
    this.parameterRow.setColumns(new Column[] {columnId});
    // The database and schema come from the session only here. A schema selected later in the
    // session does not reach an existing instance.
    KawSession.getInstance();
    this.database = KawSession.getDatabase();
    this.queryDataSet = new QueryDataSet();
    this.queryDataSet.setMetaDataUpdate(28);
    this.queryDataSet.setTableName("fat_condpg_pv");
    // A table flagged by isEsquemaPadrao uses the "padrao" schema. Any other table follows the
    // session's selected schema.
    this.queryDataSet.setSchemaName(
        infokaw.isEsquemaPadrao("fat_condpg_pv") ? "padrao" : KawSession.getSelectedEsquema());
    this.queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
    // The descriptor keeps the database and parameter row held at this moment. The setters below
    // do not rebind it.
    this.queryDataSet.setQuery(
        new QueryDescriptor(this.database, this.queryString, this.parameterRow, true, 0));
  }

  /**
   * Runs the query for the given id and copies the row the data set sits on after refresh. The
   * filter is not on a unique row id, so more than one row can match. The other rows are reached
   * through getQueryDataSet.
   */
  public void setInstance(int fat_condpg_id) {
    try {
      this.parameterRow.setInt(this.columnId.getColumnName(), fat_condpg_id);
      // This must follow the parameter write. Without it the getters below read the row of the
      // previous id.
      this.queryDataSet.refresh();
      this.fatCondpgId = this.queryDataSet.getInt("fat_condpg_id");
      this.sequencia = this.queryDataSet.getInt("sequencia");
      this.emissaoDiaInicial = this.queryDataSet.getInt("emissaodiainicial");
      this.emissaoMesInicial = this.queryDataSet.getInt("emissaomesinicial");
      this.emissaoAnoInicial = this.queryDataSet.getInt("emissaoanoinicial");

      this.emissaoDiaFinal = this.queryDataSet.getInt("emissaodiafinal");
      this.emissaoMesFinal = this.queryDataSet.getInt("emissaomesfinal");
      this.emissaoAnoFinal = this.queryDataSet.getInt("emissaoanofinal");

      this.vencimentoDia = this.queryDataSet.getInt("vencimentodia");
      this.vencimentoAno = this.queryDataSet.getInt("vencimentoano");
      this.vencimentoMes = this.queryDataSet.getInt("vencimentomes");
      this.vencimentoPeriodo = this.queryDataSet.getString("vencimentoperiodo");

      this.dataAlteracao = this.queryDataSet.getDate("dataalteracao");
      this.horaAlteracao = this.queryDataSet.getTime("horaalteracao");
      this.usuarioAlteracao = this.queryDataSet.getString("usuarioalteracao");

      this.dataInclusao = this.queryDataSet.getDate("datainclusao");
      this.horaInclusao = this.queryDataSet.getTime("horainclusao");
      this.usuarioInclusao = this.queryDataSet.getString("usuarioinclusao");

    } catch (DataSetException dse) {
      dse.printStackTrace();
    } catch (Exception ex) {
      ex.printStackTrace();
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
   * @return the fatCondpgId
   */
  public int getFatCondpgId() {
    return fatCondpgId;
  }

  /**
   * @param fatCondpgId the fatCondpgId to set
   */
  public void setFatCondpgId(int fatCondpgId) {
    this.fatCondpgId = fatCondpgId;
  }

  /**
   * @return the sequencia
   */
  public int getSequencia() {
    return sequencia;
  }

  /**
   * @param sequencia the sequencia to set
   */
  public void setSequencia(int sequencia) {
    this.sequencia = sequencia;
  }

  /**
   * @return the emissaoDiaInicial
   */
  public int getEmissaoDiaInicial() {
    return emissaoDiaInicial;
  }

  /**
   * @param emissaoDiaInicial the emissaoDiaInicial to set
   */
  public void setEmissaoDiaInicial(int emissaoDiaInicial) {
    this.emissaoDiaInicial = emissaoDiaInicial;
  }

  /**
   * @return the emissaoMesInicial
   */
  public int getEmissaoMesInicial() {
    return emissaoMesInicial;
  }

  /**
   * @param emissaoMesInicial the emissaoMesInicial to set
   */
  public void setEmissaoMesInicial(int emissaoMesInicial) {
    this.emissaoMesInicial = emissaoMesInicial;
  }

  /**
   * @return the emissaoAnoInicial
   */
  public int getEmissaoAnoInicial() {
    return emissaoAnoInicial;
  }

  /**
   * @param emissaoAnoInicial the emissaoAnoInicial to set
   */
  public void setEmissaoAnoInicial(int emissaoAnoInicial) {
    this.emissaoAnoInicial = emissaoAnoInicial;
  }

  /**
   * @return the emissaoDiaFinal
   */
  public int getEmissaoDiaFinal() {
    return emissaoDiaFinal;
  }

  /**
   * @param emissaoDiaFinal the emissaoDiaFinal to set
   */
  public void setEmissaoDiaFinal(int emissaoDiaFinal) {
    this.emissaoDiaFinal = emissaoDiaFinal;
  }

  /**
   * @return the emissaoMesFinal
   */
  public int getEmissaoMesFinal() {
    return emissaoMesFinal;
  }

  /**
   * @param emissaoMesFinal the emissaoMesFinal to set
   */
  public void setEmissaoMesFinal(int emissaoMesFinal) {
    this.emissaoMesFinal = emissaoMesFinal;
  }

  /**
   * @return the emissaoAnoFinal
   */
  public int getEmissaoAnoFinal() {
    return emissaoAnoFinal;
  }

  /**
   * @param emissaoAnoFinal the emissaoAnoFinal to set
   */
  public void setEmissaoAnoFinal(int emissaoAnoFinal) {
    this.emissaoAnoFinal = emissaoAnoFinal;
  }

  /**
   * @return the vencimentoDia
   */
  public int getVencimentoDia() {
    return vencimentoDia;
  }

  /**
   * @param vencimentoDia the vencimentoDia to set
   */
  public void setVencimentoDia(int vencimentoDia) {
    this.vencimentoDia = vencimentoDia;
  }

  /**
   * @return the vencimentoMes
   */
  public int getVencimentoMes() {
    return vencimentoMes;
  }

  /**
   * @param vencimentoMes the vencimentoMes to set
   */
  public void setVencimentoMes(int vencimentoMes) {
    this.vencimentoMes = vencimentoMes;
  }

  /**
   * @return the vencimentoAno
   */
  public int getVencimentoAno() {
    return vencimentoAno;
  }

  /**
   * @param vencimentoAno the vencimentoAno to set
   */
  public void setVencimentoAno(int vencimentoAno) {
    this.vencimentoAno = vencimentoAno;
  }

  /**
   * @return the vencimentoPeriodo
   */
  public String getVencimentoPeriodo() {
    return vencimentoPeriodo;
  }

  /**
   * @param vencimentoPeriodo the vencimentoPeriodo to set
   */
  public void setVencimentoPeriodo(String vencimentoPeriodo) {
    this.vencimentoPeriodo = vencimentoPeriodo;
  }

  /**
   * @return the dataAlteracao
   */
  public java.util.Date getDataAlteracao() {
    return dataAlteracao;
  }

  /**
   * @param dataAlteracao the dataAlteracao to set
   */
  public void setDataAlteracao(java.util.Date dataAlteracao) {
    this.dataAlteracao = dataAlteracao;
  }

  /**
   * @return the horaAlteracao
   */
  public java.sql.Time getHoraAlteracao() {
    return horaAlteracao;
  }

  /**
   * @param horaAlteracao the horaAlteracao to set
   */
  public void setHoraAlteracao(java.sql.Time horaAlteracao) {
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
  public java.util.Date getDataInclusao() {
    return dataInclusao;
  }

  /**
   * @param dataInclusao the dataInclusao to set
   */
  public void setDataInclusao(java.util.Date dataInclusao) {
    this.dataInclusao = dataInclusao;
  }

  /**
   * @return the horaInclusao
   */
  public java.sql.Time getHoraInclusao() {
    return horaInclusao;
  }

  /**
   * @param horaInclusao the horaInclusao to set
   */
  public void setHoraInclusao(java.sql.Time horaInclusao) {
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
