package com.zalralia.fx.fat.lcto.controller;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.domain.empresa.Diretiva;
import com.zalralia.domain.empresa.FatCondPg;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatListaPreco;
import com.zalralia.domain.empresa.FatListaPrecoTabela;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.domain.empresa.FatTransacao;
import com.zalralia.domain.empresa.MarketplaceOrderMovto;
import com.zalralia.fat.lcto.view.controller.dfe.NfeConsultaStatus;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lookup.controller.FatProdutoLookupController;
import com.zalralia.fx.fat.produto.edit.controller.ProdutoEditController;
import com.zalralia.repository.empresa.FatListaPrecoTabelaRepository;
import com.zalralia.service.FatDoctoCQueryService;
import com.zalralia.utils.MaskFieldUtil;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Date;
import java.util.Objects;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCombination;
import javafx.scene.input.KeyEvent;
import javafx.stage.WindowEvent;

import javax.inject.Inject;
import jfxtras.scene.control.LocalDateTextField;
import org.apache.commons.lang3.ObjectUtils;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Component;

@Lazy
@Component
public class LancamentoController extends AbstractController {

     @FXML
     private LocalDateTextField emissao;

     @FXML
     private TextField cpfCnpj;

     @FXML
     private ComboBoxAutoComplete<FatListaPrecoTabela> tabelaPrecoComboBox;

     @Inject
     @Qualifier("produtoLctoLookupController")
     private FatProdutoLookupController fatProdutoLookupController;

     @Lazy
     @Inject
     private FatDoctoCQueryService fatDoctoCQueryService;

     @Lazy
     @Inject
     private FatListaPrecoTabelaRepository fatListaPrecoTabelaRepository;

     @Inject
     private ProdutoEditController produtoEditController;

     private Diretiva diretiva;

     /**
      * Every worker outcome reloads the document by its controle, so the form shows the state left
      * by the task.
      */
     private void onConsultarDone(WorkerStateEvent workerStateEvent) {
          this.loadLcto(getFatDoctoCBeanPA().getBean().getControle());
     }

     private void onAutorizaError(WorkerStateEvent workerStateEvent) {
          getAlertError(workerStateEvent.getSource().getException(), "Erro ao Autorizar nota de serviço!",
                  getTable().getScene().getWindow());
          this.loadLcto(getFatDoctoCBeanPA().getBean().getControle());
     }

     private void onAutorizaFinished(WorkerStateEvent workerStateEvent) {
          this.loadLcto(getFatDoctoCBeanPA().getBean().getControle());
          System.out.println("************FINALIZADO AUTORIZANDO NFS-e**************");
     }

     private void onAutorizaReload(WorkerStateEvent workerStateEvent) {
          this.loadLcto(getFatDoctoCBeanPA().getBean().getControle());
     }

     /**
      * The reload runs before showAndWait, which blocks until the user closes the alert.
      */
     private void onAutorizaSuccess(WorkerStateEvent workerStateEvent) {
          this.loadLcto(getFatDoctoCBeanPA().getBean().getControle());
          Alert alerta = getAlert(Alert.AlertType.INFORMATION,
                  "Autorização Concluída", "OK", "Autorização concluida!");
          alerta.initOwner(anchorPane.getScene().getWindow());
          alerta.showAndWait();

     }

     private static void onConsultaStatusDone(WorkerStateEvent workerEvent) {
     }

     private static void onConsultaStatusSuccess(NfeConsultaStatus nfeNfeConsultaStatus, WorkerStateEvent workerEvent) {
          Alert alerta = getAlert(Alert.AlertType.INFORMATION, "CONSULTA STATUS CONCLUÍDA",
                  "OK", "CONSULTA STATUS CONCLUIDA!");
          // The alert is owned by the progress bar's window. show does not block, unlike the
          // authorization alert.
          alerta.initOwner(nfeNfeConsultaStatus.getProgressController().getProgressBar().getScene().getWindow());
          alerta.show();
     }

     private void onEditarProdutoClosed(WindowEvent evt) {

          // Each item's product is reloaded by its id, so edits saved in the product window show
          // up in the item rows.
          if (getItemListController() != null) {
               // reload the products of the items, since they may have been edited
               getItemListController().getItemTable().getItems().parallelStream()
                       .filter(Objects::nonNull)
                       .forEach(lctoI -> {
                            if (lctoI.getId() != null) {
                                 try {
                                      lctoI.getId().getFatProduto();
                                      lctoI.setFatProduto(
                                              this.fatProdutoLookupController.getQueryService().getOne(lctoI.getId().getFatProduto().getId()));
                                 } catch (Exception e) {
                                      e.printStackTrace();
                                 }
                            }
                       });
               try {
                    // Refresh is required because items are changed in place; the list itself
                    // keeps the same elements.
                    getItemListController().getItemTable().refresh();
               } catch (Exception e) {
                    e.printStackTrace();
               }

          }

     }
     private void onEditarProdutoLoad(FatProduto o, WindowEvent evt){
          produtoEditController.loadProduto(o.getId().intValue());
     }


