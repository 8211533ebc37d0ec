/*
 * End-to-end tests of many register screens against a real database. The setup opens the test
 * session and the Spring context, sets the current user and parameters, inserts fixed-id fixture
 * rows and starts the toolkit; the teardown deletes what the fixtures and tests wrote and closes
 * the context. Each test opens a screen through MainWindow's loading methods, types into fields
 * looked up by fx:id, presses buttons and answers the dialogs they raise. It then checks the
 * stored rows with SQL or the screen's state. Node access goes through naFx onto the FX thread,
 * while sleeps and dialog polling run on the test thread. The tests share one database and the
 * controller beans.
 */
package com.zalralia.fx.cadastros;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.infokaw.udf.KawSession;
import com.infokaw.udf.SessaoDeTeste;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.cad.usuario.controller.UsuarioController;
import com.zalralia.fx.cad.cadastro.controller.CadContatoController;
import com.zalralia.fx.cad.usuario.controller.UsuarioController;
import com.zalralia.fx.contab.controller.ContabContaController;
import com.zalralia.fx.contab.controller.ContabLctoEditController;
import com.zalralia.fx.contab.controller.ContabLctoListController;
import com.zalralia.fx.fat.cadastro.controller.CadastroEnderecoEditController;
import com.zalralia.fx.fat.cadastro.controller.CadastroListController;
import com.zalralia.fx.fat.condpg.controller.FatCondPgController;
import com.zalralia.fx.fat.produto.controller.FatTabelaMedidaController;
import com.zalralia.fx.fat.produto.controller.MarcaController;
import com.zalralia.fx.fat.transacao.controller.TransacaoEditController;
import com.zalralia.fx.fat.transacao.controller.TransacaoListController;
import com.zalralia.fx.fat.usuario.controller.UsuarioListController;
import com.zalralia.fx.fat.op.controller.OrdemProducaoController;
import com.zalralia.fx.fat.parametros.controller.ParametrosController;
import com.zalralia.domain.empresa.FinancCcMovcl;
import com.zalralia.fx.financ.cc.movto.controller.FinancCcMovtoEditController;
import com.zalralia.fx.financ.cc.movto.controller.FinancCcMovtoListController;
import com.zalralia.fx.fat.veiculo.controller.VeiculoListController;
import com.zalralia.fx.financ.agencia.controller.FinancAgenciaController;
import com.zalralia.fx.financ.banco.controller.FinancBancoController;
import com.zalralia.fx.financ.cc.controller.FinancCcController;
import com.zalralia.fx.marketplace.parameters.controller.MarkParameterController;
import com.zalralia.main.mainwindow.AppConfig;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.repository.empresa.FatParameterRepository;
import com.zalralia.repository.padrao.UsuarioRepository;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DialogPane;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TablePosition;
import javafx.scene.control.TableView;
import javafx.scene.control.TextInputControl;
import javafx.stage.Stage;
import javafx.stage.Window;
import javafx.stage.WindowEvent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperFillManager;

/**
 * The registers of banks, branches, bank accounts, contacts, the chart of accounts, the marketplace
 * parameters and the transactions' rules, opened as their menu items open them: the FXML buttons reach
 * the handlers, the typed values reach the saved rows, and an empty required field shows the screen's message.
 */
class CadastrosFxTest {

  /**
   * Opened in setup; every controller the tests drive is a bean of it, so the same instance is
   * reused across tests.
   */
  private static AnnotationConfigApplicationContext context;
  /**
   * One JDBC connection of the test session for fixtures, checks through um, the report fill and
   * cleanup.
   */
  private static Connection cx;

  @BeforeAll
  static void inicia() throws Exception {
    SessaoDeTeste.abre();
    context = new AnnotationConfigApplicationContext(AppConfig.class);
    StartMainWindow.SPRING_CONTEXT = context;
    MainWindow.USUARIO = context.getBean(UsuarioRepository.class).findByUsuario("zalralia").get();
    // Takes the first parameters row the repository returns; get(0) throws if the table is empty.
    MainWindow.PARAMETERS = context.getBean(FatParameterRepository.class).findAll().get(0);
    cx = KawSession.getDatabase().getJdbcConnection();
    // All statements run in one execute call. Fixture ids 9481–9902 are the ones the teardown
    // deletes by id. Product 9504 is deactivated for the refused-order test, and transactions
    // 9481/9482 carry codes 481/482 so that codes and ids differ.
    try (Statement st = cx.createStatement()) {
      st.execute("INSERT INTO padrao.fat_marca (id, codigo, descricao) VALUES (9901, 9901, 'TESTE MARCA'), (9902, 9902, 'TESTE EDICAO');"
          + "INSERT INTO fat_tabela_medida (id, descricao) VALUES (9902, 'TESTE EDICAO');"
          + "INSERT INTO fat_condpg (id, codigo, descricao, parcelas) VALUES (9902, 9902, 'TESTE EDICAO', 1);"
          + "INSERT INTO cad_cadastro_grupo (id, descricao) VALUES (9901, 'TESTE GRUPO');"
          + "INSERT INTO fat_produto (id, codigo, descricao, unidadepadraovenda, classorigem_id, classtributaria_id, desativado)"
          + " VALUES (9501, 9501, 'PAO CASEIRO', 'UN', '0', 'T', false), (9502, 9502, 'FARINHA', 'KG', '0', 'T', false),"
          + " (9503, 9503, 'FERMENTO', 'KG', '0', 'T', false), (9504, 9504, 'PAO ANTIGO', 'UN', '0', 'T', true);"
          // a movement that a settlement wrote without a branch
          + "INSERT INTO financ_cc_movto (financ_cc_id, fat_transacao_id, valor, documento, data_emissao, data_referencia,"
          + " data_vencimento, cad_filial_id) VALUES (1, 200, 10, 'TESTE BAIXA', current_date, current_date, current_date, 0);"
          // transactions whose codes are not their ids
          + "INSERT INTO fat_transacao (id, codigo, descricao, natureza, filial_id, desativado)"
          + " VALUES (9481, 481, 'TESTE SAIDA', 'S', 1, false), (9482, 482, 'TESTE ENTRADA', 'E', 1, false)");
    }
    try {
      // A second startup in the same JVM throws IllegalStateException, swallowed below.
      Platform.startup(() -> { });
    } catch (IllegalStateException jaIniciado) {
      // the toolkit was started by another test
    }
  }

