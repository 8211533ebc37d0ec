/*
 * Backs the item table of a document entry screen and passes almost every action to a
 * LancamentoController, which must be set before setUpItemColumns or any action handler runs.
 * reloadItens wraps a copy of the item list in a filtered view driven by filterField and a sorted
 * view bound to the table's header sort, then shows that view. setUpItemColumns wires each column
 * once. Value factories read nested product and tax fields through Try, so a missing link shows a
 * default instead of throwing. Edit-commit handlers parse the typed text, write it to the row and
 * call the matching change method on lancamentoController. The same method also attaches F1, ENTER
 * and typing handlers that look up products.
 */
package com.zalralia.fx.fat.lcto.controller;

import com.jasongoodwin.monads.Try;
import com.zalralia.def.CST_ICMS;
import com.zalralia.domain.empresa.FatDoctoI;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.fx.AbstractController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.utils.MaskFieldUtil;
import com.zalralia.utils.TextFieldTableCellMask;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Properties;

import javafx.application.Platform;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ChangeListener;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.Button;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableColumn.CellDataFeatures;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.CheckBoxTableCell;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.stage.Modality;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * A lazily created Spring bean. Lombok generates accessors, equals/hashCode and toString over
 * every instance field, including the injected JavaFX controls.
 */
@Lazy
@Getter
@Setter
@EqualsAndHashCode
@ToString
@Component
public class LancamentoItemListController {
    /**
     * Its items are the sorted view built by reloadItens, so rows are changed through the list
     * passed there rather than through getItems().
     */
    @FXML
    private TableView<FatDoctoI> itemTable;
    /**
     * Package-private and typed to Object, unlike the other columns; setUpItemColumns wires it
     * only when the FXML actually injects it.
     */
    @FXML
    TableColumn<Object, Integer> indexColumn;
    @FXML
    private TableColumn<FatDoctoI, String> itemCodigoColumn;
    @FXML
    private TableColumn<FatDoctoI, String> itemIdColumn;
    @FXML
    private TableColumn<FatDoctoI, String> itemDescricaoColumn;
    @FXML
    private TableColumn<FatDoctoI, String> itemQtdeColumn;
    @FXML
    private TableColumn<FatDoctoI, String> itemCfopColumn;
    @FXML
    private TableColumn<FatDoctoI, String> itemCstColumn;
    @FXML
    private TableColumn<FatDoctoI, String> itemNcmColumn;
    @FXML
    private TableColumn<FatDoctoI, String> itemUnColumn;
    @FXML
    private TableColumn<FatDoctoI, String> itemVlUniLiqColumn;
    @FXML
    private TableColumn<FatDoctoI, String> itemTotalLiquidoColumn;
    @FXML
    private TableColumn<FatDoctoI, String> itemDescontoColumn;
    @FXML
    private TableColumn<FatDoctoI, String> itemDescontoValorColumn;
    @FXML
    private TableColumn<FatDoctoI, String> itemVlUnitarioColumn;
    @FXML
    private TableColumn<FatDoctoI, String> itemTotalBrutoColumn;
    @FXML
    private TableColumn<FatDoctoI, String> itemIcmsStColumn;
    @FXML
    private TableColumn<FatDoctoI, String> itemIPIColumn;
    /**
     * Both check-box columns show the row's own boolean property, not a copy made per cell.
     */
    @FXML
    private TableColumn<FatDoctoI, Boolean> itemIcmsDigitado;
    @FXML
    private TableColumn<FatDoctoI, Boolean> itemIPIDigitado;
    @FXML
    private TableColumn<FatDoctoI, String> itemNrPedidoColumn;
    @FXML
    private TableColumn<FatDoctoI, String> itemNrItemColumn;
    @FXML
    private TableColumn<FatDoctoI, String> itemPisCstColumn;
    @FXML
    private TableColumn<FatDoctoI, String> itemPisBaseColumn;
    @FXML
    private TableColumn<FatDoctoI, String> itemPisPercColumn;
    @FXML
    private TableColumn<FatDoctoI, String> itemPisColumn;
    @FXML
    private TableColumn<FatDoctoI, String> itemCofinsCstColumn;
    @FXML
    private TableColumn<FatDoctoI, String> itemCofinsBaseColumn;
    @FXML
    private TableColumn<FatDoctoI, String> itemCofinsPercColumn;
    @FXML
    private TableColumn<FatDoctoI, String> itemCofinsColumn;
    @FXML
    private Button buttonEditProduto;
    @FXML
    private Button buttonDeletarProduto;
    @FXML
    private TextField filterField;
    @FXML
    private Button buttonAddProduto;

    
    /**
     * Holds a copy of the list given to reloadItens and is replaced on every reload, so a
     * reference kept from an earlier call no longer drives the table.
     */
    private ObservableList<FatDoctoI> masterData = FXCollections.observableArrayList();

