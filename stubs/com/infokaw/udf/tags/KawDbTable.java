// Replaces the maker's (unpublished) KawDbTable tag; written from the project's calls and its SwiXml use.
package com.infokaw.udf.tags;

import com.infokaw.dbswing.DBExceptionHandler;
import com.infokaw.dbswing.DBTableModel;
import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetView;
import com.infokaw.jkx.dataset.EditAdapter;
import com.infokaw.jkx.dataset.ParameterRow;
import com.infokaw.jkx.sql.dataset.Database;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.jkx.sql.dataset.QueryResolver;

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
 * <p>Atributos do descritor ({@code <KawDbTable id="tabela" .../>}; o id deve ser o nome da tabela,
 * pois os campos acham sua tabela por {@code find(coluna.getTableName())}):
 * <ul>
 * <li>{@code queryDataSet} - o SELECT; parametros escritos {@code :nome} (ex.
 * {@code "select * from cad_cadastro_grupo where descricao ilike :ppesquisa"});</li>
 * <li>{@code kawTableName} - tabela onde as alteracoes sao gravadas;</li>
 * <li>{@code schemaName} - esquema da tabela (opcional; sem ele: "padrao" para as tabelas do esquema
 * padrao, senao o esquema da empresa da sessao);</li>
 * <li>{@code parameterQColumns} - nomes dos parametros separados por virgula (ex.
 * {@code "ppesquisa,ppesquisaconteudo"});</li>
 * <li>{@code parameterQColumnsDataType} - codigos de tipo dos parametros na mesma ordem (4 int, 5 long,
 * 10 decimal, 11 boolean, 13 data, 16 texto; falta = 16);</li>
 * <li>{@code linkMasterTable} - tabela mestre (nome da tabela do data set mestre) de uma tabela detalhe;</li>
 * <li>{@code linkMasterColumns} / {@code linkDetailColumns} - colunas do mestre e parametros da
 * detalhe, aos pares, separados por virgula (sem linkDetailColumns, os mesmos nomes): a cada troca de
 * registro do mestre os parametros recebem os valores do mestre e a detalhe e recarregada; um registro
 * inserido na detalhe recebe esses valores nas colunas de mesmo nome;</li>
 * <li>{@code columnsShow} - colunas mostradas, separadas por virgula, cada uma {@code nome} ou
 * {@code nome:Titulo} (sem ele, todas as colunas do data set);</li>
 * <li>{@code editable} (false) - celulas editaveis; {@code columnSortEnabled} (true) - ordenar
 * clicando no cabecalho; {@code connection} - nome da conexao (a sessao tem uma so).</li>
 * </ul>
 */
public class KawDbTable<T> extends JTable {

  private final ConsultaTag consulta = new ConsultaTag();
  private QueryDataSet dataSet = consulta.getDataSet();
  private final Modelo modelo = new Modelo();
  private final Sincronia sincronia = new Sincronia();
  private String connection;
  private String linkMasterTable;
  private String[] colunasMestre = new String[0];
  private String[] colunasDetalhe;
  private DataSet master;
  private String chaveMestre;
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
    VinculoColuna.monitora(sincronia);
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

