/*
 * Exercises the marketplace features end to end against a local HTTP server built in inicia. The
 * server's address and key are written as the SKYHUB account in mark_parameter, and the seed also
 * adds orders 9901 and 9902 and a pending order 9903 for product 9901. Tests drive real screens by
 * firing buttons as later FX events, answer the dialogs that follow through responde, and then
 * check database rows or what the server received. All tests share the static context, server and
 * seeded rows; LIMPA removes those rows before seeding and again when the class ends.
 */
package com.zalralia.fx.marketplace.parameters.controller;

import static com.zalralia.fx.TelaFx.naFx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.infokaw.udf.SessaoDeTeste;
import com.zalralia.domain.empresa.MarkParameter;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lcto.controller.LancamentoController;
import com.zalralia.fx.fat.lcto.controller.MarketPlacePublicaController;
import com.zalralia.fx.marketplace.parameters.controller.action.ActionTriggerReadOrderQueue;
import com.zalralia.main.mainwindow.AppConfig;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.repository.empresa.FatDoctoCRepository;
import com.zalralia.repository.empresa.FatParameterRepository;
import com.zalralia.repository.padrao.UsuarioRepository;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import servidores.ServidorSkyHub;

/** The marketplace jobs against the SkyHub API's stand-in, at the address of the SKYHUB row. */
class MarketplaceTest {

  private static AnnotationConfigApplicationContext context;
  private static ServidorSkyHub servidor;
  /**
   * SQL that resets the account to the server's address and key. Tests that change or delete the
   * account rerun it afterwards.
   */
  private static String conta;
  /**
   * Deletes the rows the seed inserts, plus queue rows whose codes start with "Fila-" or "Teste-".
   * That lets a run start after an interrupted one without key clashes.
   */
  private static final String LIMPA = "set search_path to empresa1, padrao;"
      + " delete from marketplace_order_movto where order_code like 'Fila-%' or order_code like 'Teste-%';"
      + " delete from fat_docto_pa where fat_docto_pc_controle = 9903;"
      + " delete from fat_docto_i where fat_produto_id = 9901;"
      + " delete from fat_docto_c where controle in (9901, 9902, 9903) or nome = 'PEDIDO 3';"
      + " delete from fat_docto_pi where fat_docto_pc_fat_docto_c_controle = 9903;"
      + " delete from fat_docto_pc where fat_docto_c_controle = 9903;"
      + " delete from fat_produto_preco where fat_produto_id = 9901; delete from fat_produto where id = 9901;"
      + " delete from padrao.fat_marca where id = 9901; delete from cad_cadastro where id = 9901;";

