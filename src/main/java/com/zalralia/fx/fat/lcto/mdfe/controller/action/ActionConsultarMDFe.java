/*
 * Runs an MDfeConsultarFX2 task for the MDF-e bound to the controller. The document is looked up
 * by its control number, and a configuration is built from its filial id. The task receives both
 * and runs owned by the consult button's window. Its callback reloads the form by the same control
 * number. Lookup or task-creation failures are printed and reported through the controller's error
 * alert.
 */
package com.zalralia.fx.fat.lcto.mdfe.controller.action;

import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fat.lcto.view.controller.dfe.MDfeConsultarFX2;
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

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class ActionConsultarMDFe implements EventHandler<ActionEvent> {

    private MdfeController mdfeController;

    @Override
    public void handle(ActionEvent actionEvent) {

        LogAction.printLog(LogActionEnum.ALL,
                this.getClass(),
                new Object() {
                }.getClass().getEnclosingMethod(),
                Thread.currentThread().getName());

        try {

            Long controle = mdfeController.getFatDoctoCBeanPathAdapter().getBean().getControle();
            // fatDoctoC.get() below throws NoSuchElementException when no document matches; that
            // exception lands in the catch and reaches the error alert.
            Optional<FatDoctoC> fatDoctoC = StartMainWindow.SPRING_CONTEXT.getBean(FatDoctoCQueryService.class)
                    .getToPreviaAndNF(controle);

            MDfeConsultarFX2 mDfeConsultarFX2 = new MDfeConsultarFX2(
                    new MDFeConfigJkaw(StartMainWindow.SPRING_CONTEXT.getBean(NFConfigHolder.class)
                            .getConfig(fatDoctoC.get().getFilial().getId())),
                    fatDoctoC.get());

            mDfeConsultarFX2.startTask(mdfeController.getBtnConsultar().getScene().getWindow(), mDfeConsultarFX2,
                    (work) -> {
                        // Reloading by the captured controle refreshes the form from storage for
                        // this same document.
                        mdfeController.loadMdfe(controle);
                    }, "Consultar MDF-e");

        } catch (Exception erro) {
            erro.printStackTrace();
            mdfeController.getSaveAlertError(erro, mdfeController.getBtnConsultar().getScene().getWindow());
        }

    }

}
