/*
 * Runs a LancamentoConsultaTask on the document bean being edited in either a sales controller or
 * a general launch controller, shows it in a waiting-for-release progress dialog, and reacts to
 * how the task ends. Every branch checks controller first and falls back to lancamentoController,
 * so one of the two is expected to be set. On success the record is reloaded by the control key
 * from the task result and the dialog is closed, optionally followed by a saved message. On
 * failure an error label is set and the save-error alert is shown. handleAndCloseTask depends on
 * handle having created the task first.
 */
package com.zalralia.fx.fat.lcto.venda.controller.action;

import com.jasongoodwin.monads.Try;
import com.zalralia.def.Opcao;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fat.lcto.view.controller.ProgressAndTaskDemo;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lcto.controller.LancamentoConsultaTask;
import com.zalralia.fx.fat.lcto.controller.LancamentoController;
import com.zalralia.fx.fat.lcto.venda.controller.VendaController;
import com.zalralia.utils.LogAction;
import com.zalralia.utils.LogActionEnum;

import java.util.Optional;

import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.event.EventType;
import javafx.scene.control.Alert;
import javafx.stage.Modality;
import javafx.stage.Stage;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class ActionAguardarLiberacao implements EventHandler<ActionEvent>{
  
  /**
   * The sales controller. When it is set, it takes precedence over lancamentoController in every
   * branch of handle and reloadLcto.
   */
  private VendaController controller;
  /**
   * Used only when controller is null. It is set by the AbstractController constructor when that
   * constructor receives a LancamentoController.
   */
  private LancamentoController lancamentoController;
  /**
   * When false, the success handler skips the saved-with-success alert. It stays true unless a
   * constructor overrides it.
   */
  private boolean showSavedMessages = true;
  /**
   * Created anew on each handle call, and handleAndCloseTask relies on it being set there.
   */
  private LancamentoConsultaTask task;
  private ProgressAndTaskDemo progressAndTaskDemo;
  /**
   * Source of the progress dialog's owner window. It defaults to the first vararg or, if none is
   * passed, to the controller passed in.
   */
  AbstractController parentController;
  private String justificativa = "";

  public ActionAguardarLiberacao(VendaController controller) {
    this.controller = controller;
  }

  public ActionAguardarLiberacao(VendaController controller, boolean showSavedMessages, AbstractController... parentController) {
     this(controller);
     this.parentController = parentController.length>0?parentController[0]: controller;
     this.showSavedMessages = showSavedMessages;
  }

  public ActionAguardarLiberacao(AbstractController controller, boolean showSavedMessages, AbstractController... parentController) {
    if (controller instanceof VendaController){
      this.controller = (VendaController) controller;
    }else if (controller instanceof LancamentoController) {
      lancamentoController = (LancamentoController) controller;
    }
     this.parentController = parentController.length>0?parentController[0]: controller;
     this.showSavedMessages = showSavedMessages;
  }
  
  @Override
  public void handle(ActionEvent event) {
    try {
      LogAction.printLog(LogActionEnum.ALL, this.getClass(), new Object() {}.getClass().getEnclosingMethod(),
          Thread.currentThread().getName());
      
      // Reads the document bean from whichever controller is active. The task is built on this
      // bean, and the control key of its result drives the reload.
      FatDoctoC doctoCBean = controller != null
          ? controller.getFatDoctoCBeanPathAdapter().getBean()
          : lancamentoController.getFatDoctoCBeanPA().getBean();

      this.task = new LancamentoConsultaTask(doctoCBean);
      
      // owner window: the parent controller's window, or the active controller's window as fallback
      progressAndTaskDemo = new ProgressAndTaskDemo("AGUARDANDO LIBERACAO!", 
          Try.ofFailable(() -> parentController.getParent().getScene().getWindow()).orElse(controller!=null?controller.getParent():lancamentoController.getParent()), 
          task, "Aguardando... ", true);
      // On success, reloads the document from the control key in the task result and closes the
      // progress window, found through its progress bar's scene. If showSavedMessages is set, it
      // then shows a window-modal information alert owned by the active controller's window.
      task.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED, workerEvent -> {
        if (this.controller != null) {
          // Switches the sales controller to update mode before loading the saved document.
          this.controller.setOpcao(Opcao.UPDATE);
          this.controller.loadVenda(task.getValue().getControle());
        }else
          lancamentoController.loadLcto(task.getValue().getControle());
        
        ((Stage) progressAndTaskDemo.getProgressBar().getBar().getScene().getWindow()).close();
        if (showSavedMessages) {
          Alert alert = VendaController.getAlert(Alert.AlertType.INFORMATION, "OK!", "OK!",
              "SALVO COM SUCESSO!!!");
          alert.initModality(Modality.WINDOW_MODAL);
          alert.initOwner((controller != null ? controller.getParent() : lancamentoController.getParent()));
          alert.show();
        }
      });
      // Registered as a filter, so it runs before any handlers for the failed event. It marks the
      // error label, closes the progress window and shows the save-error alert for the task's
      // exception.
      task.addEventFilter(WorkerStateEvent.WORKER_STATE_FAILED, workerEvent -> {
        System.out.println("Failed");
        progressAndTaskDemo.getErrorLabel().setText("ERRO!");
        progressAndTaskDemo.getErrorLabel().setVisible(true);
        ((Stage) progressAndTaskDemo.getProgressBar().getBar().getScene().getWindow()).close();
        controller.getSaveAlertError(task.getException(), 
            (controller != null ? controller.getParent() : lancamentoController.getParent()));
      });
      // These buttons are re-enabled as soon as the handlers are wired, without waiting for the
      // task's outcome.
      if (controller != null) {
        controller.getBtnParcelas().setDisable(false);
        controller.getBtnNovo().setDisable(false);
      }
    } catch (Exception e2) {
      e2.printStackTrace();
      controller.getSaveAlertError(e2, (controller != null ? controller.getParent() : lancamentoController.getParent()));
    }

  }

  /**
   * Runs handle first because the task only exists after it. The caller's handler is then added as
   * a filter for the given event type, alongside the ones handle registers.
   */
  public void handleAndCloseTask(EventType evntType, @SuppressWarnings("rawtypes") EventHandler evntHandler){
    this.handle(new ActionEvent());
    task.addEventFilter(evntType, evntHandler);
  }
  
  /**
   * Reloads from the table selection. The sales path passes a possibly empty Optional to
   * loadVenda, while the other path loads only when an item is selected.
   */
  public void reloadLcto(){
    if (controller!=null){
      controller.loadVenda(Optional.ofNullable((FatDoctoC) controller.getSelectedTableItem()));
    } else {
      Optional<FatDoctoC> o = Optional.ofNullable((FatDoctoC) lancamentoController.getSelectedTableItem());
      if (o.isPresent())
        lancamentoController.loadLcto(o.get().getControle());
    }
    
  }

}
