/*
 * Drives the lot table of a product edit screen, showing each lot's open flag, control number, lot
 * code, three dates and four quantities, and writing cell edits back to the lot before persisting
 * them. All product data, services, the repository and error dialogs come from the
 * ProdutoEditController given through setProdutoEditController, so that setter must run before any
 * button or edit handler fires. A product with an id of zero or less is treated as unsaved:
 * novoLote refuses to add lots and saveLote keeps edits only in memory. reloadLotes replaces the
 * table items with the stored lots of the current product, highest id first, and runs on the FX
 * thread.
 */
package com.zalralia.fx.fat.produto.controller;

import com.jasongoodwin.monads.Try;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.domain.empresa.FatProdutoLote;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.produto.edit.controller.ProdutoEditController;
import com.zalralia.utils.LocalDateTextFieldTableCell;
import com.zalralia.utils.MaskFieldUtil;
import com.zalralia.utils.TextFieldTableCellMask;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import javafx.beans.property.SimpleStringProperty;
import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.CheckBoxTableCell;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.util.converter.LongStringConverter;

import jfxtras.scene.control.LocalDateTextField;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.reactfx.inhibeans.property.SimpleObjectProperty;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Component;

@Lazy
@Component
public class ProdutoLoteController {

    @FXML
    private TableView<FatProdutoLote> loteTableView;

    @FXML
    private TableColumn<FatProdutoLote, Boolean> abertoColumn;

    @FXML
    private TableColumn<FatProdutoLote, Long> controleColumn;

    @FXML
    private TableColumn<FatProdutoLote, String> loteColumn;

    @FXML
    private TableColumn<FatProdutoLote, String> fabColumn;

    @FXML
    private TableColumn<FatProdutoLote, String> valColumn;

    @FXML
    private TableColumn<FatProdutoLote, String> certColumn;

    @FXML
    private TableColumn<FatProdutoLote, String> qtdeInicialColumn;

    @FXML
    private TableColumn<FatProdutoLote, String> saidasColumn;

    @FXML
    private TableColumn<FatProdutoLote, String> cancelColumn;

    @FXML
    private TableColumn<FatProdutoLote, String> qtdeAtualColumn;

    @FXML
    private Button novoLoteBtn;

    @FXML
    private Button excluirLoteBtn;

    @FXML
    private TextField lote;

    @FXML
    private TextField controle;

    @FXML
    private CheckBox loteAberto;

    @FXML
    private TextField qtdeInicial;

    @FXML
    private LocalDateTextField dataFab;

    @FXML
    private LocalDateTextField dataVal;

    @FXML
    private LocalDateTextField dataCert;

    /**
     * Carries no injection annotation, so it stays null until setProdutoEditController is called;
     * every handler below dereferences it.
     */
    private ProdutoEditController produtoEditController;

    @FXML
    void excluirLote() {

        // The product bean is read before the selection check, so the product controller and its
        // bean must be set even when no row is selected.
        System.out.println("EXCLUIR LOTE EM PRODUTO:"+getProdutoEditController().getProdutoBean().getId()+"-"+getProdutoEditController().getProdutoBean().getDescricao());

        FatProdutoLote selectedItem = getLoteTableView().getSelectionModel().getSelectedItem();
        if (selectedItem != null) {
            // The table's window owns the dialog, so the dialog stays over that window while
            // showAndWait blocks.
            Alert alert = AbstractController.getAlert(Alert.AlertType.CONFIRMATION, "EXCLUIR REFERENCIA!", "DESEJA REALMENTE EXCLUIR \n" + selectedItem.getLote() + "?", "");
            alert.initOwner(getLoteTableView().getScene().getWindow());
            Optional<ButtonType> buttonType2 = alert.showAndWait();
            // Gives focus back to the table once the dialog closes, whatever the answer was.
            getLoteTableView().requestFocus();
            // Only YES removes anything; closing the dialog yields an empty Optional and leaves
            // the lot untouched.
            if (buttonType2.isPresent() && buttonType2.get().equals(ButtonType.YES)) {
                // Ids above zero mark lots that are already stored.
                if (selectedItem.getId()>0) {
                    try {
                        this.getProdutoEditController().getFatProdutoLoteRepository().delete(selectedItem);
                    } catch (Exception e) {
                        getProdutoEditController().getAlertError(e,
                                "ERRO AO SALVAR", getLoteTableView().getScene().getWindow());
                        return;
                    }
                }
                // This runs only after the repository call succeeded. A failed delete shows the
                // error and the row stays in the table.
                getLoteTableView().getItems().remove(selectedItem);
                // Redraws the rows after the removal so cell contents match the list again.
                getLoteTableView().refresh();

            }
        }else{
            // With no selected row an error dialog is shown and nothing is removed.
            Alert alert = AbstractController.getAlert(Alert.AlertType.ERROR, "EXCLUIR REFERENCIA!", "Nenhum item selecionado!", "");
            alert.initOwner(getLoteTableView().getScene().getWindow());
            alert.showAndWait();
        }

    }

