package com.zalralia.fx.fat.produto.edit.controller;

import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoItemModalidadeBCICMS;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoItemModalidadeBCICMSST;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoSituacaoTributariaCOFINS;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoSituacaoTributariaIPI;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoSituacaoTributariaPIS;
import com.fincatto.documentofiscal.nfe400.classes.NFOrigem;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoItemIndicadorExigibilidadeISS;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.def.CST_ICMS;
import com.zalralia.def.LayoutEtiquetaBalanca;
import com.zalralia.def.TipoBeneficioFiscal;
import com.zalralia.def.TipoProduto;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.domain.empresa.FatGrupoProduto;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.domain.empresa.FatTabelaMedida;
import com.zalralia.domain.empresa.FinancClassificacaoGerencial;
import com.zalralia.domain.empresa.MarketPlaceSpecification;
import com.zalralia.domain.padrao.FatAliqinss;
import com.zalralia.domain.padrao.FatAliqirrf;
import com.zalralia.domain.padrao.FatAliqissqn;
import com.zalralia.domain.padrao.FatAliquotas;
import com.zalralia.domain.padrao.FatClassFiscal;
import com.zalralia.domain.padrao.FatClassTipi;
import com.zalralia.domain.padrao.FatMarca;
import com.zalralia.domain.padrao.FatUnmedida;
import com.zalralia.fat.nfe.Utils;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lookup.controller.GrupoProdutoLookupController;
import com.zalralia.fx.fat.produto.controller.ProdutoMarketPlaceController;
import com.zalralia.repository.empresa.FatAliqinssRepository;
import com.zalralia.repository.empresa.FatAliqirrfRepository;
import com.zalralia.repository.empresa.FatAliqissqnRepository;
import com.zalralia.repository.padrao.FatAliquotasRepository;
import com.zalralia.repository.padrao.FatUnmedidaRepository;
import com.zalralia.service.CadFilialQueryService;
import com.zalralia.service.MarketPlaceSpecificationQueryService;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.util.StringConverter;

import javax.inject.Inject;
import jfxtras.labs.scene.control.BigDecimalField;
import org.apache.commons.lang3.StringUtils;
import org.controlsfx.control.textfield.TextFields;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Component;

/**
 * Created by Spring only on first request, so the repositories and query services it uses are not
 * touched at startup.
 */
@Lazy
@Component
public class ProdutoEditController extends AbstractController {

	/**
	 * Nested controller of the included marketplace view; the group lookup rebinds its color and
	 * size fields, so it must be injected before any group is selected.
	 */
	@FXML
	private ProdutoMarketPlaceController produtoMarketPlaceController;

	/**
	 * Lazy injection points resolve the service on first call, not when this controller is built.
	 */
	@Lazy
	@Inject
	private CadFilialQueryService cadFilialQueryService;
	@Lazy
	@Inject
	private FatUnmedidaRepository fatUnmedidaRepository;

	@FXML
	private ComboBoxAutoComplete<String> tipo;

	@FXML
	private Label lookupGrupo;

	@FXML
	private TextField marca;

	@FXML
	private TextField grupo;
	@FXML
	private Label lookupMarca;

	@FXML
	private TextField tabelaMedidas;
	@FXML
	private Label lookupTabelaMedidas;

	@FXML
	private ComboBoxAutoComplete<CadFilial> filialComboBox;
	@FXML
	private ComboBoxAutoComplete<FatUnmedida> unidade1;
	@FXML
	private ComboBoxAutoComplete<FatUnmedida> unidade2;
	@FXML
	private ComboBoxAutoComplete<FatUnmedida> unidade3;
	@FXML
	private ComboBoxAutoComplete<FatUnmedida> unidade4;

	@FXML
	private ComboBoxAutoComplete<FatUnmedida> unidadePadrao;

	@FXML
	private TextField classGerencial;
	@FXML
	private Label lookupClassGerencial;

	@FXML
	private BigDecimalField fator1;

	@FXML
	private BigDecimalField fator2;

	@FXML
	private BigDecimalField fator3;

	// layout etiqueta balanca

	@FXML
	private ComboBoxAutoComplete<LayoutEtiquetaBalanca> layoutEtiqueta;

	@FXML
	private ComboBoxAutoComplete<NFOrigem> classOrigem;

	@FXML
	private ComboBoxAutoComplete<CST_ICMS> classTrib;

	@FXML
	private ComboBoxAutoComplete<CST_ICMS> classTribNaoContrib;

