package com.zalralia.fx.fat.lcto.controller;
import com.jasongoodwin.monads.Try;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatDoctoI;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.domain.empresa.FinancRp;
import com.zalralia.domain.padrao.FatSerie;
import com.zalralia.fat.lcto.view.LctoSelecaoView;
import com.zalralia.fat.lcto.view.controller.ProgressAndTaskDemo;
import com.zalralia.form.view.controller.ActionNavToolBarRefresh;
import com.zalralia.fx.AbstractController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.service.FatDoctoCQueryService;
import java.math.BigDecimal;
import java.util.Optional;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.control.Tab;
import javafx.scene.control.TableView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;

import javax.inject.Inject;
import javax.swing.SwingUtilities;

import jfxtras.labs.scene.control.BeanPathAdapter;
import jfxtras.labs.scene.control.BigDecimalField;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * Spring builds this controller on first use rather than at startup, and, with the default
 * singleton scope, one instance serves every screen that injects it.
 */
@Lazy
@Component
public class LancamentoController extends AbstractController {

	@Override
	public String toString() {
		// Lists collaborators and controls through their getters, so printing this also calls
		// toString on every referenced control and service.
		return "LancamentoController(itemEditController=" + this.getItemEditController() + ", transpVolumesController="
				+ this.getTranspVolumesController() + ", itemListController=" + this.getItemListController()
				+ ", lancamentoTotaisController=" + this.getLancamentoTotaisController()
				+ ", lancamentoContaLctoController=" + this.getLancamentoContaLctoController()
				+ ", doctoRefController=" + this.getDoctoRefController()
				+ ", lancamentoItemEditarImportacaoController=" + this.getLancamentoItemEditarImportacaoController()
				+ ", lancamentoCartaCorrecaoController=" + this.getLancamentoCartaCorrecaoController()
				+ ", fatAutorizacaoLctoQueryService=" + this.getFatAutorizacaoLctoQueryService()
				+ ", financAnaliseCreditoRepository=" + this.getFinancAnaliseCreditoRepository()
				+ ", cadCadastroOcorrenciaQueryService=" + this.getCadCadastroOcorrenciaQueryService()
				+ ", btnTransacao=" + this.getBtnTransacao() + ", btnSerie=" + this.getBtnSerie() + ", btnDest="
				+ this.getBtnDest() + ", btnAutoriza=" + this.getBtnAutoriza() + ", btnCancela=" + this.getBtnCancela()
				+ ", btnVendedor=" + this.getBtnVendedor() + ", transacao=" + this.getTransacao()
				+ ", lookupTransacao=" + this.getLookupTransacao() + ", emissao=" + this.getEmissao()
				+ ", entradaSaida=" + this.getEntradaSaida() + ", lookupControle=" + this.getLookupControle()
				+ ", filialComboBox=" + this.getFilialComboBox() + ", serie=" + this.getSerie() + ", lookupSerie="
				+ this.getLookupSerie() + ", numeroDocto=" + this.getNumeroDocto() + ", dest=" + this.getDest()
				+ ", lookupDest=" + this.getLookupDest() + ", cpfCnpj=" + this.getCpfCnpj() + ", lookupListaPreco="
				+ this.getLookupListaPreco() + ", condPgto=" + this.getCondPgto() + ", lookupCondPgto="
				+ this.getLookupCondPgto() + ", tabelaPreco=" + this.getTabelaPreco() + ", lookupTabelaPreco="
				+ this.getLookupTabelaPreco() + ", lookupStatusLcto=" + this.getLookupStatusLcto() + ", vendedor="
				+ this.getVendedor() + ", lookupVendedor=" + this.getLookupVendedor() + ", parcelaTable="
				+ this.getParcelaTable() + ", parcelaColumn=" + this.getParcelaColumn() + ", emissaoParcelaColumn="
				+ this.getEmissaoParcelaColumn() + ", diasColumn=" + this.getDiasColumn() + ", vctoColumn="
				+ this.getVctoColumn() + ", valorParcelaColumn=" + this.getValorParcelaColumn()
				+ ", valorSaldoParcelaColumn=" + this.getValorSaldoParcelaColumn() + ", doctoColumn="
				+ this.getDoctoColumn() + ", tipoCobrancaColumn=" + this.getTipoCobrancaColumn() + ", portadorColumn="
				+ this.getPortadorColumn() + ", tabItemList=" + this.getTabItemList() + ", editarItem="
				+ this.getEditarItem() + ", nfeTab=" + this.getNfeTab() + ", marketPlaceTab=" + this.getMarketPlaceTab()
				+ ", marketPlaceTable=" + this.getMarketPlaceTable() + ", statusMarketPlaceColumn="
				+ this.getStatusMarketPlaceColumn() + ", dataMarketPlaceColumn=" + this.getDataMarketPlaceColumn()
				+ ", marketPlaceOrderCode=" + this.getMarketPlaceOrderCode() + ", btnEnviarXml=" + this.getBtnEnviarXml()
				+ ", btnShipmentException=" + this.getBtnShipmentException() + ", btnShipped=" + this.getBtnShipped()
				+ ", btnDelivered=" + this.getBtnDelivered() + ", btnCancelOrder=" + this.getBtnCancelOrder()
				+ ", btnPrint1=" + this.getBtnPrint1() + ", btnPrint2=" + this.getBtnPrint2() + ", btnPrint3="
				+ this.getBtnPrint3() + ", treeTableXmlDist=" + this.getTreeTableXmlDist() + ", textAreaXmlDist="
				+ this.getTextAreaXmlDist() + ", label=" + this.getLabel() + ", anchorPaneDist="
				+ this.getAnchorPaneDist() + ", treeTableXml=" + this.getTreeTableXml() + ", textAreaXml="
				+ this.getTextAreaXml() + ", labelXml=" + this.getLabelXml() + ", anchorPaneXml="
				+ this.getAnchorPaneXml() + ", tabelaPrecoComboBox=" + this.getTabelaPrecoComboBox()
				+ ", listaPrecoComboBox=" + this.getListaPrecoComboBox() + ", condicaoPgtoComboBox="
				+ this.getCondicaoPgtoComboBox() + ", totalDoctoLbl=" + this.getTotalDoctoLbl() + ", geralTabPane="
				+ this.getGeralTabPane() + ", parcelaTotal=" + this.getParcelaTotal() + ", parcelaSaldo="
				+ this.getParcelaSaldo() + ", btnDoctoRef=" + this.getBtnDoctoRef() + ", cadFilialQueryService="
				+ this.getCadFilialQueryService() + ", cadMunQueryService=" + this.getCadMunQueryService()
				+ ", fatTransacaoLookupController=" + this.getFatTransacaoLookupController()
				+ ", fatTransacaoSelected=" + this.getFatTransacaoSelected() + ", serieLookupController="
				+ this.getSerieLookupController() + ", serieSelected=" + this.getSerieSelected()
				+ ", cadastroVendedorLookupController=" + this.getCadastroVendedorLookupController()
				+ ", cadastroVendedorSelected=" + this.getCadastroVendedorSelected() + ", cadastroLookupController="
				+ this.getCadastroLookupController() + ", cadastroSelected=" + this.getCadastroSelected()
				+ ", cadastroSelectedOld=" + this.getCadastroSelectedOld() + ", fatProdutoLookupController="
				+ this.getFatProdutoLookupController() + ", produtoSelected=" + this.getProdutoSelected()
				+ ", fatDoctoCQueryService=" + this.getFatDoctoCQueryService() + ", fatDoctoCCommandService="
				+ this.getFatDoctoCCommandService() + ", fatDoctoIQueryService=" + this.getFatDoctoIQueryService()
				+ ", fatListaPrecoRepository=" + this.getFatListaPrecoRepository() + ", fatListaPrecoTabelaRepository="
				+ this.getFatListaPrecoTabelaRepository() + ", fatCondPgRepository=" + this.getFatCondPgRepository()
				+ ", fatTransacaoQueryService=" + this.getFatTransacaoQueryService() + ", financRpQueryService="
				+ this.getFinancRpQueryService() + ", financRpCommandService=" + this.getFinancRpCommandService()
				+ ", relatoriosServices=" + this.getRelatoriosServices() + ", emailEditController="
				+ this.getEmailEditController() + ", environment=" + this.getEnvironment()
				+ ", textoAdicionalLookupController=" + this.getTextoAdicionalLookupController()
				+ ", consultaBaixaListController=" + this.getConsultaBaixaListController()
				+ ", produtoListController=" + this.getProdutoListController() + ", produtoEditController="
				+ this.getProdutoEditController() + ", fatDoctoRefRepository=" + this.getFatDoctoRefRepository()
				+ ", fatDoctoCCceRepository=" + this.getFatDoctoCCceRepository() + ", cadVeiculoLookupController="
				+ this.getCadVeiculoLookupController() + ", cadastroLookupControllerMotorista2="
				+ this.getCadastroLookupControllerMotorista2() + ", cadastroMotoristaSelected="
				+ this.getCadastroMotoristaSelected() + ", cadastroLookupControllerTransportador="
				+ this.getCadastroLookupControllerTransportador() + ", manutencaoPrecoController="
				+ this.getManutencaoPrecoController() + ", cadastroTransportadorSelected="
				+ this.getCadastroTransportadorSelected() + ", financPortadorQueryService="
				+ this.getFinancPortadorQueryService() + ", financTipoCobrancaQueryService="
				+ this.getFinancTipoCobrancaQueryService() + ", fatClassTributariaQueryService="
				+ this.getFatClassTributariaQueryService() + ", fatProdutoMovtoQueryService="
				+ this.getFatProdutoMovtoQueryService() + ", fatDoctoILoteRepository="
				+ this.getFatDoctoILoteRepository() + ", fatProdutoLoteQueryService="
				+ this.getFatProdutoLoteQueryService() + ", marketplaceOrderMovtoQueryService="
				+ this.getMarketplaceOrderMovtoQueryService() + ", contabLctoQueryService="
				+ this.getContabLctoQueryService() + ", fatDoctoCBeanPA=" + this.getFatDoctoCBeanPA()
				+ ", fatDoctoIBean=" + this.getFatDoctoIBean() + ", fatDoctoIBeanPA=" + this.getFatDoctoIBeanPA()
				+ ", controle=" + this.getControle() + ", produto=" + this.getProduto() + ", textFieldsFatProduto="
				+ this.getTextFieldsFatProduto() + ", tabelaPrecoId=" + this.getTabelaPrecoId() + ", qtdeItem="
				+ this.getQtdeItem() + ", valorItem=" + this.getValorItem() + ", descPerItem=" + this.getDescPerItem()
				+ ", descValorItem=" + this.getDescValorItem() + ", lctoBloked=" + this.getLctoBloked()
				+ ", parameters=" + this.getParameters() + ", diretiva=" + this.getDiretiva()
				+ ", alertCkecProdutoExiste=" + this.getAlertCkecProdutoExiste() + ", fatTransacaoChangeListener="
				+ this.getFatTransacaoChangeListener() + ", autorizadoClicked=" + this.getAutorizadoClicked()
				+ ", blockedAlert=" + this.getBlockedAlert() + ")";
	}