  /** Liga esta tabela (detalhe) ao data set mestre: acompanha o registro corrente dele. */
  public void setMasterLink(DataSet master) {
    this.master = master;
    this.chaveMestre = null;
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

  /** Recarrega a detalhe quando muda o registro corrente do mestre. */
  private void acompanhaMestre() {
    if (master == null || colunasMestre.length == 0 || !VinculoColuna.aberto(master))
      return;
    boolean temRegistro = master.getRowCount() > 0;
    StringBuilder chave = new StringBuilder();
    Object[] valores = new Object[colunasMestre.length];
    for (int i = 0; i < colunasMestre.length; i++) {
      valores[i] = temRegistro ? VinculoColuna.le(master, colunasMestre[i],
          VinculoColuna.tipoNoDataSet(master, colunasMestre[i], VinculoColuna.STRING)) : null;
      chave.append(VinculoColuna.formata(valores[i])).append('\u0001');
    }
    if (chave.toString().equals(chaveMestre))
      return;
    chaveMestre = chave.toString();
    String[] detalhe = detalhe();
    for (Column parametro : consulta.getColunasParametros())
      for (int i = 0; i < detalhe.length; i++)
        if (detalhe[i].equals(parametro.getColumnName()))
          VinculoColuna.escreve(consulta.getParametros(), detalhe[i], parametro.getDataType(), valores[i]);
    abriu = true;
    if (dataSet.isOpen())
      dataSet.refresh();
    else
      dataSet.open();
    modelo.recarrega(false);
  }

  private final class Sincronia extends VinculoColuna.Sincronia {
    @Override
    void sincroniza() {
      if (!abriu && isShowing() && master == null && !dataSet.isOpen()) {
        abriu = true;
        try {
          dataSet.open();
        } catch (RuntimeException e) {
          e.printStackTrace();
        }
      }
      acompanhaMestre();
      modelo.recarrega(false);
      if (paginacao != null && VinculoColuna.aberto(dataSet))
        paginacao.acompanha(dataSet.getRow());
      sincronizaSelecao();
    }
  }

  /** Preenche as colunas de ligacao de um registro inserido na detalhe com os valores do mestre. */
  private final class LigacaoMestre extends EditAdapter {
    @Override
    public void inserted(DataSet ds) {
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

  /** As linhas da janela mostrada, lidas do data set (a corrente pelo cursor, as outras por uma vista). */
  private final class Modelo extends DBTableModel {
    private Column[] colunas = new Column[0];
    private Object[][] linhas = new Object[0][];
    private int[] tipos = new int[0];
    private DataSetView vista;
    private int inicio;
    private int tamanho = -1;

    @Override
    public Column getColumn(int coluna) {
      return colunas[coluna];
    }

    @Override
    public String getColumnName(int coluna) {
      String titulo = titulos.get(colunas[coluna].getColumnName());
      return titulo != null ? titulo : super.getColumnName(coluna);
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
      return editavel;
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
      if (colunasMostrar.length == 0) {
        Column[] todas = dataSet.getColumns();
        return todas == null ? new Column[0] : todas;
      }
      List<Column> lista = new ArrayList<>();
      for (String nome : colunasMostrar) {
        try {
          Column c = dataSet.getColumn(nome);
          if (c != null)
            lista.add(c);
        } catch (RuntimeException e) {
          // coluna que o data set nao tem
        }
      }
      return lista.toArray(new Column[0]);
    }

    private Object valor(DataSet ds, Column c, int tipo) {
      Object v = VinculoColuna.le(ds, c.getColumnName(), tipo);
      return v instanceof Number && !(v instanceof Integer) && !(v instanceof Long) || v instanceof java.util.Date
          ? VinculoColuna.formata(v) : v;
    }

    /** Le de novo as linhas e avisa a tabela se algo mudou. */
    void recarrega(boolean estrutura) {
      Column[] novas = VinculoColuna.aberto(dataSet) ? colunasMostradas() : new Column[0];
      int[] novosTipos = new int[novas.length];
      for (int i = 0; i < novas.length; i++)
        novosTipos[i] = novas[i].getDataType() == 0 ? VinculoColuna.STRING : novas[i].getDataType();
      Object[][] novasLinhas = new Object[0][];
      if (VinculoColuna.aberto(dataSet)) {
        int total = dataSet.getRowCount();
        int corrente = dataSet.getRow();
        int fim = tamanho < 0 ? total : Math.min(total, inicio + tamanho);
        novasLinhas = new Object[Math.max(0, fim - inicio)][];
        if (novasLinhas.length > 1 && (vista == null || vista.getRowCount() != total)) {
          vista = dataSet.cloneDataSetView();
          vista.open();
        }
        for (int l = inicio; l < fim; l++) {
          Object[] valores = new Object[novas.length];
          DataSet origem = l == corrente ? dataSet : vista;
          if (origem == vista)
            vista.goToRow(l);
          for (int c = 0; c < novas.length; c++)
            valores[c] = valor(origem, novas[c], novosTipos[c]);
          novasLinhas[l - inicio] = valores;
        }
      }
      boolean mudouEstrutura = estrutura || !Arrays.equals(novas, colunas);
      boolean mudou = mudouEstrutura || !Arrays.deepEquals(novasLinhas, linhas);
      colunas = novas;
      tipos = novosTipos;
      linhas = novasLinhas;
      if (mudouEstrutura)
        fireTableStructureChanged();
      else if (mudou)
        fireTableDataChanged();
      if (mudou)
        sincronizaSelecao();
    }
  }
}
