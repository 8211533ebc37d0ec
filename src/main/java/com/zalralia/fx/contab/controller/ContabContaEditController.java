/*
 * Spring-managed JavaFX controller that lists ContabConta records in a table and edits the
 * selected one through a form. load() builds the view from FXML with this instance as controller,
 * and init() then binds bean paths two-way to the form controls through a BeanPathAdapter.
 * Selecting a row swaps that row's object in as the adapter's bean, so form edits write straight
 * into it. Insert, save and delete go to the command service, and lookup by id goes to the query
 * service. Separately, an attached file is kept in `file`, chosen with a FileChooser or written to
 * the temp directory from CadArquivo bytes, and previewed in imageView when its content type is an
 * image.
 */
package com.zalralia.fx.contab.controller;

import com.jasongoodwin.monads.Try;
import com.zalralia.domain.empresa.CadArquivo;
import com.zalralia.domain.empresa.ContabConta;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lookup.controller.ContabContaLookupController;
import com.zalralia.repository.empresa.ContabContaRepository;
import com.zalralia.service.ContabContaCommandService;
import com.zalralia.service.ContabContaQueryService;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Optional;
import java.util.Properties;
import java.util.UUID;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.stage.FileChooser;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;

import org.apache.commons.io.FileUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Component
@Lazy
public class ContabContaEditController extends AbstractController {


  @Lazy
  @Inject
  private ContabContaQueryService queryService;
  @Lazy
  @Inject
  private ContabContaCommandService commandService;
  @Lazy
  @Inject
 
  private ContabContaRepository contabContaRepository;

  /**
   * Starts at the user's home and becomes the parent folder of each chosen file, so the next
   * dialog opens where the last one ended.
   */
  File selectedDirectory = new File(System.getProperty("user.home"));
  /**
   * The current attachment, or null when there is none; reloadImageView decides from this field
   * whether to show or clear the preview.
   */
  private File file;

  @FXML
  Button btnInserir;
  @FXML
  Button btnDelete;
  @FXML
  Button btnEdit;
  @FXML
  TableView<ContabConta> contabContaTable;

  @FXML
  TableColumn<ContabConta, Integer> idColumn;
  @FXML
  TableColumn<ContabConta, String> classificacaoColumn;
  @FXML
  TableColumn<ContabConta, String> descricaoColumn;

  @FXML
  TextField codigo;

  @FXML
  TextField descricao;

  @FXML
  TextField cores;

  @FXML
  TextField tamanhos;

  @FXML
  private TextField classificacaoCode;

  @FXML
  private Label classificacaoLabel;

  @FXML
  private Label grupoDescLabel;

  @FXML
  private CheckBox desativado;

  @FXML
  private CheckBox ecommerce;

 
  /**
   * This checkbox is bound to the bean path "parent", not "root"; the "root" path goes to the
   * lookup controller's selection.
   */
  @FXML
  private CheckBox root;

  @FXML
  private Button rootBtn;

  /**
   * Input field handed to the lookup controller in init(), together with rootBtn and
   * classificacaoLabel.
   */
  @FXML
  private TextField rootTextField;

  @FXML
  private Button btnFile;

  @FXML
  private Button btnIdem;

  @FXML
  private Button btnSave;

  @FXML
  private Hyperlink fileName;

  @FXML
  private ImageView imageView;

  /**
   * Supplies the account lookup; its getContaSelected() property is bound two-way to the bean's
   * root, so choosing an account there sets the edited record's root.
   */
  @Inject
  private ContabContaLookupController contabContaLookupController;
  
  /**
   * The record the form currently shows. It starts as an empty ContabConta, and selectTableRow
   * replaces it with the selected table item itself, not a copy.
   */
  ContabConta contabContaBean = new ContabConta();
  /**
   * Created in setUpTextFieldBindings, so it stays null until init() has run; every action that
   * reads the edited record goes through its getBean().
   */
  BeanPathAdapter<ContabConta> contabContaPA;