	private static final Logger logger =
			  LoggerFactory.getLogger(LancamentoController.class);
	
  @FXML
  private LancamentoTotaisController lancamentoTotaisController;

	@FXML
	private Label lookupControle;

  @FXML
  private Label lookupStatusLcto;

  @FXML
	private TableView<FinancRp> parcelaTable;
	
	@FXML
	private Tab editarItem;	
	
	/**
	 * The selected entities below stay null until a lookup or caller sets them through the setters
	 * that follow.
	 */
	private FatSerie serieSelected = null;
	private CadCadastro cadastroVendedorSelected = null;
	private CadCadastro cadastroSelected = null;
	private CadCadastro cadastroSelectedOld = null;
	private FatProduto produtoSelected = null;

	/**
	 * Injected lazily, so the query service is resolved on first call rather than when this
	 * controller is built.
	 */
	@Lazy
	@Inject
	private FatDoctoCQueryService fatDoctoCQueryService;

	private CadCadastro cadastroMotoristaSelected = null;

	private CadCadastro cadastroTransportadorSelected = null;

	public void setSerieSelected(FatSerie serieSelected) {
		this.serieSelected = serieSelected;
	}

	public void setCadastroVendedorSelected(CadCadastro cadastroVendedorSelected) {
		this.cadastroVendedorSelected = cadastroVendedorSelected;
	}

