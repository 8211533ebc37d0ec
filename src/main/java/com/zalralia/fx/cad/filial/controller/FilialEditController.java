/*
 * JavaFX edit screen for one branch-company record (CadFilial), whose form fields are two-way
 * bound to the entity through a BeanPathAdapter, so typing in a field writes into the bean and
 * replacing the bean refills the form. selectTableRow or loadFilial loads a record and its child
 * data: the per-state ST registrations, the XML-authorization list and the stored digital
 * certificate. actionSave persists the bound bean. The ST rows and the certificate are saved by
 * their own actions, and so are the XML-authorization deletions. A CNPJ lookup window and a city
 * lookup window feed results back into the fields through callbacks set up in init, which must run
 * after load so the FXML-injected controls exist.
 */
package com.zalralia.fx.cad.filial.controller;

import com.fincatto.documentofiscal.DFAmbiente;
import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.fincatto.documentofiscal.nfe400.classes.cadastro.NFRetornoConsultaCadastro;
import com.fincatto.documentofiscal.nfe400.classes.cadastro.NFRetornoConsultaCadastroSituacaoCadastral;
import com.infokaw.udf.infokaw;
import com.zalralia.cad.cadastro.view.controller.ReceitaWSRetorno;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.domain.empresa.CadArquivo;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.domain.empresa.CadFilialAutXml;
import com.zalralia.domain.empresa.CadFilialInscricaoSTPorUf;
import com.zalralia.domain.padrao.CadMun;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.cad.filial.controller.action.ActionFecharFilialEdit;
import com.zalralia.fx.cad.filial.controller.lookup.LookupCadastro;
import com.zalralia.fx.fat.lookup.controller.CadastroLookupController;
import com.zalralia.fx.fat.lookup.controller.CidadeLookupController;
import com.zalralia.fx.fat.lookup.controller.ConsultaCNPJLookupController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.repository.empresa.CadArquivoRepository;
import com.zalralia.repository.empresa.CadFilialAutXmlRepository;
import com.zalralia.repository.empresa.CadFilialRepository;
import com.zalralia.service.CadArquivoCommandService;
import com.zalralia.service.CadFilialCommandService;
import com.zalralia.service.CadFilialInscricaoSTPorUfCommandService;
import com.zalralia.service.CadFilialInscricaoSTPorUfQueryService;
import com.zalralia.service.CadFilialQueryService;
import com.zalralia.service.nota.ConfigJkaw;
import com.zalralia.service.nota.ConfigJkawImplementation;
import com.zalralia.utils.ActionButtonTableCell;
import com.zalralia.utils.MaskFieldUtil;
import com.zalralia.utils.TextFieldTableCellMask;

import de.jensd.fx.glyphs.fontawesome.FontAwesomeIconView;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.Properties;

import javafx.beans.property.SimpleStringProperty;
import javafx.collections.FXCollections;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableColumn.CellEditEvent;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.layout.Region;
import javafx.stage.FileChooser;
import javafx.stage.FileChooser.ExtensionFilter;
import javafx.stage.Modality;
import javafx.stage.Stage;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;
import jfxtras.labs.scene.control.BigDecimalField;
import jfxtras.scene.control.LocalDateTextField;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.controlsfx.control.CheckComboBox;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.security.crypto.encrypt.TextEncryptor;
import org.springframework.stereotype.Component;

@Component
@Lazy
@Data
@EqualsAndHashCode(callSuper = false)
public class FilialEditController extends AbstractController {

  @Lazy
  @Autowired
  private CadFilialQueryService queryService;

  @Lazy
  @Autowired
  private CadFilialCommandService commandService;

  @Lazy
  @Inject
  private CadArquivoRepository cadArquivoRepository;

  /**
   * Converts the certificate password between the plaintext certPassDecript shown in the form and
   * the stored certPass: encrypt in actionSave, decrypt in selectTableRow.
   */
  @Lazy
  @Inject
  private TextEncryptor textEncryptor;

  @Lazy
  @Inject
  private CadFilialRepository cadFilialRepository;

  @FXML
  private Button btnInserir;
  @FXML
  private Button btnDelete;
  @FXML
  private Button btnFechar;

  @FXML
  private TextField codigo;
  @FXML
  TextField descricao;

  @FXML
  private CheckBox desativados;

  @FXML
  private TextField complemento;
  @FXML
  private TextField inc;
  @FXML
  private CheckBox desativado;

  @FXML
  private CheckComboBox classificacao;

  @FXML
  private ComboBox<String> pessoaComboBox;
  @FXML
  private Label cpfOrCnpjLabel;

  @FXML
  private Button btnImprimirFicha;
  @FXML
  private Button btnConsultaCadastro;

  @FXML
  private TextField cadPro;
  @FXML
  private TextField inscEstadual;
  @FXML
  private TextField inscricaoFederal;
  @FXML
  private TextField razaoSocial;
  @FXML
  private TextField nfeLogotipo;
  @FXML
  private TextField nomeFantasia;

  @FXML
  private TextField endereco;

  @FXML
  private TextField bairro;
  @FXML
  private TextField nr;
  @FXML
  private TextField cep;
  @FXML
  private TextField cidade;
  @FXML
  private TextField csc;
  @FXML
  private TextField idCsc;
  @FXML
  private Button lookupBtnCidade;
  @FXML
  private TextField cidadeLookup;
  @FXML
  private TextField telefone1;
  @FXML
  private TextField telefone2;
  @FXML
  private TextField obs1;
  @FXML
  private TextField obs2;

