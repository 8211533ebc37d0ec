/*
 * Runs NF-e authorization on a SwingWorker thread for each order row of a romaneio form that still
 * needs it, and shows the progress in its own dialog. The constructor opens the form's query
 * datasets, picks out the order dataset and builds the dialog; startTask then registers the
 * instance as its own progress listener and starts doInBackground. For each pending row the worker
 * loads the generated document into a fresh LancamentoView, builds a one-note synchronous lot and
 * sends it through WSFacade. It copies the response into the nfe* fields and saves them to the
 * document row before flagging the order as invoiced. Status text goes into the shared DEBUG
 * buffer, which propertyChange and done move into the text area on the event thread, and sendMail
 * separately writes the XML and a DANFE PDF for the last loaded document and mails both to the
 * customer.
 */
package com.zalralia.fat.romaneio.view.controller;

import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.fincatto.documentofiscal.nfe400.classes.NFRetornoStatus;
import com.fincatto.documentofiscal.nfe400.classes.lote.envio.NFLoteEnvio;
import com.fincatto.documentofiscal.nfe400.classes.lote.envio.NFLoteEnvioRetornoDados;
import com.fincatto.documentofiscal.nfe400.classes.lote.envio.NFLoteIndicadorProcessamento;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNota;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaProcessada;
import com.fincatto.documentofiscal.nfe400.webservices.WSFacade;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.DataSetView;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.jkx.util.MailJava;
import com.infokaw.jkx.util.MailJavaSender;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbLabel;
import com.infokaw.udf.tags.KawDbTable;
import com.jasongoodwin.monads.Try;
import com.zalralia.defaults.Diretiva;
import com.zalralia.defaults.ProgressDialog;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.entity.cad.Filial;
import com.zalralia.entity.fat.domain.AliquotaICMSUf;
import com.zalralia.entity.fat.domain.DoctoC;
import com.zalralia.entity.fat.domain.Serie;
import com.zalralia.fat.lcto.Res;
import com.zalralia.fat.lcto.view.LancamentoView;
import com.zalralia.fat.lcto.view.controller.dfe.DoctoCService;
import com.zalralia.fat.lcto.view.controller.dfe.FaturaNFService;
import com.zalralia.fat.romaneio.swix.RomaneioSwix;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.nfe.XmlUtil;
import com.zalralia.service.FatDoctoCQueryService;
import com.zalralia.service.mail.EmailServiceImpl;
import com.zalralia.utils.Chronometer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.mail.MessagingException;
import javax.mail.SendFailedException;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRXmlDataSource;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;

/**
 * Acts as its own worker, progress listener and button listener, so one instance holds the dialog,
 * the datasets and the per-document result fields for a single run; a SwingWorker instance can
 * only be executed once.
 */
public class AutorizarNotas extends SwingWorker<Void, Void> implements PropertyChangeListener, ActionListener {

	private JProgressBar progressBar;
	private JTextArea taskOutput;

	private JDialog frame;
	private JPanel mainPanel;
	private JButton btnFechar;

	/**
	 * Own running percentage, kept apart from SwingWorker's progress property; it is pushed there
	 * through setProgress and must stay within 0..100, or setProgress throws
	 * IllegalArgumentException.
	 */
	private int progress;

	private String chaveAcesso;
	private String nfechaveacesso;

	
	LancamentoView lcto;
	
	RomaneioSwix swix;
	
	QueryDataSet qdsRomaneio;
	QueryDataSet qdsPedido;
	QueryDataSet qdsPedidoItem;

	DataSetView viewDoctoC;
	DataSetView viewDoctoI;
	DataSetView viewDoctoAnexos;
	DataSetView viewFinancRP;
	DataSetView viewDoctoRef;

	protected StringBuilder LOG;
	/**
	 * Filled by the worker thread and drained by the event thread; both drains lock on this
	 * buffer, so text appended between the copy and the delete is not lost.
	 */
	protected StringBuffer DEBUG;

	AliquotaICMSUf aliquotaICMSUf;
	/**
	 * These result fields hold the outcome of the latest send: the response parsing in
	 * doInBackground writes them and the save block that follows reads them, and each document
	 * overwrites them.
	 */
	private String nfeXML;
	private String nfeQRCode;
	private String nfeambiente;
	private int statuslcto;
	private String statusdocto;
	private String nfesituacao;
	private String nfedigestvalue;
	private String nfeprotocolo;
	private String nfecstat;
	private String nfexmotivo;
	private String nfeXMLDistribuicao;
	

	ProgressDialog progressDialog = new ProgressDialog();
	/**
	 * Field initializers run before the constructor assigns swix, so this service is built with a
	 * null swix; doInBackground passes swix to its config through setFormSwix before any note is
	 * built.
	 */
	FaturaNFService faturaNFService = new FaturaNFService(swix, null,  DFUnidadeFederativa.PR, 1);

