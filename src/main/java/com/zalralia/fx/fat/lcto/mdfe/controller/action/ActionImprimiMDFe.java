/*
 * Prints or previews the current MDF-e. It reloads the document by control number and warns when
 * the distribution XML is blank. Otherwise it either generates a PDF through printDFe and opens it
 * with the operating-system command from Utils.getOpenCmd, or hands the document to
 * RelatoriosServices.visualizaDanfe. The user flag isVisualizarRelatoriosPDF chooses between those
 * two paths. visualizaDanfe also serves as the fallback when launching the external viewer fails.
 */
package com.zalralia.fx.fat.lcto.mdfe.controller.action;

import com.infokaw.udf.infokaw;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fat.nfe.Utils;
import com.zalralia.fx.fat.lcto.controller.RelatoriosServices;
import com.zalralia.fx.fat.lcto.mdfe.controller.MdfeController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.service.FatDoctoCQueryService;
import com.zalralia.utils.LogAction;
import com.zalralia.utils.LogActionEnum;

import java.io.File;
import java.io.IOException;
import java.util.Optional;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.stage.Stage;

import lombok.AllArgsConstructor;

import org.apache.commons.lang3.StringUtils;

@AllArgsConstructor
public class ActionImprimiMDFe implements EventHandler<ActionEvent> {

	  private MdfeController mdfeController;

      @Override
      public void handle(ActionEvent event) {
    	  LogAction.printLog(LogActionEnum.ALL, getClass(), new Object(){}.getClass().getEnclosingMethod(), Thread.currentThread().getName());
         try {
  		  Long controle = mdfeController.getFatDoctoCBeanPathAdapter().getBean().getControle();
		  Optional<FatDoctoC> fatDoctoC = 
				  StartMainWindow.SPRING_CONTEXT.getBean(FatDoctoCQueryService.class).getToPreviaAndNF(controle );
		  // isBlank treats null, empty and whitespace-only XML alike. In that case only a warning
		  // is shown, using show(), so the handler returns without waiting for it.
		  if (StringUtils.isBlank(fatDoctoC.get().getNfexmldistribuicao())){
	          		Alert alert = MdfeController.getAlert(Alert.AlertType.WARNING,
	  					"Atenção", "XML de Autorização não encontrado! ", "Nota não emitida/ XML não encontrado!");
		          	alert.initOwner(mdfeController.getBtnConsultar().getScene().getWindow());
			        alert.show();
		
		  }else{
					  if (MainWindow.USUARIO.isVisualizarRelatoriosPDF()){
						  File mdfePDF = 
								  StartMainWindow.SPRING_CONTEXT.getBean(FatDoctoCQueryService.class).printDFe(fatDoctoC.get().getControle(),
								  MainWindow.USUARIO.getUsuario());
							// The MDF-e window is minimized before the external viewer is started,
							// and it stays minimized on the fallback path too.
							mdfeController.minimize( (Stage) mdfeController.getBtnImprimiMDFe().getScene().getWindow());
							try {
								// exec returns once the process is launched. Only an IOException
								// from launching leads to the message and the fallback; other
								// failures fall through to the outer catch.
								Runtime.getRuntime().exec(Utils.getOpenCmd(mdfePDF.getAbsolutePath()));
							} catch (IOException e) {
								e.printStackTrace();
								infokaw.mensagem("Não foi possível abrir a visualiazação do Relatório\nO Relatório será aberto na visualização padrão... ");
								StartMainWindow.SPRING_CONTEXT.getBean
								(RelatoriosServices.class)
								.visualizaDanfe(fatDoctoC.get(),
														mdfeController.getBtnImprimiMDFe().getScene().getWindow());
								
							}
							
					  } else {
					
							StartMainWindow.SPRING_CONTEXT.getBean
							(RelatoriosServices.class)
							.visualizaDanfe(fatDoctoC.get(),
													mdfeController.getBtnImprimiMDFe().getScene().getWindow());
					  }
				}
         }
			catch (Exception e) {
	  		e.printStackTrace();
	  		mdfeController.getSaveAlertError(e, mdfeController.getBtnConsultar().getScene().getWindow());
      	}	  
          
      }

}
