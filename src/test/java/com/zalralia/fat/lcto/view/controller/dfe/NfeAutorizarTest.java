package com.zalralia.fat.lcto.view.controller.dfe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fincatto.documentofiscal.cte300.classes.enviolote.CTeEnvioLote;
import com.fincatto.documentofiscal.cte300.classes.enviolote.CTeEnvioLoteRetornoDados;
import com.fincatto.documentofiscal.cte300.classes.enviolote.consulta.CTeConsultaRecLoteRet;
import com.fincatto.documentofiscal.cte300.classes.nota.CTeProcessado;
import com.fincatto.documentofiscal.mdfe3.classes.lote.envio.MDFEnvioLote;
import com.fincatto.documentofiscal.utils.DFPersister;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.SessaoDeTeste;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fx.TelaFx;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.fat.lcto.view.LancamentoCTeView;
import com.zalralia.fat.lcto.view.LancamentoMDFeView;
import com.zalralia.fat.lcto.view.LancamentoNFCeView;
import com.zalralia.fat.lcto.view.LancamentoView;
import com.zalralia.fat.lcto.view.VendasSwingTest;
import com.zalralia.fat.lcto.view.controller.ActionNavToolBarInsertDocto;
import com.zalralia.form.swix.FormSwix;
import com.zalralia.form.view.FormView;
import com.zalralia.fx.cad.filial.controller.FilialCertificadoTest;
import com.zalralia.main.mainwindow.AppConfig;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.repository.empresa.FatParameterRepository;
import com.zalralia.repository.padrao.UsuarioRepository;
import com.zalralia.service.nota.GerandoProcs;
import com.zalralia.utils.ZalraliaUtils;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.TextArea;

import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.swing.JRViewer;
import net.sf.jasperreports.swing.JRViewerController;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.security.crypto.encrypt.TextEncryptor;

/**
 * The fiscal documents of the Swing document dialogs, signed with the A1 certificate stored for
 * branch 1: each is built from a saved document, signed, and stops at the SEFAZ call (not reachable
 * here) with the program's own message in its progress window. The CT-e and the MDF-e are typed into
 * their dialogs as the Transporte menu opens them, saved and found again in the dialog's list; the test
 * then plays SEFAZ's part with a made-up protocol, so that their print buttons show the DACTE and DAMDFE;
 * Formulário 1 prints each on the matrix printer with its seller.
 */
public class NfeAutorizarTest {

  static AnnotationConfigApplicationContext contexto;
  static Connection cx;

  @BeforeAll
  static void inicia() throws Exception {
    // a shop's machine is in Brazil: the documents' times carry its offset
    TimeZone.setDefault(TimeZone.getTimeZone("America/Sao_Paulo"));
    SessaoDeTeste.abre();
    contexto = new AnnotationConfigApplicationContext(AppConfig.class);
    StartMainWindow.SPRING_CONTEXT = contexto;
    MainWindow.USUARIO = contexto.getBean(UsuarioRepository.class).findByUsuario("zalralia").get();
    MainWindow.PARAMETERS = contexto.getBean(FatParameterRepository.class).findAll().get(0);
    // the try begins behind the licence's module checks, as the driver's behindLicence() does
    MainWindow.BLACKLIST.setNfeLiberado(true);
    MainWindow.BLACKLIST.setCteLiberado(true);
    MainWindow.BLACKLIST.setMdfeLiberado(true);
    try {
      Platform.startup(() -> { });
    } catch (IllegalStateException jaIniciado) {
      // the toolkit was started by another test
    }
    // the progress windows are closed between the jobs; the toolkit stays
    Platform.setImplicitExit(false);
    cx = KawSession.getDatabase().getJdbcConnection();
    guardaCertificado(cx, contexto.getBean(TextEncryptor.class));
    try (Statement st = cx.createStatement()) {
      st.execute("INSERT INTO cad_cadastro (id, codigo, razaosocial, nomefantasia, pessoa, cpf, inscricaofederal, endereco,"
          + " numero, bairro, cep, cad_mun_id, uf, telefone1, cliente, fornecedor, desativado) VALUES (9450, 9450,"
          + " 'CLIENTE NFE TESTE', 'CLIENTE NFE', 'Fisica', '52998224725', '52998224725', 'RUA DAS FLORES', '100',"
          + " 'CENTRO', '01001000', 3550308, 'SP', '11999990000', true, false, false), (9455, 9455, 'EMPRESA 1', 'EMPRESA 1',"
          + " 'Juridica', '', '11222333000181', 'RUA UM', '100', 'CENTRO', '01001000', 3550308, 'SP', '1133334444', false, true,"
          + " false)");
      st.execute("UPDATE cad_cadastro SET inscricaoestadual = '110042490114' WHERE id = 9455");
      // the customer sells too: the seller of the CT-e and of the MDF-e
      st.execute("UPDATE cad_cadastro SET vendedor = true WHERE id = 9450");
      st.execute("INSERT INTO fat_produto (id, codigo, descricao, unidadepadraovenda, cad_unidade_padrao_venda_id, cad_unidade1, tipo, filial_id,"
          + " classfiscal_id, classtipi_codigonbm, classorigem_id, classtributaria_id, classtributaria_ncontrib_id,"
          + " cst_ipi_entrada, cst_ipi_saida, cst_pis, cst_cofins, aliquota_pis, aliquota_cofins, desativado) VALUES"
          + " (9451, 9451, 'CANETA NFE TESTE', 'UN', 'UN', 'UN', 'P', 1, '96081000', '96081000', '0', '0', '0', '03', '53',"
          + " '07', '07', 0, 0, false), (9452, 9452, 'FRETE CTE TESTE', 'UN', 'UN', 'UN', 'Servico', 1, '353', '00000000',"
          + " '0', '0', '0', '03', '53', '07', '07', 0, 0, false), (9453, 9453, 'AREIA CTE TESTE', 'KG', 'KG', 'KG', 'P', 1,"
          + " '102', '25059000', '0', '0', '0', '03', '53', '07', '07', 0, 0, false)");
    }
  }