  @FXML
  private TextField email;

  @FXML
  private TextField site;
  @FXML
  private TextField codigoIBGE;
  @FXML
  private TextField fax;
  @FXML
  private TextField celular;
  @FXML
  private LocalDateTextField dataAbertura;
  @FXML
  private Label lblDataAbertura;
  @FXML
  private TextField dataCadastro;

  @Inject
  private ConsultaCNPJLookupController consultaCNPJLookupController;

  @Inject
  private CidadeLookupController cidadeLookupController;

  private CadMun cadMunSelected;

  @FXML
  private Button btnFile;
  @FXML
  private Hyperlink fileName;
  @FXML
  private PasswordField certPass;
  @FXML
  private Button btnFile1;
  @FXML
  private FontAwesomeIconView seePass;

  @FXML
  private TextField certPassTextField;

  /**
   * Besides listing ST registrations, this table's window serves as the owner of nearly every
   * dialog opened by this controller.
   */
  @FXML
  private TableView<CadFilialInscricaoSTPorUf> tableUfST;
  @FXML
  private TableColumn<CadFilialInscricaoSTPorUf, DFUnidadeFederativa> ufColumn;
  @FXML
  private TableColumn<CadFilialInscricaoSTPorUf, String> inscStColumn;
  @FXML
  private TableColumn<CadFilialInscricaoSTPorUf, Button> deleteColumn;

  private CadFilialInscricaoSTPorUf selectedCadFilialInscricaoSTPorUf;

  @FXML
  private ComboBoxAutoComplete<DFUnidadeFederativa> ufSt;
  @FXML
  private TextField inscricaoStUf;

  @FXML
  private ComboBoxAutoComplete<DFAmbiente> ambiente;

  @FXML
  private BigDecimalField aliquotaCsosn;

  @FXML
  private TableView<CadFilialAutXml> autXmlTable;
  @FXML
  private TableColumn<CadFilialAutXml, String> autXmlCnpjCpfColumn;
  @FXML
  private TableColumn<CadFilialAutXml, String> autXmlDescColumn;
  @FXML
  private TableColumn<CadFilialAutXml, Button> autXmlDeleteColumn;
  @FXML
  private TextField autXmlCodigo;
  @FXML
  private Button autXmlLookupBtn;
  @FXML
  private TextField autXmlCadastro;


  /**
   * Entity currently being edited; selectTableRow replaces it and then calls filialPA.setBean so
   * the bound fields follow the new instance.
   */
  CadFilial filialBean = new CadFilial();
  /**
   * Created in setUpTextFieldBindings during init; it stays null until init has run.
   */
  BeanPathAdapter<CadFilial> filialPA;
  private LookupCadastro lookupCadastro;

  /**
   * Starting folder of the certificate chooser, moved to the parent folder of each chosen file.
   */
  File selectedDirectory =
      new File(System.getProperty("user.home"));

  /**
   * Certificate file used by actionSaveCert: either the one picked in the chooser or the local
   * copy written by selectTableRow; null when none is selected.
   */
  private File file;

  /**
   * Result of the most recent actionSave, read by actionSaveCert so a certificate is never stored
   * for a record that failed to save.
   */
  private boolean lastSaveOk;

  @Override
  public Parent load() {
    // Passing this as controller lets FXMLLoader inject the @FXML fields above, so load has to run
    // before init or any handler touches them.
    fxmlLoader =
        new FXMLLoader(getClass().getResource("/cad/fxml/cadFilialEdit.fxml"));
    fxmlLoader.setController(this);
    try {
      return fxmlLoader.load();
    } catch (IOException exception) {
      exception.printStackTrace();
      // The IOException is rethrown unchecked so callers of load need no checked-exception
      // handling.
      throw new RuntimeException(exception);
    }
  }

  @Override
  public void actionInsert() {
  }

  @Override
  public void actionIdem() {
  }

  /**
   * Stores the bound bean. Success is recorded in lastSaveOk, and the saved state is merged back
   * into the same bean the form is bound to, so the fields stay attached.
   */
  @Override
  public void actionSave() {
    CadFilial saved = null;


    try {

      // Encryption runs only for a non-blank plaintext password, so saving with an empty password
      // field leaves the previously stored certPass untouched.
      if(!StringUtils.isBlank(getFilialPA().getBean().getCertPassDecript())) {
        try {
          getFilialPA().getBean().setCertPass(textEncryptor.encrypt(getFilialPA().getBean().getCertPassDecript()));
        }catch (Exception ex) {

        }
      }

      saved = commandService.saveOrUpdate(getFilialPA().getBean());
    } catch (Exception e) {
      e.printStackTrace();
      // On failure saved stays null, so the finally block below reports failure and skips the
      // merge.
      getSaveAlertError(e, tableUfST.getScene().getWindow());
    } finally {
      // Runs after both success and failure, so lastSaveOk always reflects this call.
      lastSaveOk = saved != null;
      if (saved != null) {
        // Copies the persisted state and id into the bean that is already bound, instead of
        // swapping in the returned instance, which would detach it from the form.
        getFilialPA().getBean().merge(saved);;
        getFilialPA().getBean().setId(saved.getId());
        showSavedSucessMessage(tableUfST.getScene().getWindow());
      }
    }
    tableUfST.refresh();
  }

