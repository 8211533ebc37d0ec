/*
 * Sends a closing event for the MDF-e on the current row of the form's fat_docto_c dataset and
 * writes the result back to that row. The constructor captures the form and that dataset. The task
 * first points the service's config at the emitter's state, the form and the progress window. It
 * then calls encerraMDF with the row's key and protocol, the branch city's IBGE code, today's date
 * and that city's state. On status 135 or 136 it copies the event fields and the collected LOG
 * text into the row, then posts and saves the dataset.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.fincatto.documentofiscal.mdfe3.classes.nota.evento.MDFeRetorno;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.entity.cad.Cidade;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

import java.sql.Timestamp;
import java.time.LocalDate;
import java.util.Date;

import javafx.concurrent.Task;
import javafx.stage.Stage;

public class MDfeConsultaNaoEncerradosFX extends TaskService {

	private LancamentoSwix swix;
	/**
	 * Created once per object and never cleared, so running the task again appends to the text of
	 * earlier runs.
	 */
	private StringBuilder LOG = null;
	/**
	 * Taken once in the constructor; the task works on whatever row is current in this dataset
	 * when it runs.
	 */
	QueryDataSet qdsFatDoctoC = null;
	FaturaMDFeService faturaMDFeService = new FaturaMDFeService(swix, null, null,1);
			
	public MDfeConsultaNaoEncerradosFX(LancamentoSwix swix) {
		super();
		this.swix = swix;
		LOG = new StringBuilder();
		// Finds the "fat_docto_c" component on the form and keeps its current dataset. A component
		// of another type fails the cast right here.
		qdsFatDoctoC = ((KawDbTable)this.swix.getSwix().find("fat_docto_c")).getCurrentQDS();
		
		this.swix.setConsulta(true);
	}



	@Override
	protected Task<String> createTask() {
		return new Task<String>() {

			@Override
			protected String call() throws Exception {
				
				// These three calls are outside the try, so a failure here skips the error text
				// and fails the task directly. The cast requires the progress node's window to be
				// a Stage.
				faturaMDFeService.getConfig().getConfigJkaw().setUnidadeFederativa(DFUnidadeFederativa.valueOfCodigo(swix.getCidadeEmit().getUf()));
				faturaMDFeService.getConfig().getConfigJkaw().setFormSwix(swix);
				faturaMDFeService.getConfig().getConfigJkaw().setPrimaryStage( (Stage) getProgressController().getProgress().getScene().getWindow() );

				updateProgress(1, 100);
				try {
					
					updateValue("Iniciando encerramento ..."+"\n");
					LOG.append(infokaw.DatetoSQLTimestamp() + " | " + "Iniciando encerramento ..."+"\n");
					updateProgress(10, 100);
					Date data = new Date( System.currentTimeMillis() );
					Timestamp timestamp = new Timestamp(data.getTime());
					
					
					// The row's access key is shown with the message so the user sees which MDF-e
					// is being closed.
					updateValue("Preparando evento de encerramento do MDF-e ..."+"\n"+ qdsFatDoctoC.getString("nfechaveacesso"));
					LOG.append(infokaw.DatetoSQLTimestamp() + " | " + "preparando evento de encerramento do MDF-e ..."+"\n");
					updateProgress(20, 100);
					
					// The branch's city is loaded by id. Its IBGE code and state are what
					// encerraMDF receives, not the emitter's.
					Cidade cidadeFilial = new Cidade();
					cidadeFilial.setInstance(swix.getFilial().getCadMunId());
					// "%7d" pads to width 7 with leading spaces: 4106902 stays "4106902", 12345
					// becomes "  12345". A non-numeric code throws NumberFormatException, which
					// the catch below handles.
					MDFeRetorno retornoEncerramento = faturaMDFeService.encerraMDF(
							qdsFatDoctoC.getString("nfechaveacesso").trim(),
							qdsFatDoctoC.getString("nfeprotocolo").trim(),
							String.format("%7d",Integer.valueOf(cidadeFilial.getCodigoIbge())), 
							LocalDate.now(), DFUnidadeFederativa.valueOfCodigo(cidadeFilial.getUf()));
					updateProgress(60, 100);
					updateValue("Processando Evento. Aguarde ..." + "\n");
					LOG.append(infokaw.DatetoSQLTimestamp() + " | " + "Processando Evento. Aguarde ..." + "\n");

					
					// The OK and RETORNADO texts are shown for statuses 128, 135 and 136. The row
					// changes only for 135 or 136.
					if (retornoEncerramento.getEventoRetorno().getCodigoStatus().equals(128)
							|| retornoEncerramento.getEventoRetorno().getCodigoStatus().equals(135) // "Evento registrado e vinculado a MDF-e" 
							|| retornoEncerramento.getEventoRetorno().getCodigoStatus().equals(136)) { // 136-Evento registrado, mas não vinculado a MDF-e
						updateProgress(80, 100);
						updateValue("OK" + ": " + retornoEncerramento.getEventoRetorno().getCodigoStatus() + " - "
								+ retornoEncerramento.getEventoRetorno().getMotivo().trim() + "..." + "\n");
						LOG.append(
								infokaw.DatetoSQLTimestamp() + " | " + "OK" + ": "
										+ retornoEncerramento.getEventoRetorno().getCodigoStatus() + " - "
										+ retornoEncerramento.getEventoRetorno().getMotivo().trim() + "..." + "\n");

						updateValue("RETORNADO" + ": " + retornoEncerramento.getEventoRetorno().getCodigoStatus() + " - "
								+ retornoEncerramento.getEventoRetorno().getMotivo().trim() + "..." + "\n");
						LOG.append(
								infokaw.DatetoSQLTimestamp() + " | " + "RETORNADO" + ": "
										+ retornoEncerramento.getEventoRetorno().getCodigoStatus() + " - "
										+ retornoEncerramento.getEventoRetorno().getMotivo().trim() + "..." + "\n");
		
						if (retornoEncerramento.getEventoRetorno().getCodigoStatus().equals(135) // "Evento registrado e vinculado a MDF-e" 
								|| retornoEncerramento.getEventoRetorno().getCodigoStatus().equals(136)) { // 136-Evento registrado, mas não vinculado a MDF-e
		
							// The same status is stored twice: statuslcto as a number,
							// nfecstatcanc as its text.
							qdsFatDoctoC.setInt("statuslcto", retornoEncerramento.getEventoRetorno().getCodigoStatus());
							qdsFatDoctoC.setString("nfecstatcanc", retornoEncerramento.getEventoRetorno().getCodigoStatus() + "");
							qdsFatDoctoC.setString("nfexmotivocanc", retornoEncerramento.getEventoRetorno().getMotivo());
							qdsFatDoctoC.setString("nfeprotocolocanc", retornoEncerramento.getEventoRetorno().getNumeroProtocolo());
							qdsFatDoctoC.setString("nfedescevento", retornoEncerramento.getEventoRetorno().getDescricaoEvento());
							qdsFatDoctoC.setString("statusdocto", retornoEncerramento.getEventoRetorno().getMotivo());
							// nfelog receives LOG as it stands now. The success line appended just
							// below is not part of the stored text.
							qdsFatDoctoC.setString("nfelog", LOG.toString());
		
							updateValue("Encerramento da NF-e concluida com sucesso..."+"\n");
							LOG.append(infokaw.DatetoSQLTimestamp() + " | " + "Encerramento do MDF-e concluida com sucesso ..."+"\n");
							
							swix.setConsulta(true);
							// Pending edits are posted first. saveChanges then writes the
							// fat_docto_c table's current dataset, looked up again from the form.
							qdsFatDoctoC.postAllDataSets();
							qdsFatDoctoC.getDatabase().saveChanges(((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS());
							updateProgress(100, 100);
						}
						
					}
					
					LOG.append("\n" + " Retorno do evento de encerramento do MDF-e " + "\n"
							+ infokaw.DatetoSQLTimestamp() + " | " + "CStat: "
							+ retornoEncerramento.getEventoRetorno().getCodigoStatus() + "\n" + infokaw.DatetoSQLTimestamp()
							+ " | " + "XMotivo: " + retornoEncerramento.getEventoRetorno().getMotivo() + "\n");

					// Any status other than 135 or 136 ends with an error text as the last value,
					// and the row is not saved.
					if (!(retornoEncerramento.getEventoRetorno().getCodigoStatus().equals(135)
							|| retornoEncerramento.getEventoRetorno().getCodigoStatus().equals(136))) {
					updateValue("ERRO" + ": Encerramento da NF-e não concluido ..." + "\n");
					updateValue(
							"     " + retornoEncerramento.getEventoRetorno().getCodigoStatus() + "-" + retornoEncerramento.getEventoRetorno().getMotivo());
					LOG.append(infokaw.DatetoSQLTimestamp() + " | "
									+ "ERRO" + ": Encerramento da NF-e não concluido ..." + "\n");
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					updateValue("ERRO: " + e.getMessage() + "\n");
					LOG.append(infokaw.DatetoSQLTimestamp() + " | " + e.getLocalizedMessage() + "\n");
					updateProgress(100, 100);
					throw new Exception(e);
				}
				updateProgress(100, 100);
				// The result is always null. The outcome is carried by the value messages and the
				// updated row.
				return null;
			}

	
		   
		};
	}

	
	

}
