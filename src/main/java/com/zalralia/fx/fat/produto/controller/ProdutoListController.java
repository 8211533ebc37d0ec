/*
 * Drives the product list screen: it loads the FXML with itself as controller, sets up table
 * columns, and refreshes the list whenever the filter or either checkbox changes, through the
 * inherited actionRefreshList, which leads to selectPage or selectSearchPage. Most editable
 * columns write the new value onto the row and persist the whole product at once with
 * commandService.saveOrUpdate, copying the returned id back so a new row takes its generated id.
 * The selected product is held in produtoBean and wrapped by produtoPA; selectTableRow replaces
 * both and actionSave writes the saved result back into them. The @FXML fields are only filled by
 * load(), so init() must run after it.
 */
package com.zalralia.fx.fat.produto.controller;

import com.jasongoodwin.monads.Try;
import com.zalralia.controls.ComboBoxAutoCompleteTableCell;
import com.zalralia.def.CST_ICMS;
import com.zalralia.def.ProdutoFiltro;
import com.zalralia.def.TipoProduto;
import com.zalralia.domain.adapter.FatProdutoPrecoAdapter;
import com.zalralia.domain.empresa.FatGrupoProduto;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.domain.empresa.FatProdutoClassTrib;
import com.zalralia.domain.padrao.FatClassFiscal;
import com.zalralia.domain.padrao.FatClassTipi;
import com.zalralia.domain.padrao.FatMarca;
import com.zalralia.domain.padrao.FatUnmedida;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.KeyCombinationDefinition;
import com.zalralia.fx.fat.lookup.controller.FatClassTipiNcmLookupController;
import com.zalralia.fx.fat.lookup.controller.FinancClassGerencialLookupController;
import com.zalralia.fx.fat.lookup.controller.GrupoProdutoLookupController;
import com.zalralia.fx.fat.lookup.marca.controller.MarcaLookupController;
import com.zalralia.fx.fat.manutencaopreco.controller.ManutencaoPrecoController;
import com.zalralia.fx.fat.produto.controller.action.ActionDeleteProduto;
import com.zalralia.fx.fat.produto.controller.action.ActionEditarProduto;
import com.zalralia.fx.fat.produto.controller.action.ActionImprimirEtiqueta;
import com.zalralia.fx.fat.produto.controller.action.ActionInserirProduto;
import com.zalralia.fx.fat.produto.controller.action.ActionSelecionarAnexo;
import com.zalralia.fx.fat.produto.edit.controller.ProdutoEditController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.repository.empresa.FatListaPrecoRepository;
import com.zalralia.repository.empresa.FatListaPrecoTabelaRepository;
import com.zalralia.repository.empresa.FatParameterRepository;
import com.zalralia.repository.empresa.FatProdutoClassTribRepository;
import com.zalralia.repository.empresa.FatProdutoLoteRepository;
import com.zalralia.repository.empresa.FatProdutoPrecoRepository;
import com.zalralia.repository.padrao.FatUnmedidaRepository;
import com.zalralia.service.CadFilialQueryService;
import com.zalralia.service.FatClassFiscalQueryService;
import com.zalralia.service.FatProdutoAnexoCommandService;
import com.zalralia.service.FatProdutoAnexoQueryService;
import com.zalralia.service.FatProdutoCommandService;
import com.zalralia.service.FatProdutoLoteCommandService;
import com.zalralia.service.FatProdutoLoteQueryService;
import com.zalralia.service.FatProdutoMovtoQueryService;
import com.zalralia.service.FatProdutoPrecoQueryService;
import com.zalralia.service.FatProdutoQueryService;
import com.zalralia.utils.MaskFieldUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.WeakHashMap;

import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.Tab;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableColumn.CellDataFeatures;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.CheckBoxTableCell;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.input.KeyEvent;
import javafx.util.StringConverter;
import javafx.util.converter.IntegerStringConverter;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Lazy
@Data
@Component
@EqualsAndHashCode(callSuper = false)
public class ProdutoListController extends AbstractController {

    /**
     * Loaded at the start of init; selectTableRow uses it to render the selected product into the
     * produtoDetails label.
     */
    @Inject
    private ProdutoEditController produtoEditController;
    
    /**
     * Serves paging (lista), searching (pesquisa) and the default-price lookups behind the price
     * columns and selectTableRow.
     */
    @Lazy
    @Inject
    private FatProdutoQueryService queryService;
    /**
     * Every inline edit, the desativado checkbox and actionSave persist through saveOrUpdate;
     * actionInsert gets new rows from create, and deleteSelectedItem deletes by id.
     */
    @Lazy
    @Inject
    private FatProdutoCommandService commandService;
    /**
     * Supplies the default branch given to each product created by actionInsert.
     */
    @Lazy
    @Inject
    private CadFilialQueryService cadFilialQueryService;

    @Lazy
    @Inject
    private FatProdutoLoteQueryService fatProdutoLoteQueryService;
    @Lazy
    @Inject
    private FatProdutoLoteCommandService fatProdutoLoteCommandService;
    @Lazy
    @Inject
    private FatProdutoLoteRepository fatProdutoLoteRepository;
    /**
     * Read once in init with findAll to build the unit choices of the unidade column.
     */
    @Lazy
    @Inject
    private FatUnmedidaRepository fatUnmedidaRepository;

    @FXML private Tab tabEditar;
    /**
     * Each of these buttons gets its action object in init; btnEditar and btnDeletar are enabled
     * when a row is selected.
     */
    @FXML Button btnInserir;
    @FXML Button btnDeletar;
    @FXML Button btnEditar;
    @FXML Button btnImprimirEtiqueta;
    @FXML Button btnSelecionarAnexo;

    @FXML Label lblConsulta;
    @FXML ComboBox<ProdutoFiltro> filtroPesquisa;

