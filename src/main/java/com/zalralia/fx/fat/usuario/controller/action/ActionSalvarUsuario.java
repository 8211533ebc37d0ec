/*
 * Saves the user being edited. If validation fails, it lists every message in an error alert and
 * stops. Otherwise it writes the enabled transaction and payment-condition IDs and the birth date
 * into the bean, saves it through the command service, and merges the result back. When the saved
 * uuid matches the logged-in user, it replaces MainWindow.USUARIO, then confirms.
 */
package com.zalralia.fx.fat.usuario.controller.action;

import com.jasongoodwin.monads.Try;
import com.zalralia.domain.padrao.Usuario;
import com.zalralia.fx.fat.usuario.controller.UsuarioEditController;
import com.zalralia.main.mainwindow.MainWindow;

import java.time.ZoneId;
import java.util.Date;
import java.util.stream.Collectors;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.stage.Modality;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@Data
@AllArgsConstructor
public class ActionSalvarUsuario implements EventHandler<ActionEvent> {
	
	private UsuarioEditController controller;
	@Override
	public void handle(ActionEvent event) {
		try {
			
			 
			// Each validation message is on its own line, so two errors appear as two lines in the
			// alert content.
			if (controller.getValidationSupport().isInvalid()){
   				Alert alert = controller.getAlert(AlertType.ERROR, "ERRO!", 
   						"Atenção Verifique os erros em Vermelho!!", 
   						controller.getValidationSupport().getValidationResult().
   						getMessages().stream().map(v -> {return v.getText();}).collect(Collectors.joining("\n")));
   				alert.initModality(Modality.WINDOW_MODAL);
   				alert.initOwner(controller.getBtnSave().getScene().getWindow());
   				alert.showAndWait();
					 }else{
						 Usuario saved =null;
						 // Each ID list is written only when not every item is checked, for
						 // example "1,3,7". When all are checked, it is cleared, which means all.
						 // The birth date is taken at the start of the day in the system zone.
						 // If the field is empty or the conversion fails, no date is stored.
						 try{
							   //setar transações habilitadas
							    if (controller.getTransacoes().size() != 
								controller.getTransacoesHabilitadas().
								  getCheckModel().getCheckedIndices().size()	){
								// Only the counts are compared, so any partial selection goes to
								// the join. With none checked, the join also yields "", the same
								// value stored when all are checked.
								controller.getUsuarioBeanPathAdapterPA().getBean().
								 setTransacoesHabilitadas(
								 controller.getTransacoesHabilitadas().
							        getCheckModel().getCheckedItems().stream().map(
							    	transacao -> {return transacao.getId()+"";} ).
							     collect(Collectors.joining(","))); 
								  } else {
								controller.getUsuarioBeanPathAdapterPA().getBean().setTransacoesHabilitadas("");
								  }
							
							   //setar Condições pagamento habilitadas
							    if (controller.getCondPgs().size() != 
								controller.getCondPgsHabilitadas().
								  getCheckModel().getCheckedIndices().size()	){
								// Same rule as the transactions: the full count comes from
								// getCondPgs and the checked count from the check model.
								controller.getUsuarioBeanPathAdapterPA().getBean().
								 setCondPgsHabilitadas(
								 controller.getCondPgsHabilitadas().
							        getCheckModel().getCheckedItems().stream().map(
							    	condpg -> {return condpg.getId()+"";} ).
							     collect(Collectors.joining(","))); 
								  } else {
								controller.getUsuarioBeanPathAdapterPA().getBean().setCondPgsHabilitadas("");
								  }

							    controller.getUsuarioBeanPathAdapterPA().getBean().
							      setDatanasc(
							       Try.ofFailable(				    	    
							    		() -> new Date(
							    			controller.getDatanasc().getLocalDate()
							    			.atStartOfDay(ZoneId.systemDefault())
							    			  .toInstant().toEpochMilli())).orElse(null));
							    
								 // saved stays null when saveOrUpdate or any step above throws;
								 // the finally block and the check below rely on that.
								 saved = 
								 controller.getCommandService().saveOrUpdate(
								     controller.getUsuarioBeanPathAdapterPA().getBean());
								 
						 }catch (Exception e){
							e.printStackTrace();
							controller.getSaveAlertError(e, controller.getParent());
						 }finally{
						    // The finally block runs on success and on failure, but changes the
						    // bean only when a result came back. The form therefore shows the
						    // saved values before the success alert.
						    if (saved!=null){
							   controller.getUsuarioBeanPathAdapterPA().getBean().merge(saved);
							   // The login is set again from saved after the merge, so the bean
							   // carries the login that saveOrUpdate returned.
							   controller.getUsuarioBeanPathAdapterPA().getBean().setUsuario(saved.getUsuario()); 
						     }
						 }//Fim FINALLY
						 
						 // falha ao salvar já foi informada ao usuário
						 if (saved == null) {
							 // Returning here skips both the session update and the success alert.
							 return;
						 }
						 
						 // equalsIgnoreCase is null-safe, so two null uuids match. A null
						 // MainWindow.USUARIO throws here and lands in the outer catch.
						 if (StringUtils.equalsIgnoreCase(saved.getUuid(), MainWindow.USUARIO.getUuid())) {
							 // The static logged-in user stays in step when users edit their own
							 // record.
							 MainWindow.USUARIO = saved;
						 }
						 
						 Alert alert = controller.getAlert(AlertType.INFORMATION, "OK!", "OK!", 
								"SALVO COM SUCESSO!!!");
						alert.initModality(Modality.WINDOW_MODAL);
						alert.initOwner(controller.getParent());
						alert.showAndWait();						 
					}//FIM CASO VALIDACAO DA OK				
	}catch (Exception e) {
		e.printStackTrace();
		// Catches failures outside the save itself, such as building or showing the alerts, and
		// reports them against the lookup button's window.
		controller.getSaveAlertError(e, controller.getLookupBtnCadastro().getScene().getWindow());
	}
}//FIm HANDLER	
}//Fim CLASS
