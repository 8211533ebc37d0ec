/*
 * Backs a JavaFX screen that lists stored e-mails, edits the selected one, manages its attachments
 * and sends it. Loading the FXML injects the annotated controls, and init then wires table
 * columns, validators and a BeanPathAdapter that binds the form to the current CadEmail bean.
 * Selecting a row swaps that bean and reloads its attachment rows. Attachments are kept as
 * CadArquivo byte rows linked to the e-mail through CadEmailAnexos, and are written to temporary
 * files when opened or sent. Sending first saves the e-mail, then runs a background Task behind a
 * progress dialog.
 */
package com.zalralia.fx.cad.email.controller;

import com.zalralia.domain.empresa.CadArquivo;
import com.zalralia.domain.empresa.CadEmail;
import com.zalralia.domain.empresa.CadEmailAnexos;
import com.zalralia.domain.empresa.CadEmailAnexosPK;
import com.zalralia.form.view.controller.ActionAbrirArquivoAnexo;
import com.zalralia.fx.AbstractController;
import com.zalralia.monads.Try;
import com.zalralia.repository.empresa.CadArquivoRepository;
import com.zalralia.repository.empresa.CadEmailAnexosRepository;
import com.zalralia.repository.empresa.CadEmailRepository;
import com.zalralia.service.CadEmailQueryService;
import com.zalralia.service.mail.EmailServiceImpl;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Properties;
import java.util.UUID;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.property.SimpleStringProperty;
import javafx.collections.FXCollections;
import javafx.concurrent.Task;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.BorderPane;
import javafx.stage.FileChooser;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import javax.inject.Inject;
import javax.swing.SwingUtilities;

import jfxtras.labs.scene.control.BeanPathAdapter;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.controlsfx.dialog.ProgressDialog;
import org.controlsfx.validation.ValidationMessage;
import org.controlsfx.validation.ValidationSupport;
import org.controlsfx.validation.Validator;
import org.springframework.context.annotation.Lazy;
import org.springframework.core.env.Environment;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Component;

/**
 * Spring creates this controller lazily as a component; Lombok generates the getters and setters
 * that the rest of the class calls instead of touching fields directly.
 */
@EqualsAndHashCode(callSuper = false)
@Data @ToString
@Lazy
@Component
public class EmailEditController extends AbstractController {


  @FXML
  private AnchorPane anchorPane;
  @FXML
  private BorderPane bordePaneMain;
  @FXML
  private BorderPane borderPaneTable;
  @FXML
  private TabPane tabPane;
  @FXML
  private Label lookupProduto;
  @FXML
  private TextField de;
  /**
   * Recipients are typed here as one text, with several addresses separated by ";".
   */
  @FXML
  private TextArea para;
  @FXML
  private TextField assunto;
  @FXML
  private TextArea texto;
  @FXML
  private TableView<CadEmail> emailTable;
  @FXML
  private TableColumn<CadEmail, String> idColumn;
  @FXML
  private TableColumn<CadEmail, String> deColumn;
  @FXML
  private TableColumn<CadEmail, String> paraColumn;
  @FXML
  private TableColumn<CadEmail, String> assuntoColumn;
  @FXML
  private TableColumn<CadEmail, String> textoColumn;
  @FXML
  private TableView<CadEmailAnexos> anexoTable;
  @FXML
  private TableColumn<CadEmailAnexos, String> anexoIdColumn;
  @FXML
  private TableColumn<CadEmailAnexos, String> nomeAnexoColumn;
  @FXML
  private TableColumn<CadEmailAnexos, String> obsAnexoColumn;
  /**
   * When checked, sending makes one separate call per recipient instead of one call for all of
   * them.
   */
  @FXML
  private CheckBox malaDireta;
  /**
   * Passed to the mail service as its last argument when sending.
   */
  @FXML
  private CheckBox html;
  @FXML
  private Button btnIncluirAnexo;
  @FXML
  private Button btnAbrirAnexo;
  @FXML
  private Button btnDeleteAnexo;
  @FXML
  private Button btnClose;
  @FXML
  private Button btnOk;

  @Lazy
  @Inject
  private CadEmailRepository cadEmailRepository;

  @Lazy
  @Inject
  private CadEmailQueryService queryService;

  @Lazy
  @Inject
  private CadEmailAnexosRepository cadEmailAnexosRepository;

  @Lazy
  @Inject
  private CadArquivoRepository cadArquivoRepository;

  @Lazy
  @Inject
  private Environment environment;

