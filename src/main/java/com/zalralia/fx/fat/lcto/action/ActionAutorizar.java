/*
 * Handles the authorize action for the fiscal document (FatDoctoC) selected in the parent
 * controller. Documents in STATUS_17 are passed to the wait-for-release action. Documents with a
 * positive control number are looked up and counted as blocked if the query service blocks them
 * for the current user or if they report containing a "baixa". Blocked documents are printed
 * instead of authorized. Otherwise, and only under a VendaController, product NCM codes are
 * validated, the status is set to STATUS_06, and the sale is saved in a background task. When the
 * save succeeds, autoriza builds an NfeBuilderFX2, attaches any pending event filters, and starts
 * authorization.
 */
package com.zalralia.fx.fat.lcto.action;

import com.fincatto.documentofiscal.validadores.DFStringValidador;
import com.jasongoodwin.monads.Try;
import com.zalralia.def.StatusJkaw;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fat.lcto.view.controller.dfe.NfeBuilderFX2;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lcto.venda.controller.VendaController;
import com.zalralia.fx.fat.lcto.venda.controller.action.ActionAguardarLiberacao;
import com.zalralia.fx.fat.lcto.venda.controller.action.ActionNovaVenda;
import com.zalralia.fx.fat.lcto.venda.controller.action.ActionSalvarVenda;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.service.FatDoctoCQueryService;
import com.zalralia.utils.LogAction;
import com.zalralia.utils.LogActionEnum;

import java.beans.ConstructorProperties;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.event.EventType;
import javafx.scene.control.Alert;
import javafx.stage.Modality;
import javafx.stage.Stage;

import jfxtras.labs.scene.control.BeanPathAdapter;

import org.apache.commons.lang3.StringUtils;

public class ActionAutorizar implements EventHandler<ActionEvent> {
  /**
   * Replaced by a new builder on every autoriza call.
   */
  NfeBuilderFX2 nfeBuilderFX;
  private AbstractController controller;
  /**
   * Pending filters set by handleAndAddEventFilter. They are consumed by at most one authorization
   * and are null otherwise.
   */
  private Map<EventType, EventHandler> eventFilters;

  public ActionAutorizar(AbstractController controller) {
    this.controller = controller;
  }

  @ConstructorProperties({"controller", "nfeBuilderFX"})
  public ActionAutorizar(AbstractController controller, NfeBuilderFX2 nfeBuilderFX) {
    this.controller = controller;
    this.nfeBuilderFX = nfeBuilderFX;
  }

  @Override
  public void handle(ActionEvent event) {
    // The filters are moved into a local variable and the field is cleared, so they only reach
    // autoriza if the save succeeds (see the success handler). Early returns or errors drop them.
    final Map<EventType, EventHandler> filters = eventFilters;
    eventFilters = null;
    LogAction.printLog(
        LogActionEnum.ALL,
        this.getClass(),
        new Object() {}.getClass().getEnclosingMethod(),
        Thread.currentThread().getName());
    Object selectedTableItem = controller.getSelectedTableItem();
    if (selectedTableItem == null) {
      Alert alert =
          AbstractController.getAlert(
              Alert.AlertType.WARNING,
              "Atenção",
              "Selected Table Item  não encontrado! ",
              "Método getSelectedTableItem() retornando NULO, VERIFIQUE!");
      alert.initOwner(controller.getParent());
      alert.show();
      System.out.println("Implemente o método getSelectedTableItem() no controlador PAI!");
      return;
    }
    try {
      // A selection that is not a FatDoctoC throws ClassCastException here, which the outer catch
      // shows as a save error.
      FatDoctoC doctoC = (FatDoctoC) selectedTableItem;

      if (doctoC == null) {
        Alert alert =
            AbstractController.getAlert(
                Alert.AlertType.WARNING,
                "Atenção",
                "LCTO  não encontrado! ",
                "LCTO não encontrado!");
        alert.initOwner(controller.getParent());
        alert.show();

        return;
      }

      if (doctoC.getStatuslcto().equals(StatusJkaw.STATUS_17.getStatus())) {
        ActionAguardarLiberacao actionAguardar =
            new ActionAguardarLiberacao(controller, false, controller);
        actionAguardar.handle(new ActionEvent());
        return;
      }

      boolean blocked = false;
      Long controle = doctoC.getControle();
      FatDoctoCQueryService queryService =
          StartMainWindow.SPRING_CONTEXT.getBean(FatDoctoCQueryService.class);
      // The Long is unboxed here, so a null control number throws. Zero or negative skips the
      // lookup and leaves blocked false. An empty Optional makes get() throw
      // NoSuchElementException, which is also caught below.
      if (controle > 0) {
        Optional<FatDoctoC> fatDoctoC = queryService.getToPreviaAndNF(controle);
        blocked =
            queryService.lctoBlocked(MainWindow.USUARIO, fatDoctoC.get())
                || fatDoctoC.get().isContemBaixa();
      }

      if (!blocked) {
        // Saving is implemented only for VendaController. Other controllers get an
        // IllegalArgumentException, which the outer catch reports.
        if (!(controller instanceof VendaController)) {
          throw new IllegalArgumentException(
              "Definir o salvar para este controlador pai!");
        }

        VendaController vendaController = (VendaController) this.controller;
        // NCM problems abort before the status is changed or anything is saved.
        if (ncmErrors(vendaController)) {
          return;
        }

        // The status is set on the bound bean before saving, so the saved document carries
        // STATUS_06.
        vendaController.getFatDoctoCBeanPathAdapter().getBean()
            .setStatuslcto(StatusJkaw.STATUS_06.getStatus());
        ActionSalvarVenda actionSalvarCarrinho = new ActionSalvarVenda(vendaController, false);

        // On save success, the bean is replaced with the saved document, the progress window is
        // closed, the filters are restored, and authorization starts with the saved value.
        actionSalvarCarrinho.handleAndCloseTask(
            WorkerStateEvent.WORKER_STATE_SUCCEEDED,
            eventSave -> {
              ((BeanPathAdapter) vendaController.getFatDoctoCBeanPathAdapter())
                  .setBean(actionSalvarCarrinho.getTask().getValue());
              ((Stage)
                      actionSalvarCarrinho
                          .getProgressAndTaskDemo()
                          .getProgressBar()
                          .getBar()
                          .getScene()
                          .getWindow())
                  .close();

              try {
                eventFilters = filters;
                autoriza(Optional.of(actionSalvarCarrinho.getTask().getValue()));

              } catch (Exception e) {
                e.printStackTrace();
                controller.getSaveAlertError(e, controller.getParent());
              }
            });
      } else {
        // imprimir DFE
        new ActionImprimirDFe(controller).handle(new ActionEvent());
      }

    } catch (Exception e) {
      e.printStackTrace();
      controller.getSaveAlertError(e, controller.getParent());
    }
  }

