/*
 * Backs the JavaFX form that shows and edits one accounting entry (ContabLcto). load builds the
 * view from FXML with this object as its controller, and init wires the combo boxes, the enable
 * and disable bindings, the account lookups and a BeanPathAdapter around the current entry.
 * selectTableRow, reached directly or through loadContabLcto, points the adapter at an entry so
 * its values fill the fields. It also sets the shared disable flag, which unlocks editing only for
 * manual entries. actionSave checks the form, saves through the command service and reloads the
 * returned entry, so init must run before any row is selected or saved.
 */
package com.zalralia.fx.contab.controller;

import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.def.TipoContabLcto;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.domain.empresa.ContabConta;
import com.zalralia.domain.empresa.ContabLcto;
import com.zalralia.fat.nfe.Utils;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.contab.controller.action.ActionIdemContabLctoEdit;
import com.zalralia.fx.fat.lookup.controller.ContabContaLookupController;
import com.zalralia.monads.Try;
import com.zalralia.repository.empresa.ContabLctoRepository;
import com.zalralia.service.CadFilialQueryService;
import com.zalralia.service.ContabLctoCommandService;
import com.zalralia.service.ContabLctoQueryService;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.Instant;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Optional;
import java.util.stream.Collectors;

import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.value.ChangeListener;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;
import javafx.stage.Modality;
import javafx.util.StringConverter;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;
import jfxtras.labs.scene.control.BigDecimalField;
import jfxtras.scene.control.LocalDateTextField;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;
import org.controlsfx.validation.ValidationMessage;
import org.controlsfx.validation.ValidationSupport;
import org.controlsfx.validation.Validator;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Component
@Lazy
@Data
public class ContabLctoEditController extends AbstractController {

    @Lazy
    @Inject
    private ContabLctoQueryService queryService;
    @Lazy
    @Inject
    private ContabLctoCommandService commandService;
    @Lazy
    @Inject
    private ContabLctoRepository contabLctoRepository;

    @FXML
    private Button btnCredito;
    @FXML
    private Button btnDebito;
    @FXML
    private Button btnSave;
    @FXML
    private TextField credito;
    @FXML
    private LocalDateTextField data;
    @FXML
    private TextField debito;
    @FXML
    private TextArea historico;
    @FXML
    private TextField id;
    @FXML
    private Label lblOrigem;
    @FXML
    private Label lookupCredito;
    @FXML
    private Label lookupDebito;
    @FXML
    private TabPane tabPaneEditar;
    @FXML
    private ComboBoxAutoComplete<TipoContabLcto> tipo;
    @FXML
    private ComboBoxAutoComplete<CadFilial> filialComboBox;
    @FXML
    private BigDecimalField valor;
    @FXML
    private Button btnIdem;

    @Lazy
    @Inject
    private CadFilialQueryService cadFilialQueryService;

    /**
     * Holds the entry currently shown; selectTableRow replaces it, and the date and type listeners
     * write straight into whichever instance it holds at the time.
     */
    ContabLcto contabLctoBean = new ContabLcto();
    /**
     * Stays null until setUpTextFieldBindings runs; actionSave reads the entry to save through
     * this adapter's getBean.
     */
    BeanPathAdapter<ContabLcto> contabLctoPA;
    /**
     * True only for a manual entry; controls bound to its negation are enabled, and date, history
     * and branch are editable, only while it is true.
     */
    SimpleBooleanProperty disable = new SimpleBooleanProperty(false);

    @Inject
    private ContabContaLookupController contaCreditoController;
    @Inject
    private ContabContaLookupController contaDebitoController;

    ChangeListener<TipoContabLcto> changeListener;

    /**
     * setUpValidation swaps in a new instance each time a row is selected, so the validators
     * always belong to the most recent selection.
     */
    ValidationSupport validationSupport = new ValidationSupport();

    @Override
    public Parent load() {
        fxmlLoader = new FXMLLoader(getClass().getResource("/contab/fxml/contabLctoEdit.fxml"));
        // Setting the controller before load lets FXMLLoader inject the @FXML fields of this same
        // instance; an IOException is rethrown unchecked.
        fxmlLoader.setController(this);
        try {
            return fxmlLoader.load();
        } catch (IOException exception) {
            exception.printStackTrace();
            throw new RuntimeException(exception);
        }
    }