	@FXML
	private ComboBoxAutoComplete<NFNotaInfoItemModalidadeBCICMS> modalidadeBcIcms;

	@FXML
	private ComboBoxAutoComplete<NFNotaInfoItemModalidadeBCICMSST> modalidadeBcIcmsSt;

	@FXML
	private ComboBoxAutoComplete<TipoBeneficioFiscal> beneficioFiscal;

	@FXML
	private ComboBoxAutoComplete<FatClassFiscal> classSaida;

	@FXML
	private ComboBoxAutoComplete<FatClassFiscal> classEntrada;

	@FXML
	private TextField classificacaoTIPI;
	@FXML
	private Label lookupTIPI;

	// aliquotas

	@FXML
	private ComboBoxAutoComplete<FatAliquotas> aliquotaNormal;

	@FXML
	private ComboBoxAutoComplete<FatAliqinss> aliquotaFUNRURAL;

	@FXML
	private ComboBoxAutoComplete<FatAliquotas> aliquotaReducaoSaida;

	@FXML
	private ComboBoxAutoComplete<FatAliquotas> tabelaReducaoEntrada;

	@FXML
	private ComboBoxAutoComplete<FatAliquotas> aliquotaDiferido;

	@FXML
	private ComboBoxAutoComplete<FatAliqirrf> aliquotaIRRF;

	@FXML
	private ComboBoxAutoComplete<FatAliqissqn> aliquotaISSQN;

	@FXML
	private ComboBoxAutoComplete<NFNotaInfoItemIndicadorExigibilidadeISS> indicadorExigibilidade;

	@FXML
	private ComboBoxAutoComplete<NFNotaInfoSituacaoTributariaIPI> comboIPISaida;

	@FXML
	private ComboBoxAutoComplete<NFNotaInfoSituacaoTributariaIPI> comboIPIEntrada;

	@FXML
	private ComboBoxAutoComplete<NFNotaInfoSituacaoTributariaCOFINS> comboCofins;

	@FXML
	private ComboBoxAutoComplete<NFNotaInfoSituacaoTributariaPIS> comboPis;

	@FXML
	private ComboBoxAutoComplete<DFUnidadeFederativa> estado;

	/**
	 * Current lookup selections. The reload methods write them into the form fields and, when not
	 * null, into produtoBean.
	 */
	FinancClassificacaoGerencial financClassificacaoGerencialSelected;

	FatTabelaMedida fatTabelaMedidaSelected;
	FatMarca fatMarcaSelected;

	@Inject
	private GrupoProdutoLookupController grupoProdutoLookupController;
	FatGrupoProduto fatGrupoProdutoSelected;
	FatClassTipi fatClassTipiSelected;

	@Lazy
	@Inject
	private FatAliquotasRepository fatAliquotasRepository;

	@Lazy
	@Inject
	private FatAliqinssRepository fatAliqinssRepository;

	@Lazy
	@Inject
	private FatAliqirrfRepository fatAliqirrfRepository;

	@Lazy
	@Inject
	private FatAliqissqnRepository fatAliqissqnRepository;

	@Lazy
	@Inject
	private MarketPlaceSpecificationQueryService marketPlaceSpecificationQueryService;

	/**
	 * Bean receiving the lookup selections; each reload method sets only its own property.
	 */
	FatProduto produtoBean = new FatProduto();

	/**
	 * The NCM code is trimmed for both the text field and the bean, so padded codes are stored
	 * without spaces.
	 */
	private void reloadClassificacaoTIPIDetails() {
		System.out.println("reloadClassificacaoTIPIDetails");
		if (fatClassTipiSelected != null) {
			classificacaoTIPI.setText(StringUtils.trim(fatClassTipiSelected.getCodigoNcm()));
			lookupTIPI.setText(fatClassTipiSelected.getDescricao());
			produtoBean.setClasstipiCodigonbm(StringUtils.trim(fatClassTipiSelected.getCodigoNcm()));
		} else {
			classificacaoTIPI.setText("");
			lookupTIPI.setText("NÃO SELECIONADO");
		}
	}

	/**
	 * Entry point for the lookup dialog. A null argument clears the selection; any type other than
	 * FatClassTipi throws ClassCastException on the cast.
	 */
	public void reloadClassificacaoTIPIDetails(Object lookupSelected) {
		System.out.println("reloadClassificacaoTIPIDetails");
		this.setFatClassTipiSelected(lookupSelected != null ? (FatClassTipi) lookupSelected : null);
		reloadClassificacaoTIPIDetails();
	}

