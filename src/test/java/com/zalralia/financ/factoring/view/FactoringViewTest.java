/*
 * Drives the cheque-discount factoring screen through its own buttons on the Swing event thread,
 * then reads back over JDBC what its save wrote to fac_pmed_c and fac_pmed_i. Each test opens a
 * test session and sets StartMainWindow.SPRING_CONTEXT to a Spring context holding a SyncService
 * before the screen is built, and clears it in finally. A batch is started with the toolbar's
 * insert button, cheques are added with insereButton_ and posted, and the toolbar save writes
 * them. Each assertion reads one concatenated SQL value. Cleanup deletes today's batches by the
 * same rate or IOF keys the assertion filters on.
 */
package com.zalralia.financ.factoring.view;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.SessaoDeTeste;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.sync.service.SyncService;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.Statement;
import java.time.LocalDate;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.springframework.context.support.GenericApplicationContext;

/**
 * A factoring batch as MainWindow.actionDescontoPorCheque opens the screen: "Novo Lcto" with a 3%
 * simple rate, two cheques added with "Inserir cheque" (1000.00 in 30 days, 500.00 in 60 days), and
 * the screen's own save writes the batch with its totals and average term and each cheque tied to it.
 */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class FactoringViewTest {

  @Test
  void loteComDoisChequesGravadoComTotais() throws Exception {
    SessaoDeTeste.abre();
    // The context is refreshed and published before the screen is built, so the screen can find
    // the syncService bean while it loads.
    GenericApplicationContext contexto = new GenericApplicationContext();
    contexto.getBeanFactory().registerSingleton("syncService", new SyncService());
    contexto.refresh();
    StartMainWindow.SPRING_CONTEXT = contexto;
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    JFrame janela = new JFrame();
    try {
      // A one-element array lets the lambda run on the event thread hand the screen back to the
      // test thread, since a lambda cannot assign a local variable.
      FactoringView[] tela = new FactoringView[1];
      SwingUtilities.invokeAndWait(() -> {
        tela[0] = new FactoringView("FacDescontoPorCheque.xml");
        tela[0].setVisible();
        janela.add(tela[0].getFormSwix().getSwix().getRootComponent());
        janela.pack();
        janela.setVisible(true);
        // Insert must come first: the setters below write to the dataset's current row, which is
        // the new batch only after this click.
        tela[0].getFormSwix().getNavToolBar().getInsertButton().doClick();
        // The dataset is taken from the "fac_pmed_c" table component, so these values land on the
        // same row the save button later writes.
        QueryDataSet lote = ((KawDbTable<?>) tela[0].getFormSwix().getSwix().find("fac_pmed_c")).getCurrentQDS();
        lote.setString("tipojuro", "Simples");
        lote.setBigDecimal("taxa", new BigDecimal("3"));
        lote.setBigDecimal("iof", BigDecimal.ZERO);
        lote.setBigDecimal("iofadicional", BigDecimal.ZERO);
      });
      // The same dataset object is reused for both cheques, because each click of insereButton_
      // moves it to a fresh row.
      QueryDataSet cheques = ((KawDbTable<?>) tela[0].getFormSwix().getSwix().find("fac_pmed_i")).getCurrentQDS();
      for (String[] c : new String[][] {{"1000.00", "30"}, {"500.00", "60"}}) {
        // The click and the filling run in separate invokeAndWait calls, so the new row exists
        // before its fields are set.
        SwingUtilities.invokeAndWait(((JButton) tela[0].getFormSwix().getSwix().find("insereButton_"))::doClick);
        SwingUtilities.invokeAndWait(() -> {
          cheques.setBigDecimal("valorch", new BigDecimal(c[0]));
          // Due dates count from today, and the assertion filters on data_base = current_date. For
          // example, 30 days gives 1000 x 3% x 30/30 = 30 of interest and 60 days gives 500 x 3% x
          // 60/30 = 30.
          cheques.setDate("vctoch", Date.valueOf(LocalDate.now().plusDays(Integer.parseInt(c[1]))));
          cheques.post();
        });
      }
      // The expected row is total 1500, interest 60, net 1500 - 60 = 1440, average term 60000 /
      // 1500 = 40, and 2 cheques. ORDER BY id DESC LIMIT 1 picks today's newest batch at rate 3.
      SwingUtilities.invokeAndWait(tela[0].getFormSwix().getNavToolBar().getSaveButton()::doClick);
      // juros 1000 x 3% x 30/30 + 500 x 3% x 60/30; prazo medio (1000 x 30 + 500 x 60) / 1500
      assertEquals("1500.0000 60.0000 1440.0000 40.0000 2",
          SessaoDeTeste.um(cx, "SELECT c.total || ' ' || c.juros || ' ' || c.total_liquido || ' ' || c.prazomedio || ' ' || count(i.id)"
              + " FROM fac_pmed_c c JOIN fac_pmed_i i ON i.fac_pmed_c_id = c.id WHERE c.data_base = current_date AND c.taxa = 3"
              + " GROUP BY c.id ORDER BY c.id DESC LIMIT 1"));
    } finally {
      // Any batch dated today at rate 3 is removed, including one left by an earlier run, so later
      // runs start without it.
      try (Statement st = cx.createStatement()) {
        st.execute("DELETE FROM fac_pmed_c WHERE data_base = current_date AND taxa = 3");
      }
      SwingUtilities.invokeAndWait(janela::dispose);
      // Cleared so that later tests in the same JVM do not see this test's context.
      StartMainWindow.SPRING_CONTEXT = null;
    }
  }

  /** Opens the screen as MainWindow does and starts a new batch ("Novo Lcto") with simple interest at the given rate. */
  private static FactoringView abreComLoteNovo(JFrame janela, String taxa) throws Exception {
    // Unlike the first test, this helper leaves iof and iofadicional untouched, so each caller
    // sets them before or after adding its cheque.
    FactoringView[] tela = new FactoringView[1];
    SwingUtilities.invokeAndWait(() -> {
      tela[0] = new FactoringView("FacDescontoPorCheque.xml");
      tela[0].setVisible();
      janela.add(tela[0].getFormSwix().getSwix().getRootComponent());
      janela.pack();
      janela.setVisible(true);
      tela[0].getFormSwix().getNavToolBar().getInsertButton().doClick();
      QueryDataSet lote = ((KawDbTable<?>) tela[0].getFormSwix().getSwix().find("fac_pmed_c")).getCurrentQDS();
      lote.setString("tipojuro", "Simples");
      lote.setBigDecimal("taxa", new BigDecimal(taxa));
    });
    return tela[0];
  }

  /** Adds a cheque of 1000.00 due in 30 days with "Inserir cheque". */
  private static void chequeDeMil(FactoringView tela) throws Exception {
    // The dataset is read on the calling thread; only the click and the field writes go through
    // the event thread.
    QueryDataSet cheques = ((KawDbTable<?>) tela.getFormSwix().getSwix().find("fac_pmed_i")).getCurrentQDS();
    SwingUtilities.invokeAndWait(((JButton) tela.getFormSwix().getSwix().find("insereButton_"))::doClick);
    SwingUtilities.invokeAndWait(() -> {
      cheques.setBigDecimal("valorch", new BigDecimal("1000.00"));
      cheques.setDate("vctoch", Date.valueOf(LocalDate.now().plusDays(30)));
      // Posting commits the row into the dataset only; nothing reaches the database until the
      // toolbar save is clicked.
      cheques.post();
    });
  }

  /** IOF 0.0041% a day and additional IOF 0.38% as typed: a cheque of 1000.00 in 30 days at 3% pays them on 970.00, unrounded. */
  @Test
  void iofDoChequeSemArredondarATaxa() throws Exception {
    SessaoDeTeste.abre();
    GenericApplicationContext contexto = new GenericApplicationContext();
    contexto.getBeanFactory().registerSingleton("syncService", new SyncService());
    contexto.refresh();
    StartMainWindow.SPRING_CONTEXT = contexto;
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    JFrame janela = new JFrame();
    try {
      // The IOF rates are set on the batch before the cheque is added, while the third test sets
      // its IOF after.
      FactoringView tela = abreComLoteNovo(janela, "3");
      SwingUtilities.invokeAndWait(() -> {
        QueryDataSet lote = ((KawDbTable<?>) tela.getFormSwix().getSwix().find("fac_pmed_c")).getCurrentQDS();
        lote.setBigDecimal("iof", new BigDecimal("0.0041"));
        lote.setBigDecimal("iofadicional", new BigDecimal("0.38"));
      });
      chequeDeMil(tela);
      // The expected values are 0.000041 x 30 x 970 = 1.1931 and 0.0038 x 970 = 3.686. The 970 is
      // 1000 less the interest 1000 x 3% x 30/30 = 30.
      SwingUtilities.invokeAndWait(tela.getFormSwix().getNavToolBar().getSaveButton()::doClick);
      // 0.0041/100 x 30 x (1000 - 30) and 0.38/100 x 970
      assertEquals("1.1931 3.6860", SessaoDeTeste.um(cx, "SELECT total_iof || ' ' || total_iof_adicional FROM fac_pmed_c"
          + " WHERE data_base = current_date AND iof = 0.0041 ORDER BY id DESC LIMIT 1"));
    } finally {
      try (Statement st = cx.createStatement()) {
        st.execute("DELETE FROM fac_pmed_c WHERE data_base = current_date AND iof = 0.0041");
      }
      SwingUtilities.invokeAndWait(janela::dispose);
      StartMainWindow.SPRING_CONTEXT = null;
    }
  }

  /** The IOF typed on a new batch after its cheque is in stays on that batch; an earlier batch of the list keeps its own. */
  @Test
  void iofDigitadoDepoisDoChequeFicaNoLoteNovo() throws Exception {
    SessaoDeTeste.abre();
    GenericApplicationContext contexto = new GenericApplicationContext();
    contexto.getBeanFactory().registerSingleton("syncService", new SyncService());
    contexto.refresh();
    StartMainWindow.SPRING_CONTEXT = contexto;
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    try (Statement st = cx.createStatement()) {
      // This earlier batch, at rate 7 with no cheques and no IOF, exists before the screen opens.
      // It must come out of the save with iofitem still null and no cheques.
      st.execute("INSERT INTO fac_pmed_c (data_base, taxa, tipojuro) VALUES (current_date, 7, 'Simples')");
    }
    JFrame janela = new JFrame();
    try {
      // Rate 4 keeps the new batch apart from the rate-7 row in both the assertion and the
      // cleanup.
      FactoringView tela = abreComLoteNovo(janela, "4");
      chequeDeMil(tela);
      // The IOF is set only after chequeDeMil has posted the cheque, which is the order under
      // test.
      SwingUtilities.invokeAndWait(() -> ((KawDbTable<?>) tela.getFormSwix().getSwix().find("fac_pmed_c")).getCurrentQDS()
          .setBigDecimal("iof", new BigDecimal("0.0041")));
      SwingUtilities.invokeAndWait(tela.getFormSwix().getNavToolBar().getSaveButton()::doClick);
      // Ordering by taxa puts the rate-4 batch first: it has iofitem 0.0041 and 1 cheque, while
      // the rate-7 batch shows '-' for a null iofitem and 0 cheques.
      assertEquals("4.0000 0.0041 1 | 7.0000 - 0", SessaoDeTeste.um(cx, "SELECT string_agg(c.taxa || ' ' || coalesce(c.iofitem::text, '-')"
          + " || ' ' || (SELECT count(*) FROM fac_pmed_i i WHERE i.fac_pmed_c_id = c.id), ' | ' ORDER BY c.taxa)"
          + " FROM fac_pmed_c c WHERE c.data_base = current_date AND c.taxa IN (4, 7)"));
    } finally {
      try (Statement st = cx.createStatement()) {
        // Both today's rate-4 and rate-7 batches are removed, covering the row this test inserted
        // directly.
        st.execute("DELETE FROM fac_pmed_c WHERE data_base = current_date AND taxa IN (4, 7)");
      }
      SwingUtilities.invokeAndWait(janela::dispose);
      StartMainWindow.SPRING_CONTEXT = null;
    }
  }
}
