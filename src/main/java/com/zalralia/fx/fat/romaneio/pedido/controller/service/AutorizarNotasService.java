/*
 * Runs, as a JavaFX background task, the authorization of the fiscal documents generated for the
 * selected romaneio orders, then saves each result and may print it. createTask loads each order's
 * document and skips any for which lctoStatusNonBlocked returns false. For the rest it builds and
 * signs a one-note batch, sends it through WSFacade, parses the return, and keeps each status
 * value in instance fields as it is read. finished copies those fields onto the document, saves
 * it, prints the DANFE for status 100 when the document's directive asks for it, and saves again
 * with the console log appended. Documents are handled one after another, and the first exception
 * that escapes a document ends the whole run.
 */
package com.zalralia.fx.fat.romaneio.pedido.controller.service;

import com.fincatto.documentofiscal.DFModelo;
import com.fincatto.documentofiscal.nfe400.NotaFiscalChaveParser;
import com.fincatto.documentofiscal.nfe400.classes.NFRetornoStatus;
import com.fincatto.documentofiscal.nfe400.classes.lote.envio.NFLoteEnvio;
import com.fincatto.documentofiscal.nfe400.classes.lote.envio.NFLoteEnvioRetorno;
import com.fincatto.documentofiscal.nfe400.classes.lote.envio.NFLoteEnvioRetornoDados;
import com.fincatto.documentofiscal.nfe400.classes.lote.envio.NFLoteIndicadorProcessamento;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNota;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaProcessada;
import com.fincatto.documentofiscal.nfe400.webservices.WSFacade;
import com.fincatto.documentofiscal.utils.DFPersister;
import com.infokaw.udf.infokaw;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatRomaneioPedido;
import com.zalralia.domain.empresa.SimpleLog;
import com.zalralia.fat.lcto.Res;
import com.zalralia.fat.lcto.view.controller.dfe.DoctoCService;
import com.zalralia.fat.lcto.view.controller.dfe.TaskService;
import com.zalralia.fat.nfe.ConfigJkawImp;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.monads.Try;
import com.zalralia.nfe.XmlUtil;
import com.zalralia.repository.empresa.FatDoctoCRepository;
import com.zalralia.service.FatDoctoCQueryService;
import com.zalralia.service.FatRomaneioCommandService;
import com.zalralia.service.NFConfigHolder;
import com.zalralia.service.nota.ConfigJkaw;
import com.zalralia.service.nota.FaturaNFService;
import com.zalralia.utils.ZalraliaUtils;

import java.beans.ConstructorProperties;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import javafx.beans.property.SimpleObjectProperty;
import javafx.concurrent.Task;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttributeSet;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRXmlDataSource;
import net.sf.jasperreports.engine.export.JRPrintServiceExporter;
import net.sf.jasperreports.engine.util.JRSaver;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimplePrintServiceExporterConfiguration;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;

/**
 * Authorizes with the tax web service, one at a time, the documents generated for the selected
 * romaneio orders. Each result is kept in the fields below, and finished() writes them to the
 * document. The protocol, digest, distribution XML and printed flag are cleared for each
 * document; any other value not reassigned for the current document carries over from the
 * previous one.
 */
public class AutorizarNotasService extends  TaskService {
	
	/**
	 * Orders picked by the user. The task resolves each one's generated document id into the
	 * document to authorize.
	 */
	private List<FatRomaneioPedido> selecionados = new ArrayList<FatRomaneioPedido>();
	
 	private FatRomaneioCommandService fatRomaneioCommandService;

	/**
	 * Document being processed, reassigned at the start of each loop pass. The task's calls to
	 * finished pass this same object, and finished also reads its directive through this field.
	 */
	private FatDoctoC fatDoctoC;
	
	protected StringBuilder LOG;
	protected StringBuilder DEBUG;


    private String nfechaveacesso  = "";
    private String nfeambiente  ="";
    /**
     * Starts at 0 and is overwritten from the batch or protocol status. finished prints the DANFE
     * only when it equals 100.
     */
    private int statuslcto =  0;
    private String statusdocto = "";
    private String nfesituacao = "";
    private String nfedigestvalue = "";
    private String nfeprotocolo = "";
    private String nfecstat= "";
    private String nfexmotivo= "";
    /**
     * Access key taken from the note as built, before signing. It is normalised into
     * nfechaveacesso when the batch return is stored.
     */
    private String chaveAcesso  = "";
    private String nfeXML="";
    private String nfeQRCode="";
    private String nfeXMLDistribuicao="";
    private boolean aVistaBaixado = false;
    /**
     * Set on the first print and cleared for each document, so each document's DANFE is printed
     * once, even when finished() runs twice for it.
     */
    private boolean dfeImpresso = false;
 
	
	/**
	 * Constructor used to start a run. Every other field keeps its initial value, so LOG and DEBUG
	 * stay null and the status fields start empty.
	 */
	public  AutorizarNotasService(List<FatRomaneioPedido> selecionados, FatRomaneioCommandService fatRomaneioCommandService) {
	   
 	   this.selecionados = selecionados;
	   this.fatRomaneioCommandService = fatRomaneioCommandService;
		
	}

