/*
 * Runs an MDFeConsultaStatusFX2 task, titled "Consultar Status Servidor MDF-e", using the
 * configuration of the current document's branch. The document is loaded only to reach its filial
 * id, which selects the configuration. The task itself gets just that configuration, not the
 * document. Its callback is empty, so unlike the other MDF-e actions the form is not reloaded.
 * Failures are printed and shown in the error alert owned by the consult button's window.
 */
package com.zalralia.fx.fat.lcto.mdfe.controller.action;

import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fat.lcto.view.controller.dfe.MDFeConsultaStatusFX2;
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
public class ActionConsultarStatusMDFe implements EventHandler<ActionEvent> {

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
            // Needed only for getFilial().getId(); if no document matches, get() throws and the
            // error alert appears instead of the status task.
            Optional<FatDoctoC> fatDoctoC = StartMainWindow.SPRING_CONTEXT.getBean(FatDoctoCQueryService.class)
                    .getToPreviaAndNF(controle);

            // The variable is named mDfeConsultarFX2 but holds the status task, whose constructor
            // takes no FatDoctoC.
            MDFeConsultaStatusFX2 mDfeConsultarFX2 = new MDFeConsultaStatusFX2(
                    new MDFeConfigJkaw(StartMainWindow.SPRING_CONTEXT.getBean(NFConfigHolder.class)
                            .getConfig(fatDoctoC.get().getFilial().getId())));

            mDfeConsultarFX2.startTask(mdfeController.getBtnConsultar().getScene().getWindow(), mDfeConsultarFX2,
                    (work) -> {

                    }, "Consultar Status Servidor MDF-e");

        } catch (Exception erro) {
            erro.printStackTrace();
            mdfeController.getSaveAlertError(erro, mdfeController.getBtnConsultar().getScene().getWindow());
        }

    }

}
