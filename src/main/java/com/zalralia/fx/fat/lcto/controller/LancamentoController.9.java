package com.zalralia.fx.fat.lcto.controller;
import com.jasongoodwin.monads.Try;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.def.TipoTransacao;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.domain.empresa.Diretiva;
import com.zalralia.domain.empresa.FatCondPg;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatListaPreco;
import com.zalralia.domain.empresa.FatListaPrecoTabela;
import com.zalralia.domain.empresa.FatTransacao;
import com.zalralia.domain.padrao.FatSerie;
import com.zalralia.domain.padrao.FatTextoAdic;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lookup.controller.CadastroLookupController;
import com.zalralia.fx.fat.lookup.controller.FatTransacaoLookupController;
import com.zalralia.fx.fat.lookup.controller.SerieLookupController;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.repository.padrao.FatTextoAdicRepository;
import com.zalralia.service.FatDoctoCQueryService;
import com.zalralia.service.FatTransacaoQueryService;
import java.math.BigDecimal;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import javafx.application.Platform;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;
import jfxtras.labs.scene.control.BigDecimalField;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * Created lazily by Spring. FXML fields and nested controllers are filled when the view loads, and
 * Spring beans by injection.
 */
@Component
@Lazy
public class LancamentoController extends AbstractController {

  @FXML
  private TranspVolumesController transpVolumesController;

  @FXML
  private LancamentoTotaisController lancamentoTotaisController;

  @FXML
  private TextField transacao;

  @FXML
  private Label lookupTransacao;

  @FXML
  private ComboBoxAutoComplete<CadFilial> filialComboBox;

  @FXML
  private TextField serie;

  @FXML
  private Label lookupSerie;

  @FXML
  private TextField numeroDocto;

  @FXML
  private TextField dest;
  @FXML
  private TextField lookupDest;
  @FXML
  private TextField cpfCnpj;

  @FXML
  private TextField marketPlaceOrderCode;

  @FXML
  private TextArea textAreaXmlDist;

  @FXML
  private TextArea textAreaXml;

  @FXML
  private ComboBoxAutoComplete<FatListaPrecoTabela> tabelaPrecoComboBox;

  @FXML
  private ComboBoxAutoComplete<FatListaPreco> listaPrecoComboBox;

  @FXML
  private ComboBoxAutoComplete<FatCondPg> condicaoPgtoComboBox;

  @Inject
  private FatTransacaoLookupController fatTransacaoLookupController;

  /**
   * The selected transaction lives in a property. reloadTransacaoDetails replaces the holder only
   * when it is null.
   */
  private ObjectProperty<FatTransacao> fatTransacaoSelected = new SimpleObjectProperty<>();

  @Inject
  @Qualifier("serieLookupController")
  private SerieLookupController serieLookupController;

  /**
   * Null means no serie is selected. The fields are cleared in that case.
   */
  private FatSerie serieSelected = null;

  @Inject
  @Qualifier("cadastroLookupControllerDest")
  private CadastroLookupController cadastroLookupController;

  /**
   * Null means no recipient is selected. The recipient fields are cleared in that case.
   */
  private CadCadastro cadastroSelected = null;

  @Lazy
  @Inject
  private FatDoctoCQueryService fatDoctoCQueryService;

  @Lazy
  @Inject
  private FatTransacaoQueryService fatTransacaoQueryService;

  private SimpleIntegerProperty tabelaPrecoId = new SimpleIntegerProperty();