	/**
	 * Each call builds a new Task whose call method runs on the worker thread and reports through
	 * updateProgress and updateValue. The task result is always null, so callers read the outcome
	 * from the messages and the saved documents.
	 */
	protected Task<String> createTask() {
	    return new Task<String>() {
	        // Success returns null. Any failure is rethrown wrapped as "ERRO AO AUTORIZAR!", so
	        // the Task ends in the failed state.
	        protected String call() throws Exception {
	        	
	        	try {

	       	    	// Fetched once from the Spring context and reused for every document in the
	       	    	// loop.
	       	    	FaturaNFService faturaNFService = StartMainWindow.SPRING_CONTEXT.getBean(FaturaNFService.class);
	        		
	        		updateProgress(1, 100);
	        		updateProgress(5, 100);
	        		updateValue("Iniciando ...");
	        		
	        		AtomicInteger carregados = new AtomicInteger(0);

	        		Thread.sleep(2500);
	        		
    	 	        // Elapsed seconds in later messages come from this shared stopwatch's total
    	 	        // time; for example, 2500 ms formats as "2.500 Seg".
    	 	        ConfigJkawImp.getStopWatch().split();
	        		
                    
	        		// Orders without a generated document id are queried with -1. Only orders
	        		// whose query returns a present document are kept, in selection order, and the
	        		// list is fixed before any network call.
	        		List<FatDoctoC> autorizar = selecionados.stream()
	        		                           .map(pedido->{
	        		                        	   return StartMainWindow.SPRING_CONTEXT.getBean(FatDoctoCQueryService.class)
	        		                        			           .getToPreviaAndNF(ObjectUtils.defaultIfNull(pedido.getFatDoctoCControleGerado(), -1l));		        		                        	   
	        		                           })
	        		                           .filter(fatDoctoC -> fatDoctoC.isPresent())
	        		                           .map(Optional::get)
	        		                           .collect(Collectors.toList());
	        		
					// Wraps the whole loop, so an exception from any document stops the remaining
					// ones, sets progress to 100 and fails the task.
					try {
	        		for (FatDoctoC doctoC : autorizar) {
					// Stored on the outer instance because finished and its printing code read the
					// current document through this field.
					AutorizarNotasService.this.fatDoctoC = doctoC;
					AutorizarNotasService.this.nfeprotocolo = "";
					AutorizarNotasService.this.nfedigestvalue = "";
					AutorizarNotasService.this.nfeXMLDistribuicao = "";
					AutorizarNotasService.this.dfeImpresso = false;
					// Progress for the document at zero-based index i is 5 + (i*100/size)/1.15.
					// With 4 documents the third gets 5 + 50/1.15 ≈ 48.5, and the last stays near
					// 70 until the final 100.
					float per = ((float) (carregados.getAndIncrement() * 100) / autorizar.size()) / 1.15F;
					updateProgress((5) + per, 100);
					System.out.println((5) + per + "%");
					
					boolean override = false;
					
					// When this check returns false, the document is not sent, only reported as
					// already authorized, and nothing is saved for it.
					if (FatDoctoCQueryService.lctoStatusNonBlocked(AutorizarNotasService.this.fatDoctoC)) {
						
						updateValue("CARREGANDO DADOS DO LCTO CONTROLE : [ " + AutorizarNotasService.this.fatDoctoC.getControle() + " ] P/ AUTORIZAR!");
						
						// Called on the document before the note is built from it.
						StartMainWindow.SPRING_CONTEXT.getBean(FatDoctoCQueryService.class).setMaxNumeroDocto(AutorizarNotasService.this.fatDoctoC);
						
		                String xmlAssinado = "";
		                NFLoteEnvio lote = null;
		
		                
			                ConfigJkawImp.getStopWatch().split();
			                updateValue(String.format(String.format("%.3f" ,ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0) + " Seg - Iniciando XML \n"));
			                System.out.println(String.format("Iniciando XML \n"));
			                
			                
			                updateValue(String.format(String.format("%.3f" ,ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0) + " Seg - Configurando Nota\n"));
			                System.out.println(String.format("Configurando Nota \n"));
			                
			
		
		                    // The batch id is the document's control number. Synchronous
		                    // processing asks the web service to answer the batch in the same
		                    // call.
		                    lote = new NFLoteEnvio();
		                    lote.setIdLote(AutorizarNotasService.this.fatDoctoC.getControle()+"");
		                    lote.setIndicadorProcessamento(NFLoteIndicadorProcessamento.PROCESSAMENTO_SINCRONO);

			                updateValue(String.format(String.format("%.3f" ,ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0) + " Seg - Salvando itens \n"));

							// A fresh log holder for each document, handed to the note builder.
							SimpleObjectProperty<SimpleLog> log = 
										new  SimpleObjectProperty<SimpleLog>(new SimpleLog());
							
							// Configuration chosen by the document's branch id. The same object
							// builds the note and configures the WSFacade, so both use one
							// setting.
							ConfigJkaw config  =												
									StartMainWindow.SPRING_CONTEXT.getBean(NFConfigHolder.class).getConfig(AutorizarNotasService.this.fatDoctoC.getFilial().getId()); 

							
		                    // The note returned here is the unsigned one; its access key and
		                    // environment code are read from it later.
		                    NFNota nfNota = faturaNFService.getNFNota(AutorizarNotasService.this.fatDoctoC, config, ConfigJkawImp.getStopWatch(), log);
		
		                    lote.setNotas(Collections.singletonList(nfNota));
		                    lote.setVersao("4.00");
		                    System.out.println(lote.toString());
		                    // Holds the unsigned batch text only until the signed XML replaces it
		                    // a few steps below.
		                    AutorizarNotasService.this.fatDoctoC.setNfexml(ZalraliaUtils.prettyFormat(lote.toString()));

			                ConfigJkawImp.getStopWatch().split();
			                updateValue(String.format(String.format("%.3f" ,  ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0) + " Seg - Enviando para a receita Aguarde: Esta operação pode demorar!\n"));
			                System.out.println(String.format("Configurando Nota \n"));


							WSFacade wsFacade = new WSFacade(config);


							// The raw signed string is what gets sent. The pretty-formatted copy
							// is only stored and re-read, and a formatting failure leaves that
							// copy empty.
							String input = wsFacade.getLoteAssinado(lote).toString();
							xmlAssinado = Try.ofFailable(() -> ZalraliaUtils.prettyFormat(input)).orElse("");
		                    AutorizarNotasService.this.fatDoctoC.setNfexml(StringUtils.defaultString(xmlAssinado));
		                    AutorizarNotasService.this.nfeXML = xmlAssinado;

		                    System.out.println(xmlAssinado);
		                    try {
			                    // If reading fails, the exception is only printed and lote keeps
			                    // the unsigned batch built above, so nota is then taken from that
			                    // batch.
			                    lote = new DFPersister(false).read(NFLoteEnvio.class, xmlAssinado);
		                    } catch (Exception e) {
		                        e.printStackTrace();
		                    }
		                    // The batch holds a single note, since it was built from a one-element
		                    // list. This note's supplementary info and signature are copied onto
		                    // the parsed return and the processed note below.
		                    NFNota nota = lote.getNotas().get(0);

		                    
		                    // Sends the signed batch with the note's model and keeps the answer's
		                    // extra element as XML text.
		                    String autorizacaoLoteResult = wsFacade.getNfeResultMsg(input, nota.getInfo().getIdentificacao().getModelo()).getExtraElement().toString();
		                    String nfexmlretenvinfe = ZalraliaUtils.prettyFormat(autorizacaoLoteResult);
		                    
		                    // keeps a previously stored authorized return
		                    if (!StringUtils.containsIgnoreCase(AutorizarNotasService.this.fatDoctoC.getNfexmlretenvinfe(), "<cStat>100")) {
		                    	AutorizarNotasService.this.fatDoctoC.setNfexmlretenvinfe(nfexmlretenvinfe);
		                    	
		                    }
		                    
		                    
		                    System.out.println(nfexmlretenvinfe);
		                    // The raw answer is appended to the document's log on every attempt,
		                    // even when the stored return is kept.
		                    AutorizarNotasService.this.fatDoctoC.setNfelog(StringUtils.defaultString(AutorizarNotasService.this.fatDoctoC.getNfelog()) + "\n" + nfexmlretenvinfe);
		                    // Every "&null;" and then every remaining "null" text is removed
		                    // before parsing. The parsed return is paired with the signed batch so
		                    // the processed note can be built from both.
		                    NFLoteEnvioRetornoDados retornoDados = new NFLoteEnvioRetornoDados(
		                    		new DFPersister(false)
		                    				.read(NFLoteEnvioRetorno.class,
		                    						autorizacaoLoteResult.replaceAll("&null;", "").replaceAll("null", ""))
		                    		, lote);
		                    retornoDados.getLoteAssinado().getNotas().get(0).setInfoSuplementar(nota.getInfoSuplementar());
		                    retornoDados.getLoteAssinado().getNotas().get(0).setAssinatura(nota.getAssinatura());

		                    
			                
			                AutorizarNotasService.this.chaveAcesso = nfNota.getInfo().getChaveAcesso();
			                
			                // Status is taken from the protocol info only when the return carries
			                // one. Otherwise the values left by the previous document remain until
			                // the batch status is read below.
			                if (retornoDados.getRetorno() != null && retornoDados.getRetorno().getProtocoloInfo() != null) {
				                AutorizarNotasService.this.statuslcto = Integer.valueOf(retornoDados.getRetorno().getProtocoloInfo().getStatus());
				                AutorizarNotasService.this.statusdocto = retornoDados.getRetorno().getProtocoloInfo().getStatus();
			                }
			                
			                ConfigJkawImp.getStopWatch().split();
			                updateValue(String.format(String.format("%.3f" ,  ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0) + " Seg - Processando retorno \n"));
			                
			                System.out.println("Retorno de dados:");
			                System.out.println(retornoDados.toString());
			                System.out.println(String.format("Processando retorno ...\n"));

		                    // Combines the return and the signed batch into the processed note
		                    // that later becomes the distribution XML.
		                    NFNotaProcessada nfNotaProcessada = 
		                    		
		                    		DoctoCService.getNotaProcessada(retornoDados);


		                    nfNotaProcessada.getNota().setInfoSuplementar(nota.getInfoSuplementar());
		                    nfNotaProcessada.getNota().setAssinatura(nota.getAssinatura());
		                    // protocol status, else batch status, else 999
		                    if (NFRetornoStatus.valueOfCodigo(
		                    					Integer.valueOf(
		                    										Try.ofFailable(() -> retornoDados.getRetorno().getProtocoloInfo().getStatus())
		                    														.orElse(
		                    																Try.ofFailable(() -> retornoDados.getRetorno().getStatus())
		                    																			       .orElse("999"))))
		                    								   .isAutorizado()) {
		                    	 
				                // Only logging happens in this branch; the fields are set further
				                // below.
				                ConfigJkawImp.getStopWatch().split();
				                updateValue(String.format(String.format("%.3f" , ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0) + " Seg - Gerando Nota Autorizada. \n"));
				                System.out.println("Gerando Nota Autorizada:");
				                
				                System.out.println("Nota Processada:");
				                System.out.println(nfNotaProcessada);
		                    }

		                    
		                    // Reads the batch status and motive. A missing return throws here into
		                    // the catch around the loop and ends the run.
		                    String retorno = String.format("Resultado do Processo de Autorizacao do Lote %s - %s - \n"
		                    								, retornoDados.getRetorno().getStatus()
		                    								, retornoDados.getRetorno().getMotivo() 
		                    								);
		                    
		                    // Refers to the unsigned note, whose environment code is stored with
		                    // the batch result.
		                    NFNota notaAutorizada = nfNota;
		                    
		                    
			                // Only reports status text. An exception here is logged and the
			                // document continues.
			                try {
			                	
			                	
				                ConfigJkawImp.getStopWatch().split();
				                updateValue(String.format("%.3f" , ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0) + " Seg - " + retorno);
				                
				                
				                // Succeeds only when the protocol info and its status and motive
				                // can be read, so the extra message appears only when a protocol
				                // came back.
				                if (Try.ofFailable(() -> retornoDados.getRetorno().getProtocoloInfo().getStatus() + ""
				                		+ retornoDados.getRetorno().getProtocoloInfo().getMotivo()
				                		).isSuccess()
				                		) {
				                	ConfigJkawImp.getStopWatch().split();
				                	updateValue(String.format(String.format("%.3f" ,  ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0) + " Seg - Resultado do Processo de Autorizacao %s - %s - \n"
       							, retornoDados.getRetorno().getProtocoloInfo().getStatus()
       							, retornoDados.getRetorno().getProtocoloInfo().getMotivo()));

				                }
				                
			                }catch (Exception e) {
				                ConfigJkawImp.getStopWatch().split();
				                updateValue(String.format("%.3f" ,  ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0) + " Seg - \n" + ExceptionUtils.getStackTrace(e));
                				e.printStackTrace();
	                					                
			                }
			                
			                // For batch status 104 this block is skipped and the protocol step
			                // below sets the fields. Any other status stores the batch-level
			                // result and saves it at once.
			                if (Integer.parseInt(retornoDados.getRetorno().getStatus()) != 104) {
					                    
				                try {
				                    AutorizarNotasService.this.nfesituacao = retornoDados.getRetorno().getStatus(); 
				                    AutorizarNotasService.this.statuslcto = Integer.parseInt(retornoDados.getRetorno().getStatus());
				                    AutorizarNotasService.this.nfecstat  = retornoDados.getRetorno().getStatus();
				                    AutorizarNotasService.this.nfexmotivo  = retornoDados.getRetorno().getMotivo();
				                    // A key of 44 characters is kept as is. Any other length loses
				                    // its first three characters, so a 47-character value becomes
				                    // 44, and the result is trimmed.
				                    AutorizarNotasService.this.nfechaveacesso  = (StringUtils.length(chaveAcesso) == 44 ? chaveAcesso : chaveAcesso.substring(3)).trim();
				                    AutorizarNotasService.this.nfeambiente  = notaAutorizada.getInfo().getIdentificacao().getAmbiente().getCodigo();
				                    AutorizarNotasService.this.nfeXML  = xmlAssinado;
				                    
				                    
			                        if (Integer.parseInt(retornoDados.getRetorno().getStatus()) == 204) {
			                            // For status 204, the protocol is the text between the
			                            // first ':' and the first ']' of the motive; for example,
			                            // "x [a:123]" gives "123". If either character is missing,
			                            // substring throws into the catch below.
			                            AutorizarNotasService.this.nfeprotocolo = retornoDados.getRetorno().getMotivo().substring(retornoDados.getRetorno().getMotivo().indexOf(":") + 1, retornoDados.getRetorno().getMotivo().indexOf("]"));
			                        }
			
			                        if (Integer.parseInt(retornoDados.getRetorno().getStatus()) == 539) {
			                            // For status 539, the key becomes the text between the
			                            // first '[' and the first ']' of the motive; for example,
			                            // "x [K]" gives "K".
			                            AutorizarNotasService.this.nfechaveacesso = retornoDados.getRetorno().getMotivo().substring(retornoDados.getRetorno().getMotivo().indexOf("[") + 1, retornoDados.getRetorno().getMotivo().indexOf("]"));
			                        }
									// Saves the batch-level result now, so it is on record even if
									// the protocol step below fails.
									finished(fatDoctoC);
				                }catch (Exception e) {
					                ConfigJkawImp.getStopWatch().split();
					                updateValue(String.format("%.3f" , ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0) + " Seg - \n" + ExceptionUtils.getStackTrace(e));
	                				e.printStackTrace();
									// Saves whatever fields were set before the failure, then
									// rethrows so the loop stops.
									finished(fatDoctoC);
	                				ConfigJkawImp.getStopWatch().split();
					                updateValue(String.format("%.3f" , ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0) + " Seg - \n" + ExceptionUtils.getRootCauseMessage(e));
						            throw new Exception(e);
	                				
				                }
			                }

			                // Whatever the batch status, the document counts as authorized only
			                // when a protocol with status 100 is present.
			                try {
		                	
			                	 
				                String errorMsg = "Erro ao processar Autorização no SEFAZ \n | Verifique ACIMA erros na digitação da nota!";
				                // With no readable protocol status, the step fails with errorMsg.
				                // For a batch status other than 104, the batch-level result has
				                // already been saved by then.
				                Try.ofFailable(() -> nfNotaProcessada.getProtocolo().getProtocoloInfo().getStatus()).orElseThrow(() -> new Exception(errorMsg));
				                
						        AutorizarNotasService.this.statuslcto = Integer.parseInt(nfNotaProcessada.getProtocolo().getProtocoloInfo().getStatus());
						        // Res.getString turns the numeric status into the text stored as
						        // the document status.
						        AutorizarNotasService.this.statusdocto = Res.getString(Integer.parseInt(nfNotaProcessada.getProtocolo().getProtocoloInfo().getStatus()));
						        AutorizarNotasService.this.nfesituacao = nfNotaProcessada.getProtocolo().getProtocoloInfo().getStatus();
						        AutorizarNotasService.this.nfedigestvalue = nfNotaProcessada.getProtocolo().getProtocoloInfo().getValidador();
						        AutorizarNotasService.this.nfechaveacesso = nfNotaProcessada.getProtocolo().getProtocoloInfo().getChave();
						        AutorizarNotasService.this.nfeprotocolo = nfNotaProcessada.getProtocolo().getProtocoloInfo().getNumeroProtocolo();
						        AutorizarNotasService.this.nfecstat = nfNotaProcessada.getProtocolo().getProtocoloInfo().getStatus();
						        AutorizarNotasService.this.nfexmotivo = nfNotaProcessada.getProtocolo().getProtocoloInfo().getMotivo();
						        AutorizarNotasService.this.nfeambiente = nfNotaProcessada.getNota().getInfo().getIdentificacao().getAmbiente().getCodigo();
						        
						        // Any status other than 100 copies the return's protocol status
						        // and motive and throws, so the catch saves these values and stops
						        // the run.
						        if (!(AutorizarNotasService.this.statuslcto == 100)) {
						        	
						        	nfecstat = retornoDados.getRetorno().getProtocoloInfo()
	   										.getStatus();
						        	nfexmotivo = retornoDados.getRetorno().getProtocoloInfo()
						        					.getMotivo();
									throw new Exception(errorMsg);
							        
						        }

				                ConfigJkawImp.getStopWatch().split();
				                updateValue(String.format(String.format("%.3f" ,  ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0) + " Seg - Processo de Autorizacao Atualizado com sucesso  %s - %s - \n"
								, nfecstat
								, nfexmotivo));
				                
								
				                
							} catch (Exception e) {
								// Saves the values gathered so far, including the non-100 protocol
								// fields, before rethrowing with an empty message.
								System.out.println("\n" + ExceptionUtils.getStackTrace(e));
								System.out.println("\n" + ExceptionUtils.getRootCauseMessage(e));
								
								e.printStackTrace();
								finished(fatDoctoC);
								ConfigJkawImp.getStopWatch().split();
								updateValue(String.format("%.3f" , ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0) + " Seg - \n" + ExceptionUtils.getRootCauseMessage(e));
							    throw new Exception("", e);
							}
			                
		                    // Only reached after status 100, so the distribution XML is set only
		                    // for authorized documents. finished pretty-formats it or stores an
		                    // empty string.
		                    nfeXMLDistribuicao = nfNotaProcessada.toString();
		                    
		                    
 	                
		                    
							// Final save for an authorized document. This is the call expected to
							// print, since statuslcto is now 100 and dfeImpresso was reset for
							// this document.
							finished(fatDoctoC);
			                updateValue("DOCTO [ " + AutorizarNotasService.this.fatDoctoC.getControle() + " ] COM SUCESSO!");
			                
			                
			                
						} else {
					         updateValue("DOCTO [ " + AutorizarNotasService.this.fatDoctoC.getControle() + " ]JÁ AUTORIZADO!");
						}
						
					}
					
					}catch (Exception e) {
						// Any document failure lands here. Progress jumps to 100 and the stack
						// trace goes to the message before the task fails.
						e.printStackTrace();
                        updateProgress(100, 100);
                        ConfigJkawImp.getStopWatch().split();
		                updateValue(String.format("%.3f" ,  ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0) + " Seg - \n" + ExceptionUtils.getStackTrace(e));
					    throw new Exception("ERRO AO AUTORIZAR!", e);
	            		
	            	}
					
					
        			updateProgress(100, 100);
	                
	        		
	        		return null;
	        		
                } catch (Exception e) {
					e.printStackTrace();
                    updateProgress(100, 100);
                    ConfigJkawImp.getStopWatch().split();
	                updateValue(String.format("%.3f" ,  ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0) + " Seg - \n" + ExceptionUtils.getStackTrace(e));
				    throw new Exception("ERRO AO AUTORIZAR!", e);
            		
            	}
				
	        	
	        }
	    };
	}

