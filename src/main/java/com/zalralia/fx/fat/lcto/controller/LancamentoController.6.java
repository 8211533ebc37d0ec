package com.zalralia.fx.fat.lcto.controller;
import com.jasongoodwin.monads.Try;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.def.TipoCadastro;
import com.zalralia.def.TipoLcto;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.domain.empresa.Diretiva;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatListaPreco;
import com.zalralia.domain.empresa.FatListaPrecoTabela;
import com.zalralia.domain.empresa.FatTransacao;
import com.zalralia.domain.empresa.FinancRp;
import com.zalralia.domain.padrao.CadMun;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lookup.controller.CadastroLookupController;
import com.zalralia.fx.fat.lookup.controller.FatProdutoLookupController;
import com.zalralia.fx.fat.lookup.controller.FatTransacaoLookupController;
import com.zalralia.fx.fat.lookup.controller.SerieLookupController;
import com.zalralia.fx.fat.lookup.controller.TextoAdicionalLookupController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.repository.empresa.FatDoctoCCceRepository;
import com.zalralia.service.CadMunQueryService;
import com.zalralia.service.FatDoctoCCommandService;
import com.zalralia.service.FatDoctoCQueryService;
import com.zalralia.service.FatTransacaoQueryService;
import com.zalralia.service.FinancRpQueryService;
import java.time.Instant;
import java.time.ZoneId;
import java.util.Comparator;
import java.util.Optional;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.Tab;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import javax.inject.Inject;
import jfxtras.scene.control.LocalDateTextField;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Lazy
@Component
public class LancamentoController extends AbstractController {

  @FXML private TranspVolumesController transpVolumesController;
  @FXML private LancamentoItemListController itemListController;
  @FXML private LancamentoContaLctoController lancamentoContaLctoController;
  @FXML private Button btnAutoriza;
  @FXML private LocalDateTextField emissao;
  @FXML private LocalDateTextField entradaSaida;
  @FXML private ComboBoxAutoComplete<CadFilial> filialComboBox;
  @FXML private TextField dest;
  @FXML private TextField lookupDest;
  @FXML private TextField cpfCnpj;
  @FXML private TableView<FinancRp> parcelaTable;
  @FXML private Tab editarItem;
  @FXML private Tab marketPlaceTab;
  @FXML
  private ComboBoxAutoComplete<FatListaPrecoTabela> tabelaPrecoComboBox;
  @FXML private ComboBoxAutoComplete<FatListaPreco> listaPrecoComboBox;
  @Inject private CadMunQueryService cadMunQueryService;
  @Inject
  private FatTransacaoLookupController fatTransacaoLookupController;
  @Inject @Qualifier("serieLookupController")
  private SerieLookupController serieLookupController;
  @Inject @Qualifier("cadastroLookupControllerVendedor")
  private CadastroLookupController cadastroVendedorLookupController;
  @Inject @Qualifier("cadastroLookupControllerDest")
  private CadastroLookupController cadastroLookupController;
  private CadCadastro cadastroSelected = null;
  @Inject @Qualifier("produtoLctoLookupController")
  private FatProdutoLookupController fatProdutoLookupController;
  @Lazy @Inject private FatDoctoCQueryService fatDoctoCQueryService;
  @Lazy @Inject private FatDoctoCCommandService fatDoctoCCommandService;
  @Lazy @Inject private FatTransacaoQueryService fatTransacaoQueryService;
  @Lazy @Inject private FinancRpQueryService financRpQueryService;
  @Inject
  private TextoAdicionalLookupController textoAdicionalLookupController;
  @Lazy @Inject private FatDoctoCCceRepository fatDoctoCCceRepository;

  @Inject @Qualifier("cadastroLookupControllerMotorista2")
  private CadastroLookupController cadastroLookupControllerMotorista2;
  private CadCadastro cadastroMotoristaSelected = null;

  @Inject @Qualifier("cadastroLookupControllerTransportador")
  private CadastroLookupController cadastroLookupControllerTransportador;
  private CadCadastro cadastroTransportadorSelected = null;
  private BooleanProperty lctoBloked = new SimpleBooleanProperty(false);
  private Diretiva diretiva;

