/*
 * Tests a branch's A1 certificate and the CNPJ lookup screen against a real database with the
 * JavaFX toolkit. The setup opens the test session and the Spring context, sets the current user
 * and starts the toolkit once per JVM. The public certificado helper makes a self-signed PKCS#12
 * file with keytool; the contract-signing test reuses it. responde answers one dialog at a time by
 * polling the JavaFX windows from the test thread. One test saves a certificate through the branch
 * edit screen and reads it back through the fiscal configuration holder; the other checks that an
 * overlapping second CNPJ search still shows its answer.
 */
package com.zalralia.fx.cad.filial.controller;

import static com.zalralia.fx.TelaFx.naFx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.infokaw.udf.SessaoDeTeste;
import com.zalralia.cad.cadastro.view.controller.ReceitaWSRetorno;
import com.zalralia.fat.service.ReceitaWSService;
import com.zalralia.fx.fat.lookup.controller.ConsultaCNPJLookupController;
import com.zalralia.main.mainwindow.AppConfig;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.repository.padrao.UsuarioRepository;
import com.zalralia.service.NFConfigHolder;
import com.zalralia.service.nota.ConfigJkaw;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Filiais e Certificado Digital: an A1 certificate (self-signed PKCS#12 naming the branch's CNPJ) is
 * stored for branch 1 with its password from the edit window's "Save cert", and the fiscal jobs read
 * it back from there.
 */
public class FilialCertificadoTest {

  /**
   * Opened in setup and closed in teardown; every controller bean the tests drive comes from it.
   */
  private static AnnotationConfigApplicationContext context;

  @BeforeAll
  static void inicia() throws Exception {
    SessaoDeTeste.abre();
    context = new AnnotationConfigApplicationContext(AppConfig.class);
    StartMainWindow.SPRING_CONTEXT = context;
    // Optional.get() throws if the login is missing, which fails the whole class.
    MainWindow.USUARIO = context.getBean(UsuarioRepository.class).findByUsuario("zalralia").get();
    try {
      // A second startup in the same JVM throws IllegalStateException, which is swallowed below.
      Platform.startup(() -> { });
    } catch (IllegalStateException jaIniciado) {
      // the toolkit was started by another test
    }
  }

  @AfterAll
  static void encerra() {
    // Only the context is closed; the static fields set in setup keep their values.
    context.close();
  }

  /** A self-signed A1 certificate for the CNPJ, as a PKCS#12 file made by keytool. */
  public static File certificado(String cnpj, String senha) throws Exception {
    // A fresh temporary folder per call, so two calls with the same file name do not collide.
    File p12 = new File(Files.createTempDirectory("cert").toFile(), "empresa.p12");
    // Runs the JDK's own keytool from java.home, with no PATH lookup. It makes one RSA 2048 key
    // pair with a self-signed certificate valid for 365 days under alias empresa, the alias the
    // branch test expects back. The CNPJ is placed after "EMPRESA 1:" in the CN.
    Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
        "-storetype", "PKCS12", "-keystore", p12.getPath(), "-storepass", senha, "-alias", "empresa",
        "-keyalg", "RSA", "-keysize", "2048", "-validity", "365",
        "-dname", "CN=EMPRESA 1:" + cnpj + ", L=SAO PAULO, ST=SP, C=BR").inheritIO().start();
    // A nonzero keytool exit code fails the caller here; inheritIO shows keytool's output in the
    // test log.
    assertEquals(0, p.waitFor());
    return p12;
  }


  /** Answers the next message box (YES where it asks) and returns its text. */
  static String responde() throws Exception {
    // Up to 300 passes 100 ms apart (about 30 s) before failing with an AssertionError.
    for (int i = 0; i < 300; i++) {
      String texto = naFx(() -> {
        // The window list is copied because firing a button can close a dialog and change the live
        // list while it is walked.
        for (Window w : new ArrayList<>(Window.getWindows())) {
          if (w.isShowing() && w.getScene() != null && w.getScene().getRoot() instanceof DialogPane) {
            DialogPane dp = (DialogPane) w.getScene().getRoot();
            // YES when offered, otherwise the first button type: a YES/NO confirmation gets YES,
            // an OK-only message gets OK. Only the first showing dialog is answered per call.
            ButtonType bt = dp.getButtonTypes().contains(ButtonType.YES) ? ButtonType.YES : dp.getButtonTypes().get(0);
            ((Button) dp.lookupButton(bt)).fire();
            // Only the content text is returned, not the header.
            return dp.getContentText();
          }
        }
        return null;
      });
      if (texto != null) {
        return texto;
      }
      Thread.sleep(100);
    }
    throw new AssertionError("nenhuma mensagem");
  }

  /** Consulta CNPJ: a second search started within the first one's four seconds is not cancelled by the first one's timeout. */
  @Test
  void segundaPesquisaDeCnpjNaoCanceladaPelaPrimeira() throws Exception {
    ConsultaCNPJLookupController consulta = context.getBean("consultaCNPJLookupController", ConsultaCNPJLookupController.class);
    // Kept so the finally block can put the real service back on the shared bean.
    ReceitaWSService receita = consulta.getReceitaWSService();
    // The stub sleeps 3 s and then returns a fixed answer. If its thread is interrupted while
    // sleeping, it throws instead, so a cancelled search ends in an exception rather than the
    // answer.
    consulta.setReceitaWSService(new ReceitaWSService() {
      @Override
      public ReceitaWSRetorno getDados(String cnpj) {
        try {
          Thread.sleep(3000); // the answer of the Receita's service takes three seconds
        } catch (InterruptedException e) {
          throw new IllegalStateException("PESQUISA CANCELADA");
        }
        return new ReceitaWSRetorno("ERROR", "RESPOSTA DA PESQUISA");
      }
    });
    try {
      naFx(() -> {
        // With implicit exit on, closing the last stage would end the toolkit for the tests that
        // follow.
        Platform.setImplicitExit(false); // as the program's screens keep the toolkit
        Stage stage = new Stage();
        stage.setScene(new Scene(consulta.load()));
        stage.show();
        consulta.actionLimpar(); // the Receita's service, as the branch's screen opens it
        consulta.getTextFieldPesquisa().setText("11.222.333/0001-81");
        consulta.actionPesquisa();
        return null;
      });
      // Timeline: the first search starts at 0 s and its stub answers at 3 s. The second starts at
      // about 2 s and answers at about 5 s. The read at about 6 s must find the answer text.
      Thread.sleep(2000);
      naFx(() -> { consulta.actionPesquisa(); return null; });
      Thread.sleep(4000);
      assertEquals("RESPOSTA DA PESQUISA", naFx(() -> consulta.getRetorno().getText()));
    } finally {
      // Restored even on failure, since the controller bean is shared with other tests.
      consulta.setReceitaWSService(receita);
      // The stage is reached through the result label's window.
      naFx(() -> { ((Stage) consulta.getRetorno().getScene().getWindow()).close(); return null; });
    }
  }

  @Test
  void certificadoGuardadoNaFilialELidoDeVolta() throws Exception {
    File p12 = certificado("11222333000181", "senha123");
    FilialEditController tela = context.getBean(FilialEditController.class);
    naFx(() -> {
      Stage stage = new Stage();
      stage.setScene(new Scene(tela.load()));
      stage.show();
      // The file and password are set after branch 1 is loaded into the form.
      tela.loadFilial(1);
      tela.setFile(p12);
      tela.getCertPass().setText("senha123");
      return null;
    });
    // Fired with runLater rather than naFx: the handler opens modal dialogs, and naFx would not
    // return until they were answered. The loop below answers them.
    Platform.runLater(() -> {
      // The button is found by its text among every .button node of the window, reached through
      // any node of the scene.
      for (Node n : tela.getTableUfST().getScene().getRoot().lookupAll(".button")) {
        if ("Save cert".equals(((Button) n).getText())) {
          ((Button) n).fire();
        }
      }
    });
    List<String> mensagens = new ArrayList<>();
    // Three dialogs come in order: a success message, one naming the certificate's CPF/CNPJ, then
    // a second success message.
    for (int i = 0; i < 3; i++) {
      mensagens.add(responde());
    }
    assertEquals("SALVO COM SUCESSO!!!", mensagens.get(0));
    assertTrue(mensagens.get(1).contains("CPF/CNPJ(11222333000181)"), mensagens.get(1));
    assertEquals("SALVO COM SUCESSO!!!", mensagens.get(2));

    // The configuration for branch 1 must now carry the CNPJ read from the certificate and the
    // keystore alias.
    ConfigJkaw config = context.getBean(NFConfigHolder.class).getConfig(1);
    assertNotNull(config);
    assertEquals("11222333000181", config.getCNPJCertificado());
    assertEquals("empresa", config.getCertificadoAlias());

    // the edit window's Save keeps the stored password
    Platform.runLater(() -> tela.getBtnSave().fire());
    // Save's message is modal, which is why the button was fired through runLater and is answered
    // here.
    assertEquals("SALVO COM SUCESSO!!!", responde());
    // Reloading the branch shows whether the stored password survived the plain Save.
    naFx(() -> { tela.loadFilial(1); return null; });
    assertEquals("senha123", naFx(() -> tela.getCertPass().getText()));
  }
}