  @BeforeAll
  static void inicia() throws Exception {
    SessaoDeTeste.abre();
    // The port argument is 0, and every use reads the actual address back through getUrl.
    servidor = new ServidorSkyHub(0, "CHAVE-TESTE");
    // the marketplace account, as Mark Param saves it
    conta = "delete from empresa1.mark_parameter; insert into empresa1.mark_parameter (market_place, webservice, api_key)"
        + " values ('SKYHUB', '" + servidor.getUrl() + "', 'CHAVE-TESTE');";
    // One execute runs cleanup, account and seed in sequence. Order 9901 has a carrier and
    // tracking code, 9902 has neither, and 9903 carries item and pending rows for product 9901,
    // quantity 3 at 25.
    sql(LIMPA + conta
        + " insert into fat_docto_c (controle, cad_filial_id, cad_cadastro_id, fat_transacao_id, emissao, tipolcto,"
        + " statuslcto, nome, market_place_order_code, transp_nome, transp_codigo_rastreio) values"
        + " (9901, 1, 1, 1, current_date, 1, 1, 'PEDIDO 1', 'Teste-1', 'TRANSPORTES RAPIDO', 'BR123'),"
        + " (9902, 1, 1, 1, current_date, 1, 1, 'PEDIDO 2', 'Teste-2', null, null);"
        // an order (pedido) of product 9901, pending for the VENDA transaction, ready to be published
        + " insert into cad_cadastro (id, razaosocial, cpf, fat_condpg_id) values (9901, 'CLIENTE MARKETPLACE',"
        + " '52998224725', 1);"
        + " insert into padrao.fat_marca (id, codigo, descricao) values (9901, 9901, 'MARCA TESTE');"
        + " insert into fat_produto (id, descricao, classtipi_codigonbm, pesobruto, altura, largura, comprimento,"
        + " fat_marca_id) values (9901, 'CANECA AZUL', '69120000', 0.4, 10, 8, 8, 9901);"
        + " insert into fat_produto_preco (fat_listapre_tabela_fat_listapre_id, fat_listapre_tabela_tabela_id,"
        + " fat_produto_id, preco) values (1, 1, 9901, 25);"
        + " insert into fat_docto_c (controle, cad_filial_id, cad_cadastro_id, fat_transacao_id, emissao, tipolcto,"
        + " statuslcto, nome) values (9903, 1, 9901, 1, current_date, 1, 1, 'PEDIDO 3');"
        + " insert into fat_docto_i (fat_docto_c_controle, fat_produto_id, qtde, valor_unitario, valor_unitario_liquido)"
        + " values (9903, 9901, 3, 25, 25);"
        + " insert into fat_docto_pc (fat_docto_c_controle, cad_cadastro_id, cad_filial_id, tipo, data_p)"
        + " values (9903, 9901, 1, 'NS', current_date);"
        + " insert into fat_docto_pi (fat_docto_pc_fat_docto_c_controle, fat_produto_id, qtde, qtde_atendida,"
        + " qtde_pendente, atender, preco, qtde_atendida_aux, qtde_pendente_aux) values (9903, 9901, 3, 0, 3, 0, 25, 0, 3);");
    // The context is built only after the seed, and the MainWindow statics are set from it.
    // PARAMETERS takes the first row findAll returns.
    context = new AnnotationConfigApplicationContext(AppConfig.class);
    StartMainWindow.SPRING_CONTEXT = context;
    MainWindow.USUARIO = context.getBean(UsuarioRepository.class).findByUsuario("zalralia").get();
    MainWindow.PARAMETERS = context.getBean(FatParameterRepository.class).findAll().get(0);
    try {
      Platform.startup(() -> { });
    } catch (IllegalStateException jaIniciado) {
      // the toolkit was started by another test
    }
    // With implicit exit off, hiding every window in fechaJanelas does not shut the JavaFX toolkit
    // down between tests.
    Platform.setImplicitExit(false);
  }

  /** Each test starts without the windows and message boxes that earlier tests left open. */
  @BeforeEach
  void fechaJanelas() throws Exception {
    naFx(() -> {
      // Iterates over a copy because hiding a window changes the live list Window.getWindows
      // returns.
      new ArrayList<>(Window.getWindows()).forEach(Window::hide);
      return null;
    });
  }

  @AfterAll
  static void encerra() throws Exception {
    // Stops the server and clears the static context before closing it. The final SQL then removes
    // the seed and the account.
    servidor.para();
    StartMainWindow.SPRING_CONTEXT = null;
    context.close();
    sql(LIMPA + " delete from empresa1.mark_parameter;");
  }

  /**
   * Each call opens and closes its own connection. Under the JDBC default of auto-commit, changes
   * are visible to the screens' own connections at once.
   */
  static void sql(String comandos) throws Exception {
    try (Connection cx = conexao(); Statement st = cx.createStatement()) {
      st.execute(comandos);
    }
  }

  /**
   * Connects directly to the test database named by SessaoDeTeste.BANCO, apart from the
   * application's session.
   */
  static Connection conexao() throws Exception {
    return DriverManager.getConnection("jdbc:postgresql://localhost:5432/" + SessaoDeTeste.BANCO, "zalralia", "zalralia");
  }


