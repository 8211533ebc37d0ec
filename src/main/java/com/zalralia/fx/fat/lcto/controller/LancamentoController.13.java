package com.zalralia.fx.fat.lcto.controller;

import com.jasongoodwin.monads.Try;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.domain.empresa.FatCondPg;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatDoctoI;
import com.zalralia.domain.empresa.FatListaPreco;
import com.zalralia.domain.empresa.FatListaPrecoTabela;
import com.zalralia.domain.empresa.FinancRp;
import com.zalralia.domain.empresa.MarketplaceOrderMovto;
import com.zalralia.domain.padrao.FinancPortador;
import com.zalralia.domain.padrao.FinancTipoCobranca;
import com.zalralia.fat.lcto.view.controller.dfe.FatOperationUtils;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lcto.dfe.doctoref.controller.DoctoRefController;
import com.zalralia.repository.empresa.FinancAnaliseCreditoRepository;
import com.zalralia.service.CadCadastroOcorrenciaQueryService;
import com.zalralia.service.FatAutorizacaoLctoQueryService;
import com.zalralia.service.FatDoctoCQueryService;
import com.zalralia.utils.MaskFieldUtil;
import java.math.BigDecimal;
import java.util.Optional;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.TreeTableView;
import javafx.scene.layout.AnchorPane;

import javax.inject.Inject;
import jfxtras.scene.control.LocalDateTextField;
import org.apache.commons.lang3.ObjectUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;
import org.w3c.dom.Node;

@Lazy
@Component
public class LancamentoController extends AbstractController {

	/**
	 * Nested controllers come from the loaded FXML and stay null until the view is loaded.
	 */
	@FXML
	private LancamentoItemEditController itemEditController;
	@FXML
	private TranspVolumesController transpVolumesController;
	@FXML
	private LancamentoItemListController itemListController;
	@FXML
	private LancamentoTotaisController lancamentoTotaisController;
	@FXML
	private LancamentoContaLctoController lancamentoContaLctoController;
	/**
	 * Unlike the nested controllers above, this one is a Spring bean and does not come from the
	 * FXML.
	 */
	@Inject
	private DoctoRefController doctoRefController;
	@Inject
	@Lazy
	private LancamentoItemEditarImportacaoController lancamentoItemEditarImportacaoController;
	@FXML
	private LancamentoCartaCorrecaoController lancamentoCartaCorrecaoController;
	@Lazy
	@Inject
	FatAutorizacaoLctoQueryService fatAutorizacaoLctoQueryService;
	@Lazy
	@Inject
	private FinancAnaliseCreditoRepository financAnaliseCreditoRepository;
	@Lazy
	@Inject
	private CadCadastroOcorrenciaQueryService cadCadastroOcorrenciaQueryService;

	/**
	 * Does nothing when the document is null. Otherwise it recalculates the totals, stores the
	 * result as the current bean, and refreshes the total labels.
	 */
	public void reloadLabels(FatDoctoC fatDoctoC) {
		if (fatDoctoC != null) {
			// Totals are recalculated from the item table's rows when it has any, otherwise from
			// the document's own items, so unsaved edits in the table count.
			fatDoctoC = fatDoctoCQueryService.recalcTotais(fatDoctoC, getItemListController().getMasterData()!=null?getItemListController().getMasterData(): fatDoctoC.getItems());
			// The bean is replaced before the labels are refreshed, because the labels read from
			// the bean and not from the local variable.
			getFatDoctoCBeanPA().setBean(fatDoctoC);

			// This block only prints diagnostics. Any failure in it is swallowed so the label
			// refresh below still runs: no item table, no edited item, no product, or no matching
			// row (an empty Optional throws on get()).
			try {

				// The rows are matched on product id against the item being edited. Because the
				// stream is parallel, findAny may return any one of several matching rows.
				Optional<FatDoctoI> any =
						getItemListController().getMasterData().parallelStream()
								.filter(fatDoctoI -> fatDoctoI.getId().getFatProduto() != null)
								.filter(val -> val.getId().getFatProduto().getId().equals(getFatDoctoIBean().getId().getFatProduto().getId())).findAny();
				System.out.println("ENCONTROU A MODIFICADA!" + any.isPresent());
				System.out.println("ENCONTROU A MODIFICADA QTDE!" + any.get().getQtde());
				System.out.println("ENCONTROU A MODIFICADA QTDE!" + getFatDoctoIBean().getQtde());

			} catch (Exception e1) {

			}
			// The refresh is queued on the FX thread, so the prints below can run before the
			// labels change.
			reloadLabels();
			System.out.println("TOTAL :" + getFatDoctoCBeanPA().getBean().getValortotalDocto());
			System.out.println("TOTAL  getFatDoctoCBeanPA().getBean() :" + fatDoctoC.getValortotalDocto());
			System.out.println("TOTAL LIQ:" + getFatDoctoCBeanPA().getBean().getTotalliquidoprodutos());
			System.out.println("TOTAL Produtos:" + getFatDoctoCBeanPA().getBean().getTotalprodutos());
			System.out.println("TOTAL IPI:" + getFatDoctoCBeanPA().getBean().getIpiValor());
			System.out.println("TOTAL icmsDesonValor:" + getFatDoctoCBeanPA().getBean().getIcmsDesonValor());
			System.out.println("TOTAL DESCONTOS VALOR:" + getFatDoctoCBeanPA().getBean().getDescontoValor());
			System.out.println("TOTAL DESCONTOS DOCTO VALOR:" + getFatDoctoCBeanPA().getBean().getDescontodoctoValor());
			System.out.println("TOTAL RATEIO:" + getFatDoctoCBeanPA().getBean().getRateioTotal());
		}
	}