  @Override
  public void deleteSelectedItem(Object selectedItem) {

  }

  @Override
  public void actionSelectedTabEdit() {
    // Marks the controller as being in edit mode through the inherited flag when the edit tab is
    // chosen.
    edited = true;

  }

  @Override
  public void actionSelectedTabList() {

  }

  @Override
  public <T> TableView<T> getTable() {
    // This screen has no list table of its own to expose.
    return null;
  }

  @Override
  public void init() {
    // The city lookup is registered by reflection, using the method names
    // reloadCadMunDetails(Object) and actionLookupCidade. Renaming either method only fails at
    // runtime, where the NoSuchMethodException is printed and the lookup is left unregistered.
    cidadeLookupController.load();
    try {
      cidadeLookupController.registerLookup(this,
          this.getClass().getMethod("reloadCadMunDetails", Object.class),
          this.getClass().getMethod("actionLookupCidade"), cidade);
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    }

    ambiente.setItems(FXCollections.observableArrayList(DFAmbiente.values()));
    ambiente.initialize();
    // These two strings are the values stored in the bean's pessoa; showJuridiraDetails and the
    // XML-authorization columns compare against "Fisica".
    pessoaComboBox.getItems().addAll("Fisica", "Juridica");
    pessoaComboBox.getSelectionModel().selectedItemProperty().addListener(
        (observable, oldValue, newValue) -> showJuridiraDetails());

    consultaCNPJLookupController.load();
    // An event filter runs before the button's own handlers. It performs the lookup's select step,
    // and it refills the form only when at least one of the two lookup results (cadastral query or
    // ReceitaWSRetorno) is present.
    consultaCNPJLookupController.getBtnLookupSelect().addEventFilter(
        ActionEvent.ACTION, event -> {
          consultaCNPJLookupController.actionLookupSelect();
          if (consultaCNPJLookupController.getConsultaCadastro() != null || consultaCNPJLookupController.getReceitaWSRetorno() !=null) {
            reloadWithSearch(consultaCNPJLookupController.getConsultaCadastro(),consultaCNPJLookupController.getReceitaWSRetorno());
          }
        });

    // Bindings must exist before the certificate-password binding below and before any
    // selectTableRow, since both use filialPA.
    setUpTextFieldBindings();

    setUpTextFieldsMasks();

    // The password box and the plain text box share one text value and show alternately, so
    // actionShowPass can reveal the password without copying it.
    getCertPass().visibleProperty().bind(getCertPassTextField().visibleProperty().not());
    getCertPass().textProperty().bindBidirectional(getCertPassTextField().textProperty());
    ufSt.setItems(FXCollections.observableArrayList(DFUnidadeFederativa.values()));
    ufSt.initialize();

    getTableUfST().getSelectionModel().selectedItemProperty()
    .addListener((observable, oldValue, newValue) -> {
      selectedCadFilialInscricaoSTPorUf = newValue;
    });
    ufColumn.setCellValueFactory(new PropertyValueFactory("uf"));
    inscStColumn.setCellValueFactory(new PropertyValueFactory<CadFilialInscricaoSTPorUf, String>(
        "inscricaoEstadualST"));
// ST registration cells accept only numeric input. Committing an edit saves that row right away
// through the ST service, independently of actionSave.
inscStColumn.setCellFactory(TextFieldTableCellMask
        .forTableColumn(new MaskFieldUtil(new TextField()).numericField().getTextField()));
    inscStColumn.setOnEditCommit(
        (CellEditEvent<CadFilialInscricaoSTPorUf, String> edit) -> {
          edit.getRowValue().setInscricaoEstadualST(edit.getNewValue());
      cadFilialInscricaoSTPorUfCommandService.saveOrUpdate(edit.getRowValue());
        });

    new MaskFieldUtil(inscricaoStUf).numericField();
// Switching the chosen state clears the typed registration, so a number typed for one UF isn't
// added under another.
getUfSt().getSelectionModel().selectedItemProperty().addListener((observable, oldValue, newValue) -> {
  inscricaoStUf.setText("");
});
    // Delete button for ST rows: after a YES confirmation the row is deleted by id in the service
    // and removed from the table, with no reload.
    deleteColumn.setCellFactory(
        ActionButtonTableCell
            .<CadFilialInscricaoSTPorUf>forTableColumn("Deletar", (CadFilialInscricaoSTPorUf p) -> {
              Alert alert = getAlert(AlertType.CONFIRMATION, "Deletar ST ",
                  "Atenção!", "Deseja Realmente deletar\n[" + p.getUf() + " (" + p.getInscricaoEstadualST() + ") ]?");
              alert.initModality(Modality.APPLICATION_MODAL);
              alert.initOwner(tableUfST.getScene().getWindow());
              if (alert.showAndWait().get() == ButtonType.YES) {
                cadFilialInscricaoSTPorUfCommandService.delete(p.getId());
                getTableUfST().getItems().remove(p);
              }
              return p;
            }));

    // LOAD LOOKUP CADASTRO CONTROLLER
    lookupCadastro = new LookupCadastro(this);
    // Shows the CPF for a "Fisica" registration and the inscricaoFederal (CNPJ) otherwise; for
    // example, a row whose cadastro has pessoa "Juridica" displays its inscricaoFederal.
    autXmlCnpjCpfColumn.setCellValueFactory(val ->
            new SimpleStringProperty(
                    val.getValue().getCadastro().getPessoa().equals("Fisica")
                            ? val.getValue().getCadastro().getCpf()
                            : val.getValue().getCadastro().getInscricaoFederal()));
    autXmlCnpjCpfColumn.setCellFactory(TextFieldTableCell.forTableColumn());

    // Shows the linked registration as its codigo, a dash and its razaoSocial.
    autXmlDescColumn.setCellValueFactory(val ->
            new SimpleStringProperty(val.getValue().getCadastro().getCodigo()
                    + " - "
                    + val.getValue().getCadastro().getRazaoSocial()));

    // Deleting an XML-authorization row removes it through the repository and from the table, then
    // clears the registration lookup fields through lookupCadastro.
    autXmlDeleteColumn.setCellFactory(
            ActionButtonTableCell
                    .<CadFilialAutXml>forTableColumn("Deletar", (CadFilialAutXml p) -> {
                      Alert alert = getAlert(AlertType.CONFIRMATION, "Deletar ",
                              "Atenção!", "Deseja Realmente deletar\n["
                                      + (p.getCadastro().getPessoa().equals("Fisica")
                                      ? p.getCadastro().getCpf()
                                      : p.getCadastro().getInscricaoFederal())
                                      + " (" + p.getCadastro().getRazaoSocial() + ") ]?");
                      alert.initModality(Modality.APPLICATION_MODAL);
                      alert.initOwner(tableUfST.getScene().getWindow());
                      if (alert.showAndWait().get() == ButtonType.YES) {
                        getCadFilialAutXmlRepository().delete(p);
                        getAutXmlTable().getItems().remove(p);
                        lookupCadastro.reloadCadastroDetails(null);
                      }
                      return p;
                    }));
    // ActionFecharFilial
    btnFechar.setOnAction(new ActionFecharFilialEdit(FilialEditController.this));

  }

