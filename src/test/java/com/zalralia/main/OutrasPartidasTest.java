/*
 * Starts each small launcher (cadastro, produto, lancamento, lookup) the way its own main does,
 * and starts the romaneio wizard on a new stage. The test then drives the opened Swing or JavaFX
 * window until the database or the screen shows the expected result. Swing windows are found by
 * title with janela and searched recursively with procura, and FX stages with fxJanela. Clicks and
 * reads go through the Swing event thread or naFx. Rows a test creates carry a fixed "DA PARTIDA"
 * text so they can be deleted by it at the end. After each test, fecha disposes every AWT window
 * and closes StartMainWindow.SPRING_CONTEXT. The class timeout, run on a separate thread, ends a
 * test stuck behind a modal window.
 */
package com.zalralia.main;

import static com.zalralia.fx.TelaFx.naFx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.infokaw.udf.KawSession;
import com.infokaw.udf.SessaoDeTeste;
import com.infokaw.udf.tags.CampoColuna;
import com.infokaw.udf.tags.KawDbNavToolBar;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.cad.cadastro.view.StartCadastroViewTests;
import com.zalralia.fat.lcto.view.StartLancamentoViewTests;
import com.zalralia.fat.produto.view.StartProdutoViewTests;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.romaneio.wizard.controller.WizardMain;
import com.zalralia.lookup.view.StartLookupTests;
import com.zalralia.main.mainwindow.AppConfig;
import com.zalralia.main.mainwindow.StartMainWindow;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.sql.Connection;
import java.sql.Statement;
import java.time.LocalDate;
import java.util.function.Predicate;