  @Lazy
  @Inject
  public EmailServiceImpl emailService;

  /**
   * Current e-mail being edited. It is shared by the form bindings, the attachment actions and the
   * sending task, and is replaced whenever a row is selected.
   */
  CadEmail cadEmailBean = new CadEmail();
  /**
   * Keeps the form controls and the current bean in sync in both directions.
   */
  BeanPathAdapter<CadEmail> cadEmailPA;
  /**
   * Replaced in setUpValidation, so the validators registered there are the ones actionSave and
   * sending check.
   */
  ValidationSupport validationSupport = new ValidationSupport();

  @Override
  public Parent load() {
    // setController(this) makes FXMLLoader inject the @FXML fields into this instance, so the FXML
    // file must not also name its own controller.
    this.fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/emailEdit.fxml"));
    this.fxmlLoader.setController(this);
    try {
      return this.fxmlLoader.load();
    } catch (IOException exception) {
      exception.printStackTrace();
      throw new RuntimeException(exception);
    }
  }

  @Override
  public void init() {
    // Ids are zero-padded to six digits, e.g. 42 shows as "000042"; longer ids are not cut, and
    // unsaved rows with a null id show an empty cell.
    getIdColumn()
        .setCellValueFactory(
            cellData ->
                new SimpleStringProperty(
                    cellData.getValue().getId() == null
                        ? ""
                        : StringUtils.leftPad(
                            StringUtils.defaultIfBlank(cellData.getValue().getId() + "", ""),
                            6,
                            "0")));
    getDeColumn()
        .setCellValueFactory(
            cellData ->
                new SimpleStringProperty(
                    cellData.getValue().getDe()));
    getParaColumn()
        .setCellValueFactory(
            cellData ->
                new SimpleStringProperty(
                    cellData.getValue().getPara()));
    // Long subjects are shortened to 120 characters including the trailing "...", e.g. a
    // 200-character subject shows its first 117 characters plus "...".
    getAssuntoColumn()
        .setCellValueFactory(
            cellData ->
                new SimpleStringProperty(
                    StringUtils.abbreviate(cellData.getValue().getAssunto(), 120)));
    getTextoColumn()
        .setCellValueFactory(
            cellData ->
                new SimpleStringProperty(
                    StringUtils.abbreviate(cellData.getValue().getTexto(), 120)));
    // The chain runs inside Try.ofFailable, and orElse supplies an empty cell when it fails
    // instead of letting the cell factory throw.
    getAnexoIdColumn()
        .setCellValueFactory(
            cellData ->
                new SimpleStringProperty(
                    Try.ofFailable(
                            () ->
                                cellData.getValue().getId().getCadArquivo().getId() + "")
                        .orElse("")));

    getNomeAnexoColumn()
        .setCellValueFactory(
            cellData ->
                new SimpleStringProperty(
                    Try.ofFailable(
                            () ->
                                cellData.getValue().getId().getCadArquivo().getNome())
                        .orElse("")));

    getObsAnexoColumn()
        .setCellValueFactory(
            cellData ->
                new SimpleStringProperty(
                    Try.ofFailable(() -> cellData.getValue().getObservacao()).orElse("")));

    // GRAVA O REMETENTE COMO PADRAO
    getDe().textProperty().addListener((observable, oldValue, newValue) -> {
      // Every change of the sender text, including changes pushed in by the binding when another
      // row is selected, rewrites the stored default sender; a null value is saved as "".
      Properties properties = loadDefaults();
      properties.setProperty("email.default", StringUtils.defaultString(newValue, ""));
      saveDefaults(properties);
    });

    getTable().getSelectionModel().selectedItemProperty().addListener(tableRowSelectionChanged);
    setUpTextFieldBindings();
    setUpTextFieldsMasks();
    setUpValidation();
  }
  private void setUpValidation() {
    // A fresh instance is created here, so validators registered on the instance from the field
    // initializer are no longer the ones consulted.
    setValidationSupport(new ValidationSupport());
    getPara().setWrapText(true);
    getTexto().setWrapText(true);
    // Each of the four fields is registered as required, so isInvalid stays true while any of them
    // is empty.
    getValidationSupport()
        .registerValidator(
            getDe(), true, Validator.createEmptyValidator("Remetente é requerido"));
    getValidationSupport()
        .registerValidator(
            getPara(), true, Validator.createEmptyValidator("Destinatário é requerido"));
    getValidationSupport()
        .registerValidator(
            getAssunto(), true, Validator.createEmptyValidator("Assunto é requerido"));
    getValidationSupport()
        .registerValidator(
            getTexto(), true, Validator.createEmptyValidator("Texto do e-mail é requerido"));
  }
  private void setUpTextFieldsMasks() {}