  /**
   * On confirm, stores the file, remembers its folder, refreshes the preview, shows the path and
   * saves the folder in the defaults; on cancel it clears any current attachment.
   */
  @FXML
  void actionSelectFile() {
    FileChooser chooser = new FileChooser();
    chooser.setTitle("Escolha o anexo(Geralmente uma imagem)");
    chooser.setInitialDirectory(this.selectedDirectory);

    // Image patterns are listed in both letter cases; the second filter lets any file be picked,
    // and the preview then simply stays unchanged for non-images.
    FileChooser.ExtensionFilter extFilter = new FileChooser.ExtensionFilter("Imagens",
        "*.png", "*.PNG", "*.jpg", "*.JPG", "*.gif", "*.GIF", "*.jpeg", "*.JPEG");
    chooser.getExtensionFilters().add(extFilter);
    chooser.getExtensionFilters().add(
        new FileChooser.ExtensionFilter("Todos os Arquivos", "*.*"));

    // showOpenDialog blocks until the dialog closes and returns null when the user cancels, which
    // sends control to invalidaFile.
    File fileChoosed = chooser.showOpenDialog(getParent());
    if (fileChoosed != null) {
      this.file = fileChoosed;
      this.selectedDirectory = fileChoosed.getParentFile();
      try {
        // A failure while probing the content type is only printed, so the path label below is
        // still updated.
        reloadImageView();
      } catch (IOException e) {
        e.printStackTrace();
      }
      this.fileName.setText(fileChoosed.getAbsolutePath());
      // The remembered folder goes into the properties from loadDefaults under a fixed key and is
      // written back with saveDefaults.
      Properties properties = loadDefaults();
      properties.setProperty(
          "GrupoProdutoEditController.selectedFileCert",
          this.selectedDirectory.getAbsolutePath());
      saveDefaults(properties);

    } else {
      invalidaFile();
    }
  }


  
  /**
   * Resets to "no attachment": nulls the file, shows the placeholder text, and reloadImageView
   * then queues clearing the preview because file is null.
   */
  private void invalidaFile() {
    this.file = null;
    this.fileName.setText("Nenhuma imagem selecionada");
    try {
      reloadImageView();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  @Override
  public Parent load() {
    fxmlLoader = new FXMLLoader(getClass().getResource(
        "/fat/fxml/grupoProdutoEdit.fxml"));
    fxmlLoader.setController(this);
    try {
      return fxmlLoader.load();
    } catch (IOException exception) {
      exception.printStackTrace();
      throw new RuntimeException(exception);
    }
  }


  private void reloadRootDetails() {
    
  }
  

  /**
   * create() supplies the new record, which is appended and selected as the last row; the save
   * button is enabled so the record can then be saved.
   */
  @Override
  public void actionInsert() {
    ContabConta val = getCommandService().create();
    getBtnSave().setDisable(false);
    getTable().getItems().add(val);
    getTable().getSelectionModel().selectLast();
  }

  /**
   * Builds the copy by merging the selected row into a fresh ContabConta, zeroing the id and
   * suffixing the description, so "Caixa" becomes "Caixa(Cópia)". The copy is appended and
   * selected as the last row.
   */
  @Override
  public void actionIdem() {
    ContabConta idem = new ContabConta().merge(getTable().getSelectionModel().getSelectedItem());
    idem.setId(0);
    idem.setDescricao(idem.getDescricao()+"(Cópia)");
    getTable().getItems().add(idem);
    getTable().getSelectionModel().selectLast();
  }

  /**
   * Saves the adapter's current bean, which is the selected row's own object. On failure the error
   * is printed and shown in an alert owned by the table's window, then the method returns; saved
   * is still null there, so the finally block does nothing.
   */
  @Override
  public void actionSave() {
    ContabConta saved = null;
    try {
      saved =  getCommandService().saveOrUpdate(getContabContaPA().getBean());
    }catch(Exception e) {
      e.printStackTrace();
      getSaveAlertError(e, getTable().getScene().getWindow());
      return;
    }finally {
      // Only a successful save reaches here with a value: the returned entity is merged into the
      // bean, its id is copied separately, and the success message is shown.
      if(saved!=null) {
        getContabContaPA().getBean().merge(saved);
        getContabContaPA().getBean().setId(saved.getId());
        showSavedSucessMessage(getParent()); 
        
      }
      
    }
  }

  /**
   * The argument must be a ContabConta, or the cast throws ClassCastException; only the id reaches
   * the command service, and the table rows are left as they are here.
   */
  @Override
  public void deleteSelectedItem(Object selectedItem) {
    commandService.delete(((ContabConta) selectedItem).getId());
  }

  /**
   * Sets the inherited edited flag each time the edit tab is selected.
   */
  @Override
  public void actionSelectedTabEdit() {
    edited = true;
  }

  @Override
  public void actionSelectedTabList() {

  }

  /**
   * Needs load() to have run first, because the bindings dereference the injected controls. The
   * bindings are made before the lookup is initialised, and the lookup gets the root field, label,
   * button and the parent node.
   */
  @Override
 
  public void init() {
    setUpTextFieldBindings();
    setUpTextFieldsMasks();
    contabContaLookupController.initializeLookup(rootTextField, classificacaoLabel, rootBtn, getParent());
  }

  private void setUpTextFieldsMasks() {

  }

  /**
   * Wraps the current bean in a new adapter and ties each bean path to a control property; the
   * class argument gives the value type for paths that are not plain text.
   */
  private void setUpTextFieldBindings() {

    setContabContaPA(new BeanPathAdapter<ContabConta>(getContabContaBean()));
    // The id path is bound to a text property, so its value passes through the adapter's string
    // conversion in both directions.
    getContabContaPA().bindBidirectional("id", getCodigo().textProperty());
    getContabContaPA().bindBidirectional("classificacaoCode", getClassificacaoCode().textProperty());
    getContabContaPA().bindBidirectional("descricao",  getDescricao().textProperty());
    getContabContaPA().bindBidirectional("desativado",  getDesativado().selectedProperty(), Boolean.class);
    getContabContaPA().bindBidirectional("parent",  root.selectedProperty(), Boolean.class);
    // Binds a whole ContabConta object, the lookup's selection, to the bean's root path rather
    // than a text field.
    getContabContaPA().bindBidirectional("root",  contabContaLookupController.getContaSelected(), ContabConta.class);

  }

  /**
   * A null argument is ignored, and the form keeps the previous record. Otherwise the row object
   * becomes the bean and setBean points the existing bindings at it, so typing in the form changes
   * the table item directly.
   */
  @Override
  public void selectTableRow(Object object) {
    if (object != null) {
      this.setContabContaBean((ContabConta) object);
      getContabContaPA().setBean(getContabContaBean());

    }
  }

  /**
   * Turns a stored attachment into a local file for preview: when present, its bytes go to the
   * temp directory under a random UUID followed by the stored name, such as tmpdir/<uuid>logo.png
   * with no separator; when empty, the attachment is cleared.
   */
  private void reloadAnexoDetails(Optional<CadArquivo> anexoFromGrupo) {
    if (anexoFromGrupo.isPresent()) {
      CadArquivo cadArquivo = anexoFromGrupo.get();

      String anexo =
          System.getProperty("java.io.tmpdir") + File.separator + UUID.randomUUID()
              + cadArquivo.getNome();
      // This local shadows the field; the field is only set at the assignment below, after the
      // write attempt.
      File file = new File(anexo);
      // Because the name has a random UUID, the file will almost never already exist, so the bytes
      // are written on nearly every call; a write failure is printed and the path is still
      // assigned.
      if (file != null && !file.exists()) {
        try {
          FileUtils.writeByteArrayToFile(file, cadArquivo.getArquivo());
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      this.file = file;
      this.fileName.setText(file.getAbsolutePath());
      try {
        reloadImageView();
      } catch (IOException e) {
        e.printStackTrace();
      }
    } else {
      invalidaFile();
    }

  }

  /**
   * Shows the file only when its probed content type starts with "image": "image/png" splits to
   * "image" and is displayed, while "application/pdf" leaves the preview unchanged. A null file
   * clears the preview. An IOException from probing reaches the caller.
   */
  public void reloadImageView() throws IOException {
    if(this.file!=null) {
      String mimetype = Files.probeContentType(this.file.toPath());
      // probeContentType may return null, which the ternary maps to false; Try turns any other
      // exception in the check into false too.
      if(Try.ofFailable(()-> mimetype!=null?mimetype.split("/")[0].equals("image"):false).orElse(false)) {
         // Both preview changes are queued with Platform.runLater, so they run on the JavaFX
         // application thread after the current event is handled; the Image loads from the file's
         // URI string.
         Platform.runLater(()-> this.imageView.setImage(new Image(this.file.toURI().toString())));
      }
    }else {
      Platform.runLater(()->this.imageView.imageProperty().setValue(null));
    }
  }

  @Override
  public void selectSearchPage(PageRequest pageRequest, String search) {


  }

  @Override
  public void selectPage(PageRequest pageRequest) {

  }

  /**
   * The table the inherited behaviour and the actions above work on, the same control as
   * getContabContaTable().
   */
  @Override
  public TableView<ContabConta> getTable() {
    return this.contabContaTable;
  }

  /**
   * Fetches the record by id from the query service and shows it as if its row had been selected;
   * a null result is ignored by selectTableRow.
   */
  public void loadContabConta(Integer id) {
    loadContabConta(queryService.getOne(id));

  }

  private void loadContabConta(ContabConta one) {
     selectTableRow(one);
  }

  /**
   * The accessors below read and replace references only; none of them rebinds controls or
   * refreshes the view.
   */
  public ContabContaQueryService getQueryService() {
    return this.queryService;
  }

  public ContabContaCommandService getCommandService() {
    return this.commandService;
  }

  public ContabContaRepository getContabContaRepository() {
    return this.contabContaRepository;
  }


  public File getSelectedDirectory() {
    return this.selectedDirectory;
  }

  /**
   * Returns the attachment currently held, or null after invalidaFile or a cancelled dialog.
   */
  public File getFile() {
    return this.file;
  }


  public Button getBtnInserir() {
    return this.btnInserir;
  }

  public Button getBtnDelete() {
    return this.btnDelete;
  }

  public Button getBtnEdit() {
    return this.btnEdit;
  }

  public TableView<ContabConta> getContabContaTable() {
    return this.contabContaTable;
  }

  public TableColumn<ContabConta, Integer> getIdColumn() {
    return this.idColumn;
  }

  public TableColumn<ContabConta, String> getClassificacaoColumn() {
    return this.classificacaoColumn;
  }

  public TableColumn<ContabConta, String> getDescricaoColumn() {
    return this.descricaoColumn;
  }

  public TextField getCodigo() {
    return this.codigo;
  }

  public TextField getDescricao() {
    return this.descricao;
  }

  public TextField getCores() {
    return this.cores;
  }

  public TextField getTamanhos() {
    return this.tamanhos;
  }

  public TextField getClassificacaoCode() {
    return this.classificacaoCode;
  }

  public Label getClassificacaoLabel() {
    return this.classificacaoLabel;
  }

  public Label getGrupoDescLabel() {
    return this.grupoDescLabel;
  }

  public CheckBox getDesativado() {
    return this.desativado;
  }

  public CheckBox getEcommerce() {
    return this.ecommerce;
  }

  public CheckBox getRoot() {
    return this.root;
  }

  public Button getRootBtn() {
    return this.rootBtn;
  }

  public TextField getRootTextField() {
    return this.rootTextField;
  }

  public Button getBtnFile() {
    return this.btnFile;
  }

  public Button getBtnIdem() {
    return this.btnIdem;
  }

  public Button getBtnSave() {
    return this.btnSave;
  }

  public Hyperlink getFileName() {
    return this.fileName;
  }

  public ImageView getImageView() {
    return this.imageView;
  }

  public ContabContaLookupController getContabContaLookupController() {
    return this.contabContaLookupController;
  }

  public ContabConta getContabContaBean() {
    return this.contabContaBean;
  }

  public BeanPathAdapter<ContabConta> getContabContaPA() {
    return this.contabContaPA;
  }

  public void setQueryService(ContabContaQueryService queryService) {
    this.queryService = queryService;
  }

  public void setCommandService(ContabContaCommandService commandService) {
    this.commandService = commandService;
  }

  public void setContabContaRepository(ContabContaRepository contabContaRepository) {
    this.contabContaRepository = contabContaRepository;
  }


  /**
   * Only replaces the reference; the preview and the path label keep their old state until
   * reloadImageView runs and the label is set.
   */
  public void setFile(File file) {
    this.file = file;
  }

  public void setBtnInserir(Button btnInserir) {
    this.btnInserir = btnInserir;
  }

  public void setBtnDelete(Button btnDelete) {
    this.btnDelete = btnDelete;
  }

  public void setBtnEdit(Button btnEdit) {
    this.btnEdit = btnEdit;
  }

  public void setContabContaTable(TableView<ContabConta> contabContaTable) {
    this.contabContaTable = contabContaTable;
  }

  public void setIdColumn(TableColumn<ContabConta, Integer> idColumn) {
    this.idColumn = idColumn;
  }

  public void setClassificacaoColumn(TableColumn<ContabConta, String> classificacaoColumn) {
    this.classificacaoColumn = classificacaoColumn;
  }

  public void setDescricaoColumn(TableColumn<ContabConta, String> descricaoColumn) {
    this.descricaoColumn = descricaoColumn;
  }

  public void setCodigo(TextField codigo) {
    this.codigo = codigo;
  }

  public void setDescricao(TextField descricao) {
    this.descricao = descricao;
  }

  public void setCores(TextField cores) {
    this.cores = cores;
  }

  public void setTamanhos(TextField tamanhos) {
    this.tamanhos = tamanhos;
  }

  public void setClassificacaoCode(TextField classificacaoCode) {
    this.classificacaoCode = classificacaoCode;
  }

  public void setClassificacaoLabel(Label classificacaoLabel) {
    this.classificacaoLabel = classificacaoLabel;
  }

  public void setGrupoDescLabel(Label grupoDescLabel) {
    this.grupoDescLabel = grupoDescLabel;
  }

  public void setDesativado(CheckBox desativado) {
    this.desativado = desativado;
  }

  public void setEcommerce(CheckBox ecommerce) {
    this.ecommerce = ecommerce;
  }

  public void setRoot(CheckBox root) {
    this.root = root;
  }

  public void setRootBtn(Button rootBtn) {
    this.rootBtn = rootBtn;
  }

  public void setRootTextField(TextField rootTextField) {
    this.rootTextField = rootTextField;
  }

  public void setBtnFile(Button btnFile) {
    this.btnFile = btnFile;
  }

  public void setBtnIdem(Button btnIdem) {
    this.btnIdem = btnIdem;
  }

  public void setBtnSave(Button btnSave) {
    this.btnSave = btnSave;
  }

  public void setFileName(Hyperlink fileName) {
    this.fileName = fileName;
  }

  public void setImageView(ImageView imageView) {
    this.imageView = imageView;
  }

  public void setContabContaLookupController(ContabContaLookupController contabContaLookupController) {
    this.contabContaLookupController = contabContaLookupController;
  }

  /**
   * Replacing the bean here does not move the adapter to it; selectTableRow pairs this call with
   * setBean so the form follows the new record.
   */
  public void setContabContaBean(ContabConta contabContaBean) {
    this.contabContaBean = contabContaBean;
  }

  /**
   * Replacing the adapter does not create bindings on it; setUpTextFieldBindings binds the adapter
   * it creates itself.
   */
  public void setContabContaPA(BeanPathAdapter<ContabConta> contabContaPA) {
    this.contabContaPA = contabContaPA;
  }

  /**
   * Two controllers are equal only if every field is equal, null-safely, including services,
   * controls, the current file and bean. JavaFX controls keep identity equality, so in practice
   * that means sharing the same control instances. Since file and bean change during editing, the
   * result can change over the object's life.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ContabContaEditController)) return false;
    final ContabContaEditController other = (ContabContaEditController) o;
    // Asking the other object's canEqual keeps equality symmetric when a subclass narrows canEqual
    // to its own type.
    if (!other.canEqual(this)) return false;
    final Object this$queryService = this.getQueryService();
    final Object other$queryService = other.getQueryService();
    if (this$queryService == null ? other$queryService != null : !this$queryService.equals(other$queryService)) return false;
    final Object this$commandService = this.getCommandService();
    final Object other$commandService = other.getCommandService();
    if (this$commandService == null ? other$commandService != null : !this$commandService.equals(other$commandService)) return false;
    final Object this$contabContaRepository = this.getContabContaRepository();
    final Object other$contabContaRepository = other.getContabContaRepository();
    if (this$contabContaRepository == null ? other$contabContaRepository != null : !this$contabContaRepository.equals(other$contabContaRepository)) return false;
    final Object this$selectedDirectory = this.getSelectedDirectory();
    final Object other$selectedDirectory = other.getSelectedDirectory();
    if (this$selectedDirectory == null ? other$selectedDirectory != null : !this$selectedDirectory.equals(other$selectedDirectory)) return false;
    final Object this$file = this.getFile();
    final Object other$file = other.getFile();
    if (this$file == null ? other$file != null : !this$file.equals(other$file)) return false;
    final Object this$btnInserir = this.getBtnInserir();
    final Object other$btnInserir = other.getBtnInserir();
    if (this$btnInserir == null ? other$btnInserir != null : !this$btnInserir.equals(other$btnInserir)) return false;
    final Object this$btnDelete = this.getBtnDelete();
    final Object other$btnDelete = other.getBtnDelete();
    if (this$btnDelete == null ? other$btnDelete != null : !this$btnDelete.equals(other$btnDelete)) return false;
    final Object this$btnEdit = this.getBtnEdit();
    final Object other$btnEdit = other.getBtnEdit();
    if (this$btnEdit == null ? other$btnEdit != null : !this$btnEdit.equals(other$btnEdit)) return false;
    final Object this$contabContaTable = this.getContabContaTable();
    final Object other$contabContaTable = other.getContabContaTable();
    if (this$contabContaTable == null ? other$contabContaTable != null : !this$contabContaTable.equals(other$contabContaTable)) return false;
    final Object this$idColumn = this.getIdColumn();
    final Object other$idColumn = other.getIdColumn();
    if (this$idColumn == null ? other$idColumn != null : !this$idColumn.equals(other$idColumn)) return false;
    final Object this$classificacaoColumn = this.getClassificacaoColumn();
    final Object other$classificacaoColumn = other.getClassificacaoColumn();
    if (this$classificacaoColumn == null ? other$classificacaoColumn != null : !this$classificacaoColumn.equals(other$classificacaoColumn)) return false;
    final Object this$descricaoColumn = this.getDescricaoColumn();
    final Object other$descricaoColumn = other.getDescricaoColumn();
    if (this$descricaoColumn == null ? other$descricaoColumn != null : !this$descricaoColumn.equals(other$descricaoColumn)) return false;
    final Object this$codigo = this.getCodigo();
    final Object other$codigo = other.getCodigo();
    if (this$codigo == null ? other$codigo != null : !this$codigo.equals(other$codigo)) return false;
    final Object this$descricao = this.getDescricao();
    final Object other$descricao = other.getDescricao();
    if (this$descricao == null ? other$descricao != null : !this$descricao.equals(other$descricao)) return false;
    final Object this$cores = this.getCores();
    final Object other$cores = other.getCores();
    if (this$cores == null ? other$cores != null : !this$cores.equals(other$cores)) return false;
    final Object this$tamanhos = this.getTamanhos();
    final Object other$tamanhos = other.getTamanhos();
    if (this$tamanhos == null ? other$tamanhos != null : !this$tamanhos.equals(other$tamanhos)) return false;
    final Object this$classificacaoCode = this.getClassificacaoCode();
    final Object other$classificacaoCode = other.getClassificacaoCode();
    if (this$classificacaoCode == null ? other$classificacaoCode != null : !this$classificacaoCode.equals(other$classificacaoCode)) return false;
    final Object this$classificacaoLabel = this.getClassificacaoLabel();
    final Object other$classificacaoLabel = other.getClassificacaoLabel();
    if (this$classificacaoLabel == null ? other$classificacaoLabel != null : !this$classificacaoLabel.equals(other$classificacaoLabel)) return false;
    final Object this$grupoDescLabel = this.getGrupoDescLabel();
    final Object other$grupoDescLabel = other.getGrupoDescLabel();
    if (this$grupoDescLabel == null ? other$grupoDescLabel != null : !this$grupoDescLabel.equals(other$grupoDescLabel)) return false;
    final Object this$desativado = this.getDesativado();
    final Object other$desativado = other.getDesativado();
    if (this$desativado == null ? other$desativado != null : !this$desativado.equals(other$desativado)) return false;
    final Object this$ecommerce = this.getEcommerce();
    final Object other$ecommerce = other.getEcommerce();
    if (this$ecommerce == null ? other$ecommerce != null : !this$ecommerce.equals(other$ecommerce)) return false;
    final Object this$root = this.getRoot();
    final Object other$root = other.getRoot();
    if (this$root == null ? other$root != null : !this$root.equals(other$root)) return false;
    final Object this$rootBtn = this.getRootBtn();
    final Object other$rootBtn = other.getRootBtn();
    if (this$rootBtn == null ? other$rootBtn != null : !this$rootBtn.equals(other$rootBtn)) return false;
    final Object this$rootTextField = this.getRootTextField();
    final Object other$rootTextField = other.getRootTextField();
    if (this$rootTextField == null ? other$rootTextField != null : !this$rootTextField.equals(other$rootTextField)) return false;
    final Object this$btnFile = this.getBtnFile();
    final Object other$btnFile = other.getBtnFile();
    if (this$btnFile == null ? other$btnFile != null : !this$btnFile.equals(other$btnFile)) return false;
    final Object this$btnIdem = this.getBtnIdem();
    final Object other$btnIdem = other.getBtnIdem();
    if (this$btnIdem == null ? other$btnIdem != null : !this$btnIdem.equals(other$btnIdem)) return false;
    final Object this$btnSave = this.getBtnSave();
    final Object other$btnSave = other.getBtnSave();
    if (this$btnSave == null ? other$btnSave != null : !this$btnSave.equals(other$btnSave)) return false;
    final Object this$fileName = this.getFileName();
    final Object other$fileName = other.getFileName();
    if (this$fileName == null ? other$fileName != null : !this$fileName.equals(other$fileName)) return false;
    final Object this$imageView = this.getImageView();
    final Object other$imageView = other.getImageView();
    if (this$imageView == null ? other$imageView != null : !this$imageView.equals(other$imageView)) return false;
    final Object this$contabContaLookupController = this.getContabContaLookupController();
    final Object other$contabContaLookupController = other.getContabContaLookupController();
    if (this$contabContaLookupController == null ? other$contabContaLookupController != null : !this$contabContaLookupController.equals(other$contabContaLookupController)) return false;
    final Object this$contabContaBean = this.getContabContaBean();
    final Object other$contabContaBean = other.getContabContaBean();
    if (this$contabContaBean == null ? other$contabContaBean != null : !this$contabContaBean.equals(other$contabContaBean)) return false;
    final Object this$contabContaPA = this.getContabContaPA();
    final Object other$contabContaPA = other.getContabContaPA();
    if (this$contabContaPA == null ? other$contabContaPA != null : !this$contabContaPA.equals(other$contabContaPA)) return false;
    return true;
  }

  protected boolean canEqual(Object other) {
    return other instanceof ContabContaEditController;
  }

  /**
   * Folds the fields in the same order as equals, so equal controllers hash alike: result = result
   * * 59 + hash, with 43 standing for null. With the first two fields null, 1*59+43=102 and then
   * 102*59+43=6061; larger values wrap in int arithmetic.
   */
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final Object $queryService = this.getQueryService();
    result = result * PRIME + ($queryService == null ? 43 : $queryService.hashCode());
    final Object $commandService = this.getCommandService();
    result = result * PRIME + ($commandService == null ? 43 : $commandService.hashCode());
    final Object $contabContaRepository = this.getContabContaRepository();
    result = result * PRIME + ($contabContaRepository == null ? 43 : $contabContaRepository.hashCode());
    final Object $selectedDirectory = this.getSelectedDirectory();
    result = result * PRIME + ($selectedDirectory == null ? 43 : $selectedDirectory.hashCode());
    final Object $file = this.getFile();
    result = result * PRIME + ($file == null ? 43 : $file.hashCode());
    final Object $btnInserir = this.getBtnInserir();
    result = result * PRIME + ($btnInserir == null ? 43 : $btnInserir.hashCode());
    final Object $btnDelete = this.getBtnDelete();
    result = result * PRIME + ($btnDelete == null ? 43 : $btnDelete.hashCode());
    final Object $btnEdit = this.getBtnEdit();
    result = result * PRIME + ($btnEdit == null ? 43 : $btnEdit.hashCode());
    final Object $contabContaTable = this.getContabContaTable();
    result = result * PRIME + ($contabContaTable == null ? 43 : $contabContaTable.hashCode());
    final Object $idColumn = this.getIdColumn();
    result = result * PRIME + ($idColumn == null ? 43 : $idColumn.hashCode());
    final Object $classificacaoColumn = this.getClassificacaoColumn();
    result = result * PRIME + ($classificacaoColumn == null ? 43 : $classificacaoColumn.hashCode());
    final Object $descricaoColumn = this.getDescricaoColumn();
    result = result * PRIME + ($descricaoColumn == null ? 43 : $descricaoColumn.hashCode());
    final Object $codigo = this.getCodigo();
    result = result * PRIME + ($codigo == null ? 43 : $codigo.hashCode());
    final Object $descricao = this.getDescricao();
    result = result * PRIME + ($descricao == null ? 43 : $descricao.hashCode());
    final Object $cores = this.getCores();
    result = result * PRIME + ($cores == null ? 43 : $cores.hashCode());
    final Object $tamanhos = this.getTamanhos();
    result = result * PRIME + ($tamanhos == null ? 43 : $tamanhos.hashCode());
    final Object $classificacaoCode = this.getClassificacaoCode();
    result = result * PRIME + ($classificacaoCode == null ? 43 : $classificacaoCode.hashCode());
    final Object $classificacaoLabel = this.getClassificacaoLabel();
    result = result * PRIME + ($classificacaoLabel == null ? 43 : $classificacaoLabel.hashCode());
    final Object $grupoDescLabel = this.getGrupoDescLabel();
    result = result * PRIME + ($grupoDescLabel == null ? 43 : $grupoDescLabel.hashCode());
    final Object $desativado = this.getDesativado();
    result = result * PRIME + ($desativado == null ? 43 : $desativado.hashCode());
    final Object $ecommerce = this.getEcommerce();
    result = result * PRIME + ($ecommerce == null ? 43 : $ecommerce.hashCode());
    final Object $root = this.getRoot();
    result = result * PRIME + ($root == null ? 43 : $root.hashCode());
    final Object $rootBtn = this.getRootBtn();
    result = result * PRIME + ($rootBtn == null ? 43 : $rootBtn.hashCode());
    final Object $rootTextField = this.getRootTextField();
    result = result * PRIME + ($rootTextField == null ? 43 : $rootTextField.hashCode());
    final Object $btnFile = this.getBtnFile();
    result = result * PRIME + ($btnFile == null ? 43 : $btnFile.hashCode());
    final Object $btnIdem = this.getBtnIdem();
    result = result * PRIME + ($btnIdem == null ? 43 : $btnIdem.hashCode());
    final Object $btnSave = this.getBtnSave();
    result = result * PRIME + ($btnSave == null ? 43 : $btnSave.hashCode());
    final Object $fileName = this.getFileName();
    result = result * PRIME + ($fileName == null ? 43 : $fileName.hashCode());
    final Object $imageView = this.getImageView();
    result = result * PRIME + ($imageView == null ? 43 : $imageView.hashCode());
    final Object $contabContaLookupController = this.getContabContaLookupController();
    result = result * PRIME + ($contabContaLookupController == null ? 43 : $contabContaLookupController.hashCode());
    final Object $contabContaBean = this.getContabContaBean();
    result = result * PRIME + ($contabContaBean == null ? 43 : $contabContaBean.hashCode());
    final Object $contabContaPA = this.getContabContaPA();
    result = result * PRIME + ($contabContaPA == null ? 43 : $contabContaPA.hashCode());
    return result;
  }

  /**
   * Concatenates every field's own toString, so the output includes the full text of the services,
   * controls and current bean.
   */
  public String toString() {
    return "ContabContaEditController(queryService=" + this.getQueryService() + ", commandService=" + this.getCommandService() + ", contabContaRepository=" + this.getContabContaRepository() + ", selectedDirectory=" + this.getSelectedDirectory() + ", file=" + this.getFile() + ", btnInserir=" + this.getBtnInserir() + ", btnDelete=" + this.getBtnDelete() + ", btnEdit=" + this.getBtnEdit() + ", contabContaTable=" + this.getContabContaTable() + ", idColumn=" + this.getIdColumn() + ", classificacaoColumn=" + this.getClassificacaoColumn() + ", descricaoColumn=" + this.getDescricaoColumn() + ", codigo=" + this.getCodigo() + ", descricao=" + this.getDescricao() + ", cores=" + this.getCores() + ", tamanhos=" + this.getTamanhos() + ", classificacaoCode=" + this.getClassificacaoCode() + ", classificacaoLabel=" + this.getClassificacaoLabel() + ", grupoDescLabel=" + this.getGrupoDescLabel() + ", desativado=" + this.getDesativado() + ", ecommerce=" + this.getEcommerce() + ", root=" + this.getRoot() + ", rootBtn=" + this.getRootBtn() + ", rootTextField=" + this.getRootTextField() + ", btnFile=" + this.getBtnFile() + ", btnIdem=" + this.getBtnIdem() + ", btnSave=" + this.getBtnSave() + ", fileName=" + this.getFileName() + ", imageView=" + this.getImageView() + ", contabContaLookupController=" + this.getContabContaLookupController() + ", contabContaBean=" + this.getContabContaBean() + ", contabContaPA=" + this.getContabContaPA() + ")";
  }


  /**
   * The folder given here is where the next file dialog opens; selecting a file overwrites it with
   * that file's parent folder.
   */
  public void setSelectedDirectory(File selectedDirectory) {
    this.selectedDirectory = selectedDirectory;
  }

}
