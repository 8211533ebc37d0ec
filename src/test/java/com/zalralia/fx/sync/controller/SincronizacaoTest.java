/*
 * Drives the sync screens end to end against a local ServidorSync. The shared setup seeds products
 * 9101 and 9102 and cadastros 9150, 9151 and 9160 into the database. It starts the server on a
 * free port, accepting user "vendas" with one password, points SyncService.API_URL at it and
 * starts the JavaFX toolkit once. Each test works the controllers from the Spring context on the
 * FX thread through naFx, then polls with espera until the server or the database holds what is
 * expected, and only then asserts. LIMPA runs before seeding and after all tests, so leftovers
 * from an aborted run cannot break the inserts.
 */
package com.zalralia.fx.sync.controller;

import static com.zalralia.fx.TelaFx.naFx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.infokaw.udf.SessaoDeTeste;
import com.zalralia.main.mainwindow.AppConfig;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.NotificacaoHandler;
import com.zalralia.sync.service.SyncService;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.controlsfx.control.CheckComboBox;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import servidores.ServidorSync;

/** Sales-force sync, contacts sync and the notifications task against the sync service's stand-in. */
class SincronizacaoTest {

  /**
   * Built in inicia and closed in encerra; entra takes its LoginController bean from it, so all
   * tests share the same beans.
   */
  private static AnnotationConfigApplicationContext context;
  /**
   * Records the bodies the screens send for each path, read back by ids, and serves the contacts
   * and notifications queued with adicionaContato and adicionaNotificacao.
   */
  private static ServidorSync servidor;
  /**
   * Children are deleted before parents: session_item and the contacts of 9150 and 9151 go before
   * their cadastros. The search_path is set first so the unqualified table names resolve in
   * empresa1, then padrao.
   */
  private static final String LIMPA = "set search_path to empresa1, padrao; delete from session_item;"
      + " delete from cad_cadastro_contato where cad_cadastro_id in (9150, 9151);"
      + " delete from cad_cadastro where id in (9150, 9151, 9160); delete from fat_produto where id in (9101, 9102);";

  @BeforeAll
  static void inicia() throws Exception {
    // The test session is opened before any SQL runs.
    SessaoDeTeste.abre();
    // 9150 is a natural person with no inscricaofederal, 9151 a company with a CNPJ, and 9160 a
    // seller rather than a client; the contacts test depends on only 9151 having a CNPJ.
    sql(LIMPA + " insert into fat_produto (id, codigo, descricao, unidadepadraovenda, cad_unidade_padrao_venda_id,"
        + " cad_unidade1, tipo, filial_id, classfiscal_id, classorigem_id, classtributaria_id, desativado) values"
        + " (9101, 9101, 'CANETA SYNC', 'UN', 'UN', 'UN', 'P', 1, '96081000', '0', '0', false),"
        + " (9102, 9102, 'CADERNO SYNC', 'UN', 'UN', 'UN', 'P', 1, '48202000', '0', '0', false);"
        + " insert into cad_cadastro (id, razaosocial, nomefantasia, cliente, vendedor, pessoa, inscricaofederal, desativado) values"
        + " (9150, 'CLIENTE SEM CNPJ', 'SEM CNPJ', true, false, 'Fisica', null, false),"
        + " (9151, 'PAPELARIA SYNC LTDA', 'PAPELARIA SYNC', true, false, 'Juridica', '45.678.912/0001-55', false),"
        + " (9160, 'VENDEDOR SYNC', 'VENDEDOR SYNC', false, true, 'Fisica', null, false);");
    // Built only after the seed rows exist, and closed in encerra before LIMPA runs again.
    context = new AnnotationConfigApplicationContext(AppConfig.class);
    // Port 0 lets the server take any free port, and getUrl then reports the real address.
    servidor = new ServidorSync(0, Map.of("vendas", "segredo"));
    // A static field, so every SyncService the controllers reach from here on calls this server.
    SyncService.API_URL = servidor.getUrl();
    // Platform.startup throws IllegalStateException when the toolkit is already running in this
    // JVM; the catch lets this class run after other FX tests.
    try {
      Platform.startup(() -> { });
    } catch (IllegalStateException jaIniciado) {
      // the toolkit was started by another test
    }
    // Without this, closing the last stage would end the toolkit, and later naFx calls would never
    // run.
    Platform.setImplicitExit(false);
  }

  @AfterAll
  static void encerra() throws Exception {
    // The server is stopped and the context closed before LIMPA removes the seeded rows.
    servidor.para();
    context.close();
    sql(LIMPA);
  }

  /**
   * Runs the whole semicolon-separated script in one execute on a fresh connection, which is
   * closed right after.
   */
  static void sql(String comandos) throws Exception {
    try (Connection cx = conexao(); Statement st = cx.createStatement()) {
      st.execute(comandos);
    }
  }

  static Connection conexao() throws Exception {
    // Each call opens a new connection to the local PostgreSQL, using the test database's name.
    return DriverManager.getConnection("jdbc:postgresql://localhost:5432/" + SessaoDeTeste.BANCO, "zalralia", "zalralia");
  }


  /**
   * Waits at most 600 × 100 ms = 60 s and returns silently on time-out, so the assertion that
   * follows is what reports a failure.
   */
  static void espera(BooleanSupplier condicao) throws InterruptedException {
    for (int i = 0; i < 600 && !condicao.getAsBoolean(); i++) {
      Thread.sleep(100);
    }
  }