  /** Branch 1 (with its state registration) keeps a self-signed A1 certificate of its CNPJ, as "Save cert" stores it. */
  public static void guardaCertificado(Connection cx, TextEncryptor cifra) throws Exception {
    File p12 = FilialCertificadoTest.certificado("11222333000181", "senha123");
    try (Statement st = cx.createStatement()) {
      st.execute("DELETE FROM cad_arquivos WHERE uuid = (SELECT uuid FROM cad_filial WHERE id = 1)");
      st.execute("UPDATE cad_filial SET inscricaoestadual = '110042490114', homologa = true, cert_pass = '"
          + cifra.encrypt("senha123") + "' WHERE id = 1");
    }
    try (PreparedStatement ps = cx.prepareStatement("INSERT INTO cad_arquivos (nome, arquivo, uuid)"
        + " VALUES ('empresa.p12', ?, (SELECT uuid FROM cad_filial WHERE id = 1))")) {
      ps.setBytes(1, Files.readAllBytes(p12.toPath()));
      ps.execute();
    }
  }

  @AfterAll
  static void encerra() throws Exception {
    try (Statement st = cx.createStatement()) {
      st.execute("DELETE FROM financ_rp WHERE fatura IN (SELECT controle FROM fat_docto_c WHERE cad_cadastro_id IN (9450, 9455));"
          + "DELETE FROM fat_docto_i WHERE cad_cadastro_id = 9450; DELETE FROM fat_docto_ref WHERE fat_docto_c_controle IN (SELECT controle FROM fat_docto_c WHERE cad_cadastro_id IN (9450, 9455));"
          + "DELETE FROM fat_docto_loccarga WHERE fat_docto_c_controle IN (SELECT controle FROM fat_docto_c WHERE cad_cadastro_id = 9455);"
          + "DELETE FROM fat_docto_c WHERE cad_cadastro_id IN (9450, 9455);"
          + "DELETE FROM fat_produto_movto WHERE fat_produto_id IN (9451, 9452, 9453, 9456); DELETE FROM fat_produto_saldo WHERE fat_produto_id IN (9451, 9452, 9453, 9456);"
          + "DELETE FROM fat_produto WHERE id IN (9451, 9452, 9453, 9456); DELETE FROM cad_veiculo WHERE id = 9454; DELETE FROM cad_cadastro WHERE id IN (9450, 9455)");
    }
    contexto.close();
    StartMainWindow.SPRING_CONTEXT = null;
  }

  /** A saved sale of transaction 1 (series 1, model 55) to customer 9450: one item (its receivable is written by the database). */
  static long venda() throws Exception {
    return venda(94600, 1);
  }

  /** The same sale under another controle and series (65: an NFC-e of Venda Balcão NFC-e). */
  static long venda(long controle, int serie) throws Exception {
    try (Statement st = cx.createStatement()) {
      st.execute("INSERT INTO fat_docto_c (controle, numero_docto, seriedocto_id, fat_transacao_id, cad_filial_id,"
          + " cad_cadastro_id, nome, cnpj_cpf, endereco, endereco_numero, bairro, cidade, uf, fat_condpg_id, fat_listapre_id,"
          + " fat_listapre_tabela_tabela, emissao, dataentradasaida, statuslcto, tipolcto, totalprodutos, totalliquidoprodutos,"
          + " valortotal_docto, desconto_valor, descontodocto_valor, icms_valor, ipi_valor, funrural_valor, ncmtotalvlimposto,"
          + " especie, marca) VALUES (" + controle + ", " + controle / 10 + ", " + serie + ", 1, 1, 9450, 'CLIENTE NFE TESTE', '52998224725', 'RUA DAS FLORES', '100',"
          + " 'CENTRO', 'SAO PAULO', 'SP', 1, 1, 1, current_date, current_date, 0, 0, 10, 10, 10, 0, 0, 0, 0, 0, 0, '- O -', '- O -')");
      st.execute("INSERT INTO fat_docto_i (fat_docto_c_controle, fat_produto_id, fat_produto_alternativo, cad_cadastro_id,"
          + " cad_filial_id, fat_transacao_id, numero_docto, seriedocto_id, emissao, dataentradasaida, qtde, valor_unitario,"
          + " valor_unitario_liquido, valor_total, valor_total_liquido, tabcfop_id, icms_classtrib, icms_ricms, icms_preducao,"
          + " desc_perc_unitario, desc_valor_unitario, pis_basecalculo, pis_perc, pis_valor, cofins_basecalculo, cofins_perc,"
          + " cofins_valor, ncm_aliq, ncm_vlimposto) VALUES (" + controle + ", 9451, 9451, 9450, 1, 1, " + controle / 10 + ", " + serie + ", current_date, current_date,"
          + " 4, 2.5, 2.5, 10, 10, '5102', '0', '00', 0, 0, 0, 10, 0, 0, 10, 0, 0, 0, 0)");
    }
    return controle;
  }

  /**
   * A CT-e typed into its dialog as Transporte › Emitir CT-e opens it (transaction 57, series 57) and saved:
   * customer 9450 sends, receives and pays the freight of one service item, carrying the goods of an NF-e.
   */
  static long cte() throws Exception {
    FormView tela = novo("LctoDialogCTe.xml");
    for (String[] campo : new String[][] {{"cadastroCodigo", "9450"}, {"remetenteId", "9450"}, {"destinatarioId", "9450"},
        {"munOrigemId", "3550308"}, {"munDestinoId", "3304557"}, {"produtoPredId", "9453"}, {"cteTotalCarga", "1000"},
        {"pesoBruto", "50"}, {"pesoLiquido", "50"}, {"transpRntrc", "12345678"}}) {
      digita(tela, campo[0], campo[1]);
    }
    // the seller chosen in the "..." beside its field
    clica(tela, "lookupButtonVendedor");
    escolhe("Pesquisa de Vendedores", "9450");
    clica(tela, "insereButton_fat_docto_i");
    digita(tela, "produtoAlternativo", "9452");
    digita(tela, "qtde", "1");
    digita(tela, "valorUnitario", "100");
    referencia(tela);
    return salva(tela);
  }

