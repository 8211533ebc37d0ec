/*
 * Prints form 3 of the selected sale or lcto document. handle takes the FatDoctoC bean from a
 * VendaController or LancamentoController and stops on an unsaved document (controle 0). A
 * document in STATUS_17 goes to ActionAguardarLiberacao. A document that is not blocked is first
 * saved with STATUS_06, and the saved result is then printed. print picks the output from the
 * directive's D117Formulario3: the counter receipt on a port or path, or else report number 3 as a
 * PDF or in the report viewer.
 */
package com.zalralia.fx.fat.lcto.action;

import com.infokaw.udf.infokaw;
import com.zalralia.def.StatusJkaw;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fat.lcto.formulario.ImprimirVendaBalcaoFx;
import com.zalralia.fat.nfe.Utils;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lcto.controller.LancamentoController;
import com.zalralia.fx.fat.lcto.controller.RelatoriosServices;
import com.zalralia.fx.fat.lcto.venda.controller.VendaController;
import com.zalralia.fx.fat.lcto.venda.controller.action.ActionAguardarLiberacao;
import com.zalralia.fx.fat.lcto.venda.controller.action.ActionSalvarVenda;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.service.FatDoctoCQueryService;
import com.zalralia.utils.LogAction;
import com.zalralia.utils.LogActionEnum;

import java.beans.ConstructorProperties;
import java.io.File;
import java.io.IOException;
import java.util.Optional;
import java.util.Timer;
import java.util.TimerTask;

import javafx.application.Platform;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.stage.Stage;

import jfxtras.labs.scene.control.BeanPathAdapter;

/**
 * Print action for form 3. It follows the same flow as form 2 but uses getBtnPrint3,
 * D117Formulario3 and report number 3; the built-in printout is the sale receipt of form 1.
 */
public class ActionImprimirForm3 implements EventHandler<ActionEvent> {

    /**
     * The parent screen gives the selected row and the owner window for alerts, and its concrete
     * type decides where the document bean comes from.
     */
    private AbstractController controller;

    @ConstructorProperties("controller")
    public ActionImprimirForm3(AbstractController controller) {
	this.controller = controller;
    }

    @Override
    public void handle(ActionEvent event) {
	LogAction.printLog(LogActionEnum.ALL , this.getClass(), new Object() {
	}.getClass().getEnclosingMethod(), Thread.currentThread().getName());

	// A null selection means the parent controller has not implemented getSelectedTableItem, so
	// nothing is printed.
	if (controller.getSelectedTableItem() == null) {
	    Alert alert = AbstractController.getAlert(Alert.AlertType.WARNING, "Atenção", "Selected Table Item  não encontrado! ",
		    "Método getSelectedTableItem() retornando NULO, VERIFIQUE!");
	    alert.initOwner(controller.getParent());
	    alert.show();
	    System.out.println("Implemente o método getSelectedTableItem() no controlador PAI!");
	    return;
	}

	try {
	    FatDoctoC doctoC = null;
	    
	    // Only these two controller types give a document; any other leaves doctoC null and ends
	    // at the alert below.
	    if (controller instanceof VendaController) {
		VendaController vendaController = (VendaController)controller;
		// The button is disabled at once, and the timer re-enables it after 4000 ms through
		// Platform.runLater, since the control must be changed on the FX thread. The timer cancels
		// itself so its thread ends.
		vendaController.getBtnPrint3().setDisable(true);
		
		// re-enable the print button after a short delay
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
		    @Override
		    public void run() {
			timer.cancel();
			Platform.runLater(() -> vendaController.getBtnPrint3().setDisable(false));
		    }
		}, 4000);
		doctoC = vendaController.getFatDoctoCBeanPathAdapter().getBean();
	    } else if (controller instanceof LancamentoController){
		LancamentoController lancamentoController = (LancamentoController)controller;
		doctoC = lancamentoController.getFatDoctoCBeanPA().getBean();
	    }


	    if (doctoC == null) {
		Alert alert = AbstractController.getAlert(Alert.AlertType.WARNING, "Atenção", "LCTO  não encontrado! ",
			"LCTO não encontrado!");
		alert.initOwner(controller.getParent());
		alert.show();
		return;
	    }

	    // A controle of 0 means the document has never been saved, so there is nothing stored to
	    // print.
	    if (doctoC.getControle() == 0) {
		Alert alert = AbstractController.getAlert(Alert.AlertType.WARNING, "Atenção", "Salve o LCTO antes de imprimir! ",
			"LCTO não foi salvo!");
		alert.initOwner(controller.getParent());
		alert.show();
		return;
	    }

	    // A document waiting for release (STATUS_17) goes to the release flow instead of printing.
	    if (doctoC.getStatuslcto().equals(StatusJkaw.STATUS_17.getStatus())) {
		new ActionAguardarLiberacao(controller, false, controller).handle(new ActionEvent());
		return;
	    }

	    boolean blocked = false;

	    Long controle = doctoC.getControle();
	    FatDoctoCQueryService queryService = StartMainWindow.SPRING_CONTEXT.getBean(FatDoctoCQueryService.class);
	    // A document the user may not change, or one that already has a settlement, is printed as
	    // it stands, without saving.
	    if (controle > 0) {
		Optional<FatDoctoC> fatDoctoC = queryService.getToPreviaAndNF(controle);
		blocked = queryService.lctoBlocked(MainWindow.USUARIO, fatDoctoC.get()) || fatDoctoC.get().isContemBaixa();
	    }

