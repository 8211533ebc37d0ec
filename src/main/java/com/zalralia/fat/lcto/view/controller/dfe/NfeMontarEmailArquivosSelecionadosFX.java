/*
 * Builds a ZIP of NF-e/CT-e/MDF-e distribution XMLs for selected documents and, on request, a
 * second ZIP of their rendered PDFs, while reporting progress in a JavaFX window. startTask opens
 * the progress stage and hands it the service, whose createTask prepares a temporary folder and
 * calls saveFiles for each document on a parallel stream. saveFiles writes the XML, may pull event
 * files, and, when PDFs are wanted, fills a Jasper report and queues the PDF in a shared
 * ScatterSample. The DEBUG and LOG buffers and the progress counter are shared by the workers and
 * updated under this object's lock.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.fincatto.documentofiscal.DFModelo;
import com.fincatto.documentofiscal.nfe400.NotaFiscalChaveParser;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaProcessada;
import com.fincatto.documentofiscal.nfe400.classes.nota.consulta.NFNotaConsultaRetorno;
import com.fincatto.documentofiscal.utils.DFPersister;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.zalralia.domain.adapter.FatDoctoCProjectionToXml;
import com.zalralia.fat.nfe.ConfigJkawImp;
import com.zalralia.fx.fat.lcto.controller.RelatoriosServices;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.nfe.XmlUtil;
import com.zalralia.progress.ProgressController;
import com.zalralia.service.FatDoctoCQueryService;
import com.zalralia.service.NFConfigHolder;
import com.zalralia.service.nota.ConfigJkaw;
import com.zalralia.utils.Infokaw;
import com.zalralia.utils.ScatterSample;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.concurrent.Service;
import javafx.concurrent.Task;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import lombok.Data;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRXmlDataSource;

import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.SystemUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;

/**
 * A background JavaFX service; the constructor captures the documents and naming options,
 * startTask shows the window, and the task built by createTask does the work.
 */
@Data
public class NfeMontarEmailArquivosSelecionadosFX extends TaskService{
	/**
	 * Both buffers are appended from parallel workers, so writes go inside synchronized blocks on
	 * this instance.
	 */
	protected StringBuilder LOG;
	protected StringBuilder DEBUG;

	protected java.util.List<FatDoctoCProjectionToXml> arquivos;
	protected String periodo;
	/**
	 * Set by the task: the XML archive always, the PDF archive only when enviarPdfs is true.
	 */
	protected java.io.File zipFileName;
	protected java.io.File zipPdfFile;
	private ProgressController progressController;

	/**
	 * Progress total: the document count plus 20, and the displayed total subtracts the 20 again
	 * so the user sees only the document count.
	 */
	private int longTask;
	// PROGRESSO
	private int progresso;
	private boolean enviarPdfs;
	/**
	 * When not blank, adds "_PAGINA_<value>_" to the ZIP name.
	 */
	private String paginas; 	
	
	/**
	 * A null page becomes an empty string, so no page suffix is added.
	 */
	public NfeMontarEmailArquivosSelecionadosFX(List<FatDoctoCProjectionToXml> arquivos, Date dataInicialSelecao,
			Date dataFinalSelecao, boolean enviarPdfs, String pagina) {
		super();
		this.enviarPdfs= enviarPdfs;
		this.paginas= StringUtils.defaultString(pagina);
		try {
			this.DEBUG = new StringBuilder();
			this.LOG = new StringBuilder();
			this.arquivos = arquivos;
			// For example, 30 documents give longTask 50; after all saves progresso reaches 31 of
			// 50.
			this.longTask = this.arquivos.size()+20; 
			if (dataInicialSelecao != null
					&& dataFinalSelecao != null) {
				// Day without padding, two-digit month, four-digit year, so day 5 of month 3
				// starts "503" followed by the year, and the two dates are joined with "_".
				this.periodo = String.format("%1$te%1$tm%1$tY", dataInicialSelecao) + "_";
				this.periodo += String.format("%1$te%1$tm%1$tY", dataFinalSelecao);
			} else {
				// Without both dates, a UUID with dashes removed (32 uppercase hex characters)
				// keeps folder and ZIP names unique.
				periodo = UUID.randomUUID().toString().toUpperCase()
						.replaceAll("-", "");
			}
			LOG = new StringBuilder();
		} catch (Exception e) {
		}
		this.setProgressController(new ProgressController());
	}
	