    @Override
    public void actionSave() {
        // Checks run in order: registered validators, then branch, date and value on the bean. The
        // first failure shows a window-modal alert owned by the save button's window and returns
        // without saving; validator messages are joined one per line.
        if (this.validationSupport.isInvalid()) {
            Alert alert = getAlert(Alert.AlertType.ERROR
                    , "ERRO!"
                    , "Atenção Verifique os erros em Vermelho!!"
                    , this.validationSupport.getValidationResult().getMessages().stream().map(ValidationMessage::getText).collect(Collectors.joining("\n")));
            alert.initModality(Modality.WINDOW_MODAL);
            alert.initOwner(getBtnSave().getScene().getWindow());
            alert.showAndWait();
            return;
        }
        // The branch has no registered validator, so it is checked on the bean here.
        if (this.contabLctoPA.getBean().getFilial() == null) {
            Alert alert = getAlert(Alert.AlertType.ERROR
                    , "ERRO!"
                    , "Atenção Verifique a Filial!!"
                    , "Filial não selecionada");
            alert.initModality(Modality.WINDOW_MODAL);
            alert.initOwner(getBtnSave().getScene().getWindow());
            alert.showAndWait();
            return;
        }
        // The date reaches the bean only through the date-field listener in init, not through the
        // adapter.
        if (this.contabLctoPA.getBean().getDataLcto() == null) {
            Alert alert = getAlert(Alert.AlertType.ERROR
                    , "ERRO!"
                    , "Atenção Verifique a data de LCTO!!"
                    , "Data Inválida");
            alert.initModality(Modality.WINDOW_MODAL);
            alert.initOwner(getBtnSave().getScene().getWindow());
            alert.showAndWait();
            return;
        }
        if (this.contabLctoPA.getBean().getValor() == null) {
            Alert alert = getAlert(Alert.AlertType.ERROR
                    , "ERRO!"
                    , "Atenção Verifique o valor!!"
                    , "Valor Inválido");
            alert.initModality(Modality.WINDOW_MODAL);
            alert.initOwner(getBtnSave().getScene().getWindow());
            alert.showAndWait();
            return;
        }
        // saved stays null when saveOrUpdate throws, so the finally block shows the success
        // message only after a save returned. If reloading throws after that, the error alert and
        // the success message both appear.
        ContabLcto saved = null;
        try {
            saved = getCommandService().saveOrUpdate(this.contabLctoPA.getBean());
            // Reloading rebinds the form to the returned instance, so later edits and saves go to
            // that object rather than the one passed in.
            loadContabLcto(saved);
        } catch (Exception e) {
            e.printStackTrace();
            getSaveAlertError(e, getBtnSave().getScene().getWindow());
        } finally {
            if (saved != null) {
                showSavedSucessMessage(getParent());
            }
        }
    }

    /**
     * Builds a new ValidationSupport with required-value validators on the date, both account
     * fields and the value; selectTableRow calls it for each row.
     */
    private void setUpValidation() {
        this.validationSupport = new ValidationSupport();
        this.validationSupport.registerValidator(this.data,
                Validator
                        .createEmptyValidator("Data do lcto é requerida"));
        this.validationSupport.registerValidator(this.credito,
                Validator
                        .createEmptyValidator("Conta crédito é requerido"));
        this.validationSupport.registerValidator(this.debito,
                Validator
                        .createEmptyValidator("Conta Débito é requerido"));
        this.validationSupport.registerValidator(this.valor,
                Validator
                        .createEmptyValidator("Valor é requerido"));

    }

    @Override
    public void deleteSelectedItem(Object selectedItem) {
    }

    @Override
    public void actionSelectedTabEdit() {
        // Marks the form as being edited when the edit tab is selected; the flag lives in
        // AbstractController.
        edited = true;
    }

    @Override
    public void actionSelectedTabList() {

    }

    @Override
    public void init() {
        // The type combo is never user-editable; only selectTableRow selects a type, which fires
        // the type listeners.
        this.tipo.setDisable(true);
        setUpComboBox();
        // Bound to the negation of disable: value, account fields, lookup buttons and save are
        // enabled only while disable is true.
        this.valor.disableProperty().bind(this.disable.not());
        this.btnDebito
                .disableProperty()
                .bind(this.disable.not());
        this.btnCredito.disableProperty().bind(this.disable.not());
        this.debito.disableProperty().bind(this.disable.not());
        this.credito.disableProperty().bind(this.disable.not());
        this.btnSave.disableProperty().bind(this.disable.not());

        //colocar bind para dizer se byauto nao pode editar
        this.data.editableProperty().bind(this.disable);
        this.historico.editableProperty().bind(this.disable);
        this.filialComboBox.editableProperty().bind(this.disable);
        // Creates the adapter around the initial empty bean; dataLcto and tipo are not
        // adapter-bound but are written by the listeners here.
        setUpTextFieldBindings();
        setUpTextFieldsMasks();
        this.data
                .localDateProperty()
                .addListener((observable, oldValue, newValue) -> {
                    // The selected LocalDate becomes a Date at midnight in the system default
                    // zone. A null value, as from a cleared field, leaves the bean's earlier date
                    // in place.
                    if (newValue != null) {
                        contabLctoBean
                                .setDataLcto(Date.from(newValue
                                        .atStartOfDay()
                                        .atZone(ZoneId.systemDefault())
                                        .toInstant()));
                    }
                });

        // Each lookup controller drives one account side from its text field, result label and
        // button; the adapter binds its getContaSelected property to the entry.
        this.contaDebitoController.initializeLookup(
                this.debito,
                this.lookupDebito,
                this.btnDebito,
                getParent());
        this.contaCreditoController.initializeLookup(
                this.credito,
                this.lookupCredito,
                this.btnCredito,
                getParent());

        // This adds a second listener of the same kind as the one setUpComboBox registered, so
        // each type change runs the same update twice with the same result.
        this.tipo.getSelectionModel().selectedItemProperty()
                .addListener(getTipoContabLctoChangeListener());
        // The Idem button's action receives this controller.
        this.btnIdem.setOnAction(new ActionIdemContabLctoEdit(this));
    }

