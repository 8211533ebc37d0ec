/*
 * Drives a JavaFX screen that copies prices from an origin price list table to a destination one.
 * It fills a table of CalcularPreco rows from one of three sources, recalculates the checked rows,
 * and lets the user type calculated prices cell by cell. In LANCAMENTO mode the rows come from the
 * items of a chosen FatDoctoC, loaded in reloadLctoDetails and passed through reloadItens; in
 * PRODUTO and FORNECEDOR mode the base class refresh is used, with selectPage and selectSearchPage
 * building rows from product queries filtered by brand or group. Lookup dialogs report back
 * through public reload methods registered by reflection in setUpLookups, and the chosen factor,
 * search modes and document are saved as properties and reapplied by reloadDefaults once init has
 * finished.
 */
package com.zalralia.fx.fat.manutencaopreco.controller;

import com.jasongoodwin.monads.Try;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.def.TipoFatorProduto;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatEncargoPadrao;
import com.zalralia.domain.empresa.FatGrupoProduto;
import com.zalralia.domain.empresa.FatListaPreco;
import com.zalralia.domain.empresa.FatListaPrecoTabela;
import com.zalralia.domain.empresa.FatParameter;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.domain.padrao.FatMarca;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.fat.nfe.Utils;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lookup.controller.CadastroLookupController;
import com.zalralia.fx.fat.lookup.controller.FatEncargoPadraoLookupController;
import com.zalralia.fx.fat.lookup.controller.GrupoProdutoLookupController;
import com.zalralia.fx.fat.lookup.controller.LancamentoLookupController;
import com.zalralia.fx.fat.lookup.marca.controller.MarcaLookupController;
import com.zalralia.fx.fat.manutencaopreco.controller.actions.ActionGravarPrecoVendaCopiaTabela;
import com.zalralia.fx.fat.produto.controller.ProdutoListController;
import com.zalralia.repository.empresa.FatListaPrecoRepository;
import com.zalralia.repository.empresa.FatListaPrecoTabelaRepository;
import com.zalralia.repository.empresa.FatParameterRepository;
import com.zalralia.service.FatDoctoIQueryService;
import com.zalralia.service.FatProdutoQueryService;
import com.zalralia.utils.MaskFieldUtil;
import com.zalralia.utils.TextFieldTableCellMask;

import java.beans.ConstructorProperties;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.Properties;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ChangeListener;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.CheckBoxTableCell;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;
import javafx.stage.Modality;
import javafx.stage.Screen;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;
import javafx.util.StringConverter;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BigDecimalField;
import jfxtras.labs.scene.control.BigDecimalLabel;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Component;

@Lazy
@Component
@Data
@ToString
@EqualsAndHashCode(callSuper = false)
public class ManutencaoPrecoCopiaTabelaController extends AbstractController {

    /**
     * After reloadItens the table holds the sorted view over the filtered view, so getItems()
     * returns only the rows matching filterField, not all of masterData.
     */
    @FXML
    private TableView<CalcularPreco> itemTable;
    /**
     * Row-number column; its values are positions in the displayed list, so setUpItemColumns makes
     * it unsortable.
     */
    @FXML
    TableColumn<Object, Integer> indexColumn;

    /**
     * Editable checkbox bound to each row's check property; actionRecalcPrecoList recalculates
     * only the rows ticked here, and selectAll sets them all.
     */
    @FXML
    private TableColumn<CalcularPreco, Boolean> checkColumn;
    @FXML
    private TableColumn<CalcularPreco, String> itemCodigoColumn;
    @FXML
    private TableColumn<CalcularPreco, String> itemDescricaoColumn;
    @FXML
    private TableColumn<CalcularPreco, String> itemQtdeColumn;
    @FXML
    private TableColumn<CalcularPreco, BigDecimal> itemCustoColumn;
    @FXML
    private TableColumn<CalcularPreco, String> itemPrecoAtualColumn;
    /**
     * Shows the row's destination price (precoVend), which recalcSelectedItem updates.
     */
    @FXML
    private TableColumn<CalcularPreco, String> itemPrecoColumn;
    /**
     * The one editable price column; its commit handler stores the typed value and moves editing
     * to the next row.
     */
    @FXML
    private TableColumn<CalcularPreco, String> itemPrecoCalcColumn;
    @FXML
    private TableColumn<CalcularPreco, String> itemNcmColumn;
    @FXML
    private TableColumn<CalcularPreco, String> itemUnColumn;

    @FXML
    private TableColumn<CalcularPreco, String> itemVlUniLiqColumn;
    @FXML
    private TableColumn<CalcularPreco, String> itemTotalLiquidoColumn;
    @FXML
    private TableColumn<CalcularPreco, String> itemDescontoColumn;
    @FXML
    private TableColumn<CalcularPreco, String> itemDescontoValorColumn;
    @FXML
    private TableColumn<CalcularPreco, String> itemVlUnitarioColumn;
    @FXML
    private TableColumn<CalcularPreco, String> itemTotalBrutoColumn;

    @FXML
    private TableColumn<CalcularPreco, String> itemIcmsStColumn;
    @FXML
    private TableColumn<CalcularPreco, String> itemIPIColumn;
    @FXML
    private TableColumn<CalcularPreco, Boolean> itemIcmsDigitado;
    @FXML
    private TableColumn<CalcularPreco, Boolean> itemIPIDigitado;

    @FXML
    private Button buttonEditProduto;

    @FXML
    private Button buttonDeletarProduto;

    /**
     * Text typed here drives the predicate installed by reloadItens.
     */
    @FXML
    private TextField filterField;

    @FXML
    private Button buttonAddProduto;

    @FXML
    private TextField lcto;
    @FXML
    private TextField cadastro;

    @FXML
    private Label margemLabel;

    @FXML
    private Label lookupLcto;

    @FXML
    private Label lookupLcto2;

    @FXML
    private TextField encargo;

    @FXML
    private Label lookupEncargo;

    @FXML
    private BigDecimalField custoCompra;

    @FXML
    private BigDecimalLabel saldo;

    @FXML
    private BigDecimalField impostoSVenda;

    @FXML
    private BigDecimalField acrescimoFinanceiro;

    @FXML
    private BigDecimalField despesaOperacional;

    @FXML
    private BigDecimalField outros;

    @FXML
    private BigDecimalField comissao;

    @FXML
    private BigDecimalLabel totalEncargos;

    @FXML
    private BigDecimalLabel totalCustoVenda;

    @FXML
    private BigDecimalLabel valorEncargo;

    @FXML
    private BigDecimalLabel valorCustoVenda;

    @FXML
    private BigDecimalField valorPrecoVendaInput;

    @FXML
    private BigDecimalField valorPrecoCustoInput;

    /**
     * Markup factor input; confirming or changing it recalculates the checked rows through the
     * handlers added in init.
     */
    @FXML
    private BigDecimalField fatorAcrescimo;
    @FXML
    private BigDecimalField lucrosSPrecoCustoInput;
    @FXML
    private BigDecimalField indiceInput;

    @FXML
    private BigDecimalLabel lucrosSPrecoVenda;

