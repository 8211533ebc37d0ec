/*
 * Drives the product screen built from Produto.xml against the test database. It works on the
 * screen's datasets and buttons on the Swing event thread. The tests publish a Spring context
 * holding only a syncService and null it again before they end. The click that opens a prompt or
 * dialog is queued with invokeLater, and aviso and perguntaDoLcto then poll Window.getWindows()
 * from the test thread to find and answer it. Seeded rows use fixed ids or the description
 * 'PARAFUSO DE TESTE' and are deleted in finally.
 */
package com.zalralia.fat.produto.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.SessaoDeTeste;
import com.infokaw.udf.tags.KawDbNavToolBar;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.sync.service.SyncService;

import java.awt.Component;
import java.awt.Window;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.springframework.context.support.GenericApplicationContext;

/**
 * Produtos (Swing) as MainWindow.actionFatProduto opens it: "Novo Produto" lands on the product's
 * fields, a product is saved with a price, and a screen opened again lists it with that price.
 */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class ProdutoViewTest {

  /**
   * Prices are deleted before products because they are matched through the product's description.
   */
  private static final String LIMPA = "DELETE FROM fat_produto_preco WHERE fat_produto_id IN (SELECT id FROM fat_produto WHERE descricao = 'PARAFUSO DE TESTE');"
      + "DELETE FROM fat_produto WHERE descricao = 'PARAFUSO DE TESTE'";

  @Test
  void novoProdutoAbreOsCamposEGravaComPreco() throws Exception {
    SessaoDeTeste.abre();
    GenericApplicationContext contexto = new GenericApplicationContext();
    contexto.getBeanFactory().registerSingleton("syncService", new SyncService());
    contexto.refresh();
    StartMainWindow.SPRING_CONTEXT = contexto;
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    try (Statement st = cx.createStatement()) {
      st.execute(LIMPA);
    }
    try {
      SwingUtilities.invokeAndWait(() -> {
        // The whole block, assertion included, runs on the event thread; a failure there reaches
        // the test as an InvocationTargetException from invokeAndWait.
        ProdutoView tela = new ProdutoView("Produto.xml");
        tela.setVisible();
        KawDbNavToolBar nav = tela.getFormSwix().getNavToolBar();
        DataSet produto = ((KawDbTable<?>) tela.getFormSwix().getSwix().find("fat_produto")).getCurrentQDS();
        DataSet preco = ((KawDbTable<?>) tela.getFormSwix().getSwix().find("fat_produto_preco")).getCurrentQDS();
        nav.setFocusedDataSet(((KawDbTable<?>) tela.getFormSwix().getSwix().find("fat_produto")).getCurrentQDS());
        nav.getInsertButton().doClick();
        JTabbedPane abas = (JTabbedPane) tela.getFormSwix().getSwix().find("tabbedPaneMain");
        // After Insert, the selected tab must contain the description field, meaning the product's
        // fields are in view.
        assertTrue(SwingUtilities.isDescendingFrom((java.awt.Component) tela.getFormSwix().getSwix().find("descricao"), abas.getSelectedComponent()));
        produto.setString("descricao", "PARAFUSO DE TESTE");
        ((JButton) tela.getFormSwix().getSwix().find("insereButton_fat_produto_preco")).doClick();
        preco.setInt("fat_listapre_tabela_tabela_id", 1);
        preco.setBigDecimal("preco", new BigDecimal("1.50"));
        ((JButton) tela.getFormSwix().getSwix().find("insereButton_fat_produto_preco")).doClick();
        preco.setInt("fat_listapre_tabela_tabela_id", 2);
        preco.setBigDecimal("preco", new BigDecimal("3.00"));
        nav.getSaveButton().doClick();
      });
      // horainclusao must be set by the save, and price table 1 must hold 1.5000.
      assertEquals("true 1.5000", SessaoDeTeste.um(cx, "SELECT (p.horainclusao IS NOT NULL) || ' ' || pr.preco FROM fat_produto p"
          + " JOIN fat_produto_preco pr ON pr.fat_produto_id = p.id WHERE p.descricao = 'PARAFUSO DE TESTE' AND pr.fat_listapre_tabela_tabela_id = 1"));
      String[] listado = new String[1];
      SwingUtilities.invokeAndWait(() -> {
        // A second screen is built but never shown. Its list dataset is opened by hand and scanned
        // until the first row with the test description.
        DataSet produtos = ((KawDbTable<?>) new ProdutoView("Produto.xml").getFormSwix().getSwix().find("fat_produto")).getCurrentQDS();
        produtos.open();
        for (int i = 0; i < produtos.getRowCount() && listado[0] == null; i++) {
          produtos.goToRow(i);
          if (produtos.getString("descricao").equals("PARAFUSO DE TESTE"))
            listado[0] = produtos.getBigDecimal("preco1").toPlainString() + " " + produtos.getBigDecimal("preco2").toPlainString();
        }
      });
      // the list shows the prices of both default tables
      assertEquals("1.5000 3.0000", listado[0]);
    } finally {
      StartMainWindow.SPRING_CONTEXT = null;
      try (Statement st = cx.createStatement()) {
        st.execute(LIMPA);
      }
    }
  }

  /** "Cancelar" on the product screen drops the product being typed. */
  @Test
  void cancelarDescartaProdutoEmDigitacao() throws Exception {
    abreComContexto();
    boolean[] editando = new boolean[1];
    SwingUtilities.invokeAndWait(() -> {
      ProdutoView tela = new ProdutoView("Produto.xml");
      KawDbNavToolBar nav = tela.getFormSwix().getNavToolBar();
      QueryDataSet produto = ((KawDbTable<?>) tela.getFormSwix().getSwix().find("fat_produto")).getCurrentQDS();
      nav.setFocusedDataSet(produto);
      nav.getInsertButton().doClick();
      produto.setString("descricao", "PARAFUSO DE TESTE");
      nav.getCancelButton().doClick();
      // isEditing false after Cancel means the inserted row was dropped, not left pending.
      editando[0] = produto.isEditing();
    });
    StartMainWindow.SPRING_CONTEXT = null;
    assertTrue(!editando[0]);
  }

  /** "Imprimir Etiqueta" with the quantity prompt cancelled keeps the labels already listed today. */
  @Test
  void etiquetaCanceladaMantemAsDoDia() throws Exception {
    abreComContexto();
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    try (Statement st = cx.createStatement()) {
      // Seeds a label row for product 1, dated today, with quantity 2; the test expects it to
      // survive the cancelled print.
      st.execute("INSERT INTO fat_etiqprod (id, fat_produto_id, data, qtde) VALUES (9441, 1, CURRENT_DATE, 2)");
    }
    try {
      ProdutoView[] tela = new ProdutoView[1];
      SwingUtilities.invokeAndWait(() -> tela[0] = new ProdutoView("Produto.xml"));
      // The click is queued with invokeLater because it opens a prompt, and this thread must stay
      // free to find and answer it.
      SwingUtilities.invokeLater(((JButton) tela[0].getFormSwix().getSwix().find("btnImprimirEtiqueta"))::doClick);
      for (int aviso = 0; aviso < 2; aviso++) { // the prompt, then the error it gives
        JOptionPane painel = aviso();
        // Setting the value on the option pane closes its dialog the way a button press does.
        SwingUtilities.invokeAndWait(() -> painel.setValue(JOptionPane.CANCEL_OPTION));
      }
      assertEquals("1", SessaoDeTeste.um(cx, "SELECT count(*) FROM fat_etiqprod WHERE id = 9441"));
    } finally {
      StartMainWindow.SPRING_CONTEXT = null;
      try (Statement st = cx.createStatement()) {
        st.execute("DELETE FROM fat_etiqprod WHERE id = 9441");
      }
    }
  }

  /** A database error in "Consistir lançamento" (a trigger refuses the items' rewrite): Confirma shows it. */
  @Test
  void consistirLctoMostraOErroDoBanco() throws Exception {
    abreComContexto();
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    try (Statement st = cx.createStatement()) {
      // MOVIMENTO seeds product 9442 with a movement on document 9443. The trigger then makes any
      // UPDATE of fat_docto_i raise 'ITENS RECUSADOS'.
      st.execute(MOVIMENTO + "CREATE FUNCTION recusa_consistir() RETURNS trigger AS $$ BEGIN RAISE EXCEPTION 'ITENS RECUSADOS'; END $$ LANGUAGE plpgsql;"
          + "CREATE TRIGGER recusa_consistir BEFORE UPDATE ON fat_docto_i FOR EACH STATEMENT EXECUTE PROCEDURE recusa_consistir()");
    }
    JDialog[] pergunta = new JDialog[1];
    try {
      pergunta[0] = perguntaDoLcto(new ProdutoView[1]);
      SwingUtilities.invokeLater(botao(pergunta[0], "Confirma")::doClick);
      JOptionPane erro = aviso();
      // String.valueOf guards against a null message before searching it for the trigger's text.
      assertTrue(erro != null && String.valueOf(erro.getMessage()).contains("ITENS RECUSADOS"));
      SwingUtilities.invokeAndWait(() -> erro.setValue(JOptionPane.OK_OPTION));
    } finally {
      try (Statement st = cx.createStatement()) {
        // Trigger and function are dropped even when an assertion failed, so later updates of
        // fat_docto_i go through.
        st.execute("DROP TRIGGER recusa_consistir ON fat_docto_i; DROP FUNCTION recusa_consistir()");
      }
      desfazLcto(cx, pergunta[0]);
    }
  }

  /**
   * "Consistir lançamento" confirmed: the dialog's label changes on the event thread, not on the
   * worker's, and the list of movements shows those of the product again.
   */
  @Test
  void consistirLctoMudaODialogoNaThreadDaTela() throws Exception {
    abreComContexto();
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    try (Statement st = cx.createStatement()) {
      st.execute(MOVIMENTO);
    }
    JDialog[] pergunta = new JDialog[1];
    try {
      ProdutoView[] tela = new ProdutoView[1];
      pergunta[0] = perguntaDoLcto(tela);
      // Synchronized because the listener records from whichever thread changes the label.
      List<String> foraDaTela = Collections.synchronizedList(new ArrayList<>());
      SwingUtilities.invokeAndWait(() -> {
        for (Component c : pergunta[0].getContentPane().getComponents())
          if (c instanceof JLabel l)
            l.addPropertyChangeListener("text", e -> {
              // Only changes made off the event thread are recorded, so an empty list means every
              // label update happened on it.
              if (!SwingUtilities.isEventDispatchThread())
                foraDaTela.add("rótulo");
            });
        // Confirma is clicked in the same event-thread task that attached the listeners, so no
        // label change can come before they are in place.
        botao(pergunta[0], "Confirma").doClick();
      });
      // Polls up to 100 × 100 ms = 10 s for the Fechar button to show, taken as the sign that the
      // work is done.
      for (int i = 0; i < 100 && !botao(pergunta[0], "Fechar").isVisible(); i++)
        Thread.sleep(100);
      // Comparing the list's text with "[]" prints any offending entries when the check fails.
      assertEquals("[]", foraDaTela.toString());
      int[] linhas = new int[1];
      // Exactly one movement of product 9442 must be listed after the run.
      SwingUtilities.invokeAndWait(() -> linhas[0] = ((KawDbTable<?>) tela[0].getFormSwix().getSwix().find("fat_produto_movto")).getRowCount());
      assertEquals(1, linhas[0]);
    } finally {
      desfazLcto(cx, pergunta[0]);
    }
  }

  /** Product 9442 and its movement of today, of document 9443. */
  private static final String MOVIMENTO = "INSERT INTO fat_produto (id, descricao, unidadepadraovenda, classorigem_id, classtributaria_id, desativado)"
      + " VALUES (9442, 'PRODUTO CONSISTIR', 'UN', '0', 'T', false); INSERT INTO fat_docto_c (controle) VALUES (9443);"
      + "INSERT INTO fat_produto_movto (fat_produto_id, fat_docto_c_controle, datamovto, qtde) VALUES (9442, 9443, current_date, 1);";

  /**
   * The screen (in tela[0]) with product 9442 chosen, and the dialog that "Consistir lançamento" opens
   * on its movement.
   */
  private static JDialog perguntaDoLcto(ProdutoView[] tela) throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      tela[0] = new ProdutoView("Produto.xml");
      tela[0].setVisible();
      QueryDataSet produtos = ((KawDbTable<?>) tela[0].getFormSwix().getSwix().find("fat_produto")).getCurrentQDS();
      produtos.open();
      // The condition is tested after each goToRow. The i == 0 term lets the first pass place the
      // cursor on row 0 before any id is read. The loop stops with the cursor on the first row
      // whose id is 9442, or on the last row if there is none.
      for (int i = 0; i < produtos.getRowCount() && (i == 0 || produtos.getInt("id") != 9442); i++)
        produtos.goToRow(i);
    });
    SwingUtilities.invokeLater(((JButton) tela[0].getFormSwix().getSwix().find("btnConsistirLcto"))::doClick);
    // Polls every 100 ms for up to 10 s, matching the dialog by its title for document 9443. It
    // returns null if none shows, and desfazLcto then has nothing to close.
    for (int i = 0; i < 100; i++) {
      Thread.sleep(100);
      for (Window w : Window.getWindows())
        if (w.isShowing() && w instanceof JDialog d && d.getTitle().equals("Consistencia do Lcto Controle: 0000009443"))
          return d;
    }
    return null;
  }

  /** The button of the dialog of "Consistir lançamento" with the text. */
  private static JButton botao(JDialog pergunta, String texto) {
    // Only direct children of the content pane are searched; null when no button has exactly that
    // text.
    for (Component c : pergunta.getContentPane().getComponents())
      if (c instanceof JButton b && b.getText().equals(texto))
        return b;
    return null;
  }

  /** Closes the dialog of "Consistir lançamento", if any, and removes product 9442 and its document. */
  private static void desfazLcto(Connection cx, JDialog pergunta) throws Exception {
    // The context is cleared first, so it is reset even if dispose or the deletes throw.
    StartMainWindow.SPRING_CONTEXT = null;
    if (pergunta != null)
      SwingUtilities.invokeAndWait(pergunta::dispose);
    try (Statement st = cx.createStatement()) {
      st.execute("DELETE FROM fat_docto_c WHERE controle = 9443; DELETE FROM fat_produto WHERE id = 9442");
    }
  }

  /** The message that the screen shows within ten seconds, or null. */
  private static JOptionPane aviso() throws Exception {
    for (int i = 0; i < 100; i++) {
      Thread.sleep(100);
      // Any showing JDialog whose first content component is a JOptionPane counts, which is the
      // layout JOptionPane.createDialog builds. The first one found is returned.
      for (Window w : Window.getWindows())
        if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponentCount() > 0
            && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
          return (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
    }
    return null;
  }

  private static void abreComContexto() throws Exception {
    // Callers must set StartMainWindow.SPRING_CONTEXT back to null themselves.
    SessaoDeTeste.abre();
    GenericApplicationContext contexto = new GenericApplicationContext();
    contexto.getBeanFactory().registerSingleton("syncService", new SyncService());
    contexto.refresh();
    StartMainWindow.SPRING_CONTEXT = contexto;
  }
}