  /**
   * Adds an ST registration only when a UF is chosen, the number is not empty, and that UF is not
   * already in the table. Each failed check shows an error and returns without saving.
   */
  @FXML
  public void addSTUf() {
    DFUnidadeFederativa comboItem = ufSt.getSelectionModel().getSelectedItem();
    if (comboItem == null) {
      Alert alert = getAlert(AlertType.ERROR, "Estado não escolhido!",
          "ERRO!", "Nenhum Estado(UF) escolhido!");
      alert.initOwner(tableUfST.getScene().getWindow());
      alert.showAndWait();
      return;
    }
    if (StringUtils.isEmpty(getInscricaoStUf().getText())) {
      Alert alert = getAlert(AlertType.ERROR,
          "Inscrição Estadual ST não digitada!",
          "ERRO!", "Digite a inscrição Estadual ST!");
      alert.initOwner(tableUfST.getScene().getWindow());
      alert.showAndWait();
      return;
    }

    // The duplicate test compares only the UF, so one state can hold a single ST registration,
    // whatever its number.
    if (getTableUfST().getItems().parallelStream()
        .filter(val -> val.getUf().equals(comboItem)).findFirst()
        .isPresent()) {
      Alert alert = getAlert(AlertType.ERROR,
          "Estado já cadastrado!",
          "ERRO!", "Estado(UF) já cadastrado!");
      alert.initOwner(tableUfST.getScene().getWindow());
      alert.showAndWait();
      return;
    }
    CadFilialInscricaoSTPorUf cadFilialInscricaoSTPorUf =
    CadFilialInscricaoSTPorUf.builder()
        .inscricaoEstadualST(getInscricaoStUf().getText()).uf(comboItem)
        .build();
    // The new row is attached to the bean currently being edited before it is saved.
    cadFilialInscricaoSTPorUf.setFilial(getFilialBean());
    cadFilialInscricaoSTPorUfCommandService.saveOrUpdate(cadFilialInscricaoSTPorUf);
    showSavedSucessMessage( tableUfST.getScene().getWindow());
    // The table is rebuilt from the query service, so it shows exactly what was persisted,
    // including the new row's id.
    reloadClassStPorUf();
  }

  @FXML
  public void actionLookupCidade() {
    showModal(cidadeLookupController.getFxmlLoader().getRoot(),
        "Pesquisar Cidade", tableUfST.getScene().getWindow());
  }

  /**
   * Any pessoa value other than "fisica", in any letter case, labels the document field as CNPJ.
   */
  public void showJuridiraDetails() {
    boolean isFisica =
        getFilialBean().getPessoa().equalsIgnoreCase("fisica");

    cpfOrCnpjLabel.setText(isFisica ? "CPF:" : "CNPJ:");
  }

