// Replaces the maker's (unpublished) KawDbTable tag; written from the project's calls and its SwiXml use.
package com.infokaw.udf.tags;

import com.infokaw.dbswing.DBExceptionHandler;
import com.infokaw.dbswing.DBTableModel;
import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.EditAdapter;
import com.infokaw.jkx.dataset.ParameterRow;
import com.infokaw.jkx.sql.dataset.Database;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.jkx.sql.dataset.QueryResolver;

import java.awt.event.HierarchyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * JTable sobre o QueryDataSet que possui, montado pelos atributos do seu elemento SwiXml. A linha
 * selecionada e o registro corrente do data set (nos dois sentidos).
 *
 * <p>Atributos do descritor ({@code <KawDbTable id="tabela" .../>}; num formulario o id deve ser o nome
 * da tabela, pois os campos acham sua tabela por {@code find(coluna.getTableName())}; num look-up o id
 * e "tableLookup"):
 * <ul>
 * <li>{@code queryDataSet} - o SELECT; parametros escritos {@code :nome} (ex.
 * {@code "select * from cad_cadastro_grupo where descricao ilike :ppesquisa"});</li>
 * <li>{@code kawTableName} - tabela onde as alteracoes sao gravadas;</li>
 * <li>{@code schemaName} - esquema da tabela (opcional; sem ele: "padrao" para as tabelas do esquema
 * padrao, senao o esquema da empresa da sessao, como o FormSwix tambem faz depois de renderizar);</li>
 * <li>{@code parameterQColumns} - nomes dos parametros separados por virgula (ex.
 * {@code "ppesquisa,ppesquisaconteudo"}: a pesquisa das telas poe o texto digitado em ppesquisa (16) e a
 * marca "conteudo" em ppesquisaconteudo (11));</li>
 * <li>{@code parameterQColumnsDataType} - codigos de tipo dos parametros na mesma ordem (4 int, 5 long,
 * 10 decimal, 11 boolean, 13 data, 16 texto; falta = 16);</li>
 * <li>{@code linkMasterTable} - tabela mestre (kawTableName do data set mestre) de uma tabela detalhe:
 * a cada registro do mestre, os parametros da detalhe que tem o nome de uma coluna do mestre recebem
 * o valor dela e a consulta da detalhe roda de novo (ex. {@code "... where fat_docto_c_id = :id"} com
 * parameterQColumns="id");</li>
 * <li>{@code linkMasterColumns} / {@code linkDetailColumns} - colunas do mestre e da detalhe, aos pares,
 * separadas por virgula (sem linkDetailColumns, os mesmos nomes): um registro inserido na detalhe
 * recebe nelas os valores do registro do mestre;</li>
 * <li>{@code columnsShow} - colunas mostradas, separadas por virgula, cada uma {@code nome} ou
 * {@code nome:Titulo} (o titulo vira o caption da coluna); sem ele, as colunas do data set que nao sao
 * hidden, com o caption como titulo;</li>
 * <li>colunas so de exibicao (look-ups {@code *_lookup}, agregados {@code agg*}) vem na propria consulta:
 * uma coluna que nao e da tabela kawTableName (ex. {@code k.razaosocial as cadastro_lookup},
 * {@code cast(null as varchar) as x_lookup}) e calculada (CALC: o calc-fields listener da tela a escreve
 * e ela nao e gravada); uma coluna {@code sum(i.valor_total) over () as aggtotalprodutos} e agregado
 * (AGGREGATE) da soma de valor_total, refeita a cada linha incluida, alterada ou excluida; outra janela
 * {@code ... over () as aggx} e agregado que o listener de agregados escreve;</li>
 * <li>{@code editable} (false) - celulas editaveis; {@code columnSortEnabled} (true) - ordenar
 * clicando no cabecalho; {@code connection} - nome da conexao (a sessao tem uma so).</li>
 * </ul>
 */
public class KawDbTable<T> extends JTable {

