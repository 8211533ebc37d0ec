package com.zalralia.fx.fat.usuario.controller.action;

import com.zalralia.def.TipoCadastro;
import com.zalralia.fx.fat.usuario.controller.UsuarioEditController;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Parent;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ActionLookupCadastro implements EventHandler<ActionEvent> {

	private UsuarioEditController controller;
	
	@Override
	public void handle(ActionEvent event) {
		try {
			// The type reset and reload happen before the modal is built, so every opening starts
			// from all types rather than a previous filter.
			controller.getCadastroLookupControllerToUsuario().setTipoCadastro(TipoCadastro.TODOS);
			controller.getCadastroLookupControllerToUsuario().actionRefreshList();
			
			Stage modal =
			 controller.showModal((Parent) controller.getCadastroLookupControllerToUsuario().getFxmlLoader().getRoot(), "Pesquisa Cadastro", controller.getLookupBtnCadastro().getScene().getWindow());
		     modal.addEventFilter(WindowEvent.WINDOW_SHOWING, e -> {
			     	System.out.println("ABRINDO A TELA!!!!");
		    		// runLater defers the focus request until the current event has been handled,
		    		// because a node cannot take focus before its window is showing.
		    		Platform.runLater(()->{
		    			controller.getCadastroLookupControllerToUsuario().getTextFieldPesquisa().requestFocus();
		    		});
			 });

			
		} catch (Exception e) {
			e.printStackTrace();
			controller.getSaveAlertError(e, controller.getLookupBtnCadastro().getScene().getWindow());
		}
	}
}
