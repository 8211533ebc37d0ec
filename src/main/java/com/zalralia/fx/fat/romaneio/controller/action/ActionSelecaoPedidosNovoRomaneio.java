/*
 * Opens the screen for choosing pending orders for a new romaneio.
 */
package com.zalralia.fx.fat.romaneio.controller.action;

import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.romaneio.controller.RomaneioSelecaoController;
import com.zalralia.fx.fat.romaneio.controller.RomaneioSelecaoPedidosController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;

import java.beans.ConstructorProperties;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties(value = {"controller"})))
public class ActionSelecaoPedidosNovoRomaneio implements EventHandler<ActionEvent> {

    @Getter
    @Setter
    private RomaneioSelecaoController controller;

    public void handle(ActionEvent event) {
        try {
            // The controller is taken from the Spring context in StartMainWindow.SPRING_CONTEXT,
            // cast to AbstractController and passed to MainWindow.loadFX with the window title in
            // a one-element array.
            MainWindow.loadFX((AbstractController) StartMainWindow.SPRING_CONTEXT.getBean(RomaneioSelecaoPedidosController.class),
                    new String[]{"ROMANEIO - SELEÇÃO PEDIDOS PENDENTES"});
        } catch (Exception e) {
            // A failure is printed and then shown in an error alert whose owner is the delete
            // button's window.
            e.printStackTrace();
            controller.getAlertError(e, "ERRO SELEÇÃO DE PEDIDOS P/ NOVO ROMANEIO. VERIFIQUE !", controller.getBtnDeletarRomaneio().getScene().getWindow());
        }
    }
}