  private final ConsultaTag consulta = new ConsultaTag();
  private QueryDataSet dataSet = consulta.getDataSet();
  private final Modelo modelo = new Modelo();
  private final VinculoColuna.Aviso aviso = new VinculoColuna.Aviso(this::sincroniza);
  private String connection;
  private String linkMasterTable;
  private String[] colunasMestre = new String[0];
  private String[] colunasDetalhe;
  private DataSet master;
  private String[] colunasMostrar = new String[0];
  private final Map<String, String> titulos = new HashMap<>();
  private boolean editavel;
  private boolean abriu;
  private boolean ajustandoSelecao;
  private KawPagination paginacao;

  public KawDbTable() {
    super();
    setModel(modelo);
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    setAutoCreateRowSorter(true);
    putClientProperty(VinculoColuna.PROP_DATASET, dataSet);
    getSelectionModel().addListSelectionListener(e -> {
      if (!e.getValueIsAdjusting())
        selecionouLinha();
    });
    dataSet.addEditListener(new LigacaoMestre());
    aviso.troca(null, dataSet);
    addHierarchyListener(e -> {
      if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && isShowing())
        abreAoMostrar();
    });
  }

  public Database getCurrentDatabase() {
    return consulta.getDatabase();
  }

  public ParameterRow getCurrentParameterQuery() {
    return consulta.getParametros();
  }

  public QueryDataSet getCurrentQDS() {
    return dataSet;
  }

  public QueryResolver getCurrentQResolver() {
    return consulta.getResolver();
  }

  public DataSet getDataSet() {
    return dataSet;
  }

  public String getKawDbTableName() {
    return consulta.getTabela();
  }

  public String getLinkMasterTable() {
    return linkMasterTable;
  }

  public Column[] getParameterColumns() {
    return consulta.getColunasParametros();
  }

  public void setColumnSortEnabled(boolean habilita) {
    setAutoCreateRowSorter(habilita);
    if (!habilita)
      setRowSorter(null);
  }

  /** Nome da conexao do descritor; os dados vem sempre da conexao da sessao. */
  public void setConnection(String connection) {
    this.connection = connection;
  }

  public String getConnection() {
    return connection;
  }

  /** Passa a mostrar (e a devolver em getCurrentQDS) o data set dado. */
  public void setDataSet(QueryDataSet ds) {
    if (ds != null && ds != dataSet) {
      aviso.troca(dataSet, ds);
      dataSet = ds;
      ds.addEditListener(new LigacaoMestre());
    }
    putClientProperty(VinculoColuna.PROP_DATASET, dataSet);
    modelo.recarrega(true);
  }

  public void setEditable(boolean editavel) {
    this.editavel = editavel;
  }

  public void setKawTableName(String tabela) {
    consulta.setTabela(tabela);
  }

  public void setSchemaName(String esquema) {
    consulta.setEsquema(esquema);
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

  public void setLinkMasterTable(String tabela) {
    this.linkMasterTable = tabela;
  }

  public void setLinkMasterColumns(String colunas) {
    this.colunasMestre = ConsultaTag.lista(colunas);
  }

  public void setLinkDetailColumns(String colunas) {
    this.colunasDetalhe = ConsultaTag.lista(colunas);
  }

  public void setColumnsShow(String colunas) {
    String[] itens = ConsultaTag.lista(colunas);
    titulos.clear();
    for (int i = 0; i < itens.length; i++) {
      int p = itens[i].indexOf(':');
      if (p > 0) {
        titulos.put(itens[i].substring(0, p).trim(), itens[i].substring(p + 1).trim());
        itens[i] = itens[i].substring(0, p).trim();
      }
    }
    colunasMostrar = itens;
    modelo.recarrega(true);
  }

  /**
   * Liga esta tabela (detalhe) ao data set mestre: a cada registro do mestre, os parametros da
   * detalhe com nome de coluna do mestre recebem os valores dele e a consulta da detalhe roda de novo.
   */
  public void setMasterLink(DataSet master) {
    this.master = master;
    if (master instanceof QueryDataSet)
      ((QueryDataSet) master).addDetail(dataSet);
  }

  void setPaginacao(KawPagination paginacao) {
    this.paginacao = paginacao;
  }

  /** Mostra so as linhas [inicio, inicio + tamanho) do data set; tamanho < 0 mostra todas. */
  void setJanela(int inicio, int tamanho) {
    modelo.inicio = Math.max(0, inicio);
    modelo.tamanho = tamanho;
    modelo.recarrega(false);
    sincronizaSelecao();
  }

  private String[] detalhe() {
    return colunasDetalhe != null && colunasDetalhe.length == colunasMestre.length ? colunasDetalhe : colunasMestre;
  }

  private void selecionouLinha() {
    if (ajustandoSelecao || getSelectedRow() < 0)
      return;
    int linha = modelo.inicio + convertRowIndexToModel(getSelectedRow());
    try {
      if (VinculoColuna.aberto(dataSet) && linha < dataSet.getRowCount() && dataSet.getRow() != linha)
        dataSet.goToRow(linha);
    } catch (RuntimeException e) {
      DBExceptionHandler.handleException(dataSet, this, e, true);
      sincronizaSelecao();
    }
  }

  private void sincronizaSelecao() {
    if (!VinculoColuna.aberto(dataSet))
      return;
    int linha = dataSet.getRow() - modelo.inicio;
    if (linha < 0 || linha >= modelo.getRowCount())
      return;
    int vista = convertRowIndexToView(linha);
    if (vista >= 0 && getSelectedRow() != vista) {
      ajustandoSelecao = true;
      try {
        setRowSelectionInterval(vista, vista);
        scrollRectToVisible(getCellRect(vista, 0, true));
      } finally {
        ajustandoSelecao = false;
      }
    }
  }

  /** Ao aparecer na tela, abre o data set (que executa a consulta), se ninguem o abriu. */
  private void abreAoMostrar() {
    if (abriu || master != null || dataSet.getQuery() == null || dataSet.isOpen())
      return;
    abriu = true;
    try {
      dataSet.open();
    } catch (RuntimeException e) {
      DBExceptionHandler.handleException(dataSet, this, e, true);
    }
  }

  /** O data set mudou (valores, linhas ou cursor): atualiza as linhas, a pagina e a selecao. */
  private void sincroniza() {
    modelo.recarrega(false);
    if (paginacao != null && VinculoColuna.aberto(dataSet))
      paginacao.acompanha(dataSet.getRow());
    sincronizaSelecao();
  }

  /** Preenche as colunas de ligacao de um registro inserido na detalhe com os valores do mestre. */
  private final class LigacaoMestre extends EditAdapter {
    @Override
    public void inserted(DataSet ds) {
      // the grid shows its columns before the screen's own listeners (added later) select one
      if (modelo.getColumnCount() == 0)
        modelo.recarrega(false);
      if (master == null || !VinculoColuna.aberto(master) || master.getRowCount() == 0)
        return;
      String[] detalhe = detalhe();
      for (int i = 0; i < colunasMestre.length; i++) {
        int tipo = VinculoColuna.tipoNoDataSet(ds, detalhe[i], VinculoColuna.STRING);
        VinculoColuna.escreve(ds, detalhe[i], tipo, VinculoColuna.le(master, colunasMestre[i],
            VinculoColuna.tipoNoDataSet(master, colunasMestre[i], tipo)));
      }
    }
  }

  /** As linhas da janela mostrada, lidas do data set sem mover o cursor. */
  private final class Modelo extends DBTableModel {
    private Column[] colunas = new Column[0];
    private Object[][] linhas = new Object[0][];
    private int[] tipos = new int[0];
    private int inicio;
    private int tamanho = -1;

    @Override
    public Column getColumn(int coluna) {
      return colunas[coluna];
    }

    @Override
    public int getRowCount() {
      return linhas.length;
    }

    @Override
    public int getColumnCount() {
      return colunas.length;
    }

    @Override
    public Class<?> getColumnClass(int coluna) {
      switch (tipos[coluna]) {
        case VinculoColuna.BYTE: case VinculoColuna.SHORT: case VinculoColuna.INT: return Integer.class;
        case VinculoColuna.LONG: return Long.class;
        case VinculoColuna.BOOLEAN: return Boolean.class;
        default: return String.class;
      }
    }

    @Override
    public Object getValueAt(int linha, int coluna) {
      return linhas[linha][coluna];
    }

    @Override
    public boolean isCellEditable(int linha, int coluna) {
      return editavel && colunas[coluna].isEditable();
    }

    @Override
    public void setValueAt(Object valor, int linha, int coluna) {
      try {
        if (dataSet.getRow() != inicio + linha)
          dataSet.goToRow(inicio + linha);
        Object v = valor instanceof String ? VinculoColuna.converte((String) valor, tipos[coluna]) : valor;
        VinculoColuna.escreve(dataSet, colunas[coluna].getColumnName(), tipos[coluna], v);
      } catch (Exception e) {
        DBExceptionHandler.handleException(dataSet, KawDbTable.this, e, true);
      }
      recarrega(false);
    }

    private Column[] colunasMostradas() {
      List<Column> lista = new ArrayList<>();
      if (colunasMostrar.length == 0) {
        for (Column c : dataSet.getColumns())
          if (!c.isHidden())
            lista.add(c);
        return lista.toArray(new Column[0]);
      }
      for (String nome : colunasMostrar) {
        try {
          Column c = dataSet.getColumn(nome);
          if (c != null) {
            if (titulos.containsKey(nome))
              c.setCaption(titulos.get(nome));
            lista.add(c);
          }
        } catch (RuntimeException e) {
          // coluna que o data set nao tem
        }
      }
      return lista.toArray(new Column[0]);
    }

    private Object exibe(Object v) {
      return v instanceof java.util.Date || v instanceof java.math.BigDecimal || v instanceof Double || v instanceof Float
          ? VinculoColuna.formata(v) : v;
    }

    /** Le de novo as linhas e avisa a tabela se algo mudou. */
    void recarrega(boolean estrutura) {
      boolean aberto = VinculoColuna.aberto(dataSet);
      Column[] novas = aberto ? colunasMostradas() : new Column[0];
      int[] novosTipos = new int[novas.length];
      int[] ordinais = new int[novas.length];
      Column[] todas = aberto ? dataSet.getColumns() : new Column[0];
      for (int i = 0; i < novas.length; i++) {
        novosTipos[i] = novas[i].getDataType() == 0 ? VinculoColuna.STRING : novas[i].getDataType();
        ordinais[i] = Arrays.asList(todas).indexOf(novas[i]);
      }
      Object[][] novasLinhas = new Object[0][];
      if (aberto) {
        int total = dataSet.getRowCount();
        int fim = tamanho < 0 ? total : Math.min(total, inicio + tamanho);
        novasLinhas = new Object[Math.max(0, fim - inicio)][];
        for (int l = inicio; l < fim; l++) {
          Object[] valores = new Object[novas.length];
          for (int c = 0; c < novas.length; c++)
            valores[c] = exibe(dataSet.getObject(l, ordinais[c]));
          novasLinhas[l - inicio] = valores;
        }
      }
      boolean mudouEstrutura = estrutura || !Arrays.equals(novas, colunas);
      boolean mudou = mudouEstrutura || !Arrays.deepEquals(novasLinhas, linhas);
      int coluna = getSelectedColumn();
      colunas = novas;
      tipos = novosTipos;
      linhas = novasLinhas;
      if (mudouEstrutura)
        fireTableStructureChanged();
      else if (mudou) {
        // a JTable keeps the selected column when values change; fireTableDataChanged clears it
        fireTableDataChanged();
        if (coluna >= 0)
          setColumnSelectionInterval(coluna, coluna);
      }
      if (mudou)
        sincronizaSelecao();
    }
  }
}
