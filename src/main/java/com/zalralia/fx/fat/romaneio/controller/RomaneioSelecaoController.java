/*
 * Controller for a screen that lists shipping manifests (FatRomaneio) in a paged table, filtered
 * by branch and by a start/end date window, with optional search text. load must run first: it
 * builds the FXML view and injects the @FXML fields that init then configures, including the
 * columns, page-size choices, date fields, branch combo and action buttons. Changing the page size
 * or either date calls the inherited actionRefreshList. selectPage and selectSearchPage read the
 * shared date properties and branch selection, store the service result in page and pass it to
 * refreshPageDetails.
 */
package com.zalralia.fx.fat.romaneio.controller;

import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.domain.empresa.FatRomaneio;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.cad.email.controller.EmailEditController;
import com.zalralia.fx.fat.romaneio.controller.action.ActionDeletarRomaneio;
import com.zalralia.fx.fat.romaneio.controller.action.ActionEditarRomaneio;
import com.zalralia.fx.fat.romaneio.controller.action.ActionRelatorios;
import com.zalralia.fx.fat.romaneio.controller.action.ActionSelecaoPedidosNovoRomaneio;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.monads.Try;
import com.zalralia.service.CadCadastroQueryService;
import com.zalralia.service.CadFilialQueryService;
import com.zalralia.service.FatRomaneioCommandService;
import com.zalralia.service.FatRomaneioQueryService;
import com.zalralia.utils.MaskFieldUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.Date;
import java.util.stream.Collectors;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.util.StringConverter;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;
import jfxtras.scene.control.LocalDateTextField;

import lombok.Data;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.core.env.Environment;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Component
@Lazy
@Data
public class RomaneioSelecaoController extends AbstractController {

    @Inject
    RomaneioController romaneioController;

    @FXML
    private TableView<FatRomaneio> romaneioTable;
    @FXML
    private TableColumn<FatRomaneio, String> idRomaneioColumn;
    @FXML
    private TableColumn<FatRomaneio, String> emissaoColumn;
    @FXML
    private TableColumn<FatRomaneio, String> saidaColumn;
    @FXML
    private TableColumn<FatRomaneio, String> descVeiculoColumn;
    @FXML
    private TableColumn<FatRomaneio, String> transportadorColumn;
    @FXML
    private TableColumn<FatRomaneio, String> placaVeiculoColumn;

    @FXML
    private ComboBoxAutoComplete<CadFilial> filialComboBox;

    @FXML
    private Label lblTotal;
    @FXML
    private Label lblDesc;

    @FXML
    private LocalDateTextField dataInicial;
    @FXML
    private LocalDateTextField dataFinal;

    @FXML
    private Button btnRefresh;

    @FXML
    private TextField textFieldPesquisaTable;

    @FXML
    private Button btnEditarRomaneio;

    @FXML
    private Button btnDeletarRomaneio;
    @FXML
    private Button btnGerarNovoRomaneio;
    @FXML
    private CheckBox enviarPdfs;
    @FXML
    private Button btnRelatorios;

    @Inject
    private FatRomaneioQueryService queryService;


    @Inject
    private EmailEditController emailEditController;

    @Inject
    private Environment environment;

    @Inject
    private CadFilialQueryService cadFilialQueryService;

    @Inject
    private FatRomaneioCommandService fatRomaneioCommandService;

    @Inject
    private CadCadastroQueryService cadCadastroQueryService;


    /* dados para edicao */

    FatRomaneio fatDoctoCBean = new FatRomaneio();
    /**
     * Adapter over the row currently selected in the table. setUpTextFieldBindings creates it
     * around the empty starting bean, and selectTableRow later points it at the selected row.
     */
    BeanPathAdapter<FatRomaneio> fatDoctoCPA;


    @FXML
    private ComboBox<Integer> itens;


    /**
     * The default window runs from seven days ago to tomorrow. Both ends are turned into midnight
     * of their day when the query is built, so by default the end bound is the start of tomorrow.
     */
    private ObjectProperty<LocalDate> startProperty = new SimpleObjectProperty<>(LocalDate.now().minusDays(7));
    private ObjectProperty<LocalDate> endProperty = new SimpleObjectProperty<>(LocalDate.now().plusDays(1));

    /**
     * Result of the most recent query; each selectPage or selectSearchPage call that passes the
     * date check replaces it.
     */
    private Page<FatRomaneio> page;

    @Override
    public Parent load() {

        // The controller is set in code, not in the FXML file. Without this, the @FXML fields used
        // by init would stay null.
        fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/romaneioSelecao.fxml"));
        fxmlLoader.setController(this);

        try {
            return fxmlLoader.load();
        } catch (IOException e) {
            e.printStackTrace();
            // The checked IOException is rethrown unchecked, so a missing or broken layout fails
            // the caller instead of returning a null view.
            throw new RuntimeException(e);
        }

    }


    @Override
    public void deleteSelectedItem(Object selectedItem) {
    }

