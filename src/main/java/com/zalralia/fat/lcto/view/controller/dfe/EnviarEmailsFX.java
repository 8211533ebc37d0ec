/*
 * Prepares an email draft with attachments for a set of selected launch records, running as a
 * JavaFX Task with progress reporting. The task checks that the email configuration file exists
 * and opens an EmailView with a new cad_email row. It loads each record by its control number
 * through the Spring repository, then builds attachments with getFile. One record gets its XML and
 * PDF attached directly; several records get all their files packed into a single zip. getFile
 * writes a fiscal document XML and renders its PDF from that XML, or fills a form report over the
 * JDBC connection; errors are appended to LOG and rethrown wrapped.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.fincatto.documentofiscal.DFModelo;
import com.fincatto.documentofiscal.nfe400.NotaFiscalChaveParser;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.jasongoodwin.monads.Try;
import com.zalralia.cad.email.view.EmailView;
import com.zalralia.defaults.Diretiva;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.entity.cad.Filial;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.entity.fat.domain.Transacao;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.fx.AbstractController;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.nfe.XmlUtil;
import com.zalralia.repository.empresa.FatDoctoCRepository;
import com.zalralia.utils.Infokaw;
import com.zalralia.utils.ScatterSample;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.concurrent.Task;
import javafx.scene.control.Alert;
import javafx.stage.Modality;
import javafx.stage.Stage;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRXmlDataSource;

import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

public class EnviarEmailsFX extends TaskService {
	/**
	 * Collects timestamped lines for the preparation steps and for any failure caught by the task.
	 */
	private StringBuilder LOG;
	
	/**
	 * Replaced inside the task by the records found for each control number, so it is only
	 * meaningful after createTask's task has run.
	 */
	private List<FatDoctoC> selecionados = new ArrayList<FatDoctoC>(); 
	/**
	 * The constructor replaces this initial set with the caller's set itself, not a copy.
	 */
	private Set<Long> controles = new HashSet<Long>();
	private Long controle;
	
	/**
	 * Singleton settings that supply the default branch, the default sale transaction and the logo
	 * path.
	 */
	Parameters parameters = Parameters.getInstance();

	private LancamentoSwix swix;

	public EnviarEmailsFX(LancamentoSwix swix, Set<Long> selecionados) {
		this.swix = swix;
		this.LOG = new StringBuilder();
    this.controles = selecionados;
	}


	@Override
	protected Task<String> createTask() {
		// Progress moves through fixed bands: loading to 25, files to 75, zipping above 75, then
		// 100 before the email view is shown.
		return new Task<String>() {
			@Override
			protected String call() throws Exception {
				try {
					updateProgress(1, 100);
					// Without the email configuration file in the user path the task fails at
					// once, before any window or query is touched.
					File config = new File(infokaw.getUserPath()+"cfgemail.dat");
					if (!config.exists()) {
						String error = infokaw.DatetoSQLTimestamp()+ " | ATENÇÃO ARQUIVO : "+ config.getAbsolutePath()+" NÃO EXISTE!\n CONFIGURE  O EMAIL!...\n ...\n";
						throw new Exception(error);
					}

					// The details are opened before insertRow so the new email row can take
					// subject, text, recipient and attachment rows.
					EmailView emailView  = new EmailView();
					((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().openDetails();
					((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().insertRow(true);
					
					// Subject and body use the trade name of the default billing branch, not the
					// branch of each record.
					Filial filial = new Filial();
					filial.setInstance(parameters.getFatFilialPadrao());
					
					((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().setString("assunto", " LANÇAMENTOS DE "+filial.getNomeFantasia());
					((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().setString("texto", "Segue em anexo arquivos de   "+filial.getNomeFantasia());
					updateProgress(5, 100);
					updateValue("Iniciando ...");
					// Counter shared by the parallel lambdas; each increment is synchronized on
					// the property object so concurrent updates are not lost.
					IntegerProperty carregados = new SimpleIntegerProperty(0);
					selecionados = controles.parallelStream().map(controle -> {
						synchronized (carregados) { carregados.setValue(carregados.getValue()+1); }
						// Loading fills the 5 to 25 band; with 4 controls, after 2 loaded per =
						// 200/4/5 = 10, so progress is 15.
						float per = ((float)(carregados.getValue()*100)/(float)controles.size()) / 5;
						updateProgress(5+per, 100);
						return 
							(
						StartMainWindow.SPRING_CONTEXT
								.getBean("fatDoctoCRepository", FatDoctoCRepository.class)
						  .findByControle(controle));
					}).collect(Collectors.toList());
					
					// The recipient is filled in only when all selected records resolve to exactly
					// one registrant; otherwise the user types it.
					Set<CadCadastro> cadCadastros = selecionados.parallelStream().map(fatDoctoC -> {
						return fatDoctoC.getCadCadastro();
					}).collect(Collectors.toSet());
					
					if (cadCadastros.size() == 1)
						((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().setString("para", cadCadastros.stream().findAny().get().getEmail()); 
					
					
					// In this branch the transaction id is used as is, with no fallback to the
					// default sale transaction as in the multi-record branch.
					if (selecionados.size()==1) {
						try {
							FatDoctoC fatDoctoC = selecionados.get(0); 
							Diretiva diretiva = new Diretiva();
							diretiva.setInstance(fatDoctoC.getFatTransacao().getId());
							Transacao transacao = new Transacao();
							transacao.setInstance(fatDoctoC.getFatTransacao().getId());
							updateProgress(25, 100);
							// Types 1 and 5, or type 6 with an access key, are fiscal documents:
							// their XML is attached first, and it must be written before the PDF
							// call because getFile renders the PDF from that XML file.
							if (diretiva.getD121TipoDoLancamento() == 1||
								  diretiva.getD121TipoDoLancamento() == 5|| 
								  (diretiva.getD121TipoDoLancamento() == 6 && StringUtils.isNotEmpty(fatDoctoC.getNfechaveacesso()))) 	{
								// The file is stored through the JDBC connection, then a
								// cad_email_anexos row labelled XML is inserted, posted and saved.
								infokaw.insertFile(getFile(selecionados.get(0), diretiva, false), KawSession.getDatabase().getJdbcConnection());
								((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().insertRow(true);
								((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().post();
								((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().setEnableInsert(true);
								((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().setString("observacao", "XML");
								((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().postAllDataSets();
							}

							updateProgress(50, 100);							
							// The PDF is attached in every case, labelled with the transaction
							// description or with "Formulário" if reading the description throws.
							infokaw.insertFile(getFile(selecionados.get(0), diretiva, true), KawSession.getDatabase().getJdbcConnection());
							((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().insertRow(true);
							((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().post();
							((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().setEnableInsert(true);
							((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().setString("observacao", Try.ofFailable(() -> transacao.getDescricao()).orElse("Formulário"));
							((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().postAllDataSets();
							
							updateProgress(70, 100);
						} catch (MalformedURLException e) {
							e.printStackTrace();
						}

					} else if (selecionados.size()>1) {
						// The list is synchronized because the parallel forEach below adds to it
						// from several threads.
						List<File> files = Collections.synchronizedList(new ArrayList<>());
						carregados.setValue(0);
						selecionados.parallelStream().forEach(fatDoctoC -> {
							Diretiva diretiva = new Diretiva();
							// A record without a transaction id falls back to the default sale
							// transaction.
							diretiva.setInstance(ObjectUtils.defaultIfNull(fatDoctoC.getFatTransacao().getId(), parameters.getFatTransacaoPadraoVenda()));
							
							if (diretiva.getD121TipoDoLancamento() == 1||
								  diretiva.getD121TipoDoLancamento() == 5|| 
								  (diretiva.getD121TipoDoLancamento() == 6 && StringUtils.isNotEmpty(fatDoctoC.getNfechaveacesso()))) 	{
								// A failed XML for one record is printed and skipped so the rest
								// of the batch still runs.
								try {
									files.add(getFile(fatDoctoC, diretiva, false));
								} catch (Exception e) {
									e.printStackTrace();
								}
							} 
							
							File file;
							try {
								file = getFile(fatDoctoC, diretiva, true);
								files.add(file);
								updateMessage("ARQUIVO :"+file.getName()+"SALVO!");
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							// This loop fills the 25 to 75 band; with 4 records, after 3 done per
							// = 300/4/2 = 37.5, so progress is 62.5.
							synchronized (carregados) { carregados.setValue(carregados.getValue()+1); }
							float per = ((float)(carregados.getValue()*100)/(float)selecionados.size())/2;
							updateProgress(25+per, 100);
						}); //forEach end
						
						// Collects one zip entry per generated file; each entry's content is read
						// only when the entries are written.
						ScatterSample scatterSamplePdf = new ScatterSample();
						try {
							// A random UUID names both the working directory and the zip, so
							// concurrent runs do not share files.
							String path = infokaw.getTmpPath()+UUID.randomUUID();
				      File zipPdfFile = new File(path+".zip");
				      zipPdfFile.createNewFile();
				      carregados.setValue(0);
				      files.forEach(file -> {	
								try {
									updateMessage("Zipando ARQUIVO:"+file.getName());
									// Each file is copied into the UUID directory; two files with
									// the same name end up as one copy there.
									File nf = new File(path+"/"+file.getName());
									FileUtils.copyFile(file, nf);
						      // The supplier reads the copy into memory and yields null if reading
						      // fails.
						      scatterSamplePdf.addEntry(scatterSamplePdf.createZipArchiveEntry(nf.getName()), () -> {
						        try {
											return new ByteArrayInputStream(FileUtils.readFileToByteArray(nf));
										} catch (IOException e) {
											e.printStackTrace();
										}
						        return null;
						      });
									carregados.setValue(carregados.getValue()+1);
									// The divisor is the number of records, not of files; with 2
									// records, after the first file per = 50/5 = 10, so progress
									// is 85.
									float per = ((float)(carregados.getValue()*100)/(float)selecionados.size())/5;
									updateProgress(75+per, 100);
								} catch (IOException e) {
									e.printStackTrace();
								}
							});
				      // The directory is zipped into the file first, then the collected entries
				      // are written through a UTF-8 stream, which is closed before the zip is
				      // stored.
				      Infokaw.zipArq(path, zipPdfFile.getCanonicalPath());
				      
				      ZipArchiveOutputStream zos = new ZipArchiveOutputStream(zipPdfFile);
				      zos.setEncoding("UTF-8");
				      scatterSamplePdf.writeTo(zos);
				      zos.close();

							infokaw.insertFile(zipPdfFile, KawSession.getDatabase().getJdbcConnection());
							((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().insertRow(true);
							((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().post();
							((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().setEnableInsert(true);
							((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().setString("observacao", "ZIP");
							((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().postAllDataSets();
							updateProgress(96, 100);
						} catch (Exception e) {
							e.printStackTrace();
							throw e;
						}

						
						
					} else {
						// With no records the alert is shown on the FX thread as a modal owned by
						// the progress window, and the task then fails with the same message.
						Platform.runLater(() -> {
						 Alert alert = AbstractController.getAlert(Alert.AlertType.ERROR, "ATENÇÃO!",
			                 "NENHUM LCTO SELECIONADO! ",
			                 "Para enviar emails, por favor \n selecione um ou mais lctos!");
						 alert.initModality(Modality.APPLICATION_MODAL);
						 alert.initOwner(getProgressController().getProgress().getScene().getWindow());
						 
						 alert.showAndWait();
						});
						throw new Exception("NENHUM LCTO SELECIONADO!");
					}
			  	updateValue("Preparando E-mail ! Aguarde ...\n");
					LOG.append(infokaw.DatetoSQLTimestamp()+ " | Preparando E-mail ! Aguarde ...\n ...\n");
					updateProgress(80, 100);
					updateValue("E-mail montado com sucesso ...\n");
					LOG.append(infokaw.DatetoSQLTimestamp()+ " |E-mail montado com sucesso...\n ...\n");
					((JDialog) emailView.getFormSwix().getSwix().getRootComponent()).setModal(true);
					updateProgress(100, 100); 
					// The progress window is closed on the FX thread before the email view
					// appears.
					Platform.runLater(
							() -> {
								((Stage)EnviarEmailsFX.this.getProgressController().getProgressBar().getScene().getWindow()).close();
							});
					emailView.setVisible();
					return null;
				} catch (Exception e) {
					e.printStackTrace();
					updateValue("ERRO: "+e.getMessage()+"\n");
					LOG.append(infokaw.DatetoSQLTimestamp()+" | "+e.getLocalizedMessage()+"\n");
					updateProgress(100, 100);
					throw new Exception(e);
				}
			}

		};
	}

  /**
   * Returns a temporary file for one record: with pdf false, the fiscal document XML; with pdf
   * true, a PDF rendered from that XML or from a form report. Throws if the XML is blank or a
   * report fails.
   */
  public File getFile(FatDoctoC fatDoctoC, Diretiva diretiva, boolean pdf) throws Exception {
          if (diretiva.getD121TipoDoLancamento() == 1||
              diretiva.getD121TipoDoLancamento() == 5|| 
              ((diretiva.getD121TipoDoLancamento() == 6) && 
              (StringUtils.isNotEmpty(fatDoctoC.getNfechaveacesso())))) {

            // The trimmed key is parsed to get the document model, whose lower-case name is part
            // of every file name.
            String chave = fatDoctoC.getNfechaveacesso().trim();
            NotaFiscalChaveParser notaFiscalChaveParser = new NotaFiscalChaveParser(chave);
            //NFe, CTe, MDFe
            if (!pdf) {
              File xmlFileName = new File (infokaw.getTmpPath() + chave+"-"+notaFiscalChaveParser.getModelo().name().toLowerCase()+".xml");
              String nfexmldistribuicao = fatDoctoC.getNfexmldistribuicao();
              
              // A blank distribution XML stops here, so no empty file is written or attached.
              if (StringUtils.isBlank(nfexmldistribuicao))
            	  throw new Exception("Xml Distribuição vazio para controle nr:"+fatDoctoC.getControle());
              
              try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(xmlFileName), StandardCharsets.UTF_8)) {
                writer.write(nfexmldistribuicao);
                writer.flush();
              }
              return xmlFileName;
            }

            //(pdf)
            Map parametros = new HashMap();
            // A form code of "?" selects the default template danfe1; any other code loads the
            // template of that name.
            InputStream danfe =  XmlUtil.class.getResourceAsStream((diretiva.getD131FormularioDFe().trim().equals("?") ?
                                            "/relatorios/jasper/danfe1.jasper" : "/relatorios/jasper/"+diretiva.getD131FormularioDFe().trim()+".jasper"));
            InputStream danfeSubReport =  XmlUtil.class.getResourceAsStream("/relatorios/jasper/DANFE_subreport1.jasper");
            
            //MODELO DE IMPRESSÃO
            String recordPath = "/nfeProc/NFe/infNFe/det";
            // CTe and MDFe swap in their own template and record path; CTeOS keeps the NFe
            // defaults.
            if (notaFiscalChaveParser.getModelo().equals(DFModelo.CTE)) {
              danfe =  XmlUtil.class.getResourceAsStream("/relatorios/jasper/dacte_retrato.jasper");
              recordPath = "/cteProc/CTe/infCte/ide";
              parametros.put("SUBREPORT_TPMED", XmlUtil.class.getResourceAsStream("/relatorios/jasper/dacteSubTpMed.jasper"));
              parametros.put("SUBREPORT_SUBCOMP", XmlUtil.class.getResourceAsStream("/relatorios/jasper/dacteSubComp.jasper"));
              parametros.put("SUBREPORT_CHAVE", XmlUtil.class.getResourceAsStream("/relatorios/jasper/dacteChave.jasper"));
              parametros.put("SUBREPORT_CHAVENF", XmlUtil.class.getResourceAsStream("/relatorios/jasper/dacteChaveNF.jasper"));
            } else if (notaFiscalChaveParser.getModelo().equals(DFModelo.MDFE)) {
              danfe =  XmlUtil.class.getResourceAsStream("/relatorios/jasper/DAMDFE.jasper");
              recordPath = "/mdfeProc/MDFe";
            } else if (notaFiscalChaveParser.getModelo().equals(DFModelo.CTeOS)) {
              
            }
            
            // When the configured logo file is missing, a fixed image under the user path is used
            // instead.
            File file = new File(parameters.getNfeLogotipo());
            if (!file.exists())
                file = new File(infokaw.getUserPath()+".jkaw-upgrade/images/jkx-256px.png");
            Properties properties = infokaw.getPropertiesZalraLia();
            // MOSTRAR_LOGO defaults to "true"; any other value, such as "yes", parses as false.
            String MOSTRAR_LOGO = properties.getProperty("MOSTRAR_LOGO","true");
            parametros.put("MOSTRAR_LOGO", new Boolean(MOSTRAR_LOGO));
            parametros.put("LOGOTIPO", file.getAbsolutePath());
            // CTe gets the template folder as a path string; the other models get the subreport
            // stream.
            parametros.put("SUBREPORT_DIR",
                  (notaFiscalChaveParser.getModelo().equals(DFModelo.CTE) ? 
                         XmlUtil.class.getResource("/relatorios/jasper/").getPath() : danfeSubReport));

            // Reads the XML that the call with pdf false wrote to the same temporary path, so that
            // call must come first or this one fails.
            JRXmlDataSource jRXmlDataSource = new JRXmlDataSource( new File(infokaw.getTmpPath() + chave)+"-"+notaFiscalChaveParser.getModelo().name().toLowerCase()+".xml", recordPath);
            JasperPrint impressao = JasperFillManager.fillReport(danfe, parametros, jRXmlDataSource);
            try (FileOutputStream pdfOut = new FileOutputStream(new File(infokaw.getTmpPath() + chave +"-"+notaFiscalChaveParser.getModelo().name().toLowerCase()+".pdf"))) {
              JasperExportManager.exportReportToPdfStream(impressao, pdfOut);
            }
            
            return new File(infokaw.getTmpPath() + chave+"-"+notaFiscalChaveParser.getModelo().name().toLowerCase()+".pdf");
            
          } else {
            // Records that are not fiscal documents are printed with the form named in d115,
            // filled from the database with the parameters below.
            InputStream relatorio =  XmlUtil.class.getResourceAsStream("/relatorios/jasper/"+diretiva.getD115Formulario1()+".jasper");
            Map parametros = new HashMap();
            System.out.println("getNControle:"+fatDoctoC.getControle());
            System.out.println("formulario:"+diretiva.getD115Formulario1()+".jasper");

            File file = new File(parameters.getNfeLogotipo());
            if (!file.exists())
                file = new File(infokaw.getUserPath()+".jkaw-upgrade/images/jkx-256px.png");
            Properties properties = infokaw.getPropertiesZalraLia();
            String MOSTRAR_LOGO = properties.getProperty("MOSTRAR_LOGO","true");
            parametros.put("MOSTRAR_LOGO", new Boolean(MOSTRAR_LOGO));
            parametros.put("LOGOTIPO", file.getAbsolutePath());
            parametros.put("CONTROLE", fatDoctoC.getControle());
            parametros.put("EMPRESA", fatDoctoC.getFilial().getNomeFantasia());
            parametros.put("USUARIO", KawSession.getUsuario());

            JasperPrint impressao = JasperFillManager.fillReport(relatorio, parametros, KawSession.getDatabase().getJdbcConnection());
            // With form "X", control 42 and branch "Loja", the file is the temp path plus
            // "X-42-Loja.pdf".
            String fileName = 
            		infokaw.getTmpPath() + diretiva.getD115Formulario1() + "-" + fatDoctoC.getControle() + "-" + fatDoctoC.getFilial().getNomeFantasia() + ".pdf";
            try (FileOutputStream pdfOut = new FileOutputStream (new File(fileName))) {
              JasperExportManager.exportReportToPdfStream(impressao, pdfOut);
            }
            return new File(fileName);
          }    
  }

  
}