  /**
   * After a YES confirmation, copies lookup data into the form. Setting the field text writes into
   * the bean through the bindings. The cadastral-query result is applied first and the
   * ReceitaWSRetorno data second, so where both supply a value, the second one wins. The lookup
   * window closes only on YES.
   */
  private void reloadWithSearch(NFRetornoConsultaCadastro consultaCadastro, ReceitaWSRetorno receitaWSRetorno) {
    Alert alert = getAlert(AlertType.CONFIRMATION, "Pesquisa de CNPJ ",
        "Atenção!", "Deseja sobreescrever os dados do cadastro\n e fechar a janela de pesquisa?");
    alert.initModality(Modality.APPLICATION_MODAL);
    alert.initOwner(consultaCNPJLookupController.getBtnLookupSelect().getScene().getWindow());
    if (alert.showAndWait().get() == ButtonType.YES) {

      if (consultaCadastro != null && consultaCadastro.getDados() != null
              && consultaCadastro.getDados().getSituacaoCadastral() != null
              && consultaCadastro.getDados().getSituacaoCadastral().size() > 0) {

        // The list is already known to be non-empty, so this yields its first entry.
        NFRetornoConsultaCadastroSituacaoCadastral retorno =
                consultaCadastro.getDados().getSituacaoCadastral().stream()
                        .findFirst()
                        .orElse(consultaCadastro.getDados().getSituacaoCadastral().get(0));
        // Text is cut to 120 characters (razaoSocial) or 60 characters (the other fields);
        // abbreviate ends a cut value with "...".
        getRazaoSocial()
                .setText(StringUtils.abbreviate(retorno.getRazaoSocial(), 120));

        // When the trade name is blank, the company name fills its place.
        if (StringUtils.isNotBlank(retorno.getNomeFantasia())) {
          getNomeFantasia()
                  .setText(StringUtils.abbreviate(retorno.getNomeFantasia(), 60));
        } else {
          getNomeFantasia()
                  .setText(StringUtils.abbreviate(retorno.getRazaoSocial(), 60));
        }
        getInscEstadual().setText(retorno.getInscricaoEstadual());
        // Address fields are filled from this source only when the record has no address yet, so
        // an address that was already typed is kept.
        if (StringUtils.isBlank(filialBean.getEndereco())) {
          getEndereco()
                  .setText(StringUtils.abbreviate(retorno.getEndereco().getLogradouro(),
                          60));
          getNr().setText(retorno.getEndereco().getNumero());
          getBairro()
                  .setText(StringUtils.abbreviate(retorno.getEndereco().getBairro(), 60));
          getCep().setText(
                  infokaw.format("#####-###", retorno.getEndereco().getCep()));
          getComplemento().setText(StringUtils
                  .abbreviate(retorno.getEndereco().getComplemento(), 60));
        }

        // datacadastro is not a bound field, so it is set on the bean directly from the
        // activity-start date at local midnight, and the date control is updated on its own.
        getFilialBean().setDatacadastro(Date
                .from(retorno.getDataInicioAtividade().atStartOfDay(ZoneId.systemDefault())
                        .toInstant()));

        getDataAbertura()
                .setLocalDate(retorno.getDataInicioAtividade());

      }

      if (receitaWSRetorno != null) {
        getRazaoSocial()
                .setText(StringUtils.abbreviate(receitaWSRetorno.getNome(), 120));

        if (StringUtils.isNotBlank(receitaWSRetorno.getFantasia())) {
          getNomeFantasia().setText(StringUtils.abbreviate(receitaWSRetorno.getFantasia(), 60));
        } else {
          getNomeFantasia()
                  .setText(StringUtils.abbreviate(receitaWSRetorno.getNome(), 60));
        }

        // Each address part from this source is applied only when non-blank, so empty parts don't
        // wipe what the first source or the user entered.
        if (StringUtils.isNotBlank(receitaWSRetorno.getLogradouro())) {
        getEndereco().setText(StringUtils.abbreviate(receitaWSRetorno.getLogradouro(), 60));
        }
        if (StringUtils.isNotBlank(receitaWSRetorno.getNumero())) {
        getNr().setText(StringUtils.abbreviate(receitaWSRetorno.getNumero(), 60));
        }
        if (StringUtils.isNotBlank(receitaWSRetorno.getBairro())) {
        getBairro().setText(StringUtils.abbreviate(receitaWSRetorno.getBairro(), 60));
        }

        if (StringUtils.isNotBlank(receitaWSRetorno.getCep())) {
          getCep().setText(infokaw.format("#####-###", StringUtils.getDigits(receitaWSRetorno.getCep())));
        }

        if (StringUtils.isNotBlank(receitaWSRetorno.getComplemento())) {
        getComplemento().setText(StringUtils.abbreviate(receitaWSRetorno.getComplemento(), 60));
        }

        // Email is filled only when the record has none.
        if (StringUtils.isBlank(filialBean.getEmail())) {
          getEmail().setText(StringUtils.abbreviate(receitaWSRetorno.getEmail(), 120));
        }

        // The opening date is cleaned and parsed as ddMMyyyy. On a ParseException, datacadastro
        // and the date control keep their previous values.
        try {
          getFilialBean().setDatacadastro(infokaw
                  .StringtoDate(
                          infokaw.limpaString(receitaWSRetorno.getAbertura()),
                          "ddMMyyyy"));

          if (getFilialBean().getDatacadastro() != null) {
            getDataAbertura().setLocalDate(getFilialBean().getDatacadastro().toInstant()
                    .atZone(ZoneId.systemDefault()).toLocalDate());
          }
        } catch (ParseException e) {
          e.printStackTrace();
        }

        // The phone text is split on '/', and its segments fill, in order, telefone1, telefone2,
        // fax and celular. Segments past the fourth are ignored. A blank segment keeps its slot,
        // so the next number still goes to the following field. The Long round trip drops leading
        // zeros: cleaned text 01112345678 becomes 1112345678 before masking.
        if (StringUtils.isNotBlank(receitaWSRetorno.getTelefone())) {
          List<String> fones = Arrays.asList(
                  StringUtils.split(receitaWSRetorno.getTelefone(), '/'));
          for (int i = 0; i < fones.size(); i++) {
            if (StringUtils.isNotBlank(fones.get(i))) {

              if (i == 0) {
                getTelefone1().setText(infokaw.format("(##) #####-####", String.valueOf(Long
                        .parseLong(infokaw.limpaString(StringUtils.replaceChars(fones.get(i).trim(), " ", ""))))));
              }
              if (i == 1) {
                getTelefone2().setText(infokaw.format("(##) #####-####", String.valueOf(Long
                        .parseLong(infokaw.limpaString(StringUtils.replaceChars(fones.get(i).trim(), " ", ""))))));
              }
              if (i == 2) {
                getFax().setText(infokaw.format("(##) #####-####", String.valueOf(Long
                        .parseLong(infokaw.limpaString(StringUtils.replaceChars(fones.get(i).trim(), " ", ""))))));
              }
              if (i == 3) {
                getCelular().setText(infokaw.format("(##) #####-####",   String.valueOf(Long
                        .parseLong(infokaw.limpaString(StringUtils.replaceChars(fones.get(i).trim(), " ", ""))))));
              }
            }

          }


        }
      }


      ((Stage) (consultaCNPJLookupController.getBtnLookupSelect())
              .getScene().getWindow()).close();
    }
  }