  private void setUpTextFieldBindings() {
	// Called for every change of any bound field path of the document bean.
	this.getFatDoctoCBeanPA().fieldPathValueProperty()
	    .addListener((observable, oldValue, newValue) -> {
		  this._lambda$setUpTextFieldBindings$152(observable, (BeanPathAdapter.FieldPathValue) oldValue,
		      (BeanPathAdapter.FieldPathValue) newValue);
		});
	// Combo values and document fields stay in sync both ways. Selecting a combo item writes the
	// bean, and loading a bean updates the combos.
	this.getFatDoctoCBeanPA().bindBidirectional("filial", this.filialComboBox.valueProperty(),
	    CadFilial.class);
	this.getFatDoctoCBeanPA().bindBidirectional("fatCondPg", this.condicaoPgtoComboBox.valueProperty(),
	    FatCondPg.class);
	this.getFatDoctoCBeanPA().bindBidirectional("fatListaPreco", this.listaPrecoComboBox.valueProperty(),
	    FatListaPreco.class);
	// The price table is bound by its integer id through a separate property, not through the
	// table combo.
	this.getFatDoctoCBeanPA().bindBidirectional("fatListaPrecoTabelaId", this.tabelaPrecoId);
	this.getFatDoctoCBeanPA().bindBidirectional("numeroDocto", this.numeroDocto.textProperty());
	this.getFatDoctoCBeanPA().bindBidirectional("nfexml", this.textAreaXml.textProperty());
	this.getFatDoctoCBeanPA().bindBidirectional("cnpjCpf", this.cpfCnpj.textProperty());
	this.getFatDoctoCBeanPA().bindBidirectional("nome", this.lookupDest.textProperty());
	this.getFatDoctoCBeanPA().bindBidirectional("nfexmldistribuicao", this.textAreaXmlDist.textProperty());

	this.getFatDoctoCBeanPA().bindBidirectional("dadosadicionais",
	    this.lancamentoTotaisController.getDadosAdicionais().textProperty());
	this.getFatDoctoCBeanPA().bindBidirectional("dadosadicionaiscontribuinte",
	    this.lancamentoTotaisController.getDadosAdicionaisFisco().textProperty());
	this.getFatDoctoCBeanPA().bindBidirectional("infocustojurosvendor",
	    this.lancamentoTotaisController.getDoctoJusrosVenda().numberProperty(),
	    BigDecimal.class);
	this.getFatDoctoCBeanPA().bindBidirectional("infocustooutrasdesp",
	    this.lancamentoTotaisController.getDoctoOutrasDesp().numberProperty(),
	    BigDecimal.class);
	this.getFatDoctoCBeanPA().bindBidirectional("infocustofretepagar",
	    this.lancamentoTotaisController.getDoctoFreteAPagar().numberProperty(),
	    BigDecimal.class);
	this.getFatDoctoCBeanPA().bindBidirectional("infocustodescpgto",
	    this.lancamentoTotaisController.getDoctoDescontoPgto().numberProperty(),
	    BigDecimal.class);
	this.getFatDoctoCBeanPA().bindBidirectional("freteValor",
	    this.lancamentoTotaisController.getDoctoFrete().numberProperty(),
	    BigDecimal.class);
	this.getFatDoctoCBeanPA().bindBidirectional("despesaValor",
	    this.lancamentoTotaisController.getDoctoDespAces().numberProperty(),
	    BigDecimal.class);
	this.getFatDoctoCBeanPA().bindBidirectional("icmssubstValor",
	    this.lancamentoTotaisController.getDoctoIcmsST().numberProperty(),
	    BigDecimal.class);
	this.getFatDoctoCBeanPA().bindBidirectional("icmsDesonValor",
	    this.lancamentoTotaisController.getIcmsDesonValor().numberProperty(),
	    BigDecimal.class);
	this.getFatDoctoCBeanPA().bindBidirectional("seguroValor",
	    this.lancamentoTotaisController.getDoctoSeguro().numberProperty(),
	    BigDecimal.class);
	this.getFatDoctoCBeanPA().bindBidirectional("descontodoctoValor",
	    this.lancamentoTotaisController.getDescontoDoctoVal().numberProperty(),
	    BigDecimal.class);
	this.getFatDoctoCBeanPA().bindBidirectional("descontodoctoPerc",
	    this.lancamentoTotaisController.getDescontoDoctoPerc().numberProperty(),
	    BigDecimal.class);

	// Listeners are added after the bindings, and each one is handed the field that changed.
	this.lancamentoTotaisController.getDoctoFrete().numberProperty().addListener(getActionEventDoctoValue(
	    this.lancamentoTotaisController.getDoctoFrete()));
	this.lancamentoTotaisController.getDoctoDespAces().numberProperty().addListener(getActionEventDoctoValue(
	    this.lancamentoTotaisController.getDoctoDespAces()));
	this.lancamentoTotaisController.getDoctoIcmsST().numberProperty().addListener(getActionEventDoctoValue(
	    this.lancamentoTotaisController.getDoctoIcmsST()));
	this.lancamentoTotaisController.getIcmsDesonValor().numberProperty().addListener(getActionEventDoctoValue(
	    this.lancamentoTotaisController.getIcmsDesonValor()));
	this.lancamentoTotaisController.getDoctoSeguro().numberProperty().addListener(getActionEventDoctoValue(
	    this.lancamentoTotaisController.getDoctoSeguro()));
	this.lancamentoTotaisController.getDescontoDoctoVal().numberProperty().addListener(getActionEventDoctoValue(
	    this.lancamentoTotaisController.getDescontoDoctoVal()));
	this.lancamentoTotaisController.getDescontoDoctoPerc().numberProperty().addListener(getActionEventDoctoValue(
	    this.lancamentoTotaisController.getDescontoDoctoPerc()));

	this.getFatDoctoCBeanPA().bindBidirectional("transpNome",
	    this.transpVolumesController.getTranspNome().textProperty());
	this.getFatDoctoCBeanPA().bindBidirectional("transpCnpjCpf",
	    this.transpVolumesController.getCpfCnpjTransp().textProperty());
	this.getFatDoctoCBeanPA().bindBidirectional("transpCidade",
	    this.transpVolumesController.getCidadeTransp().textProperty());
	this.getFatDoctoCBeanPA().bindBidirectional("transpEndereco",
	    this.transpVolumesController.getEnderecoTransp().textProperty());
	this.getFatDoctoCBeanPA().bindBidirectional("transpPlacaVeiculo",
	    this.transpVolumesController.getPlacaVeiculo().textProperty());
	this.getFatDoctoCBeanPA().bindBidirectional("transpPlacaVeiculoReboque1",
	    this.transpVolumesController.getReboque1().textProperty());
	this.getFatDoctoCBeanPA().bindBidirectional("transpPlacaVeiculoReboque2",
	    this.transpVolumesController.getReboque2().textProperty());
	this.getFatDoctoCBeanPA().bindBidirectional("transpPlacaVeiculoReboque3",
	    this.transpVolumesController.getReboque3().textProperty());
	this.getFatDoctoCBeanPA().bindBidirectional("transpRntrc",
	    this.transpVolumesController.getRntrc().textProperty());
	this.getFatDoctoCBeanPA().bindBidirectional("transpIeRg",
	    this.transpVolumesController.getIeRgTransp().textProperty());

	// The UF combos hold plain strings, so the bean fields are bound as String.
	this.getFatDoctoCBeanPA().bindBidirectional("transpUf",
	    this.transpVolumesController.getUfTransp().valueProperty(), String.class);
	this.getFatDoctoCBeanPA().bindBidirectional("transpUfVeiculo",
	    this.transpVolumesController.getUfVeiculo().valueProperty(), String.class);

	this.getFatDoctoCBeanPA().bindBidirectional("transpDescricaoVeiculo",
	    this.transpVolumesController.getDescVeiculo().textProperty());

	this.getFatDoctoCBeanPA().bindBidirectional("marca",
	    this.transpVolumesController.getMarca().textProperty());
	// Weights, volumes and the cargo total are bound as BigDecimal through the fields' number
	// properties.
	this.getFatDoctoCBeanPA().bindBidirectional("pesobruto",
	    this.transpVolumesController.getPesoBruto().numberProperty(),
	    BigDecimal.class);
	this.getFatDoctoCBeanPA().bindBidirectional("pesoliquido",
	    this.transpVolumesController.getPesoLiquido().numberProperty(),
	    BigDecimal.class);
	this.getFatDoctoCBeanPA().bindBidirectional("volumes",
	    this.transpVolumesController.getVolumes().numberProperty(),
	    BigDecimal.class);
	this.getFatDoctoCBeanPA().bindBidirectional("especie",
	    this.transpVolumesController.getEspecie().textProperty());
	this.getFatDoctoCBeanPA().bindBidirectional("cteTotalCarga",
	    this.transpVolumesController.getTotalCarga().numberProperty(),
	    BigDecimal.class);
	this.getFatDoctoCBeanPA().bindBidirectional("marca",
	    this.transpVolumesController.getMarca().textProperty());

	// The checkboxes bind to the bean's fixed-volume and fixed-weight flags.
	this.getFatDoctoCBeanPA().bindBidirectional("fixaVolumes",
	    this.transpVolumesController.getFixaVolumes().selectedProperty());
	this.getFatDoctoCBeanPA().bindBidirectional("fixaPesoBruto",
	    this.transpVolumesController.getFixaPesoBruto().selectedProperty());
	this.getFatDoctoCBeanPA().bindBidirectional("fixaPesoLiquido",
	    this.transpVolumesController.getFixaPesoLiquido().selectedProperty());

	this.getFatDoctoCBeanPA().bindBidirectional("marketPlaceOrderCode", this.marketPlaceOrderCode.textProperty());

  }

