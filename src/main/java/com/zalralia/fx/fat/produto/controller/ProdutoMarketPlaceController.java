/*
 * Backs the marketplace attribute table of a product screen, where each row pairs an attribute
 * (spec) with a value for the product held by the linked ProdutoEditController. init wires the
 * columns so that an edited value is saved at once, and so that each row's delete button asks for
 * confirmation before removing the row from the database and from the table. The add button is
 * handed to ActionAddSpec, which saves a new row and calls reloadSpecs to re-read the product's
 * rows on the FX thread. The paging, insert and tab hooks inherited from AbstractController do
 * nothing here.
 */
package com.zalralia.fx.fat.produto.controller;

import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.domain.empresa.MarketPlaceProdutoSpec;
import com.zalralia.domain.empresa.MarketPlaceSpecification;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.produto.controller.action.ActionAddSpec;
import com.zalralia.fx.fat.produto.controller.lookup.LookupProduto;
import com.zalralia.fx.fat.produto.edit.controller.ProdutoEditController;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.repository.empresa.MarketPlaceProdutoSpecRepository;
import com.zalralia.utils.ActionButtonTableCell;

import java.util.List;
import java.util.UUID;

import javafx.application.Platform;
import javafx.beans.property.SimpleStringProperty;
import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.stage.Modality;

import lombok.Data;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Component;

@Lazy
@Component
@Data
public class ProdutoMarketPlaceController extends AbstractController {

  /**
   * Random per instance, and compared in equals and hashCode, so two controllers are never equal
   * unless they share this value.
   */
  public String uuid = UUID.randomUUID().toString();

  @FXML
  public TableView<MarketPlaceProdutoSpec> specTable;
  @FXML
  public TableColumn<MarketPlaceProdutoSpec, String> specCodeColumn;
  @FXML
  public TableColumn<MarketPlaceProdutoSpec, String> specValueColumn;
  @FXML
  public TableColumn<MarketPlaceProdutoSpec, Button> specDelColumn;
  @FXML
  public TextField specValue;
  @FXML
  public ComboBoxAutoComplete<MarketPlaceSpecification> specCode;
  @FXML
  public Button addSpecBtn;
  @FXML
  private TextField cor;
  @FXML
  private TextField tamanho;
  @FXML
  private TextField codigoProduto;
  @FXML
  public Label produtoLabel;

  /**
   * reloadSpecs and ActionAddSpec read the current product from this controller, so it must be set
   * before either runs.
   */
  private ProdutoEditController produtoEditController;
  private LookupProduto lookupProduto;
  private FatProduto produtoSelected = null;


  @Override
  protected void init() {

    // Looked up from the static Spring context, and shared by the edit-commit and delete handlers
    // below.
    MarketPlaceProdutoSpecRepository placeProdutoSpecRepository =
            StartMainWindow.SPRING_CONTEXT.getBean(MarketPlaceProdutoSpecRepository.class);

    // Shows the attribute code through the row's spec, so every row must carry a non-null spec.
    specCodeColumn.setCellValueFactory(cellData -> new SimpleStringProperty(cellData.getValue().getSpec().getCode()));
    specValueColumn.setCellValueFactory(cellData -> new SimpleStringProperty(cellData.getValue().getSpecValue()));

    specValueColumn.setCellFactory(TextFieldTableCell.forTableColumn());
    // The new text is written into the row object and then saved and flushed right away, with no
    // check on blank values.
    specValueColumn.setOnEditCommit(editEvent -> {
      editEvent.getRowValue().setSpecValue(editEvent.getNewValue());
      placeProdutoSpecRepository.saveAndFlush(editEvent.getRowValue());
    });
    specDelColumn.setCellFactory(ActionButtonTableCell.<MarketPlaceProdutoSpec>forTableColumn("Deletar", (MarketPlaceProdutoSpec c) -> {
      Alert alert = this.getAlert(Alert.AlertType.CONFIRMATION,
              "Deletar ",
              "Atenção!", "Deseja Realmente deletar\n[" + c.getSpec().getCode() + " - " + c.getSpecValue() + " ]?");
      alert.initModality(Modality.APPLICATION_MODAL);
      alert.initOwner(this.getParent());
      // The database delete runs before the row is removed from the table, so if the delete
      // throws, the row stays visible.
      if(alert.showAndWait().get() == ButtonType.YES){
        placeProdutoSpecRepository.delete(c);
        this.getTable().getItems().remove(c);
      }
      return c;
    }));
    addSpecBtn.setOnAction(new ActionAddSpec(this));
  }

  @Override
  public void actionSave() {
  }

  @Override
  public void selectPage(PageRequest pageRequest) {

  }

  @Override
  public void selectSearchPage(PageRequest pageRequest, String searchText) {

  }

  @Override
  public void actionInsert() {

  }

  @Override
  public Parent load() {
    return null;
  }

  @Override
  public void deleteSelectedItem(Object value) {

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
  public TableView getTable() {
    // The delete handler above reaches the rows through this method.
    return specTable;
  }


  public void reloadSpecs() {
    // A null id becomes 0, so nothing is loaded for a product that was never saved: id null loads
    // nothing, while id 12 loads that product's specs.
    if (ObjectUtils.defaultIfNull(this.getProdutoEditController().getProdutoBean().getId(), 0) > 0) {
      // The query and the table update both run later on the FX thread.
      Platform.runLater(() -> {
        // Newest rows come first, since they are sorted by id in descending order.
        List<MarketPlaceProdutoSpec> list = produtoEditController.getMarketPlaceProdutoSpecQueryService()
                .lista(produtoEditController.getProdutoBean().getId(),
                        Sort.by(Sort.Direction.DESC, "id"));
        // The items are replaced with a new list, and refresh redraws the cells.
        getSpecTable().setItems(FXCollections.observableArrayList(list));
        getSpecTable().refresh();
      });
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ProdutoMarketPlaceController that = (ProdutoMarketPlaceController) o;
    // Equal only for the same class, with super.equals true and the same uuid.
    return new EqualsBuilder().appendSuper(super.equals(o)).append(uuid, that.uuid).isEquals();
  }

  @Override
  public int hashCode() {
    return new HashCodeBuilder(17, 37).appendSuper(super.hashCode()).append(uuid).toHashCode();
  }

}