    /**
     * Returned by getTable, so the base class, the key handlers and the dialogs all work on this
     * table.
     */
    @FXML TableView<FatProduto> produtoTable;
    /**
     * Bound to each row's checked property; Ctrl+A and Ctrl+Z in init set or clear the flag on
     * every loaded row.
     */
    @FXML private TableColumn<FatProduto, Boolean> checkColumn;
    @FXML TableColumn<FatProduto, Integer> idColumn;
    @FXML TableColumn<FatProduto, Integer> codigoColumn;
    @FXML TableColumn<FatProduto, String> descricaoColumn;
    @FXML private TableColumn<FatProduto, String> barrasColumn;
    @FXML private TableColumn<FatProduto, CST_ICMS> cstColumn;
    @FXML private TableColumn<FatProduto, CST_ICMS> cst2Column;
    @FXML private TableColumn<FatProduto, FatClassFiscal> classFiscalEColumn;
    @FXML private TableColumn<FatProduto, FatClassFiscal> classFiscalSColumn;
    @FXML private TableColumn<FatProduto, Boolean> desativadoColumn;
    @FXML private TableColumn<FatProduto, FatUnmedida> unidadeColumn;
    @FXML private TableColumn<FatProduto, String> localizacaoColumn;
    @FXML private TableColumn<FatProduto, String> ncmColumn;
    @FXML private TableColumn<FatProduto, String> refColumn;
    @FXML private TableColumn<FatProduto, FatMarca> marcaColumn;
    @FXML private TableColumn<FatProduto, FatGrupoProduto> grupoColumn;
    @FXML private TableColumn<FatProduto, String> complementoColumn;
    /**
     * The price and balance columns hold text already formatted with the configured mask, not
     * numbers.
     */
    @FXML private TableColumn<FatProduto, String> preco1Column;
    @FXML private TableColumn<FatProduto, String> preco2Column;
    @FXML private TableColumn<FatProduto, String> saldoColumn;

    /**
     * Filled through produtoEditController.produtoLabel when a row is selected and cleared when
     * the selection becomes null.
     */
    @FXML private Label produtoDetails;
    @FXML private CheckBox desativado;
    /**
     * Its state is passed to both lista and pesquisa as the include-deactivated flag; toggling it
     * refreshes the list.
     */
    @FXML private CheckBox desativados;
    /**
     * Passed to pesquisa only, so it affects searches but not plain paging; toggling it refreshes
     * the list.
     */
    @FXML private CheckBox conteudo;

    @Lazy
    @Inject
    private FatProdutoPrecoQueryService fatProdutoPrecoQueryService;
    @Lazy
    @Inject
    private FatProdutoAnexoQueryService fatProdutoAnexoQueryService;
    @Lazy
    @Inject
    private FatProdutoAnexoCommandService fatProdutoAnexoCommandService;

    /**
     * Its FXML root is shown as a modal by actionLookupClassGerencial.
     */
    @Inject
    private FinancClassGerencialLookupController financClassGerencialLookupController;
    @Lazy
    @Inject
    private FatProdutoClassTribRepository fatProdutoClassTribRepository;
    @Lazy
    @Inject
    private FatProdutoMovtoQueryService fatProdutoMovtoQueryService;
    @Lazy
    @Inject
    private FatProdutoPrecoRepository fatProdutoPrecoRepository;
    @Lazy
    @Inject
    private FatListaPrecoRepository fatListaPrecoRepository;
    @Lazy
    @Inject
    private FatListaPrecoTabelaRepository fatListaPrecoTabelaRepository;

    /**
     * all() is called once in init; both fiscal classification columns share that list.
     */
    @Lazy
    @Inject
    private FatClassFiscalQueryService fatClassFiscalQueryService;

    @Inject
    private MarcaLookupController marcaLookupController;
    /**
     * Set by reloadMarcaDetails(Object); when not null it is copied into produtoBean.
     */
    FatMarca fatMarcaSelected;

    @Inject
    private GrupoProdutoLookupController grupoProdutoLookupController;
    /**
     * Set by reloadGrupoDetails(Object); when not null it is copied into produtoBean.
     */
    FatGrupoProduto fatGrupoProdutoSelected;

    @Inject
    private FatClassTipiNcmLookupController fatClassTipiNcmLookupController;
    FatClassTipi fatClassTipiSelected;

    @Lazy
    @Inject
    private FatParameterRepository fatParameterRepository;

    @Inject
    private ManutencaoPrecoController manutencaoPrecoController;

    private FatProduto produtoSelected = null;
    /**
     * The product being worked on. It starts as an empty FatProduto so init can build produtoPA
     * around it, and it is replaced on row selection and after a successful save.
     */
    FatProduto produtoBean = new FatProduto();

    /**
     * Created in init around produtoBean. selectTableRow swaps its bean, and actionSave merges the
     * saved product into that bean, which need not be the same object as produtoBean.
     */
    BeanPathAdapter<FatProduto> produtoPA;

    /**
     * Fetched once in init; its observable copy feeds both the entry and the exit classification
     * combos.
     */
    private List<FatClassFiscal> classFiscals;

    private int pageSizeMovto = 20;

    /**
     * Shows the group lookup's root in a modal dialog owned by the table's window, so the table
     * has to be attached to a scene when this runs.
     */
    @FXML
    public void actionLookupGrupo() {
        showModal((Parent) grupoProdutoLookupController.getFxmlLoader().getRoot(),
                "Pesquisar Grupo de produtos",
                getTable().getScene().getWindow());
    }

    /**
     * Same modal pattern as actionLookupGrupo, using the management-classification lookup.
     */
    @FXML
    public void actionLookupClassGerencial() {
        showModal((Parent) financClassGerencialLookupController.getFxmlLoader().getRoot(),
                "Pesquisar Classificação Gerencial",
                getTable().getScene().getWindow());
    }

