/*
 * Runs a JavaFX price-maintenance screen. It loads manutencaoPreco.fxml with itself as controller
 * and wires three lookups: product, encargo template and lancamento document. The cost base comes
 * either from one FatProduto or from the summed items of one FatDoctoC, and choosing one clears
 * the other. The five charge fields feed totalEncargos. Six price inputs are mutually exclusive: a
 * positive value in one zeroes the other five and runs CalcularPreco keyed by a CampoParaCalculo,
 * whose results reloadValores copies into labels. The last selections and the cost margin are
 * written to Properties through loadDefaults/saveDefaults, and reloadDefaults replays them after
 * init.
 */
package com.zalralia.fx.fat.manutencaopreco.controller;

import com.jasongoodwin.monads.Try;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatEncargoPadrao;
import com.zalralia.domain.empresa.FatParameter;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lookup.controller.FatEncargoPadraoLookupController;
import com.zalralia.fx.fat.lookup.controller.FatProdutoLookupController;
import com.zalralia.fx.fat.lookup.controller.LancamentoLookupController;
import com.zalralia.fx.fat.manutencaopreco.controller.actions.ActionGravarPrecoVenda;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.repository.empresa.FatParameterRepository;
import com.zalralia.utils.MaskFieldUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Properties;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BigDecimalField;
import jfxtras.labs.scene.control.BigDecimalLabel;

import lombok.Data;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Component
@Lazy
@Data
public class ManutencaoPrecoController extends AbstractController{

    /**
     * Chooses which unit cost feeds custoCompra: TIPO_CUSTO_2, or no selection at all, uses
     * custoReposicao, and any other value uses custoMedio. Changing it clears the selected
     * product.
     */
    @FXML
    private ComboBoxAutoComplete<TipoCusto> tipoCusto;

    @FXML
    private TextField encargo;

    @FXML
    private Label lookupEncargo;

    @FXML
    private TextField produto;

    @FXML
    private Label lookupProduto;

    @FXML
    private Label saldoLabel;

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

    @FXML
    private BigDecimalField lucrosSPreInput;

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

    @FXML
    private TextField lcto;

    @FXML
    private Label lookupLcto;

    /**
     * Named bean; besides its modal, its query service supplies product saldo and getPrecoPadrao
     * results.
     */
    @Inject
    @Qualifier("produtoLookupControllerPreco")
    private FatProdutoLookupController produtoLookupControllerPreco; 
    
    /**
     * Product currently driving the screen; null means none, which hides saldo, its label and the
     * save button. Once chosen it is replaced by the query result carrying the preco padrao.
     */
    private FatProduto fatProdutoSelected;

    @Inject
    @Qualifier("fatEncargoPadraoLookupControllerPreco")
    private FatEncargoPadraoLookupController fatEncargoPadraoLookupControllerPreco;

    /**
     * Last result of the encargo lookup; may be null while encargoPadrao still holds a template
     * chosen earlier.
     */
    private FatEncargoPadrao fatEncargoPadraoSelected;
    /**
     * Template whose values fill the five charge fields. It is loaded in init from the configured
     * encargo id and replaced by each non-null lookup selection; while it is null,
     * recalcTotalEncargos does nothing.
     */
    private FatEncargoPadrao encargoPadrao;

    @Inject
    private LancamentoLookupController lancamentoLookupController;
    /**
     * Selected lancamento document with its items; when set, the sum of its item costs replaces
     * the product cost in custoCompra.
     */
    private FatDoctoC fatDoctoC;

    @Lazy
    @Inject
    private FatParameterRepository fatParameterRepository;

    /**
     * Snapshot of the six price inputs, taken by zerarInputs and put back by restoreDefaultInput;
     * each is zero until the first snapshot.
     */
    BigDecimal valorPrecoVendaInputToRestore = BigDecimal.ZERO;
    BigDecimal valorPrecoCustoInputToRestore = BigDecimal.ZERO;
    BigDecimal lucrosSPreInputToRestore = BigDecimal.ZERO;
    BigDecimal lucrosSPrecoCustoInputToRestore = BigDecimal.ZERO;
    BigDecimal indiceInputToRestore = BigDecimal.ZERO;
    BigDecimal precoVendaInputToRestore = BigDecimal.ZERO;
    /**
     * Result of the latest recalculation, replaced on each call to
     * getCalcularPreco(CampoParaCalculo); starts as a no-argument instance.
     */
    private CalcularPreco calcularPreco = new CalcularPreco();

    public void actionLookupEncargoPadrao() {
           showModal((Parent) fatEncargoPadraoLookupControllerPreco.getFxmlLoader().getRoot(), "Pesquisar Encargo Padrão",
                   getProduto().getScene().getWindow());
       }

    /**
     * The owner window comes from the lcto field's scene; setUpLookups also hands this method to
     * the product lookup by name.
     */
    @FXML
    public void actionLookupProduto(){
        showModal((Parent) produtoLookupControllerPreco.getFxmlLoader().getRoot(), "Pesquisar Produto",
                getLcto().getScene().getWindow());

    }

