/*
 * Duplicates the vehicle currently in the edit form after an application-modal YES confirmation.
 * The form bean is merged into a new CadVeiculo, its uuid is blanked, "(Cópia)" is added to its
 * description, and the copy is loaded back into the form. An information alert then confirms the
 * copy.
 */
package com.zalralia.fx.fat.veiculo.controller.action;

import com.zalralia.domain.empresa.CadVeiculo;
import com.zalralia.fx.fat.veiculo.controller.VeiculoEditController;

import java.util.Optional;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.stage.Modality;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ActionIdemVeiculo implements EventHandler<ActionEvent> {
    private VeiculoEditController controller;

    @Override
    public void handle(ActionEvent event) {
        try {
            Alert alert = controller.getAlert(Alert.AlertType.CONFIRMATION,
                                           "IDEM VEÍCULO!",
                                         "DESEJA DUPLICAR VEÍCULO [ "+controller.getCadVeiculoBeanPA().getBean().getDescricaoVeiculo() +" ]?",
                                         "");

            alert.initOwner(this.controller.getParent());
            // APPLICATION_MODAL blocks input to every application window until the dialog closes,
            // not just to its owner.
            alert.initModality(Modality.APPLICATION_MODAL);
            Optional<ButtonType> buttonType = alert.showAndWait();
            if (buttonType.isPresent() && buttonType.get().equals(ButtonType.YES)) {
                // merge is applied to a fresh instance, so the form's original bean is not changed
                // by the edits below.
                CadVeiculo idem = new CadVeiculo().merge(controller.getCadVeiculoBeanPA().getBean());
                idem.setUuid("");
                // A description "Caminhão" becomes "Caminhão(Cópia)"; a null description becomes
                // "null(Cópia)".
                idem.setDescricaoVeiculo(idem.getDescricaoVeiculo()+"(Cópia)");
                this.controller.loadVeiculo(Optional.ofNullable(idem));
                // The description is read back from the adapter after loadVeiculo, so the message
                // shows whatever bean the form now holds.
                Alert alertSave = this.controller.getAlert(Alert.AlertType.INFORMATION, "OK!", "OK!", "COPIADO[ "+controller.getCadVeiculoBeanPA().getBean().getDescricaoVeiculo() +" ] COM SUCESSO!!!");
                alertSave.initModality(Modality.WINDOW_MODAL);
                alertSave.initOwner(controller.getParent());
                alertSave.showAndWait();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Errors from the merge or the reload are reported through getSaveAlertError, owned by
            // the controller's parent.
            this.controller.getSaveAlertError(e, this.controller.getParent());
        }
    }
}