	/**
	 * Processes the orders only when NF-e, CT-e and MDF-e are all enabled; otherwise it only shows
	 * an information dialog. Each row is either sent, or just flagged nffaturada when it has no
	 * generated document or its status is one of the listed final values. A failure while
	 * processing a document, a directive without NF-e, a lot other than cStat 104 or a protocol
	 * that is not authorized ends the whole batch, so later rows stay untouched until the next
	 * run.
	 */
	@Override
	public Void doInBackground() throws Exception {
		
		if (MainWindow.BLACKLIST.isNfeLiberado() &&
			MainWindow.BLACKLIST.isCteLiberado() &&
			MainWindow.BLACKLIST.isMdfeLiberado() ) { 
		
		
		// Hands the shared progress dialog to the service before it builds any note.
		faturaNFService.setProgressDialog(progressDialog);
        faturaNFService.getConfig().getConfigJkaw().setFormSwix(swix);
        
        long controleGerado = infokaw.nextVal("fat_docto_c_controle_seq");   
        Integer cliente = 0; 
        Integer transacao = 0; 
        Diretiva diretiva = new Diretiva();
        DoctoC doctoCG = new DoctoC();
        Serie serie = new Serie();
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder stringBuilderLOG = new StringBuilder();
        
        // Wait cursor on both the romaneio form and the dialog; each exit path below resets them,
        // and done also resets them on the event thread.
        swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        KawDbTable ds = (KawDbTable) swix.getSwix().find("fat_romaneio");

        ds.getCurrentDatabase().getJdbcConnection().createStatement().close();
        

        setProgress(0);
                
		// After the for loop finishes or breaks, progress is set to 100, and the remaining exits
		// return, so this body runs once per call.
		while (this.progress < 100) {

		try {
			// isCancelled is checked before every row, so the Fechar button or an internal cancel
			// stops the loop at the next row boundary.
			for (int i=0; i<qdsPedido.getRowCount() && !this.isCancelled(); i++) {

				qdsPedido.goToRow(i);
		              
				// Loads the generated document referenced by the current order; a controle of zero
				// or less means the order has none.
				doctoCG.setInstance(qdsPedido.getLong("fat_docto_c_controle_g"));

				System.out.println("doctoCG:"+doctoCG.getControle());
				
				// Statuses listed here are treated as final and such documents are not sent again;
				// the else branch at the end of the loop only flags the order.
				if (doctoCG.getControle() > 0 
						&& doctoCG.getStatusLcto() != 100  
						&& doctoCG.getStatusLcto() != 135  
						&& doctoCG.getStatusLcto() != 205  
						&& doctoCG.getStatusLcto() != 204  
						&& doctoCG.getStatusLcto() != 302  
						&& doctoCG.getStatusLcto() != 303) {
				
		        // Fire PropertyChangeEvents whenever you change the percentage
		        this.progress += (100/qdsPedido.getRowCount());
		        // The step added just above is integer division, and only rows that are sent add
		        // it: with 3 such rows each adds 33, reaching 99, and the value 100 is set after
		        // the loop; with more than 100 rows each step adds 0.
		        DEBUG.append(String.format(infokaw.DatetoString(new Date(), "HH:mm:ss") + " - Processando Documento : %09d  ...  - ( %05d / %05d )"+"\n", doctoCG.getControle(), i+1, qdsPedido.getRowCount()));
		        this.setProgress(progress);
		        
                // A new lancamento form is built for every document; its fat_docto_c query is
                // pointed at the document through pcontrole and refreshed, with updates enabled so
                // the save block can write the results back.
                lcto = new LancamentoView("LctoDialog.xml");				
				
				 ((KawDbTable) lcto.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().open();
				 ((KawDbTable) lcto.getFormSwix().getSwix().find("fat_docto_i")).getCurrentQDS().open();
				 ((KawDbTable) lcto.getFormSwix().getSwix().find("fat_docto_c")).getCurrentParameterQuery().setLong("pcontrole", doctoCG.getControle());
				 ((KawDbTable) lcto.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().setEnableUpdate(true);
				 ((KawDbTable) lcto.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().refresh();
				 
				// Cloned views of the freshly loaded tables; viewFinancRP feeds the note builder
				// and viewDoctoC is what sendMail reads later.
				viewDoctoC = ((KawDbTable) lcto.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().cloneDataSetView();
				viewDoctoI = ((KawDbTable) lcto.getFormSwix().getSwix().find("fat_docto_i")).getCurrentQDS().cloneDataSetView();
				viewDoctoAnexos = ((KawDbTable) lcto.getFormSwix().getSwix().find("fat_docto_c_anexos")).getCurrentQDS().cloneDataSetView();
				viewFinancRP = ((KawDbTable) lcto.getFormSwix().getSwix().find("financ_rp")).getCurrentQDS().cloneDataSetView();
				viewDoctoRef = ((KawDbTable) lcto.getFormSwix().getSwix().find("fat_docto_ref")).getCurrentQDS().cloneDataSetView();

				
				//Nao emite notas
				if (!lcto.getFormSwix().getDiretiva().isD119NFe()) {
		            // Reached when the transaction's directive does not allow NF-e; the batch
		            // stops with a red bar and a cancel before anything is sent for this row.
		            DEBUG.append(String.format(infokaw.DatetoString(new Date(), "HH:mm:ss")) + " - ERRO Transacao nao emite NF-e ..." + "\n");
		            DEBUG.append(String.format(infokaw.DatetoString(new Date(), "HH:mm:ss")) + " - Verifique a configuracao da Transacao ..." + "\n");
		            DEBUG.append(String.format(infokaw.DatetoString(new Date(), "HH:mm:ss")) + " - PROCESSAMENTO INTERROMPIDO EM..." + "\n");
	                this.getProgressBar().setForeground(Color.RED);
	                this.getProgressBar().repaint();
	                this.setProgress(progress);
	                swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	                frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		            // cancel(true) marks the worker cancelled; the break then leaves the for loop,
		            // and the code after it sets progress to 100.
		            this.cancel(true);

					break;
				}

				try {

					// xmlAssinado stays empty here; it is printed and is stored as nfeXML only on
					// the path for a lot other than cStat 104.
					String xmlAssinado = "";

					
					DEBUG.append(String.format("Iniciando XML ...  -( %05d / %05d )"+"\n", progress, 100));

			        DEBUG.append(String.format("Configurando Nota -( %05d / %05d )"+"\n", progress, 100));
			        
					// Each lot carries exactly one note and uses the document's controle as its
					// id, so controle 1523 gives lot id "1523".
					NFLoteEnvio lote = new NFLoteEnvio();
			        lote.setIdLote(doctoCG.getControle() +"");
			        lote.setIndicadorProcessamento(NFLoteIndicadorProcessamento.PROCESSAMENTO_SINCRONO);
			        
			        DEBUG.append(String.format("Salvando itens -( %05d / %05d )"+"\n", progress, 100));

			        // Recomputes the total discount from the items: quantity and unit discount are
			        // each rounded to 2 places with HALF_DOWN, multiplied, rounded again and
			        // summed. For quantity 3 and unit discount 1.255, the discount rounds to 1.25
			        // and the item adds 3.75.
			        BigDecimal totalDescontosItens  = doctoCG.getItems().parallelStream()
			        		.map(item -> (item.getQtde()).setScale(2, BigDecimal.ROUND_HALF_DOWN).multiply((item.getDescValorUnitario()).setScale(2, BigDecimal.ROUND_HALF_DOWN)).setScale(2, BigDecimal.ROUND_HALF_DOWN))
			        		.reduce(BigDecimal.ZERO, BigDecimal::add);
					
			        doctoCG.setDescontoValor(totalDescontosItens);
			        
					// The note is built from this Spring-loaded entity, not from doctoCG, so the
					// recomputed discount is set on both before getNFNota reads it.
					FatDoctoC fatDoctoCG = StartMainWindow.SPRING_CONTEXT.getBean("fatDoctoCQueryService", FatDoctoCQueryService.class).getOne(doctoCG.getControle());
					
					fatDoctoCG.setDescontoValor(totalDescontosItens);
					
					NFNota nfNota = this.faturaNFService.getNFNota(lcto.getFormSwix(), fatDoctoCG, viewFinancRP);
	
			        lote.setNotas(Collections.singletonList(nfNota));
			        lote.setVersao("4.00");
			        
					
			        System.out.println(lote.toString());

					DEBUG.append(String.format("Enviando para a receita... -( %05d / %05d )"+"\n", progress, 100));

					// The emitter city's state code sets the federative unit in the config before
					// WSFacade is built from that config.
					faturaNFService.getConfig().getConfigJkaw().setUnidadeFederativa(DFUnidadeFederativa.valueOfCodigo(lcto.getFormSwix().getCidadeEmit().getUf()));
					
					WSFacade wsFacade = new WSFacade(faturaNFService.getConfig());
                                        
                                        System.out.println(xmlAssinado);
					// Synchronous send; the response may or may not carry protocol info, which the
					// following lines check separately.
					NFLoteEnvioRetornoDados retornoDados = wsFacade.enviaLote(lote);
					chaveAcesso = nfNota.getInfo().getChaveAcesso();

					// The status on doctoCG changes only when a protocol came back.
					if (retornoDados.getRetorno().getProtocoloInfo() != null)
					  doctoCG.setStatusLcto(Integer.valueOf(retornoDados.getRetorno().getProtocoloInfo().getStatus()));

					
					DEBUG.append(String.format("Processando retorno ...-( %05d / %05d )"+"\n", progress, 100));

					NFNotaProcessada nfNotaProcessada = DoctoCService.getNotaProcessada(retornoDados);

					NFNota notaAutorizada = nfNota;
					// Picks the status to test: the protocol status, else the lot status, else
					// "999" when both lookups fail. Only an authorized code swaps in the note from
					// getNotaAutorizada; otherwise the sent note is kept.
					if (NFRetornoStatus.valueOfCodigo
								(Integer.valueOf(Try.ofFailable(
												  	() ->  retornoDados.getRetorno().getProtocoloInfo().getStatus()
											   ).orElse(Try.ofFailable(() -> retornoDados.getRetorno().getStatus()).orElse("999"))  ) ).isAutorizado()) { 
					  notaAutorizada = DoctoCService.getNotaAutorizada(retornoDados);
					  System.out.println(notaAutorizada);
					}

					String retorno = String.format("Resultado do Processo de Autorizacao do Lote  %s - %s - ( %05d / %05d )"+"\n", retornoDados.getRetorno().getStatus(), retornoDados.getRetorno().getMotivo(),  progress, 100);
					DEBUG.append(retorno);

					// Protocol info is absent when the lot itself was refused; the resulting
					// exception is only written into DEBUG and processing continues.
					try {
																	
						DEBUG.append(String.format("Resultado do Processo de Autorizacao %s - %s - ( %05d / %05d )"+"\n", 
								retornoDados.getRetorno().getProtocoloInfo().getStatus(), 
								retornoDados.getRetorno().getProtocoloInfo().getMotivo(),
								this.getProgress(), 100));

					} catch (Exception e) {
						DEBUG.append("\n"+ExceptionUtils.getStackTrace(e));	
						e.printStackTrace();
					}

					DEBUG.append("FIM DO PROCESSO DE AUTORIZAÇÃO P/ LCTO CONTROLE: [ "+ fatDoctoCG.getControle()+" ], CLIENTE: [ "+fatDoctoCG.getCadCadastro().getCodigo()+" - "+ fatDoctoCG.getCadCadastro().getRazaoSocial()+" ]"+"\n");

					// Lote nao processado (cStat diferente de 104)
					if (Integer.parseInt(retornoDados.getRetorno().getStatus()) != 104)
					try { 

						// Everything set in this block stays in the fields only: the method
						// returns before the save block, so the document row is not updated on
						// this path.
						nfesituacao = retornoDados.getRetorno().getStatus();
						statuslcto = Integer.parseInt(retornoDados.getRetorno().getStatus());
						nfecstat = retornoDados.getRetorno().getStatus();
						nfexmotivo = retornoDados.getRetorno().getMotivo();

						// A 44-character key is kept as is; any other length drops its first three
						// characters, so a 47-character value becomes a 44-character key. A null
						// key makes substring throw, which lands in the catch below.
						nfechaveacesso =
									(StringUtils.length(chaveAcesso) == 44 ? chaveAcesso : chaveAcesso.substring(3 ) ).trim();

						nfeambiente = notaAutorizada.getInfo().getIdentificacao().getAmbiente().getCodigo();
						nfeXML = xmlAssinado;
						
						
						// For status 204 the protocol number is cut from the reason text between
						// the first ':' and the first ']', so a reason ending in "[id:12345]"
						// gives "12345".
						if (Integer.parseInt(retornoDados.getRetorno().getStatus()) == 204 ) 
							nfeprotocolo = retornoDados.getRetorno().getMotivo().substring(retornoDados.getRetorno().getMotivo().indexOf(":")+1, 
									   retornoDados.getRetorno().getMotivo().indexOf("]"));

						// For status 539 the access key is taken from between the first '[' and
						// the first ']' of the reason text.
						if (Integer.parseInt(retornoDados.getRetorno().getStatus()) == 539 )
							nfechaveacesso = retornoDados.getRetorno().getMotivo().substring(retornoDados.getRetorno().getMotivo().indexOf("[")+1, 
																						     retornoDados.getRetorno().getMotivo().indexOf("]"));
						
							
						swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        this.getProgressBar().setForeground(Color.RED);
                        this.getProgressBar().setBackground(Color.WHITE);
                        this.setProgress(100);
                        this.getProgressBar().repaint();
						this.cancel(true);
						return null;
					} catch(Exception e) {
						e.printStackTrace();
						this.done();
					}   
					
					// Reads the authorization result from the processed note's protocol; any
					// exception is rethrown to the catches below, which end the batch.
					try {
					
					statuslcto = Integer.parseInt(nfNotaProcessada.getProtocolo().getProtocoloInfo().getStatus());
						
					// nfesituacao holds the text that Res returns for the numeric status, not the
					// code itself.
					nfesituacao = String.valueOf(Res.getString(
							Integer.parseInt(nfNotaProcessada.getProtocolo().getProtocoloInfo().getStatus())
					));
						
					nfedigestvalue = nfNotaProcessada.getProtocolo().getProtocoloInfo().getValidador();
	
					nfechaveacesso = nfNotaProcessada.getProtocolo().getProtocoloInfo().getChave();
																
					nfeprotocolo = nfNotaProcessada.getProtocolo().getProtocoloInfo().getNumeroProtocolo();

					nfecstat = nfNotaProcessada.getProtocolo().getProtocoloInfo().getStatus();

					nfexmotivo = nfNotaProcessada.getProtocolo().getProtocoloInfo().getMotivo();
					
					nfeambiente = nfNotaProcessada.getNota().getInfo().getIdentificacao().getAmbiente().getCodigo();
					
					
					// The note as built is kept in nfeXML, while the processed form with its
					// protocol goes to nfeXMLDistribuicao further down.
					nfeXML = nfNota.toString();
					
					if (!NFRetornoStatus.valueOfCodigo(Integer.valueOf(nfNotaProcessada.getProtocolo().getProtocoloInfo().getStatus())).isAutorizado()) {

						// For a refused note the lot-level code and reason replace the protocol
						// ones.
						nfecstat = retornoDados.getRetorno().getStatus();
						nfexmotivo = retornoDados.getRetorno().getMotivo();
						
						((KawDbLabel) swix.getSwix().find("labelStatusDocto")).setText(Res.getString(
								Integer.parseInt(nfNotaProcessada.getProtocolo().getProtocoloInfo().getStatus())
								));
						swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        this.getProgressBar().setForeground(Color.RED);
                        this.getProgressBar().setBackground(Color.WHITE);
						// A protocol status that is not an authorized one also stops the batch before the save
						// step. Only the status label on the romaneio form is updated.
						this.cancel(true);
						return null;
					} 

					// Reached only when the protocol status is an authorized one.
					DEBUG.append(String.format("Processo de Autorizacao Atualizado com sucesso  %s - %s - ( %05d / %05d )"+"\n", nfecstat, nfexmotivo, progress, 100));
					this.setProgress(progress);

					} catch(Exception e) {
						e.printStackTrace();
						throw e;
					}
					
					DEBUG.append(String.format("Gerando XML de Distribuicao ... - ( %05d / %05d )"+"\n", progress, 100));

					String xmlDistribuicao = nfNotaProcessada.toString();
					
					nfeXMLDistribuicao = xmlDistribuicao;

					// A missing QR code is stored as an empty string instead of failing the
					// document.
					nfeQRCode = Try.ofFailable(() -> nfNotaProcessada.getNota().getInfoSuplementar().getQrCode()  ).orElse(""); 
					
					DEBUG.append(String.format("SUCESSO ! DFe Autorizado ... - ( %05d / %05d )"+"\n", progress, 100));
					
					this.getProgressBar().repaint();

					DEBUG.append(String.format("Processameto de Autorizacao Finalizado SUCESSO em %3d Segundos...\n", (Chronometer.elapsedTime() / 1000L)));

					
				} catch (DataSetException e) {
					// Each of these three catches writes the failure into DEBUG, paints the bar
					// red at 100 and breaks out of the for loop, so one failed document ends the
					// batch; only this DataSetException branch also stops the Chronometer.
					e.printStackTrace();
					DEBUG.append(e.getLocalizedMessage()+" ...\n");
					this.setProgress(100);
					this.done();
					swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	                this.getProgressBar().setForeground(Color.RED);
	                this.getProgressBar().setBackground(Color.WHITE);
					this.getProgressBar().repaint();
					this.done();
					Chronometer.stop();
					break;

				}  catch (NullPointerException e) {
					e.printStackTrace();
					DEBUG.append(e.getLocalizedMessage()+" ...\n");
					this.setProgress(100);
					swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	                this.getProgressBar().setForeground(Color.RED);
	                this.getProgressBar().setBackground(Color.WHITE);
					this.getProgressBar().repaint();
					this.done();
					break;

				} catch (Exception e) {
					e.printStackTrace();
					DEBUG.append(e.getLocalizedMessage()+" ...\n");
					this.setProgress(100);
					swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	                this.getProgressBar().setForeground(Color.RED);
	                this.getProgressBar().setBackground(Color.WHITE);
					this.getProgressBar().repaint();
					this.done();
					break;
				} 

				// Copies the result fields into the document row and saves it through its own
				// database; the order is flagged nffaturada only after that save, so a failure in
				// the document save leaves the flag unset.
				try {					

					((KawDbTable) lcto.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().setString("nfechaveacesso", nfechaveacesso);
					((KawDbTable) lcto.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().setString("nfeambiente", nfeambiente);
					((KawDbTable) lcto.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().setInt("statuslcto", statuslcto);
					((KawDbTable) lcto.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().setString("nfesituacao", nfesituacao);
					((KawDbTable) lcto.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().setString("nfedigestvalue", nfedigestvalue);
					((KawDbTable) lcto.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().setString("nfeprotocolo", nfeprotocolo);
					((KawDbTable) lcto.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().setString("nfecstat", nfecstat);
					((KawDbTable) lcto.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().setString("nfexmotivo", nfexmotivo);
					((KawDbTable) lcto.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().setString("nfexmldistribuicao", nfeXMLDistribuicao);
					((KawDbTable) lcto.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().setString("nfexml", nfeXML);
					((KawDbTable) lcto.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().setString("nfe_qrcode", nfeQRCode);
					((KawDbTable) lcto.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().setTime("horaalteracao", infokaw.DatetoSQLTime());

					((KawDbTable) lcto.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().getDatabase().saveChanges(
							((KawDbTable) lcto.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS());
				
					qdsPedido.setBoolean("nffaturada", true);
					((KawDbTable) swix.getSwix().find("fat_romaneio")).getCurrentDatabase().saveChanges(qdsPedido);
					
				} catch (Exception e) {
					// On a save failure the error is shown to the user, pending changes in the
					// order dataset are saved, and the loop moves on to the next row instead of
					// stopping.
					e.printStackTrace();
					infokaw.mensException(e, e.getMessage());
					((KawDbTable) swix.getSwix().find("fat_romaneio_pedido")).getCurrentQDS().saveChanges();
				}

				
			} else {
				// Orders skipped by the status check are still flagged as invoiced and saved.
				qdsPedido.setBoolean("nffaturada", true);
				( (KawDbTable) swix.getSwix().find("fat_romaneio")).getCurrentDatabase().saveChanges(qdsPedido);
			}

			
			} 
				
		// Normal end of the rows: progress is forced to 100 so the while loop ends and the bar
		// fills.
		this.progress =100;
        DEBUG.append(infokaw.DatetoString(new Date(), "HH:mm:ss") + " - Fim do Processo ");

        this.setProgress(this.progress);
		this.done();
			
		} catch (Exception ex) {

			// Catches failures outside the per-document try, such as row navigation or the save in
			// the skip branch, and ends the run the same way.
			ex.printStackTrace();
			this.progress =100;
	        DEBUG.append(infokaw.DatetoString(new Date(), "HH:mm:ss") + " - Fim do Processo ");
	        DEBUG.append(infokaw.DatetoString(new Date(), "HH:mm:ss") + " - Erro: "+ex.getMessage());

	        this.setProgress(this.progress);
			this.done();

		}
		
		}
		
		} else
			javax.swing.JOptionPane.showMessageDialog(null, 
					"Módulo DFE não habilitado "+
					"\nEntre em contato para verificar seu cadastro:"+
					"\n email:suporte@fornecedor.example "+		 
					"\n Tel: (00)0000-0000 "+		 
					"\n Cel: (00) 00000-0000", "ATENÇÃO!!!", JOptionPane.INFORMATION_MESSAGE);

		
		
		return null;
	}
	
	/**
	 * Mails the NF-e XML and DANFE PDF of the document last loaded into viewDoctoC and lcto;
	 * before any document has been processed those are null, the exception is caught and false is
	 * returned. Each failure is only printed and reported as false.
	 */
	protected boolean sendMail() { 

		
		
		try {

			MailJava confEmail = new MailJava();
			confEmail.setSmtpHostMail("smtp.gmail.com");
			confEmail.setSmtpPortMail("587");
			confEmail.setSmtpAuth("true");
			confEmail.setSmtpStarttls("true");
			confEmail.setFromNameMail(swix.getFilial().getNomeFantasia());
			// The sender account comes from the Spring property spring.mail.username, with a fixed
			// fallback, and the password from the EmailServiceImpl bean.
			confEmail.setUserMail(StartMainWindow.SPRING_CONTEXT.getEnvironment()
					.getProperty("spring.mail.username", "suporte@fornecedor.example"));
			confEmail.setPassMail(StartMainWindow.SPRING_CONTEXT.getBean(EmailServiceImpl.class).senha());
			confEmail.setCharsetMail("ISO-8859-1");
			
			// System.getProperties() returns the JVM-wide properties object, so these host, port
			// and timeout entries are set for the whole process, not only this message.
			Properties props = System.getProperties();
			props.put("mail.smtp.host", "smtp.gmail.com");
			props.put("mail.smtp.port", "587");
			props.put("mail.smtp.connectiontimeout", "60000"); 
			confEmail.setTypeTextMail("text/plain");
			
			// NF-e XML No.: Nome da Empresa
			Filial filial = new Filial();
			filial.setInstance( viewDoctoC.getInt("cad_filial_id") );

			// The controle is zero-padded to nine digits, so 1523 becomes "000001523" in the
			// subject; the branch name comes from the document's cad_filial_id.
			confEmail	.setSubjectMail("NF-e XML/PDF No.:"+String.format("%09d", viewDoctoC.getLong("controle"))
												 +" - "
					+filial.getNomeFantasia());

			
			confEmail.setBodyMail("Conforme definido no ajuste SINEF 11/08, clausula segunda inciso da legislacao da NF-e, segue em anexo arquivo XML referente NF-e");

			// Recipients are the customer's addresses split on ';'; only those passing validaEmail
			// are kept, and using each address as its own map key drops duplicates.
			String[] emails = lcto.getFormSwix().getCadastro().getEmail().trim().split(";");
			Map<String,String> map = new HashMap<>();
			
			for (int i=0; i<emails.length; i++) 
			if (infokaw.validaEmail(emails[i]))
				map.put(emails[i], emails[i]);
			
			confEmail.setToMailsUsers(map);
			
			List<String> files = new ArrayList<>();

			// The distribution XML is written in UTF-8 to the temp folder under the access key,
			// and the same file is then read back as the DANFE data source.
			File xmlFileName = new File(infokaw.getTmpPath() + viewDoctoC.getString("nfechaveacesso") +"-nfe.xml");
			OutputStreamWriter writer = new OutputStreamWriter(
					new FileOutputStream(xmlFileName), StandardCharsets.UTF_8);
			try {
				writer.write(viewDoctoC.getString("nfexmldistribuicao"));
				writer.flush();
			} finally {
				writer.close();
			}

			// The DANFE layout and its subreport are loaded from the classpath; the subreport
			// stream is passed to the report as SUBREPORT_DIR.
			InputStream danfe   = XmlUtil.class.getResourceAsStream(
                           (lcto.getFormSwix().getFilial().getRegimeTributacao().equalsIgnoreCase(
                                    "Simples Federal"))?
                                   "/relatorios/jasper/danfe1.jasper"
                                   : "/relatorios/jasper/danfe1.jasper");
			InputStream danfeSubReport   = XmlUtil.class.getResourceAsStream("/relatorios/jasper/DANFE_subreport1.jasper");
			
			// Each det element of the processed note's XML becomes one report row.
			String recordPath = "/nfeProc/NFe/infNFe/det";
			// Atribui parametros ao relatorio
			Map parametros = new HashMap();
			// Carrega a logomarca da empresa
			File file = new File(swix.getParameters().getNfeLogotipo());
			if (!file.exists()) {
				file = new File(infokaw.getUserPath() + ".jkaw-upgrade/images/jkx-256px.png");
			}
			Properties properties = infokaw.getPropertiesZalraLia();
			// Boolean's string constructor yields true only for "true", ignoring case, so any
			// other value hides the logo.
			String MOSTRAR_LOGO = properties.getProperty("MOSTRAR_LOGO", "true");
			
			parametros.put("MOSTRAR_LOGO", new Boolean(MOSTRAR_LOGO));
			parametros.put("LOGOTIPO", file.getAbsolutePath());
			parametros.put("SUBREPORT_DIR", danfeSubReport);
			
			JRXmlDataSource jRXmlDataSource = new JRXmlDataSource(
					new File(infokaw.getTmpPath() + viewDoctoC.getString("nfechaveacesso") + "-nfe.xml"), recordPath);
			// Preenche o relatorio e exporta o DANFE para PDF
			JasperPrint impressao = JasperFillManager.fillReport(danfe, parametros, jRXmlDataSource);
			// The PDF is written next to the XML in the temp folder, and try-with-resources closes
			// the stream before the file is attached.
			try (FileOutputStream pdfOut = new FileOutputStream(new File(infokaw.getTmpPath()
					+ viewDoctoC.getString("nfechaveacesso").trim() + "-nfe.pdf"))) {
				JasperExportManager.exportReportToPdfStream(impressao, pdfOut);
			}
			
			
			files.add(xmlFileName.getAbsolutePath());
            files.add(infokaw.getTmpPath() + viewDoctoC.getString("nfechaveacesso").trim() + "-nfe.pdf");


			confEmail.setFileMails(files);
			
			new MailJavaSender().senderMail(confEmail);

			return true;
			
		} catch (SendFailedException ex) {
			ex.printStackTrace();
			return false;
		} catch (MalformedURLException ex) {
			ex.printStackTrace();
			return false;
		} catch (MessagingException ex) {
			ex.printStackTrace();
			return false;
		} catch (IOException ex) {
			ex.printStackTrace();
			return false;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * Builds and shows the dialog at once; the work itself starts only when startTask is called.
	 */
	public AutorizarNotas(RomaneioSwix swix) {

		this.swix = swix;
		this.DEBUG = new StringBuffer();
		this.LOG = new StringBuilder();
		this.progress = 0;
		

		
		// Opens every query dataset of the romaneio form before the order datasets are taken from
		// it.
		for (int i=0; i<this.swix.getQueryDataSets().size(); i++)
			this.swix.getQueryDataSets().get(i).open();
			
		this.qdsRomaneio = ((KawDbTable) this.swix.getSwix().find("fat_romaneio")).getCurrentQDS();
		this.qdsPedido = ((KawDbTable) this.swix.getSwix().find("fat_romaneio_pedido")).getCurrentQDS();
		this.qdsPedidoItem = ((KawDbTable) this.swix.getSwix().find("fat_romaneio_item")).getCurrentQDS();


		// frame has not been assigned yet, so getDialog() returns null and the dialog is created
		// without an owning dialog.
		this.frame = new JDialog(getDialog(), "Autorizando Notas ");

		this.mainPanel = new JPanel();
		this.mainPanel.setLayout(new BorderLayout());

		// Criacao dos botoes
		btnFechar = new JButton("Fechar");
		btnFechar.addActionListener(this);

		// Range 0..100 matches SwingWorker's progress values.
		progressBar = new JProgressBar(0, 100);
		this.progressBar.setValue(0);
		this.progressBar.setStringPainted(true);

		taskOutput = new JTextArea(5, 40);
		taskOutput.setMargin(new Insets(5, 5, 5, 5));
		taskOutput.setEditable(false);

		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(progressBar, BorderLayout.CENTER);
		
		JPanel panelButton = new JPanel();
		panelButton.setLayout(new BorderLayout());
		panelButton.add(btnFechar, BorderLayout.EAST);

		this.mainPanel.add(panel, BorderLayout.NORTH);
		this.mainPanel.add(new JScrollPane(taskOutput), BorderLayout.CENTER);
		this.mainPanel.add(panelButton, BorderLayout.SOUTH);
		this.mainPanel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		this.frame.setContentPane(this.mainPanel);

		this.frame.setSize(840, 370);
		// Kept on top while working; done turns this off.
		this.frame.setAlwaysOnTop(true);
		this.frame.setLocationRelativeTo(this.swix.getSwix().getRootComponent() );
		// Closing the window only disposes the dialog and does not cancel the worker, unlike the
		// Fechar button.
		this.frame.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.frame.setVisible(true);

	}
	
	/**
	 * SwingWorker calls this after the work ends. doInBackground also calls it directly in
	 * several places, and those calls off the event thread return at once. It refreshes the
	 * order list and shows the DEBUG text not yet displayed.
	 */
	@Override
	public void done() {
		if (!SwingUtilities.isEventDispatchThread()) {
			return;
		}
		
		
		this.frame.setAlwaysOnTop(false); 
		this.frame.requestFocus();
        swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		
		((KawDbTable) swix.getSwix().find("fat_romaneio_pedido")).getCurrentQDS().refresh();
		
		
        this.getProgressBar().setForeground(Color.green);
        this.getProgressBar().setBackground(Color.BLACK);
		this.getProgressBar().repaint();
		// Locks DEBUG as propertyChange does, so an append from the worker waits instead of being
		// cleared before it is shown.
		synchronized (DEBUG) {
		this.taskOutput.append(this.DEBUG.toString());
		DEBUG.delete(0, DEBUG.length());
		}
        // Keeps the text area scrolled to the newest line.
        this.taskOutput.setCaretPosition(this.getTaskOutput().getText().length());

	}

	/**
	 * Shows an indeterminate bar until the first progress event switches it back, then execute
	 * runs doInBackground on a worker thread.
	 */
	public void startTask() {
		this.progressBar.setIndeterminate(true);
		this.addPropertyChangeListener(this);
		this.execute();
		
		
	}
    /**
     * When progress changes
     */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
        // SwingWorker fires "progress" events on the event thread, so the bar and the text area
        // are touched only from there.
        if ("progress" == evt.getPropertyName()) {
            int progress = (Integer) evt.getNewValue();
            this.progressBar.setIndeterminate(false);
            this.progressBar.setValue(progress);
            synchronized (DEBUG) {
            this.taskOutput.append(this.DEBUG.toString());
                        this.taskOutput.setCaretPosition(this.getTaskOutput().getText().length());
	
	DEBUG.delete(0, DEBUG.length());
            }
        }	
		
	}
	public JDialog getDialog() {
		return frame;
	}

	public void setDialog(JDialog frame) {
		this.frame = frame;
	}

	public JPanel getMainPanel() {
		return mainPanel;
	}

	public void setMainPanel(JPanel mainPanel) {
		this.mainPanel = mainPanel;
	}

	public JProgressBar getProgressBar() {
		return progressBar;
	}

	public void setProgressBar(JProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	public JTextArea getTaskOutput() {
		return taskOutput;
	}

	public void setTaskOutput(JTextArea taskOutput) {
		this.taskOutput = taskOutput;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == btnFechar)  {
			// Cancels with interruption while the worker runs and without it once it is done; if
			// that first cancel succeeds, the second cancel(true) returns false because the task
			// is already cancelled. The dialog is disposed either way.
			if (this.cancel(this.isDone() ? false : true))
				this.cancel(true);

			this.frame.dispose();
		}
	}
	public JButton getBtnFechar() {
		return btnFechar;
	}

    /**
     * Only 8 or 13 characters are accepted. The last digit is the check digit, and the others are
     * weighted 1,3,1,3... from the left (3,1,3,1... for 8 characters). For example, 4006381333931 gives a sum of 89 and a check
     * of (10 - 9) % 10 = 1, so it is valid. A non-digit character throws NumberFormatException.
     */
    protected boolean isValidBarCodeEAN(String barCode) {
        // The weight string is chosen before the length check; for any length other than 8 or 13
        // the next line returns false without using it.
        final String checkSum = barCode.length() == 8 ? "3131313" : "131313131313";
        int sum = 0;
        if (barCode.length() != 8 && barCode.length() != 13) return false;
        // The last character is the check digit; the loop weights only the 7 or 12 characters
        // before it.
        int digit = Integer.parseInt(barCode.charAt(barCode.length() - 1) + "");
        String ean = barCode.substring(0, barCode.length() - 1);
        for (int i = 0; i <= ean.length() - 1; i++) {
            sum += Integer.parseInt(ean.charAt(i) + "") * Integer.parseInt(checkSum.charAt(i) + "");
        }
        // The outer % 10 maps a sum that is already a multiple of 10 to 0 instead of 10. For
        // 96385074 the weighted sum of 9638507 is 86, giving (10 - 6) % 10 = 4, which matches the
        // last digit.
        int calculated = (10 - (sum % 10)) % 10;
        return digit == calculated;
    }
		
}