    @FXML
    private BigDecimalLabel lucrosSPrecoCusto;

    @FXML
    private BigDecimalLabel valorPrecoVenda;

    @FXML
    private BigDecimalLabel valorPrecoCusto;

    @FXML
    private BigDecimalLabel precoVenda;

    @FXML
    private BigDecimalLabel indiceCalc;

    @FXML
    private BigDecimalLabel precoVendaAtual;

    @FXML
    private Button btnGravaPrecos;

    @FXML
    private BigDecimalField precoVendaInput;

    /**
     * Only when both fixarIndices and recalc are ticked does selecting a row rerun its calculation
     * in selectTableRow.
     */
    @FXML
    private CheckBox fixarIndices;

    @FXML
    private CheckBox recalc;

    /**
     * Factor type, defaulting to MULTIPLICADOR in init and saved as a preference whenever it
     * changes.
     */
    @FXML
    private ComboBoxAutoComplete<TipoFatorProduto> fator;

    @FXML
    private Button btnRecalc;

    @FXML
    private Button btnRecalc1;

    /**
     * Origin and destination combos: each price list combo refills its table combo through the
     * listeners in setUpComboBox, and actionRecalcPrecoList does nothing until all four have a
     * selection.
     */
    @FXML
    private ComboBoxAutoComplete<FatListaPreco> listaPrecoComboBoxOrigem;

    @FXML
    private ComboBoxAutoComplete<FatListaPrecoTabela> tabelaPrecoComboBoxOrigem;

    @FXML
    private ComboBoxAutoComplete<FatListaPreco> listaPrecoComboBoxDestino;

    @FXML
    private ComboBoxAutoComplete<FatListaPrecoTabela> tabelaPrecoComboBoxDestino;

    /**
     * Chooses where rows come from; its listener in init switches which input field is visible,
     * and actionRefreshList branches on it.
     */
    @FXML
    private ComboBoxAutoComplete<TipoPesquisa> tipoPesquisa;

    @FXML
    private TextField marca;

    @FXML
    private TextField grupo;

    @FXML
    private Label lookupGrupoMarca;

    @FXML
    private CheckBox selectAll;

    /**
     * Chooses whether products are narrowed by brand, by group or by neither.
     */
    @FXML
    private ComboBoxAutoComplete<TipoPesquisa2> tipoPesquisa1;

    /**
     * Page size choices; the listener in init copies the chosen size into pageSize.
     */
    @FXML
    private ComboBox<Integer> itens;

    @Inject
    private ProdutoListController produtoListController;

    @Lazy
    @Inject
    private FatListaPrecoRepository fatListaPrecoRepository;

    @Lazy
    @Inject
    private FatListaPrecoTabelaRepository fatListaPrecoTabelaRepository;

    /**
     * Provides the value mask used to format the price cells.
     */
    private Parameters parameters;

    /**
     * Replaced, not cleared, on each reloadItens, so a FilteredList built earlier keeps pointing
     * at the old list.
     */
    private ObservableList<CalcularPreco> masterData = FXCollections.observableArrayList();

    /**
     * Kept so reloadItens can detach the listener tied to the previous FilteredList before
     * attaching a new one.
     */
    private ChangeListener<String> filterListener;

    @Inject
    @Qualifier("fatEncargoPadraoLookupControllerPrecoLista")
    private FatEncargoPadraoLookupController fatEncargoPadraoLookupControllerPrecoLista;
    private FatEncargoPadrao fatEncargoPadraoSelected;
    private FatEncargoPadrao encargoPadrao;

    @Inject
    @Qualifier("lancamentoLookupControllerManutencaoPrecoLcto")
    private LancamentoLookupController lancamentoLookupController;
    /**
     * Document whose items fill the table in LANCAMENTO mode; null means none is chosen.
     */
    private FatDoctoC fatDoctoC;

    @Lazy
    @Inject
    private CadastroLookupController cadastroLookupController;
    private CadCadastro cadastroSelected = null;

    @Lazy
    @Inject
    private FatParameterRepository fatParameterRepository;

    @Lazy
    @Inject
    private FatProdutoQueryService fatProdutoQueryService;

    @Lazy
    @Inject
    private FatDoctoIQueryService fatDoctoIQueryService;

    @Lazy
    @Inject
    @Qualifier("marcaLookupControllerPreco")
    private MarcaLookupController marcaLookupControllerPreco;
    /**
     * Brand and group filters passed to the product queries in selectPage and selectSearchPage;
     * null means no filter on that field.
     */
    private FatMarca fatMarcaSelected;

    @Lazy
    @Inject
    @Qualifier("grupoProdutoLookupControllerPreco")
    private GrupoProdutoLookupController grupoProdutoLookupControllerPreco;
    private FatGrupoProduto fatGrupoProdutoSelected;

    /**
     * Saved input values; restoreDefaultInput puts fatorAcrescimoToRestore back into
     * fatorAcrescimo.
     */
    BigDecimal valorPrecoVendaInputToRestore = BigDecimal.ZERO;
    BigDecimal valorPrecoCustoInputToRestore = BigDecimal.ZERO;
    BigDecimal fatorAcrescimoToRestore = BigDecimal.ZERO;
    BigDecimal lucrosSPrecoCustoInputToRestore = BigDecimal.ZERO;
    BigDecimal indiceInputToRestore = BigDecimal.ZERO;
    BigDecimal precoVendaInputToRestore = BigDecimal.ZERO;

    /**
     * Row currently being worked on, set by selectTableRow, recalcSelectedItem and
     * getCalcularPreco.
     */
    private CalcularPreco calcularPreco = new CalcularPreco();

    /**
     * Brand/group filter modes. toString returns the label so the combo box shows it, while the
     * saved preference stores name() and reloadDefaults reads it back with valueOf.
     */
    public enum TipoPesquisa2 {

        NENHUM("Nenhum"),
        MARCA("Marca"),
        GRUPO("Grupo");

        private String desc;
        @Override
        public String toString() {
            return this.getDesc();
        }
        @ConstructorProperties("desc")
        TipoPesquisa2(String desc) {
            this.desc = desc;
        }
        public String getDesc() {
            return desc;
        }
    }

    /**
     * Row-source modes. Each constant keeps its display label in the field named fornecedor, and
     * toString returns that label for the combo box.
     */
    public enum TipoPesquisa {

        LANCAMENTO("Lançamento"),
        PRODUTO("Produto"),
        FORNECEDOR("Fornecedor");

        private String fornecedor;

        @Override
        public String toString() {
            return this.getFornecedor();
        }

        @ConstructorProperties("fornecedor")
        TipoPesquisa(String fornecedor) {
            this.fornecedor = fornecedor;
        }

        public String getFornecedor() {
            return fornecedor;
        }
    }

