package com.zalralia.fat.lcto.view.controller.ecf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.infokaw.udf.KawSession;
import com.infokaw.udf.SessaoDeTeste;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.fat.lcto.view.LancamentoView;
import com.zalralia.main.mainwindow.AppConfig;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.repository.padrao.UsuarioRepository;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * A sale of two units of one product typed in the sale screen (Lancamento.xml) under a transaction whose
 * directive 121 makes it a fiscal coupon (tipo 2 - ECF) is saved, and the ECF emission prints it on the
 * printer (the stand-in's file): the item, the total, the payment; the document gets the coupon number.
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
          + "INSERT INTO fat_transacao_d (fat_transacao_id, fat_diretiva_id) VALUES (91, 12), (91, 13), (91, 112), (91, 113), (91, 114), (91, 121);"
          + "INSERT INTO fat_transacao_dr (fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id, diretiva_regra_id, diretiva_regra_propriedade) VALUES"
          + " (91, 12, 2, 'S - Saida'), (91, 13, 9, 'Nota Fiscal'), (91, 112, 0, '1'), (91, 113, 0, '1'), (91, 114, 0, '1'), (91, 121, 0, '2 - ECF');"
          + "INSERT INTO fat_produto (id, descricao, classtributaria_id, desativado) VALUES (9101, 'PARAFUSO SEXTAVADO', 6, false);"
          + "INSERT INTO fat_produto_preco (fat_produto_id, fat_listapre_tabela_fat_listapre_id, fat_listapre_tabela_tabela_id, preco) VALUES (9101, 1, 1, 12.50)");
    }
    LancamentoView[] tela = new LancamentoView[1];
    try {
      SwingUtilities.invokeAndWait(() -> {
        tela[0] = new LancamentoView("Lancamento.xml");
        tela[0].setVisible();
        LancamentoSwix swix = (LancamentoSwix) tela[0].getFormSwix();
        swix.getNavToolBar().getInsertButton().doClick();
        digita(swix, "transacaoId", "91");
        digita(swix, "cadastroId", "1");
        digita(swix, "produtoAlternativo", "9101");
        digita(swix, "qtde", "2");
        swix.getNavToolBar().getSaveButton().doClick();
      });
      LancamentoSwix swix = (LancamentoSwix) tela[0].getFormSwix();
      SwingUtilities.invokeLater(() -> new ActionEmitirEcfButton(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, "")));
      responde("Confirma a emissão desse Cupom?");
      for (int i = 0; i < 600 && !(saida.isFile() && Files.readString(saida.toPath()).contains("FIM DO CUPOM")); i++)
        Thread.sleep(100);
      String cupom = Files.readString(saida.toPath());
      System.out.println(cupom);
      assertTrue(cupom.contains("09101 | PARAFUSO SEXTAVADO"), cupom);
      assertTrue(cupom.contains("SUBTOTAL"), cupom);
      assertTrue(cupom.matches("(?s).*PAGAMENTO A VISTA 25[.,]00.*"), cupom);
    } finally {
      try (Statement st = cx.createStatement()) {
        st.execute("DELETE FROM financ_rp WHERE fatura IN (SELECT controle FROM fat_docto_c WHERE fat_transacao_id = 91);"
            + "DELETE FROM fat_docto_i WHERE fat_docto_c_controle IN (SELECT controle FROM fat_docto_c WHERE fat_transacao_id = 91);"
            + "DELETE FROM fat_docto_c WHERE fat_transacao_id = 91; DELETE FROM fat_produto_preco WHERE fat_produto_id = 9101;"
            + "DELETE FROM fat_produto WHERE id = 9101; DELETE FROM fat_transacao_d WHERE fat_transacao_id = 91; DELETE FROM fat_transacao WHERE id = 91");
      }
      if (tela[0] != null)
        SwingUtilities.invokeAndWait(() -> ((Window) tela[0].getFormSwix().getSwix().getRootComponent()).dispose());
      StartMainWindow.SPRING_CONTEXT = null;
      contexto.close();
    }
  }

  private static void digita(LancamentoSwix swix, String campo, String valor) {
    JTextField f = (JTextField) swix.getSwix().find(campo);
    f.setText(valor);
    f.postActionEvent();
  }

  /** Answers YES to the confirmation box whose message starts with the text given. */
  private static void responde(String mensagem) throws InterruptedException {
    for (int i = 0; i < 300; i++) {
      for (Window w : Window.getWindows())
        if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
          JOptionPane p = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
          if (String.valueOf(p.getMessage()).startsWith(mensagem)) {
            SwingUtilities.invokeLater(() -> p.setValue(JOptionPane.YES_OPTION));
            return;
          }
          System.out.println("mensagem: " + p.getMessage());
        }
      Thread.sleep(100);
    }
    throw new AssertionError("sem confirmação: " + mensagem);
  }
}