    /**
     * Same modal pattern, using the brand lookup.
     */
    @FXML
    public void actionLookupMarca() {
        showModal((Parent) marcaLookupController.getFxmlLoader().getRoot(),
                "Pesquisar Marca",
                getTable().getScene().getWindow());
    }

    @Override
    public Parent load() {
        fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/produtoList.fxml"));
        fxmlLoader.setController(this);
        try {
            Parent p = fxmlLoader.load();
            // Adds stylesheets through the inherited helper before the root is handed back.
            addCSSIfAvailable(p);
            return p;
        } catch (IOException exception) {
            exception.printStackTrace();
            throw new RuntimeException(exception);
        }
    }

    /**
     * Firing btnEditar runs the same ActionEditarProduto handler that a click would.
     */
    @Override
    public void selectAndEditRow(){
        this.btnEditar.fire();
    }

    /**
     * Creates a product through the command service, sets its type to the MERCADORIA description
     * and its branch to the configured default, appends it to the table and selects it. The row is
     * not saved here; actionSave or an inline edit persists it later.
     */
    @Override
    public void actionInsert(){
        // Enabled before the selection changes, so the edit button is usable as soon as the new
        // row is selected.
        this.getBtnEditar().setDisable(false);
        FatProduto val = getCommandService().create();
        val.setTipo(TipoProduto.MERCADORIA.getDesc());
        val.setFilial(cadFilialQueryService.getOne(MainWindow.PARAMETERS.getFatFilialPadrao()));
        this.getTable().getItems().add(val);
        // selectLast targets the row just added, which fires the table's selection listener
        // registered in init.
        this.getTable().getSelectionModel().selectLast();
    }

    /**
     * Validates, persists and then writes the result back into the bound bean, reporting each
     * failure in a dialog owned by the table's window.
     */
    @Override
    public void actionSave(){

        // isBlank treats null, empty and whitespace-only text as missing, so no save is attempted
        // for any of them.
        if (StringUtils.isBlank(getProdutoBean().getTipo())){
            Alert alert = getAlert(Alert.AlertType.ERROR, "ERRO AO SALVAR PRODUTO!", " TIPO DE PRODUTO NÃO INFORMADO!\n VERIFIQUE!", "");
            alert.initOwner(this.getTable().getScene().getWindow());
            alert.showAndWait();
            return;
        }

        FatProduto saved = null;
        try {
            saved = getCommandService()
                    .saveOrUpdate(getProdutoBean());
            // Only the field reference changes here; produtoPA still wraps its own bean, which is
            // why the finally block merges into it.
            setProdutoBean(saved);
        } catch (Exception e) {
            e.printStackTrace();
            Alert alert = getAlert(Alert.AlertType.ERROR, "ERRO AO SALVAR PRODUTO!", " NÃO FOI POSSÍVEL SALVAR O PRODUTO!\n VERIFIQUE!", StringUtils.defaultString(e.getMessage()));
            alert.initOwner(this.getTable().getScene().getWindow());
            alert.showAndWait();
            return;
        } finally {
            if (saved != null) {
                getProdutoPA().getBean().merge(saved);
                getProdutoPA().getBean().setId(saved.getId());
                showSavedSucessMessage(
                        getAnchorPane()
                                .getScene()
                                .getWindow()
                );
            }
        }
    }

    /**
     * The item is cast to FatProduto and deleted by its id; any other type throws
     * ClassCastException.
     */
    @Override
    public void deleteSelectedItem(Object selectedItem) {
        commandService.delete(((FatProduto)selectedItem).getId());
    }


