/*
 * Drives the transaction screen (TransacaoView) and a FormView loaded from Cotacao.xml the way a
 * user would, then checks through JDBC what each save wrote. Each test opens a test session,
 * installs a Spring context that holds only a SyncService as StartMainWindow.SPRING_CONTEXT, and
 * seeds rows under fixed test ids. In its finally block each test disposes the screens, deletes
 * its rows and clears the context. Pickers that open a modal dialog are clicked with invokeLater
 * and then polled from the test thread through Window.getWindows. procura walks a component tree
 * to find the first match, and tabela and clica reach a named table's data set or press a named
 * button with that table focused.
 */
package com.zalralia.fat.transacao.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.SessaoDeTeste;
import com.infokaw.udf.tags.KawDbNavToolBar;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawLookupButton;
import com.zalralia.form.view.FormView;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.sync.service.SyncService;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.springframework.context.support.GenericApplicationContext;

/**
 * The transaction screen as MainWindow.actionFatTransacoes opens it: the rule picker of a
 * directive (a COMBOBOX rule of the default data) offers the rule's choices, and the one chosen is
 * saved as the directive's value. The detail buttons of that screen and of Faturamento › Cotação de
 * Compras each insert in their own table (a new directive is typed on its edit tab), and the rows
 * are saved with their master.
 */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class TransacaoViewTest {

  @Test
  void valorDaDiretivaEscolhidoNoSeletorEGravado() throws Exception {
    SessaoDeTeste.abre();
    // The context is refreshed before it is published, so the screen finds a ready SyncService
    // bean under the name "syncService".
    GenericApplicationContext contexto = new GenericApplicationContext();
    contexto.getBeanFactory().registerSingleton("syncService", new SyncService());
    contexto.refresh();
    // The screen reads this static field. The finally block sets it back to null so later tests do
    // not reuse this context.
    StartMainWindow.SPRING_CONTEXT = contexto;
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    try (Statement st = cx.createStatement()) {
      // Seeds transaction 9322 with directive 12, whose rule 2 is saved as 'Saida'. The test can
      // then see the picker change it to 'Entrada'. The three statements go in one execute call,
      // joined by semicolons.
      st.execute("INSERT INTO fat_transacao (id, codigo, descricao, natureza, filial_id, desativado) VALUES (9322, 9322, 'TRANSACAO TESTE', 'S', 1, false);"
          + "INSERT INTO fat_transacao_d (fat_transacao_id, fat_diretiva_id) VALUES (9322, 12);"
          + "INSERT INTO fat_transacao_dr (fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id, diretiva_regra_id, diretiva_regra_propriedade)"
          + " VALUES (9322, 12, 2, 'Saida')");
    }
    // A one-element array lets the event-thread lambda hand the view back to the test thread,
    // because locals captured by a lambda must be effectively final.
    TransacaoView[] tela = new TransacaoView[1];
    try {
      SwingUtilities.invokeAndWait(() -> {
        tela[0] = new TransacaoView();
        tela[0].setVisible();
      });
      Container raiz = (Container) tela[0].getFormSwix().getSwix().getRootComponent();
      QueryDataSet transacoes = ((KawDbTable<?>) tela[0].getFormSwix().getSwix().find("fat_transacao")).getCurrentQDS();
      // The screen's data set opens asynchronously, so this polls up to 50 times at 100 ms, about
      // 5 s. If it is still closed after that, the test goes on anyway.
      for (int i = 0; i < 50 && !transacoes.isOpen(); i++)
        Thread.sleep(100);
      SwingUtilities.invokeAndWait(() -> {
        // Each pass first checks the current row and then moves to row i. If row k holds id 9322,
        // pass k moves there and pass k+1 stops. If no row matches, the cursor ends on the last
        // row.
        for (int i = 0; i < transacoes.getRowCount() && transacoes.getInt("id") != 9322; i++)
          transacoes.goToRow(i);
      });
      // The first KawLookupButton in depth-first order is taken as the rule picker, so this
      // depends on the layout order of the screen.
      KawLookupButton<?> seletor = (KawLookupButton<?>) procura(raiz, x -> x instanceof KawLookupButton);
      // invokeLater is used because the click shows a modal dialog, and invokeAndWait would not
      // return until that dialog closed.
      SwingUtilities.invokeLater(seletor::doClick);
      JDialog[] opcoes = new JDialog[1];
      // Polls up to 100 times at 100 ms for a showing JDialog, other than the screen's own window,
      // that contains a KawDbTable; that dialog is the option list.
      for (int i = 0; i < 100 && opcoes[0] == null; i++) {
        Thread.sleep(100);
        for (Window w : Window.getWindows())
          if (w.isShowing() && w instanceof JDialog && w != raiz && procura(w, x -> x instanceof KawDbTable) != null)
            opcoes[0] = (JDialog) w;
      }
      KawDbTable<?> lista = (KawDbTable<?>) procura(opcoes[0], x -> x instanceof KawDbTable);
      SwingUtilities.invokeAndWait(() -> {
        QueryDataSet q = lista.getCurrentQDS();
        // Stops on the first row with rule id 2 and property 'Entrada'. If no row matches, the
        // loop leaves the cursor on the last row, and that row is the one selected.
        for (int i = 0; i < q.getRowCount(); i++) {
          q.goToRow(i);
          if (q.getInt("fat_diretiva_regra_id") == 2 && q.getString("propriedade").equals("Entrada"))
            break;
        }
        // Selection and the OK click run in the same event-thread task, so OK reads the row chosen
        // here.
        lista.setRowSelectionInterval(q.getRow(), q.getRow());
        ((JButton) procura(opcoes[0], x -> x instanceof JButton && "OK".equals(((JButton) x).getText()))).doClick();
      });
      // The save writes the changed rule value of the directive, which the next query reads back
      // through view_transacao.
      SwingUtilities.invokeAndWait(() -> tela[0].getFormSwix().getNavToolBar().getSaveButton().doClick());
      try (Statement st = cx.createStatement();
          ResultSet rs = st.executeQuery("SELECT propriedade FROM view_transacao WHERE codigo_transacao = 9322 AND diretiva = 12")) {
        // The result of next() is not checked, so when no row exists getString throws instead of
        // the assertion failing.
        rs.next();
        assertEquals("Entrada", rs.getString(1));
      }
    } finally {
      SwingUtilities.invokeAndWait(() -> ((Window) tela[0].getFormSwix().getSwix().getRootComponent()).dispose());
      try (Statement st = cx.createStatement()) {
        // Deletes in the reverse order of the inserts: rule rows, then directive rows, then the
        // transaction.
        st.execute("DELETE FROM fat_transacao_dr WHERE fat_transacao_d_fat_transacao_id = 9322;"
            + "DELETE FROM fat_transacao_d WHERE fat_transacao_id = 9322; DELETE FROM fat_transacao WHERE id = 9322");
      }
      StartMainWindow.SPRING_CONTEXT = null;
    }
  }

  /**
   * Runs both before seeding, so rows left by an aborted run do not clash, and in the finally
   * block. It removes directive 26 from transaction 1, the test quote's items and then the quote
   * itself, and products 9431 and 9432.
   */
  private static final String LIMPA = "DELETE FROM fat_transacao_d WHERE fat_transacao_id = 1 AND fat_diretiva_id = 26;"
      + "DELETE FROM fat_cotacao_p WHERE fat_cotacao_id IN (SELECT id FROM fat_cotacao WHERE finalidade = 'COTACAO DE TESTE');"
      + "DELETE FROM fat_cotacao WHERE finalidade = 'COTACAO DE TESTE'; DELETE FROM fat_produto WHERE id IN (9431, 9432)";

  private static DataSet tabela(FormView tela, String nome) {
    // The name is looked up in the screen's SwingEngine. An unknown name gives a null, and a
    // component that is not a KawDbTable fails the cast.
    return ((KawDbTable<?>) tela.getFormSwix().getSwix().find(nome)).getCurrentQDS();
  }

  /** Clicks a button of the screen with the focus on a table, as the user does after clicking it. */
  private static void clica(FormView tela, String tabela, String botao) {
    // The focus is set before the click so that the toolbar's actions work on this table's data
    // set, not on whichever table had the focus before.
    tela.getFormSwix().getNavToolBar().setFocusedDataSet(((KawDbTable<?>) tela.getFormSwix().getSwix().find(tabela)).getCurrentQDS());
    ((JButton) tela.getFormSwix().getSwix().find(botao)).doClick();
  }

  @Test
  void diretivaERegraNaTransacaoEItensNaCotacao() throws Exception {
    SessaoDeTeste.abre();
    GenericApplicationContext contexto = new GenericApplicationContext();
    contexto.getBeanFactory().registerSingleton("syncService", new SyncService());
    contexto.refresh();
    StartMainWindow.SPRING_CONTEXT = contexto;
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    try (Statement st = cx.createStatement()) {
      // LIMPA runs first, then the two products are inserted, in the same execute call joined by
      // ';'.
      st.execute(LIMPA + ";INSERT INTO fat_produto (id, codigo, descricao) VALUES (9431, 9431, 'ARRUELA'), (9432, 9432, 'REBITE')");
    }
    // Two slots let the finally block dispose whichever screens were built. mostra carries a value
    // read on the event thread back to the test thread.
    FormView[] telas = new FormView[2];
    boolean[] mostra = new boolean[1];
    try {
      SwingUtilities.invokeAndWait(() -> {
        // The whole flow runs in one event-thread task. No modal dialog opens here, so no polling
        // is needed.
        FormView transacao = telas[0] = new TransacaoView();
        transacao.setVisible();
        DataSet transacoes = tabela(transacao, "fat_transacao");
        // Uses the same row walk as the first test, this time to position the master on
        // transaction 1 before the detail insert.
        for (int i = 0; i < transacoes.getRowCount() && transacoes.getInt("id") != 1; i++)
          transacoes.goToRow(i);
        clica(transacao, "fat_transacao_d", "insereButton_fat_transacao_d");
        JTextField diretiva = (JTextField) transacao.getFormSwix().getSwix().find("diretivaId");
        // Records whether the directive field is showing right after the insert, that is, whether
        // the edit tab came up. It is asserted after the task ends.
        mostra[0] = diretiva.isShowing();
        diretiva.setText("26");
        // postActionEvent fires the field's action listeners as Enter would, so the screen reacts
        // to the typed id 26.
        diretiva.postActionEvent();
        clica(transacao, "fat_transacao_dr", "insereButton_fat_transacao_dr");
        // Rule 3 is written straight into the data set instead of going through the picker.
        tabela(transacao, "fat_transacao_dr").setInt("diretiva_regra_id", 3);
        transacao.getFormSwix().getNavToolBar().getSaveButton().doClick();

        FormView cotacao = telas[1] = new FormView("Cotacao.xml");
        cotacao.setVisible();
        tabela(cotacao, "fat_cotacao").open(); // as its table does when the tab shows it
        KawDbNavToolBar nav = cotacao.getFormSwix().getNavToolBar();
        // The focus goes to the master table before Insert, so the button creates a quote rather
        // than an item.
        nav.setFocusedDataSet(((KawDbTable<?>) cotacao.getFormSwix().getSwix().find("fat_cotacao")).getCurrentQDS());
        nav.getInsertButton().doClick();
        tabela(cotacao, "fat_cotacao").setString("finalidade", "COTACAO DE TESTE");
        // One item row per product, each with quantity 10. The detail insert is done with the item
        // table focused.
        for (int produto : new int[] {9431, 9432}) {
          clica(cotacao, "fat_cotacao_p", "insereButton_fat_cotacao_p");
          tabela(cotacao, "fat_cotacao_p").setInt("fat_produto_id", produto);
          tabela(cotacao, "fat_cotacao_p").setBigDecimal("qtde", BigDecimal.TEN);
        }
        // A single save of the master carries both detail rows.
        nav.getSaveButton().doClick();
      });
      assertTrue(mostra[0]);
      assertEquals("3", SessaoDeTeste.um(cx, "SELECT diretiva_regra_id FROM fat_transacao_dr WHERE fat_transacao_d_fat_transacao_id = 1 AND fat_transacao_d_fat_diretiva_id = 26"));
      // string_agg ordered by product id gives "9431,9432" only when exactly those two items were
      // saved under the test quote.
      assertEquals("9431,9432", SessaoDeTeste.um(cx, "SELECT string_agg(p.fat_produto_id::text, ',' ORDER BY p.fat_produto_id) FROM fat_cotacao_p p"
          + " JOIN fat_cotacao c ON c.id = p.fat_cotacao_id WHERE c.finalidade = 'COTACAO DE TESTE'"));
    } finally {
      SwingUtilities.invokeAndWait(() -> {
        // The null and instanceof checks cover a screen that was never built and a root component
        // that is not a Window.
        for (FormView t : telas)
          if (t != null && t.getFormSwix().getSwix().getRootComponent() instanceof Window)
            ((Window) t.getFormSwix().getSwix().getRootComponent()).dispose();
      });
      StartMainWindow.SPRING_CONTEXT = null;
      try (Statement st = cx.createStatement()) {
        st.execute(LIMPA);
      }
    }
  }

  /**
   * A new database's catalogue: a directive of each entry type is given to a transaction on the
   * screen (Inserir diretiva, Inserir regra and the rule's "...") and saved with the value picked.
   */
  @Test
  void diretivaDeCadaTipoDeEntradaGravadaPeloSeletor() throws Exception {
    SessaoDeTeste.abre();
    GenericApplicationContext contexto = new GenericApplicationContext();
    contexto.getBeanFactory().registerSingleton("syncService", new SyncService());
    contexto.refresh();
    StartMainWindow.SPRING_CONTEXT = contexto;
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    // Removes every row keyed 9323 in the seeded tables. It runs before seeding and again in the
    // finally block.
    String limpa = "DELETE FROM fat_transacao_d WHERE fat_transacao_id = 9323; DELETE FROM fat_transacao WHERE id = 9323;"
        + "DELETE FROM financ_classificacao_g WHERE id = 9323; DELETE FROM cad_cadastro WHERE id = 9323; DELETE FROM fat_textoadic WHERE id = 9323";
    try (Statement st = cx.createStatement()) {
      // Seeds a transaction, a classification, an additional text and a seller, all with id 9323,
      // so the cases whose value is "9323" have a row to pick.
      st.execute(limpa + ";INSERT INTO fat_transacao (id, codigo, descricao, natureza, filial_id, desativado) VALUES (9323, 9323, 'TRANSACAO TESTE', 'S', 1, false);"
          + "INSERT INTO financ_classificacao_g (id, descricao) VALUES (9323, 'CLASSE TESTE'); INSERT INTO fat_textoadic (id, descricao) VALUES (9323, 'TEXTO TESTE');"
          + "INSERT INTO cad_cadastro (id, razaosocial, vendedor) VALUES (9323, 'VENDEDOR TESTE', true)");
    }
    // directive, rule (its entry type) and the value picked or typed in its picker; IMPRESSORA (no printer here) is left out
    String[][] casos = {{"157", "1571", "S - Sim"}, {"71", "711", "9323"}, {"110", "1101", "1"},
        {"111", "1111", "9323"}, {"141", "1411", "1"}, {"424", "4241", "1"}, {"420", "4201", "1"}, {"151", "1511", "9323"},
        {"128", "1281", "4"}, {"116", "1161", "JKPedido"}, {"17", "1171", "5102"}};
    TransacaoView[] tela = new TransacaoView[1];
    try {
      SwingUtilities.invokeAndWait(() -> {
        tela[0] = new TransacaoView();
        tela[0].setVisible();
        DataSet transacoes = tabela(tela[0], "fat_transacao");
        for (int i = 0; i < transacoes.getRowCount() && transacoes.getInt("id") != 9323; i++)
          transacoes.goToRow(i);
      });
      // The screen's window is excluded when polling for the picker dialog.
      Window raiz = (Window) tela[0].getFormSwix().getSwix().getRootComponent();
      // This time the picker is found by its name rather than by the first KawLookupButton in the
      // tree.
      KawLookupButton<?> seletor = (KawLookupButton<?>) tela[0].getFormSwix().getSwix().find("lookupButtonRegraOpC");
      // Each case inserts a directive, inserts its rule, opens the picker, chooses a value and
      // saves, so there is one save per case.
      for (String[] caso : casos) {
        SwingUtilities.invokeAndWait(() -> {
          clica(tela[0], "fat_transacao_d", "insereButton_fat_transacao_d");
          JTextField diretiva = (JTextField) tela[0].getFormSwix().getSwix().find("diretivaId");
          diretiva.setText(caso[0]);
          diretiva.postActionEvent();
          clica(tela[0], "fat_transacao_dr", "insereButton_fat_transacao_dr");
          tabela(tela[0], "fat_transacao_dr").setInt("diretiva_regra_id", Integer.parseInt(caso[1]));
        });
        // invokeLater again, because the picker opens a modal dialog.
        SwingUtilities.invokeLater(seletor::doClick);
        Window opcoes = null;
        // Any showing JDialog other than the screen counts here, because the picker can be either
        // a table dialog or an option pane. The last match in the window list wins.
        for (int i = 0; i < 100 && opcoes == null; i++) {
          Thread.sleep(100);
          for (Window w : Window.getWindows())
            if (w.isShowing() && w instanceof JDialog && w != raiz)
              opcoes = w;
        }
        // Copies the result to an effectively final local so the next lambda can capture it.
        Window dialogo = opcoes;
        SwingUtilities.invokeAndWait(() -> {
          KawDbTable<?> lista = (KawDbTable<?>) procura(dialogo, x -> x instanceof KawDbTable);
          JButton ok = (JButton) procura(dialogo, x -> x instanceof JButton && "OK".equals(((JButton) x).getText()));
          if (lista == null) // a form: the list of the JOptionPane
            ((JList<?>) procura(dialogo, x -> x instanceof JList)).setSelectedValue(caso[2], false);
          else {
            QueryDataSet q = lista.getCurrentQDS();
            // The last origin column of the picker is the one whose value is compared with
            // caso[2].
            String coluna = seletor.getColumnsOrigem()[seletor.getColumnsOrigem().length - 1];
            boolean achou = false;
            // Stops at the first match. It does not run at all when the list lacks that column,
            // since findOrdinal is then negative. String.valueOf turns a null cell into "null",
            // trim drops padding, and the assignment in the condition sets achou.
            for (int i = 0; i < q.getRowCount() && !achou && q.findOrdinal(coluna) >= 0; i++) {
              q.goToRow(i);
              if (achou = String.valueOf(q.getString(coluna)).trim().equals(caso[2]))
                lista.setRowSelectionInterval(i, i);
            }
            if (!achou) // not among the options, a text (TEXTFIELD): typed in the field beside OK
              ((JTextField) procura(ok.getParent(), x -> x instanceof JTextField)).setText(caso[2]);
          }
          // OK is clicked in every branch, whether the value came from the list, the table or the
          // text field.
          ok.doClick();
        });
        SwingUtilities.invokeAndWait(() -> tela[0].getFormSwix().getNavToolBar().getSaveButton().doClick());
      }
      // The directive id is passed as the assertion message, so a failure names the case that
      // broke.
      for (String[] caso : casos)
        assertEquals(caso[2], SessaoDeTeste.um(cx, "SELECT propriedade FROM view_transacao WHERE codigo_transacao = 9323 AND diretiva = " + caso[0]), caso[0]);
    } finally {
      SwingUtilities.invokeAndWait(() -> ((Window) tela[0].getFormSwix().getSwix().getRootComponent()).dispose());
      StartMainWindow.SPRING_CONTEXT = null;
      try (Statement st = cx.createStatement()) {
        st.execute(limpa);
      }
    }
  }

  /**
   * Searches depth-first in pre-order. A node is tested before its children, so a matching
   * container wins over its contents. It returns the first match or null, and it only follows
   * getComponents, not owned windows.
   */
  private static Component procura(Component c, Predicate<Component> k) {
    if (k.test(c))
      return c;
    if (c instanceof Container)
      for (Component f : ((Container) c).getComponents()) {
        Component x = procura(f, k);
        if (x != null)
          return x;
      }
    return null;
  }
}
