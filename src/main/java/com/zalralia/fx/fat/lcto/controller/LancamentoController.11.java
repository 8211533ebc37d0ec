package com.zalralia.fx.fat.lcto.controller;
import com.jasongoodwin.monads.Try;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.Diretiva;
import com.zalralia.domain.empresa.FatCondPg;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatDoctoCCce;
import com.zalralia.domain.empresa.FatDoctoI;
import com.zalralia.domain.empresa.FinancRp;
import com.zalralia.fx.AbstractController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.service.FatDoctoCCommandService;
import com.zalralia.service.FatDoctoCQueryService;
import com.zalralia.service.FatTransacaoQueryService;
import com.zalralia.service.FinancRpCommandService;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Lazy
@Component
public class LancamentoController extends AbstractController {

  @FXML
  private LancamentoItemEditController itemEditController;

  @Inject
  @Lazy
  private LancamentoItemEditarImportacaoController lancamentoItemEditarImportacaoController;

  @FXML
  private Label lookupStatusLcto;

  @FXML
  private TableView<FinancRp> parcelaTable;

  private CadCadastro cadastroVendedorSelected = null;
  
  @Lazy
  @Inject
  private FatDoctoCQueryService fatDoctoCQueryService;
  
  @Lazy
  @Inject
  private FatDoctoCCommandService fatDoctoCCommandService;

  @Lazy
  @Inject
  private FatTransacaoQueryService fatTransacaoQueryService;
  
  @Lazy
  @Inject
  private FinancRpCommandService financRpCommandService;

  FatDoctoI       fatDoctoIBean  = new FatDoctoI();

  private ObjectProperty<BigDecimal> descPerItem = new SimpleObjectProperty<BigDecimal>();

  private ObjectProperty<BigDecimal> descValorItem = new SimpleObjectProperty<BigDecimal>();
  

  private Diretiva diretiva;


public boolean verificaTransacao() {
	if (getFatDoctoCBeanPA().getBean().getFatTransacao() == null) {
		Alert alert =
				getAlert(Alert.AlertType.ERROR, 
						"ERRO AO SALVAR LANÇAMENTO!",
						" TRANSAÇÃO NÃO INFOMADA!\n VERIFIQUE!", "");
	  alert.initOwner(getTable().getScene().getWindow());
	  alert.showAndWait();	
	  
	   return true;
	}
	if (getFatDoctoCBeanPA().getBean().getFatTransacao().getCodigo() == null) {
		Alert alert =
				getAlert(Alert.AlertType.ERROR, 
						"ERRO AO SALVAR LANÇAMENTO!",
						" ERRO NA TRANSAÇÃO INFORMADA!\n VERIFIQUE!",
						"Código da Transação está nulo, corriga no BANCO DE DADOS:\n"
						+ "update empresa1.fat_transacao set filial_id = 1, codigo = id;");
	  alert.initOwner(getTable().getScene().getWindow());
	  alert.showAndWait();	
	  
	   return true;
	}
	return false;
}


/**
 * Returns true to block the save. The directive must already be loaded, and it is checked only
 * against the seller chosen on this screen.
 */
public boolean verificaVendedor() {
	
	if (diretiva.isD130ObrigatorioInformeVendedodr()
			&& cadastroVendedorSelected==null) {
		
		Alert alert =
				getAlert(Alert.AlertType.ERROR, 
						"ERRO AO SALVAR LANÇAMENTO!",
						" TRANSAÇÃO " + getFatDoctoCBeanPA().getBean().getFatTransacao().getDescricao().trim()
						+"\nOBRIGATÓRIO INFORMAR VENDEDOR!"
						+ "\n VERIFIQUE!", "");
	  alert.initOwner(getTable().getScene().getWindow());
	  alert.showAndWait();	
	  return true;
	}
	return false;

}


/**
 * Only warns and never blocks the save. Product codes with a blank NCM are listed, joined by ";".
 */
public void verificaNCMs() {
	List<FatDoctoI> collect  = getFatDoctoCBeanPA().getBean().getItems().stream()
		.filter(val -> StringUtils.isBlank(val.getProduto().getClasstipiCodigonbm()))
		.collect(Collectors.toList());
	if (collect.size()>0) {
		Alert alert = getAlert(Alert.AlertType.WARNING,
				"NCM'S Não infomardos",
				"Há Produtos com NCM's não informados:", 
				collect.stream().map(val -> val.getId().getFatProduto().getCodigo()+"").collect(Collectors.joining(";"))
				);
		alert.initOwner(getTable().getScene().getWindow());
		alert.showAndWait();	
		
	}
}

public void saveFinancRp() {
	
	// Each installment is linked to the document's control number. Because a parallel stream is
	// used, the save order is not fixed.
	parcelaTable.getItems().parallelStream().forEach(parcela -> {
		parcela.setFatura(getFatDoctoCBeanPA().getBean().getControle());
		financRpCommandService.saveOrUpdate(parcela);
	});
	
}

/**
 * Copies the correction-letter table into the bean, and always returns false.
 */
public boolean setCartaCorrecoes() {
	List<FatDoctoCCce> doctoCCces = this.getLancamentoCartaCorrecaoController()
				.getTable().getItems().parallelStream()
				.map(val -> {
						FatDoctoCCce cce = val;
						return cce;
					}).collect(Collectors.toList());
	getFatDoctoCBeanPA().getBean().setCartaCorrecoes(doctoCCces);
	return false;
}

