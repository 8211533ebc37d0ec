/*
 * Checks a sale document (a FatDoctoC with its FatDoctoI rows) held by a VendaController and hands
 * it to a LancamentoSaveTask, which a ProgressAndTaskDemo dialog shows. handle runs its steps in a
 * fixed order: stock check, ICMS registration warning, item collection and status change, tax
 * recalculation, CPF/CNPJ and NCM warnings, credit limit check, active-occurrence warning, then
 * building the task and its success and failure handlers. Apart from an exception, only stock mode
 * "1" and a failed credit limit check stop before the task is built; the other checks only show
 * alerts. The task field is shared state: handleAndCloseTask clears it, calls handle, and attaches
 * its own filter only when handle built a new task. getParent chooses the owner window for the
 * alerts.
 */
package com.zalralia.fx.fat.lcto.venda.controller.action;

import com.jasongoodwin.monads.Try;
import com.zalralia.def.CadastroOcorrenciaAvisar;
import com.zalralia.def.MotivoBloqueioLcto;
import com.zalralia.def.Opcao;
import com.zalralia.def.StatusJkaw;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatDoctoI;
import com.zalralia.fat.lcto.view.controller.ProgressAndTaskDemo;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lcto.controller.LancamentoSaveTask;
import com.zalralia.fx.fat.lcto.venda.controller.VendaController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.service.ValidationService;
import com.zalralia.utils.LogAction;
import com.zalralia.utils.LogActionEnum;
import com.zalralia.utils.MaskFieldUtil;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.event.EventType;
import javafx.scene.control.Alert;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.Window;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Lombok generates accessors, equals, hashCode and toString over all fields, so setters can change
 * justificativa or motivoBloqueioLcto before handle runs.
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class ActionSalvarVenda implements EventHandler<ActionEvent>, LctoTaskManager {
  
  /**
   * Supplies the bean, grid rows, directives and services, and reloads the sale after a successful
   * save.
   */
  private VendaController controller;
  
  /**
   * When false, handle also skips the CPF/CNPJ and NCM checks, because they receive
   * Optional.empty().
   */
  private boolean showSavedMessages = true;
  /**
   * Set by handle once it reaches the save step; handleAndCloseTask sets it to null before calling
   * handle.
   */
  private LancamentoSaveTask task;
  private ProgressAndTaskDemo progressAndTaskDemo;
  /**
   * Set only by the varargs constructor; with the one-argument constructor it stays null, so
   * getParent and the credit check fall back to controller.
   */
  AbstractController parentController;
  /**
   * This and motivoBloqueioLcto go unchanged into the LancamentoSaveTask constructor.
   */
  private String justificativa = "";
  private MotivoBloqueioLcto motivoBloqueioLcto = MotivoBloqueioLcto.OUTRO;

  public ActionSalvarVenda(VendaController controller) {
    super();
    this.controller = controller;
  }

  public ActionSalvarVenda(VendaController controller, boolean showSavedMessages, AbstractController... parentController) {
    this(controller);
    // With no parent argument the controller itself is used, so this constructor never leaves
    // parentController null.
    this.parentController = parentController.length > 0 ? parentController[0] : controller;
    this.showSavedMessages = showSavedMessages;
  }

  @Override
  public void handle(ActionEvent event) {
    try {
       // A logging failure is only printed and does not stop the save.
       LogAction.printLog(LogActionEnum.ALL, this.getClass(), new Object() {
      }.getClass().getEnclosingMethod(), Thread.currentThread().getName());
    } catch (Exception e) {
      e.printStackTrace();
    }
    
    try {
      // ALGUNS PRODUTOS NEGATIVOS ?
      if (StringUtils.containsAny(controller.getDiretiva().getD210ChecarEstoque(), "0","1")) {
        // Balances are reloaded first so the comparison uses current stock.
        controller.reloadSaldo();
        // A null balance counts as zero; for example balance 5 and quantity 8 give -3 and the row
        // is listed, while balance 5 and quantity 5 give 0 and it is not.
        List<FatDoctoI> negativo = controller
            .getMasterData()
            .stream()
            // SE CASO O PRODUTO NAO FOI INFORMADO ?
            .filter(item -> Objects.nonNull(item.getProduto()))
            // FILTRAR SE FICAR ABAIXO DE ESTOQUE
            .filter(item ->
                      Optional.ofNullable(item.getProduto().getSaldo()).orElse(BigDecimal.ZERO)
                         .subtract(item.getQtde())
                         .compareTo(BigDecimal.ZERO) < 0
                   )
               .collect(Collectors.toList());
        System.out.println("negativo = " + negativo);
          if (negativo.size() > 0) {
            // One line per product: code left-padded to six digits (42 becomes "000042"),
            // description cut to 27 characters, then current and projected balance formatted with
            // the part of the value mask after its first ';'.
            String mens = negativo
              .stream()
              .map(p -> 
                StringUtils.leftPad(Optional.ofNullable(p.getProduto().getCodigo()).orElse(0)+ "",6,"0")+
                                    " - " + 
                                     StringUtils.abbreviate(p.getProduto().getDescricao().trim(), 27)+"  ATUAL: ["+MaskFieldUtil.getBigDecimalFormated(MainWindow.PARAMETERS.getFatMaskValor().split(";")[1], p.getProduto().getSaldo()) +"]"+
                                     "   PREVISÃO: ["+MaskFieldUtil.getBigDecimalFormated(MainWindow.PARAMETERS.getFatMaskValor().split(";")[1], Optional.ofNullable(p.getProduto().getSaldo()).orElse(BigDecimal.ZERO).subtract(p.getQtde())) +"]")
              .collect(Collectors.joining("\n"));
             
           if (controller.getDiretiva().getD210ChecarEstoque().equals("0")) {
             VendaController.getAlertWithMessages(
               Alert.AlertType.WARNING, 
                      "A T E N Ç Ã O !!!", 
                      "ESTOQUE NEGATIVO !",  
                      controller.getParent(), 
                      "PRODUTO(S):", 
                      mens);
           }else if (controller.getDiretiva().getD210ChecarEstoque().equals("1")) {
             VendaController.getAlertWithMessages(
               Alert.AlertType.WARNING, 
                      "A T E N Ç Ã O !!!", 
                      "ESTOQUE NEGATIVO, VERIFIQUE !",  
                      controller.getParent(),
                      "PRPDUTO(S):", 
                      mens);
             // Mode "1" blocks the save: this returns before any task exists.
             return;
           }

          }
      }
      // DOCTO ESCOLHIDO
      FatDoctoC doctoCBean = controller.getFatDoctoCBeanPathAdapter().getBean();
      // ATRIBUTOS BASICOS
      if (StringUtils.defaultString(doctoCBean.getCadCadastro().getContribuinteIcms())
          .equalsIgnoreCase("Sim") &&
          StringUtils.isBlank(doctoCBean.getCadCadastro().getInscricaoEstadual())) {
        // Only a warning: show() does not wait, and the save goes on without the state
        // registration.
        Alert alert = VendaController.getAlert(
            Alert.AlertType.WARNING, 
            "Cliente Contribuínte", 
            "Atenção !\n Cliente é Contribuinte de ICMS!", 
            "Por Favor, para Clientes Contribuintes de ICMS\n é obrigatório a Inscrição Estadual !");
        alert.initModality(Modality.APPLICATION_MODAL);
        alert.initOwner(getParent());
        alert.show();
      }

      controller.getMasterData().stream().filter(item -> Objects.nonNull(item.getProduto())).forEach(item -> System.out.println(item.getProduto().getId() + " " + item.getDescPercUnitario() + " - " + item.getDescValorUnitario()))   ;

      // Only grid rows whose id carries a product become items, so blank rows are dropped;
      // collecting to a list keeps the grid order even from the parallel stream.
      doctoCBean.setItems(controller
    		  .getMasterData()
    		  .parallelStream()
    		  .filter(fatDoctoI -> fatDoctoI.getId().getFatProduto() != null)
    		  .collect(Collectors.toList()));
      
      // A document in status 05 is saved as status 11.
      if (doctoCBean.getStatuslcto().intValue() == StatusJkaw.STATUS_05.getStatus()) {
        doctoCBean.setStatuslcto(StatusJkaw.STATUS_11.getStatus());
      }

      // Taxes are recalculated after the item list is set, so they cover exactly the saved rows.
      controller.getFatDoctoCCommandService().recalcImpostosIBPT(doctoCBean);
      // Passing empty when messages are off turns both checks into no-ops; neither one can stop
      // the save.
      verificaCpfCnpj(showSavedMessages ? Optional.of(doctoCBean) : Optional.empty());
      verificaNCMs(showSavedMessages ? Optional.of(doctoCBean) : Optional.empty());
      // Documents in status 25 skip the credit check; for others a refused limit returns before
      // the task is built.
      if (!controller.getFatDoctoCBeanPathAdapter().getBean().getStatuslcto().equals(StatusJkaw.STATUS_25.getStatus())) {
        if (!controller.checaLimiteDeCredito(parentController != null ? parentController : controller)) {
          return;
        }
      }

      // VERIFICA OCORRENCIAS DO CADASTRO COM AVISO ATIVO
      if (doctoCBean.getCadCadastro().getId().intValue() > 0) {
        final LocalDate dataAtual = LocalDate.now();
        final String ocorrencias =
            controller
                .getCadCadastroOcorrenciaQueryService()
                .getOcorrencias(doctoCBean.getCadCadastro())
                .stream()
                .filter(
                    occ ->
                        Arrays.asList(
                                CadastroOcorrenciaAvisar.AVISAR_SEMPRE,
                                CadastroOcorrenciaAvisar.AVISAR_QDO_FATURAR)
                            .contains(occ.getAvisar()))
                .filter(
                    cco -> {
                      // Days are compared as start-of-day milliseconds in the system zone; a
                      // missing or failing start or end date becomes today, leaving that side
                      // open. For example start on the 1st, end on the 10th and today the 10th
                      // keeps the occurrence, while today the 11th drops it.
                      long mAtual =
                          dataAtual.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
                      long mIni =
                          (Try.ofFailable(() -> cco.getDataAvisarInicialLocalDate()).orElse(dataAtual))
                              .atStartOfDay(ZoneId.systemDefault())
                              .toInstant()
                              .toEpochMilli();
                      long mFinal =
                          (Try.ofFailable(() -> cco.getDataAvisarFinalLocalDate()).orElse(dataAtual))
                              .atStartOfDay(ZoneId.systemDefault())
                              .toInstant()
                              .toEpochMilli();
                      return mAtual >= mIni && mAtual <= mFinal;
                    })
                .map(
                    oco ->
                        "Ocorrência:\n"
                            + StringUtils.trim(oco.getOcorrencia())
                            + "\nData Ocorrência:"
                            + String.format(
                                    "%1$te/%1$tm/%1$tY às %1$tH:%1$tM %1$tp", oco.getDataOcorrencia()))
                .collect(Collectors.joining("\n"));
        // If reading the directive throws, the occurrence warning is shown anyway.
        if ((boolean) Try.ofFailable(() -> controller.getDiretiva().isD135ChecaOcorrenciaCadastro()).orElse(true)
        		&&
        		StringUtils.isNotBlank(ocorrencias)
        		) {
          VendaController.getAlertWithMessages(
              Alert.AlertType.WARNING, 
          		"A T E N Ç Ã O", 
              "O Sistema detectou que Ocorrência(s) para Cliente/Fonecedor:" + 
          doctoCBean.getCadCadastro().getRazaoSocial().trim() + "\n", 
              controller.getParent(), 
              "Verifique Abaixo:", 
              ocorrencias);
        }
      }
      doctoCBean.setDataalteracao(new Date());

      // The user is stamped only on insert, including when no option has been set.
      if (ObjectUtils.defaultIfNull(controller.getOpcao(), Opcao.INSERT).equals(Opcao.INSERT)) {
        doctoCBean.setUsuario(MainWindow.USUARIO);
      }
      // The typed name and CPF/CNPJ replace the bean values after verificaCpfCnpj has run,
      // including any number it filled in from the registration.
      doctoCBean.setNome(controller.getNomeCliente().getText());
      doctoCBean.setCnpjCpf(controller.getCpfCnpj().getText());
      task = new LancamentoSaveTask(
          controller.getFatDoctoCCommandService(), doctoCBean, justificativa, motivoBloqueioLcto);
      // If the parent window chain throws, the progress dialog is owned by the table view's
      // window.
      progressAndTaskDemo =
          new ProgressAndTaskDemo(
              "SALVANDO LANÇAMENTO!",
              Try.ofFailable(() -> getParent().getScene().getWindow())
                  .orElse(controller.getFatDoctoITableView().getScene().getWindow()),
              task,
              "Salvando: ");
      // On success the controller switches to UPDATE so a later save updates, reloads the sale by
      // the control number the task returns, and closes the progress window.
      task.addEventHandler(
          WorkerStateEvent.WORKER_STATE_SUCCEEDED,
          eventSave -> {
            controller.setOpcao(Opcao.UPDATE);
            if (controller != null) {
              controller.loadVenda(task.getValue().getControle());
            }
            if (parentController != null) {
            }
            ((Stage) progressAndTaskDemo.getProgressBar().getBar().getScene().getWindow()).close();
            if (showSavedMessages) {
              Alert alert =
                  VendaController.getAlert(
                      Alert.AlertType.INFORMATION, "OK!", "OK!", "SALVO COM SUCESSO!!!");
              alert.initModality(Modality.WINDOW_MODAL);
              alert.initOwner(getParent());
              alert.show();
            }
          });

      // On failure the progress window is closed and the task's exception is shown in an error
      // alert.
      task.addEventFilter(
          WorkerStateEvent.WORKER_STATE_FAILED,
          eventSave -> {
            System.out.println("Failed");
            progressAndTaskDemo.getErrorLabel().setText("ERRO!");
            progressAndTaskDemo.getErrorLabel().setVisible(true);
            ((Stage) progressAndTaskDemo.getProgressBar().getBar().getScene().getWindow()).close();
            controller.getSaveAlertError(
                task.getException(),
                progressAndTaskDemo.getProgressBar().getBar().getScene().getWindow());
          });
      // These buttons are enabled once the task is set up, whatever its later outcome.
      controller.getBtnParcelas().setDisable(false);
      controller.getBtnNovo().setDisable(false);
    } catch (Exception e2) {
      // Any exception in the steps above is printed and shown in an error alert owned by the
      // parent window.
      e2.printStackTrace();
      controller.getSaveAlertError(e2, getParent());
    }

  }

  /**
   * Turns off the saved messages and the pre-save checks for this instance and for every later
   * call. The caller's filter is added after handle, alongside the internal success and failure
   * handlers, only when handle created this call's task.
   */
  public void handleAndCloseTask(EventType  eventType, EventHandler eventFilter) {
    showSavedMessages = false;
    System.out.println(eventType);
    // Without clearing, a task left from an earlier call would receive the filter even if this
    // call returned early.
    task = null;
    handle(new ActionEvent());
    if (task != null) {
      task.addEventFilter(
          eventType,
          eventFilter);
    }
    
  }
  
  /**
   * Fills a blank CPF/CNPJ from the registration (CPF for a natural person, federal registration
   * otherwise) and checks it against the person type; it only shows alerts and moves focus, and
   * never stops handle.
   */
  private void verificaCpfCnpj(Optional<FatDoctoC> fatDoctoC) {
    if (fatDoctoC.isPresent()) {
      if (fatDoctoC.get().getCadCadastro() != null) {
        if (fatDoctoC.get().getCadCadastro().isPessoaFisica()) {
          if (StringUtils.isBlank(fatDoctoC.get().getCnpjCpf())) {
            fatDoctoC.get().setCnpjCpf(fatDoctoC.get().getCadCadastro().getCpf());
          }
          // An 11-digit CPF field fails here if it is really a valid CNPJ; that case gets its own
          // message and still reaches the focus request, while any other invalid value returns
          // after its alert.
          if (!ValidationService.isValidCPF(StringUtils.defaultString(fatDoctoC.get().getCnpjCpf()))) {
            if (ValidationService.isValidCNPJ(StringUtils.defaultString(fatDoctoC.get().getCnpjCpf()))) {
              Alert alert =
                  VendaController.getAlert(
                      Alert.AlertType.ERROR,
                      "DIGITAÇÃO DO CPF",
                      "ERRO NA DIGITAÇÃO DO CPF!",
                      "DIGITADO UM CNPJ, MAS O DESTINATÁRIO É FÍSICA!");
              alert.initOwner(getParent());
              alert.show();
            } else {
              Alert alert =
                  VendaController.getAlert(
                      Alert.AlertType.ERROR,
                      "DIGITAÇÃO DO CPF",
                      "ERRO NA DIGITAÇÃO DO CPF!",
                      "V E R I F I Q U E:\n" + fatDoctoC.get().getCnpjCpf() + " Inválido!");
              alert.initOwner(getParent());
              alert.show();
              return;
            }
          }
        } else {
          if (StringUtils.isBlank(fatDoctoC.get().getCnpjCpf())) {
            fatDoctoC.get().setCnpjCpf(fatDoctoC.get().getCadCadastro().getInscricaoFederal());
          }
          if (!ValidationService.isValidCNPJ(fatDoctoC.get().getCnpjCpf())) {
            if (ValidationService.isValidCPF(fatDoctoC.get().getCnpjCpf())) {
              Alert alert =
                  VendaController.getAlert(
                      Alert.AlertType.ERROR,
                      "DIGITAÇÃO DO CNPJ",
                      "ERRO NA DIGITAÇÃO DO CNPJ!",
                      "DIGITADO UM CPF, MAS O DESTINATÁRIO É JURIDICO!");
              alert.initOwner(getParent());
              alert.show();
            } else {
              Alert alert =
                  VendaController.getAlert(
                      Alert.AlertType.ERROR,
                      "DIGITAÇÃO DO CNPJ",
                      "ERRO NA DIGITAÇÃO DO CNPJ!",
                      "V E R I F I Q U E:\n" + fatDoctoC.get().getCnpjCpf() + " Inválido!");
              alert.initOwner(getParent());
              alert.show();
            }
            // For legal entities both invalid cases return here, so the client field is not
            // focused.
            return;
          }
        }
        // Focus moves to the client field only when the number passed or a CNPJ was typed for a
        // natural person.
        controller.getCliente().requestFocus();
      } else {
        controller.getCliente().requestFocus();
      }
    }
  }

  /**
   * Warns about items whose product has a blank NCM code, listing their product codes joined by
   * ';' (codes 12 and 345 give "12;345"); the save continues either way.
   */
  public void verificaNCMs(Optional<FatDoctoC> fatDoctoC) {
    if (fatDoctoC.isPresent()) {
      List<FatDoctoI> collect =
          fatDoctoC.get().getItems().stream()
              .filter(val -> StringUtils.isBlank(val.getProduto().getClasstipiCodigonbm()))
              .collect(Collectors.toList());
      if (collect.size() > 0) {
        Alert alert =
            VendaController.getAlert(
                Alert.AlertType.WARNING,
                "NCM'S Não informados",
                "Há Produtos com NCM's não informados:",
                collect.stream()
                    .map(val2 -> val2.getId().getFatProduto().getCodigo() + "")
                    .collect(Collectors.joining(";")));
        alert.initOwner(getParent());
        alert.initModality(Modality.WINDOW_MODAL);
        alert.show();
      }
    }
  }

  @Override
  public void reloadLcto() {
    // Reloads the sale from the row selected in the controller's table, or with an empty Optional
    // when nothing is selected.
    controller.loadVenda(Optional.ofNullable((FatDoctoC) controller.getSelectedTableItem()));
  }

    /**
     * Owner window for alerts: the parent controller's when set, otherwise the sale controller's.
     */
    public Window getParent() {
    return parentController != null ? parentController.getParent() : controller.getParent();
  }
}
