package com.zalralia.fx.fat.lcto.controller;
import com.jasongoodwin.monads.Try;
import com.zalralia.def.MotivoBloqueioLcto;
import com.zalralia.def.StatusJkaw;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.Diretiva;
import com.zalralia.domain.empresa.FatAutorizacaoLcto;
import com.zalralia.domain.empresa.FatCondPg;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatDoctoI;
import com.zalralia.domain.empresa.FatDoctoIPK;
import com.zalralia.domain.empresa.FinancAnaliseCredito;
import com.zalralia.fat.lcto.view.controller.dfe.FatOperationUtils;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lcto.action.ActionSalvarLancamento;
import com.zalralia.fx.fat.lcto.venda.controller.action.ActionAguardarLiberacao;
import com.zalralia.fx.fat.lookup.controller.CadastroLookupController;
import com.zalralia.fx.fat.lookup.controller.FatProdutoLookupController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.repository.empresa.FinancAnaliseCreditoRepository;
import com.zalralia.service.FatAutorizacaoLctoQueryService;
import com.zalralia.service.FatDoctoIQueryService;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Time;
import java.util.Arrays;
import java.util.Date;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javafx.application.Platform;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableView;
import javafx.scene.control.TextInputDialog;
import javafx.stage.Modality;
import javafx.stage.Stage;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Lazy
@Component
public class LancamentoController extends AbstractController {

  @FXML
  private LancamentoItemListController itemListController;
  @Lazy
  @Inject
  FatAutorizacaoLctoQueryService fatAutorizacaoLctoQueryService;

  @Lazy
  @Inject
  private FinancAnaliseCreditoRepository financAnaliseCreditoRepository;

  @FXML private Tab editarItem;

  @FXML
  protected TabPane geralTabPane;

  @Inject
  @Qualifier(value = "cadastroLookupControllerDest")
  private CadastroLookupController cadastroLookupController;


  @Inject
  @Qualifier(value = "produtoLctoLookupController")
  private FatProdutoLookupController fatProdutoLookupController;

  @Lazy
  @Inject
  private FatDoctoIQueryService fatDoctoIQueryService;

  BeanPathAdapter<FatDoctoC> fatDoctoCBeanPA;
  BeanPathAdapter<FatDoctoI> fatDoctoIBeanPA;



  private Diretiva diretiva;