    /**
     * Passed in setUpLookups as the open-dialog action for both the lcto and the cadastro fields.
     * FORNECEDOR clears the document and opens the cadastro lookup; PRODUTO clears both selections
     * and refreshes the list without any dialog; LANCAMENTO or no selection clears the cadastro
     * and opens the document lookup. Clearing through reloadLctoDetails(null) also saves an empty
     * document default.
     */
    @FXML
    public void actionLookupLcto(){
        TipoPesquisa selectedItem = this.getTipoPesquisa().getSelectionModel().getSelectedItem();
        if (selectedItem!=null && selectedItem.equals(TipoPesquisa.FORNECEDOR)) {
            this.reloadLctoDetails(null);
            this.showModal((Parent) cadastroLookupController.getFxmlLoader().getRoot(),
                    "Pesquisar Destinatário(Cliente/Fornecedor)", getFator().getScene().getWindow());
        } else
        if (selectedItem!=null && selectedItem.equals(TipoPesquisa.PRODUTO)) {
            this.reloadLctoDetails(null);
            this.reloadCadastroDetails(null);
            actionRefreshList();
        } else {
            this.reloadCadastroDetails(null);
        this.showModal((Parent) lancamentoLookupController.getFxmlLoader().getRoot(),
                "Pesquisar Lançamento", getFator().getScene().getWindow());
        }
    }

    /**
     * Opens the group lookup when GRUPO is the filter mode, and the brand lookup otherwise,
     * including for NENHUM and for no selection.
     */
    @FXML
    public void actionLookupGrupoMarca(){
        TipoPesquisa2 selectedItem = this.getTipoPesquisa1().getSelectionModel().getSelectedItem();
        if (selectedItem!=null && selectedItem.equals(TipoPesquisa2.GRUPO)) {
            this.showModal((Parent) grupoProdutoLookupControllerPreco.getFxmlLoader().getRoot(),
                    "Pesquisar Grupo", getFator().getScene().getWindow());
        } else {
            this.showModal((Parent) marcaLookupControllerPreco.getFxmlLoader().getRoot(),
                    "Pesquisar Marca", getFator().getScene().getWindow());
        }
    }
    /**
     * Static, so one value is shared by every instance; getCalcularPreco overwrites it and
     * selectTableRow prints it.
     */
    public static CampoParaCalculo CAMPO_PARA_CALCULO = CampoParaCalculo.PRECO_VENDA_INPUT;

    @Override
    public Parent load() {
        fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/manutencaoPrecoLctoCopiaTabela.fxml"));

        fxmlLoader.setController(this);

        try {
            return (Parent) fxmlLoader.load();
        } catch (IOException exception) {
            exception.printStackTrace();
            throw new RuntimeException(exception);
        }
    }

    /**
     * Must run after load, because it configures the injected controls. Each combo gets its first
     * selection before its listener is added, so those initial picks trigger no refresh or save.
     * reloadDefaults is deferred with runLater so that it runs only after every listener below is
     * in place.
     */
    @Override
    public void init() {

        itens.setItems(FXCollections.observableArrayList(Arrays.asList(10,25,50,100,250, 500, 1000)));
        // Index 1 is 25, the same size the listener falls back to when the selection becomes null.
        itens.getSelectionModel().select(1);
        itens.getSelectionModel().selectedItemProperty().addListener((observable, oldValue, newValue) -> {
            this.pageSize =  ObjectUtils.defaultIfNull(newValue, 25);
            actionRefreshList();
            // A new page size reloads the rows and then recalculates the checked ones, which also
            // shows the 'Recalculado' alert when all four price combos are set.
            actionRecalcPrecoList();
        });

        this.parameters = new Parameters();
        this.parameters.setInstance();
        this.setUpItemColumns();


        // Each lookup controller loads in its own try, so one failure does not stop the others; a
        // failure is only printed.
        try {
            this.fatEncargoPadraoLookupControllerPrecoLista.load();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            this.produtoListController.load();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            this.lancamentoLookupController.load();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            this.grupoProdutoLookupControllerPreco.load();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            this.marcaLookupControllerPreco.load();
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.fator.setItems(FXCollections.observableArrayList(TipoFatorProduto.values()));
        fator.initialize();
        fator.getSelectionModel().select(TipoFatorProduto.MULTIPLICADOR);
        // A new factor reloads the current document's rows; with no document loaded nothing
        // happens here.
        fator.getSelectionModel().selectedItemProperty().addListener((observable, oldValue, newValue) -> {
            if (this.getFatDoctoC()!=null) {
                this.reloadLctoDetails();
            }
        });

        this.setUpComboBox();

        // Recalculate the checked items whenever the markup factor is confirmed or changed
        fatorAcrescimo.addEventFilter(ActionEvent.ACTION, new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                actionRecalcPrecoList();
            };

        });

        // Fires on any change of value, typed or set by code, so reloadPrecoVendaInput and
        // restoreDefaultInput also trigger a recalculation when they actually change the number.
        fatorAcrescimo.numberProperty().addListener((observable, oldValue, newValue) -> {
            actionRecalcPrecoList();
        });

        // Pressing Enter on the screen fires the save button unless a focused control consumes the
        // key.
        this.btnGravaPrecos.setDefaultButton(true);

        setUpLookups();

        // Saves the factor by enum name; a null selection makes name() fail inside Try and is
        // stored as empty text.
        this.getFator().getSelectionModel().selectedItemProperty().addListener((observable, oldValue, newValue) -> {
            java.util.Properties properties = loadDefaults();
            properties.setProperty("ManutencaoPrecoCopiaTabelaController.fator", Try.ofFailable(() -> newValue.name()).orElse(""));
            saveDefaults(properties);
        });

        // Deferred so that the selections made by reloadDefaults reach the tipoPesquisa and
        // tipoPesquisa1 listeners, which are only registered further down.
        Platform.runLater(() -> {
            reloadDefaults();
        });



        this.getTipoPesquisa().setItems(FXCollections.observableArrayList(TipoPesquisa.values()));
        this.getTipoPesquisa().initialize();

        this.getTipoPesquisa().getSelectionModel().selectedItemProperty().addListener((observable, oldValue, newValue) -> {
            java.util.Properties properties = loadDefaults();
            properties.setProperty("ManutencaoPrecoCopiaTabelaController.tipoPesquisa", Try.ofFailable(() -> newValue.name()).orElse(""));
            saveDefaults(properties);

            // Only one input is visible at a time: cadastro for FORNECEDOR, the search text field
            // for PRODUTO, and the document field otherwise, including for a null selection.
            if (newValue!=null && newValue.equals(TipoPesquisa.FORNECEDOR)) {
                this.cadastro.setVisible(true);
                this.lcto.setVisible(false);
                this.textFieldPesquisa.setVisible(false);
            } else if (newValue!=null && newValue.equals(TipoPesquisa.PRODUTO)) {
                this.textFieldPesquisa.setVisible(true);
                this.cadastro.setVisible(false);
                this.lcto.setVisible(false);
            } else {
                this.lcto.setVisible(true);
                this.cadastro.setVisible(false);
                this.textFieldPesquisa.setVisible(false);
            }

        });