	/**
	 * Runs on the JavaFX thread via Platform.runLater, so it may be called from any thread. Values
	 * are read when the task runs, not when it is queued.
	 */
	private void reloadLabels() {
		Platform.runLater(() -> {


			// Every label uses only the first ';'-separated part of the value mask. Each value is
			// wrapped in Try, so a missing bean or a failing getter shows zero instead of aborting
			// the remaining labels.
			lancamentoTotaisController.getTotalLiquidoLbl().setText(MaskFieldUtil.getBigDecimalFormated(
							getParameters().getFatMaskValor().split(";")[0],
							Try.ofFailable(()-> getFatDoctoCBeanPA().getBean().getTotalliquidoprodutos()).orElse(BigDecimal.ZERO)));
			lancamentoTotaisController.getTotalLbl().setText(MaskFieldUtil.getBigDecimalFormated(
							getParameters().getFatMaskValor().split(";")[0],
							Try.ofFailable(()-> getFatDoctoCBeanPA().getBean().getTotalprodutos()).orElse(BigDecimal.ZERO)));
			// The document total appears twice: on this controller's label and on the totals
			// panel. Both must be kept in sync.
			totalDoctoLbl.setText(MaskFieldUtil.getBigDecimalFormated(
							getParameters().getFatMaskValor().split(";")[0],
							Try.ofFailable(()-> getFatDoctoCBeanPA().getBean().getValortotalDocto()).orElse(BigDecimal.ZERO)));

			lancamentoTotaisController.getTotalDoctoLbl2().setText(MaskFieldUtil.getBigDecimalFormated(
							getParameters().getFatMaskValor().split(";")[0],
							Try.ofFailable(()-> getFatDoctoCBeanPA().getBean().getValortotalDocto()).orElse(BigDecimal.ZERO)));
			lancamentoTotaisController.getDescontosLbl()		.setText(MaskFieldUtil.getBigDecimalFormated(
							getParameters().getFatMaskValor().split(";")[0],
							Try.ofFailable(()-> getFatDoctoCBeanPA().getBean().getDescontoValor()).orElse(BigDecimal.ZERO)));

			// ICMS, IPI, PIS and approximate tax values are rounded to two places before
			// formatting. Product totals, discounts and FUNRURAL are formatted as stored.
			lancamentoTotaisController.getBaseCalculoIcmsLbl().setText(MaskFieldUtil.getBigDecimalFormated(
							getParameters().getFatMaskValor().split(";")[0],
							Try.ofFailable(()-> FatOperationUtils.round( getFatDoctoCBeanPA().getBean().getIcmsBasecalculo(),2,false)).orElse(BigDecimal.ZERO)));
			lancamentoTotaisController.getValorIcmsLbl().setText(MaskFieldUtil.getBigDecimalFormated(
							getParameters().getFatMaskValor().split(";")[0],
							Try.ofFailable(()-> FatOperationUtils.round( getFatDoctoCBeanPA().getBean().getIcmsValor(),2,false)).orElse(BigDecimal.ZERO)));


			lancamentoTotaisController.getTotalIpiLbl().setText(MaskFieldUtil.getBigDecimalFormated(
							getParameters().getFatMaskValor().split(";")[0],
							Try.ofFailable(()-> FatOperationUtils.round(getFatDoctoCBeanPA().getBean().getIpiValor(),2,false)).orElse(BigDecimal.ZERO)));
			lancamentoTotaisController.getTotalPisLbl().setText(MaskFieldUtil.getBigDecimalFormated(
							getParameters().getFatMaskValor().split(";")[0],
							Try.ofFailable(()-> FatOperationUtils.round(getFatDoctoCBeanPA().getBean().getPisValor(),2,false) ).orElse(BigDecimal.ZERO)));

			// The ST base is not taken from the header bean. It is summed over the item table
			// rows, with a null item base counted as zero. An absent item list makes the Try fail,
			// which gives zero.
			lancamentoTotaisController.getBaseCalcStLbl().setText(MaskFieldUtil.getBigDecimalFormated(
							getParameters().getFatMaskValor().split(";")[0],
							Try.ofFailable(()-> {
								// The sum is set to two places with HALF_DOWN, so ties round
								// toward zero: 10.125 becomes 10.12 and 10.126 becomes 10.13.
								return (BigDecimal) getItemListController().getMasterData().stream()
										.map(nfNotaInfoItem -> (BigDecimal) ObjectUtils.defaultIfNull(nfNotaInfoItem.getIcmsSubstBasecalculo(), BigDecimal.ZERO))
										.reduce(BigDecimal.ZERO, BigDecimal::add);
							}
							).orElse(BigDecimal.ZERO).setScale(2, BigDecimal.ROUND_HALF_DOWN)));

			lancamentoTotaisController.getValorAproxTributosLbl().setText(MaskFieldUtil.getBigDecimalFormated(
							getParameters().getFatMaskValor().split(";")[0],
							Try.ofFailable(()-> FatOperationUtils.round(getFatDoctoCBeanPA().getBean().getNcmtotalvlimposto(),2,false)).orElse(BigDecimal.ZERO)));

			lancamentoTotaisController.getValorFunruralLbl().setText(MaskFieldUtil.getBigDecimalFormated(
							getParameters().getFatMaskValor().split(";")[0],
							Try.ofFailable(()-> getFatDoctoCBeanPA().getBean().getFunruralValor()).orElse(BigDecimal.ZERO)));




		});
	}


