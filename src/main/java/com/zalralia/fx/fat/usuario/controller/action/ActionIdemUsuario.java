/*
 * Duplicates the user being edited. It asks for confirmation in an application-modal dialog. On
 * YES it merges the current bean into a new Usuario, clears its login and uuid, marks its name as
 * a copy, loads it into the editor and shows a success alert.
 */
package com.zalralia.fx.fat.usuario.controller.action;

import com.zalralia.domain.padrao.Usuario;
import com.zalralia.fx.fat.usuario.controller.UsuarioEditController;

import java.util.Optional;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.ButtonType;
import javafx.stage.Modality;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ActionIdemUsuario implements EventHandler<ActionEvent> {

	private UsuarioEditController controller;
	
	@SuppressWarnings("static-access")
	@Override
	public void handle(ActionEvent event) {
		try {
			
			Alert alert = 
			controller.getAlert(AlertType.CONFIRMATION, "IDEM USUÁRIO!", 
					"DESEJA DUPLICAR USUÁRIO [ " + (controller.getUsuarioBeanPathAdapterPA().getBean().getUsuario() + ""  ) + " ]?", 
					"");
			// showAndWait blocks until the dialog closes and returns the chosen button, or an
			// empty Optional.
			alert.initOwner(controller.getParent());
			alert.initModality(Modality.APPLICATION_MODAL);
			Optional<ButtonType> buttonType = alert.showAndWait();

			// Any result other than YES, including an empty Optional, leaves the editor unchanged.
			if (buttonType.isPresent() && buttonType.get().equals(ButtonType.YES)){
							
				Usuario idem = new Usuario().merge(controller.getUsuarioBeanPathAdapterPA().getBean());
				  // The copy keeps no login or uuid from the source. The name "Maria" becomes
				  // "Maria(Cópia)", and a null name becomes "null(Cópia)" through string
				  // concatenation.
				  idem.setUsuario("");
				  idem.setUuid("");
				  idem.setNome(idem.getNome() + "(Cópia)");
								
				// The success message below reads the bean after this load.
				controller.loadUsuario(Optional.ofNullable(idem));
				
				Alert alertOk = controller.getAlert(AlertType.INFORMATION, "OK!", "OK!", 
						"COPIADO[ " + (controller.getUsuarioBeanPathAdapterPA().getBean().getUsuario() + ""  ) + " ] COM SUCESSO!!!");
				alertOk.initModality(Modality.WINDOW_MODAL);
				alertOk.initOwner(controller.getParent());
				alertOk.showAndWait();
				
			}

			
		} catch (Exception e) {
			e.printStackTrace();
			controller.getSaveAlertError(e, controller.getLookupBtnCadastro().getScene().getWindow());
		}
	}
}