    /**
     * Parent screen controller, set through the Lombok setter; setUpItemColumns and the action
     * handlers dereference it without a null check.
     */
    private LancamentoController lancamentoController;

    /**
     * Keeps the current filter listener so the next reload can detach it before adding a new one;
     * otherwise every old listener would keep filtering lists that are no longer shown.
     */
    private ChangeListener<String> filterListener;

    
    /**
     * Left empty because column wiring happens in setUpItemColumns, which depends on
     * lancamentoController being set.
     */
    @FXML
    public void initialize() {

    }

    /**
     * Open to superusers only. The selected product id is written into the shared defaults file
     * before the price dialog calls reloadDefaults, so the dialog opens on that product. Reversing
     * the save and the reload would show the previous selection.
     */
    @FXML
    public void actionManutencaoPreco() {
        if (MainWindow.USUARIO.isSuperUsuario()) {
            FatDoctoI selectedItem = itemTable.getSelectionModel().getSelectedItem();
            // With no selected row, or a row without a product, the defaults are left as they were
            // and the dialog opens on whatever was saved before.
            if (selectedItem != null && selectedItem.getId().getFatProduto() != null) {
                Properties properties = LancamentoController.loadDefaults();
                properties.setProperty("ManutencaoPrecoController.produtoSelected",
                        Try.ofFailable(() -> selectedItem.getId().getFatProduto().getId() + "").orElse(""));
                properties.setProperty("ManutencaoPrecoController.fatDoctoC", "");
                LancamentoController.saveDefaults(properties);
            }
            lancamentoController.getManutencaoPrecoController().reloadDefaults();
            // The sale price input is reset to zero on every opening, whatever the reloaded
            // defaults held.
            lancamentoController.getManutencaoPrecoController().getValorPrecoVendaInput().setNumber(BigDecimal.ZERO);
            lancamentoController.showModal(lancamentoController.getManutencaoPrecoController().getFxmlLoader().getRoot(), "Manutenção de Preço!!!", buttonEditProduto.getScene().getWindow());
        } else {
            // Other users get a window-modal error alert owned by the main pane's window, which
            // blocks that window until the alert is closed.
            Alert alert = LancamentoController.getAlert(AlertType.ERROR, "ATUALIZAÇAO DE PREÇOS ", "A T E N Ç Ã O !", "Usuário não tem  acesso a essa Opção.\n \n");
            alert.initModality(Modality.WINDOW_MODAL);
            alert.initOwner(lancamentoController.anchorPane.getScene().getWindow());
            alert.showAndWait();
        }
    }

    /**
     * These four handlers only forward the FXML events; the item logic lives in
     * lancamentoController.
     */
    @FXML
    public void actionDeletarProduto() {
        lancamentoController.actionDeletarProduto();
    }

    @FXML
    public void actionEditDoctoI() {
        lancamentoController.actionEditDoctoI();
    }

    @FXML
    public void actionInsertDoctoI() {
        lancamentoController.actionInsertDoctoI();
    }

    @FXML
    public void actionReloadDoctoI() {
        lancamentoController.actionReloadDoctoI();
    }

