/*
 * Cancels the NF-e of the sale selected in a VendaController. handle checks that a document is
 * selected, has a positive controle and carries its authorization XML, then reloads it through
 * FatDoctoCQueryService and passes it to cancela. cancela creates an NfeCancelarFX2 and starts the
 * cancel task only when the justification has at least 15 characters; success shows a confirmation
 * and reloads the sale, and failure shows an error. handleAndAddEventFilter runs the same flow,
 * then attaches event filters supplied by the caller to the cancel object it created.
 */
package com.zalralia.fx.fat.lcto.action;

import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fat.lcto.view.controller.dfe.NfeCancelarFX2;
import com.zalralia.fx.fat.lcto.venda.controller.VendaController;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.service.FatDoctoCQueryService;
import com.zalralia.utils.LogAction;
import com.zalralia.utils.LogActionEnum;

import java.beans.ConstructorProperties;
import java.util.Map;
import java.util.Optional;

import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.event.EventType;
import javafx.scene.control.Alert;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

public class ActionCancelar implements EventHandler<ActionEvent> {

	private VendaController controller;

	/**
	 * Set on each cancela call and read by handleAndAddEventFilter to find the instance that call
	 * created.
	 */
	NfeCancelarFX2 nfeCancelarFX;

	/**
	 * Leaves nfeCancelarFX null until the first cancela call.
	 */
	public ActionCancelar(VendaController controller) {
		this.controller = controller;
	}

	@Override
	public void handle(ActionEvent event) {
		LogAction.printLog(LogActionEnum.ALL, this.getClass(), new Object() {
		}.getClass().getEnclosingMethod(), Thread.currentThread().getName());
		Object selectedTableItem = this.controller.getSelectedTableItem();
		if (selectedTableItem == null) {
			Alert alert = VendaController.getAlert(Alert.AlertType.WARNING, "Atenção", "Selected Table Item  não encontrado! ",
					"Método getSelectedTableItem() retornando NULO, VERIFIQUE!");
			alert.initOwner(this.controller.getParent());
			alert.show();
			System.out.println("Implemente o método getSelectedTableItem() no controlador PAI!");
			return;
		}

		try {
			// A selection that is not a FatDoctoC throws ClassCastException, which the catch below
			// shows as an error alert.
			FatDoctoC doctoC = (FatDoctoC) selectedTableItem;

			// A null or non-positive controle counts as not saved and a blank nfexmldistribuicao
			// as not issued; in either case the warning names the missing authorization XML.
			if (doctoC == null || ObjectUtils.defaultIfNull(doctoC.getControle(), -1L) <= 0
					|| StringUtils.isBlank(doctoC.getNfexmldistribuicao())) {
				Alert alert = VendaController.getAlert(Alert.AlertType.WARNING, "Atenção", "XML de Autorização não encontrado! ",
						"Nota não emitida/ XML não encontrado!");
				alert.initOwner(this.controller.getParent());
				alert.show();
				return;
			}

			if (doctoC == null || ObjectUtils.defaultIfNull(doctoC.getControle(), -1L) <= 0) {
				Alert alert = VendaController.getAlert(Alert.AlertType.WARNING, "Atenção", "LCTO  não encontrado! ", "LCTO não encontrado!");
				alert.initOwner(this.controller.getParent());
				alert.show();
				return;
			}

			Long controle = doctoC.getControle();
			FatDoctoCQueryService queryService = StartMainWindow.SPRING_CONTEXT.getBean(FatDoctoCQueryService.class);
			// getToPreviaAndNF reloads the document by controle; an empty result makes get in
			// cancela throw NoSuchElementException, which the catch below reports.
			Optional<FatDoctoC> fatDoctoC = queryService.getToPreviaAndNF(controle);
			cancela(fatDoctoC);

		} catch (Exception e) {
			e.printStackTrace();
			this.controller.getSaveAlertError(e, this.controller.getParent());
		}

	}

	private void cancela(Optional<FatDoctoC> fatDoctoC) {
		nfeCancelarFX = new NfeCancelarFX2(fatDoctoC.get(), controller.getParent());

		// a justification shorter than 15 characters aborts the cancellation
		if (nfeCancelarFX.getJustificativa().length() >= 15) {
			// startTask runs the cancellation with the parent window as owner and the title
			// Cancelar NF-e; the success and failure handlers are added to its service right
			// after.
			nfeCancelarFX.startTask(controller.getParent(), nfeCancelarFX, "Cancelar NF-e");
			nfeCancelarFX.getService().addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED, event -> {
				Alert alert = VendaController.getAlert(Alert.AlertType.INFORMATION, "Cancelamento Concluído", "OK",
						"Cancelamento concluido!");
				alert.initOwner(this.controller.getParent());
				alert.show();
				// The sale is reloaded by controle so that the controller shows the document as
				// stored after the cancellation.
				this.controller.loadVenda(fatDoctoC.get().getControle());
			});
			nfeCancelarFX.getService().addEventHandler(WorkerStateEvent.WORKER_STATE_FAILED, event -> {
				controller.getAlertError(event.getSource().getException(), "Erro ao Cancelar nota!", controller.getParent());
			});
		}
	}

	/**
	 * handle runs synchronously first. The filters go on the nfeCancelarFX created by that call,
	 * and are not added when handle returns before reaching cancela.
	 */
	public void handleAndAddEventFilter(Map<EventType, EventHandler> events) {
		// The prior instance is kept so that filters go only to an instance created by this call,
		// not to one left over from an earlier call.
		NfeCancelarFX2 previous = nfeCancelarFX;
		this.handle(new ActionEvent());
		if (nfeCancelarFX != null && nfeCancelarFX != previous) {
			// Each map entry becomes an event filter on the new cancel object, keyed by its event
			// type.
			events.entrySet().forEach(e -> nfeCancelarFX.addEventFilter(e.getKey(), e.getValue()));
		}
	}

	/**
	 * Bean-style constructor that also presets nfeCancelarFX; cancela replaces it on its next
	 * call.
	 */
	@ConstructorProperties({ "controller", "nfeCancelarFX" })
	public ActionCancelar(VendaController controller, NfeCancelarFX2 nfeCancelarFX) {
		this.controller = controller;
		this.nfeCancelarFX = nfeCancelarFX;
	}

}
