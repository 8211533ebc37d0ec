/*
 * Provides an editor for the key/value defaults stored in the user's home properties file, shown
 * in a searchable, sortable table with a form and a combo box of known default keys.
 * GetJkawDefaultsProperties reads the file, and reloadItens rebuilds the table and the combo from
 * that list. The form fields are bound both ways to one Prop bean, which selecting a row swaps for
 * the row's own object. Saving first writes a timestamped backup of the file as it is on disk,
 * then merges every row in masterData into the file and rereads it.
 */
package com.zalralia.fx;

import com.jasongoodwin.monads.Try;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.domain.padrao.FinancAgencia;
import com.zalralia.main.mainwindow.MainWindow;

import java.beans.ConstructorProperties;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ChangeListener;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.stage.Modality;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.apache.commons.io.FileUtils;
import org.controlsfx.validation.ValidationSupport;
import org.jasypt.encryption.StringEncryptor;
import org.springframework.context.annotation.Lazy;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;
import org.springframework.util.DefaultPropertiesPersister;

@Component
@Lazy
@Data
@EqualsAndHashCode
public class PropertiesDefaultsEditorController extends AbstractController {

  /**
   * Rows come from a SortedList over a FilteredList that reloadItens builds again on every reload.
   */
  @FXML private TableView<Prop> propertiesTable;

  @FXML private TableColumn indexColumn;

  @FXML private TableColumn<PropertiesDefaultsEditorController.Prop, String> codigoColumn;

  @FXML private TableColumn<PropertiesDefaultsEditorController.Prop, String> descColumn;

  @FXML private TextField textFieldPesquisa;

  @FXML private Button btnClear;

  @FXML private Button btnRefresh;

  @FXML private TextField valor;

  @FXML private TextField codigo;

  /**
   * Offers only PropertiesDefaultsType entries whose key is not yet in the file, so picking one
   * proposes a new key.
   */
  @FXML private ComboBoxAutoComplete<PropertiesDefaultsType> properties;

  /**
   * Holds every loaded row, hidden secret keys included, and is the list that saving writes back.
   */
  private ObservableList<Prop> masterData;

  /**
   * Kept so the next reload can detach it; otherwise each reload would stack another listener
   * filtering an older list.
   */
  private ChangeListener<String> pesquisaListener;

  @Inject private StringEncryptor jasyptStringEncryptor;

  @Data
  @NoArgsConstructor
  public static class Prop {
    private String key;
    private String value;

    @ConstructorProperties({"key", "value"})
    public Prop(String key, String value) {
      this.key = key;
      this.value = value;
    }
  }

  /**
   * Shared with the codigo and valor fields through propBeanPathAdapter; the initial instance is a
   * blank bean not attached to any row.
   */
  Prop propBean = new Prop();
  BeanPathAdapter<Prop> propBeanPathAdapter;
  ValidationSupport validationSupport = new ValidationSupport();
  // keys holding secrets are kept out of the table
  List<String> notShow =
      Arrays.asList(
          "spring.datasource.password",
          "jasypt.encryptor.password",
          "ml.client.secret",
          "senha.padrao",
          "senha");

  @Override
  public Parent load() {
    fxmlLoader =
        new FXMLLoader(getClass().getResource("/fat/fxml/propertiesDefaultsEditor.fxml"));
    // Set before load so FXMLLoader injects the @FXML fields into this instance instead of
    // creating a new controller.
    fxmlLoader.setController(this);

    try {
      return fxmlLoader.load();
    } catch (IOException exception) {
      exception.printStackTrace();
      throw new RuntimeException(exception);
    }
  }

  /**
   * Copies the chosen known key and its value into the bound bean and the two text fields; with
   * nothing selected it changes nothing.
   */
  public void actionCopy() {
    PropertiesDefaultsType selectedItem = getProperties().getSelectionModel().getSelectedItem();
    System.out.println(selectedItem);
    if (selectedItem != null) {
      getPropBean().setKey(selectedItem.getKey());
      getPropBean().setValue(selectedItem.getValue());
      getCodigo().setText(getPropBean().getKey());
      getValor().setText(getPropBean().getValue());
    }
  }