	    if (!blocked) {

		// An unblocked sale must pass the credit-limit check; it is then saved with STATUS_06 and
		// printed only after the save task ends.
		if (controller instanceof VendaController){
		    VendaController vendaController = (VendaController)controller;
    		if (!vendaController.checaLimiteDeCredito(controller))
    			return;

		    vendaController.getFatDoctoCBeanPathAdapter().getBean().setStatuslcto(StatusJkaw.STATUS_06.getStatus());
			ActionSalvarVenda actionSalvarCarrinho = new ActionSalvarVenda(vendaController, false);
		    // On success the adapter is rebound to the saved bean and the progress window is
		    // closed before printing. Print errors are shown in an alert.
		    actionSalvarCarrinho.handleAndCloseTask(WorkerStateEvent.WORKER_STATE_SUCCEEDED, eventSave ->{
			   ((BeanPathAdapter)vendaController.getFatDoctoCBeanPathAdapter()).setBean(actionSalvarCarrinho.getTask().getValue());
			   ((Stage) actionSalvarCarrinho.getProgressAndTaskDemo().getProgressBar().getBar().getScene().getWindow()).close();
			   try {
				    print(queryService, actionSalvarCarrinho.getTask().getValue());
				} catch (Exception e) {
				    e.printStackTrace();
				    controller.getSaveAlertError(e, controller.getParent());
				}				   
			});
		    
		    // If the save fails, the document held by the task is still printed; an error while
		    // printing is rethrown unchecked.
		    actionSalvarCarrinho.getTask().addEventFilter(WorkerStateEvent.WORKER_STATE_FAILED, (eventFinish) -> {
			    try {
				print(queryService, actionSalvarCarrinho.getTask().getFatDoctoC());
			    } catch (Exception e) {
				throw new RuntimeException(e);
			    }
			});
		    
		} else {
		    // No save step is defined for other controllers, so an unblocked LancamentoController
		    // document ends here and is reported by the catch below.
		    throw new IllegalArgumentException("Definir o salvar para este controlador pai!");
		}

	    } else {
		print(queryService, doctoC);
	    }

	} catch (Exception e) {
	    e.printStackTrace();
	    controller.getSaveAlertError(e, controller.getParent());
	}

    }
    
    public void print(FatDoctoCQueryService queryService, FatDoctoC fatDoctoC) throws Exception{	    
	// The document is reloaded by controle, so the printout uses the stored data.
	print(queryService, queryService.getToPreviaAndNF(fatDoctoC.getControle()));	
    }
    
    public void print(FatDoctoCQueryService queryService, Optional<FatDoctoC> fatDoctoC) throws Exception{

	// "?" selects the platform's default port: /dev/lp0 on Linux, LPT1 otherwise. For example, "?"
	// on Windows prints the receipt to LPT1.
	if (fatDoctoC.get().getDiretiva().getD117Formulario3().equals("?")
		|| fatDoctoC.get().getDiretiva().getD117Formulario3().equals("/dev/lp0")) {
		ImprimirVendaBalcaoFx imp = new ImprimirVendaBalcaoFx(fatDoctoC.get());

		String os = System.getProperty("os.name");
		if (os.startsWith("Linux")) {
		    imp.imprimir("/dev/lp0");
		} else {
		    imp.imprimir("LPT1");
		}
		return;
	    }

	    // An explicit port name, or a value containing "\\" or "//", is passed on as the printer
	    // target.
	    if (fatDoctoC.get().getDiretiva().getD117Formulario3().equals("/dev/lp0")
		    || fatDoctoC.get().getDiretiva().getD117Formulario3().equals("LPT1")
		    || fatDoctoC.get().getDiretiva().getD117Formulario3().contains("\\")
		    || fatDoctoC.get().getDiretiva().getD117Formulario3().contains("//")) {
		ImprimirVendaBalcaoFx imp = new ImprimirVendaBalcaoFx(fatDoctoC.get());
		imp.imprimir(fatDoctoC.get().getDiretiva().getD117Formulario3());
		return;
	    }

	    // Any other value prints report number 3. Users set to view PDFs get the file opened by an
	    // OS command, and the built-in viewer is used if that command fails.
	    if (MainWindow.USUARIO.isVisualizarRelatoriosPDF()) {
		File pdfFile = queryService.print(fatDoctoC.get().getControle(), MainWindow.USUARIO, 3,true);
		// The screen is minimized so it does not cover the external PDF viewer.
		controller.minimize((Stage) controller.getParent());

		try {
		    Runtime.getRuntime().exec(Utils.getOpenCmd(pdfFile.getAbsolutePath()));
		} catch (IOException e2) {
		    e2.printStackTrace();
		    infokaw.mensagem("Não foi possível abrir a visualização do Relatório(3)\nO Relatório será aberto na visualização padrão... ");
		    RelatoriosServices services = StartMainWindow.SPRING_CONTEXT.getBean(RelatoriosServices.class);
		    services.visualizaForm(fatDoctoC.get(), 3, controller.getParent());
		}

	    } else {
		RelatoriosServices services = StartMainWindow.SPRING_CONTEXT.getBean(RelatoriosServices.class);
		services.visualizaForm(fatDoctoC.get(), 3, controller.getParent());
	    }
    }
    
}
