/*
 * Handles the product list's delete button. With no row selected it shows a non-blocking error.
 * Otherwise it asks a yes/no question, and only on YES deletes the product by id through the
 * command service and refreshes the list. Any exception along the way is printed and shown in an
 * error dialog.
 */
package com.zalralia.fx.fat.produto.controller.action;

import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.fx.fat.produto.controller.ProdutoListController;

import java.beans.ConstructorProperties;
import java.util.Optional;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.stage.Modality;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor(onConstructor = @__({@ConstructorProperties({"controller"})}))
public class ActionDeleteProduto implements EventHandler<ActionEvent> {
    private ProdutoListController controller;

    @Override
    public void handle(ActionEvent event) {
        try {
            FatProduto selectedItem = controller.getProdutoTable().getSelectionModel().getSelectedItem();
            // The error alert is owned by the window of the insert button's scene and is shown
            // without waiting.
            if (selectedItem == null) {
                Alert alert = this.controller.getAlert(Alert.AlertType.ERROR, "Produto não escolhido!", "ERRO!", "Nenhum Produto escolhido!");
                alert.initOwner(controller.getBtnInserir().getScene().getWindow());
                alert.show();
            } else {
                Alert alert = controller.getAlert(Alert.AlertType.CONFIRMATION, "Deletar?", "Deseja Realmente Deletar o Produto [" + selectedItem.getCodigo() + " - " + selectedItem.getDescricao() + "] ", "");
                ButtonType buttonTypeYes = ButtonType.YES;
                // The default buttons are replaced by YES and a "Não" button that closes the
                // dialog as a cancel.
                ButtonType buttonTypeNo = new ButtonType("Não", ButtonBar.ButtonData.CANCEL_CLOSE);
                alert.getButtonTypes().setAll(new ButtonType[]{buttonTypeYes, buttonTypeNo});
                alert.initModality(Modality.APPLICATION_MODAL);
                alert.initOwner(this.controller.getParent());
                Optional<ButtonType> buttonType = alert.showAndWait();
                // orElse(NO) treats closing the dialog without an answer as a refusal, so only an
                // explicit YES deletes.
                if (buttonType.orElse(ButtonType.NO).equals(ButtonType.YES)) {
                    // The delete goes by id, then the list is re-read so the removed product
                    // disappears.
                    controller.getCommandService().deleteVoid(selectedItem.getId());
                    controller.actionRefreshList();
                }

            }
        } catch (Exception e) {
            // A failed delete skips the refresh, and the error dialog uses the controller's parent
            // as owner.
            e.printStackTrace();
            this.controller.getAlertError(e, "ERRO DELETANDO PRODUTO", this.controller.getParent());
        }

    }
}
