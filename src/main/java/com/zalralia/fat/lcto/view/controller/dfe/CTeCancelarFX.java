/*
 * Cancels the CT-e of the row selected in the "fat_docto_c" table as a background task. The
 * constructor loads the matching FatDoctoC by its controle value and asks the user for a
 * justification. createTask then checks that text, configures FaturaCTeService for the branch,
 * sends the cancellation event and copies the returned status onto the entity. Messages and
 * progress go to the task, while a timestamped log is built in LOG and saved into nfelog with the
 * entity at the end.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.fincatto.documentofiscal.cte300.classes.evento.cancelamento.CTeRetornoCancelamento;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.repository.empresa.FatDoctoCRepository;
import com.zalralia.service.NFConfigHolder;

import javafx.concurrent.Task;
import javafx.stage.Stage;

import javax.swing.JOptionPane;

public class CTeCancelarFX extends TaskService {

	private LancamentoSwix swix;
	/**
	 * Holds this run's timestamped log; the entity's earlier nfelog is appended midway, so the
	 * saved text is new lines, then the old log, then the rest.
	 */
	private StringBuilder LOG;
	String justificativa = "";

	private FatDoctoC fatDoctoC;

	private Long controle;
	
	/**
	 * Field initializers run before the constructor body assigns swix, so this service is built
	 * with a null form; call() supplies the form later through setFormSwix.
	 */
	FaturaCTeService faturaCTeService = new FaturaCTeService(swix, null, null, 1);

	public CTeCancelarFX(LancamentoSwix swix) {

		super();

		this.swix = swix;

		LOG = new StringBuilder();

		// Reads the key of the current row, so the table must already be positioned on the
		// document to cancel.
		controle = ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
				.getLong("controle");

		fatDoctoC = StartMainWindow.SPRING_CONTEXT.getBean("fatDoctoCRepository",FatDoctoCRepository.class)
				.findByControle(controle);
		
		this.swix.setConsulta(true);

		new JOptionPane();
		// Returns null when the dialog is cancelled; call() treats that like a text that is too
		// short and stops.
		justificativa = JOptionPane.showInputDialog(this.swix.getSwix().getRootComponent(),
				"Justificativa para cancelamento (Minimo 15 digitos)", "Justificativa",
				JOptionPane.QUESTION_MESSAGE);
	}

	@Override
	protected Task<String> createTask() {
		return new Task<String>() {
			@Override
			protected String call() throws Exception {

				// Length is counted after trimming: "  abc def ghi jk  " gives 14 characters and
				// aborts, leaving the entity unsaved.
				if (justificativa == null || justificativa.trim().length() < 15) {
					updateValue("Cancelamento abortado: justificativa invalida (Minimo 15 digitos) ...\n");
					return null;
				}

				// The config and the issuer's state must be set on the service before cancelaNFe;
				// the stage is the window holding the progress control.
				faturaCTeService.getConfig()
				.setConfigJkaw(
						StartMainWindow.SPRING_CONTEXT
								.getBean(NFConfigHolder.class).getConfig(swix.getFilial().getId()));

				faturaCTeService
						.getConfig()
						.getConfigJkaw()
						.setUnidadeFederativa(
								DFUnidadeFederativa.valueOfCodigo(swix.getCidadeEmit().getUf()));
				faturaCTeService
						.getConfig()
						.getConfigJkaw()
						.setFormSwix(swix);

				faturaCTeService
						.getConfig()
						.getConfigJkaw()
						.setPrimaryStage(
								(Stage) getProgressController().getProgress().getScene()
										.getWindow());
				CTeRetornoCancelamento cancelaCTe;

				try {
					
					updateProgress(1, 100);
					updateValue("Iniciando cancelamento ...\n");
					LOG.append(infokaw.DatetoSQLTimestamp() + " | "
							+ "Iniciando cancelamento ...\n");

					updateProgress(20, 100);
					updateValue("Preparando evento de cancelamento do CT-e ...\n");
					LOG.append(infokaw.DatetoSQLTimestamp() + " | "
							+ "preparando evento de cancelamento do CT-e ...\n");

					// The key, protocol and justification are trimmed; a null key or protocol
					// throws inside the try and goes to the catch below.
					cancelaCTe = faturaCTeService
							.cancelaNFe(fatDoctoC.getNfechaveacesso().trim(), fatDoctoC
									.getNfeprotocolo().trim(), justificativa.trim());

					updateProgress(60, 100);
					updateValue("Processando Evento. Aguarde ...\n");
					LOG.append(infokaw.DatetoSQLTimestamp() + " | "
							+ "Processando Evento. Aguarde ...\n");

					
					fatDoctoC.setNfeeventos(cancelaCTe.toString());
					LOG.append(fatDoctoC.getNfelog() == null ? "" : fatDoctoC.getNfelog());
					
					updateProgress(70, 100);
					String info = "\n Codigo Retorno: "
							+ cancelaCTe.getInfoCancelamento().getCodigoStatus() + "\n"
							+ " - MSG: " + cancelaCTe.getInfoCancelamento().getMotivo() + "\n";
					System.out.println(info);
					updateValue(info);

					updateProgress(80, 100);

					// Codes 101, 128, 135 and 136 are reported as OK and RETORNADO. Only 101, 135
					// and 136 update the cancellation fields below, so 128 also ends in the ERRO
					// messages further down.
					if (cancelaCTe.getInfoCancelamento().getCodigoStatus().equals(101)
							|| cancelaCTe.getInfoCancelamento().getCodigoStatus().equals(128)
							|| cancelaCTe.getInfoCancelamento().getCodigoStatus().equals(135)
							|| cancelaCTe.getInfoCancelamento().getCodigoStatus().equals(136)) {
						updateValue("OK: "
								+ cancelaCTe.getInfoCancelamento().getCodigoStatus() + " - "
								+ cancelaCTe.getInfoCancelamento().getMotivo().trim() + "...\n");
						LOG.append(infokaw.DatetoSQLTimestamp() + " | " + "OK: "
								+ cancelaCTe.getInfoCancelamento().getCodigoStatus() + " - "
								+ cancelaCTe.getInfoCancelamento().getMotivo().trim() + "...\n");
						updateValue("RETORNADO: "
								+ cancelaCTe.getInfoCancelamento().getCodigoStatus() + " - "
								+ cancelaCTe.getInfoCancelamento().getMotivo().trim() + "...\n");
						LOG.append(infokaw.DatetoSQLTimestamp() + " | " + "RETORNADO: "
								+ cancelaCTe.getInfoCancelamento().getCodigoStatus() + " - "
								+ cancelaCTe.getInfoCancelamento().getMotivo().trim() + "...\n");

						if (cancelaCTe.getInfoCancelamento().getCodigoStatus().equals(101)
								|| cancelaCTe.getInfoCancelamento().getCodigoStatus().equals(135)
								|| cancelaCTe.getInfoCancelamento().getCodigoStatus().equals(136)) {

							updateProgress(90, 100);
							fatDoctoC.setStatuslcto(cancelaCTe.getInfoCancelamento()
									.getCodigoStatus());
							fatDoctoC.setNfecstatcanc(cancelaCTe.getInfoCancelamento()
									.getCodigoStatus() + "");
							fatDoctoC
									.setNfexmotivocanc(cancelaCTe.getInfoCancelamento().getMotivo());
							fatDoctoC.setNfeprotocolocanc(cancelaCTe.getInfoCancelamento()
									.getNumeroProtocolo());
							fatDoctoC.setNfedescevento(cancelaCTe.getInfoCancelamento()
									.getDescricaoEvento());
							fatDoctoC
									.setStatusdocto(cancelaCTe.getInfoCancelamento().getMotivo());

							// This copy of the log is overwritten by the final assignment before
							// saving, which also holds the lines appended after it.
							fatDoctoC.setNfelog(LOG.toString());
							updateValue("Cancelamento da NF-e concluida com sucesso...\n");
							LOG.append(infokaw.DatetoSQLTimestamp() + " | "
									+ "Cancelamento da NF-e concluida com sucesso ...\n");

							
							swix.setConsulta(true);
							updateProgress(100, 100);

						}
					}
					LOG.append("\n Retorno do evento de cancelamento do CT-e \n"
							+ infokaw.DatetoSQLTimestamp() + " | CStat: "
							+ cancelaCTe.getInfoCancelamento().getCodigoStatus() + "\n"
							+ infokaw.DatetoSQLTimestamp() + " | XMotivo: "
							+ cancelaCTe.getInfoCancelamento().getMotivo() + "\n");
					// Any code other than 101, 135 and 136 gets here, including 128. The entity is
					// still saved with its log and nfeeventos, but its status fields stay
					// unchanged.
					if (!(cancelaCTe.getInfoCancelamento().getCodigoStatus().equals(101)
							|| cancelaCTe.getInfoCancelamento().getCodigoStatus().equals(135)
							|| cancelaCTe.getInfoCancelamento().getCodigoStatus().equals(136))) {
						updateValue("ERRO: Cancelamento da NF-e não concluido ...\n");
						updateValue("     "
								+ cancelaCTe.getInfoCancelamento().getCodigoStatus()
								+ "-"
								+ cancelaCTe.getInfoCancelamento().getMotivo());
						LOG.append(infokaw.DatetoSQLTimestamp() + " | "
								+ "ERRO: Cancelamento da NF-e não concluido ...\n");
					}
				} catch (Exception e) {
					// On failure the save below is skipped, so nothing from this run is persisted;
					// the error is rethrown wrapped.
					e.printStackTrace();
					updateValue("ERRO: " + e.getMessage() + "\n");
					LOG.append(infokaw.DatetoSQLTimestamp() + " | " + e.getLocalizedMessage()
							+ "\n");

					updateProgress(100, 100);
					throw new Exception(e);
				}

				// Reached for every status code returned without an exception; saveAndFlush writes
				// the entity at once.
				updateProgress(100, 100);
				fatDoctoC.setNfelog(LOG.toString());
				StartMainWindow.SPRING_CONTEXT.getBean("fatDoctoCRepository",FatDoctoCRepository.class).saveAndFlush(fatDoctoC);

				return null;
			}
		};
	}
}
