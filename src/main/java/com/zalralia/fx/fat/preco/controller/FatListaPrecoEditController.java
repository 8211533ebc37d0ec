/*
 * Edits one price list: its code and description fields are bound to a FatListaPreco bean, and its
 * tables are shown in an editable TableView. init must run first, because its last step builds the
 * BeanPathAdapter that loadListaPreco uses. loadListaPreco then fetches the list by id, swaps it
 * into the adapter and fills the grid with its tables sorted by code. When a description or
 * min/max discount cell edit commits, that row is saved at once through the command service, and a
 * failed save restores the row's prior value and shows an error alert.
 */
package com.zalralia.fx.fat.preco.controller;

import com.jasongoodwin.monads.Try;
import com.zalralia.domain.empresa.FatListaPreco;
import com.zalralia.domain.empresa.FatListaPrecoTabela;
import com.zalralia.fx.AbstractController;
import com.zalralia.service.FatListaPrecoQueryService;
import com.zalralia.service.FatListaPrecoTabelaCommandService;
import com.zalralia.service.FatListaPrecoTabelaQueryService;
import com.zalralia.utils.MaskFieldUtil;
import com.zalralia.utils.TextFieldTableCellMask;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Comparator;
import java.util.Optional;
import java.util.stream.Collectors;

import javafx.beans.property.SimpleStringProperty;
import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.layout.VBox;
import javafx.util.converter.IntegerStringConverter;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;
import lombok.Data;

import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Component
@Lazy
@Data
public class FatListaPrecoEditController extends AbstractController{

  /**
   * Starts as an empty bean so the adapter built in init has something to wrap; loadListaPreco
   * replaces it with the loaded list.
   */
  FatListaPreco fatListaPrecoBean = new FatListaPreco();
  /**
   * Null until setUpTextFieldBindings runs; loadListaPreco dereferences it, so calling
   * loadListaPreco before init throws a NullPointerException.
   */
  BeanPathAdapter<FatListaPreco> fatListaPrecoBeanPathAdapter;
  
  @Lazy
  @Inject
  private FatListaPrecoQueryService fatListaPrecoQueryService;
  
  @Lazy
  @Inject
  private FatListaPrecoTabelaQueryService fatListaPrecoTabelaQueryService;

  @Lazy
  @Inject
  private FatListaPrecoTabelaCommandService fatListaPrecoTabelaCommandService;

  @FXML private VBox vBox;
  @FXML private TextField codigo;
  @FXML private TextField descricao;
  @FXML private TableView<FatListaPrecoTabela> tabelaPrecoTableView;
  @FXML private TableColumn<FatListaPrecoTabela, Integer> tabelaColumn;
  @FXML private TableColumn<FatListaPrecoTabela, String> descricaoColumn;
  @FXML private TableColumn<FatListaPrecoTabela, String> fatorAcrescimoColumn;
  @FXML private TableColumn<FatListaPrecoTabela, String> fatorTipoColumn;
  @FXML private TableColumn<FatListaPrecoTabela, String> descMinColumn;
  @FXML private TableColumn<FatListaPrecoTabela, String> descMaxColumn;
  @FXML private Button btnNovaTabela;
  @FXML private Button btnDeletarTabela;
  @FXML private Button btnSalvar;
  @FXML private Button btnFechar;
  