	public void setCadastroSelected(CadCadastro cadastroSelected) {
		this.cadastroSelected = cadastroSelected;
	}

	public void setCadastroSelectedOld(CadCadastro cadastroSelectedOld) {
		this.cadastroSelectedOld = cadastroSelectedOld;
	}

	public void setProdutoSelected(FatProduto produtoSelected) {
		this.produtoSelected = produtoSelected;
	}

	public void setCadastroMotoristaSelected(CadCadastro cadastroMotoristaSelected) {
		this.cadastroMotoristaSelected = cadastroMotoristaSelected;
	}

	public void setCadastroTransportadorSelected(CadCadastro cadastroTransportadorSelected) {
		this.cadastroTransportadorSelected = cadastroTransportadorSelected;
	}

	private void onSaveTaskFailed(final ProgressAndTaskDemo progressAndTaskDemo, LancamentoSaveTask task,
			WorkerStateEvent event) {
		System.out.println("Failed");
    progressAndTaskDemo.getErrorLabel().setText("ERRO!");
    progressAndTaskDemo.getErrorLabel().setVisible(true);
		 
		((Stage)progressAndTaskDemo.getProgressBar().getBar().getScene().getWindow()).close();
		
		// The error alert is owned by the lancamento window, since the progress window has just
		// been closed.
		getSaveAlertError(task.getException(), this.parcelaTable.getScene().getWindow());

		// After a failed save, the form is reloaded by the controle still held in the bound bean,
		// so the fields show what loadLcto fetches for that controle.
		loadLcto(((FatDoctoC) this.getFatDoctoCBeanPA().getBean()).getControle());
		
	}