  /**
   * An MDF-e typed into its dialog as Transporte › Emitir MDF-e opens it (transaction 58, series 58) and saved: the
   * branch (as customer 9455) carries with its truck, chosen in the vehicle look-up, the goods of an NF-e from Sao
   * Paulo to Rio de Janeiro.
   */
  static long mdfe() throws Exception {
    try (Statement st = cx.createStatement()) {
      st.execute("INSERT INTO cad_veiculo (id, placa1, descricao_veiculo, rntrc, peso_bruto, peso_liquido, capacidade_maxima_tracao,"
          + " cad_mun_id, tipo_veiculo, cad_cadastro_id_motorista, cad_cadastro_id_proprietario) VALUES (9454, 'ABC1D23',"
          + " 'CAMINHAO TESTE', '12345678', 10000, 8000, 5000, 3550308, 'Truck', 9450, 9455)");
    }
    FormView tela = novo("LctoDialogMDFe.xml");
    digita(tela, "cadastroCodigo", "9455");
    digita(tela, "cadastroVendedorCodigo", "9450");
    digita(tela, "estadoDescargaId", "33");
    digita(tela, "mdfeTotalMercadorias", "1000");
    digita(tela, "mdfePesoBrutoCarga", "50");
    digita(tela, "transpTaraVeiculo", "5000");
    // the freight charged: the document's value
    digita(tela, "freteValor", "150");
    escolhe(tela, "mdfeTipoEmitente", 0);
    escolhe(tela, "transpTipoRodado", 0);
    escolhe(tela, "transpTipoCarroceria", 2);
    clica(tela, "veiculoIdLookup");
    escolhe("Pesquisa de Veículos", "9454");
    referencia(tela);
    digita(tela, "munDescargaId", "3304557");
    clica(tela, "insereButton_fat_docto_loccarga");
    digita(tela, "cidadeId", "3550308");
    return salva(tela);
  }