import javafx.application.Platform;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Label;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import jfxtras.scene.control.LocalDateTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/** The small starts of their own: each builds the context its screens use and opens its descriptor in a frame. */
@Timeout(value = 180, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class OutrasPartidasTest {

  @AfterEach
  void fecha() {
    // Disposes every AWT window in the JVM, shown or not, so the next test's janela cannot match a
    // frame left over.
    for (Window w : Window.getWindows()) {
      w.dispose();
    }
    // Each test leaves a context in this static field; it is closed here and cleared so the next
    // test starts from none.
    StartMainWindow.SPRING_CONTEXT.close();
    StartMainWindow.SPRING_CONTEXT = null;
  }

  /**
   * Depth-first with the parent tested before its children, returning the first match in component
   * order, or null when nothing matches.
   */
  static Component procura(Component c, Predicate<Component> p) {
    if (p.test(c)) {
      return c;
    }
    if (c instanceof Container) {
      for (Component f : ((Container) c).getComponents()) {
        Component achado = procura(f, p);
        if (achado != null) {
          return achado;
        }
      }
    }
    return null;
  }

  /** The frame the start opened, once its screen is in it. */
  static Window janela(String titulo) throws Exception {
    // Up to 600 rounds 100 ms apart, about 60 s, before failing with the title in the message.
    for (int i = 0; i < 600; i++) {
      for (Window w : Window.getWindows()) {
        // Matches only showing windows with exactly this title, read from the Frame or Dialog.
        if (w.isShowing() && titulo.equals(w instanceof Frame ? ((Frame) w).getTitle() : ((Dialog) w).getTitle())) {
          return w;
        }
      }
      Thread.sleep(100);
    }
    throw new AssertionError("sem a janela " + titulo);
  }

  static void digita(Window janela, String coluna, String valor) throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      // The field is the text component bound to the named column.
      JTextField f = (JTextField) procura(janela, c -> c instanceof CampoColuna && c instanceof JTextField
          && coluna.equals(((CampoColuna) c).getColumnName()));
      f.setText(valor);
      // After the text is set, fires the field's action listeners as pressing Enter would.
      f.postActionEvent();
    });
  }

  static void insereEGrava(Window janela, String coluna, String valor) throws Exception {
    KawDbNavToolBar nav = (KawDbNavToolBar) procura(janela, c -> c instanceof KawDbNavToolBar);
    // invokeAndWait makes sure the insert has finished before digita types into the new row.
    SwingUtilities.invokeAndWait(nav.getInsertButton()::doClick);
    digita(janela, coluna, valor);
    // Posted without waiting; the result is checked afterwards by polling the database in
    // esperaNoBanco.
    SwingUtilities.invokeLater(nav.getSaveButton()::doClick);
  }

  /** The query's one value, once it is the one expected (the save runs on the event thread). */
  static void esperaNoBanco(String esperado, String sql) throws Exception {
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    // Polls up to 100 × 100 ms = 10 s, then asserts on one more read so a time-out reports the
    // last value seen.
    for (int i = 0; i < 100 && !esperado.equals(SessaoDeTeste.um(cx, sql)); i++) {
      Thread.sleep(100);
    }
    assertEquals(esperado, SessaoDeTeste.um(cx, sql));
  }

  @Test
  void cadastroGravaUmCliente() throws Exception {
    SessaoDeTeste.abre();
    // The argument names the descriptor the launcher opens; its frame is then found by title.
    StartCadastroViewTests.main(new String[] { "Cadastro.xml" });
    insereEGrava(janela("Cadastro de Clientes e Fornecedores"), "razaosocial", "CLIENTE DA PARTIDA");
    // The expected "1" is text because SessaoDeTeste.um returns the value as a string.
    esperaNoBanco("1", "SELECT count(*) FROM cad_cadastro WHERE razaosocial = 'CLIENTE DA PARTIDA'");
    // Cleanup matches the same razaosocial that was typed in.
    try (Statement st = KawSession.getDatabase().getJdbcConnection().createStatement()) {
      st.execute("DELETE FROM cad_cadastro WHERE razaosocial = 'CLIENTE DA PARTIDA'");
    }
  }

  @Test
  void produtoGravaUmProduto() throws Exception {
    SessaoDeTeste.abre();
    StartProdutoViewTests.main(new String[] { "Produto.xml" });
    insereEGrava(janela("Produtos"), "descricao", "PRODUTO DA PARTIDA");
    esperaNoBanco("1", "SELECT count(*) FROM fat_produto WHERE descricao = 'PRODUTO DA PARTIDA'");
    try (Statement st = KawSession.getDatabase().getJdbcConnection().createStatement()) {
      st.execute("DELETE FROM fat_produto WHERE descricao = 'PRODUTO DA PARTIDA'");
    }
  }

  @Test
  void lancamentoAbreOsDocumentos() throws Exception {
    SessaoDeTeste.abre();
    StartLancamentoViewTests.main(new String[] { "Lancamento.xml" });
    Window janela = janela("Lançamentos");
    // Passes once a showing table is inside the frame; rows are not checked.
    assertNotNull(procura(janela, c -> c instanceof KawDbTable && c.isShowing()));
  }

  @Test
  void lookupMostraOsClientes() throws Exception {
    SessaoDeTeste.abre();
    // the look-up is modal: main returns when it is closed
    new Thread(() -> StartLookupTests.main(new String[] { "LookupClientes.xml" })).start();
    KawDbTable<?> tabela = (KawDbTable<?>) procura(janela("Pesquisa de Clientes"), c -> c instanceof KawDbTable);
    // Rows may load after the window shows, so the test waits up to 10 s for the first one.
    for (int i = 0; i < 100 && tabela.getRowCount() == 0; i++) {
      Thread.sleep(100);
    }
    assertTrue(tabela.getRowCount() > 0);
  }


  /** The root of the first shown stage that the test holds, once shown. */
  static Parent fxJanela(Predicate<javafx.stage.Window> p) throws Exception {
    // The same 60 s bound as janela; the predicate is evaluated on the FX thread inside naFx.
    for (int i = 0; i < 600; i++) {
      Parent root = naFx(() -> javafx.stage.Window.getWindows().stream().filter(w -> w.isShowing() && p.test(w))
          .map(w -> w.getScene().getRoot()).findFirst().orElse(null));
      if (root != null) {
        return root;
      }
      Thread.sleep(100);
    }
    throw new AssertionError("sem a janela");
  }

  /** In the look-up that a step opened (modal), chooses the row showing texto. */
  static void escolhe(String bean, String texto) throws Exception {
    // The controller bean comes from the context the wizard test created, so its table is the one
    // the opened look-up shows.
    AbstractController lookup = (AbstractController) StartMainWindow.SPRING_CONTEXT.getBean(bean);
    TableView<Object> tabela = lookup.getTable();
    // Waits until the look-up's stage shows, recognised by having the same scene root as the
    // bean's table.
    fxJanela(w -> w.getScene().getRoot() == tabela.getScene().getRoot());
    // Waits up to 10 s for a row whose toString contains the text, then selects the first such row
    // and confirms with the look-up's select button.
    for (int i = 0; i < 100 && !naFx(() -> tabela.getItems().toString().contains(texto)); i++) {
      Thread.sleep(100);
    }
    naFx(() -> {
      tabela.getSelectionModel().select(tabela.getItems().stream().filter(o -> o.toString().contains(texto)).findFirst().get());
      lookup.getBtnLookupSelect().fire();
      return null;
    });
  }

  @Test
  void wizardGeraUmRomaneio() throws Exception {
    SessaoDeTeste.abre();
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    try (Statement st = cx.createStatement()) {
      // The transporter gets a city code; its codigo is set to the generated id by the next
      // statement, because the id is known only after the insert.
      st.execute("INSERT INTO cad_cadastro (razaosocial, transportador, cad_mun_id) VALUES ('TRANSPORTES DA PARTIDA', true, 3550308)");
      st.execute("UPDATE cad_cadastro SET codigo = id WHERE razaosocial = 'TRANSPORTES DA PARTIDA'");
      // The vehicle's driver is the transporter just created, found by its razaosocial.
      st.execute("INSERT INTO cad_veiculo (descricao_veiculo, placa1, cad_mun_id, cad_cadastro_id_motorista) SELECT"
          + " 'CAMINHAO DA PARTIDA', 'AAA1A11', 3550308, id FROM cad_cadastro WHERE razaosocial = 'TRANSPORTES DA PARTIDA'");
    }
    // as WizardMain.main, with its start on a stage of the toolkit other tests may have started
    StartMainWindow.SPRING_CONTEXT = new AnnotationConfigApplicationContext(AppConfig.class);
    // An already started toolkit throws here, and the catch lets the test go on with it.
    try {
      Platform.startup(() -> { });
    } catch (IllegalStateException jaIniciado) {
      // started by another test
    }
    // Keeps the toolkit alive after the wizard's stage closes, for later tests.
    Platform.setImplicitExit(false);
    // The start runs on the FX thread; a checked failure there is wrapped because the Runnable
    // cannot throw it, and the test then fails when fxJanela times out.
    Platform.runLater(() -> {
      try {
        new WizardMain().start(new Stage());
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    });
    // Found by the stage title "Wizard"; every later lookup uses fx:id selectors under this root.
    Parent wizard = fxJanela(w -> "Wizard".equals(((Stage) w).getTitle()));
    TabPane passos = (TabPane) wizard.lookup("#passos");
    // an empty date keeps it on step 1 with the step's message
    naFx(() -> {
      // The editable TextField inside the LocalDateTextField with id emissao; it is cleared and an
      // action is fired so the control takes the empty value.
      TextField data = (TextField) passos.getTabs().get(0).getContent().lookup("#emissao .text-field");
      data.setText("");
      data.fireEvent(new javafx.event.ActionEvent());
      return null;
    });
    // runLater rather than naFx, because the alert that fire shows would keep naFx waiting until
    // the alert closed.
    Platform.runLater(((Button) wizard.lookup("#btnNext"))::fire);
    // The alert is the first showing stage whose root is a DialogPane.
    DialogPane alerta = (DialogPane) fxJanela(w -> w.getScene().getRoot() instanceof DialogPane);
    assertEquals("Data de Emissão obrigatória", alerta.getContentText());
    // The alert is closed with OK, then a valid date is set so the next Next can pass.
    naFx(() -> {
      ((Button) alerta.lookupButton(javafx.scene.control.ButtonType.OK)).fire();
      ((LocalDateTextField) passos.getTabs().get(0).getContent().lookup("#emissao")).setLocalDate(LocalDate.now());
      return null;
    });
    // The wizard is still on tab index 0 after the refused step.
    assertEquals(0, (int) naFx(() -> passos.getSelectionModel().getSelectedIndex()));

    naFx(() -> { ((Button) wizard.lookup("#btnNext")).fire(); return null; });
    // runLater again, because the button opens a modal look-up, which escolhe then works and
    // closes.
    Platform.runLater(((Button) wizard.lookup("#btnLookupTransp"))::fire);
    escolhe("cadastroLookupControllerGerarRomaneio", "TRANSPORTES DA PARTIDA");
    naFx(() -> { ((Button) wizard.lookup("#btnNext")).fire(); return null; });
    Platform.runLater(((Button) wizard.lookup("#btnLookupVeiculo"))::fire);
    escolhe("cadVeiculoLookupControllerRomaneio", "CAMINHAO DA PARTIDA");
    // the vehicle's UF picked by hand, after the lookup filled in SP
    naFx(() -> { ((javafx.scene.control.ComboBox<String>) wizard.lookup("#ufVeiculo")).getSelectionModel().select("MG"); return null; });
    naFx(() -> { ((Button) wizard.lookup("#btnNext")).fire(); return null; });
    // Three Next presses from the first tab lead to index 3, the step where Finish is pressed.
    assertEquals(3, (int) naFx(() -> passos.getSelectionModel().getSelectedIndex()));
    naFx(() -> { ((Button) wizard.lookup("#btnFinish")).fire(); return null; });

    // The romaneio is found through its joins to the new transporter and vehicle, so the test does
    // not depend on its number.
    String id = SessaoDeTeste.um(cx, "SELECT r.id FROM fat_romaneio r JOIN cad_cadastro c ON c.id = r.cad_cadastro_idtransp"
        + " JOIN cad_veiculo v ON v.id = r.veiculo_id WHERE c.razaosocial = 'TRANSPORTES DA PARTIDA'"
        + " AND v.descricao_veiculo = 'CAMINHAO DA PARTIDA'");
    assertNotNull(id);
    // The saved UF is the MG chosen by hand, not the SP the vehicle look-up filled in.
    assertEquals("MG", SessaoDeTeste.um(cx, "SELECT transp_uf_veiculo FROM fat_romaneio WHERE id = " + id));
    // The label pads the id with zeros to five digits, so id 42 shows as "00042"; an id of five or
    // more digits is shown as it is.
    assertEquals("Romaneio Gerado: " + "0".repeat(Math.max(0, 5 - id.length())) + id,
        naFx(() -> ((Label) wizard.lookup("#dados")).getText()));
    // Cancel closes the wizard before the cleanup.
    naFx(() -> { ((Button) wizard.lookup("#btnCancel")).fire(); return null; });
    try (Statement st = cx.createStatement()) {
      // Deleted in dependency order: the romaneio, then the vehicle, then the transporter both
      // point to.
      st.execute("DELETE FROM fat_romaneio WHERE transp_nome = 'TRANSPORTES DA PARTIDA'");
      st.execute("DELETE FROM cad_veiculo WHERE descricao_veiculo = 'CAMINHAO DA PARTIDA'");
      st.execute("DELETE FROM cad_cadastro WHERE razaosocial = 'TRANSPORTES DA PARTIDA'");
    }
  }
}
