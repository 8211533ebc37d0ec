/*
 * Opens an edit window for the filial selected in the list controller's table. If no row is
 * selected, it shows an error alert and stops. Otherwise it builds a modal Stage from the
 * FilialEditController's scene. That Stage loads the filial when the window is shown and refreshes
 * the list when closing is requested. Any exception is printed and reported through the
 * controller's error alert.
 */
package com.zalralia.fx.cad.filial.controller.action;

import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.fx.cad.filial.controller.FilialController;
import com.zalralia.main.mainwindow.MainWindow;

import java.beans.ConstructorProperties;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.image.Image;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

@Getter
@Setter
@EqualsAndHashCode
@ToString
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"controller"})))
public class ActionEditarFilial implements EventHandler<ActionEvent> {

    // Supplies the table, the Edit button, the alert helpers and the FilialEditController that the
    // handler reads on each click.
    private FilialController controller;

    @Override
    public void handle(ActionEvent event) {
        try {
            CadFilial filialSelected = controller.getTable().getSelectionModel().getSelectedItem();
            // Without a selection there is no id to load, so a blocking alert owned by the Edit
            // button's window is shown and the handler returns before any Stage is created.
            if (filialSelected == null){
                Alert alert = controller.getAlert(Alert.AlertType.ERROR,
                        "Filial não escolhida!", "ERRO!",
                        "Nenhuma filial escolhida!");
                alert.initOwner(controller.getBtnEditar().getScene().getWindow());
                alert.showAndWait();
                return;
            }

            Stage stage = new Stage();
            // Loading the record is deferred until the window is actually shown, so the edit
            // controller fills a scene that is already attached; the selected id is captured when
            // the handler runs.
            stage.addEventHandler(WindowEvent.WINDOW_SHOWN,
                    windowEvent -> {
                controller.getFilialEditController().loadFilial(filialSelected.getId());
            });
            
            // The edit window's Close button fires this same close-request event, so both the
            // window's X and that button refresh the list.
            stage.addEventHandler(WindowEvent.WINDOW_CLOSE_REQUEST,
                    windowEvent -> {
                        controller.actionRefreshList();
                    });
    
            Scene scene = MainWindow.loadFXScene(controller.getFilialEditController(), true);

            // The id is zero-padded to five characters, e.g. id 42 and name "Loja" give "Filial:
            // 00042 - Loja"; leftPad never truncates longer ids.
            stage.setTitle("Filial: " +
                StringUtils.leftPad(filialSelected.getId().toString(),5,"0")
                    + " - " + filialSelected.getRazaoSocial());
            stage.getIcons().add(new Image("images/jkx-48.png"));
            stage.setAlwaysOnTop(true);
            // JavaFX only allows modality and owner to be set before the Stage is first shown, so
            // these calls must stay ahead of show().
            stage.initModality(Modality.WINDOW_MODAL);
            stage.initOwner(controller.getBtnEditar().getScene().getWindow());
            stage.setScene(scene);
            stage.centerOnScreen();
            stage.show();
        } catch (Exception e) {
            e.printStackTrace();
            controller.getAlertError(e, "ERRO EDITANDO FILIAL", controller.getBtnEditar().getScene().getWindow());
        }
    }
}
