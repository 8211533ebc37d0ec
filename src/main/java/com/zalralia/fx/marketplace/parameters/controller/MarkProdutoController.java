/*
 * A JavaFX screen that lists marketplace products in a table and lets the user change a product's
 * status in place. load() builds the view from FXML with this object as controller, which fills
 * the @FXML fields, so init() must run after it. init() then sets up the search-field combo box,
 * the column value factories and the status-edit handler. A status edit asks for confirmation,
 * sends the update through SkyHubProductsService, and changes the row's Product only if the call
 * answers 2xx; otherwise it restores the old status and redraws the table. The search and delete
 * buttons hand off to action objects that receive this controller.
 */
package com.zalralia.fx.marketplace.parameters.controller;

import static org.apache.commons.lang3.ObjectUtils.defaultIfNull;
import static org.apache.commons.lang3.StringUtils.defaultString;
import static org.apache.commons.lang3.StringUtils.leftPad;

import com.jasongoodwin.monads.Try;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.controls.ComboBoxAutoCompleteTableCell;
import com.zalralia.fat.nfe.Utils;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.marketplace.parameters.controller.action.ActionDeletarProduto;
import com.zalralia.fx.marketplace.parameters.controller.action.ActionPesquisaProduto;
import com.zalralia.service.CadFilialQueryService;
import com.zalralia.service.marketplace.skyhub.SkyHubProductsService;
import com.zalralia.service.marketplace.skyhub.SkyHubStatusService;
import com.zalralia.service.marketplace.skyhub.def.ProductSearchField;
import com.zalralia.skyhub.client.ApiException;
import com.zalralia.skyhub.client.ApiResponse;
import com.zalralia.skyhub.client.model.Product;
import com.zalralia.skyhub.client.model.ProductProperties;
import com.zalralia.skyhub.client.model.UpdateProduct;

import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;
import java.util.Optional;

import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.stage.Modality;
import javafx.util.StringConverter;

import javax.inject.Inject;

import lombok.Data;

import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.PageRequest;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Component;

@Component
@Lazy
@Data
public class MarkProdutoController extends AbstractController {
	
	
	
	  /**
	   * Each row is a Product from the SkyHub client model, and getTable() exposes this table.
	   */
	  @FXML
	  private TableView<Product> dataTable;
	  
	  @FXML
	  private TableColumn<Product, String> idColumn;
	  @FXML
	  private TableColumn<Product,Boolean> removedColumn;
	  @FXML
	  private TableColumn<Product, String> nameColumn;
	  @FXML
	  private TableColumn<Product, String> descriptionColumn;
	  /**
	   * The only column with an editor: a combo-box cell whose committed value drives the remote
	   * status update in init().
	   */
	  @FXML
	  private TableColumn<Product, Product.StatusEnum> statusColumn;
	  @FXML
	  private TableColumn<Product, String> qtyColumn;
	  @FXML
	  private TableColumn<Product, String> priceColumn;
	  @FXML
	  private TableColumn<Product, String> costColumn;
	  @FXML
	  private TableColumn<Product, String> promotionalPriceColumn;
	  
	  @FXML
	  private TableColumn<Product, String> weightColumn;
	  @FXML
	  private TableColumn<Product, String> heightColumn;
      @FXML
	  private TableColumn<Product, String> widthColumn;      
	  @FXML
	  private TableColumn<Product, String> lengthColumn;
	  
  
	  
	  @FXML
	  private TableColumn<Product, String> brandColumn;
	  
	  @FXML
	  private TableColumn<Product, String> eanColumn;
	  
	  @FXML
	  private TableColumn<Product, String> nbmColumn;
	  
	  @FXML
	  private TableColumn<Product, Object> conditionTypeColumn;

	  
	  
	  /**
	   * Picks which ProductSearchField a search applies to; init() fills it with every constant
	   * and preselects NOME.
	   */
	  @FXML
	  private ComboBoxAutoComplete<ProductSearchField> filtroMarketplace;

	  @FXML
	  private Button btnEditar;
	  
	  @FXML 
	  private Button btnTest;

	  @FXML
	  private Button btnPesquisar;

	  @Inject
	  private CadFilialQueryService cadFilialQueryService;
	  
	  @Inject
	  private SkyHubStatusService skyHubStatusService;
	  
	  @Inject
	  private SkyHubProductsService skyHubProductsService;

	  
	  