  public boolean validaLcto(AbstractController parent) {

    // Users whose autorizaLcto flag is set bypass every check; a null flag counts as false.
    if (ObjectUtils.defaultIfNull(MainWindow.USUARIO.getAutorizaLcto(), false)) {
      return true;
    }

    // A missing document or status reads as STATUS_05, so only a document already in STATUS_25
    // skips the payment-condition and percentage checks below.
    if (!Try.ofFailable(() -> getFatDoctoCBeanPA().getBean().getStatuslcto())
        .orElse(StatusJkaw.STATUS_05.getStatus())
        .equals(StatusJkaw.STATUS_25.getStatus())) {


      FatCondPg fatCondPg = getFatDoctoCBeanPA().getBean().getFatCondPg();

      if (fatCondPg == null) {

        Alert alert =
            getAlert(
                Alert.AlertType.ERROR,
                "A T E N C Ã O!",
                "Condição de PGTO!",
                "Condição de PGTO não selecionado!");

        alert.initModality(Modality.WINDOW_MODAL);
        alert.initOwner(parent.getParent());
        alert.show();

        return false;
      }

      // Both percentages are rounded to 2 places with HALF_DOWN before comparing, and nulls count
      // as zero. For example, 10.005% becomes 10.00% and does not exceed a 10.00% maximum, while
      // 10.01% does.
      if (fatCondPg != null

          && ObjectUtils.defaultIfNull(getFatDoctoCBeanPA().getBean().getDescontodoctoPerc(), BigDecimal.ZERO)
              .setScale(2, RoundingMode.HALF_DOWN)
              .compareTo(
                  ObjectUtils.defaultIfNull(fatCondPg.getPercDescontoMax(), BigDecimal.ZERO)
                      .setScale(2, RoundingMode.HALF_DOWN))
              > 0) {

        Alert alert =
            getAlert(
                Alert.AlertType.CONFIRMATION,
                "A T E N C Ã O!",
                "Atenção desconto maior que o permitido!",
                "SOLICITAR AUTORIZAÇÃO?");

        alert.initModality(Modality.WINDOW_MODAL);
        alert.initOwner(parent.getParent());

        Optional bt = alert.showAndWait();

        if (bt.isPresent() && bt.get().equals(ButtonType.YES)) {

          TextInputDialog dialog = new TextInputDialog();
          dialog.setTitle("Justificativa");
          dialog.setHeaderText("Justificativa:");
          dialog.initModality(Modality.WINDOW_MODAL);
          dialog.initOwner(parent.getParent());
          dialog.setContentText("Digite a Justificativa:");

          // Hiding Cancel leaves only OK or closing the dialog. A closed dialog yields an empty
          // justification, which is still saved.
          dialog.getDialogPane().lookupButton(ButtonType.CANCEL).setVisible(false);

          // Runs of whitespace collapse to one space, and the text is upper-cased and trimmed, so
          // "  pedido   urgente " is stored as "PEDIDO URGENTE".
          String justificativa =
              StringUtils.upperCase(dialog.showAndWait().orElse("").replaceAll("\\s+", " "))
                  .trim();

          // The status must be set before saving, because the save writes this status and the
          // DESCONTO_MAX reason together.
          getFatDoctoCBeanPA()
              .getBean()
              .setStatuslcto(StatusJkaw.STATUS_17.getStatus());

          final ActionSalvarLancamento actionSalvarCarrinho =
              new ActionSalvarLancamento(this, false, parent);

          actionSalvarCarrinho.setMotivoBloqueioLcto(MotivoBloqueioLcto.DESCONTO_MAX);
          actionSalvarCarrinho.setJustificativa(justificativa);
          // This runs only when the save task succeeds. It swaps in the saved document returned by
          // the task, closes the progress window, and then opens the wait-for-release screen.
          actionSalvarCarrinho.handleAndCloseTask(
              WorkerStateEvent.WORKER_STATE_SUCCEEDED,
              eventSave -> {

                ((BeanPathAdapter) getFatDoctoCBeanPA()).setBean(actionSalvarCarrinho.getTask().getValue());

                ((Stage) actionSalvarCarrinho.getProgressAndTaskDemo().getProgressBar().getBar().getScene().getWindow()).close();

                try {
                  new ActionAguardarLiberacao(this, false, parent).handle(new ActionEvent());
                } catch (Exception e) {
                  e.printStackTrace();
                  getSaveAlertError(e, parent.getParent());
                }
              });
        } else {

          // Declining the authorization removes the discount entirely, as both percent and value.
          // Totals and labels are then recomputed so the screen matches the document.
          getFatDoctoCBeanPA().getBean().setDescontodoctoPerc(BigDecimal.ZERO);

          getFatDoctoCBeanPA().getBean().setDescontodoctoValor(BigDecimal.ZERO);

          getFatDoctoCQueryService().recalcTotais(getFatDoctoCBeanPA().getBean(), itemListController.getMasterData());

          reloadLabels(getFatDoctoCBeanPA().getBean());

        }

        // Returns false whether or not authorization was requested, so the caller stops in both
        // cases.
        return false;
      }

    }

    else if(Try.ofFailable(() -> getFatDoctoCBeanPA().getBean().getStatuslcto())
        .orElse(StatusJkaw.STATUS_05.getStatus())
        .equals(StatusJkaw.STATUS_25.getStatus())){


      // For an already authorized document, the check compares the discount value, not the
      // percentage, against the authorized total. With no authorization record the document
      // passes.
      Optional<FatAutorizacaoLcto> byControleAndCadastroId = fatAutorizacaoLctoQueryService.findByControleAndCadastroId(getFatDoctoCBeanPA().getBean().getControle(), getFatDoctoCBeanPA().getBean().getCadCadastro().getId());

      if(byControleAndCadastroId.isPresent()){
        // A null authorized total counts as zero, so any positive discount value fails.
        BigDecimal liberadoDesc = ObjectUtils.defaultIfNull(byControleAndCadastroId.get().getTotalLiberadoDesc(), BigDecimal.ZERO);

        if(ObjectUtils.defaultIfNull(getFatDoctoCBeanPA().getBean().getDescontodoctoValor(), BigDecimal.ZERO).compareTo(liberadoDesc)>0){
          Alert alert =
                  getAlert(
                          Alert.AlertType.ERROR,
                          "A T E N C Ã O!",
                          "Desconto Maior que o autorizado!",
                          "DESCONTO AUTORIZADO [ "+ FatOperationUtils.getDecimalFormat(true)
                                  .format(liberadoDesc.doubleValue()) +" ] "+"\nDESCONTO APLICADO [ "+FatOperationUtils.getDecimalFormat(true).format(getFatDoctoCBeanPA().getBean().getDescontodoctoValor()) +" ]");


          alert.initModality(Modality.WINDOW_MODAL);
          alert.initOwner(parent.getParent());
          alert.show();

          return false;
        }

      }

    }


    return true;
  }