    @FXML
    public void actionLookupLcto() {
           showModal((Parent) lancamentoLookupController.getFxmlLoader().getRoot(), "Pesquisar Lancamento",
                   getProduto().getScene().getWindow());
       }

    @Override
    public Parent load() {

        fxmlLoader = new FXMLLoader(getClass().
                getResource("/fat/fxml/manutencaoPreco.fxml"));
        fxmlLoader.setController(this);

        try {
            return (Parent)fxmlLoader.load();
        } catch (IOException exception) {
            exception.printStackTrace();
            throw new RuntimeException(exception);
        }

    }

    /**
     * Needs load() to have run, since every step uses the injected controls. Order matters:
     * tipoCusto gets its first selection before its listener exists, the charge total is computed
     * once before its listeners are attached, and the saved defaults are replayed last through
     * Platform.runLater.
     */
    @Override
    public void init(){

        // Only a failure of the product lookup load propagates out of init; failures of the other
        // two loads are printed and init carries on.
        produtoLookupControllerPreco.load();
        try{
            fatEncargoPadraoLookupControllerPreco.load();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try{
            lancamentoLookupController.load();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //TIPOS DE CUSTOS
        getTipoCusto().setItems(FXCollections.observableArrayList(TipoCusto.values()));
        getTipoCusto().initialize();
        // Selected before the listener further down is attached, so this initial choice neither
        // saves a default nor clears the product.
        getTipoCusto().getSelectionModel().select(TipoCusto.TIPO_CUSTO_1);

        // Each price input recalculates as soon as its value changes. The reload methods ignore
        // zero and null, so the zeroing they apply to the other inputs fires these listeners
        // without starting another calculation.
        getPrecoVendaInput().numberProperty().addListener((observable, oldValue, newValue) -> {
            reloadPrecoVendaInput(newValue);
        });

        getLucrosSPrecoCustoInput().numberProperty().addListener((observable, oldValue, newValue) -> {
            reloadLucrosSPrecoCustoInput(newValue);
        });

        getLucrosSPreInput().numberProperty().addListener((observable, oldValue, newValue) -> {
            reloadLucrosSPreInput(newValue);
        });

        getValorPrecoCustoInput().numberProperty().addListener((observable, oldValue, newValue) -> {
            reloadValorPrecoCustoInput(newValue);
        });

        getValorPrecoVendaInput().numberProperty().addListener((observable, oldValue, newValue) -> {
            reloadValorPrecoVendaInput(newValue);
        });

        getIndiceInput().numberProperty().addListener((observable, oldValue, newValue) -> {
            reloadIndiceInput(newValue);
        });

        // Fetches the default template by the id held in the Parameters singleton;
        // reloadEncargoFields below fills the charge fields from it.
        encargoPadrao = fatEncargoPadraoLookupControllerPreco.getQueryService().getOne(Parameters.getInstance().getFatEncargoId());
        getCustoCompra().setNumber(BigDecimal.ZERO);
        getSaldo().setNumber(BigDecimal.ZERO);

        reloadEncargoFields();

        // Computed once here because the listeners that keep the total current are only attached
        // on the next lines, so reloadEncargoFields above ran without them.
        recalcTotalEncargos();
        getImpostoSVenda().numberProperty().addListener((observable, oldValue, newValue) ->{recalcTotalEncargos();});
        getAcrescimoFinanceiro().numberProperty().addListener((observable, oldValue, newValue) ->{recalcTotalEncargos();});
        getDespesaOperacional().numberProperty().addListener((observable, oldValue, newValue) ->{recalcTotalEncargos();});
        getOutros().numberProperty().addListener((observable, oldValue, newValue) ->{recalcTotalEncargos();});
        getComissao().numberProperty().addListener((observable, oldValue, newValue) ->{recalcTotalEncargos();});

        setUpTextFieldBindings();
        setUpTextFieldsMasks();
        setUpLookups();
        // Persists the new cost type by name, or "" when nothing is selected because the Try turns
        // the failure into the fallback. It then clears the product, so custoCompra is never left
        // computed with the previous type.
        getTipoCusto().getSelectionModel().selectedItemProperty().addListener((observableValue, oldValue, newValue) -> {
            Properties properties = loadDefaults();
            properties.setProperty("ManutencaoPrecoController.tipoCusto", Try.ofFailable(() -> newValue.name()).orElse(""));
            saveDefaults(properties);
            reloadProdutoDetails(null);
        });

        // Deferred to a later turn of the FX thread, after init has attached the Enter filters
        // below, so the ActionEvents that reloadDefaults fires pass through every filter and
        // handler set up here.
        Platform.runLater(() -> reloadDefaults());
        // Clicking or focusing the product field selects its text, so a newly typed code replaces
        // the old one.
        getProduto().setOnMouseReleased(event -> getProduto().selectAll());
        getProduto().focusedProperty().addListener((observableValue, oldFocused, newFocused) -> {
            if (ObjectUtils.defaultIfNull(newFocused, false)) {
                getProduto().selectAll();
            }
        });
        // Enter moves focus along a fixed chain: produto, custoCompra, the five charges,
        // lucrosSPreInput, lucrosSPrecoCustoInput, precoVendaInput, valorPrecoVendaInput,
        // valorPrecoCustoInput, indiceInput, the save button, and back to produto. Event filters
        // run before the controls' own handlers.
        getProduto().addEventFilter(ActionEvent.ACTION, event -> {getCustoCompra().requestFocus();});
        // Enter on custoCompra snapshots and zeroes the six price inputs, then restores them.
        // Restoring turns a zero back into a positive value, so that input's listener reprices
        // against the new cost. Example: lucrosSPrecoCustoInput 30 is saved, set to 0 (ignored),
        // then set back to 30, which recalculates the price for the new custoCompra.
        getCustoCompra().addEventFilter(ActionEvent.ACTION, event -> {zerarInputs(); restoreDefaultInput(); getImpostoSVenda().requestFocus();});
        getImpostoSVenda().addEventFilter(ActionEvent.ACTION, event -> {getAcrescimoFinanceiro().requestFocus();});
        getAcrescimoFinanceiro().addEventFilter(ActionEvent.ACTION, event -> {getDespesaOperacional().requestFocus();});
        getDespesaOperacional().addEventFilter(ActionEvent.ACTION, event -> {getOutros().requestFocus();});
        getOutros().addEventFilter(ActionEvent.ACTION, event -> {getComissao().requestFocus();});
        getComissao().addEventFilter(ActionEvent.ACTION, event -> {getLucrosSPreInput().requestFocus();});
        // Calling the reload directly on Enter recalculates even when the value was typed earlier
        // and has not changed, which a change listener alone would not catch.
        getLucrosSPreInput().addEventFilter(ActionEvent.ACTION, event -> {reloadLucrosSPreInput(getLucrosSPreInput().getNumber()); getLucrosSPrecoCustoInput().requestFocus(); });
        getLucrosSPrecoCustoInput().addEventFilter(ActionEvent.ACTION, event -> {
            reloadLucrosSPrecoCustoInput(getLucrosSPrecoCustoInput().getNumber()); getPrecoVendaInput().requestFocus(); });
        getPrecoVendaInput().addEventFilter(ActionEvent.ACTION, event -> {reloadPrecoVendaInput(getPrecoVendaInput().getNumber()); getValorPrecoVendaInput().requestFocus(); });
        getValorPrecoVendaInput().addEventFilter(ActionEvent.ACTION, event -> {
            reloadValorPrecoVendaInput(getValorPrecoVendaInput().getNumber()); getValorPrecoCustoInput().requestFocus(); });
        getValorPrecoCustoInput().addEventFilter(ActionEvent.ACTION, event ->  {reloadValorPrecoCustoInput(getValorPrecoCustoInput().getNumber()); getIndiceInput().requestFocus(); });
        getIndiceInput().addEventFilter(ActionEvent.ACTION, event ->   {reloadIndiceInput(getIndiceInput().getNumber()); getBtnGravaPrecos().requestFocus(); });
        // The filter sends focus back to produto before the button's own action handler runs.
        getBtnGravaPrecos().addEventFilter(ActionEvent.ACTION, event -> {getProduto().requestFocus();});
        this.getBtnGravaPrecos().setDefaultButton(true);
    }

    /**
     * compareTo returns -1, 0 or 1, so == 1 is the same positive-only test the sibling methods
     * use; null and zero do nothing. The other five inputs are zeroed first, leaving this field as
     * the only positive price input when the calculation runs.
     */
    public void reloadPrecoVendaInput(BigDecimal newValue) {
        if (ObjectUtils.defaultIfNull(newValue, BigDecimal.ZERO).compareTo(BigDecimal.ZERO) == 1) {
            System.out.println("precoVendaInput(PRECO_VENDA_INPUT):" + newValue );
            getLucrosSPreInput().setNumber(BigDecimal.ZERO);
            getLucrosSPrecoCustoInput().setNumber(BigDecimal.ZERO);
            getValorPrecoCustoInput().setNumber(BigDecimal.ZERO);
            getValorPrecoVendaInput().setNumber(BigDecimal.ZERO);
            getIndiceInput().setNumber(BigDecimal.ZERO);
            reloadValores(getCalcularPreco(CampoParaCalculo.PRECO_VENDA_INPUT));
        }
    }

    /**
     * Overload of the Lombok getter. It builds a fresh CalcularPreco for the given driving field,
     * lets it compute from this controller, and keeps it in calcularPreco. It saves margSCust as a
     * double string under LUCRO_S_PRECO_CUSTO_INPUT, or "" when the margin is missing;
     * reloadProdutoDetails reads that key back when the in-memory margin is not positive.
     */
    public CalcularPreco getCalcularPreco(CampoParaCalculo precoVendaInput) {
        this.calcularPreco = new CalcularPreco(precoVendaInput);
        this.calcularPreco.calcularPreco(this);
        Properties properties = loadDefaults();
        properties.setProperty("ManutencaoPrecoController.LUCRO_S_PRECO_CUSTO_INPUT",
                Try.ofFailable(() -> calcularPreco.getMargSCust().doubleValue()+"" ).orElse(""));


        saveDefaults(properties);
        return this.calcularPreco;
    }

    /**
     * Worked path: typing 30 fires the listener with 30, the other five inputs are set to 0 and
     * their listeners skip, then CalcularPreco runs with LUCRO_S_PRECO_CUSTO_INPUT and
     * reloadValores shows the results.
     */
    public void reloadLucrosSPrecoCustoInput(BigDecimal newValue) {
        if (ObjectUtils.defaultIfNull(newValue, BigDecimal.ZERO).compareTo(BigDecimal.ZERO) > 0) {
            System.out.println("lucrosSPrecoCustoInput(LUCRO_S_PRECO_CUSTO_INPUT):" + newValue);

            getValorPrecoVendaInput().setNumber(BigDecimal.ZERO);
            getLucrosSPreInput().setNumber(BigDecimal.ZERO);
            getPrecoVendaInput().setNumber(BigDecimal.ZERO);
            getValorPrecoCustoInput().setNumber(BigDecimal.ZERO);
            getIndiceInput().setNumber(BigDecimal.ZERO);
            reloadValores(getCalcularPreco(CampoParaCalculo.LUCRO_S_PRECO_CUSTO_INPUT));
        }
    }

    /**
     * Unlike its siblings, this prints its trace before the positive check, so zero values are
     * logged too; the calculation still runs only for positive values.
     */
    public void reloadLucrosSPreInput(BigDecimal newValue) {
        System.out.println("lucrosSPreInput(LUCRO_S_PRECO_VENDA_INPUT):" + newValue );
        if (ObjectUtils.defaultIfNull(newValue, BigDecimal.ZERO).compareTo(BigDecimal.ZERO) > 0) {
            getValorPrecoVendaInput().setNumber(BigDecimal.ZERO);
            getLucrosSPrecoCustoInput().setNumber(BigDecimal.ZERO);
            getValorPrecoCustoInput().setNumber(BigDecimal.ZERO);
            getPrecoVendaInput().setNumber(BigDecimal.ZERO);
            getIndiceInput().setNumber(BigDecimal.ZERO);
            reloadValores(getCalcularPreco(CampoParaCalculo.LUCROS_S_PRECO_VENDA_INPUT));
        }

    }

    public void reloadValorPrecoCustoInput(BigDecimal newValue) {
        if (ObjectUtils.defaultIfNull(newValue, BigDecimal.ZERO).compareTo(BigDecimal.ZERO) > 0) {
            System.out.println("valorPrecoCustoInput(VALOR_PRECO_CUSTO_INPUT):" + newValue);
            getLucrosSPreInput().setNumber(BigDecimal.ZERO);
            getValorPrecoVendaInput().setNumber(BigDecimal.ZERO);
            getLucrosSPrecoCustoInput().setNumber(BigDecimal.ZERO);
            getPrecoVendaInput().setNumber(BigDecimal.ZERO);
            getIndiceInput().setNumber(BigDecimal.ZERO);
            reloadValores(getCalcularPreco(CampoParaCalculo.VALOR_PRECO_CUSTO_INPUT));
        }
    }

    public void reloadValorPrecoVendaInput(BigDecimal newValue) {
        if (ObjectUtils.defaultIfNull(newValue, BigDecimal.ZERO).compareTo(BigDecimal.ZERO) > 0) {
            System.out.println("valorPrecoVendaInput(VALOR_PRECO_VENDA_INPUT):" + newValue );
            getLucrosSPreInput().setNumber(BigDecimal.ZERO);
            getValorPrecoCustoInput().setNumber(BigDecimal.ZERO);
            getLucrosSPrecoCustoInput().setNumber(BigDecimal.ZERO);
            getPrecoVendaInput().setNumber(BigDecimal.ZERO);
            getIndiceInput().setNumber(BigDecimal.ZERO);
            reloadValores(getCalcularPreco(CampoParaCalculo.VALOR_PRECO_VENDA_INPUT));
        }
    }

    /**
     * The indice follows the same rule as the other inputs: positive only, the other five zeroed,
     * then INDICE_INPUT drives the calculation.
     */
    public void reloadIndiceInput(BigDecimal newValue) {
        if (ObjectUtils.defaultIfNull(newValue, BigDecimal.ZERO).compareTo(BigDecimal.ZERO) > 0) {
            System.out.println("indiceInput(INDICE_INPUT):" + newValue );
            getLucrosSPreInput().setNumber(BigDecimal.ZERO);
            getValorPrecoCustoInput().setNumber(BigDecimal.ZERO);
            getValorPrecoVendaInput().setNumber(BigDecimal.ZERO);
            getLucrosSPrecoCustoInput().setNumber(BigDecimal.ZERO);
            getPrecoVendaInput().setNumber(BigDecimal.ZERO);
            reloadValores(getCalcularPreco(CampoParaCalculo.INDICE_INPUT));
        }
    }


    /**
     * Clears cost, saldo and the result labels, then calls zerarInputs. The charge fields,
     * totalEncargos and valorEncargo are left as they are. Because zerarInputs takes its snapshot
     * first, the restore fields end up holding the inputs shown before this reset.
     */
    public void zerarTodos() {
        getCustoCompra().setNumber(BigDecimal.ZERO);
        getSaldo().setNumber(BigDecimal.ZERO);

        getTotalCustoVenda().setNumber(BigDecimal.ZERO);
        getValorCustoVenda().setNumber(BigDecimal.ZERO);
        getLucrosSPrecoVenda().setNumber(BigDecimal.ZERO);
        getLucrosSPrecoCusto().setNumber(BigDecimal.ZERO);


        getValorPrecoVenda().setNumber(BigDecimal.ZERO);
        getValorPrecoCusto().setNumber(BigDecimal.ZERO);
        getPrecoVenda().setNumber(BigDecimal.ZERO);
        getIndiceCalc().setNumber(BigDecimal.ZERO);
        getPrecoVendaAtual().setNumber(BigDecimal.ZERO);

        zerarInputs();
    }

    /**
     * The snapshot is taken before the zeroing so that restoreDefaultInput can put the values
     * back; null inputs are stored as zero. Setting the fields to zero fires their listeners,
     * which do nothing for zero.
     */
    public void zerarInputs() {

        valorPrecoVendaInputToRestore = ObjectUtils.defaultIfNull(getValorPrecoVendaInput().getNumber(), BigDecimal.ZERO);
        valorPrecoCustoInputToRestore = ObjectUtils.defaultIfNull(getValorPrecoCustoInput().getNumber(), BigDecimal.ZERO);
        lucrosSPreInputToRestore = ObjectUtils.defaultIfNull(getLucrosSPreInput().getNumber(), BigDecimal.ZERO);
        lucrosSPrecoCustoInputToRestore = ObjectUtils.defaultIfNull(getLucrosSPrecoCustoInput().getNumber(), BigDecimal.ZERO);
        indiceInputToRestore = ObjectUtils.defaultIfNull(getIndiceInput().getNumber(), BigDecimal.ZERO);
        precoVendaInputToRestore = ObjectUtils.defaultIfNull(getPrecoVendaInput().getNumber(), BigDecimal.ZERO);

        getValorPrecoVendaInput().setNumber(BigDecimal.ZERO);
        getValorPrecoCustoInput().setNumber(BigDecimal.ZERO);
        getLucrosSPreInput().setNumber(BigDecimal.ZERO);
        getLucrosSPrecoCustoInput().setNumber(BigDecimal.ZERO);
        getIndiceInput().setNumber(BigDecimal.ZERO);
        getPrecoVendaInput().setNumber(BigDecimal.ZERO);
    }


    /**
     * Writes the snapshot back in this order. Each positive value fires its listener, and that
     * reload zeroes the other five inputs, including ones not yet restored. If several values were
     * positive, the last one set therefore wins.
     */
    public void restoreDefaultInput() {
        getValorPrecoVendaInput().setNumber(valorPrecoVendaInputToRestore);
        getValorPrecoCustoInput().setNumber(valorPrecoCustoInputToRestore);
        getLucrosSPreInput().setNumber(lucrosSPreInputToRestore);
        getLucrosSPrecoCustoInput().setNumber(lucrosSPrecoCustoInputToRestore );
        getIndiceInput().setNumber(indiceInputToRestore);
        getPrecoVendaInput().setNumber(precoVendaInputToRestore);
    }


    /**
     * Replays the saved selections. tipoCusto goes first because its listener clears the product;
     * a saved name that is not a TipoCusto constant makes valueOf throw. Each restored code is put
     * in its field and an ActionEvent is fired on it, as Enter would do. Choosing a product saves
     * fatDoctoC as empty, and choosing a document saves produtoSelected as empty, so usually only
     * one of the two is non-blank.
     */
    public void reloadDefaults() {
        Properties properties = loadDefaults();
        String tipoCusto = properties.getProperty("ManutencaoPrecoController.tipoCusto", "");
        String produtoSelected = properties.getProperty("ManutencaoPrecoController.produtoSelected", "");
        String encargoPadrao = properties.getProperty("ManutencaoPrecoController.encargoPadrao", "");
        String fatDoctoC = properties.getProperty("ManutencaoPrecoController.fatDoctoC", "");

        if (StringUtils.isNotBlank(tipoCusto)) {
            getTipoCusto().getSelectionModel().select(TipoCusto.valueOf(tipoCusto));
        }
        if (StringUtils.isNotBlank(produtoSelected)) {
            getProduto().setText(produtoSelected);
            getProduto().fireEvent(new ActionEvent());
        }
        if (StringUtils.isNotBlank(encargoPadrao)) {
            getEncargo().setText(encargoPadrao);
            getEncargo().fireEvent(new ActionEvent());
        }
        if (StringUtils.isNotBlank(fatDoctoC)) {
            getLcto().setText(fatDoctoC);
            getLcto().fireEvent(new ActionEvent());
        }
        // The save action is attached only here, once the restore has run, with this controller
        // handed to ActionGravarPrecoVenda.
        getBtnGravaPrecos().setOnAction(new ActionGravarPrecoVenda(this));
    }

    /**
     * Copies the template's five values into the charge fields; once init has attached their
     * listeners, each set also recomputes totalEncargos. The result labels are zeroed even when
     * there is no template.
     */
    public void reloadEncargoFields() {
        if (encargoPadrao != null) {
            getImpostoSVenda().setNumber(encargoPadrao.getSubtotimp());
            getAcrescimoFinanceiro().setNumber(encargoPadrao.getAcrescfin());
            getDespesaOperacional().setNumber(encargoPadrao.getDespop());
            getOutros().setNumber(encargoPadrao.getOutros());
            getComissao().setNumber(encargoPadrao.getComissao());

        }
        getLucrosSPrecoVenda().setNumber(BigDecimal.ZERO);
        getValorPrecoVenda().setNumber(BigDecimal.ZERO);
        getLucrosSPrecoCusto().setNumber(BigDecimal.ZERO);
        getValorPrecoCusto().setNumber(BigDecimal.ZERO);
        getPrecoVenda().setNumber(BigDecimal.ZERO);
    }

    /**
     * Sums the five charge fields, e.g. 10 + 2 + 5 + 0 + 3 = 20. It runs only while a template is
     * loaded, and every field must hold a non-null number for the additions to succeed.
     */
    public void recalcTotalEncargos(){
        if(encargoPadrao != null ) {
            getTotalEncargos().setNumber(
                    getImpostoSVenda().getNumber().add(
                    getAcrescimoFinanceiro().getNumber().add(
                    getDespesaOperacional().getNumber().add(
                    getOutros().getNumber().add(
                    getComissao().getNumber()
                    )))));

        }
    }

    /**
     * Only labels are written here, so no input listener fires and no further calculation starts.
     */
    public void reloadValores(CalcularPreco calcularPreco){
        getLucrosSPrecoCusto().setNumber(calcularPreco.getMargSCust());
        getValorPrecoVenda().setNumber(calcularPreco.getLucrSVend());
        getLucrosSPrecoVenda().setNumber(calcularPreco.getMargSVend());
        getValorCustoVenda().setNumber(calcularPreco.getTotCusVV());
        getValorPrecoCusto().setNumber(calcularPreco.getLucrSCust());
        getValorEncargo().setNumber(calcularPreco.getTotEncV());
        getTotalCustoVenda().setNumber(calcularPreco.getTotCusVP());
        getPrecoVenda().setNumber(calcularPreco.getPrecoVend());
        getIndiceCalc().setNumber(calcularPreco.getIndiceCalc());
    }

    /**
     * Has no body; the save button's action is the ActionGravarPrecoVenda set in reloadDefaults.
     */
    @FXML
    public void actionGravaPreco(){

    }


    /**
     * Each lookup gets this controller, the callback that receives the chosen item, the method
     * that opens its modal, and the field it is tied to. The methods are found by name. Renaming
     * one, or changing its parameter from Object, throws NoSuchMethodException, which is only
     * printed and leaves that lookup unregistered.
     */
    private void setUpLookups() {
        try {
            produtoLookupControllerPreco.registerLookup(this,
                    this.getClass().getMethod("reloadProdutoDetails", Object.class),
                    this.getClass().getMethod("actionLookupProduto"),getProduto());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        try {
            fatEncargoPadraoLookupControllerPreco.registerLookup(this,
                    this.getClass().getMethod("reloadEncargoDetails", Object.class),
                    this.getClass().getMethod("actionLookupEncargoPadrao"),getEncargo());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        try {
            lancamentoLookupController.registerLookup(this,
                    this.getClass().getMethod("reloadLctoDetails", Object.class),
                    this.getClass().getMethod("actionLookupLcto"),getLcto());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

    }

    /**
     * Callback for the lancamento lookup. A controle above zero reloads the document through the
     * query service, giving the full record with its items; otherwise the given object is used as
     * it is.
     */
    public void reloadLctoDetails(Object lookupSelected) {
        setFatDoctoC(lookupSelected != null ? (FatDoctoC) lookupSelected : null);

        if (getFatDoctoC() != null && fatDoctoC.getControle() > 0) {
            setFatDoctoC(lancamentoLookupController.getQueryService().getOne(getFatDoctoC().getControle()));
            System.out.println("TAMANHO DA LISTA:"+getFatDoctoC().getItems().size());
        }
        reloadLctoDetails();
    }

    /**
     * With a document, the product is cleared first, which hides saldo and the save button. The
     * field and summary label are then filled, and custoCompra becomes the document's summed item
     * cost. Without a document, both fields show the unselected state. Either way, the lcto text
     * is saved as the default.
     */
    private void reloadLctoDetails() {
        if (fatDoctoC != null) {
            reloadProdutoDetails(null);
            getLcto().setText(fatDoctoC.getControle()+"");
            // The document number is left-padded with zeros to 5 characters, e.g. 42 shows as
            // "00042". The id-name part is cut to at most 18 characters.
            getLookupLcto().setText(StringUtils.defaultString(
                    fatDoctoC.getStatuslcto() + " - "
                            + new SimpleDateFormat("dd/MM/yyyy")
                            .format(fatDoctoC.getEmissao()) +" - "
                            + StringUtils.leftPad(fatDoctoC.getNumeroDocto()+"",5, "0")
                            + " - " + StringUtils.left(StringUtils.rightPad((fatDoctoC.getCadCadastro().getId()+"-" +fatDoctoC.getCadCadastro().getRazaoSocial()), 18, " ").trim(),18) + " - "
                            + NumberFormat.getCurrencyInstance().format(fatDoctoC.getValortotalDocto())+""));
            // filled from a parallel stream, so the list must be thread-safe
            List<BigDecimal> custo = Collections.synchronizedList(new ArrayList<>());
            FatParameter fatParameter = fatParameterRepository.findAll().stream().findFirst().get();
            // Each item's product is fetched with its saldo, and its cost is multiplied by the
            // item quantity. TIPO_CUSTO_2, or no selection, uses custoReposicao unscaled. Any
            // other type first sets custoMedio and the quantity to 6 decimals with HALF_DOWN, e.g.
            // 2.5 × 4 gives 10.000000000000.
            fatDoctoC.getItems().parallelStream().forEach(val -> {
                FatProduto precoPadrao = produtoLookupControllerPreco.getQueryService().getSaldo(val.getId().getFatProduto());
                if (Optional.ofNullable(getTipoCusto().getSelectionModel().getSelectedItem()).orElse(TipoCusto.TIPO_CUSTO_2).equals(TipoCusto.TIPO_CUSTO_2)){
                    System.out.println(precoPadrao.getCustoReposicao());
                    System.out.println(precoPadrao.getCustoReposicao().setScale(6, RoundingMode.HALF_DOWN)
                            .multiply(val.getQtde().setScale(6, RoundingMode.HALF_DOWN)));
                    BigDecimal multiply = precoPadrao.getCustoReposicao().multiply(val.getQtde());
                    custo.add(multiply);
                } else {
                    System.out.println(precoPadrao.getCustoMedio());
                    custo.add(precoPadrao.getCustoMedio()
                            .setScale(6, RoundingMode.HALF_DOWN)
                            .multiply(val.getQtde().setScale(6, RoundingMode.HALF_DOWN)));
                }
                System.out.println("CUSTO:" + custo);
            });
            // Sums the per-item costs; the ZERO identity makes a document without items give a
            // cost of 0, and exact BigDecimal addition gives the same total whatever order the
            // parallel reduce uses.
            getCustoCompra().setNumber(custo.parallelStream().reduce(BigDecimal.ZERO, BigDecimal::add));

        } else {
            getLcto().setText("");
            getLookupLcto().setText("NÃO SELECIONADO");
        }
        Properties properties = loadDefaults();
        properties.setProperty("ManutencaoPrecoController.fatDoctoC", Try.ofFailable(() -> getLcto().getText()).orElse(""));
        saveDefaults(properties);
    }

    /**
     * Callback for the product lookup; it is also called with null to clear the product.
     */
    public void reloadProdutoDetails(Object lookupSelected) {
        setFatProdutoSelected(lookupSelected != null ? (FatProduto) lookupSelected : null);
        reloadProdutoDetails();
    }

    /**
     * Private worker behind the callback: it shows or hides the product-only controls and, for a
     * product, rebuilds the cost side of the screen; the produto text is saved as the default
     * either way.
     */
    private void reloadProdutoDetails() {
        // The save button is visible only while a product is selected, so it is hidden whenever a
        // document drives the cost instead.
        getSaldo().setVisible(fatProdutoSelected != null);
        getSaldoLabel().setVisible(fatProdutoSelected != null);
        getBtnGravaPrecos().setVisible(fatProdutoSelected != null);
        if (fatProdutoSelected != null) {
            // Taken before zerarTodos wipes the screen: the margin from the last calculation, or
            // the saved LUCRO_S_PRECO_CUSTO_INPUT (default "0") when that margin is not positive.
            BigDecimal margemSobCusto = new BigDecimal(getCalcularPreco().getMargSCust().doubleValue());
            if (margemSobCusto.compareTo(BigDecimal.ZERO) <= 0) {
                Properties properties = loadDefaults();
                margemSobCusto =  new BigDecimal(Try.ofFailable(() -> properties.getProperty("ManutencaoPrecoController.LUCRO_S_PRECO_CUSTO_INPUT", "0")).orElse("0"));
            }
            zerarTodos();
            // Needs at least one FatParameter row, since get() on an empty result throws
            // NoSuchElementException.
            fatProdutoSelected = produtoLookupControllerPreco.getQueryService().getPrecoPadrao(
                    fatParameterRepository.findAll().stream().findFirst().get(),
                    fatProdutoSelected);
            // Clears any selected document, which also saves an empty fatDoctoC default; that null
            // path does not touch the product, so the two methods do not call each other in a
            // loop.
            reloadLctoDetails(null);
            getProduto().setText(fatProdutoSelected.getId()+"");
            getLookupProduto().setText(fatProdutoSelected.getDescricao());
            if (Optional.ofNullable(tipoCusto.getSelectionModel().getSelectedItem()).orElse(TipoCusto.TIPO_CUSTO_2).equals(TipoCusto.TIPO_CUSTO_2)){
                getCustoCompra().setNumber(fatProdutoSelected.getCustoReposicao());
            } else {
                getCustoCompra().setNumber(fatProdutoSelected.getCustoMedio());
            }
            getSaldo().setNumber(fatProdutoSelected.getSaldo());
            getPrecoVendaAtual().setNumber(fatProdutoSelected.getPreco());
            // Set last on purpose. zerarTodos left this input at zero, so a positive margin counts
            // as a change, fires its listener, and reprices the new product against the
            // custoCompra set above. For example, a saved 30 recalculates with
            // LUCRO_S_PRECO_CUSTO_INPUT.
            getLucrosSPrecoCustoInput().setNumber(margemSobCusto);
        } else {
            getProduto().setText("");
            getLookupProduto().setText("NÃO SELECIONADO");
        }
        Properties properties = loadDefaults();
        properties.setProperty("ManutencaoPrecoController.produtoSelected", Try.ofFailable(() -> getProduto().getText()).orElse(""));
        saveDefaults(properties);


    }

    /**
     * Callback for the encargo lookup; it also accepts null.
     */
    public void reloadEncargoDetails(Object lookupSelected) {
        setFatEncargoPadraoSelected(lookupSelected != null ? (FatEncargoPadrao) lookupSelected : null);
        reloadEncargoDetails();
    }

    /**
     * A non-null choice becomes the active template, fills the charge fields and recomputes the
     * total. Null only clears the field and label, keeping the previous template and its values.
     * The field text is saved as the default in both cases.
     */
    private void reloadEncargoDetails() {
        if (fatEncargoPadraoSelected != null) {
            getEncargo().setText(fatEncargoPadraoSelected.getId()+"");
            getLookupEncargo().setText(fatEncargoPadraoSelected.getId()+ " - " +
                    StringUtils.defaultIfBlank(fatEncargoPadraoSelected.getDescricao(),"ENCARGO PADRÃO"));
            encargoPadrao = fatEncargoPadraoSelected;

            reloadEncargoFields();
            recalcTotalEncargos();
        } else {
            getEncargo().setText("");
            getLookupEncargo().setText("NÃO SELECIONADO");
        }
        Properties properties = loadDefaults();
        properties.setProperty("ManutencaoPrecoController.encargoPadrao", Try.ofFailable(() -> getEncargo().getText()).orElse(""));
        saveDefaults(properties);

    }

    /**
     * This screen has no list, paging, insert, delete or save of its own, so these inherited hooks
     * do nothing.
     */
    @Override
    public void deleteSelectedItem(Object selectedItem) {

    }

    @Override
    public void actionSave() {

    }

    /**
     * Every numeric control gets the same format, built from the part of fatMaskValor before the
     * first ';', or the whole string when it has none. It reads MainWindow.PARAMETERS, which must
     * therefore be loaded before init.
     */
    private void setUpTextFieldsMasks() {

        getCustoCompra().setFormat(MaskFieldUtil.getNumberFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
        getSaldo().setFormat(MaskFieldUtil.getNumberFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));

        getImpostoSVenda().setFormat(MaskFieldUtil.getNumberFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
        getAcrescimoFinanceiro().setFormat(MaskFieldUtil.getNumberFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
        getDespesaOperacional().setFormat(MaskFieldUtil.getNumberFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
        getOutros().setFormat(MaskFieldUtil.getNumberFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
        getComissao().setFormat(MaskFieldUtil.getNumberFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));

        getTotalEncargos().setFormat(MaskFieldUtil.getNumberFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
        getTotalCustoVenda().setFormat(MaskFieldUtil.getNumberFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));

        getValorEncargo().setFormat(MaskFieldUtil.getNumberFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
        getValorCustoVenda().setFormat(MaskFieldUtil.getNumberFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));

        getValorPrecoVendaInput().setFormat(MaskFieldUtil.getNumberFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
        getValorPrecoCustoInput().setFormat(MaskFieldUtil.getNumberFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
        getLucrosSPreInput().setFormat(MaskFieldUtil.getNumberFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
        getLucrosSPrecoCustoInput().setFormat(MaskFieldUtil.getNumberFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
        getIndiceInput().setFormat(MaskFieldUtil.getNumberFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));

        getLucrosSPrecoVenda().setFormat(MaskFieldUtil.getNumberFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
        getLucrosSPrecoCusto().setFormat(MaskFieldUtil.getNumberFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));

        getValorPrecoVenda().setFormat(MaskFieldUtil.getNumberFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
        getValorPrecoCusto().setFormat(MaskFieldUtil.getNumberFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));

        getPrecoVenda().setFormat(MaskFieldUtil.getNumberFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
        getIndiceCalc().setFormat(MaskFieldUtil.getNumberFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));

        getPrecoVendaAtual().setFormat(MaskFieldUtil.getNumberFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
        getPrecoVendaInput().setFormat(MaskFieldUtil.getNumberFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
        
    }

    private void setUpTextFieldBindings() {

    }

    @Override
    public void selectTableRow(Object object) {

    }

    @Override
    public void actionSelectedTabEdit() {

    }

    @Override
    public void actionSelectedTabList() {

    }

    /**
     * There is no table on this screen, so callers of this inherited accessor get null.
     */
    @Override
    public <T> TableView<T> getTable() {
        return null;
    }

    @Override
    public void selectSearchPage(PageRequest pageRequest, String search) {

    }

    @Override
    public void actionInsert() {

    }

    @Override
    public void selectPage(PageRequest pageRequest) {

    }
}
