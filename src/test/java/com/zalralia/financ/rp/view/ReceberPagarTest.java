/*
 * Runs a receivable through the Contas a Receber screen and then through Baixas de Contas a
 * Receber, checking the database after each step over the connection RpBaixaViewTest.abreSessao
 * returns. Screen actions run on the Swing event thread. Clicks that open modal dialogs go through
 * invokeLater, and the test thread polls the open windows for the dialog or message, using the
 * depth-first search procura. The customer and title use id 9301. finally deletes the bank
 * movements and settlement entries before the title and customer, then disposes the window and
 * clears StartMainWindow.SPRING_CONTEXT.
 */
package com.zalralia.financ.rp.view;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.SessaoDeTeste;
import com.infokaw.udf.tags.KawDateField;
import com.infokaw.udf.tags.KawDbNavToolBar;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.financ.rpbaixa.view.RpBaixaSelecaoView;
import com.zalralia.financ.rpbaixa.view.RpBaixaViewTest;
import com.zalralia.main.mainwindow.StartMainWindow;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Date;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * A receivable in Contas a Receber, opened as MainWindow.actionReceber opens it once the module check
 * passes: the customer typed in the filter of the empty list lists its title alone (no row of the
 * filter's own), its value is changed and saved without a new title; it stays open (status_reg A) and
 * Baixas de Contas a Receber lists and settles it, with the bank movement in the title's branch.
 */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class ReceberPagarTest {

  /**
   * Depth-first search that tests the component itself first, then each child of a Container in
   * order. It returns the first match, or null when nothing in the tree matches.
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

  /** Types the text as a user does: the field is left with Enter. */
  private static void digita(ReceberPagar tela, String campo, String texto) {
    JTextField f = (JTextField) tela.getFormSwix().getSwix().find(campo);
    f.setText(texto);
    // postActionEvent fires the field's action listeners as Enter would, so the screen reacts to
    // the typed text.
    f.postActionEvent();
  }

  /**
   * Polls every 100 ms, up to 200 times (about 20 seconds), for any showing window whose component
   * tree holds a JOptionPane. It returns that pane, or null on timeout.
   */
  private static JOptionPane aviso() throws Exception {
    for (int i = 0; i < 200; i++) {
      Thread.sleep(100);
      for (Window w : Window.getWindows())
        if (w.isShowing() && procura(w, x -> x instanceof JOptionPane) != null)
          return (JOptionPane) procura(w, x -> x instanceof JOptionPane);
    }
    return null;
  }

  @Test
  void filtroNaListaVaziaNaoGravaTituloEOTituloEBaixadoNaFilial() throws Exception {
    Connection cx = RpBaixaViewTest.abreSessao();
    try (Statement st = cx.createStatement()) {
      st.execute("INSERT INTO cad_cadastro (id, razaosocial, nomefantasia, cliente) VALUES (9301, 'CLIENTE DIGITADO', 'CLIENTE DIGITADO', true);"
          + "INSERT INTO financ_rp (cad_cadastro_id, cad_filial_id, docto, parcela, natureza, emissao, vcto, valor_total) VALUES (9301, 1, 'T9301/1', 1, 'R', current_date, current_date, 100)");
    }
    JFrame janela = new JFrame();
    // An int array carries the row count out of the event-thread lambda to the assertion on the
    // test thread.
    int[] linhas = new int[1];
    try {
      SwingUtilities.invokeAndWait(() -> {
        ReceberPagar tela = new ReceberPagar("ContasReceber.xml");
        tela.setVisible();
        // shown in a window as MainWindow shows it in its tab
        janela.add(tela.getFormSwix().getSwix().getRootComponent());
        janela.pack();
        janela.setVisible(true);
        // Filtering by customer 9301 on the empty list must load exactly the inserted title, which
        // the row count taken next records.
        digita(tela, "cadastroIdConsulta", "9301");
        linhas[0] = ((KawDbTable<?>) tela.getFormSwix().getSwix().find("financ_rp")).getCurrentQDS().getRowCount();
        // The comma decimal is typed as a user would type it; the assertion expects it stored as
        // 120.0000.
        digita(tela, "valorTotal", "120,00");
        tela.getFormSwix().getNavToolBar().getSaveButton().doClick();
      });
      assertEquals(1, linhas[0]);
      // A count of 1 for customer 9301 shows that the save changed the title rather than adding a
      // second one. Status A and a balance equal to the new value show it is still open.
      assertEquals("1 9301 1 R A 120.0000 120.0000", SessaoDeTeste.um(cx, "SELECT count(*) || ' ' || max(cad_cadastro_id) || ' ' || max(cad_filial_id) || ' ' || max(natureza)"
          + " || ' ' || max(status_reg) || ' ' || max(valor_total) || ' ' || max(saldo_titulo) FROM financ_rp WHERE cad_cadastro_id = 9301"));
      RpBaixaSelecaoView[] baixas = new RpBaixaSelecaoView[1];
      SwingUtilities.invokeAndWait(() -> {
        baixas[0] = new RpBaixaSelecaoView("RBaixa.xml");
        baixas[0].setVisible();
        // a period from yesterday loads the list, as a user changing it
        ((KawDateField) baixas[0].getFormSwix().getSwix().find("dataInicialSelecao")).setValue(new Date(System.currentTimeMillis() - 86400000L));
        QueryDataSet titulos = ((KawDbTable<?>) baixas[0].getFormSwix().getSwix().find("financ_rp")).getCurrentQDS();
        for (int i = 0; i < titulos.getRowCount(); i++) {
          titulos.goToRow(i);
          // Only the row with docto T9301/1 is ticked; any other rows in the list stay as they
          // were.
          if ("T9301/1".equals(titulos.getString("docto"))) {
            titulos.setBoolean("darbaixa", true);
            titulos.post();
          }
        }
      });
      // invokeLater is used because the click opens a modal dialog, which would block
      // invokeAndWait until it closed.
      SwingUtilities.invokeLater(((JButton) baixas[0].getFormSwix().getSwix().find("btnBaixar"))::doClick);
      JDialog baixa = null;
      // Polls every 100 ms, up to 300 times, for a showing JDialog that holds a KawDbNavToolBar,
      // which is the settlement dialog.
      for (int i = 0; i < 300 && baixa == null; i++) {
        Thread.sleep(100);
        for (Window w : Window.getWindows())
          if (w.isShowing() && w instanceof JDialog && procura(w, x -> x instanceof KawDbNavToolBar) != null)
            baixa = (JDialog) w;
      }
      // Save is also queued with invokeLater, since it raises a modal message that aviso then
      // picks up.
      SwingUtilities.invokeLater(((KawDbNavToolBar) procura(baixa, x -> x instanceof KawDbNavToolBar)).getSaveButton()::doClick);
      JOptionPane aviso = aviso();
      assertEquals("Título(s) baixado com sucesso ! ", String.valueOf(aviso.getMessage()));
      // Setting the pane's value to OK_OPTION closes the message as if the user had pressed OK.
      SwingUtilities.invokeAndWait(() -> aviso.setValue(JOptionPane.OK_OPTION));
      // The joins run from the title through its settlement and settlement entry to the bank
      // movement. The expected values are a zero balance, a credit of 120, and branch 1, the
      // title's branch.
      assertEquals("0.0000 Credito 120.0000 1", SessaoDeTeste.um(cx, "SELECT r.saldo_titulo || ' ' || m.natureza || ' ' || m.valor || ' ' || m.cad_filial_id"
          + " FROM financ_rp r JOIN financ_rp_baixas b ON b.financ_rp_id = r.id JOIN financ_rp_lctobaixa l ON l.lcto = b.financ_rp_lctobaixa_lcto"
          + " JOIN financ_cc_movto m ON m.controle = l.financ_cc_movto_controle WHERE r.docto = 'T9301/1'"));
    } finally {
      try (Statement st = cx.createStatement()) {
        String lctos = "(SELECT financ_rp_lctobaixa_lcto FROM financ_rp_baixas WHERE financ_rp_id IN (SELECT id FROM financ_rp WHERE cad_cadastro_id = 9301))";
        // Rows are deleted children first. The lctos subquery reads financ_rp_baixas and
        // financ_rp, so every delete that uses it runs before the titles are removed.
        st.execute("DELETE FROM financ_cc_movcl WHERE financ_cc_movto_controle IN (SELECT controle FROM financ_cc_movto WHERE financ_rp_lctobaixa_lcto IN " + lctos + ");"
            + "DELETE FROM financ_cc_movto WHERE financ_rp_lctobaixa_lcto IN " + lctos + ";"
            + "DELETE FROM financ_rp_lctobaixa WHERE lcto IN " + lctos + ";"
            + "DELETE FROM financ_rp WHERE cad_cadastro_id = 9301; DELETE FROM cad_cadastro WHERE id = 9301");
      }
      SwingUtilities.invokeAndWait(janela::dispose);
      StartMainWindow.SPRING_CONTEXT = null;
    }
  }
}
