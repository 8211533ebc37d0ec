/*
 * Runs the MdfeBuilderFX2 task, titled "Autorizar MDF-e", for the document currently bound to the
 * controller. It reads the control number from the controller's bean adapter and loads the full
 * FatDoctoC through the query service. It then builds the MDF-e configuration from that document's
 * filial id and hands both to the task, owned by the authorize button's window. The task's
 * callback reloads the form by the same control number. Any failure along the way is printed and
 * shown through the controller's error alert, including an empty Optional from the query.
 */
package com.zalralia.fx.fat.lcto.mdfe.controller.action;

import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fat.lcto.view.controller.dfe.MdfeBuilderFX2;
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
public class ActionAutorizaMDFe implements EventHandler<ActionEvent> {

    private MdfeController mdfeController;

    @Override
    public void handle(ActionEvent actionEvent) {

        // The anonymous Object subclass exists only so getEnclosingMethod can name this handle
        // method in the log, next to the class and thread name.
        LogAction.printLog(LogActionEnum.ALL,
                this.getClass(),
                new Object() {
                }.getClass().getEnclosingMethod(),
                Thread.currentThread().getName());

        try {
            Long controle = mdfeController.getFatDoctoCBeanPathAdapter().getBean().getControle();

            Optional<FatDoctoC> fatDoctoC = StartMainWindow.SPRING_CONTEXT.getBean(FatDoctoCQueryService.class)
                    .getToPreviaAndNF(controle);

            MDFeConfigJkaw config = new MDFeConfigJkaw(StartMainWindow.SPRING_CONTEXT.getBean(NFConfigHolder.class)
                    .getConfig(fatDoctoC.get().getFilial().getId()));

            MdfeBuilderFX2 mdfeBuilderFX2 = new MdfeBuilderFX2(config, fatDoctoC.get());
            mdfeBuilderFX2.startTask(mdfeController.getBtnAutoriza().getScene().getWindow(), mdfeBuilderFX2,
                    (work) -> {
                        // controle is a local captured before the task starts, so the reload
                        // targets this document even if the bound bean changes meanwhile.
                        mdfeController.loadMdfe(controle);
                        return;
                    }, "Autorizar MDF-e");

        } catch (Exception erro) {
            erro.printStackTrace();
            mdfeController.getSaveAlertError(erro, mdfeController.getBtnAutoriza().getScene().getWindow());
        }

    }

}
