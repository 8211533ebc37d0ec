/*
 * Drives the bank-movement screen CcMovtoView inside a JFrame and checks the saved movements,
 * their class lines, the account's daily balance and the pre-dated cheque dialog. Each test opens
 * a test session, builds a Spring context from AppConfig into StartMainWindow.SPRING_CONTEXT, and
 * seeds rows with fixed ids. Its finally block deletes those rows, disposes the windows and closes
 * the context. After the screen is shown the tests wait 2 s for it to load. A dialog is reached by
 * making the change that raises it through invokeLater, then polling Window.getWindows from the
 * test thread. saldo reads account 1's signed balance for today, and abreOsChequesDoMovimento
 * holds the steps that open the cheque dialog.
 */
package com.zalralia.financ.ccmovto.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.SessaoDeTeste;
import com.infokaw.udf.tags.KawDbNavToolBar;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.financ.ccmovto.swix.CcMovtoSwix;
import com.zalralia.financ.ccmovto.view.controller.ListenerFiltroSelecaoCcMovto;
import com.zalralia.main.mainwindow.AppConfig;
import com.zalralia.main.mainwindow.StartMainWindow;

import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.swixml.SwingEngine;

/**
 * A bank movement entered as MainWindow.actionLancamentoCC opens the screen: in new CcMovtoView() a new
 * entry of the cash account with the receipt transaction is saved as a credit, and the account's
 * balance kept in financ_cc_saldo grows by its value; its class line keeps the class's nature (Credito).
 */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class CcMovtoViewTest {

  private static BigDecimal saldo(Connection cx) throws Exception {
    // A 'D' balance is negated, so a debit of 50 reads as -50. coalesce gives 0 when account 1 has
    // no balance row for today yet.
    try (Statement st = cx.createStatement(); ResultSet rs = st.executeQuery(
        "SELECT coalesce((SELECT CASE naturezasaldo WHEN 'D' THEN -saldo ELSE saldo END FROM financ_cc_saldo"
            + " WHERE idcc = 1 AND datasaldo = current_date), 0)")) {
      rs.next();
      return rs.getBigDecimal(1);
    }
  }

  /**
   * Shows the screen in the window, inserts a movement on the transaction and enters its value, answers Sim to
   * "Baixar Cheque Pre Datado !" and waits for the cheque dialog to show; gives the movement's data set.
   */
  private static QueryDataSet abreOsChequesDoMovimento(CcMovtoSwix[] tela, JFrame janela, int transacao, BigDecimal valor) throws Exception {
    // The view is built on the event thread and its root is added to a packed, visible JFrame so
    // its components are showing.
    SwingUtilities.invokeAndWait(() -> {
      CcMovtoView v = new CcMovtoView();
      v.setVisible();
      tela[0] = (CcMovtoSwix) v.getFormSwix();
      janela.add(tela[0].getSwix().getRootComponent());
      janela.pack();
      janela.setVisible(true);
    });
    // A fixed wait that gives the screen's data sets time to load before the insert.
    Thread.sleep(2000);
    QueryDataSet movto = ((KawDbTable<?>) tela[0].getSwix().find("financ_cc_movto")).getCurrentQDS();
    SwingUtilities.invokeAndWait(() -> {
      tela[0].getNavToolBar().getInsertButton().doClick();
      // The transaction is set in the same task as the insert, so it lands on the new row.
      movto.setInt("fat_transacao_id", transacao);
    });
    // invokeLater is used because setting the value raises a modal question, and invokeAndWait
    // would not return until it closed.
    SwingUtilities.invokeLater(() -> movto.setBigDecimal("valor", valor));
    JOptionPane[] sim = new JOptionPane[1];
    // Polls up to 100 times at 100 ms for a dialog with that title; the sleep sits in the update
    // clause, so it runs after each pass. The option pane is taken as the first component of the
    // dialog's content pane.
    for (int i = 0; i < 100 && sim[0] == null; i++, Thread.sleep(100))
      for (Window w : Window.getWindows())
        if (w.isShowing() && w instanceof JDialog && "Baixar Cheque Pre Datado !".equals(((JDialog) w).getTitle()))
          sim[0] = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
    // Setting the pane's value to YES answers Sim. The task is queued to the event thread, which
    // keeps dispatching while the modal dialog is open.
    SwingUtilities.invokeLater(() -> sim[0].setValue(JOptionPane.YES_OPTION));
    SwingEngine cheques = tela[0].getCcMovtoBCHPD().getFormSwix().getSwix();
    // Waits up to 10 s for the cheque dialog built by the insert to show.
    for (int i = 0; i < 100 && !cheques.getRootComponent().isShowing(); i++)
      Thread.sleep(100);
    // The movement's data set is returned so the caller can compare its controle with the cheque's
    // link column.
    return movto;
  }

  @Test
  void movimentoDeContaGravadoComSaldo() throws Exception {
    SessaoDeTeste.abre();
    // the screen looks the account up through the program's Spring context
    AnnotationConfigApplicationContext contexto = new AnnotationConfigApplicationContext(AppConfig.class);
    StartMainWindow.SPRING_CONTEXT = contexto;
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    // The balance is taken before the test because other movements may already exist today; the
    // assertion checks only the change.
    BigDecimal antes = saldo(cx);
    try (Statement st = cx.createStatement()) {
      // Classification 9401 has nature Credito, which the class line is expected to keep.
      st.execute("INSERT INTO financ_classificacao_g (id, descricao, natureza) VALUES (9401, 'RECEITAS DA TELA', 'Credito')");
    }
    CcMovtoView[] tela = new CcMovtoView[1];
    JFrame janela = new JFrame();
    try {
      SwingUtilities.invokeAndWait(() -> {
        tela[0] = new CcMovtoView();
        tela[0].setVisible();
        // shown in a window as MainWindow shows it in its tab
        janela.add(tela[0].getFormSwix().getSwix().getRootComponent());
        janela.pack();
        janela.setVisible(true);
      });
      Thread.sleep(2000);
      SwingUtilities.invokeAndWait(() -> {
        KawDbNavToolBar nav = tela[0].getFormSwix().getNavToolBar();
        nav.getInsertButton().doClick();
        QueryDataSet movto = ((KawDbTable<?>) tela[0].getFormSwix().getSwix().find("financ_cc_movto")).getCurrentQDS();
        // Transaction 200 comes from the default data. With value 150 it is expected to save as a
        // credit on account 1.
        movto.setInt("fat_transacao_id", 200);
        movto.setBigDecimal("valor", new BigDecimal("150.00"));
        movto.setString("historico", "MOVIMENTO DA TELA");
        // the class line that the value opened, with a management class of credit
        QueryDataSet classes = ((KawDbTable<?>) tela[0].getFormSwix().getSwix().find("financ_cc_movcl")).getCurrentQDS();
        // The class is set on the current row of financ_cc_movcl, which is the line opened by
        // entering the value.
        classes.setInt("financ_classificacao_g_id", 9401);
        nav.getSaveButton().doClick();
      });
      // The fields are joined into one string so a single assertion checks account, nature, value
      // at four decimals, branch, and whether the emission date is today.
      try (Statement st = cx.createStatement(); ResultSet rs = st.executeQuery(
          "SELECT financ_cc_id || ' ' || natureza || ' ' || valor || ' ' || cad_filial_id || ' ' || (data_emissao = current_date)"
              + " FROM financ_cc_movto WHERE historico = 'MOVIMENTO DA TELA'")) {
        rs.next();
        assertEquals("1 Credito 150.0000 1 true", rs.getString(1));
      }
      // Both sides are set to scale 4 because BigDecimal.equals also compares scale. For example,
      // a balance of 0 before gives 150.0000 after.
      assertEquals(antes.add(new BigDecimal("150")).setScale(4), saldo(cx).setScale(4));
      assertEquals("Credito 150.0000", SessaoDeTeste.um(cx, "SELECT l.natureza || ' ' || l.valor FROM financ_cc_movcl l JOIN financ_cc_movto m"
          + " ON m.controle = l.financ_cc_movto_controle WHERE m.historico = 'MOVIMENTO DA TELA' AND l.financ_classificacao_g_id = 9401"));
      // another movement: its first line changed to 100,00 leaves 200,00 for one more line; each saves its value once
      SwingUtilities.invokeAndWait(() -> {
        tela[0].getFormSwix().getNavToolBar().getInsertButton().doClick();
        QueryDataSet movto = ((KawDbTable<?>) tela[0].getFormSwix().getSwix().find("financ_cc_movto")).getCurrentQDS();
        movto.setInt("fat_transacao_id", 200);
        movto.setBigDecimal("valor", new BigDecimal("300.00"));
        movto.setString("historico", "MOVIMENTO DA TELA");
        ((KawDbTable<?>) tela[0].getFormSwix().getSwix().find("financ_cc_movcl")).getCurrentQDS().setBigDecimal("valor", new BigDecimal("100.00"));
        tela[0].getFormSwix().getNavToolBar().getSaveButton().doClick();
      });
      // Within each movement, line values are joined by ',' in id order, and movements are joined
      // by ' ' in controle order. The first gives "150.0000". The second, 300 with its first line
      // set to 100, gives "100.0000,200.0000", with the remaining 200 on a new line.
      assertEquals("150.0000 100.0000,200.0000", SessaoDeTeste.um(cx, "SELECT string_agg(v, ' ' ORDER BY c) FROM (SELECT m.controle c, string_agg(l.valor::text, ',' ORDER BY l.id) v"
          + " FROM financ_cc_movcl l JOIN financ_cc_movto m ON m.controle = l.financ_cc_movto_controle WHERE m.historico = 'MOVIMENTO DA TELA' GROUP BY m.controle) t"));
    } finally {
      try (Statement st = cx.createStatement()) {
        // Class lines are deleted before their movements, then the test classification.
        st.execute("DELETE FROM financ_cc_movcl WHERE financ_cc_movto_controle IN (SELECT controle FROM financ_cc_movto WHERE historico = 'MOVIMENTO DA TELA');"
            + "DELETE FROM financ_cc_movto WHERE historico = 'MOVIMENTO DA TELA'; DELETE FROM financ_classificacao_g WHERE id = 9401");
      }
      SwingUtilities.invokeAndWait(janela::dispose);
      StartMainWindow.SPRING_CONTEXT = null;
      contexto.close();
    }
  }

  /**
   * On a transaction with directive 419 = 'S' the movement's value asks "Deseja selecionar Cheques Pre Datado ?":
   * Sim opens the cheque dialog that the insert built, with that value, listing the open pre-dated cheques of
   * its period (not those settled or due after it); a ticked one is linked to the movement.
   */
  @Test
  void simAbreOsChequesPreDatadosDoPeriodo() throws Exception {
    SessaoDeTeste.abre();
    AnnotationConfigApplicationContext contexto = new AnnotationConfigApplicationContext(AppConfig.class);
    StartMainWindow.SPRING_CONTEXT = contexto;
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    try (Statement st = cx.createStatement()) {
      // Seeds transaction 9402 with directives 412 and 419 set to 'S - Sim', plus four open or
      // settled cheques around today: A due in 10 days, B 10 days past, C settled today, and D due
      // in 400 days. The expected list holds only B and A.
      st.execute("INSERT INTO fat_transacao (id, codigo, descricao, natureza, filial_id, desativado) VALUES (9402, 9402, 'DEPOSITO CHPD', 'E', 1, false);"
          + "INSERT INTO fat_transacao_d (fat_transacao_id, fat_diretiva_id) VALUES (9402, 412), (9402, 419);"
          + "INSERT INTO fat_transacao_dr (fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id, diretiva_regra_id, diretiva_regra_propriedade)"
          + " VALUES (9402, 412, 11, 'C - Credito'), (9402, 419, 1, 'S - Sim');"
          + "INSERT INTO financ_rp_chpd (documento, vcto, databaixa, valor) VALUES ('T9402A', current_date + 10, null, 120),"
          + " ('T9402B', current_date - 10, null, 80), ('T9402C', current_date + 10, current_date, 50), ('T9402D', current_date + 400, null, 30)");
    }
    CcMovtoSwix[] tela = new CcMovtoSwix[1];
    JFrame janela = new JFrame();
    try {
      // The movement's value of 200 is the one the dialog's label is expected to show.
      QueryDataSet movto = abreOsChequesDoMovimento(tela, janela, 9402, new BigDecimal("200.00"));
      SwingEngine cheques = tela[0].getCcMovtoBCHPD().getFormSwix().getSwix();
      StringBuilder visto = new StringBuilder();
      SwingUtilities.invokeAndWait(() -> {
        // Builds one string from the showing flag, the value label, the test documents in list
        // order, and whether ticking A links it to the movement.
        visto.append(cheques.getRootComponent().isShowing()).append(' ').append(((JLabel) cheques.find("valorLcto")).getText());
        QueryDataSet lista = ((KawDbTable<?>) cheques.find("financ_rp_chpd")).getCurrentQDS();
        for (int i = 0; i < lista.getRowCount(); i++) {
          lista.goToRow(i);
          // Only documents of this test are recorded, so other cheques in the period do not change
          // the expected string.
          if (lista.getString("documento").startsWith("T9402"))
            visto.append(' ').append(lista.getString("documento"));
          // ticking one links it to the movement
          if (lista.getString("documento").equals("T9402A")) {
            lista.setBoolean("baixado", true);
            // The link column is read right after the tick and compared with the controle of the
            // movement being entered.
            visto.append(' ').append(lista.getLong("financ_cc_movto_controle_bxchpd") == movto.getLong("controle"));
          }
        }
      });
      // The expected label is formatted with DecimalFormat "#,###.00" in the default locale, the
      // same way for both sides, so 200 shows with that locale's separators.
      assertEquals("true ( " + new DecimalFormat("#,###.00").format(200) + " ) T9402B T9402A true", visto.toString());
    } finally {
      try (Statement st = cx.createStatement()) {
        st.execute("DELETE FROM financ_rp_chpd WHERE documento LIKE 'T9402%'; DELETE FROM fat_transacao_dr WHERE fat_transacao_d_fat_transacao_id = 9402;"
            + "DELETE FROM fat_transacao_d WHERE fat_transacao_id = 9402; DELETE FROM fat_transacao WHERE id = 9402");
      }
      SwingUtilities.invokeAndWait(() -> {
        janela.dispose();
        // The cheque dialog's root is hidden separately, because disposing the frame does not
        // close it.
        tela[0].getCcMovtoBCHPD().getFormSwix().getSwix().getRootComponent().setVisible(false);
      });
      StartMainWindow.SPRING_CONTEXT = null;
      contexto.close();
    }
  }

  /**
   * A ticked pre-dated cheque numbered 4567 settled with "Baixar selecionados": the movement's history
   * names it with its number zero-filled on the left to ten digits, 0000004567.
   */
  @Test
  void baixaDoChequeGuardaSeuNumeroNoHistorico() throws Exception {
    SessaoDeTeste.abre();
    AnnotationConfigApplicationContext contexto = new AnnotationConfigApplicationContext(AppConfig.class);
    StartMainWindow.SPRING_CONTEXT = contexto;
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    // The cheque is matched by both number and emitter name, so only this test's row is removed.
    // It runs before seeding and in the finally block.
    String limpa = "DELETE FROM financ_rp_chpd WHERE documento = '4567' AND nomeemitente = 'EMITENTE 9405';"
        + "DELETE FROM fat_transacao_dr WHERE fat_transacao_d_fat_transacao_id = 9405;"
        + "DELETE FROM fat_transacao_d WHERE fat_transacao_id = 9405; DELETE FROM fat_transacao WHERE id = 9405";
    try (Statement st = cx.createStatement()) {
      st.execute(limpa + ";INSERT INTO fat_transacao (id, codigo, descricao, natureza, filial_id, desativado) VALUES (9405, 9405, 'DEPOSITO CHPD', 'E', 1, false);"
          + "INSERT INTO fat_transacao_d (fat_transacao_id, fat_diretiva_id) VALUES (9405, 412), (9405, 419);"
          + "INSERT INTO fat_transacao_dr (fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id, diretiva_regra_id, diretiva_regra_propriedade)"
          + " VALUES (9405, 412, 11, 'C - Credito'), (9405, 419, 1, 'S - Sim');"
          + "INSERT INTO financ_rp_chpd (documento, vcto, databaixa, valor, banco_id, agencia_id, nomeemitente, cpf)"
          + " VALUES ('4567', current_date + 10, null, 120, 1, 1234, 'EMITENTE 9405', '12345678909')");
    }
    CcMovtoSwix[] tela = new CcMovtoSwix[1];
    JFrame janela = new JFrame();
    try {
      // The movement's value of 120 equals the cheque's value.
      QueryDataSet movto = abreOsChequesDoMovimento(tela, janela, 9405, new BigDecimal("120.00"));
      SwingEngine cheques = tela[0].getCcMovtoBCHPD().getFormSwix().getSwix();
      SwingUtilities.invokeAndWait(() -> {
        QueryDataSet lista = ((KawDbTable<?>) cheques.find("financ_rp_chpd")).getCurrentQDS();
        for (int i = 0; i < lista.getRowCount(); i++) {
          lista.goToRow(i);
          // Only the test cheque is ticked, found by its emitter name, before btnBaixar settles
          // the ticked cheques.
          if ("EMITENTE 9405".equals(lista.getString("nomeemitente")))
            lista.setBoolean("baixado", true);
        }
        ((javax.swing.AbstractButton) cheques.find("btnBaixar")).doClick();
      });
      String historico = movto.getString("historico");
      // The history must hold a newline, then "No.CH.:" with 4567 padded to 0000004567, then "
      // VALOR:".
      assertTrue(historico.contains("\nNo.CH.:0000004567 VALOR:"), historico);
    } finally {
      try (Statement st = cx.createStatement()) {
        st.execute(limpa);
      }
      SwingUtilities.invokeAndWait(() -> {
        janela.dispose();
        tela[0].getCcMovtoBCHPD().getFormSwix().getSwix().getRootComponent().setVisible(false);
      });
      StartMainWindow.SPRING_CONTEXT = null;
      contexto.close();
    }
  }

  /** Letters typed into the control-number filter and left are ignored by its focus handler, which throws nothing. */
  @Test
  void letrasNoFiltroDeControleNaoLancamExcecao() throws Exception {
    SessaoDeTeste.abre();
    AnnotationConfigApplicationContext contexto = new AnnotationConfigApplicationContext(AppConfig.class);
    StartMainWindow.SPRING_CONTEXT = contexto;
    // Counts how many ListenerFiltroSelecaoCcMovto listeners were called. The assertion of 1 fails
    // both when none is attached and when there are several.
    int[] chamados = new int[1];
    try {
      SwingUtilities.invokeAndWait(() -> {
        CcMovtoView v = new CcMovtoView();
        v.setVisible();
        KawDbTextField campo = (KawDbTextField) v.getFormSwix().getSwix().find("numeroControleSelecao");
        campo.setText("abc");
        for (FocusListener l : campo.getFocusListeners())
          if (l instanceof ListenerFiltroSelecaoCcMovto) {
            // focusLost is called directly with a synthetic event instead of moving real focus.
            // Any exception it threw would escape invokeAndWait and fail the test.
            l.focusLost(new FocusEvent(campo, FocusEvent.FOCUS_LOST));
            chamados[0]++;
          }
      });
      assertEquals(1, chamados[0]);
    } finally {
      StartMainWindow.SPRING_CONTEXT = null;
      contexto.close();
    }
  }

  /** A new movement on a transaction with directive 414 = 'S' (conciliar automatico) is reconciled on its emission date. */
  @Test
  void transacaoQueConciliaAutomaticoDataAConciliacao() throws Exception {
    SessaoDeTeste.abre();
    AnnotationConfigApplicationContext contexto = new AnnotationConfigApplicationContext(AppConfig.class);
    StartMainWindow.SPRING_CONTEXT = contexto;
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    try (Statement st = cx.createStatement()) {
      // Transaction 9403 carries directive 414 with rule 4141 set to 'S - Sim', the setting that
      // makes the movement reconcile automatically.
      st.execute("INSERT INTO fat_transacao (id, codigo, descricao, natureza, filial_id, desativado) VALUES (9403, 9403, 'DEPOSITO CONCILIADO', 'E', 1, false);"
          + "INSERT INTO fat_transacao_d (fat_transacao_id, fat_diretiva_id) VALUES (9403, 414);"
          + "INSERT INTO fat_transacao_dr (fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id, diretiva_regra_id, diretiva_regra_propriedade)"
          + " VALUES (9403, 414, 4141, 'S - Sim')");
    }
    String[] visto = new String[1];
    CcMovtoView[] tela = new CcMovtoView[1];
    JFrame janela = new JFrame();
    try {
      SwingUtilities.invokeAndWait(() -> {
        tela[0] = new CcMovtoView();
        tela[0].setVisible();
        janela.add(tela[0].getFormSwix().getSwix().getRootComponent());
        janela.pack();
        janela.setVisible(true);
      });
      Thread.sleep(2000);
      SwingUtilities.invokeAndWait(() -> {
        tela[0].getFormSwix().getNavToolBar().getInsertButton().doClick();
        QueryDataSet movto = ((KawDbTable<?>) tela[0].getFormSwix().getSwix().find("financ_cc_movto")).getCurrentQDS();
        movto.setInt("fat_transacao_id", 9403);
        // Both dates are read right after the transaction is chosen, before any save. The expected
        // text is built from LocalDate.now() in ISO form, so both values must print that way.
        visto[0] = movto.getDate("data_conciliacao") + " " + movto.getDate("data_emissao");
      });
      assertEquals(java.time.LocalDate.now() + " " + java.time.LocalDate.now(), visto[0]);
    } finally {
      try (Statement st = cx.createStatement()) {
        st.execute("DELETE FROM fat_transacao_dr WHERE fat_transacao_d_fat_transacao_id = 9403;"
            + "DELETE FROM fat_transacao_d WHERE fat_transacao_id = 9403; DELETE FROM fat_transacao WHERE id = 9403");
      }
      SwingUtilities.invokeAndWait(janela::dispose);
      StartMainWindow.SPRING_CONTEXT = null;
      contexto.close();
    }
  }
}
