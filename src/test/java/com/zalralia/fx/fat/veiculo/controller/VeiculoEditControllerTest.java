/*
 * Tests the vehicle edit screen against its own Spring context and JavaFX toolkit, built once per
 * class. The first test opens the screen, fires its city look-up and waits for the modal look-up
 * window. It then chooses the last row and checks that the screen's code field, description field
 * and bean all hold that city. The second test saves with no description and checks that an error
 * dialog appears and the cad_veiculo row count stays the same.
 */
package com.zalralia.fx.fat.veiculo.controller;

import static com.zalralia.fx.TelaFx.naFx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.infokaw.udf.KawSession;
import com.infokaw.udf.SessaoDeTeste;
import com.zalralia.domain.padrao.CadMun;
import com.zalralia.fx.fat.lookup.controller.CidadeLookupController;
import com.zalralia.main.mainwindow.AppConfig;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.repository.padrao.UsuarioRepository;

import java.util.ArrayList;

import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.control.DialogPane;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/** The vehicle screen opens its city look-up, and the row chosen there comes back to the screen. */
class VeiculoEditControllerTest {

  /**
   * Built once in inicia and closed in encerra, so both tests get their controller beans from the
   * same context.
   */
  private static AnnotationConfigApplicationContext context;

  @BeforeAll
  static void inicia() throws Exception {
    SessaoDeTeste.abre();
    context = new AnnotationConfigApplicationContext(AppConfig.class);
    // The context must exist before the user can be read. If the test login's row is missing,
    // get() throws and the whole class fails to start.
    MainWindow.USUARIO = context.getBean(UsuarioRepository.class).findByUsuario("zalralia").get();
    try {
      // Platform.startup throws IllegalStateException when the toolkit is already running in this
      // JVM. That lets this class run alone or after other FX tests.
      Platform.startup(() -> { });
    } catch (IllegalStateException jaIniciado) {
      // the toolkit was started by another test
    }
  }

  @AfterAll
  static void encerra() {
    context.close();
  }


  @Test
  void cidadeEscolhidaNoLookupVoltaAoVeiculo() throws Exception {
    VeiculoEditController tela = context.getBean(VeiculoEditController.class);
    // The look-up controller belongs to the screen, so reading its selection below sees what the
    // screen received.
    CidadeLookupController lookup = tela.getCidadeLookupController();
    naFx(() -> {
      Stage stage = new Stage();
      stage.setScene(new Scene(tela.load()));
      stage.show();
      return stage;
    });
    // the look-up is modal (showAndWait): it is opened by a later event and chosen from once shown
    Platform.runLater(tela::actionLookupCidade);
    // Polls up to 100 times at 100 ms (about 10 s) until the look-up table sits in a showing
    // window. It stops early once it is shown and moves on anyway if it never is.
    for (int i = 0; i < 100 && !naFx(() -> lookup.getTable().getScene() != null
        && lookup.getTable().getScene().getWindow().isShowing()); i++) {
      Thread.sleep(100);
    }
    CadMun escolhida = naFx(() -> {
      // Picks the last row (index size − 1, for example 4 for five cities), then presses the
      // look-up's select button.
      lookup.getTable().getSelectionModel().select(lookup.getTable().getItems().size() - 1);
      lookup.getBtnLookupSelect().fire();
      return (CadMun) lookup.getLookupSelected();
    });
    assertNotNull(escolhida);
    // The id goes into the code field as text, the municipality name into the description field,
    // and the id into the bean's cadMunId.
    assertEquals(String.valueOf(escolhida.getId()), naFx(() -> tela.getCidade().getText()));
    assertEquals(escolhida.getMunicipio(), naFx(() -> tela.getLookupCidade().getText()));
    assertEquals(escolhida.getId(), tela.getCadVeiculoBean().getCadMunId());
  }

  @Test
  void veiculoSemDescricaoNaoEGravado() throws Exception {
    VeiculoEditController tela = context.getBean(VeiculoEditController.class);
    // The row count is taken before and after the save, as text, so any insert changes the
    // compared string.
    String conta = "SELECT count(*) FROM cad_veiculo";
    String antes = SessaoDeTeste.um(KawSession.getDatabase().getJdbcConnection(), conta);
    naFx(() -> {
      Stage stage = new Stage();
      stage.setScene(new Scene(tela.load()));
      stage.show();
      return stage;
    });
    // Fired as a later FX event so the dialog the save opens does not hold up this thread, which
    // polls for it below.
    Platform.runLater(tela.getBtnSave()::fire);
    String mensagem = null;
    // Up to 50 polls of 100 ms (about 5 s). The first showing dialog found is closed and its
    // content text is kept.
    for (int i = 0; i < 50 && mensagem == null; i++) {
      Thread.sleep(100);
      mensagem = naFx(() -> new ArrayList<>(Window.getWindows()).stream()
          .filter(w -> w.isShowing() && w.getScene() != null && w.getScene().getRoot() instanceof DialogPane)
          .map(w -> { ((Stage) w).close(); return ((DialogPane) w.getScene().getRoot()).getContentText(); })
          .findFirst().orElse(null));
    }
    // String.valueOf turns a null message into "null", so a missing dialog fails the assertion
    // instead of throwing.
    assertTrue(String.valueOf(mensagem).contains("Descrição do veículo é requerido"), mensagem);
    assertEquals(antes, SessaoDeTeste.um(KawSession.getDatabase().getJdbcConnection(), conta));
  }
}
