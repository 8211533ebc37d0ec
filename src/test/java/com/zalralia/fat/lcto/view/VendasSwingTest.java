package com.zalralia.fat.lcto.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.infokaw.udf.KawSession;
import com.infokaw.udf.SessaoDeTeste;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.fat.lcto.view.controller.ActionNavToolBarInsertCarrinho;
import com.zalralia.fat.lcto.view.controller.ActionNavToolBarInsertCarrinhoButton;
import com.zalralia.fat.lcto.view.controller.ActionNavToolBarInsertDocto;
import com.zalralia.fat.lcto.view.controller.dfe.NfeAutorizarTest;
import com.zalralia.main.mainwindow.AppConfig;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.repository.empresa.FatParameterRepository;
import com.zalralia.repository.padrao.UsuarioRepository;
import com.zalralia.service.FatDoctoCQueryService;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import javafx.application.Platform;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.security.crypto.encrypt.TextEncryptor;

/**
 * The Swing sale screens of Faturamento, each opened on a new sale as its menu item (MainWindow's
 * actionLctoCarrinho, actionLctoVendaRapida, actionLctoOS, actionLctoTeleVendas, actionBalcao,
 * actionLctoNFCe) or the Lançamentos list's button behind the module check (ActionSelecaoInsertVenda,
 * ActionSelecaoInsertVB, ActionSelecaoInsertLcto) opens it, each of its buttons with a handler: a
 * first save of the empty sale is refused, then customer 9423,
 * payment terms 2 (30/60), two products typed by code with their quantities. Saved, the sale holds its
 * items, each with the code typed for it, its total from price list/table 1/1 (the screen's transaction's directives 112/113) and two
 * instalments; Formulário 1 prints it with its instalments (the matrix printer's file, with the seller's
 * look-up column that the print reads); the document reads back with its items and the Lançamentos
 * list's Editar reopens the NFC-e (series 65), cart, Venda Rápida, OS and Televendas sales on their own
 * dialogs with their items; a wrong code gets the screen's message. On Venda Balcão NFC-e, Autorizar
 * then reaches SEFAZ.
 */
