/*
 * Opens the attachment selected in the controller's attachment table with the operating system's
 * default application. handle checks the selection, writes the attachment bytes to a temporary
 * file and minimizes the controller window. openAnexo then copies that file into the user's home
 * directory and asks the AWT Desktop to open it on the Swing event thread. Errors up to the copy
 * are shown through the controller's error alert. Errors during the launch are reported through
 * infokaw.mensException.
 */
package com.zalralia.fx.fat.cadastro.controller.action;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.zalralia.domain.empresa.CadCadastroAnexo;
import com.zalralia.fx.fat.cadastro.controller.CadastroEditController;

import java.awt.Desktop;
import java.io.File;
import java.net.URI;
import java.util.UUID;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert.AlertType;

import javax.swing.SwingUtilities;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.SneakyThrows;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

@Data
@AllArgsConstructor
public class ActionAbrirCadastroAnexo implements EventHandler<ActionEvent> {
	/**
	 * Supplies the attachment table, the windows that own the alerts, and the minimize call.
	 */
	private CadastroEditController controller;

	@Override
	public void handle(ActionEvent event) {
		try {
			CadCadastroAnexo cadastroAnexo =
					controller.getTableAnexo().getSelectionModel().getSelectedItem();
			// With nothing selected, a warning is shown and the handler returns before any file is
			// written.
			if (cadastroAnexo == null) {
				CadastroEditController.getAlert(
						AlertType.WARNING,
						"Abrir Anexo",
						"Nenhuma Anexo!",
						"Por Favor, Selecione uma Anexo na Lista !",
						controller.getBtnEditEnderecoCob().getScene().getWindow());

				return;
			}

			// The temp path is joined directly to the UUID with no separator added here.
			// FilenameUtils.getName drops any directory part of the stored name, so a stored
			// "docs/nota.pdf" becomes tmpPath + "<uuid>nota.pdf". The random prefix keeps
			// attachments with the same name from overwriting each other.
			File anexo =
					new File(
							infokaw.getTmpPath()
									+ UUID.randomUUID()
									+ FilenameUtils.getName(cadastroAnexo.getCadArquivo().getNome()));
			System.out.println("ANEXO " + anexo);
			FileUtils.writeByteArrayToFile(anexo, cadastroAnexo.getCadArquivo().getArquivo());

			controller.minimize();
			openAnexo(anexo);
		} catch (Exception e) {
			e.printStackTrace();
			controller.getSaveAlertError(e, controller.getBtnDeleteAnexo().getScene().getWindow());
		}
	}

	/**
	 * SneakyThrows lets IOException from the canonical-path check and the copy escape undeclared;
	 * handle's catch then shows it in the error alert.
	 */
	@SneakyThrows
	private void openAnexo(File tmpFile) {
		// copia o anexo para a pasta do usuario antes de abri-lo
		File anexo = new File(System.getProperty("user.home") + File.separator + tmpFile.getName());

		// Comparing canonical paths skips the copy when the temp folder is the home folder, since
		// FileUtils.copyFile refuses to copy a file onto itself.
		if (!tmpFile.getCanonicalPath().equals(anexo.getCanonicalPath())) {
			if (!anexo.exists()) {
				// touch creates an empty file, which copyFile then overwrites with the attachment
				// bytes.
				FileUtils.touch(anexo);
			}

			FileUtils.copyFile(tmpFile, anexo);
		}

		// The launch is queued on the Swing event thread, so handle returns before the viewer
		// opens. Exceptions in here never reach handle's catch.
		SwingUtilities.invokeLater(
				() -> {
					try {
						// Desktop actions are tried in order: OPEN the file, BROWSE its file URI,
						// MAIL with a mailto URI built from the path, then PRINT. If none is
						// supported, a message shows the file path.
						if (Desktop.isDesktopSupported()) {
							if (Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
								Desktop.getDesktop().open(anexo.getAbsoluteFile());
							} else if (Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
								Desktop.getDesktop().browse(anexo.getAbsoluteFile().toURI());
							} else if (Desktop.getDesktop().isSupported(Desktop.Action.MAIL)) {
								Desktop.getDesktop().mail(new URI("mailto", anexo.getAbsolutePath(), null));
							} else if (Desktop.getDesktop().isSupported(Desktop.Action.PRINT)) {
								Desktop.getDesktop().print(anexo.getAbsoluteFile());
							} else {
								infokaw.mensagem(
										"Arquivo:"
												+ anexo.getAbsolutePath()
												+ "\n \n O anexo foi restaurado na pasta "
												+ infokaw.getTmpPath());
							}
						} else {
							// Without Desktop support, the same path message is shown instead of
							// launching anything.
							infokaw.mensagem(
									"Arquivo:"
											+ anexo.getAbsolutePath()
											+ "\n \n O anexo foi restaurado na pasta "
											+ infokaw.getTmpPath());

						}
					} catch (DataSetException dse) {
						infokaw.mensException(dse, dse.getMessage());
						dse.printStackTrace();
						infokaw.mensException(dse, dse.getMessage());
					} catch (Exception dse) {
						dse.printStackTrace();
						infokaw.mensException(dse, dse.getMessage());
					}
				});
	}
}