	/**
	 * Copies the instance fields, not values read from the document, onto the given document and
	 * saves it. For status 100 it may print the DANFE, then it appends the console log and saves
	 * again. Any Exception is shown through infokaw.mensException and not rethrown, so the task
	 * goes on after a failed save or print.
	 */
	public void finished(FatDoctoC fatDoctoC) {
		try {
			
	        System.out.println(String.format("Salvando chave de acesso  %s \n" , nfechaveacesso));
	        fatDoctoC.setNfechaveacesso(StringUtils.defaultString(nfechaveacesso, ""));
	        System.out.println(String.format("Salvando ambiente  %s \n", nfeambiente));
	        fatDoctoC.setNfeambiente(StringUtils.defaultString(nfeambiente));
	        System.out.println(String.format("Salvando situacao NFE  %s \n" , nfesituacao)); 
	        // Situation is cut to 150 characters, the digest to 255 and the document status to its
	        // first 79. Null fields become empty strings.
	        fatDoctoC.setNfesituacao(StringUtils.left(StringUtils.defaultString(nfesituacao), 150));
	        System.out.println(String.format("Salvando DIGEST  %s \n" , nfedigestvalue));
	        fatDoctoC.setNfedigestvalue(StringUtils.left(StringUtils.defaultString(nfedigestvalue), 255));
	        System.out.println(String.format("Salvando protocolo  %s \n" , nfeprotocolo));
	        fatDoctoC.setNfeprotocolo(StringUtils.defaultString(nfeprotocolo));
	        System.out.println(String.format("Salvando status  %s \n" , nfecstat));
	        fatDoctoC.setNfecstat(StringUtils.defaultString(nfecstat));
	        System.out.println(String.format("Salvando Motivo   %s \n",nfexmotivo));
	        fatDoctoC.setNfexmotivo(StringUtils.defaultString(nfexmotivo));
	        System.out.println(String.format("Salvando xml distribuicao  %s \n", StringUtils.abbreviate(nfeXMLDistribuicao, 50)));
	        // A distribution XML that fails to pretty-format is stored as an empty string, not as
	        // raw text.
	        fatDoctoC.setNfexmldistribuicao(
	        							Try.ofFailable(() -> ZalraliaUtils.prettyFormat(StringUtils.defaultString(nfeXMLDistribuicao))
	        							).orElse(""));
	        System.out.println(String.format("Salvando xml processado  %s \n" ,StringUtils.abbreviate( nfeXML, 50)));
	        fatDoctoC.setNfexml(StringUtils.defaultString(nfeXML));
	        System.out.println(String.format("Salvando QRCode  %s \n" , StringUtils.abbreviate(nfeQRCode, 30)));
	        fatDoctoC.setNfeQrcode(StringUtils.defaultString(nfeQRCode));
	        System.out.println(String.format("Salvando status lcto  %s \n" , statuslcto));
	        fatDoctoC.setStatuslcto(ObjectUtils.defaultIfNull(statuslcto, 0));
	        System.out.println(String.format("Salvando status docto  %s \n" , statusdocto));
	        fatDoctoC.setStatusdocto(StringUtils.substring(statusdocto, 0, 79));
           
            ConfigJkawImp.getStopWatch().split();
			System.out.println("Efetivando as mudanças, aguarde...");
            // The first save stores the result before printing. A print error skips the second
            // save, but this result is already stored.
            StartMainWindow.SPRING_CONTEXT
			.getBean("fatDoctoCRepository", FatDoctoCRepository.class)
			.saveAndFlush(fatDoctoC);
    		ConfigJkawImp.getStopWatch().split();
            
            
            if (statuslcto  == 100) {
                // Printing needs the directive flag and dfeImpresso still false. The flag is set
                // before the job starts, so a failed print is not retried for this document.
                if (fatDoctoC.getDiretiva().isD125ImprimeNoLancamento()
                		&& !this.dfeImpresso) {
                	
                	dfeImpresso = true;
        	 	    ConfigJkawImp.getStopWatch().split();
                    System.out.println("Iniciando Dispositivo de impressao ! Aguarde ...\n");

                    
                    
                    // A single-thread executor lets the print job be waited on for at most 30
                    // seconds. shutdown in finally does not stop a job still running after the
                    // timeout.
                    ExecutorService service = Executors.newSingleThreadExecutor();

                    try {
                        Future<Object> f = service.submit(() -> {
                        	InputStream danfe =  
                        							XmlUtil.class
                                                        .getResourceAsStream("/relatorios/jasper/danfe1.jasper");
                        	InputStream danfeSubReport =  XmlUtil.class
                                    .getResourceAsStream("/relatorios/jasper/DANFE_subreport1.jasper");

                            // Each det element under infNFe in the distribution XML becomes one
                            // row of the report.
                            String recordPath = "/nfeProc/NFe/infNFe/det";

                            Map parametros = new HashMap();

                            // A directive form name that is neither "?" nor empty replaces the
                            // default template with the .jasper of that name from the same folder.
                            if (
                            		!fatDoctoC.getDiretiva()
                                     		  .getD131FormularioDFe().trim().equals("?")
                            		  && !fatDoctoC.getDiretiva()
                                      		  .getD131FormularioDFe().isEmpty()
                            		) {
                               closeQuietly(danfe);
                               danfe =  XmlUtil.class
                            		            .getResourceAsStream("/relatorios/jasper/" + fatDoctoC.getDiretiva()
                           		                                                 .getD131FormularioDFe().trim() + ".jasper");
                            }

                            // Written to a uniquely named temp file because both the data source
                            // and the persister read the XML from a file. It is deleted after the
                            // report is filled.
                            File xmlFileName = new File(infokaw.getTmpPath() + UUID.randomUUID().toString() + "-nfe.xml");
                            try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(xmlFileName), StandardCharsets.UTF_8)) {
                                writer.write(fatDoctoC.getNfexmldistribuicao());
                                writer.flush();
                            }

                            // The model is read from the stored access key. For NFC-e the DANFCE
                            // template is used and saveQRCode adds its values to the report
                            // parameters.
                            final NotaFiscalChaveParser notaFiscalChaveParser = new NotaFiscalChaveParser(fatDoctoC.getNfechaveacesso());
                            	

                            
                            if (notaFiscalChaveParser
                            		.getModelo().equals(DFModelo.NFCE)
                            			) {
                                closeQuietly(danfe);
                                danfe = XmlUtil.class.getResourceAsStream("/relatorios/jasper/DANFCE.jasper");
                                FatDoctoCQueryService
                                				.saveQRCode(
                                						new DFPersister(false)
                                						.read(NFNotaProcessada.class, xmlFileName)
                                						, parametros
                                						);
                            }

                            // The logo path comes from the document's parameter. When that file is
                            // missing, a bundled image under the user path is used.
                            File file = new File(fatDoctoC.getFatParameter().getNfeLogotipo());
                            
                            if (!file.exists()) {
                            	file  = new File(infokaw.getUserPath() + ".jkaw-upgrade/images/jkx-256px.png");
                            }

                            
                            Properties properties = infokaw.getPropertiesZalraLia();
                    	 	// Defaults to "true". new Boolean gives true only for "true" in any
                    	 	// letter case, so any other value hides the logo.
                    	 	String MOSTRAR_LOGO = properties.getProperty("MOSTRAR_LOGO", "true");
                    	 	parametros.put("MOSTRAR_LOGO", new Boolean(MOSTRAR_LOGO));
                    	 	
                            parametros.put("LOGOTIPO", file.getAbsolutePath());
                            // The subreport is passed as an open stream and closed after the fill.
                            parametros.put("SUBREPORT_DIR", danfeSubReport);

                            JRXmlDataSource jRXmlDataSource = new JRXmlDataSource((xmlFileName), recordPath);

                            JasperPrint impressao =    JasperFillManager.fillReport(  danfe,
                                                                                      parametros,
                                                                                     jRXmlDataSource);
                            closeQuietly(danfe);
                            closeQuietly(danfeSubReport);
                            xmlFileName.delete();

                            // The filled report is saved to a temp .jrprint file, and the exporter
                            // reads it from that path. The file is deleted after export.
                            final File toPrint = File.createTempFile("PrintServiceReport", ".jrprint");
                            JRSaver.saveObject(impressao, toPrint.getAbsolutePath());

                            // The wanted printer is the user's printer when D150 is set, else the
                            // directive's default. The first service whose name equals it after
                            // trim is taken, and if the lookup throws, the system default printer
                            // is used.
                            PrintService serviceFound =
                            		
                                 Try.ofFailable(
                                         () ->
                                                 (PrintService) Arrays.asList(PrintServiceLookup.lookupPrintServices(null, null))
                                                         .stream()
                                                         .filter(
                                                                 val ->
                                                                         (fatDoctoC.getDiretiva().isD150FormularioDFeUIPU()
                                                                         
                                                                         ? fatDoctoC.getUsuario().getImpressora() : fatDoctoC.getDiretiva().getD136ImpressoraPadraoDFE())
                                                                                 .trim()
                                                                                 .equals(val.getName()))
                                                         .findFirst().orElse(null))
                                         .orElse(
                                                 (
                                                         PrintServiceLookup.lookupDefaultPrintService()
                                                 )
                                         );

                                    // The report is sent only when the directive's default printer
                                    // is set and not "?", even when the user's printer was chosen.
                                    // Otherwise it is filled but not printed. this.fatDoctoC is
                                    // the same object the task passes in.
                                    if (StringUtils.isNotBlank(fatDoctoC.getDiretiva().getD136ImpressoraPadraoDFE()) 
                                    				&& !("?".equals(this.fatDoctoC.getDiretiva().getD136ImpressoraPadraoDFE())) ) {
		                                final PrintRequestAttributeSet printRequestAttributeSet = new HashPrintRequestAttributeSet();
		                                final PrintServiceAttributeSet printServiceAttributeSet = new HashPrintServiceAttributeSet();
		
		                                JRPrintServiceExporter exporter = new JRPrintServiceExporter();
		                                exporter.setExporterInput(new SimpleExporterInput(toPrint.getAbsolutePath()));
		
		                                SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
		                                configuration.setPrintRequestAttributeSet(printRequestAttributeSet);
		                                configuration.setPrintServiceAttributeSet(printServiceAttributeSet);
		                                // No page or print dialog is shown, so the job prints
		                                // without user input.
		                                configuration.setDisplayPageDialog(false);
		                                configuration.setDisplayPrintDialog(false);
		                                configuration.setPrintService(serviceFound);
		
		                                exporter.setConfiguration(configuration);
		                                exporter.exportReport();
                                    }

                            toPrint.delete();
                            return 1;
                        });

                        // Waits at most 30 seconds and prints the job's result, 1 on success.
                        System.out.println(f.get(30L, TimeUnit.SECONDS));

                    } catch (TimeoutException e) {
                        // The control number is zero-padded to nine digits; for example, 1234
                        // prints as 000001234. The method then goes on to the e-mail check and the
                        // second save.
                        System.out.println(
                                            String.format(
                                                           infokaw.DatetoString(new Date(), "HH:mm:ss") +
                                                                           " - DANFE NÃO IMPRESSO - Impressão demorou mais de 30 Seg.(VERIFIQUE A IMPRESSORA)- CONTROLE: %09d  ... \n",
                                                                            fatDoctoC.getControle()));
                        System.err.println("Impressão demorou mais de 30 Seg. PARA IMPRIMIR");
                    } catch (Exception e) {
                        // Any other failure, including one thrown inside the job, is rethrown, so
                        // the second save with the console log is skipped.
                        throw new RuntimeException(e);
                    } finally {
                        service.shutdown();
                    }

                }
                
            	// Checks the status just stored on the document. This branch only logs and sends
            	// nothing.
            	if (this.fatDoctoC.getDiretiva().isD129EnviaEmailNoLancamento() 
            					&& fatDoctoC.getStatuslcto() == 100 ) {
					ConfigJkawImp.getStopWatch().split();
                    System.out.println("Enviando E-mail Aguarde ...\n");
                    
            	}

            }