  @Override
  protected void init(){
    // The code column reads getCodigo and edits it as Integer text through IntegerStringConverter.
    tabelaColumn.setCellValueFactory(new PropertyValueFactory<>("codigo"));
    tabelaColumn.setCellFactory(TextFieldTableCell.forTableColumn(new IntegerStringConverter()));
    descricaoColumn.setCellValueFactory(new PropertyValueFactory<>("descricao"));
    descricaoColumn.setCellFactory(TextFieldTableCell.forTableColumn());
    // Each committed description is saved at once. If the save fails, the trace is printed, the
    // row goes back to the old text and an error is shown.
    descricaoColumn.setOnEditCommit(edit->{
      try {
        edit.getRowValue().setDescricao(edit.getNewValue());
        fatListaPrecoTabelaCommandService.saveOrUpdate(edit.getRowValue());
      } catch (Exception e) {
        e.printStackTrace();;
        edit.getRowValue().setDescricao(edit.getOldValue());
        tabelaPrecoTableView.refresh();
        getSaveAlertError(e, tabelaPrecoTableView.getScene().getWindow());
      }
    });
    // Shown with five decimals, so a factor of 1.123456 rounds half-down to 1.12346; a null factor
    // makes the getter chain throw inside Try, and the cell shows zero.
    fatorAcrescimoColumn.setCellValueFactory(cellData -> new SimpleStringProperty(MaskFieldUtil
        .getBigDecimalFormated("##0.00000", Try.ofFailable(() -> cellData.getValue()
            .getFatorAcrescimo().setScale(5, BigDecimal.ROUND_HALF_DOWN)).orElse(BigDecimal.ZERO))));
    fatorAcrescimoColumn.setCellFactory(TextFieldTableCellMask
        .forTableColumn(new MaskFieldUtil(new TextField()).onlyDigitsValueWithOneDecimalSeparator().getTextField()));

    fatorTipoColumn.setCellValueFactory(new PropertyValueFactory<>("fatorTipo"));
    fatorTipoColumn.setCellFactory(TextFieldTableCell.forTableColumn());

    // Three decimals with half-down rounding, so 0.1235 displays as 0.123 rather than 0.124; a
    // null minimum shows as zero.
    descMinColumn.setCellValueFactory(cellData -> new SimpleStringProperty(MaskFieldUtil
        .getBigDecimalFormated("##0.000", Try.ofFailable(() -> cellData.getValue()
            .getDescontoMin().setScale(3, BigDecimal.ROUND_HALF_DOWN)).orElse(BigDecimal.ZERO))));
    descMinColumn.setCellFactory(TextFieldTableCellMask
        .forTableColumn(new MaskFieldUtil(new TextField()).onlyDigitsValueWithOneDecimalSeparator().getTextField()));
    descMinColumn.setOnEditCommit(edit->{
      // The comma becomes a dot before parsing, so "2,5" gives 2.500000; unparsable or empty text
      // becomes zero, which the next check treats as non-positive.
      BigDecimal val = Try.ofFailable(() ->  new BigDecimal(edit.getNewValue().replace(",", "."))).orElse(BigDecimal.ZERO).setScale(6, BigDecimal.ROUND_HALF_DOWN);
      // Kept so a failed save restores the value as it was before this edit, not the fallback
      // value.
      BigDecimal anterior = edit.getRowValue().getDescontoMin();
      edit.getRowValue().setDescontoMin(val);
      // a non-positive value falls back to the previous one
      if(val.compareTo(BigDecimal.ZERO) <= 0){
          // The old value is the displayed text, parsed the same way; if it can't be parsed, 1 is
          // used.
          edit.getRowValue().setDescontoMin( Try.ofFailable(() ->  new BigDecimal(edit.getOldValue().replace(",", "."))).orElse(BigDecimal.ONE));
      } 
      try {
        // The save runs even after the fallback, so entering 0 rewrites the row with its previous
        // minimum.
        fatListaPrecoTabelaCommandService.saveOrUpdate(edit.getRowValue());
      } catch (Exception e) {
        e.printStackTrace();;
        edit.getRowValue().setDescontoMin(anterior);
        // Redraws the rows so the cell shows the restored value instead of the rejected text.
        tabelaPrecoTableView.refresh();
        getSaveAlertError(e, tabelaPrecoTableView.getScene().getWindow());
      }
    });

    descMaxColumn.setCellValueFactory(cellData -> new SimpleStringProperty(MaskFieldUtil
        .getBigDecimalFormated("##0.000", Try.ofFailable(() -> cellData.getValue()
            .getDescontoMax().setScale(3, BigDecimal.ROUND_HALF_DOWN)).orElse(BigDecimal.ZERO))));
    descMaxColumn.setCellFactory(TextFieldTableCellMask
        .forTableColumn(new MaskFieldUtil(new TextField()).onlyDigitsValueWithOneDecimalSeparator().getTextField()));
    descMaxColumn.setOnEditCommit(edit->{
      // Same parsing, non-positive fallback and rollback on failed save as the minimum-discount
      // column, applied to the maximum.
      BigDecimal val = Try.ofFailable(() ->  new BigDecimal(edit.getNewValue().replace(",", "."))).orElse(BigDecimal.ZERO).setScale(6, BigDecimal.ROUND_HALF_DOWN);
      BigDecimal anterior = edit.getRowValue().getDescontoMax();
      edit.getRowValue().setDescontoMax(val);
      // a non-positive value falls back to the previous one
      if(val.compareTo(BigDecimal.ZERO) <= 0){
          edit.getRowValue().setDescontoMax( Try.ofFailable(() ->  new BigDecimal(edit.getOldValue().replace(",", "."))).orElse(BigDecimal.ONE));
      }
      try {
        fatListaPrecoTabelaCommandService.saveOrUpdate(edit.getRowValue());
      } catch (Exception e) {
        e.printStackTrace();;
        edit.getRowValue().setDescontoMax(anterior);
        tabelaPrecoTableView.refresh();
        getSaveAlertError(e, tabelaPrecoTableView.getScene().getWindow());
      }
    });
    
    setUpTextFieldBindings();
  }