  /** Opens the sign-in as the menu items do and presses Login with the password given. */
  static LoginController entra(boolean contatos, String senha) throws Exception {
    // Clearing session_item makes each sign-in start with no stored session rows.
    sql("delete from empresa1.session_item");
    LoginController login = context.getBean(LoginController.class);
    // Chooses what follows a good login: the contacts test passes true, and the sales-force test
    // passes false and then reads getSyncController.
    login.setLoadSyncInfokaw(contatos);
    // Creating stages and changing controls must happen on the FX application thread; naFx runs
    // the block there and waits for it.
    naFx(() -> {
      Stage stage = new Stage();
      stage.setScene(new Scene(login.load()));
      stage.show();
      login.getUsername().setText("vendas");
      login.getPassword().setText(senha);
      // fire runs the Login button's handler as a click would, using the password set just above.
      login.getBtnLogin().fire();
      return null;
    });
    return login;
  }

  @Test
  void forcaDeVendasEntraEEnviaProdutosEClientes() throws Exception {
    LoginController login = entra(false, "errada");
    // A wrong password leaves the failure message in the header and the same controller ready for
    // the retry below.
    assertEquals("Falha no Login, por favor tente novamente!", naFx(() -> login.getHeader().getText()));

    naFx(() -> {
      login.getPassword().setText("segredo");
      login.getBtnLogin().fire();
      return null;
    });
    // Read only after the good login; the sync screen is reached through the login controller.
    SyncController sync = login.getSyncController();
    naFx(() -> {
      CheckComboBox<?> vendedores = sync.getVendedores();
      vendedores.getCheckModel().checkAll();
      ((Button) sync.getAnchorPane().lookup("#btnSincronizar")).fire();
      return null;
    });
    // The sync runs off the FX thread, so the test waits until the server has both products and
    // both clients, including 9150 even though it has no CNPJ.
    espera(() -> ids("produto/sync").containsAll(List.of("9101", "9102"))
        && ids("cadastro/sync").containsAll(List.of("9150", "9151")));
    // The message is the list of received ids, shown when the wait ran out.
    assertTrue(ids("produto/sync").containsAll(List.of("9101", "9102")), ids("produto/sync").toString());
    assertTrue(ids("cadastro/sync").containsAll(List.of("9150", "9151")), ids("cadastro/sync").toString());
  }

  private static List<String> ids(String caminho) {
    // Takes the "id" field of each JSON body received on that path, as text; bodies {"id":9101}
    // and {"id":9102} give ["9101","9102"].
    return servidor.recebidos(caminho).stream().map(n -> n.path("id").asText()).collect(Collectors.toList());
  }

  @Test
  void contatosDoClienteComCnpjUmaVezACadaExecucao() throws Exception {
    // The contact is keyed by 9151's CNPJ without punctuation: 45.678.912/0001-55 becomes
    // 45678912000155.
    servidor.adicionaContato("45678912000155", ServidorSync.MAPPER.readTree("{\"nome\":\"ANA COMPRAS\",\"cargo\":\"Compradora\"}"));
    entra(true, "segredo");
    // string_agg ordered by name gives one stable comma-separated string, and null while neither
    // cadastro has contacts.
    String sql = "select string_agg(nome, ',' order by nome) from empresa1.cad_cadastro_contato where cad_cadastro_id in (9150, 9151)";
    // The first run is over once its single queued contact is saved.
    espera(() -> "ANA COMPRAS".equals(consulta(sql)));
    // the second run brings ANA again with a new contact; it ends when that contact is saved
    servidor.adicionaContato("45678912000155", ServidorSync.MAPPER.readTree("{\"nome\":\"BRUNO FINANCEIRO\"}"));
    entra(true, "segredo");
    espera(() -> String.valueOf(consulta(sql)).contains("BRUNO"));
    // The first contact is stored only once, even though the second run received it again.
    assertEquals("ANA COMPRAS,BRUNO FINANCEIRO", consulta(sql));
    // The largest cadastro id holding that contact is 9151, so the contact went to the client with
    // the CNPJ and never to 9150.
    assertEquals("9151", consulta("select max(cad_cadastro_id) from empresa1.cad_cadastro_contato where nome = 'ANA COMPRAS'"));
  }

  /**
   * Any failure comes back as the exception's text instead of being thrown, so the condition given
   * to espera keeps polling.
   */
  private static String consulta(String sql) {
    try (Connection cx = conexao()) {
      return SessaoDeTeste.um(cx, sql);
    } catch (Exception e) {
      return e.toString();
    }
  }

  @Test
  void tarefaDeNotificacoesMostraANotificacaoDoServidor() throws Exception {
    servidor.adicionaNotificacao(null, ServidorSync.MAPPER.readTree(
        "{\"titulo\":\"Aviso\",\"texto\":\"Servidor em manutenção amanhã\",\"validade\":\"2099-01-01T00:00:00\"}"));
    // run is called directly on the test thread with the application's RestTemplate, and the
    // window it opens is searched for afterwards.
    new NotificacaoHandler(MainWindow.configureRestTemplate()).run();
    espera(() -> !textosDasNotificacoes().isEmpty());
    assertEquals(List.of("Servidor em manutenção amanhã"), textosDasNotificacoes());
  }

  /**
   * Finds showing stages with the notification title and, for each, the label whose text equals
   * the expected message, or "?" when there is none, so a window with other text fails the test's
   * equality check.
   */
  private static List<String> textosDasNotificacoes() {
    try {
      return naFx(() -> Window.getWindows().stream()
          .filter(w -> w.isShowing() && w instanceof Stage && "Acme Tools - Notificação...".equals(((Stage) w).getTitle()))
          .map(w -> w.getScene().getRoot().lookupAll(".label").stream().map(l -> ((Label) l).getText())
              .filter("Servidor em manutenção amanhã"::equals).findFirst().orElse("?"))
          .collect(Collectors.toList()));
    } catch (Exception e) {
      // A failure while reading the windows counts as no notification yet, which keeps espera
      // polling.
      return List.of();
    }
  }
}
