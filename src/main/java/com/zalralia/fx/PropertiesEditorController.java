/*
 * Lets the user edit the key/value pairs of a properties file in the user's home directory.
 * GetJkawProperties.invoke loads the file, creating it if it is absent, and getListProperties
 * turns it into a key-sorted list of Prop rows. reloadItens shows that list in a filterable,
 * sortable table and offers, in a combo box, the PropertiesType keys not yet present. Edits go
 * through the table cells or through the two text fields bound to propBean. actionSave writes a
 * timestamped backup, rewrites the file with every row, encrypting the mail password, and then
 * reloads the table. init uses the FXML-injected columns, so it must run after load.
 */
package com.zalralia.fx;

import com.jasongoodwin.monads.Try;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.domain.padrao.FinancAgencia;
import com.zalralia.main.mainwindow.MainWindow;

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

import lombok.AllArgsConstructor;
import lombok.Data;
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

@Lazy
@Component
@Data
public class PropertiesEditorController extends AbstractController {
   
    @FXML
    private TableView<Prop> propertiesTable;

    @FXML
    private TableColumn indexColumn;

    @FXML
    private TableColumn<Prop, String> codigoColumn;

    @FXML
    private TableColumn<Prop, String> descColumn;

    @FXML
    private TextField textFieldPesquisa;

    @FXML
    private Button btnClear;

    @FXML
    private Button btnRefresh;

    @FXML
    private TextField valor;

    @FXML
    private TextField codigo;

    @FXML
    private ComboBoxAutoComplete<PropertiesType> properties;

    /**
     * Holds every row, including hidden keys. The table shows the same Prop objects, so cell and
     * text-field edits reach this list, which is the list actionSave writes.
     */
    private ObservableList<Prop> masterData;

    /**
     * Kept so reloadItens can detach the previous listener before adding a new one; otherwise each
     * reload would leave another listener filtering a stale list.
     */
    private ChangeListener<String> pesquisaListener;

    @Inject
    private StringEncryptor jasyptStringEncryptor;

    /**
     * Row currently bound to the codigo and valor fields; selectTableRow swaps in the selected
     * row.
     */
    Prop propBean = new Prop();

    BeanPathAdapter<Prop> propBeanPathAdapter;

    ValidationSupport validationSupport = new ValidationSupport();


    /**
     * These keys are left out of the table but stay in masterData, so they are still written back
     * unchanged on save.
     */
    List<String> notShow = Arrays.asList("spring.datasource.password", "jasypt.encryptor.password", "ml.client.secret", "senha.padrao", "senha");

    @Override
    public Parent load() {
        fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/propertiesEditor.fxml"));
        fxmlLoader.setController(this);
        try {
            return fxmlLoader.load();
        } catch (IOException exception) {
            exception.printStackTrace();
            throw new RuntimeException(exception);
        }
    }

    /**
     * Copies the chosen PropertiesType key and value into propBean and both text fields; nothing
     * happens when no item is selected.
     */
    public void actionCopy() {

        PropertiesType selectedItem = getProperties().getSelectionModel().getSelectedItem();
        System.out.println(selectedItem);
        if (selectedItem!=null){
            getPropBean().setKey(selectedItem.getKey());
            getPropBean().setValue(selectedItem.getValue());
            getCodigo().setText(getPropBean().getKey());
            getValor().setText(getPropBean().getValue());
        }
    }

    public void reloadItens(final List<Prop> list) {
        // The combo offers only the PropertiesType entries whose key is not already in the list,
        // sorted by key, and it is initialized only when at least one entry remains.
        List<String> stringList = list.stream().map(val -> val.getKey()).collect(Collectors.toList());
        properties.setItems(FXCollections.observableArrayList(Arrays.asList(PropertiesType.values()).stream().filter(val -> !stringList.contains(val.getKey())).sorted(Comparator.comparing(PropertiesType::getKey)).collect(Collectors.toList())));
        if (properties.getItems().size() >0)
           properties.initialize();

        masterData = FXCollections.observableArrayList(list);
        // Wrap the ObservableList in a FilteredList (initially display all data except hidden keys).
        FilteredList<Prop> filteredData = new FilteredList<>(FXCollections.observableArrayList(masterData.parallelStream().filter(val -> !notShow.contains(val.getKey())).collect(Collectors.toList())), p -> true);

        // 2. Set the filter Predicate whenever the filter changes.
        if (pesquisaListener != null)
            textFieldPesquisa.textProperty().removeListener(pesquisaListener);
        pesquisaListener = (observable, oldValue, newValue) -> {
            filteredData.setPredicate(item -> {
                // If filter text is empty, display all properties.
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }

                // Compare key and value of every property with filter text.
                String lowerCaseFilter = newValue.toLowerCase();

                // Lower-casing both sides makes the match case-insensitive; for example, "MAIL"
                // matches the key "spring.mail.host". A null key or value is read as an empty
                // string.
                if (Try.ofFailable(() -> item.getKey()).orElse("").toLowerCase().contains(lowerCaseFilter))
                    return true;
                else if (Try.ofFailable(() -> item.getValue()).orElse("").toLowerCase().contains(lowerCaseFilter))
                    return true;
                else
                    return false;
            });
        };
        textFieldPesquisa.textProperty().addListener(pesquisaListener);

