// Replaces the maker's (unpublished) KawDbComboBox tag; written from the project's calls and its SwiXml use.
package com.infokaw.udf.tags;

import com.infokaw.jkx.sql.dataset.QueryDataSet;

import javax.swing.JComboBox;

/**
 * Lista de escolha ligada a uma coluna do registro corrente. Os itens vem do atributo items ou das
 * linhas de um data set proprio (getCurrentQDS(), cujo cursor acompanha o item escolhido). Grava o
 * item escolhido; numa coluna numerica grava o numero que abre o item ("2 - Cheque bom" grava 2).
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
 * <li>{@code items} - itens fixos separados por ponto e virgula (ex. "1 - Dinheiro;2 - Cheque bom");</li>
 * <li>{@code queryDataSet}, {@code kawTableName}, {@code parameterQColumns},
 * {@code parameterQColumnsDataType} - o data set dos itens, como na KawDbTable;</li>
 * <li>{@code columnLookupDisplay} - coluna desse data set mostrada como item.</li>
 * </ul>
 */
public class KawDbComboBox extends JComboBox<Object> implements CampoColuna {

  private final VinculoColuna vinculo = new VinculoColuna(this, this::valorEscolhido, this::mostra);
  private final ConsultaTag lista = new ConsultaTag();
  private String colunaLista;
  private boolean temConsulta;
  private boolean carregada;
  private boolean mostrando;

  public KawDbComboBox() {
    super();
    addActionListener(e -> {
      if (!mostrando) {
        acompanhaLista();
        vinculo.grava();
      }
    });
  }

  public QueryDataSet getCurrentQDS() {
    carregaLista();
    return lista.getDataSet();
  }

  public void setItems(String itens) {
    mostrando = true;
    try {
      removeAllItems();
      for (String item : itens.split(";"))
        addItem(item.trim());
    } finally {
      mostrando = false;
    }
  }

  public void setQueryDataSet(String sql) {
    lista.setSql(sql);
    temConsulta = true;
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

  /** Le os itens do data set proprio, uma vez. */
  private void carregaLista() {
    if (!temConsulta || carregada || colunaLista == null)
      return;
    carregada = true;
    QueryDataSet ds = lista.getDataSet();
    if (!ds.isOpen())
      ds.open();
    mostrando = true;
    try {
      removeAllItems();
      for (int i = 0; i < ds.getRowCount(); i++) {
        ds.goToRow(i);
        addItem(VinculoColuna.formata(VinculoColuna.le(ds, colunaLista,
            VinculoColuna.tipoNoDataSet(ds, colunaLista, VinculoColuna.STRING))));
      }
      if (ds.getRowCount() > 0) {
        ds.goToRow(0);
        setSelectedIndex(0);
      }
    } finally {
      mostrando = false;
    }
  }

  private void acompanhaLista() {
    QueryDataSet ds = lista.getDataSet();
    if (temConsulta && ds.isOpen() && getSelectedIndex() >= 0 && getSelectedIndex() < ds.getRowCount())
      ds.goToRow(getSelectedIndex());
  }

  private Object valorEscolhido() {
    Object item = getSelectedItem();
    if (item == null)
      return null;
    String texto = item.toString().trim();
    switch (vinculo.tipo()) {
      case VinculoColuna.BYTE: case VinculoColuna.SHORT: case VinculoColuna.INT: case VinculoColuna.LONG:
        String numero = texto.replaceFirst("^(-?\\d+).*$", "$1");
        return numero.matches("-?\\d+") ? numero : texto;
      default:
        return texto;
    }
  }

  /** Escolhe o item igual ao valor ou que comeca por ele ("2" escolhe "2 - Cheque bom"). */
  private void mostra(Object valor) {
    carregaLista();
    String texto = VinculoColuna.formata(valor);
    int achado = -1;
    for (int i = 0; i < getItemCount() && achado < 0; i++) {
      String item = String.valueOf(getItemAt(i)).trim();
      if (item.equals(texto) || item.matches(java.util.regex.Pattern.quote(texto) + "\\s*-.*"))
        achado = i;
    }
    mostrando = true;
    try {
      if (achado >= 0 || !isEditable())
        setSelectedIndex(texto.isEmpty() ? -1 : achado);
      else
        setSelectedItem(texto);
      acompanhaLista();
    } finally {
      mostrando = false;
    }
  }

  @Override
  public VinculoColuna getVinculo() {
    return vinculo;
  }
}