	/**
	 * Besides filling the group fields, this swaps the color and size suggestions to those
	 * registered for the selected group alone.
	 */
	private void reloadGrupoDetails() {
		if (fatGrupoProdutoSelected != null) {
			grupo.setText(fatGrupoProdutoSelected.getId() + "");
			lookupGrupo.setText(fatGrupoProdutoSelected.getDescricao());
			produtoBean.setFatGrupoprodutos(fatGrupoProdutoSelected);
			// Each call binds a fresh autocompletion, so the suggestions follow the latest group.
			TextFields.bindAutoCompletion(produtoMarketPlaceController.getCor(),
					grupoProdutoLookupController.getQueryService()
							.findCores(Arrays.asList(fatGrupoProdutoSelected.getId())));
			TextFields.bindAutoCompletion(produtoMarketPlaceController.getTamanho(),
					grupoProdutoLookupController.getQueryService()
							.findTamanhos(Arrays.asList(fatGrupoProdutoSelected.getId())));

		} else {
			// With no group, the only suggestion left is the empty string.
			TextFields.bindAutoCompletion(produtoMarketPlaceController.getCor(), "");
			TextFields.bindAutoCompletion(produtoMarketPlaceController.getTamanho(), "");
			grupo.setText("");
			lookupGrupo.setText("NÃO SELECIONADO");
		}
	}

	public void reloadGrupoDetails(Object lookupSelected) {
		this.setFatGrupoProdutoSelected(lookupSelected != null ? (FatGrupoProduto) lookupSelected : null);
		reloadGrupoDetails();
	}

	private void reloadClassGerencialDetails() {
		if (financClassificacaoGerencialSelected != null) {
			classGerencial.setText(financClassificacaoGerencialSelected.getId() + "");
			// Label reads description followed by the trimmed classification in parentheses, e.g.
			// "Vendas(1.01)".
			lookupClassGerencial
					.setText(financClassificacaoGerencialSelected.getDescricao() + "("
							+ StringUtils.trim(financClassificacaoGerencialSelected.getClassificacao()) + ")");
			produtoBean.setClassificacaoGerencial(financClassificacaoGerencialSelected);
		} else {
			classGerencial.setText("");
			lookupClassGerencial.setText("NÃO SELECIONADO");
		}
	}

	public void reloadClassGerencialDetails(Object lookupSelected) {
		this.setFinancClassificacaoGerencialSelected(
				lookupSelected != null ? (FinancClassificacaoGerencial) lookupSelected : null);
		reloadClassGerencialDetails();
	}

	private void reloadMarcaDetails() {
		if (fatMarcaSelected != null) {
			marca.setText(fatMarcaSelected.getId() + "");
			lookupMarca.setText(fatMarcaSelected.getDescricao());
			produtoBean.setFatMarca(fatMarcaSelected);
		} else {
			marca.setText("");
			lookupMarca.setText("NÃO SELECIONADA");
		}
	}

	public void reloadMarcaDetails(Object lookupSelected) {
		this.setFatMarcaSelected(lookupSelected != null ? (FatMarca) lookupSelected : null);
		reloadMarcaDetails();
	}

	private void reloadTabelaMedidasDetails() {
		if (fatTabelaMedidaSelected != null) {
			tabelaMedidas.setText(fatTabelaMedidaSelected.getId() + "");
			lookupTabelaMedidas.setText(fatTabelaMedidaSelected.getDescricao());
			produtoBean.setFatTabelaMedida(fatTabelaMedidaSelected);

			System.out.println(fatTabelaMedidaSelected);
		} else {
			tabelaMedidas.setText("");
			lookupTabelaMedidas.setText("NÃO SELECIONADA");
		}
	}

	public void reloadTabelaMedidasDetails(Object lookupSelected) {
		this.setFatTabelaMedidaSelected(lookupSelected != null ? (FatTabelaMedida) lookupSelected : null);
		reloadTabelaMedidasDetails();
	}

	/**
	 * Source list for classEntrada and classSaida in setUpComboBox.
	 */
	private List<FatClassFiscal> classFiscals;

