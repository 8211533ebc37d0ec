package com.zalralia.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.infokaw.udf.KawSession;
import com.infokaw.udf.SessaoDeTeste;
import com.infokaw.udf.tags.CampoColuna;
import com.infokaw.udf.tags.KawDbNavToolBar;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.cad.cadastro.view.StartCadastroViewTests;
import com.zalralia.fat.lcto.view.StartLancamentoViewTests;
import com.zalralia.fat.produto.view.StartProdutoViewTests;
import com.zalralia.lookup.view.StartLookupTests;
import com.zalralia.main.mainwindow.StartMainWindow;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.sql.Connection;
import java.sql.Statement;
import java.util.function.Predicate;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** The small starts of their own: each builds the context its screens use and opens its descriptor in a frame. */
@Timeout(value = 180, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class OutrasPartidasTest {

  @AfterEach
  void fecha() {
    for (Window w : Window.getWindows()) {
      w.dispose();
    }
    StartMainWindow.SPRING_CONTEXT.close();
    StartMainWindow.SPRING_CONTEXT = null;
  }

  static Component procura(Component c, Predicate<Component> p) {
    if (p.test(c)) {
      return c;
    }
    if (c instanceof Container) {
      for (Component f : ((Container) c).getComponents()) {
        Component achado = procura(f, p);
        if (achado != null) {
          return achado;
        }
      }
    }
    return null;
  }

  /** The frame the start opened, once its screen is in it. */
  static Window janela(String titulo) throws Exception {
    for (int i = 0; i < 600; i++) {
      for (Window w : Window.getWindows()) {
        if (w.isShowing() && titulo.equals(w instanceof Frame ? ((Frame) w).getTitle() : ((Dialog) w).getTitle())) {
          return w;
        }
      }
      Thread.sleep(100);
    }
    throw new AssertionError("sem a janela " + titulo);
  }

  static void digita(Window janela, String coluna, String valor) throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      JTextField f = (JTextField) procura(janela, c -> c instanceof CampoColuna && c instanceof JTextField
          && coluna.equals(((CampoColuna) c).getColumnName()));
      f.setText(valor);
      f.postActionEvent();
    });
  }

  static void insereEGrava(Window janela, String coluna, String valor) throws Exception {
    KawDbNavToolBar nav = (KawDbNavToolBar) procura(janela, c -> c instanceof KawDbNavToolBar);
    SwingUtilities.invokeAndWait(nav.getInsertButton()::doClick);
    digita(janela, coluna, valor);
    SwingUtilities.invokeLater(nav.getSaveButton()::doClick);
  }

  /** The query's one value, once it is the one expected (the save runs on the event thread). */
  static void esperaNoBanco(String esperado, String sql) throws Exception {
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    for (int i = 0; i < 100 && !esperado.equals(SessaoDeTeste.um(cx, sql)); i++) {
      Thread.sleep(100);
    }
    assertEquals(esperado, SessaoDeTeste.um(cx, sql));
  }

  @Test
  void cadastroGravaUmCliente() throws Exception {
    SessaoDeTeste.abre();
    StartCadastroViewTests.main(new String[] { "Cadastro.xml" });
    insereEGrava(janela("Cadastro de Clientes e Fornecedores"), "razaosocial", "CLIENTE DA PARTIDA");
    esperaNoBanco("1", "SELECT count(*) FROM cad_cadastro WHERE razaosocial = 'CLIENTE DA PARTIDA'");
    try (Statement st = KawSession.getDatabase().getJdbcConnection().createStatement()) {
      st.execute("DELETE FROM cad_cadastro WHERE razaosocial = 'CLIENTE DA PARTIDA'");
    }
  }

  @Test
  void produtoGravaUmProduto() throws Exception {
    SessaoDeTeste.abre();
    StartProdutoViewTests.main(new String[] { "Produto.xml" });
    insereEGrava(janela("Produtos"), "descricao", "PRODUTO DA PARTIDA");
    esperaNoBanco("1", "SELECT count(*) FROM fat_produto WHERE descricao = 'PRODUTO DA PARTIDA'");
    try (Statement st = KawSession.getDatabase().getJdbcConnection().createStatement()) {
      st.execute("DELETE FROM fat_produto WHERE descricao = 'PRODUTO DA PARTIDA'");
    }
  }

  @Test
  void lancamentoAbreOsDocumentos() throws Exception {
    SessaoDeTeste.abre();
    StartLancamentoViewTests.main(new String[] { "Lancamento.xml" });
    Window janela = janela("Lançamentos");
    assertNotNull(procura(janela, c -> c instanceof KawDbTable && c.isShowing()));
  }

  @Test
  void lookupMostraOsClientes() throws Exception {
    SessaoDeTeste.abre();
    // the look-up is modal: main returns when it is closed
    new Thread(() -> StartLookupTests.main(new String[] { "LookupClientes.xml" })).start();
    KawDbTable<?> tabela = (KawDbTable<?>) procura(janela("Pesquisa de Clientes"), c -> c instanceof KawDbTable);
    for (int i = 0; i < 100 && tabela.getRowCount() == 0; i++) {
      Thread.sleep(100);
    }
    assertTrue(tabela.getRowCount() > 0);
  }
}