    @FXML
    void novoLote() {

        FatProduto produtoBean = produtoEditController.getProdutoBean();
        System.out.println("NOVO LOTE EM PRODUTO:"+produtoBean.getId()+"-"+produtoBean.getDescricao());

        // Lots are only created for a stored product, because the new lot is linked through the
        // product id.
        if (produtoBean.getId()>0){
            try {
                FatProdutoLote produtoLote= produtoEditController.getFatProdutoLoteCommandService().create(produtoBean.getFilial(), produtoBean.getId());
                produtoLote = produtoEditController.getFatProdutoLoteCommandService().saveOrUpdate(produtoLote);
                // The row shows at once, and the queued reloadLotes later replaces the whole list
                // with the stored lots.
                getLoteTableView().getItems().add(produtoLote);
                reloadLotes();

            } catch (Exception e) {
                // The row is added only after the save succeeds, so on failure the table stays as
                // it was.
                e.printStackTrace();
                getProdutoEditController().getAlertError(e,
                        "ERRO AO SALVAR", getLoteTableView().getScene().getWindow());
            }
        }else{

            ProdutoEditController.getAlertWithMessages(Alert.AlertType.ERROR, "ERRO AO INCLUIR LOTE","Salve o produto primeiro!", loteTableView.getScene().getWindow(), "Não é possível incluir lote", "Para incluir lote, salve o produto!");

        }
    }

