/*
 * Duplicates the transaction selected in the list screen after the user confirms. With no
 * selection it shows an error alert and stops. Otherwise it asks for confirmation, naming the code
 * and description. On a YES answer it calls the command service's idem on the selected item,
 * appends the result to the table and selects it. The success alert names the original selection's
 * description, and any exception is printed and shown as an error alert owned by the parent's
 * window.
 */
package com.zalralia.fx.fat.transacao.controller.action;

import com.zalralia.domain.empresa.FatTransacao;
import com.zalralia.fx.fat.transacao.controller.TransacaoListController;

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
public class ActionTransacaoIdemFromList implements EventHandler<ActionEvent> {

    private TransacaoListController controller;

    @Override
    public void handle(ActionEvent event) {
        try {
            FatTransacao selectedItem = controller.getTransacaoTable()
                    .getSelectionModel().getSelectedItem();

            // The selection feeds both the confirmation text and idem, so nothing proceeds without
            // it.
            if (selectedItem == null) {
                Alert getAlert = controller.getAlert(Alert.AlertType.ERROR,
                        "Transação não escolhida!", "ERRO!",
                        "Transação Produto escolhida!");

                getAlert.initOwner(controller.getParent());
                getAlert.showAndWait();
                return;
            }

            Alert alert = controller.getAlert(Alert.AlertType.CONFIRMATION,
                    "IDEM TRANSAÇÃO!", "DESEJA DUPLICAR TRANSAÇÃO [ "
                    + selectedItem.getCodigo() + " - " + selectedItem.getDescricao() + " ]?",
                    "");

            alert.initOwner(controller.getBtnEditar()
                    .getScene().getWindow());
            alert.initModality(Modality.WINDOW_MODAL);
            Optional<ButtonType> answer = alert.showAndWait();
            // Only YES continues; a closed dialog gives an empty Optional and leaves the list as
            // it was.
            if (answer.isPresent() && answer.get().equals(ButtonType.YES)) {
                FatTransacao idem = controller.getFatTransacaoCommandService().idem(selectedItem);

                // The copy is appended at the end of the items and selected, so the list shows it
                // without reloading from the service.
                controller.getTable().getItems().add( idem );
                controller.getTable().getSelectionModel().select(idem);

                alert = controller.getAlert(Alert.AlertType.INFORMATION, "OK!",
                        "OK!", "COPIADO[ " + selectedItem.getDescricao() + " ] COM SUCESSO!!!");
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