  public boolean checaLimiteDeCredito(AbstractController parent) {
    fatAutorizacaoLctoQueryService.findByControleAndCadastroId(getFatDoctoCBeanPA().getBean().getControle(), getFatDoctoCBeanPA().getBean().getCadCadastro().getId());

    // The credit check runs only for documents in STATUS_05 or STATUS_11 whose directive enables
    // D135. A status that cannot be read counts as STATUS_05.
    Integer status = Try.ofFailable(() -> getFatDoctoCBeanPA().getBean().getStatuslcto())
            .orElse(StatusJkaw.STATUS_05.getStatus());


    if (Arrays.asList(StatusJkaw.STATUS_05.getStatus(), StatusJkaw.STATUS_11.getStatus())
            .contains(status)
            && Try.ofFailable(
            () -> getFatDoctoCBeanPA().getBean().getDiretiva().isD135ChecaOcorrenciaCadastro())
            .orElse(false)) {


      Optional<FinancAnaliseCredito> optionalAnalise =
          financAnaliseCreditoRepository.findByCadastroId(
              getFatDoctoCBeanPA().getBean().getCadCadastro().getId());

      // The balance comes from the credit analysis. If there is none, it falls back to the
      // customer's credit limit, and then to zero.
      BigDecimal saldoAtual =
          ObjectUtils.defaultIfNull(
              Try.ofFailable(() -> optionalAnalise.get().getLimiteCreditoSaldo())
                  .orElse(getFatDoctoCBeanPA().getBean().getCadCadastro().getLimiteCredito()),
              BigDecimal.ZERO);

      // a new document (controle 0) is not yet counted in the balance
      if(getFatDoctoCBeanPA().getBean().getControle().longValue() == 0L){
        saldoAtual = saldoAtual.subtract(getFatDoctoCBeanPA().getBean().getValortotalDocto());
      }


      // A negative balance blocks only customers with a positive credit limit; a null or zero
      // limit disables the check. For example, limit 1000, balance 300 and a new document of 500
      // give -200 and trigger the alert.
      if (saldoAtual.compareTo(BigDecimal.ZERO) < 0
            && ObjectUtils.defaultIfNull(
                getFatDoctoCBeanPA().getBean().getCadCadastro().getLimiteCredito(),
              BigDecimal.ZERO)
            .compareTo(BigDecimal.ZERO) > 0) {

        Alert alert =
            getAlert(
                Alert.AlertType.CONFIRMATION,
                "A T E N C Ã O!",
                "LIMITE DE CREDITO **EXCEDIDO**!",
                "ATENÇÃO ! \nLIMITE DE CRÉDITO **EXCEDIDO**"
                    + "\nCLIENTE: "
                    + getFatDoctoCBeanPA().getBean().getCadCadastro().getRazaoSocial().trim()
                    + "\n\n"
                    + "SOLICITAR AUTORIZAÇÃO?");

        alert.initModality(Modality.WINDOW_MODAL);
        alert.initOwner(parent.getParent());

        Optional bt = alert.showAndWait();

        if (bt.isPresent() && bt.get().equals(ButtonType.YES)) {

          TextInputDialog dialog = new TextInputDialog();
          dialog.setTitle("Justificativa");
          dialog.setHeaderText("Justificativa:");
          dialog.initModality(Modality.WINDOW_MODAL);
          dialog.initOwner(parent.getParent());
          dialog.setContentText("Digite a Justificativa:");

          dialog.getDialogPane().lookupButton(ButtonType.CANCEL).setVisible(false);

          String justificativa =
              StringUtils.upperCase(dialog.showAndWait().orElse("").replaceAll("\\s+", " "))
                  .trim();

          // STATUS_17 is saved together with the LIMITE_CREDITO reason and the justification.
          getFatDoctoCBeanPA()
              .getBean()
              .setStatuslcto(StatusJkaw.STATUS_17.getStatus());

          final ActionSalvarLancamento actionSalvarCarrinho =
              new ActionSalvarLancamento(this, false, parent);
          actionSalvarCarrinho.setMotivoBloqueioLcto(MotivoBloqueioLcto.LIMITE_CREDITO);
          actionSalvarCarrinho.setJustificativa(justificativa);

          actionSalvarCarrinho.handleAndCloseTask(
              WorkerStateEvent.WORKER_STATE_SUCCEEDED,
              eventSave -> {

                ((BeanPathAdapter) getFatDoctoCBeanPA()).setBean(actionSalvarCarrinho.getTask().getValue());

                ((Stage)
                        actionSalvarCarrinho
                            .getProgressAndTaskDemo()
                            .getProgressBar()
                            .getBar()
                            .getScene()
                            .getWindow())
                    .close();

                try {
                  new ActionAguardarLiberacao(this, false, parent).handle(new ActionEvent());
                } catch (Exception e) {
                  e.printStackTrace();
                  getSaveAlertError(e, parent.getParent());
                }
              });

          return false;
        } else {

          // Declining replaces the customer with the directive's D141 default when it is above
          // zero, otherwise with the global default sale customer. If the lookup finds nothing,
          // the customer becomes null. The name and CPF are overwritten, and the method still
          // returns true so the flow continues.
          Optional<CadCadastro> cadastro = cadastroLookupController.getQueryService().getOneOptional(getFatDoctoCBeanPA().getBean().getDiretiva().getD141CadastroPadrao() > 0 ?  getFatDoctoCBeanPA().getBean().getDiretiva().getD141CadastroPadrao() : MainWindow.PARAMETERS.getFatClientePadraoVenda().intValue());
          getFatDoctoCBeanPA().getBean().setCadCadastro(Try.ofFailable(() -> cadastro.get()).orElse(null));
          getFatDoctoCBeanPA().getBean().setNome("LIMITE DE CREDITO **EXCEDIDO**");
          getFatDoctoCBeanPA().getBean().setCnpjCpf("000.000.000-00");
        }

      }
    }
    return true;

  }