        // 3. Wrap the FilteredList in a SortedList.
        SortedList<Prop> sortedData = new SortedList<>(filteredData);

        // 4. Bind the SortedList comparator to the TableView comparator.
        // Otherwise, sorting the TableView would have no effect.
        sortedData.comparatorProperty().bind(propertiesTable.comparatorProperty());

        // 5. Add sorted (and filtered) data to the TableView.
        propertiesTable.setItems(sortedData);

        propertiesTable.refresh();
    }

    @Override
    public void actionInsert() {
        // The blank row is added to masterData, and the view is rebuilt so it shows; selectLast
        // then picks the last row of the sorted view.
        getMasterData().add(new Prop("", ""));
        reloadItens(getMasterData());
        getTable().getSelectionModel().selectLast();
    }

    @Override
    public void actionIdem() {

    }
    @Override
    public void actionSave() {
        if (validationSupport.isInvalid()) {
            Alert alert = getAlert(Alert.AlertType.ERROR, "ERRO!", "Atenção Verifique os erros em Vermelho!!",
                    validationSupport.getValidationResult().getMessages().stream()
                            .map(validationMessage -> validationMessage.getText()).collect(Collectors.joining("\n")));
            alert.initModality(Modality.WINDOW_MODAL);
            alert.initOwner(getBtnSave().getScene().getWindow());
            alert.showAndWait();
        } else {
            FinancAgencia saved = null;
            try {
                try {
                    // A false result is turned into an exception, so the same catch shows the
                    // error alert and returns before the success message.
                    if (!saveParamChanges(getMasterData()))
                        throw new IOException("Erro ao salvar as configuracoes");
                    // Reloads from disk so the table shows what was written, including the
                    // ENC(...) form of the mail password.
                    actionRefreshList();
                } catch (Exception e) {
                    e.printStackTrace();
                    getSaveAlertError(e, anchorPane.getScene().getWindow());
                    return;
                }
            } finally {
            }
            // Reached only when saving and refreshing complete without error.
            Alert alert = getAlert(Alert.AlertType.INFORMATION, "OK!", "OK!", "SALVO COM SUCESSO!!!");
            alert.initModality(Modality.WINDOW_MODAL);
            alert.initOwner(getTable().getScene().getWindow());
            alert.showAndWait();
            getTable().refresh();
        }
    }

    @Override
    public void deleteSelectedItem(Object selectedItem) {

    }

    @Override
    public void actionSelectedTabEdit() {
        edited = true;
    }

    @Override
    public void actionSelectedTabList() {
    }

    @Override
    public void init() {
        // Each cell gets a new, unbound property, so edits reach the Prop only through the
        // edit-commit handler below.
        codigoColumn.setCellValueFactory(param -> new SimpleStringProperty(param.getValue().getKey()));
        codigoColumn.setCellFactory(TextFieldTableCell.forTableColumn());
        codigoColumn.setOnEditCommit(
                edit -> edit.getRowValue().setKey(edit.getNewValue()));

        descColumn.setCellValueFactory(param -> new SimpleStringProperty(param.getValue().getValue()));
        descColumn.setCellFactory(TextFieldTableCell.forTableColumn());
        descColumn.setOnEditCommit(
                edit -> edit.getRowValue().setValue(edit.getNewValue()));

        getTable().getSelectionModel().selectedItemProperty().addListener(tableRowSelectionChanged);
        // Bindings are set up before the first load, so selected rows appear in the text fields.
        setUpTextFieldBindings();
        setUpTextFieldsMasks();
        reloadProp();
    }

    @Override
    public void actionRefreshList() {
        // Calls MainWindow's static reload before the file is re-read.
        MainWindow.reloadTesteHabilidato();
        reloadProp();
    }

    /**
     * On a read error it shows an alert and leaves the table as it was.
     */
    public void reloadProp() {
        try {
            List<Prop> listProperties = new GetJkawProperties().invoke().getListProperties();
            reloadItens(listProperties);
        } catch (IOException e) {
            e.printStackTrace();
            getAlert(Alert.AlertType.ERROR, "ERRO!", "ERRO!", e.getMessage()).showAndWait();
        }
    }

    private void setUpTextFieldsMasks() {

    }

    private void setUpTextFieldBindings() {
        // The bindings are bidirectional: typing in codigo or valor updates the bound Prop, and
        // replacing the bean updates the fields.
        setPropBeanPathAdapter(new BeanPathAdapter<Prop>(getPropBean()));
        getPropBeanPathAdapter().bindBidirectional("key",getCodigo().textProperty());
        getPropBeanPathAdapter().bindBidirectional("value",getValor().textProperty());
    }

    @Override
    public void selectTableRow(Object object) {
        if (object != null) {
            setPropBean((Prop) object);
            // The new bean is the table row itself, so typing in the fields edits that row in
            // masterData.
            getPropBeanPathAdapter().setBean(getPropBean());
        }
    }

    @Override
    public void selectSearchPage(PageRequest pageRequest, String search) {

    }

    @Override
    public void selectPage(PageRequest pageRequest) {

    }

    @Override
    public TableView<Prop> getTable() {
        return propertiesTable;
    }

    /**
     * Starts from the file's current contents and overlays each row. Keys deleted from the list
     * therefore stay in the file. Returns false if any step throws.
     */
    public boolean saveParamChanges(List<Prop> list) {
        try {

            GetJkawProperties getJkawProperties = new GetJkawProperties().invoke();
            File f = getJkawProperties.getF();
            Properties props = getJkawProperties.getProps();

            // BACKUP ANTES DE SALVAR
            Properties oldProps = props;

            // The name has one-second resolution, so two saves within the same second write to the
            // same backup file.
            String format = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HHmmss")
                    .format(LocalDateTime.now());
            File fBackup = new File(
                    System.getProperty("user.home") + "/.jkaw-upgrade/backup/.ZalraLia-backup-" + format + ".properties");
            FileUtils.touch(fBackup);
            fBackup.createNewFile();
            try (OutputStream outBackup = new FileOutputStream(fBackup)) {
                DefaultPropertiesPersister pBackup = new DefaultPropertiesPersister();
                pBackup.store(oldProps, outBackup, "Configuracoes padrao BACKUP:" + format);
            }

            // the mail password is stored encrypted unless it is already in ENC(...) form
            list.forEach(val -> {
                // A mail password value containing "ENC" anywhere is stored as typed; any other
                // value is encrypted and wrapped. For example, "abc" becomes "ENC(<cipher>)".
                // After a reload that text contains "ENC", so saving again leaves it unchanged.
                if (val.getKey().equals(PropertiesType.SPRING_MAIL_PASSWORD.getKey())) {
                    if (!val.getValue().contains("ENC"))
                        props.setProperty(val.getKey(),
                                "ENC(" + jasyptStringEncryptor.encrypt(val.getValue()) + ")");
                    else
                        props.setProperty(val.getKey(), val.getValue());
                } else
                    props.setProperty(val.getKey(), val.getValue());
            });

            saveProp(f, props);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Returns false when the catch above ran, so callers can detect a failed save from the
        // result.
        return true;
    }

    /**
     * Replaces the whole file with props, with the given comment header written first.
     */
    public void saveProp(File f, Properties props) throws IOException {
        try (OutputStream out = new FileOutputStream(f)) {
            DefaultPropertiesPersister p = new DefaultPropertiesPersister();
            p.store(props, out, "Configuracoes padrao");
        }
    }
    /**
     * Single-key variant: it re-reads the file, sets one key and rewrites it, with no backup and
     * no encryption. The catch only prints, so the result is true even when the write fails.
     */
    public boolean saveParamChanges(String key, String value) {
        try {

            GetJkawProperties getJkawProperties = new GetJkawProperties().invoke();
            File f = getJkawProperties.getF();
            Properties props = getJkawProperties.getProps();

            props.setProperty(key, value);

            saveProp(f, props);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Data
    @AllArgsConstructor
    public static class Prop {
        /**
         * Lombok generates the getters and setters that the "key" and "value" bean paths and the
         * table cells use.
         */
        private String key;
        private String value;

        public Prop() {
        }
    }


    /**
     * f and props stay null until invoke is called, so the getters must be used only after invoke.
     */
    @NoArgsConstructor
    public static class GetJkawProperties {
        private File f;
        private Properties props;

        public File getF() {
            return f;
        }

        public Properties getProps() {
            return props;
        }

        public List<PropertiesEditorController.Prop> getListProperties() {
            // Keys and values are cast to String. The sorted entries are collected into a
            // LinkedHashMap so key order survives; a file holding b=2 and a=1 yields the rows a=1,
            // b=2.
            List<PropertiesEditorController.Prop> collect = getProps().entrySet().stream()
                    .collect(Collectors.toMap((Map.Entry<Object, Object> k) -> (String) k.getKey(), e -> (String) e.getValue()))
                    .entrySet().stream().sorted(Map.Entry.comparingByKey())
                    .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (oldValue, newValue) -> oldValue,
                            LinkedHashMap::new))
                    .entrySet().stream().map(val -> new PropertiesEditorController.Prop(val.getKey(), val.getValue()))
                    .collect(Collectors.toList());
            return collect;
        }

        public GetJkawProperties invoke() throws IOException {
            f = new File(System.getProperty("user.home") + "/.ZalraLia.properties");
            // Creating an empty file when none exists lets loading succeed. An empty file gives
            // empty Properties and an empty row list.
            f.createNewFile();
            props = PropertiesLoaderUtils.loadProperties(new FileSystemResource(f));
            return this;
        }
    }
}