    @Override
    public void init() {
        // Loads the edit screen before any selection can occur, since selectTableRow passes it the
        // details label.
        produtoEditController.load();

        this.filtroPesquisa.getSelectionModel()
                .selectedIndexProperty()
                        .addListener((observable, oldValue, newValue) -> {
                             this.actionRefreshList(); });

        // Wraps the initial empty bean; selectTableRow later swaps in the selected product.
        this.setProdutoPA(new BeanPathAdapter<>(getProdutoBean()));

        this.idColumn
                .setCellValueFactory(new PropertyValueFactory<FatProduto, Integer>("id")
                );

        this.checkColumn.setEditable(true);
        this.checkColumn
                .setCellValueFactory(
                        cellData -> cellData.getValue().getChecked());

        this.checkColumn
                .setCellValueFactory(
                        cellData -> cellData.getValue().getChecked());

        // CheckBoxTableCell writes straight into the property returned by the value factory, so
        // checking a box changes the row's checked flag without going through the commit handler.
        this.checkColumn
                .setCellFactory(CheckBoxTableCell.forTableColumn(this.checkColumn));

        this.checkColumn
                .setOnEditCommit(edit -> {
                    System.out.println(edit.getNewValue());
                });


        this.codigoColumn
                .setCellValueFactory(new PropertyValueFactory<FatProduto, Integer>("codigo")
                );

        // Edits go through IntegerStringConverter, which turns the typed text into an Integer.
        this.codigoColumn
                .setCellFactory(TextFieldTableCell.forTableColumn(new IntegerStringConverter()));

        this.codigoColumn
                .setOnEditCommit(edit -> {
        });

        this.desativadoColumn.setEditable(true);
        // The checkbox writes through the row's desativado property. Every change saves the whole
        // row at once, and a failed save is reported in an error dialog.
        Set<ObservableValue<Boolean>> desativadoObservados = Collections.newSetFromMap(new WeakHashMap<>());
        // The set records each row's desativado property, so the listener is attached once per
        // property even though the factory runs again whenever a cell is rebuilt, for example on
        // scrolling. Weak keys let the properties of rows that are no longer referenced be
        // collected.
        this.desativadoColumn.setCellValueFactory(cellData -> {
            CellDataFeatures<FatProduto, Boolean> param = cellData;
            // add returns false for a property seen before. When a row scrolls out and back, the
            // second call adds no listener, so one toggle produces one save, not two.
            if (desativadoObservados.add(param.getValue().getDesativadoProperty())) {
            param
                    .getValue()
                    .getDesativadoProperty().addListener((observable, oldValue, newValue) -> {
                // The property already holds the new value when this listener runs. If the save
                // throws, the dialog is shown and the checkbox keeps that value.
                try {
                    param.getValue()
                            .setDesativado(newValue);
                    commandService
                            .saveOrUpdate(param.getValue());
                } catch (Exception e) {
                    e.printStackTrace();
                    Alert alert = getAlert(Alert.AlertType.ERROR, "ERRO AO SALVAR PRODUTO!", " NÃO FOI POSSÍVEL SALVAR O PRODUTO!\n VERIFIQUE!", StringUtils.defaultString(e.getMessage()));
                    alert.initOwner(this.getTable().getScene().getWindow());
                    alert.showAndWait();
                }
            });
            }
            return param.getValue().getDesativadoProperty();
        });

        this.desativadoColumn.setCellFactory(CheckBoxTableCell.forTableColumn(desativadoColumn));

        this.descricaoColumn
                .setCellValueFactory(new PropertyValueFactory<FatProduto, String>("descricao")
                );
        this.descricaoColumn
                .setCellFactory(TextFieldTableCell.forTableColumn());

        // The new text is written to the row, the whole product is saved and the returned id is
        // copied back; an exception from the save leaves this handler with no dialog.
        this.descricaoColumn
                .setOnEditCommit(edit -> {
                    edit.getRowValue().setDescricao(edit.getNewValue());
                    edit.getRowValue().setId(commandService.saveOrUpdate(edit.getRowValue()).getId());
                });


        this.barrasColumn
                .setCellValueFactory(new PropertyValueFactory<FatProduto, String>("codigobarra1")
                );

        // Same write-save-copy-id pattern as descricao, applied to codigobarra1.
        this.barrasColumn
                .setOnEditCommit(edit -> {
                    edit.getRowValue().setCodigobarra1(edit.getNewValue());
                    edit.getRowValue().setId(commandService.saveOrUpdate(edit.getRowValue()).getId());
                });

        this.barrasColumn
                .setCellFactory(TextFieldTableCell.forTableColumn());

        // Read once, so the unit combos show only the units that existed when init ran.
        ObservableList<FatUnmedida> unidades = FXCollections.observableArrayList(fatUnmedidaRepository.findAll());

        this.unidadeColumn.setEditable(true);

        // Resolves the row's cadUnidade1 to the matching instance in unidades so the combo can
        // show it as selected. Any exception in the comparison counts as no match, and no match
        // yields null, which renders as an empty cell.
        this.unidadeColumn.setCellValueFactory(cellData -> {
            CellDataFeatures<FatProduto, FatUnmedida> param = cellData;
            return new SimpleObjectProperty<>(unidades.parallelStream()
                    .filter(val -> Try.ofFailable(() -> val.equals(param.getValue().getCadUnidade1())).orElse(false))
                    .findFirst().orElse(null));
        });

        // Cells show only the unit id. fromString returns null, so typed text alone does not
        // produce a unit; the value comes from choosing an item of unidades.
        this.unidadeColumn.setCellFactory(ComboBoxAutoCompleteTableCell.forTableColumn(new StringConverter<FatUnmedida>() {
            @Override
            public String toString(FatUnmedida object) {
                if (object != null)
                    return object.getId();
                else
                    return "";
            }
            @Override
            public FatUnmedida fromString(String string) {
                return null;
            }
        }, unidades));

        // A null new value is ignored, so the row keeps its unit and nothing is saved.
        this.unidadeColumn.setOnEditCommit(edit -> {
            if (edit.getNewValue()!=null) {
                edit.getRowValue().setCadUnidade1(edit.getNewValue());
                edit.getRowValue().setId(commandService.saveOrUpdate(edit.getRowValue()).getId());
            }
        });

        this.complementoColumn
                .setCellValueFactory(new PropertyValueFactory<FatProduto, String>("complemento")
                );

        // Same write-save-copy-id pattern, applied to complemento.
        this.complementoColumn
                .setOnEditCommit(edit -> {
                    edit.getRowValue().setComplemento(edit.getNewValue());
                    edit.getRowValue().setId(commandService.saveOrUpdate(edit.getRowValue()).getId());
                });

        this.complementoColumn
                .setCellFactory(TextFieldTableCell.forTableColumn());

        // Builds the first price text for each row from the default list and the first default
        // sale table.
        this.getPreco1Column().setCellValueFactory(cellData -> {
            CellDataFeatures<FatProduto, String> param = cellData;
            // Try turns an exception from the parameter getter into 1 and defaultIfNull turns a
            // null into 1 before unboxing to int. For example, a configured list of 3 gives 3, and
            // a missing one gives 1.
            int lista1 = ObjectUtils.defaultIfNull(Try
                    .ofFailable(() -> MainWindow.PARAMETERS
                            .getFatListaPrecoPadrao()).orElse(1), 1);
            int tabela1Id = ObjectUtils.defaultIfNull(Try
                    .ofFailable(() -> MainWindow
                            .PARAMETERS
                            .getFatTabelaVendaPadrao()).orElse(1), 1);
            SimpleStringProperty simpleStringProperty = new SimpleStringProperty("");
            // A failure reading the price list counts as empty (orElse(true)), which sends the row
            // to the queryService fallback below.
            if (!Try.ofFailable(() -> param.getValue().getPrecos().isEmpty()).orElse(true)) {
                // Takes the first entry whose table id and list id both match. With list 1 and
                // table 2, only an entry with tabelaId 2 and fatListapre 1 qualifies. No match
                // yields an empty adapter whose price is treated as zero, and any exception also
                // gives zero.
                BigDecimal preco = Try.ofFailable(() ->
                        ObjectUtils.defaultIfNull(param.getValue()
                        .getPrecos().parallelStream()
                        .filter(val -> val
                                .getTabela()
                                .getId()
                                .getTabelaId()
                                .equals(tabela1Id)
                                && val.getTabela().getId().getFatListapre().equals(lista1))
                        .findFirst()
                        .orElse(new FatProdutoPrecoAdapter())
                        .getPreco(), BigDecimal.ZERO)).orElse(BigDecimal.ZERO);

                // Only the text before the first ';' of the value mask is used: a mask "m1;m2"
                // formats with "m1", and a mask without ';' is used whole.
                simpleStringProperty = new SimpleStringProperty(
                        MaskFieldUtil.getBigDecimalFormated(
                                MainWindow
                                        .PARAMETERS
                                        .getFatMaskValor()
                                        .split(";")[0],
                                preco));
            } else {

                // Rows with no loaded prices ask queryService.getPrecoPadrao for price 1 each time
                // this value is built; a null price or any exception shows as zero.
                simpleStringProperty = new SimpleStringProperty(
                        MaskFieldUtil.getBigDecimalFormated(
                                MainWindow
                                        .PARAMETERS
                                        .getFatMaskValor()
                                        .split(";")[0],
                                Try.ofFailable(() -> ObjectUtils.defaultIfNull(queryService
                                        .getPrecoPadrao(lista1,
                                                tabela1Id,
                                                param.getValue(),
                                                1).getPreco(), BigDecimal.ZERO))
                                        .orElse(BigDecimal.ZERO)));
            }
            return simpleStringProperty;
        });

        // Mirrors the first price column, but with the second default sale table and
        // getPrecoPadrao(..., 2).getPreco2() in the fallback.
        this.getPreco2Column().setCellValueFactory(cellData -> {
            CellDataFeatures<FatProduto, String> param = cellData;
            int lista1 = ObjectUtils.defaultIfNull(Try
                    .ofFailable(() -> MainWindow
                            .PARAMETERS.getFatListaPrecoPadrao()).orElse(1), 1);
            int tabela2Id = ObjectUtils.defaultIfNull(Try
                    .ofFailable(() -> MainWindow
                            .PARAMETERS.getFatTabelaVendaPadrao2()).orElse(1), 1);

            SimpleStringProperty simpleStringProperty = new SimpleStringProperty("");

            if (!Try.ofFailable(() -> param.getValue().getPrecos().isEmpty()).orElse(true)) {
                BigDecimal preco = Try.ofFailable(() ->
                        ObjectUtils.defaultIfNull(param.getValue()
                        .getPrecos().parallelStream()
                        .filter(val -> val
                                .getTabela()
                                .getId()
                                .getTabelaId().equals(tabela2Id)
                                && val.getTabela().getId().getFatListapre().equals(lista1))
                        .findFirst()
                        .orElse(new FatProdutoPrecoAdapter())
                        .getPreco(), BigDecimal.ZERO)).orElse(BigDecimal.ZERO);
                simpleStringProperty = new SimpleStringProperty(
                        MaskFieldUtil.getBigDecimalFormated(
                                MainWindow
                                        .PARAMETERS
                                        .getFatMaskValor()
                                        .split(";")[0],
                                preco));
            } else {
                simpleStringProperty = new SimpleStringProperty(
                        MaskFieldUtil.getBigDecimalFormated(MainWindow
                                .PARAMETERS
                                .getFatMaskValor()
                                .split(";")[0],

                                Try.ofFailable(() -> ObjectUtils.defaultIfNull(queryService.getPrecoPadrao(lista1,
                                        tabela2Id,
                                        param.getValue(),
                                        2).getPreco2(), BigDecimal.ZERO))
                                        .orElse(BigDecimal.ZERO)));
            }
            Double val = 1d;
            return simpleStringProperty;
        });

        // Formats the saldo of whichever price entry findAny returns, using the first segment of
        // the quantity mask. An exception, such as one from reading the price list, shows zero.
        this.getSaldoColumn().setCellValueFactory(cellData -> {
            CellDataFeatures<FatProduto, String> param = cellData;
            return new SimpleStringProperty(
                    MaskFieldUtil.getBigDecimalFormated(MainWindow
                            .PARAMETERS
                            .getFatMaskQtde()
                            .split(";")[0],
                            Try.ofFailable(() ->
                                    param.getValue()
                                            .getPrecos()
                                            .stream()
                                            .findAny().orElse(new FatProdutoPrecoAdapter())
                                            .getSaldo())
                                    .orElse(BigDecimal.ZERO))
            );
        });

        this.localizacaoColumn
                .setCellValueFactory(new PropertyValueFactory<FatProduto, String>("localizacao")
                );
        this.localizacaoColumn
                .setCellFactory(TextFieldTableCell.forTableColumn());
        // Same write-save-copy-id pattern, applied to localizacao.
        this.localizacaoColumn
                .setOnEditCommit(edit -> {
                    edit.getRowValue().setLocalizacao(edit.getNewValue());
                    edit.getRowValue().setId(commandService.saveOrUpdate(edit.getRowValue()).getId());
                });


        this.ncmColumn
                .setCellValueFactory(new PropertyValueFactory<FatProduto, String>("classtipiCodigonbm")
                );
        this.ncmColumn
                .setCellFactory(TextFieldTableCell.forTableColumn());
        // The NCM is edited as free text written straight into classtipiCodigonbm, with no lookup
        // against the NCM table.
        this.ncmColumn
                .setOnEditCommit(edit -> {
                    edit.getRowValue().setClasstipiCodigonbm(edit.getNewValue());
                    edit.getRowValue().setId(commandService.saveOrUpdate(edit.getRowValue()).getId());
                });


        this.refColumn
                .setCellValueFactory(new PropertyValueFactory<FatProduto, String>("referencia")
                );
        this.refColumn
                .setCellFactory(TextFieldTableCell.forTableColumn());
        // Same write-save-copy-id pattern, applied to referencia.
        this.refColumn
                .setOnEditCommit(edit -> {
                    edit.getRowValue().setReferencia(edit.getNewValue());
                    edit.getRowValue().setId(commandService.saveOrUpdate(edit.getRowValue()).getId());
                });




        this.marcaColumn.setCellValueFactory(cellData -> {
            CellDataFeatures<FatProduto, FatMarca> param = cellData;
            return (ObservableValue) new SimpleObjectProperty<String>(Optional
                    .ofNullable(param.getValue().getFatMarca())
                    .map(s -> s.getCodigo() + "-" + s.getDescricao())
                    .orElse("NENHUMA MARCA")
            );
        });

        // Only the first page of 250 brands is loaded. A row whose brand lies beyond that page
        // finds no match and shows an empty cell in the combo column.
        ObservableList<FatMarca> marcas = FXCollections.observableArrayList(marcaLookupController.getQueryService().lista(PageRequest.of(0, 250)).getContent());

        this.marcaColumn.setEditable(true);

        // Each setCellValueFactory call replaces the previous factory, so this one is in effect.
        // It resolves the row's brand to the equal instance in marcas, which the combo cell needs
        // for its selection.
        this.marcaColumn.setCellValueFactory(cellData -> {
            CellDataFeatures<FatProduto, FatMarca> param = cellData;
            return new SimpleObjectProperty<>(marcas.parallelStream()
                    .filter(val -> Try.ofFailable(() -> val.equals(param.getValue().getFatMarca())).orElse(false))
                    .findFirst().orElse(null));
        });

        // Items appear as codigo-descricao. fromString returns null, so a brand can only be chosen
        // from the list.
        this.marcaColumn.setCellFactory(ComboBoxAutoCompleteTableCell.forTableColumn(new StringConverter<FatMarca>() {
            @Override
            public String toString(FatMarca object) {
                if (object != null)
                    return object.getCodigo() + "-" + object.getDescricao();
                else
                    return "";
            }
            @Override
            public FatMarca fromString(String string) {
                return null;
            }
        }, marcas));

        // A null choice is ignored; otherwise the brand is set and the whole product is saved.
        this.marcaColumn.setOnEditCommit(edit -> {
            if (edit.getNewValue()!=null) {
                edit.getRowValue().setFatMarca(edit.getNewValue());
                edit.getRowValue().setId(commandService.saveOrUpdate(edit.getRowValue()).getId());
            }
        });



        this.grupoColumn.setCellValueFactory(cellData -> {
            CellDataFeatures<FatProduto, FatGrupoProduto> param = cellData;
            return (ObservableValue) new SimpleObjectProperty<String>(Optional
                    .ofNullable(param.getValue().getFatGrupoprodutos())
                    .map(s -> s.getId() + "-" + s.getDescricao())
                    .orElse("NENHUM GRUPO")
            );
        });

        // As with brands, only the first 250 groups are offered and matched.
        ObservableList<FatGrupoProduto> grupos = FXCollections.observableArrayList(grupoProdutoLookupController.getQueryService().lista(PageRequest.of(0, 250)).getContent());

        this.grupoColumn.setEditable(true);

        // This factory replaces the previous one and resolves the row's group to the equal
        // instance in grupos.
        this.grupoColumn.setCellValueFactory(cellData -> {
            CellDataFeatures<FatProduto, FatGrupoProduto> param = cellData;
            return new SimpleObjectProperty<>(grupos.parallelStream()
                    .filter(val -> Try.ofFailable(() -> val.equals(param.getValue().getFatGrupoprodutos())).orElse(false))
                    .findFirst().orElse(null));
        });

        this.grupoColumn.setCellFactory(ComboBoxAutoCompleteTableCell.forTableColumn(new StringConverter<FatGrupoProduto>() {
            @Override
            public String toString(FatGrupoProduto object) {
                if (object != null)
                    return object.getId() + "-" + object.getDescricao();
                else
                    return "";
            }
            @Override
            public FatGrupoProduto fromString(String string) {
                return null;
            }
        }, grupos));

        // A null choice is ignored; otherwise the group is set and the product is saved.
        this.grupoColumn.setOnEditCommit(edit -> {
            if (edit.getNewValue()!=null) {
                edit.getRowValue().setFatGrupoprodutos(edit.getNewValue());
                edit.getRowValue().setId(commandService.saveOrUpdate(edit.getRowValue()).getId());
            }
        });



        this.classFiscals = fatClassFiscalQueryService.all();
        ObservableList<FatClassFiscal> classFiscalsList = FXCollections.observableArrayList(this.classFiscals);

        this.classFiscalEColumn.setEditable(true);

        // The entry classification is stored on the product only as an id string, so the cell
        // looks up the object whose id equals it, ignoring case. An unknown or null id shows an
        // empty cell.
        this.classFiscalEColumn.setCellValueFactory(cellData -> {
            CellDataFeatures<FatProduto, FatClassFiscal> param = cellData;
            return new SimpleObjectProperty<>(classFiscalsList.parallelStream()
                    .filter(val -> Try.ofFailable(()
                            -> val.getId().equalsIgnoreCase(param.getValue().getClassfiscalEntradaId())).orElse(false))
                    .findFirst().orElse(null));
        });

        this.classFiscalEColumn.setCellFactory(ComboBoxAutoCompleteTableCell.forTableColumn(new StringConverter<FatClassFiscal>() {
            @Override
            public String toString(FatClassFiscal object) {
                if (object != null)
                    return object.getId() + "-" + object.getDescricao();
                else
                    return "";
            }
            @Override
            public FatClassFiscal fromString(String string) {
                return null;
            }
        }, classFiscalsList));

        // Only the chosen classification's id is written to classfiscalEntradaId before saving.
        this.classFiscalEColumn.setOnEditCommit(edit -> {
            if (edit.getNewValue()!=null) {
                edit.getRowValue().setClassfiscalEntradaId(edit.getNewValue().getId());
                edit.getRowValue().setId(commandService.saveOrUpdate(edit.getRowValue()).getId());
            }
        });

        this.classFiscalSColumn.setEditable(true);

        // Same lookup as the entry column, but matched against classfiscalId.
        this.classFiscalSColumn.setCellValueFactory(cellData -> {
            CellDataFeatures<FatProduto, FatClassFiscal> param = cellData;
            return new SimpleObjectProperty<>(classFiscalsList.parallelStream()
                    .filter(val -> Try.ofFailable(()
                            -> val.getId().equalsIgnoreCase(param.getValue().getClassfiscalId())).orElse(false))
                    .findFirst().orElse(null));
        });

        this.classFiscalSColumn.setCellFactory(ComboBoxAutoCompleteTableCell.forTableColumn(new StringConverter<FatClassFiscal>() {
            @Override
            public String toString(FatClassFiscal object) {
                if (object != null)
                    return object.getId() + "-" + object.getDescricao();
                else
                    return "";
            }
            @Override
            public FatClassFiscal fromString(String string) {
                return null;
            }
        }, classFiscalsList));

        // Writes the chosen id to classfiscalId and saves the product.
        this.classFiscalSColumn.setOnEditCommit(edit -> {
            if (edit.getNewValue()!=null) {
                edit.getRowValue().setClassfiscalId(edit.getNewValue().getId());
                edit.getRowValue().setId(commandService.saveOrUpdate(edit.getRowValue()).getId());
            }
        });



        // Every CST_ICMS constant is offered; rows match them by getJkaw3Cod against
        // classtributariaId, ignoring case.
        ObservableList<CST_ICMS> csts = FXCollections.observableArrayList(CST_ICMS.values());

        this.cstColumn.setEditable(true);

        this.cstColumn.setCellValueFactory(cellData -> {
            CellDataFeatures<FatProduto, CST_ICMS> param = cellData;
            return new SimpleObjectProperty<>(csts.parallelStream()
                    .filter(val -> Try.ofFailable(() -> val.getJkaw3Cod().equalsIgnoreCase(param.getValue().getClasstributariaId())).orElse(false))
                    .findFirst().orElse(null));
        });

        this.cstColumn.setCellFactory(ComboBoxAutoCompleteTableCell.forTableColumn(new StringConverter<CST_ICMS>() {
            @Override
            public String toString(CST_ICMS object) {
                // valor is left-padded with spaces to width 3, so "5" is shown as "  5" and the
                // descriptions line up in the list.
                if (object != null)
                    return object.getJkaw3Cod() + "-" + StringUtils.leftPad(object.getValor(), 3, " ") + "-" + object.getDescricao();
                else
                    return "";
            }
            @Override
            public CST_ICMS fromString(String string) {
                return null;
            }
        }, csts));

        // Stores the constant's code, not the constant, in classtributariaId and saves the
        // product.
        this.cstColumn.setOnEditCommit(edit -> {
            if (edit.getNewValue()!=null) {
                edit.getRowValue().setClasstributariaId(edit.getNewValue().getJkaw3Cod());
                edit.getRowValue().setId(commandService.saveOrUpdate(edit.getRowValue()).getId());
            }
        });

        // A second CST column backed by classtributariaNaoContribuinteId, with the same display
        // and save rules as the first.
        this.cst2Column.setEditable(true);

        this.cst2Column.setCellValueFactory(cellData -> {
            CellDataFeatures<FatProduto, CST_ICMS> param = cellData;
            return new SimpleObjectProperty<>(csts.parallelStream()
                    .filter(val -> Try.ofFailable(() -> val.getJkaw3Cod().equalsIgnoreCase(param.getValue().getClasstributariaNaoContribuinteId())).orElse(false))
                    .findFirst().orElse(null));
        });

        this.cst2Column.setCellFactory(ComboBoxAutoCompleteTableCell.forTableColumn(new StringConverter<CST_ICMS>() {
            @Override
            public String toString(CST_ICMS object) {
                if (object != null)
                    return object.getJkaw3Cod() + "-" + StringUtils.leftPad(object.getValor(), 3, " ") + "-" + object.getDescricao();
                else
                    return "";
            }
            @Override
            public CST_ICMS fromString(String string) {
                return null;
            }
        }, csts));

        this.cst2Column.setOnEditCommit(edit -> {
            if (edit.getNewValue()!=null) {
                edit.getRowValue().setClasstributariaNaoContribuinteId(edit.getNewValue().getJkaw3Cod());
                edit.getRowValue().setId(commandService.saveOrUpdate(edit.getRowValue()).getId());
            }
        });


        // tableRowSelectionChanged is inherited; it reacts to every change of the selected row,
        // including the ones made by actionInsert and the single-result auto-select.
        this.getTable()
                .getSelectionModel()
                .selectedItemProperty()
                .addListener(tableRowSelectionChanged);

        this.desativados.selectedProperty().addListener(
                (observable, oldValue, newValue) -> {
                    this.actionRefreshList();
                });

        this.conteudo.selectedProperty().addListener(
                (observable, oldValue, newValue) -> {
                    this.actionRefreshList();
                });


        this.setUpLookups();

        // With mnemonic parsing on, an underscore in the button text marks its Alt shortcut
        // letter.
        btnEditar.setMnemonicParsing(true);
        btnEditar.setOnAction(new ActionEditarProduto(this));
        btnDeletar.setOnAction(new ActionDeleteProduto(this));
        btnInserir.setOnAction(new ActionInserirProduto(this));
        btnImprimirEtiqueta.setOnAction(new ActionImprimirEtiqueta(this));
        btnSelecionarAnexo.setOnAction(new ActionSelecionarAnexo(this));
        this.filtroPesquisa.setItems(FXCollections.observableArrayList(ProdutoFiltro.values()));
        this.filtroPesquisa.getSelectionModel().select(ProdutoFiltro.TODOS);



        // On key release, Ctrl+A marks every row currently loaded in the table, not only the
        // visible ones and not other pages.
        this.getTable()
                .addEventHandler(KeyEvent.KEY_RELEASED, verify(KeyCombinationDefinition.CTRL_A, keyCombination -> {
                    return keyEvent -> {
                        if (keyCombination.match(keyEvent)) {
                            this.getTable()
                                    .getItems()
                                    .forEach(p -> p.setChecked(true));
                        }
                    };
                }));

        // Ctrl+Z clears the checked flag on every loaded row.
        this.getTable()
                .addEventHandler(KeyEvent.KEY_RELEASED, verify(KeyCombinationDefinition.CTRL_Z, keyCombination -> {
                    return keyEvent -> {
                        if (keyCombination.match(keyEvent)) {
                            this.getTable()
                                    .getItems()
                                    .forEach(p -> p.setChecked(false));
                        }
                    };
                }));


    }

