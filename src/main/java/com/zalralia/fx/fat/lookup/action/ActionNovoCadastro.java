/*
 * Creates a new record and opens a window-modal window to fill it in. The record is prefilled as a
 * client with pessoa "Fisica", contribuinteIcms "Nao" and an empty name, in the default filial
 * from MainWindow.PARAMETERS, with a code one above the highest there. The edit controller gets
 * INSERT mode and the record only once the window is shown, and a close request refreshes the
 * lookup list.
 */
package com.zalralia.fx.fat.lookup.action;

import com.zalralia.def.Opcao;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.fx.fat.lookup.controller.CadastroLookupController;
import com.zalralia.main.mainwindow.MainWindow;

import java.util.Optional;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class ActionNovoCadastro implements EventHandler<ActionEvent> {


	private CadastroLookupController controller;


	@Override
	public void handle(ActionEvent event) {
		try {

			CadCadastro cadastro = controller.getCommandService().create();
			cadastro.setPessoa("Fisica");
			cadastro.setContribuinteIcms("Nao");
			cadastro.setRazaoSocial("");
			cadastro.setCliente(Boolean.TRUE);
			// The next code is the default filial's highest plus one, e.g. a highest of 120 gives
			// 121.
			cadastro.setCodigo(controller.getQueryService().maxCodigo(MainWindow.PARAMETERS.getFatFilialPadrao()).intValue() + 1);
			cadastro.setFilial(controller.getCadFilialQueryService().get(MainWindow.PARAMETERS.getFatFilialPadrao()));


			// CALL ONSHOW
			Stage stage = new Stage();
			stage.addEventHandler(WindowEvent.WINDOW_SHOWN, windowEvent -> {
				controller.getCadastroEditController().setOpcao(Opcao.INSERT); //FORÇANDO INSERT
				// Optional.of needs a non-null record; create() returned one, or the setters above
				// would already have thrown.
				controller.getCadastroEditController().loadCadastro(Optional.of(cadastro));
			});

			stage.addEventHandler(WindowEvent.WINDOW_CLOSE_REQUEST, windowEvent -> {
				controller.actionRefreshList();
			});


		    Scene scene = MainWindow.loadFXScene(controller.getCadastroEditController(), true);
			stage.setTitle("Novo Cadastro");
			stage.getIcons().add(new javafx.scene.image.Image( "images/jkx-48.png"));
			stage.setAlwaysOnTop(true);
			// Modality and owner must be set before show(); WINDOW_MODAL blocks only the owner,
			// here the edit button's window.
			stage.initModality(javafx.stage.Modality.WINDOW_MODAL);
			stage.initOwner(controller.getBtnEditar().getScene().getWindow());

			stage.setScene(scene);
			stage.sizeToScene();
			stage.setFullScreen(false);
			stage.centerOnScreen();
			stage.show();

		} catch (Exception e2) {

			e2.printStackTrace();
			controller.getSaveAlertError(e2, controller.getParent());
		}
	}
}