  @AfterAll
  static void encerra() throws Exception {
    // The temp table doctos collects the control numbers of the documents the production orders
    // generated. Their receivables, items and headers are deleted through it before the orders,
    // and it is dropped afterwards. contab_conta, mark_parameter and the production order tables
    // are emptied with no filter.
    try (Statement st = cx.createStatement()) {
      st.execute("DELETE FROM financ_cc WHERE descricao LIKE 'TESTE CC%';"
          + "DELETE FROM padrao.financ_agencia WHERE nome LIKE 'TESTE AG%';"
          + "DELETE FROM padrao.financ_banco WHERE descricao LIKE 'TESTE BANCO%';"
          + "DELETE FROM cad_contato WHERE nome LIKE 'TESTE CONTATO%'; DELETE FROM padrao.usuario WHERE coalesce(usuario, '') = '';"
          + "DELETE FROM contab_lcto WHERE historico_lcto LIKE 'TESTE%';"
          + "DELETE FROM mark_parameter; UPDATE fat_parameters SET gr_cli_ativo = NULL; DELETE FROM contab_conta;"
          + "DELETE FROM cad_veiculo WHERE fat_marca_id = 9901; DELETE FROM padrao.fat_marca WHERE id IN (9901, 9902);"
          + "DELETE FROM fat_tabela_medida WHERE id = 9902; DELETE FROM fat_condpg WHERE id = 9902;"
          + "DELETE FROM cad_cadastro WHERE cad_cadastro_grupo_id = 9901; DELETE FROM cad_cadastro_grupo WHERE id = 9901;"
          + "CREATE TEMP TABLE doctos AS SELECT controle_saida AS controle FROM fat_ordem_producao UNION SELECT controle_entrada FROM fat_ordem_producao;"
          + "DELETE FROM fat_produto_movto WHERE fat_produto_id BETWEEN 9501 AND 9503;"
          + "DELETE FROM financ_rp WHERE fatura IN (SELECT controle FROM doctos);"
          + "DELETE FROM fat_docto_i WHERE fat_docto_c_controle IN (SELECT controle FROM doctos);"
          + "DELETE FROM fat_docto_c WHERE controle IN (SELECT controle FROM doctos); DROP TABLE doctos;"
          + "DELETE FROM fat_produto_saldo WHERE fat_produto_id BETWEEN 9501 AND 9503;"
          + "DELETE FROM fat_ordem_producao_item; DELETE FROM fat_ordem_producao;"
          + "DELETE FROM fat_produto WHERE id BETWEEN 9501 AND 9504;"
          + "DELETE FROM financ_cc_movcl WHERE financ_classificacao_g_id IN (9701, 9702);"
          + "DELETE FROM financ_classificacao_g WHERE id IN (9701, 9702);"
          + "DELETE FROM financ_cc_movto WHERE documento LIKE 'TESTE%';"
          + "DELETE FROM fat_transacao WHERE id IN (9481, 9482)");
    }
    context.close();
  }

  /**
   * Runs the callable on the FX thread and blocks the caller up to 180 s for its result; a throw
   * inside it comes back wrapped in ExecutionException from FutureTask.get. Calling it on the FX
   * thread itself would wait on its own queue.
   */
  static <T> T naFx(Callable<T> c) throws Exception {
    FutureTask<T> t = new FutureTask<>(c);
    Platform.runLater(t);
    try {
      return t.get(180, TimeUnit.SECONDS);
    } catch (java.util.concurrent.TimeoutException e) {
      // On timeout the FX thread's stack is printed with an FXDUMP prefix, to show what it is
      // stuck on, and the timeout is rethrown.
      Thread.getAllStackTraces().forEach((th, st) -> {
        if (th.getName().contains("JavaFX Application")) {
          for (StackTraceElement el : st) System.out.println("FXDUMP " + el);
        }
      });
      throw e;
    }
  }

  /** Opens the screen as its menu item does, and waits until it is shown. */
  static void abre(AbstractController tela, String titulo) throws Exception {
    // loadFX opens the screen. The loop polls up to 200 times, 100 ms apart (20 s), until the
    // anchor pane sits in a showing window; it does not fail if that never happens.
    MainWindow.loadFX(tela, titulo);
    for (int i = 0; i < 200 && !naFx(() -> tela.getAnchorPane() != null && tela.getAnchorPane().getScene() != null
        && tela.getAnchorPane().getScene().getWindow().isShowing()); i++) {
      Thread.sleep(100);
    }
    // the search field's first (debounced) reload of the list
    Thread.sleep(1500);
  }

  static Node no(AbstractController tela, String id) throws Exception {
    // Looks the node up by CSS id, that is its fx:id. An unknown id gives null, and the helpers
    // that cast and use it then fail.
    return naFx(() -> tela.getAnchorPane().lookup("#" + id));
  }

  /**
   * Setting the text and firing an ActionEvent in the same FX call runs the field's onAction
   * handler, the way a typed value is confirmed.
   */
  static void digita(AbstractController tela, String id, String valor) throws Exception {
    TextInputControl campo = (TextInputControl) no(tela, id);
    naFx(() -> {
      campo.setText(valor);
      campo.fireEvent(new ActionEvent());
      return null;
    });
  }

  /** Presses the button and answers the dialogs it opens with the given button ("" = the first); returns their texts. */
  static List<String> clica(AbstractController tela, String id, String resposta) throws Exception {
    // Button.fire does nothing on a disabled button, so a disabled one is recorded as "<id>
    // desabilitado" in the returned texts where the assertions see it.
    ButtonBase botao = (ButtonBase) no(tela, id);
    List<String> textos = new ArrayList<>();
    if (naFx(botao::isDisabled)) {
      textos.add(id + " desabilitado");
    }
    // Fired with runLater so that a modal dialog opened by the handler does not block the test
    // thread; dialogos answers it.
    Platform.runLater(botao::fire);
    textos.addAll(dialogos(resposta));
    return textos;
  }

  /** Answers, for four seconds, the dialogs that show up; returns their texts. */
  static List<String> dialogos(String resposta) throws Exception {
    // Always takes about 4 s, 20 passes 200 ms apart, even when no dialog appears. A dialog left
    // open after its pass is recorded again on the next one.
    List<String> textos = new ArrayList<>();
    for (int i = 0; i < 20; i++) {
      Thread.sleep(200);
      textos.addAll(naFx(() -> {
        List<String> lidos = new ArrayList<>();
        for (Window w : new ArrayList<>(Window.getWindows())) {
          if (w.isShowing() && w.getScene() != null && w.getScene().getRoot() instanceof DialogPane) {
            DialogPane dp = (DialogPane) w.getScene().getRoot();
            // A null header is recorded as the text null before the content.
            lidos.add(dp.getHeaderText() + " " + dp.getContentText());
            for (ButtonType b : dp.getButtonTypes()) {
              // An empty resposta fires the first button. Otherwise only the button whose text
              // equals it is fired: "Yes" fires Yes and leaves a dialog without that button open.
              if (resposta.isEmpty() || b.getText().equals(resposta)) {
                ((Button) dp.lookupButton(b)).fire();
                break;
              }
            }
          }
        }
        return lidos;
      }));
    }
    return textos;
  }