    @Override
    public void actionRefreshList() {
        // Delegates to the base class, which ends up calling selectPage or selectSearchPage.
        super.actionRefreshList();
    }

    private void selectCstRow(FatProdutoClassTrib newValue) {
    }

    private void setUpLookups() {
    }


    /**
     * A null pick leaves the product's current group unchanged instead of clearing it.
     */
    private void reloadGrupoDetails(){
        if (fatGrupoProdutoSelected!=null) {
            this.getProdutoBean().setFatGrupoprodutos(fatGrupoProdutoSelected);
        }
    }

    /**
     * Casts the lookup result to FatGrupoProduto, so any other type throws ClassCastException;
     * null is stored as the selection and leaves the bean untouched.
     */
    public void reloadGrupoDetails(Object lookupSelected) {
        this.setFatGrupoProdutoSelected(lookupSelected!=null ? (FatGrupoProduto) lookupSelected : null);
        reloadGrupoDetails();
    }


    /**
     * A null pick leaves the product's current brand unchanged.
     */
    private void reloadMarcaDetails(){
        if (fatMarcaSelected!=null) {
            this.getProdutoBean().setFatMarca(fatMarcaSelected);
        }
    }

    /**
     * Casts the lookup result to FatMarca; null is stored and leaves the bean untouched.
     */
    public void reloadMarcaDetails(Object lookupSelected) {
        this.setFatMarcaSelected(lookupSelected!=null ? (FatMarca) lookupSelected : null);
        reloadMarcaDetails();
    }