  public void reloadItens(List<Prop> list) {

    List<String> stringList = list.stream().map(val -> val.getKey()).collect(Collectors.toList());

    // Keys already in the list are dropped and the rest sorted by key, so the combo offers only
    // keys the file lacks.
    properties.setItems(
        FXCollections.observableArrayList(
            Arrays.asList(PropertiesDefaultsType.values()).stream()
                .filter(val -> !stringList.contains(val.getKey()))
                .sorted(Comparator.comparing(PropertiesDefaultsType::getKey))
                .collect(Collectors.toList())));
    // initialize is skipped when every known key is already present and the combo is empty.
    if (properties.getItems().size() > 0) {
      properties.initialize();
    }

    masterData = FXCollections.observableArrayList(list);
    // Secret keys are filtered out before wrapping, so they stay in masterData and saving still
    // writes them back unchanged.
    FilteredList<Prop> filteredData =
        new FilteredList<>(
            FXCollections.observableArrayList(
                masterData.parallelStream()
                    .filter(val -> !notShow.contains(val.getKey()))
                    .collect(Collectors.toList())),
            p -> true);
    if (pesquisaListener != null) {
      textFieldPesquisa.textProperty().removeListener(pesquisaListener);
    }
    pesquisaListener =
            (observable, oldValue, newValue) -> {
              // Case-insensitive substring match on key or value: typing "URL" keeps a row keyed
              // "db.url"; empty or null text shows every row.
              filteredData.setPredicate(
                  doctoI -> {
                    if (newValue == null || newValue.isEmpty()) {
                      return true;
                    }
                    String lowerCaseFilter = newValue.toLowerCase();
                    // If reading the field fails, an empty string is compared instead, so that row
                    // fails this test.
                    String filtro = Try.ofFailable(() -> doctoI.getKey()).orElse("");
                    if (filtro.toLowerCase().contains(lowerCaseFilter)) {
                      return true;
                    }
                    filtro = Try.ofFailable(() -> doctoI.getValue()).orElse("");
                    if (filtro.toLowerCase().contains(lowerCaseFilter)) {
                      return true;
                    }
                    return false;
                  });
            };
    textFieldPesquisa.textProperty().addListener(pesquisaListener);

    SortedList<Prop> sortedData = new SortedList<>(filteredData);
    // Binding to the table comparator lets column-header clicks sort the filtered rows.
    sortedData.comparatorProperty().bind(propertiesTable.comparatorProperty());
    propertiesTable.setItems(sortedData);
    propertiesTable.refresh();
  }

  @Override
  public void actionInsert() {
    getMasterData().add(new Prop("", ""));
    reloadItens(getMasterData());
    getTable().getSelectionModel().selectLast();
  }

  @Override
  public void actionIdem() {}

  @Override
  public void actionSave() {

    // When validation fails, all messages go into one newline-joined modal error and nothing is
    // written.
    if (validationSupport.isInvalid()) {
      Alert alert =
          getAlert(
              Alert.AlertType.ERROR,
              "ERRO!",
              "Atenção Verifique os erros em Vermelho!!",
              validationSupport.getValidationResult().getMessages().stream()
                  .map(validationMessage -> validationMessage.getText())
                  .collect(Collectors.joining("\n")));

      alert.initModality(Modality.WINDOW_MODAL);
      alert.initOwner(getBtnSave().getScene().getWindow());
      alert.showAndWait();
    } else {
      FinancAgencia saved = null;
      try {
        // A false result is turned into an exception so it takes the same error alert path as any
        // thrown failure.
        if (!saveParamChanges(getMasterData())) {
          throw new IOException("Falha ao salvar as configuracoes");
        }
        // Reloads from disk, so after a successful save the table reflects what was actually
        // stored.
        actionRefreshList();
      } catch (Exception e) {
        e.printStackTrace();
        getSaveAlertError(e, anchorPane.getScene().getWindow());
        return;
      } finally {
      }
      Alert alert = getAlert(Alert.AlertType.INFORMATION, "OK!", "OK!", "SALVO COM SUCESSO!!!");
      alert.initModality(Modality.WINDOW_MODAL);
      alert.initOwner(getTable().getScene().getWindow());
      alert.showAndWait();
      getTable().refresh();
    }
  }

  @Override
  public void deleteSelectedItem(Object selectedItem) {}

  @Override
  public void actionSelectedTabEdit() {
    edited = true;
  }

  @Override
  public void actionSelectedTabList() {}

  @Override
  public void init() {
    codigoColumn.setCellValueFactory(
        param ->
            new SimpleStringProperty(param.getValue().getKey()));
    codigoColumn.setCellFactory(TextFieldTableCell.forTableColumn());
    codigoColumn.setOnEditCommit(
        edit -> (edit).getRowValue().setKey(edit.getNewValue()));

    descColumn.setCellValueFactory(
        param ->
            new SimpleStringProperty(param.getValue().getValue()));
    descColumn.setCellFactory(TextFieldTableCell.forTableColumn());
    descColumn.setOnEditCommit(
        edit ->
            (edit)
                .getRowValue()
                .setValue(edit.getNewValue()));


    getTable()
        .getSelectionModel()
        .selectedItemProperty()
        .addListener(tableRowSelectionChanged);
    // Bindings must exist before reloadProp and before any row selection, since selectTableRow
    // calls setBean on this adapter.
    setUpTextFieldBindings();
    setUpTextFieldsMasks();
    reloadProp();
  }

  @Override
  public void actionRefreshList() {
    MainWindow.reloadTesteHabilidato();
    reloadProp();
  }

