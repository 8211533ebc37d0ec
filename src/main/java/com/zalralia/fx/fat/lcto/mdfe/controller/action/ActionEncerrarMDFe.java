/*
 * Closes an MDF-e after a Yes/No confirmation that names the document's control number. On Yes,
 * the document is read again through the query service and an MDF-e configuration is built from
 * its branch's NF config. An MDfeEncerrarFX2 task is then started, and when it completes it
 * reloads the MDF-e into the controller. Errors from the lookup or the task setup are printed and
 * shown in an error alert.
 */
package com.zalralia.fx.fat.lcto.mdfe.controller.action;

import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fat.lcto.view.controller.dfe.MDfeEncerrarFX2;
import com.zalralia.fx.fat.lcto.mdfe.controller.MdfeController;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.service.FatDoctoCQueryService;
import com.zalralia.service.NFConfigHolder;
import com.zalralia.fat.nfe.MDFeConfigJkaw;
import com.zalralia.utils.LogAction;
import com.zalralia.utils.LogActionEnum;

import java.util.Optional;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.stage.Modality;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class ActionEncerrarMDFe implements EventHandler<ActionEvent> {

	  private MdfeController mdfeController;

      @Override
      public void handle(ActionEvent event) {
    	  LogAction.printLog(LogActionEnum.ALL, getClass(), new Object(){}.getClass().getEnclosingMethod(), Thread.currentThread().getName());
    	  	
          Alert alert = MdfeController.getAlert(Alert.AlertType.CONFIRMATION, "Encerrar?",
  				"Deseja Realmente Encerrar o MDF-e ["+mdfeController.getFatDoctoCBeanPathAdapter().getBean().getControle()+"] ", "");
  	      	
	      	ButtonType buttonTypeYes = ButtonType.YES;
	        // The No button carries CANCEL_CLOSE data, so the dialog can be dismissed with its
	        // window close control and that dismissal maps to this button.
	        ButtonType buttonTypeNo = new ButtonType("Não", ButtonBar.ButtonData.CANCEL_CLOSE);
	        alert.getButtonTypes().setAll(buttonTypeYes, buttonTypeNo);          	
	
	   		alert.initModality(Modality.APPLICATION_MODAL);
	   		alert.initOwner(mdfeController.getBtnCancela().getScene().getWindow());
	          
	        final Optional<ButtonType> buttonType = alert.showAndWait();
	  
	  		  
	        // An empty result is treated as NO, so nothing is sent unless Yes was explicitly
	        // chosen.
	        if (buttonType.orElse(ButtonType.NO).equals(ButtonType.YES)) {
	        	try {
		  		  Long controle = mdfeController.getFatDoctoCBeanPathAdapter().getBean().getControle();
		  		  // The document is looked up by control number instead of being taken from the
		  		  // bean, and get() throws NoSuchElementException when none is found, which the
		  		  // catch below reports.
		  		  Optional<FatDoctoC> fatDoctoC = 
		  				  StartMainWindow.SPRING_CONTEXT.getBean(FatDoctoCQueryService.class).getToPreviaAndNF(controle );
			  		  MDFeConfigJkaw config = new MDFeConfigJkaw(StartMainWindow.SPRING_CONTEXT.getBean(NFConfigHolder.class).getConfig(fatDoctoC.get().getFilial().getId()));
			  		  MDfeEncerrarFX2 mdfeEncerrar = new MDfeEncerrarFX2(config, fatDoctoC.get());
				      
			  		  // The completion callback reloads the same control number, so the screen
			  		  // shows the document as it stands after the task.
			  		  mdfeEncerrar.startTask(mdfeController.getBtnConsultar().getScene().getWindow(), 
				      		mdfeEncerrar, e->mdfeController.loadMdfe(controle), "Consultar MDF-e");
		  		  
	        	} catch (Exception e) {
	  		  		e.printStackTrace();
	  		  		mdfeController.getSaveAlertError(e, mdfeController.getBtnConsultar().getScene().getWindow());
	        	}	  		  
	        }
			        
      }
	    
}
