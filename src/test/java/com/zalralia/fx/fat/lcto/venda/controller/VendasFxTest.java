package com.zalralia.fx.fat.lcto.venda.controller;

import static com.zalralia.fx.TelaFx.naFx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.infokaw.udf.KawSession;
import com.infokaw.udf.SessaoDeTeste;
import com.zalralia.def.Opcao;
import com.zalralia.def.TipoLcto;
import com.zalralia.def.TipoOperacao;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FinancRp;
import com.zalralia.fat.lcto.view.controller.ActionSelecaoInsertVenda;
import com.zalralia.fat.lcto.view.VendasSwingTest;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lcto.controller.LancamentoController;
import com.zalralia.fx.fat.lcto.venda.controller.change.ChangeDescontoItemValor;
import com.zalralia.main.mainwindow.AppConfig;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.repository.empresa.FatParameterRepository;
import com.zalralia.repository.padrao.UsuarioRepository;
import com.zalralia.service.CadCadastroQueryService;
import com.zalralia.service.FatDoctoCCommandService;
import com.zalralia.service.FatDoctoCQueryService;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Labeled;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.stage.Stage;
import javafx.stage.Window;
import javafx.stage.WindowEvent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The JavaFX sale screens (teste.habilitado), each opened on a new sale as MainWindow's
 * actionLctoOS / actionLctoVendaRapida / actionLctoCarrinho or the Lançamentos list's "Venda balcão" /
 * "Nova venda" (ActionSelecaoInsertVB / ActionSelecaoInsertVenda, behind the module check) open them:
 * checkout of the empty sale is refused with the screen's message, two products typed by code and a
 * wrong code (the screen's message), saved (the cart, whose Save starts disabled, by its checkout),
 * checked out with a seller and payment terms 2 (two instalments) as a finished sale (not awaiting
 * release; the quick sale, with directive 157 S, goes on to edit its instalments), printed (Print1,
 * the matrix printer's file), read back with its items and reopened on its screen with them by the
 * Lançamentos list's Editar.
 */
@Timeout(value = 600, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class VendasFxTest {

  private static AnnotationConfigApplicationContext contexto;
  private static Connection cx;
  private static File impressora;
  private static final List<String> alertas = new CopyOnWriteArrayList<>();
  private static Thread respostas;

  @BeforeAll
  static void abre() throws Exception {
    impressora = File.createTempFile("matricialfx", ".txt");
    System.setProperty("printermatrix.saida", impressora.getPath());
    SessaoDeTeste.abre();
    contexto = new AnnotationConfigApplicationContext(AppConfig.class);
    StartMainWindow.SPRING_CONTEXT = contexto;
    MainWindow.USUARIO = contexto.getBean(UsuarioRepository.class).findByUsuario("zalralia").get();
    MainWindow.PARAMETERS = contexto.getBean(FatParameterRepository.class).findAll().get(0);
    cx = KawSession.getDatabase().getJdbcConnection();
    try (Statement st = cx.createStatement()) {
      st.execute("INSERT INTO padrao.fat_marca (id, codigo, descricao) VALUES (9430, 9430, 'MARCA FX');"
          + "INSERT INTO fat_produto (id, codigo, descricao, unidadepadraovenda, cad_unidade1, classorigem_id, classtributaria_id, fat_marca_id, desativado, classtipi_codigonbm)"
          + " VALUES (9431, 9431, 'PRODUTO FX A', 'UN', 'UN', '0', 'T', 9430, false, '96081000'), (9432, 9432, 'PRODUTO FX B', 'UN', 'UN', '0', 'T', 9430, false, '48202000');"
          + "INSERT INTO fat_produto_preco (fat_produto_id, fat_listapre_tabela_fat_listapre_id, fat_listapre_tabela_tabela_id, preco)"
          + " VALUES (9431, 1, 1, 2.50), (9432, 1, 1, 12.00);"
          + "INSERT INTO cad_cadastro (id, codigo, razaosocial, cliente, vendedor, pessoa, cpf, inscricaofederal, endereco, numero, bairro, cep, cad_mun_id, uf, desativado) VALUES"
          + " (9433, 9433, 'CLIENTE FX', true, false, 'Fisica', '52998224725', '52998224725', 'RUA A', '1', 'CENTRO', '01001000', 3550308, 'SP', false),"
          + " (9434, 9434, 'VENDEDOR FX', false, true, 'Fisica', '', '', 'RUA B', '2', 'CENTRO', '01001000', 3550308, 'SP', false)");
    }
    try {
      Platform.startup(() -> { });
    } catch (IllegalStateException jaIniciado) {
      // the toolkit was started by another test
    }
    Platform.setImplicitExit(false);
    // answers the screens' alerts with their first button, keeping their texts
    respostas = new Thread(() -> {
      while (!Thread.currentThread().isInterrupted()) {
        Platform.runLater(() -> {
          for (Window w : new ArrayList<>(Window.getWindows()))
            if (w.isShowing() && w.getScene() != null && w.getScene().getRoot() instanceof DialogPane p && !p.getButtonTypes().isEmpty()) {
              alertas.add(p.getHeaderText() + " " + p.getContentText());
              ((Button) p.lookupButton(p.getButtonTypes().get(0))).fire();
            }
        });
        try {
          Thread.sleep(300);
        } catch (InterruptedException e) {
          return;
        }
      }
    });
    respostas.setDaemon(true);
    respostas.start();
  }

  @AfterAll
  static void fecha() throws Exception {
    respostas.interrupt();
    try (Statement st = cx.createStatement()) {
      st.execute("DELETE FROM fat_produto_movto WHERE fat_produto_id IN (9431, 9432);"
          + "CREATE TEMP TABLE vendasfx AS SELECT controle FROM fat_docto_c WHERE cad_cadastro_id = 9433;"
          + "DELETE FROM financ_rp WHERE fatura IN (SELECT controle FROM vendasfx);"
          + "DELETE FROM fat_docto_i WHERE fat_docto_c_controle IN (SELECT controle FROM vendasfx);"
          + "DELETE FROM fat_docto_c WHERE controle IN (SELECT controle FROM vendasfx); DROP TABLE vendasfx;"
          + "DELETE FROM fat_produto_saldo WHERE fat_produto_id IN (9431, 9432); DELETE FROM fat_produto_preco WHERE fat_produto_id IN (9431, 9432);"
          + "DELETE FROM fat_produto WHERE id IN (9431, 9432); DELETE FROM cad_cadastro WHERE id IN (9433, 9434); DELETE FROM padrao.fat_marca WHERE id = 9430");
    }
    StartMainWindow.SPRING_CONTEXT = null;
    contexto.close();
  }


  private static void digita(TextField campo, String valor) throws Exception {
    naFx(() -> {
      campo.requestFocus();
      campo.setText(valor);
      campo.fireEvent(new ActionEvent());
      return null;
    });
    Thread.sleep(1500);
  }

  /** Presses Print1 and gives the matrix printer's file once the second product is in it. */
  private static String imprime(Button print1) throws Exception {
    Files.write(impressora.toPath(), new byte[0]);
    Platform.runLater(print1::fire);
    String impresso = "";
    for (int i = 0; i < 80 && !impresso.contains("PRODUTO FX B"); i++) {
      Thread.sleep(250);
      impresso = Files.readString(impressora.toPath());
    }
    return impresso;
  }

  private static void fechaJanelas() throws Exception {
    naFx(() -> {
      for (Window w : new ArrayList<>(Window.getWindows()))
        if (w instanceof Stage s)
          s.close();
      return null;
    });
  }

  private static boolean alerta(String texto) throws Exception {
    for (int i = 0; i < 60; i++) {
      if (alertas.stream().anyMatch(a -> a.contains(texto)))
        return true;
      Thread.sleep(250);
    }
    return false;
  }

  @ParameterizedTest
  @CsvSource({ "ordemServico.fxml, vendaController, ORDEM_SERVICO, ORDEM DE SERVIÇO", "vendaRapida.fxml, vendaRapidaController, VENDA_RAPIDA, VENDA RÁPIDA",
      "vendaBalcao.fxml, vendaBalcaoController, VENDA_BALCAO, VENDA BALCÃO", "vendaCupom.fxml, vendaCupomController, NFCE, VENDA NFC-e (Cupom Fiscal)",
      "carrinho.fxml, vendaController, VENDA_CARRINHO, CARRINHO" })
  void vendaFechadaImpressaEReaberta(String fxml, String bean, TipoLcto tipo, String telaEditar) throws Exception {
    VendaController tela = contexto.getBean(bean, VendaController.class);
    boolean d157 = tipo == TipoLcto.VENDA_RAPIDA; // its transaction 7 enters the instalments on checkout
    if (d157)
      executa("INSERT INTO fat_transacao_d (fat_transacao_id, fat_diretiva_id) VALUES (7, 157);"
          + "INSERT INTO fat_transacao_dr (fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id, diretiva_regra_id, diretiva_regra_propriedade)"
          + " SELECT 7, 157, min(id), 'S - Sim' FROM padrao.fat_diretiva_regra WHERE fat_diretiva_id = 157");
    naFx(() -> {
      Stage st = new Stage();
      st.addEventHandler(WindowEvent.WINDOW_SHOWN, e -> tela.loadVenda(Optional.of(contexto.getBean(FatDoctoCCommandService.class).create(MainWindow.USUARIO, tipo))));
      Scene cena = MainWindow.loadFXScene(tela.setArqFxml("/fat/fxml/" + fxml), true);
      if (tipo == TipoLcto.VENDA_CARRINHO) { // as MainWindow.actionLctoCarrinho sets its stage up
        st.setAlwaysOnTop(true);
        st.initOwner(tela.getBtnFechar().getScene().getWindow());
        tela.getBtnParcelas().setDisable(true);
        tela.getBtnNovo().setDisable(true);
        tela.getBtnSalvar().setDisable(true);
        AbstractController.closeStage(st, tela, "FECHAR VENDA CARRINHO", "Fechar Venda Carrinho?");
        VendaController.setStageLcto(TipoOperacao.VENDA_CARRINHO, st);
      }
      st.setScene(cena);
      tela.setOpcao(Opcao.INSERT);
      st.show();
      return st;
    });
    try {
      Thread.sleep(3000);
      alertas.clear();
      naFx(() -> { tela.getBtnFechamento().fire(); return null; });
      assertTrue(alerta("Carrinho está Vazio!"), fxml + " " + alertas);
      digita(tela.getCliente(), "9433");
      for (String[] item : new String[][] { { "9431", "2" }, { "9432", "1" } }) {
        digita(tela.getCodigoProduto(), item[0]);
        naFx(() -> { tela.getQtde().setNumber(new BigDecimal(item[1])); return null; });
        Thread.sleep(1000);
      }
      digita(tela.getCodigoProduto(), "9999999");
      assertTrue(alerta("Produto Não Existe ou Desativado."), fxml + " " + alertas);
      if (tipo != TipoLcto.VENDA_CARRINHO) {
        naFx(() -> { tela.getBtnSalvar().fire(); return null; });
        assertTrue(alerta("SALVO COM SUCESSO"), fxml + " " + alertas);
      }
      long controle = ((FatDoctoC) tela.getFatDoctoCBeanPathAdapter().getBean()).getControle();
      // checkout: seller and payment terms 2 (30/60)
      naFx(() -> { tela.getBtnFechamento().fire(); return null; });
      VendaFechamentoController fechamento = tela.getVendaFechamentoController();
      for (int i = 0; i < 60 && !naFx(() -> fechamento.getBtnConfirmar().getScene() != null && fechamento.getBtnConfirmar().getScene().getWindow().isShowing()); i++)
        Thread.sleep(250);
      digita(fechamento.getVendedor(), "9434");
      digita(fechamento.getCondPgto(), "2");
      naFx(() -> { fechamento.getBtnConfirmar().fire(); return null; });
      String parcelas = null;
      for (int i = 0; i < 80 && parcelas == null; i++) {
        Thread.sleep(250);
        parcelas = SessaoDeTeste.um(cx, "SELECT string_agg(parcela || ':' || round(valor_total, 2), ' ' ORDER BY parcela) FROM financ_rp WHERE fatura = " + controle);
      }
      assertEquals("1:8.50 2:8.50", parcelas, fxml + " " + alertas);
      assertTrue(alertas.stream().noneMatch(m -> m.contains("Erro")), fxml + " " + alertas);
      assertEquals("11|17.00|0", SessaoDeTeste.um(cx, "SELECT statuslcto || '|' || round(valortotal_docto, 2) || '|'"
          + " || (SELECT count(*) FROM fat_autorizacao_lcto a WHERE a.fat_docto_c_controle = controle) FROM fat_docto_c WHERE controle = " + controle), fxml);
      if (d157)
        parcelasEditadas(tela, controle);
      String impresso = imprime(tela.getBtnPrint1());
      assertTrue(impresso.contains("PRODUTO FX A") && impresso.contains("VENDEDOR FX") && impresso.contains("17.00"), fxml + ":\n" + impresso + alertas);
      assertEquals(2, contexto.getBean(FatDoctoCQueryService.class).getToPreviaAndNF(controle).get().getItems().size());
      // reopened on its screen with its items by the Lançamentos list's Editar
      fechaJanelas();
      MainWindow.TESTE_HABILITADO = true;
      VendasSwingTest.editar(controle);
      String reaberta = null;
      for (int i = 0; i < 60 && reaberta == null; i++) {
        Thread.sleep(250);
        reaberta = naFx(() -> {
          for (Window w : Window.getWindows())
            if (w.isShowing() && w instanceof Stage s && s.getTitle() != null && s.getTitle().contains("CTRL:"))
              return s.getTitle() + ":" + s.getScene().getRoot().lookupAll(".table-view").stream().mapToInt(t -> ((TableView<?>) t).getItems().size()).max().orElse(0);
          return null;
        });
      }
      assertEquals(telaEditar + " - CTRL:" + String.format("%010d", controle) + ":2", reaberta, fxml);
    } finally {
      MainWindow.TESTE_HABILITADO = false;
      fechaJanelas();
      if (d157)
        executa("DELETE FROM fat_transacao_d WHERE fat_transacao_id = 7 AND fat_diretiva_id = 157");
    }
  }

  private static void executa(String sql) throws Exception {
    try (Statement st = cx.createStatement()) {
      st.execute(sql);
    }
  }

  /** Edits instalment `linha`'s cell as a user does: a text typed with Enter, or a name typed in the cell's combo, picked, and Enter. */
  @SuppressWarnings({ "unchecked", "rawtypes" })
  private static void edita(VendaParcelasController p, int linha, TableColumn<FinancRp, ?> coluna, String valor) throws Exception {
    naFx(() -> { p.getParcelaTable().edit(linha, (TableColumn) coluna); return null; });
    Thread.sleep(300);
    naFx(() -> {
      for (Node n : p.getParcelaTable().lookupAll(".table-cell"))
        if (n instanceof TableCell c && c.isEditing()) {
          if (c.getGraphic() instanceof ComboBox cb) {
            for (String k : valor.split(" ")[0].split(""))
              cb.fireEvent(new KeyEvent(KeyEvent.KEY_PRESSED, k, k, KeyCode.getKeyCode(k), false, false, false, false));
            cb.setValue(cb.getItems().stream().filter(i -> cb.getConverter().toString(i).contains(valor)).findFirst().orElse(null));
            cb.fireEvent(new KeyEvent(KeyEvent.KEY_RELEASED, "", "", KeyCode.ENTER, false, false, false, false));
          } else if (c.getGraphic() instanceof TextField t) {
            t.setText(valor);
            t.fireEvent(new ActionEvent());
          } else
            c.commitEdit(valor);
        }
      return null;
    });
    Thread.sleep(700);
  }

  /** The texts drawn in instalment `linha`'s cells of the columns. */
  private static String celulas(VendaParcelasController p, int linha, TableColumn<?, ?>... colunas) throws Exception {
    return naFx(() -> {
      StringBuilder s = new StringBuilder();
      for (TableColumn<?, ?> coluna : colunas)
        s.append(p.getParcelaTable().lookupAll(".table-cell").stream().map(n -> (TableCell<?, ?>) n)
            .filter(c -> c.getTableColumn() == coluna && c.getIndex() == linha).map(Labeled::getText).findFirst().orElse(null)).append('|');
      return s.toString();
    });
  }

  /**
   * The instalments that checkout opened (directive 157): both drawn with no avalista, and on
   * instalment 1 Dias 35, a typed due date, Valor 6,00 (the last one takes the rest), Portador,
   * Avalista and Avalista2 picked by name, the screen's refusals, Confirmar, and Parcelas reopening them.
   */
  private static void parcelasEditadas(VendaController tela, long controle) throws Exception {
    DateTimeFormatter dia = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    VendaParcelasController p = tela.getVendaParcelasController();
    for (int i = 0; i < 60 && naFx(() -> p.getParcelaTable().getScene() == null || !p.getParcelaTable().getScene().getWindow().isShowing()); i++)
      Thread.sleep(250);
    Thread.sleep(1500);
    assertEquals("1||2||", celulas(p, 0, p.getParcelaColumn(), p.getAvalistaColumn()) + celulas(p, 1, p.getParcelaColumn(), p.getAvalistaColumn()));
    LocalDate emissao = naFx(() -> p.getParcelaTable().getItems().get(0).getEmissaoLocalDate());
    edita(p, 0, p.getDiasColumn(), "35");
    assertEquals(emissao.plusDays(35), naFx(() -> p.getParcelaTable().getItems().get(0).getVctoLocalDate()));
    String vcto = emissao.plusDays(40).format(dia);
    edita(p, 0, p.getVctoColumn(), vcto);
    edita(p, 0, p.getValorParcelaColumn(), "6,00");
    edita(p, 0, p.getPortadorColumn(), "CARTEIRA");
    edita(p, 0, p.getAvalistaColumn(), "VENDEDOR FX");
    edita(p, 0, p.getAvalista2Column(), "CLIENTE FX");
    alertas.clear();
    edita(p, 1, p.getValorParcelaColumn(), "1,00");
    edita(p, 0, p.getValorParcelaColumn(), "20,00");
    edita(p, 1, p.getVctoColumn(), emissao.plusDays(10).format(dia));
    assertTrue(alerta("última parcela") && alerta("muito alto") && alerta("menor que a parcela anterior"), "" + alertas);
    naFx(() -> { p.getBtnConfirmar().fire(); return null; });
    assertEquals("1:40:40:6.00:1:9433:9434:9433 2:60:60:11.00:1:9433:0:0", SessaoDeTeste.um(cx, "SELECT string_agg(concat_ws(':', parcela, dias, vcto - emissao,"
        + " round(valor_total, 2), portador_id, cad_cadastro_id, coalesce(cad_cadastro_avalista_id, 0), coalesce(cad_cadastro_avalista2_id, 0)), ' ' ORDER BY parcela)"
        + " FROM financ_rp WHERE fatura = " + controle));
    naFx(() -> { tela.getBtnParcelas().fire(); return null; });
    for (int i = 0; i < 40 && !celulas(p, 0, p.getDiasColumn()).equals("40|"); i++)
      Thread.sleep(250);
    assertEquals("40|" + vcto + "|6,00|CARTEIRA|VENDEDOR FX|CLIENTE FX|", celulas(p, 0, p.getDiasColumn(), p.getVctoColumn(), p.getValorParcelaColumn(),
        p.getPortadorColumn(), p.getAvalistaColumn(), p.getAvalista2Column()));
  }

  /**
   * Venda balcão with table maximum 10%: an item discount of 1,20 on 12,00, then a percent above the
   * maximum is refused and leaves the item with no discount at all, as does a value above it while
   * the value alert is still marked open.
   */
  @Test
  void descontoAcimaDoMaximoZeraOItem() throws Exception {
    VendaController tela = contexto.getBean("vendaBalcaoController", VendaController.class);
    executa("UPDATE fat_listapre_tabela SET desconto_max = 10");
    abreVenda(tela, "vendaBalcao.fxml", TipoLcto.VENDA_BALCAO);
    try {
      digita(tela.getCodigoProduto(), "9432");
      naFx(() -> { tela.getDescontoItemValor().setNumber(new BigDecimal("1.20")); return null; });
      Thread.sleep(1500);
      alertas.clear();
      naFx(() -> { tela.getDescontoItemPerc().setNumber(new BigDecimal("50")); return null; });
      assertTrue(alerta("Desconto Máximo permitido"), "" + alertas);
      Thread.sleep(1500);
      assertEquals("12.00 0.00", naFx(() -> tela.getMasterData().get(0).getValorUnitarioLiquido().setScale(2, BigDecimal.ROUND_HALF_UP)
          + " " + tela.getMasterData().get(0).getDescValorUnitario().setScale(2, BigDecimal.ROUND_HALF_UP)));
      // a value above the maximum while the value alert counts as open: no second alert, no discount either
      ChangeDescontoItemValor.OPENED = true;
      naFx(() -> { tela.getDescontoItemValor().setNumber(new BigDecimal("5.00")); return null; });
      Thread.sleep(1500);
      assertEquals("12.00 0.00", naFx(() -> tela.getMasterData().get(0).getValorUnitarioLiquido().setScale(2, BigDecimal.ROUND_HALF_UP)
          + " " + tela.getMasterData().get(0).getDescValorUnitario().setScale(2, BigDecimal.ROUND_HALF_UP)));
    } finally {
      ChangeDescontoItemValor.OPENED = false;
      executa("UPDATE fat_listapre_tabela SET desconto_max = NULL");
      fechaJanelas();
    }
  }

  /** Opens the sale screen on a new sale of the type, as the menu does, and gives its window once it shows. */
  private static Stage abreVenda(VendaController tela, String fxml, TipoLcto tipo) throws Exception {
    Stage janela = naFx(() -> {
      Stage st = new Stage();
      st.addEventHandler(WindowEvent.WINDOW_SHOWN, e -> tela.loadVenda(Optional.of(contexto.getBean(FatDoctoCCommandService.class).create(MainWindow.USUARIO, tipo))));
      st.setScene(MainWindow.loadFXScene(tela.setArqFxml("/fat/fxml/" + fxml), true));
      tela.setOpcao(Opcao.INSERT);
      st.show();
      return st;
    });
    Thread.sleep(3000);
    return janela;
  }

  /** A sale to a company (valid CNPJ) with a product without NCM: the sale's checks warn of the product. */
  @Test
  void ncmFaltandoAvisaVendaAEmpresa() throws Exception {
    VendaController tela = contexto.getBean("vendaBalcaoController", VendaController.class);
    executa("UPDATE fat_produto SET classtipi_codigonbm = NULL WHERE id = 9432");
    abreVenda(tela, "vendaBalcao.fxml", TipoLcto.VENDA_BALCAO);
    try {
      digita(tela.getCodigoProduto(), "9432");
      CadCadastro empresa = new CadCadastro();
      empresa.setPessoa("Juridica");
      empresa.setInscricaoFederal("11222333000181");
      alertas.clear();
      naFx(() -> { // the customer chosen, and the items as checkout hands them to the sale
        FatDoctoC venda = (FatDoctoC) tela.getFatDoctoCBeanPathAdapter().getBean();
        venda.setCadCadastro(empresa);
        venda.setItems(new ArrayList<>(tela.getMasterData()));
        return null;
      });
      Platform.runLater(tela::checkCarrinho);
      assertTrue(alerta("Produtos com NCM não informados: 9432"), "" + alertas);
    } finally {
      executa("UPDATE fat_produto SET classtipi_codigonbm = '48202000' WHERE id = 9432");
      fechaJanelas();
    }
  }

  /** A seller code typed on the sale, after a seller was chosen, and not found leaves the chosen seller with its id on the sale; chosen again, it shows in the field. */
  @Test
  void vendedorDigitadoNaoEncontradoMantemODaVenda() throws Exception {
    VendaController tela = contexto.getBean("vendaBalcaoController", VendaController.class);
    abreVenda(tela, "vendaBalcao.fxml", TipoLcto.VENDA_BALCAO);
    try {
      naFx(() -> {
        tela.getLookupVendedor().reloadCadastroVendedorDetails(contexto.getBean(CadCadastroQueryService.class).getOne(9434));
        return null;
      });
      digita(tela.getVendedor(), "9999");
      assertEquals(9434, naFx(() -> ((FatDoctoC) tela.getFatDoctoCBeanPathAdapter().getBean()).getCadVendedor().getId()));
      naFx(() -> {
        tela.getLookupVendedor().reloadCadastroVendedorDetails(contexto.getBean(CadCadastroQueryService.class).getOne(9434));
        return null;
      });
      assertEquals("9434", naFx(() -> tela.getVendedor().getText()));
    } finally {
      fechaJanelas();
    }
  }

  /** A seller typed by its code, which differs from its id, shows that code, so Enter again keeps the same seller. */
  @Test
  void vendedorDigitadoFicaPeloCodigo() throws Exception {
    VendaController tela = contexto.getBean("vendaBalcaoController", VendaController.class);
    try (Statement st = cx.createStatement()) {
      st.execute("INSERT INTO cad_cadastro (id, codigo, razaosocial, vendedor, pessoa, desativado) VALUES (9435, 435, 'VENDEDOR 435', true, 'Fisica', false)");
    }
    abreVenda(tela, "vendaBalcao.fxml", TipoLcto.VENDA_BALCAO);
    try {
      digita(tela.getVendedor(), "435");
      digita(tela.getVendedor(), naFx(() -> tela.getVendedor().getText()));
      assertEquals("435", naFx(() -> tela.getVendedor().getText()));
    } finally {
      fechaJanelas();
      try (Statement st = cx.createStatement()) {
        st.execute("DELETE FROM cad_cadastro WHERE id = 9435");
      }
    }
  }

  /** The Lançamentos list's Editar on an order of service while a quick sale is open: the quick sale keeps its own screen. */
  @Test
  void ordemServicoReabertaDeixaVendaRapida() throws Exception {
    VendaController rapida = contexto.getBean("vendaRapidaController", VendaController.class);
    Stage janela = abreVenda(rapida, "vendaRapida.fxml", TipoLcto.VENDA_RAPIDA);
    long os = contexto.getBean(FatDoctoCCommandService.class).create(MainWindow.USUARIO, TipoLcto.ORDEM_SERVICO).getControle();
    MainWindow.TESTE_HABILITADO = true;
    try {
      VendasSwingTest.editar(os);
      for (int i = 0; i < 60 && naFx(() -> Window.getWindows().stream().noneMatch(w -> w instanceof Stage s && String.valueOf(s.getTitle()).startsWith("ORDEM DE SERVIÇO - CTRL:"))); i++)
        Thread.sleep(250);
      Thread.sleep(1500);
      assertSame(janela, naFx(() -> rapida.getCodigoProduto().getScene().getWindow()));
    } finally {
      MainWindow.TESTE_HABILITADO = false;
      fechaJanelas();
      executa("DELETE FROM fat_docto_c WHERE controle = " + os);
    }
  }

  /** A new item on the Lançamento screen: its product look-up is closed and the code typed on the item tab. */
  private static void novoItem(LancamentoController tela, String codigo) throws Exception {
    Platform.runLater(tela::actionInsertDoctoI);
    Thread.sleep(1500);
    naFx(() -> {
      for (Window w : new ArrayList<>(Window.getWindows()))
        if (w instanceof Stage s && "Pesquisar Produto".equals(s.getTitle()))
          s.close();
      tela.getGeralTabPane().getSelectionModel().select(tela.getEditarItem());
      return null;
    });
    digita(tela.getItemEditController().getProduto(), codigo);
  }

  /**
   * The Lançamentos list's "Nova venda" (ActionSelecaoInsertVenda, behind the module check) opens the
   * NFC-e sale as the NFC-e stage, and an open counter sale's window stays open.
   */
  @Test
  void novaVendaNfceDeixaVendaBalcaoAberta() throws Exception {
    Stage balcao = naFx(() -> {
      Stage st = new Stage();
      st.show();
      VendaController.setStageLcto(TipoOperacao.VENDA_BALCAO, st);
      VendaController.setStageLcto(TipoOperacao.VENDA, null);
      return st;
    });
    String antes = SessaoDeTeste.um(cx, "SELECT coalesce(max(controle), 0) FROM fat_docto_c");
    Boolean liberado = MainWindow.BLACKLIST.getFaturamentoLiberado();
    MainWindow.BLACKLIST.setFaturamentoLiberado(true);
    MainWindow.TESTE_HABILITADO = true;
    try {
      new ActionSelecaoInsertVenda(null).actionPerformed(null);
      for (int i = 0; i < 40 && naFx(() -> VendaController.getStageLcto(TipoOperacao.VENDA) == null); i++)
        Thread.sleep(250);
      assertEquals("VENDA CUPOM(NFC-e) - NOVO CUPOM true", naFx(() -> VendaController.getStageLcto(TipoOperacao.VENDA).getTitle() + " " + balcao.isShowing()));
    } finally {
      MainWindow.TESTE_HABILITADO = false;
      MainWindow.BLACKLIST.setFaturamentoLiberado(liberado);
      Thread.sleep(1500);
      fechaJanelas();
      executa("DELETE FROM fat_docto_c WHERE controle > " + antes); // the new NFC-e sale
    }
  }

  /**
   * The Lançamentos list's "Novo lançamento" (ActionSelecaoInsertLcto, behind the module check):
   * saving the empty document is refused, two items (the first with quantity 2) and payment terms
   * 2 are saved with the total and two instalments, a wrong code leaves no product, Print1 closes
   * and prints it, and the list's "Editar" reopens it with its items.
   */
  @Test
  void lancamentoSalvoImpressoEReaberto() throws Exception {
    LancamentoController tela = contexto.getBean(LancamentoController.class);
    naFx(() -> {
      Stage st = new Stage();
      st.addEventFilter(WindowEvent.WINDOW_SHOWING, e -> tela.createLcto(TipoLcto.VENDA));
      st.setScene(MainWindow.loadFXScene(tela, false));
      st.show();
      return st;
    });
    try {
      Thread.sleep(3000);
      alertas.clear();
      Platform.runLater(tela.getBtnSave()::fire);
      assertTrue(alerta("NENHUM ITEM LANÇADO!"), "" + alertas);
      digita(tela.getDest(), "9433");
      naFx(() -> {
        tela.getCondicaoPgtoComboBox().requestFocus(); // leaving the customer field reloads its defaults
        tela.getCondicaoPgtoComboBox().getItems().stream().filter(c -> c.getId() == 2).findFirst().ifPresent(tela.getCondicaoPgtoComboBox()::setValue);
        return null;
      });
      for (String[] item : new String[][] { { "9431", "2" }, { "9432", "1" } }) {
        novoItem(tela, item[0]);
        naFx(() -> { tela.getItemEditController().getQtde().setNumber(new BigDecimal(item[1])); return null; });
      }
      novoItem(tela, "9999999");
      assertEquals("", naFx(() -> tela.getItemEditController().getProduto().getText()));
      Platform.runLater(tela.getBtnSave()::fire);
      assertTrue(alerta("SALVO COM SUCESSO"), "" + alertas);
      long controle = naFx(() -> tela.getFatDoctoCBeanPA().getBean().getControle());
      String parcelas = "SELECT round(valortotal_docto, 2) || ' ' || (SELECT string_agg(parcela || ':' || round(valor_total, 2), ' ' ORDER BY parcela)"
          + " FROM financ_rp WHERE fatura = controle) FROM fat_docto_c WHERE controle = " + controle;
      assertEquals("17.00 1:8.50 2:8.50", SessaoDeTeste.um(cx, parcelas), "" + alertas);
      String impresso = imprime(tela.getBtnPrint1());
      assertTrue(impresso.contains("PRODUTO FX A") && impresso.contains("17.00"), impresso + alertas);
      assertEquals("6", SessaoDeTeste.um(cx, "SELECT statuslcto FROM fat_docto_c WHERE controle = " + controle));
      assertEquals(2, (int) naFx(() -> { tela.loadLcto(controle); return tela.getItemListController().getMasterData().size(); }));
      // reopened with a filter typed, the item list shows only the items that match it
      naFx(() -> { tela.getItemListController().getFilterField().setText("FX A"); tela.loadLcto(controle); return null; });
      assertEquals(1, (int) naFx(() -> tela.getItemListController().getItemTable().getItems().size()));
      naFx(() -> { tela.getItemListController().getFilterField().setText(""); return null; });
    } finally {
      fechaJanelas();
    }
  }
}