    /**
     * On a non-null selection, copies the type's code into the current bean and sets disable to
     * true only for MANUAL. A null selection changes nothing.
     */
    private ChangeListener<TipoContabLcto> getTipoContabLctoChangeListener() {
        return (observable, oldValue, newValue) -> {
            if (newValue != null) {
                getContabLctoBean().setTipo(newValue.getType());
                boolean manual = newValue.equals(TipoContabLcto.MANUAL);
                disable.setValue(manual);
            }
        };
    }

    private void setUpTextFieldsMasks() {

    }

    private void setUpTextFieldBindings() {
        // The adapter is created and bound once. Later calls keep it, and selectTableRow points it
        // at the current bean.
        if (contabLctoPA != null) {
            return;
        }
        // Binds id text, value, history, branch and both account properties to the matching bean
        // properties in both directions.
        contabLctoPA = new BeanPathAdapter<ContabLcto>(this.contabLctoBean);
        contabLctoPA.bindBidirectional("id", getId().textProperty());
        this.contabLctoPA.bindBidirectional("valor", valor.numberProperty(), BigDecimal.class);

        this.contabLctoPA.bindBidirectional("historicoLcto", historico.textProperty());
        this.contabLctoPA.bindBidirectional("filial", this.filialComboBox.valueProperty(), CadFilial.class);
        this.contabLctoPA.bindBidirectional("contaDebito", this.contaDebitoController.getContaSelected(), ContabConta.class);
        this.contabLctoPA.bindBidirectional("contaCredito", this.contaCreditoController.getContaSelected(), ContabConta.class);
    }

    @Override
    public void selectTableRow(Object object) {
        // A null selection is ignored and leaves the form as it was.
        if (object != null) {
            ContabLcto lcto = (ContabLcto) object;
            // Order matters. Bindings are ensured and validators rebuilt first, then the adapter
            // is pointed at the selected entry, so its values fill the fields.
            setUpTextFieldBindings();
            setUpValidation();
            this.setContabLctoBean(lcto);
            this.getContabLctoPA().setBean(this.getContabLctoBean());
            // If the entry has no date, the conversion throws inside Try and the field is cleared;
            // the date listener ignores that null.
            this.data.setLocalDate(Try.ofFailable(() -> Instant.ofEpochMilli(lcto.getDataLcto().getTime()).atZone(ZoneId.systemDefault()).toLocalDate()).orElse(null));
            // An unknown type code that makes getByType throw falls back to MANUAL. The selection
            // fires the type listeners, which write the type code back into the bean.
            this.tipo.getSelectionModel().select(Try.ofFailable(() -> TipoContabLcto.getByType(lcto.getTipo())).orElse(TipoContabLcto.MANUAL));
            // Recomputed after the listeners so the code's prefix decides: a code starting with
            // "A" in any case gives false and locks the form, while any other code, null included,
            // gives true.
            this.disable.setValue(!StringUtils.startsWithIgnoreCase(lcto.getTipo(), "A"));

            lctoLabel(this.contabLctoBean, this.lblOrigem);
        }

    }