  /**
   * Presets the lookup with the record's inscricaoFederal, then starts the search on a separate
   * thread, so opening the modal window doesn't wait for the query.
   */
  @FXML
  public void actionConsultaCadastro() {
    consultaCNPJLookupController.setCnpjPadrao(getFilialBean().getInscricaoFederal());
    consultaCNPJLookupController.actionLimpar();
    consultaCNPJLookupController.setCnpj();
    new Thread(() -> consultaCNPJLookupController.actionPesquisa()).start();
    showModal(consultaCNPJLookupController.getFxmlLoader().getRoot(),
        "Consulta CNPJ!", btnSave.getScene().getWindow());
  }


  /**
   * The record is saved first, and the flow stops if that fails or no certificate file is set. The
   * file is then read into a CadArquivo so ConfigJkawImplementation can report its expiry, CNPJ
   * and alias. The upload is stored only after a final YES confirmation.
   */
  @FXML private void actionSaveCert()throws IOException {
    actionSave();
    if (!lastSaveOk) {
      return;
    }
    if (getFile() == null) {
      Alert alert = getAlert(AlertType.ERROR, "Certificado não escolhido!",
          "ERRO!", "Nenhum certificado escolhido!");
      alert.initOwner(tableUfST.getScene().getWindow());
      alert.showAndWait();
      return;
    }

    // This CadArquivo exists only in memory until the confirmed branch below saves it.
    CadArquivo cadArquivoToSave = cadArquivoCommandService.create();
    cadArquivoToSave.setId(0);
    cadArquivoToSave.setUuid("");
    cadArquivoToSave.initializeUUID();
    cadArquivoToSave.setArquivo(Files.readAllBytes(file.toPath()));
    cadArquivoToSave.setNome(file.getName());
    cadArquivoToSave.setLogErro(
        "UPLOAD BY: " + MainWindow.USUARIO.getUsuario() + " - " + LocalDateTime.now());

    ConfigJkaw configJkaw = new ConfigJkawImplementation(getFilialBean(), Optional.of(cadArquivoToSave));

    // Expiry is formatted as day/month/year and time with the zone offset, for both dialogs.
    String vencimento = new SimpleDateFormat("dd/MM/yyyy HH:mm:ssXXX").format(configJkaw.getVencimentoCertificado());
    // An expired certificate only triggers a warning; the flow goes on to the save confirmation
    // whatever the answer.
    if (configJkaw.isCertificadoVencido()) {
      Alert alert = getAlert(AlertType.CONFIRMATION, "CERTIFICADO ",
              "Atenção!", "CERTIFICADO VENCIDO(" + vencimento + "):\n"
                      + configJkaw.getCNPJCertificado() + "  " + configJkaw.getCertificadoAlias());
      alert.initModality(Modality.WINDOW_MODAL);
      alert.getDialogPane().setMinHeight(Region.USE_PREF_SIZE);

      alert.initOwner(tableUfST.getScene().getWindow());
      if (alert.showAndWait().get() == ButtonType.YES) {
      }
    }

    Alert alert = getAlert(AlertType.CONFIRMATION, "CERTIFICADO ",
        "Atenção!",
        " Deseja Realmente salvar o Certificado:\n CPF/CNPJ("
                + configJkaw.getCNPJCertificado()
            + ") \n NOME CERTIFICADO(  " + configJkaw.getCertificadoAlias()
                + ")\n VENCIMENTO (" + vencimento + ")");
    alert.initModality(Modality.WINDOW_MODAL);
    alert.getDialogPane().setMinHeight(Region.USE_PREF_SIZE);

    alert.initOwner(tableUfST.getScene().getWindow());
    if (alert.showAndWait().get() == ButtonType.YES) {
      // The file is tied to the record by sharing its uuid. Any file already carrying that uuid is
      // unlinked first, so lookups by uuid find only the new certificate.
      cadArquivoToSave.setUuid(filialBean.getUuid());
      Optional<CadArquivo> byUuid = cadArquivoRepository.findByUuid(filialBean.getUuid());
      if (byUuid.isPresent()) {
        byUuid.get().setUuid("");
        cadArquivoRepository.saveAndFlush(byUuid.get());;
      }
      CadArquivo cadArquivo = cadArquivoRepository.saveAndFlush(cadArquivoToSave);
      showSavedSucessMessage(tableUfST.getScene().getWindow());
    }

  }

