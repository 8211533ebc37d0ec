/*
 * Handles key presses on the product code field. When a letter is typed and the field already
 * holds at least two characters, it puts the field text plus that letter into the product lookup's
 * search box and refreshes the lookup list. It then opens the lookup in a modal stage, with the
 * caret at the end of the search text.
 */
package com.zalralia.fx.fat.produto.controller.action;

import com.zalralia.fx.fat.produto.controller.ProdutoMarketPlaceController;
import com.zalralia.utils.LogAction;
import com.zalralia.utils.LogActionEnum;

import javafx.event.EventHandler;
import javafx.scene.Parent;
import javafx.scene.input.KeyEvent;
import javafx.stage.Stage;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.lang3.StringUtils;

@Data
@NoArgsConstructor
public class ActionCodigoProduto implements EventHandler<KeyEvent> {

    private ProdutoMarketPlaceController controller;

    public ActionCodigoProduto(ProdutoMarketPlaceController controller){
        this.controller = controller;
    }

    @Override
    public void handle(KeyEvent ke) {
        // Logs this class, this method (found through an anonymous class's enclosing method) and
        // the current thread name.
        LogAction.printLog(LogActionEnum.ALL, this.getClass(), new Object() {
        }.getClass().getEnclosingMethod(), Thread.currentThread().getName());

        // isAlpha is false for an empty string and for digits, so keys with no text, such as
        // arrows, and numeric keys are ignored.
        if (StringUtils.isAlpha(ke.getText())) {
            // Five or more characters clear the field, and the length check below then fails. For
            // example, "ABCDE" followed by F clears the field and opens no lookup.
            if (controller.getCodigoProduto().getText().length()>=5) {
                controller.getCodigoProduto().clear();
            }
            System.out.println(controller.getCodigoProduto().getText());
            // The typed letter is appended to the current text, so "AB" followed by C searches for
            // "ABC".
            if (controller.getCodigoProduto().getText().length()>=2 ) {
                controller.getProdutoEditController().getFatProdutoLookupController().getTextFieldPesquisa()
                        .setText(controller.getCodigoProduto().getText()+ke.getText());
                controller.getProdutoEditController().getFatProdutoLookupController().actionRefreshList();
                Stage modal =
                        controller.showModal((Parent)controller.getProdutoEditController()
                                        .getFatProdutoLookupController().getFxmlLoader().getRoot(),
                                "Pesquisa Produto",controller.getParent(), false, true);
                // Focus and caret are set on the search box before the stage is shown, so typing
                // can go on there.
                controller.getProdutoEditController().getFatProdutoLookupController().getTextFieldPesquisa()
                        .requestFocus();
                controller.getProdutoEditController().getFatProdutoLookupController().getTextFieldPesquisa()
                        .selectEnd();
                modal.show();
                modal.requestFocus();
            }
        }
    }
}
