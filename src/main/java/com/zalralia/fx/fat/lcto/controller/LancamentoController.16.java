package com.zalralia.fx.fat.lcto.controller;
import com.zalralia.fx.AbstractController;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component

@Lazy
public class LancamentoController extends AbstractController {

	/**
	 * Folds the current value of every getter below into one int, in a fixed order. Because it
	 * reads live state (selected records, entered item values, flags), the result changes whenever
	 * any of these change. An instance stored in a HashMap or HashSet must not have them changed
	 * between insert and lookup, or it will no longer be found.
	 */
	@Override
	public int hashCode() {
		// Each step is result * 59 + fieldHash in int arithmetic, which wraps on overflow without
		// any exception. 59 is odd, so the multiplication is invertible modulo 2^32 and keeps
		// earlier bits rather than shifting them out.
		final int PRIME = 59;
		// Starting from 1 gives the initial value weight 59^n after n fields, so even an instance
		// whose getters all return null has a fixed non-zero hash.
		int result = 1;
		final Object $controle = this.getControle();
		// A null field adds 43 rather than 0, so it still moves the result. A field whose own
		// hashCode is exactly 43 gives the same contribution as null at that position. Example
		// with controle and itemEditController both null: 1 * 59 + 43 = 102, then 102 * 59 + 43 =
		// 6061.
		result = result * PRIME + ($controle == null ? 43 : $controle.hashCode());
		// Order matters. A field's contribution is multiplied by 59 once for every field folded
		// after it, so swapping two of these lines changes the hash of the same state. Each
		// referenced controller's own hashCode is called here. If any of them reaches back into
		// this controller's hashCode, the calls recurse until a StackOverflowError.
		final Object $itemEditController = this.getItemEditController();
		result = result * PRIME + ($itemEditController == null ? 43 : $itemEditController.hashCode());
		final Object $transpVolumesController = this.getTranspVolumesController();
		result = result * PRIME + ($transpVolumesController == null ? 43 : $transpVolumesController.hashCode());
		final Object $itemListController = this.getItemListController();
		result = result * PRIME + ($itemListController == null ? 43 : $itemListController.hashCode());
		final Object $lancamentoTotaisController = this.getLancamentoTotaisController();
		result = result * PRIME + ($lancamentoTotaisController == null ? 43 : $lancamentoTotaisController.hashCode());
		final Object $lancamentoContaLctoController = this.getLancamentoContaLctoController();
		result =
				result * PRIME + ($lancamentoContaLctoController == null ? 43 : $lancamentoContaLctoController.hashCode());
		final Object $doctoRefController = this.getDoctoRefController();
		result = result * PRIME + ($doctoRefController == null ? 43 : $doctoRefController.hashCode());
		final Object $lancamentoItemEditarImportacaoController = this.getLancamentoItemEditarImportacaoController();
		result = result * PRIME + ($lancamentoItemEditarImportacaoController == null ? 43
				: $lancamentoItemEditarImportacaoController.hashCode());
		final Object $lancamentoCartaCorrecaoController = this.getLancamentoCartaCorrecaoController();
		result = result * PRIME + ($lancamentoCartaCorrecaoController == null ? 43
				: $lancamentoCartaCorrecaoController.hashCode());
		// Injected services and repositories contribute whatever their own hashCode returns. That
		// value stays the same across calls only if those objects' hashCode does.
		final Object $fatAutorizacaoLctoQueryService = this.getFatAutorizacaoLctoQueryService();
		result =
				result * PRIME + ($fatAutorizacaoLctoQueryService == null ? 43 : $fatAutorizacaoLctoQueryService.hashCode());
		final Object $financAnaliseCreditoRepository = this.getFinancAnaliseCreditoRepository();
		result =
				result * PRIME + ($financAnaliseCreditoRepository == null ? 43 : $financAnaliseCreditoRepository.hashCode());
		final Object $cadCadastroOcorrenciaQueryService = this.getCadCadastroOcorrenciaQueryService();
		result = result * PRIME + ($cadCadastroOcorrenciaQueryService == null ? 43
				: $cadCadastroOcorrenciaQueryService.hashCode());
		final Object $btnTransacao = this.getBtnTransacao();
		result = result * PRIME + ($btnTransacao == null ? 43 : $btnTransacao.hashCode());
		final Object $btnSerie = this.getBtnSerie();
		result = result * PRIME + ($btnSerie == null ? 43 : $btnSerie.hashCode());
		final Object $btnDest = this.getBtnDest();
		result = result * PRIME + ($btnDest == null ? 43 : $btnDest.hashCode());
		final Object $btnAutoriza = this.getBtnAutoriza();
		result = result * PRIME + ($btnAutoriza == null ? 43 : $btnAutoriza.hashCode());
		final Object $btnCancela = this.getBtnCancela();
		result = result * PRIME + ($btnCancela == null ? 43 : $btnCancela.hashCode());
		final Object $btnVendedor = this.getBtnVendedor();
		result = result * PRIME + ($btnVendedor == null ? 43 : $btnVendedor.hashCode());
		final Object $transacao = this.getTransacao();
		result = result * PRIME + ($transacao == null ? 43 : $transacao.hashCode());
		final Object $lookupTransacao = this.getLookupTransacao();
		result = result * PRIME + ($lookupTransacao == null ? 43 : $lookupTransacao.hashCode());
		final Object $emissao = this.getEmissao();
		result = result * PRIME + ($emissao == null ? 43 : $emissao.hashCode());
		final Object $entradaSaida = this.getEntradaSaida();
		result = result * PRIME + ($entradaSaida == null ? 43 : $entradaSaida.hashCode());
		final Object $lookupControle = this.getLookupControle();
		result = result * PRIME + ($lookupControle == null ? 43 : $lookupControle.hashCode());
		final Object $filialComboBox = this.getFilialComboBox();
		result = result * PRIME + ($filialComboBox == null ? 43 : $filialComboBox.hashCode());
		final Object $serie = this.getSerie();
		result = result * PRIME + ($serie == null ? 43 : $serie.hashCode());
		final Object $lookupSerie = this.getLookupSerie();
		result = result * PRIME + ($lookupSerie == null ? 43 : $lookupSerie.hashCode());
		final Object $numeroDocto = this.getNumeroDocto();
		result = result * PRIME + ($numeroDocto == null ? 43 : $numeroDocto.hashCode());
		final Object $dest = this.getDest();
		result = result * PRIME + ($dest == null ? 43 : $dest.hashCode());
		final Object $lookupDest = this.getLookupDest();
		result = result * PRIME + ($lookupDest == null ? 43 : $lookupDest.hashCode());
		final Object $cpfCnpj = this.getCpfCnpj();
		result = result * PRIME + ($cpfCnpj == null ? 43 : $cpfCnpj.hashCode());
		final Object $lookupListaPreco = this.getLookupListaPreco();
		result = result * PRIME + ($lookupListaPreco == null ? 43 : $lookupListaPreco.hashCode());
		final Object $condPgto = this.getCondPgto();
		result = result * PRIME + ($condPgto == null ? 43 : $condPgto.hashCode());
		final Object $lookupCondPgto = this.getLookupCondPgto();
		result = result * PRIME + ($lookupCondPgto == null ? 43 : $lookupCondPgto.hashCode());
		final Object $tabelaPreco = this.getTabelaPreco();
		result = result * PRIME + ($tabelaPreco == null ? 43 : $tabelaPreco.hashCode());
		final Object $lookupTabelaPreco = this.getLookupTabelaPreco();
		result = result * PRIME + ($lookupTabelaPreco == null ? 43 : $lookupTabelaPreco.hashCode());
		final Object $lookupStatusLcto = this.getLookupStatusLcto();
		result = result * PRIME + ($lookupStatusLcto == null ? 43 : $lookupStatusLcto.hashCode());
		final Object $vendedor = this.getVendedor();
		result = result * PRIME + ($vendedor == null ? 43 : $vendedor.hashCode());
		final Object $lookupVendedor = this.getLookupVendedor();
		result = result * PRIME + ($lookupVendedor == null ? 43 : $lookupVendedor.hashCode());
		final Object $parcelaTable = this.getParcelaTable();
		result = result * PRIME + ($parcelaTable == null ? 43 : $parcelaTable.hashCode());
		final Object $parcelaColumn = this.getParcelaColumn();
		result = result * PRIME + ($parcelaColumn == null ? 43 : $parcelaColumn.hashCode());
		final Object $emissaoParcelaColumn = this.getEmissaoParcelaColumn();
		result = result * PRIME + ($emissaoParcelaColumn == null ? 43 : $emissaoParcelaColumn.hashCode());
		final Object $diasColumn = this.getDiasColumn();
		result = result * PRIME + ($diasColumn == null ? 43 : $diasColumn.hashCode());
		final Object $vctoColumn = this.getVctoColumn();
		result = result * PRIME + ($vctoColumn == null ? 43 : $vctoColumn.hashCode());
		final Object $valorParcelaColumn = this.getValorParcelaColumn();
		result = result * PRIME + ($valorParcelaColumn == null ? 43 : $valorParcelaColumn.hashCode());
		final Object $valorSaldoParcelaColumn = this.getValorSaldoParcelaColumn();
		result = result * PRIME + ($valorSaldoParcelaColumn == null ? 43 : $valorSaldoParcelaColumn.hashCode());
		final Object $doctoColumn = this.getDoctoColumn();
		result = result * PRIME + ($doctoColumn == null ? 43 : $doctoColumn.hashCode());
		final Object $tipoCobrancaColumn = this.getTipoCobrancaColumn();
		result = result * PRIME + ($tipoCobrancaColumn == null ? 43 : $tipoCobrancaColumn.hashCode());
		final Object $portadorColumn = this.getPortadorColumn();
		result = result * PRIME + ($portadorColumn == null ? 43 : $portadorColumn.hashCode());
		final Object $tabItemList = this.getTabItemList();
		result = result * PRIME + ($tabItemList == null ? 43 : $tabItemList.hashCode());
		final Object $editarItem = this.getEditarItem();
		result = result * PRIME + ($editarItem == null ? 43 : $editarItem.hashCode());
		final Object $nfeTab = this.getNfeTab();
		result = result * PRIME + ($nfeTab == null ? 43 : $nfeTab.hashCode());
		final Object $marketPlaceTab = this.getMarketPlaceTab();
		result = result * PRIME + ($marketPlaceTab == null ? 43 : $marketPlaceTab.hashCode());
		final Object $marketPlaceTable = this.getMarketPlaceTable();
		result = result * PRIME + ($marketPlaceTable == null ? 43 : $marketPlaceTable.hashCode());
		final Object $statusMarketPlaceColumn = this.getStatusMarketPlaceColumn();
		result = result * PRIME + ($statusMarketPlaceColumn == null ? 43 : $statusMarketPlaceColumn.hashCode());
		final Object $dataMarketPlaceColumn = this.getDataMarketPlaceColumn();
		result = result * PRIME + ($dataMarketPlaceColumn == null ? 43 : $dataMarketPlaceColumn.hashCode());
		final Object $marketPlaceOrderCode = this.getMarketPlaceOrderCode();
		result = result * PRIME + ($marketPlaceOrderCode == null ? 43 : $marketPlaceOrderCode.hashCode());
		final Object $btnEnviarXml = this.getBtnEnviarXml();
		result = result * PRIME + ($btnEnviarXml == null ? 43 : $btnEnviarXml.hashCode());
		final Object $btnShipmentException = this.getBtnShipmentException();
		result = result * PRIME + ($btnShipmentException == null ? 43 : $btnShipmentException.hashCode());
		final Object $btnShipped = this.getBtnShipped();
		result = result * PRIME + ($btnShipped == null ? 43 : $btnShipped.hashCode());
		final Object $btnDelivered = this.getBtnDelivered();
		result = result * PRIME + ($btnDelivered == null ? 43 : $btnDelivered.hashCode());
		final Object $btnCancelOrder = this.getBtnCancelOrder();
		result = result * PRIME + ($btnCancelOrder == null ? 43 : $btnCancelOrder.hashCode());
		final Object $btnPrint1 = this.getBtnPrint1();
		result = result * PRIME + ($btnPrint1 == null ? 43 : $btnPrint1.hashCode());
		final Object $btnPrint2 = this.getBtnPrint2();
		result = result * PRIME + ($btnPrint2 == null ? 43 : $btnPrint2.hashCode());
		final Object $btnPrint3 = this.getBtnPrint3();
		result = result * PRIME + ($btnPrint3 == null ? 43 : $btnPrint3.hashCode());
		final Object $treeTableXmlDist = this.getTreeTableXmlDist();
		result = result * PRIME + ($treeTableXmlDist == null ? 43 : $treeTableXmlDist.hashCode());
		final Object $textAreaXmlDist = this.getTextAreaXmlDist();
		result = result * PRIME + ($textAreaXmlDist == null ? 43 : $textAreaXmlDist.hashCode());
		final Object $label = this.getLabel();
		result = result * PRIME + ($label == null ? 43 : $label.hashCode());
		final Object $anchorPaneDist = this.getAnchorPaneDist();
		result = result * PRIME + ($anchorPaneDist == null ? 43 : $anchorPaneDist.hashCode());
		final Object $treeTableXml = this.getTreeTableXml();
		result = result * PRIME + ($treeTableXml == null ? 43 : $treeTableXml.hashCode());
		final Object $textAreaXml = this.getTextAreaXml();
		result = result * PRIME + ($textAreaXml == null ? 43 : $textAreaXml.hashCode());
		final Object $labelXml = this.getLabelXml();
		result = result * PRIME + ($labelXml == null ? 43 : $labelXml.hashCode());
		final Object $anchorPaneXml = this.getAnchorPaneXml();
		result = result * PRIME + ($anchorPaneXml == null ? 43 : $anchorPaneXml.hashCode());
		final Object $tabelaPrecoComboBox = this.getTabelaPrecoComboBox();
		result = result * PRIME + ($tabelaPrecoComboBox == null ? 43 : $tabelaPrecoComboBox.hashCode());
		final Object $listaPrecoComboBox = this.getListaPrecoComboBox();
		result = result * PRIME + ($listaPrecoComboBox == null ? 43 : $listaPrecoComboBox.hashCode());
		final Object $condicaoPgtoComboBox = this.getCondicaoPgtoComboBox();
		result = result * PRIME + ($condicaoPgtoComboBox == null ? 43 : $condicaoPgtoComboBox.hashCode());
		final Object $totalDoctoLbl = this.getTotalDoctoLbl();
		result = result * PRIME + ($totalDoctoLbl == null ? 43 : $totalDoctoLbl.hashCode());
		final Object $geralTabPane = this.getGeralTabPane();
		result = result * PRIME + ($geralTabPane == null ? 43 : $geralTabPane.hashCode());
		final Object $parcelaTotal = this.getParcelaTotal();
		result = result * PRIME + ($parcelaTotal == null ? 43 : $parcelaTotal.hashCode());
		final Object $parcelaSaldo = this.getParcelaSaldo();
		result = result * PRIME + ($parcelaSaldo == null ? 43 : $parcelaSaldo.hashCode());
		final Object $btnDoctoRef = this.getBtnDoctoRef();
		result = result * PRIME + ($btnDoctoRef == null ? 43 : $btnDoctoRef.hashCode());
		final Object $cadFilialQueryService = this.getCadFilialQueryService();
		result = result * PRIME + ($cadFilialQueryService == null ? 43 : $cadFilialQueryService.hashCode());
		final Object $cadMunQueryService = this.getCadMunQueryService();
		result = result * PRIME + ($cadMunQueryService == null ? 43 : $cadMunQueryService.hashCode());
		final Object $fatTransacaoLookupController = this.getFatTransacaoLookupController();
		result =
				result * PRIME + ($fatTransacaoLookupController == null ? 43 : $fatTransacaoLookupController.hashCode());
		// Selections made through the lookups feed in here and below. Picking a different
		// transaction, series, seller, customer or product changes the hash.
		final Object $fatTransacaoSelected = this.getFatTransacaoSelected();
		result = result * PRIME + ($fatTransacaoSelected == null ? 43 : $fatTransacaoSelected.hashCode());
		final Object $serieLookupController = this.getSerieLookupController();
		result = result * PRIME + ($serieLookupController == null ? 43 : $serieLookupController.hashCode());
		final Object $serieSelected = this.getSerieSelected();
		result = result * PRIME + ($serieSelected == null ? 43 : $serieSelected.hashCode());
		final Object $cadastroVendedorLookupController = this.getCadastroVendedorLookupController();
		result = result * PRIME
				+ ($cadastroVendedorLookupController == null ? 43 : $cadastroVendedorLookupController.hashCode());
		final Object $cadastroVendedorSelected = this.getCadastroVendedorSelected();
		result = result * PRIME + ($cadastroVendedorSelected == null ? 43 : $cadastroVendedorSelected.hashCode());
		final Object $cadastroLookupController = this.getCadastroLookupController();
		result = result * PRIME + ($cadastroLookupController == null ? 43 : $cadastroLookupController.hashCode());
		final Object $cadastroSelected = this.getCadastroSelected();
		result = result * PRIME + ($cadastroSelected == null ? 43 : $cadastroSelected.hashCode());
		// The previous and the current customer selection both contribute. Returning the current
		// selection to an earlier record does not restore the earlier hash unless the previous
		// selection also matches what it was then.
		final Object $cadastroSelectedOld = this.getCadastroSelectedOld();
		result = result * PRIME + ($cadastroSelectedOld == null ? 43 : $cadastroSelectedOld.hashCode());
		final Object $fatProdutoLookupController = this.getFatProdutoLookupController();
		result = result * PRIME + ($fatProdutoLookupController == null ? 43 : $fatProdutoLookupController.hashCode());
		final Object $produtoSelected = this.getProdutoSelected();
		result = result * PRIME + ($produtoSelected == null ? 43 : $produtoSelected.hashCode());
		final Object $fatDoctoCQueryService = this.getFatDoctoCQueryService();
		result = result * PRIME + ($fatDoctoCQueryService == null ? 43 : $fatDoctoCQueryService.hashCode());
		final Object $fatDoctoCCommandService = this.getFatDoctoCCommandService();
		result = result * PRIME + ($fatDoctoCCommandService == null ? 43 : $fatDoctoCCommandService.hashCode());
		final Object $fatDoctoIQueryService = this.getFatDoctoIQueryService();
		result = result * PRIME + ($fatDoctoIQueryService == null ? 43 : $fatDoctoIQueryService.hashCode());
		final Object $fatListaPrecoRepository = this.getFatListaPrecoRepository();
		result = result * PRIME + ($fatListaPrecoRepository == null ? 43 : $fatListaPrecoRepository.hashCode());
		final Object $fatListaPrecoTabelaRepository = this.getFatListaPrecoTabelaRepository();
		result = result * PRIME
				+ ($fatListaPrecoTabelaRepository == null ? 43 : $fatListaPrecoTabelaRepository.hashCode());
		final Object $fatCondPgRepository = this.getFatCondPgRepository();
		result = result * PRIME + ($fatCondPgRepository == null ? 43 : $fatCondPgRepository.hashCode());
		final Object $fatTransacaoQueryService = this.getFatTransacaoQueryService();
		result = result * PRIME + ($fatTransacaoQueryService == null ? 43 : $fatTransacaoQueryService.hashCode());
		final Object $financRpQueryService = this.getFinancRpQueryService();
		result = result * PRIME + ($financRpQueryService == null ? 43 : $financRpQueryService.hashCode());
		final Object $financRpCommandService = this.getFinancRpCommandService();
		result = result * PRIME + ($financRpCommandService == null ? 43 : $financRpCommandService.hashCode());
		final Object $relatoriosServices = this.getRelatoriosServices();
		result = result * PRIME + ($relatoriosServices == null ? 43 : $relatoriosServices.hashCode());
		final Object $emailEditController = this.getEmailEditController();
		result = result * PRIME + ($emailEditController == null ? 43 : $emailEditController.hashCode());
		final Object $environment = this.getEnvironment();
		result = result * PRIME + ($environment == null ? 43 : $environment.hashCode());
		final Object $textoAdicionalLookupController = this.getTextoAdicionalLookupController();
		result =
				result * PRIME + ($textoAdicionalLookupController == null ? 43 : $textoAdicionalLookupController.hashCode());
		final Object $consultaBaixaListController = this.getConsultaBaixaListController();
		result = result * PRIME + ($consultaBaixaListController == null ? 43 : $consultaBaixaListController.hashCode());
		final Object $produtoListController = this.getProdutoListController();
		result = result * PRIME + ($produtoListController == null ? 43 : $produtoListController.hashCode());
		final Object $produtoEditController = this.getProdutoEditController();
		result = result * PRIME + ($produtoEditController == null ? 43 : $produtoEditController.hashCode());
		final Object $fatDoctoRefRepository = this.getFatDoctoRefRepository();
		result = result * PRIME + ($fatDoctoRefRepository == null ? 43 : $fatDoctoRefRepository.hashCode());
		final Object $fatDoctoCCceRepository = this.getFatDoctoCCceRepository();
		result = result * PRIME + ($fatDoctoCCceRepository == null ? 43 : $fatDoctoCCceRepository.hashCode());
		final Object $cadVeiculoLookupController = this.getCadVeiculoLookupController();
		result = result * PRIME + ($cadVeiculoLookupController == null ? 43 : $cadVeiculoLookupController.hashCode());
		final Object $cadastroLookupControllerMotorista2 = this.getCadastroLookupControllerMotorista2();
		result = result * PRIME
				+ ($cadastroLookupControllerMotorista2 == null ? 43 : $cadastroLookupControllerMotorista2.hashCode());
		final Object $cadastroMotoristaSelected = this.getCadastroMotoristaSelected();
		result = result * PRIME + ($cadastroMotoristaSelected == null ? 43 : $cadastroMotoristaSelected.hashCode());
		final Object $cadastroLookupControllerTransportador = this.getCadastroLookupControllerTransportador();
		result = result * PRIME + ($cadastroLookupControllerTransportador == null ? 43
				: $cadastroLookupControllerTransportador.hashCode());
		final Object $manutencaoPrecoController = this.getManutencaoPrecoController();
		result = result * PRIME + ($manutencaoPrecoController == null ? 43 : $manutencaoPrecoController.hashCode());
		final Object $cadastroTransportadorSelected = this.getCadastroTransportadorSelected();
		result = result * PRIME + ($cadastroTransportadorSelected == null ? 43 : $cadastroTransportadorSelected.hashCode());
		final Object $financPortadorQueryService = this.getFinancPortadorQueryService();
		result = result * PRIME + ($financPortadorQueryService == null ? 43 : $financPortadorQueryService.hashCode());
		final Object $financTipoCobrancaQueryService = this.getFinancTipoCobrancaQueryService();
		result = result * PRIME
				+ ($financTipoCobrancaQueryService == null ? 43 : $financTipoCobrancaQueryService.hashCode());
		final Object $fatClassTributariaQueryService = this.getFatClassTributariaQueryService();
		result = result * PRIME
				+ ($fatClassTributariaQueryService == null ? 43 : $fatClassTributariaQueryService.hashCode());
		final Object $fatProdutoMovtoQueryService = this.getFatProdutoMovtoQueryService();
		result = result * PRIME + ($fatProdutoMovtoQueryService == null ? 43 : $fatProdutoMovtoQueryService.hashCode());
		final Object $fatDoctoILoteRepository = this.getFatDoctoILoteRepository();
		result = result * PRIME + ($fatDoctoILoteRepository == null ? 43 : $fatDoctoILoteRepository.hashCode());
		final Object $fatProdutoLoteQueryService = this.getFatProdutoLoteQueryService();
		result = result * PRIME + ($fatProdutoLoteQueryService == null ? 43 : $fatProdutoLoteQueryService.hashCode());
		final Object $marketplaceOrderMovtoQueryService = this.getMarketplaceOrderMovtoQueryService();
		result = result * PRIME
				+ ($marketplaceOrderMovtoQueryService == null ? 43 : $marketplaceOrderMovtoQueryService.hashCode());
		final Object $contabLctoQueryService = this.getContabLctoQueryService();
		result = result * PRIME + ($contabLctoQueryService == null ? 43 : $contabLctoQueryService.hashCode());
		final Object $fatDoctoCBeanPA = this.getFatDoctoCBeanPA();
		result = result * PRIME + ($fatDoctoCBeanPA == null ? 43 : $fatDoctoCBeanPA.hashCode());
		final Object $fatDoctoIBean = this.getFatDoctoIBean();
		result = result * PRIME + ($fatDoctoIBean == null ? 43 : $fatDoctoIBean.hashCode());
		final Object $fatDoctoIBeanPA = this.getFatDoctoIBeanPA();
		result = result * PRIME + ($fatDoctoIBeanPA == null ? 43 : $fatDoctoIBeanPA.hashCode());
		final Object $produto = this.getProduto();
		result = result * PRIME + ($produto == null ? 43 : $produto.hashCode());
		final Object $textFieldsFatProduto = this.getTextFieldsFatProduto();
		result = result * PRIME + ($textFieldsFatProduto == null ? 43 : $textFieldsFatProduto.hashCode());
		final Object $tabelaPrecoId = this.getTabelaPrecoId();
		result = result * PRIME + ($tabelaPrecoId == null ? 43 : $tabelaPrecoId.hashCode());
		// Quantity, value and discount entered for the current item are part of the hash, so
		// editing any of them changes it.
		final Object $qtdeItem = this.getQtdeItem();
		result = result * PRIME + ($qtdeItem == null ? 43 : $qtdeItem.hashCode());
		final Object $valorItem = this.getValorItem();
		result = result * PRIME + ($valorItem == null ? 43 : $valorItem.hashCode());
		final Object $descPerItem = this.getDescPerItem();
		result = result * PRIME + ($descPerItem == null ? 43 : $descPerItem.hashCode());
		final Object $descValorItem = this.getDescValorItem();
		result = result * PRIME + ($descValorItem == null ? 43 : $descValorItem.hashCode());
		// The blocked and authorized flags are read through getters like every other value.
		// Toggling either one changes the result.
		final Object $lctoBloked = this.getLctoBloked();
		result = result * PRIME + ($lctoBloked == null ? 43 : $lctoBloked.hashCode());
		final Object $parameters = this.getParameters();
		result = result * PRIME + ($parameters == null ? 43 : $parameters.hashCode());
		final Object $diretiva = this.getDiretiva();
		result = result * PRIME + ($diretiva == null ? 43 : $diretiva.hashCode());
		final Object $alertCkecProdutoExiste = this.getAlertCkecProdutoExiste();
		result = result * PRIME + ($alertCkecProdutoExiste == null ? 43 : $alertCkecProdutoExiste.hashCode());
		final Object $fatTransacaoChangeListener = this.getFatTransacaoChangeListener();
		result = result * PRIME + ($fatTransacaoChangeListener == null ? 43 : $fatTransacaoChangeListener.hashCode());
		final Object $autorizadoClicked = this.getAutorizadoClicked();
		result = result * PRIME + ($autorizadoClicked == null ? 43 : $autorizadoClicked.hashCode());
		final Object $blockedAlert = this.getBlockedAlert();
		result = result * PRIME + ($blockedAlert == null ? 43 : $blockedAlert.hashCode());
		// After wrapping, the result can be negative. Any caller that uses it as an index must
		// reduce it with a non-negative operation such as Math.floorMod, since % keeps the sign.
		return result;
	}

}