            // Appends the progress console text to the document log. If that text cannot be read,
            // only a newline is added.
            fatDoctoC.setNfelog(StringUtils.defaultString(fatDoctoC.getNfelog()) +"\n"+
            				   Try.ofFailable(() -> (getProgressController().getConsoleLogscreen().getText())).orElse("") + "");	        
            StartMainWindow.SPRING_CONTEXT
						.getBean("fatDoctoCRepository", FatDoctoCRepository.class)
						.saveAndFlush(fatDoctoC);

			
		}catch (Exception e) {
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
			
		}
	    
	}


	/**
	 * Does nothing for null. An IOException is printed, not rethrown, so closing a stream never
	 * interrupts report building.
	 */
	private static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * All-fields constructor. The ConstructorProperties names map each argument to its field for
	 * tools that read them, and every field, including dfeImpresso, is taken as given.
	 */
	@ConstructorProperties({"selecionados", "fatRomaneioCommandService", "fatDoctoC", "LOG", "DEBUG", "nfechaveacesso", "nfeambiente", "statuslcto", "statusdocto", "nfesituacao", "nfedigestvalue", "nfeprotocolo", "nfecstat", "nfexmotivo", "chaveAcesso", "nfeXML", "nfeQRCode", "nfeXMLDistribuicao", "aVistaBaixado", "dfeImpresso"})
	public AutorizarNotasService(List<FatRomaneioPedido> selecionados, FatRomaneioCommandService fatRomaneioCommandService, FatDoctoC fatDoctoC, StringBuilder LOG, StringBuilder DEBUG, String nfechaveacesso, String nfeambiente, int statuslcto, String statusdocto, String nfesituacao, String nfedigestvalue, String nfeprotocolo, String nfecstat, String nfexmotivo, String chaveAcesso, String nfeXML, String nfeQRCode, String nfeXMLDistribuicao, boolean aVistaBaixado, boolean dfeImpresso) {
        this.selecionados = selecionados;
        this.fatRomaneioCommandService = fatRomaneioCommandService;
        this.fatDoctoC = fatDoctoC;
        this.LOG = LOG;
        this.DEBUG = DEBUG;
        this.nfechaveacesso = nfechaveacesso;
        this.nfeambiente = nfeambiente;
        this.statuslcto = statuslcto;
        this.statusdocto = statusdocto;
        this.nfesituacao = nfesituacao;
        this.nfedigestvalue = nfedigestvalue;
        this.nfeprotocolo = nfeprotocolo;
        this.nfecstat = nfecstat;
        this.nfexmotivo = nfexmotivo;
        this.chaveAcesso = chaveAcesso;
        this.nfeXML = nfeXML;
        this.nfeQRCode = nfeQRCode;
        this.nfeXMLDistribuicao = nfeXMLDistribuicao;
        this.aVistaBaixado = aVistaBaixado;
        this.dfeImpresso = dfeImpresso;
    }


}