	/**
	 * Creating a JFXPanel starts the JavaFX toolkit, and disabling implicit exit keeps it running
	 * after this window closes. The controller is swapped for the one the FXML loader built, so
	 * the task starts on the controller bound to the shown scene, and only once the stage is
	 * shown.
	 */
	public void startTask(Service<String> task) {
	      new JFXPanel();
	      Platform.setImplicitExit(false);
			Platform.runLater(() -> {
				Parent load = getProgressController().load();
				
				setProgressController((ProgressController) getProgressController().getFxmlLoader().getController());
				Scene scene = new Scene(load);
				Stage stage = new Stage();
				stage.setTitle("Enviar Arquivos");
				stage.setAlwaysOnTop(true);
				stage.setScene(scene);
				stage.addEventFilter(WindowEvent.WINDOW_SHOWING,
						e -> System.out.println("WINDOW_SHOWING"));
				stage.setOnShown(t->{
					System.out.println("setOnShown");
						getProgressController().startTask(task);
				});
				stage.show();			
			});
		
	}		

	@Override
	protected Task<String> createTask() {
		return new Task<String>() {

			@Override
			protected String call() throws Exception {
					// The shared stopwatch is started only if stopped; it is reset only after a
					// successful run.
					if (ConfigJkawImp.getStopWatch().isStopped()) {
						if (ConfigJkawImp.getStopWatch().isStopped()) {
							ConfigJkawImp.getStopWatch().start();
						}
					}

					updateProgress(1, 100);

					try {
						// The folder name includes the period, so repeated runs for the same dates
						// reuse and first empty it.
						File pasta = new File(infokaw.getTmpPath() + "_xmls" + periodo);

						if (!pasta.exists()) {
							pasta.mkdir();
						} else {
							DEBUG.append(String.format("Deletando pasta ja existente com arquivos XML ... - ( %05d / %05d )\n",progresso,longTask));
							updateValue(String.format("Deletando pasta ja existente com arquivos XML ... - ( %05d / %05d )\n",progresso,longTask));
							// The folder is recreated only when the recursive delete reports
							// success.
							if(deleteDir(pasta)){
								pasta.mkdir();
							}
						}

						progresso++;
						DEBUG.append(String.format("Gerando arquivos XML ... - ( %05d / %05d )\n",progresso,longTask));
						LOG.append(infokaw.DatetoSQLTimestamp() + " | Compactando arquivos ...L..\n");
						
						// Collects the PDF entries produced by the workers; it is written to the
						// PDF archive only after every document is saved.
						ScatterSample scatterSamplePdf = new ScatterSample();
						// Documents are saved concurrently; an exception from one saveFiles call
						// leaves the stream and reaches the generic catch below.
						arquivos.parallelStream().forEach(fatDoctoC -> {
							saveFiles(fatDoctoC, pasta, scatterSamplePdf);
							synchronized (NfeMontarEmailArquivosSelecionadosFX.this) {
								progresso++;
								ConfigJkawImp.getStopWatch().split();
								DEBUG.append(
										String.format("Salvando XML %s, CONTROLE: %s   - ( %05d / %05d )\n",
												fatDoctoC.getNfechaveacesso(), fatDoctoC.getControle(), progresso,
												longTask));
								// Elapsed stopwatch seconds with three decimals, then the
								// per-document counter against the document count.
								updateValue(String.format("%.3f",((ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0)))+String.format(" -Salvando XML %s, CONTROLE:[%s] - ( %05d / %05d )\n",
										fatDoctoC.getNfechaveacesso(), fatDoctoC.getControle(), progresso,
										longTask-20));
								updateProgress(progresso, longTask);
							}
						});
						DEBUG.append("Compactando arquivos ...");
						DEBUG.append("Compactando arquivos ...");
						LOG.append(infokaw.DatetoSQLTimestamp() + " | Compactando arquivos ...L..\n");
						updateValue(infokaw.DatetoSQLTimestamp() + " | Compactando arquivos ...L..\n");
						// Uses the text after the first "-" of the selected company, with spaces
						// turned to underscores; "01-Loja Centro" becomes "Loja_Centro", and
						// without a dash indexOf gives -1, so the whole text is kept.
						zipFileName = new File(infokaw.getUserPath() + "xml_"
								+ KawSession.getSelectedEmpresa()
										.substring(KawSession.getSelectedEmpresa().indexOf("-") + 1)
										.replace(" ", "_")
								+ "_" + periodo 
								+ (StringUtils.isNotBlank(paginas)?"_PAGINA_"+paginas+"_":"")
								+ ".zip");
						System.out.println(pasta.getCanonicalPath() + "\n" + zipFileName.getCanonicalPath());
						Infokaw.zipArq(pasta.getCanonicalPath(), zipFileName.getCanonicalPath());
						if (enviarPdfs) {
							try {
								// replaceAll swaps every "xml" in the absolute path, not just the
								// file prefix.
								zipPdfFile= new File(zipFileName.getAbsolutePath().replaceAll("xml", "pdf"));
								infokaw.CreateFile(zipFileName.getAbsolutePath().replaceAll("xml", "pdf"));
								// A failure here is only printed; the XML archive stays in place
								// and the task still completes.
								try (ZipArchiveOutputStream zos = new ZipArchiveOutputStream(zipPdfFile)) {
									zos.setEncoding("UTF-8");
									scatterSamplePdf.writeTo(zos);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						
						// Reports the document count (longTask minus 20) as the number of files
						// archived.
						updateValue(
								String.format("%.3f",((ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000.0)))+String.format(" -Total de arquivos compactados:%s ",longTask-20));

						DEBUG.append("Compactando arquivos ...");
						updateProgress(100, 100);
						
					} catch (DataSetException e) {
						e.printStackTrace();
						DEBUG.append(e.getLocalizedMessage() + " ...");
						DEBUG.append("\n" + ExceptionUtils.getStackTrace(e));
						updateValue("\n" + ExceptionUtils.getRootCauseMessage(e));
						updateProgress(100, 100);
						Exception exception = new Exception("", e);
						throw exception;
					} catch(java.lang.NullPointerException e) {
						e.printStackTrace();
						DEBUG.append(e.getLocalizedMessage() + " ...");
						DEBUG.append("\n" + ExceptionUtils.getStackTrace(e));
						updateValue("\n" + ExceptionUtils.getRootCauseMessage(e));
						updateProgress(100, 100);
						Exception exception = new Exception("", e);
						throw exception;
					}catch (Exception e) {
						e.printStackTrace();
						DEBUG.append(e.getLocalizedMessage() + " ...");
						DEBUG.append("\n" + ExceptionUtils.getStackTrace(e));
						updateValue("\n" + ExceptionUtils.getRootCauseMessage(e));
						updateProgress(100, 100);
						Exception exception = new Exception("", e);
						throw exception;
					}
					// Reached only on success, so a failed run leaves the stopwatch running.
					ConfigJkawImp.getStopWatch().reset();
					return null;
			}
		};
	}

	// SALVAR XMLS NA PASTA
	private void saveFiles(FatDoctoCProjectionToXml lcto, File pasta, ScatterSample scatterSamplePdf) {
		try {
			String chave = lcto.getNfechaveacesso();
			// The model comes from the access key, so the file is named "<key>-<model in lower
			// case>.xml", such as "-nfe.xml" for NFE.
			NotaFiscalChaveParser notaFiscalChaveParser = new NotaFiscalChaveParser(chave);

			java.io.File xmlFileName = new File(pasta,
					chave + "-" + notaFiscalChaveParser.getModelo().name().toLowerCase() + ".xml");

			try {
				synchronized (this) {
					DEBUG.append(String.format("Criando XML %s - ( %05d / %05d )\n", xmlFileName.getCanonicalFile(),
							progresso, longTask));
				}
			} catch (java.io.IOException e1) {
			}
			
			// Documentos com status acima de 100: salva tambem os arquivos dos eventos
			if(lcto.getStatuslcto()>100) {
				
				// Event files are fetched first from the events stored with the document; if that
				// fails, the key is queried remotely, and a failure there is ignored so the XML is
				// still written.
				NFNotaConsultaRetorno consultaNFe = null;
				ConfigJkaw config = StartMainWindow.SPRING_CONTEXT.getBean(NFConfigHolder.class).getConfig(1); 
				com.zalralia.service.nota.FaturaNFService faturaNFService = StartMainWindow.SPRING_CONTEXT.getBean(com.zalralia.service.nota.FaturaNFService.class);
				try {
					// Eventos gravados no lancamento
					consultaNFe =  new DFPersister(false).read(NFNotaConsultaRetorno.class,
									lcto.getNfeeventos().replaceAll("&null;", ""));
					StartMainWindow.SPRING_CONTEXT.getBean(FatDoctoCQueryService.class).getFilesFromEventos(pasta, consultaNFe.getProtocoloEvento());
				} catch (Exception e) {
					// CONSULTAR NA RECEITA
				try {
						String s = faturaNFService.consultaNFeAsString(config, chave);
						System.out.println(s);	
						synchronized (this) {
							LOG.append("\n " + s);
						}
						consultaNFe =  new DFPersister(false).read(NFNotaConsultaRetorno.class,
								s.replaceAll("&null;", ""));
						System.out.println(consultaNFe);
						synchronized (this) {
							DEBUG.append("CONSULTADO CHAVE[" +chave+ "] NA RECEITA, AGUARDE...");
						}
						// Waits 2.5 seconds after the remote query before fetching the event
						// files.
						Thread.sleep(2500);
						StartMainWindow.SPRING_CONTEXT.getBean(FatDoctoCQueryService.class).getFilesFromEventos(pasta, consultaNFe.getProtocoloEvento());
				} catch (Exception e1) {
				}
				}
			}

			infokaw.CreateFile(xmlFileName.getAbsolutePath());
			Files.isExecutable(Paths.get(xmlFileName.getAbsolutePath()));
			Files.isReadable(Paths.get(xmlFileName.getAbsolutePath()));
			Files.isWritable(Paths.get(xmlFileName.getAbsolutePath()));
			if(SystemUtils.IS_OS_UNIX) {
				// On Unix the XML gets owner read/write and read for group and others.
				Files.setPosixFilePermissions(Paths.get(xmlFileName.getAbsolutePath()), PosixFilePermissions.fromString("rw-r--r--"));
			}
			try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(xmlFileName),
					StandardCharsets.UTF_8)) {
				// The distribution XML is written in UTF-8; the PDF step below reads this same
				// file back.
				writer.write(lcto.getNfexmldistribuicao());
				writer.flush();
			}
			
			// Without PDFs, the document is finished once its XML exists.
			if(!this.enviarPdfs) {
				return;
			}

			// NF-e templates are the default; each model branch closes the default stream before
			// opening its own.
			InputStream danfe = XmlUtil.class.getResourceAsStream("/relatorios/jasper/danfe1.jasper");
			InputStream danfeSubReport = XmlUtil.class.getResourceAsStream("/relatorios/jasper/DANFE_subreport1.jasper");
			// Each matched XML node becomes one report record, so the NF-e report gets one record
			// per item.
			String recordPath = "/nfeProc/NFe/infNFe/det";
			Map parametros = new HashMap<>();

			// NFC-e QR code parameters come from parsing the XML just written; a failure is
			// printed and the PDF is still filled.
			if (notaFiscalChaveParser.getModelo().equals(DFModelo.NFCE)) {
				closeQuietly(danfe);
				danfe = XmlUtil.class.getResourceAsStream("/relatorios/jasper/DANFCE.jasper");
				try {
					RelatoriosServices.saveQRCode(new DFPersister(false)
							.read(NFNotaProcessada.class, xmlFileName), parametros);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			// CT-e loads four subreports as parameter streams and reads records from the ide node.
			if (notaFiscalChaveParser.getModelo().equals(DFModelo.CTE)) {
				closeQuietly(danfe);
				danfe = XmlUtil.class.getResourceAsStream("/relatorios/jasper/dacte_retrato.jasper");
				recordPath = "/cteProc/CTe/infCte/ide";
				parametros.put("SUBREPORT_TPMED",
						XmlUtil.class.getResourceAsStream("/relatorios/jasper/dacteSubTpMed.jasper"));
				parametros.put("SUBREPORT_SUBCOMP",
						XmlUtil.class.getResourceAsStream("/relatorios/jasper/dacteSubComp.jasper"));
				parametros.put("SUBREPORT_CHAVE",
						XmlUtil.class.getResourceAsStream("/relatorios/jasper/dacteChave.jasper"));
				parametros.put("SUBREPORT_CHAVENF",
						XmlUtil.class.getResourceAsStream("/relatorios/jasper/dacteChaveNF.jasper"));
			} else

			if (notaFiscalChaveParser.getModelo().equals(DFModelo.MDFE)) {
				closeQuietly(danfe);
				danfe = XmlUtil.class.getResourceAsStream("/relatorios/jasper/DAMDFE.jasper");
				recordPath = "/mdfeProc/MDFe";
			} else if (notaFiscalChaveParser.getModelo().equals(DFModelo.CTeOS)) {
			}

			// Uses the configured logo when that file exists, otherwise an image under the user
			// path.
			java.io.File file = new java.io.File(MainWindow.PARAMETERS.getNfeLogotipo());
			if (!file.exists()) {
				file = new java.io.File(infokaw.getUserPath() + ".jkaw-upgrade/images/jkx-256px.png");
			}
			Properties properties = infokaw.getPropertiesZalraLia();
			String MOSTRAR_LOGO = properties.getProperty("MOSTRAR_LOGO", "true");

			// The Boolean constructor parses "true" in any case as true and every other value as
			// false.
			parametros.put("MOSTRAR_LOGO", new Boolean(MOSTRAR_LOGO));

			parametros.put("LOGOTIPO", file.getAbsolutePath());
			// CT-e receives the template directory path, the other models the subreport stream.
			parametros.put("SUBREPORT_DIR",
					(notaFiscalChaveParser.getModelo().equals(DFModelo.CTE)
							? XmlUtil.class.getResource("/relatorios/jasper/").getPath()
							: danfeSubReport));

			// As with the PDF archive, every "xml" in the path becomes "pdf".
			String pdfFileName = xmlFileName.getAbsolutePath().replaceAll("xml", "pdf");
			JRXmlDataSource jRXmlDataSource = new JRXmlDataSource(FileUtils.getFile(xmlFileName.getAbsolutePath()),
					recordPath);
			JasperPrint impressao;
			try {
				impressao = JasperFillManager.fillReport(danfe, parametros, jRXmlDataSource);
			} finally {
				closeQuietly(danfe, danfeSubReport);
				closeQuietly(parametros.values().toArray());
			}

			java.io.File pdfFile = new java.io.File(pdfFileName);
			// Creates the parent folders when the PDF file does not yet exist.
			if (!pdfFile.exists()) {
				Files.createDirectories(Paths.get(pdfFile.getParentFile().getAbsolutePath()));
			}
			infokaw.CreateFile(pdfFileName);
			JasperExportManager.exportReportToPdfFile(impressao, pdfFileName);

			
			synchronized (this) {
				DEBUG.append(String.format("Criando PDF %s - ( %05d / %05d )\n", pdfFile.getCanonicalPath(),
						progresso, longTask));
			}
			
			ConfigJkawImp.STATUS_MSG.setValue(String.format("Criando PDF %s - ( %05d / %05d )\n", pdfFile.getCanonicalPath(),
					progresso, longTask));
			
			// The supplier reads the PDF bytes only when the archive is written; on a read error
			// it returns null after printing the trace.
			scatterSamplePdf.addEntry(scatterSamplePdf.createZipArchiveEntry(pdfFile.getName()), () -> {
		    	try {
					return new ByteArrayInputStream(FileUtils.readFileToByteArray(pdfFile));
				} catch (IOException e) {
					e.printStackTrace();
				}
		    	return null;
		    });
		} catch (Exception e1) {
			// Any failure for one document is printed and rethrown, so the run fails instead of
			// zipping without its files.
			e1.printStackTrace();
			throw new IllegalStateException(e1);
		}
	}

	/**
	 * Skips values that are not Closeable, such as strings, Booleans or null, and ignores close
	 * errors, so it can run over all parameter values.
	 */
	private static void closeQuietly(Object... streams) {
		for (Object s : streams) {
			if (s instanceof java.io.Closeable) {
				try {
					((java.io.Closeable) s).close();
				} catch (IOException e) {
				}
			}
		}
	}

	// Deletes all files and subdirectories under dir.
	// Returns true if all deletions were successful.
	// If a deletion fails, the method stops attempting to delete and returns false.
	public boolean deleteDir(File dir) {
		// Plain files skip the loop and go straight to delete; folders are emptied depth-first
		// first.
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		// O diretório agora está vazio, então exclua-o
		return dir.delete();
	}
	
}
