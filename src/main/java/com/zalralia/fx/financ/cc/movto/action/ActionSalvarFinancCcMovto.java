/*
 * Saves the movement being edited. It first checks the form's ValidationSupport, and if the form
 * is invalid it shows every validation message in one error alert. Otherwise it saves the bound
 * bean, then saves the class-gerencial table rows against the saved movement, reloads the form
 * from the stored controle and confirms with an information alert. Save failures go to the
 * controller's save error alert.
 */
package com.zalralia.fx.financ.cc.movto.action;

import com.zalralia.domain.empresa.FinancCcMovto;
import com.zalralia.fx.financ.cc.movto.controller.FinancCcMovtoEditController;

import java.util.stream.Collectors;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.stage.Modality;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;

@AllArgsConstructor
@EqualsAndHashCode
@Data
public class ActionSalvarFinancCcMovto implements EventHandler<ActionEvent> {

  private FinancCcMovtoEditController controller;

  @Override
  public void handle(ActionEvent event) {

    try {
      // An invalid form saves nothing.
      if (controller.getValidationSupport().isInvalid()) {
        Alert alert =
            controller.getAlert(
                Alert.AlertType.ERROR,
                "ERRO!",
                "Atenção Verifique os erros em Vermelho!!",
                controller.getValidationSupport().getValidationResult().getMessages().stream()
                    .map(validationMessage -> validationMessage.getText())
                    .collect(Collectors.joining("\n")));
        alert.initModality(Modality.WINDOW_MODAL);
        alert.initOwner(controller.getBtnSave().getScene().getWindow());
        alert.showAndWait();

      } else {

        FinancCcMovto saved = null;
        try {
          try {

            // The returned entity, not the bean, is used next so the rows and the reload refer to
            // the stored movement.
            saved =
                controller.getFinancCcMovtoCommandService().saveOrUpdate(controller.getFinancCcMovtoPA().getBean());

            // Runs only after the movement is saved, because the rows are linked to the saved
            // entity.
            controller.getFinancCcMovclCommandService().saveOrUpdateByFinancCCMovto(saved, controller.getClassGerencialTable().getItems());
            // Reloads by the saved controle so the form shows the stored state, including any
            // values set during the save.
            controller.loadFinancCcMovto(saved.getControle());

            Alert alert =
            		controller.getAlert(Alert.AlertType.INFORMATION, "OK!", "OK!", "SALVO COM SUCESSO!!!");
            alert.initModality(Modality.WINDOW_MODAL);
            alert.initOwner(controller.getParent());
            alert.showAndWait();

          } catch (Exception e) {
            // Catches failures from any of the three steps, so the success alert appears only when
            // all of them complete.
            e.printStackTrace();
            controller.getSaveAlertError(e, controller.getParent());
          }

        } catch (Exception e) {
          throw e;
        }
      }

    } catch (Exception e2) {
      e2.printStackTrace();

      // Handles exceptions raised outside the save block, such as while showing the validation
      // alert.
      controller.getSaveAlertError(e2, controller.getParent());
    }
  }
}
