/*
 * Manages how one item's quantity is split across product lots in a table, where each row pairs a
 * lot with a quantity. Rows are stored through the lot repository reached via
 * getLancamentoController() of the edit controller. Adding a row takes the first product lot not
 * yet used in the table and gives it whatever part of the item quantity is still unassigned.
 * Editing a quantity checks the new total against the item quantity, and deleting removes the
 * selected row. After each change the row is written to the repository and the table is reloaded
 * from it by control number and product id.
 */
package com.zalralia.fx.fat.lcto.controller;

import com.zalralia.controls.ComboBoxAutoCompleteTableCell;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatDoctoILote;
import com.zalralia.domain.empresa.FatProdutoLote;
import com.zalralia.fx.AbstractController;
import com.zalralia.monads.Try;
import com.zalralia.utils.MaskFieldUtil;
import com.zalralia.utils.TextFieldTableCellMask;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.layout.AnchorPane;
import javafx.util.StringConverter;

import lombok.Data;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
@Lazy
@Data
public class LancamentoItemEditarLoteController {

  @FXML
  private AnchorPane anchorPane;
  @FXML
  private Label produto;
  @FXML
  private Label loteLabel;
  /**
   * Every action reads the header bean, the item bean and the lot repository through this
   * controller's getLancamentoController(), so it must be set before any button or edit fires.
   */
  private LancamentoItemEditController lancamentoItemEditController;
  @FXML
  private Label produtoQtde;
  @FXML
  private TableView<FatDoctoILote> loteItemTable;
  @FXML
  private TableColumn<FatDoctoILote, String> loteItemColumn;

  @FXML
  private TableColumn<FatDoctoILote, String> qtdeLoteColumn;
  /**
   * The cell value factory reads this list at the moment it runs, while lotes() copies it into the
   * combo choices, so later changes reach the choices only on the next lotes() call.
   */
  private List<FatProdutoLote> produtoLotes = new ArrayList<>();

  /**
   * Deletes the stored rows that match the selected row's control number, product id and lot id,
   * then reloads the table; with no selection it only shows an error.
   */
  @FXML
  void excluirLote() {
    FatDoctoILote selectedItem =
        getLoteItemTable()
            .getSelectionModel()
            .getSelectedItem();
    if (selectedItem != null) {
      getLancamentoItemEditController()
          .getLancamentoController()
          .getFatDoctoILoteRepository()
          .deleteByFatDoctoCControleAndFatProdutoIdAndLoteId(
              selectedItem.getFatDoctoC().getControle(),
              selectedItem.getFatProduto().getId(),
              selectedItem.getLote().getId()
          );
      reloadItens();
    } else {
      Alert alert = AbstractController.getAlert(AlertType.ERROR, "ERRO",
            "ERRO AO DELETAR LOTE ", "Nenhum lote selecionado");
      alert.initOwner(loteItemTable.getScene().getWindow());
      alert.showAndWait();
    }
  }

