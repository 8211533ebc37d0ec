/*
 * Runs the issuing of one MDF-e as a JavaFX background task. The service builds the batch from the
 * document and the web-service facade sends it. The receipt is then polled until it leaves
 * processing, and the key, XML, status codes and log are written back onto the shared FatDoctoC.
 * Progress text goes out through updateValue, while a parallel timestamped trail builds up in LOG;
 * the finally block always stores LOG into nfelog and saves. Any status other than "100", at
 * either the receipt or the later consultation stage, saves the document with that code and fails
 * the task; on "100" the distribution XML is built, saved and written to the temp folder for the
 * DAMDFE classes.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.fincatto.documentofiscal.mdfe3.classes.MDFRetornoStatus;
import com.fincatto.documentofiscal.mdfe3.classes.consultaRecibo.MDFeConsultaReciboRetorno;
import com.fincatto.documentofiscal.mdfe3.classes.lote.envio.MDFEnvioLote;
import com.fincatto.documentofiscal.mdfe3.classes.lote.envio.MDFEnvioLoteRetornoDados;
import com.fincatto.documentofiscal.mdfe3.classes.nota.consulta.MDFeNotaConsultaRetorno;
import com.fincatto.documentofiscal.mdfe3.webservices.WSFacade;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.repository.empresa.FatDoctoCRepository;
import com.zalralia.service.nota.FaturaMDFeService;
import com.zalralia.service.nota.GerandoProcs;
import com.zalralia.fat.nfe.MDFeConfigJkaw;
import com.zalralia.utils.Chronometer;
import com.zalralia.utils.ZalraliaUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

import javafx.concurrent.Task;

import org.apache.commons.lang3.StringUtils;

public class MdfeBuilderFX2 extends TaskService {

	/**
	 * Timestamped trail of the run. It lives on the service object rather than the task, and call
	 * copies it into nfelog on every exit.
	 */
	private StringBuilder LOG = new StringBuilder();
	protected StringBuilder DEBUG = new StringBuilder();
	private MDFeConfigJkaw config;
	private FatDoctoC fatDoctoC;

	
	
	
	/**
	 * Both arguments are kept as given and read only when the task runs, so the FatDoctoC the
	 * caller holds is the same instance that gets changed and saved.
	 */
	public MdfeBuilderFX2(MDFeConfigJkaw config, FatDoctoC fatDoctoC) {
		this.config = config;
		this.fatDoctoC = fatDoctoC;
	}



	@Override
	protected Task<String> createTask() {
		return new Task<String>() {

			@Override
			protected String call() throws Exception {

				Chronometer.start();
				
				// Task.updateValue replaces the value rather than appending to it, so a UI bound
				// to it sees only the latest message, not a running transcript.
				this.updateValue(String.format("Iniciando Processo ...  -( %05d / %05d )\n", 0, 100));
				try {
								

					
					
					// Starts the buffer with the nfelog already stored on the document, so the log
					// saved at the end keeps earlier runs above this run's entries.
					LOG.append("\n\n"
							+	StringUtils.defaultString(fatDoctoC.getNfelog()).trim()
							+"\n\n");
		
					this.updateValue("Iniciando XML..\n");
					LOG.append(infokaw.DatetoSQLTimestamp() +" | "+"Iniciando XML..\n");
					// The bare Exception thrown here has no message. It falls to the generic
					// catch, which saves the document and rethrows it wrapped, so the task fails.
					if (!fatDoctoC.getDiretiva().isD119NFe()){
						this.updateValue("ERRO Transacao nao emite MDF-e ...\n");
						this.updateValue("Verifique a configuracao da Transacao ...\n");
						this.updateProgress(100L, 100L);
						throw new Exception();
					}
						

					FaturaMDFeService faturaMDFeService   = StartMainWindow.SPRING_CONTEXT.getBean(FaturaMDFeService.class);
					
					
					// Builds the batch from config and document; its MDFe carries the access key
					// read below.
					MDFEnvioLote lote = faturaMDFeService.getMDFeEnvioLote(config, fatDoctoC); 
					
					this.updateValue(String.format("Enviando MDF-e para a receita... -\n"));
					WSFacade wsFacade = new WSFacade(config);
					// Synchronous send. The return holds both the signed batch, stored as nfexml,
					// and the receipt info used for polling.
					MDFEnvioLoteRetornoDados retornoDados = wsFacade.envioRecepcaoLote(lote);		
					String chaveAcesso = lote.getMdfe().getInfo().getChaveAcesso();
					
					this.updateProgress(1L, 100L);

					this.updateValue("Finalizando MDF-e ...");
					LOG.append(infokaw.DatetoSQLTimestamp() +" | "+"Finalizando MDF-e ...");
					
					this.updateValue("Id MDF-e: "     + chaveAcesso          + " \n");    
					LOG.append(infokaw.DatetoSQLTimestamp() +" | "+"Id MDF-e: "     + chaveAcesso          + " \n");
					
					this.updateValue("XML Criado com sucesso \n");
					LOG.append(infokaw.DatetoSQLTimestamp() +" | "+"XML Criado com sucesso \n");
					
					
					
					
					// These fields are set in memory only; they reach the database at the next
					// saveAndFlush, whether in either branch or in finally.
					fatDoctoC.setNfechaveacesso(chaveAcesso);
					fatDoctoC.setNfexml(retornoDados.getLoteAssinado().toString());
					fatDoctoC.setNfesituacao("Assinada");
					fatDoctoC.setStatusdocto("Assinada");
					fatDoctoC.setNfeambiente(fatDoctoC.getFatParameter().getNfeambiente().trim());
					
					this.updateValue("Processando MDF-e. Configurando cacerts. Aguarde ...\n");
					LOG.append(infokaw.DatetoSQLTimestamp() +" | "+"Autorizando MDF-e. Configurando cacerts. Aguarde ...\n");
					

					this.updateValue("Resultado do processamento de envio MDF-e:\n");
					LOG.append(infokaw.DatetoSQLTimestamp() +" | "+"Resultado do processamento de envio MDF-e:\n");
					this.updateValue("- Status:"     + retornoDados.getRetorno().getStatus()        + "-" + retornoDados.getRetorno().getMotivo() 		+ "\n"); 
					LOG.append(infokaw.DatetoSQLTimestamp() +" | "+"- "     + retornoDados.getRetorno().getStatus()        + "-" + retornoDados.getRetorno().getMotivo() 		+ "\n");

					System.out.println("\n| info "+ retornoDados.getRetorno().getStatus() + "\n| info "+ retornoDados.getRetorno().getMotivo()+"\n");
					
					// Average wait in seconds reported with the receipt, reused as the sleep
					// before every poll.
					BigInteger tempoEspera = retornoDados.getRetorno().getInfoRecebimento().getTempoMedio();
					this.updateValue("Tempo de Espera para processamento do MDF-e:"
									 + tempoEspera + " Segundos");
					this.updateValue("- Aguardando Retorno ... ");		
					// As CTeBuilderFX polls its receipt: while the batch is still in processing
					// (105, no protocol yet) the wait and the receipt query are repeated.
					MDFeConsultaReciboRetorno consultaRecibo;
					do {
						try {
							// Sleeps tempoEspera seconds with a floor of one: a reported 3 gives
							// 3000 ms, and 0 or a negative value gives 1000 ms. An interrupt is
							// only printed, and polling carries on.
							Thread.currentThread().sleep( ((tempoEspera.intValue() <=0?1:tempoEspera.intValue()) * 1000));
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						// Every poll queries by the same receipt number taken from the send
						// return.
						consultaRecibo = faturaMDFeService.consultaRecibo(config, retornoDados.getRetorno().getInfoRecebimento().getNumeroRecibo());
					} while ("105".equals(consultaRecibo.getCodigoStatus()));
							
					this.updateValue(" Status Autorização: "+consultaRecibo.getMdfProtocolo().getProtocoloInfo().getStatus());		
					this.updateValue("Resultado : " + consultaRecibo.getMdfProtocolo().getProtocoloInfo().getMotivo() + "\n");
					fatDoctoC.setNfecstat(consultaRecibo.getMdfProtocolo().getProtocoloInfo().getStatus());
					fatDoctoC.setNfexmotivo(consultaRecibo.getMdfProtocolo().getProtocoloInfo().getMotivo());
					fatDoctoC.setNfeprotocolo(consultaRecibo.getMdfProtocolo().getProtocoloInfo().getNumeroProtocolo());

					
					// Only protocol status "100" goes on. Any other code is parsed as an integer
					// into statuslcto, its text goes to statusdocto and the MDFRetornoStatus
					// description goes to nfesituacao, and the record is saved. The thrown
					// exception then makes the catch and finally blocks save it again with the
					// log.
					if (!consultaRecibo.getMdfProtocolo().getProtocoloInfo().getStatus().equals("100")){
						fatDoctoC.setStatuslcto(Integer.parseInt(consultaRecibo.getMdfProtocolo().getProtocoloInfo().getStatus()));
						fatDoctoC.setStatusdocto(consultaRecibo.getMdfProtocolo().getProtocoloInfo().getMotivo());
						fatDoctoC.setNfesituacao(MDFRetornoStatus.valueOfCodigo(Integer.parseInt(consultaRecibo.getMdfProtocolo().getProtocoloInfo().getStatus())).getMotivo());
						StartMainWindow.SPRING_CONTEXT
						.getBean("fatDoctoCRepository", FatDoctoCRepository.class)
						.saveAndFlush(fatDoctoC);
						
						this.updateValue("- "     + consultaRecibo.getCodigoStatus() + "-" + consultaRecibo.getMotivo() 	+ "\n");
						this.updateValue("- "     + consultaRecibo.getMdfProtocolo().getProtocoloInfo().getStatus() 	  + "-" + consultaRecibo.getMdfProtocolo().getProtocoloInfo().getMotivo() 			+ "\n");
						
						throw new Exception("Erro ao Autorizar o MDFe: ");						
					}else{
						
						// Saves the authorised key and protocol before the follow-up consultation,
						// so they are stored even if that call fails.
						fatDoctoC.setNfechaveacesso(chaveAcesso);
						StartMainWindow.SPRING_CONTEXT
						.getBean("fatDoctoCRepository", FatDoctoCRepository.class)
						.saveAndFlush(fatDoctoC);	

						// Consults the MDF-e by access key. The whole return, as text, is kept in
						// nfexmlretconssitnfe and later merged into the distribution XML.
						MDFeNotaConsultaRetorno consultaRetorno = faturaMDFeService.consultaMDF(config, chaveAcesso);

						fatDoctoC.setNfexmlretconssitnfe(consultaRetorno.toString());
						this.updateValue("Resultado do processamento de Autorizacao:\n");
						LOG.append(infokaw.DatetoSQLTimestamp() +" | "+"Resultado do processamento de Autorizacao:\n");
						this.updateValue("- "     + consultaRetorno.getStatus()        + "-" + consultaRetorno.getMotivo() 		+ "\n"); 
						LOG.append(infokaw.DatetoSQLTimestamp() +" | "+"- "     + consultaRetorno.getStatus()        + "-" + consultaRetorno.getMotivo() 		+ "\n");
						fatDoctoC.setNfecstat(consultaRetorno.getStatus());
						fatDoctoC.setNfexmotivo(consultaRetorno.getMotivo());
						// Second gate on the consultation status, handled like the receipt failure
						// above.
						if (!consultaRetorno.getStatus().equals("100")){
							fatDoctoC.setStatuslcto(Integer.parseInt(consultaRetorno.getStatus()));
							fatDoctoC.setStatusdocto(consultaRetorno.getMotivo());
							fatDoctoC.setNfesituacao(MDFRetornoStatus.valueOfCodigo(Integer.parseInt(consultaRetorno.getStatus())).getMotivo());
							fatDoctoC.setNfesituacao(MDFRetornoStatus.valueOfCodigo(Integer.parseInt(consultaRetorno.getStatus())).getMotivo());
							StartMainWindow.SPRING_CONTEXT
							.getBean("fatDoctoCRepository", FatDoctoCRepository.class)
							.saveAndFlush(fatDoctoC);
							
							throw new Exception("Erro ao Autorizar o MDFe");
						}else{
							fatDoctoC.setStatuslcto(Integer.parseInt(consultaRetorno.getStatus()));
							fatDoctoC.setStatusdocto(MDFRetornoStatus.valueOfCodigo(Integer.parseInt(consultaRetorno.getStatus())).getMotivo());
							// The log is stored here and again after the file is written, so the
							// save at that later point includes the distribution entries.
							fatDoctoC.setNfelog(LOG.toString());
							
							this.updateValue("Gerando XML para distribuicao. Aguarde ...\n");
							LOG.append(infokaw.DatetoSQLTimestamp() +" | "+"Gerando XML para distribuicao. Aguarde ...\n");

							/* Grava arquivo MDFeProc */
							fatDoctoC.setNfexmldistribuicao(ZalraliaUtils.prettyFormat(GerandoProcs.geraMDFeProc(fatDoctoC.getNfexml(),consultaRetorno.toString())));//Arq retornado Sefaz 
							this.updateValue("XML para distribuicao gerada com sucesso ...\n");
							LOG.append(infokaw.DatetoSQLTimestamp() +" | "+"XML para distribuicao gerada com sucesso ...\n");
					
							// Same temp file name, access key plus "-mdfe.xml", that the DAMDFE
							// print and preview classes write and read.
							File arquivoXML = new File(infokaw.getTmpPath()+fatDoctoC.getNfechaveacesso().trim()+"-mdfe.xml");
							try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(arquivoXML), StandardCharsets.UTF_8)) {
								writer.write(fatDoctoC.getNfexmldistribuicao());
								writer.flush();
							}
							fatDoctoC.setNfelog(LOG.toString());
							StartMainWindow.SPRING_CONTEXT
							.getBean("fatDoctoCRepository", FatDoctoCRepository.class)
							.saveAndFlush(fatDoctoC);	
							fatDoctoC.getDiretiva().isD125ImprimeNoLancamento();
						}
					}


				} catch (DataSetException e) {
					// Each catch reports the message, sets progress to full, saves the document
					// and rethrows, so the Task ends failed. The specific types must stay ahead of
					// the generic Exception catch or the code would not compile.
					e.printStackTrace();
					this.updateValue(e.getLocalizedMessage()+ "\n");

					LOG.append(infokaw.DatetoSQLTimestamp() +" | "+e.getLocalizedMessage()+ "\n");


					this.updateProgress(100L, 100L);	
					StartMainWindow.SPRING_CONTEXT
					.getBean("fatDoctoCRepository", FatDoctoCRepository.class)
					.saveAndFlush(fatDoctoC);	
					// Wrapped with an empty message, so only the cause carries the detail.
					throw new Exception("", e);
				}catch (NullPointerException  e) {
					e.printStackTrace();
					this.updateValue(e.getLocalizedMessage()+ "\n");
					LOG.append(infokaw.DatetoSQLTimestamp() +" | "+e.getLocalizedMessage()+ "\n");

					this.updateProgress(100L, 100L);	
					StartMainWindow.SPRING_CONTEXT
					.getBean("fatDoctoCRepository", FatDoctoCRepository.class)
					.saveAndFlush(fatDoctoC);	
					throw new Exception(e);

				} catch (IOException e) {
					e.printStackTrace();
					this.updateValue(e.getLocalizedMessage()+ "\n");
					LOG.append(infokaw.DatetoSQLTimestamp() +" | "+e.getLocalizedMessage()+ "\n");

					this.updateProgress(100L, 100L);	
					StartMainWindow.SPRING_CONTEXT
					.getBean("fatDoctoCRepository", FatDoctoCRepository.class)
					.saveAndFlush(fatDoctoC);	
					throw new Exception(e);

				} catch (Exception e) {
					e.printStackTrace();
					this.updateValue(e.getLocalizedMessage()+ "\n");
					LOG.append(infokaw.DatetoSQLTimestamp() +" | "+e.getLocalizedMessage()+ "\n");

					this.updateProgress(100L, 100L);	
					StartMainWindow.SPRING_CONTEXT
					.getBean("fatDoctoCRepository", FatDoctoCRepository.class)
					.saveAndFlush(fatDoctoC);	
					
					throw new Exception(e);
				} finally {
					// Runs on success and on failure alike, so nfelog always receives the full LOG
					// before the final save.
					fatDoctoC.setNfelog(LOG.toString());
					StartMainWindow.SPRING_CONTEXT
					.getBean("fatDoctoCRepository", FatDoctoCRepository.class)
					.saveAndFlush(fatDoctoC);	
				} //fim Try/Catch

				// Reached only when nothing was thrown. Returning null makes null the task's final
				// value, replacing the last status message.
				this.updateProgress(100L, 100L);	
				return null;

			}//fim func
		}; //fim task



	}
	


}