  /**
   * Wraps the handler so it receives the field along with the old and new values.
   */
  private ChangeListener<? super BigDecimal> getActionEventDoctoValue(
      BigDecimalField campo) {
	return (observable, oldValue, newValue) -> {
	  _lambda$getActionEventDoctoValue$155(campo, observable, (BigDecimal) oldValue,
	      (BigDecimal) newValue);
	};
  }

  private void reloadSerie() {
	String value = this.serie.getText();
	// Digits are looked up directly by id. Any other text, including an empty field, opens the
	// lookup with the typed text as its search term. A digit string beyond int range throws
	// NumberFormatException from Integer.valueOf in this branch.
	if (StringUtils.isNumeric(value)) {
	  this.setSerieSelected(this.serieLookupController.getQueryService()
	      .get(Integer.valueOf(value)));
	  this.reloadSerieDetails(this.getSerieSelected());
	} else {
	  // Exceptions from opening the lookup are swallowed, leaving the field text as typed.
	  try {
		this.serieLookupController.getTextFieldPesquisa().setText(value);
		this.serieLookupController.getTextFieldPesquisa().requestFocus();
		this.actionLookupSerie();
	  } catch (Exception ex) {

	  }
	}

  }

  /**
   * A null selection clears both fields. Otherwise the codigo and natureza are copied into the
   * document bean.
   */
  private void reloadSerieDetails() {
	if (this.serieSelected == null) {
	  this.serie.setText("");
	  this.lookupSerie.setText("");

	} else {
	  this.serie.setText(this.serieSelected.getId() + "");
	  this.lookupSerie.setText(this.serieSelected.getCodigo() + " " + this.serieSelected.getNatureza());
	  ((FatDoctoC) this.getFatDoctoCBeanPA().getBean()).setSeriedoctoCodigo(this.serieSelected.getCodigo());
	  ((FatDoctoC) this.getFatDoctoCBeanPA().getBean()).setSerieNatureza(this.serieSelected.getNatureza());
	}
  }

