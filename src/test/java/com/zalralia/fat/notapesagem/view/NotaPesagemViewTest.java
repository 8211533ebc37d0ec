/*
 * Drives the weighing-note screen end to end against the test database, doing all Swing work
 * through invokeAndWait on the event thread. Each test opens a session and publishes a refreshed
 * Spring context holding only a syncService in StartMainWindow.SPRING_CONTEXT. It then inserts a
 * note, types into fields and saves, and reads the stored values back with SQL. digita does each
 * piece of typing: it focuses a field, sets its text, fires its action and then sleeps so the
 * listeners can settle. abreTela and gravaNota bundle the opening step and the insert-type-save
 * sequence. Tests that seed rows use fixed ids and delete them before inserting and again in
 * finally, and every test nulls the static context in finally.
 */
package com.zalralia.fat.notapesagem.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.SessaoDeTeste;
import com.infokaw.udf.tags.KawDbNavToolBar;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.sync.service.SyncService;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.Statement;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.springframework.context.support.GenericApplicationContext;

/**
 * A weighing note as MainWindow.actionNotaPesagem opens it: "Inserir registro" shows the note's
 * fields; typed in them and in its partners' tab, after the producer takes 60 % the second partner is
 * offered the 40 % that remain (the partners' aggregates follow the rows being entered), and the note
 * is saved shared 60/40.
 */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class NotaPesagemViewTest {

  /**
   * Partner rows are deleted first because they are found through the notes they belong to; once
   * those notes are gone the subquery would match nothing. The registrations 9321 and 9322 go
   * last.
   */
  private static final String LIMPA = "DELETE FROM fat_notapesagem_p WHERE fat_notapesagem_id IN (SELECT id FROM fat_notapesagem WHERE cad_produtor_id = 9321);"
      + "DELETE FROM fat_notapesagem WHERE cad_produtor_id = 9321; DELETE FROM cad_cadastro WHERE id IN (9321, 9322)";

  @Test
  void segundoParceiroFicaComORestante() throws Exception {
    SessaoDeTeste.abre();
    GenericApplicationContext contexto = new GenericApplicationContext();
    contexto.getBeanFactory().registerSingleton("syncService", new SyncService());
    contexto.refresh();
    // The context is refreshed before it is published in the static field, and that field is set
    // back to null in finally so later tests start without it.
    StartMainWindow.SPRING_CONTEXT = contexto;
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    try (Statement st = cx.createStatement()) {
      // Deleting first lets the insert of ids 9321 and 9322 succeed even after a run that stopped
      // before its cleanup.
      st.execute(LIMPA + "; INSERT INTO cad_cadastro (id, razaosocial, cliente) VALUES (9321, 'PRODUTOR DE TESTE', true), (9322, 'PARCEIRO DE TESTE', true)");
    }
    // One-element arrays let the lambdas run by invokeAndWait hand values back, since captured
    // locals must be effectively final. janela stays null if the window was never built, and
    // finally checks for that.
    JFrame[] janela = new JFrame[1];
    try {
      BigDecimal[] oferecido = new BigDecimal[1];
      // shown in a window of its own, as MainWindow shows it in one of its tabs
      NotaPesagemView[] telas = new NotaPesagemView[1];
      // invokeAndWait blocks until the screen is built and shown, so telas[0] is set by the time
      // it is read below.
      SwingUtilities.invokeAndWait(() -> {
        NotaPesagemView tela = telas[0] = new NotaPesagemView();
        tela.setVisible();
        janela[0] = new JFrame("Nota Pesagem");
        janela[0].add(tela.getFormSwix().getSwix().getRootComponent());
        janela[0].pack();
        janela[0].setVisible(true);
      });
      NotaPesagemView tela = telas[0];
      // The partners' dataset is read after the second insert to see which percentage the screen
      // proposes for the new row.
      DataSet parceiros = ((KawDbTable<?>) tela.getFormSwix().getSwix().find("fat_notapesagem_p")).getCurrentQDS();
      JButton insereParceiro = (JButton) tela.getFormSwix().getSwix().find("insereButton_fat_notapesagem_p");
      boolean[] mostra = new boolean[1];
      SwingUtilities.invokeAndWait(() -> {
        KawDbNavToolBar nav = tela.getFormSwix().getNavToolBar();
        // The note's dataset is focused on the toolbar before Insert is clicked, so the new row is
        // a note and not a partner row.
        nav.setFocusedDataSet(((KawDbTable<?>) tela.getFormSwix().getSwix().find("fat_notapesagem")).getCurrentQDS());
        nav.getInsertButton().doClick();
        // Captured on the event thread right after Insert; it is checked by the first assertion.
        mostra[0] = tela.getFormSwix().getSwix().find("produtorId").isShowing();
      });
      digita(tela, "produtorId", "9321");
      // A gross weight of 1000 is the base for the partners' weights: 60 % gives 600 and 40 %
      // gives 400, as the final query expects.
      digita(tela, "f_pesobruto", "1000");
      // the partners' tab, then its button (the focus stays in the field last typed, as with a key)
      SwingUtilities.invokeAndWait(() -> ((JTabbedPane) tela.getFormSwix().getSwix().find("tabbedPane_fat_notapesagem")).setSelectedIndex(0));
      // No partner is typed for this first row, yet the stored result shows it holding producer
      // 9321 with 60.
      SwingUtilities.invokeAndWait(insereParceiro::doClick);
      digita(tela, "percentual", "60");
      // The second row is expected to have its percentual filled with the 40 that remain of 100.
      // After half a second the value is captured, before the partner is typed.
      SwingUtilities.invokeAndWait(insereParceiro::doClick);
      Thread.sleep(500);
      oferecido[0] = parceiros.getBigDecimal("percentual");
      digita(tela, "cadParceiro", "9322");
      SwingUtilities.invokeAndWait(tela.getFormSwix().getNavToolBar().getSaveButton()::doClick);
      assertTrue(mostra[0]);
      // compareTo is used rather than equals, because BigDecimal.equals also compares scale, and
      // 40 would not equal 40.0000.
      assertEquals(0, new BigDecimal(40).compareTo(oferecido[0]));
      // Ordering string_agg by partner id yields one fixed string, and the numerics come back with
      // four decimals: 60 % of 1000 reads 600.0000.
      assertEquals("9321 60.0000 600.0000;9322 40.0000 400.0000", SessaoDeTeste.um(cx, "SELECT string_agg(p.cad_cadastro_id || ' ' || p.percentual || ' ' || p.peso_pagar, ';'"
          + " ORDER BY p.cad_cadastro_id) FROM fat_notapesagem_p p JOIN fat_notapesagem n ON n.id = p.fat_notapesagem_id WHERE n.cad_produtor_id = 9321"));
    } finally {
      // dispose is skipped when setup failed before the window existed.
      if (janela[0] != null)
        SwingUtilities.invokeAndWait(janela[0]::dispose);
      StartMainWindow.SPRING_CONTEXT = null;
      try (Statement st = cx.createStatement()) {
        st.execute(LIMPA);
      }
    }
  }

  /**
   * A product without a FUNRURAL rate on a transaction that calculates FUNRURAL (directive 16 S):
   * the note is weighed, priced with no FUNRURAL and saved.
   */
  @Test
  void produtoSemAliquotaFunruralGravaANota() throws Exception {
    SessaoDeTeste.abre();
    GenericApplicationContext contexto = new GenericApplicationContext();
    contexto.getBeanFactory().registerSingleton("syncService", new SyncService());
    contexto.refresh();
    StartMainWindow.SPRING_CONTEXT = contexto;
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    // Notes are deleted before the producer and the product, and the transaction's directive rows
    // before the transaction itself.
    String limpa = "DELETE FROM fat_notapesagem WHERE cad_produtor_id = 9331; DELETE FROM cad_cadastro WHERE id = 9331;"
        + " DELETE FROM fat_produto WHERE id = 9331; DELETE FROM fat_transacao_d WHERE fat_transacao_id = 9331;"
        + " DELETE FROM fat_transacao WHERE id = 9331";
    try (Statement st = cx.createStatement()) {
      // Seeds a producer, a product given only a description and a unit, so it has no FUNRURAL
      // rate, and transaction 9331 carrying directive 16 with rule 1 set to 'S - Sim'.
      st.execute(limpa + "; INSERT INTO cad_cadastro (id, razaosocial, cliente) VALUES (9331, 'PRODUTOR SEM FUNRURAL', true);"
          + " INSERT INTO fat_produto (id, descricao, cad_unidade1) VALUES (9331, 'GRAO SEM FUNRURAL', 'KG');"
          + " INSERT INTO fat_transacao (id, codigo, descricao, natureza, filial_id, desativado) VALUES (9331, 9331, 'PESAGEM', 'E', 1, false);"
          + " INSERT INTO fat_transacao_d (fat_transacao_id, fat_diretiva_id) VALUES (9331, 16);"
          + " INSERT INTO fat_transacao_dr (fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id, diretiva_regra_id,"
          + " diretiva_regra_propriedade) VALUES (9331, 16, 1, 'S - Sim')");
    }
    JFrame[] janela = new JFrame[1];
    try {
      NotaPesagemView[] telas = new NotaPesagemView[1];
      SwingUtilities.invokeAndWait(() -> {
        NotaPesagemView tela = telas[0] = new NotaPesagemView();
        tela.setVisible();
        janela[0] = new JFrame("Nota Pesagem");
        janela[0].add(tela.getFormSwix().getSwix().getRootComponent());
        janela[0].pack();
        janela[0].setVisible(true);
      });
      NotaPesagemView tela = telas[0];
      SwingUtilities.invokeAndWait(() -> {
        KawDbNavToolBar nav = tela.getFormSwix().getNavToolBar();
        nav.setFocusedDataSet(((KawDbTable<?>) tela.getFormSwix().getSwix().find("fat_notapesagem")).getCurrentQDS());
        nav.getInsertButton().doClick();
      });
      digita(tela, "produtorId", "9331");
      digita(tela, "f_fat_transacao_id", "9331");
      digita(tela, "f_cad_produto_id", "9331");
      // Producer, transaction and product are typed before the weights; 1000 gross minus 100 tare
      // gives the 900.0000 net weight asserted below.
      digita(tela, "f_pesobruto", "1000");
      digita(tela, "f_tara", "100");
      SwingUtilities.invokeAndWait(tela.getFormSwix().getNavToolBar().getSaveButton()::doClick);
      // The query returns a row only if the save succeeded, so this assertion covers both the save
      // and the zero FUNRURAL value.
      assertEquals("900.0000 0.0000", SessaoDeTeste.um(cx, "SELECT pesoliquido || ' ' || valorfunrural FROM fat_notapesagem WHERE cad_produtor_id = 9331"));
    } finally {
      if (janela[0] != null)
        SwingUtilities.invokeAndWait(janela[0]::dispose);
      StartMainWindow.SPRING_CONTEXT = null;
      try (Statement st = cx.createStatement()) {
        st.execute(limpa);
      }
    }
  }

  /**
   * Two quality readings and a third typed as 0,00: the yield (renda) is the mean of the two
   * readings, not of three.
   */
  @Test
  void rendaComTerceiraLeituraZeroEAMediaDasDuas() throws Exception {
    // Readings 10 and 12 average to 11. Counting the third reading would give 22 / 3, about 7.33.
    // The third reading is typed with a decimal comma.
    assertEquals("11.0000", gravaNota(9341, "PRODUTOR DA RENDA", "SELECT renda FROM fat_notapesagem WHERE cad_produtor_id = 9341",
        "f_pesobruto", "1000", "f_tara", "100", "f_renda1", "10", "f_renda2", "12", "f_renda3", "0,00"));
  }

  /**
   * A weighing of 1000 kg, tare 100, with 90 kg of quirera: the quirera is 10 % of the 900 kg and the
   * weight to pay is 810 kg.
   */
  @Test
  void pesoQuireraDaOPercentualEDescontaOPeso() throws Exception {
    // Net weight is 1000 − 100 = 900. Then 90 / 900 = 10 %, and 900 − 90 = 810 to pay.
    assertEquals("90.0000 10.0000 810.0000", gravaNota(9351, "PRODUTOR DA QUIRERA",
        "SELECT pesoquirera || ' ' || quirera || ' ' || pesopagar FROM fat_notapesagem WHERE cad_produtor_id = 9351",
        "f_pesobruto", "1000", "f_tara", "100", "f_pesoquirera", "90"));
  }

  /**
   * 1001 kg shared half and half: the producer's half is rounded to 501, and the second partner is
   * offered the 500/1001 that remain (a repeating quotient) and saved with it.
   */
  @Test
  void segundoParceiroComRestanteDizimaPeriodica() throws Exception {
    SessaoDeTeste.abre();
    GenericApplicationContext contexto = new GenericApplicationContext();
    contexto.getBeanFactory().registerSingleton("syncService", new SyncService());
    contexto.refresh();
    StartMainWindow.SPRING_CONTEXT = contexto;
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    try (Statement st = cx.createStatement()) {
      st.execute(LIMPA + "; INSERT INTO cad_cadastro (id, razaosocial, cliente) VALUES (9321, 'PRODUTOR DE TESTE', true), (9322, 'PARCEIRO DE TESTE', true)");
    }
    JFrame[] janela = new JFrame[1];
    try {
      // abreTela performs the same opening steps that the first test writes out inline.
      NotaPesagemView tela = abreTela(janela);
      DataSet parceiros = ((KawDbTable<?>) tela.getFormSwix().getSwix().find("fat_notapesagem_p")).getCurrentQDS();
      JButton insereParceiro = (JButton) tela.getFormSwix().getSwix().find("insereButton_fat_notapesagem_p");
      SwingUtilities.invokeAndWait(() -> {
        KawDbNavToolBar nav = tela.getFormSwix().getNavToolBar();
        nav.setFocusedDataSet(((KawDbTable<?>) tela.getFormSwix().getSwix().find("fat_notapesagem")).getCurrentQDS());
        nav.getInsertButton().doClick();
      });
      digita(tela, "produtorId", "9321");
      // Half of 1001 is 500.5. The producer's weight is stored as 501, leaving 500 for the
      // partner.
      digita(tela, "f_pesobruto", "1001");
      SwingUtilities.invokeAndWait(() -> ((JTabbedPane) tela.getFormSwix().getSwix().find("tabbedPane_fat_notapesagem")).setSelectedIndex(0));
      SwingUtilities.invokeAndWait(insereParceiro::doClick);
      digita(tela, "percentual", "50");
      SwingUtilities.invokeAndWait(insereParceiro::doClick);
      Thread.sleep(500);
      BigDecimal oferecido = parceiros.getBigDecimal("percentual");
      digita(tela, "cadParceiro", "9322");
      SwingUtilities.invokeAndWait(tela.getFormSwix().getNavToolBar().getSaveButton()::doClick);
      // 500 / 1001 × 100 = 49.950049…, which never terminates. Rounded HALF_UP to two places it
      // gives 49.95, and compareTo ignores scale.
      assertEquals(0, new BigDecimal("49.95").compareTo(oferecido.setScale(2, RoundingMode.HALF_UP)));
      // round() in SQL keeps the check independent of how many decimals peso_pagar stores.
      assertEquals("9321 501;9322 500", SessaoDeTeste.um(cx, "SELECT string_agg(p.cad_cadastro_id || ' ' || round(p.peso_pagar), ';'"
          + " ORDER BY p.cad_cadastro_id) FROM fat_notapesagem_p p JOIN fat_notapesagem n ON n.id = p.fat_notapesagem_id WHERE n.cad_produtor_id = 9321"));
    } finally {
      if (janela[0] != null)
        SwingUtilities.invokeAndWait(janela[0]::dispose);
      StartMainWindow.SPRING_CONTEXT = null;
      try (Statement st = cx.createStatement()) {
        st.execute(LIMPA);
      }
    }
  }

  /** Letters typed into the control-number filter are cleared when the field is left. */
  @Test
  void numeroDeControleComLetrasELimpo() throws Exception {
    SessaoDeTeste.abre();
    GenericApplicationContext contexto = new GenericApplicationContext();
    contexto.getBeanFactory().registerSingleton("syncService", new SyncService());
    contexto.refresh();
    StartMainWindow.SPRING_CONTEXT = contexto;
    JFrame[] janela = new JFrame[1];
    try {
      NotaPesagemView tela = abreTela(janela);
      String[] texto = new String[1];
      SwingUtilities.invokeAndWait(() -> {
        JTextField campo = (JTextField) tela.getFormSwix().getSwix().find("numeroControleSelecao");
        // "12a" mixes digits with a letter; the expected outcome is an empty field, not only the
        // letter removed.
        campo.setText("12a");
        // the focus leaves the field: its listeners hear it, as from the focus manager
        for (FocusListener l : campo.getFocusListeners())
          l.focusLost(new FocusEvent(campo, FocusEvent.FOCUS_LOST));
        // The text is read on the event thread right after the listeners ran, so no queued event
        // can change it first.
        texto[0] = campo.getText();
      });
      assertEquals("", texto[0]);
    } finally {
      if (janela[0] != null)
        SwingUtilities.invokeAndWait(janela[0]::dispose);
      StartMainWindow.SPRING_CONTEXT = null;
    }
  }

  /**
   * A producer of its own (the row made here and removed after, with its notes): the screen opened,
   * "Inserir registro", the producer and then the fields (id, text, id, text, ...) typed, the note
   * saved; returns what the query gives of it.
   */
  private static String gravaNota(int produtorId, String nome, String consulta, String... campos) throws Exception {
    SessaoDeTeste.abre();
    GenericApplicationContext contexto = new GenericApplicationContext();
    contexto.getBeanFactory().registerSingleton("syncService", new SyncService());
    contexto.refresh();
    StartMainWindow.SPRING_CONTEXT = contexto;
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    // This statement removes only this producer's notes and the producer itself. It runs before
    // the insert and again in finally.
    String limpa = "DELETE FROM fat_notapesagem WHERE cad_produtor_id = " + produtorId + "; DELETE FROM cad_cadastro WHERE id = " + produtorId;
    try (Statement st = cx.createStatement()) {
      st.execute(limpa + "; INSERT INTO cad_cadastro (id, razaosocial, cliente) VALUES (" + produtorId + ", '" + nome + "', true)");
    }
    JFrame[] janela = new JFrame[1];
    try {
      NotaPesagemView tela = abreTela(janela);
      SwingUtilities.invokeAndWait(() -> {
        KawDbNavToolBar nav = tela.getFormSwix().getNavToolBar();
        nav.setFocusedDataSet(((KawDbTable<?>) tela.getFormSwix().getSwix().find("fat_notapesagem")).getCurrentQDS());
        nav.getInsertButton().doClick();
      });
      digita(tela, "produtorId", String.valueOf(produtorId));
      // campos must hold pairs of field id followed by text, so its length must be even for
      // campos[i + 1] to exist.
      for (int i = 0; i < campos.length; i += 2)
        digita(tela, campos[i], campos[i + 1]);
      SwingUtilities.invokeAndWait(tela.getFormSwix().getNavToolBar().getSaveButton()::doClick);
      // The query runs before finally deletes the rows, so it still sees the saved note.
      return SessaoDeTeste.um(cx, consulta);
    } finally {
      if (janela[0] != null)
        SwingUtilities.invokeAndWait(janela[0]::dispose);
      StartMainWindow.SPRING_CONTEXT = null;
      try (Statement st = cx.createStatement()) {
        st.execute(limpa);
      }
    }
  }

  /** Opens the screen in a window of its own, as MainWindow shows it in one of its tabs. */
  private static NotaPesagemView abreTela(JFrame[] janela) throws Exception {
    NotaPesagemView[] telas = new NotaPesagemView[1];
    SwingUtilities.invokeAndWait(() -> {
      NotaPesagemView tela = telas[0] = new NotaPesagemView();
      tela.setVisible();
      // The window goes into the caller's array before the screen is returned, so the caller's
      // finally can dispose of it even if a later step throws.
      janela[0] = new JFrame("Nota Pesagem");
      janela[0].add(tela.getFormSwix().getSwix().getRootComponent());
      janela[0].pack();
      janela[0].setVisible(true);
    });
    return telas[0];
  }

  /** Types into a field as the user does: the field takes the focus, the text and Enter. */
  private static void digita(NotaPesagemView tela, String id, String texto) throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      JTextField campo = (JTextField) tela.getFormSwix().getSwix().find(id);
      campo.requestFocusInWindow();
      campo.setText(texto);
      // postActionEvent fires the field's action listeners, as pressing Enter in a JTextField
      // does.
      campo.postActionEvent();
    });
    // The sleep happens off the event thread and gives the field's listeners half a second before
    // the next step. Every wait in these tests is timed, not signalled.
    Thread.sleep(500);
  }
}