  @FXML
  void incluirLote() {
    System.out.println(lancamentoItemEditController);
    // A row can only be added once the header bean has a control number above zero; otherwise
    // nothing is created and the user is told to save first.
    if (getLancamentoItemEditController()
        .getLancamentoController()
        .getFatDoctoCBeanPA()
        .getBean().getControle()>0) {
      FatDoctoILote e = new FatDoctoILote();
      e.setFatDoctoC(
          getLancamentoItemEditController()
              .getLancamentoController()
              .getFatDoctoCBeanPA()
              .getBean()
      );
      e.setFatProduto(
          getLancamentoItemEditController()
              .getLancamentoController()
              .getFatDoctoIBean()
              .getProduto()
      );

      // Picks the first product lot whose lot value no table row already uses, and the table's lot
      // values are collected again for each candidate. With three product lots and two already in
      // the table, the third is chosen; when all are used the result is null.
      e.setLote(
          produtoLotes.stream()
              .filter(fatProdutoLote -> {
                return !loteItemTable
                    .getItems()
                    .stream()
                    .map(val ->
                        val.getLote().getLote()
                    )
                    .collect(Collectors.toList())
                    .contains(fatProdutoLote.getLote());
              })
              .findFirst()
              .orElse(null)
      );
      if (e.getLote()==null) {
        Alert alert = AbstractController.getAlert(AlertType.ERROR, "ERRO",
            "ERRO ", "Não há mais lotes disponíveis p/ o produto");
        alert.initOwner(loteItemTable.getScene().getWindow());
        alert.showAndWait();
        return;
      }
      // Adds up the quantities already given to rows, starting from zero, so an empty table gives
      // zero.
      BigDecimal qtdeSomada = getLoteItemTable()
          .getItems()
          .stream()
          .map(FatDoctoILote::getQtde)
          .reduce(
              BigDecimal.ZERO
              , (current, accumulator) -> {
                return current.add(accumulator);
              }
          );
      // The part of the item quantity not yet assigned: an item of 10 with rows of 3 and 4 gives
      // 3, so the new row gets 3, while rows of 8 and 4 give -2 and the error below.
      BigDecimal resto =
          getLancamentoItemEditController()
              .getLancamentoController()
              .getFatDoctoIBean()
              .getQtde()
              .subtract(qtdeSomada);

      if (resto.compareTo(BigDecimal.ZERO) < 0) {
        Alert alert = AbstractController.getAlert(AlertType.ERROR, "ERRO",
              "ERRO ", "Qtde excedida p/ o produto");
        alert.initOwner(loteItemTable.getScene().getWindow());
        alert.showAndWait();
      } else {
        // A remainder of exactly zero passes the check, so the new row is then saved with quantity
        // zero.
        e.setQtde(resto);
        saveAndReloadLotes(e);
        // Rebuilds the lot column, including the combo choices copied from produtoLotes.
        lotes();
      }

    } else {
        Alert alert = AbstractController.getAlert(AlertType.ERROR, "ERRO",
              "ERRO ", "Salve o LCTO primeiro!");
        alert.initOwner(loteItemTable.getScene().getWindow());
        alert.showAndWait();
    }
  }

  /**
   * Writes and flushes the row at once, then replaces the table contents with what the repository
   * now returns.
   */
  private void saveAndReloadLotes(FatDoctoILote e) {
    getLancamentoItemEditController()
        .getLancamentoController()
        .getFatDoctoILoteRepository()
        .saveAndFlush(e);
    reloadItens();
  }

  /**
   * Fills the table from the repository, filtered by the header bean's control number and the item
   * bean's product id, so it shows stored rows rather than in-memory edits.
   */
  private void reloadItens() {
    loteItemTable
        .setItems(
            FXCollections
                .observableArrayList(
                    getLancamentoItemEditController()
                        .getLancamentoController()
                        .getFatDoctoILoteRepository()
                        .findByFatDoctoCControleAndFatProdutoId(
                            getLancamentoItemEditController()
                                .getLancamentoController()
                                .getFatDoctoCBeanPA()
                                .getBean()
                    .getControle(),
                            getLancamentoItemEditController()
                                .getLancamentoController()
                                .getFatDoctoIBean()
                                .getProduto()
                                .getId())
                )
        );
  }