    /**
     * Makes the given row the current product and fills the details label, or clears the label
     * when the selection is gone.
     */
    @Override
    public void selectTableRow(Object object) {

        if (object!=null) {
            this.setProdutoBean((FatProduto) object);
            // A null id counts as 0. A row from actionInsert has no id yet, so it is bound as is;
            // a saved row is bound to the product returned by queryService.getPrecoPadrao for the
            // current parameters.
            if (ObjectUtils.defaultIfNull(getProdutoBean().getId(), 0)>0) {
                this.getProdutoPA().setBean(queryService.getPrecoPadrao(MainWindow.PARAMETERS, getProdutoBean()));
            } else {
                this.getProdutoPA().setBean(getProdutoBean());
            }
            getBtnEditar().setDisable(false);
            btnDeletar.setDisable(false);
            // The label is built from produtoBean, the row itself, not from the bean that
            // produtoPA now wraps.
            produtoEditController.produtoLabel(produtoBean,     produtoDetails);
        } else {
            this.produtoDetails.setText("");
            this.produtoDetails.setGraphic(null);
        }
    }

    @Override
    public void actionSelectedTabEdit() {

    }

    @Override
    public void actionSelectedTabList() {

    }

    @Override
    public void selectSearchPage(PageRequest pageRequest, String search){
        System.out.println("PESQUISA CONTEUDO:" + conteudo.isSelected());
        Page<FatProduto> returnment = queryService.pesquisa(search,
                Optional.ofNullable(filtroPesquisa.getSelectionModel().getSelectedItem())
                        .orElse(ProdutoFiltro.TODOS), this.desativados.isSelected(), conteudo.isSelected(),
                pageRequest
        );
        refreshPageDetails(returnment);
    // Selects the row only when the whole search has exactly one match and the requested page
    // contains it. A single match with the second page requested leaves the content empty and
    // nothing selected.
    if (returnment.getTotalElements()==1 && returnment.getContent().size()>0) {
        this.getTable().getSelectionModel().select(returnment.getContent().get(0));
    }
    }


    @Override
    public void selectPage(PageRequest pageRequest){
        // Unlike a search, plain paging filters only by the include-deactivated flag.
        Page<FatProduto> returnment = queryService.lista(this.desativados.isSelected(), pageRequest);
        refreshPageDetails(returnment);
    // Same single-result auto-select rule as selectSearchPage.
    if (returnment.getTotalElements()==1 && returnment.getContent().size()>0) {
        this.getTable().getSelectionModel().select(returnment.getContent().get(0));
    }
    }

    @Override
    public TableView<FatProduto> getTable() {
        // The base class and the dialogs use this table, including its window as dialog owner.
        return this.produtoTable;
    }

    @Override
    public String toString() {
        // Written by hand, so Lombok's @Data does not generate a toString over every field; only
        // queryService is printed.
        return "ProdutoController{" +
                "queryService=" + queryService +
                '}';
    }



}