	/**
	 * indexItem is the row that gets scrolled into view once the saved document has been reloaded.
	 */
	private void onSaveTaskSucceeded(LancamentoSaveTask task, final ProgressAndTaskDemo progressAndTaskDemo, int indexItem,
			WorkerStateEvent event) {
		
		// Reloads using the controle of the document returned by the save task, not the one in the
		// form bean, so the form shows the stored result.
		loadLcto(((FatDoctoC) task.getValue()).getControle());
		  ((Stage)progressAndTaskDemo.getProgressBar().getBar().getScene().getWindow()).close();

		  showSavedSucessMessage(this.parcelaTable.getScene().getWindow());

		  // Scrolling comes after the reload, so the saved item index is applied to the freshly
		  // loaded item list.
		  getItemListController().scrollToItem(indexItem);
	   
	        // refresh the Swing selection view, if it is open
	        SwingUtilities.invokeLater(() -> {
	        	// The static view reference is null while the selection window is not open; the
	        	// refresh is then skipped.
	        	Optional<LctoSelecaoView> swix = Optional.ofNullable(MainWindow.lctoSelecaoView);

	        	swix.ifPresent(s -> { 
		        	 // Triggers the toolbar refresh by passing it a synthetic action event whose
		        	 // command string is empty.
		        	 new ActionNavToolBarRefresh(s.getFormSwix())
		        	 .actionPerformed(new java.awt.event.ActionEvent(s, java.awt.event.ActionEvent.ACTION_PERFORMED, ""));
	        	});
	        });
	}

	private void onDoctoDescontoChanged(BigDecimalField campo,
			ObservableValue observable, BigDecimal oldValue, BigDecimal newValue) {

		// A value or percentage discount is applied only while the document total is above zero;
		// with a zero total the edit is not applied.
		if( campo.equals(this.lancamentoTotaisController.getDescontoDoctoVal()) && ((FatDoctoC)this.getFatDoctoCBeanPA().getBean()).getValortotalDocto().compareTo(BigDecimal.ZERO) > 0) {
		    // A null entry makes setScale throw, and Try turns that into zero. Rounding keeps six
		    // decimals, half down: 1.2345675 becomes 1.234567.
		    changeDoctoDescValor(Try.ofFailable(() -> newValue.setScale(6, BigDecimal.ROUND_HALF_DOWN)).orElse(BigDecimal.ZERO),
		    		((FatDoctoC)this.getFatDoctoCBeanPA().getBean()));
		    System.out.println("Desconto no valor do docto:"+newValue);
		}

		if( campo.equals(this.lancamentoTotaisController.getDescontoDoctoPerc()) && ((FatDoctoC)this.getFatDoctoCBeanPA().getBean()).getValortotalDocto().compareTo(BigDecimal.ZERO) > 0) {
		    changeDoctoDescPerc(Try.ofFailable(() -> newValue.setScale(6, BigDecimal.ROUND_HALF_DOWN)).orElse(BigDecimal.ZERO),
		    		((FatDoctoC)this.getFatDoctoCBeanPA().getBean()));
		}
		

		// Labels are reloaded even when neither discount branch ran.
		reloadLabels(((FatDoctoC)this.getFatDoctoCBeanPA().getBean()));
		
	}