  /**
   * Does nothing; table rows are saved as each cell edit commits, and the header fields' bean is
   * not saved here.
   */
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
    // fxmlLoader is inherited; setting this instance as controller before load lets the loader
    // inject the @FXML fields into it.
    this.fxmlLoader  = new FXMLLoader(getClass().getResource("/fat/fxml/listaPrecosEdit.fxml"));
    this.fxmlLoader.setController(this);
    try {
      Parent load = (Parent) this.fxmlLoader.load();
      return load;
    } catch (IOException exception) {
        exception.printStackTrace();
        // An IOException while reading the FXML is printed and rethrown unchecked, so load either
        // returns the root node or throws.
        throw new RuntimeException(exception);
    }
  }

  @Override
  public void deleteSelectedItem(Object selectedItem) {
  
  }

  @Override
  public void selectTableRow(Object selectedItem) {
   
  }

  @Override
  public void actionSelectedTabEdit() {
    
  }

  @Override
  public void actionSelectedTabList() {
    
  }

  @Override
  public TableView getTable() {
    // Returns the grid of the current list's tables, not a list of price lists.
    return tabelaPrecoTableView;
  }

  public void loadListaPreco(Integer listaId){
    // findById returns an Optional; an unknown id leaves the form and grid as they were.
    loadListaPreco(fatListaPrecoQueryService.findById(listaId));
  }

  private void loadListaPreco(Optional<FatListaPreco> fatListaPreco){
    if(fatListaPreco.isPresent()){
      // Swapping the adapter's bean points the bidirectional text-field bindings at the loaded
      // list; the field is then set to the same object.
      fatListaPrecoBeanPathAdapter.setBean(fatListaPreco.get());
      fatListaPrecoBean = fatListaPreco.get();
      // Tables are fetched by the loaded list's id and sorted by codigo ascending, so codes 3, 1,
      // 2 show as 1, 2, 3; a null codigo would make the comparator throw.
      tabelaPrecoTableView.setItems(FXCollections.observableArrayList(
                                      fatListaPrecoTabelaQueryService.getByLista(fatListaPrecoBeanPathAdapter.getBean().getId())
                                        .stream()
                                          .sorted(Comparator.comparing(FatListaPrecoTabela::getCodigo))
                                            .collect(Collectors.toList())));
                                         
      tabelaPrecoTableView.refresh();
      // Hands the bean the list the grid shows, so the rows edited in the grid are the rows the
      // bean holds.
      fatListaPrecoBeanPathAdapter.getBean().setTabelaList(tabelaPrecoTableView.getItems());
    }
  }


  /** Binds the header text fields to the price list bean. */
  private void setUpTextFieldBindings() {
      
      // Create a path adapter for the price list bean
      setFatListaPrecoBeanPathAdapter ( new BeanPathAdapter<>(fatListaPrecoBean) );
    
      // Bidirectional: typing in codigo or descricao writes the bean's properties, and bean
      // changes through the adapter update the text.
      fatListaPrecoBeanPathAdapter.bindBidirectional("codigo", codigo.textProperty());
      fatListaPrecoBeanPathAdapter.bindBidirectional("descricao", descricao.textProperty());
      
  }

}
