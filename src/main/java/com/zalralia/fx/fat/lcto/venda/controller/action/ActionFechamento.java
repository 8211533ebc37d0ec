/*
 * Opens the checkout window for the current sale after checking that the cart has items and that a
 * table row is selected. It rebuilds the document's item list from the parent controller's master
 * data and recalculates federal tax rates (IBPT) on that document through the Spring-managed
 * command service. It then builds a new modal stage around the checkout controller. That
 * controller receives the parent controller and the shared bean adapter only when the stage is
 * shown, and a document in STATUS_17 then starts the wait-for-release action. Any exception is
 * printed and reported through the parent's error alert.
 */
package com.zalralia.fx.fat.lcto.venda.controller.action;

import com.zalralia.def.StatusJkaw;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lcto.venda.controller.VendaController;
import com.zalralia.fx.fat.lcto.venda.controller.VendaFechamentoController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.service.FatDoctoCCommandService;

import java.util.stream.Collectors;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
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
public class ActionFechamento implements EventHandler<ActionEvent> {

	/**
	 * Sale screen controller that supplies the cart items, the document bean adapter and the owner
	 * window for every step.
	 */
	private VendaController parentController;
	/**
	 * Checkout controller whose scene is loaded into each new stage; the same instance serves
	 * every call of handle, so its links are set again on each show.
	 */
	private VendaFechamentoController vendaFechamentoController;
	
	@Override
	public void handle(ActionEvent event) {
	  /**
	   * Verificar Fechamento
	   */
		try{
	     // An empty cart stops here with a warning, before any document state is touched.
	     if(parentController.getMasterData().isEmpty()){
	      parentController.getAlert(AlertType.WARNING, "Fechamento (Checkout)", "Carrinho está Vazio!", "Não é possivel fazer o Fechamento/Checkout !",parentController.getParent());
	      return;
	     }
		  /**
		   * Verifica se tem um ITEM (Produto Selecionado)
		   */
		  Object object= parentController.getSelectedTableItem();
		  // A null selection also stops the action; unlike the empty-cart branch, this alert is
		  // given its owner and shown here.
		  if (object==null){
		    Alert alert = parentController.getAlert(AlertType.WARNING, "Atenção", "Selected Table Item  não encontrado! ", "Método getSelectedTableItem() retornando NULO, VERIFIQUE!");
		    alert.initOwner(parentController.getParent()); 
		    alert.show();
		    System.out.println("Implemente o método getSelectedTableItem() no controlador PAI!");
		    return;
		  }
		  
			   // The bean is the document held by the parent's adapter, and that adapter is later
			   // handed to the checkout controller, so both screens see the changes made below.
			   FatDoctoC fatDoctoC=parentController.getFatDoctoCBeanPathAdapter()
			                                    .getBean();
	
			   
			   // The item list is assigned twice below; the second assignment replaces the first
			   // with only the items whose id has a product.
			   System.out.println("STATUS>>"+fatDoctoC.getStatuslcto());
	       /**
	       * Atualizando os Itens do Documento
	       */
	       fatDoctoC.setItems(parentController.getMasterData()
			                                  .stream()
			                                  .map(item -> item)
			                                  .collect(Collectors.toList()));
			   
			   
	      /**
	       * Verificar Itens
	       */
	       fatDoctoC.setItems(parentController.getMasterData()
	     	                                  .parallelStream()
	     	                                  .filter(fatDoctoI -> fatDoctoI.getId().getFatProduto()!=null)	
	     	                                  .collect(Collectors.toList()));
	    /*
	     * Definição de alíquotas de impostos federais
	     * e sua respectiva carga tributária (IBPT)
	     */
	    FatDoctoCCommandService fatDoctoCCommandService = 
	      		 StartMainWindow.SPRING_CONTEXT.getBean(FatDoctoCCommandService.class);
	    // Runs on the same document object that the checkout controller later reads through the
	    // adapter.
	    fatDoctoCCommandService.recalcImpostosIBPT(fatDoctoC);    	  	
			   
			   
			   
				Stage stage = new Stage();

	     /*
	      * Ao exibir a tela, vincula o controlador e verifica liberação pendente
	      */
	     stage.addEventHandler(WindowEvent.WINDOW_SHOWN, e->{
	     // Wiring is done in the WINDOW_SHOWN handler, so the controller gets the parent and
	     // adapter only after the scene is loaded and the stage is visible.
	     vendaFechamentoController.setVendaController(parentController);	    	 
	  	 vendaFechamentoController.setFatDoctoCBeanPathAdapter(parentController.getFatDoctoCBeanPathAdapter());  
	  	 // The status is read from the adapter at show time; STATUS_17 starts the release-wait
	  	 // action with the checkout controller passed in the array.
	  	 if (parentController.getFatDoctoCBeanPathAdapter().getBean().getStatuslcto().equals(StatusJkaw.STATUS_17.getStatus())) {
	  	 	new ActionAguardarLiberacao(parentController, true, new AbstractController[]{vendaFechamentoController}).handle(new ActionEvent());
	  	 }

	     });
			  
	  	 stage.addEventHandler(WindowEvent.WINDOW_CLOSE_REQUEST,
			            we -> {
			});			
			Scene scene = MainWindow.loadFXScene(vendaFechamentoController, true);  		
			// The control number is padded to ten digits with zeros, e.g. 123 becomes 0000000123;
			// a null control number gives ten zeros.
			stage.setTitle("CARRINHO - FECHAMENTO (CKECKOUT): "+StringUtils
			.leftPad((parentController.getFatDoctoCBeanPathAdapter().getBean().getControle()!=null?
		     parentController.getFatDoctoCBeanPathAdapter().getBean().getControle().toString():"")
		    		, 10, "0")+" STATUS ["+parentController.getFatDoctoCBeanPathAdapter().getBean().getStatuslcto()+"]");
			stage.getIcons()
			     .add(new Image("images/jkx-48.png"));
			
			stage.setAlwaysOnTop(true);
			// JavaFX allows initOwner and initModality only before the stage is first shown;
			// WINDOW_MODAL then blocks input to the sale window while checkout is open.
			stage.initOwner(parentController.getParent());
			stage.setScene(scene);
			stage.centerOnScreen();
			stage.initModality(Modality.WINDOW_MODAL);
			// The sale screen's mode is copied before show, so it is already set when the
			// WINDOW_SHOWN handler runs.
			vendaFechamentoController.setOpcao(parentController.getOpcao());
			stage.show();

		}catch (Exception e) {
			e.printStackTrace();
			// Errors are shown over the sale window.
			parentController.getSaveAlertError(e, parentController.getParent());
		}
	}

}
