/*
 * Searches marketplace products using the text field and the filter chosen on the product screen,
 * then loads the result into the product table. A SKU search fetches one product, while name and
 * description searches both call the product list endpoint. The two kinds of result land in
 * separate variables, and the SKU result is checked first. API errors are printed and shown with
 * the response body, leaving the table as it was.
 */
package com.zalralia.fx.marketplace.parameters.controller.action;

import com.zalralia.fx.marketplace.parameters.controller.MarkProdutoController;
import com.zalralia.service.marketplace.skyhub.def.ProductSearchField;
import com.zalralia.skyhub.client.ApiException;
import com.zalralia.skyhub.client.ApiResponse;
import com.zalralia.skyhub.client.model.Product;
import com.zalralia.skyhub.client.model.ProductsResponse;

import javafx.collections.FXCollections;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;

import lombok.AllArgsConstructor;

import org.apache.commons.lang3.ObjectUtils;

@AllArgsConstructor
public class ActionPesquisaProduto implements EventHandler<ActionEvent> {

  MarkProdutoController markProdutoController;

  @Override
  public void handle(ActionEvent event) {
    // With no filter selected, the search falls back to NOME.
    ProductSearchField filtro = ObjectUtils.defaultIfNull(markProdutoController.getFiltroMarketplace().getSelectionModel().getSelectedItem(), ProductSearchField.NOME);
          ApiResponse<Product> responseSku=null;
          ProductsResponse response=null;
      String pesquisa = markProdutoController.getTextFieldPesquisa().getText();
      try {

        // At most one of responseSku and response is set per run, so the checks below pick the
        // branch that matched.
        switch (filtro) {
          case SKU:
            responseSku = markProdutoController.getSkyHubProductsService()
                    .getApiInstance().getProductWithHttpInfo(pesquisa, null);
            break;
          case NOME:
            response =  markProdutoController.getSkyHubProductsService()
                    .getApiInstance()
                    .getProducts(null, null, null, pesquisa,
                            null, null, null, null, null, null,
                            null, null);
            break;
          // DESCRICAO sends the search text in the same argument position as NOME, so both filters
          // issue the same request.
          case DESCRICAO:
            response =  markProdutoController.getSkyHubProductsService()
                    .getApiInstance()
                    .getProducts(null, null, null, pesquisa,
                            null, null, null, null, null, null,
                            null, null);
            break;
          // Any other ProductSearchField leaves both results null, so the table is not touched and
          // no message appears.
          default:

        }

      } catch (ApiException e) {
        e.printStackTrace();
        MarkProdutoController.getAlertWithMessages(Alert.AlertType.ERROR, "Erro Na Consulta", "",
                markProdutoController.getParent(), "ERRO", e.getResponseBody());
      }

      // The SKU result is a single product, wrapped in a one-element list for the table. The
      // success alert shows its toString.
      if (responseSku != null) {
          MarkProdutoController.getAlertWithMessages(Alert.AlertType.INFORMATION, "SUCESSO!",
                  "Consulta retornou com sucesso", markProdutoController.getParent(), "", responseSku.getData().toString());
        // clear empties the current items list before setItems installs a new one.
        markProdutoController.getTable().getItems().clear();
        markProdutoController.getTable().setItems(FXCollections.observableArrayList( responseSku.getData()));
      } else if (response!=null){
        MarkProdutoController.getAlertWithMessages(Alert.AlertType.INFORMATION, "SUCESSO!",
                "Consulta retornou com sucesso", markProdutoController.getParent(), "", response.toString());
        markProdutoController.getTable().getItems().clear();
        markProdutoController.getTable().setItems(FXCollections.observableArrayList(response.getProducts()));

      }
    }

}