  static void numero(AbstractController tela, String id, String valor) throws Exception {
    Node campo = no(tela, id);
    // a listener may save at once and show its message
    Platform.runLater(() -> {
      try {
        // The field's class is not known here, so its setNumber(BigDecimal) is called by
        // reflection. A field without that method throws IllegalStateException on the FX thread,
        // not in the test.
        campo.getClass().getMethod("setNumber", java.math.BigDecimal.class).invoke(campo, new java.math.BigDecimal(valor));
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
    });
    // The 4 s of answering catches a message a value listener raises.
    dialogos("");
  }

  static void contem(String esperado, List<String> mensagens) {
    // Matches the whole list's toString, so the expected text may sit in any entry, header or
    // content.
    assertTrue(mensagens.toString().contains(esperado), mensagens.toString());
  }

  static String um(String sql) throws Exception {
    // One value of a query through the session helper, compared by the tests as a string.
    return SessaoDeTeste.um(cx, sql);
  }

  @Test
  void bancosEAgenciasGravamOQueFoiDigitado() throws Exception {
    FinancBancoController bancos = context.getBean(FinancBancoController.class);
    abre(bancos, "Cadastro - Banco");
    // Two banks are saved in a row; the check orders by id, so they must be stored in insert order
    // with their own check digits.
    for (String n : new String[] {"1", "2"}) {
      clica(bancos, "btnInserir", "");
      digita(bancos, "descricao", "TESTE BANCO " + n);
      digita(bancos, "digitoVerificador", n);
      contem("SALVO COM SUCESSO", clica(bancos, "btnSave", ""));
    }
    assertEquals("TESTE BANCO 1|1,TESTE BANCO 2|2", um("SELECT string_agg(descricao || '|' || digito_verificador, ',' ORDER BY id)"
        + " FROM padrao.financ_banco WHERE descricao LIKE 'TESTE BANCO%'"));

    FinancAgenciaController agencias = context.getBean(FinancAgenciaController.class);
    abre(agencias, "Cadastro - Agência");
    clica(agencias, "btnInserir", "");
    digita(agencias, "codigo", "9123");
    digita(agencias, "nome", "TESTE AG CENTRO");
    digita(agencias, "dv", "4");
    digita(agencias, "banco", "237");
    clica(agencias, "btnSave", "");
    assertEquals("9123|TESTE AG CENTRO|4|237", um("SELECT codigo || '|' || nome || '|' || dv || '|' || financ_banco_id"
        + " FROM padrao.financ_agencia WHERE nome = 'TESTE AG CENTRO'"));

    FinancCcController contas = context.getBean(FinancCcController.class);
    abre(contas, "Cadastro - Conta Corrente");
    clica(contas, "btnInserir", "");
    digita(contas, "codigo", "901");
    digita(contas, "descricao", "TESTE CC MOVIMENTO");
    digita(contas, "numeroconta", "55501");
    digita(contas, "banco", "237");
    digita(contas, "agencia", "9123");
    digita(contas, "filial", "1");
    // The account type is chosen by index; index 0 must be the CONTA_CORRENTE value the query
    // expects.
    naFx(() -> {
      ((ComboBox<?>) contas.getAnchorPane().lookup("#tipoCc")).getSelectionModel().select(0);
      return null;
    });
    clica(contas, "btnSave", "");
    // The account row holds the agency's id, so the typed agency code 9123 is read back through a
    // join.
    assertEquals("901|55501|237|1|CONTA_CORRENTE|9123", um("SELECT c.codigo || '|' || numeroconta || '|' || c.banco_id || '|' || c.cad_filial_id"
        + " || '|' || tipo_conta_corrente || '|' || a.codigo FROM financ_cc c JOIN padrao.financ_agencia a ON a.id = c.financ_agencia_id"
        + " WHERE descricao = 'TESTE CC MOVIMENTO'"));
  }

  /** Conta Corrente: choosing another account leaves the first one's type, protest days and remittance sequence. */
  @Test
  void contaCorrenteEscolhidaDepoisDeOutraMantemSeusDados() throws Exception {
    try (Statement st = cx.createStatement()) {
      // Account A gets type CAIXA, 5 protest days and sequence 7, and B gets other values. After
      // choosing A then B, A's item must still carry 5 and 7.
      st.execute("INSERT INTO financ_cc (descricao, tipo_conta_corrente, dias_protesto, seq_remessa, cad_filial_id)"
          + " VALUES ('TESTE CC A', 'CAIXA', 5, 7, 1), ('TESTE CC B', 'CONTA_CORRENTE', 0, 1, 1)");
    }
    FinancCcController contas = context.getBean(FinancCcController.class);
    abre(contas, "Cadastro - Conta Corrente");
    naFx(() -> {
      // Refreshed so the rows inserted just above are listed, then 1.5 s for the reload.
      contas.actionRefreshList();
      return null;
    });
    Thread.sleep(1500);
    // Matching on the item's toString with a trailing comma: "descricao=TESTE CC A," does not also
    // match a longer description such as TESTE CC AB.
    seleciona(contas, "descricao=TESTE CC A,");
    seleciona(contas, "descricao=TESTE CC B,");
    assertEquals("CAIXA|5|7", naFx(() -> contas.getTable().getItems().stream().filter(c -> "TESTE CC A".equals(c.getDescricao()))
        .map(c -> c.getTipoContaCorrente() + "|" + c.getDiasProtesto() + "|" + c.getSeqRemessa()).findFirst().get()));
  }

  @Test
  void contatosGravamEPedemONome() throws Exception {
    CadContatoController contatos = context.getBean(CadContatoController.class);
    abre(contatos, "Cadastro de contatos");
    clica(contatos, "btnInsert", "");
    digita(contatos, "nome", "TESTE CONTATO UM");
    digita(contatos, "telefone1", "1133334444");
    digita(contatos, "cpfCnpj", "12345678909");
    digita(contatos, "email", "um@teste.example");
    digita(contatos, "outrosDados", "cliente antigo");
    contem("SALVO COM SUCESSO", clica(contatos, "btnSave", ""));
    assertEquals("1133334444|12345678909|um@teste.example|cliente antigo", um("SELECT telefone1 || '|' || cpf_cnpj || '|'"
        + " || email || '|' || outros_dados FROM cad_contato WHERE nome = 'TESTE CONTATO UM'"));
    // the edit tab registers the checks: a contact without a name is not saved
    clica(contatos, "btnInsert", "");
    digita(contatos, "telefone1", "1100000000");
    contem("Nome é requerido", clica(contatos, "btnSave", ""));
    // A count of 1 means only the first contact was stored and the nameless one was refused.
    assertEquals("1", um("SELECT count(*) FROM cad_contato WHERE telefone1 IN ('1133334444', '1100000000')"));
  }

  /** Usuários: a new user with no login, name, e-mail or type is refused with the screen's message, not saved. */
  @Test
  void usuarioSemLoginPedeOsCampos() throws Exception {
    UsuarioController usuarios = context.getBean(UsuarioController.class);
    abre(usuarios, "Usuários");
    clica(usuarios, "btnInserir", "");
    contem("requerido", clica(usuarios, "btnSave", ""));
    // The users table must still hold a single row after the refused save.
    assertEquals("1", um("SELECT count(*) FROM padrao.usuario"));
  }

  /** Endereço: a city code typed after a city was chosen, and not found, leaves the chosen city on the address. */
  @Test
  void cidadeDigitadaNaoEncontradaMantemADoEndereco() throws Exception {
    CadastroEnderecoEditController endereco = context.getBean(CadastroEnderecoEditController.class);
    naFx(() -> {
      Stage janela = new Stage();
      janela.setScene(MainWindow.loadFXScene(endereco, true));
      janela.show();
      // City 3550308 is chosen through the address's city lookup before anything is typed.
      endereco.getLookupCidadeEndereco().reloadCidadeEnderecoLookupControllerDetails(endereco.getCadMunQueryService().get(3550308));
      return janela;
    });
    // An unknown code typed after that must raise a message mentioning CIDADE and leave 3550308 on
    // the address bean.
    digita(endereco, "cidadeEndereco", "9999999");
    contem("CIDADE", dialogos(""));
    assertEquals(3550308, naFx(() -> endereco.getCadCadastroEnderecoBeanPA().getBean().getCadMun().getId()));
  }

  @Test
  void planoDeContasConfiguracaoEMarkParam() throws Exception {
    ContabContaController plano = context.getBean(ContabContaController.class);
    abre(plano, "Plano de Contas");
    clica(plano, "btnInserir", "");
    assertEquals("1.1.1.01|" + " ".repeat(9) + "CAIXA GERAL|false|ATIVO", um("SELECT c.classificacao || '|' || c.descricao_indentado || '|' || c.parent"
        + " || '|' || r.descricao FROM contab_conta c JOIN contab_conta r ON r.id = c.root_id WHERE c.descricao = 'CAIXA GERAL'"));

    // the accounts of the accounting settings are typed by their reduced code and kept by their classification
    ParametrosController parametros = context.getBean(ParametrosController.class);
    abre(parametros, "Configuração Contabilidade");
    digita(parametros, "grCliAtivo", "7");
    clica(parametros, "btnSave", "");
    // Only the parameters row of default branch 1 is checked.
    assertEquals("1.1.2.01", um("SELECT gr_cli_ativo FROM fat_parameters WHERE fatfilialpadrao = 1"));
    abre(parametros, "Configuração Contabilidade");
    assertEquals("7", naFx(((TextInputControl) no(parametros, "grCliAtivo"))::getText));

    MarkParameterController mark = context.getBean(MarkParameterController.class);
    abre(mark, "Mark Param");
    // Answered with Yes. The table stores the marketplace value in upper case, while the list
    // column shows a differently cased display name for it.
    clica(mark, "btnInsert", "Yes");
    assertEquals("SKYHUB", um("SELECT market_place FROM mark_parameter"));
    assertEquals("SkyHub", naFx(() -> mark.getMarketPlaceColumn().getCellData(0)));
  }

  /** Waits until the edit screen that the list's Inserir opened is shown. */
  static void aguarda(AbstractController edicao) throws Exception {
    // Same wait as abre (at most 20 s and never failing), plus 1 s for the edit screen's own
    // loading.
    for (int i = 0; i < 200 && !naFx(() -> edicao.getAnchorPane() != null && edicao.getAnchorPane().getScene() != null
        && edicao.getAnchorPane().getScene().getWindow().isShowing()); i++) {
      Thread.sleep(100);
    }
    Thread.sleep(1000);
  }

  @Test
  void veiculosEClientesGravamPelaTelaDeEdicao() throws Exception {
    VeiculoListController veiculos = context.getBean(VeiculoListController.class);
    abre(veiculos, "Cadastro de Veículos");
    clica(veiculos, "btnInserir", "");
    // The edit controller belongs to the list controller, so its fields are looked up in the
    // window Inserir opened.
    AbstractController veiculo = veiculos.getVeiculoEditController();
    aguarda(veiculo);
    // Brand 9901 is a fixture, and the teardown deletes vehicles by that brand.
    digita(veiculo, "marca", "9901");
    digita(veiculo, "cidade", "3550308");
    digita(veiculo, "proprietario", "1");
    digita(veiculo, "motorista", "1");
    digita(veiculo, "placa1", "ABC1D23");
    digita(veiculo, "descricao", "CAMINHAO BAU");
    digita(veiculo, "chassi", "9BWZZZ377VT004251");
    contem("SALVO COM SUCESSO", clica(veiculo, "btnSave", ""));
    assertEquals("CAMINHAO BAU|ABC1D23|9BWZZZ377VT004251|3550308|1", um("SELECT descricao_veiculo || '|' || placa1 || '|' || chassi"
        + " || '|' || cad_mun_id || '|' || cad_cadastro_id_proprietario FROM cad_veiculo WHERE fat_marca_id = 9901"));

    CadastroListController cadastros = context.getBean(CadastroListController.class);
    naFx(() -> {
      Stage lista = new Stage();
      lista.setScene(MainWindow.loadFXScene(cadastros, true));
      lista.show();
      return lista;
    });
    clica(cadastros, "btnInserir", "");
    AbstractController cadastro = cadastros.getCadastroEditController();
    aguarda(cadastro);
    digita(cadastro, "grupo", "9901");
    digita(cadastro, "nomeFantasia", "LOJA TESTE");
    digita(cadastro, "endereco", "RUA DAS FLORES");
    digita(cadastro, "nr", "123");
    digita(cadastro, "bairro", "CENTRO");
    digita(cadastro, "cep", "01001000");
    digita(cadastro, "cidade", "3550308");
    digita(cadastro, "cpf", "52998224725");
    // The first save, without a company name, is refused with a message containing "Raz"; the
    // second save, after the name is typed, succeeds.
    contem("Raz", clica(cadastro, "btnSave", ""));
    digita(cadastro, "razaoSocial", "TESTE COMERCIO LTDA");
    contem("SALVO COM SUCESSO", clica(cadastro, "btnSave", ""));
    // CEP and CPF are stored formatted: 01001000 as 01001-000 and 52998224725 as 529.982.247-25.
    assertEquals("TESTE COMERCIO LTDA|LOJA TESTE|RUA DAS FLORES|123|CENTRO|01001-000|3550308|529.982.247-25",
        um("SELECT razaosocial || '|' || nomefantasia || '|' || endereco || '|' || numero || '|' || bairro || '|' || cep"
        + " || '|' || cad_mun_id || '|' || cpf FROM cad_cadastro WHERE cad_cadastro_grupo_id = 9901"));
  }

  /** A new order typed on Ordem de Produção: 10 of product 9501 on transactions 1 and 2, with two raw materials. */
  static OrdemProducaoController novaOrdem(String descricao) throws Exception {
    // Each call reopens the same controller bean and inserts a new order on it.
    OrdemProducaoController ordens = context.getBean(OrdemProducaoController.class);
    abre(ordens, "Ordem de Produção");
    clica(ordens, "btnInserir", "");
    naFx(() -> {
      ordens.getTabPane().getSelectionModel().select(2);
      return null;
    });
    digita(ordens, "descricao", descricao);
    digita(ordens, "produto", "9501");
    numero(ordens, "qtde", "10");
    digita(ordens, "transacaoSaida", "1");
    digita(ordens, "transacaoEntrada", "2");
    // Each entry is product, quantity and unit value. The order's total is 5 × 4 + 1 × 20 = 40,
    // the valor_total checked after saving.
    for (String[] materia : new String[][] {{"9502", "5", "4"}, {"9503", "1", "20"}}) {
      clica(ordens, "btnInserirMateriaPrima", "");
      digita(ordens, "materiaPrima", materia[0]);
      numero(ordens, "qtdeProdutoField", materia[1]);
      numero(ordens, "valorProdutoField", materia[2]);
    }
    return ordens;
  }

  @Test
  void ordemDeProducaoComDuasMateriasPrimasGravadaEGerada() throws Exception {
    OrdemProducaoController ordens = novaOrdem("TESTE ORDEM");
    contem("SALVO COM SUCESSO", clica(ordens, "btnSave", ""));
    assertEquals("9501|40.0000|9502 5.0000 4.0000,9503 1.0000 20.0000", um("SELECT produto_id || '|' || valor_total || '|' || (SELECT"
        + " string_agg(produto_id || ' ' || qtde || ' ' || valor, ',' ORDER BY produto_id) FROM fat_ordem_producao_item i"
        + " WHERE i.ordem_producao_id = o.id) FROM fat_ordem_producao o WHERE descricao = 'TESTE ORDEM'"));
    // Gerar asks for confirmation, answered Yes, and then reports the generation as complete.
    contem("GERAÇÃO DE ORDEM CONCLUIDA", clica(ordens, "btnGerarOrdem", "Yes"));
    dialogos(""); // the closing message has only OK
    // Generation must mark the order GERADO and leave three item rows in total across its exit and
    // entry documents.
    assertEquals("GERADO|3", um("SELECT status_ordem_producao || '|' || (SELECT count(*) FROM fat_docto_i"
        + " WHERE fat_docto_c_controle IN (o.controle_saida, o.controle_entrada)) FROM fat_ordem_producao o WHERE descricao = 'TESTE ORDEM'"));
  }

  @Test
  void ordemDeProducaoComProdutoDesativadoNaoEGerada() throws Exception {
    OrdemProducaoController ordens = novaOrdem("TESTE ORDEM DESATIVADO");
    // the deactivated product is refused with its message, which leaves the product field empty
    TextInputControl produto = (TextInputControl) no(ordens, "produto");
    // Set through runLater rather than digita, because the refusal comes as a modal dialog from
    // the field's handler.
    Platform.runLater(() -> {
      produto.setText("9504");
      produto.fireEvent(new ActionEvent());
    });
    contem("desativado", dialogos(""));
    // the save stops at the missing product, and so does the generation
    List<String> mensagens = clica(ordens, "btnGerarOrdem", "");
    // The generation must stop at the missing product before its confirmation question is ever
    // shown.
    contem("PRODUTO À PRODUZIR NÃO INFORMADO", mensagens);
    assertTrue(!mensagens.toString().contains("Deseja realmente gerar"), mensagens.toString());
  }

  @Test
  void ordemDeProducaoNovaSemProdutoExcluida() throws Exception {
    OrdemProducaoController ordens = context.getBean(OrdemProducaoController.class);
    abre(ordens, "Ordem de Produção");
    clica(ordens, "btnInserir", "");
    digita(ordens, "produto", "999999"); // no such code: no product
    // Delete on a new order with no product asks whether to exclude the order, answered Yes.
    contem("excluir a ordem", clica(ordens, "btnDelete", "Yes"));
  }

  static String texto(AbstractController tela, String id) throws Exception {
    // Reads a text field's current content on the FX thread.
    return naFx(((TextInputControl) no(tela, id))::getText);
  }

  /**
   * Transactions of codes 481 and 482 (ids 9481, 9482) typed on Ordem de Produção: Enter again on what the fields
   * show, and a new order that restores them as the saved defaults, keep the same transactions.
   */
  @Test
  void transacoesDaOrdemFicamPeloCodigo() throws Exception {
    OrdemProducaoController ordens = context.getBean(OrdemProducaoController.class);
    abre(ordens, "Ordem de Produção");
    clica(ordens, "btnInserir", "");
    try {
      // Codes 481/482 differ from their ids 9481/9482. Pressing Enter again on the text each field
      // shows must keep 481 and 482, not switch to another transaction.
      digita(ordens, "transacaoSaida", "481");
      digita(ordens, "transacaoEntrada", "482");
      digita(ordens, "transacaoSaida", texto(ordens, "transacaoSaida"));
      digita(ordens, "transacaoEntrada", texto(ordens, "transacaoEntrada"));
      assertEquals("481 482", texto(ordens, "transacaoSaida") + " " + texto(ordens, "transacaoEntrada"));
      // A new order must come back with the last transactions as its defaults.
      clica(ordens, "btnInserir", "");
      assertEquals("481 482", texto(ordens, "transacaoSaida") + " " + texto(ordens, "transacaoEntrada"));
    } finally {
      digita(ordens, "transacaoSaida", "1"); // the defaults back to transactions 1 and 2
      digita(ordens, "transacaoEntrada", "2");
    }
  }

  /** A transaction of code 481 (id 9481) typed on the users' register: Enter again on what the field shows keeps it. */
  @Test
  void transacaoDoUsuarioFicaPeloCodigo() throws Exception {
    UsuarioController usuarios = context.getBean(UsuarioController.class);
    abre(usuarios, "Cadastro de Usuário");
    try {
      digita(usuarios, "transacao", "481");
      // The field's own text is confirmed again, as Enter would; code 481 must stay, not be read
      // as another transaction.
      digita(usuarios, "transacao", texto(usuarios, "transacao"));
      assertEquals("481", texto(usuarios, "transacao"));
    } finally {
      // Closed through fecha so the screen's close handler runs.
      fecha(usuarios);
    }
  }

  @Test
  void movimentoDeContaCorrenteNovoEComBaixaSemFilial() throws Exception {
    // a row as the Swing screen saves it: no customer is cad_cadastro_id 0
    try (Statement st = cx.createStatement()) {
      st.execute("INSERT INTO financ_cc_movto (financ_cc_id, fat_transacao_id, valor, documento, natureza, data_emissao, data_referencia,"
          + " data_vencimento, cad_filial_id, cad_cadastro_id) VALUES (1, 200, 20, 'TESTE SWING', 'Credito', current_date, current_date, current_date, 1, 0);"
          + "INSERT INTO financ_classificacao_g (id, classificacao, descricao) VALUES (9701, '9.1', 'TESTE CLASSE A'), (9702, '9.2', 'TESTE CLASSE B');"
          + "INSERT INTO financ_cc_movcl (financ_cc_id, financ_cc_movto_controle, datalcto, financ_classificacao_g_id, natureza, valor)"
          + " SELECT financ_cc_id, controle, data_emissao, 9701, natureza, valor FROM financ_cc_movto WHERE documento = 'TESTE SWING'");
    }
    // The list is shown in its own stage rather than through abre.
    FinancCcMovtoListController movimentos = context.getBean(FinancCcMovtoListController.class);
    naFx(() -> {
      Stage lista = new Stage();
      lista.setScene(MainWindow.loadFXScene(movimentos, false));
      lista.show();
      return lista;
    });
    // Choosing account 1 loads its movements; 2 s for the list.
    digita(movimentos, "contaSelected", "1");
    Thread.sleep(2000);
    // The fixture movement saved with branch 0 must still be listed.
    assertTrue(naFx(() -> movimentos.getTable().getItems().stream().anyMatch(m -> "TESTE BAIXA".equals(m.getDocumento()))));
    // Balance before the two new movements, used for the difference below.
    BigDecimal antes = movimentos.getSaldoHoje();
    AbstractController movimento = movimentos.getFinancCcMovtoEditController();
    // a deposit and a fee: the nature comes from the transaction's directive 412
    for (String[] m : new String[][] {{"200", "150.25", "TESTE DOC", "DEPOSITO EM DINHEIRO"}, {"201", "40.10", "TESTE TARIFA", "TARIFA"}}) {
      // Each pass opens the edit screen, types transaction, account, value, document and history,
      // saves and closes.
      clica(movimentos, "btnInserir", "");
      aguarda(movimento);
      digita(movimento, "transacao", m[0]);
      digita(movimento, "conta", "1");
      numero(movimento, "valor", m[1]);
      digita(movimento, "documento", m[2]);
      digita(movimento, "historico", m[3]);
      contem("SALVO COM SUCESSO", clica(movimento, "btnSave", ""));
      fecha(movimento);
    }
    assertEquals("1|200|150.2500|DEPOSITO EM DINHEIRO", um("SELECT financ_cc_id || '|' || fat_transacao_id || '|' || valor || '|'"
        + " || historico FROM financ_cc_movto WHERE documento = 'TESTE DOC'"));
    Thread.sleep(2000);
    // Documents sorted with their nature: fee transaction 201 gives Debito, deposit 200 and the
    // Swing row give Credito.
    assertEquals("TESTE DOC Credito,TESTE SWING Credito,TESTE TARIFA Debito", naFx(() -> movimentos.getTable().getItems().stream()
        .filter(m -> String.valueOf(m.getDocumento()).matches("TESTE (DOC|SWING|TARIFA)")).map(m -> m.getDocumento() + " " + m.getNatureza())
        .sorted().collect(Collectors.joining(","))));
    // The deposit of 150.25 minus the fee of 40.10 adds 110.15: a balance of 100.00 before must
    // read 210.15 now. compareTo ignores scale, so 210.15 equals 210.1500.
    assertEquals(0, antes.add(new BigDecimal("110.15")).compareTo(movimentos.getSaldoHoje()), movimentos.getLabelCCMovtoDetails().getText());

    // the classes: a Swing movement's line is shown and re-divided by a new value; on a JavaFX movement two are added,
    // one changed and one deleted; each reopened shows what was saved
    FinancCcMovtoEditController edicao = (FinancCcMovtoEditController) movimento;
    // The Swing row's single class line of 20 is shown; after the value becomes 30, the line is
    // re-divided to 30.
    editar(movimentos, "TESTE SWING");
    assertEquals("[9701 20]", classes(edicao));
    numero(movimento, "valor", "30");
    contem("SALVO COM SUCESSO", clica(movimento, "btnSave", ""));
    assertEquals("[9701 30]", classes(edicao));
    fecha(movimento);
    editar(movimentos, "TESTE DOC");
    AbstractController lookup = edicao.getFinancClassGerencialLookupController();
    // Each class is added through its lookup: Insert opens it, seleciona picks the row and Select
    // confirms it.
    for (String classe : new String[] {"TESTE CLASSE A", "TESTE CLASSE B"}) {
      clica(movimento, "btnInsertClasse", "");
      seleciona(lookup, classe);
      clica(lookup, "btnLookupSelect", "");
    }
    // 150.25 split over two lines gives 75.12 and 75.13, with the odd cent on the last line.
    assertEquals("[9701 75.12, 9702 75.13]", classes(edicao));
    naFx(() -> {
      TableView<FinancCcMovcl> t = edicao.getClassGerencialTable();
      // Fires an edit-commit event for row 0's value column with "100", as the table's commit
      // handler receives from an edit. After saving, the other line takes the rest: 150.25 − 100 =
      // 50.25.
      Event.fireEvent(edicao.getClassGerencialValor(), new TableColumn.CellEditEvent<>(t, new TablePosition<>(t, 0,
          edicao.getClassGerencialValor()), TableColumn.editCommitEvent(), "100"));
      return null;
    });
    contem("SALVO COM SUCESSO", clica(movimento, "btnSave", ""));
    assertEquals("[9701 100, 9702 50.25]", classes(edicao));
    // Delete classe with no line chosen is refused with the screen's message
    naFx(() -> {
      edicao.getClassGerencialTable().getSelectionModel().clearSelection();
      return null;
    });
    // With no line selected, Delete classe refuses and both lines stay unchanged.
    contem("ERRO! Nenhuma Classe escolhida!", clica(movimento, "btnDeleteClasse", ""));
    assertEquals("[9701 100, 9702 50.25]", classes(edicao));
    naFx(() -> {
      edicao.getClassGerencialTable().getSelectionModel().select(1);
      return null;
    });
    clica(movimento, "btnDeleteClasse", "Yes");
    fecha(movimento);
    editar(movimentos, "TESTE DOC");
    assertEquals("[9701 150.25]", classes(edicao));
    fecha(movimento);
    // Razão por Classe Gerencial for today lists both movements' lines with their date and nature
    Date hoje = new Date();
    // The compiled report is filled straight from the connection for today and classes 9701–9702.
    // Its text elements are joined with | in page order.
    String razao = JasperFillManager.fillReport(getClass().getResourceAsStream("/relatorios/jasper/JkRazaoPorClasseGerencial.jasper"),
        new HashMap<>(Map.of("DATA_INICIAL", hoje, "DATA_FINAL", hoje, "CLASSE_INICIAL", 9701, "CLASSE_FINAL", 9702)), cx)
        .getPages().stream().flatMap(pg -> pg.getElements().stream()).filter(e -> e instanceof JRPrintText)
        .map(e -> ((JRPrintText) e).getFullText()).collect(Collectors.joining("|"));
    for (String[] l : new String[][] {{"TESTE SWING", "30.00"}, {"TESTE DOC", "150.25"}}) {
      // %1$td/%1$tm/%1$tY formats today as dd/mm/yyyy. Each movement must appear as date, class,
      // control, one free field, Credito and value, in that order.
      assertTrue(razao.matches(String.format(".*\\|%1$td/%1$tm/%1$tY\\|9701 - TESTE CLASSE A\\|", hoje) + um("SELECT controle"
          + " FROM financ_cc_movto WHERE documento = '" + l[0] + "'") + "\\|[^|]*\\|Credito\\|" + l[1] + "\\|.*"), razao);
    }
  }

  /**
   * Movimento de Conta Corrente: a movement with no transaction on the page; choosing it shows its control and the page
   * total, and Deletar asks and deletes it.
   */
  @Test
  void movimentoSemTransacaoMostraOTotalEEExcluido() throws Exception {
    try (Statement st = cx.createStatement()) {
      st.execute("INSERT INTO financ_cc_movto (financ_cc_id, valor, documento, natureza, data_emissao, data_referencia, data_vencimento,"
          + " cad_filial_id) VALUES (1, 10, 'TESTE SEM TRANSACAO', 'Credito', current_date, current_date, current_date, 1)");
    }
    // The control number is read first because the details label and the delete question both show
    // it.
    String controle = um("SELECT controle FROM financ_cc_movto WHERE documento = 'TESTE SEM TRANSACAO'");
    FinancCcMovtoListController movimentos = context.getBean(FinancCcMovtoListController.class);
    Stage lista = naFx(() -> {
      Stage janela = new Stage();
      janela.setScene(MainWindow.loadFXScene(movimentos, false));
      janela.show();
      return janela;
    });
    try {
      digita(movimentos, "contaSelected", "1");
      // the list may be open already, from before the movement was written
      naFx(() -> {
        // Refreshed because the list bean may already hold rows loaded before this insert.
        movimentos.actionRefreshList();
        return null;
      });
      Thread.sleep(2000);
      seleciona(movimentos, "documento=TESTE SEM TRANSACAO,");
      Thread.sleep(1000);
      String detalhes = naFx(() -> movimentos.getLabelCCMovtoDetails().getText());
      assertTrue(detalhes.startsWith("CONTROLE:" + controle + " ") && detalhes.contains("TOTAL DA PAGINA:"), detalhes);
      // The question shows the control followed by an empty transaction after " - "; answered Yes.
      contem("Deletar a Movimentação [" + controle + " - ] VALOR [10", clica(movimentos, "btnDeletar", "Yes"));
      assertEquals("0", um("SELECT count(*) FROM financ_cc_movto WHERE documento = 'TESTE SEM TRANSACAO'"));
    } finally {
      naFx(() -> {
        // Closed even on failure, so the next test opening this bean starts with no stage left
        // over.
        lista.close();
        return null;
      });
    }
  }

  static void editar(FinancCcMovtoListController lista, String documento) throws Exception {
    // Matched by the item's "documento=…," text, then Editar, answering any dialog it raises.
    seleciona(lista, "documento=" + documento + ",");
    clica(lista, "btnEditar", "");
  }

  static String classes(FinancCcMovtoEditController edicao) throws Exception {
    // Each class line reads "id value" with trailing zeros stripped: 20.0000 reads 20 and 75.1200
    // reads 75.12. A null line reads null.
    return naFx(() -> edicao.getClassGerencialTable().getItems().stream().map(l -> l == null ? "null"
        : l.getFinancClassificacaoG().getId() + " " + l.getValor().stripTrailingZeros().toPlainString()).collect(Collectors.toList()).toString());
  }

  static void fecha(AbstractController tela) throws Exception {
    naFx(() -> {
      Window w = tela.getAnchorPane().getScene().getWindow();
      // Stage.close() alone sends no WINDOW_CLOSE_REQUEST, so the request is fired first to run
      // the screen's close handlers; the stage is closed whatever they do.
      w.fireEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSE_REQUEST));
      ((Stage) w).close();
      return null;
    });
    // 1.5 s for what the close handlers start.
    Thread.sleep(1500);
  }

  @Test
  void lancamentoContabilGravaEPedeAData() throws Exception {
    // the accounts of the chart that Plano de Contas › Inserir imports, typed by their reduced codes
    ContabContaController plano = context.getBean(ContabContaController.class);
    abre(plano, "Plano de Contas");
    // Inserir on the chart imports the accounts whose reduced codes, 4 and 16, are typed below.
    clica(plano, "btnInserir", "");
    ContabLctoListController lista = context.getBean(ContabLctoListController.class);
    naFx(() -> {
      Stage janela = new Stage();
      janela.setScene(MainWindow.loadFXScene(lista, true));
      janela.show();
      return janela;
    });
    Thread.sleep(1500);
    clica(lista, "btnInserir", "");
    ContabLctoEditController lcto = lista.getContabLctoEditController();
    aguarda(lcto);
    digita(lcto, "debito", "4");
    digita(lcto, "credito", "16");
    numero(lcto, "valor", "75.50");
    digita(lcto, "historico", "TESTE ALUGUEL");
    naFx(() -> {
      lcto.getFilialComboBox().getSelectionModel().selectFirst();
      return null;
    });
    // The first save, with no date, is refused; once today's date is set, the second save
    // succeeds.
    contem("Verifique a data de LCTO", clica(lcto, "btnSave", ""));
    naFx(() -> {
      lcto.getData().setLocalDate(java.time.LocalDate.now());
      return null;
    });
    contem("SALVO COM SUCESSO", clica(lcto, "btnSave", ""));
    // 75.50 comes back with scale 4 as 75.5000; the branch combo's first entry must be branch 1.
    assertEquals("true|4|16|75.5000|1", um("SELECT (data_lcto = current_date) || '|' || d.codigo || '|' || c.codigo || '|' || valor"
        + " || '|' || filial FROM contab_lcto l JOIN contab_conta d ON d.id = conta_debito JOIN contab_conta c ON c.id = conta_credito"
        + " WHERE historico_lcto = 'TESTE ALUGUEL'"));
    // reopened from the list, the entry shows the same codes
    naFx(() -> {
      lista.actionRefreshList();
      return null;
    });
    Thread.sleep(1500);
    naFx(() -> {
      lista.getTable().getSelectionModel().select(lista.getTable().getItems().stream()
          .filter(l -> "TESTE ALUGUEL".equals(l.getHistoricoLcto())).findFirst().get());
      return null;
    });
    clica(lista, "btnEditar", "");
    // Reopened after a refresh, the entry must show the reduced codes, not the account ids.
    assertEquals("4|16", naFx(() -> lcto.getDebito().getText() + "|" + lcto.getCredito().getText()));
  }

  @Test
  void lancamentosContabeisPesquisadosPeloTextoEReabertos() throws Exception {
    try (Statement st = cx.createStatement()) {
      // The two entries swap debit and credit, 9801/9802 and then 9802/9801, so a stale edit
      // screen would show the same pair twice.
      st.execute("INSERT INTO contab_conta (id, codigo, classificacao, descricao) VALUES (9801, 9801, '9.1', 'TESTE DEBITO'), (9802, 9802, '9.2', 'TESTE CREDITO');"
          + "INSERT INTO contab_lcto (data_lcto, conta_debito, conta_credito, valor, historico_lcto, tipo, filial) VALUES"
          + " (current_date, 9801, 9802, 12, 'TESTE CONDOMINIO', 'M', 1), (current_date, 9802, 9801, 5, 'TESTE OUTRO', 'M', 1)");
    }
    ContabLctoListController lista = context.getBean(ContabLctoListController.class);
    naFx(() -> {
      Stage janela = new Stage();
      janela.setScene(MainWindow.loadFXScene(lista, true));
      janela.show();
      return janela;
    });
    Thread.sleep(1500);
    // The search is typed in lower case and must still find only the entry whose history holds
    // CONDOMINIO.
    digita(lista, "textFieldPesquisa", "condominio");
    Thread.sleep(2000);
    assertEquals("[TESTE CONDOMINIO]", naFx(() -> lista.getTable().getItems().stream().map(l -> l.getHistoricoLcto())
        .collect(Collectors.toList())).toString());
    // reopened with Editar one after the other, each entry shows its own accounts, and the first saves unchanged
    digita(lista, "textFieldPesquisa", "teste");
    Thread.sleep(2000);
    ContabLctoEditController lcto = lista.getContabLctoEditController();
    for (String[] l : new String[][] {{"TESTE CONDOMINIO", "9801|9802"}, {"TESTE OUTRO", "9802|9801"}}) {
      seleciona(lista, l[0]);
      clica(lista, "btnEditar", "");
      // The message names the entry, so a failure shows which one.
      assertEquals(l[1], naFx(() -> lcto.getDebito().getText() + "|" + lcto.getCredito().getText()), l[0]);
      if (l[0].endsWith("CONDOMINIO")) {
        contem("SALVO COM SUCESSO", clica(lcto, "btnSave", ""));
      }
    }
    try (Statement st = cx.createStatement()) {
      // Cleaned here by account; the teardown's LIKE 'TESTE%' covers the entries too.
      st.execute("DELETE FROM contab_lcto WHERE conta_debito IN (9801, 9802); DELETE FROM contab_conta WHERE id IN (9801, 9802)");
    }
  }

  /**
   * Tabelas › Transações › Editar on transaction 2: directive 122 and its rule 1230 inserted, the rule's value chosen
   * in the rules table under Propriedades; the filter narrows the rules, and the list tab and back shows them again.
   */
  @Test
  void regraDaTransacaoComValorEscolhidoNaTabelaDeRegras() throws Exception {
    // Kept for the finally block, so that directive 122 and its rules leave transaction 2 even
    // when an assertion fails.
    String limpa = "DELETE FROM fat_transacao_dr WHERE fat_transacao_d_fat_transacao_id = 2 AND fat_transacao_d_fat_diretiva_id = 122;"
        + "DELETE FROM fat_transacao_d WHERE fat_transacao_id = 2 AND fat_diretiva_id = 122";
    TransacaoListController transacoes = context.getBean(TransacaoListController.class);
    abre(transacoes, "Cadastro de Transações");
    // The COMPRA row must be transaction 2, the one queried with getdiretiva(2, 122) and cleaned
    // afterwards.
    seleciona(transacoes, "descricao=COMPRA,");
    clica(transacoes, "btnEditar", "");
    TransacaoEditController edicao = transacoes.getFatTransacaoEditController();
    aguarda(edicao);
    try {
      escolhe(edicao, "btnInsertDiretiva", "122 - Operacao");
      naFx(() -> {
        edicao.getTableDiretivas().getItems().stream().filter(d -> d.getFatDiretiva().getId() == 122).findFirst()
            .ifPresent(edicao.getTableDiretivas().getSelectionModel()::select);
        return null;
      });
      escolhe(edicao, "btnInsertProp", "1230 - 10-MARKETPLACE");
      TableView<?> regras = edicao.getPropTable();
      // After the rule is inserted, Propriedades is selected, the rules table is enabled and it
      // holds one row.
      assertEquals("true|false|1", naFx(() -> edicao.getPropTab().isSelected() + "|" + regras.isDisabled() + "|" + regras.getItems().size()));
      naFx(() -> {
        regras.getSelectionModel().select(0);
        // Editing starts on the value column of row 0; its editor is then found as the only combo
        // box in the table.
        regras.edit(0, (TableColumn) edicao.getPropColumnValor());
        return null;
      });
      naFx(() -> {
        ComboBox<String> valor = (ComboBox<String>) regras.lookup(".combo-box");
        valor.getSelectionModel().select("10-MARKETPLACE");
        valor.fireEvent(new ActionEvent());
        return null;
      });
      // The database function getdiretiva reads the stored value of directive 122 for transaction
      // 2.
      assertEquals("10-MARKETPLACE", um("SELECT getdiretiva(2, 122)"));
      digita(edicao, "filterField", "varejo");
      // A filter matching no rule empties the table; clearing it lets the row back in.
      assertEquals(0, (int) naFx(() -> regras.getItems().size()));
      digita(edicao, "filterField", "");
      naFx(() -> {
        // Switching to the list tab and back must show the chosen value again.
        edicao.getPropTab().getTabPane().getSelectionModel().select(edicao.getPropTabList());
        edicao.getPropTab().getTabPane().getSelectionModel().select(edicao.getPropTab());
        return null;
      });
      assertEquals("10-MARKETPLACE", naFx(() -> edicao.getPropColumnValor().getCellData(0)));
      contem("SALVO COM SUCESSO", clica(edicao, "btnSave", ""));
    } finally {
      fecha(edicao);
      try (Statement st = cx.createStatement()) {
        st.execute(limpa);
      }
    }
  }

  /** Presses the button and picks, in the choice dialog it opens, the entry whose text holds the given one. */
  static void escolhe(AbstractController tela, String botao, String entrada) throws Exception {
    // Fired with runLater because the choice dialog is modal.
    Platform.runLater(((ButtonBase) no(tela, botao))::fire);
    // Polls up to 50 times, 100 ms apart, for a dialog. If no item's text holds the entry, the
    // combo keeps its value and OK is still pressed. 1 s follows for the handler.
    for (int i = 0; i < 50 && !naFx(() -> {
      for (Window w : new ArrayList<>(Window.getWindows())) {
        if (w.isShowing() && w.getScene() != null && w.getScene().getRoot() instanceof DialogPane) {
          DialogPane dp = (DialogPane) w.getScene().getRoot();
          ComboBox<Object> opcoes = (ComboBox<Object>) dp.lookup(".combo-box");
          opcoes.getItems().stream().filter(o -> o.toString().contains(entrada)).findFirst().ifPresent(opcoes::setValue);
          ((Button) dp.lookupButton(ButtonType.OK)).fire();
          return true;
        }
      }
      return false;
    }); i++) {
      Thread.sleep(100);
    }
    Thread.sleep(1000);
  }

  /** Selects the first row of the screen's list whose text holds the given one. */
  static void seleciona(AbstractController tela, String texto) throws Exception {
    naFx(() -> {
      TableView<Object> t = tela.getTable();
      // With no match nothing is selected and no error is raised, so a wrong text shows up only in
      // later assertions.
      t.getItems().stream().filter(o -> o.toString().contains(texto)).findFirst().ifPresent(t.getSelectionModel()::select);
      return null;
    });
  }

  /**
   * Marcas, Tabelas de Medidas and Condições de Pagamento: a row edited, read again (Limpar, search) and edited again
   * keeps the second edit; Usuários: a user edited twice through Editar keeps the second.
   */
  @Test
  void segundaEdicaoAposRecarregarFicaSalva() throws Exception {
    // Each entry gives controller class, menu title and table; the fixture row id 9902 starts as
    // TESTE EDICAO on all three tables.
    Object[][] telas = {{MarcaController.class, "Cadastro - Marcas", "padrao.fat_marca"},
        {FatTabelaMedidaController.class, "Cadastro de Tabela de Medidas", "fat_tabela_medida"},
        {FatCondPgController.class, "Cadastro - Condições de Pagamento", "fat_condpg"}};
    for (Object[] t : telas) {
      AbstractController tela = context.getBean((Class<? extends AbstractController>) t[0]);
      abre(tela, (String) t[1]);
      for (String edicao : new String[] {"TESTE EDICAO 1", "TESTE EDICAO 2"}) {
        // Clear and a new search reload the row before each edit, so the second save runs on a
        // reloaded item.
        clica(tela, "btnClear", "");
        digita(tela, "textFieldPesquisa", "TESTE EDICAO");
        Thread.sleep(1500);
        seleciona(tela, "TESTE EDICAO");
        digita(tela, "descricao", edicao);
        contem("SALVO COM SUCESSO", clica(tela, "btnSave", ""));
      }
      // The failure message names the screen by its title.
      assertEquals("TESTE EDICAO 2", um("SELECT descricao FROM " + t[2] + " WHERE id = 9902"), t[1].toString());
    }

    UsuarioListController usuarios = context.getBean(UsuarioListController.class);
    abre(usuarios, "Cadastro de Usuário");
    for (String nome : new String[] {"TESTE USUARIO 1", "TESTE USUARIO 2"}) {
      // The existing user row is selected and edited twice through Editar, closing the edit window
      // after each save.
      seleciona(usuarios, "usuario=zalralia");
      clica(usuarios, "btnEditar", "");
      digita(usuarios.getUsuarioEditController(), "nome", nome);
      contem("SALVO COM SUCESSO", clica(usuarios.getUsuarioEditController(), "btnSave", ""));
      naFx(() -> { ((Stage) usuarios.getUsuarioEditController().getAnchorPane().getScene().getWindow()).close(); return null; });
    }
    assertEquals("TESTE USUARIO 2", um("SELECT nome FROM padrao.usuario WHERE usuario = 'zalralia'"));
  }
}
