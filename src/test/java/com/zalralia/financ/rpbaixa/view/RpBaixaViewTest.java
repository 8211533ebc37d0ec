/*
 * Drives the receivable and payable settlement screens end to end on a test database session, and
 * the duplicate report that the same screens print. Each test inserts its own rows with fixed ids,
 * then opens RpBaixaSelecaoView on the Swing event thread. It acts through buttons and data sets
 * found by swix name or by walking the component tree with procura. It polls Window.getWindows
 * every 100 ms for the dialogs, messages and report viewer that those actions open. Results are
 * checked with SQL on the same connection, and finally blocks delete the inserted rows and clear
 * the static StartMainWindow.SPRING_CONTEXT that abreSessao fills.
 */
package com.zalralia.financ.rpbaixa.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.infokaw.jkx.dataset.ParameterRow;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.SessaoDeTeste;
import com.infokaw.udf.tags.KawDbNavToolBar;
import com.infokaw.udf.tags.KawDateField;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fx.fat.lcto.action.ActionBaixaTituloAVista;
import com.zalralia.fx.fat.lcto.venda.controller.VendaParcelasController;
import com.zalralia.main.mainwindow.AppConfig;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.service.FatDoctoCQueryService;
import com.zalralia.sync.service.SyncService;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.function.Predicate;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.embed.swing.JFXPanel;
import javafx.stage.Screen;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.swing.JRViewer;
import net.sf.jasperreports.swing.JRViewerController;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.support.GenericApplicationContext;

/**
 * A receivable settled as MainWindow.actionBaixaReceber leads to it: in RpBaixaSelecaoView("RBaixa.xml")
 * the open instalment is ticked and Baixar opens RPBaixaView, whose save writes the settlement, its
 * instalment payment and the bank movement, and leaves the instalment with no balance.
 */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
public class RpBaixaViewTest {

  /**
   * Depth-first, pre-order search that tests c itself before its children and returns the first
   * component the predicate accepts, or null when none in the tree does; only children returned by
   * getComponents of a Container are walked.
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

  /**
   * Finds a KawDbTable by its getKawDbTableName value anywhere under c, or null when no table has
   * that name; the dialog polls below use that null to skip windows that are not the settlement
   * dialog.
   */
  private static KawDbTable<?> tabela(Container c, String nome) {
    return (KawDbTable<?>) procura(c, x -> x instanceof KawDbTable && nome.equals(((KawDbTable<?>) x).getKawDbTableName()));
  }

  /**
   * The session, JavaFX's screen (the settlement dialog uses it, as the program started from
   * MainWindow has it) and the sync service that the screens take from Spring.
   */
  public static Connection abreSessao() throws Exception {
    SessaoDeTeste.abre();
    // Creating a JFXPanel starts the JavaFX runtime, which Platform.runLater needs before it
    // accepts work.
    new JFXPanel();
    // The latch holds the test thread until Screen.getPrimary has run on the JavaFX thread, so the
    // screen is in place before any settlement dialog opens.
    CountDownLatch fx = new CountDownLatch(1);
    Platform.runLater(() -> {
      Screen.getPrimary();
      fx.countDown();
    });
    fx.await();
    // Only a SyncService singleton is registered, and refresh must run before the context hands
    // out beans; the context is then published through the program-wide static, which every test
    // sets back to null when it ends.
    GenericApplicationContext contexto = new GenericApplicationContext();
    contexto.getBeanFactory().registerSingleton("syncService", new SyncService());
    contexto.refresh();
    StartMainWindow.SPRING_CONTEXT = contexto;
    return KawSession.getDatabase().getJdbcConnection();
  }

