/*
 * Drives the backup screen in a real JavaFX stage and checks each outcome through the message
 * boxes it shows. espera polls the open windows for a box with an exact text and presses its OK,
 * and usuario rewrites the login stored in the program's properties file. Calls must follow this
 * order: the first Backup runs as the default user and must fail, the next runs as zlbackup and
 * produces a dump and archive, and then Upload copies that archive. The finally block puts the
 * default user back and closes any boxes still open.
 */
package com.zalralia.fx.fat.backup.controller;

import static com.zalralia.fx.TelaFx.naFx;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.infokaw.udf.SessaoDeTeste;
import com.infokaw.udf.infokaw;
import com.zalralia.main.mainwindow.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import javafx.application.Platform;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Utilitários › Backup: the program's role gets its own error; a superuser role (zlbackup, made by
 * .ci/run as the README says) dumps, compresses, and Upload copies the archive to the rclone remote
 * "backup" (given to the tests by surefire's environment).
 */
class BackupControllerTest {


  /** Waits for the message box with this text and closes it. */
  static void espera(String texto, int segundos) throws Exception {
    // Five polls a second, so 120 seconds gives 600 tries of 200 ms; a zero count fails at once.
    for (int i = 0; i < segundos * 5; i++) {
      // The scan runs on the FX thread through naFx, and its result says whether the box was found
      // and closed.
      boolean achou = naFx(() -> {
        for (Window w : Window.getWindows()) {
          // Matching is exact, so "Backup realizado com sucesso" never matches the longer
          // compression message.
          if (w.getScene() != null && w.getScene().getRoot() instanceof DialogPane
              && texto.equals(((DialogPane) w.getScene().getRoot()).getContentText())) {
            ((Button) ((DialogPane) w.getScene().getRoot()).lookupButton(ButtonType.OK)).fire();
            return true;
          }
        }
        return false;
      });
      if (achou) {
        return;
      }
      Thread.sleep(200);
    }
    // Fails the test with the text that never showed.
    throw new AssertionError("sem a mensagem: " + texto);
  }

  /**
   * The whole properties file is written back, so keys other than usuario and senha keep their
   * loaded values; senha is stored as infokaw.Criptografar returns it.
   */
  static void usuario(String usuario, String senha) throws Exception {
    Properties p = infokaw.getPropertiesZalraLia();
    p.setProperty("usuario", usuario);
    p.setProperty("senha", infokaw.Criptografar(senha));
    try (FileOutputStream out = new FileOutputStream(infokaw.getFileNamePropertiesZalraLia())) {
      p.store(out, null);
    }
  }

  @Test
  void backupCompactaEEnviaParaORemoto() throws Exception {
    SessaoDeTeste.abre();
    try {
      Platform.startup(() -> { });
    } catch (IllegalStateException jaIniciado) {
      // the toolkit was started by another test
    }
    try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(AppConfig.class)) {
      BackupController tela = context.getBean(BackupController.class);
      Parent raiz = naFx(() -> {
        Stage stage = new Stage();
        stage.setScene(new Scene(tela.load()));
        stage.show();
        return stage.getScene().getRoot();
      });
      // Base path of the dump; "EEE" gives the weekday in the default locale, so each weekday
      // reuses one name, with .sql and .7z added later.
      String nome = System.getProperty("user.home") + "/.jkaw-backup/jkaw-backup-" + new SimpleDateFormat("EEE").format(new Date());

      // runLater returns at once, so espera can poll while the backup runs.
      Platform.runLater(() -> ((Button) raiz.lookup("#btnBackup")).fire());
      espera("Erro ao fazer Backup, verifique!!", 120);

      usuario("zlbackup", "zlbackup");
      // Removed so the content check reads this run's dump and not an older dump with the same
      // weekday name.
      new File(nome + ".sql").delete();
      Platform.runLater(() -> ((Button) raiz.lookup("#btnBackup")).fire());
      // The compression box comes before the final success box, so the two waits are in that
      // order.
      espera("Compactação do Backup realizado com sucesso", 900);
      espera("Backup realizado com sucesso", 10);
      assertTrue(Files.readString(new File(nome + ".sql").toPath()).contains("CREATE TABLE empresa1.fat_docto_c"));

      File remoto = new File(System.getenv("RCLONE_CONFIG_BACKUP_REMOTE"), new File(nome + ".7z").getName());
      // Deleted first, so a matching size can only come from this upload.
      remoto.delete();
      Platform.runLater(() -> ((Button) raiz.lookup("#btnUpload")).fire());
      espera("Backup realizado com sucesso", 120);
      assertTrue(remoto.length() > 0 && remoto.length() == new File(nome + ".7z").length());
    } finally {
      // Runs even on failure, so later tests log in as the default user again.
      usuario("zalralia", "zalralia");
      // the progress boxes stay open, as the screen leaves them
      naFx(() -> {
        // A copy, because pressing OK closes windows and changes the live list.
        for (Window w : new java.util.ArrayList<>(Window.getWindows())) {
          if (w.getScene() != null && w.getScene().getRoot() instanceof DialogPane) {
            Button ok = (Button) ((DialogPane) w.getScene().getRoot()).lookupButton(ButtonType.OK);
            // A box with no OK button is left as it is.
            if (ok != null) {
              ok.fire();
            }
          }
        }
        return null;
      });
    }
  }
}
