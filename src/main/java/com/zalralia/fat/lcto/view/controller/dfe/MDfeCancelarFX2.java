/*
 * Asks the user for a reason to cancel an MDF-e, then sends the cancellation event through the
 * Task that createTask returns. The constructor runs on the calling thread and throws before the
 * object exists if the reason is too short. The task reads the access key and protocol from the
 * shared fatDoctoC and calls FaturaMDFeService.cancelaMDF. It reports each step with
 * updateProgress and updateValue. Only when the returned status is 135 or 136 does it copy the
 * event fields onto fatDoctoC and save the entity through FatDoctoCRepository.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.fincatto.documentofiscal.mdfe3.classes.nota.evento.MDFeRetorno;
import com.infokaw.udf.infokaw;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fx.AbstractController;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.repository.empresa.FatDoctoCRepository;
import com.zalralia.service.nota.FaturaMDFeService;
import com.zalralia.fat.nfe.MDFeConfigJkaw;

import javafx.concurrent.Task;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.control.TextInputDialog;
import javafx.stage.Modality;
import javafx.stage.Window;
import lombok.Data;

@Data
public class MDfeCancelarFX2 extends TaskService {

	/**
	 * Passed to cancelaMDF as it is; this class never reads or changes it.
	 */
	private MDFeConfigJkaw config;
	private FatDoctoC fatDoctoC;
	/**
	 * After construction this always holds at least 15 characters, with runs of whitespace
	 * collapsed.
	 */
	private String justificativa;

	public MDfeCancelarFX2(MDFeConfigJkaw config, FatDoctoC fatDoctoC, Window owner) {
		this.config = config;
		this.fatDoctoC = fatDoctoC;

		// showAndWait blocks and JavaFX requires it on the FX application thread, so the
		// constructor has to be called there.
		TextInputDialog dialog = new TextInputDialog();
		dialog.setTitle("Justificativa");
		dialog.setHeaderText("Justificativa para cancelamento (Minimo 15 digitos)");
		dialog.initModality(Modality.WINDOW_MODAL);
		dialog.initOwner(owner);
		dialog.setContentText("Digite a Justificativa:");
		// With Cancel hidden the user can only confirm. Closing the window still yields an empty
		// Optional, which orElse turns into "".
		dialog.getDialogPane().lookupButton(ButtonType.CANCEL).setVisible(false);
		// Whitespace runs become one space before trimming, so padding cannot pass the length
		// check: "  erro   de  digitação " becomes "erro de digitação" (17 chars).
		this.justificativa = dialog.showAndWait().orElse("").replaceAll("\\s+", " ").trim();

		// An empty or short reason shows the alert and throws IllegalArgumentException, so the
		// caller gets no object and no cancellation is sent.
		if (this.justificativa.length() < 15) {
			Alert alert = AbstractController.getAlert(Alert.AlertType.INFORMATION, "A T E N Ç Ã O!",
					"Atenção justificativa fora do critério permitido!",
					"A Justificativa digitada é menor que 15 dígitos\nOperação de cancelamento interrompida\n"
							+ "caso deseje cancelar essa nota repita a operação e certifique-se de digitar a justificativa com 15 ou mais dígitos");
			alert.initModality(Modality.WINDOW_MODAL);
			alert.initOwner(owner);
			alert.showAndWait();
			throw new IllegalArgumentException("A Justificativa digitada é menor que 15 dígitos");
		}
	}

	@Override
	protected Task<String> createTask() {
		// call() runs off the FX thread. Each updateValue replaces the task's value, so a listener
		// sees only the latest message, not a growing log.
		return new Task<String>() {
			@Override
			protected String call() throws Exception {
				try {
					updateProgress(1, 100);
					updateValue("Iniciando cancelamento ..." + "\n");
					System.out.println(infokaw.DatetoSQLTimestamp() + " | " + "Iniciando cancelamento ..." + "\n");
					updateProgress(20, 100);
					updateValue("Preparando evento de cancelamento do MDF-e ..." + "\n");
					System.out.println(
							infokaw.DatetoSQLTimestamp() + " | " + "preparando evento de cancelamento do MDF-e ..." + "\n");

					// The service is looked up in the Spring context each time the task runs.
					FaturaMDFeService faturaMDFeService = StartMainWindow.SPRING_CONTEXT.getBean(FaturaMDFeService.class);

					// Any exception from the service, or a null return used below, is handled by
					// the catch block at the end.
					MDFeRetorno cancelaMDFe = faturaMDFeService.cancelaMDF(config, fatDoctoC.getNfechaveacesso(),
							fatDoctoC.getNfeprotocolo(), justificativa.trim());
					
					updateProgress(60, 100);
					updateValue("Processando Evento. Aguarde ..." + "\n");
					System.out.println(infokaw.DatetoSQLTimestamp() + " | " + "Processando Evento. Aguarde ..." + "\n");
					
					
					// The full return text is stored on the in-memory entity before the status is
					// checked. It reaches the database only through the save in the 135/136
					// branch.
					fatDoctoC.setNfeeventos(cancelaMDFe.toString());
					System.out.println(fatDoctoC.getNfelog());
					updateProgress(70, 100);
					System.out.println("\n" + "| info " + cancelaMDFe.getEventoRetorno().getCodigoStatus() + "\n"
							+ "| info " + cancelaMDFe.getEventoRetorno().getMotivo());
					updateProgress(80, 100);

					// Statuses 128, 135 and 136 show the OK and RETORNADO lines. For 128 nothing
					// is stored, and the error block further down also runs.
					if (cancelaMDFe.getEventoRetorno().getCodigoStatus().equals(128)
							|| cancelaMDFe.getEventoRetorno().getCodigoStatus().equals(135)
							|| cancelaMDFe.getEventoRetorno().getCodigoStatus().equals(136)) {

						updateValue("OK" + ": " + cancelaMDFe.getEventoRetorno().getCodigoStatus() + " - "
								+ cancelaMDFe.getEventoRetorno().getMotivo().trim() + "..." + "\n");
						System.out.println(
								infokaw.DatetoSQLTimestamp() + " | " + "OK" + ": "
										+ cancelaMDFe.getEventoRetorno().getCodigoStatus() + " - "
										+ cancelaMDFe.getEventoRetorno().getMotivo().trim() + "..." + "\n");

						updateValue("RETORNADO" + ": " + cancelaMDFe.getEventoRetorno().getCodigoStatus() + " - "
								+ cancelaMDFe.getEventoRetorno().getMotivo().trim() + "..." + "\n");
						System.out.println(
								infokaw.DatetoSQLTimestamp() + " | " + "RETORNADO" + ": "
										+ cancelaMDFe.getEventoRetorno().getCodigoStatus() + " - "
										+ cancelaMDFe.getEventoRetorno().getMotivo().trim() + "..." + "\n");

						if (cancelaMDFe.getEventoRetorno().getCodigoStatus().equals(135)
								|| cancelaMDFe.getEventoRetorno().getCodigoStatus().equals(136)) {

							updateProgress(90, 100);
							// The same code goes in twice: statuslcto receives the number, e.g.
							// 135, and nfecstatcanc the text "135".
							fatDoctoC.setStatuslcto(cancelaMDFe.getEventoRetorno().getCodigoStatus());
							fatDoctoC.setNfecstatcanc(cancelaMDFe.getEventoRetorno().getCodigoStatus() + "");
							fatDoctoC.setNfexmotivocanc(cancelaMDFe.getEventoRetorno().getMotivo());
							fatDoctoC.setNfeprotocolocanc(cancelaMDFe.getEventoRetorno().getNumeroProtocolo());
							fatDoctoC.setNfedescevento(cancelaMDFe.getEventoRetorno().getDescricaoEvento());
							fatDoctoC.setStatusdocto(cancelaMDFe.getEventoRetorno().getMotivo());

							updateValue("Cancelamento da MDF-e concluida com sucesso..." + "\n");
							System.out.println(infokaw.DatetoSQLTimestamp() + " | "
									+ "Cancelamento da MDF-e concluida com sucesso ..." + "\n");
							
							// saveAndFlush is the only place this task writes to the database, and
							// it runs only for status 135 or 136.
							FatDoctoCRepository fatDoctoCRepository = StartMainWindow.SPRING_CONTEXT.getBean(FatDoctoCRepository.class);
							fatDoctoCRepository.saveAndFlush(fatDoctoC);
							
							updateProgress(100, 100);
							
						}
					}
					System.out.println("\n" + " Retorno do evento de cancelamento do MDF-e " + "\n"
							+ infokaw.DatetoSQLTimestamp() + " | " + "CStat: "
							+ cancelaMDFe.getEventoRetorno().getCodigoStatus() + "\n" + infokaw.DatetoSQLTimestamp()
							+ " | " + "XMotivo: " + cancelaMDFe.getEventoRetorno().getMotivo() + "\n");

					// Any status other than 135 or 136, including 128, ends with an error text as
					// the task's last value.
					if (!(cancelaMDFe.getEventoRetorno().getCodigoStatus().equals(135)
							|| cancelaMDFe.getEventoRetorno().getCodigoStatus().equals(136))) {
					updateValue("ERRO" + ": Cancelamento da NF-e não concluido ..." + "\n");
					updateValue(
							"     " + cancelaMDFe.getEventoRetorno().getCodigoStatus() + "-" + cancelaMDFe.getEventoRetorno().getMotivo());
							System.out.println(infokaw.DatetoSQLTimestamp() + " | "
									+ "ERRO" + ": Cancelamento da NF-e não concluido ..." + "\n");
					}
				} catch (Exception e) {
					e.printStackTrace();
					updateValue("ERRO: " + e.getMessage() + "\n");
					System.out.println(infokaw.DatetoSQLTimestamp() + " | " + e.getLocalizedMessage() + "\n");
					updateProgress(100, 100);
					throw new Exception(e);
				}
				updateProgress(100, 100);
				// The result is always null. The outcome is carried by the value messages and the
				// updated entity.
				return null;
			}
		};
	}
	
}
