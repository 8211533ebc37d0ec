/*
 * Builds a preview of the current fiscal document and shows it as a DANFE or DANFCE report without
 * sending it anywhere. The constructor reads the form's fat_docto_c row, loads and saves its
 * FatDoctoC, refuses documents whose status is in a fixed list, and keeps the financ_rp dataset.
 * The task from createTask configures faturaNFService, reloads the document, and builds the note
 * through getNFNota. It wraps the note in a processed envelope with a locally built protocol and
 * writes the XML to a temporary file. It then fills a Jasper report and opens it as a PDF or in a
 * dialog, so the LancamentoSwix constructor must run before the task starts.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.fincatto.documentofiscal.DFAmbiente;
import com.fincatto.documentofiscal.DFModelo;
import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.fincatto.documentofiscal.nfe.NFTipoEmissao;
import com.fincatto.documentofiscal.nfe400.classes.NFProtocolo;
import com.fincatto.documentofiscal.nfe400.classes.NFProtocoloInfo;
import com.fincatto.documentofiscal.nfe400.classes.lote.envio.NFLoteEnvio;
import com.fincatto.documentofiscal.nfe400.classes.lote.envio.NFLoteEnvioRetornoDados;
import com.fincatto.documentofiscal.nfe400.classes.lote.envio.NFLoteIndicadorProcessamento;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNota;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaProcessada;
import com.fincatto.documentofiscal.utils.DFPersister;
import com.infokaw.jkx.dataset.DataSetView;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.entity.fat.domain.AliquotaICMSUf;
import com.zalralia.fat.lcto.Res;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.fat.nfe.ConfigJkawImp;
import com.zalralia.financ.rpbaixa.view.RPBaixaView;
import com.zalralia.form.view.FormDialogViewRel;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.monads.Try;
import com.zalralia.nfe.XmlUtil;
import com.zalralia.repository.empresa.FatDoctoCRepository;
import com.zalralia.service.FatDoctoCQueryService;
import com.zalralia.utils.Chronometer;

import java.awt.Desktop;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javafx.concurrent.Task;
import javafx.stage.Stage;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.glxn.qrgen.QRCode;
import net.glxn.qrgen.image.ImageType;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRXmlDataSource;
import net.sf.jasperreports.view.JasperViewer;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.springframework.beans.factory.annotation.Configurable;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
@Configurable(preConstruction=true, dependencyCheck=true)
@lombok.Data
public class NfePreviaBuilderFX extends TaskService {

	/**
	 * Assigned only at the end of the LancamentoSwix constructor; each task run clones a separate
	 * view from it, so the note builder walks installment rows without moving the form's cursor.
	 */
	protected QueryDataSet qdsFinancRP;
	private DataSetView viewFinancRP;
	private Long controle;

	protected LancamentoSwix swix;
	protected LancamentoSwix swixOwner;

	/**
	 * Both buffers are created in the constructor; DEBUG collects the stack trace and root cause
	 * when the status check fails.
	 */
	protected StringBuilder LOG;
	protected StringBuilder DEBUG;
	private String nfechaveacesso = "";
	private String nfeambiente = "";
	private int statuslcto = 0;
	private String statusdocto = "";
	private String nfesituacao = "";
	private String nfedigestvalue = "";
	private String nfeprotocolo = "";
	private String nfecstat = "";
	private String nfexmotivo = "";
	private String chaveAcesso = "";
	private String nfeXML = "";
	private String nfeQRCode = "";
	private String nfeXMLDistribuicao = "";
	private boolean aVistaBaixado = false;
	private boolean dfeImpresso = false;


	NFLoteEnvioRetornoDados retornoDados;
	
	/**
	 * Applied to the note's identification and to the service config on every run, so it must be
	 * set before the task starts to take effect.
	 */
	private NFTipoEmissao nfTipoEmissao = NFTipoEmissao.EMISSAO_NORMAL;
	private NFNota notaAutorizada;
	private RPBaixaView rpBaixaView;

	AliquotaICMSUf aliquotaICMSUf;

	private FatDoctoC fatDoctoC;
	FaturaNFService faturaNFService =
			new FaturaNFService(swix, null, null, 1);

	/**
	 * Datasets are opened first because every later find(...).getCurrentQDS() read depends on
	 * loaded data.
	 */
	public NfePreviaBuilderFX(LancamentoSwix swix) {
		this();
		// The shared stopwatch is started only when stopped, so a watch that is already running
		// keeps counting and later elapsed-time messages continue from it.
		if (ConfigJkawImp.getStopWatch().isStopped())
			ConfigJkawImp.getStopWatch().start();
		this.swix = swix;
		this.DEBUG = new StringBuilder();
		this.LOG = new StringBuilder();
		this.aliquotaICMSUf = new AliquotaICMSUf();
		Integer servicoPadrao = 0;
		for (int i = 0; i < swix.getQueryDataSets().size(); i++) {
			swix.getQueryDataSets().get(i).open();
		}
		// This key is used for the repository lookups, as the batch id and in the task's error
		// text.
		this.controle =
				((KawDbTable) swix.getSwix().find("fat_docto_c"))
				.getCurrentQDS().getLong("controle");

		  fatDoctoC = 
		  StartMainWindow.SPRING_CONTEXT.getBean("fatDoctoCRepository",
				  FatDoctoCRepository.class).findByControle(controle);
			
			
		try {
			// documentos ja autorizados, cancelados ou denegados nao geram previa
			int statusDFe = ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().getInt("statuslcto");
			// A listed status shows a warning with its Res text and returns early, which leaves
			// qdsFinancRP null and skips the save below.
			if (statusDFe == 100
					|| statusDFe == 132
					|| statusDFe == 135
					|| statusDFe == 204
					|| statusDFe == 205
					|| statusDFe == 301
					|| statusDFe == 302
					|| statusDFe == 303
					) {
				
				JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(),
						"A T E N Ç Ã O !\n  DOCTO: "+Res.getString(statusDFe)+"\n\n"
								+"CANCELANDO PROCESSO DE VIZUALIZAÇÃO PRÉVIA."+ "\n", 
								"STATUS DO DF-E"
								, JOptionPane.WARNING_MESSAGE);
				return;
			}
		} catch (Exception e2) {
			this.DEBUG.append("\n" + ExceptionUtils.getStackTrace(e2));
			this.DEBUG.append("\n" + ExceptionUtils.getRootCauseMessage(e2));
			e2.printStackTrace();
		}

		this.qdsFinancRP = 
				((KawDbTable) swix.getSwix().find("financ_rp"))
				.getCurrentQDS();
		
		
		// saveAndFlush writes the loaded entity back and replaces fatDoctoC with the instance the
		// repository returns.
		fatDoctoC = 
				StartMainWindow.SPRING_CONTEXT.getBean("fatDoctoCRepository",
						FatDoctoCRepository.class).saveAndFlush(fatDoctoC);
		
	}

	/**
	 * Leaves swix and the datasets null, so a task started from an instance built this way fails
	 * at the first use of swix.
	 */
	public NfePreviaBuilderFX() {
	}

	
	/**
	 * Renders the note's supplementary QR text as a PNG in a temp file and passes its absolute
	 * path to the report as QR_CODE; on any error the trace is printed and the parameter is simply
	 * absent.
	 */
	public void saveQRCode(NFNotaProcessada notaProcessada, Map<String, Object> parametros) {
		try {

			ByteArrayOutputStream out = QRCode.from(notaProcessada.getNota().getInfoSuplementar().getQrCode()).to(ImageType.PNG).stream();
			File qrCode = File.createTempFile("-qrcode", "png");
			FileOutputStream fout = new FileOutputStream(qrCode);

			fout.write(out.toByteArray());

			fout.flush();
			fout.close();
			parametros.put("QR_CODE", qrCode.getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
	/**
	 * Each run rebuilds the note from the current database state, so repeated previews reflect
	 * edits saved in between.
	 */
	@Override
	protected Task<String> createTask() {
		return new Task<String>() {
			@Override
			protected String call() throws Exception {
				Chronometer.start();
				this.updateProgress(1, 100);
				dfeImpresso = false;
				aVistaBaixado = false;
				swix.setAutorizacao(true);
				// split followed by getTime gives the milliseconds since start, printed in seconds
				// to three decimals; for example 1234 ms becomes "1.234 Seg - Iniciando Processo".
				ConfigJkawImp.getStopWatch().split();
				System.out.println(String
						.format(String.format("%.3f", (double) ConfigJkawImp
								.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000)
								+ " Seg - Iniciando Processo \n"));
				this.updateValue(String.format(
						String.format("%.3f", (double) ConfigJkawImp
								.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000)
								+ " Seg - Iniciando Processo \n"));

				
				// These three blocks set the service config's state from the emitter city's code,
				// the form and the progress window's stage; each failure is printed and rethrown
				// with a fixed message, which ends the task.
				Try.ofFailableAndPrint(() -> { 
					 
					faturaNFService.getConfig()
					.getConfigJkaw()
					.setUnidadeFederativa(DFUnidadeFederativa.valueOfCodigo(NfePreviaBuilderFX.this.swix.getCidadeEmit().getUf()));
				
					return faturaNFService; })
				.orElseThrow(
						() -> new Exception("Erro config Cidade Emit Uf"));

				 
				Try.ofFailableAndPrint(() -> { 
					faturaNFService.getConfig().getConfigJkaw().setFormSwix(swix); 
					return faturaNFService; })
				.orElseThrow(
						() -> new Exception("Erro config Form Swix"));

				
				Try.ofFailableAndPrint(() -> { 
					faturaNFService.getConfig()
					.getConfigJkaw()
					.setPrimaryStage((Stage) getProgressController()
							.getProgress().getScene().getWindow());
					
					return faturaNFService; })
				.orElseThrow(
						() -> new Exception("Erro config Progress"));
				
				
				viewFinancRP = qdsFinancRP.cloneDataSetView();
				
				// The document is read again by controle through the query service, so the note
				// uses the stored row rather than the constructor's copy; a failure aborts the
				// run.
				Try.ofFailableAndPrint(() -> {
					fatDoctoC = 
			StartMainWindow.SPRING_CONTEXT.getBean("fatDoctoCQueryService",
					FatDoctoCQueryService.class).getOne(NfePreviaBuilderFX.this.controle); 
	return fatDoctoC;})
				.orElseThrow(
						() -> new Exception("Erro ao retornar Docto controle:"+NfePreviaBuilderFX.this.controle));

				swix.setAutorizacao(true);
				
				
				String xmlAssinado = "";

				ConfigJkawImp.getStopWatch().split();
				this.updateValue(String.format(
						String.format("%.3f", (double) ConfigJkawImp
								.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000)
								+ " Seg - Iniciando XML \n"));
				System.out.println(String.format("Iniciando XML \n"));
				this.updateProgress(10, 100);

				ConfigJkawImp.getStopWatch().split();
				this.updateValue(String.format(
						String.format("%.3f", (double) ConfigJkawImp
								.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000)
								+ " Seg - Configurando Nota\n"));
				System.out.println(String.format("Configurando Nota \n"));

				NFLoteEnvio lote = new NFLoteEnvio();
				lote.setIdLote(NfePreviaBuilderFX.this.controle + "");
				lote.setIndicadorProcessamento(NFLoteIndicadorProcessamento.PROCESSAMENTO_SINCRONO);
				
				this.updateProgress(20, 100);
				ConfigJkawImp.getStopWatch().split();
				this.updateValue(String.format(
						String.format("%.3f", (double) ConfigJkawImp
								.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000)
								+ " Seg - Salvando itens \n"
								));

				// Builds the full note from the form, the document and the cloned financ_rp view.
				NFNota nfNota = 
						faturaNFService.getNFNota(swix, fatDoctoC, viewFinancRP);
				
				nfNota.getInfo().getIdentificacao().setTipoEmissao(getNfTipoEmissao());
				// The no-fiscal-value notice goes in front of the existing complementary text; if
				// that text is null, concatenation appends the word "null" after the newline.
				nfNota.getInfo().getInformacoesAdicionais().setInformacoesComplementaresInteresseContribuinte(
						"NOTA SEM VALOR FISCAL - EMITIDA COMO PRÉVIA " + "\n" +  nfNota.getInfo().getInformacoesAdicionais().getInformacoesComplementaresInteresseContribuinte()
						);
		
					
		 		
				
				// The envelope gets version 4 and a locally built protocol whose key is
				// overwritten with the note's real access key, so the report shows that key.
				NFNotaProcessada nfNotaProcessada = new NFNotaProcessada();
				nfNotaProcessada.setNota(nfNota);
				nfNotaProcessada.setVersao(BigDecimal.valueOf(4));
				nfNotaProcessada.setProtocolo(getNFProtocolo());
				nfNotaProcessada.getProtocolo().getProtocoloInfo().setChave(nfNota.getInfo().getChaveAcesso());
				

				
				faturaNFService.getConfig().setNfTipoEmissao(getNfTipoEmissao());

				System.out.println(nfNotaProcessada);
				
				this.updateProgress(50, 100);
				
				ConfigJkawImp.getStopWatch().split();
				this.updateValue(String.format(String.format("%.3f", (double) ConfigJkawImp
								.getStopWatch().getTime(TimeUnit.MILLISECONDS) / 1000) + " Seg - Assinando documento: Esta operação pode demorar!" + "\n"));
				System.out.println(String.format("Configurando Nota \n"));

			 
				// The processed note's string form supplies the XML kept in nfeXML and written to
				// the temp file; nothing is sent to any service.
				xmlAssinado = nfNotaProcessada.toString();
				nfeXML = xmlAssinado;
				System.out.println(xmlAssinado);
		 
				this.updateProgress(100, 100);

				// recordPath makes each det item node one row of the report's data source.
				InputStream danfe = XmlUtil.class
						.getResourceAsStream("/relatorios/jasper/danfe_previa.jasper");
				InputStream danfeSubReport = XmlUtil.class
						.getResourceAsStream("/relatorios/jasper/DANFE_subreport_PREVIA.jasper");

				String recordPath = "/nfeProc/NFe/infNFe/det";

				Map parametros = new HashMap<>();

				// A random UUID in the name keeps two previews from writing to the same file.
				File xmlFileName = new File(infokaw.getTmpPath() + 
						UUID.randomUUID().toString()
						+ "-nfe.xml");
				OutputStreamWriter writer =
						  new OutputStreamWriter(
								  new FileOutputStream(xmlFileName)
								  , StandardCharsets.UTF_8);
				writer.write(xmlAssinado);
				writer.flush();
				writer.close();
				
				// For NFC-e the DANFE stream is closed and replaced with the DANFCE report, and
				// the written XML is parsed back so saveQRCode can add the QR image parameter.
				if (nfNota.getInfo().getIdentificacao().getModelo()
						.equals(DFModelo.NFCE)) {
					if (danfe != null)
						danfe.close();
					 danfe = XmlUtil.class.getResourceAsStream(
							"/relatorios/jasper/DANFCE.jasper");
					saveQRCode(new DFPersister(false).read( NFNotaProcessada.class, xmlFileName)
							, parametros);
				}
				
				// The configured logo path falls back to the bundled image under the user path
				// when the file does not exist.
				File file =
				new File(
						swix.getParameters().getNfeLogotipo());
				if (!file.exists())
					file = new File(infokaw.getUserPath()
							+ ".jkaw-upgrade/images/jkx-256px.png");

      			Properties properties = infokaw.getPropertiesZalraLia();
      			String MOSTRAR_LOGO= properties
      		    		.getProperty("MOSTRAR_LOGO", "true");
      			
				// The boolean is true only when the property reads "true" in any letter case; any
				// other value hides the logo.
				parametros.put("MOSTRAR_LOGO", new Boolean(MOSTRAR_LOGO));
				parametros.put("LOGOTIPO", file.getAbsolutePath());
				// SUBREPORT_DIR carries the compiled subreport stream itself rather than a
				// directory path.
				parametros.put("SUBREPORT_DIR", danfeSubReport);
				JRXmlDataSource jRXmlDataSource = new JRXmlDataSource(xmlFileName, recordPath);
				
				// Both report streams are closed only after filling, since fillReport reads them.
				JasperPrint impressao = JasperFillManager.fillReport(danfe, parametros, jRXmlDataSource);
				if (danfe != null)
					danfe.close();
				if (danfeSubReport != null)
					danfeSubReport.close();

				JasperViewer jrViewer = new JasperViewer(impressao, false);

				// With the PDF preference set, the report is exported to a file named after the
				// trimmed session user and opened by the operating system; if opening throws
				// IOException, a message is shown and a JasperViewer window is used instead.
				if (MainWindow.USUARIO.isVisualizarRelatoriosPDF()) {
					// Utilizando o viewer nativo do sistemas operacionais para exibição dos PDFs
					File pdfFile = new File(infokaw.getUserPath()
							+ KawSession.getUsuario().trim() + ".pdf");

					// Exportando o JasperPrint preenchido para o arquivo PDF
					try (FileOutputStream pdfOut = new FileOutputStream(pdfFile)) {
						JasperExportManager.exportReportToPdfStream(impressao, pdfOut);
					}

					Desktop desktop = Desktop.getDesktop();
					try {
						((JDialog) swix.getSwix().getRootComponent()).setAlwaysOnTop(false);
						desktop.open(pdfFile);
					} catch (IOException e2) {
						e2.printStackTrace();
						infokaw.mensagem(
								"Não foi possível abrir a visualiazação do Relatório\n" + "O Relatório será aberto na visualização padrão... ");

						JasperViewer viewer = new JasperViewer(impressao, false);
						viewer.setTitle("VISUALIZACAO - Visualização do Relatório - Formulario 1 <" + swix.getDiretiva().getD131FormularioDFe().trim() + ">");
						viewer.setIconImage(Toolkit.getDefaultToolkit().getImage(infokaw.class.getResource("image/jkx.png")));
						viewer.setVisible(true);

					}

				} else {
					// Without the PDF preference, the viewer built above is shown inside the
					// application's report dialog.
					new FormDialogViewRel((JDialog) swix.getSwix().getRootComponent(), jrViewer,
							"Visualização do Relatório - DANFE/DANFCE <" + swix.getDiretiva().getD131FormularioDFe().trim() + ">", false);

				}
		
				// On success the Task's value becomes this null, replacing the last progress text.
				return null;
			}
		};
	}
	



	/**
	 * Pairs the fixed protocol info with version "4.00" to complete the envelope the preview
	 * needs.
	 */
	public static NFProtocolo getNFProtocolo() {
		NFProtocolo protocolo = new NFProtocolo();
		protocolo.setProtocoloInfo(getNFProtocoloInfo());
		protocolo.setVersao("4.00");
		return protocolo;
	}

	/**
	 * Every field is a constant except the receipt date, which is the current time with its zone
	 * offset in ISO form, for example ending in -03:00; the environment is always homologation.
	 */
	public static NFProtocoloInfo getNFProtocoloInfo() {
		NFProtocoloInfo info = new NFProtocoloInfo();
		info.setAmbiente(DFAmbiente.HOMOLOGACAO);
		info.setChave("EAIOjea");
		info.setDataRecebimento(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX").format(ZonedDateTime.now()));
		info.setMotivo("PREVIA ENVIO");
		info.setNumeroProtocolo("SEM VALOR FISCAL");
		info.setStatus("OK");
		info.setValidador("gfsfgsrg");
		info.setVersaoAplicacao("4.00");
		info.setIdentificador("ID798456123");
		return info;
	}
 

	
}
