/*
 * Duplicates the lancamento open in the edit form and switches the form to the copy. It refuses
 * when the form's bean is null or its id is zero or below, which marks an entry not yet saved.
 * Otherwise, after a modal YES confirmation, it asks the command service for the copy and reloads
 * the same edit controller with the copy's id.
 */
package com.zalralia.fx.contab.controller.action;

import com.zalralia.domain.empresa.ContabLcto;
import com.zalralia.fx.contab.controller.ContabLctoEditController;

import java.util.Optional;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.ButtonType;
import javafx.stage.Modality;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@Data
@AllArgsConstructor
public class ActionIdemContabLctoEdit implements EventHandler<ActionEvent> {
    private ContabLctoEditController controller;

    @Override
    public void handle(ActionEvent event) {
        try {
            ContabLcto contabLcto =controller.getContabLctoBean();
            // The null test comes first, so getId is never called on a missing bean.
            if (contabLcto == null || contabLcto.getId() <=0){
                controller.getAlert(Alert.AlertType.WARNING,
                        "Idem Lcto Contabilidade",
                        "Nenhum Lcto Contabilidade Selecionado/Salvo!",
                        "Por Favor, Salve Lcto Contabilidade!").show();
                return;
            }

            Alert alert = controller.getAlert(AlertType.CONFIRMATION, "IDEM LCTO CONTABILIDADE!",
                    "DESEJA DUPLICAR O LCTO ?",
                    StringUtils.leftPad(contabLcto.getId().toString(), 10, "0")+" \n "+contabLcto.getHistoricoLcto());
            alert.initOwner(controller.getParent());
            alert.initModality(Modality.APPLICATION_MODAL);
            Optional<ButtonType> buttonType2 = alert.showAndWait();
            if (buttonType2.isPresent() && buttonType2.get().equals(ButtonType.YES)) {
                ContabLcto idem = controller.getCommandService().idem(contabLcto);
                // Reloading by the returned id puts the copy, not the original, in the form.
                controller.loadContabLcto(idem.getId());
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            controller.getAlertError(e2, "ERRO EDITANDO LCTO", controller.getParent());
        }
    }
}