  /**
   * Reads the file again and rebuilds the view; a read failure is reported in an error alert and
   * the table keeps its old rows.
   */
  public void reloadProp() {
    try {
      List<Prop> listProperties = new GetJkawDefaultsProperties().invoke().getListProperties();
      reloadItens(listProperties);
    } catch (IOException e) {
      e.printStackTrace();
      getAlert(Alert.AlertType.ERROR, "ERRO!", "ERRO!", e.getMessage()).showAndWait();
    }
  }

  private void setUpTextFieldsMasks() {}

  private void setUpTextFieldBindings() {

    setPropBeanPathAdapter(new BeanPathAdapter<>(getPropBean()));
    getPropBeanPathAdapter().bindBidirectional("key", getCodigo().textProperty());
    getPropBeanPathAdapter().bindBidirectional("value", getValor().textProperty());
  }

  @Override
  public void selectTableRow(Object object) {
    if (object != null) {
      setPropBean((Prop) object);
      getPropBeanPathAdapter().setBean(getPropBean());
    }
  }

  @Override
  public void selectSearchPage(PageRequest pageRequest, String search) {}

  @Override
  public void selectPage(PageRequest pageRequest) {}

  @Override
  public TableView<Prop> getTable() {
    return propertiesTable;
  }

  /**
   * Returns false instead of throwing, for any failure in backup or write.
   */
  public boolean saveParamChanges(List<Prop> list) {

    try {
      GetJkawDefaultsProperties getJkawDefaultsProperties = new GetJkawDefaultsProperties().invoke();
      File f = getJkawDefaultsProperties.getF();
      Properties props = getJkawDefaultsProperties.getProps();
      // This is the same object as props, but the backup below is written before any row is
      // merged, so it holds the file's previous contents.
      Properties oldProps = props;

      // The timestamp goes down to the second, so two saves within one second use the same backup
      // name and the later one replaces the earlier.
      String format = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HHmmss").format(LocalDateTime.now());
      File fBackup = new File(System.getProperty("user.home") +
              "/.jkaw-upgrade/backup/.JKawDefaulValue-backup-" + format + ".properties");
      // FileUtils.touch also creates the missing backup directories in the user's home before the
      // stream opens.
      FileUtils.touch(fBackup); //create the file only if necessary
      fBackup.createNewFile();
      DefaultPropertiesPersister pBackup = new DefaultPropertiesPersister();
      try (OutputStream outBackup = new FileOutputStream(fBackup)) {
        pBackup.store(oldProps, outBackup, "Configuracoes padrao BACKUP:" + format);
      }


      // setProperty adds or overwrites each row's key, while keys already in the file but absent
      // from the list stay as they were.
      list.forEach(val -> props.setProperty(val.getKey(), val.getValue()));
      saveProp(f, props);
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }

  /**
   * Rewrites the whole file from props, with a comment header, replacing its previous contents.
   */
  public void saveProp(File f, Properties props) throws IOException {
    DefaultPropertiesPersister p = new DefaultPropertiesPersister();
    try (OutputStream out = new FileOutputStream(f)) {
      p.store(props, out, "Configuracoes padrao");
    }
  }

  /**
   * Updates one key the same way as the list version, reloading the file first, but writes no
   * backup.
   */
  public boolean saveParamChanges(String key, String value) {
    try {
      GetJkawDefaultsProperties getJkawDefaultsProperties = new GetJkawDefaultsProperties().invoke();
      File f = getJkawDefaultsProperties.getF();
      Properties props = getJkawDefaultsProperties.getProps();
      props.setProperty(key, value);
      saveProp(f, props);
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }

  /**
   * Loads the defaults file on each invoke; the getters return null until invoke has run.
   */
  public static class GetJkawDefaultsProperties {
    private File f;
    private Properties props;

    public File getF() {
      return f;
    }

    public Properties getProps() {
      return props;
    }

    /**
     * Converts keys and values to strings, sorts by key, and keeps that order in a LinkedHashMap
     * so the rows come out alphabetically.
     */
    public List<Prop> getListProperties() {
      List<Prop> collect =
          getProps().entrySet().stream()
              .collect(Collectors.toMap(k -> String.valueOf(k.getKey()), e -> String.valueOf(e.getValue())))
              .entrySet().stream()
              .sorted(Map.Entry.<String, String>comparingByKey())
              .collect(
                  Collectors.toMap(
                      Map.Entry::getKey,
                      Map.Entry::getValue,
                      (oldValue, newValue) -> oldValue,
                      LinkedHashMap::new))
              .entrySet().stream()
              .map(val -> new Prop(val.getKey(), val.getValue()))
              .collect(Collectors.toList());
      return collect;
    }

    public GetJkawDefaultsProperties invoke() throws IOException {
      f = new File(System.getProperty("user.home") + "/.JKawDefaulValue.properties");
      // Creates an empty file on first use, so loading succeeds when the user has no defaults yet.
      f.createNewFile();
      props = PropertiesLoaderUtils.loadProperties(new FileSystemResource(f));
      return this;
    }
  }

}