@Timeout(value = 600, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
public class VendasSwingTest {

  private static AnnotationConfigApplicationContext contexto;
  private static Connection cx;
  private static final List<String> mensagens = new CopyOnWriteArrayList<>();
  private static Thread respostas;
  private static File impressora;
  private static ActionNavToolBarInsertCarrinhoButton insereBalcao;

  @BeforeAll
  static void abre() throws Exception {
    impressora = File.createTempFile("matricial", ".txt");
    System.setProperty("printermatrix.saida", impressora.getPath());
    SessaoDeTeste.abre();
    contexto = new AnnotationConfigApplicationContext(AppConfig.class);
    StartMainWindow.SPRING_CONTEXT = contexto;
    MainWindow.USUARIO = contexto.getBean(UsuarioRepository.class).findByUsuario("zalralia").get();
    MainWindow.PARAMETERS = contexto.getBean(FatParameterRepository.class).findAll().get(0);
    cx = KawSession.getDatabase().getJdbcConnection();
    try (Statement st = cx.createStatement()) {
      st.execute("INSERT INTO fat_produto (id, codigo, descricao, unidadepadraovenda, classorigem_id, classtributaria_id, desativado)"
          + " VALUES (9421, 9421, 'PRODUTO SWING A', 'UN', '0', 'T', false), (9422, 9422, 'PRODUTO SWING B', 'UN', '0', 'T', false);"
          + "INSERT INTO fat_produto_preco (fat_produto_id, fat_listapre_tabela_fat_listapre_id, fat_listapre_tabela_tabela_id, preco)"
          + " VALUES (9421, 1, 1, 2.50), (9422, 1, 1, 12.00);"
          + "INSERT INTO cad_cadastro (id, codigo, razaosocial, pessoa, cpf, inscricaofederal, endereco, numero, bairro, cep, cad_mun_id, uf,"
          + " cliente, desativado) VALUES (9423, 9423, 'CLIENTE SWING', 'Fisica', '52998224725', '52998224725', 'RUA DAS FLORES', '100',"
          + " 'CENTRO', '01001000', 3550308, 'SP', true, false)");
    }
    respostas = new Thread(() -> {
      while (!Thread.currentThread().isInterrupted()) {
        try {
          for (Window w : Window.getWindows())
            if (w.isShowing() && w instanceof JDialog d && d.getContentPane().getComponentCount() > 0
                && d.getContentPane().getComponent(0) instanceof JOptionPane p && p.getValue() == JOptionPane.UNINITIALIZED_VALUE) {
              mensagens.add(String.valueOf(p.getMessage()));
              // answered on the screen's thread: an answer given while the box is still opening is lost, and the box stays
              SwingUtilities.invokeAndWait(() -> p.setValue(JOptionPane.OK_OPTION));
            }
          Thread.sleep(200);
        } catch (InterruptedException e) {
          return;
        } catch (java.lang.reflect.InvocationTargetException e) {
        }
      }
    });
    respostas.setDaemon(true);
    respostas.start();
  }

  @AfterAll
  static void fecha() throws Exception {
    // a sale that the screen is still saving can lock the same rows; PostgreSQL then ends one of the two
    // (deadlock, 40P01) and the clean-up runs again
    for (int vez = 1;; vez++)
    try (Statement st = cx.createStatement()) {
      st.execute("DELETE FROM fat_produto_movto WHERE fat_produto_id IN (9421, 9422);"
          + "DROP TABLE IF EXISTS vendas; CREATE TEMP TABLE vendas AS SELECT DISTINCT fat_docto_c_controle AS controle FROM fat_docto_i WHERE fat_produto_id IN (9421, 9422);"
          + "DELETE FROM financ_rp WHERE fatura IN (SELECT controle FROM vendas);"
          + "DELETE FROM fat_docto_i WHERE fat_docto_c_controle IN (SELECT controle FROM vendas);"
          + "DELETE FROM fat_docto_c WHERE controle IN (SELECT controle FROM vendas); DROP TABLE vendas;"
          + "DELETE FROM fat_produto_saldo WHERE fat_produto_id IN (9421, 9422);"
          + "DELETE FROM fat_produto_preco WHERE fat_produto_id IN (9421, 9422); DELETE FROM fat_produto WHERE id IN (9421, 9422); DELETE FROM cad_cadastro WHERE id = 9423");
      break;
    } catch (java.sql.SQLException e) {
      if (vez == 3 || !"40P01".equals(e.getSQLState()))
        throw e;
      Thread.sleep(1000);
    }
    respostas.interrupt();
    StartMainWindow.SPRING_CONTEXT = null;
    contexto.close();
  }

  /** The screen as the program opens it, on a new sale. */
  private static LancamentoSwix abreTela(String xml) {
    LancamentoSwix swix;
    switch (xml) {
      case "LctoNFCeDialog.xml":
      case "LctoDialog.xml":
        swix = xml.equals("LctoDialog.xml") ? new LancamentoView(xml).getFormSwix() : new LancamentoNFCeView(xml).getFormSwix();
        new ActionNavToolBarInsertDocto(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
        break;
      case "LctoVendaBalcaoII.xml":
        // this action shows the dialog itself, modal: it is left to the screen's own event loop
        LancamentoSwix vb = new LancamentoVBViewII(xml).getFormSwix();
        insereBalcao = new ActionNavToolBarInsertCarrinhoButton(vb, 2);
        SwingUtilities.invokeLater(() -> insereBalcao
            .actionPerformed(new ActionEvent(vb, ActionEvent.ACTION_PERFORMED, "")));
        return vb;
      case "VendaBalcao.xml":
      case "LacamentoNFCe.xml":
        swix = (LancamentoSwix) new LancamentoNFCeView(xml).getFormSwix();
        break;
      default:
        swix = xml.equals("LctoVendaCarrinho.xml") ? new LancamentoVendaCarrinho(xml).getFormSwix()
            : xml.equals("LctoVendaRapida.xml") ? new LancamentoVendaRapida(xml).getFormSwix()
            : xml.equals("LctoOS.xml") ? new LancamentoOSView(xml).getFormSwix() : new LancamentoTeleVendas(xml).getFormSwix();
        new ActionNavToolBarInsertCarrinho(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
    }
    Component raiz = swix.getSwix().getRootComponent();
    if (raiz instanceof JDialog d) {
      d.setModal(false);
      d.setVisible(true);
    } else {
      // the tab of the main window: the new sale is started from the screen's own bar
      JFrame janela = new JFrame();
      janela.add(raiz);
      janela.setSize(1200, 900);
      janela.setVisible(true);
      swix.getNavToolBar().getInsertButton().doClick();
    }
    return swix;
  }

  private static void naTela(Runnable r) throws Exception {
    SwingUtilities.invokeAndWait(r);
    Thread.sleep(300);
  }

  private static void digita(LancamentoSwix swix, String id, String valor) throws Exception {
    naTela(() -> {
      JTextField f = (JTextField) swix.getSwix().find(id);
      f.requestFocusInWindow();
      f.setText(valor);
      f.postActionEvent();
    });
  }

  /** digita, in a field that shows. */
  private static void digitaVisto(LancamentoSwix swix, String id, String valor) throws Exception {
    assertTrue(((Component) swix.getSwix().find(id)).isShowing(), id);
    digita(swix, id, valor);
  }

  private static void item(LancamentoSwix swix, String codigo) throws Exception {
    // an item row is added unless the screen already left an empty one open; the product look-up
    // that some screens open on it (modal) stays open while the code is typed
    if (((KawDbTable<?>) swix.getSwix().find("fat_docto_i")).getCurrentQDS().getInt("fat_produto_id") > 0) {
      SwingUtilities.invokeLater(((JButton) swix.getSwix().find("insereButton_fat_docto_i"))::doClick);
      Thread.sleep(2000);
    }
    digita(swix, "produtoAlternativo", codigo);
  }

  /** Customer 9423 (not the screen's default), payment terms 2, products 9421 x2 and 9422 x1; Salvar. */
  private static void vende(LancamentoSwix swix) throws Exception {
    digita(swix, "cadastroCodigo", "9423");
    digita(swix, "condpgCodigo", "2");
    item(swix, "9421");
    digita(swix, "qtde", "2");
    item(swix, "9422");
    digita(swix, "qtde", "1");
    naTela(swix.getNavToolBar().getSaveButton()::doClick);
  }

  /** vende through the keys: F4, F7 and F8 put the cursor in the customer's code, the product code and the transaction from whichever tab of TabbedPane_Venda is in front; then the sale is typed with no tab clicked (the dialog opens, and stays after each code, on the tab where it is typed), each field typed in showing. */
  private static void vendePorTeclas(LancamentoSwix swix) throws Exception {
    JTabbedPane venda = (JTabbedPane) swix.getSwix().find("TabbedPane_Venda");
    for (int i = 0; i < venda.getTabCount(); i++)
      for (Object[] t : new Object[][] { { KeyEvent.VK_F4, "cadastroCodigo" }, { KeyEvent.VK_F7, "produtoAlternativo" }, { KeyEvent.VK_F8, "transacaoId" } }) {
        int aba = i;
        naTela(() -> venda.setSelectedIndex(aba));
        tecla(swix, (Integer) t[0], (String) t[1]);
      }
    tecla(swix, KeyEvent.VK_F4, "cadastroCodigo");
    digitaVisto(swix, "cadastroCodigo", "9423");
    for (String[] p : new String[][] { { "9421", "2", "2.50" }, { "9422", "1", "12.00" } }) {
      tecla(swix, KeyEvent.VK_F7, "produtoAlternativo");
      digitaVisto(swix, "produtoAlternativo", p[0]);
      digitaVisto(swix, "qtde", p[1]);
      digitaVisto(swix, "valorUnitario", p[2]);
    }
    tecla(swix, KeyEvent.VK_F8, "transacaoId");
    digitaVisto(swix, "condpgCodigo", "2");
    naTela(swix.getNavToolBar().getSaveButton()::doClick);
  }

  /** Venda balcão II: the dialog that its insert action shows in place of the one that it was given. */
  private static LancamentoSwix balcao() throws Exception {
    java.lang.reflect.Field f = ActionNavToolBarInsertCarrinhoButton.class.getDeclaredField("lancamento");
    f.setAccessible(true);
    for (int i = 0; i < 50 && f.get(insereBalcao) == null; i++)
      Thread.sleep(200);
    return (LancamentoSwix) ((com.zalralia.form.view.FormView) f.get(insereBalcao)).getFormSwix();
  }

  /** The key, pressed where the cursor is, puts it in the field, which shows. */
  private static void tecla(LancamentoSwix swix, int tecla, String id) throws Exception {
    Component[] dono = new Component[1];
    naTela(() -> {
      Component c = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() != null ? KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() : swix.getSwix().getRootComponent();
      c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, tecla, KeyEvent.CHAR_UNDEFINED));
    });
    naTela(() -> dono[0] = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner());
    assertTrue(dono[0] == swix.getSwix().find(id) && dono[0].isShowing(), id + ": " + dono[0]);
  }

  /** Venda Balcão NFC-e as its menu item opens it: the sale is saved, and Autorizar saves it again and reaches the SEFAZ call. */
  @Test
  void vendaBalcaoNfceSalvaEAutorizada() throws Exception {
    TimeZone fuso = TimeZone.getDefault();
    TimeZone.setDefault(TimeZone.getTimeZone("America/Sao_Paulo"));
    try {
      Platform.startup(() -> { });
    } catch (IllegalStateException jaIniciado) {
      // the toolkit was started by another test
    }
    Platform.setImplicitExit(false);
    MainWindow.BLACKLIST.setNfeLiberado(true);
    NfeAutorizarTest.guardaCertificado(cx, contexto.getBean(TextEncryptor.class));
    try (Statement st = cx.createStatement()) {
      st.execute("UPDATE fat_parameters SET nfe_csc_1 = 'A1B2C3D4E5F6A1B2C3D4E5F6A1B2C3D4E5F6', nfe_id_csc_1 = '1';"
          + "UPDATE fat_produto SET cad_unidade_padrao_venda_id = 'UN', cad_unidade1 = 'UN', tipo = 'P', filial_id = 1, classfiscal_id = '96081000', classtipi_codigonbm = '96081000', classtributaria_ncontrib_id = '0',"
          + " cst_ipi_saida = '53', cst_pis = '07', cst_cofins = '07', aliquota_pis = 0, aliquota_cofins = 0 WHERE id IN (9421, 9422)");
    }
    LancamentoSwix[] tela = new LancamentoSwix[1];
    try {
      naTela(() -> tela[0] = abreTela("LacamentoNFCe.xml"));
      vende(tela[0]);
      String console = NfeAutorizarTest.pressiona(tela[0], "autorizarNfeButton", "UnknownHostException");
      assertTrue(console.contains("fazenda.sp.gov.br"), console);
    } finally {
      TimeZone.setDefault(fuso);
      SwingUtilities.invokeAndWait(() -> {
        for (Window w : Window.getWindows())
          w.dispose();
      });
    }
  }

  /** The Lançamentos list (MainWindow.actionLcto) on the document's controle, with its "Editar" pressed. */
  public static void editar(long controle) throws Exception {
    LctoSelecaoView[] lista = new LctoSelecaoView[1];
    SwingUtilities.invokeAndWait(() -> {
      lista[0] = MainWindow.lctoSelecaoView = new LctoSelecaoView();
      KawDbTable<?> c = (KawDbTable<?>) lista[0].getFormSwix().getSwix().find("fat_docto_c");
      c.getCurrentParameterQuery().setLong("pcontrole", controle);
      c.getCurrentQDS().refresh();
    });
    SwingUtilities.invokeLater(((JButton) lista[0].getFormSwix().getSwix().find("btnUpdate"))::doClick);
  }

  /** Editar on the list: the title of the dialog that it opens and the dialog's item rows ("title:rows"); the dialog is closed. */
  public static String dialogoEditar(long controle) throws Exception {
    List<Window> antes = List.of(Window.getWindows());
    editar(controle);
    for (int i = 0; i < 100; i++) {
      Thread.sleep(200);
      for (Window w : Window.getWindows())
        if (w.isShowing() && !antes.contains(w) && w instanceof JDialog d && !(d.getContentPane().getComponent(0) instanceof JOptionPane)) {
          Thread.sleep(1000);
          int[] itens = { -1 };
          SwingUtilities.invokeAndWait(() -> {
            itens[0] = itens(d);
            d.dispose();
          });
          return d.getTitle() + ":" + itens[0];
        }
    }
    return "nenhum dialogo";
  }

  /** The rows of the item table (fat_docto_i) inside the component. */
  private static int itens(Component c) {
    if (c instanceof KawDbTable<?> t && "fat_docto_i".equals(t.getKawDbTableName()))
      return t.getCurrentQDS().getRowCount();
    int n = -1;
    if (c instanceof Container p)
      for (Component f : p.getComponents())
        n = Math.max(n, itens(f));
    return n;
  }

  @ParameterizedTest
  @CsvSource({ "LctoDialog.xml,", "LctoNFCeDialog.xml, Venda NFC-e", "LctoVendaBalcaoII.xml,", "LctoVendaCarrinho.xml, Venda Carrinho",
      "LctoVendaRapida.xml, Venda Rápida", "LctoOS.xml, Ordem de Serviço", "LctoTeleVendas.xml, Televendas", "VendaBalcao.xml,",
      "LacamentoNFCe.xml," })
  void vendaGravadaImpressaEReaberta(String xml, String dialogo) throws Exception {
    LancamentoSwix[] tela = new LancamentoSwix[1];
    try {
      naTela(() -> tela[0] = abreTela(xml));
      LancamentoSwix swix = xml.equals("LctoVendaBalcaoII.xml") ? balcao() : tela[0];
      for (int i = 0; i < 50 && !swix.getSwix().getRootComponent().isShowing(); i++)
        Thread.sleep(200);
      // each of its buttons does something
      String ociosos = "";
      for (Object c : swix.getSwix().getIdMap().values())
        if (c instanceof JButton b && b.getActionListeners().length == 0)
          ociosos += b.getText() + "; ";
      assertEquals("", ociosos, xml);
      // the placeholder tab panes stay only where the NFC-e view looks them up
      for (String id : new String[] { "tabbedPane_fat_docto", "tabbedPaneTOTAIS", "tabbedPane_fat_docto_transp", "tabbedPaneCabec" })
        assertEquals(xml.contains("NFCe") || xml.equals("VendaBalcao.xml"), swix.getSwix().find(id) != null, xml + " " + id);
      // and the keys' tab pane only where the keys' actions look it up; the keys' buttons read the field that they bring forward
      assertEquals(!xml.equals("LctoDialog.xml"), swix.getSwix().find("TabbedPane_Venda") != null, xml);
      if (swix.getSwix().find("btnF7") != null)
        assertEquals("F7 Cód. produto|F8 Transação", ((JButton) swix.getSwix().find("btnF7")).getText() + "|" + ((JButton) swix.getSwix().find("btnF8")).getText(), xml);
      // the first save, of the empty sale, is refused (its total is zero); the same sale goes on
      naTela(swix.getNavToolBar().getSaveButton()::doClick);
      if (swix.getSwix().find("btnF4") != null || xml.equals("LctoVendaBalcaoII.xml"))
        vendePorTeclas(swix);
      else
        vende(swix);
      long controle = ((KawDbTable<?>) swix.getSwix().find("fat_docto_c")).getCurrentQDS().getLong("controle");
      assertEquals("11|17.00|9421:9421:2.00:5.00 9422:9422:1.00:12.00|1:8.50 2:8.50", SessaoDeTeste.um(cx, "SELECT statuslcto || '|' || round(valortotal_docto, 2)"
          + " || '|' || (SELECT string_agg(fat_produto_id || ':' || fat_produto_alternativo || ':' || round(qtde, 2) || ':' || round(valor_total, 2), ' ' ORDER BY fat_produto_id) FROM fat_docto_i WHERE fat_docto_c_controle = controle)"
          + " || '|' || (SELECT string_agg(parcela || ':' || round(valor_total, 2), ' ' ORDER BY parcela) FROM financ_rp WHERE fatura = controle)"
          + " FROM fat_docto_c WHERE controle = " + controle), xml);
      Files.write(impressora.toPath(), new byte[0]);
      SwingUtilities.invokeLater(((JButton) swix.getSwix().find("btnForm1"))::doClick);
      String impresso = "";
      for (int i = 0; i < 100 && !impresso.contains("PRODUTO SWING B"); i++) {
        Thread.sleep(200);
        impresso = Files.readString(impressora.toPath());
      }
      assertTrue(impresso.contains("PRODUTO SWING A") && impresso.contains("PRODUTO SWING B") && impresso.contains("17.00"), xml + ":\n" + impresso);
      // with both instalments that the save wrote
      assertEquals(2, impresso.split("\\d\\d/\\d\\d/\\d{4} +8[.,]50", -1).length - 1, xml + ":\n" + impresso);
      // read back as the list's Editar reads it (a seller 0 of a user without cadastro is no seller)
      // read back as the list's Editar reads it (a seller 0 of a user without cadastro is no seller), which opens its screen
      FatDoctoCQueryService consulta = contexto.getBean(FatDoctoCQueryService.class);
      assertEquals(2, consulta.getToPreviaAndNF(controle).get().getItems().size());
      assertEquals(controle, consulta.getOne(controle).getControle());
      if (dialogo != null)
        assertEquals(dialogo + ":2", dialogoEditar(controle), xml);
      mensagens.clear();
      item(swix, "9999999");
      Thread.sleep(1000);
      // (not found: "não cadastrado"; Venda balcão asks whether to change the new row's empty product)
      assertTrue(mensagens.stream().anyMatch(m -> m.toUpperCase().contains("CADASTRADO") || m.contains("Produto 00000")), xml + " " + mensagens);
    } finally {
      SwingUtilities.invokeAndWait(() -> {
        for (Window w : Window.getWindows())
          w.dispose();
      });
    }
  }

  /** Venda no Carrinho's "Consulta Baixa(s)" on a found sale lists the settlements of its titles only; OK leaves the sale as it was. */
  @Test
  void carrinhoConsultaBaixasDaVenda() throws Exception {
    try (Statement st = cx.createStatement()) {
      st.execute("INSERT INTO fat_docto_c (controle, cad_filial_id, cad_cadastro_id, fat_transacao_id, emissao, tipolcto, statuslcto)"
          + " VALUES (9432, 1, 9423, 1, DATE '2026-01-15', 1, 11), (9433, 1, 9423, 1, DATE '2026-01-15', 1, 11);"
          + "INSERT INTO financ_rp_lctobaixa (lcto, emissao, valorpago) VALUES (9441, DATE '2026-02-15', 10), (9442, DATE '2026-02-15', 20);"
          + "WITH t AS (INSERT INTO financ_rp (fatura, parcela, valor_total, valor_saldo) VALUES (9432, 1, 10, 10), (9433, 1, 20, 20) RETURNING id, fatura)"
          + " INSERT INTO financ_rp_baixas (financ_rp_id, financ_rp_lctobaixa_lcto, valor_recebido) SELECT id, fatura + 9, 0 FROM t");
    }
    try {
      LancamentoSwix[] tela = new LancamentoSwix[1];
      naTela(() -> tela[0] = abreTela("LctoVendaCarrinho.xml"));
      naTela(() -> {
        tela[0].getPPesquisa().setText("9432");
        for (java.awt.event.FocusListener l : tela[0].getPPesquisa().getFocusListeners())
          l.focusLost(new java.awt.event.FocusEvent(tela[0].getPPesquisa(), java.awt.event.FocusEvent.FOCUS_LOST));
      });
      List<Window> antes = List.of(Window.getWindows());
      SwingUtilities.invokeLater(((JButton) tela[0].getSwix().find("baixasLookupButton"))::doClick);
      List<Long> lctos = new java.util.ArrayList<>();
      for (int i = 0; i < 50 && lctos.isEmpty(); i++) {
        Thread.sleep(200);
        naTela(() -> {
          for (Window w : Window.getWindows())
            if (w.isShowing() && !antes.contains(w) && w instanceof JDialog d && d.getTitle().contains("Baixas")) {
              KawDbTable<?> t = (KawDbTable<?>) ((javax.swing.JScrollPane) ((Container) d.getContentPane().getComponent(0)).getComponent(1)).getViewport().getView();
              for (int r = 0; r < t.getCurrentQDS().getRowCount(); r++) {
                t.getCurrentQDS().goToRow(r);
                lctos.add(t.getCurrentQDS().getLong("lcto"));
              }
              ((JButton) ((Container) ((Container) d.getContentPane().getComponent(0)).getComponent(2)).getComponent(0)).doClick();
            }
        });
      }
      assertEquals(List.of(9441L), lctos);
      com.infokaw.jkx.dataset.DataSet venda = ((KawDbTable<?>) tela[0].getSwix().find("fat_docto_c")).getCurrentQDS();
      assertEquals(9432L, venda.getLong("controle"));
      assertTrue(venda.isNull("dadosadicionais"));
    } finally {
      SwingUtilities.invokeAndWait(() -> {
        for (Window w : Window.getWindows())
          w.dispose();
      });
      try (Statement st = cx.createStatement()) {
        st.execute("DELETE FROM financ_rp_baixas WHERE financ_rp_lctobaixa_lcto IN (9441, 9442); DELETE FROM financ_rp_lctobaixa WHERE lcto IN (9441, 9442);"
            + "DELETE FROM financ_rp WHERE fatura IN (9432, 9433); DELETE FROM fat_docto_c WHERE controle IN (9432, 9433)");
      }
    }
  }

  /** The quick-sale screens' Lista (beside the screen's new sale): the search field finds a sale of another day by its date, its Controle and its customer's name. */
  @ParameterizedTest
  @ValueSource(strings = { "LctoVendaRapida.xml", "LctoOS.xml", "LctoTeleVendas.xml", "LctoVendaCarrinho.xml", "LctoVendaBalcaoII.xml" })
  void listaAchaVendaPorDataEControle(String xml) throws Exception {
    try (Statement st = cx.createStatement()) {
      st.execute("INSERT INTO fat_docto_c (controle, cad_filial_id, cad_cadastro_id, nome, fat_transacao_id, emissao, tipolcto, statuslcto)"
          + " VALUES (9431, 1, 9423, 'CLIENTE SWING', 1, DATE '2026-01-15', 1, 11)");
    }
    try {
      LancamentoSwix[] tela = new LancamentoSwix[1];
      naTela(() -> tela[0] = abreTela(xml));
      for (String pesquisa : new String[] { "15/01/2026", "9431", "CLIENTE SWING" }) {
        List<Long> achados = new java.util.ArrayList<>();
        naTela(() -> {
          JTextField campo = tela[0].getPPesquisa();
          campo.setText(pesquisa);
          for (java.awt.event.FocusListener l : campo.getFocusListeners())
            l.focusLost(new java.awt.event.FocusEvent(campo, java.awt.event.FocusEvent.FOCUS_LOST));
          com.infokaw.jkx.dataset.DataSet lista = ((KawDbTable<?>) tela[0].getSwix().find("fat_docto_c")).getCurrentQDS();
          for (int i = 0; i < lista.getRowCount(); i++) {
            lista.goToRow(i);
            achados.add(lista.getLong("controle"));
          }
        });
        assertTrue(achados.contains(9431L), xml + " " + pesquisa + " " + achados);
      }
    } finally {
      SwingUtilities.invokeAndWait(() -> {
        for (Window w : Window.getWindows())
          w.dispose();
      });
      try (Statement st = cx.createStatement()) {
        st.execute("DELETE FROM fat_docto_c WHERE controle = 9431");
      }
    }
  }
}
