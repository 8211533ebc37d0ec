/*
 * Opens a separate window for creating a new ContabLcto from the list screen, reusing the list
 * controller's edit controller and scene. When the window is shown, a fresh record of type MANUAL
 * is created and loaded into the edit form, and any close request refreshes the list behind it.
 * The window is owned by the list's window and stays on top, and
 * ContabLctoListController.closeStage receives the stage with a title and question text. Any
 * exception while building the window is printed and reported through the list controller's error
 * alert.
 */
package com.zalralia.fx.contab.controller.action;

import com.zalralia.def.Opcao;
import com.zalralia.def.TipoContabLcto;
import com.zalralia.domain.empresa.ContabLcto;
import com.zalralia.fx.contab.controller.ContabLctoListController;
import com.zalralia.main.mainwindow.MainWindow;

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

@AllArgsConstructor
@EqualsAndHashCode
@ToString
public class ActionNovoContabLctoList implements EventHandler<ActionEvent > {

	
	@Getter
	@Setter
	private ContabLctoListController controller;


	@Override
	public void handle(ActionEvent event) {
		
		try {
			Stage stage = new Stage();
	
			// Creating the record only once the window is visible means every opening of this
			// action starts the form from a new record.
			stage.addEventHandler(WindowEvent.WINDOW_SHOWN, ev -> {
				ContabLcto one = controller.getCommandService().create();
				one.setTipo(TipoContabLcto.MANUAL.getType());
				controller.getContabLctoEditController().loadContabLcto(one);

			});

			// Refreshes on every close request, whether or not anything was saved in the window.
			stage.addEventHandler(WindowEvent.WINDOW_CLOSE_REQUEST, ev -> {
				controller.actionRefreshList();
			});
			
			Scene scene = MainWindow.loadFXScene(controller.getContabLctoEditController(), true);
	        
	        stage.setTitle("Criar Lcto Contabilidade");
	        stage.getIcons().add(new Image("images/jkx-48.png"));
	        stage.setAlwaysOnTop(true);
	        // The list's edit button must already sit in a scene with a window, or getScene()
	        // returns null and the error alert path runs.
	        stage.initOwner(controller.getBtnEditar().getScene().getWindow());
	        stage.setScene(scene);
	        stage.centerOnScreen();
	        
	        // The mode is set before show(), so the edit controller already has it when
	        // WINDOW_SHOWN loads the new record.
	        controller.getContabLctoEditController().setOpcao(Opcao.UPDATE);
	        
	        ContabLctoListController.closeStage(stage,
	        		controller.getContabLctoEditController(),
                    "FECHAR Lcto Contabilidade",
                    "Fechar Lcto Contabilidade?");
	        
	        stage.show();
	        
		}catch(Exception e2) {
			e2.printStackTrace();
			controller.getAlertError(e2, "ERRO CRIANDO LCTO", controller.getContabLctoEditController().getParent());
		}
		
	}

}