    /**
     * Each call builds a new filtered and sorted view over a fresh copy of the list, replaces the
     * listener on filterField with one that filters that view and applies the current filter text.
     */
    public void reloadItens(List<FatDoctoI> list) {
        // Copies the caller's list, so later changes to that list do not reach the table until the
        // next reload.
        this.masterData = FXCollections.observableArrayList(list);
        // Starts by accepting every row; the direct call to the listener below then applies the
        // current text.
        FilteredList<FatDoctoI> filteredData = new FilteredList<>(masterData, p -> true);

        if (filterListener != null)
            filterField.textProperty().removeListener(filterListener);
        // A row matches a null or empty filter. Otherwise it matches when its product description
        // contains the text, ignoring case, or when the text is all digits and its integer value
        // equals the product id. For example, "0012" becomes 12 and matches the product with id 12
        // as well as any description containing "0012".
        filterListener = (observable, oldValue, newValue) -> filteredData.setPredicate(doctoI -> {
            if (newValue == null || newValue.isEmpty())
                return true;

            String lowerCaseFilter = newValue.toLowerCase();

            String descricao = Try.ofFailable(() -> doctoI.getId().getFatProduto().getDescricao()).orElse("");
            if (descricao.toLowerCase().contains(lowerCaseFilter)) {
                return true; // Filter matches description
            } else if (StringUtils.isNumeric(lowerCaseFilter)
                    && (Try.ofFailable(() -> Integer.valueOf(lowerCaseFilter)).orElse(-1))
                            .equals(Try.ofFailable(() -> doctoI.getId().getFatProduto().getId()).orElse(-1))) {
                return true; // Filter matches product id
            }
            return false; // Does not match.
        });
        filterField.textProperty().addListener(filterListener);
        // Runs the new predicate at once against the text already in the field, so a reload keeps
        // the active filter instead of showing all rows until the next keystroke.
        filterListener.changed(filterField.textProperty(), null, filterField.getText());

        SortedList<FatDoctoI> sortedData = new SortedList<>(filteredData);

        // Sorting happens on the view, so header clicks reorder the table while masterData keeps
        // the order it was given.
        sortedData.comparatorProperty().bind(itemTable.comparatorProperty());

        itemTable.setItems(sortedData);

        // CFOP cells are editable only when the directive's D18 value, trimmed, equals "9"
        // ignoring case; a missing directive or value leaves the column read-only.
        itemCfopColumn.setEditable(Try.ofFailable(() -> {
            return lancamentoController.getDiretiva().getD18UsarClassificaoFiscal().trim().equalsIgnoreCase("9");
        }).orElse(false));
    }