	/**
	 * Saving the selected item saves the whole document through actionSave.
	 */
	@Override
	protected void saveSelectedItem() {
		this.actionSave();
	}

	/**
	 * Only swaps the bean. Totals are not recalculated and labels are not refreshed;
	 * reloadLabels(FatDoctoC) does both.
	 */
	public void setFatDoctoC(FatDoctoC fatDoctoC){
		getFatDoctoCBeanPA().setBean(fatDoctoC);
	}



    public LancamentoItemEditController getItemEditController() {
		return itemEditController;
	}

	public TranspVolumesController getTranspVolumesController() {
		return transpVolumesController;
	}

	public LancamentoItemListController getItemListController() {
		return itemListController;
	}

	public LancamentoTotaisController getLancamentoTotaisController() {
		return lancamentoTotaisController;
	}

	public LancamentoContaLctoController getLancamentoContaLctoController() {
		return lancamentoContaLctoController;
	}

	public DoctoRefController getDoctoRefController() {
		return doctoRefController;
	}

	public LancamentoItemEditarImportacaoController getLancamentoItemEditarImportacaoController() {
		return lancamentoItemEditarImportacaoController;
	}

	public LancamentoCartaCorrecaoController getLancamentoCartaCorrecaoController() {
		return lancamentoCartaCorrecaoController;
	}

	public FatAutorizacaoLctoQueryService getFatAutorizacaoLctoQueryService() {
		return fatAutorizacaoLctoQueryService;
	}

	public FinancAnaliseCreditoRepository getFinancAnaliseCreditoRepository() {
		return financAnaliseCreditoRepository;
	}

	public CadCadastroOcorrenciaQueryService getCadCadastroOcorrenciaQueryService() {
		return cadCadastroOcorrenciaQueryService;
	}

	public Button getBtnTransacao() {
		return btnTransacao;
	}

	public Button getBtnSerie() {
		return btnSerie;
	}

	public Button getBtnDest() {
		return btnDest;
	}

	public Button getBtnAutoriza() {
		return btnAutoriza;
	}

	public Button getBtnCancela() {
		return btnCancela;
	}

	public Button getBtnVendedor() {
		return btnVendedor;
	}

	public TextField getTransacao() {
		return transacao;
	}

	public Label getLookupTransacao() {
		return lookupTransacao;
	}

	public LocalDateTextField getEmissao() {
		return emissao;
	}

