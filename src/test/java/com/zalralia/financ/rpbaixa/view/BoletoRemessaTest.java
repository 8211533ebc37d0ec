/*
 * Sets up a Banco do Brasil agency and checking account through the JavaFX registration screens,
 * then drives the Swing settlement screen to emit slips and a remittance for ticked titles. Swing
 * button clicks that open dialogs are queued with invokeLater, and responde polls the open windows
 * for the matching JOptionPane and answers it. user.home is pointed at a temporary folder while
 * the first test runs, so the PDF and .REM files can be found there. It is restored in finally.
 * Database rows are inserted and removed with plain SQL over the session connection.
 */
package com.zalralia.financ.rpbaixa.view;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.SessaoDeTeste;
import com.infokaw.udf.tags.KawDateField;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.TelaFx;
import com.zalralia.fx.financ.agencia.controller.FinancAgenciaController;
import com.zalralia.fx.financ.cc.controller.FinancCcController;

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

import javafx.scene.control.ButtonBase;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextInputControl;

/**
 * Slip and remittance of a receivable as Baixas de Contas a Receber (RpBaixaSelecaoView("RBaixa.xml"))
 * gives them: the title ticked, "Emitir boleto" and "Gerar remessa" on a Banco do Brasil account set up
 * through the Agências and Contas Correntes screens (protest days and test flag left to their defaults)
 * write the slips' PDF and the CNAB 400 file in the user's folder.
 */
