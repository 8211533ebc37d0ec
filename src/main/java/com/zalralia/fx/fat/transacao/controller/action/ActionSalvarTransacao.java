/*
 * Saves the transaction being edited once the form passes validation. If the validation support
 * reports errors, their messages are joined one per line into an error alert and nothing is saved.
 * Otherwise the bean held by the path adapter goes to the command service, the returned entity is
 * merged back into that bean, and a success alert is shown. A failed save shows an error alert and
 * returns before the success alert.
 */
package com.zalralia.fx.fat.transacao.controller.action;

import com.zalralia.domain.empresa.FatTransacao;
import com.zalralia.fx.fat.transacao.controller.TransacaoEditController;

import java.util.stream.Collectors;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.stage.Modality;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class ActionSalvarTransacao implements EventHandler<ActionEvent> {

    private TransacaoEditController controller;

    @Override
    public void handle(ActionEvent event) {
        try {

            if (controller.getValidationSupport().isInvalid()) {
                // Listing every message lets the user see all failing fields at once, not only the
                // first.
                Alert alert = controller.getAlert(Alert.AlertType.ERROR, "ERRO!",
                        "Atenção Verifique os erros em Vermelho!!",
                        controller.getValidationSupport().getValidationResult().getMessages().stream()
                        .map(validationMessage -> validationMessage.getText())
                        .collect(Collectors.joining("\n")));

                alert.initModality(Modality.WINDOW_MODAL);
                alert.initOwner(controller.getBtnSave().getScene()
                        .getWindow());

                alert.showAndWait();

            } else {
                // Stays null when saveOrUpdate throws, which keeps the finally block from merging
                // anything.
                FatTransacao saved = null;

                try {
                    saved = controller.getCommandService()
                            .saveOrUpdate(
                                    controller.getFatTransacaoBeanPathAdapterPA()
                                    .getBean());
                } catch (Exception e) {
                    e.printStackTrace();
                    controller.getSaveAlertError(
                            e, controller.getParent());
                    // Returning here skips the success alert, but the finally block still runs
                    // first.
                    return;
                } finally {
                    // Merging the returned entity into the bound bean keeps the edited bean in
                    // step with the saved one.
                    if (saved != null) {
                        controller
                                .getFatTransacaoBeanPathAdapterPA().getBean()
                                .merge(saved);
                    }
                }

                Alert alert = controller.getAlert(Alert.AlertType.INFORMATION, "OK!",
                        "OK!", "SALVO COM SUCESSO!!!");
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
