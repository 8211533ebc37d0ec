/*
 * Opens the brand form as a window-modal stage on top of the lookup's window. Once the stage is
 * shown, the form starts a new insert. When the user asks to close it, the lookup reloads its list
 * and selects the row that is selected in the form's table.
 */
package com.zalralia.fx.fat.lookup.marca.action;

import com.zalralia.fx.fat.lookup.marca.controller.MarcaLookupController;
import com.zalralia.fx.fat.produto.controller.MarcaController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class ActionBtnNovaMarca implements EventHandler<ActionEvent> {

    MarcaLookupController controller;
    @Override
    public void handle(ActionEvent event) {

        MainWindow mainWindow = StartMainWindow.SPRING_CONTEXT.getBean("mainWindow", MainWindow.class);

        final Stage stage = new Stage();
        MarcaController bean = StartMainWindow.SPRING_CONTEXT.getBean(MarcaController.class);

        // The insert is started from WINDOW_SHOWN, so it runs only after show() at the end of this
        // method has displayed the loaded scene.
        stage.addEventHandler(WindowEvent.WINDOW_SHOWN, windowEvent ->   {
            bean.actionInsert();
        });

        stage.addEventHandler(WindowEvent.WINDOW_CLOSE_REQUEST, windowEvent -> {
            controller.actionRefreshList();
            controller.getTable().getSelectionModel().select(bean.getTable().getSelectionModel().getSelectedItem());
        });

        Scene scene = MainWindow.loadFXScene(bean, false);
        stage.setTitle("Marca");
        stage.getIcons().add(new Image("images/jkx-48.png"));

        stage.setAlwaysOnTop(true);
        // Owner and modality must be set before show(). The lookup window stays blocked while the
        // brand form is open.
        stage.initOwner(controller.getParent());
        stage.initModality(Modality.WINDOW_MODAL);
        stage.setScene(scene);
        stage.centerOnScreen();
        stage.show();

    }
}
