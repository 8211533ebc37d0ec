// Replaces the maker's (unpublished) KawLookupButton tag; written from the project's calls and its SwiXml use.
package com.infokaw.udf.tags;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.DataSetView;
import com.infokaw.jkx.dataset.ParameterRow;
import com.infokaw.jkx.sql.dataset.QueryDataSet;

import javax.swing.JButton;

/**
 * Botao de look-up: guarda o que a tela precisa para abrir a tela de look-up (xmlLookupView) e
 * copiar as colunas da linha escolhida (columnOrigem) para as do registro de origem
 * (columnDestino, no data set getCurrentQDSOrigem()); tem tambem o data set do look-up
 * (getCurrentQDS(), usado para mostrar as colunas de exibicao) e sua linha de parametros, que
 * filtra a tela de look-up (parametros de mesmo nome). A tela liga o clique (e o F1 dos campos).
 *
 * <p>Atributos do descritor:
 * <ul>
 * <li>{@code xmlLookupView} - descritor da tela de look-up (em xml/, ex. "LookupProduto.xml");</li>
 * <li>{@code kawTableName} - tabela do look-up; {@code kawTableNameRelation} - kawTableName da
 * KawDbTable que recebe os valores;</li>
 * <li>{@code columnOrigem} - colunas da linha escolhida, separadas por virgula;</li>
 * <li>{@code columnDestino} - colunas que as recebem, na mesma ordem;</li>
 * <li>{@code columnsNameInitialKey} - colunas do registro copiadas para os parametros de mesmo nome
 * ao abrir o look-up;</li>
 * <li>{@code queryDataSet}, {@code parameterQColumns}, {@code parameterQColumnsDataType} - o data set
 * e os parametros do look-up, como na KawDbTable.</li>
 * </ul>
 */
public class KawLookupButton<T> extends JButton {

  private final ConsultaTag consulta = new ConsultaTag();
  private String xmlLookupView;
  private String kawTableNameRelation;
  private String[] columnsOrigem = new String[0];
  private String[] columnsDestino = new String[0];
  private String[] columnsNameInitialKey = new String[0];
  private QueryDataSet dataSetOrigem;
  private DataSetView dataSetView;
  private boolean lookupSelected;

  public KawLookupButton() {
    super();
  }

  /** A primeira coluna de destino. */
  public String getColumnDestino() {
    return columnsDestino.length > 0 ? columnsDestino[0] : null;
  }

  public void setColumnDestino(String colunas) {
    this.columnsDestino = ConsultaTag.lista(colunas);
  }

  public String[] getColumnsDestino() {
    return columnsDestino;
  }

  public void setColumnOrigem(String colunas) {
    this.columnsOrigem = ConsultaTag.lista(colunas);
  }

  public String[] getColumnsOrigem() {
    return columnsOrigem;
  }

  public String[] getColumnsNameInitialKey() {
    return columnsNameInitialKey;
  }

  public void setColumnsNameInitialKey(String colunas) {
    this.columnsNameInitialKey = ConsultaTag.lista(colunas);
  }

  public DataSetView getCurrentDataSetView() {
    return dataSetView;
  }

  public void setCurrentDataSetView(DataSetView dataSetView) {
    this.dataSetView = dataSetView;
  }

  public ParameterRow getCurrentParameterQuery() {
    return consulta.getParametros();
  }

  public QueryDataSet getCurrentQDS() {
    return consulta.getDataSet();
  }

  public QueryDataSet getCurrentQDSOrigem() {
    return dataSetOrigem;
  }

  public void setCurrentDataSetOrigem(QueryDataSet dataSetOrigem) {
    this.dataSetOrigem = dataSetOrigem;
  }

  public String getKawTableNameRelation() {
    return kawTableNameRelation;
  }

  public void setKawTableNameRelation(String tabela) {
    this.kawTableNameRelation = tabela;
  }

  public void setKawTableName(String tabela) {
    consulta.setTabela(tabela);
  }

  public Column[] getParameterColumns() {
    return consulta.getColunasParametros();
  }

  public void setQueryDataSet(String sql) {
    consulta.setSql(sql);
  }

  public void setParameterQColumns(String nomes) {
    consulta.setNomesParametros(nomes);
  }

  public void setParameterQColumnsDataType(String tipos) {
    consulta.setTiposParametros(tipos);
  }

  public String getXmlLookupView() {
    return xmlLookupView;
  }

  public void setXmlLookupView(String xmlLookupView) {
    this.xmlLookupView = xmlLookupView;
  }

  /** Se o usuario escolheu uma linha na ultima abertura do look-up. */
  public boolean isLookupSelected() {
    return lookupSelected;
  }

  public void setLookupSelected(boolean lookupSelected) {
    this.lookupSelected = lookupSelected;
  }
}