  public void createLcto(Diretiva diretiva, FatTransacao fatTransacao ) {
    // The new document is a VENDA for the current user and is shown at once through loadLcto.
    FatDoctoC fatDoctoC = fatDoctoCCommandService.create(MainWindow.USUARIO, TipoLcto.VENDA, 1);
    loadLcto(fatDoctoC);
  }

  public void loadLcto(Long controle) {
    FatDoctoC fatDoctoC =
      fatDoctoCQueryService.getOne(controle);
    // The transaction listener is detached while the document loads and reattached afterwards, so
    // it does not see the changes the load makes. createLcto and the Optional overload load
    // without detaching it.
    removeFatTransacaoListener();
    loadLcto(fatDoctoC);
    createFatTransacaoListener();
  }

  public void loadLcto(Optional<FatDoctoC> fatDoctoC) {
    fatDoctoC.ifPresent(f -> loadLcto(f));
  }

  public void loadLcto(FatDoctoC fatDoctoC) {

    btnAutoriza.setDisable(false);
    getBtnSave().setDisable(false);
    // The marketplace tab and its status reload apply only when the document has a non-blank
    // marketplace order code.
    marketPlaceTab.setDisable(StringUtils.isBlank(fatDoctoC.getMarketPlaceOrderCode()));
    if (!StringUtils.isBlank(fatDoctoC.getMarketPlaceOrderCode())) {
      reloadMarketPlaceStatus(fatDoctoC);
    }

    // The directive comes from the document's branch and transaction code. Branch id 1 is used
    // when the branch cannot be read, and an empty Diretiva is used when the lookup fails, so the
    // discount switches below then take the empty directive's values.
    diretiva =
        Try.ofFailable(
                () ->
                    fatTransacaoQueryService
                        .getByTransacaoCodigo(
                            Try.ofFailable(() -> fatDoctoC.getFilial().getId()).orElse(1),
                            fatDoctoC.getFatTransacao().getCodigo()))
            .orElse(new Diretiva());

    fatDoctoC.setDiretiva(diretiva);
    btnAutoriza.setDisable(false);
    this.reloadLctoDetails(fatDoctoC);

    // The value is set before this listener is added, so loading a document does not fire it for
    // the loaded value.
    lctoBloked.setValue(fatDoctoCQueryService.lctoBlocked(MainWindow.USUARIO, fatDoctoC));
    lctoBloked.addListener((observable, oldValue, newValue) -> onLctoBlockedChanged(observable, oldValue, newValue));
    this.blockValues();

    // If checking orders or status throws, the exception is printed, authorization stays disabled,
    // and the rest of the load continues.
    try {
        fatDoctoCCommandService.verificaPedidos(fatDoctoC.getControle(), MainWindow.USUARIO);
        fatDoctoCQueryService.verificaStatusLcto(MainWindow.USUARIO, fatDoctoC);
    } catch (Exception e) {
      e.printStackTrace();
      btnAutoriza.setDisable(true);
    }

    // Item discount fields and columns are editable only when the directive allows item discounts.
    getItemEditController().getDescontoVal()
        .setDisable(!diretiva.isD144InformeDescontoItem());
    getItemEditController().getDescontoPerc()
        .setDisable(!diretiva.isD144InformeDescontoItem());
    itemListController.getItemDescontoColumn().setEditable(diretiva.isD144InformeDescontoItem());
    itemListController.getItemDescontoValorColumn().setEditable(diretiva.isD144InformeDescontoItem());

    if (diretiva.isD144InformeDescontoItem()) {
      this.getItemEditController().getDescontoValorTooltip()
          .setText("Desconto no valor unitário");
      this.getItemEditController().getDescontoPercentualTooltip()
          .setText("Percentual de desconto no valor unitário");

    } else {
      this.getItemEditController().getDescontoValorTooltip()
          .setText("Desconto desabilitado p/ esta transação");
      this.getItemEditController().getDescontoPercentualTooltip()
          .setText("Desconto desabilitado p/ esta transação");
    }
    // This reads the bean set in reloadLctoDetails, so it must run after that call.
    transpVolumesController
        .getTipoFrete()
        .getSelectionModel()
        .select(getFatDoctoCBeanPA().getBean().getFrete());
		// onLoad is true, so the document's stored carrier fields are shown but not overwritten
		// from the registry.
		reloadCadastroTransportadorDetails(fatDoctoC.getCadCadastroTransp() , true);

    // reloadLctoDetails disabled the tab, and it is re-enabled only when an item row is selected.
    editarItem.setDisable(
        itemListController.getItemTable().getSelectionModel().getSelectedIndex() < 0);
    
  }