    @FXML
    public void initialize() {

        abertoColumn.setEditable(true);
        // Uses the lot's own property, so the checkbox shows the live value held by the lot.
        abertoColumn.setCellValueFactory(param -> param.getValue().getLoteEmAbertoProperty());
        abertoColumn.setCellFactory(CheckBoxTableCell.forTableColumn(abertoColumn));
        abertoColumn.setOnEditCommit(edit -> {
            edit.getRowValue().setLoteEmAberto(edit.getNewValue());
            saveLote(edit);
        });

        // Wraps the value in a new property, so the cell shows a snapshot and the lot changes only
        // through the commit handler.
        controleColumn.setCellValueFactory(param -> new SimpleObjectProperty(param.getValue().getFatDoctoCControle()));
        // LongStringConverter trims the typed text and turns empty text into null, which is then
        // stored as the control number.
        controleColumn.setCellFactory(TextFieldTableCell.forTableColumn(new LongStringConverter()));
        controleColumn.setOnEditCommit(edit -> {
            edit.getRowValue().setFatDoctoCControle(edit.getNewValue());
            saveLote(edit);
        });

        loteColumn.setCellValueFactory(param -> new SimpleStringProperty(param.getValue().getLote()));
        loteColumn.setCellFactory(TextFieldTableCell.forTableColumn());
        loteColumn.setOnEditCommit(edit -> {
            edit.getRowValue().setLote(edit.getNewValue());
            saveLote(edit);
        });

        // Shows the date as zero-padded day, month and four-digit year separated by slashes. A new
        // SimpleDateFormat is built for each cell value.
        fabColumn.setCellValueFactory(param -> new SimpleStringProperty(new SimpleDateFormat("dd/MM/yyyy").format( param.getValue().getDataFabricacao() )));
        fabColumn.setCellFactory(LocalDateTextFieldTableCell.forTableColumn());
        fabColumn.setOnEditCommit(edit -> {
            // Tries each formatter from MaskFieldUtil in turn. A parse failure throws and is
            // skipped, and saveLote runs once for each formatter that parses the text. If none
            // match, the lot keeps its old date and nothing is saved.
            MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters().forEach((f) -> {
                try {
                    // The parsed day gets the current local time and the system zone so it can
                    // become a java.util.Date.
                    LocalDateTime time = LocalDateTime.of(LocalDate.parse(edit.getNewValue(), f), LocalTime.now());
                    edit.getRowValue().setDataFabricacao(Date.from(time.atZone(ZoneId.systemDefault()).toInstant()));
                    saveLote(edit);
                }catch (Exception e){
                    // format does not match, try the next one
                }
            });
        });

        // Same display and parsing rules as the manufacturing date, applied to the expiry date.
        valColumn.setCellValueFactory(param -> new SimpleStringProperty(new SimpleDateFormat("dd/MM/yyyy").format( param.getValue().getDataValidade() )));
        valColumn.setCellFactory(LocalDateTextFieldTableCell.forTableColumn());
        valColumn.setOnEditCommit(edit -> {
            MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters().forEach((f) -> {
                try {
                    LocalDateTime time = LocalDateTime.of(LocalDate.parse(edit.getNewValue(), f), LocalTime.now());
                    edit.getRowValue().setDataValidade(Date.from(time.atZone(ZoneId.systemDefault()).toInstant()));
                    saveLote(edit);
                }catch (Exception e){
                    // format does not match, try the next one
                }
            });
        });

        // Same display and parsing rules again, applied to the certification date.
        certColumn.setCellValueFactory(param -> new SimpleStringProperty(new SimpleDateFormat("dd/MM/yyyy").format( param.getValue().getDataCertificacao() )));
        certColumn.setCellFactory(LocalDateTextFieldTableCell.forTableColumn());
        certColumn.setOnEditCommit(edit -> {
            MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters().forEach((f) -> {
                try {
                    LocalDateTime time = LocalDateTime.of(LocalDate.parse(edit.getNewValue(), f), LocalTime.now());
                    edit.getRowValue().setDataCertificacao(Date.from(time.atZone(ZoneId.systemDefault()).toInstant()));
                    saveLote(edit);
                }catch (Exception e){
                    // format does not match, try the next one
                }
            });
        });

        // A null quantity shows as "0"; otherwise the BigDecimal's own text is shown, so 12.50
        // shows as "12.50".
        qtdeInicialColumn.setCellValueFactory(param -> new SimpleStringProperty(  ObjectUtils.defaultIfNull(param.getValue().getQtde(),0)+""  ));
        // The editor is the text field that MaskFieldUtil builds, wrapped by
        // TextFieldTableCellMask.
        qtdeInicialColumn.setCellFactory(TextFieldTableCellMask.forTableColumn(new MaskFieldUtil(new TextField()).onlyDigitsValueWithOneDecimalSeparator().getTextField()));
        qtdeInicialColumn.setOnEditCommit(edit -> {
            // Commas become dots before parsing, so "1,5" gives 1.5. The old text is parsed the
            // same way and falls back to zero when it cannot be parsed.
            BigDecimal old = Try.ofFailable(()-> new BigDecimal(edit.getOldValue().replace(",","."))).orElse(BigDecimal.ZERO);
            // Unparsable new text keeps the previous value. With old "3" and new "abc", the
            // quantity stays 3. A null new value also falls back, because StringUtils.replace
            // returns null and the BigDecimal constructor's failure is caught by Try.
            edit.getRowValue().setQtde(Try.ofFailable(() -> new BigDecimal(StringUtils.replace(edit.getNewValue(), ",", "."))).orElse(old));
            saveLote(edit);
        });

        // Outgoing quantity, with the same display, comma handling and fallback rules as the
        // initial quantity.
        saidasColumn.setCellValueFactory(param -> new SimpleStringProperty(  ObjectUtils.defaultIfNull(param.getValue().getQtdeSaida(),0)+""  ));
        saidasColumn.setCellFactory(TextFieldTableCellMask.forTableColumn(new MaskFieldUtil(new TextField()).onlyDigitsValueWithOneDecimalSeparator().getTextField()));
        saidasColumn.setOnEditCommit(edit -> {
            BigDecimal old = Try.ofFailable(()-> new BigDecimal(edit.getOldValue().replace(",","."))).orElse(BigDecimal.ZERO);
            edit.getRowValue().setQtdeSaida(Try.ofFailable(() -> new BigDecimal(StringUtils.replace(edit.getNewValue(), ",", "."))).orElse(old));
            saveLote(edit);
        });

        // Cancelled quantity, with the same rules as the initial quantity.
        cancelColumn.setCellValueFactory(param -> new SimpleStringProperty(  ObjectUtils.defaultIfNull(param.getValue().getQtdeCancelada(),0)+""  ));
        cancelColumn.setCellFactory(TextFieldTableCellMask.forTableColumn(new MaskFieldUtil(new TextField()).onlyDigitsValueWithOneDecimalSeparator().getTextField()));
        cancelColumn.setOnEditCommit(edit -> {
            BigDecimal old = Try.ofFailable(()-> new BigDecimal(edit.getOldValue().replace(",","."))).orElse(BigDecimal.ZERO);
            edit.getRowValue().setQtdeCancelada(Try.ofFailable(() -> new BigDecimal(StringUtils.replace(edit.getNewValue(), ",", "."))).orElse(old));
            saveLote(edit);
        });

        // Current quantity, with the same rules. It is stored as typed, and nothing here derives
        // it from the other three quantities.
        qtdeAtualColumn.setCellValueFactory(param -> new SimpleStringProperty(  ObjectUtils.defaultIfNull(param.getValue().getQtdeAtual(),0)+""  ));
        qtdeAtualColumn.setCellFactory(TextFieldTableCellMask.forTableColumn(new MaskFieldUtil(new TextField()).onlyDigitsValueWithOneDecimalSeparator().getTextField()));
        qtdeAtualColumn.setOnEditCommit(edit -> {
            BigDecimal old = Try.ofFailable(()-> new BigDecimal(edit.getOldValue().replace(",","."))).orElse(BigDecimal.ZERO);
            edit.getRowValue().setQtdeAtual(Try.ofFailable(() -> new BigDecimal(StringUtils.replace(edit.getNewValue(), ",", "."))).orElse(old));
            saveLote(edit);
        });

    }