  private void setUpTextFieldBindings() {

    // The adapter wraps the current bean; with bidirectional bindings, typing updates the bean
    // directly, and a later setBean pushes the new bean's values into the controls.
    setCadEmailPA(new BeanPathAdapter<>(getCadEmailBean()));
    getCadEmailPA().bindBidirectional("de", getDe().textProperty());
    getCadEmailPA().bindBidirectional("para", getPara().textProperty());
    getCadEmailPA().bindBidirectional("assunto", getAssunto().textProperty());
    getCadEmailPA().bindBidirectional("texto", getTexto().textProperty());
    getCadEmailPA().bindBidirectional("malaDireta", getMalaDireta().selectedProperty());
    getCadEmailPA().bindBidirectional("html", getHtml().selectedProperty());
  }

  @Override
  public void selectTableRow(Object object) {

    // A null selection is ignored, so the form keeps showing the last selected e-mail.
    if (object != null) {
      // The field and the adapter both point at the same object, because the actions read
      // getCadEmailBean while actionSave saves the adapter's bean.
      setCadEmailBean((CadEmail) object);
      this.getCadEmailPA().setBean(getCadEmailBean());
      // Attachments are reloaded from the database by e-mail id; for an unsaved row the id is
      // null.
      this.getAnexoTable()
          .setItems(
              FXCollections.observableArrayList(
                  getCadEmailAnexosRepository()
                      .findByIdCadEmailId(getCadEmailBean().getId())));

      // Copying is allowed only for saved e-mails: an id of null or 0 disables the button, while
      // id 15 enables it.
      getBtnIdem().setDisable(getCadEmailBean().getId() == null || getCadEmailBean().getId() == 0);
    }
  }

  @Override
  public void selectSearchPage(PageRequest pageRequest, String search) {
    // Only the requested page number is kept; the page size is fixed at 100 and rows are sorted by
    // id descending, so the newest e-mails come first.
    PageRequest pageRequest1 =
        PageRequest.of(pageRequest.getPageNumber(), 100, Sort.Direction.DESC, "id");
    Page<CadEmail> returnment =
        queryService.pesquisa(search, pageRequest1);
    refreshPageDetails(returnment);
  }

  @Override
  public void selectPage(PageRequest pageRequest) {
    PageRequest pageRequest1 =
        PageRequest.of(pageRequest.getPageNumber(), 100, Sort.Direction.DESC, "id");
    Page<CadEmail> returnment =
        queryService.lista(pageRequest1);
    refreshPageDetails(returnment);
  }

  @FXML
  public void actionAbrirAnexo() throws IOException {

    // Nothing happens when no attachment is selected.
    CadEmailAnexos selectedItem =
        getAnexoTable().getSelectionModel().getSelectedItem();
    if (selectedItem != null) {
      File anexo = getCadEmailAnexosAsFile(selectedItem);

      System.out.println("ABRINDO ANEXO!");

      // Both this window and its owner are minimized; if the owner cannot be minimized, for
      // example because it is not a Stage, the error is printed and opening still goes ahead.
      this.minimize();
      try {
        System.out.println(this.getOwner());
        this.minimize((Stage) this.getOwner());
      } catch (Exception e) {
        e.printStackTrace();
      }

      // The attachment is opened on the Swing event thread, reached through a new thread, and not
      // on the JavaFX application thread.
      new Thread(
              () -> {
                SwingUtilities.invokeLater(
                    () -> {
                      ActionAbrirArquivoAnexo.openAnexo(anexo);
                    });
              })
          .start();
    }
  }

  public File getCadEmailAnexosAsFile(CadEmailAnexos selectedItem)
      throws IOException {
    // Each call builds a new random name that ends with the stored file name, e.g.
    // "<tmpdir>/<uuid>-nota.pdf", so the original extension is kept and the bytes are written
    // again on every call.
    File anexo =
        new File(
            System.getProperty("java.io.tmpdir")
                + File.separator
                + UUID.randomUUID()
                + "-"
                + selectedItem.getId().getCadArquivo().getNome());
    System.out.println("ANEXO " + anexo);
    if (anexo.exists()) {
      return anexo;
    }
    // Writes the attachment bytes held in the database row to the temporary file.
    FileUtils.writeByteArrayToFile(anexo, selectedItem.getId().getCadArquivo().getArquivo());
    return anexo;
  }