        this.getTipoPesquisa1().setItems(FXCollections.observableArrayList(TipoPesquisa2.values()));
        this.getTipoPesquisa1().initialize();
        this.getTipoPesquisa1().getSelectionModel().selectedItemProperty().addListener((observable, oldValue, newValue) -> {
            java.util.Properties properties = loadDefaults();
            properties.setProperty("ManutencaoPrecoCopiaTabelaController.tipoPesquisa1", Try.ofFailable(() -> newValue.name()).orElse(""));
            saveDefaults(properties);

            // The label is cleared first; in the NENHUM branch the reload calls set it again.
            this.lookupGrupoMarca.setText("");

            if (newValue!=null && newValue.equals(TipoPesquisa2.GRUPO)) {
                // Only the setter is used, so switching to GRUPO drops the brand filter without
                // refreshing the list.
                this.setFatMarcaSelected(null);
                this.grupo.setVisible(true);
                this.marca.setVisible(false);
            } else if (newValue!=null && newValue.equals(TipoPesquisa2.NENHUM)) {
                // NENHUM clears both filters through the reload methods, each of which refreshes
                // the list, and leaves field visibility as it was.
                this.reloadFatMarcaDetails(null);
                this.reloadGrupoProdutos(null);
            } else {
                this.setFatGrupoProdutoSelected(null);
                this.grupo.setVisible(false);
                this.marca.setVisible(true);
            }


        });