  /**
   * Polls up to 300 times at 100 ms (about 30 s). It returns silently on timeout, so the caller's
   * next step reports the failure.
   */
  static void espera(BooleanSupplier condicao) throws InterruptedException {
    for (int i = 0; i < 300 && !condicao.getAsBoolean(); i++) {
      Thread.sleep(100);
    }
  }

  /** The window of a screen that MainWindow.loadFX opens, once it has one. */
  static Window janela(AbstractController tela) {
    // Null while the screen has no anchor pane or that pane is not yet in a scene.
    Scene cena = tela.getAnchorPane() == null ? null : tela.getAnchorPane().getScene();
    return cena == null ? null : cena.getWindow();
  }

  /** Waits for a dialog whose header is the one given, answers it and returns its header and details. */
  static String responde(String cabecalho, ButtonType botao, String texto) throws Exception {
    // A list, because the lambdas below cannot assign a local. It collects the header first, then
    // each text area of the expandable details.
    List<String> achado = new ArrayList<>();
    espera(() -> {
      try {
        return naFx(() -> {
          for (Window w : new ArrayList<>(Window.getWindows())) {
            // The header must equal the given text exactly, including any trailing space or line
            // break.
            if (w.isShowing() && w.getScene().getRoot() instanceof DialogPane
                && cabecalho.equals(((DialogPane) w.getScene().getRoot()).getHeaderText())) {
              DialogPane dialogo = (DialogPane) w.getScene().getRoot();
              achado.add(dialogo.getHeaderText());
              if (dialogo.getExpandableContent() != null) {
                dialogo.getExpandableContent().lookupAll(".text-area").forEach(n -> achado.add(((TextArea) n).getText().trim()));
              }
              // When text is given it goes into the dialog's text field before the button is
              // pressed. The cancel confirmation uses this with "CANCELAR".
              if (texto != null) {
                ((TextField) dialogo.lookup(".text-field")).setText(texto);
              }
              ((Button) dialogo.lookupButton(botao)).fire();
              return true;
            }
          }
          return false;
        });
      } catch (Exception e) {
        // Errors inside the poll, such as a dialog closing midway, count as not found and polling
        // continues.
        return false;
      }
    });
    if (achado.isEmpty()) { // what showed instead, for the failure message
      naFx(() -> {
        Window.getWindows().stream().filter(w -> w.isShowing() && w.getScene().getRoot() instanceof DialogPane)
            .forEach(w -> achado.add("[" + ((DialogPane) w.getScene().getRoot()).getHeaderText() + ": "
                + ((DialogPane) w.getScene().getRoot()).getContentText() + "]"));
        return null;
      });
    }
    // For example, a dialog with header "SUCESSO!" and one details area holding the status list
    // returns "SUCESSO! " followed by that list.
    return String.join(" ", achado);
  }