  /**
   * Runs each item's product NCM (a null becomes "", then trimmed) through DFStringValidador.ncm.
   * A validation exception yields a message with the product code and description, and success
   * yields "", which the blank filter removes. distinct() collapses repeats, so two lines of the
   * same bad product produce one message. Any message triggers a window-modal alert that blocks
   * until closed and makes the method return true.
   */
  private boolean ncmErrors(VendaController vendaController) {
    List<String> ncmErros =
        vendaController.getFatDoctoITableView().getItems().parallelStream()
            .map(
                doctoI ->
                    Try.ofFailable(
                            () -> {
                              DFStringValidador.ncm(
                                  StringUtils.defaultIfEmpty(
                                          doctoI.getId().getFatProduto().getClasstipiCodigonbm(), "")
                                      .trim());
                              return "";
                            })
                        .orElse(
                            "ERRO EM NCM NO PRODUTO: "
                                + doctoI.getId().getFatProduto().getCodigo()
                                + " - "
                                + doctoI.getId().getFatProduto().getDescricao()))
            .filter(s -> StringUtils.isNotBlank(s))
            .distinct()
            .collect(Collectors.toList());
    if (ncmErros.size() > 0) {
      Alert alert =
          vendaController.getAlertWithMessages(
              Alert.AlertType.ERROR,
              "ERRO!",
              "Atenção Verifique os erros abaixo!!",
              vendaController.getParent(),
              "ERROS DE NCM",
              ncmErros);
      alert.initModality(Modality.WINDOW_MODAL);
      alert.initOwner(vendaController.getBtnAutoriza().getScene().getWindow());
      alert.showAndWait();
      return true;
    }
    return false;
  }

  private void autoriza(Optional<FatDoctoC> fatDoctoC) {
    nfeBuilderFX = new NfeBuilderFX2(fatDoctoC.get());
    // Filters are attached before startTask so they are in place before the task's events fire,
    // then the field is cleared so they are not reused.
    if (eventFilters != null) {
      eventFilters.entrySet().forEach(e -> nfeBuilderFX.addEventFilter(e.getKey(), e.getValue()));
      eventFilters = null;
    }
    nfeBuilderFX.startTask(
        controller.getParent(), nfeBuilderFX, "Autorizando NF-e");
    // Worker state handlers run on the JavaFX thread, so the code inside runLater is queued behind
    // this handler. loadVenda therefore runs before ActionNovaVenda, which is only triggered when
    // the directive's D125 flag is set and the controller is a VendaController.
    nfeBuilderFX.getService()
        .addEventHandler(
            WorkerStateEvent.WORKER_STATE_SUCCEEDED,
            workerEvent -> {
              ActionBaixaTituloAVista actionBaixaTituloAVista =
                  new ActionBaixaTituloAVista(controller);
              actionBaixaTituloAVista.handle(new ActionEvent());

              Platform.runLater(
                  () -> {
                    if (fatDoctoC.get().getDiretiva().isD125ImprimeNoLancamento()
                        && controller instanceof VendaController) {

                      new ActionNovaVenda((VendaController) controller)
                          .handle(new ActionEvent());
                    }
                  });
              if (controller instanceof VendaController) {
                VendaController vendaController = (VendaController) controller;
                vendaController.loadVenda(fatDoctoC.get().getControle());
              }
            });

    nfeBuilderFX
        .getService()
        .addEventHandler(
            WorkerStateEvent.WORKER_STATE_FAILED,
            workerEvent -> {});
  }

  /**
   * Filters are added to the builder created when this authorization starts.
   */
  public void handleAndAddEventFilter(Map<EventType, EventHandler> events) {
    // Stores the filters and runs handle at once. handle moves them to a local variable, so each
    // call applies them to a single authorization.
    eventFilters = events;
    handle(new ActionEvent());
  }
}