  /**
   * overriden actions
   */

  @Override
  public void actionSelectedTabEdit() {}

  @Override
  public void actionSelectedTabList() {}

  @Override
  public TableView<FatDoctoI> getTable() {
    return getItemListController().getItemTable();
  }

  public BeanPathAdapter<FatDoctoI> getFatDoctoIBeanPA() {
    // Created on first use. The item adapter wraps the current item bean, while the header adapter
    // starts from an empty FatDoctoC.
    if (fatDoctoIBeanPA == null) {
      setFatDoctoIBeanPA(new BeanPathAdapter<FatDoctoI>(getFatDoctoIBean()));
    }
    return fatDoctoIBeanPA;
  }


    public BeanPathAdapter<FatDoctoC> getFatDoctoCBeanPA() {
    if (fatDoctoCBeanPA == null) {
      setFatDoctoCBeanPA(new BeanPathAdapter<FatDoctoC>(new FatDoctoC()));
    }
    return fatDoctoCBeanPA;
  }

  public void actionInsertItem() {
    System.out.println("YES");

    Platform.runLater(
        () -> {
          Alert alert =
              getAlert(
                  Alert.AlertType.CONFIRMATION, "Incluir Produto!", "Incluir novo produto e editá-lo?", "");
          alert.initOwner(getTable().getScene().getWindow());

          Optional<ButtonType> buttonType2 = alert.showAndWait();

          getTable().requestFocus();

          if (buttonType2.isPresent() && buttonType2.get().equals(ButtonType.YES)) {
            System.out.println("YES EDIT");
            actionInsertDoctoI();
          }
        });
  }

