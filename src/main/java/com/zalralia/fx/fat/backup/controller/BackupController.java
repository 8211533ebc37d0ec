/*
 * Backs up the PostgreSQL server behind the application from a JavaFX screen: pg_dumpall writes a
 * weekday-named .sql into a folder under the user's home, 7z compresses it, and rclone sends the
 * archive to a remote. The backup and upload actions each build a progress alert whose text area
 * is bound to the shared msg property. Each then runs the slow work on a new thread and routes
 * every UI change back through Platform.runLater. actionBackup either makes a fresh dump through
 * createBackup or recompresses the existing dump through zipBackup, and createBackup calls
 * zipBackup itself once the dump exits with 0. init fills the table with the .sql files already in
 * that folder.
 */
package com.zalralia.fx.fat.backup.controller;

import com.infokaw.udf.infokaw;
import com.zalralia.domain.empresa.BlackList;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.produto.edit.controller.ProdutoEditController;

import java.awt.Desktop;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Optional;

import javafx.application.Platform;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.layout.GridPane;
import javafx.stage.Modality;
import javafx.stage.Stage;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.swing.SwingUtilities;

import lombok.Data;
import org.apache.commons.io.FileUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Data
@Lazy
@Component
public class BackupController extends AbstractController {

  /**
   * Rows are the dump files themselves; in init the columns derive their text from each File.
   */
  @FXML private TableView<File> dataTable;

  @FXML private TableColumn<File, String> arquivoColumn;

  @FXML private TableColumn<File, String> arquivoDateColumn;

  @FXML private TableColumn<?, ?> uploadDateColumn;

  /**
   * The trailing slash matters because file names are appended to this folder by plain
   * concatenation, as in home + /.jkaw-backup/ + jkaw-backup-Mon.sql.
   */
  String pathName = System.getProperty("user.home") + "/.jkaw-backup/";

  @FXML private Button btnVerBackup;
  @FXML private Button btnUpload;
  @FXML private Button btnBackup;

  /**
   * Both the backup and upload dialogs bind their text area to this property, so background steps
   * update a dialog only by setting this value on the FX thread. Most writes replace the value
   * with the latest tool output line instead of appending to it.
   */
  private StringProperty msg = new SimpleStringProperty("");

  @Override
  public Parent load() {
    // The controller is set before load, so the FXML injects the @FXML fields of this Spring bean
    // instead of creating a new instance; an unreadable FXML becomes an unchecked exception.
    fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/backup.fxml"));
    fxmlLoader.setController(this);
    {
      try {
        return fxmlLoader.load();
      } catch (IOException exception) {
        exception.printStackTrace();
        throw new RuntimeException(exception);
      }
    }
  }