        // Applies to the rows currently in the table, which after reloadItens are only those
        // passing the text filter.
        selectAll.selectedProperty().addListener((observable, oldValue, newValue) -> {
            this.getItemTable().getItems().forEach(val -> val.getCheckProperty().setValue(newValue));
        });
    }

    /**
     * Callback for the cadastro lookup; any non-null value is cast to CadCadastro, so an object of
     * another type throws ClassCastException.
     */
    public void reloadCadastroDetails(Object lookupSelected) {
        this.setCadastroSelected(lookupSelected != null ? (CadCadastro) lookupSelected : null);
        reloadCadastroDetails();
    }

    /**
     * With no selection only the fields and labels are emptied and no refresh happens. With a
     * selection it shows the id and trade name, puts the legal name on the second label only when
     * it differs from the trade name ignoring case and surrounding spaces, and refreshes the list.
     */
    public void reloadCadastroDetails() {
        if (this.cadastroSelected == null) {
            this.cadastro.setText("");
            this.lookupLcto.setText("");
            this.lookupLcto2.setText("");
        } else {
            this.cadastro.setText(this.cadastroSelected.getId()+"");
            this.lookupLcto.setText(this.cadastroSelected.getNomeFantasia());
            this.lookupLcto2.setText("");
            if (StringUtils.equalsIgnoreCase(StringUtils.trim(this.cadastroSelected.getNomeFantasia()), StringUtils.trim(this.cadastroSelected.getRazaoSocial()))==false)
            this.lookupLcto2.setText(this.cadastroSelected.getRazaoSocial());

            this.actionRefreshList();
        }
    }

    /**
     * Reads the saved choices, each defaulting to empty text, and reapplies the non-blank ones.
     * Selecting them fires the listeners from init, so restoring the factor can reload a document
     * and restoring the search modes resaves them and toggles fields. A stored name that is not a
     * constant of its enum makes valueOf throw IllegalArgumentException.
     */
    public void reloadDefaults() {
        java.util.Properties properties = loadDefaults();

        String fator = properties.getProperty("ManutencaoPrecoCopiaTabelaController.fator", "");
        String tipoPesquisa = properties.getProperty("ManutencaoPrecoCopiaTabelaController.tipoPesquisa", "");
        String tipoPesquisa1 = properties.getProperty("ManutencaoPrecoCopiaTabelaController.tipoPesquisa1", "");

        String encargoPadrao = properties.getProperty("ManutencaoPrecoCopiaTabelaController.encargoPadrao", "");

        String fatDoctoC = properties.getProperty("ManutencaoPrecoCopiaTabelaController.fatDoctoC", "");

        if (StringUtils.isNotBlank(fator))
            this.getFator().getSelectionModel().select(TipoFatorProduto.valueOf(fator));

        if (StringUtils.isNotBlank(tipoPesquisa))
            this.getTipoPesquisa().getSelectionModel().select(TipoPesquisa.valueOf(tipoPesquisa));

        if (StringUtils.isNotBlank(tipoPesquisa1))
            this.getTipoPesquisa1().getSelectionModel().select(TipoPesquisa2.valueOf(tipoPesquisa1));


        if (StringUtils.isNotBlank(encargoPadrao)) {
            this.encargo.setText(encargoPadrao);
            // Firing an action event runs the field's action handlers with the restored text, as
            // if the user had confirmed the entry.
            this.encargo.fireEvent(new ActionEvent());
        }

        if (StringUtils.isNotBlank(fatDoctoC)) {
            this.lcto.setText(fatDoctoC);
            this.lcto.fireEvent(new ActionEvent());
        }

        // The save button gets its action only here, so it does nothing until reloadDefaults has
        // run; the action object receives this controller.
        btnGravaPrecos.setOnAction(new ActionGravarPrecoVendaCopiaTabela(this));

    }

    /**
     * Left empty; saving goes through the button action set in reloadDefaults.
     */
    @Override
    public void actionSave() {

    }

    /**
     * Builds a page of rows from the product query filtered by group and brand, making each
     * product a CalcularPreco from the result of getPrecoPadrao. The query's pageable and total
     * are kept so paging still counts all matches. getFatParameter runs once per product inside
     * the map.
     */
    @Override
    public void selectPage(PageRequest pageRequest) {
        PageRequest.of(pageRequest.getPageNumber(), 100, Sort.Direction.ASC, "descricao");
        Page<FatProduto> returnment = fatProdutoQueryService.lista(false,
                this.fatGrupoProdutoSelected, this.fatMarcaSelected, pageRequest);

        refreshPageDetails(new PageImpl<>(returnment.getContent().stream()
                .map(val -> new CalcularPreco(CampoParaCalculo.PRECO_VENDA_INPUT,
                        fatProdutoQueryService.getPrecoPadrao(getFatParameter(), val)))
                .collect(Collectors.toList()), returnment.getPageable(), returnment.getTotalElements()));
    }

    @Override
    public void selectSearchPage(PageRequest pageRequest, String text) {
        PageRequest.of(pageRequest.getPageNumber(), 100, Sort.Direction.ASC, "descricao");
        // pesquisa takes the brand before the group, the reverse of the argument order of lista in
        // selectPage.
        Page<FatProduto> returnment = fatProdutoQueryService.pesquisa(text, this.fatMarcaSelected, this.fatGrupoProdutoSelected, false, pageRequest);

        refreshPageDetails(new PageImpl<>(returnment.getContent().stream()
                .map(val -> new CalcularPreco(CampoParaCalculo.PRECO_VENDA_INPUT,
                        fatProdutoQueryService.getPrecoPadrao(getFatParameter(), val)))
                .collect(Collectors.toList()), returnment.getPageable(), returnment.getTotalElements()));
    }

    @Override
    public void actionInsert() {

    }

    @Override
    public void deleteSelectedItem(Object selectedItem) {

    }

    @Override
    public void actionSelectedTabEdit() {

    }

    @Override
    public void actionSelectedTabList() {

    }

    @Override
    public TableView<CalcularPreco> getTable() {
        return itemTable;
    }

    /**
     * Runs every row's calculation first, then replaces masterData and rebuilds the filter and
     * sort chain. The old filter listener must be removed, otherwise it would go on filtering a
     * discarded list and listeners would pile up with each reload. The new listener is invoked
     * once at once so the text already in filterField applies to the new rows.
     */
    public void reloadItens(List<CalcularPreco> list) {
        list.forEach(calcularPreco -> calcularPreco.calcularPreco(this, calcularPreco));
        this.masterData = FXCollections.observableArrayList(list);

        FilteredList<CalcularPreco> filteredData = new FilteredList<>(masterData, p -> true);
        // Set the filter predicate whenever the filter text changes.
        if (filterListener != null) {
            filterField.textProperty().removeListener(filterListener);
        }
        filterListener = (observable, oldValue, newValue) -> {
            filteredData.setPredicate(doctoI -> {
                // If filter text is empty, display all items.
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }

                // Match on the product description or on the numeric product id.
                String lowerCaseFilter = newValue.toLowerCase();

                // Description match is a case-insensitive substring test; a row whose item or
                // description is missing is tested as empty text.
                if (Try.ofFailable(() -> doctoI.getItem().getDescricao()).orElse("").toLowerCase()
                        .contains(lowerCaseFilter)) {
                    return true;
                } else
                if (StringUtils.isNumeric(lowerCaseFilter)
                        && Try.ofFailable(() -> Integer.valueOf(lowerCaseFilter)).orElse(-1).equals(Try.ofFailable(() -> doctoI.getItem().getId()).orElse(-1))) {
                    return true;
                } else {
                    return false;
                }
            });
        };
        filterField.textProperty().addListener(filterListener);
        filterListener.changed(filterField.textProperty(), null, filterField.getText());


        // Binding to the table's comparator lets header clicks sort the filtered rows; the table
        // must be given this SortedList, not the FilteredList, for that to work.
        SortedList<CalcularPreco> sortedData = new SortedList<>(filteredData);
        sortedData.comparatorProperty().bind(itemTable.comparatorProperty());
        itemTable.setItems(sortedData);
    }

    /**
     * Called once from init. Cell values are built as fresh properties from each row, so cells
     * change only when the table refreshes. Each value is read inside Try, so a row without an
     * item shows a fallback such as empty text, zero, 'UN' or 'PRODUTO NÃO SELECIONADO' instead of
     * failing.
     */
    public void setUpItemColumns() {
        if (indexColumn!=null) {
            indexColumn.setSortable(false);
            // The number is the row's position in the displayed list plus one, so it follows
            // filtering and sorting.
            indexColumn.setCellValueFactory(column -> new ReadOnlyObjectWrapper<>(this.itemTable.getItems().indexOf(column.getValue())+1));
        }

        checkColumn.setEditable(true);
        checkColumn.setCellValueFactory(f -> f.getValue().getCheckProperty());
        checkColumn.setCellValueFactory(param -> param.getValue().getCheckProperty());
        checkColumn.setCellFactory(CheckBoxTableCell.forTableColumn(checkColumn));
        checkColumn.setOnEditCommit(event -> {
            System.out.println(event.getNewValue());
        });

        itemCodigoColumn.setCellValueFactory(
                param -> new SimpleStringProperty(Try.ofFailable(() -> param.getValue().getItem().getId() + "").orElse("")));

        itemDescricaoColumn.setCellValueFactory(param -> new SimpleStringProperty(
                Try.ofFailable(() -> param.getValue().getItem().getDescricao()).orElse("PRODUTO NÃO SELECIONADO")));

        itemCustoColumn.setCellValueFactory(
                param -> new SimpleObjectProperty<>(Try.ofFailable(() -> param.getValue().getItem().getCustoReposicao()).orElse(BigDecimal.ZERO)));

        // Prices are formatted with the part of getFatMaskValor before its first ';'.
        itemPrecoAtualColumn.setCellValueFactory(param -> new SimpleStringProperty(MaskFieldUtil.getBigDecimalFormated(getParameters().getFatMaskValor().split(";")[0], Try.ofFailable(() -> param.getValue().getItem().getPreco()).orElse(BigDecimal.ZERO))));

        itemPrecoColumn.setCellValueFactory(
                param -> new SimpleStringProperty(MaskFieldUtil.getBigDecimalFormated(getParameters().getFatMaskValor().split(";")[0], Try.ofFailable(() -> param.getValue().getPrecoVend()).orElse(BigDecimal.ZERO))));

        itemPrecoCalcColumn.setCellValueFactory(
                param -> new SimpleStringProperty(MaskFieldUtil.getBigDecimalFormated(getParameters().getFatMaskValor().split(";")[0], Try.ofFailable(() -> param.getValue().getPrecoCalc()).orElse(BigDecimal.ZERO))));

        // Any literal text 'null' in the NCM code is removed, and a missing code shows as empty.
        itemNcmColumn.setCellValueFactory(
                param -> new SimpleStringProperty(StringUtils.defaultIfBlank(
                        Try.ofFailable(() -> param.getValue().getItem().getClasstipiCodigonbm().replace("null", "")).orElse(""),
                        "")));

        itemUnColumn.setCellValueFactory(
                param -> new SimpleStringProperty(
                        Try.ofFailable(() -> param.getValue().getItem().getCadUnidade1().getId() + "").orElse("UN")));

        // The typed text has its comma turned into a dot and is parsed at scale 6 with HALF_DOWN:
        // '12,5' becomes 12.500000, and text that does not parse becomes 0. Editing then moves to
        // the row after the selected one, so prices can be typed one after another.
        itemPrecoCalcColumn.setOnEditCommit(edit -> {
            BigDecimal val = Try
                    .ofFailable(() -> new BigDecimal(edit.getNewValue().replace(",", ".")))
                    .orElse(BigDecimal.ZERO).setScale(6, BigDecimal.ROUND_HALF_DOWN);
            edit.getRowValue().setPrecoCalc(val);
            scrollToItem(this.getTable().getSelectionModel().getSelectedIndex() + 1);
        });
        // Editing uses a text field that accepts only digits and one decimal separator.
        itemPrecoCalcColumn.setCellFactory(TextFieldTableCellMask.forTableColumn(new MaskFieldUtil(new TextField()).onlyDigitsValueWithOneDecimalSeparator().getTextField()));

        // Cells in these columns hold formatted strings, so they get this comparator in place of
        // the default string order.
        itemPrecoAtualColumn.setComparator(STRING_TO_BIGDECIMAL_COMPARATOR);
        itemPrecoColumn.setComparator(STRING_TO_BIGDECIMAL_COMPARATOR);


        // Row selection is handled by the base class's tableRowSelectionChanged listener.
        getTable().getSelectionModel().selectedItemProperty().addListener(tableRowSelectionChanged);

    }

    /**
     * Makes the given row current and shows its product as a header: the id padded to five digits
     * and the description cut to 35 characters, so product 7 starts with '00007 - '. The row is
     * recalculated only when both fixarIndices and recalc are ticked; reloadValores then just logs
     * its prices. A null argument does nothing.
     */
    @Override
    public void selectTableRow(Object object) {

        if (object != null) {

            setCalcularPreco((CalcularPreco) object);

            TextFlow textFlow = new TextFlow();
            String family = "Helvetica";
            double size = 12.0;

            Text text1 = new Text("Margens/Índices ");
            text1.setFill(Color.BLACK);

            Text text2 = new Text(
                    StringUtils.leftPad(this.getCalcularPreco().getItem().getId() + "", 5, "0") + " - "
                            + StringUtils.abbreviate(StringUtils.trim(this.getCalcularPreco().getItem().getDescricao()), 35));
            text2.setFill(Color.BLUE);
            text2.setFont(Font.font(family, size));
            textFlow.getChildren().addAll(text1, text2);
            margemLabel.setText("");
            margemLabel.setGraphic(textFlow);
            if (this.fixarIndices.isSelected() && this.recalc.isSelected()) {
                this.getCalcularPreco().calcularPreco(this, this.getCalcularPreco());
            }
            reloadValores(this.getCalcularPreco());
            System.out.println("RECALCULAR:" + CAMPO_PARA_CALCULO);

        }
    }

    /**
     * Moves editing to the given row in the calculated price column. Past the last row, for
     * example index 10 in a ten-row table, it clears the selection and focuses the save button
     * instead. The edit starts in runLater, after the selection and focus changes are done.
     */
    public void scrollToItem(int index) {
        if (index > this.getItemTable().getItems().size() - 1) {
            this.itemTable.refresh();
            this.itemTable.getSelectionModel().clearSelection();
            this.btnGravaPrecos.requestFocus();
        } else {
            this.itemTable.requestFocus();
            this.itemTable.getSelectionModel().clearAndSelect(index, this.itemPrecoCalcColumn);
            System.out.println("SELECIONAR " + index);
            Platform.runLater(() -> {
                this.itemTable.requestFocus();
                this.itemTable.edit(this.itemTable.getFocusModel().getFocusedIndex(), this.getItemPrecoCalcColumn());
                System.out.println("EDITAR:" + this.itemTable.getFocusModel().getFocusedIndex() + " - COLUNA : "
                        + this.getItemPrecoColumn());
                System.out.println("SELECIONAR A:" + this.itemTable.getFocusModel().getFocusedIndex());
            });
        }
    }

    /**
     * Registers each lookup with this controller, the public callback that receives the chosen
     * object, the method that opens the dialog, and the bound text field. getMethod finds only
     * public methods, so the callbacks must stay public with a single Object parameter; the
     * private no-argument overloads are not matched. A renamed method only prints
     * NoSuchMethodException at runtime.
     */
    private void setUpLookups() {

        try {
            lancamentoLookupController.registerLookup(this,
                    getClass().getMethod("reloadLctoDetails", new Class[]{Object.class}),
                    getClass().getMethod("actionLookupLcto"), lcto);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // cadastroLookupController is loaded here rather than with the other lookups in init.
        cadastroLookupController.load();
        try {
            cadastroLookupController.registerLookup(this,
                    getClass().getMethod("reloadCadastroDetails", new Class[]{Object.class}),
                    getClass().getMethod("actionLookupLcto"), cadastro);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        try {
            marcaLookupControllerPreco.registerLookup(this,
                    getClass().getMethod("reloadFatMarcaDetails", new Class[]{Object.class}),
                    getClass().getMethod("actionLookupGrupoMarca"), marca);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        try {
            grupoProdutoLookupControllerPreco.registerLookup(this,
                    getClass().getMethod("reloadGrupoProdutos", new Class[]{Object.class}),
                    getClass().getMethod("actionLookupGrupoMarca"), grupo);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the group's id and description, or 'NÃO SELECIONADO', then refreshes the list in
     * either case, because the group filters the product queries.
     */
    private void reloadGrupoProdutos() {
        if (this.fatGrupoProdutoSelected != null) {
            this.grupo.setText(this.fatGrupoProdutoSelected.getId()+"");
            this.lookupGrupoMarca.setText(this.fatGrupoProdutoSelected.getDescricao());
        } else {
            this.grupo.setText("");
            this.lookupGrupoMarca.setText("NÃO SELECIONADO");
        }
        this.actionRefreshList();
    }

    /**
     * Callback for the group lookup; null clears the group filter.
     */
    public void reloadGrupoProdutos(Object lookupSelected) {
        this.setFatGrupoProdutoSelected(lookupSelected != null ? (FatGrupoProduto) lookupSelected : null);
        reloadGrupoProdutos();
    }

    /**
     * Same pattern as reloadGrupoProdutos, for the brand filter, and it also refreshes the list in
     * either case.
     */
    private void reloadFatMarcaDetails() {
        if (this.fatMarcaSelected != null) {
            this.marca.setText(this.fatMarcaSelected.getId()+"");
            this.lookupGrupoMarca.setText(this.fatMarcaSelected.getDescricao());
        } else {
            this.marca.setText("");
            this.lookupGrupoMarca.setText("NÃO SELECIONADO");
        }
        this.actionRefreshList();
    }

    public void reloadFatMarcaDetails(Object lookupSelected) {
        this.setFatMarcaSelected( lookupSelected != null ? (FatMarca) lookupSelected : null);
        reloadFatMarcaDetails();
    }

    /**
     * Callback for the document lookup, also called here to clear or to reload; either way it ends
     * in reloadLctoDetails(), which fetches the items again.
     */
    public void reloadLctoDetails(Object lookupSelected) {
        this.setFatDoctoC(lookupSelected != null ? (FatDoctoC) lookupSelected : null);
        reloadLctoDetails();
    }
    /**
     * With a document, fills the labels, fetches its items, and rebuilds the table rows from their
     * products. With none, only the field and label are reset and the rows stay as they are. The
     * field's text is saved as the document default in both cases.
     */
    private void reloadLctoDetails() {
        if (this.fatDoctoC != null) {
            this.lcto.setText(this.fatDoctoC.getControle()+"");
            this.lookupLcto2.setText(
                    StringUtils.defaultString(
                            StringUtils.left(StringUtils.rightPad(this.fatDoctoC.getCadCadastro().getId() + "-" + this.fatDoctoC.getCadCadastro().getRazaoSocial(), 18, " ").trim(), 40)));

            // Summary line: emission date as dd/MM/yyyy, document number padded to five digits (42
            // becomes 00042), and the total in the default locale's currency format.
            this.lookupLcto.setText(StringUtils.defaultString(new SimpleDateFormat("dd/MM/yyyy").format(this.fatDoctoC.getEmissao()) + " - Nº:"
                    + StringUtils.leftPad(this.fatDoctoC.getNumeroDocto() + "", 5, "0") + " - "
                    + NumberFormat.getCurrencyInstance().format(this.fatDoctoC.getValortotalDocto()) + ""));

            List<CalcularPreco> calculos = new ArrayList<CalcularPreco>();

            FatParameter fatParameter = this.getFatParameter();

            // Items are fetched on every call, so each refresh sees the document's current lines.
            this.fatDoctoC.setItems(this.fatDoctoIQueryService.listByDoctoC(this.fatDoctoC));
            System.out.println(this.fatDoctoC.getItems());

            // getPrecoPadrao is run on each product in parallel and its return value is dropped;
            // the rows built next wrap these same product objects.
            this.fatDoctoC.getItems().parallelStream().map(val -> val.getProduto()).parallel()
                    .forEach(val -> loadCusto(fatParameter, val));

            // Each row starts with PRECO_VENDA_INPUT as its calculation field.
            this.reloadItens(this.fatDoctoC.getItems().stream()
                    .map(val -> new CalcularPreco(CampoParaCalculo.PRECO_VENDA_INPUT, val.getProduto()))
                    .collect(Collectors.toList()));

        } else {
            this.lcto.setText("");
            this.lookupLcto.setText("NÃO SELECIONADO");
        }
        // Runs in both branches, so clearing the document saves an empty default, which
        // reloadDefaults then skips.
        Properties properties = loadDefaults();
        properties.setProperty("ManutencaoPrecoCopiaTabelaController.fatDoctoC", Try.ofFailable(() -> lcto.getText()).orElse(""));
        saveDefaults(properties);
    }

    private void loadCusto(FatParameter fatParameter, FatProduto val) {

        fatProdutoQueryService.getPrecoPadrao(fatParameter, val);
    }

    /**
     * Takes the first FatParameter returned by findAll, querying the repository on each call; with
     * none, Optional.get throws NoSuchElementException.
     */
    private FatParameter getFatParameter() {
        FatParameter fatParameter = fatParameterRepository.findAll().stream().findFirst().get();
        return fatParameter;
    }

    /**
     * Acts only on a positive value; null, zero and negatives do nothing. It zeroes the other
     * price inputs and recalculates the selected row with PRECO_VENDA_INPUT as the driving field;
     * zeroing fatorAcrescimo can fire its listener and recalculate the checked rows.
     */
    public void reloadPrecoVendaInput(BigDecimal newValue) {
        if (ObjectUtils.defaultIfNull(newValue, BigDecimal.ZERO).compareTo(BigDecimal.ZERO) == 1) {
            System.out.println("precoVendaInput(PRECO_VENDA_INPUT):" + newValue);
            this.getFatorAcrescimo().setNumber(BigDecimal.ZERO);
            this.getLucrosSPrecoCustoInput().setNumber(BigDecimal.ZERO);
            this.getValorPrecoCustoInput().setNumber(BigDecimal.ZERO);
            this.getValorPrecoVendaInput().setNumber(BigDecimal.ZERO);
            this.getIndiceInput().setNumber(BigDecimal.ZERO);
            reloadValores(getCalcularPreco(CampoParaCalculo.PRECO_VENDA_INPUT));

        }
    }

    /**
     * Sets the shared CAMPO_PARA_CALCULO, with null falling back to PRECO_VENDA_INPUT, and selects
     * row 0 if nothing is selected, so the table needs at least one row. It builds a new
     * CalcularPreco for the selected product from the argument as given, calculates it against the
     * selected row, saves its margin and returns it as the new current row.
     */
    public CalcularPreco getCalcularPreco(CampoParaCalculo precoVendaInput) {

        CAMPO_PARA_CALCULO = precoVendaInput!= null ? precoVendaInput : CampoParaCalculo.PRECO_VENDA_INPUT;

        if (this.getTable().getSelectionModel().isEmpty()) {
            this.getTable().scrollTo(0);
            this.getTable().getSelectionModel().select(0);
        }

        calcularPreco = new CalcularPreco(precoVendaInput, this.getTable().getSelectionModel().getSelectedItem().getItem());
        calcularPreco.calcularPreco(this, this.getTable().getSelectionModel().getSelectedItem());
        Properties properties = loadDefaults();
        // The margin is saved as double text; if it cannot be read the entry is empty.
        properties.setProperty("scrollPane.setVvalue(1D);.LUCRO_S_PRECO_CUSTO_INPUT", Try.ofFailable(() -> calcularPreco.getMargSCust().doubleValue() + "").orElse(""));
        saveDefaults(properties);
        return calcularPreco;
    }

    public void restoreDefaultInput() {
        this.fatorAcrescimo.setNumber(fatorAcrescimoToRestore);
    }

    /**
     * Only logs the row's cost, origin price, destination price and calculated price to the
     * console, then returns the same object; each print is wrapped so a missing item does not stop
     * it.
     */
    public CalcularPreco reloadValores(CalcularPreco calcularPreco) {
        try {
            System.out.println("PRECO ATUAL:" + calcularPreco.getItem().getPreco());
        } catch (Exception e) {
        }

        try {
            System.out.println("PRODUTO<<" + calcularPreco.getItem().getId() + ">>:"
                    + "CUSTO[" + calcularPreco.getItem().getCustoReposicao() + "], "
                    + "PRECO TABELA ORIGEM[" + calcularPreco.getItem().getPreco() + "], "
                    + " PRECO TABELA DESTINO[" + calcularPreco.getPrecoVend() + "], "
                    + " NOVO PRECO CALCULADO[" + calcularPreco.getPrecoCalc() + "]");
        } catch (Exception e) {
        }

        System.out.println("");

        return calcularPreco;
    }

    public void actionGravaPreco() {
    }

    /**
     * Needs a list and a table chosen on both sides; otherwise it returns silently with no alert.
     * Each checked row among those shown is selected first, because recalcSelectedItem works on
     * the current selection. The alert appears even when no row was checked and blocks until
     * dismissed.
     */
    public void actionRecalcPrecoList() {
        if (getListaPrecoComboBoxOrigem().getSelectionModel().isEmpty() ||
                getTabelaPrecoComboBoxOrigem().getSelectionModel().isEmpty() ||
                getListaPrecoComboBoxDestino().getSelectionModel().isEmpty() ||
                getTabelaPrecoComboBoxDestino().getSelectionModel().isEmpty()) {
            return;
        }

        getTable().getItems().stream()
                .filter(val -> val.getCheckProperty().get()).forEach(calcularPreco -> {
            getTable().getSelectionModel().select(calcularPreco);
            recalcSelectedItem();
        });
        Alert alert = getAlert(Alert.AlertType.INFORMATION, "Recalculado", "Recalculado", "Recalculado com sucesso");
        alert.initOwner(getAnchorPane().getScene().getWindow());
        alert.initModality(Modality.APPLICATION_MODAL);
        alert.showAndWait();
    }

    public void actionRecalcPreco() {
        this.recalcSelectedItem();
    }

    /**
     * Recalculates the selected row in place, then copies its new destination price onto the first
     * row with the same product id. The table is refreshed and true is returned in every case,
     * including when nothing is selected.
     */
    public boolean recalcSelectedItem() {
        if (!this.getTable().getSelectionModel().isEmpty()) {
            this.setCalcularPreco(this.getTable().getSelectionModel().getSelectedItem());
            this.getCalcularPreco().calcularPreco(this, this.getCalcularPreco());
            Optional<CalcularPreco> first = this.getTable().getItems().stream()
                    .filter(calcularPreco -> calcularPreco.getItem().getId().equals(this.getCalcularPreco().getItem().getId())).findFirst();
            if (first.isPresent()) {
                System.out.println("RECALC " + first.get().getPrecoVend() + " - " + this.getCalcularPreco().getPrecoVend());
                first.get().setPrecoVend(this.getCalcularPreco().getPrecoVend());
            }
        }
        this.getTable().refresh();
        return true;
    }

    /**
     * LANCAMENTO reloads the current document through reloadLctoDetails, fetching its items again;
     * PRODUTO and FORNECEDOR use the base class refresh.
     */
    @Override
    public void actionRefreshList() {
        // With no search mode selected this defaults to LANCAMENTO.
        TipoPesquisa selectedItem = ObjectUtils.defaultIfNull(this.getTipoPesquisa().getSelectionModel().getSelectedItem(), TipoPesquisa.LANCAMENTO);
        switch (selectedItem) {
            case LANCAMENTO:
                this.reloadLctoDetails(this.getFatDoctoC());
                break;
            case PRODUTO:
                super.actionRefreshList();
                break;
            case FORNECEDOR:
                super.actionRefreshList();
                break;
            default:
                this.reloadLctoDetails(this.getFatDoctoC());
                break;

        }
    }

    /**
     * Opens the product editor for the selected row's product; with no selection or no item the id
     * is -1 and nothing opens.
     */
    public void actionEditProduto() {
        Integer id = Try.ofFailable(() -> this.getTable().getSelectionModel().getSelectedItem().getItem().getId()).orElse(-1);
        if (id > -1) {
            System.out.println("EDITAR " + id);
            Stage editarProduto = getModal(
                    (Parent) produtoListController.getFxmlLoader().getRoot(),
                    "Editar Produto",
                    this.getTable().getScene().getWindow());
            // When the window is about to show, the product list is replaced by just this product,
            // which is selected and opened on its edit tab; runLater defers this until the showing
            // event has been handled.
            editarProduto.getScene().getWindow().addEventFilter(WindowEvent.WINDOW_SHOWING, e ->{
                Platform.runLater(() -> {
                    Page<FatProduto> returnment = new PageImpl<>(Arrays.asList(produtoListController.getQueryService().getOne(id)));
                    produtoListController.getTable().getItems().clear();
                    produtoListController.getTable().setItems(FXCollections.observableArrayList(returnment.getContent()));
                    produtoListController.getTable().getSelectionModel().select(produtoListController.getTable().getItems().get(0));
                    produtoListController.selectTableRow(produtoListController.getTable().getSelectionModel().getSelectedItem());
                    produtoListController.getTabPane().getSelectionModel().select(produtoListController.getTabEditar());
                    System.out.println("EDITANDO");
                });

                System.out.println("EDITAR " + id);});
            // Closing the editor refreshes this list so changes to the product appear here.
            editarProduto.getScene().getWindow().addEventFilter(WindowEvent.WINDOW_CLOSE_REQUEST, e -> {
                System.out.println("FECHANDO A TELA DE PRODUTO");
                if (this != null) {
                    this.actionRefreshList();
                }
            });
            // The size is set to the screen minus 128 pixels each way and centered before
            // maximizing; showAndWait blocks until the editor closes.
            int screenWidth = (int) Screen.getPrimary().getBounds().getWidth();
            int screenHeight = (int) Screen.getPrimary().getBounds().getHeight();
            editarProduto.setAlwaysOnTop(true);
            editarProduto.setHeight(screenHeight-128);
            editarProduto.setWidth(screenWidth-128);
            editarProduto.centerOnScreen();
            editarProduto.setMaximized(true);
            editarProduto.showAndWait();
        }
    }

    /**
     * Both price list combos receive every FatListaPreco, shown as 'id - descricao'. The
     * converters return null from fromString, so typed text is never turned back into a list.
     */
    public void setUpComboBox() {
        Utils.loadComboBox(listaPrecoComboBoxOrigem,
                this.fatListaPrecoRepository.findAll(), new StringConverter<FatListaPreco>() {

                    @Override
                    public String toString(FatListaPreco object) {
                        return object.getId() + " - " + object.getDescricao();
                    }

                    @Override
                    public FatListaPreco fromString(String string) {
                        return null;
                    }
                });

        Utils.loadComboBox(listaPrecoComboBoxDestino,
                this.fatListaPrecoRepository.findAll(), new StringConverter<FatListaPreco>() {

                    @Override
                    public String toString(FatListaPreco object) {
                        return object.getId() + " - " + object.getDescricao();
                    }

                    @Override
                    public FatListaPreco fromString(String string) {
                        return null;
                    }
                });

        // Changing a list clears its table combo and loads that list's tables ordered by codigo; a
        // null list leaves the table combo empty.
        listaPrecoComboBoxOrigem.valueProperty().addListener((observable, oldValue, newValue) -> {

            tabelaPrecoComboBoxOrigem.getItems().clear();
            if (newValue != null) {
                Utils.loadComboBox(tabelaPrecoComboBoxOrigem,
                        this.fatListaPrecoTabelaRepository.findByIdFatListapre(newValue.getId().intValue(),
                                Sort.by("codigo")),
                        new StringConverter<FatListaPrecoTabela>() {

                            @Override
                            public String toString(FatListaPrecoTabela object) {
                                // Tables are labelled with the tabelaId part of their composite
                                // id.
                                return object.getId().getTabelaId() + " - " + object.getDescricao();
                            }

                            @Override
                            public FatListaPrecoTabela fromString(String string) {
                                return null;
                            }
                        });
            }

        });

        listaPrecoComboBoxDestino.valueProperty().addListener((observable, oldValue, newValue) -> {

            tabelaPrecoComboBoxDestino.getItems().clear();
            if (newValue != null) {
                Utils.loadComboBox(tabelaPrecoComboBoxDestino,
                        this.fatListaPrecoTabelaRepository.findByIdFatListapre(newValue.getId().intValue(),
                                Sort.by("codigo")),
                        new StringConverter<FatListaPrecoTabela>() {

                            @Override
                            public String toString(FatListaPrecoTabela object) {
                                return object.getId().getTabelaId() + " - " + object.getDescricao();
                            }

                            @Override
                            public FatListaPrecoTabela fromString(String string) {
                                return null;
                            }
                        });
            }

        });

        // Lists are selected before tables: selecting a list fires the listener that fills its
        // table combo, so selectFirst on the table then has items to choose from. With no price
        // lists all four stay empty.
        listaPrecoComboBoxOrigem.getSelectionModel().selectFirst();
        tabelaPrecoComboBoxOrigem.getSelectionModel().selectFirst();
        listaPrecoComboBoxDestino.getSelectionModel().selectFirst();
        tabelaPrecoComboBoxDestino.getSelectionModel().selectFirst();

    }

}
