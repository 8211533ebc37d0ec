// Replaces the maker's (unpublished) KawDbComboBoxLookupRow tag; written from the project's calls and its SwiXml use.
package com.infokaw.udf.tags;

import com.infokaw.jkx.sql.dataset.QueryDataSet;

import javax.swing.JComboBox;

/**
 * Look-up em lista: os itens sao as linhas de um data set proprio (getCurrentQDS()), mostradas pela
 * coluna columnLookupDisplay; escolher um item copia as colunas-chave dessa linha
 * (columnNameLookupKey) para as colunas do registro corrente (columnNameRelationLookupKey; a primeira
 * chave vai para columnName), e o item mostrado acompanha o valor da coluna.
 *
 * <p>Atributos do descritor:
 * <ul>
 * <li>{@code columnName} - coluna do data set;</li>
 * <li>{@code columnTableName} - id da KawDbTable cujo data set o campo mostra (a tela liga o campo a
 * {@code find(columnTableName).getCurrentQDS()});</li>
 * <li>{@code columnDataType} - codigo de tipo (4 int, 5 long, 10 decimal, 11 boolean, 13 data, 16
 * texto; sem ele, o tipo da coluna no data set);</li>
 * <li>{@code columnRequired} - coluna obrigatoria (a tela pinta o fundo); {@code columnDefault} -
 * valor padrao da coluna.</li>
 * <li>{@code queryDataSet}, {@code kawTableName}, {@code parameterQColumns},
 * {@code parameterQColumnsDataType} - o data set do look-up, como na KawDbTable;</li>
 * <li>{@code columnLookupDisplay} - coluna mostrada como item (sem ela, a primeira chave);</li>
 * <li>{@code columnNameLookupKey} - colunas-chave no data set do look-up, separadas por virgula;</li>
 * <li>{@code columnNameRelationLookupKey} - colunas do registro que recebem as chaves, na mesma ordem.</li>
 * </ul>
 */
public class KawDbComboBoxLookupRow extends JComboBox<Object> implements CampoColuna {

  private final VinculoColuna vinculo = new VinculoColuna(this, this::chaveEscolhida, this::mostra);
  private final ConsultaTag lista = new ConsultaTag();
  private String colunaLista;
  private String[] columnNameLookupKey;
  private String[] columnNameRelationLookupKey;
  private boolean carregada;
  private boolean mostrando;

  public KawDbComboBoxLookupRow() {
    super();
    addActionListener(e -> {
      if (!mostrando)
        copiaChaves();
    });
  }

  public QueryDataSet getCurrentQDS() {
    return lista.getDataSet();
  }

  public String[] getColumnNameLookupKey() {
    return columnNameLookupKey;
  }

  public void setColumnNameLookupKey(String colunas) {
    this.columnNameLookupKey = ConsultaTag.lista(colunas);
  }

  public String[] getColumnNameRelationLookupKey() {
    return columnNameRelationLookupKey;
  }

  public void setColumnNameRelationLookupKey(String colunas) {
    this.columnNameRelationLookupKey = ConsultaTag.lista(colunas);
  }

  public void setQueryDataSet(String sql) {
    lista.setSql(sql);
    carregada = false;
  }

  public void setKawTableName(String tabela) {
    lista.setTabela(tabela);
  }

  public void setParameterQColumns(String nomes) {
    lista.setNomesParametros(nomes);
  }

  public void setParameterQColumnsDataType(String tipos) {
    lista.setTiposParametros(tipos);
  }

  public void setColumnLookupDisplay(String coluna) {
    this.colunaLista = coluna;
  }

  @Override
  public void addNotify() {
    super.addNotify();
    carregaLista();
  }

  private String chave() {
    return columnNameLookupKey != null && columnNameLookupKey.length > 0 ? columnNameLookupKey[0] : null;
  }

  private void carregaLista() {
    QueryDataSet ds = lista.getDataSet();
    String exibida = colunaLista != null ? colunaLista : chave();
    if (carregada || exibida == null || ds.getQuery() == null)
      return;
    carregada = true;
    if (!ds.isOpen())
      ds.open();
    mostrando = true;
    try {
      removeAllItems();
      for (int i = 0; i < ds.getRowCount(); i++) {
        ds.goToRow(i);
        addItem(VinculoColuna.formata(VinculoColuna.le(ds, exibida,
            VinculoColuna.tipoNoDataSet(ds, exibida, VinculoColuna.STRING))));
      }
      setSelectedIndex(-1);
    } finally {
      mostrando = false;
    }
  }

  /** Valor da primeira chave na linha escolhida (o cursor do look-up vai para ela). */
  private Object chaveEscolhida() {
    QueryDataSet ds = lista.getDataSet();
    int i = getSelectedIndex();
    if (chave() == null || i < 0 || !ds.isOpen() || i >= ds.getRowCount())
      return null;
    ds.goToRow(i);
    return VinculoColuna.le(ds, chave(), VinculoColuna.tipoNoDataSet(ds, chave(), vinculo.tipo()));
  }

  /** Grava a primeira chave pela ligacao da coluna e as demais nas colunas correspondentes. */
  private void copiaChaves() {
    vinculo.grava();
    QueryDataSet destino = vinculo.getDataSet();
    QueryDataSet ds = lista.getDataSet();
    if (columnNameRelationLookupKey == null || destino == null || getSelectedIndex() < 0 || !ds.isOpen())
      return;
    for (int k = 0; k < columnNameRelationLookupKey.length && k < columnNameLookupKey.length; k++) {
      if (columnNameRelationLookupKey[k].equals(getColumnName()))
        continue;
      int tipo = VinculoColuna.tipoNoDataSet(destino, columnNameRelationLookupKey[k], VinculoColuna.STRING);
      VinculoColuna.escreve(destino, columnNameRelationLookupKey[k], tipo,
          VinculoColuna.le(ds, columnNameLookupKey[k], VinculoColuna.tipoNoDataSet(ds, columnNameLookupKey[k], tipo)));
    }
  }

  /** Escolhe a linha do look-up cuja chave e o valor da coluna. */
  private void mostra(Object valor) {
    carregaLista();
    QueryDataSet ds = lista.getDataSet();
    int achado = -1;
    if (valor != null && chave() != null && ds.isOpen()) {
      String texto = VinculoColuna.formata(valor);
      int tipo = VinculoColuna.tipoNoDataSet(ds, chave(), VinculoColuna.STRING);
      for (int i = 0; i < ds.getRowCount() && achado < 0; i++) {
        ds.goToRow(i);
        if (VinculoColuna.formata(VinculoColuna.le(ds, chave(), tipo)).equals(texto))
          achado = i;
      }
    }
    mostrando = true;
    try {
      setSelectedIndex(achado < getItemCount() ? achado : -1);
    } finally {
      mostrando = false;
    }
  }

  @Override
  public VinculoColuna getVinculo() {
    return vinculo;
  }
}