  /**
   * Sets up the lot column: each cell's value is found by id in produtoLotes, and editing uses an
   * auto-complete combo over a copy of that list.
   */
  public void lotes() {

    ObservableList fatProdutoLotes =
        FXCollections.observableArrayList(produtoLotes);

    loteItemColumn.setEditable(true);

    // the column shows the product lot matching the item's lot
    loteItemColumn.setCellValueFactory(param -> {

      // Finds the product lot whose id equals the row lot's id. Any exception, such as a row with
      // no lot, counts as no match, and with no match the cell holds null.
      return new SimpleObjectProperty(
          produtoLotes
              .parallelStream()
              .filter(
                  val ->
                  Try
                      .ofFailable(() -> (val.getId()==param.getValue().getLote().getId()))
                      .orElse(false))
              .findFirst()
              .orElse(null));
    });
    loteItemColumn
        .setCellFactory(ComboBoxAutoCompleteTableCell.forTableColumn(
          new StringConverter<FatProdutoLote>() {

            // Shows the lot followed by its fabrication and expiry dates as dd/MM/yyyy; if
            // formatting either date fails, for example when one is null, only the lot part is
            // shown.
            @Override
            public String toString(FatProdutoLote object) {
              if (object!=null) {
                return "Lote:"+ object.getLote()
                    +Try
                    .ofFailable(
                        () -> " Fab:"
                            + new SimpleDateFormat("dd/MM/yyyy")
                            .format(object.getDataFabricacao())
                            +" Venc:"
                            +new SimpleDateFormat("dd/MM/yyyy")
                            .format(object.getDataValidade()))
                    .orElse("");
              } else {
                return "";
              }
            }

            @Override
            public FatProdutoLote fromString(String string) {
              return null;
            }
          }
          , fatProdutoLotes));

  }

  /**
   * Runs once the FXML fields are injected, so lotes() builds its choices from whatever
   * produtoLotes holds at that moment.
   */
  @FXML
  public void initialize() {
    lotes();
    // A null quantity is shown as 0.
    qtdeLoteColumn.setCellValueFactory((param) -> {
        return new SimpleStringProperty(
            ObjectUtils.defaultIfNull(
                param.getValue().getQtde(), 0).toString());
    });


    // Editor field whose mask allows only digits with one decimal separator; the quantity column's
    // cells use it.
    TextField doubleTextField =
        new MaskFieldUtil(new TextField())
        .onlyDigitsValueWithOneDecimalSeparator().getTextField();

    qtdeLoteColumn
        .setCellFactory(
            TextFieldTableCellMask.forTableColumn(doubleTextField));

    qtdeLoteColumn.setOnEditCommit(
        (edit) -> {
          // A comma in the cell text is replaced by a dot before parsing. An old value that cannot
          // be parsed counts as zero, and a new one that cannot be parsed falls back to the old
          // value; for example "2,5" becomes 2.5, and "abc" keeps the previous quantity.
          BigDecimal old = com.jasongoodwin.monads.Try
              .ofFailable(() -> new BigDecimal(edit.getOldValue().replace(",","."))).orElse(BigDecimal.ZERO);
          FatDoctoILote rowValue = edit
              .getRowValue();
          BigDecimal newValue = com.jasongoodwin.monads.Try
              .ofFailable(()->
                  new BigDecimal(StringUtils.replace(edit.getNewValue(),",","."))
                  ).orElse(old);
          // The row is changed in place before summing, so the total below already includes the
          // new value.
          rowValue.setQtde(newValue);

          BigDecimal qtdeSomada = getLoteItemTable()
              .getItems()
              .stream()
              .map(FatDoctoILote::getQtde)
              .reduce(
                  BigDecimal.ZERO
                  , (current, accumulator) -> {
                    return current.add(accumulator);
                  }
              );
          BigDecimal resto =
              getLancamentoItemEditController()
                  .getLancamentoController()
                  .getFatDoctoIBean()
                  .getQtde()
                  .subtract(qtdeSomada);
          // If the edited total is above the item quantity the row is not saved and the table is
          // reloaded from the repository; otherwise the edited row is saved and the table
          // reloaded.
          if (resto.compareTo(BigDecimal.ZERO)<0) {
            Alert alert = AbstractController.getAlert(AlertType.ERROR, "ERRO",
                "ERRO ", "Qtde excedida p/ o produto");

            alert.initOwner(loteItemTable.getScene().getWindow());
            alert.showAndWait();
            reloadItens();
          }  else {
           saveAndReloadLotes(edit.getRowValue());
          }

        }
    );

  }
}
