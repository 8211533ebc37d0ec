/*
 * Deletes the product selected in the product table from the marketplace, but only after the user
 * confirms in a modal dialog. The handler reads the selection from MarkProdutoController's table,
 * asks for confirmation and calls the products API's delete endpoint by SKU. Only on a 2xx status
 * does it remove the row and show a success notice. An API failure is printed and shown as an
 * error alert, and the table is left unchanged.
 */
package com.zalralia.fx.marketplace.parameters.controller.action;

import com.zalralia.fx.marketplace.parameters.controller.MarkProdutoController;
import com.zalralia.skyhub.client.ApiException;
import com.zalralia.skyhub.client.ApiResponse;
import com.zalralia.skyhub.client.model.Product;

import java.util.Optional;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.stage.Modality;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.springframework.http.HttpStatus;

@Data
@AllArgsConstructor
public class ActionDeletarProduto implements EventHandler<ActionEvent> {

  MarkProdutoController markProdutoController;

  @Override
  public void handle(ActionEvent event) {
    Product selectedItem = markProdutoController.getDataTable().getSelectionModel().getSelectedItem();
    // With no row selected the click does nothing, and no alert is shown.
    if (selectedItem==null) {

      return;
    }
    Alert alert = MarkProdutoController.getAlert(Alert.AlertType.CONFIRMATION,
         "A T E N Ç Ã O ! ! !",
            "Deseja Realmente DELETAR PRODUTO[" + selectedItem.getSku() + "]? ","Deletar Produto?");
    ButtonType buttonTypeYes = ButtonType.YES;
    ButtonType buttonTypeNo = new ButtonType("Não", ButtonBar.ButtonData.CANCEL_CLOSE);
    alert.getButtonTypes().setAll(buttonTypeYes, buttonTypeNo);
    alert.initModality(Modality.APPLICATION_MODAL);
    alert.initOwner(markProdutoController.getParent());
    Optional<ButtonType> buttonType = alert.showAndWait();
    // Closing the dialog without pressing a button yields an empty Optional, which is mapped to
    // NO, so only an explicit Yes goes on to delete.
    if(buttonType.orElse(ButtonType.NO).equals(ButtonType.YES)){

      // SkyHubProductsService
      ApiResponse<Void> response=null;
      try {
        response = markProdutoController
                .getSkyHubProductsService()
                .getApiInstance()
                .deleteProductWithHttpInfo(selectedItem.getSku());
      } catch (ApiException e) {
        e.printStackTrace();
        markProdutoController.getAlertError(e,getMarkProdutoController().getParent(),
                "ERRO AO DELETAR!"+ " PRODUTO[" + selectedItem.getSku() + "]");
      }
      // Any 2xx code, such as 200 or 204, counts as success. response stays null when the call
      // threw, so that path skips the table update.
      if (response!=null && HttpStatus.valueOf(response.getStatusCode()).is2xxSuccessful()) {
        Alert alertSucesso = MarkProdutoController.getAlert(Alert.AlertType.INFORMATION,"SUCESSO!",
          "Exclusão efetuada com sucesso! " ,"PRODUTO[" + selectedItem.getSku() + "]");
        alertSucesso.initModality(Modality.APPLICATION_MODAL);
        alertSucesso.initOwner(markProdutoController.getParent());
        // The row is removed from the local list instead of reloading the table, so no further API
        // call is made. The success alert uses show(), so the handler returns without waiting for
        // it.
        markProdutoController.getDataTable().getItems().remove(selectedItem);
        alertSucesso.show();

      }

    }

  }
}