  /**
   * Null clears the selection. The document's serie details are recomputed only when an old and a
   * new serie both exist and their ids differ. A first assignment does not recompute them.
   */
  public void reloadSerieDetails(Object lookupSelected) {
	this.setSerieSelected(lookupSelected != null ? (FatSerie) lookupSelected
	                                             : null);
	FatSerie old = ((FatDoctoC) this.getFatDoctoCBeanPA().getBean()).getSerie();

	((FatDoctoC) this.getFatDoctoCBeanPA().getBean()).setSerie(this.getSerieSelected());
	if (this.getSerieSelected() != null && old != null
	    && this.getSerieSelected().getId() != old.getId()) {
	  ((FatDoctoC) this.getFatDoctoCBeanPA().getBean()).reloadSerieDetails();

	}

	// Runs last so the fields show the serie now stored in the bean.
	this.reloadSerieDetails();
  }

  /**
   * Loaded each time a transaction is accepted, for the document's filial and the transaction
   * codigo.
   */
  private Diretiva diretiva;

  private void reloadTransacao() {
	String value = this.transacao.getText();
	// Digits are looked up by codigo, not by id as for the serie. Other text opens the transaction
	// lookup.
	if (StringUtils.isNumeric(value)) {
	  this.reloadTransacaoDetails(this.fatTransacaoLookupController.getQueryService()
	      .getByCodigo(Integer.valueOf(value)));
	} else {
	  this.fatTransacaoLookupController.getTextFieldPesquisa().setText(value);
	  this.fatTransacaoLookupController.getTextFieldPesquisa().requestFocus();
	  actionLookupTransacao();
	}

  }