  @FXML
  void actionBackup() {

    // The dialog is shown with show() rather than showAndWait, so this handler returns at once and
    // the work continues on the thread started below.
    Alert alert =
        getAlert(
            AlertType.INFORMATION, "BACKUP", "PROCESSANDO...", "Aguarde o backup...");

    StringBuilder stringBuilder = new StringBuilder();
    Label label = new Label("");
    TextArea textArea = new TextArea(stringBuilder.toString());

    // The scroll request is queued with runLater so it runs after the new text is laid out, which
    // keeps the latest output line in view.
    textArea
        .textProperty()
        .addListener((observable, oldValue, newValue) -> {
          Platform.runLater(() -> textArea.setScrollTop(Double.MAX_VALUE));
        });
    textArea.setEditable(false);
    textArea.setWrapText(true);

    textArea.setMaxWidth(Double.MAX_VALUE);
    textArea.setMaxHeight(Double.MAX_VALUE);

    GridPane expContent = new GridPane();
    expContent.add(label, 0, 0);
    expContent.add(textArea, 0, 1);

    alert.getDialogPane().setExpandableContent(expContent);
    alert.getDialogPane().setExpanded(true);
    alert.initModality(Modality.WINDOW_MODAL);
    // The owner comes from the table's window, so the table must already be in a scene when this
    // handler runs.
    alert.initOwner(getTable().getScene().getWindow());

    // The cast of the dialog window to Stage is guarded: if it fails, the dialog is still shown,
    // just not kept above other windows.
    try {
      ((Stage) alert.getDialogPane().getScene().getWindow()).setAlwaysOnTop(true);
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Once bound, the text area's contents follow msg; from here on only msg drives what the
    // dialog shows.
    textArea.textProperty().bind(msg);
    alert.show();

    new Thread(
            () -> {
              try {
                // Everything below runs off the FX thread. forceMkdir creates the backup folder
                // and any missing parents, and throws if it cannot.
                FileUtils.forceMkdir(new File(pathName));
                // The EEE pattern gives the abbreviated day name in the default locale, so there
                // is one file per weekday and the set rotates weekly. On a Monday in an English
                // locale, the base is jkaw-backup-Mon, the dump is jkaw-backup-Mon.sql and the
                // archive is jkaw-backup-Mon.7z.
                String filePathName =
                    pathName
                        + "jkaw-backup-"
                        + new SimpleDateFormat("EEE").format(new Date());
                String arquivo = filePathName + ".sql";
                File arq = new File(arquivo);
                // Only a non-empty file counts as an existing backup. createBackup touches the
                // file before dumping, so an empty file left by a failed dump is overwritten
                // without asking.
                if (arq.exists() && arq.length() > 0) {
                  // The confirmation has to be shown on the FX thread, so the decision is queued
                  // there; showAndWait blocks only this queued task.
                  Platform.runLater(
                      () -> {
                        Alert confirm =
                            getAlert(
                                AlertType.CONFIRMATION,
                                "BACKUP",
                                "ATENÇÃO!",
                                "Já existe um backup pra este dia, sobreescrever o arquivo ?");
                        confirm.initModality(Modality.APPLICATION_MODAL);
                        confirm.initOwner(textArea.getScene().getWindow());
                        Optional<ButtonType> buttonType2 = confirm.showAndWait();
                        getTable().requestFocus();
                        // Only an explicit YES replaces the dump. Any other answer, including
                        // closing the dialog, keeps the existing .sql and just recompresses it.
                        if (buttonType2.isPresent()
                            && buttonType2.get().equals(ButtonType.YES)) {
                          arq.delete();
                          // A new thread keeps pg_dumpall and its line reading off the FX thread,
                          // which this lambda is running on.
                          new Thread(
                                  () -> {
                                    try {
                                      createBackup(textArea, filePathName, arquivo, arq);
                                    } catch (IOException e) {
                                      e.printStackTrace();
                                    } catch (BadPaddingException e) {
                                      e.printStackTrace();
                                    } catch (NoSuchPaddingException e) {
                                      e.printStackTrace();
                                    } catch (IllegalBlockSizeException e) {
                                      e.printStackTrace();
                                    } catch (InvalidKeyException e) {
                                      e.printStackTrace();
                                    } catch (NoSuchAlgorithmException e) {
                                      e.printStackTrace();
                                    } catch (InvalidAlgorithmParameterException e) {
                                      e.printStackTrace();
                                    } catch (InterruptedException e) {
                                      e.printStackTrace();
                                    }
                                  })
                              .start();
                        } else {
                          new Thread(
                                  () -> {
                                    try {
                                      zipBackup(textArea, filePathName, arquivo);
                                    } catch (IOException e) {
                                      e.printStackTrace();
                                    } catch (InterruptedException e) {
                                      e.printStackTrace();
                                    }
                                  })
                              .start();
                        }
                      });
                } else {
                  // There is no usable dump yet, so the dump runs directly on this background
                  // thread.
                  createBackup(textArea, filePathName, arquivo, arq);
                }

              } catch (IOException e1) {
                e1.printStackTrace();
                // Errors from a direct dump end up here. The threads started in the confirm branch
                // handle their own errors by printing them only.
                showBackupError(alert, e1);
              } catch (InterruptedException e1) {
                // An interruption is printed without closing the progress dialog.
                e1.printStackTrace();
              } catch (NoSuchAlgorithmException e1) {
                e1.printStackTrace();
                showBackupError(alert, e1);
              } catch (InvalidKeyException e1) {
                e1.printStackTrace();
                showBackupError(alert, e1);
              } catch (InvalidAlgorithmParameterException e1) {
                e1.printStackTrace();
                showBackupError(alert, e1);
              } catch (NoSuchPaddingException e1) {
                e1.printStackTrace();
                showBackupError(alert, e1);
              } catch (BadPaddingException e1) {
                e1.printStackTrace();
                showBackupError(alert, e1);
              } catch (IllegalBlockSizeException e1) {
                e1.printStackTrace();
                showBackupError(alert, e1);
              }
            })
        .start();
  }

  /**
   * This is called from background threads, so closing the progress dialog and showing the error
   * are both queued on the FX thread; the exception message is appended below the fixed text.
   */
  private void showBackupError(Alert progress, Exception e) {
    Platform.runLater(
        () -> {
          progress.close();
          Alert erro =
              getAlert(
                  AlertType.ERROR,
                  "A T E N C Ã O!",
                  "Atenção !!",
                  "Erro ao fazer Backup, verifique!!\n" + e.getMessage());
          erro.initModality(Modality.WINDOW_MODAL);
          erro.initOwner(getTable().getScene().getWindow());
          erro.showAndWait();
        });
  }

  /**
   * Creates the .sql with pg_dumpall, streams its output into msg, and compresses the dump only if
   * the dump exits with 0. Host, user and encrypted password come from the ZalraLia properties.
   */
  private void createBackup(TextArea textArea, String filePathName, String arquivo, File arq)
      throws IOException, BadPaddingException, NoSuchPaddingException, IllegalBlockSizeException,
          InvalidKeyException, NoSuchAlgorithmException, InvalidAlgorithmParameterException,
          InterruptedException {
    // The file is created empty, or its time is updated, before the dump, so it exists even if
    // pg_dumpall fails.
    FileUtils.touch(arq);
    Process p = null;
    String linha = "";

    infokaw.getPropertiesZalraLia().getProperty("nomeBancoDados");
    String usuario = infokaw.getPropertiesZalraLia().getProperty("usuario");
    // The stored password property is passed through infokaw.Descriptografar, and the result
    // reaches pg_dumpall only through the environment.
    String passWd =
        infokaw.Descriptografar(
            infokaw.getPropertiesZalraLia().getProperty("senha"));
    String host = infokaw.getPropertiesZalraLia().getProperty("Caminho");

    // -h and -U come from the properties, -v makes pg_dumpall report each step, and -f writes the
    // dump straight to the target file, so the process output carries only messages.
    ProcessBuilder pb =
        new ProcessBuilder(
            "pg_dumpall.exe", "-h", host, "-U", usuario, "-v", "-f", arquivo);

    // The Windows executable name is the default and UNIX uses the bare name; in both cases the
    // program is looked up on the PATH.
    if (infokaw.getOs() == infokaw.OS.UNIX)
      pb =
          new ProcessBuilder(
              "pg_dumpall", "-h", host, "-U", usuario, "-v", "-f", arquivo);

    Map<String, String> environment = pb.environment();

    // PGPASSWORD is read by the PostgreSQL client library, so pg_dumpall does not stop to prompt
    // for a password. Only the child process's copy of the environment is changed.
    environment.put("PGPASSWORD", passWd);

    // Merging stderr into stdout lets one loop drain all output, including the verbose messages,
    // and keeps the child from blocking on a full, unread pipe.
    pb.redirectErrorStream(true);
    p = pb.start();

    BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
    int count = 0;

    // Each line is echoed to the console and replaces msg, so the dialog shows the latest message.
    // The 50 ms pause per line paces the queued FX updates and lengthens long dumps accordingly.
    while ((linha = reader.readLine()) != null) {
      Thread.sleep(50);
      System.out.println(linha);
      // The line is copied to an effectively final local because the lambda cannot capture linha,
      // which changes on each pass.
      String texto = linha;
      Platform.runLater(() -> msg.setValue(texto + "\n"));

      count++;
    }

    // Wait to get exit value
    int exitCode = p.waitFor();

    // Exit code 0 is the only success signal. On success, the alert is only queued, and
    // compression then runs on this same thread.
    if (exitCode == 0) {
      Platform.runLater(
          () -> msg.setValue(msg.getValue() + "ARQUIVO DE BACKUP:" + arquivo + "EFETUADO COM SUCESSO"));
      Platform.runLater(
          () -> {
            Alert alert1 =
                getAlert(
                    AlertType.INFORMATION,
                    "S U C E S S O!",
                    "OK!!",
                    "Backup realizado com sucesso");
            alert1.initModality(Modality.WINDOW_MODAL);
            alert1.initOwner(textArea.getScene().getWindow());
            alert1.showAndWait();
          });

      // Compression starts without waiting for the user to close the success alert, so both steps'
      // dialogs can be on screen at once.
      zipBackup(textArea, filePathName, arquivo);
    } else {
      Platform.runLater(
          () -> {
            Alert alert =
                getAlert(
                    AlertType.ERROR,
                    "A T E N C Ã O!",
                    "Atenção !!",
                    "Erro ao fazer Backup, verifique!!");
            alert.initModality(Modality.WINDOW_MODAL);
            alert.initOwner(textArea.getScene().getWindow());
            alert.showAndWait();
          });
    }
  }

  /**
   * Compresses the dump into the base name plus .7z with the 7-Zip command line and reports
   * success in a dialog. A non-zero exit shows nothing beyond the streamed output.
   */
  private void zipBackup(TextArea textArea, String filePathName, String arquivo)
      throws IOException, InterruptedException {
    String zipFile = filePathName + ".7z";

    File fileZip = new File(zipFile);
    // The old archive is removed first because 7z's a command adds to an existing archive instead
    // of starting a fresh one.
    if (fileZip.exists()) fileZip.delete();

    // The arguments are the command, the archive, then the files to add; the format follows the
    // .7z extension.
    ProcessBuilder pb2 =
        new ProcessBuilder("7z.exe", "a", zipFile, arquivo);


    if (infokaw.getOs() == infokaw.OS.UNIX)
      pb2 =
          new ProcessBuilder("7z", "a", zipFile, arquivo);

    pb2.redirectErrorStream(true);
    Process p2 = pb2.start();

    int count2 = 0;
    String linha2;
    BufferedReader reader2 = new BufferedReader(new InputStreamReader(p2.getInputStream()));

    // This uses the same line pumping as the dump: each output line replaces msg.
    while ((linha2 = reader2.readLine()) != null) {
      Thread.sleep(50);
      System.out.println(linha2);
      String texto2 = linha2;
      Platform.runLater(() -> msg.setValue(texto2 + "\n"));
    }

    // Wait to get exit value
    int exitCode2 = p2.waitFor();
    if (exitCode2 == 0) {
      Platform.runLater(
          () -> {
            Alert alert1 =
                getAlert(
                    AlertType.INFORMATION,
                    "S U C E S S O!",
                    "OK!!",
                    "Compactação do Backup realizado com sucesso");
            alert1.initModality(Modality.WINDOW_MODAL);
            // The owner lookup is guarded, so a failure to reach the table's window does not stop
            // the success alert.
            try {
              alert1.initOwner(getTable().getScene().getWindow());
            } catch(Exception e) {
              e.printStackTrace();
            }
            alert1.showAndWait();
            textArea.appendText("ARQUIVO DE BACKUP:" + arquivo);
            textArea.appendText("ARQUIVO DE BACKUP COMPACTADO:" + filePathName + ".7z");
            textArea.appendText("EFETUADO COM SUCESSO");
          });
    }
  }

  /**
   * Uploads today's archive with rclone, reusing the progress-dialog pattern of actionBackup. It
   * needs a non-empty .7z for the same weekday; without one it only reports the file as missing.
   */
  @FXML
  void actionUpload() {
    Alert alert =
        getAlert(
            AlertType.INFORMATION,
            "ENVIANDO BACKUP",
            "ENVIANDO BACKUP...",
            "Aguarde o backup...");
    StringBuilder stringBuilder = new StringBuilder();
    Label label = new Label("");
    TextArea textArea = new TextArea(stringBuilder.toString());
    textArea
            .textProperty()
            .addListener((observable, oldValue, newValue) -> {
              Platform.runLater(() -> textArea.setScrollTop(Double.MAX_VALUE));
            });
    textArea.setEditable(false);
    textArea.setWrapText(true);
    textArea.setMaxWidth(Double.MAX_VALUE);
    textArea.setMaxHeight(Double.MAX_VALUE);
    GridPane expContent = new GridPane();
    expContent.add(label, 0, 0);
    expContent.add(textArea, 0, 1);
    alert.getDialogPane().setExpandableContent(expContent);
    alert.getDialogPane().setExpanded(true);
    alert.initModality(Modality.WINDOW_MODAL);
    alert.initOwner(getTable().getScene().getWindow());
    try {
      ((Stage) alert.getDialogPane().getScene().getWindow()).setAlwaysOnTop(true);
    } catch (Exception e) {
      e.printStackTrace();
    }
    textArea.textProperty().bind(msg);
    alert.show();
    new Thread(
            () -> {
              try {
                FileUtils.forceMkdir(new File(pathName));
                String filePathName =
                    pathName
                        + "jkaw-backup-"
                        + new SimpleDateFormat("EEE").format(new Date());
                // This is the same weekday-based base name as in actionBackup, but it points at
                // the .7z archive rather than the .sql dump.
                String arquivo = filePathName + ".7z";
                File arq = new File(arquivo);
                if (arq.exists() && arq.length() > 0) {

                    Process p = null;
                    String linha = "";

                    infokaw.getPropertiesZalraLia().getProperty("nomeBancoDados");
                    infokaw.getPropertiesZalraLia().getProperty("usuario");
                    String passWd =
                        infokaw.Descriptografar(
                            infokaw.getPropertiesZalraLia().getProperty("senha"));
                    infokaw.getPropertiesZalraLia().getProperty("Caminho");
                    // rclone sync with -vv logs in detail and makes the remote named backup match
                    // the local archive. That remote has to be defined in rclone's own
                    // configuration.
                    ProcessBuilder pb =
                            new ProcessBuilder("rclone.exe", "-vv", "sync", arquivo, "backup:");
                    if (infokaw.getOs() == infokaw.OS.UNIX)
                        pb =
                                new ProcessBuilder("rclone", "-vv", "sync", arquivo, "backup:");

                    Map<String, String> environment = pb.environment();
                    environment.put("PGPASSWORD", passWd);
                    pb.redirectErrorStream(true);
                    p = pb.start();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
                    int count = 0;
                    while ((linha = reader.readLine()) != null) {
                        Thread.sleep(50);
                        System.out.println(linha);
                        String texto = linha;
                        Platform.runLater(() -> msg.setValue(texto + "\n"));

                        count++;
                    }
                    // Wait to get exit value
                    int exitCode = p.waitFor();

                    // Exit code 0 from rclone is taken as a successful upload; any other code
                    // gives the error alert.
                    if (exitCode == 0) {
                      Platform.runLater(
                              () ->
                                  msg.setValue(
                                      msg.getValue() + "ARQUIVO DE BACKUP:" + arquivo + "EFETUADO COM SUCESSO"));
                      Platform.runLater(
                              () -> {
                                Alert alert1 =
                                        getAlert(
                                                AlertType.INFORMATION,
                                                "S U C E S S O!",
                                                "OK!!",
                                                "Backup realizado com sucesso");
                                alert1.initModality(Modality.WINDOW_MODAL);
                                try {
                                  alert1.initOwner(textArea.getScene().getWindow());
                                } catch(Exception e) {
                                  e.printStackTrace();
                                }
                                alert1.showAndWait();
                              });
                    } else {
                      Platform.runLater(
                              () -> {
                                Alert alert2 =
                                        getAlert(
                                                AlertType.ERROR,
                                                "A T E N C Ã O!",
                                                "Atenção !!",
                                                "Erro ao fazer Backup, verifique!!");
                                alert2.initModality(Modality.WINDOW_MODAL);
                                try {
                                  alert2.initOwner(textArea.getScene().getWindow());
                                } catch(Exception e) {
                                  e.printStackTrace();
                                }
                                alert2.showAndWait();
                              });
                    }

                } else {

                  // When the archive is missing or empty, nothing is run and an error alert says
                  // the file was not found.
                  Platform.runLater(
                      () -> {
                        Alert alert2 =
                            getAlert(
                                AlertType.ERROR,
                                "A T E N C Ã O!",
                                "Atenção !!",
                                "Erro ao fazer Backup, arquivo nao encontrado\n verifique!!");
                        alert2.initModality(Modality.WINDOW_MODAL);
                        try {
                          alert2.initOwner(textArea.getScene().getWindow());
                        } catch(Exception e) {
                          e.printStackTrace();
                        }
                        alert2.showAndWait();
                      });
                }

              } catch (IOException e1) {
                // Exceptions here are only printed, and the progress dialog stays open with the
                // last message.
                e1.printStackTrace();
              } catch (InterruptedException e1) {
                e1.printStackTrace();
              } catch (NoSuchAlgorithmException e1) {
                e1.printStackTrace();
              } catch (InvalidKeyException e1) {
                e1.printStackTrace();
              } catch (InvalidAlgorithmParameterException e1) {
                e1.printStackTrace();
              } catch (NoSuchPaddingException e1) {
                e1.printStackTrace();
              } catch (BadPaddingException e1) {
                e1.printStackTrace();
              } catch (IllegalBlockSizeException e1) {
                e1.printStackTrace();
              }
            })
        .start();
  }

  @FXML
  void actionVerBackup() {
    // java.awt.Desktop is used from the AWT event thread through invokeLater, while minimize is
    // queued on the FX thread.
    SwingUtilities.invokeLater(
        () -> {
          try {
            Desktop desktop = java.awt.Desktop.getDesktop();
            try {
              Platform.runLater(() -> minimize());
              // Opens the backup folder in the system's file browser. An IOException is reported
              // in an error alert owned by the table's window.
              desktop.open(new File(pathName));
            } catch (IOException e3) {
              Platform.runLater(
                  () ->
                      getAlert(
                          AlertType.ERROR,
                          "ERRO AO VISUALIZAR PASTA DO "
                          + "ARQUIVO",
                          "ERRO AO VISUZALIZAR",
                          "Não foi possível abrir a "
                          + "visualiazação do backup ",
                          getTable().getScene().getWindow()));
              System.out.println("Não foi possível abrir a "
                      + "visualiazação " + "da pasta");
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        });
  }

  @FXML
  public void actionVerContrato() {
    // A null result means the helper has already warned the user, so nothing more is shown. An
    // empty Optional gets the not-found alert.
    Optional<File> file = getFileFromSelectedItem(false);
    if (file == null) return;
    if (file.isPresent()) {
      ProdutoEditController.openAnexo(file.get());
    } else {
      Alert alert =
          getAlert(
              AlertType.INFORMATION,
              "A T E N C Ã O!",
              "Atenção contrato não encontrado!!",
              "Selecione um contrato válido");
      alert.initModality(Modality.WINDOW_MODAL);
      alert.initOwner(anchorPane.getScene().getWindow());
      alert.showAndWait();
    }
  }

  /**
   * When no row is selected, this shows a modal warning and returns null, which callers treat as
   * already handled.
   */
  private Optional<File> getFileFromSelectedItem(boolean assinadoPeloCliente) {
    if (getTable().getSelectionModel().getSelectedItem() == null) {
      Alert alert =
          getAlert(
              AlertType.INFORMATION,
              "A T E N C Ã O!",
              "Atenção contrato não selecionado!!",
              "Selecione um contrato válido");
      alert.initModality(Modality.WINDOW_MODAL);
      alert.initOwner(anchorPane.getScene().getWindow());
      alert.showAndWait();

      return null;
    }

    return null;
  }

  /**
   * Same flow as actionVerContrato, except that the helper is called with assinadoPeloCliente set
   * to true.
   */
  @FXML
  public void actionVerContratoAssinado() {
    Optional<File> file = getFileFromSelectedItem(true);
    if (file == null) return;
    if (file.isPresent()) {
      ProdutoEditController.openAnexo(file.get());
    } else {
      Alert alert =
          getAlert(
              AlertType.INFORMATION,
              "A T E N C Ã O!",
              "Atenção contrato não encontrado!!",
              "Selecione um contrato válido");
      alert.initModality(Modality.WINDOW_MODAL);
      alert.initOwner(anchorPane.getScene().getWindow());
      alert.showAndWait();
    }
  }

  /**
   * These overrides are required by AbstractController; this screen has no save, paging, search,
   * insert or delete of its own, so they do nothing.
   */
  @Override
  public void actionSave() {
  }

  @Override
  public void selectPage(PageRequest pageRequest) {
  }

  @Override
  public void selectSearchPage(PageRequest pageRequest, String like_expression) {
  }

  @Override
  public void actionInsert() {
  }

  /**
   * Sets up the table: column text comes from each File, the folder is created if missing so it
   * can be listed, and the table is filled with the .sql dumps directly in it, not in subfolders.
   */
  @Override
  protected void init() {
    arquivoColumn.setCellValueFactory(param -> new SimpleStringProperty(param.getValue().getName()));
    // The last-modified time is formatted day first with a 24-hour clock, so the column shows when
    // the dump file was last written.
    arquivoDateColumn.setCellValueFactory(param -> (new SimpleStringProperty(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(param.getValue().lastModified()))));
    new File(pathName).mkdirs();
    getTable().setItems(FXCollections.observableArrayList(FileUtils.listFiles(new File(pathName), new String[]{"sql"}, false)));
    // Row selection changes go to the inherited tableRowSelectionChanged listener.
    getTable().getSelectionModel().selectedItemProperty().addListener(tableRowSelectionChanged);
  }

  @Override
  public void deleteSelectedItem(Object selectedItem) {
  }

  @Override
  public void selectTableRow(Object item) {
    // Null selections are ignored, so clearing the selection keeps the previously stored item.
    if (item != null) {
      this.setSelectedTableItem(item);
    }
  }

  /** Thread para ler stdout do proceso */
  private static class StreamGobbler implements Runnable {
    private InputStream inputStream;
    private StringProperty msg;

    public StreamGobbler(InputStream inputStream, StringProperty msg) {
      this.inputStream = inputStream;
      this.msg = msg;
    }

    @Override
    public void run() {
      // Reads the stream to its end line by line, echoing each line to the console and replacing
      // msg with the line prefixed by >. The reading happens on whichever thread runs this
      // Runnable.
      new BufferedReader(new InputStreamReader(inputStream))
          .lines()
          .forEach(
              s -> {
                System.out.println(s);
                Platform.runLater(() -> msg.setValue(">" + s + "\n"));
              });
    }
  }

  /**
   * Switching tabs has no effect on this screen.
   */
  @Override
  public void actionSelectedTabEdit() {
  }

  @Override
  public void actionSelectedTabList() {
  }

  /** Entidade ligada a tableView */
  @Override
  public BlackList getSelectedTableItem() {
    return (BlackList) super.getSelectedTableItem();
  }

  /**
   * The inherited controller logic works on the FXML-injected dataTable, reached through its
   * Lombok getter.
   */
  @Override
  public TableView<File> getTable() {
    return getDataTable();
  }
}