	/**
	 * Fills every combo box from enums and repositories. Each repository call runs a query, so
	 * calling this again reloads all lists.
	 */
	public void setUpComboBox() {

		// This combo holds TipoProduto descriptions as strings, not the enum values, so a
		// selection maps back only by matching getDesc.
		Utils.loadComboBox(tipo,
				Arrays.asList(TipoProduto.values()).stream().map(TipoProduto::getDesc).collect(Collectors.toList())
						.toArray());

		Utils.loadComboBox(layoutEtiqueta, LayoutEtiquetaBalanca.values());

		// One query feeds all five unit combos; each gets its own observable list, so changing one
		// list leaves the others as they are.
		List<FatUnmedida> all = fatUnmedidaRepository.findAll();
		unidade1.setItems(FXCollections.observableArrayList(all));
		unidade2.setItems(FXCollections.observableArrayList(all));
		unidade3.setItems(FXCollections.observableArrayList(all));
		unidade4.setItems(FXCollections.observableArrayList(all));
		unidadePadrao.setItems(FXCollections.observableArrayList(all));
		unidade1.initialize();
		unidade2.initialize();
		unidade3.initialize();
		unidade4.initialize();
		unidadePadrao.initialize();

		unidade1.setConverter(getUnidadeMedidaConverter());
		unidade2.setConverter(getUnidadeMedidaConverter());
		unidade3.setConverter(getUnidadeMedidaConverter());
		unidade4.setConverter(getUnidadeMedidaConverter());
		unidadePadrao.setConverter(getUnidadeMedidaConverter());

		Utils.loadComboBox(classEntrada, classFiscals, getClassFiscalConverter());
		Utils.loadComboBox(classSaida, classFiscals, getClassFiscalConverter());
		Utils.loadComboBox(classOrigem, NFOrigem.values());

		Utils.loadComboBox(modalidadeBcIcms, NFNotaInfoItemModalidadeBCICMS.values());

		Utils.loadComboBox(classTrib, CST_ICMS.values());
		Utils.loadComboBox(classTribNaoContrib, CST_ICMS.values());

		Utils.loadComboBox(modalidadeBcIcmsSt, NFNotaInfoItemModalidadeBCICMSST.values());

		Utils.loadComboBox(comboIPIEntrada, NFNotaInfoSituacaoTributariaIPI.values());
		Utils.loadComboBox(comboIPISaida, NFNotaInfoSituacaoTributariaIPI.values());
		Utils.loadComboBox(comboCofins, NFNotaInfoSituacaoTributariaCOFINS.values());
		Utils.loadComboBox(comboPis, NFNotaInfoSituacaoTributariaPIS.values());

		Utils.loadComboBox(indicadorExigibilidade, NFNotaInfoItemIndicadorExigibilidadeISS.values());

		Utils.loadComboBox(beneficioFiscal, TipoBeneficioFiscal.values());

		// aliquotas
		List<FatAliquotas> fatAliquotas = fatAliquotasRepository.findAll();
		// The four ICMS rate combos share one query result and differ only in which product field
		// they fill.
		Utils.loadComboBox(aliquotaNormal, fatAliquotas, getAliquotasStringConverter());
		Utils.loadComboBox(aliquotaDiferido, fatAliquotas, getAliquotasStringConverter());
		Utils.loadComboBox(aliquotaReducaoSaida, fatAliquotas, getAliquotasStringConverter());
		Utils.loadComboBox(tabelaReducaoEntrada, fatAliquotas, getAliquotasStringConverter());
		// Display-only converters: fromString returns null, so typed text is never turned back
		// into an item.
		Utils.loadComboBox(aliquotaFUNRURAL, fatAliqinssRepository.findAll(), new StringConverter<FatAliqinss>() {
			@Override
			public String toString(FatAliqinss object) {
				return object.getId() + " - " + object.getDescricao();
			}

			@Override
			public FatAliqinss fromString(String string) {
				return null;
			}
		});
		Utils.loadComboBox(aliquotaIRRF, fatAliqirrfRepository.findAll(), new StringConverter<FatAliqirrf>() {
			@Override
			public String toString(FatAliqirrf object) {
				return object.getId() + " - " + object.getDescricao();
			}

			@Override
			public FatAliqirrf fromString(String string) {
				return null;
			}
		});
		Utils.loadComboBox(aliquotaISSQN, fatAliqissqnRepository.findAll(), new StringConverter<FatAliqissqn>() {
			@Override
			public String toString(FatAliqissqn object) {
				return object.getId() + " - " + object.getDescricao();
			}

			@Override
			public FatAliqissqn fromString(String string) {
				return null;
			}
		});

		// NACIONAL and RFB are dropped so that only actual federative units can be picked.
		Utils.loadComboBox(estado, Arrays.asList(DFUnidadeFederativa.values()).stream()
				.filter(v -> !v.equals(DFUnidadeFederativa.NACIONAL) && !v.equals(DFUnidadeFederativa.RFB))
				.collect(Collectors.toList()), new StringConverter<DFUnidadeFederativa>() {
					@Override
					public String toString(DFUnidadeFederativa object) {
						return object.getCodigo() + " - " + object.getDescricao();
					}

					@Override
					public DFUnidadeFederativa fromString(String string) {
						return null;
					}
				});
		// The listener is attached after loading, so filling the items does not call
		// estadoSelectionChanged.
		estado.getSelectionModel().selectedItemProperty().addListener(
				(observable, oldValue, newValue) -> estadoSelectionChanged(observable, oldValue, newValue));

		// Branches are listed in ascending id order.
		Utils.loadComboBox(filialComboBox,
				(((List<CadFilial>) this.cadFilialQueryService.findAll().stream()
						.sorted(Comparator.comparing(CadFilial::getId)).collect(Collectors.toList()))).toArray());

		filialComboBox.setConverter(new StringConverter<CadFilial>() {
			@Override
			public String toString(CadFilial object) {
				if (object == null)
					return "";
				// The id is left-padded to three digits and blank names become empty, e.g. id 7
				// gives "007 - Razao - Fantasia".
				return StringUtils.leftPad(
						StringUtils.defaultIfBlank(object.getId() + "", ""), 3, "0") + " - "
						+ StringUtils.defaultIfBlank(object.getRazaoSocial(), "") + " - "
						+ StringUtils.defaultIfBlank(object.getNomeFantasia(), "");
			}

			@Override
			public CadFilial fromString(String string) {
				return filialComboBox.getItems().stream()
						.filter(e -> e.getId().equals(StringUtils.split(string, " - ", 1)[0])).findFirst().orElse(null);
			}
		});

		// market place stuffs

		Utils.loadComboBox(produtoMarketPlaceController.getSpecCode(),
				this.marketPlaceSpecificationQueryService.lista(Sort.by("id")).toArray());
		// Shows only the specification code; a null item or blank code shows as empty text.
		produtoMarketPlaceController.getSpecCode().setConverter(new StringConverter<MarketPlaceSpecification>() {
			@Override
			public String toString(MarketPlaceSpecification object) {
				if (object == null)
					return "";
				return StringUtils.defaultIfBlank(object.getCode(), "");
			}

			@Override
			public MarketPlaceSpecification fromString(String string) {
				return null;
			}
		});

	}

