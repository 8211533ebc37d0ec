/*
 * Creates a new cadastro with default values and opens it for insertion in a window-modal editor
 * owned by the list screen. The edit controller is put into INSERT mode and given the record only
 * after the window is shown. A close request on that window refreshes the list.
 */
package com.zalralia.fx.fat.cadastro.controller.action;

import com.zalralia.def.Opcao;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.fx.fat.cadastro.controller.CadastroListController;
import com.zalralia.main.mainwindow.MainWindow;

import java.util.Optional;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class ActionNovoCadastro implements EventHandler<ActionEvent> {
	private CadastroListController controller;
	@Override
	public void handle(ActionEvent event) {
		try {
	        CadCadastro cadastro = controller.getCadCadastroCommandService().create();
	        
	        //INSERÇÃO, GERANDO NOVO ID CADASTRO
	        cadastro.setPessoa("Fisica");
	        cadastro.setContribuinteIcms("Nao");
	        cadastro.setRazaoSocial("");
	        //POR PADRAO É CLIENTE
	        cadastro.setCliente(true);
	       	// The new code is one more than the highest code of the default filial; for example, a
	       	// maximum of 41 gives 42.
	       	cadastro.setCodigo(controller.getCadCadastroQueryService().maxCodigo(MainWindow.PARAMETERS.getFatFilialPadrao()).intValue()+1); 
	        /* STUB FILIAL */
	        cadastro.setFilial(controller.getCadFilialQueryService().get(MainWindow.PARAMETERS.getFatFilialPadrao()));

	        Stage stage = new Stage();
	        stage.addEventHandler(WindowEvent.WINDOW_SHOWN, windowEvent -> {
	          controller.getCadastroEditController().setOpcao(Opcao.INSERT);
	          controller.getCadastroEditController().loadCadastro(Optional.of(cadastro));
	        });
	        // Only close requests trigger this refresh, such as the window's close button or
	        // ActionFechar. Closing the stage directly with close or hide skips it.
	        stage.addEventHandler(WindowEvent.WINDOW_CLOSE_REQUEST, windowEvent -> {
	            controller.actionRefreshList();
	          });
	        
	        Scene scene = MainWindow.loadFXScene(controller.getCadastroEditController(), true);
	        stage.setTitle("Novo Cadastro");
	        stage.getIcons().add(new Image("images/jkx-48.png"));
	        stage.setAlwaysOnTop(true);
	        // Modality and owner must be set before show. WINDOW_MODAL blocks input to the list
	        // window while the editor is open.
	        stage.initModality(Modality.WINDOW_MODAL);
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