	private void onDoctoBeanChanged(ObservableValue observable, BeanPathAdapter.FieldPathValue oldValue, BeanPathAdapter.FieldPathValue newValue) {
		// A null value means no document is bound; the labels keep their previous text.
		if (newValue!=null) {
		    FatDoctoC bean = ((FatDoctoC)newValue.getBean());

		    // Pads the controle to ten digits: 123 shows as "0000000123". A null controle shows
		    // ten zeros. Longer numbers are not truncated.
		    lookupControle.setText(Try.ofFailable(()-> StringUtils.leftPad(bean.getControle().toString(), 10,"0")).orElse("0000000000"));

		    // The label reads "<< status - text >>". If getStatusString fails, the text part
		    // becomes "<<STATUS>>".
		    lookupStatusLcto.setText("<< "+bean.getStatuslcto()+" - "+Try.ofFailable(() -> {
		    	StringBuilder builder = new StringBuilder();
		    	// A missing diretiva or document type falls back to "OUTRO" before the status text
		    	// is looked up.
		    	return  builder.append(FatDoctoCQueryService.getStatusString(Try.ofFailable(() -> bean.getDiretiva().getD13TipoDocumento()).orElse("OUTRO"), bean.getStatuslcto())).append(" >>").toString();
		    }
		    ).orElse("<<STATUS>>"));
			
		}
	}

	
	/**
	 * Pressing Enter moves focus along the item fields: quantity, then unit value, then value
	 * discount, then percentage discount. Each handler moves focus before applying its own value.
	 */
	private void onItemVlUnitarioAction(ActionEvent e) {
		getItemEditController().getDescontoVal().requestFocus();
		if (editarItem.isSelected()) {
				// The old value is read before the change so it can be restored if
				// changeVlUnitario rejects the new one.
				BigDecimal oldV = getFatDoctoIBean().getValorUnitario();
			    if (!changeVlUnitario(((BigDecimal) ObjectUtils.defaultIfNull(getItemEditController().getValorUnitario().getNumber(), BigDecimal.ZERO)).setScale(6, BigDecimal.ROUND_HALF_DOWN))) {
				    // On rejection both the field and the bean get the old value back, so the
				    // screen and the item stay in step.
				    getItemEditController().getValorUnitario().setNumber(oldV);
				    getFatDoctoIBean().setValorUnitario(oldV);
			    }
		}
	}
	
	/**
	 * Listener path for the same field. On rejection only the bean is restored; the field keeps
	 * the typed value.
	 */
	private void onItemVlUnitarioChanged(ObservableValue e, BigDecimal ov, BigDecimal nv) {
		
		// Item edits are applied only while the edit-item tab is selected. Every item handler
		// below follows the same rule.
		if (editarItem.isSelected()) 
			if (!changeVlUnitario(((BigDecimal) ObjectUtils.defaultIfNull(nv, BigDecimal.ZERO)).setScale(6, BigDecimal.ROUND_HALF_DOWN)))
				getFatDoctoIBean().setValorUnitario(ov);
		
	
	}
	  
    private void onItemQtdeAction(ActionEvent e) {
		getItemEditController().getValorUnitario().requestFocus();
		if (editarItem.isSelected()) {
				changeQtde(((BigDecimal) ObjectUtils.defaultIfNull(getItemEditController().getQtde().getNumber(), BigDecimal.ZERO)).setScale(6, BigDecimal.ROUND_HALF_DOWN));
		}
	}

		private void onItemQtdeChanged(ObservableValue e, BigDecimal ov, BigDecimal nv) {
		if (editarItem.isSelected()) {
				changeQtde(((BigDecimal) ObjectUtils.defaultIfNull(nv, BigDecimal.ZERO)).setScale(6, BigDecimal.ROUND_HALF_DOWN));

		}
	}
		  
