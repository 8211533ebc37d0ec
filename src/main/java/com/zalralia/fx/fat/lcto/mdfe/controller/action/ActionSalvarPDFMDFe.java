/*
 * Saves the current MDF-e's printed PDF into a PDF folder under the user's home directory and
 * offers to open it. The file comes from FatDoctoCQueryService.printDFe, which is taken from the
 * Spring context. It is copied only when the document has an access key or a distribution XML. On
 * a YES answer, the JavaFX stage is minimized and the file is opened with the desktop's default
 * application through the Swing thread.
 */
package com.zalralia.fx.fat.lcto.mdfe.controller.action;

import com.zalralia.fx.fat.lcto.mdfe.controller.MdfeController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.service.FatDoctoCQueryService;
import com.zalralia.utils.LogAction;
import com.zalralia.utils.LogActionEnum;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Optional;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.ButtonType;
import javafx.scene.layout.Region;
import javafx.stage.Stage;

import javax.swing.SwingUtilities;

import lombok.AllArgsConstructor;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

@AllArgsConstructor
public class ActionSalvarPDFMDFe implements EventHandler<ActionEvent> {
	private MdfeController mdfeController;

	@Override
	public void handle(ActionEvent event) {
		// Logs the class, this handler method, found through an anonymous class's enclosing
		// method, and the current thread name.
		LogAction.printLog(LogActionEnum.ALL, this.getClass(),
				new Object() {}.getClass().getEnclosingMethod(), Thread.currentThread().getName());
		try {
			FatDoctoCQueryService fatDoctoCQueryService = StartMainWindow.SPRING_CONTEXT
					.getBean(FatDoctoCQueryService.class);
			// Either field being non-blank is enough to proceed; when both are null, empty or
			// whitespace, the else branch shows an error.
			if (StringUtils.isNotBlank(
					mdfeController.getFatDoctoCBeanPathAdapter().getBean().getNfechaveacesso())
					|| StringUtils.isNotBlank(
							mdfeController.getFatDoctoCBeanPathAdapter().getBean().getNfexmldistribuicao())) {
				// createDirectories does nothing if the folder already exists and creates any
				// missing parents.
				Files.createDirectories(Paths.get(System.getProperty("user.home")+"/PDF/"));
				// The name is the access key after a space: key 123 gives <home>/PDF/ 123.pdf.
				File pdf = new File(System.getProperty("user.home") 
						+ "/PDF/ "+mdfeController.getFatDoctoCBeanPathAdapter().getBean().getNfechaveacesso()+".pdf");
				// copyFile replaces an existing file of the same name, so saving again overwrites
				// the earlier PDF.
				FileUtils.copyFile(fatDoctoCQueryService.printDFe(mdfeController.getFatDoctoCBeanPathAdapter().getBean().getControle(), MainWindow.USUARIO.getUsuario()), pdf);
				Alert alert = MdfeController.getAlert(AlertType.CONFIRMATION, "SALVO COM SUCESSO!", "OK", "PDF SALVO EM:\n "
						+ pdf.getAbsolutePath() + "\n DESEJA ABRIR O ARQUIVO?");
				alert.initOwner(mdfeController.getBtnConsultar().getScene().getWindow());
		        alert.getDialogPane().setMinHeight(Region.USE_PREF_SIZE);
		        alert.setResizable(true);
		        
		        
		        // showAndWait blocks this handler until the user answers.
		        Optional<ButtonType> buttonType = alert.showAndWait();

		        // Only YES opens the file; any other button, or closing the dialog, just leaves
		        // the saved PDF.
		        if (buttonType.isPresent() && buttonType.get().equals(ButtonType.YES)) {
		        	Platform.runLater(()->{
		        		// The Desktop call runs on the Swing event thread, posted from the JavaFX
		        		// thread.
		        		SwingUtilities.invokeLater(() -> {
					    	Desktop desktop = Desktop.getDesktop();
				            try {
				            	// Stage work must run on the JavaFX thread, so minimizing is
				            	// posted back there from the Swing thread.
				            	Platform.runLater(() -> {
				            		 Stage stage = (Stage)mdfeController.getBtnConsultar().getScene().getWindow();
				            		mdfeController.minimize(stage);
				            	});
				            	
				            	
				                // desktop.open hands the file to the system's default PDF viewer
				                // and throws IOException if it cannot.
				                desktop.open(pdf);
				            } catch (IOException ioException) {
				            	// The catch runs on the Swing thread, so the error alert is posted
				            	// to the JavaFX thread before it is shown.
				            	Platform.runLater(() -> MdfeController.getAlert(
										AlertType.ERROR, "ERRO AO VISUALIZAR PDF", 
										"ERRO AO VISUZALIZAR PDF", "Não foi possível abrir a visualiazação do Relatório\n"
										+ "O Relatório será aberto na visualização padrão... ").show());
				            	System.out.println("Não foi possível abrir a visualiazação do Relatório\n"
				            			+ "O Relatório será aberto na visualização padrão... ");
				            }
					    });
		        	});
		        
		        }
			} else {
				
				// Reached when both the access key and the distribution XML are blank; no folder
				// or file is created.
				Alert alert = MdfeController.getAlert(AlertType.ERROR, "ERRO AO SALVAR",
						"ERRO", "XML NAO ENCONTRADO!");
				alert.initOwner(mdfeController.getBtnConsultar().getScene().getWindow());
				alert.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Failures from the service, directory creation or copy end here and are shown
			// anchored to the consult button's window.
			mdfeController.getSaveAlertError(e, mdfeController.getBtnConsultar().getScene().getWindow());
		}
	}

}
