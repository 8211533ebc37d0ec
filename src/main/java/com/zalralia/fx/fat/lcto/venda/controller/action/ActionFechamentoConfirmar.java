/*
 * Confirms the checkout by validating required fields, checking stock against directive D210, and
 * validating the entry and credit limit. It then saves the sale in a background task. Under D210,
 * "0" only warns about products that would go negative, and "1" warns and stops. On a successful
 * save, the saved document goes into both the checkout and sale adapters and the progress window
 * is closed. The checkout window is then closed through ActionFechamentoVoltar or, when D49 and
 * D157 are both on, closed and replaced by the installment window.
 */
package com.zalralia.fx.fat.lcto.venda.controller.action;

import com.zalralia.def.Opcao;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatDoctoI;
import com.zalralia.fx.fat.lcto.venda.controller.VendaController;
import com.zalralia.fx.fat.lcto.venda.controller.VendaFechamentoController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.utils.LogAction;
import com.zalralia.utils.LogActionEnum;
import com.zalralia.utils.MaskFieldUtil;

import java.math.BigDecimal;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.image.Image;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;


import lombok.AllArgsConstructor;
import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@AllArgsConstructor
@Data
public class ActionFechamentoConfirmar implements EventHandler<ActionEvent> {

	/**
	 * Sale screen controller that supplies directives, cart items, validation and the blocked
	 * flag.
	 */
	private VendaController parentController;
	
	/**
	 * Checkout controller; the window of its Confirm button owns the required-field alert.
	 */
	private VendaFechamentoController controller;
	