  private void reloadLctoDetails(FatDoctoC fatDoctoC) {
    editarItem.setDisable(true);
    // The previous price table is read before the new bean is set at 193, so changeTabelaPreco
    // receives the old and the new table. Try covers the first load, when there may be no bean
    // yet.
    FatListaPrecoTabela oldTabela =
        Try.ofFailable(() -> getFatDoctoCBeanPA().getBean().getFatListaPrecoTabela()).orElse(null);
    if (fatDoctoC != null) {
      // Installments cannot be edited while controle is 0.
      parcelaTable.setDisable(fatDoctoC.getControle().longValue() == 0);
      setCadastroSelectedOld(fatDoctoC.getCadCadastro());
      reloadCadastroDetails(fatDoctoC.getCadCadastro());
      getFatDoctoCBeanPA().setBean(fatDoctoC);

      reloadSerieDetails(getFatDoctoCBeanPA().getBean().getSerie());
      reloadTransacaoDetails(getFatDoctoCBeanPA().getBean().getFatTransacao());
      System.out.println("CADFilial:" + fatDoctoC.getFilial());
      filialComboBox.getSelectionModel().select(fatDoctoC.getFilial());

      dest.setText(getFatDoctoCBeanPA().getBean().getCadCadastro().getId() + "");
      // Name and CPF/CNPJ are copied from the document only when it has no registry record, or
      // when the selected record's id differs from the previous one.
      if (getFatDoctoCBeanPA().getBean().getCadCadastro() == null
          || (getCadastroSelectedOld() != null
              && cadastroSelected.getId() != getCadastroSelectedOld().getId())) {
        lookupDest.setText(fatDoctoC.getNome());
        cpfCnpj.setText(fatDoctoC.getCnpjCpf());
      }

      // The thread only posts the work with runLater, so the query and the UI update run later on
      // the FX application thread, after the rest of this load. A null seller id is looked up as
      // -1.
      new Thread(
              () ->
                  javafx.application.Platform.runLater(
                      () ->
                          reloadCadastroVendedorDetails(
                              cadastroVendedorLookupController
                                  .getQueryService()
                                  .getOne(
                                      (Integer)
                                          ObjectUtils.defaultIfNull(
                                              getFatDoctoCBeanPA().getBean().getCadastroVendedorId(),
                                              -1)))))
          .start();

      new Thread(
              () ->
                  javafx.application.Platform.runLater(
                      () -> {
                        // Correction letters and accounting entries are loaded only when controle
                        // is above 0, and each is skipped when its table is null.
                        if (getFatDoctoCBeanPA().getBean().getControle() > 0) {

                          if (getLancamentoCartaCorrecaoController().getTable() != null) {

                            getLancamentoCartaCorrecaoController()
                                .getTable()
                                .setItems(
                                    FXCollections.observableList(
                                        fatDoctoCCceRepository.findByFatDoctoC(fatDoctoC)));
                            getLancamentoCartaCorrecaoController().getTable().refresh();
                          }

                          if (lancamentoContaLctoController.getContabLctoTable() != null) {
                            lancamentoContaLctoController
                                .getContabLctoTable()
                                .setItems(
                                    FXCollections.observableList(
                                        getContabLctoQueryService().findByFatDoctoC(fatDoctoC)));
                            lancamentoContaLctoController.getContabLctoTable().refresh();
                          }
                        }
                      }))
          .start();

      // This catch covers only starting the thread. Errors thrown inside the posted task surface
      // on the FX thread, not here.
      try {
        new Thread(
                () ->
                    javafx.application.Platform.runLater(
                        () -> {
                          // Selects the table whose tabelaId equals the document's table id. When
                          // none matches, the selection becomes null and changeTabelaPreco
                          // receives null as the new table.
                          tabelaPrecoComboBox
                              .getSelectionModel()
                              .select(
                                  getTabelaPrecoComboBox().getItems().parallelStream()
                                      .filter(
                                          fatListaPrecoTabela ->
                                              fatListaPrecoTabela
                                                  .getId()
                                                  .getTabelaId()
                                                  .equals(fatDoctoC.getFatListaPrecoTabelaId()))
                                      .findFirst()
                                      .orElse(null));

                          changeTabelaPreco(
                              oldTabela,
                              tabelaPrecoComboBox.getSelectionModel().getSelectedItem());
                        }))
            .start();
      } catch (Exception e) {
        e.printStackTrace();
      }

      try {

        // The stored timestamp becomes a date in the machine's zone. For example, 02:00 UTC shows
        // as the previous day in a UTC-3 zone. A null date throws, and the exception is printed
        // with the field left as it was.
        emissao
            .setLocalDate(
                Instant.ofEpochMilli(fatDoctoC.getEmissao().getTime())
                    .atZone(ZoneId.systemDefault())
                    .toLocalDate());

      } catch (Exception e) {
        e.printStackTrace();
      }

      try {

        entradaSaida
            .setLocalDate(
                Instant.ofEpochMilli(fatDoctoC.getDataentradasaida().getTime())
                    .atZone(ZoneId.systemDefault())
                    .toLocalDate());

      } catch (Exception e) {
        e.printStackTrace();
      }

      // Installments are shown in ascending parcela order. The collect keeps the sorted order even
      // on a parallel stream.
      new Thread(
              () ->
                  javafx.application.Platform.runLater(
                      () ->
                          reloadParcelaList(
                              FXCollections.observableArrayList(
                                  financRpQueryService
                                      .findByFatura(
                                          getFatDoctoCBeanPA().getBean().getControle().longValue())
                                      .parallelStream()
                                      .sorted(Comparator.comparing(FinancRp::getParcela))
                                      .collect(Collectors.toList())))))
          .start();

      itemListController.reloadItens(getFatDoctoCBeanPA().getBean().getItems());

      reloadLabels(getFatDoctoCBeanPA().getBean());
    }
  }

