/*
 * Prints form 1 of the document currently bound to the controller, either as it is or after saving
 * it first. handle checks that there is a selected item, a document and a saved control number,
 * then reloads the document to see whether it is blocked. A blocked document is printed directly.
 * An unblocked one from a VendaController is first given status STATUS_06 and saved by
 * ActionSalvarVenda, and printing happens when that save task ends. Both print overloads choose
 * the output from the directive's D115 form-1 setting: a raw device or path through
 * ImprimirVendaBalcaoFx, or else a PDF or a RelatoriosServices view.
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ActionImprimirForm1 implements EventHandler<ActionEvent> {

    protected final static Logger logger = LoggerFactory.getLogger(ActionImprimirForm1.class);
    
    /**
     * Either a VendaController or a LancamentoController supplies the document; any other
     * controller leaves it null and ends in the "not found" alert. The controller also owns every
     * alert and the error dialog.
     */
    private AbstractController controller;

    @ConstructorProperties("controller")
    public ActionImprimirForm1(AbstractController controller) {
	this.controller = controller;
    }

    @Override
    public void handle(ActionEvent event) {
	logger.debug("ActionImprimirForm1");
	// The selected table item is only checked for null here, not used, so a parent controller
	// without it stops the action before anything is read.
	if (controller.getSelectedTableItem() == null){
	    Alert alert = AbstractController.getAlert(Alert.AlertType.WARNING, "Atenção", "Selected Table Item  não encontrado! ",
		    "Método getSelectedTableItem() retornando NULO, VERIFIQUE!");
	    alert.initOwner(controller.getParent());
	    alert.show();
	    System.out.println("Implemente o método getSelectedTableItem() no controlador PAI!");
	    return;
	}

	try{

	    FatDoctoC doctoC = null;
	    
	    if (controller instanceof VendaController){
		VendaController vendaController = (VendaController)controller; 
		doctoC = vendaController.getFatDoctoCBeanPathAdapter().getBean();
		// The button is disabled for 4000 ms so a second click cannot start another save and
		// print. TimerTask runs on the timer's own thread, so re-enabling is posted with
		// Platform.runLater, and cancel ends that thread after its single run.
		vendaController.getBtnPrint1().setDisable(true);
		
		// re-enable the print button after a short delay
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
		    @Override
		    public void run() {
			timer.cancel();
			Platform.runLater(() -> vendaController.getBtnPrint1().setDisable(false));
		    }
		}, 4000);
	    } else if (controller instanceof LancamentoController){
		LancamentoController lancamentoController = (LancamentoController)controller;
		doctoC = lancamentoController.getFatDoctoCBeanPA().getBean();
	    }
		    
	    if (doctoC == null){
		Alert alert = AbstractController.getAlert(Alert.AlertType.WARNING, "Atenção", "Lcto não encontrado! ",
			"LCTO não encontrado!");
		alert.initOwner(controller.getParent());
		alert.show();
		return;
	    }

	    // A control number of 0 marks a document that has never been saved, so there is nothing
	    // stored to reload or print.
	    if (doctoC.getControle()==0){
		Alert alert = AbstractController.getAlert(Alert.AlertType.WARNING, "Atenção", "Salve o LCTO antes de imprimir! ",
			"LCTO não foi salvo!");
		alert.initOwner(controller.getParent());
		alert.show();
		return;
	    }
	    
	    if (doctoC.getStatuslcto().equals(StatusJkaw.STATUS_17.getStatus())){
		new ActionAguardarLiberacao(controller, false, controller).handle(new ActionEvent());
		return;
	    }
	    
	    boolean blocked=false;
	    
	    Long controle = doctoC.getControle();
	    FatDoctoCQueryService queryService = StartMainWindow.SPRING_CONTEXT.getBean(FatDoctoCQueryService.class);
	    // A negative control number skips the query and leaves blocked false. Optional.get throws
	    // when the query finds nothing, and the outer catch turns that into the error dialog.
	    if (controle>0){
		Optional<FatDoctoC> fatDoctoC = queryService.getToPreviaAndNF(controle);
		blocked=queryService.lctoBlocked(MainWindow.USUARIO, fatDoctoC.get()) || fatDoctoC.get().isContemBaixa();
	    }
	    
		// Only unblocked documents are saved first. A LancamentoController reaching this point
		// hits the IllegalArgumentException, which the outer catch reports through
		// getSaveAlertError.
		if (!blocked){    

			if (controller instanceof VendaController){
			    VendaController vendaController = (VendaController)controller;
	    		// When checaLimiteDeCredito returns false, nothing is saved or printed.
	    		if (!vendaController.checaLimiteDeCredito(controller))
	    			return;

			    vendaController.getFatDoctoCBeanPathAdapter().getBean().setStatuslcto(StatusJkaw.STATUS_06.getStatus());
				ActionSalvarVenda actionSalvarCarrinho = new ActionSalvarVenda(vendaController, false);

			    actionSalvarCarrinho.handleAndCloseTask(WorkerStateEvent.WORKER_STATE_SUCCEEDED, eventSave ->{
			    });
			    
			    // This filter runs on the FX thread once the save succeeds. It rebinds the adapter
			    // to the bean the task returned, so the form shows the saved copy, and closes the
			    // progress window before printing.
			    actionSalvarCarrinho.getTask().addEventFilter(WorkerStateEvent.WORKER_STATE_SUCCEEDED, (eventFinish) -> {
				   ((BeanPathAdapter)vendaController.getFatDoctoCBeanPathAdapter()).setBean(actionSalvarCarrinho.getTask().getValue());
				   ((Stage) actionSalvarCarrinho.getProgressAndTaskDemo().getProgressBar().getBar().getScene().getWindow()).close();
				   
				   System.out.println("actionSalvarCarrinho.getTask()>"+actionSalvarCarrinho.getTask().isDone());
				   try {
					print(queryService, actionSalvarCarrinho.getTask().getValue());
				    } catch (Exception e) {
					e.printStackTrace();
					controller.getSaveAlertError(e, controller.getParent());
				    }
				});
			    
			    // When the save fails, the task's own document is printed anyway, and print errors
			    // are only written to the stack trace.
			    actionSalvarCarrinho.getTask().addEventFilter(WorkerStateEvent.WORKER_STATE_FAILED, (eventFinish) -> {
				    try {
					print(queryService, actionSalvarCarrinho.getTask().getFatDoctoC());
				    } catch (Exception e) {
					e.printStackTrace();
				    }
				});

			    
			} else {
			    throw new IllegalArgumentException("Definir o salvar para este controlador pai!");
			}

			
		} else {
		    print(queryService,doctoC);
		}
	    
	} catch (Exception e) {
	    e.printStackTrace();
	    controller.getSaveAlertError(e, controller.getParent());
	}

    }

    public void print(FatDoctoCQueryService queryService, FatDoctoC fatDoctoC) throws Exception{
	// The document is always reloaded by control number, so what is printed is the stored copy and
	// not the form's bean.
	print(queryService, queryService.getToPreviaAndNF(fatDoctoC.getControle()));
    }
    
    public void print(FatDoctoCQueryService queryService, Optional<FatDoctoC> fatDoctoC) throws Exception{

	    // The setting "?" sends output to the default port for the OS, for example os.name
	    // "Windows 10" gives LPT1 and "Linux" gives /dev/lp0.
	    if (fatDoctoC.get().getDiretiva().getD115Formulario1().equals("?")){
		ImprimirVendaBalcaoFx imp = new ImprimirVendaBalcaoFx(fatDoctoC.get());
		String os = System.getProperty("os.name");
		if (os.startsWith("Linux")) {
		    imp.imprimir("/dev/lp0");
		} else {
		    imp.imprimir("LPT1");
		}
		return;
	    }

	    // Any setting naming a device or path, such as one containing a backslash or "/dev", is
	    // passed unchanged as the printer target.
	    if (fatDoctoC.get().getDiretiva().getD115Formulario1().equals("LPT1")
		    || fatDoctoC.get().getDiretiva().getD115Formulario1().equals("/dev/lp0")
		    || fatDoctoC.get().getDiretiva().getD115Formulario1().contains("/dev")
		    || fatDoctoC.get().getDiretiva().getD115Formulario1().contains("\\")
		    || fatDoctoC.get().getDiretiva().getD115Formulario1().contains("//")) {
		ImprimirVendaBalcaoFx imp = new ImprimirVendaBalcaoFx(fatDoctoC.get());
		imp.imprimir(fatDoctoC.get().getDiretiva().getD115Formulario1());
		return;
	    }

	    // A PDF is produced only when the user may view PDFs and the directive's D125 flag is off.
	    // Otherwise the form is shown through RelatoriosServices.
	    if ( MainWindow.USUARIO.isVisualizarRelatoriosPDF() && 
		 !fatDoctoC.get().getDiretiva().isD125ImprimeNoLancamento() ){
		File pdfFile = queryService.print(fatDoctoC.get().getControle(), MainWindow.USUARIO, 1,true);
		controller.minimize((Stage) controller.getParent());
		try {
		    // Only an IOException from starting the open command triggers the fallback view; a
		    // command that starts but then fails does not.
		    Runtime.getRuntime().exec(Utils.getOpenCmd(pdfFile.getAbsolutePath()));
		} catch (IOException e2) {
		    e2.printStackTrace();
		    infokaw.mensagem("Não foi possível abrir a visualiazação do Relatório\nO Relatório será aberto na visualização padrão... ");
		    RelatoriosServices services = StartMainWindow.SPRING_CONTEXT.getBean(RelatoriosServices.class);
		    services.visualizaForm(fatDoctoC.get(), 1, controller.getParent());
		}

	    } else {
		RelatoriosServices services = StartMainWindow.SPRING_CONTEXT.getBean(RelatoriosServices.class);
		services.visualizaForm(fatDoctoC.get(), 1, controller.getParent());
	    }
	    
	    Platform.runLater(()->{
		    if (fatDoctoC.get().getDiretiva().isD125ImprimeNoLancamento()){
			if (controller instanceof VendaController){
			}
		    }
	    });
    }
}