    @Override
    public void init() {

        pageSize = 25;

        itens.setItems(FXCollections.observableArrayList(10, 25, 50, 100, 250, 500, 1000));
        // Index 1 of the list is 25, which matches the pageSize set just above, so the combo and
        // the field start out in agreement.
        itens.getSelectionModel().select(1);
        itens.getSelectionModel().selectedItemProperty().addListener((observable, oldValue, newValue) -> {
            // A cleared selection gives null, so the size falls back to 25 instead of null before
            // the list reloads.
            pageSize = ObjectUtils.defaultIfNull(newValue, 25);
            actionRefreshList();
        });


        idRomaneioColumn.setCellValueFactory(
                cellData -> {
                    // Ids are zero-padded to nine digits, so id 123 shows as 000000123.
                    return new SimpleStringProperty(StringUtils.leftPad(cellData.getValue().getId().toString(), 9, "0"));
                });


        emissaoColumn.setCellValueFactory(
                cellData -> {
                    String format = "";
                    try {
                        // Any exception, such as a null emission date, is swallowed and the cell
                        // stays empty.
                        format = new SimpleDateFormat("dd/MM/yyyy").format(cellData.getValue().getDataEmissao());
                    } catch (Exception e) {
                    }
                    return new SimpleStringProperty(format);
                });

        saidaColumn.setCellValueFactory(
                cellData -> {
                    // Same rule as the emission column, written with Try: a failed format yields
                    // an empty cell.
                    String format = Try.ofFailable(() -> new SimpleDateFormat("dd/MM/yyyy").format(cellData.getValue().getDataSaida())).orElse("");
                    return new SimpleStringProperty(format);
                });

        transportadorColumn.setCellValueFactory(
                cellData -> {
                    // Builds the carrier id padded to five digits, then a dash and the company
                    // name, then pads to 40 characters and abbreviates at 40. Id 7 named ACME
                    // becomes "00007-ACME" followed by spaces up to 40, and a longer text is cut
                    // to 37 characters plus "...". If any step throws, for example when no carrier
                    // is set, the fixed fallback text is shown.
                    return new SimpleStringProperty(Try.ofFailable(() -> StringUtils.abbreviate(StringUtils.rightPad(StringUtils.leftPad(cellData.getValue().getCadCadastroTransp().getId().toString(), 5, "0") + "-" + cellData.getValue().getCadCadastroTransp().getRazaoSocial(), 40, " "), 40)).orElse("00000-TRANSPORTADOR NÃO SELECIONADO"));
                });

        descVeiculoColumn.setCellValueFactory(
                cellData -> {
                    return new SimpleStringProperty(cellData.getValue().getTranspDescricaoVeiculo());
                });

        placaVeiculoColumn.setCellValueFactory(
                cellData -> {
                    return new SimpleStringProperty(cellData.getValue().getTranspPlacaVeiculo());
                });


        // The text is filled from the properties before the bidirectional bind, so the fields open
        // showing the default window in dd/MM/yyyy form.
        dataInicial.setText(DateTimeFormatter.ofPattern("dd/MM/yyyy").format(getStartProperty().getValue()));
        dataFinal.setText(DateTimeFormatter.ofPattern("dd/MM/yyyy").format(getEndProperty().getValue()));

        dataInicial.localDateProperty().bindBidirectional(getStartProperty());
        dataFinal.localDateProperty().bindBidirectional(getEndProperty());

        dataInicial.setDateTimeFormatter(MaskFieldUtil.DATE_TIME_FORMATTERS.DIA_MES_ANO.getFormat());
        dataFinal.setDateTimeFormatter(MaskFieldUtil.DATE_TIME_FORMATTERS.DIA_MES_ANO.getFormat());
        dataInicial.setDateTimeFormatters(FXCollections.observableArrayList(MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters()));
        dataFinal.setDateTimeFormatters(FXCollections.observableArrayList(MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters()));
        // reject a start date after the end date (and vice versa), then reload the list
        dataInicial.localDateProperty().addListener((observable, oldValue, newValue) -> {
            if (newValue != null && getEndProperty().getValue() != null && newValue.isAfter(getEndProperty().getValue()))
                getStartProperty().setValue(oldValue);
            actionRefreshList();
        });
        dataFinal.localDateProperty().addListener((observable, oldValue, newValue) -> {
            if (newValue != null && getStartProperty().getValue() != null && newValue.isBefore(getStartProperty().getValue()))
                getEndProperty().setValue(oldValue);
            actionRefreshList();
        });


        // Branches are sorted by id so that selectFirst below picks the lowest id.
        filialComboBox.setItems(FXCollections.observableArrayList(cadFilialQueryService.findAll().stream().sorted(Comparator.comparing(CadFilial::getId)).collect(Collectors.toList())));
        filialComboBox.initialize();
        filialComboBox.setConverter(new StringConverter<CadFilial>() {
            @Override
            public String toString(CadFilial object) {
                if (object == null)
                    return "";
                // Renders a branch as its id padded to three digits, then the company name and the
                // trade name, each joined by " - ". Blank names become empty strings, so id 5
                // shows as "005 - name - trade name".
                return StringUtils.leftPad(StringUtils.defaultIfBlank((object.getId() + ""), ""), 3, "0") + " - " +
                        StringUtils.defaultIfBlank(object.getRazaoSocial(), "")
                        + " - " + StringUtils.defaultIfBlank(object.getNomeFantasia(), "");
            }

            @Override
            public CadFilial fromString(String string) {
                // StringUtils.split treats each character of " - " as a separator, so the first
                // token is the text before the first space or hyphen, such as "005". It is
                // compared with each branch's padded id, and the result is null when nothing
                // matches.
                return filialComboBox.getItems().stream().filter(it -> StringUtils.leftPad(String.valueOf(it.getId()), 3, "0").equals(StringUtils.split(string, " - ", 2)[0])).findFirst().orElse(null);
            }
        });

        filialComboBox.getSelectionModel().selectFirst();
        getTable().getSelectionModel().selectedItemProperty().addListener(tableRowSelectionChanged);

        setUpTextFieldBindings();
        setUpTextFieldsMasks();


        // Each action receives this controller so it can read the table selection and the screen
        // state.
        btnEditarRomaneio.setOnAction(new ActionEditarRomaneio(this));
        btnDeletarRomaneio.setOnAction(new ActionDeletarRomaneio(this));
        btnGerarNovoRomaneio.setOnAction(new ActionSelecaoPedidosNovoRomaneio(this));
        btnRelatorios.setOnAction(new ActionRelatorios());


    }

