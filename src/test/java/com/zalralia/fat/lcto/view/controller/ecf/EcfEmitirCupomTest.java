package com.zalralia.fat.lcto.view.controller.ecf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.infokaw.udf.KawSession;
import com.infokaw.udf.SessaoDeTeste;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.fat.lcto.view.LancamentoView;
import com.zalralia.main.mainwindow.AppConfig;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.repository.padrao.UsuarioRepository;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * A counter sale in the sale screen (Lancamento.xml) under a transaction whose directive 121 makes it a
 * fiscal coupon (2 - ECF) and whose directive 120 enters items by code: the product's code typed twice
 * gives one item of two units. The ECF emission (ActionEmitirEcfButton, answered yes) saves it and prints
 * it on the fiscal printer (the stand-in's file): the item, the subtotal, the payment of the total; the
 * document is saved as an emitted coupon under the coupon's number.
 */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class EcfEmitirCupomTest {

  @Test
  void vendaImpressaNoCupomFiscal() throws Exception {
    File saida = File.createTempFile("ecf", ".txt");
    saida.delete();
    System.setProperty("bematech.saida", saida.getPath());
    SessaoDeTeste.abre();
    AnnotationConfigApplicationContext contexto = new AnnotationConfigApplicationContext(AppConfig.class);
    StartMainWindow.SPRING_CONTEXT = contexto;
    MainWindow.USUARIO = contexto.getBean(UsuarioRepository.class).findByUsuario("zalralia").get();
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    try (Statement st = cx.createStatement()) {
      st.execute("INSERT INTO fat_transacao (id, codigo, descricao, natureza, tipodocto, filial_id, desativado) VALUES (91, 91, 'VENDA ECF', 'S', '1', 1, false);"
          + "INSERT INTO fat_transacao_d (fat_transacao_id, fat_diretiva_id) VALUES (91, 12), (91, 13), (91, 112), (91, 113), (91, 27), (91, 114), (91, 120), (91, 121);"
          + "INSERT INTO fat_transacao_dr (fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id, diretiva_regra_id, diretiva_regra_propriedade) VALUES"
          + " (91, 12, 2, 'S - Saida'), (91, 13, 9, 'Nota Fiscal'), (91, 112, 0, '1'), (91, 113, 0, '1'), (91, 27, 0, '0 - Saida'), (91, 114, 0, '1'), (91, 120, 0, 'S - Sim'), (91, 121, 0, '2 - ECF');"
          + "INSERT INTO fat_produto (id, descricao, classtributaria_id, classtributaria_ncontrib_id, classorigem_id, desativado) VALUES (9101, 'PARAFUSO SEXTAVADO', 6, 6, '0', false);"
          + "INSERT INTO fat_produto_preco (fat_produto_id, fat_listapre_tabela_fat_listapre_id, fat_listapre_tabela_tabela_id, preco) VALUES (9101, 1, 1, 12.50)");
    }
    LancamentoView[] tela = new LancamentoView[1];
    Thread respostas = responde();
    try {
      SwingUtilities.invokeAndWait(() -> {
        tela[0] = new LancamentoView("Lancamento.xml");
        tela[0].setVisible();
      });
      LancamentoSwix swix = (LancamentoSwix) tela[0].getFormSwix();
      SwingUtilities.invokeAndWait(() -> swix.getNavToolBar().getInsertButton().doClick());
      digita(swix, "transacaoId", "91");
      digita(swix, "cadastroId", "1");
      digita(swix, "condPgId", "1");
      digita(swix, "produtoAlternativo", "9101");
      digita(swix, "produtoAlternativo", "9101");
      long controle = ((KawDbTable<?>) swix.getSwix().find("fat_docto_c")).getCurrentQDS().getLong("controle");
      SwingUtilities.invokeLater(() -> new ActionEmitirEcfButton(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, "")));
      // the emission's dialog turns its bar green once the coupon is closed and the document saved
      JProgressBar barra = null;
      for (int i = 0; i < 300 && (barra == null || !Color.GREEN.equals(barra.getForeground())); i++) {
        Thread.sleep(100);
        for (Window w : Window.getWindows())
          if (w instanceof JDialog d && "Emitindo Cupom Fiscal ...".equals(d.getTitle()))
            barra = (JProgressBar) d.getContentPane().getComponent(0);
      }
      String cupom = Files.readString(saida.toPath());
      assertTrue(cupom.startsWith("CUPOM FISCAL COO:000001") && cupom.contains("FIM DO CUPOM COO:000001"), cupom);
      assertTrue(cupom.contains("09101 | PARAFUSO SEXTAVADO           | FF | I2 | 12.50 | desc %00.00"), cupom);
      assertTrue(cupom.matches("(?s).*SUBTOTAL\nDESCONTO \\$ 0[.,]00\nPAGAMENTO A VISTA 25[.,]00\n.*"), cupom);
      assertEquals(Color.GREEN, barra.getForeground());
      // the document saved as an emitted coupon (status 6) under the coupon's number
      assertEquals("6 1", SessaoDeTeste.um(cx, "SELECT statuslcto || ' ' || numero_docto FROM fat_docto_c WHERE controle = " + controle));
    } finally {
      try (Statement st = cx.createStatement()) {
        st.execute("DELETE FROM financ_rp WHERE fatura IN (SELECT controle FROM fat_docto_c WHERE fat_transacao_id = 91);"
            + "DELETE FROM fat_docto_i WHERE fat_docto_c_controle IN (SELECT controle FROM fat_docto_c WHERE fat_transacao_id = 91);"
            + "DELETE FROM fat_docto_c WHERE fat_transacao_id = 91; DELETE FROM fat_produto_preco WHERE fat_produto_id = 9101;"
            + "DELETE FROM fat_produto WHERE id = 9101; DELETE FROM fat_transacao_d WHERE fat_transacao_id = 91; DELETE FROM fat_transacao WHERE id = 91");
      }
      if (tela[0] != null)
        SwingUtilities.invokeAndWait(() -> ((Window) tela[0].getFormSwix().getSwix().getRootComponent()).dispose());
      respostas.interrupt();
      StartMainWindow.SPRING_CONTEXT = null;
      contexto.close();
    }
  }

  private static void digita(LancamentoSwix swix, String campo, String valor) throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      JTextField f = (JTextField) swix.getSwix().find(campo);
      f.setText(valor);
      f.postActionEvent();
    });
  }

  /**
   * Answers YES (or OK) to every message box the screen shows, printing its text, once it has been seen
   * showing for a poll, as its pane clears the value when it is shown.
   */
  private static Thread responde() {
    Thread t = new Thread(() -> {
      java.util.Set<JOptionPane> vistas = new java.util.HashSet<>();
      while (true) {
        for (Window w : Window.getWindows())
          if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponentCount() > 0
              && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane p && !vistas.add(p)
              && p.getValue() == JOptionPane.UNINITIALIZED_VALUE) {
            System.out.println("mensagem: " + p.getMessage());
            SwingUtilities.invokeLater(() -> p.setValue(JOptionPane.YES_OPTION));
          }
        try {
          Thread.sleep(200);
        } catch (InterruptedException e) {
          return;
        }
      }
    });
    t.setDaemon(true);
    t.start();
    return t;
  }
}
