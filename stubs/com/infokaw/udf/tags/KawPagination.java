// Replaces the maker's (unpublished) KawPagination tag; written from the project's calls.
package com.infokaw.udf.tags;

import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.infokaw;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Paginas de uma KawDbTable: a tabela mostra so as linhas da pagina corrente do seu data set, e o
 * painel tem os botoes de pagina. refreshTotalPages() recarrega o data set e conta as paginas;
 * paginate() mostra a pagina corrente (as paginas comecam em 1).
 *
 * <p>Atributos do descritor ({@code <kawpagination id="<tabela>_pagination" .../>}; a tela acha a
 * paginacao pelo id "nome da tabela" + "_pagination"):
 * <ul>
 * <li>{@code kawTableName} - kawTableName da KawDbTable paginada (procurada na mesma janela), quando a
 * tela nao chama setCurrentKawDbTable;</li>
 * <li>{@code currentPageSize} - linhas por pagina (sem ele, a chave "kawpagination.&lt;tabela&gt;" dos
 * valores padrao, ou 20).</li>
 * </ul>
 */
public class KawPagination extends JPanel {

  private static final int TAMANHO_PADRAO = 20;

  private KawDbTable<?> tabela;
  private String kawTableName;
  private int tamanhoPagina;
  private int paginaCorrente = 1;
  private int totalPaginas = 1;
  private final JPanel botoes = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
  private final JLabel rotulo = new JLabel();

  public KawPagination() {
    super(new FlowLayout(FlowLayout.LEFT, 4, 0));
    add(botoes);
    add(rotulo);
  }

  public void setKawTableName(String kawTableName) {
    this.kawTableName = kawTableName;
  }

  public void setCurrentKawDbTable(KawDbTable tabela) {
    this.tabela = tabela;
    tabela.setPaginacao(this);
    if (tamanhoPagina <= 0)
      setDefaultValuePageSize();
  }

  public void setCurrentPageSize(int tamanho) {
    this.tamanhoPagina = tamanho;
  }

  public void setCurrentPage(int pagina) {
    this.paginaCorrente = Math.max(1, Math.min(pagina, totalPaginas));
  }

  /** Tamanho da pagina dos valores padrao do usuario (chave "kawpagination.&lt;tabela&gt;"). */
  public void setDefaultValuePageSize() {
    int tamanho = TAMANHO_PADRAO;
    KawDbTable<?> t = tabela();
    if (t != null && t.getKawDbTableName() != null) {
      String valor;
      try {
        valor = infokaw.getDefaultValue().getProperty("kawpagination." + t.getKawDbTableName());
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
      if (valor != null && valor.trim().matches("\\d+"))
        tamanho = Integer.parseInt(valor.trim());
    }
    this.tamanhoPagina = tamanho;
  }

  /** Recarrega o data set da tabela e recalcula o total de paginas. */
  public void refreshTotalPages() {
    QueryDataSet ds = tabela().getCurrentQDS();
    if (ds.isOpen())
      ds.refresh();
    else
      ds.open();
    totalPaginas = Math.max(1, (ds.getRowCount() + tamanho() - 1) / tamanho());
    paginaCorrente = Math.min(paginaCorrente, totalPaginas);
  }

  /** Refaz os botoes: primeira, anterior, as paginas vizinhas da corrente, proxima, ultima. */
  public void refreshPageButtonPanel() {
    botoes.removeAll();
    botoes.add(botao("<<", 1));
    botoes.add(botao("<", paginaCorrente - 1));
    for (int p = Math.max(1, paginaCorrente - 4); p <= Math.min(totalPaginas, paginaCorrente + 4); p++) {
      JButton b = botao(String.valueOf(p), p);
      b.setEnabled(p != paginaCorrente);
      botoes.add(b);
    }
    botoes.add(botao(">", paginaCorrente + 1));
    botoes.add(botao(">>", totalPaginas));
    rotulo.setText("Pagina " + paginaCorrente + " de " + totalPaginas);
    botoes.revalidate();
    botoes.repaint();
  }

  /** Mostra na tabela as linhas da pagina corrente. */
  public void paginate() {
    KawDbTable<?> t = tabela();
    QueryDataSet ds = t.getCurrentQDS();
    totalPaginas = Math.max(1, (ds.getRowCount() + tamanho() - 1) / tamanho());
    paginaCorrente = Math.min(paginaCorrente, totalPaginas);
    int inicio = (paginaCorrente - 1) * tamanho();
    if (ds.getRowCount() > 0 && (ds.getRow() < inicio || ds.getRow() >= inicio + tamanho()))
      ds.goToRow(inicio);
    t.setJanela(inicio, tamanho());
    refreshPageButtonPanel();
  }

  /** Como paginate(), mostrando a mensagem quando nao ha linhas. */
  public void paginate(String mensagemSemLinhas) {
    paginate();
    if (tabela().getCurrentQDS().getRowCount() == 0)
      infokaw.mensagem(mensagemSemLinhas);
  }

  /** Vai para a pagina do registro corrente quando o cursor sai da pagina mostrada. */
  void acompanha(int registro) {
    if (tamanhoPagina <= 0 || registro < 0)
      return;
    int pagina = registro / tamanhoPagina + 1;
    if (pagina != paginaCorrente) {
      paginaCorrente = pagina;
      paginate();
    }
  }

  private int tamanho() {
    if (tamanhoPagina <= 0)
      setDefaultValuePageSize();
    return tamanhoPagina;
  }

  private JButton botao(String texto, int pagina) {
    JButton b = new JButton(texto);
    b.setFocusable(false);
    b.setMargin(new java.awt.Insets(1, 4, 1, 4));
    b.addActionListener(e -> {
      setCurrentPage(pagina);
      paginate();
    });
    return b;
  }

  /** A tabela dada, ou a KawDbTable da mesma janela com o kawTableName do atributo. */
  private KawDbTable<?> tabela() {
    if (tabela == null && kawTableName != null) {
      KawDbTable<?> achada = procura(SwingUtilities.getRoot(this));
      if (achada != null)
        setCurrentKawDbTable(achada);
    }
    return tabela;
  }

  private KawDbTable<?> procura(Component c) {
    if (c instanceof KawDbTable && kawTableName.equals(((KawDbTable<?>) c).getKawDbTableName()))
      return (KawDbTable<?>) c;
    if (c instanceof Container)
      for (Component filho : ((Container) c).getComponents()) {
        KawDbTable<?> t = procura(filho);
        if (t != null)
          return t;
      }
    return null;
  }
}
