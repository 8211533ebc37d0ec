/*
 * Checks that signing a licence contract stores a verifiable signed copy against a real database.
 * The setup opens the test session, the Spring context, the current user and the JavaFX toolkit
 * once for the class. The test writes a keytool certificate into the home folder and a two-page
 * PDF plus the certificate parameters into the database. It then drives the contract screen on the
 * FX thread and reads the stored copy back to verify it with OpenPDF. The teardown closes the
 * message boxes the program raises afterwards, deletes the licence row, clears the certificate
 * parameters and closes the context. One JDBC connection from the session serves the test and the
 * teardown.
 */
package com.zalralia.fx.cad.cadastro.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.infokaw.udf.KawSession;
import com.infokaw.udf.SessaoDeTeste;
import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfPKCS7;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.zalralia.fx.TelaFx;
import com.zalralia.fx.cad.filial.controller.FilialCertificadoTest;
import com.zalralia.main.mainwindow.AppConfig;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.repository.padrao.UsuarioRepository;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.stage.Stage;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Contrato de Licença › Assinar: the contract PDF of the selected licence row is signed with the A1
 * certificate the parameters name (Parâmetros: nfecertificado under the user's folder, its password and
 * type 1-A1), and the signed copy is stored as the client's signed contract.
 */
class ContratoAssinarTest {

  /**
   * Shared by setup, test and teardown; the screen controller is taken from it, so it must be open
   * before the test runs.
   */
  static AnnotationConfigApplicationContext contexto;
  /**
   * JDBC connection of the test session, used for the direct inserts, the final check and the
   * cleanup.
   */
  static Connection cx;

  @BeforeAll
  static void inicia() throws Exception {
    // The test session is opened before the Spring context is built from the application's
    // configuration.
    SessaoDeTeste.abre();
    contexto = new AnnotationConfigApplicationContext(AppConfig.class);
    // Set in the static field the program's start sets, and cleared again in the teardown.
    StartMainWindow.SPRING_CONTEXT = contexto;
    // Optional.get() throws if the login is missing, which fails the whole class in setup.
    MainWindow.USUARIO = contexto.getBean(UsuarioRepository.class).findByUsuario("zalralia").get();
    try {
      // Platform.startup may run only once per JVM and throws IllegalStateException on a second
      // call, so swallowing it lets test classes share one JVM in any order.
      Platform.startup(() -> { });
    } catch (IllegalStateException jaIniciado) {
      // the toolkit was started by another test
    }
    cx = KawSession.getDatabase().getJdbcConnection();
  }

  @AfterAll
  static void encerra() throws Exception {
    // the program then opens the signed PDF; with no viewer here it says so in a message box
    // (one for each copy it opens): each is closed, until none has come for three seconds
    for (int i = 0, ultima = -1; i < 300 && (ultima < 0 || i - ultima < 30); i++) {
      // Polls every 100 ms. While ultima is -1 the loop may wait all 300 passes (about 30 s); once
      // a box was closed at pass i it stops at pass i+30 unless another shows. For example, a box
      // at pass 12 and none after ends the loop at pass 42.
      if (aberta("Failed to show URI")) {
        // Every AWT window is disposed, not only the matching dialog.
        for (java.awt.Window w : java.awt.Window.getWindows()) {
          w.dispose();
        }
        ultima = i;
      }
      Thread.sleep(100);
    }
    // Both statements run in one execute call; the parameters update has no WHERE, matching the
    // test's own update of every row.
    cx.createStatement().execute("DELETE FROM black_list WHERE codigo = 'CONTRATO TESTE';"
        + " UPDATE fat_parameters SET nfecertificado = NULL, nfecertificadosenha = NULL, nfecertificadotipo = NULL");
    contexto.close();
    // Cleared so nothing reads the closed context from the static field afterwards.
    StartMainWindow.SPRING_CONTEXT = null;
  }

  /**
   * True when a showing Swing dialog has a JOptionPane as its first content component and that
   * pane's message contains the text.
   */
  static boolean aberta(String texto) {
    for (java.awt.Window w : java.awt.Window.getWindows()) {
      // Non-dialog windows give null here and fail the check below.
      java.awt.Container painel = w instanceof javax.swing.JDialog ? ((javax.swing.JDialog) w).getContentPane() : null;
      // String.valueOf turns a null message into "null" instead of throwing.
      if (w.isShowing() && painel != null && painel.getComponentCount() > 0 && painel.getComponent(0) instanceof javax.swing.JOptionPane
          && String.valueOf(((javax.swing.JOptionPane) painel.getComponent(0)).getMessage()).contains(texto)) {
        return true;
      }
    }
    return false;
  }

