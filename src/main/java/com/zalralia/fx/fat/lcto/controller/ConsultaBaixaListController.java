/*
 * JavaFX controller that shows a read-only table of FinancRpBaixa records, built from the
 * consultaBaixaList.fxml layout with this instance as its controller. load() creates the view and
 * injects the @FXML fields, init() installs the cell value factories, and reloadItens() replaces
 * the rows, wrapping them in a filtered and sorted list driven by the filter text field and the
 * table's sort order. Most actions inherited from AbstractController have empty bodies, and
 * getTable returns null. scrollToItem selects and reveals a row by its position in the displayed
 * list.
 */
package com.zalralia.fx.fat.lcto.controller;

import com.jasongoodwin.monads.Try;
import com.zalralia.domain.empresa.FinancRpBaixa;
import com.zalralia.fx.AbstractController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.utils.MaskFieldUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.List;

import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ChangeListener;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Lazy
@Component
@Data
public class ConsultaBaixaListController extends AbstractController {

  @FXML
  @Getter
  private TableView<FinancRpBaixa> itemTable;
  @FXML
  @Setter
  @Getter
  TableColumn<Object, Integer> indexColumn;

  @FXML
  @Setter
  @Getter
  private TableColumn<FinancRpBaixa, String> itemCCColumn;

  @FXML
  @Setter
  @Getter
  private TableColumn<FinancRpBaixa, String> itemCcMovtoControleColumn;

  @FXML
  @Setter
  @Getter
  private TableColumn<FinancRpBaixa, String> itemQtdeColumn;

  @FXML
  @Setter
  @Getter
  private TableColumn<FinancRpBaixa, String> itemDataColumn;

  @FXML
  @Setter
  @Getter
  private TableColumn<FinancRpBaixa, String> itemDoctoColumn;

  @FXML
  @Setter
  @Getter
  private TableColumn<FinancRpBaixa, String> itemVlBaixaColumn;

  @FXML
  @Setter
  @Getter
  private TableColumn<FinancRpBaixa, String> itemTotalLiquidoColumn;

  @FXML
  @Setter
  @Getter
  private TableColumn<FinancRpBaixa, String> itemDescontoColumn;

  @FXML
  @Setter
  @Getter
  private TableColumn<FinancRpBaixa, String> itemDescontoValorColumn;

  @FXML
  @Setter
  @Getter
  private TableColumn<FinancRpBaixa, String> itemVlUnitarioColumn;

  @FXML
  @Setter
  @Getter
  private TableColumn<FinancRpBaixa, String> itemTotalBrutoColumn;

  @FXML
  @Setter
  @Getter
  private TableColumn<FinancRpBaixa, String> faturaColumn;

  @FXML
  @Setter
  @Getter
  private Button buttonEditProduto;

  @FXML
  @Setter
  @Getter
  private Button buttonDeletarProduto;

  @FXML
  @Setter
  @Getter
  private TextField filterField;

  @FXML
  @Setter
  @Getter
  private Button buttonAddProduto;

  
  /**
   * Replaced by a new list on every reloadItens call, so a reference taken earlier through the
   * getter no longer reflects the table.
   */
  @Setter
  @Getter
  private ObservableList<FinancRpBaixa> masterData = FXCollections.observableArrayList();

  /**
   * Kept so the next reload can detach it; otherwise each reload would add another listener that
   * keeps setting predicates on an older FilteredList.
   */
  private ChangeListener<String> filterListener;
  
  
  @Override
  public void actionSave() {
    
  }

  @Override
  public void selectPage(PageRequest pageRequest) {
    
  }

  @Override
  public void selectSearchPage(PageRequest pageRequest, String text) {
    
  }

  @Override
  public void actionInsert() {
    
  }

  @Override
  public Parent load() {
    // The @FXML fields are only populated by this load, so setUpItemColumns and reloadItens would
    // dereference null columns, table or filter field if called before it.
    fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/consultaBaixaList.fxml"));
    fxmlLoader.setController(this);
    try {
      return fxmlLoader.load();
    } catch (IOException exception) {
      exception.printStackTrace();
      // Wraps the checked IOException so callers of load need no throws clause; the view cannot be
      // built without the layout file.
      throw new RuntimeException(exception);
    }
  }

  @Override
  protected void init() {
   // Relies on the columns already being injected, since only indexColumn is null-checked.
   setUpItemColumns();
  }

  @Override
  public void deleteSelectedItem(Object selectedItem) {
    
  }

  @Override
  public void selectTableRow(Object item) {
    
  }


  @Override
  public void actionSelectedTabEdit() {
  }

  @Override
  public void actionSelectedTabList() {
    
  }