    private void onItemDescValorAction(ActionEvent e) {
		getItemEditController().getDescontoPerc().requestFocus();
		if (editarItem.isSelected()) {
			logger.debug("VALOR DO DESCONTO MUDOU EM getDescontoVal().addEventFilter(ActionEvent.ACTION)!");
			changeItemDescValor(((BigDecimal) ObjectUtils.defaultIfNull(getItemEditController().getDescontoVal().getNumber(), BigDecimal.ZERO)).setScale(6, BigDecimal.ROUND_HALF_DOWN),getFatDoctoIBean());
		}
	}
    
		private void onItemDescValorChanged(ObservableValue e, BigDecimal ov, BigDecimal nv) {
		if (editarItem.isSelected()) {
			logger.debug("VALOR DO DESCONTO MUDOU EM getDescontoVal().numberProperty().addListener((e, ov, nv)!");
			changeItemDescValor(((BigDecimal) ObjectUtils.defaultIfNull(nv, BigDecimal.ZERO)).setScale(6, BigDecimal.ROUND_HALF_DOWN),getFatDoctoIBean());
		}
	}
  
    /**
     * This is the last field in the Enter chain, so focus is not moved.
     */
    private void onItemDescPercAction(ActionEvent e) {
		if (editarItem.isSelected()) {
			changeItemDescPerc(((BigDecimal) ObjectUtils.defaultIfNull(getItemEditController().getDescontoPerc().getNumber(), BigDecimal.ZERO)).setScale(6, BigDecimal.ROUND_HALF_DOWN),getFatDoctoIBean());
		}
	}

		private void onItemDescPercChanged(ObservableValue e, BigDecimal ov, BigDecimal nv) {
		if (editarItem.isSelected()) {
			changeItemDescPerc(((BigDecimal) ObjectUtils.defaultIfNull(nv, BigDecimal.ZERO)).setScale(6, BigDecimal.ROUND_HALF_DOWN),getFatDoctoIBean());

		}
	}
  

	private void onItemBeanChanged(ObservableValue observable, BeanPathAdapter.FieldPathValue oldValue, BeanPathAdapter.FieldPathValue newValue) {
		// The edit-item tab is disabled whenever no item is bound.
		editarItem.setDisable(newValue == null);
		if (newValue!=null) {
		    FatDoctoI bean = ((FatDoctoI)newValue.getBean());
		    reloadItemLabels(bean);
		}
	}
	

    private void onTransportadorMouseClicked(MouseEvent event) {
		// A double-click or more reloads the lookup; a single click does nothing.
		if (event.getClickCount() >= 2)
			reloadLookupTransportador();
	}
	/**
	 * Enter, the field action and a double-click all take the reload path. F1 and the lookup
	 * button open the lookup instead.
	 */
	private void onTransportadorKeyEnter(KeyEvent event) {

		if (event.getCode() == KeyCode.ENTER) {
			reloadLookupTransportador();
		}
	}
	private void onTransportadorAction(ActionEvent value) {
		reloadLookupTransportador();
	}
	/**
	 * Only F1 opens the transportador lookup; other keys pass through.
	 */
	private void onTransportadorKeyF1(KeyEvent event) {
		try {
			if (event.getCode() == KeyCode.F1) {
				actionLookupTransportador();
			}

		} catch (Exception e) {

		}
	}
	private void onTransportadorActionLookup(ActionEvent value) {
		actionLookupTransportador();
	}
 
    private void onMotoristaMouseClicked(MouseEvent event) {
		if (event.getClickCount() >= 2)
			reloadLookupMotorista();
	}
	private void onMotoristaKeyEnter(KeyEvent event) {

		if (event.getCode() == KeyCode.ENTER) {
			reloadLookupMotorista();
		}
	}
	private void onMotoristaAction(ActionEvent value) {
		reloadLookupMotorista();
	}
	/**
	 * Only F1 opens the motorista lookup; other keys pass through.
	 */
	private void onMotoristaKeyF1(KeyEvent event) {
		try {
			if (event.getCode() == KeyCode.F1) {
				actionLookupMotorista();
			}

		} catch (Exception e) {

		}
	}

}