  private void setUpTextFieldsMasks() {
  }

  /**
   * Binds each form control to a bean property path. certPassDecript is bound to both password
   * controls, and typed combos (ambiente, pessoa) and the BigDecimal field pass their value class.
   * Later calls to filialPA.setBean refill every bound control from the new bean.
   */
  private void setUpTextFieldBindings() {
    setFilialPA(new BeanPathAdapter<>(getFilialBean()));
    getFilialPA().bindBidirectional("id", getCodigo().textProperty());
    getFilialPA().bindBidirectional("certPassDecript", getCertPass().textProperty());
    getFilialPA().bindBidirectional("certPassDecript", getCertPassTextField().textProperty());
    getFilialPA().bindBidirectional("paramDfAmbiente", ambiente.valueProperty(), DFAmbiente.class);
    getFilialPA().bindBidirectional("razaoSocial", getRazaoSocial().textProperty());
    getFilialPA().bindBidirectional("nfeLogotipo", nfeLogotipo.textProperty());
    getFilialPA().bindBidirectional("bairro", getBairro().textProperty());
    getFilialPA().bindBidirectional("pessoa", getPessoaComboBox().valueProperty(), String.class);
    getFilialPA().bindBidirectional("celular", getCelular().textProperty());
    getFilialPA().bindBidirectional("cep", getCep().textProperty());
    getFilialPA().bindBidirectional("complemento", getComplemento().textProperty());
    getFilialPA().bindBidirectional("desativado", getDesativado().selectedProperty());
    getFilialPA().bindBidirectional("email", getEmail().textProperty());
    getFilialPA().bindBidirectional("endereco", getEndereco().textProperty());
    getFilialPA().bindBidirectional("fax", getFax().textProperty());
    getFilialPA().bindBidirectional("inscricaoCadPro", getCadPro().textProperty());
    getFilialPA().bindBidirectional("inscricaoEstadual", getInscEstadual().textProperty());
    getFilialPA().bindBidirectional("inscricaoFederal", getInscricaoFederal().textProperty());
    getFilialPA().bindBidirectional("nomeFantasia", getNomeFantasia().textProperty());
    getFilialPA().bindBidirectional("numero", getNr().textProperty());
    getFilialPA().bindBidirectional("obsTelefone1", getObs1().textProperty());
    getFilialPA().bindBidirectional("obsTelefone2", getObs2().textProperty());
    getFilialPA().bindBidirectional("pessoa", getPessoaComboBox().valueProperty(), String.class);
    getFilialPA().bindBidirectional("telefone1", getTelefone1().textProperty());
    getFilialPA().bindBidirectional("telefone2", getTelefone2().textProperty());
    getFilialPA().bindBidirectional("website", getSite().textProperty());

    getFilialPA().bindBidirectional("nfeIdCsc1", getIdCsc().textProperty());
    getFilialPA().bindBidirectional("nfeCsc1", getCsc().textProperty());

    getFilialPA().bindBidirectional("aliquotaCsosn", getAliquotaCsosn().numberProperty(), BigDecimal.class);
  }

  @FXML
  private void actionShowPass() {
    // Showing the text field hides the password box through the visibility binding set in init,
    // and the reverse.
    getCertPassTextField().setVisible(!getCertPassTextField().isVisible());
  }

  /**
   * Cancelling the chooser clears any previously chosen certificate. A chosen file becomes the
   * certificate to upload, and its folder is remembered both in selectedDirectory and in the saved
   * defaults under FilialController.selectedFileCert.
   */
  @FXML
  void actionSelectFile() {
    final FileChooser chooser = new FileChooser();

    chooser.setTitle("Escolha o certificado Digital");

    chooser.setInitialDirectory(selectedDirectory);

    final ExtensionFilter extFilter =
        new ExtensionFilter("Certificados (*.pfx, *.p7, *.p12)", "*.pfx",
            "*.PFX", "*.P12", "*.p12", "*.p7");
    chooser.getExtensionFilters().add(extFilter);

    chooser.getExtensionFilters()
        .add(new ExtensionFilter("Todos os Arquivos", "*.*"));
    File fileChoosed = chooser.showOpenDialog(tableUfST.getScene().getWindow());
    if (fileChoosed == null) {
      invalidaFile();
    } else {
      file = fileChoosed;
      fileName.setText(fileChoosed.getAbsolutePath());
      selectedDirectory = fileChoosed.getParentFile();
      Properties properties = loadDefaults();
      properties.setProperty("FilialController.selectedFileCert",
          selectedDirectory.getAbsolutePath());
      saveDefaults(properties);
    }
  }