     private void onTransacaoChanged(ObservableValue observableValue, FatTransacao ov, FatTransacao nv) {
          // A null selection leaves the document unchanged. Otherwise the form is reloaded from
          // the document returned by changeTransacao.
          if (nv != null)
               loadLcto(fatDoctoCQueryService.changeTransacao(getFatDoctoCBeanPA().getBean(), nv));
     }

     private void onKeyPressedEditar(KeyCombination keyCombination, KeyEvent keyEvent) {
          if (keyCombination.match(keyEvent))
               editarProduto();
     }

     private void onDataEntradaSaidaChanged(ObservableValue observableValue, LocalDate ov, LocalDate nv) {
          // The date is stored as midnight in the system default zone, so the time part of the
          // bean's Date always reads 00:00 local.
          getFatDoctoCBeanPA().getBean()
                  .setDataentradasaida(
                          Date.from(nv.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant()));
     }

     // an emission date later than today is reverted to the previous value
     private void onEmissaoChanged(ObservableValue observableValue, LocalDate ov, LocalDate nv) {
          ZonedDateTime emissaoZoned = nv.atStartOfDay().atZone(ZoneId.systemDefault());
          // Comparison is at start of day in the system zone, so any date up to today is accepted
          // and only a later day is rejected. Today passes because isAfter is strict.
          if (emissaoZoned.isAfter(LocalDate.now().atStartOfDay().atZone(ZoneId.systemDefault()))) {
               emissao.setLocalDate(ov);
               System.out.println("DATA ANTERIOR");
               getFatDoctoCBeanPA().getBean()
                       .setEmissao(Date.from(ov.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant()));
          } else {
               emissao.setLocalDate(nv);
               getFatDoctoCBeanPA().getBean()
                       .setEmissao(Date.from(emissaoZoned.toInstant()));
          }
     }

     private static void onCondPgChanged(ObservableValue observableValue, FatCondPg ov, FatCondPg nv) {

     }
     /**
      * Selects the first table whose tabelaId equals the new value. With no match, null is
      * selected and the selection is cleared. Boxed equals also requires the same numeric type.
      */
     private void onTabelaIdChanged(ObservableValue observable, Number oldValue, Number newValue) {
          tabelaPrecoComboBox.getSelectionModel().select(
                  getTabelaPrecoComboBox().getItems().parallelStream()
                          .filter(fatListaPrecoTabela -> fatListaPrecoTabela.getId().getTabelaId().equals(newValue))
                          .findFirst()
                          .orElse(null));
     }
     private void onTabelaPrecoChanged(ObservableValue observableValue, FatListaPrecoTabela ov, FatListaPrecoTabela nv) {
          // Prices are recalculated only when the directive flag is set; otherwise the new table
          // is just selected.
          if (diretiva.isD155RecalculaPrecos())
               changeTabelaPreco(ov, nv);
     }

     private void onListaPrecoChanged(ObservableValue observableValue, FatListaPreco ov, FatListaPreco nv) {
          // A null list is ignored, so the combo box keeps the tables of the previous list.
          if (nv != null) {
               tabelaPrecoComboBox.setItems(
                       FXCollections.observableArrayList(fatListaPrecoTabelaRepository.findByIdFatListapre(nv.getId().intValue(),
                               Sort.by("codigo"))));
               // initialize is called after setItems so the autocomplete works over the new items,
               // loaded sorted by codigo.
               tabelaPrecoComboBox.initialize();
          }
     }

     private void onVerificaCpfCnpjAction(ActionEvent actionEvent) {
          verificaCpfCnpj();
     }

     private void onCpfCnpjFocusAction(ActionEvent actionEvent) {
          cpfCnpj.requestFocus();
     }

     /**
      * Cell value factory for marketplace order rows. Each call wraps the status in a new, unbound
      * property.
      */
     private static ObservableValue orderStatusValue(TableColumn.CellDataFeatures val) {
          ObservableValue tmp = new SimpleStringProperty(((MarketplaceOrderMovto) val.getValue()).getOrderStatus());
          return tmp;
     }

     private static ObservableValue issueDateValue(TableColumn.CellDataFeatures val) {
          // A missing issue date shows as an empty string instead of being formatted.
          ObservableValue tmp = new SimpleStringProperty(((MarketplaceOrderMovto) val.getValue()).getIssueDate() != null
                  ? ((MarketplaceOrderMovto) val.getValue()).getIssueDate().format(MaskFieldUtil.DATE_TIME_FORMATTERS.COMPLETO.getFormat())
                  : "");
          return tmp;
     }

     private void onMarketplaceStatusChanged(ObservableValue observableValue, Boolean ov, Boolean nv) {
          // A null value counts as false, so status is reloaded only when the flag becomes true.
          if (ObjectUtils.defaultIfNull(nv, false)) {
               reloadMarketPlaceStatus(getFatDoctoCBeanPA().getBean());
          }
     }






}
