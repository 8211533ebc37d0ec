/*
 * Turns alphabetic keystrokes in the sales product-code field into a product search. Once the
 * field holds at least two characters, the lookup controller's search field is filled with the
 * field text plus the typed letter, its list is refreshed, and its view opens as a modal owned by
 * the sales window.
 */
package com.zalralia.fx.fat.lcto.venda.controller.action;

import com.zalralia.fx.fat.lcto.venda.controller.VendaController;
import com.zalralia.utils.LogAction;
import com.zalralia.utils.LogActionEnum;

import javafx.event.EventHandler;
import javafx.scene.Parent;
import javafx.scene.input.KeyEvent;
import javafx.stage.Stage;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

@AllArgsConstructor
@Getter
@Setter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
public class ActionCodigoProduto implements EventHandler<KeyEvent> {

  private VendaController controller;


  @Override
  public void handle(KeyEvent event) {
    LogAction.printLog(LogActionEnum.ALL, this.getClass(),
        new Object() {}.getClass().getEnclosingMethod(), Thread.currentThread().getName());
    // isAlpha is false for an empty string, so keys that produce no text are ignored, and so are
    // digits.
    if (StringUtils.isAlpha(event.getText())) {
      // A field of five or more characters is cleared to length zero, so that keystroke does not
      // open the lookup.
      if (controller.getCodigoProduto().getText().length() >= 5) {
        controller.getCodigoProduto().clear();
      }
      System.out.println(controller.getCodigoProduto().getText());
      if (controller.getCodigoProduto().getText().length() >= 2) {
        // Example: field text AB and the key C give the search text ABC.
        controller.getFatProdutoLookupController().getTextFieldPesquisa()
            .setText(controller.getCodigoProduto().getText() + event.getText());
        controller.getFatProdutoLookupController().actionRefreshList();
        Stage modal = controller.showModal((Parent) controller.getFatProdutoLookupController().getFxmlLoader().getRoot(),
            "Pesquisa Produto", controller.getBtnFechar().getScene().getWindow(), false, true);
        // Focus and the caret move to the end of the search text before the modal is shown, so
        // typing continues in the lookup.
        controller.getFatProdutoLookupController().getTextFieldPesquisa().requestFocus();
        controller.getFatProdutoLookupController().getTextFieldPesquisa().selectEnd();
        modal.show();
        modal.requestFocus();
      }
    }
  }

}