  @FXML
  public void actionEviarEmail() {

    // The confirmation quotes the raw recipient text of the current bean, before it is normalized.
    Alert confirm =
        AbstractController.getAlert(
            Alert.AlertType.CONFIRMATION,
            "Enviar Email",
            "ATENÇÃO!",
            "Confirma envio de email p/: \n " + getCadEmailBean().getPara() + "?");
    confirm.initModality(Modality.APPLICATION_MODAL);
    confirm.initOwner(this.getTable().getScene().getWindow());
    Optional<ButtonType> buttonType2 = confirm.showAndWait();

    getTable().requestFocus();

    // Only an explicit YES continues; closing the dialog or choosing any other button cancels.
    if (buttonType2.isPresent() && buttonType2.get().equals(ButtonType.YES)) {

      // VALIDAR DESTINATARIO
      actionSave();
      if (getValidationSupport().isInvalid()) {
        return;
      }
      Task<Boolean> emailTask =
          new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {

              // Runs on the worker thread; a blank recipient fails the task, and the failure
              // handler reports it.
              if (StringUtils.isBlank(getCadEmailBean().getPara())) {
                throw new IllegalArgumentException("Destinatário não pode ser vazio");
              }

              List<String> para = getParaList();
              this.updateMessage("Enviando e-mail, aguarde...");
              if (getCadEmailBean().getMalaDireta()) {

                for (String val : para) {
                  this.updateMessage("Enviando e-mail para:" + val);
                  sendEmail(Arrays.asList(val));
                }

              } else {
                this.updateMessage(
                    "Enviando e-mail para:\n" + para.stream().collect(Collectors.joining(";\n")));
                sendEmail(para);
              }

              return true;
            }
          };
      // The success alert is queued with Platform.runLater and owned by the table's window.
      emailTask.setOnSucceeded(
          event -> {
            Platform.runLater(
                () -> {
                  Alert alert = getAlert(Alert.AlertType.INFORMATION, "Email enviado", "Email enviado com sucesso!", "");
                  alert.initOwner(this.getTable().getScene().getWindow());
                  alert.showAndWait();
                });
          });
      emailTask.setOnFailed(
          event -> {
            Platform.runLater(
                () -> {
                  // A generic message is attached as a suppressed exception to the real cause
                  // before the error alert shows it.
                  emailTask.getException().addSuppressed(new Exception("Erro ao Enviar email!"));
                  getSaveAlertError(emailTask.getException(), this.getTable().getScene().getWindow());
                  emailTask.getException().printStackTrace();
                });
          });
      // The dialog follows the task's messages; the thread is started before showAndWait, because
      // showAndWait blocks until the dialog closes.
      ProgressDialog dialog = new ProgressDialog(emailTask);
      dialog.setContentText("Enviando email");
      dialog.setTitle("Aguarde...");
      dialog.setWidth(400);
      dialog.setHeight(300);
      dialog.getDialogPane().getScene().getWindow().centerOnScreen();
      dialog.setHeaderText("Aguarde...");
      dialog.initStyle(StageStyle.UNIFIED);
      dialog.initOwner(this.getTable().getScene().getWindow());
      new Thread(emailTask).start();
      dialog.showAndWait();
    }
  }

  /**
   * Sends the current bean's subject, text and sender to the given recipients, with two empty
   * lists between the recipients and the attachments. Each attachment row is written to a
   * temporary file; any row that fails becomes null and is filtered out, so it is dropped without
   * an error.
   */
  public void sendEmail(List<String> para) throws Exception {
    emailService.send(
            getCadEmailBean().getAssunto(),
            getCadEmailBean().getTexto(),
            getCadEmailBean().getDe(),
            para,
            new ArrayList<>(),
            new ArrayList<>(),
            this.getAnexoTable()
                .getItems()
                .parallelStream()
                .map(
                    anexo ->
                        Try.ofFailable(() -> getCadEmailAnexosAsFile(anexo)).orElse(null))
                .filter(Objects::nonNull)
                .collect(Collectors.toList()),
            getCadEmailBean().isHtml());
  }

  @FXML
  public void actionDeleteAnexo() {

    CadEmailAnexos selectedItem =
        getAnexoTable().getSelectionModel().getSelectedItem();

    if (selectedItem != null) {
      // Only the link row is deleted; the list is then reloaded from the database rather than just
      // having the row removed.
      getCadEmailAnexosRepository().delete(selectedItem);
      this.getAnexoTable()
          .setItems(
              FXCollections.observableArrayList(
                  getCadEmailAnexosRepository()
                      .findByIdCadEmailId(getCadEmailBean().getId())));
      getAnexoTable().refresh();
    } else {
      // Deleting with no attachment selected only shows a warning.
      Alert alert =
          AbstractController.getAlert(
              Alert.AlertType.WARNING,
              "Atenção",
              "Erro ao excluir anexo ",
              " Nenhum anexo selecionado, verifique!");
      alert.initOwner(getTable().getScene().getWindow());
      alert.showAndWait();
    }
  }

  @FXML
  public void actionFechar() {}

  @FXML
  public void actionIncluirAnexo() throws IOException {

    FileChooser fileChooser = new FileChooser();
    fileChooser.setInitialDirectory(new File(System.getProperty("user.home")));
    fileChooser.setTitle("Escolher Anexos");
    fileChooser
        .getExtensionFilters()
        .addAll(
            new FileChooser.ExtensionFilter("PDF", "*.pdf", ".PDF"),
            new FileChooser.ExtensionFilter("XML", "*.xml", ".XML"),
            new FileChooser.ExtensionFilter(
                "Imagens",
                "*.png",
                ".PNG",
                ".jpg",
                ".JPG",
                ".gif",
                ".GIF",
                ".jpeg",
                ".JPEG"),
            new FileChooser.ExtensionFilter("Todos", "*.*"));

    File selectedFile = fileChooser.showOpenDialog(getBtnSave().getScene().getWindow());

    if (selectedFile != null) {

      // The current e-mail is saved first, so a new e-mail gets an id before the attachment is
      // linked to it.
      CadEmailAnexos cadEmailAnexos =
          saveAnexoFile(selectedFile, cadEmailRepository.saveAndFlush(cadEmailBean));

      // A successful save adds the new row to the table and selects it without reloading the list.
      if (cadEmailAnexos != null) {

        getAnexoTable().getItems().add(cadEmailAnexos);
        getAnexoTable().refresh();
        getAnexoTable().getSelectionModel().select(cadEmailAnexos);

      } else {
        Alert alert =
            AbstractController.getAlert(
                Alert.AlertType.WARNING,
                "Atenção",
                "Erro ao incluir anexo ",
                " Não é possível incluir anexo, verifique!");
        alert.initOwner(getTable().getScene().getWindow());
        alert.showAndWait();
      }
    } else {
      // Cancelling the chooser leaves selectedFile null and shows this warning.
      Alert alert =
          AbstractController.getAlert(
              Alert.AlertType.WARNING,
              "Atenção",
              "Erro ao incluir anexo ",
              " Arquivo não selecionado, verifique!");
      alert.initOwner(getTable().getScene().getWindow());
      alert.showAndWait();
    }
  }

  /**
   * Links each existing file to the given e-mail; a null list, null entries and files that do not
   * exist are skipped. The current bean and the attachment table are not changed.
   */
  public void initEmail(CadEmail cadEmail, List<File> files) throws IOException {
    if (files != null) {
      for (File anexo : files) {
        if (anexo != null) {
          if (anexo.exists()) {
            saveAnexoFile(anexo, cadEmail);
          }
        }
      }
    }
  }
  /**
   * Varargs form with the same skipping rules as the list version.
   */
  public void initEmail(CadEmail cadEmail, File... files) throws IOException {
    if (files != null) {
      for (File anexo : Arrays.asList(files)) {
        if (anexo != null) {
          if (anexo.exists()) {
            saveAnexoFile(anexo, cadEmail);
          }
        }
      }
    }
  }
  /**
   * Reads the whole file into memory and stores it as a CadArquivo named after the file, saves the
   * e-mail again, then stores a CadEmailAnexos whose composite key pairs the e-mail with the
   * stored file.
   */
  public CadEmailAnexos saveAnexoFile(File selectedFile, CadEmail cadEmail) throws IOException {
    CadArquivo cadArquivo =
        getCadArquivoRepository()
            .saveAndFlush(
                CadArquivo.builder()
                    .nome(selectedFile.getName())
                    .arquivo(FileUtils.readFileToByteArray(selectedFile))
                    .build());
    CadEmailAnexos cadEmailAnexos =
        getCadEmailAnexosRepository()
            .saveAndFlush(
                CadEmailAnexos.builder()
                    .id(
                        new CadEmailAnexosPK(
                            cadEmailRepository.saveAndFlush(cadEmail), cadArquivo))
                    .build());
    return cadEmailAnexos;
  }


  @FXML
  public void actionLookupCadastro() {}

  @Override
  public void actionInsert(){
    // Adds a blank, unsaved e-mail at the end of the table, selects it and enables saving.
    CadEmail newEmail = new CadEmail();
    newEmail.setId(null);
    getBtnSave().setDisable(false);
    getTable().getItems().add(newEmail);
    getTable().getSelectionModel().selectLast();
  }

  @Override
  public void actionIdem() {
    // Copies the selected e-mail's fields through merge and clears the id, so saving creates a new
    // row; "Boleto" becomes "Boleto(Cópia)". Attachment rows are not copied.
    CadEmail idem = new CadEmail().merge(this.getTable().getSelectionModel().getSelectedItem());
    idem.setId(null);
    idem.setAssunto(idem.getAssunto()+ "(Cópia)");
    this.getTable().getItems().add(idem);
    this.getTable().getSelectionModel().selectLast();
  }

  @Override
  public void actionSave() {

    // Failed validations are shown in one alert, each distinct message on its own line.
    if (getValidationSupport().isInvalid()) {

      Alert alert =
          AbstractController.getAlert(
              Alert.AlertType.ERROR,
              "ERRO!",
              "Atenção Verifique os erros em Vermelho!!",
              getValidationSupport().getValidationResult().getMessages().stream()
                  .map(ValidationMessage::getText)
                  .distinct()
                  .collect(Collectors.joining("\n")));
      alert.initModality(Modality.WINDOW_MODAL);
      alert.initOwner(getBtnSave().getScene().getWindow());
      alert.showAndWait();
    } else {

      CadEmail saved = null;
      try {
        // SEPARAR DADOS POR ";" se não tiver
        List<String> para = getParaList();

        getCadEmailPA().getBean().setPara(para.stream().collect(Collectors.joining(";")));
        saved = cadEmailRepository.saveAndFlush(getCadEmailPA().getBean());
      } catch (Exception e) {
        e.printStackTrace();
        getSaveAlertError(e, anchorPane.getScene().getWindow());
        return;
      } finally {
        // The saved entity, including any generated id, is merged back into the bound bean; when
        // saving failed, saved is still null and nothing is copied.
        if (saved != null) {
          getCadEmailPA().getBean().merge(saved);
          getCadEmailPA().getBean().setId(saved.getId());
        }
      }

      Alert alert =
          AbstractController.getAlert(
              Alert.AlertType.INFORMATION, "OK!", "OK!", "SALVO COM SUCESSO!!!");
      alert.initModality(Modality.WINDOW_MODAL);
      alert.initOwner(getTable().getScene().getWindow());
      alert.showAndWait();

      // Refreshes the table so the row shows the saved values.
      getTable().refresh();
    }
  }

  /**
   * Splits the recipient text on ";", trims each part, drops blanks and keeps only the first copy
   * of each address, in order. A null or blank recipient text gives an empty list.
   */
  public List<String> getParaList() {
    return Arrays.asList(
            StringUtils.contains(getCadEmailBean().getPara(), ";")
                ? StringUtils.split(getCadEmailBean().getPara(), ";")
                : new String[]{getCadEmailBean().getPara()})
        .parallelStream()
        .map(email -> StringUtils.trim(email))
        .filter(StringUtils::isNotBlank)
        .distinct()
        .collect(Collectors.toList());
  }

  @Override
  public void deleteSelectedItem(Object selectedItem) {
    try {
      // Deletes the e-mail and reloads the list; any failure is printed and shown in an error
      // alert instead of being thrown.
      cadEmailRepository.delete((CadEmail) selectedItem);
      actionRefreshList();
    } catch (Exception e) {
      e.printStackTrace();
      getSaveAlertError(e, anchorPane.getScene().getWindow());
    }
  }

  @Override
  public void actionSelectedTabEdit() {
  }

  @Override
  public void actionSelectedTabList() {
  }

  @Override
  public TableView<CadEmail> getTable() {
    // The e-mail list table is the one this controller exposes as its main table.
    return emailTable;
  }

  @Override
  public void listEvents() {
    super.listEvents();
  }

  @Override
  public void fieldsVisibility() {
    super.fieldsVisibility();
  }

}