	  @Override
	  public Parent load() {
	    // Kept in the inherited fxmlLoader field rather than a local variable.
	    fxmlLoader = new FXMLLoader(getClass().getResource("/marketplace/fxml/markProduto.fxml"));
	    // Binding this instance as controller is what injects the @FXML fields, so the FXML file
	    // must not name its own fx:controller.
	    fxmlLoader.setController(this);
	    try {
	      return fxmlLoader.load();
	    } catch (IOException exception) {
	      exception.printStackTrace();
	      // Wraps the checked IOException so a missing or broken FXML file fails the screen load
	      // instead of returning null.
	      throw new RuntimeException(exception);
	    }
	  }
	  
	  @Override
	  public void init() {

			// Shows each constant by getDescricao(); fromString maps a constant name back through
			// valueOf.
			Utils.loadComboBox(filtroMarketplace, Arrays.asList(ProductSearchField.values()), new StringConverter<ProductSearchField>() {
				@Override
				public String toString(ProductSearchField object) {
					return object.getDescricao();
				}

				@Override
				public ProductSearchField fromString(String string) {
					return defaultIfNull(ProductSearchField.valueOf(string), ProductSearchField.SKU);
				}
			});
			filtroMarketplace.getSelectionModel().select(ProductSearchField.NOME);

	    // Zero-pads the SKU to nine characters, e.g. "123" becomes "000000123"; longer SKUs are
	    // left as they are.
	    idColumn.setCellValueFactory(cellData -> new SimpleStringProperty(leftPad(cellData.getValue().getSku(), 9, "0")));
	    // defaultString turns a null name into an empty cell instead of the text "null".
	    nameColumn.setCellValueFactory(cellData -> new SimpleStringProperty(defaultString(cellData.getValue().getName())));
	    descriptionColumn.setCellValueFactory(cellData -> new SimpleStringProperty(defaultString(cellData.getValue().getDescription())));
	    
	    // One list is shared by the value factory and the cell editor, so both work with the same
	    // constants.
	    ObservableList<Product.StatusEnum> status = FXCollections.observableArrayList(Product.StatusEnum.values());
	    statusColumn.setEditable(true);
	    statusColumn.setCellValueFactory(cellData -> {
	    	// Finds the constant equal to the product's status; Try turns an exception from the
	    	// getter into no match, and with no match (e.g. a null status) the cell shows empty.
	    	return new SimpleObjectProperty(status.parallelStream().filter(val ->
	        		Try.ofFailable(()->{
	    	      return val.equals(cellData.getValue().getStatus()); 
	              }).orElse(false)
	    	 ).findFirst().orElse(null));
	    	});
	    // The converter shows getValue() and "" for null, and turns any typed text into null.
	    statusColumn.setCellFactory( ComboBoxAutoCompleteTableCell.forTableColumn(
                new StringConverter<Product.StatusEnum>() {
                    @Override
                    public String toString(Product.StatusEnum object) {
                        if (object != null) {
                            return object.getValue();
                        }
                        return "";
                    }
                    @Override
                    public Product.StatusEnum fromString(String string) {
                        return null;
                    }
                }, status
        ));
	    // A null choice, or one equal to the current status, does nothing; only a real change asks
	    // the user.
	    statusColumn.setOnEditCommit( edit -> {
	    	if (edit.getNewValue() != null) {
	    		if (!edit.getNewValue().equals(edit.getOldValue())) {
					Alert alert = getAlert(Alert.AlertType.CONFIRMATION,
							"Mudar Status?",
							"Mudar status de " + edit.getOldValue()+" > "+edit.getNewValue() + " PRODUTO["+edit.getRowValue().getSku() + "]? ", "");
					ButtonType buttonTypeYes = ButtonType.YES;
					// CANCEL_CLOSE marks "Não" as the cancel button, so closing the dialog counts
					// as a refusal.
					ButtonType buttonTypeNo = new ButtonType("N\u00e3o", ButtonBar.ButtonData.CANCEL_CLOSE);
					alert.getButtonTypes().setAll(buttonTypeYes, buttonTypeNo);
					alert.initModality(Modality.APPLICATION_MODAL);
					alert.initOwner(getParent());

					Optional<ButtonType> buttonType = alert.showAndWait();
					// An empty result, such as a dialog closed without a button, falls back to NO,
					// which reverts the row.
					if (buttonType.orElse(ButtonType.NO).equals(ButtonType.YES)) {
						ApiResponse<Void> response = null;
						try {
							// Maps the client Product.StatusEnum to ProductProperties.StatusEnum
							// by constant name, so both enums must have a constant of that name or
							// valueOf throws.
							response = skyHubProductsService.updateProduto(new UpdateProduct().product(new ProductProperties().status(ProductProperties.StatusEnum.valueOf(edit.getNewValue().name()))), edit.getRowValue().getSku());
						} catch (ApiException e) {
							// The error is only printed; response stays null, so the check below
							// reverts the row.
							e.printStackTrace();
						}

						// Only a 2xx answer counts as success; the row's Product changes only
						// after the server has accepted the update.
						if (response != null && HttpStatus.valueOf(response.getStatusCode()).is2xxSuccessful()) {
							edit.getRowValue().setStatus(edit.getNewValue());
							Alert alert2 = getAlert(Alert.AlertType.INFORMATION, "SUCESSO!",
									"Mudar status de " + edit.getOldValue() + " > " + edit.getNewValue() + "  ", "PRODUTO[" + edit.getRowValue().getSku() + "]");
							alert2.initModality(Modality.APPLICATION_MODAL);
							alert2.initOwner(getParent());
							// show() does not block, unlike the confirmation dialog's
							// showAndWait().
							alert2.show();
						} else {
							// The cell already shows the chosen value, so the old status goes back
							// on the model and refresh() redraws the row from it, since the value
							// factory reads the status again.
							edit.getRowValue().setStatus(edit.getOldValue());
							dataTable.refresh();
						}
					} else {
						edit.getRowValue().setStatus(edit.getOldValue());
						dataTable.refresh();
					}
				}
			}
	    });

	    // Numeric fields become text, with "" for null so empty values leave blank cells.
	    qtyColumn.setCellValueFactory(cellData -> new SimpleStringProperty(Objects.toString(cellData.getValue().getQty(), "")));
	    priceColumn.setCellValueFactory(cellData -> new SimpleStringProperty(Objects.toString(cellData.getValue().getPrice(), "")));
	    promotionalPriceColumn.setCellValueFactory(cellData -> new SimpleStringProperty(Objects.toString(cellData.getValue().getPromotionalPrice(), "")));
	    costColumn.setCellValueFactory(cellData -> new SimpleStringProperty(Objects.toString(cellData.getValue().getCost(), "")));

	    
	    weightColumn.setCellValueFactory(cellData -> new SimpleStringProperty(Objects.toString(cellData.getValue().getWeight(), "")));
	    heightColumn.setCellValueFactory(cellData -> new SimpleStringProperty(Objects.toString(cellData.getValue().getHeight(), "")));
	    widthColumn.setCellValueFactory(cellData -> new SimpleStringProperty(Objects.toString(cellData.getValue().getWidth(), "")));
	    lengthColumn.setCellValueFactory(cellData -> new SimpleStringProperty(Objects.toString(cellData.getValue().getLength(), "")));

	    
	    brandColumn.setCellValueFactory(cellData -> new SimpleStringProperty(defaultString(cellData.getValue().getBrand())));
	    eanColumn.setCellValueFactory(cellData -> new SimpleStringProperty(defaultString(cellData.getValue().getEan())));
	    nbmColumn.setCellValueFactory(cellData -> new SimpleStringProperty(defaultString(cellData.getValue().getNbm())));

	    
	    // Each action object gets this controller and reaches the table and controls through it.
	    btnPesquisar.setOnAction(new ActionPesquisaProduto(this));
	    // tableRowSelectionChanged and btnDelete come from AbstractController, not from this
	    // class.
	    dataTable.getSelectionModel().selectedItemProperty().addListener(tableRowSelectionChanged);
	    btnDelete.setOnAction(new ActionDeletarProduto(this));
	  }
	  
	  
	  
	  
	  @Override
	  public void actionSave() {
	    
	  }
	  @Override
	  public void selectSearchPage(PageRequest pageRequest, String search) {
	    
	  }
	  @Override
	  public void selectPage(PageRequest pageRequest) {
	    
	  }
	  @Override
	  public TableView<Product> getTable() {
	    // Returns the FXML-injected table, which is null until load() has run.
	    return dataTable;
	  }
	  @Override
	  public void actionInsert() {
	    
	  }
	  @Override
	  public void deleteSelectedItem(Object selectedItem) {
	    
	  }
	  @Override
	  public void selectTableRow(Object item) {
	    Product fatDoctoPi = (Product) item;
	    
	    
	    
	  }
	  @Override
	  public void actionSelectedTabEdit() {
	    
	  }
	  @Override
	  public void actionSelectedTabList() {
	    
	  }
}