  /**
   * Runs once per descriptor: PBaixa.xml makes the instalment a payable ('P') and opens its own
   * selection screen, while the other two make it a receivable ('R') on the RBaixa.xml screen,
   * with RPBaixaCarrinho.xml settling through the JavaFX sale action instead of Baixar.
   */
  @ParameterizedTest
  @ValueSource(strings = {"RBaixa.xml", "PBaixa.xml", "RPBaixaCarrinho.xml"})
  void tituloBaixado(String descritor) throws Exception {
    Connection cx = abreSessao();
    try (Statement st = cx.createStatement()) {
      // Fixture with ids 9201 and 920001: a client, its document issued ten days ago, and one open
      // ('A') instalment of 300 due today on that document.
      st.execute("INSERT INTO cad_cadastro (id, razaosocial, nomefantasia, cliente) VALUES (9201, 'CLIENTE BAIXA', 'CLIENTE BAIXA', true);"
          + "INSERT INTO fat_docto_c (controle, cad_filial_id, cad_cadastro_id, fat_transacao_id, emissao, tipolcto, statuslcto)"
          + " VALUES (920001, 1, 9201, 9, current_date - 10, 1, 100);"
          + "INSERT INTO financ_rp (id, cad_cadastro_id, cad_filial_id, fatura, parcela, docto, natureza, status_reg, emissao, vcto, valor_total)"
          + " VALUES (9201, 9201, 1, 920001, 1, '920001/1', '" + (descritor.equals("PBaixa.xml") ? "P" : "R") + "', 'A', current_date - 10, current_date, 300);"
          );
    }
    // One-element arrays carry values out of the event-thread lambdas, which can only capture
    // effectively final locals.
    RpBaixaSelecaoView[] tela = new RpBaixaSelecaoView[1];
    String[] periodo = new String[1];
    try {
      SwingUtilities.invokeAndWait(() -> {
        tela[0] = new RpBaixaSelecaoView(descritor.equals("PBaixa.xml") ? descritor : "RBaixa.xml");
        tela[0].setVisible();
        ParameterRow p = ((KawDbTable<?>) tela[0].getFormSwix().getSwix().find("financ_rp")).getCurrentParameterQuery();
        // The period is read before the initial date is changed, so it records what the query used
        // on open.
        periodo[0] = p.getObject("datainicial") + " " + p.getObject("datafinal");
        ((KawDateField) tela[0].getFormSwix().getSwix().find("dataInicialSelecao")).setValue(new Date(System.currentTimeMillis() - 86400000L));
        // With the initial date moved back one day (86400000 ms), every row of the grid's data set
        // is visited and only instalment 9201 gets darbaixa ticked; post writes the edit into the
        // data set.
        QueryDataSet titulos = ((KawDbTable<?>) tela[0].getFormSwix().getSwix().find("financ_rp")).getCurrentQDS();
        for (int i = 0; i < titulos.getRowCount(); i++) {
          titulos.goToRow(i);
          if (titulos.getInt("id") == 9201) {
            titulos.setBoolean("darbaixa", true);
            titulos.post();
          }
        }
      });
      // the list's query gets the period that the screen shows on open: today
      assertEquals(LocalDate.now() + " " + LocalDate.now(), periodo[0]);
      JButton baixar = (JButton) tela[0].getFormSwix().getSwix().find("btnBaixar");
      // The click is queued with invokeLater so the test thread can go on to poll for the dialog
      // it opens instead of waiting for the click to finish.
      if (!descritor.equals("RPBaixaCarrinho.xml"))
        SwingUtilities.invokeLater(baixar::doClick);
      else { // the JavaFX sale's settlement, as its payment screen's Confirmar starts it on a transaction that settles (D49) into the account (D410)
        try (Statement st = cx.createStatement()) {
          st.execute("INSERT INTO fat_transacao_d (fat_transacao_id, fat_diretiva_id) VALUES (9, 410);"
              + "INSERT INTO fat_transacao_dr (fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id, diretiva_regra_id, diretiva_regra_propriedade) VALUES (9, 410, 4101, 'S - Sim')");
        }
        StartMainWindow.SPRING_CONTEXT = new AnnotationConfigApplicationContext(AppConfig.class); // the sale's document dialog takes its services from it
        // Loads document 920001 through the context just created and makes it the controller's
        // selected item, which the action then settles on the JavaFX thread.
        FatDoctoC venda = StartMainWindow.SPRING_CONTEXT.getBean(FatDoctoCQueryService.class).getToPreviaAndNF(920001L).get();
        VendaParcelasController parcelas = new VendaParcelasController();
        parcelas.setSelectedTableItem(venda);
        Platform.runLater(() -> new ActionBaixaTituloAVista(parcelas).handle(new ActionEvent()));
      }
      // Both paths end in the same dialog: up to 100 checks 100 ms apart (about 10 s) for a
      // showing JDialog that holds the financ_rp_lctobaixa table; if none shows, baixa[0] stays
      // null and the lookups below fail.
      JDialog[] baixa = new JDialog[1];
      for (int i = 0; i < 100 && baixa[0] == null; i++) {
        Thread.sleep(100);
        for (Window w : Window.getWindows())
          if (w.isShowing() && w instanceof JDialog && tabela(w, "financ_rp_lctobaixa") != null)
            baixa[0] = (JDialog) w;
      }
      // paid with two pre-dated cheques with no CPF or CNPJ (so no cheque default is stored for the user), each typed after Inserir cheque brings its fields forward
      QueryDataSet lcto = tabela(baixa[0], "financ_rp_lctobaixa").getCurrentQDS(), cheques = tabela(baixa[0], "financ_rp_chpd").getCurrentQDS();
      // The tab pane is the nearest JTabbedPane above the cheque table, and the Inserir cheque
      // button is found by its text.
      JTabbedPane abas = (JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class, tabela(baixa[0], "financ_rp_chpd"));
      JButton inserir = (JButton) procura(baixa[0], x -> x instanceof JButton && "Inserir cheque".equals(((JButton) x).getText()));
      // The payment kind is set first, on the event thread, before any cheque row is entered.
      SwingUtilities.invokeAndWait(() -> lcto.setString("tiporp", "3 - Cheque pre-datado"));
      // For 100 and then 200, tab 0 is selected, Inserir cheque is clicked and must have moved to
      // tab 1, and the new row gets its value; 100 + 200 matches the instalment's 300, and an
      // assertion failing inside invokeAndWait reaches the test wrapped in an
      // InvocationTargetException.
      for (String valor : new String[] {"100", "200"}) {
        SwingUtilities.invokeAndWait(() -> {
          abas.setSelectedIndex(0);
          inserir.doClick();
          assertEquals(1, abas.getSelectedIndex());
          cheques.setBigDecimal("valor", new BigDecimal(valor));
        });
      }
      KawDbNavToolBar nav = (KawDbNavToolBar) procura(baixa[0], x -> x instanceof KawDbNavToolBar);
      // Save is queued as well, because it ends by showing a message that the test has to find and
      // close.
      SwingUtilities.invokeLater(nav.getSaveButton()::doClick);
      // the save ends with the program's message that the instalments were settled
      JOptionPane aviso = null;
      // Up to 200 checks 100 ms apart (about 20 s) for a showing window that holds a JOptionPane;
      // if none comes, aviso stays null and getMessage below throws.
      for (int i = 0; i < 200 && aviso == null; i++) {
        Thread.sleep(100);
        for (Window w : Window.getWindows())
          if (w.isShowing() && procura(w, x -> x instanceof JOptionPane) != null)
            aviso = (JOptionPane) procura(w, x -> x instanceof JOptionPane);
      }
      // The message is compared exactly, trailing space included.
      assertEquals("Título(s) baixado com sucesso ! ", String.valueOf(aviso.getMessage()));
      JOptionPane fechar = aviso;
      // Setting the value to OK closes the message; fechar is an effectively final copy of aviso
      // for the lambda.
      SwingUtilities.invokeAndWait(() -> fechar.setValue(JOptionPane.OK_OPTION));
      SwingUtilities.invokeAndWait(() -> { }); // the save goes on after its message
      // the payment of the instalment, the settlement it belongs to, the credit (debit when paying) in the cash account and no balance left
      assertEquals("300.0000 300.0000 300.0000 " + (descritor.equals("PBaixa.xml") ? "Debito" : "Credito") + " 1 0.0000",
          SessaoDeTeste.um(cx, "SELECT b.valor_recebido || ' ' || l.valorpago || ' ' || m.valor || ' ' || m.natureza || ' ' || m.financ_cc_id || ' ' || r.saldo_titulo"
              + " FROM financ_rp r JOIN financ_rp_baixas b ON b.financ_rp_id = r.id JOIN financ_rp_lctobaixa l ON l.lcto = b.financ_rp_lctobaixa_lcto"
              + " JOIN financ_cc_movto m ON m.controle = l.financ_cc_movto_controle WHERE r.id = 9201"));
      // Both cheques must hang on the same settlement and movement as the payment, listed by id in
      // the order they were entered.
      assertEquals("100.0000 200.0000", SessaoDeTeste.um(cx, "SELECT string_agg(h.valor::text, ' ' ORDER BY h.id) FROM financ_rp_chpd h"
          + " JOIN financ_rp_lctobaixa l ON l.lcto = h.financ_rp_lctobaixa_lcto AND l.financ_cc_movto_controle = h.financ_cc_movto_controle"
          + " JOIN financ_rp_baixas b ON b.financ_rp_lctobaixa_lcto = l.lcto WHERE b.financ_rp_id = 9201"));
    } finally {
      // Children are deleted first, and the lctos subquery reads financ_rp_baixas, so those rows
      // go only after every statement that uses it; this cleanup runs even when the test fails
      // midway.
      try (Statement st = cx.createStatement()) {
        String lctos = "(SELECT financ_rp_lctobaixa_lcto FROM financ_rp_baixas WHERE financ_rp_id = 9201)";
        st.execute("DELETE FROM financ_rp_chpd WHERE financ_rp_lctobaixa_lcto IN " + lctos + ";"
            + "DELETE FROM financ_cc_movcl WHERE financ_cc_movto_controle IN (SELECT controle FROM financ_cc_movto WHERE financ_rp_lctobaixa_lcto IN " + lctos + ");"
            + "DELETE FROM financ_cc_movto WHERE financ_rp_lctobaixa_lcto IN " + lctos + ";"
            + "DELETE FROM financ_rp_lctobaixa WHERE lcto IN " + lctos + ";"
            + "DELETE FROM financ_rp_baixas WHERE financ_rp_id = 9201; DELETE FROM financ_rp WHERE id = 9201;"
            + "DELETE FROM fat_docto_c WHERE controle = 920001; DELETE FROM cad_cadastro WHERE id = 9201; DELETE FROM fat_transacao_d WHERE fat_transacao_id = 9 AND fat_diretiva_id = 410");
      }
      // Only the AnnotationConfigApplicationContext made on the RPBaixaCarrinho.xml path is
      // closed; the static is cleared in every case so later tests start without it.
      if (StartMainWindow.SPRING_CONTEXT instanceof AnnotationConfigApplicationContext contexto)
        contexto.close();
      StartMainWindow.SPRING_CONTEXT = null;
    }
  }