  private void reloadTransacaoDetails() {

	if (fatTransacaoSelected == null) {
	  this.transacao.setText("");
	  this.lookupTransacao.setText("");
	} else {

	  this.transacao.setText(this.fatTransacaoSelected.get().getId() + "");
	  this.lookupTransacao.setText(this.fatTransacaoSelected.get().getDescricao());

	  // Uses the document's filial id, or 1 when the document or its filial is null.
	  diretiva = fatTransacaoQueryService.getByTransacaoCodigo(Try.ofFailable(() -> ((FatDoctoC) this.getFatDoctoCBeanPA()
	                                                                                                 .getBean()).getFilial()
	                                                                                                            .getId())
	                                                                  .orElse(1),
	      fatTransacaoSelected.get()
	                          .getCodigo());

	  // applies the directive's default additional text to a new document with no additional data yet
	  if (diretiva.getD151TextoAdicionalPadrao() > 0) {
		// The repository is looked up by bean name from the static Spring context rather than
		// injected.
		Optional<FatTextoAdic> fatTextoAdic = ((FatTextoAdicRepository) StartMainWindow.SPRING_CONTEXT.getBean("fatTextoAdicRepository",
		    FatTextoAdicRepository.class))
		                                                                                              .findById(diretiva.getD151TextoAdicionalPadrao());

		System.out.println(
		    "TEXTO ADI(" + diretiva.getD151TextoAdicionalPadrao() + "):" + (fatTextoAdic.isPresent() ? fatTextoAdic.get()
		                                                                                                          .getTexto()
		                                                                                                : "NENHUM TEXTO PADRAO"));

		// Applies only when the text exists, the document's additional data is still empty, and
		// the control number is 0.
		if (fatTextoAdic.isPresent()
		    && !StringUtils.containsIgnoreCase(((FatDoctoC) this.getFatDoctoCBeanPA()
		                                                        .getBean()).getDadosadicionais(),
		        fatTextoAdic.get()
		                    .getTexto())
		    && StringUtils.isEmpty(((FatDoctoC) this.getFatDoctoCBeanPA()
		                                            .getBean()).getDadosadicionais())
		    && ((FatDoctoC) this.getFatDoctoCBeanPA()
		                        .getBean()).getControle() == 0L) {
		  ((FatDoctoC) this.getFatDoctoCBeanPA()
		                  .getBean()).setDadosadicionais(StringUtils.join(((FatDoctoC) this.getFatDoctoCBeanPA()
		                                                                                   .getBean()).getDadosadicionais(),
		                                                                  fatTextoAdic.get()
		                                                                              .getTexto()));
		  // The bean already holds the joined text. This sets the same text on the field later, on
		  // the FX thread.
		  Platform.runLater(() -> this.lancamentoTotaisController.getDadosAdicionais()
		                                                         .setText(((FatDoctoC) this.getFatDoctoCBeanPA()
		                                                                                   .getBean()).getDadosadicionais()));

		}
	  }

	}
  }

  /**
   * Starts true. It is set to false while the rejection alert is open, so further rejected
   * selections made during the modal dialog do not open more alerts. It is set back to true only
   * when the dialog returns a button or a valid transaction is accepted.
   */
  AtomicBoolean blockedAlert = new AtomicBoolean(true);