    /**
     * Saves the edited lot only once the product has a positive id. Before that, edits stay only
     * on the in-memory lot. A failed save is printed and shown to the user, and the table is
     * reloaded from the store.
     */
    private void saveLote(TableColumn.CellEditEvent<FatProdutoLote, ?> edit) {

        // The row value already holds the edit at this point. For an unsaved product the edit
        // stays only on the lot in memory.
        if (produtoEditController.getProdutoBean().getId()>0){

            try {
                produtoEditController.getFatProdutoLoteCommandService().saveOrUpdate(edit.getRowValue());
            } catch (Exception e) {
                e.printStackTrace();
                getProdutoEditController().getAlertError(e,
                        "ERRO AO SALVAR", getLoteTableView().getScene().getWindow());
                // Reloading replaces the row with the stored values, so the rejected edit does not
                // stay on screen.
                reloadLotes();
            }

        }

    }

    /**
     * The product id is read when the queued task runs, not when this is called. A null id counts
     * as 0, and then the table is left as it is instead of being cleared.
     */
    public void reloadLotes(){

        // Platform.runLater runs the query and the setItems call on the FX thread after the
        // current event handling ends.
        Platform.runLater(() -> {
        if (ObjectUtils.defaultIfNull(getProdutoEditController().getProdutoBean().getId(), 0)>0){
            // Sorted by id, highest first.
            List<FatProdutoLote> produtoLotes = produtoEditController.getFatProdutoLoteQueryService().findByProdutoId(produtoEditController.getProdutoBean().getId(), Sort.by(Sort.Direction.DESC, "id"));
            // A new list replaces the items, which also drops the current selection and any rows
            // that were only in memory.
            getLoteTableView().setItems(FXCollections.observableArrayList(produtoLotes));
        }
        });
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        ProdutoLoteController that = (ProdutoLoteController) o;
        return new EqualsBuilder()
                .append(lote, that.lote)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Uses the same single field as equals, so equal controllers give equal hash codes. 17 and
        // 37 are HashCodeBuilder's starting value and multiplier.
        return new HashCodeBuilder(17, 37)
                .append(lote)
                .toHashCode();
    }

    /**
     * Plain accessors follow for the injected controls and the product controller. The edit
     * handlers above go through several of them.
     */
    public TableView<FatProdutoLote> getLoteTableView() {
        return loteTableView;
    }

    public TableColumn<FatProdutoLote, Boolean> getAbertoColumn() {
        return abertoColumn;
    }

    public TableColumn<FatProdutoLote, Long> getControleColumn() {
        return controleColumn;
    }

    public TableColumn<FatProdutoLote, String> getLoteColumn() {
        return loteColumn;
    }

    public TableColumn<FatProdutoLote, String> getFabColumn() {
        return fabColumn;
    }

    public TableColumn<FatProdutoLote, String> getValColumn() {
        return valColumn;
    }

    public TableColumn<FatProdutoLote, String> getCertColumn() {
        return certColumn;
    }

    public TableColumn<FatProdutoLote, String> getQtdeInicialColumn() {
        return qtdeInicialColumn;
    }

    public TableColumn<FatProdutoLote, String> getSaidasColumn() {
        return saidasColumn;
    }

    public TableColumn<FatProdutoLote, String> getCancelColumn() {
        return cancelColumn;
    }

    public TableColumn<FatProdutoLote, String> getQtdeAtualColumn() {
        return qtdeAtualColumn;
    }

    public Button getNovoLoteBtn() {
        return novoLoteBtn;
    }

    public Button getExcluirLoteBtn() {
        return excluirLoteBtn;
    }

    public TextField getLote() {
        return lote;
    }

    public TextField getControle() {
        return controle;
    }