  /**
   * Duplicata on the title chosen in Baixas de Contas a Receber and a Pagar opens the duplicate report of its
   * invoice (financ_rp.fatura) filled with the title's instalment and its document's party.
   */
  @Test
  void duplicataDoTitulo() throws Exception {
    Connection cx = abreSessao();
    // Two documents carrying name, CPF or CNPJ and address, each with one open instalment due
    // today: 9202 is a receivable of 150 and 9203 a payable of 80.
    try (Statement st = cx.createStatement()) {
      st.execute("INSERT INTO fat_docto_c (controle, cad_filial_id, fat_transacao_id, emissao, tipolcto, statuslcto, nome, cnpj_cpf, endereco, cidade, uf) VALUES"
          + " (920002, 1, 9, current_date, 1, 100, 'CLIENTE DUPLICATA', '52998224725', 'RUA A', 'SAO PAULO', 'SP'),"
          + " (920003, 1, 9, current_date, 1, 100, 'FORNECEDOR DUPLICATA', '11222333000181', 'RUA B', 'SAO PAULO', 'SP');"
          + "INSERT INTO financ_rp (id, cad_filial_id, fatura, parcela, docto, natureza, status_reg, emissao, vcto, valor_total) VALUES"
          + " (9202, 1, 920002, 1, '920002/1', 'R', 'A', current_date, current_date, 150), (9203, 1, 920003, 1, '920003/1', 'P', 'A', current_date, current_date, 80)");
    }
    // Today's date in the dd/MM/yyyy form that the report text is expected to show.
    String hoje = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    try {
      // Each case holds the descriptor, the instalment id, the expected Sacado line, and four
      // lines that must follow each other: docto, parcela, date and value with two decimals, e.g.
      // 920002/1, 1, today, 150.00.
      for (String[] caso : new String[][] {{"RBaixa.xml", "9202", "CLIENTE DUPLICATA - 52998224725", "920002/1\n1\n" + hoje + "\n150.00"},
          {"PBaixa.xml", "9203", "FORNECEDOR DUPLICATA - 11222333000181", "920003/1\n1\n" + hoje + "\n80.00"}}) {
        RpBaixaSelecaoView[] tela = new RpBaixaSelecaoView[1];
        SwingUtilities.invokeAndWait(() -> {
          tela[0] = new RpBaixaSelecaoView(caso[0]);
          tela[0].setVisible();
          ((KawDateField) tela[0].getFormSwix().getSwix().find("dataInicialSelecao")).setValue(new Date(System.currentTimeMillis() - 86400000L));
          QueryDataSet titulos = ((KawDbTable<?>) tela[0].getFormSwix().getSwix().find("financ_rp")).getCurrentQDS();
          // Moves forward one row at a time until the current row's id equals the case's id; the
          // check runs before each move.
          for (int i = 0; i < titulos.getRowCount() && titulos.getInt("id") != Integer.parseInt(caso[1]); i++)
            titulos.goToRow(i + 1);
        });
        SwingUtilities.invokeLater(((JButton) tela[0].getFormSwix().getSwix().find("btnImpDuplicata"))::doClick);
        Window viewer = null;
        // Up to about 10 s of 100 ms checks for a showing window that holds a JRViewer.
        for (int i = 0; i < 100 && viewer == null; i++) {
          Thread.sleep(100);
          for (Window w : Window.getWindows())
            if (w.isShowing() && procura(w, x -> x instanceof JRViewer) != null)
              viewer = w;
        }
        assertTrue(viewer != null, "no report for " + caso[0]);
        // JRViewer keeps its controller in the private viewerContext field, read here by
        // reflection to reach the JasperPrint; the text elements of the first page are appended in
        // element order, one per line.
        java.lang.reflect.Field contexto = JRViewer.class.getDeclaredField("viewerContext");
        contexto.setAccessible(true);
        StringBuilder texto = new StringBuilder();
        ((JRViewerController) contexto.get(procura(viewer, x -> x instanceof JRViewer))).getJasperPrint().getPages().get(0).getElements().stream()
            .filter(JRPrintText.class::isInstance).forEach(e -> texto.append(((JRPrintText) e).getFullText()).append('\n'));
        // Disposed before the assertion so the viewer does not stay open when the assertion fails.
        viewer.dispose();
        // caso[3] spans four lines, so its values must appear as consecutive text elements of the
        // page.
        assertTrue(texto.indexOf("Sacado: " + caso[2] + "\n") >= 0 && texto.indexOf(caso[3] + "\n") >= 0, texto.toString());
      }
    } finally {
      try (Statement st = cx.createStatement()) {
        st.execute("DELETE FROM financ_rp WHERE id IN (9202, 9203); DELETE FROM fat_docto_c WHERE controle IN (920002, 920003)");
      }
      // The context from abreSessao is not closed here; only the static is cleared.
      StartMainWindow.SPRING_CONTEXT = null;
    }
  }
}
