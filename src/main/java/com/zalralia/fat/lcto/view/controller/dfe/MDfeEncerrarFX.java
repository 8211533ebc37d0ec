/*
 * Runs an MDF-e closing event as a JavaFX background task, for the row currently selected in the
 * fat_docto_c dataset of a LancamentoSwix form. The constructor captures that dataset and puts the
 * form in query mode. The task configures a FaturaMDFeService, sends the row's access key and
 * protocol through encerraMDF, and reports each step through updateProgress and updateValue while
 * building a timestamped LOG. Only statuses 135 and 136 write the returned fields and the log into
 * the row and save it to the database; any other status only produces messages.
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

@Deprecated
public class MDfeEncerrarFX extends TaskService {
	
	private LancamentoSwix swix;
	/**
	 * Holds every timestamped step of this instance; it is created once in the constructor and
	 * never cleared, so running the task again keeps appending to it.
	 */
	private StringBuilder LOG;
	
	QueryDataSet qdsFatDoctoC;
	
	/**
	 * Built once per instance during field initialization, before the constructor body runs;
	 * call() sets its region, form and stage on each run before using it.
	 */
	FaturaMDFeService faturaMDFeService = 
			new FaturaMDFeService(swix, null, null, 1);

	public MDfeEncerrarFX(LancamentoSwix swix) {
		this.swix = swix;
	     LOG = new StringBuilder();
	     // The task reads and writes whichever row this dataset is positioned on when call() runs,
	     // not the row that was current at construction.
	     this.qdsFatDoctoC = ((KawDbTable)this.swix.getSwix().find("fat_docto_c")).getCurrentQDS();
	     this.swix.setConsulta(true);
	}

	
	@Override
	protected Task<String> createTask() {
		 return new Task<String>() {

			@Override
			protected String call() throws Exception {
				
				// The region comes from the issuing city of the form, and the primary stage is the
				// window holding the progress control, so that control must already be in a scene.
				faturaMDFeService.getConfig().getConfigJkaw().setUnidadeFederativa(DFUnidadeFederativa.valueOfCodigo(swix.getCidadeEmit().getUf()));
				faturaMDFeService.getConfig().getConfigJkaw().setFormSwix(swix);
				faturaMDFeService.getConfig().getConfigJkaw().setPrimaryStage((Stage) getProgressController().getProgress().getScene().getWindow());
				updateProgress(1, 100);
					try {				
						updateValue("Iniciando encerramento ...\n");
						LOG.append(infokaw.DatetoSQLTimestamp()+" | Iniciando encerramento ...\n");
						updateProgress(10, 100);
						
						Date data = new Date(System.currentTimeMillis());
						Timestamp timestamp = new Timestamp(data.getTime());
						
						updateValue("Preparando evento de encerramento do MDF-e ...\n"+qdsFatDoctoC.getString("nfechaveacesso") );
						LOG.append(infokaw.DatetoSQLTimestamp()+" | preparando evento de encerramento do MDF-e ...\n");

						updateProgress(20, 100);
						
						Cidade cidadeFilial = new Cidade();
						cidadeFilial.setInstance(swix.getFilial().getCadMunId());
						
						// The IBGE code is right-aligned in a seven-character field, so 1234567
						// stays "1234567" and a six-digit 123456 becomes " 123456".
						MDFeRetorno retornoEncerramento = faturaMDFeService.encerraMDF(					
								qdsFatDoctoC.getString("nfechaveacesso").trim(),
								qdsFatDoctoC.getString("nfeprotocolo").trim(),
								String.format("%7d", cidadeFilial.getCodigoIbge()),
								LocalDate.now(),
								DFUnidadeFederativa.valueOfCodigo(cidadeFilial.getUf())		
							);					

						updateProgress(60, 100);
						
						updateValue("Processando Evento. Aguarde ...\n");
						LOG.append(infokaw.DatetoSQLTimestamp()+" | Processando Evento. Aguarde ...\n");

						// All three statuses are reported as OK, but only 135 and 136 pass the
						// inner test below.
						if (retornoEncerramento.getEventoRetorno().getCodigoStatus().equals(128) || 
							retornoEncerramento.getEventoRetorno().getCodigoStatus().equals(135) ||
							retornoEncerramento.getEventoRetorno().getCodigoStatus().equals(136)) {
							
							updateProgress(80, 100);
							updateValue("OK: "+retornoEncerramento.getEventoRetorno().getCodigoStatus()+" - "+retornoEncerramento.getEventoRetorno().getMotivo().trim()+"...\n");
							LOG.append(infokaw.DatetoSQLTimestamp()+" | OK: "+retornoEncerramento.getEventoRetorno().getCodigoStatus()+" - "+retornoEncerramento.getEventoRetorno().getMotivo().trim()+"...\n");
							updateValue("RETORNADO: "+retornoEncerramento.getEventoRetorno().getCodigoStatus()+" - "+retornoEncerramento.getEventoRetorno().getMotivo().trim()+"...\n");
							LOG.append(infokaw.DatetoSQLTimestamp()+" | RETORNADO: "+retornoEncerramento.getEventoRetorno().getCodigoStatus()+" - "+retornoEncerramento.getEventoRetorno().getMotivo().trim()+"...\n");
							
							// Status 128 is printed as OK above and then falls through to the
							// error lines below without saving anything.
							if (retornoEncerramento.getEventoRetorno().getCodigoStatus().equals(135) ||
								retornoEncerramento.getEventoRetorno().getCodigoStatus().equals(136)) {
								
								qdsFatDoctoC.setInt("statuslcto", retornoEncerramento.getEventoRetorno().getCodigoStatus());
								qdsFatDoctoC.setString("nfecstatcanc", retornoEncerramento.getEventoRetorno().getCodigoStatus()+"");
								qdsFatDoctoC.setString("nfexmotivocanc", retornoEncerramento.getEventoRetorno().getMotivo());
								qdsFatDoctoC.setString("nfeprotocolocanc", retornoEncerramento.getEventoRetorno().getNumeroProtocolo());
								qdsFatDoctoC.setString("nfedescevento", retornoEncerramento.getEventoRetorno().getDescricaoEvento());
								// nfelog gets LOG as it stands here, so the success line appended
								// just after this is not stored in the row.
								qdsFatDoctoC.setString("nfelog", LOG.toString());
											
								updateValue("Encerramento da NF-e concluida com sucesso...\n");
								LOG.append(infokaw.DatetoSQLTimestamp()+" | "+"Encerramento do MDF-e concluida com sucesso ...\n");
								swix.setConsulta(true);
								// Pending edits are posted first so that saveChanges on the same
								// table's current dataset writes them to the database.
								qdsFatDoctoC.postAllDataSets();
								qdsFatDoctoC.getDatabase().saveChanges(((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS());
								updateProgress(100, 100);
								return null;
							}
						}

						// This summary is appended for every returned status that does not close the MDF-e.
						LOG.append("\n"+" Retorno do evento de encerramento do MDF-e"+" \n"+
								 infokaw.DatetoSQLTimestamp()+" | CStat: "+retornoEncerramento.getEventoRetorno().getCodigoStatus()+"\n"+
								 infokaw.DatetoSQLTimestamp()+" | XMotivo: "+retornoEncerramento.getEventoRetorno().getMotivo()+"\n");

						// Each updateValue replaces the task's value rather than appending, so
						// listeners may see only the later detail line.
						updateValue("ERRO: Encerramento da NF-e não concluido ...\n");
						updateValue("     "+retornoEncerramento.getEventoRetorno().getCodigoStatus()+"-"+retornoEncerramento.getEventoRetorno().getMotivo());
						LOG.append(infokaw.DatetoSQLTimestamp()+" | ERRO: "+"Encerramento da NF-e não concluido ..."+"\n");
						
						
						
					} catch (Exception e) {
						e.printStackTrace();
						updateValue("ERRO: "+e.getMessage()+"\n");
						LOG.append(infokaw.DatetoSQLTimestamp()+" | "+e.getLocalizedMessage()+"\n");
						updateProgress(100, 100);
						// Progress is set to 100 before rethrowing, so the task ends in the failed
						// state with the original exception as cause.
						throw new Exception(e);
					}			
					
					updateProgress(100, 100);
					
					// Reached for every status other than 135 or 136, so the task still ends in
					// the succeeded state with a null result.
					return null;
			}
			 
		 };
	}
	 
}
