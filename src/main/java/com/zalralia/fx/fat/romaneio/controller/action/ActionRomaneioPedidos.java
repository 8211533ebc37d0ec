/*
 * Opens a separate window listing the orders of the romaneio held in the editor's bean, using the
 * scene of the romaneio orders controller. The orders are loaded once the window is shown, and the
 * window is owned by the window of the orders button.
 */
package com.zalralia.fx.fat.romaneio.controller.action;

import com.zalralia.fx.fat.romaneio.controller.RomaneioController;
import com.zalralia.main.mainwindow.MainWindow;

import java.beans.ConstructorProperties;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

@EqualsAndHashCode
@ToString
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties(value = {"controller"})))
public class ActionRomaneioPedidos implements EventHandler<ActionEvent> {

    @Getter
    @Setter
    private RomaneioController controller;

    public void handle(ActionEvent event) {
        try {
            Stage stage = new Stage();
            // Loading waits for WINDOW_SHOWN so the scene from loadFXScene is on screen before
            // loadPedidos fills it.
            stage.addEventHandler(WindowEvent.WINDOW_SHOWN, windowEvent -> {
                controller.getRomaneioPedidosController().loadPedidos(controller.getFatRomaneioBean());
            });

            Scene scene = MainWindow.loadFXScene(controller.getRomaneioPedidosController(), true);
            // With id 7 the title becomes ROMANEIO: 0000000007 - PEDIDO(S). A null bean or id
            // throws here, and the handler ends in the error alert.
            stage.setTitle("ROMANEIO: "+ StringUtils.leftPad(controller.getFatRomaneioBean().getId().toString(), 10, "0")+" - PEDIDO(S)");
            stage.getIcons().add(new Image("images/jkx-48.png"));
            stage.setAlwaysOnTop(true);
            stage.initOwner(controller.getBtnPedidos().getScene().getWindow());
            stage.setScene(scene);
            stage.centerOnScreen();
            stage.show();
        }
        catch (Exception e) {
            e.printStackTrace();
            controller.getAlertError(e, "ERRO EDITANDO PEDIDOS", controller.getBtnPedidos().getScene().getWindow());
        }

    }

}