  /** In the open look-up with the title: the row of the code chosen, and OK. */
  static void escolhe(String titulo, String codigo) throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      for (Window w : Window.getWindows()) {
        if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getTitle().equals(titulo)) {
          JTable lista = (JTable) busca(w, c -> c instanceof JTable);
          for (int i = 0; i < lista.getRowCount(); i++) {
            if (codigo.equals(String.valueOf(lista.getValueAt(i, 0)))) {
              lista.setRowSelectionInterval(i, i);
            }
          }
          ((JButton) busca(w, c -> c instanceof JButton && "OK".equals(((JButton) c).getText()))).doClick();
        }
      }
    });
  }

  /** The first component inside the container that passes the test (the look-up's list, its OK button). */
  static java.awt.Component busca(java.awt.Container c, java.util.function.Predicate<java.awt.Component> teste) {
    for (java.awt.Component filho : c.getComponents()) {
      java.awt.Component achado = teste.test(filho) ? filho : filho instanceof java.awt.Container ? busca((java.awt.Container) filho, teste) : null;
      if (achado != null) {
        return achado;
      }
    }
    return null;
  }

  /** The dialog on a new document, as MainWindow.actionLctoCTe / actionLctoMDFe opens it (shown here without blocking); none of its buttons is idle. */
  static FormView novo(String xml) throws Exception {
    FormView[] tela = new FormView[1];
    SwingUtilities.invokeAndWait(() -> {
      tela[0] = xml.contains("CTe") ? new LancamentoCTeView(xml) : new LancamentoMDFeView(xml);
      new ActionNavToolBarInsertDocto((LancamentoSwix) tela[0].getFormSwix()).actionPerformed(new ActionEvent(tela[0], ActionEvent.ACTION_PERFORMED, ""));
      JDialog janela = (JDialog) tela[0].getFormSwix().getSwix().getRootComponent();
      janela.setModal(false);
      janela.setVisible(true);
    });
    // each of its buttons does something
    for (Object c : tela[0].getFormSwix().getSwix().getIdMap().values()) {
      if (c instanceof JButton) {
        assertTrue(((JButton) c).getActionListeners().length > 0, ((JButton) c).getText());
      }
    }
    return tela[0];
  }

  /** Types into the field as the user does: the text, Enter, and leaving the field. */
  static void digita(FormView tela, String campo, String valor) throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      JTextField f = (JTextField) tela.getFormSwix().getSwix().find(campo);
      f.requestFocusInWindow();
      f.setText(valor);
      f.postActionEvent();
      for (FocusListener l : f.getFocusListeners()) {
        l.focusLost(new FocusEvent(f, FocusEvent.FOCUS_LOST));
      }
    });
  }

  static void escolhe(FormView tela, String campo, int item) throws Exception {
    SwingUtilities.invokeAndWait(() -> ((JComboBox<?>) tela.getFormSwix().getSwix().find(campo)).setSelectedIndex(item));
  }

  /** Clicks the button; a look-up that it opens (modal) runs in the screen's own event loop. */
  static void clica(FormView tela, String botao) throws Exception {
    SwingUtilities.invokeLater(((JButton) tela.getFormSwix().getSwix().find(botao))::doClick);
    Thread.sleep(2000);
  }

  /** Referências › Inserir: the key of an NF-e. */
  static void referencia(FormView tela) throws Exception {
    clica(tela, "insereButton_fat_docto_ref");
    escolhe(tela, "nfeRefDocumento", 0);
    digita(tela, "nfeRefChaveAcesso", "35261211222333000181550010000000011000946000");
  }

  /** The dialog last saved by salva, as Salvar leaves it. */
  static FormView salvo;

  /** Salvar; once the document is saved (finalised, status 11), closes the look-ups left open; gives its controle. */
  static long salva(FormView tela) throws Exception {
    salvo = tela;
    long controle = ((KawDbTable<?>) tela.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().getLong("controle");
    SwingUtilities.invokeLater(tela.getFormSwix().getNavToolBar().getSaveButton()::doClick);
    assertEquals("11", um("SELECT statuslcto FROM fat_docto_c WHERE statuslcto = 11 AND controle = " + controle));
    SwingUtilities.invokeAndWait(() -> {
      for (Window w : Window.getWindows()) {
        if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getTitle().startsWith("Pesquisa")) {
          w.dispose();
        }
      }
    });
    return controle;
  }

  /** The saved document found again in the list of the dialog opened anew, by its Controle. */
  static FormView reabre(String xml, long controle) throws Exception {
    FormView tela = novo(xml);
    digita(tela, "numeroControleSelecao", String.valueOf(controle));
    assertEquals(controle, ((KawDbTable<?>) tela.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().getLong("controle"));
    return tela;
  }

  /** Opens the document in its dialog as LancamentoController and EditarLcto do (filtered by its controle). */
  static FormView abre(String xml, long controle) throws Exception {
    FormView[] tela = new FormView[1];
    SwingUtilities.invokeAndWait(() -> {
      tela[0] = xml.contains("NFCe") ? new LancamentoNFCeView(xml) : xml.contains("CTe") ? new LancamentoCTeView(xml)
          : xml.contains("MDFe") ? new LancamentoMDFeView(xml) : new LancamentoView(xml);
      KawDbTable<?> c = (KawDbTable<?>) tela[0].getFormSwix().getSwix().find("fat_docto_c");
      c.getCurrentQDS().open();
      ((KawDbTable<?>) tela[0].getFormSwix().getSwix().find("fat_docto_i")).getCurrentQDS().open();
      c.getCurrentParameterQuery().setLong("pcontrole", controle);
      c.getCurrentQDS().refresh();
    });
    return tela[0];
  }

  static String pressiona(FormView tela, String botao, String palavra) throws Exception {
    return pressiona(tela.getFormSwix(), botao, palavra);
  }

  /** Presses a button of the screen, answering OK to its messages; gives the first JavaFX console text that contains the word. */
  public static String pressiona(FormSwix tela, String botao, String palavra) throws Exception {
    // the progress windows of earlier jobs are closed first
    TelaFx.naFx(() -> {
      new java.util.ArrayList<>(javafx.stage.Window.getWindows()).forEach(javafx.stage.Window::hide);
      return null;
    });
    SwingUtilities.invokeLater(((JButton) tela.getSwix().find(botao))::doClick);
    for (int i = 0; i < 600; i++) {
      Thread.sleep(100);
      for (Window w : Window.getWindows()) {
        if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponentCount() > 0
            && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
          System.out.println("mensagem: " + ((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage());
          ((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).setValue(JOptionPane.OK_OPTION);
        }
      }
      String texto = TelaFx.naFx(() -> {
        for (javafx.stage.Window w : javafx.stage.Window.getWindows()) {
          if (w.isShowing() && w.getScene() != null) {
            for (Node n : w.getScene().getRoot().lookupAll(".text-area")) {
              if (((TextArea) n).getText().contains(palavra)) {
                return ((TextArea) n).getText();
              }
            }
          }
        }
        return null;
      });
      if (texto != null) {
        return texto;
      }
    }
    throw new AssertionError("sem mensagem com " + palavra);
  }

  /** The value once the task has saved it (not null), waiting for it. */
  static String um(String sql) throws Exception {
    String valor = null;
    for (int i = 0; i < 300 && (valor = SessaoDeTeste.um(cx, sql)) == null; i++) {
      Thread.sleep(100);
    }
    return valor;
  }

  @Test
  void nfeDaVendaAssinadaParaNaSefaz() throws Exception {
    long controle = venda();
    FormView tela = abre("LctoDialog.xml", controle);
    String console = pressiona(tela, "autorizarNfeButton", "UnknownHostException");
    assertTrue(console.contains("nfe.fazenda.sp.gov.br"), console);
    String xml = um("SELECT nfexml FROM fat_docto_c WHERE controle = " + controle);
    assertTrue(xml.contains("<infNFe Id=\"NFe35") && xml.contains("11222333000181550010"), xml);
    assertTrue(xml.contains("<Signature") && xml.contains("<tpAmb>2</tpAmb>"), xml);

    // Prévia: the DANFE of the same document (opened again), on screen
    previa("LctoDialog.xml", controle);
  }

  @Test
  void nfeComSegundaUnidadeDaPrecoTributavelComSeisCasas() throws Exception {
    // the pen is also sold by the box of 12: 4 pens at 2.50 are 48 taxable units at 2.50 / 12
    try (Statement st = cx.createStatement()) {
      st.execute("UPDATE fat_produto SET cad_unidade2 = 'CX', fatorunidade2 = 12 WHERE id = 9451");
    }
    try {
      long controle = venda(94660, 1);
      pressiona(abre("LctoDialog.xml", controle), "autorizarNfeButton", "UnknownHostException");
      String xml = um("SELECT nfexml FROM fat_docto_c WHERE controle = " + controle);
      assertTrue(xml.replaceAll(">\\s+<", "><").contains("<uTrib>CX</uTrib><qTrib>48</qTrib><vUnTrib>0.208333</vUnTrib>"), xml);
    } finally {
      try (Statement st = cx.createStatement()) {
        st.execute("UPDATE fat_produto SET cad_unidade2 = NULL, fatorunidade2 = NULL WHERE id = 9451");
      }
    }
  }

  /** Prévia of the document opened again in its dialog: the DANFE (report) is shown on screen. */
  static void previa(String xml, long controle) throws Exception {
    relatorio(xml, controle, "previaNfeButton", "DANFE");
  }

  /** Presses the report button of the document opened again in its dialog; gives the report's text on screen. */
  static String relatorio(String xml, long controle, String botao, String titulo) throws Exception {
    FormView tela = abre(xml, controle);
    SwingUtilities.invokeLater(((JButton) tela.getFormSwix().getSwix().find(botao))::doClick);
    java.awt.Dialog janela = null;
    for (int i = 0; i < 600 && janela == null; i++) {
      Thread.sleep(100);
      for (Window w : Window.getWindows()) {
        if (w.isShowing() && w instanceof java.awt.Dialog && ((java.awt.Dialog) w).getTitle().contains(titulo)) {
          janela = (java.awt.Dialog) w;
        }
      }
    }
    assertTrue(janela != null, "sem " + titulo + " na tela");
    // the report filled into the viewer (JasperViewer's JRViewer) that the dialog shows
    JRViewer viewer = viewer(janela);
    java.lang.reflect.Field contexto = JRViewer.class.getDeclaredField("viewerContext");
    contexto.setAccessible(true);
    StringBuilder texto = new StringBuilder();
    for (JRPrintPage pagina : ((JRViewerController) contexto.get(viewer)).getJasperPrint().getPages()) {
      pagina.getElements().stream().filter(JRPrintText.class::isInstance).forEach(e -> texto.append(((JRPrintText) e).getFullText()).append('\n'));
    }
    janela.dispose();
    tela.getFormSwix().getSwix().getRootComponent().setVisible(false);
    return texto.toString();
  }

  /** The report viewer inside the window. */
  static JRViewer viewer(java.awt.Container c) {
    for (java.awt.Component filho : c.getComponents()) {
      JRViewer v = filho instanceof JRViewer ? (JRViewer) filho : filho instanceof java.awt.Container ? viewer((java.awt.Container) filho) : null;
      if (v != null) {
        return v;
      }
    }
    return null;
  }

  /** The signed batch that the fiscal library logs just before its SEFAZ call (module cte300 or mdfe3). */
  static java.io.StringWriter loteAssinado(String modulo) {
    java.io.StringWriter lote = new java.io.StringWriter();
    Logger log = Logger.getLogger("com.fincatto.documentofiscal." + modulo + ".webservices.WSRecepcaoLote");
    log.setLevel(Level.DEBUG);
    log.addAppender(new WriterAppender(new PatternLayout("%m"), lote));
    return lote;
  }

  /**
   * Stores what the program stores once SEFAZ authorises the document: status 100, key, protocol, XMLs; after the
   * program's task has saved the document for the last time, with the word in its log.
   */
  static void autorizado(long controle, String log, String chave, String xml, String distribuicao) throws Exception {
    try (PreparedStatement ps = cx.prepareStatement("UPDATE fat_docto_c SET statuslcto = 100, nfecstat = '100', nfechaveacesso = ?,"
        + " nfeprotocolo = '135000000000001', nfexml = ?, nfexmldistribuicao = ? WHERE controle = ? AND strpos(nfelog, ?) > 0")) {
      ps.setString(1, chave);
      ps.setString(2, xml);
      ps.setString(3, distribuicao);
      ps.setLong(4, controle);
      ps.setString(5, log);
      for (int i = 0; i < 300 && ps.executeUpdate() == 0; i++) {
        Thread.sleep(100);
      }
    }
  }

  @Test
  void nfceDaVendaBalcaoAssinadaParaNaSefaz() throws Exception {
    long controle = venda(94630, 65);
    // the contributor's security code (CSC) of the QR code, from Parâmetros
    try (Statement st = cx.createStatement()) {
      st.execute("UPDATE fat_parameters SET nfe_csc_1 = 'A1B2C3D4E5F6A1B2C3D4E5F6A1B2C3D4E5F6', nfe_id_csc_1 = '1'");
    }
    FormView tela = abre("LctoNFCeDialog.xml", controle);
    String console = pressiona(tela, "autorizarNfeButton", "UnknownHostException");
    String xml = um("SELECT nfexml FROM fat_docto_c WHERE controle = " + controle);
    assertTrue(xml.contains("<mod>65</mod>") && xml.contains("<Signature") && xml.contains("<qrCode>"), xml);
    assertTrue(console.contains("homologacao.nfce.fazenda.sp.gov.br"), console);
    // Prévia: the DANFCE, on screen
    previa("LctoNFCeDialog.xml", controle);
  }

  @Test
  void mdfeAssinadoParaNaSefaz() throws Exception {
    long controle = mdfe();
    // Formulário 1 right after Salvar, without reopening
    formulario1(salvo, "09450 CLIENTE NFE TESTE");
    // the Lançamentos list's Editar opens it in its own dialog
    assertEquals("Manifesto (MDF-e):0", VendasSwingTest.dialogoEditar(controle));
    FormView tela = reabre("LctoDialogMDFe.xml", controle);
    // signed and sent: the message names the SEFAZ host (the MDF-e's is the RS virtual one)
    java.io.StringWriter lote = loteAssinado("mdfe3");
    String console = pressiona(tela, "autorizarNfeButton", "mdfe-homologacao.svrs.rs.gov.br");
    assertTrue(console.contains("Enviando MDF-e para a receita"), console);

    // SEFAZ's part, played here: a made-up protocol joined to the signed MDF-e as MdfeBuilderFX joins them
    String xml = new DFPersister().read(MDFEnvioLote.class, lote.toString()).toString();
    String chave = xml.replaceAll("(?s).*Id=\"MDFe(\\d{44})\".*", "$1");
    autorizado(controle, "mdfe-homologacao.svrs.rs.gov.br", chave, xml, GerandoProcs.geraMDFeProc(xml, "<retConsSitMDFe versao=\"3.00\">"
        + "<cStat>100</cStat><protMDFe versao=\"3.00\"><infProt><tpAmb>2</tpAmb><verAplic>RS</verAplic><chMDFe>" + chave + "</chMDFe>"
        + "<dhRecbto>2025-01-02T10:00:00-03:00</dhRecbto><nProt>935000000000001</nProt><digVal>AAAAAAAAAAAAAAAAAAAAAAAAAAA=</digVal>"
        + "<cStat>100</cStat><xMotivo>Autorizado o uso do MDF-e</xMotivo></infProt></protMDFe></retConsSitMDFe>"));
    // the print button: the DAMDFE, on screen, filled from the distribution XML
    String damdfe = relatorio("LctoDialogMDFe.xml", controle, "imprimirDanfeButton", "DAMDFE");
    assertTrue(damdfe.contains(chave) && damdfe.contains("935000000000001") && damdfe.contains("ABC1D23"), damdfe);
    formulario1(reabre("LctoDialogMDFe.xml", controle), "09450 CLIENTE NFE TESTE");
  }

  /** The signed NF-e of the document joined to a made-up protocol, as SEFAZ's answer is stored: its addressee in the state. */
  static String nfeProc(String nfexml, String uf) {
    String nfe = nfexml.replaceAll("(?s).*(<NFe[ >].*</NFe>).*", "$1").replaceAll("(?s)(<enderDest>.*?<UF>)SP(</UF>)", "$1" + uf + "$2");
    return "<nfeProc versao=\"4.00\" xmlns=\"http://www.portalfiscal.inf.br/nfe\">" + nfe + "<protNFe versao=\"4.00\"><infProt>"
        + "<tpAmb>2</tpAmb><verAplic>SP</verAplic><chNFe>" + nfe.replaceAll("(?s).*Id=\"NFe(\\d{44})\".*", "$1") + "</chNFe>"
        + "<dhRecbto>2025-01-02T10:00:00-03:00</dhRecbto><nProt>135000000000001</nProt><digVal>AAAAAAAAAAAAAAAAAAAAAAAAAAA=</digVal>"
        + "<cStat>100</cStat><xMotivo>Autorizado o uso da NF-e</xMotivo></infProt></protNFe></nfeProc>";
  }

  /**
   * Transporte › Romaneios de Entrega › MDF-e: one MDF-e per destination state of the romaneio's authorized notes. The
   * SP group's MDF-e stands alone, as a click leaves it when the RJ group fails after the SP group was saved; the next
   * click generates the RJ one that is missing, and none more for SP.
   */
  @Test
  void romaneioGeraOMdfeDoEstadoQueFaltou() throws Exception {
    // a sale's signed NF-e: the XML of the two notes, one to SP and one to RJ
    long assinada = venda(94670, 1);
    pressiona(abre("LctoDialog.xml", assinada), "autorizarNfeButton", "UnknownHostException");
    String nfexml = um("SELECT nfexml FROM fat_docto_c WHERE controle = " + assinada);
    long sp = venda(94680, 1);
    long rj = venda(94690, 1);
    try (PreparedStatement ps = cx.prepareStatement("UPDATE fat_docto_c SET statuslcto = 100, nfexmldistribuicao = ? WHERE controle = ?")) {
      ps.setString(1, nfeProc(nfexml, "SP"));
      ps.setLong(2, sp);
      ps.execute();
      ps.setString(1, nfeProc(nfexml, "RJ"));
      ps.setLong(2, rj);
      ps.execute();
    }
    Statement st = cx.createStatement();
    // the MDF-e's issuer: the branch (9455), as Parâmetros' default customer
    st.execute("UPDATE fat_parameters SET facclientepadrao = 9455;"
        + "INSERT INTO cad_veiculo (id, placa1, descricao_veiculo, rntrc, tipo_veiculo, cad_cadastro_id_motorista,"
        + " cad_cadastro_id_proprietario) VALUES (9459, 'ABC1D24', 'CAMINHAO ROMANEIO', '12345678', 'CAMINHAO', 9450, 9455);"
        + "INSERT INTO fat_romaneio (id, cad_filial_id, dataemissao, datasaida, veiculo_id, transp_nome) VALUES"
        + " (9460, 1, current_date, current_date, 9459, 'TRANSPORTES ROMANEIO');"
        + "INSERT INTO fat_romaneio_pedido (fat_romaneio_id, fat_docto_c_controle, fat_docto_c_controle_g, sequencia_carregamento)"
        + " VALUES (9460, " + sp + ", " + sp + ", 1)");
    try {
      // the SP group alone: its MDF-e saved, with nothing yet for RJ
      mdfeDoRomaneio(9460);
      assertEquals("SP", um("SELECT string_agg(uf_descarga, ',' ORDER BY uf_descarga) FROM fat_romaneio_mdfe WHERE fat_romaneio_id = 9460"));
      st.execute("INSERT INTO fat_romaneio_pedido (fat_romaneio_id, fat_docto_c_controle, fat_docto_c_controle_g, sequencia_carregamento)"
          + " VALUES (9460, " + rj + ", " + rj + ", 2)");
      mdfeDoRomaneio(9460);
      assertEquals("RJ,SP", SessaoDeTeste.um(cx, "SELECT string_agg(uf_descarga, ',' ORDER BY uf_descarga) FROM fat_romaneio_mdfe WHERE fat_romaneio_id = 9460"));
      assertEquals("" + rj, SessaoDeTeste.um(cx, "SELECT l.lctos_controle FROM fat_romaneio_mdfe m JOIN fat_romaneio_mdfe_lctos l"
          + " ON l.fat_romaneio_mdfe_id = m.id WHERE m.fat_romaneio_id = 9460 AND m.uf_descarga = 'RJ'"));
      // each MDF-e takes the next number of its series
      assertEquals("2", SessaoDeTeste.um(cx, "SELECT count(DISTINCT c.numero_docto) FROM fat_romaneio_mdfe m JOIN fat_docto_c c"
          + " ON c.controle = m.mdfe_gerado_controle WHERE m.fat_romaneio_id = 9460"));
    } finally {
      st.execute("DELETE FROM fat_docto_ref WHERE fat_docto_c_controle IN (SELECT mdfe_gerado_controle FROM fat_romaneio_mdfe WHERE fat_romaneio_id = 9460);"
          + "DELETE FROM fat_docto_loccarga WHERE fat_docto_c_controle IN (SELECT mdfe_gerado_controle FROM fat_romaneio_mdfe WHERE fat_romaneio_id = 9460);"
          + "DELETE FROM fat_docto_c WHERE controle IN (SELECT mdfe_gerado_controle FROM fat_romaneio_mdfe WHERE fat_romaneio_id = 9460);"
          + "DELETE FROM fat_romaneio_mdfe_lctos WHERE fat_romaneio_mdfe_id IN (SELECT id FROM fat_romaneio_mdfe WHERE fat_romaneio_id = 9460);"
          + "DELETE FROM fat_romaneio_mdfe WHERE fat_romaneio_id = 9460; DELETE FROM fat_romaneio_pedido WHERE fat_romaneio_id = 9460;"
          + "DELETE FROM fat_romaneio WHERE id = 9460; DELETE FROM cad_veiculo WHERE id = 9459; UPDATE fat_parameters SET facclientepadrao = NULL");
    }
  }

  /** The romaneio's MDF-e button on the Romaneios de Entrega screen (Swing), with the romaneio chosen; once its work is done. */
  static void mdfeDoRomaneio(int romaneio) throws Exception {
    com.zalralia.fat.romaneio.view.RomaneioView[] tela = new com.zalralia.fat.romaneio.view.RomaneioView[1];
    SwingUtilities.invokeAndWait(() -> {
      tela[0] = new com.zalralia.fat.romaneio.view.RomaneioView();
      KawDbTable<?> r = (KawDbTable<?>) tela[0].getFormSwix().getSwix().find("fat_romaneio");
      r.getCurrentParameterQuery().setInt("pid", romaneio);
      r.getCurrentQDS().refresh();
    });
    SwingUtilities.invokeLater(((JButton) tela[0].getFormSwix().getSwix().find("btnMdfe"))::doClick);
    Thread.sleep(1000);
    SwingUtilities.invokeAndWait(() -> { });
    // the screen of the romaneio's MDF-e that the button opens; its first page arrives after it shows
    Thread.sleep(2000);
    TelaFx.naFx(() -> {
      new java.util.ArrayList<>(javafx.stage.Window.getWindows()).forEach(javafx.stage.Window::hide);
      return null;
    });
  }

  @Test
  void cteAssinadoParaNaSefaz() throws Exception {
    long controle = cte();
    formulario1(salvo, "09450 CLIENTE NFE TESTE");
    assertEquals("Conhecimento de Transporte (CT-e):1", VendasSwingTest.dialogoEditar(controle));
    FormView tela = reabre("LctoDialogCTe.xml", controle);
    java.io.StringWriter lote = loteAssinado("cte300");
    // signed and checked against the schema, then sent: the message names the SEFAZ host
    String console = pressiona(tela, "autorizarNfeButton", "Erro ao Enviar CT-E");
    assertTrue(console.contains("Enviando CT-e") && console.contains("homologacao.nfe.fazenda.sp.gov.br"), console);

    // SEFAZ's part, played here: a made-up protocol joined to the signed CT-e as CTeBuilderFX joins them
    CTeEnvioLote assinado = new DFPersister().read(CTeEnvioLote.class, lote.toString());
    String chave = lote.toString().replaceAll("(?s).*Id=\"CTe(\\d{44})\".*", "$1");
    CTeConsultaRecLoteRet retorno = new DFPersister().read(CTeConsultaRecLoteRet.class, "<retConsReciCTe versao=\"3.00\">"
        + "<tpAmb>2</tpAmb><verAplic>SP</verAplic><nRec>351000000000001</nRec><cStat>104</cStat><xMotivo>Lote processado</xMotivo>"
        + "<cUF>35</cUF><protCTe versao=\"3.00\"><infProt><tpAmb>2</tpAmb><verAplic>SP</verAplic><chCTe>" + chave + "</chCTe>"
        + "<dhRecbto>2025-01-02T10:00:00-03:00</dhRecbto><nProt>135000000000001</nProt><cStat>100</cStat>"
        + "<xMotivo>Autorizado o uso do CT-e</xMotivo></infProt></protCTe></retConsReciCTe>");
    CTeProcessado processado = DoctoCService.getCTeProcessado(new CTeEnvioLoteRetornoDados(null, assinado), retorno);
    autorizado(controle, "Erro ao Enviar CT-E", chave, processado.getCte().toString(), ZalraliaUtils.prettyFormat(processado.toString()));
    // the print button: the DACTE, on screen, filled from the distribution XML
    String dacte = relatorio("LctoDialogCTe.xml", controle, "imprimirDanfeButton", "DACTE");
    assertTrue(dacte.contains(chave) && dacte.contains("135000000000001") && dacte.contains("AREIA CTE TESTE"), dacte);
    formulario1(reabre("LctoDialogCTe.xml", controle), "09450 CLIENTE NFE TESTE");
  }

  @Test
  void cteGuardaOLogAnteriorAoAutorizar() throws Exception {
    // the empty CT-e left by another case's new dialog would be offered for saving first
    try (Statement st = cx.createStatement()) {
      st.execute("DELETE FROM fat_docto_c WHERE fat_transacao_id = 57 AND statuslcto = 5 AND cad_cadastro_id IS NULL");
    }
    long controle = cte();
    // the log that an earlier try left on the document
    try (Statement st = cx.createStatement()) {
      st.execute("UPDATE fat_docto_c SET nfelog = 'LOG DA TENTATIVA ANTERIOR' WHERE controle = " + controle);
    }
    FormView tela = abre("LctoDialogCTe.xml", controle);
    pressiona(tela, "autorizarNfeButton", "Erro ao Enviar CT-E");
    // this try's log is added after it
    String log = um("SELECT nfelog FROM fat_docto_c WHERE strpos(nfelog, 'Erro ao Enviar CT-E') > 0 AND controle = " + controle);
    assertTrue(log.startsWith("LOG DA TENTATIVA ANTERIOR"), log);
  }

  @Test
  void nfeLevaOEan8DoProduto() throws Exception {
    // a product with a valid EAN-8 bar code, sold as the sale's item
    try (Statement st = cx.createStatement()) {
      st.execute("INSERT INTO fat_produto (id, codigo, descricao, unidadepadraovenda, cad_unidade_padrao_venda_id, cad_unidade1, tipo, filial_id,"
          + " classfiscal_id, classtipi_codigonbm, classorigem_id, classtributaria_id, classtributaria_ncontrib_id,"
          + " cst_ipi_entrada, cst_ipi_saida, cst_pis, cst_cofins, aliquota_pis, aliquota_cofins, desativado, codigobarra1) VALUES"
          + " (9456, 9456, 'LAPIS NFE TESTE', 'UN', 'UN', 'UN', 'P', 1, '96081000', '96081000', '0', '0', '0', '03', '53',"
          + " '07', '07', 0, 0, false, '40170725')");
    }
    long controle = venda(94640, 1);
    try (Statement st = cx.createStatement()) {
      st.execute("UPDATE fat_docto_i SET fat_produto_id = 9456, fat_produto_alternativo = 9456 WHERE fat_docto_c_controle = " + controle);
    }
    FormView tela = abre("LctoDialog.xml", controle);
    pressiona(tela, "autorizarNfeButton", "UnknownHostException");
    String xml = um("SELECT nfexml FROM fat_docto_c WHERE controle = " + controle);
    assertTrue(xml.contains("<cEAN>40170725</cEAN>") && xml.contains("<cEANTrib>40170725</cEANTrib>"), xml);
  }

  static void formulario1(FormView tela, String vendedor) throws Exception {
    formulario1((java.awt.Container) tela.getFormSwix().getSwix().getRootComponent(), vendedor);
  }

  /** Formulário 1 of the document in its dialog: the matrix printer's page names the document's seller. */
  static void formulario1(java.awt.Container janela, String vendedor) throws Exception {
    File impressora = File.createTempFile("matricial", ".txt");
    System.setProperty("printermatrix.saida", impressora.getPath());
    SwingUtilities.invokeLater(((JButton) busca(janela, c -> c instanceof JButton && "Formulário 1".equals(((JButton) c).getText())))::doClick);
    String impresso = "";
    for (int i = 0; i < 100 && !impresso.contains("Vend./Atendente"); i++) {
      Thread.sleep(200);
      impresso = Files.readString(impressora.toPath());
    }
    assertTrue(impresso.contains("Vend./Atendente..: " + vendedor), impresso);
  }

  @Test
  void pedidoMarketplaceEditadoEImpresso() throws Exception {
    // Tabelas › Transações: transaction 1 given the marketplace choice of directive 122, stored as its picker stores it
    Statement st = cx.createStatement();
    st.execute("INSERT INTO fat_transacao_d (fat_transacao_id, fat_diretiva_id) VALUES (1, 122); INSERT INTO fat_transacao_dr"
        + " (fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id, diretiva_regra_id, diretiva_regra_propriedade)"
        + " SELECT 1, 122, fat_diretiva_regra_id, propriedade FROM padrao.fat_diretiva_regra_propriedade WHERE propriedade LIKE '10-%'");
    try {
      long controle = venda(94650, 1);
      st.execute("UPDATE fat_docto_c SET cadastro_vendedor_id = 9450 WHERE controle = " + controle);
      VendasSwingTest.editar(controle);
      JDialog janela = null;
      for (int i = 0; i < 100 && janela == null; i++) {
        Thread.sleep(200);
        for (Window w : Window.getWindows()) {
          if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getTitle().equals("Pedidos Marketplace")) {
            janela = (JDialog) w;
          }
        }
      }
      assertTrue(janela != null, "sem Pedidos Marketplace");
      assertTrue(busca(janela, c -> c instanceof javax.swing.JTabbedPane t && t.indexOfTab("1") >= 0) == null, "painel 1/2/3");
      // only the buttons that the view looks up: no F-keys or Encerrar
      String botoes = "";
      for (String t : new String[] { "F3 Produtos", "F4 Cliente", "F7 Cód. produto", "F8 Transação", "Encerrar", "Consultar pedido", "Sincronizar" })
        botoes += busca(janela, c -> c instanceof JButton b && t.equals(b.getText())) != null ? t + ";" : "";
      assertEquals("Consultar pedido;Sincronizar;", botoes);
      formulario1(janela, "09450 CLIENTE NFE TESTE");
      janela.dispose();
    } finally {
      st.execute("DELETE FROM fat_transacao_dr WHERE fat_transacao_d_fat_diretiva_id = 122 AND fat_transacao_d_fat_transacao_id = 1;"
          + "DELETE FROM fat_transacao_d WHERE fat_diretiva_id = 122 AND fat_transacao_id = 1");
    }
  }
}
