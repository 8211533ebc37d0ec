/*
 * Runs the NF-e query task for the document selected in a controller. handle validates the
 * selection, reloads the document by controle and checks whether it is blocked for the current
 * user or already has a write-off. A document that is not blocked is first saved through
 * ActionSalvarVenda, which requires a VendaController, and the query runs from that save's success
 * handler. A blocked document goes straight to consulta. consulta loads the document into a
 * LancamentoView form, runs NfeConsultarFX on it, and reloads the sale whether the task succeeds
 * or fails.
 */
package com.zalralia.fx.fat.lcto.action;

import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fat.lcto.view.LancamentoView;
import com.zalralia.fat.lcto.view.controller.dfe.NfeConsultarFX;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lcto.venda.controller.VendaController;
import com.zalralia.fx.fat.lcto.venda.controller.action.ActionSalvarVenda;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.service.FatDoctoCQueryService;
import com.zalralia.utils.LogAction;
import com.zalralia.utils.LogActionEnum;

import java.beans.ConstructorProperties;
import java.util.Optional;

import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.stage.Stage;

import org.apache.commons.lang3.ObjectUtils;

public class ActionConsultarDFe implements EventHandler<ActionEvent> {

	/**
	 * Any AbstractController works here, but only a VendaController supports the save step and the
	 * reload after the query.
	 */
	private AbstractController controller;
	@Override
	public void handle(ActionEvent event) {

		// The anonymous class only yields the Method object of handle for the log entry.
		LogAction.printLog(LogActionEnum.ALL, this.getClass(), new Object(){}.getClass().getEnclosingMethod(), Thread.currentThread().getName());
		Object selectedTableItem =  this.controller.getSelectedTableItem();
		if (selectedTableItem == null){
			Alert alert = AbstractController.getAlert(Alert.AlertType.WARNING, "Atenção", "Selected Table Item  não encontrado! ", "Método getSelectedTableItem() retornando NULO, VERIFIQUE!");
			alert.initOwner(this.controller.getParent());
			alert.show();
			System.out.println("Implemente o método getSelectedTableItem() no controlador PAI!");
			return;
		}
		
		// The selection is read a second time here, before the try, so a non-FatDoctoC item throws
		// a ClassCastException that this method does not catch.
		FatDoctoC doctoC=(FatDoctoC) this.controller.getSelectedTableItem();
		try {
			// A null or non-positive controle means the document was never saved, so there is
			// nothing to query.
			if ((doctoC ==null) || (ObjectUtils.defaultIfNull(doctoC.getControle(), -1L) <=0)) {
				Alert alert = AbstractController.getAlert(Alert.AlertType.WARNING, "Atenção", "XML de Autorização não encontrado! ", "Nota não emitida/ XML não encontrado!");
				alert.initOwner(this.controller.getParent());
				alert.show();
				return;
			}
			
			Long controle = doctoC.getControle();
			Optional<FatDoctoC> fatDoctoC = StartMainWindow.SPRING_CONTEXT.getBean(FatDoctoCQueryService.class).getToPreviaAndNF(controle);
			// Blocked means lctoBlocked returns true for MainWindow.USUARIO or the document
			// already has a write-off; get throws NoSuchElementException on an empty result, which
			// the catch below reports.
			boolean blocked = StartMainWindow.SPRING_CONTEXT.getBean(FatDoctoCQueryService.class).lctoBlocked(MainWindow.USUARIO, fatDoctoC.get()) || fatDoctoC.get().isContemBaixa();
			// an editable launch is saved before the query
			if (!blocked) {
				if (controller instanceof VendaController) {
					VendaController vendaController = (VendaController) controller;
					// consulta is run from the handler registered for WORKER_STATE_SUCCEEDED, so
					// the query follows the save only after the save task succeeds.
					ActionSalvarVenda actionSalvarCarrinho = new ActionSalvarVenda(vendaController, false);
					actionSalvarCarrinho.handleAndCloseTask(WorkerStateEvent.WORKER_STATE_SUCCEEDED, eventSave -> {
						// The saved document from the task replaces the controller's bean and the
						// progress window is closed before the query; consulta reads only controle
						// from fatDoctoC, so the copy loaded before the save is enough.
						vendaController.getFatDoctoCBeanPathAdapter().setBean(actionSalvarCarrinho.getTask().getValue());
						((Stage) actionSalvarCarrinho.getProgressAndTaskDemo().getProgressBar().getBar().getScene().getWindow()).close();
						try {
							consulta(fatDoctoC);
						} catch (Exception e) {
							e.printStackTrace();
							controller.getSaveAlertError(e, controller.getParent());
						}
					});
				} else {
					// Controllers other than VendaController have no save path, so an unblocked
					// document is refused with this exception, which the catch below reports.
					throw new IllegalArgumentException("Definir o salvar para este controlador pai!");
				}
			} else {
				consulta(fatDoctoC);
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.controller.getSaveAlertError(e, this.controller.getParent());			
		}		
	}
	
	private void consulta(Optional<FatDoctoC> fatDoctoC) throws Exception {
		// An empty Optional does nothing.
		if (fatDoctoC.isPresent()) {
			// The header and item datasets are opened and the header is refreshed with pcontrole
			// set to this controle, so the form holds only this document for NfeConsultarFX.
			LancamentoView nfe = new LancamentoView("LctoDialog.xml");
			((KawDbTable) nfe.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().open();
			((KawDbTable) nfe.getFormSwix().getSwix().find("fat_docto_i")).getCurrentQDS().open();
			((KawDbTable) nfe.getFormSwix().getSwix().find("fat_docto_c")).getCurrentParameterQuery().setLong("pcontrole", fatDoctoC.get().getControle());
			((KawDbTable) nfe.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().refresh();
			
			NfeConsultarFX nfeConsultarFX = new NfeConsultarFX(nfe.getFormSwix());
			nfeConsultarFX.startTask(controller.getParent(), nfeConsultarFX, "Consultar NF-e");
			// On success, and also on failure, the sale is reloaded by controle when the
			// controller is a VendaController; other controllers get no reload.
			nfeConsultarFX.getService().addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED, event -> {
				if (controller instanceof VendaController) {
					VendaController vendaController = (VendaController) controller;
					vendaController.loadVenda(fatDoctoC.get().getControle());
				}
			});
			nfeConsultarFX.getService().addEventHandler(WorkerStateEvent.WORKER_STATE_FAILED, event -> {
				// The failure alert is owned by the progress window of the query task rather than
				// by the controller's parent.
				controller.getAlertError(event.getSource().getException(), "Erro ao Consultar nota!", nfeConsultarFX.getProgressController().getProgress().getScene().getWindow());
				if (controller instanceof VendaController) {
					VendaController vendaController = (VendaController) controller;
					vendaController.loadVenda(fatDoctoC.get().getControle());
				}
			});
		}
	}

	/**
	 * Lets bean tooling map the single constructor argument to the controller property.
	 */
	@ConstructorProperties("controller")
	public ActionConsultarDFe(AbstractController controller) {
		super();
		this.controller = controller;
	}
}