  /** Mark Param as actionConfigBD opens it on a database without an account: Insert, the four cells typed, Test. */
  @Test
  void markParamNovaLinhaRecebeSeusValoresETesteResponde() throws Exception {
    // Without the account row the screen starts empty; the row is restored from conta at the end
    // of the test.
    sql("delete from empresa1.mark_parameter");
    MarkParameterController tela = context.getBean(MarkParameterController.class);
    MainWindow.loadFX(tela, "Mark Param");
    espera(() -> janela(tela) != null && janela(tela).isShowing());
    Thread.sleep(2000); // the first page of the list arrives after the window shows
    Platform.runLater(() -> tela.getBtnInsert().fire());
    // Insert first asks for confirmation; answering YES adds the row and starts editing its
    // webservice cell.
    responde("ATENÇÃO!", ButtonType.YES, null);
    espera(() -> tela.getTable().getEditingCell() != null); // the new row's webservice cell
    String[] valores = {servidor.getUrl(), "loja@exemplo.example", "CHAVE-TESTE", "CONTA-TESTE"};
    List<TableColumn<MarkParameter, String>> colunas = List.of(tela.getWebserviceColumn(), tela.getEmailUsuarioColumn(),
        tela.getApiKeyColumn(), tela.getAccountManagerColumn());
    // For each of the four columns, row 0 enters edit mode, the cell's text field gets the value,
    // and an ActionEvent on that field commits the edit.
    for (int i = 0; i < 4; i++) {
      TableColumn<MarkParameter, String> coluna = colunas.get(i);
      naFx(() -> {
        tela.getTable().edit(0, coluna);
        return null;
      });
      String valor = valores[i];
      naFx(() -> {
        TextField celula = (TextField) tela.getTable().lookup(".text-field");
        celula.setText(valor);
        celula.fireEvent(new ActionEvent());
        return null;
      });
    }
    try (Connection cx = conexao()) {
      // The stored values, joined with single spaces in column order, must equal the typed values
      // joined the same way.
      assertEquals(String.join(" ", valores), SessaoDeTeste.um(cx, "select webservice || ' ' || email_usuario || ' '"
          + " || api_key || ' ' || account_manager from empresa1.mark_parameter where market_place = 'SKYHUB'"));
    }
    Platform.runLater(() -> tela.getBtnTest().fire());
    assertEquals("SUCESSO! NEW,APPROVED,CANCELED,INVOICED,SHIPPED,DELIVERED,SHIPMENT_EXCEPTION",
        responde("SUCESSO!", ButtonType.OK, null));
    sql(conta);
  }

  @Test
  void tarefaLeAFilaDePedidos() throws Exception {
    servidor.adicionaPedido(ServidorSkyHub.MAPPER.readTree("{\"code\":\"Fila-1\",\"channel\":\"Fila\"}"));
    servidor.adicionaPedido(ServidorSkyHub.MAPPER.readTree("{\"code\":\"Fila-2\",\"channel\":\"Fila\"}"));
    // Runs the queue job directly on the test thread, so its writes are done when run returns.
    new ActionTriggerReadOrderQueue().run();
    try (Connection cx = conexao()) {
      // string_agg with ordering fixes the result as "Fila-1 NEW,Fila-2 NEW" whatever order the
      // rows were inserted in.
      assertEquals("Fila-1 NEW,Fila-2 NEW", SessaoDeTeste.um(cx, "select string_agg(order_code || ' ' || order_status, ','"
          + " order by order_code) from empresa1.marketplace_order_movto where order_code like 'Fila-%'"));
    }
    assertTrue(servidor.fila().isEmpty());
  }

  @Test
  void pedidoEnviadoEPedidoCanceladoPelaTelaDeLancamento() throws Exception {
    servidor.adicionaPedido(ServidorSkyHub.MAPPER.readTree("{\"code\":\"Teste-1\",\"channel\":\"Teste\"}"));
    servidor.adicionaPedido(ServidorSkyHub.MAPPER.readTree("{\"code\":\"Teste-2\",\"channel\":\"Teste\"}"));
    LancamentoController tela = context.getBean(LancamentoController.class);
    FatDoctoCRepository doctos = context.getBean(FatDoctoCRepository.class);
    naFx(() -> {
      Stage stage = new Stage();
      stage.setScene(new Scene(tela.load()));
      try {
        stage.show();
      } catch (RuntimeException semLancamento) {
        // the empty screen's combo boxes show no value until a document is loaded
      }
      // Order 9901 has a carrier, which the shipped call should send to the server.
      tela.setFatDoctoC(doctos.findById(9901L).get());
      return null;
    });
    // The button is found by id in the scene that holds the save button.
    Platform.runLater(() -> ((Button) tela.getBtnSave().getScene().lookup("#btnShipped")).fire());
    responde("Pedido [Teste-1] entrege à transportadora?", ButtonType.YES, null);
    responde("SUCESSO!", ButtonType.OK, null);
    assertEquals("order_shipped", servidor.pedido("Teste-1").path("status").path("code").asText());
    assertEquals("TRANSPORTES RAPIDO", servidor.pedido("Teste-1").path("shipments").path("shipment").path("track").path("carrier").asText());

    naFx(() -> {
      tela.setFatDoctoC(doctos.findById(9902L).get());
      return null;
    });
    Platform.runLater(() -> ((Button) tela.getBtnSave().getScene().lookup("#btnCancelOrder")).fire());
    // Cancelling asks twice: first for the typed confirmation word, then for a YES on the order
    // itself.
    responde("Esta ação não pode ser desfeita ", ButtonType.OK, "CANCELAR");
    responde("Deseja Realmente Cancelar o Pedido [Teste-2] ", ButtonType.YES, null);
    responde("SUCESSO!", ButtonType.OK, null);
    assertEquals("order_canceled", servidor.pedido("Teste-2").path("status").path("code").asText());
  }