  public void actionInsertItemDownKey() {

    // The filter is cleared first so the last-row test below checks the full list, not a filtered
    // view.
    getItemListController().getFilterField().clear();

    // A new item is offered only when the last row is selected and the item table has focus.
    if ((getTable().getSelectionModel().getSelectedIndex() + 1) == getTable().getItems().size()
        && getItemListController().getItemTable().isFocused()) {
      actionInsertItem();
    }
  }

  @FXML
  public void actionEditDoctoI() {
    if (getItemListController().getItemTable().getSelectionModel().getSelectedIndex() >= 0) {
      geralTabPane.getSelectionModel().select(editarItem);
      editarItem.setDisable(false);
    } else {
      Alert alert =
          getAlert(Alert.AlertType.INFORMATION, "EDITAR ITEM!", "NENHUM ITEM SELECIONADO", "");
      alert.initOwner(getTable().getScene().getWindow());
      alert.showAndWait();
    }
  }

  public void actionReloadDoctoI() {
    // Rows without a product are dropped. The remaining rows get the current date and time as
    // their change stamp before saving.
    getItemListController().getMasterData()
            .setAll(
                    getItemListController().getMasterData().parallelStream()
                            .filter(fatDoctoI -> fatDoctoI.getId().getFatProduto() != null)
                            .map(
                        val -> {
                        val.setHoraalteracao(new Time(new Date().getTime()));
                        val.setDataalteracao(new Date());
                        return val;
                      })
                        .collect(Collectors.toList()));

    actionSave();
  }

  public void actionInsertDoctoI() {


    // Clearing the filter and sort order keeps table indexes aligned with the item list and makes
    // the added row appear last.
    getItemListController().getFilterField().clear();

    getItemListController().getItemTable().getSortOrder().clear();

    // A row with a null product counts as not yet filled. Only one such row is allowed, so the
    // user is sent to the existing one instead of adding another.
    int index =
        IntStream.range(0, getTable().getItems().size())
            .parallel()
            .filter(value -> getTable().getItems().get(value).getId().getFatProduto() == null)
            .findFirst()
            .orElse(-1);

    if (index > -1) {

      Alert alert =
          getAlert(
              Alert.AlertType.CONFIRMATION,
              "Incluir Produto!",
              "Já há um item não preenchido!\n editá-lo?",
              "");
      alert.initOwner(getTable().getScene().getWindow());

      Optional<ButtonType> buttonType2 = alert.showAndWait();

      getTable().requestFocus();

      if (buttonType2.isPresent() && buttonType2.get().equals(ButtonType.YES)) {
        System.out.println("YES EDIT");
        getItemListController().scrollToItem(index);
      }
    } else {
      FatDoctoI val = new FatDoctoI();
      val.setQtde(BigDecimal.ONE);
      val.setDatainclusao(new Date());
      // The inclusion sequence is one past the current item count, so 3 items give 4.
      val.setSeqInclusao((long) (getItemListController().getMasterData().size() + 1));
      // The product half of the key stays null until the product lookup fills it.
      val.setId(new FatDoctoIPK(getFatDoctoCBeanPA().getBean(), null));

      getBtnSave().setDisable(false);

      getItemListController().getMasterData().add(val);
      getTable().getSelectionModel().selectLast();
      getTable().scrollTo(getTable().getSelectionModel().getSelectedIndex());

      actionLookupProduto();

      fatProdutoLookupController.getTextFieldPesquisa().requestFocus();

    }
  }

  public void recalcItem(FatDoctoI fatDoctoI) {
    if (fatDoctoI != null) {

      // The discount value is recomputed from the current item bean's unit percentage before the
      // totals.
      recalcDescontoValor(getFatDoctoIBean().getDescPercUnitario());

      System.out.println("TOTAL BRUTO:" + fatDoctoI.getValorTotal());

      System.out.println("TOTAL IPI:" + fatDoctoI.getIpiValor());

      // The recalculated item replaces the current item bean.
      setFatDoctoIBean(fatDoctoIQueryService.recalcTotais(fatDoctoI, diretiva));

      System.out.println("TOTAL BRUTO:" + fatDoctoI.getValorTotal());

      // Labels are refreshed on the JavaFX thread.
      Platform.runLater(
          () -> {
            reloadLabels(getFatDoctoCBeanPA().getBean());
            reloadItemLabels(getFatDoctoIBean());
          });
    }
  }

}
