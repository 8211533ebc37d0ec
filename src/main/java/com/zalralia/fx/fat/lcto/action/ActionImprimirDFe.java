/*
 * Prints or displays the fiscal document selected in the parent screen. It applies the same
 * selection, control number and XML checks as sending, then reloads the document through the query
 * service. The document is saved first through ActionSalvarVenda unless lctoBlocked reports it
 * blocked for the current user or isContemBaixa is true; in that case printing happens only in the
 * save's success callback. The print step either opens a generated PDF with the operating system
 * or falls back to the report service's DANFE viewer.
 */
package com.zalralia.fx.fat.lcto.action;

import com.infokaw.udf.infokaw;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fat.nfe.Utils;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lcto.controller.RelatoriosServices;
import com.zalralia.fx.fat.lcto.venda.controller.VendaController;
import com.zalralia.fx.fat.lcto.venda.controller.action.ActionSalvarVenda;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.service.FatDoctoCQueryService;
import com.zalralia.utils.LogAction;
import com.zalralia.utils.LogActionEnum;

import java.io.File;
import java.io.IOException;
import java.util.Optional;

import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.stage.Stage;

import lombok.AllArgsConstructor;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

@AllArgsConstructor
public class ActionImprimirDFe implements EventHandler<ActionEvent> {

	private AbstractController controller;

	@Override
	public void handle(ActionEvent actionEvent) {
		LogAction.printLog(LogActionEnum.ALL, getClass(), new Object() {
		}
		.getClass().getEnclosingMethod(), Thread.currentThread().getName());

		if (controller.getSelectedTableItem() == null) {
			Alert alert = controller.getAlert(Alert.AlertType.WARNING, "Atenção",
					"Selected Table Item  não encontrado! ",
					"Método getSelectedTableItem() retornando NULO, VERIFIQUE!");
			alert.initOwner(controller.getParent());
			alert.show();
			System.out
					.println("Implemente o método getSelectedTableItem() no controlador PAI!");
			return;
		}

		FatDoctoC fatDoctoC = (FatDoctoC) controller.getSelectedTableItem();

		try {
			// A null control number counts as -1, so only a positive number with non-blank
			// distribution XML continues.
			if (fatDoctoC == null
					|| ObjectUtils.defaultIfNull(
							fatDoctoC.getControle(), (long) -1) <= 0
					|| StringUtils.isBlank(fatDoctoC.getNfexmldistribuicao())) {

				Alert alert = controller.getAlert(Alert.AlertType.WARNING, "Atenção",
						"XML de Autorização não encontrado! ",
						"Nota não emitida/ XML não encontrado!");
				alert.initOwner(controller.getParent());
				alert.show();
				return;

			}
			Long controle = fatDoctoC.getControle();

			Optional<FatDoctoC> fatDoctoC4NF = StartMainWindow.SPRING_CONTEXT.getBean(
					FatDoctoCQueryService.class).getToPreviaAndNF(controle);
			// Blocked or isContemBaixa entries skip the save and go straight to print.
			boolean lctoBlock = StartMainWindow.SPRING_CONTEXT.getBean(FatDoctoCQueryService.class)
					.lctoBlocked(MainWindow.USUARIO, fatDoctoC4NF.get())
					|| fatDoctoC4NF.get().isContemBaixa();
			// an editable entry is saved first and printed once the save succeeds
			if (!lctoBlock) {
				// Only the sales controller has a save path here; any other controller throws, and
				// the catch below shows the error.
				if (controller instanceof VendaController) {
					VendaController venda = (VendaController) controller;
					ActionSalvarVenda actionSalvarCarrinho = new ActionSalvarVenda(venda, false);
					actionSalvarCarrinho.handleAndCloseTask(
							WorkerStateEvent.WORKER_STATE_SUCCEEDED, evt -> {
								// On success, the saved document from the task replaces the bean
								// and the progress window is closed. Print then runs inside the
								// callback, with its own error alert.
								venda.getFatDoctoCBeanPathAdapter().setBean(
										actionSalvarCarrinho.getTask()
												.getValue());

								((Stage) actionSalvarCarrinho
										.getProgressAndTaskDemo()
										.getProgressBar().getBar().getScene()
										.getWindow()).close();
								try {
									print(fatDoctoC4NF);
								} catch (Exception e) {
									e.printStackTrace();
									controller.getSaveAlertError(e,
											controller.getParent());
								}

							});
					// Returning here keeps printing from starting before the save completes; the
					// print happens only in the success callback.
					return;
				} else throw new IllegalArgumentException("Definir o salvar para este controlador pai!");
			} 
			print(fatDoctoC4NF);
		} catch (Exception e) {
			e.printStackTrace();
			controller.getSaveAlertError(e, controller.getParent());
		}
	}

	private void print(Optional<FatDoctoC> fatDoctoC4NF) throws Exception {
		// Users allowed to view PDFs get a file from printDFe, which is opened by the platform's
		// open command after the parent window is minimized; other users see the report service
		// viewer.
		if (MainWindow.USUARIO.isVisualizarRelatoriosPDF()) {
			File pdfFile = StartMainWindow.SPRING_CONTEXT.getBean(FatDoctoCQueryService.class)
					.printDFe(fatDoctoC4NF.get().getControle(),
							MainWindow.USUARIO.getUsuario());
			controller.minimize((Stage)controller.getParent());
			try {
				Runtime.getRuntime().exec(
						Utils.getOpenCmd(pdfFile.getAbsolutePath()));
			
			} catch (IOException e) {
				e.printStackTrace();
				// If the external open fails with IOException, a message is shown and the same
				// document is opened in the report service viewer instead.
				infokaw.mensagem("Não foi possível abrir a visualiazação do Relatório\nO Relatório será aberto na visualização padrão... ");
				StartMainWindow.SPRING_CONTEXT.getBean(RelatoriosServices.class).visualizaDanfe(
						fatDoctoC4NF.get(), controller.getParent());
			}
		} else {
			StartMainWindow.SPRING_CONTEXT.getBean(RelatoriosServices.class).visualizaDanfe(
					fatDoctoC4NF.get(), controller.getParent());
		}
	}
}