  @Test
  void contratoAssinadoComOCertificado() throws Exception {
    // The CNPJ passed here ends up in the certificate subject's CN, which the last assertions
    // check.
    File p12 = FilialCertificadoTest.certificado("11222333000181", "senha123");
    File home = new File(System.getProperty("user.home"));
    File cert = new File(home, "empresa.p12");
    // Files.copy without options throws FileAlreadyExistsException if empresa.p12 is already in
    // the home folder, so a file left by an earlier run fails the test here.
    java.nio.file.Files.copy(p12.toPath(), cert.toPath());
    // A two-page PDF is built in memory: a title on page one and the signing page after it.
    ByteArrayOutputStream pdf = new ByteArrayOutputStream();
    Document doc = new Document();
    PdfWriter.getInstance(doc, pdf);
    doc.open();
    doc.add(new Paragraph("CONTRATO DE LICENCA DE USO"));
    // the signature goes on the second page, the contract's signing page
    doc.newPage();
    doc.add(new Paragraph("ASSINATURAS"));
    doc.close();
    // No WHERE, so every parameters row gets the file name (not its path), the password and type
    // 1-A1.
    try (PreparedStatement ps = cx.prepareStatement("UPDATE fat_parameters SET nfecertificado = ?,"
        + " nfecertificadosenha = ?, nfecertificadotipo = ?")) {
      ps.setString(1, cert.getName());
      ps.setString(2, "senha123");
      ps.setString(3, "1-A1");
      ps.execute();
    }
    // One data-modifying CTE inserts the PDF into cad_arquivos and links its returned id to a new
    // licence row as contrato_assinado_id.
    try (PreparedStatement ps = cx.prepareStatement("WITH a AS (INSERT INTO cad_arquivos (nome, arquivo)"
        + " VALUES ('contrato.pdf', ?) RETURNING id) INSERT INTO black_list (codigo, nome, contrato_assinado_id)"
        + " SELECT 'CONTRATO TESTE', 'EMPRESA 1', id FROM a")) {
      ps.setBytes(1, pdf.toByteArray());
      ps.execute();
    }
    // Loaded and driven on the FX thread, since the action touches the controller's nodes.
    ContratoController tela = contexto.getBean(ContratoController.class);
    TelaFx.naFx(() -> {
      Stage stage = new Stage();
      stage.setScene(new Scene(tela.load()));
      stage.show();
      // If the test row is not listed nothing is selected, and the query below then finds no
      // signed copy.
      tela.getTable().getItems().stream().filter(b -> "CONTRATO TESTE".equals(b.getCodigo())).findFirst()
          .ifPresent(tela.getTable().getSelectionModel()::select);
      try {
        tela.actionAssinarContrato();
      } catch (org.springframework.web.client.ResourceAccessException semApi) {
        // the signed copy is posted to the sync API last, which is not reachable here
      }
      // The callable must return a value for naFx.
      return null;
    });
    // The signed copy is reached through contrato_assinado_cliente_id, a different column from the
    // one the insert filled.
    try (ResultSet rs = cx.createStatement().executeQuery("SELECT b.status_contrato_assinado, a.arquivo FROM black_list b"
        + " JOIN cad_arquivos a ON a.id = b.contrato_assinado_cliente_id WHERE b.codigo = 'CONTRATO TESTE'")) {
      assertTrue(rs.next(), "sem contrato assinado");
      assertEquals("ASSINADO", rs.getString(1));
      AcroFields campos = new PdfReader(rs.getBytes(2)).getAcroFields();
      // The first signature field in the signed PDF must be named sig2.
      assertEquals("sig2", campos.getSignatureNames().get(0));
      PdfPKCS7 assinatura = campos.verifySignature("sig2");
      // verify() checks the signed digest against the document's bytes.
      assertTrue(assinatura.verify());
      // Ties the signature to the keytool certificate, whose CN carries the CNPJ.
      assertTrue(assinatura.getSigningCertificate().getSubjectX500Principal().getName().contains("11222333000181"));
      assertEquals("SAO PAULO-SP", assinatura.getLocation());
    }
  }
}