  @FXML
  public void actionLookupTransacao() {
        // With a null transaction code the lookup is not opened. An error dialog is shown and the
        // method returns.
        if (getFatDoctoCBeanPA().getBean().getFatTransacao().getCodigo()==null) {
            Alert alert = getAlert(Alert.AlertType.ERROR, "ERRO AO SALVAR LANÇAMENTO!",
                    " ERRO NA TRANSAÇÃO INFORMADA!\n VERIFIQUE!", "Código da Transação está nulo, corriga no BANCO DE DADOS:\nupdate empresa1.fat_transacao set filial_id = 1, codigo = id;");
            alert.initOwner(getTable().getScene().getWindow());
            alert.showAndWait();
            return;
        }

    showModal(
        fatTransacaoLookupController.getFxmlLoader().getRoot(),
        "Pesquisar Transação",
        anchorPane.getScene().getWindow());
  }

  @FXML
  public void actionLookupSerie() {
    showModal(
        serieLookupController.getFxmlLoader().getRoot(),
        "Pesquisar Série",
        anchorPane.getScene().getWindow());
  }

  @FXML
  public void actionLookupCadastro() {
    // The list is refreshed before the modal opens, so it shows current records.
    cadastroLookupController.actionRefreshList();
    showModal(
        cadastroLookupController.getFxmlLoader().getRoot(),
        "Pesquisar Destinatário(Cliente/Fornecedor)",
        anchorPane.getScene().getWindow());
  }