	public LocalDateTextField getEntradaSaida() {
		return entradaSaida;
	}

	public Label getLookupControle() {
		return lookupControle;
	}

	public ComboBoxAutoComplete<CadFilial> getFilialComboBox() {
		return filialComboBox;
	}

	public TextField getSerie() {
		return serie;
	}

	public Label getLookupSerie() {
		return lookupSerie;
	}

	public TextField getNumeroDocto() {
		return numeroDocto;
	}

	public TextField getDest() {
		return dest;
	}

	public TextField getLookupDest() {
		return lookupDest;
	}

	public TextField getCpfCnpj() {
		return cpfCnpj;
	}

	public Label getLookupListaPreco() {
		return lookupListaPreco;
	}

	public TextField getCondPgto() {
		return condPgto;
	}

	public Label getLookupCondPgto() {
		return lookupCondPgto;
	}

	public TextField getTabelaPreco() {
		return tabelaPreco;
	}

	public Label getLookupTabelaPreco() {
		return lookupTabelaPreco;
	}

	public Label getLookupStatusLcto() {
		return lookupStatusLcto;
	}

	public TextField getVendedor() {
		return vendedor;
	}

	public Label getLookupVendedor() {
		return lookupVendedor;
	}

	public TableView<FinancRp> getParcelaTable() {
		return parcelaTable;
	}

	public TableColumn<FinancRp, String> getParcelaColumn() {
		return parcelaColumn;
	}

	public TableColumn<FinancRp, String> getEmissaoParcelaColumn() {
		return emissaoParcelaColumn;
	}

	public TableColumn<FinancRp, String> getDiasColumn() {
		return diasColumn;
	}

	public TableColumn<FinancRp, String> getVctoColumn() {
		return vctoColumn;
	}

	public TableColumn<FinancRp, String> getValorParcelaColumn() {
		return valorParcelaColumn;
	}

	public TableColumn<FinancRp, String> getValorSaldoParcelaColumn() {
		return valorSaldoParcelaColumn;
	}

	public TableColumn<FinancRp, String> getDoctoColumn() {
		return doctoColumn;
	}

	public TableColumn<FinancRp, FinancTipoCobranca> getTipoCobrancaColumn() {
		return tipoCobrancaColumn;
	}

	public TableColumn<FinancRp, FinancPortador> getPortadorColumn() {
		return portadorColumn;
	}

	public Tab getTabItemList() {
		return tabItemList;
	}

	public Tab getEditarItem() {
		return editarItem;
	}

	public Tab getNfeTab() {
		return nfeTab;
	}

	public Tab getMarketPlaceTab() {
		return marketPlaceTab;
	}

	public TableView<MarketplaceOrderMovto> getMarketPlaceTable() {
		return marketPlaceTable;
	}

	public TableColumn<MarketplaceOrderMovto, String> getStatusMarketPlaceColumn() {
		return statusMarketPlaceColumn;
	}

	public TableColumn<MarketplaceOrderMovto, String> getDataMarketPlaceColumn() {
		return dataMarketPlaceColumn;
	}

	public TextField getMarketPlaceOrderCode() {
		return marketPlaceOrderCode;
	}

	public Button getBtnEnviarXml() {
		return btnEnviarXml;
	}

	public Button getBtnShipmentException() {
		return btnShipmentException;
	}

	public Button getBtnShipped() {
		return btnShipped;
	}

	public Button getBtnDelivered() {
		return btnDelivered;
	}

	public Button getBtnCancelOrder() {
		return btnCancelOrder;
	}

	public Button getBtnPrint1() {
		return btnPrint1;
	}

	public Button getBtnPrint2() {
		return btnPrint2;
	}

	public Button getBtnPrint3() {
		return btnPrint3;
	}

	public TreeTableView<Node> getTreeTableXmlDist() {
		return treeTableXmlDist;
	}

	public TextArea getTextAreaXmlDist() {
		return textAreaXmlDist;
	}

	public Label getLabel() {
		return label;
	}

	public AnchorPane getAnchorPaneDist() {
		return anchorPaneDist;
	}

	public TreeTableView<Node> getTreeTableXml() {
		return treeTableXml;
	}

	public TextArea getTextAreaXml() {
		return textAreaXml;
	}

	public Label getLabelXml() {
		return labelXml;
	}

	public AnchorPane getAnchorPaneXml() {
		return anchorPaneXml;
	}

	public ComboBoxAutoComplete<FatListaPrecoTabela> getTabelaPrecoComboBox() {
		return tabelaPrecoComboBox;
	}