  public void reloadTransacaoDetails(Object lookupSelected) {
	// Captured before the new value is set, so a rejected selection can restore it.
	FatTransacao old = this.getFatTransacaoSelected().get();
	if (this.getFatTransacaoSelected() == null) {
	  this.setFatTransacaoSelected(new SimpleObjectProperty<>());
	}
	this.getFatTransacaoSelected().set(lookupSelected != null ? (FatTransacao) lookupSelected
	                                                          : null);
	// Any exception, such as no selection or a null classification, yields true, so a null or
	// incomplete transaction counts as not being a billing one.
	boolean notFaturamento = Try.ofFailable(() ->
	    !this.getFatTransacaoSelected()
	        .get()
	        .getFinancClassificacaoG()
	        .equals(TipoTransacao.FATURAMENTO.getDescricao()))
	    .orElse(true);
	// A null flag counts as active. An exception, such as a null selection, counts as deactivated.
	boolean desativada = Try.ofFailable(() ->
	    ObjectUtils.defaultIfNull(this.getFatTransacaoSelected().get()
	        .getDesativado(), false))
	    .orElse(true);
	if (notFaturamento || desativada) {

	  if (blockedAlert.get()) {
		blockedAlert.set(false);
		// The alert is owned by the table's window, so the table must already be in a scene.
		Alert alert =
		    this.getAlert(Alert.AlertType.ERROR, "SELECIONAR TRANSAÇÃO!",
		        "Transação Selecionada não é de Faturamento\nOu está desativada\nVERIFIQUE!!",
		        "");
		alert.initOwner(this.getTable().getScene().getWindow());

		Optional<ButtonType> optional = alert.showAndWait();
		optional.ifPresent(s -> {
		  blockedAlert.set(true);
		});
	  }
	} else {
	  blockedAlert.set(true);
	  ((FatDoctoC) this.getFatDoctoCBeanPA().getBean()).setFatTransacao(this.getFatTransacaoSelected()
	      .get());
	  // The return skips the restore of the previous selection at the end of the method.
	  this.reloadTransacaoDetails();
	  return;
	}
	// rejected transaction: restore the previous selection
	this.getFatTransacaoSelected().set(old);

  }

  public void reloadCadastro() {
	String value = this.dest.getText();
	// Digits are looked up by codigo. Other text opens the lookup, and its exceptions are
	// swallowed.
	if (StringUtils.isNumeric(value)) {
	  this.setCadastroSelected(this.cadastroLookupController.getQueryService()
	      .getByCodigo(Integer.valueOf(value)));
	  this.reloadCadastroDetails(this.getCadastroSelected());
	} else {
	  try {
		this.cadastroLookupController.getTextFieldPesquisa().setText(value);
		this.cadastroLookupController.getTextFieldPesquisa().requestFocus();
		this.actionLookupCadastro();
	  } catch (Exception ex) {

	  }
	}
  }

  /**
   * A null selection clears the three fields. Fields and defaults are refreshed only when the
   * document has no cadastro yet or the selection differs from the previous one. Picking the same
   * cadastro again leaves everything unchanged.
   */
  public void reloadCadastroDetails() {
	if (this.cadastroSelected == null) {
	  this.dest.setText("");
	  this.lookupDest.setText("");
	  this.cpfCnpj.setText("");
	} else if (((FatDoctoC) this.getFatDoctoCBeanPA().getBean())
	    .getCadCadastro() == null
	    || (this.getCadastroSelectedOld() != null
	        && this.cadastroSelected.getId() != this.getCadastroSelectedOld()
	                                                .getId())) {
	  this.dest.setText(this.cadastroSelected.getId() + "");
	  this.lookupDest.setText(this.cadastroSelected.getRazaoSocial());
	  // The field is cleared, then filled with the CPF when pessoa is FISICA (case ignored) and
	  // with the inscricao federal otherwise.
	  Platform.runLater(() -> {
		this.cpfCnpj.clear();
		this.cpfCnpj.setText(StringUtils.equalsIgnoreCase(this.cadastroSelected.getPessoa(),
		    "FISICA") ? this.cadastroSelected.getCpf()
		              : this.cadastroSelected.getInscricaoFederal());
	  });

	  // Must run before the combo selections below, so they show the payment condition and price
	  // list defaults just written into the bean.
	  this.fatDoctoCQueryService.reloadCadastroDefaults((FatDoctoC) this.getFatDoctoCBeanPA().getBean());
	  this.condicaoPgtoComboBox.getSelectionModel()
	      .select(((FatDoctoC) this.getFatDoctoCBeanPA().getBean()).getFatCondPg());
	  this.listaPrecoComboBox.getSelectionModel()
	      .select(((FatDoctoC) this.getFatDoctoCBeanPA().getBean()).getFatListaPreco());
	  this.tabelaPrecoComboBox.getSelectionModel()
	      .select(((FatDoctoC) this.getFatDoctoCBeanPA().getBean()).getFatListaPrecoTabela());

	  // This tests the property holder, not its value.
	  if (this.fatTransacaoSelected != null) {
		this.selectPage(null);
	  }

	}
  }


}