  @Test
  void produtoPublicadoPelaTelaFicaNoServidor() throws Exception {
    publica();
    assertEquals("OK!", responde("OK!", ButtonType.OK, null));
    JsonNode produto = servidor.produto("9901");
    // qty is appended through JsonNode's toString, so it matches only as an unquoted number. Price
    // is read as an int, so 25.0 would also give 25.
    assertEquals("CANECA AZUL 1 25 MARCA TESTE 69120000", produto.path("name").asText() + " " + produto.path("qty")
        + " " + produto.path("price").asInt() + " " + produto.path("brand").asText() + " " + produto.path("nbm").asText());
  }

  /** The marketplace refuses the product (the account's key is not the server's): the save shows the error, not success. */
  @Test
  void produtoRecusadoPeloMarketplaceMostraOErro() throws Exception {
    // A key the server does not accept; finally restores the account even when the assertions
    // fail.
    sql("update empresa1.mark_parameter set api_key = 'OUTRA-CHAVE'");
    try {
      publica();
      // The error header spans two lines, and the HTTP status is looked for in the dialog's
      // details.
      String erro = responde("A T E N Ç Ã O !\nErro ao Salvar registro!", ButtonType.OK, null);
      assertTrue(erro.contains("SkyHub POST /products: HTTP 401"), erro);
    } finally {
      sql(conta);
    }
  }

  /** Produtos › Publicar no Marketplace on the order of customer 9901: one of product 9901 served and saved. */
  static void publica() throws Exception {
    // The same bean that the menu action shows, so its anchor pane leads to the window opened.
    MarketPlacePublicaController tela = context.getBean(MarketPlacePublicaController.class);
    new MainWindow().actionMarketplacePublica.actionPerformed(null); // the menu item Produtos › Publicar no Marketplace
    // Waits for focus, not just showing, before filling the fields.
    espera(() -> janela(tela) != null && janela(tela).isFocused());
    Scene cena = tela.getAnchorPane().getScene();
    naFx(() -> {
      ((TextField) cena.lookup("#transacao")).setText("1");
      cena.lookup("#transacao").fireEvent(new ActionEvent());
      ((TextField) cena.lookup("#cadastro")).setText("9901");
      cena.lookup("#cadastro").fireEvent(new ActionEvent());
      return null;
    });
    naFx(() -> null); // the fields move the focus on to the product field, and the cadastro reloads the order's items
    naFx(() -> {
      ((TextField) cena.lookup("#produto")).setText("9901");
      cena.lookup("#produto").fireEvent(new ActionEvent());
      ((TableView<?>) cena.lookup("#itemTable")).getSelectionModel().selectFirst();
      return null;
    });
    // The save is fired later without waiting; callers read its outcome through responde.
    Platform.runLater(() -> ((Button) cena.lookup("#btnSave")).fire());
  }
}