    public void setUpComboBox() {
        // The type combo shows each constant's getTipo text. The converter's fromString tries
        // valueOfTipo, then getByType, then the constant name, and falls back to MANUAL.
        Utils.loadComboBox(tipo, Arrays.asList(TipoContabLcto.values()).stream().collect(Collectors.toList()).toArray());
        tipo.setConverter(new StringConverter<TipoContabLcto>() {
            @Override
            public String toString(TipoContabLcto object) {
                if (object == null)
                    return "";
                else
                    return object.getTipo();
            }

            @Override
            public TipoContabLcto fromString(String string) {
                return Optional.ofNullable(TipoContabLcto.valueOfTipo(string))
                        .orElse(Optional
                                .ofNullable(TipoContabLcto.getByType(string))
                                .orElse(Optional
                                        .ofNullable(TipoContabLcto.valueOf(string))
                                        .orElse(TipoContabLcto.MANUAL)));
            }
        });
        // Kept in changeListener; this is the first of the two type listeners registered during
        // init.
        changeListener = getTipoContabLctoChangeListener();
        this.tipo.getSelectionModel().selectedItemProperty().addListener(changeListener);



        // Branches are listed in ascending id order.
        Utils.loadComboBox(filialComboBox, cadFilialQueryService
                .findAll()
                .stream()
                .sorted(Comparator
                        .comparing(CadFilial::getId)).collect(Collectors.toList()).toArray());

        filialComboBox.setConverter(new StringConverter<CadFilial>() {
            @Override
            public String toString(CadFilial object) {
                // Renders as zero-padded id, corporate name and trade name separated by " - ",
                // with null names shown empty. Id 7 with names X and Y gives "007 - X - Y";
                // leftPad only pads, so id 1234 stays "1234".
                if (object == null)
                    return "";
                else return StringUtils
                        .leftPad(StringUtils
                                        .defaultIfBlank(object.getId() + "", "")
                                , 3, "0") + " - " + StringUtils
                        .defaultIfBlank(object.getRazaoSocial()
                                , "") + " - " + StringUtils
                        .defaultIfBlank(object.getNomeFantasia()
                                , "");
            }

            @Override
            public CadFilial fromString(String string) {
                // Parses the text before the first " - ", trims and pads it, and compares it to
                // each item's padded id. Input "7" pads to "007" and returns branch 7; no match
                // returns null.
                return filialComboBox.getItems()
                        .stream()
                        .filter(val -> StringUtils.leftPad(val.getId() + "", 3, "0")
                                .equals(StringUtils.leftPad(StringUtils.trim(StringUtils.substringBefore(string, " - ")), 3, "0")))
                        .findFirst()
                        .orElse(null);
            }
        });
    }

    @Override
    public void selectSearchPage(PageRequest pageRequest, String searchText) {
    }

    @Override
    public void actionInsert() {
    }

    @Override
    public void selectPage(PageRequest firstPage) {
    }

    @Override
    public TableView<ContabLcto> getTable() {
        return null;
    }

    /**
     * Fetches the entry by id from the query service, then shows it the same way a selected row is
     * shown.
     */
    public void loadContabLcto(Long id) {
        loadContabLcto(queryService.get(id));
    }

    public void loadContabLcto(ContabLcto one) {
        selectTableRow(one);
    }


    /**
     * Replaces the label's text with a blue bold TextFlow wrapped in brackets that describes where
     * the entry came from.
     */
    public void lctoLabel(ContabLcto lcto, Label label) {
        TextFlow textFlow = new TextFlow();
        String family = "Helvetica";
        double size = 12;
        Text text1 = new Text("");
        text1.setFill(Color.BLACK);

        // For a saved entry (id above zero) whose type code starts with "A", lists only the linked
        // records that are present: document control padded to 9 digits (42 gives "000000042"),
        // account movement control padded to 6, and transaction code padded to 6 with its
        // description. Any other entry shows "[ LCTO :" followed by its type's text.
        Text text2 = lcto.getId() > 0 && StringUtils.startsWithIgnoreCase(lcto.getTipo(), "A")? new Text("[ " +
                (lcto
                        .getFatDoctoC() != null
                        ? "CONTROLE LCTO:" + StringUtils
                        .leftPad(lcto
                                .getFatDoctoC()
                                .getControle() + "", 9, "0") + "  "
                        : "") + (lcto
                        .getFinancCcMovto() != null
                        ? " - CONTROLE MOVTO CC :" + StringUtils
                        .leftPad(lcto
                                .getFinancCcMovto()
                                .getControle() + "", 6, "0") + "   "
                        : "") + (lcto
                        .getFatTransacao() != null
                        ? " - TRANSACAO:" + StringUtils
                        .leftPad(lcto
                                .getFatTransacao()
                                .getCodigo() + "", 6, "0") + " - " + lcto
                        .getFatTransacao()
                        .getDescricao()
                        : "") +
                "  ")
                : new Text(" [ LCTO :" + TipoContabLcto.getByType(lcto.getTipo()).getTipo());

        text2.setFill(Color.BLUE);
        text2.setFont(Font.font(family, FontWeight.BOLD, size));
        Text textfinal = new Text(" ]");
        textfinal.setFill(Color.BLUE);
        textfinal.setFont(Font.font(family, FontWeight.BOLD, size));
        textFlow.getChildren().addAll(text1, text2, textfinal);
        label.setText("");
        label.setGraphic(textFlow);

    }

}