    /**
     * Each call adds another set of key filters, listeners and commit handlers, so repeated calls
     * stack handlers on the same controls.
     */
    public void setUpItemColumns() {
        if (indexColumn != null) {
            indexColumn.setSortable(false);
            // The row number is the 1-based position in the table's current, sorted and filtered,
            // items, so the third visible row shows 3 whatever its place in masterData.
            indexColumn.setCellValueFactory(
                    (CellDataFeatures<Object, Integer> param) -> new ReadOnlyObjectWrapper<Integer>(itemTable.getItems().indexOf(param.getValue()) + 1));
        }
        itemCodigoColumn.setCellValueFactory(param -> new SimpleStringProperty(Try.ofFailable(() -> {
            return param.getValue().getId().getFatProduto().getCodigo() + "";
        }).orElse("")));
        itemIdColumn.setCellValueFactory(param -> new SimpleStringProperty(Try.ofFailable(() -> {
            return param.getValue().getId().getFatProduto().getId() + "";
        }).orElse("")));
        // Replaces the parent's product field with a new TextField. The ENTER filter, the text
        // listener and the code-column cell factory below attach to this instance, so this line
        // must come before them.
        lancamentoController.setProduto(new TextField());
        // F1 on key release opens the product lookup. Any exception from the lookup is caught and
        // dropped inside the handler.
        EventHandler<KeyEvent> f1LookupProduto = event -> {

            try {
                if (event.getCode() == KeyCode.F1) {
                    lancamentoController.actionLookupProduto();
                }
            } catch (Exception e) {

            }

        };
        itemTable.addEventFilter(KeyEvent.KEY_RELEASED, f1LookupProduto);
        // The edit dialog's product field and its lookup button trigger the same lookup as F1 in
        // the table.
        lancamentoController.getItemEditController().getProduto().addEventFilter(KeyEvent.KEY_RELEASED, f1LookupProduto);
        lancamentoController.getItemEditController().getBtnLookupProduto().addEventFilter(ActionEvent.ACTION, event -> {
            lancamentoController.actionLookupProduto();
        });

        // ENTER looks the product up by code, falling back to the barcode
        EventHandler<javafx.scene.input.KeyEvent> keyEventEventHandler = event -> {
            if (event.getCode() == KeyCode.ENTER) {
                // When the edit-item toggle is selected the text comes from the edit dialog's
                // field; otherwise it comes from the in-table code field.
                final String findText = lancamentoController.getEditarItem().isSelected() ? lancamentoController.getItemEditController().getProduto().getText()
                        : lancamentoController.getProduto().getText();
                // Text that is not a valid int becomes -1. If no product has that code, the raw
                // text is tried as a barcode, so "15" first tries code 15 and then barcode "15".
                final int value = Try.ofFailable(() -> Integer.valueOf(findText)).orElse(-1);
                FatProduto fatProdutoFound = lancamentoController.getFatProdutoLookupController().getQueryService().getByCodigo(value).orElse(null);
                FatProduto fatProduto = fatProdutoFound == null ? lancamentoController.getFatProdutoLookupController().getQueryService().getByCodigoBarras(findText, false).orElse(null)
                        : fatProdutoFound;

                // A found product counts as missing when its desativado flag is true. A null flag
                // counts as active, and a failure while reading the flag counts as deactivated.
                if (fatProduto == null || Try.ofFailable(() -> ObjectUtils.defaultIfNull(fatProduto.getDesativado(), false)).orElse(true)) {
                    System.out.println("PRODUTO COM O CÓDIGO : " + findText + "  INEXISTENTE OU DESATIVADO!");
                    // The warning runs later on the FX thread, after the current key event. It
                    // then refreshes the table and gives it focus back.
                    Platform.runLater(() -> {

                        Alert alert = AbstractController.getAlert(AlertType.WARNING, "ATENÇÃO", "PRODUTO", "PRODUTO COM O CÓDIGO : " + findText + " ,\n INEXISTENTE OU DESATIVADO!");
                        alert.initOwner(itemTable.getScene().getWindow());
                        alert.showAndWait();

                        itemTable.refresh();
                        itemTable.requestFocus();
                    });
                } else {
                    System.out.println("RELOAD!");
                    // Only a found, active product reaches reloadProdutoDetails.
                    lancamentoController.reloadProdutoDetails(fatProduto);

                }

            }
        };
        // ENTER is handled on key press, while F1 is handled on key release.
        lancamentoController.getProduto().addEventFilter(javafx.scene.input.KeyEvent.KEY_PRESSED, keyEventEventHandler);
        lancamentoController.getItemEditController().getProduto().addEventFilter(javafx.scene.input.KeyEvent.KEY_PRESSED, keyEventEventHandler);

        // Runs on each change: non-blank text made only of letters is copied into the lookup
        // search, searched and the lookup opened. "abc" triggers it; "ab1" and "a b" do not,
        // because digits and spaces fail isAlpha.
        lancamentoController.getProduto().textProperty().addListener((observable, oldValue, newValue) -> {
            if (StringUtils.isNotBlank(newValue) && StringUtils.isAlpha(newValue)) {
                lancamentoController.getFatProdutoLookupController().getTextFieldPesquisa().setText(newValue);
                lancamentoController.getFatProdutoLookupController().actionPesquisa();
                lancamentoController.actionLookupProduto();
            }
        });

        // The code cell editor is built from the same product field that carries the ENTER, F1 and
        // letter handlers above.
        itemCodigoColumn.setCellFactory(TextFieldTableCellMask.forTableColumn(lancamentoController.getProduto()));

        // Rows without a product show "PRODUTO NÃO SELECIONADO" instead of a description.
        itemDescricaoColumn.setCellValueFactory(param -> new SimpleStringProperty(Try.ofFailable(() -> {
            return param.getValue().getId().getFatProduto().getDescricao();
        }).orElse("PRODUTO NÃO SELECIONADO")));

        // Removes any literal "null" text from the stored CFOP id; blank or unreadable values
        // display as "".
        itemCfopColumn.setCellValueFactory(param -> new SimpleStringProperty(StringUtils.defaultIfBlank(Try.ofFailable(() -> {
            return param.getValue().getTabcfopId().replace("null", "");
        }).orElse(""), "")));
        // The committed text is stored as typed; the cell mask below limits it to digits, at most
        // 4.
        itemCfopColumn.setOnEditCommit(edit -> {
            edit.getRowValue().setTabcfopId(edit.getNewValue());
        });
        itemCfopColumn.setCellFactory(TextFieldTableCellMask.forTableColumn(new MaskFieldUtil(new TextField()).numericField().maxField(4).getTextField()));

        // A null order number shows as "". A blank commit stores null, and other text is parsed as
        // a Long; the 8-digit mask keeps the value well within range.
        itemNrPedidoColumn.setCellValueFactory(param -> new SimpleStringProperty(ObjectUtils.defaultIfNull(param.getValue().getNfePedidocompra(), "").toString()));
        itemNrPedidoColumn.setOnEditCommit(edit -> {
            edit.getRowValue().setNfePedidocompra(StringUtils.isBlank(edit.getNewValue()) ? null : Long.valueOf(edit.getNewValue()));
        });
        itemNrPedidoColumn.setCellFactory(TextFieldTableCellMask.forTableColumn(new MaskFieldUtil(new TextField()).numericField().maxField(8).getTextField()));

        itemNrItemColumn.setCellValueFactory(param -> new SimpleStringProperty(ObjectUtils.defaultIfNull(param.getValue().getNfePedidocompraItem(), "").toString()));
        // Same pattern for the order item number, parsed as an Integer; 8 digits, at most
        // 99999999, fit an int.
        itemNrItemColumn.setOnEditCommit(edit -> {
            edit.getRowValue().setNfePedidocompraItem(StringUtils.isBlank(edit.getNewValue()) ? null : Integer.valueOf(edit.getNewValue()));
        });
        itemNrItemColumn.setCellFactory(TextFieldTableCellMask.forTableColumn(new MaskFieldUtil(new TextField()).numericField().maxField(8).getTextField()));

        // Shows the stored code followed by the value from CST_ICMS.getByJkaw3Cod. If that lookup
        // fails, the whole cell is "", not just the description.
        itemCstColumn.setCellValueFactory(param -> new SimpleStringProperty(
                StringUtils.isBlank(param.getValue().getIcmsClasstrib()) ? "" : Try.ofFailable(() -> param.getValue().getIcmsClasstrib() + " " + CST_ICMS.getByJkaw3Cod(param.getValue().getIcmsClasstrib()).getValor()).orElse("")));
        itemNcmColumn.setCellValueFactory(param -> new SimpleStringProperty(StringUtils.defaultIfBlank(Try.ofFailable(() -> {
            return param.getValue().getId().getFatProduto().getClasstipiCodigonbm().replace("null", "");
        }).orElse(""), "")));

        // Formats the quantity with the text before the first ';' of the quantity mask parameter;
        // a missing parameter or quantity shows "0".
        itemQtdeColumn.setCellValueFactory(param -> new SimpleStringProperty(
                Try.ofFailable(() -> MaskFieldUtil.getBigDecimalFormated(lancamentoController.getParameters().getFatMaskQtde().split(";")[0], param.getValue().getQtde())).orElse("0")));
        // One editor field is kept in a variable so the ACTION and focus listeners below can
        // attach to it.
        TextField textField = new MaskFieldUtil(new TextField()).onlyDigitsValueWithOneDecimalSeparator().getTextField();
        itemQtdeColumn.setCellFactory(TextFieldTableCellMask.forTableColumn(textField));

        // Pressing Enter in the quantity editor moves editing to the unit value column of the
        // focused row. This is deferred with runLater until the current event is done.
        textField.addEventFilter(ActionEvent.ACTION, val -> {
            System.out.println("QTDE COLUMN");
            Platform.runLater(() -> {
                itemTable.requestFocus();
                itemTable.edit(itemTable.getFocusModel().getFocusedIndex(), getItemVlUnitarioColumn());
                System.out.println("EDITAR:" + itemTable.getFocusModel().getFocusedIndex() + " - COLUNA : " + getItemQtdeColumn());
                System.out.println("SELECIONAR A:" + itemTable.getFocusModel().getFocusedIndex());
            });

        });
        // Selection is deferred and rechecked so the text is selected only if the field still has
        // focus by then.
        textField.focusedProperty().addListener((observable, oldValue, newValue) -> {
            Platform.runLater(() -> {
                if (textField.isFocused())
                    textField.selectAll();
            });
        });
        // The input is read with comma as decimal separator and scaled to 6 places HALF_DOWN;
        // unreadable text becomes 0. "2,5" gives 2.500000. A value of zero or less puts the old
        // value back on the row, or 1 if the old text cannot be parsed. changeQtde still receives
        // the parsed value.
        itemQtdeColumn.setOnEditCommit(edit -> {
            BigDecimal val = Try.ofFailable(() -> new BigDecimal(edit.getNewValue().replace(",", "."))).orElse(BigDecimal.ZERO).setScale(6, RoundingMode.HALF_DOWN);
            edit.getRowValue().setQtde(val);
            if (val.compareTo(BigDecimal.ZERO) <= 0) {
                edit.getRowValue().setQtde(Try.ofFailable(() -> new BigDecimal(edit.getOldValue().replace(",", "."))).orElse(BigDecimal.ONE));
            }
            lancamentoController.changeQtde(val);
        });
        // Shows the product's first unit id, or "UN" when the product or unit is missing.
        itemUnColumn.setCellValueFactory(param -> new SimpleStringProperty(Try.ofFailable(() -> param.getValue().getId().getFatProduto().getCadUnidade1().getId() + "").orElse("UN")));

        // Money columns use the text before the first ';' of the value mask parameter; null
        // amounts show as zero.
        itemDescontoColumn.setCellValueFactory(param -> new SimpleStringProperty(
                MaskFieldUtil.getBigDecimalFormated(lancamentoController.getParameters().getFatMaskValor().split(";")[0], Try.ofFailable(() -> param.getValue().getDescPercUnitario()).orElse(BigDecimal.ZERO))));
        itemDescontoColumn.setCellFactory(TextFieldTableCellMask.forTableColumn(new MaskFieldUtil(new TextField()).onlyDigitsValueWithOneDecimalSeparator().getTextField()));
        // The row is not written here. The parsed percent goes to the descPerItem field and
        // changeItemDescPerc with the row, and the later refresh shows whatever that call
        // recomputed.
        itemDescontoColumn.setOnEditCommit(edit -> {
            BigDecimal val = Try.ofFailable(() -> new BigDecimal(edit.getNewValue().replace(",", "."))).orElse(BigDecimal.ZERO).setScale(6, RoundingMode.HALF_DOWN);
            lancamentoController.getDescPerItem().setValue(val);
            FatDoctoI rowValue = edit.getRowValue();
            lancamentoController.changeItemDescPerc(val, rowValue);
            Platform.runLater(() -> {
                itemTable.refresh();
                itemTable.requestFocus();
            });
        });
        itemDescontoValorColumn.setCellValueFactory(param -> new SimpleStringProperty(
                MaskFieldUtil.getBigDecimalFormated(lancamentoController.getParameters().getFatMaskValor().split(";")[0], Try.ofFailable(() -> param.getValue().getDescValorUnitario()).orElse(BigDecimal.ZERO))));
        itemDescontoValorColumn.setCellFactory(TextFieldTableCellMask.forTableColumn(new MaskFieldUtil(new TextField()).onlyDigitsValueWithOneDecimalSeparator().getTextField()));
        // Same flow as the percent discount, through descValorItem and changeItemDescValor, but
        // focus is not moved back to the table.
        itemDescontoValorColumn.setOnEditCommit(edit -> {
            BigDecimal val = Try.ofFailable(() -> new BigDecimal(edit.getNewValue().replace(",", "."))).orElse(BigDecimal.ZERO).setScale(6, RoundingMode.HALF_DOWN);
            lancamentoController.getDescValorItem().setValue(val);
            FatDoctoI rowValue = edit.getRowValue();
            lancamentoController.changeItemDescValor(val, rowValue);
            Platform.runLater(() -> {
                itemTable.refresh();
            });
        });
        itemTotalBrutoColumn.setCellValueFactory(
                param -> new SimpleStringProperty(
                        MaskFieldUtil.getBigDecimalFormated(lancamentoController.getParameters().getFatMaskValor().split(";")[0], Try.ofFailable(() -> param.getValue().getValorTotal()).orElse(BigDecimal.ZERO))));
        itemTotalBrutoColumn.setCellFactory(TextFieldTableCellMask.forTableColumn(new MaskFieldUtil(new TextField()).onlyDigitsValueWithOneDecimalSeparator().getTextField()));
        // Writes the gross total to the row before changeTotalBruto sees it, then refreshes so
        // dependent columns redraw.
        itemTotalBrutoColumn.setOnEditCommit(edit -> {
            BigDecimal val = Try.ofFailable(() -> new BigDecimal(edit.getNewValue().replace(",", "."))).orElse(BigDecimal.ZERO).setScale(6, RoundingMode.HALF_DOWN);
            edit.getRowValue().setValorTotal(val);
            lancamentoController.changeTotalBruto(val);
            Platform.runLater(() -> {
                itemTable.refresh();
            });
        });
        itemTotalLiquidoColumn.setCellValueFactory(param -> new SimpleStringProperty(MaskFieldUtil.getBigDecimalFormated(lancamentoController.getParameters().getFatMaskValor().split(";")[0],
                Try.ofFailable(() -> param.getValue().getValorTotalLiquido()).orElse(BigDecimal.ZERO))));
        itemTotalLiquidoColumn.setCellFactory(TextFieldTableCellMask.forTableColumn(new MaskFieldUtil(new TextField()).onlyDigitsValueWithOneDecimalSeparator().getTextField()));
        itemVlUniLiqColumn.setCellValueFactory(
                param -> new SimpleStringProperty(MaskFieldUtil.getBigDecimalFormated(lancamentoController.getParameters().getFatMaskValor().split(";")[0], Try.ofFailable(() -> param.getValue().getValorUnitarioLiquido()).orElse(BigDecimal.ZERO))));
        itemVlUniLiqColumn.setCellFactory(TextFieldTableCellMask.forTableColumn(new MaskFieldUtil(new TextField()).onlyDigitsValueWithOneDecimalSeparator().getTextField()));
        itemVlUnitarioColumn.setCellValueFactory(
                val -> new SimpleStringProperty(MaskFieldUtil.getBigDecimalFormated(lancamentoController.getParameters().getFatMaskValor().split(";")[0], Try.ofFailable(() -> val.getValue().getValorUnitario()).orElse(BigDecimal.ZERO))));
        itemVlUnitarioColumn.setCellFactory(TextFieldTableCellMask.forTableColumn(new MaskFieldUtil(new TextField()).onlyDigitsValueWithOneDecimalSeparator().getTextField()));
        // This handler writes only the old value back, and only when changeVlUnitario returns
        // false; applying the new value is left to that call.
        itemVlUnitarioColumn.setOnEditCommit(edit -> {
            BigDecimal val = Try.ofFailable(() -> new BigDecimal(edit.getNewValue().replace(",", "."))).orElse(BigDecimal.ZERO).setScale(6, RoundingMode.HALF_DOWN);
            if (!lancamentoController.changeVlUnitario(val)) {
                edit.getRowValue()
                        .setValorUnitario(Try.ofFailable(() -> new BigDecimal(edit.getOldValue().replace(",", "."))).orElse(BigDecimal.ZERO).setScale(6, RoundingMode.HALF_DOWN));
            }

            Platform.runLater(() -> {
                itemTable.refresh();
                itemTable.requestFocus();
            });
        });
        itemIcmsStColumn.setCellValueFactory(
                val -> new SimpleStringProperty(MaskFieldUtil.getBigDecimalFormated(lancamentoController.getParameters().getFatMaskValor().split(";")[0], Try.ofFailable(() -> val.getValue().getIcmsSubstValor()).orElse(BigDecimal.ZERO))));
        itemIcmsStColumn.setCellFactory(TextFieldTableCellMask.forTableColumn(new MaskFieldUtil(new TextField()).onlyDigitsValueWithOneDecimalSeparator().getTextField()));
        itemIcmsStColumn.setOnEditCommit(edit -> {
            // Unreadable new text falls back to the old text, then to zero. With old "1,50",
            // typing "abc" stores 1.500000. The value is also copied to the edit dialog's ICMS ST
            // field in plain decimal form.
            BigDecimal val = Try.ofFailable(() -> new BigDecimal(edit.getNewValue().replace(",", "."))).orElse(Try.ofFailable(() -> new BigDecimal(edit.getOldValue().replace(",", "."))).orElse(BigDecimal.ZERO)
                    .setScale(6, RoundingMode.HALF_DOWN)).setScale(6, RoundingMode.HALF_DOWN);
            edit.getRowValue().setIcmsSubstValor(val);
            Platform.runLater(() -> {
                getLancamentoController().getItemEditController().getValorICMSST().setText(val + "");
                itemTable.refresh();
                itemTable.requestFocus();
            });
        });
        itemIPIColumn
                .setCellValueFactory(val -> new SimpleStringProperty(MaskFieldUtil.getBigDecimalFormated(lancamentoController.getParameters().getFatMaskValor().split(";")[0], Try.ofFailable(() -> val.getValue().getIpiValor()).orElse(BigDecimal.ZERO))));
        itemIPIColumn.setCellFactory(TextFieldTableCellMask.forTableColumn(new MaskFieldUtil(new TextField()).onlyDigitsValueWithOneDecimalSeparator().getTextField()));
        // Same fallback chain as ICMS ST. This handler only refocuses the table and does not
        // refresh it or update the edit dialog.
        itemIPIColumn.setOnEditCommit(edit -> {
            BigDecimal val = Try
                    .ofFailable(() -> new BigDecimal(edit.getNewValue().replace(",", ".")))
                    .orElse(Try.ofFailable(() -> new BigDecimal(edit.getOldValue().replace(",", "."))).orElse(BigDecimal.ZERO).setScale(6, RoundingMode.HALF_DOWN)).setScale(6, RoundingMode.HALF_DOWN);
            edit.getRowValue().setIpiValor(val);
            Platform.runLater(() -> {
                System.out.println(" getLancamentoController().getItemEditController().getValorIPI().setText(val);");
                itemTable.requestFocus();
            });

        });
        // The cell value is the row's own property, so toggling the check box changes the row
        // directly. The commit handler also sets the manual-entry flag.
        itemIPIDigitado.setEditable(true);
        itemIPIDigitado.setCellValueFactory(val -> val.getValue().getIpiDigitacaoManualBooleanProperty());
        itemIPIDigitado.setCellFactory(CheckBoxTableCell.forTableColumn(itemIPIDigitado));
        itemIPIDigitado.setOnEditCommit(edit -> {
            edit.getRowValue().setIpiDigitacaomanual(edit.getNewValue());
        });
        itemIcmsDigitado.setEditable(true);
        itemIcmsDigitado.setCellValueFactory(val -> val.getValue().getIcmsDigitacaoManualBooleanProperty());
        itemIcmsDigitado.setCellFactory(CheckBoxTableCell.forTableColumn(itemIcmsDigitado));
        itemIcmsDigitado.setOnEditCommit(edit -> {
            edit.getRowValue().setIcmsDigitacaomanual(edit.getNewValue());
        });

        // PIS and COFINS columns are display only. CST comes from getProduto(), not the getId()
        // chain used above, and the other values print as plain decimals with null shown as 0.
        itemPisCstColumn.setCellValueFactory(param -> {
            return new SimpleStringProperty(Try.ofFailable(() -> param.getValue().getProduto().getCstPis() + "").orElse(""));
        });

        itemPisBaseColumn.setCellValueFactory(param -> {
            return new SimpleStringProperty(Try.ofFailable(() -> ObjectUtils.defaultIfNull(param.getValue().getPisBasecalculo(), BigDecimal.ZERO) + "").orElse(""));
        });

        itemPisPercColumn.setCellValueFactory(param -> {
            return new SimpleStringProperty(Try.ofFailable(() -> ObjectUtils.defaultIfNull(param.getValue().getPisPerc(), BigDecimal.ZERO) + "").orElse(""));
        });

        itemPisColumn.setCellValueFactory(param -> {
            return new SimpleStringProperty(Try.ofFailable(() -> ObjectUtils.defaultIfNull(param.getValue().getPisValor(), BigDecimal.ZERO) + "").orElse(""));
        });

        itemCofinsCstColumn.setCellValueFactory(param -> {
            return new SimpleStringProperty(Try.ofFailable(() -> param.getValue().getProduto().getCstCofins() + "").orElse(""));
        });

        itemCofinsBaseColumn.setCellValueFactory(param -> {
            return new SimpleStringProperty(Try.ofFailable(() -> ObjectUtils.defaultIfNull(param.getValue().getCofinsBasecalculo(), BigDecimal.ZERO) + "").orElse(""));
        });

        itemCofinsPercColumn.setCellValueFactory(param -> {
            return new SimpleStringProperty(Try.ofFailable(() -> ObjectUtils.defaultIfNull(param.getValue().getCofinsPerc(), BigDecimal.ZERO) + "").orElse(""));
        });

        itemCofinsColumn.setCellValueFactory(param -> {
            return new SimpleStringProperty(Try.ofFailable(() -> ObjectUtils.defaultIfNull(param.getValue().getCofinsValor(), BigDecimal.ZERO) + "").orElse(""));
        });
    }

    /**
     * The index refers to the table's current sorted and filtered items, not to masterData. It
     * selects that row's code cell and scrolls it into view after a refresh.
     */
    public void scrollToItem(int index) {
        itemTable.refresh();
        itemTable.requestFocus();
        itemTable.getSelectionModel().clearAndSelect(index, getItemCodigoColumn());
        System.out.println("SELECIONAR " + index);
        itemTable.scrollTo(index);
    }

    /**
     * The event argument is not used; the call goes straight to editarProduto.
     */
    public void actionEditProduto(ActionEvent actionEvent) {
        lancamentoController.editarProduto();
    }

}