@Timeout(value = 180, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class BoletoRemessaTest extends TelaFx {

  /** Types each id's value into the screen's field, as CadastrosFxTest does, and presses Salvar. */
  private static void cadastra(AbstractController tela, String titulo, String... campos) throws Exception {
    // campos holds alternating field id and value pairs, so the loop below steps by two.
    javafx.scene.Parent raiz = abre(tela, titulo);
    clica((ButtonBase) naFx(() -> raiz.lookup("#btnInserir")));
    for (int i = 0; i < campos.length; i += 2) {
      String id = campos[i];
      String valor = campos[i + 1];
      javafx.scene.Node no = naFx(() -> raiz.lookup("#" + id));
      if (no instanceof ComboBox) {
        naFx(() -> {
          ComboBox<?> combo = (ComboBox<?>) no;
          // An empty value selects the first item. Any other value selects the item equal to it in
          // the combo's list.
          combo.getSelectionModel().select(valor.isEmpty() ? 0 : combo.getItems().indexOf(valor));
          return null;
        });
      } else {
        // Every node that is not a ComboBox is assumed to be a text input.
        digita((TextInputControl) no, valor);
      }
    }
    clica((ButtonBase) naFx(() -> raiz.lookup("#btnSave")));
    alerta();
  }

  /**
   * Depth-first search returning the first JOptionPane in the tree, the component itself included,
   * or null.
   */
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
    // Polls every 100 ms, up to 300 times (about 30 seconds). It returns null if no showing
    // message contains the text by then.
    for (int i = 0; i < 300; i++) {
      Thread.sleep(100);
      for (Window w : Window.getWindows()) {
        JOptionPane p = w.isShowing() ? procura(w) : null;
        if (p != null && String.valueOf(p.getMessage()).contains(texto)) {
          SwingUtilities.invokeAndWait(() -> {
            // A non-null choice is set as the input value first, for selection prompts such as the
            // account list. Setting the value then closes the pane.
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
    cadastra(context.getBean(FinancAgenciaController.class), "Cadastro - Agência",
        "codigo", "1234", "nome", "AGENCIA TESTE", "dv", "5", "banco", "1");
    cadastra(context.getBean(FinancCcController.class), "Cadastro - Conta Corrente",
        "codigo", "9701", "descricao", "BB COBRANCA", "numeroconta", "12345", "dv", "6", "banco", "1", "agencia", "1234",
        "filial", "1", "tipoCc", "", "frmPadraoBoleto", "BoletoRazao", "convenio", "1234567", "codigocedente", "123456",
        "carteiraCobranca", "17", "carteiraVariacao", "019");
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    // The real home folder is kept so that finally can restore it for later tests.
    String home = System.getProperty("user.home");
    File pasta = Files.createTempDirectory("boletos").toFile();
    System.setProperty("user.home", pasta.getPath());
    try (Statement st = cx.createStatement()) {
      // Title 9701 points to document 970001 through fatura, and customer 9701 has the address and
      // taxpayer data the slip reads.
      st.execute("INSERT INTO cad_cadastro (id, razaosocial, nomefantasia, cliente, pessoa, cpf, endereco, numero, bairro, cep, cad_mun_id)"
          + " VALUES (9701, 'CLIENTE DO BOLETO', 'CLIENTE DO BOLETO', true, 'Fisica', '123.456.789-09', 'RUA DOIS', '20', 'CENTRO', '01001000', 3550308);"
          + "INSERT INTO fat_docto_c (controle, cad_filial_id, cad_cadastro_id, fat_transacao_id, emissao, tipolcto, statuslcto)"
          + " VALUES (970001, 1, 9701, 9, current_date, 0, 11);"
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
          // Every row is rewritten, so only title 9701 ends up ticked, whatever state the list
          // loaded with.
          titulos.setBoolean("darbaixa", titulos.getInt("id") == 9701);
          titulos.post();
        }
      });
      // The account choice is built as id-description-bank, the form the selection prompt is
      // answered with. The id comes from the account created above.
      String conta = SessaoDeTeste.um(cx, "SELECT max(id) FROM financ_cc WHERE descricao = 'BB COBRANCA'") + "-BB COBRANCA-BANCO_DO_BRASIL";
      SwingUtilities.invokeLater(((JButton) tela[0].getFormSwix().getSwix().find("btnEmitirBoleto"))::doClick);
      responde("Selecione o C/C", conta, JOptionPane.OK_OPTION);
      // the slips are written before the screen asks whether to open or e-mail them
      responde("Selecione uma das Op", null, JOptionPane.CLOSED_OPTION);
      File[] pdf = pasta.listFiles((d, n) -> n.startsWith("boletos-") && n.endsWith(".pdf"));
      // Exactly one PDF named boletos-*.pdf must exist, larger than 1000 bytes.
      assertTrue(pdf.length == 1 && pdf[0].length() > 1000, "PDF dos boletos em " + pasta);
      SwingUtilities.invokeLater(((JButton) tela[0].getFormSwix().getSwix().find("btnGerarRemessa"))::doClick);
      responde("Selecione o C/C", conta, JOptionPane.OK_OPTION);
      String aviso = responde("remessa", null, JOptionPane.OK_OPTION);
      File[] rem = pasta.listFiles((d, n) -> n.endsWith(".REM"));
      // Exactly one .REM file must exist, and the confirmation message must name it.
      assertTrue(rem.length == 1 && aviso.contains(rem[0].getName()), aviso);
      // CNAB 400: header, one detail line for the title and trailer
      assertTrue(Files.readAllLines(rem[0].toPath()).size() >= 3);
    } finally {
      // Restored before the SQL cleanup, so a failing delete cannot leave user.home pointing at
      // the temporary folder.
      System.setProperty("user.home", home);
      try (Statement st = cx.createStatement()) {
        st.execute("DELETE FROM financ_rp WHERE id = 9701; DELETE FROM fat_docto_c WHERE controle = 970001; DELETE FROM cad_cadastro WHERE id = 9701;"
            + "DELETE FROM financ_cc WHERE descricao = 'BB COBRANCA'; DELETE FROM padrao.financ_agencia WHERE nome = 'AGENCIA TESTE'");
      }
    }
  }

  /** A title of a D.F.E. not authorized, ticked before one of an authorized D.F.E., stops both the slips and the remittance. */
  @Test
  void dfeNaoAutorizadoAntesDeUmAutorizado() throws Exception {
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    try (Statement st = cx.createStatement()) {
      // The two documents differ only in statuslcto; titles 9702 and 9703 are tied to them through
      // fatura.
      st.execute("INSERT INTO fat_docto_c (controle, cad_filial_id, fat_transacao_id, emissao, tipolcto, statuslcto, operacao) VALUES"
          + " (970002, 1, 9, current_date, 1, 6, '1'), (970003, 1, 9, current_date, 1, 100, '1');"
          + "INSERT INTO financ_rp (id, cad_filial_id, fatura, parcela, docto, natureza, status_reg, emissao, vcto, valor_total) VALUES"
          + " (9702, 1, 970002, 1, '970002/1', 'R', 'A', current_date, current_date, 100), (9703, 1, 970003, 1, '970003/1', 'R', 'A', current_date, current_date, 100)");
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
          // Both titles are ticked together, and every other row is unticked.
          titulos.setBoolean("darbaixa", titulos.getInt("id") == 9702 || titulos.getInt("id") == 9703);
          titulos.post();
        }
      });
      // Each button is tried in turn. For each one, the message with NAO AUTORIZADO must appear
      // and be answered before the next click.
      for (String botao : new String[] {"btnEmitirBoleto", "btnGerarRemessa"}) {
        SwingUtilities.invokeLater(((JButton) tela[0].getFormSwix().getSwix().find(botao))::doClick);
        assertTrue(responde("NAO AUTORIZADO", null, JOptionPane.OK_OPTION) != null, botao);
      }
    } finally {
      try (Statement st = cx.createStatement()) {
        st.execute("DELETE FROM financ_rp WHERE id IN (9702, 9703); DELETE FROM fat_docto_c WHERE controle IN (970002, 970003)");
      }
    }
  }
}
