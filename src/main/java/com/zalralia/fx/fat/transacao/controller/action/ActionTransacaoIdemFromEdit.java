/*
 * Duplicates the transaction currently open in the editor after the user confirms. The
 * confirmation names the transaction's description. Only a YES answer calls the command service's
 * idem, and its result is loaded back into the controller, so the editor then holds the copy. The
 * success alert reads the description from the controller's bean after that load.
 */
package com.zalralia.fx.fat.transacao.controller.action;

import com.zalralia.domain.empresa.FatTransacao;
import com.zalralia.fx.fat.transacao.controller.TransacaoEditController;

import java.util.Optional;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.stage.Modality;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class ActionTransacaoIdemFromEdit implements EventHandler<ActionEvent> {

    private TransacaoEditController controller;

    @Override
    public void handle(ActionEvent event) {
        try {

            Alert alert = controller.getAlert(Alert.AlertType.CONFIRMATION,
                    "IDEM TRANSAÇÃO!", "DESEJA DUPLICAR TRANSAÇÃO [ "
                    + controller.getFatTransacaoBeanPathAdapterPA().getBean().getDescricao() + " ]?",
                    "");

            alert.initOwner(controller.getBtnAbrirProp()
                    .getScene().getWindow());
            alert.initModality(Modality.WINDOW_MODAL);
            Optional<ButtonType> answer = alert.showAndWait();
            // Closing the dialog yields an empty Optional and any other button fails the equals
            // check; both leave the screen unchanged.
            if (answer.isPresent() && answer.get().equals(ButtonType.YES)) {
                FatTransacao idem = controller.getCommandService().idem(controller.getFatTransacaoBeanPathAdapterPA().getBean());

                // ofNullable lets a null result from idem reach loadFatTransacao as an empty
                // Optional instead of throwing here.
                controller.loadFatTransacao( Optional.ofNullable(idem) );

                alert = controller.getAlert(Alert.AlertType.INFORMATION, "OK!",
                        "OK!", "COPIADO[ " + controller.getFatTransacaoBean().getDescricao() + " ] COM SUCESSO!!!");
                alert.initModality(Modality.WINDOW_MODAL);
                alert.initOwner(controller.getParent());
                alert.showAndWait();

            }

        } catch (Exception ex) {
            ex.printStackTrace();
            controller.getSaveAlertError(ex, controller.getParent().getScene().getWindow());
        }

    }

}
