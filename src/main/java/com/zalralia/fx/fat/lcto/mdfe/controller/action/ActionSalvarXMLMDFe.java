/*
 * Saves the MDF-e distribution XML of the document open on the screen to a file under the user's
 * home XML folder, then offers to open that file. The handler reads the document's control key
 * from the controller's bean path adapter and loads the record through the Spring-managed query
 * service. It writes the XML text after passing it through Infokaw.normalize, then asks for
 * confirmation. On YES, opening is handed to the AWT Desktop on the Swing thread while the stage
 * is minimized on the FX thread.
 */
package com.zalralia.fx.fat.lcto.mdfe.controller.action;

import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fx.fat.lcto.mdfe.controller.MdfeController;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.service.FatDoctoCQueryService;
import com.zalralia.utils.Infokaw;
import com.zalralia.utils.LogAction;
import com.zalralia.utils.LogActionEnum;

import java.awt.Desktop;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Optional;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.layout.Region;
import javafx.stage.Stage;

import javax.swing.SwingUtilities;

import lombok.AllArgsConstructor;

import org.apache.commons.lang3.StringUtils;

@AllArgsConstructor
public class ActionSalvarXMLMDFe implements EventHandler<ActionEvent> {

	/**
	 * Controllers
	 */
	private MdfeController mdfeController;

	@Override
	public void handle(ActionEvent event) {
		this.mdfeController.getErrorNaoImplementado(this.mdfeController.getBtnFechar().getScene().getWindow());
		// The anonymous Object subclass exists only so getEnclosingMethod() can report handle as
		// the logged method, along with the current thread's name.
		LogAction.printLog(LogActionEnum.ALL, this.getClass(), new Object() {
		}.getClass().getEnclosingMethod(), Thread.currentThread().getName());
		
		try {
			// This key is the only input to the lookup, so whatever document the controller's bean
			// holds decides which XML is saved.
			Long controle = this.mdfeController.getFatDoctoCBeanPathAdapter().getBean().getControle();
			FatDoctoCQueryService bean = StartMainWindow.SPRING_CONTEXT.getBean(FatDoctoCQueryService.class);
			Optional<FatDoctoC> fatDoctoC = bean.getToPreviaAndNF(controle);
			
			// Stops with an IllegalArgumentException when the record is absent or its XML is null,
			// empty or only whitespace; the catch turns this into the error alert and no file is
			// written.
			if (! fatDoctoC.isPresent() ||
				StringUtils.isBlank(fatDoctoC.get().getNfexmldistribuicao())) {
					throw new IllegalArgumentException("Xml distribuição não encontrado");
			}
			// createDirectories does nothing when the folder already exists, so repeated saves do
			// not fail at this step.
			Files.createDirectories(Paths.get(System.getProperty("user.home").concat("/XML/")));
			// With user.home "/home/u" and access key "123", the path becomes "/home/u/XML/
			// 123-mdfe.xml", so the file name begins with a space; a null key gives "
			// null-mdfe.xml".
			final File xmlFileName = new File(System.getProperty("user.home")
					.concat("/XML/")
					.concat(" ").concat(fatDoctoC.get().getNfechaveacesso() + "-mdfe.xml")
			        );
			// FileWriter truncates any existing file of the same name, so saving the same document
			// twice replaces the earlier XML.
			FileWriter xmlPrint = new FileWriter(xmlFileName);
			xmlPrint.write(Infokaw.normalize(fatDoctoC.get().getNfexmldistribuicao()));
			xmlPrint.flush();
			xmlPrint.close();
			
			Alert alert = this.mdfeController.getAlert(Alert.AlertType.CONFIRMATION, "SALVO COM SUCESSO!", "OK", 
					"XML SALVO EM:\n "+xmlFileName.getAbsolutePath()+"\n DESEJA ABRIR O ARQUIVO?");

			alert.initOwner(this.mdfeController.getBtnConsultar().getScene().getWindow());
			alert.getDialogPane().setMinHeight(Region.USE_PREF_SIZE);
		    alert.setResizable(true);
		    
		    // showAndWait blocks the FX thread until the dialog closes; only ButtonType.YES leads
		    // to opening, and closing the dialog any other way ends the handler.
		    Optional<ButtonType> buttonType = alert.showAndWait();

			if (buttonType.isPresent() && buttonType.get().equals(ButtonType.YES)) {
				// Desktop.open runs on the Swing thread, while the stage is touched only through
				// Platform.runLater; the minimize is queued and not awaited, so the open may start
				// before the window is minimized.
				SwingUtilities.invokeLater(() -> {
						Desktop desktop = java.awt.Desktop.getDesktop();
						try {
							Platform.runLater(() -> {
							    this.mdfeController.minimize((Stage)this.mdfeController.getBtnConsultar().getScene().getWindow());
							});
						    desktop.open(xmlFileName);
							} catch (IOException ioException) {
								// This block runs on the Swing thread, so the error alert is
								// queued onto the FX thread instead of being built here.
								Platform.runLater(() -> this.mdfeController.getAlert(Alert.AlertType.ERROR, "ERRO AO VISUALIZAR PDF",
													"ERRO AO VISUZALIZAR PDF", "Não foi possível abrir a visualiazação do Relatório\nO Relatório será aberto na visualização padrão... ").showAndWait());
								System.out.println("Não foi possível abrir a visualiazação do Relatório\nO Relatório será aberto na visualização padrão... ");
							}
					});
			}			

		}catch (Exception exception) {
			// Every failure in the lookup, the blank-XML check, directory creation or writing ends
			// here and is shown against the consult button's window.
			exception.printStackTrace();
			this.mdfeController.getSaveAlertError(exception, this.mdfeController.getBtnConsultar().getScene().getWindow());
		}
		
	}

}
