package com.zalralia.financ.rpbaixa.view;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.SessaoDeTeste;
import com.infokaw.udf.tags.KawDateField;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.main.mainwindow.AppConfig;
import com.zalralia.main.mainwindow.StartMainWindow;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Slip and remittance of a receivable as Baixas de Contas a Receber (RpBaixaSelecaoView("RBaixa.xml"))
 * gives them: the title ticked, "Emitir boleto" and "Gerar remessa" on a Banco do Brasil account saved
 * as the account screen saves it (protest days and test flag left to their defaults) write the slips'
 * PDF and the CNAB 400 file in the user's folder.
 */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class BoletoRemessaTest {

  private static JOptionPane procura(Component c) {
    if (c instanceof JOptionPane)
      return (JOptionPane) c;
    if (c instanceof Container)
      for (Component f : ((Container) c).getComponents()) {
        JOptionPane x = procura(f);
        if (x != null)
          return x;
      }
    return null;
  }

  /** Waits for the message that contains the text and answers it with the value; returns its text. */
  private static String responde(String texto, Object escolha, Object valor) throws Exception {
    for (int i = 0; i < 300; i++) {
      Thread.sleep(100);
      for (Window w : Window.getWindows()) {
        JOptionPane p = w.isShowing() ? procura(w) : null;
        if (p != null && String.valueOf(p.getMessage()).contains(texto)) {
          SwingUtilities.invokeAndWait(() -> {
            if (escolha != null)
              p.setInputValue(escolha);
            p.setValue(valor);
          });
          return String.valueOf(p.getMessage());
        }
      }
    }
    return null;
  }

  @Test
  void boletoERemessaDaContaDoBancoDoBrasil() throws Exception {
    SessaoDeTeste.abre();
    AnnotationConfigApplicationContext contexto = new AnnotationConfigApplicationContext(AppConfig.class);
    StartMainWindow.SPRING_CONTEXT = contexto;
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    String home = System.getProperty("user.home");
    File pasta = Files.createTempDirectory("boletos").toFile();
    System.setProperty("user.home", pasta.getPath());
    try (Statement st = cx.createStatement()) {
      st.execute("INSERT INTO padrao.financ_agencia (id, codigo, nome, dv, banco_id, financ_banco_id) VALUES (9701, '1234', 'AGENCIA TESTE', '5', 1, 1);"
          + "INSERT INTO financ_cc (id, descricao, banco_id, financ_agencia_id, numeroconta, dv, cad_filial_id, convenio, codigocedente,"
          + " carteira_cobranca, carteira_variacao, frm_padrao_boleto) VALUES (9701, 'BB COBRANCA', 1, 9701, '12345', '6', 1, '1234567', '123456', '17', '019', 'BoletoRazao');"
          + "INSERT INTO cad_cadastro (id, razaosocial, nomefantasia, cliente, pessoa, cpf, endereco, numero, bairro, cep, cad_mun_id)"
          + " VALUES (9701, 'CLIENTE DO BOLETO', 'CLIENTE DO BOLETO', true, 'Fisica', '123.456.789-09', 'RUA DOIS', '20', 'CENTRO', '01001000', 3550308);"
          + "INSERT INTO fat_docto_c (controle, cad_filial_id, cad_cadastro_id, fat_transacao_id, emissao, tipolcto, statuslcto, operacao)"
          + " VALUES (970001, 1, 9701, 1, current_date, 0, 11, '9');"
          + "INSERT INTO financ_rp (id, cad_cadastro_id, cad_filial_id, fatura, parcela, docto, natureza, status_reg, emissao, vcto, valor_total)"
          + " VALUES (9701, 9701, 1, 970001, 1, '970001/1', 'R', 'A', current_date, current_date, 250)");
    }
    try {
      RpBaixaSelecaoView[] tela = new RpBaixaSelecaoView[1];
      SwingUtilities.invokeAndWait(() -> {
        tela[0] = new RpBaixaSelecaoView("RBaixa.xml");
        tela[0].setVisible();
        ((KawDateField) tela[0].getFormSwix().getSwix().find("dataInicialSelecao")).setValue(new Date(System.currentTimeMillis() - 86400000L));
        QueryDataSet titulos = ((KawDbTable<?>) tela[0].getFormSwix().getSwix().find("financ_rp")).getCurrentQDS();
        for (int i = 0; i < titulos.getRowCount(); i++) {
          titulos.goToRow(i);
          titulos.setBoolean("darbaixa", titulos.getInt("id") == 9701);
          titulos.post();
        }
      });
      String conta = "9701-BB COBRANCA-BANCO_DO_BRASIL";
      SwingUtilities.invokeLater(((JButton) tela[0].getFormSwix().getSwix().find("btnEmitirBoleto"))::doClick);
      responde("Selecione o C/C", conta, JOptionPane.OK_OPTION);
      // the slips are written before the screen asks whether to open or e-mail them
      responde("Selecione uma das Op", null, JOptionPane.CLOSED_OPTION);
      File[] pdf = pasta.listFiles((d, n) -> n.startsWith("boletos-") && n.endsWith(".pdf"));
      assertTrue(pdf.length == 1 && pdf[0].length() > 1000, "PDF dos boletos em " + pasta);
      SwingUtilities.invokeLater(((JButton) tela[0].getFormSwix().getSwix().find("btnGerarRemessa"))::doClick);
      responde("Selecione o C/C", conta, JOptionPane.OK_OPTION);
      String aviso = responde("remessa", null, JOptionPane.OK_OPTION);
      File[] rem = pasta.listFiles((d, n) -> n.endsWith(".REM"));
      assertTrue(rem.length == 1 && aviso.contains(rem[0].getName()), aviso);
      // CNAB 400: header, one detail line for the title and trailer
      assertTrue(Files.readAllLines(rem[0].toPath()).size() >= 3);
    } finally {
      System.setProperty("user.home", home);
      try (Statement st = cx.createStatement()) {
        st.execute("DELETE FROM financ_rp WHERE id = 9701; DELETE FROM fat_docto_c WHERE controle = 970001; DELETE FROM cad_cadastro WHERE id = 9701;"
            + "DELETE FROM financ_cc WHERE id = 9701; DELETE FROM padrao.financ_agencia WHERE id = 9701");
      }
      StartMainWindow.SPRING_CONTEXT = null;
      contexto.close();
    }
  }
}