    @FXML
    void actionRelatorios() {
    }

    @Override
    public void actionSave() {
    }

    private void setUpTextFieldsMasks() {
    }

    private void setUpTextFieldBindings() {
        // The adapter wraps the empty bean created at field initialisation, so it exists before
        // any row is selected.
        setFatDoctoCPA(new BeanPathAdapter<FatRomaneio>(getFatDoctoCBean()));
    }

    @Override
    public void selectTableRow(Object object) {

        if (object != null) {
            // The selected row replaces the edit bean and is pushed into the adapter, keeping both
            // pointing at the same object.
            setFatDoctoCBean((FatRomaneio) object);
            getFatDoctoCPA().setBean(getFatDoctoCBean());
            if (getFatDoctoCBean() != null) {
            }
        }
    }

    @Override
    public void actionSelectedTabEdit() {
    }

    @Override
    public void actionSelectedTabList() {

    }

    @Override
    public void selectSearchPage(PageRequest pageRequest, String search) {
        CadFilial filial = null;
        // With either date cleared, no query runs and the table keeps its previous page.
        if (getStartProperty().getValue() == null || getEndProperty().getValue() == null)
            return;
        // Both bounds are midnight in the system time zone, so the end date contributes only its
        // first instant.
        Date inicio = Date.from(getStartProperty().getValue().atStartOfDay(ZoneId.systemDefault()).toInstant());
        Date fim = Date.from(getEndProperty().getValue().atStartOfDay(ZoneId.systemDefault()).toInstant());

        System.out.println("PESQUISANDO DATA INICIAL:" + inicio + " ATÉ " + fim);
        filial = filialComboBox.getSelectionModel().getSelectedItem();

        // With no branch selected, the default billing branch from the main window parameters is
        // used instead of a selected id.
        page = queryService.search(filial == null ? MainWindow.PARAMETERS.getFatFilialPadrao() : filial.getId(), inicio, fim, search, true, pageRequest);
        System.out.println("TOTAL DE ROMANEIOS ENCONTRADOS: " + page.getContent().size());
        refreshPageDetails(page);
    }

    @Override
    public void actionInsert() {
    }

    @Override
    public void selectPage(PageRequest pageRequest) {
        CadFilial filial = null;
        if (getStartProperty().getValue() == null || getEndProperty().getValue() == null)
            return;
        Date inicio = Date.from(getStartProperty().getValue().atStartOfDay(ZoneId.systemDefault()).toInstant());
        Date fim = Date.from(getEndProperty().getValue().atStartOfDay(ZoneId.systemDefault()).toInstant());

        System.out.println("PESQUISANDO DATA INICIAL:" + inicio + " ATÉ " + fim);
        filial = filialComboBox.getSelectionModel().getSelectedItem();

        // Same branch fallback and date bounds as selectSearchPage, but without the search text.
        page = queryService.page(filial == null ? MainWindow.PARAMETERS.getFatFilialPadrao() : filial.getId(), inicio, fim, true, pageRequest);
        System.out.println("TOTAL DE PEDIDOS ENCONTRADAS: " + page.getContent().size());

        refreshPageDetails(page);
    }

    @Override
    public TableView<FatRomaneio> getTable() {
        // Returns the manifest table that init uses to attach the row-selection listener.
        return romaneioTable;
    }

}