	private StringConverter<FatAliquotas> getAliquotasStringConverter() {
		return new StringConverter<FatAliquotas>() {
			@Override
			public String toString(FatAliquotas object) {
				// Labels use the tax class id, not the row id, e.g. "10 - Isento".
				return object.getClasstributariaId() + " - " + object.getDescricao();
			}

			@Override
			public FatAliquotas fromString(String string) {
				return null;
			}
		};
	}

	private StringConverter<FatClassFiscal> getClassFiscalConverter() {
		return new StringConverter<FatClassFiscal>() {
			@Override
			public String toString(FatClassFiscal object) {
				return object.getId() + " - " + object.getDescricao();
			}

			@Override
			public FatClassFiscal fromString(String string) {
				return null;
			}
		};
	}

	private StringConverter<FatUnmedida> getUnidadeMedidaConverter() {
		return new StringConverter<FatUnmedida>() {
			@Override
			public String toString(FatUnmedida object) {
				return object.getId() + " - " + object.getDescricao();
			}

			@Override
			public FatUnmedida fromString(String string) {
				return null;
			}
		};
	}

	/**
	 * Conversion factors are shown with at least one integer digit and exactly six decimals, e.g.
	 * 2.5 becomes "2.500000".
	 */
	private void setUpTextFieldsMasks() {
		fator1.setFormat(new DecimalFormat("#" + "#" + "0" + "." + "0" + "0" + "0" + "0" + "0" + "0"));
		fator2.setFormat(new DecimalFormat("#" + "#" + "0" + "." + "0" + "0" + "0" + "0" + "0" + "0"));
		fator3.setFormat(new DecimalFormat("#" + "#" + "0" + "." + "0" + "0" + "0" + "0" + "0" + "0"));
	}

}