  private void invalidaFile() {
    file = null;
    fileName.setText("Nenhum certificado selecionado");
  }

  /**
   * Order matters: the previous file is cleared, the bean is replaced, city and ST rows are
   * reloaded, the stored certificate is copied to disk, and the password is decrypted before
   * filialPA.setBean, so the form shows the decrypted value. A null argument leaves the screen
   * unchanged.
   */
  @Override
  public void selectTableRow(Object object) {
    if (object != null) {
      invalidaFile();
      setFilialBean((CadFilial) object);
      reloadCadMunDetails(getFilialBean().getCadMun());
      Optional<CadArquivo> certByFilialId = getQueryService().getCertByFilialId(getFilialBean().getId());
      reloadClassStPorUf();
      if (certByFilialId.isPresent()) {
        CadArquivo cadArquivo = certByFilialId.get();
        // keeps a local copy of the stored certificate
        String certificado = System.getProperty("user.home")
            + File.separator
            + ".jkaw-api" + File.separator + cadArquivo.getNome();
        File file = new File(certificado);
        if (file != null) {
          try {
            FileUtils.writeByteArrayToFile(file, cadArquivo.getArquivo());
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
        this.file = file;
        fileName.setText(file.getAbsolutePath());

      }
      try {
        // Decryption runs only when a stored password exists; if it fails, certPassDecript keeps
        // its earlier value.
        if(StringUtils.isNotBlank(getFilialBean().getCertPass())) {
          getFilialBean().setCertPassDecript(textEncryptor.decrypt(getFilialBean().getCertPass()));
        }
      }catch (Exception ex) {

      }
      // The environment combo is selected explicitly, in addition to the binding, before the
      // adapter is pointed at the bean.
      getAmbiente().getSelectionModel().select(getFilialBean().getParamDfAmbiente());
      getFilialPA().setBean(getFilialBean());

      reloadAutXmlList(getFilialBean().getId());
    }

  }

  private void reloadClassStPorUf() {
    // Replaces the table's items with the persisted ST rows of the current record's id.
    getTableUfST().setItems(
    FXCollections.observableArrayList(cadFilialInscricaoSTPorUfQueryService.lista(getFilialBean().getId())));
  }

  @Override
  public void selectSearchPage(PageRequest pageRequest, String search) {
    // Only the page number is taken from the request; size is fixed at 25 and ordering at
    // ascending id, so page 2 shows the 51st to 75th matching records.
    PageRequest pageRequest1 = PageRequest.of(pageRequest.getPageNumber(),
        Integer.valueOf(25), Sort.Direction.ASC, new String[]{"id"});
    Page<CadFilial> returnment =
        queryService.pesquisa(search, false, pageRequest1);
    refreshPageDetails(returnment);

  }

  @Override
  public void selectPage(PageRequest pageRequest) {
    // Same fixed page size and id ordering as the search variant, over all records.
    PageRequest pageRequest1 = PageRequest.of(pageRequest.getPageNumber(),
        Integer.valueOf(25), Sort.Direction.ASC, new String[]{"id"});
    Page<CadFilial> returnment = queryService.lista(pageRequest1);
    refreshPageDetails(returnment);
  }

  /**
   * When a city is selected, it shows its id and name and assigns it to the bean. When none is
   * selected, the fields are cleared and show "NÃO SELECIONADO", but the bean keeps whatever city
   * it already had.
   */
  private void reloadCadMunDetails() {
    if (cadMunSelected != null) {
      cidade.setText(cadMunSelected.getId() + "");
      cidadeLookup.setText(cadMunSelected.getMunicipio());
      getFilialBean().setCadMun(getCadMunSelected());
    } else {
      cidade.setText("");
      cidadeLookup.setText("NÃO SELECIONADO");

    }
  }

  /**
   * Public entry point called reflectively by the city lookup registered in init; null clears the
   * selection.
   */
  public void reloadCadMunDetails(Object lookupSelected) {
    setCadMunSelected(lookupSelected == null ? null : (CadMun) lookupSelected);
    reloadCadMunDetails();
  }

  public void reloadAutXmlList(int filialId) {
    // Replaces the XML-authorization table's items with the repository's rows for the given record
    // id.
    getAutXmlTable().setItems(
            FXCollections.observableArrayList(
                    getCadFilialAutXmlRepository().findByFilialId(filialId)));
  }

  /**
   * Clears the registration lookup, then loads the record by id and shows it through
   * selectTableRow.
   */
  public void loadFilial(Integer filialId) {
    lookupCadastro.reloadCadastroDetails(null);
    this.selectTableRow(getQueryService().get(filialId));

  }



  @Lazy
  @Inject
  private CadArquivoCommandService cadArquivoCommandService;
  @Lazy
  @Inject
  private CadFilialInscricaoSTPorUfCommandService cadFilialInscricaoSTPorUfCommandService;
  @Lazy
  @Inject
  private CadFilialInscricaoSTPorUfQueryService cadFilialInscricaoSTPorUfQueryService;

  /**
   * Injected by bean name, to pick this particular lookup controller instance.
   */
  @Inject
  @Qualifier("cadastroLookupControllerFilial")
  private CadastroLookupController cadastroLookupControllerFilial;

  @Lazy
  @Inject
  private CadFilialAutXmlRepository cadFilialAutXmlRepository;

}