	@SuppressWarnings("unchecked")
	@Override
	public void handle(ActionEvent event) {
    try{
    	// getEnclosingMethod on the anonymous class yields this handle method, which is logged
    	// with the thread name.
    	LogAction.printLog(LogActionEnum.ALL,this.getClass(), 
	              new Object(){}.getClass().getEnclosingMethod(),Thread.currentThread().getName());
		    // Any invalid required field stops the action before stock or save are touched.
		    if (controller.getValidationSupport().isInvalid()){
			      controller.getAlert(AlertType.WARNING, "Fechamento (Checkout)", "Campos Obrigatório !", "Verifique Campos Obrigatótrios!",controller.getBtnConfirmar().getScene().getWindow());
			      return;
			  }
				  
				// Runs only when the directive contains 0 or 1; a null directive skips the stock
				// check.
				if (StringUtils.containsAny(parentController.getDiretiva().getD210ChecarEstoque(),"0","1")){
				  // Runs before the list is built, since the filter reads each product's saldo.
				  parentController.reloadSaldo();
			    // Items without a product are skipped, and a null saldo counts as zero. Saldo 5
			    // with qtde 7 gives -2, so the item is listed; saldo 7 with qtde 7 gives 0, so it
			    // is not.
			    List<FatDoctoI> negativo = parentController.getMasterData()
				     .stream()
				     .filter(item -> java.util.Objects.nonNull(item.getProduto()))
				     .filter(item ->
					     Optional.ofNullable(item.getProduto().getSaldo()).orElse(BigDecimal.ZERO).subtract(item.getQtde()).compareTo(BigDecimal.ZERO) < 0)
					          .collect(Collectors.toList());
				  System.out.println("negativo = " + negativo);
				  if (negativo.size()>0){
					  // One line per product: code padded to six zeros (a null code gives 000000),
					  // and the description trimmed and abbreviated to at most 27 characters.
					  // Current and projected balances follow, formatted with the second
					  // ;-separated part of the value mask.
					  String mens=negativo.stream()
							  							  .map(p->StringUtils.leftPad((Optional.ofNullable(p.getProduto().getCodigo()).orElse(0))+"",6,"0")+" - "+
							  									   StringUtils.abbreviate(p.getProduto().getDescricao().trim(), 27)+
							  									   "  ATUAL: ["+ MaskFieldUtil.getBigDecimalFormated(MainWindow.PARAMETERS.getFatMaskValor().split(";")[1]
							  									   		, Optional.ofNullable(p.getProduto().getSaldo()).orElse(BigDecimal.ZERO))+
							  									   "]   PREVISÃO: ["+MaskFieldUtil.getBigDecimalFormated(MainWindow.PARAMETERS.getFatMaskValor().split(";")[1]
							  									   		 , Optional.ofNullable(p.getProduto().getSaldo()).orElse(BigDecimal.ZERO).subtract(p.getQtde()))+"]")
								  	                  .collect(Collectors.joining("\n"));
				   // Directive 0 only warns and goes on to validation and save; directive 1 warns
				   // and returns, so nothing is saved.
				   if (parentController.getDiretiva().getD210ChecarEstoque().equals("0")){
					   parentController.getAlertWithMessages(AlertType.WARNING, "A T E N Ç Ã O !!!", "ESTOQUE NEGATIVO !",controller.getParent(), "PRODUTO(S):",mens);
				   } else if (parentController.getDiretiva().getD210ChecarEstoque().equals("1")) {
					   parentController.getAlertWithMessages(AlertType.WARNING, "A T E N Ç Ã O !!!", "ESTOQUE NEGATIVO, VERIFIQUE !",controller.getParent(), "PRPDUTO(S):",mens);
					   return;
				   }
				  }
			  }

			// The validation result is kept while the credit-limit check still runs, both before
			// the save decision.
			boolean valido=parentController.validaLcto(controller);

				/*
				 * Verifica Limite de Credito
				 */
				parentController.checaLimiteDeCredito(controller);


				try {				
					// The blocked flag is read after checaLimiteDeCredito, so anything that call
					// sets is seen here.
					if (!parentController.getLctoBloked().getValue() && valido){
		     	ActionSalvarVenda actionSalvarCarrinho = 
					new ActionSalvarVenda(parentController,false, controller);
				    // The callback runs when the task succeeds; its value replaces the bean in
				    // both adapters, so both screens work on the saved copy.
				    actionSalvarCarrinho.handleAndCloseTask(
				    	 WorkerStateEvent.WORKER_STATE_SUCCEEDED, 
				    	 (eventSave) -> { 
				               if (controller!=null){
		                    controller
		                    		.getFatDoctoCBeanPathAdapter()
		                    		.setBean(actionSalvarCarrinho.getTask().getValue());
		               }
				               if (parentController!=null){
		                    parentController
		                    		.getFatDoctoCBeanPathAdapter()
		                    		.setBean(actionSalvarCarrinho.getTask().getValue());
		               }
				               ((Stage)actionSalvarCarrinho
				            		   .getProgressAndTaskDemo()
				            		   .getProgressBar()
				            		   .getBar().getScene().getWindow()).close();
				      
				     // Unless D49 and D157 are both on, checkout closes through the return action
				     // with novaVenda true; otherwise the installment window is opened.
				     if (!(parentController.getDiretiva().isD49LancarContasReceberPagar()
				    		 && parentController.getDiretiva().isD157EntraDesdobramentoParcela())){
				        new ActionFechamentoVoltar(controller,true).handle(new ActionEvent());
				     } else {
				     	abreDesdobramento();
				       return;
				       }
			      });  
				} 
				 
			} catch (Exception e) {
				e.printStackTrace();
				// Failures in the save step are shown over the sale window; the outer catch covers
				// the earlier steps.
				controller.getSaveAlertError(e, parentController.getParent());
			}

 }catch (Exception e) {
	 e.printStackTrace();
   controller.getSaveAlertError(e, controller.getVendaController().getBtnFechamento().getScene().getWindow());
 }
}


/**
 * Closes the checkout window with a close request, enables the installments and new-sale buttons,
 * and opens a modal installment window over the sale window in UPDATE mode.
 */
private void abreDesdobramento() {
	Stage stageFechamento = (Stage)controller.getBtnVoltar().getScene().getWindow();
	stageFechamento.fireEvent(new WindowEvent(stageFechamento, WindowEvent.WINDOW_CLOSE_REQUEST));
	
	controller.getVendaController().getBtnParcelas().setDisable(false);
  controller.getVendaController().getBtnNovo().setDisable(false);
	// Read after the success callback replaced the bean, so it is the saved document with its
	// control number.
	FatDoctoC bean=controller.getFatDoctoCBeanPathAdapter().getBean();
	Stage stage = new Stage();
	/** 
	* Carrega as parcelas ao exibir a tela
	*/	
  stage.addEventHandler(WindowEvent.WINDOW_SHOWN, e->{
  // Installments are loaded for the control number only once the stage is shown.
  controller.getVendaParcelasController()
  .loadParcelas(bean.getControle());
  });
		
	// The adapter is handed over before the scene loads, so the installment controller uses the
	// same document.
	controller.getVendaParcelasController().setFatDoctoCBeanPathAdapter(controller.getFatDoctoCBeanPathAdapter());		
  Scene scene = MainWindow.loadFXScene(controller.getVendaParcelasController(), false);  		
  // Same ten-digit zero padding as the checkout title; a null control number gives ten zeros.
  stage.setTitle("VENDA - PARCELAS: "+StringUtils
	.leftPad((bean.getControle()!=null?bean.getControle().toString():""), 10, "0")+" STATUS ["+parentController.getFatDoctoCBeanPathAdapter().getBean().getStatuslcto()+"]");
  stage.getIcons().add(new Image("images/jkx-48.png"));
  stage.setAlwaysOnTop(true);
  stage.initOwner(controller.getVendaController().getBtnFechamento().getScene().getWindow());
  stage.setScene(scene);
  stage.centerOnScreen();
  stage.initModality(Modality.WINDOW_MODAL);
  controller.getVendaParcelasController().setOpcao(Opcao.UPDATE);
  // The sale screen's Save button is enabled again before the installment window is shown.
  parentController.getBtnSalvar().setDisable(false);
  stage.show();
}
}