  @FXML
  public void actionLookupProduto() {
    // The product lookup receives the current price list and table selections, either of which may
    // be null.
    fatProdutoLookupController
        .setListaPreco(listaPrecoComboBox.getSelectionModel().getSelectedItem());
    fatProdutoLookupController
        .setTabela(tabelaPrecoComboBox.getSelectionModel().getSelectedItem());
    showModal(
        fatProdutoLookupController.getFxmlLoader().getRoot(),
        "Pesquisar Produto",
        anchorPane.getScene().getWindow());
  }

  @FXML
  public void actionLookupTextoAdic() {
    showModal(
        textoAdicionalLookupController.getFxmlLoader().getRoot(),
        "Pesquisar Textos adicionais",
        anchorPane.getScene().getWindow());
  }

  @FXML
  public void actionLookupMotorista() {
    // The type is set before the refresh, so the list holds only drivers.
    cadastroLookupControllerMotorista2.setTipoCadastro(TipoCadastro.MOTORISTAS);
    cadastroLookupControllerMotorista2.actionRefreshList();
    showModal(
        cadastroLookupControllerMotorista2.getFxmlLoader().getRoot(),
        "Pesquisar Motoristas",
        getTable().getScene().getWindow());
  }

  /**
   * Null clears the driver. Any other non-null value must be a CadCadastro or the cast throws.
   */
  public void reloadCadastroMotoristaDetails(Object lookupSelected) {
    setCadastroMotoristaSelected(
        lookupSelected != null ? (CadCadastro) lookupSelected : null);
    reloadCadastroMotoristaDetails();
  }

