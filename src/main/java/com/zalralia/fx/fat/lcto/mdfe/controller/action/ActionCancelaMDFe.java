/*
 * Asks for confirmation and then runs an MDfeCancelarFX2 task for the MDF-e bound to the
 * controller. The question shows the control number, and only an explicit Yes goes on. After that,
 * the document is loaded by that number and the configuration is built for its filial. The task
 * runs owned by the cancel button's window, and its callback reloads the form. Errors raised after
 * confirmation are printed and shown in the controller's error alert; declining does nothing.
 */
package com.zalralia.fx.fat.lcto.mdfe.controller.action;

import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fat.lcto.view.controller.dfe.MDfeCancelarFX2;
import com.zalralia.fx.fat.lcto.mdfe.controller.MdfeController;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.service.FatDoctoCQueryService;
import com.zalralia.service.NFConfigHolder;
import com.zalralia.fat.nfe.MDFeConfigJkaw;
import com.zalralia.utils.LogAction;
import com.zalralia.utils.LogActionEnum;

import java.util.Optional;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.stage.Modality;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class ActionCancelaMDFe implements EventHandler<ActionEvent> {

    private MdfeController mdfeController;

    @Override
    public void handle(ActionEvent actionEvent) {

        LogAction.printLog(LogActionEnum.ALL,
                this.getClass(),
                new Object() {
                }.getClass().getEnclosingMethod(),
                Thread.currentThread().getName());

        Alert alert = MdfeController.getAlert(
                Alert.AlertType.CONFIRMATION,
                "Cancelar?",
                "Deseja Realmente Cancelar o MDF-e [" + this.mdfeController.getFatDoctoCBeanPathAdapter().getBean()
                        .getControle() + "] ",
                "");

        ButtonType buttonTypeYes = ButtonType.YES;
        // CANCEL_CLOSE lets JavaFX accept closing the dialog from its window control and report it
        // as this button, never as Yes.
        ButtonType buttonTypeNo = new ButtonType("N\u00e3o", ButtonBar.ButtonData.CANCEL_CLOSE);

        alert.getButtonTypes().setAll(buttonTypeYes, buttonTypeNo);
        // Application-modal blocks every window of the app while the question is open; the owner
        // ties the dialog to the MDF-e form's window.
        alert.initModality(Modality.APPLICATION_MODAL);
        alert.initOwner(mdfeController.getBtnCancela().getScene().getWindow());
        Optional<ButtonType> result = alert.showAndWait();

        // An empty result falls back to NO, so only the Yes button proceeds; closing the dialog or
        // pressing "Não" both fail the equals check.
        if (result.orElse(ButtonType.NO).equals(ButtonType.YES)) {

            try {

                // Read after confirmation and kept in a local so the callback below reloads
                // exactly the document that was cancelled.
                Long controle = mdfeController.getFatDoctoCBeanPathAdapter().getBean().getControle();
                Optional<FatDoctoC> fatDoctoC = StartMainWindow.SPRING_CONTEXT.getBean(FatDoctoCQueryService.class)
                        .getToPreviaAndNF(controle);

                MDFeConfigJkaw config = new MDFeConfigJkaw(StartMainWindow.SPRING_CONTEXT.getBean(NFConfigHolder.class)
                        .getConfig(fatDoctoC.get().getFilial().getId()));
                // Unlike the other MDF-e tasks, this one also receives the owner window in its
                // constructor, besides the window given to startTask.
                MDfeCancelarFX2 mDfeCancelarFX2 = new MDfeCancelarFX2(config, fatDoctoC.get(),
                        mdfeController.getBtnCancela().getScene().getWindow());
                mDfeCancelarFX2.startTask(this.mdfeController.getBtnCancela().getScene().getWindow(), mDfeCancelarFX2,
                        (work) -> {
                            mdfeController.loadMdfe(controle);
                        }, "Cancelar MDF-e");

            } catch (Exception erro) {
                erro.printStackTrace();
                this.mdfeController.getSaveAlertError(erro, mdfeController.getBtnCancela().getScene().getWindow());
            }
        }

    }

}
