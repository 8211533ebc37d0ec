/*
 * Handles the edit button of the user list. With no row selected it shows a warning owned by the
 * list window. Otherwise it opens a window-modal stage with the edit controller's scene, loads the
 * selected user once that stage is shown, and refreshes the list when a close is requested. Any
 * exception is printed and reported in an error alert.
 */
package com.zalralia.fx.fat.usuario.controller.action;

import com.zalralia.domain.padrao.Usuario;
import com.zalralia.fx.fat.usuario.controller.UsuarioListController;
import com.zalralia.main.mainwindow.MainWindow;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.image.Image;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@Data
@AllArgsConstructor
public class ActionEditarUsuario implements EventHandler<ActionEvent>{

		private UsuarioListController controller;
		@Override
		public void handle(ActionEvent event) {

			try {
				Usuario usuario = controller.getTable().getSelectionModel().getSelectedItem();
				if (usuario==null){
					Alert alert = 
					controller.getAlert(AlertType.WARNING, "Editar Usuário", 
							"Nenhum Usuário Selecionado !", "Por Favor, Selecione um Usuário na Lista !");
					alert.initModality(Modality.WINDOW_MODAL);
				    alert.initOwner(controller.getBtnEditar().getScene().getWindow());
					alert.show();
				}else{
						
				   Stage stage = new Stage();
				   // The load runs on WINDOW_SHOWN, which comes after loadFXScene and setScene
				   // below. It passes the row's login (getUsuario) rather than the row object.
				   stage.addEventHandler(WindowEvent.WINDOW_SHOWN, (windowEvent)->{
					   controller.getUsuarioEditController().loadUsuario(usuario.getUsuario());
				   });
				   
				   // ActionFechar fires this same event, so closing through its button also
				   // refreshes the list.
				   stage.addEventHandler(WindowEvent.WINDOW_CLOSE_REQUEST, (windowEvent)->{
					   
					   controller.actionRefreshList();
					   
				   });
				   
				   Scene scene = MainWindow.loadFXScene(controller.getUsuarioEditController(), true);
				   // Id 42 and login "ana" give "Usuário: 00042 - ana"; leftPad only adds zeros
				   // and never cuts ids longer than five digits.
				   stage.setTitle("Usuário: " + StringUtils.leftPad(usuario.getId()+"", 5, "0") + " - " + usuario.getUsuario());
				   stage.getIcons().add(new Image("images/jkx-48.png"));
				   stage.setAlwaysOnTop(true);
				   // Modality and owner must be set before show(), or Stage throws
				   // IllegalStateException.
				   stage.initModality(Modality.WINDOW_MODAL);
				   stage.initOwner(controller.getBtnEditar().getScene().getWindow());
				   stage.setScene(scene);
				   stage.centerOnScreen();
				   stage.show();
			
				}
			} catch (Exception e) {
				e.printStackTrace();
				controller.getAlertError(e, "ERRO EDITANDO Usuário", controller.getBtnEditar().getScene().getWindow());
			}

		}

	}