  private void reloadCadastroMotoristaDetails() {
    // Vehicle fields are not cleared here. They are only overwritten when the driver has a
    // vehicle.
    if (cadastroMotoristaSelected == null) {
      transpVolumesController.getMotorista().setText("");
      transpVolumesController.getLookupMotorista().setText("");
    } else {
      transpVolumesController.getMotorista().setText(cadastroMotoristaSelected.getId() + "");
      transpVolumesController
          .getLookupMotorista()
          .setText(cadastroMotoristaSelected.getRazaoSocial());
      if (cadastroMotoristaSelected.getCadVeiculo() != null) {
        try {
          transpVolumesController
              .getDescVeiculo()
              .setText(cadastroMotoristaSelected.getCadVeiculo().getDescricaoVeiculo());
          transpVolumesController
              .getPlacaVeiculo()
              .setText(cadastroMotoristaSelected.getCadVeiculo().getPlaca1());
          transpVolumesController.getRntrc()
              .setText(cadastroMotoristaSelected.getCadVeiculo().getRntrc());
          // The vehicle's state is looked up only for a municipality id above 0. Any exception in
          // this block is printed, and the remaining vehicle fields are skipped.
          if (cadastroMotoristaSelected.getCadVeiculo().getCadMunId() > 0) {
            CadMun cadMun =
                cadMunQueryService.get(cadastroMotoristaSelected.getCadVeiculo().getCadMunId());

            transpVolumesController
                .getUfVeiculo()
                .getSelectionModel()
                .select(cadMun.getUf().trim());
          }

        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  @FXML
  public void actionLookupTransportador() {
    // The type is set before the refresh, so the list holds only carriers.
    cadastroLookupControllerTransportador.setTipoCadastro(TipoCadastro.TRANSPORTADORES);
    cadastroLookupControllerTransportador.actionRefreshList();
    showModal(
      cadastroLookupControllerTransportador.getFxmlLoader().getRoot(),
        "Pesquisar Transportadores",
        getTable().getScene().getWindow());
  }

	/**
	 * Null clears the carrier display. onLoad true keeps the carrier data stored on the document.
	 */
	public void reloadCadastroTransportadorDetails(Object lookupSelected, boolean onLoad) {
    setCadastroTransportadorSelected(
        lookupSelected != null ? (CadCadastro) lookupSelected : null);
    reloadCadastroTransportadorDetails(onLoad);
	}

  private void reloadCadastroTransportadorDetails(boolean onLoad) {
    // A null selection clears only the id and name fields. The bean's carrier and the other
    // carrier fields are left as they are.
    if (cadastroTransportadorSelected == null) {
        transpVolumesController.getTransp().setText("");
        transpVolumesController.getLookupTransp().setText("");
        } else {
     	  transpVolumesController.getTransp().setText(cadastroTransportadorSelected.getId() + "");
        	transpVolumesController.getLookupTransp().setText(cadastroTransportadorSelected.getRazaoSocial());
	    	// The carrier is stored on the bean at once. The other carrier fields are copied later
	    	// on the FX thread, and only when this is not a document load.
	    	getFatDoctoCBeanPA().getBean().setCadCadastroTransp(cadastroTransportadorSelected);
				Platform.runLater(
					()->{
						// on load the document keeps its stored carrier data
						if (onLoad)
							return;
						// A carrier without a municipality gets an empty city instead of failing.
						getFatDoctoCBeanPA().getBean().setTranspCidade(
									Try.ofFailable(()->cadastroTransportadorSelected.getCadMun().getMunicipio().trim()).orElse(""));
							transpVolumesController.getCidadeTransp().setText(getFatDoctoCBeanPA().getBean().getTranspCidade());
							// Only the exact, case-sensitive value "Fisica" counts as a person,
							// which uses CPF and RG. Any other value, including null, uses the
							// federal and state registrations.
							boolean fisica =
							StringUtils.defaultString(cadastroTransportadorSelected.getPessoa()).equals("Fisica");

							getFatDoctoCBeanPA().getBean().setTranspCnpjCpf(
								StringUtils.defaultString(
								fisica
								? cadastroTransportadorSelected.getCpf()
								: cadastroTransportadorSelected.getInscricaoFederal()));
							transpVolumesController .getCpfCnpjTransp().setText(getFatDoctoCBeanPA().getBean().getTranspCnpjCpf());
							getFatDoctoCBeanPA().getBean()
								.setTranspEndereco(StringUtils.defaultString(cadastroTransportadorSelected.getEndereco()));

							transpVolumesController
								.getEnderecoTransp()
								.setText(getFatDoctoCBeanPA().getBean().getTranspEndereco());
							getFatDoctoCBeanPA().getBean()
								.setTranspNome(StringUtils.defaultString(cadastroTransportadorSelected.getRazaoSocial()));
							transpVolumesController
								.getTranspNome()
								.setText(getFatDoctoCBeanPA().getBean().getTranspNome());
							getFatDoctoCBeanPA().getBean()
								.setTranspIeRg(
									StringUtils.defaultString(
										fisica
												? cadastroTransportadorSelected.getRg()
												: cadastroTransportadorSelected.getInscricaoEstadual()));
							transpVolumesController
								.getIeRgTransp()
								.setText(getFatDoctoCBeanPA().getBean().getTranspIeRg());

							getFatDoctoCBeanPA().getBean()
								.setTranspUf(
									Try.ofFailable(
												() ->
										cadastroTransportadorSelected.getCadMun().getCadEstado().getUf().trim())
											.orElse(""));
							transpVolumesController
								.getUfTransp()
								.getSelectionModel()
								.select(getFatDoctoCBeanPA().getBean().getTranspUf());

						
					});
		}
	}

  @FXML
  void actionLookupCondPg() {}

  @FXML
  void actionLookupListaPreco() {}

  @FXML
  void actionLookupTabelaPreco() {}

  @FXML
  public void actionLookupVendedor() {
    // The type is set before the refresh, so the list holds only sellers.
    cadastroVendedorLookupController.setTipoCadastro(TipoCadastro.VENDEDORES);
    cadastroVendedorLookupController.actionRefreshList();
    showModal(
        cadastroVendedorLookupController.getFxmlLoader().getRoot(),
        "Pesquisar Vendedor",
        anchorPane.getScene().getWindow());
  }
}
