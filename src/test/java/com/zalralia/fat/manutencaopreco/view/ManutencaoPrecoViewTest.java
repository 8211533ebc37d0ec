/*
 * Exercises the price maintenance screen against the database. Before each test a new session is
 * opened, along with a Spring context that holds only a SyncService. The view is then built and
 * shown on the event thread, and its fat_manutencaoprecos dataset is polled until it is open.
 * Tests read the list, enter a row by product code and price, or press btnGravarPreco and answer
 * the dialogs it raises, and then check fat_manutencaoprecos and fat_produto_preco through SQL.
 * The fields cx and tela carry the connection and the open view from setup and the helpers to the
 * after-each cleanup.
 */
package com.zalralia.fat.manutencaopreco.view;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.SessaoDeTeste;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextField;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.zalralia.form.swix.FormSwix;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.sync.service.SyncService;

import java.awt.Window;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.springframework.context.support.GenericApplicationContext;

/**
 * The price maintenance screen as MainWindow.actionManutencaoPrecos opens it: on the tab that the
 * view selects, its list shows the rows of fat_manutencaoprecos, and a new row entered with a
 * product code shows the product's name and is saved with the price typed.
 */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class ManutencaoPrecoViewTest {

  /**
   * Set in sessao from the session's database; executa and every assertion query go through it.
   */
  private Connection cx;
  /**
   * Assigned by abre on the event thread. It stays null when a test never opens the view, which
   * fecha checks before disposing.
   */
  private ManutencaoPrecoView tela;

  @BeforeEach
  void sessao() throws Exception {
    SessaoDeTeste.abre();
    GenericApplicationContext contexto = new GenericApplicationContext();
    // Only SyncService is registered, as a ready-made singleton, and refresh must run before the
    // context can hand out beans.
    contexto.getBeanFactory().registerSingleton("syncService", new SyncService());
    contexto.refresh();
    StartMainWindow.SPRING_CONTEXT = contexto;
    cx = KawSession.getDatabase().getJdbcConnection();
  }

  @AfterEach
  void fecha() throws Exception {
    if (tela != null)
      SwingUtilities.invokeAndWait(() -> ((Window) tela.getFormSwix().getSwix().getRootComponent()).dispose());
    // Also clears the maintenance row of 9301, which abreMostrandoAsManutencoes inserts without a
    // product row, so only 9302 is deleted from fat_produto.
    executa("DELETE FROM fat_manutencaoprecos WHERE fat_produto_id IN (9301, 9302); DELETE FROM fat_produto WHERE id = 9302");
    StartMainWindow.SPRING_CONTEXT = null;
  }

  @Test
  void abreMostrandoAsManutencoes() throws Exception {
    executa("INSERT INTO fat_manutencaoprecos (fat_produto_id, precovenda) VALUES (9301, 12.5)");
    QueryDataSet manutencoes = abre();
    String[] achou = new String[1];
    // The dataset is scanned on the event thread in a single block. goToRow moves the current row,
    // and the last matching row wins.
    SwingUtilities.invokeAndWait(() -> {
      for (int i = 0; i < manutencoes.getRowCount(); i++) {
        manutencoes.goToRow(i);
        if (manutencoes.getInt("fat_produto_id") == 9301)
          achou[0] = manutencoes.getBigDecimal("precovenda").toPlainString();
      }
    });
    // toPlainString keeps the scale the value came back with, so 12.5 is compared as 12.5000.
    assertEquals("12.5000", achou[0]);
  }

  @Test
  void novaLinhaComProdutoGravaOPreco() throws Exception {
    executa("INSERT INTO fat_produto (id, descricao, cad_unidade1) VALUES (9302, 'PRODUTO MANUTENCAO', 'UN')");
    assertEquals("PRODUTO MANUTENCAO", novaLinha());
    try (Statement st = cx.createStatement();
        ResultSet rs = st.executeQuery("SELECT precovenda FROM fat_manutencaoprecos WHERE fat_produto_id = 9302")) {
      rs.next();
      // The price typed as '25,00', with a decimal comma, must come back as 25 with four decimals.
      assertEquals("25.0000", rs.getBigDecimal(1).toPlainString());
    }
  }

  @Test
  void gravarPrecoSegueAposTabelaSemFator() throws Exception {
    // table 2 multiplies but has no factor stored; table 3 adds 10%
    executa("INSERT INTO fat_produto (id, descricao, cad_unidade1) VALUES (9302, 'PRODUTO MANUTENCAO', 'UN');"
        + "UPDATE fat_listapre_tabela SET fatortipo = '2' WHERE fat_listapre_id = 1 AND tabela_id = 2;"
        + "INSERT INTO fat_listapre_tabela (fat_listapre_id, tabela_id, descricao, fatortipo, fatoracrescimo) VALUES (1, 3, 'TESTE', '1', 10);"
        + "INSERT INTO fat_produto_preco (fat_produto_id, fat_listapre_tabela_fat_listapre_id, fat_listapre_tabela_tabela_id, preco)"
        + " VALUES (9302, 1, 1, 10), (9302, 1, 2, 10), (9302, 1, 3, 10)");
    try {
      novaLinha();
      // invokeLater rather than invokeAndWait, because the click raises modal dialogs that keep
      // doClick from returning until they are answered, and this thread has to stay free to answer
      // them.
      SwingUtilities.invokeLater(((JButton) tela.getFormSwix().getSwix().find("btnGravarPreco"))::doClick);
      // Yes to the question, then OK to the closing message
      String resposta = "";
      // Polls at most 300 times at 100 ms, and stops once a title or message containing
      // 'Atualizado' or 'Erro' has been collected.
      for (int i = 0; i < 300 && !resposta.contains("Atualizado") && !resposta.contains("Erro"); i++) {
        Thread.sleep(100);
        for (Window w : Window.getWindows()) {
          // Every showing option pane gets YES_OPTION. JOptionPane's OK_OPTION has the same value,
          // so the closing message is answered too. resposta serves only as the failure text of
          // the assertion.
          if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane p) {
            resposta += ((JDialog) w).getTitle() + " " + p.getMessage() + "; ";
            SwingUtilities.invokeAndWait(() -> p.setValue(JOptionPane.YES_OPTION));
          }
        }
      }
      try (Statement st = cx.createStatement(); ResultSet rs = st.executeQuery("SELECT string_agg(preco::text, '|'"
          + " ORDER BY fat_listapre_tabela_tabela_id) FROM fat_produto_preco WHERE fat_produto_id = 9302")) {
        rs.next();
        // After the save with price 25: table 1 takes 25; table 2 is marked as multiplying but has
        // no factor and keeps 10; table 3 adds its 10% to 25, giving 27.5.
        assertEquals("25.0000|10.0000|27.5000", rs.getString(1), resposta);
      }
    } finally {
      // Runs in finally, before fecha, which then deletes product 9302 itself.
      executa("DELETE FROM fat_produto_preco WHERE fat_produto_id = 9302; DELETE FROM fat_listapre_tabela WHERE fat_listapre_id = 1 AND tabela_id = 3;"
          + "UPDATE fat_listapre_tabela SET fatortipo = NULL WHERE fat_listapre_id = 1 AND tabela_id = 2");
    }
  }

  /** A new row with product 9302 and the sale price 25,00, saved; the product's name that the row shows. */
  private String novaLinha() throws Exception {
    // Opens a new view, which replaces tela.
    QueryDataSet manutencoes = abre();
    FormSwix swix = tela.getFormSwix();
    String[] nome = new String[1];
    // Everything runs in one event-thread block: insert, the code typed and posted so that the
    // lookup runs, then the price, then produto_lookup is read before Save is clicked.
    SwingUtilities.invokeAndWait(() -> {
      swix.getNavToolBar().getInsertButton().doClick();
      KawDbTextFieldLookupRow codigo = (KawDbTextFieldLookupRow) swix.getSwix().find("produtoCodigo");
      codigo.setText("9302");
      codigo.postActionEvent();
      KawDbTextField preco = (KawDbTextField) swix.getSwix().find("precoVendaInput");
      preco.setText("25,00");
      preco.postActionEvent();
      nome[0] = manutencoes.getString("produto_lookup");
      swix.getNavToolBar().getSaveButton().doClick();
    });
    return nome[0];
  }

  private QueryDataSet abre() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      tela = new ManutencaoPrecoView();
      tela.setVisible();
    });
    QueryDataSet manutencoes = ((KawDbTable<?>) tela.getFormSwix().getSwix().find("fat_manutencaoprecos")).getCurrentQDS();
    // The dataset may open after setVisible returns. The loop waits up to 50 × 100 ms and returns
    // the dataset even if it is still closed.
    for (int i = 0; i < 50 && !manutencoes.isOpen(); i++)
      Thread.sleep(100);
    return manutencoes;
  }

  private void executa(String sql) throws Exception {
    try (Statement st = cx.createStatement()) {
      // One execute call carries the several ';'-separated statements that callers pass.
      st.execute(sql);
    }
  }
}