    public CheckBox getLoteAberto() {
        return loteAberto;
    }

    public TextField getQtdeInicial() {
        return qtdeInicial;
    }

    public LocalDateTextField getDataFab() {
        return dataFab;
    }

    public LocalDateTextField getDataVal() {
        return dataVal;
    }

    public LocalDateTextField getDataCert() {
        return dataCert;
    }

    public ProdutoEditController getProdutoEditController() {
        return produtoEditController;
    }

    /**
     * Plain setters follow. Replacing a column or the table after initialize leaves the new object
     * without the factories and handlers set up there.
     */
    public void setLoteTableView(TableView<FatProdutoLote> loteTableView) {
        this.loteTableView = loteTableView;
    }

    public void setAbertoColumn(TableColumn<FatProdutoLote, Boolean> abertoColumn) {
        this.abertoColumn = abertoColumn;
    }

    public void setControleColumn(TableColumn<FatProdutoLote, Long> controleColumn) {
        this.controleColumn = controleColumn;
    }

    public void setLoteColumn(TableColumn<FatProdutoLote, String> loteColumn) {
        this.loteColumn = loteColumn;
    }

    public void setFabColumn(TableColumn<FatProdutoLote, String> fabColumn) {
        this.fabColumn = fabColumn;
    }

    public void setValColumn(TableColumn<FatProdutoLote, String> valColumn) {
        this.valColumn = valColumn;
    }

    public void setCertColumn(TableColumn<FatProdutoLote, String> certColumn) {
        this.certColumn = certColumn;
    }

    public void setQtdeInicialColumn(TableColumn<FatProdutoLote, String> qtdeInicialColumn) {
        this.qtdeInicialColumn = qtdeInicialColumn;
    }

    public void setSaidasColumn(TableColumn<FatProdutoLote, String> saidasColumn) {
        this.saidasColumn = saidasColumn;
    }

    public void setCancelColumn(TableColumn<FatProdutoLote, String> cancelColumn) {
        this.cancelColumn = cancelColumn;
    }

    public void setQtdeAtualColumn(TableColumn<FatProdutoLote, String> qtdeAtualColumn) {
        this.qtdeAtualColumn = qtdeAtualColumn;
    }

    public void setNovoLoteBtn(Button novoLoteBtn) {
        this.novoLoteBtn = novoLoteBtn;
    }

    public void setExcluirLoteBtn(Button excluirLoteBtn) {
        this.excluirLoteBtn = excluirLoteBtn;
    }

    public void setLote(TextField lote) {
        this.lote = lote;
    }

    public void setControle(TextField controle) {
        this.controle = controle;
    }

    public void setLoteAberto(CheckBox loteAberto) {
        this.loteAberto = loteAberto;
    }

    public void setQtdeInicial(TextField qtdeInicial) {
        this.qtdeInicial = qtdeInicial;
    }

    public void setDataFab(LocalDateTextField dataFab) {
        this.dataFab = dataFab;
    }

    public void setDataVal(LocalDateTextField dataVal) {
        this.dataVal = dataVal;
    }

    public void setDataCert(LocalDateTextField dataCert) {
        this.dataCert = dataCert;
    }

    public void setProdutoEditController(ProdutoEditController produtoEditController) {
        this.produtoEditController = produtoEditController;
    }

    @Override
    public String toString() {
        // Builds the text from every getter, including the product controller's own toString, so
        // its length depends on how each control and that controller print themselves.
        return "ProdutoLoteController(loteTableView=" + this.getLoteTableView() + ", abertoColumn=" + this.getAbertoColumn() + ", controleColumn=" + this.getControleColumn() + ", loteColumn=" + this.getLoteColumn() + ", fabColumn=" + this.getFabColumn() + ", valColumn=" + this.getValColumn() + ", certColumn=" + this.getCertColumn() + ", qtdeInicialColumn=" + this.getQtdeInicialColumn() + ", saidasColumn=" + this.getSaidasColumn() + ", cancelColumn=" + this.getCancelColumn() + ", qtdeAtualColumn=" + this.getQtdeAtualColumn() + ", novoLoteBtn=" + this.getNovoLoteBtn() + ", excluirLoteBtn=" + this.getExcluirLoteBtn() + ", lote=" + this.getLote() + ", controle=" + this.getControle() + ", loteAberto=" + this.getLoteAberto() + ", qtdeInicial=" + this.getQtdeInicial() + ", dataFab=" + this.getDataFab() + ", dataVal=" + this.getDataVal() + ", dataCert=" + this.getDataCert() + ", produtoEditController=" + this.getProdutoEditController() + ")";
    }
}
