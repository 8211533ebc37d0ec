/*
 * Closes an MDF-e through a JavaFX background task, working on a FatDoctoC entity and an
 * MDFeConfigJkaw passed to the constructor instead of a form dataset. The task gets
 * FaturaMDFeService and FatDoctoCRepository from the Spring context, calls encerraMDF with the
 * entity's access key, protocol and branch city, and reports progress through updateProgress and
 * updateValue. Statuses 135 and 136 copy the returned values into the entity and save it through
 * the repository. Other statuses only print and report messages, and exceptions are reported and
 * rethrown.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.fincatto.documentofiscal.mdfe3.classes.nota.evento.MDFeRetorno;
import com.infokaw.udf.infokaw;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.repository.empresa.FatDoctoCRepository;
import com.zalralia.fat.nfe.MDFeConfigJkaw;

import java.beans.ConstructorProperties;
import java.time.LocalDate;

import javafx.concurrent.Task;

public class MDfeEncerrarFX2 extends TaskService {

	/**
	 * Passed unchanged to encerraMDF as its first argument.
	 */
	private MDFeConfigJkaw config;

	/**
	 * The entity whose key and protocol are sent and whose fields are overwritten when the closing
	 * succeeds.
	 */
	private FatDoctoC fatDoctoC;
	
	@Override
	protected Task<String> createTask() {
		return new Task<String>() {

			@Override
			protected String call() throws Exception {

				updateProgress(1, 100);
				
				try {
					updateValue("Iniciando encerramento ...\n");
					System.out.println(infokaw.DatetoSQLTimestamp()+" | Iniciando encerramento ...\n");
					
					updateProgress(10, 100);
	
					updateValue("Preparando evento de encerramento do MDF-e ...\n"+fatDoctoC.getNfechaveacesso() );
					System.out.println(infokaw.DatetoSQLTimestamp()+" | preparando evento de encerramento do MDF-e ...\n");

					updateProgress(20, 100);
					
					
					// The bean is looked up inside call(), so it is fetched on the task's worker
					// thread each time the task runs.
					com.zalralia.service.nota.FaturaMDFeService faturaMDFeService = StartMainWindow.SPRING_CONTEXT.getBean(com.zalralia.service.nota.FaturaMDFeService.class);

					MDFeRetorno retornoEncerramento = 
							faturaMDFeService
								.encerraMDF(
										config,
										fatDoctoC.getNfechaveacesso().trim(),
										fatDoctoC.getNfeprotocolo().trim(),
										String.format("%7d", fatDoctoC.getFilial().getCadMun().getCodigoibge()),
										LocalDate.now(),
										DFUnidadeFederativa.valueOfCodigo(fatDoctoC.getFilial().getCadMun().getUf())								
									);					

							updateProgress(60, 100);
						
							updateValue("Processando Evento. Aguarde ...\n");
							System.out.println(infokaw.DatetoSQLTimestamp()+" | Processando Evento. Aguarde ...\n");

						// Statuses 128, 135 and 136 are reported as OK, but only 135 and 136 reach
						// the save below.
						if (retornoEncerramento.getEventoRetorno().getCodigoStatus().equals(128) || 
								retornoEncerramento.getEventoRetorno().getCodigoStatus().equals(135) ||
								retornoEncerramento.getEventoRetorno().getCodigoStatus().equals(136)) {
								
								updateProgress(80, 100);
								updateValue("OK: "+retornoEncerramento.getEventoRetorno().getCodigoStatus()+" - "+retornoEncerramento.getEventoRetorno().getMotivo().trim()+"...\n");
								System.out.println(infokaw.DatetoSQLTimestamp()+" | OK: "+retornoEncerramento.getEventoRetorno().getCodigoStatus()+" - "+retornoEncerramento.getEventoRetorno().getMotivo().trim()+"...\n");

								updateValue("RETORNADO: "+retornoEncerramento.getEventoRetorno().getCodigoStatus()+" - "+retornoEncerramento.getEventoRetorno().getMotivo().trim()+"...\n");
								System.out.println(infokaw.DatetoSQLTimestamp()+" | RETORNADO: "+retornoEncerramento.getEventoRetorno().getCodigoStatus()+" - "+retornoEncerramento.getEventoRetorno().getMotivo().trim()+"...\n");
								
								// Status 128 passes the outer test and still falls through to the
								// error messages below.
								if (retornoEncerramento.getEventoRetorno().getCodigoStatus().equals(135) ||
									retornoEncerramento.getEventoRetorno().getCodigoStatus().equals(136)) {
									
									fatDoctoC.setStatuslcto(retornoEncerramento.getEventoRetorno().getCodigoStatus());
									fatDoctoC.setNfecstatcanc(retornoEncerramento.getEventoRetorno().getCodigoStatus()+"");
									fatDoctoC.setNfexmotivocanc(retornoEncerramento.getEventoRetorno().getMotivo());
									fatDoctoC.setNfeprotocolocanc(retornoEncerramento.getEventoRetorno().getNumeroProtocolo());
									fatDoctoC.setNfedescevento(retornoEncerramento.getEventoRetorno().getDescricaoEvento());
									// statusdocto receives the returned motivo text, the same
									// value stored in nfexmotivocanc.
									fatDoctoC.setStatusdocto(retornoEncerramento.getEventoRetorno().getMotivo());
												
									updateValue("Encerramento da NF-e concluida com sucesso...\n");
									System.out.println(infokaw.DatetoSQLTimestamp()+" | "+"Encerramento do MDF-e concluida com sucesso ...\n");
									FatDoctoCRepository repo = StartMainWindow.SPRING_CONTEXT.getBean(FatDoctoCRepository.class);
									
									// saveAndFlush writes the entity immediately, so the update is
									// sent before the task reports 100 percent.
									repo.saveAndFlush(fatDoctoC);
									
									updateProgress(100, 100);
									return null;
								}
							}

							// Printed for every status that does not save the entity, including
							// 128.
							System.out.println("\n"+" Retorno do evento de encerramento do MDF-e"+" \n"+
									 infokaw.DatetoSQLTimestamp()+" | CStat: "+retornoEncerramento.getEventoRetorno().getCodigoStatus()+"\n"+
									 infokaw.DatetoSQLTimestamp()+" | XMotivo: "+retornoEncerramento.getEventoRetorno().getMotivo()+"\n");

							updateValue("ERRO: Encerramento da NF-e não concluido ...\n");
							updateValue("     "+retornoEncerramento.getEventoRetorno().getCodigoStatus()+"-"+retornoEncerramento.getEventoRetorno().getMotivo());
							System.out.println(infokaw.DatetoSQLTimestamp()+" | ERRO: "+"Encerramento da NF-e não concluido ..."+"\n");
						
					} catch (Exception e) {
						e.printStackTrace();
						updateValue("ERRO: "+e.getMessage()+"\n");
						System.out.println(infokaw.DatetoSQLTimestamp()+" | "+e.getLocalizedMessage()+"\n");
						updateProgress(100, 100);
						
						// The wrapped exception makes the task fail, with the original as its
						// cause.
						throw new Exception(e);
					}			
				
				
					updateProgress(100, 100);

				// A status that does not close the MDF-e still ends the task as succeeded with a
				// null result.
				return null;
			}
			
		};
	}

	
	/**
	 * Names the constructor parameters so tools that read bean properties can map config and
	 * fatDoctoC to them.
	 */
	@ConstructorProperties({"config", "fatDoctoC"})
	public MDfeEncerrarFX2(MDFeConfigJkaw config, FatDoctoC fatDoctoC) {
		this.config = config;
		this.fatDoctoC = fatDoctoC;
	}
	
	
	
}
