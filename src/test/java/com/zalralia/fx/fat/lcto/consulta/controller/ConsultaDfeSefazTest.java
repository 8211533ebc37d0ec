package com.zalralia.fx.fat.lcto.consulta.controller;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.infokaw.udf.KawSession;
import com.infokaw.udf.SessaoDeTeste;
import com.zalralia.fx.TelaFx;
import com.zalralia.fat.lcto.view.controller.dfe.NfeAutorizarTest;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.cad.filial.controller.FilialCertificadoTest;
import com.zalralia.fx.fat.lcto.controller.MdfeUtilsController;
import com.zalralia.main.mainwindow.AppConfig;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.repository.padrao.UsuarioRepository;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.DialogPane;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.security.crypto.encrypt.TextEncryptor;

/**
 * Consulta de DF-e por NSU, Notas Emitidas contra o CNPJ and MDF-e não encerrados: with the
 * branch's A1 certificate stored, each query (DF-e from NSU zero) is built and sent to SEFAZ (not
 * reachable here); the program prints its failure (MDF-e: and does not answer that none was found).
 */
public class ConsultaDfeSefazTest {

  static AnnotationConfigApplicationContext contexto;

  @BeforeAll
  static void inicia() throws Exception {
    SessaoDeTeste.abre();
    contexto = new AnnotationConfigApplicationContext(AppConfig.class);
    StartMainWindow.SPRING_CONTEXT = contexto;
    MainWindow.USUARIO = contexto.getBean(UsuarioRepository.class).findByUsuario("zalralia").get();
    try {
      Platform.startup(() -> { });
    } catch (IllegalStateException jaIniciado) {
      // the toolkit was started by another test
    }
    Platform.setImplicitExit(false);
    NfeAutorizarTest.guardaCertificado(KawSession.getDatabase().getJdbcConnection(), contexto.getBean(TextEncryptor.class));
  }

  @AfterAll
  static void encerra() {
    contexto.close();
    StartMainWindow.SPRING_CONTEXT = null;
  }

  /** Opens the screen, presses the button and gives what the program printed as its failure. */
  static String consulta(Class<? extends AbstractController> tela, String botao) throws Exception {
    AbstractController c = contexto.getBean(tela);
    PrintStream err = System.err;
    ByteArrayOutputStream saida = new ByteArrayOutputStream();
    Thread alertas = new Thread(() -> {
      while (!Thread.interrupted()) {
        Platform.runLater(() -> Window.getWindows().stream().filter(w -> w.getScene() != null && w.getScene().getRoot() instanceof DialogPane).toList().forEach(w -> {
          System.err.println(((DialogPane) w.getScene().getRoot()).getContentText());
          w.hide();
        }));
        try {
          Thread.sleep(500);
        } catch (InterruptedException e) {
          return;
        }
      }
    });
    alertas.start();
    try {
      TelaFx.naFx(() -> {
        Stage stage = new Stage();
        stage.setScene(new Scene(c.load()));
        stage.show();
        System.setErr(new PrintStream(saida, true));
        ((Button) stage.getScene().lookup(botao)).fire();
        stage.close();
        return null;
      });
    } finally {
      alertas.interrupt();
      System.setErr(err);
    }
    return saida.toString();
  }

  @Test
  void consultasChegamASefaz() throws Exception {
    // the request passed the library's schema check and was sent to the homologation host
    String nsu = consulta(ConsultaDfeController.class, "#btnConsulta");
    assertTrue(nsu.contains("hom.nfe.fazenda.gov.br") && nsu.contains("WSDistribuicaoNFe.consultar"), nsu);
    String download = consulta(DFDistribuicaoXmlController.class, "#btnDownloadNF");
    assertTrue(download.contains("hom.nfe.fazenda.gov.br"), download);
    String mdfe = consulta(MdfeUtilsController.class, "#btnPesquisaReceita");
    assertTrue(mdfe.contains("MDFeConsNaoEncStub") && !mdfe.contains("Nenhum MDF-e não encerrado encontrado"), mdfe);
  }
}