	public ComboBoxAutoComplete<FatListaPreco> getListaPrecoComboBox() {
		return listaPrecoComboBox;
	}

	public ComboBoxAutoComplete<FatCondPg> getCondicaoPgtoComboBox() {
		return condicaoPgtoComboBox;
	}

	public Label getTotalDoctoLbl() {
		return totalDoctoLbl;
	}

	public TabPane getGeralTabPane() {
		return geralTabPane;
	}

	public Label getParcelaTotal() {
		return parcelaTotal;
	}

	public Label getParcelaSaldo() {
		return parcelaSaldo;
	}

	public Button getBtnDoctoRef() {
		return btnDoctoRef;
	}


	@FXML
	private Button btnTransacao;
	@FXML
	private Button btnSerie;
	@FXML
	private Button btnDest;
	@FXML
	private Button btnAutoriza;
	@FXML
	private Button btnCancela;
	@FXML
	private Button btnVendedor;

	@FXML
	private TextField transacao;
	@FXML
	private Label lookupTransacao;
	@FXML
	private LocalDateTextField emissao;
	@FXML
	private LocalDateTextField entradaSaida;
	@FXML
	private Label lookupControle;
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
	private Label lookupListaPreco;
	@FXML
	private TextField condPgto;
	@FXML
	private Label lookupCondPgto;
	@FXML
	private TextField tabelaPreco;
	@FXML
	private Label lookupTabelaPreco;

	@FXML
	private Label lookupStatusLcto;
	@FXML
	private TextField vendedor;
	@FXML
	private Label lookupVendedor;

	@FXML
	private TableView<FinancRp> parcelaTable;
	@FXML
	private TableColumn<FinancRp, String> parcelaColumn;
	@FXML
	private TableColumn<FinancRp, String> emissaoParcelaColumn;
	@FXML
	private TableColumn<FinancRp, String> diasColumn;
	@FXML
	private TableColumn<FinancRp, String> vctoColumn;
	@FXML
	private TableColumn<FinancRp, String> valorParcelaColumn;
	@FXML
	private TableColumn<FinancRp, String> valorSaldoParcelaColumn;
	@FXML
	private TableColumn<FinancRp, String> doctoColumn;
	@FXML
	private TableColumn<FinancRp, FinancTipoCobranca> tipoCobrancaColumn;
	@FXML
	private TableColumn<FinancRp, FinancPortador> portadorColumn;
	@FXML
	private Tab tabItemList;
	@FXML
	private Tab editarItem;
	@FXML
	private Tab nfeTab;
	@FXML
	private Tab marketPlaceTab;
	@FXML
	private TableView<MarketplaceOrderMovto> marketPlaceTable;
	@FXML
	private TableColumn<MarketplaceOrderMovto, String> statusMarketPlaceColumn;
	@FXML
	private TableColumn<MarketplaceOrderMovto, String> dataMarketPlaceColumn;
	@FXML
	private TextField marketPlaceOrderCode;
	@FXML
	private Button btnEnviarXml;
	@FXML
	private Button btnShipmentException;
	@FXML
	private Button btnShipped;
	@FXML
	private Button btnDelivered;
	@FXML
	private Button btnCancelOrder;
	@FXML
	private Button btnPrint1;
	@FXML
	private Button btnPrint2;
	@FXML
	private Button btnPrint3;
	@FXML
	private TreeTableView<Node> treeTableXmlDist;
	@FXML
	private TextArea textAreaXmlDist;
	@FXML
	private Label label;
	@FXML
	private AnchorPane anchorPaneDist;
	@FXML
	private TreeTableView<Node> treeTableXml;
	@FXML
	private TextArea textAreaXml;
	@FXML
	private Label labelXml;
	@FXML
	private AnchorPane anchorPaneXml;
	@FXML
	private ComboBoxAutoComplete<FatListaPrecoTabela> tabelaPrecoComboBox;
	@FXML
	private ComboBoxAutoComplete<FatListaPreco> listaPrecoComboBox;
	@FXML
	private ComboBoxAutoComplete<FatCondPg> condicaoPgtoComboBox;
	@FXML
	private Label totalDoctoLbl;
	@FXML
	protected TabPane geralTabPane;

	@FXML
	private Label parcelaTotal;


	/**
	 * Used by reloadLabels(FatDoctoC). Being lazy, the service is resolved on the first
	 * recalculation.
	 */
	@Lazy
	@Inject
	private FatDoctoCQueryService fatDoctoCQueryService;


}