  @Override
  public <T> TableView<T> getTable() {
    return null;
  }
  
  
  /**
   * Builds a fresh master, filtered and sorted list chain on each call; the table shows the sorted
   * view, so row indexes used elsewhere refer to that view, not to the given list.
   */
  public void reloadItens(List<FinancRpBaixa> list) {
    masterData = FXCollections.observableArrayList(list);
    // The initial predicate accepts every row; the immediate changed() call below then applies the
    // current filter text.
    FilteredList<FinancRpBaixa> filteredData = new FilteredList<>(masterData, p -> true);

    // Set the filter Predicate whenever the filter changes.
    if (filterListener != null) {
      filterField.textProperty().removeListener(filterListener);
    }
    // Example: text "123" keeps a row whose historico contains "123" or whose control number
    // equals 123, while "abc" is matched against historico only; failures inside the getters fall
    // back to empty text or -1 rather than throwing.
    filterListener = (observable, oldValue, newValue) -> {
          filteredData.setPredicate(baixa -> {
            // If filter text is empty, display all items.
            if (newValue == null || newValue.isEmpty()) {
              return true;
            }

            // Compare the historico and the movement control number with the filter text.
            String lowerCaseFilter = newValue.toLowerCase();

            if (Try.ofFailable(() -> baixa.getHistorico()).orElse("")
                .toLowerCase()
                .contains(lowerCaseFilter)) {
              return true; // Filter matches historico.
            } else if (StringUtils.isNumeric(lowerCaseFilter)
                && Try.ofFailable(() -> Long.valueOf(lowerCaseFilter))
                    .orElse(-1L).equals(Try.ofFailable(() -> baixa.getFinancCcMovtoControle())
                        .orElse(-1L))) {
              return true; // Filter matches control number.
            }
            return false; // Does not match.
          });
        };
    // StringUtils.isNumeric accepts only digits, so "-5" or "1.5" never matches a control number
    // and is compared with historico alone.
    filterField.textProperty().addListener(filterListener);
    // Applies text typed before this reload to the new list at once, instead of waiting for the
    // next keystroke.
    filterListener.changed(filterField.textProperty(), null, filterField.getText());

    // Wrap the FilteredList in a SortedList.
    SortedList<FinancRpBaixa> sortedData = new SortedList<>(filteredData);

    // Bind the SortedList comparator to the TableView comparator.
    // Otherwise, sorting the TableView would have no effect.
    sortedData.comparatorProperty().bind(itemTable.comparatorProperty());

    // Add sorted (and filtered) data to the table.
    itemTable.setItems(sortedData);
  }
  
  
  public void setUpItemColumns(){

    // The index column may be absent from the layout. Its number is the row's position in the
    // table's current items plus one, so it follows sorting and filtering; indexOf is a linear
    // search per cell and returns the first equal row.
    if (indexColumn != null) {
      indexColumn.setSortable(false);
      // 1-based row number
      indexColumn.setCellValueFactory((cellData) -> new ReadOnlyObjectWrapper(itemTable.getItems()
          .indexOf(cellData.getValue()) + 1));
    }

    // Each factory wraps the getter chain in Try, so a missing link anywhere in the chain shows an
    // empty cell instead of failing the render.
    itemCCColumn.setCellValueFactory(cellData -> 
    new SimpleStringProperty(Try.ofFailable(() -> 
    cellData.getValue().getFinancRpLctoBaixa().getFinancCcMovto().getFinancCc().getId()+"").orElse("")));
    
    itemCcMovtoControleColumn.setCellValueFactory(cellData -> 
    new SimpleStringProperty(Try.ofFailable(() -> 
    cellData.getValue().getFinancRpLctoBaixa().getFinancCcMovto().getControle()+"").orElse("")));
    
    // Dates appear as day/month/year, for example 05/03/2024; a missing payment date gives an
    // empty cell.
    itemDataColumn.setCellValueFactory(cellData -> 
    new SimpleStringProperty(Try.ofFailable(() -> 
    new SimpleDateFormat("dd/MM/yyyy").format(cellData.getValue().getDataPgto())).orElse("")));

    itemDoctoColumn.setCellValueFactory(cellData -> 
    new SimpleStringProperty(Try.ofFailable(() -> 
    cellData.getValue().getDocto()).orElse("")));

    faturaColumn.setCellValueFactory(cellData -> 
    new SimpleStringProperty(Try.ofFailable(() -> 
        cellData.getValue().getFinancRp().getFatura()+"").orElse("")));
    
    // The mask is the part of the fatMaskValor parameter before the first ';'. It is read outside
    // Try, so a missing parameter fails the cell, while a missing received value is shown
    // formatted as zero.
    itemVlBaixaColumn.setCellValueFactory(cellData ->  
    new SimpleStringProperty(
    MaskFieldUtil.getBigDecimalFormated(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0],
    Try.ofFailable(() -> cellData.getValue().getValorRecebido()).orElse(BigDecimal.ZERO))));

  }
  
  
  /**
   * index is a position in the sorted and filtered items. Refreshing first redraws the cells, and
   * selecting on itemCCColumn targets that cell when cell selection is enabled.
   */
  public void scrollToItem(int index) {
    itemTable.refresh();
    itemTable.requestFocus();
    itemTable.getSelectionModel().clearAndSelect(index, itemCCColumn);
    System.out.println("SELECIONAR "+index);
    itemTable.scrollTo(index);
  }
  
  
}
