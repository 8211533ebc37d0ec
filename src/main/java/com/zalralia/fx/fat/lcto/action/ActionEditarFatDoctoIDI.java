/*
 * Opens a separate, always-on-top window for editing the import description selected in the item
 * editor's table, or shows a warning when nothing is selected. The window's scene comes from the
 * import-editing controller. Before the window is shown, that controller is switched to UPDATE
 * mode and registered with closeStage, which sets up a close confirmation. When the window is
 * shown, the item is attached to the current header bean and loaded into that controller. A close
 * request re-selects the header row in the parent screen.
 */
package com.zalralia.fx.fat.lcto.action;

import com.zalralia.def.Opcao;
import com.zalralia.domain.empresa.FatDoctoIDI;
import com.zalralia.fx.fat.lcto.controller.LancamentoController;
import com.zalralia.main.mainwindow.MainWindow;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.image.Image;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@AllArgsConstructor
@Data
public class ActionEditarFatDoctoIDI implements EventHandler<ActionEvent> {

	private 
	LancamentoController controller;

	@Override
	public void handle(ActionEvent arg0) {

		try {
			FatDoctoIDI fatDoctoIDI = getController()
					.getItemEditController().getFatDoctoIDITableView()
					.getSelectionModel().getSelectedItem();
			
			if (fatDoctoIDI == null) {
				getController()
						.getAlert(
								Alert.AlertType.WARNING,
								"Editar Descrição de importação",
								"Nenhum Descrição de importação Selecionado!",
								"Por Favor, Selecione um Descrição de importação na Lista !")
						.show();
				return;
			}

			Stage stage = new Stage();

			// Registered before show() so the handler fires on the first display; the item is
			// bound to the header bean at that moment rather than earlier.
			stage.addEventHandler(WindowEvent.WINDOW_SHOWN,
					(WindowEvent windowEvent) -> {
						fatDoctoIDI.setFatDoctoI(getController().getFatDoctoIBean());
						getController()
						.getLancamentoItemEditarImportacaoController()
						.loadFatDoctoIDI(fatDoctoIDI);
					});

			stage.addEventHandler(WindowEvent.WINDOW_CLOSE_REQUEST, (WindowEvent windowEvent) -> {
				getController().selectTableRow(getController().getFatDoctoIBean());
			});

			Scene scene = MainWindow.loadFXScene(getController()
					.getLancamentoItemEditarImportacaoController(), true);

			// The id is padded to ten digits here, so id 7 gives the title suffix 0000000007.
			stage.setTitle("Descrição de importação: "
					+ StringUtils.leftPad(fatDoctoIDI.getId().toString(), 10, "0"));
			stage.getIcons().add(
					new Image("images/jkx-48.png"));
			stage.setAlwaysOnTop(true);
			stage.initOwner(getController().getBtnAutoriza().getScene()
					.getWindow());

			stage.setScene(scene);
			stage.centerOnScreen();

			getController()
					.getLancamentoItemEditarImportacaoController()
					.setOpcao(Opcao.UPDATE);
			LancamentoController.closeStage(stage, getController()
					.getLancamentoItemEditarImportacaoController(), "FECHAR Descrição de importação", "Fechar Descrição de importação?");
			// show() does not block, so handle returns while the editor window stays open.
			stage.show();

		} catch (Exception e) {
			e.printStackTrace();
			getController().getAlertError(e, "ERRO EDITANDO CONTA",
					getController().getLancamentoItemEditarImportacaoController().getParent());
		}

	}
}
