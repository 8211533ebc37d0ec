/*
 * Connects a product lookup to the marketplace product screen. Four actions end in
 * reloadProdutoDetails: the lookup's select button, Enter or a double-click in its table, and
 * Enter in the code field. F1 in the code field opens the search dialog itself.
 * reloadProdutoDetails works on the FX thread through Platform.runLater. It either fills the code
 * field, the label and the edit bean's parent product, or shows a not-found alert and clears all
 * three. The constructor reaches through the controller's edit and lookup controllers at once, so
 * those must exist when it runs.
 */
package com.zalralia.fx.fat.produto.controller.lookup;

import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.fx.fat.produto.controller.ProdutoMarketPlaceController;
import com.zalralia.fx.fat.produto.controller.action.ActionCodigoProduto;
import com.zalralia.monads.Try;

import java.util.Optional;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;
import javafx.scene.input.KeyEvent;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import lombok.Data;

import org.apache.commons.lang.StringUtils;

@Data
public class LookupProduto {

  private ProdutoMarketPlaceController controller;
  private KeyCombination ctrlP = KeyCodeCombination.keyCombination("Ctrl+P");
  private KeyCombination ctrlO = KeyCodeCombination.keyCombination("Ctrl+O");

  public LookupProduto(ProdutoMarketPlaceController controller) {
    this.controller = controller;
    // The lookup is loaded before its button and table are fetched below to receive listeners.
    this.controller.getProdutoEditController().getFatProdutoLookupController().load();
    // A filter runs before handlers on the button itself; reloadLookupProduto makes the selection
    // through actionLookupSelect.
    this.controller.getProdutoEditController().getFatProdutoLookupController().getBtnLookupSelect().addEventFilter(ActionEvent.ACTION, event -> {
      reloadLookupProduto();
    });
    this.controller.getProdutoEditController().getFatProdutoLookupController().getTable().addEventFilter(KeyEvent.KEY_RELEASED, event -> {
      if (event.getCode() == KeyCode.ENTER) {
        reloadLookupProduto();
      }
    });
    this.controller.getProdutoEditController().getFatProdutoLookupController().getTable().setOnMouseClicked(event -> {
      // Any click count of two or more counts, so a triple click reloads too; single clicks only
      // select a row.
      if (event.getClickCount() >= 2) {
        reloadLookupProduto();
      }
    });
    // This handler is added with addEventHandler, so it keeps running next to the F1 handler set
    // by setOnKeyPressed below, which replaces only the property handler.
    this.controller.getCodigoProduto().addEventHandler(KeyEvent.KEY_PRESSED, new ActionCodigoProduto(controller));
    this.controller.getCodigoProduto().setOnAction(event -> {
      try {
        reloadProdutoDetails(this.controller.getProdutoEditController()
                .getFatProdutoLookupController().getQueryService().getByCode(this.controller.getCodigoProduto().getText()));
      }catch (NumberFormatException e){
        e.printStackTrace();
        this.controller.getAlertError(e, "CÓDIGO DO PRODUTO", this.controller.getCodigoProduto().getScene().getWindow());
      }
    });

    // F1 opens the product search dialog
    this.controller.getCodigoProduto().setOnKeyPressed(
            keyEvent -> {
              if(keyEvent.getCode() == KeyCode.F1) {
                // The same FXML root of the lookup is reused each time F1 opens the dialog.
                Parent parent = (Parent)controller.getProdutoEditController().getFatProdutoLookupController().getFxmlLoader().getRoot();

              Stage modal   = controller.showModal(parent,"Pesquisa Produto", controller.getParent());
              modal.addEventHandler(WindowEvent.WINDOW_SHOWN, event1 -> {
                System.out.println("ABRINDO A TELA!!!!");
                // The focus request is queued with runLater so it runs after the shown event has
                // finished.
                Platform.runLater(() -> {
                  this.controller.getProdutoEditController().getFatProdutoLookupController().getTextFieldPesquisa().requestFocus();
                });
              });

              }
            });
  }

  public void reloadLookupProduto() {
    this.controller.getProdutoEditController().getFatProdutoLookupController().actionLookupSelect();
    // Any failure reading the selection becomes an empty Optional. This covers a failed cast and a
    // null selection, which Optional.of rejects. Either case leads to the not-found alert.
    Optional<FatProduto> lookupSelected = Try.ofFailable(() -> Optional.of((FatProduto)this.controller.getProdutoEditController().getFatProdutoLookupController().getLookupSelected())).orElse(Optional.empty());
    reloadProdutoDetails(lookupSelected);
  }

  public void reloadProdutoDetails(Optional<FatProduto> lookupSelected) {
    Platform.runLater(() -> {
      if (lookupSelected.isPresent()) {
        this.controller.getCodigoProduto().clear();
        // Codes are zero-padded to six characters: 42 becomes "000042". Longer codes are left
        // unchanged, not cut.
        this.controller.getCodigoProduto().setText(StringUtils.leftPad(lookupSelected.get().getCodigo().toString(), 6, "0"));
        this.controller.getProdutoLabel().setText(StringUtils.defaultString(lookupSelected.get().getDescricao()));
        this.controller.getCodigoProduto().requestFocus();
        // The whole code is selected, so typing replaces it.
        this.controller.getCodigoProduto().selectAll();
        this.controller.getProdutoEditController().getProdutoBean().setProdutoPai(lookupSelected.get());
      } else {
        Alert alert = ProdutoMarketPlaceController.getAlert(Alert.AlertType.ERROR, "PRODUTO NÃO ENCONTRADO", "A T E N Ç Ã O !", "Produto Não Existe ou Desativado.\n \nVerifique !");
        alert.initModality(Modality.WINDOW_MODAL);
        alert.initOwner(this.controller.getCodigoProduto().getScene().getWindow());
        // show() does not wait for the alert to close, so the fields below are cleared while it is
        // still open.
        alert.show();
        this.controller.getProdutoLabel().setText("");
        this.controller.getCodigoProduto().setText("");
        this.controller.getCodigoProduto().requestFocus();
        this.controller.getCodigoProduto().selectAll();
        this.controller.getProdutoEditController().getProdutoBean().setProdutoPai(null);
      }
    });
  }

}