  /**
   * Returns true (block) when zero prices are not allowed and either the total is zero or the grid
   * is empty.
   */
  public boolean permiteListaVazia() {
	  
	if (!diretiva.isD143PermitePrecoZero() 
		  &&(getFatDoctoCBeanPA().getBean().getValortotalDocto().compareTo(BigDecimal.ZERO)==0 
					|| getTable().getItems().size() == 0)) {
		Alert alert =
				getAlert(Alert.AlertType.ERROR, 
						"ERRO AO SALVAR LANÇAMENTO!",
						" NENHUM ITEM LANÇADO!\n VERIFIQUE!", 
						"Digite ao menos um produto!");
		alert.initOwner(getTable().getScene().getWindow());
		alert.showAndWait();
		return true;
	}	
	
	return false;
  }

public boolean actionSaveWithoutConfirmOnPrint() {
	// Outside NF-e, printing forces status 6 on the document before it is saved, so the saved
	// record and the label both carry the new status.
	if (!diretiva.isD119NFe()) {
		getFatDoctoCBeanPA().getBean().setStatuslcto(6);
		getFatDoctoCBeanPA().setBean(getFatDoctoCBeanPA().getBean());
		// The label must be updated on the FX application thread, so the status text is posted
		// with runLater instead of being set directly.
		Platform.runLater(() -> {
			lookupStatusLcto.setText(getStatusMsg());
		});
	} 
	return actionSaveWithoutConfirm();
}

public String getStatusMsg() {
	
	// With status 6 this renders "<< 6 - text >>". If the directive or its document type is
	// missing, "OUTRO" is used, and any failure turns the whole suffix into "<<STATUS>>".
	return "<< " + getFatDoctoCBeanPA().getBean().getStatuslcto() 
			+ " - "
			+ Try.ofFailable(() -> {
    			return new StringBuilder()
    			.append(FatDoctoCQueryService
    					.getStatusString(
    							Try.ofFailable(() -> diretiva.getD13TipoDocumento())
    								.orElse("OUTRO"), getFatDoctoCBeanPA().getBean().getStatuslcto().intValue()))
    			.append(" >>")
    			.toString();
			})
			.orElse("<<STATUS>>");
	
	
}

/**
 * Returns true only when the header was saved. Unlike the verifica* helpers, false here means the
 * save was aborted.
 */
public boolean actionSaveWithoutConfirm() {
	System.out.println("TABELA:" + getFatDoctoCBeanPA().getBean().getFatListaPrecoTabelaId());
	
	System.out.println("emissao:" +getFatDoctoCBeanPA().getBean().getEmissao());
	System.out.println("entrada:" +getFatDoctoCBeanPA().getBean().getDataentradasaida());
	
	if (getFatDoctoCBeanPA().getBean().getFatTransacao() == null) {
		Alert alert =
				getAlert(Alert.AlertType.ERROR, 
						"ERRO AO SALVAR LANÇAMENTO!",
						" TRANSAÇÃO NÃO INFOMADA!\n VERIFIQUE!", "");
	  alert.initOwner(getTable().getScene().getWindow());
	  alert.showAndWait();	
	  
	   return false;
	}
	if (getFatDoctoCBeanPA().getBean().getFatTransacao().getCodigo() == null) {
		Alert alert =
				getAlert(Alert.AlertType.ERROR, 
						"ERRO AO SALVAR LANÇAMENTO!",
						" ERRO NA TRANSAÇÃO INFORMADA!\n VERIFIQUE!",
						"Código da Transação está nulo, corriga no BANCO DE DADOS:\n"
						+ "update empresa1.fat_transacao set filial_id = 1, codigo = id;");
	  alert.initOwner(getTable().getScene().getWindow());
	  alert.showAndWait();	
	  
	   return false;
	}
	
	
	// The directive is reloaded from the transaction on every save, and the helpers below depend
	// on it. Filial 1 is used when the document has no filial or filial id.
	diretiva = fatTransacaoQueryService
			.getByTransacaoCodigo(
					Try.ofFailable(() -> getFatDoctoCBeanPA().getBean().getFilial().getId())
						.orElse(1),
					getFatDoctoCBeanPA().getBean().getFatTransacao().getCodigo());
	
	// This must come after the transaction checks, because the alert reads the transaction
	// description.
	if (verificaVendedor()) {
		return false;
	}
	
	// Rows without a product are dropped before validation, so blank grid lines never trigger the
	// zero-value check.
	getFatDoctoCBeanPA().getBean().setItems(
			getItemListController().getMasterData()
				.parallelStream()
				.filter(fatDoctoI -> fatDoctoI.getId().getFatProduto()!=null)
				.collect(Collectors.toList()));

	// Any item with quantity or unit price of zero or less blocks the save unless the directive
	// allows zero prices.
	if (!diretiva.isD143PermitePrecoZero()) {
		Optional<FatDoctoI> itemZero = getFatDoctoCBeanPA().getBean().getItems()
			.parallelStream()
			.filter(fatDoctoI -> 
			fatDoctoI.getQtde().compareTo(BigDecimal.ZERO)<=0 ||
			fatDoctoI.getValorUnitario().compareTo(BigDecimal.ZERO)<=0)
			.findAny();

		if (itemZero.isPresent()) {
			Alert alert =
					getAlert(Alert.AlertType.ERROR, 
							"ERRO AO SALVAR LANÇAMENTO!",
							"PRODUTO: " + StringUtils.leftPad(itemZero.get()
									.getId().getFatProduto().getId()+"", 5, "0") +  
									" - "+ StringUtils.abbreviate(itemZero
							.get().getId().getFatProduto().getDescricao(),20) +
							"  \nVALOR ZERADO! \n VERIFIQUE!", "");
		  alert.initOwner(getTable().getScene().getWindow());
		  alert.showAndWait();	
		  getTable().requestFocus();
		  getItemListController().scrollToItem(getTable().getSelectionModel().getSelectedIndex());
		  
		  getTable().getSelectionModel().select(itemZero.get());
		  return false;
		}
		
	}
	
	
	if (errorOnValidacoes())
	return false;
	
	reloadLabels(getFatDoctoCBeanPA().getBean());
	this.getItemListController().getItemTable().getSelectionModel().getSelectedIndex();
	if (StringUtils.isBlank(getFatDoctoCBeanPA().getBean().getNome())) {
		this.getFatDoctoCBeanPA().getBean().setNome(Try.ofFailable(() -> this.getFatDoctoCBeanPA().getBean()
				.getCadCadastro().getNomeFantasia()).orElse(""));
	}
	
	// Installments are saved before the header. They are only written when the document already
	// has a control number.
	salvarDependencias();
	FatDoctoC fatDoctoC = null;
	try {
		fatDoctoC = 
				fatDoctoCCommandService.saveOrUpdate(MainWindow.USUARIO,
						getFatDoctoCBeanPA().getBean().getFilial().getId(),
						getFatDoctoCBeanPA().getBean());
		
		return true;
	} catch (Exception e) {
		e.printStackTrace();
	}
	
	return false;
}
	
 

public void salvarDependencias() {
	if (getFatDoctoCBeanPA().getBean().getControle()>0) {
		saveFinancRp();
	}
}

  @Override
public void selectPage(PageRequest pageable) {

  }

  @Override
public void selectSearchPage(PageRequest pageRequest, String searchText) {

  }

  @Override
public void actionInsert() {
	actionInsertDoctoI();
  }

  @Override
public void deleteSelectedItem(Object selectedItem) {

  }

  
  @Override
public void actionDelete() {
	actionDeletarProduto();
  }



  @Override
public void selectTableRow(Object val) {
   
   	if (val != null) {
   		
   		
		setFatDoctoIBean((FatDoctoI) val);
		getFatDoctoIBeanPA().setBean(getFatDoctoIBean());

	    descValorItem.setValue(fatDoctoIBean.getDescValorUnitario());
	    descPerItem.setValue(fatDoctoIBean.getDescPercUnitario());
	    // unit net value is editable only when the item carries no discount
	    getItemListController().getItemVlUniLiqColumn().setEditable(
	    		fatDoctoIBean.getDescPercUnitario().compareTo(BigDecimal.ZERO) == 0
	    		 && fatDoctoIBean.getDescValorUnitario().compareTo(BigDecimal.ZERO)==0);

	  reloadProdutoDetails(getFatDoctoIBean().getId().getFatProduto());
	  try {
		  // Import details exist only for a document that already has a control number. A lookup
		  // failure is printed so that row selection still completes.
		  if (getFatDoctoCBeanPA().getBean().getControle()>0) {
		  this.itemEditController.getFatDoctoIDITableView().setItems(
			FXCollections.observableArrayList(lancamentoItemEditarImportacaoController
				.getQueryService()
				.findByFatDoctoI(fatDoctoIBean)));
		  this.itemEditController.getFatDoctoIDITableView().refresh();
		  }
	} catch (Exception e) {
		e.printStackTrace();
	}

	    reloadMaxDescontos();

	}
   	
   	
  }



private void reloadMaxDescontos() {
	FatCondPg fatCondPg = this.getFatDoctoCBeanPA().getBean().getFatCondPg();
	// A condition of payment must be set on the document, otherwise this line throws.
	BigDecimal percDescontoMax1 = fatCondPg.getPercDescontoMax();
	
	// A missing maximum means no limit, which is 100%. Anything above 100 is capped at 100.
	BigDecimal percDescontoMax = 
			Optional.ofNullable(percDescontoMax1)
				.orElse(BigDecimal.valueOf(100));
	

	percDescontoMax = 
			percDescontoMax.compareTo(BigDecimal.valueOf(100))>0?
			   BigDecimal.valueOf(100):
				percDescontoMax
			   ;
			   
	System.out.println("DESCONTO VALOR MAXIMO%:" + percDescontoMax);
	
	
	// divide keeps the dividend's scale of 6, so 10% becomes 0.100000. A unit price of 50.00 then
	// gives 5.00000000.
	BigDecimal valDescontoMax =
			getFatDoctoIBean()
				.getValorUnitario()
				.multiply(
						percDescontoMax.setScale(6, RoundingMode.HALF_DOWN)
								.divide(
										BigDecimal.valueOf(100),
											RoundingMode.HALF_DOWN));
	
	System.out.println("DESCONTO VALOR MAXIMO:" + valDescontoMax);

}

 }
