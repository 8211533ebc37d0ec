/*
 * Builds a preview NF-e that has no fiscal value and returns its XML from a JavaFX Task. The
 * constructor keeps the document's control number and sets previaRecusada for blocked statuses.
 * createTask reloads the document, builds the note through FaturaNFService with the branch config,
 * puts a warning in front of the complementary info, and wraps the note with the fixed protocol
 * from getNFProtocolo. The text form of the result is returned and kept in nfeXML. The stopwatch
 * from ConfigJkawImp times every step, and saveQRCode writes the note's QR code to a temporary PNG
 * for report parameters.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.fincatto.documentofiscal.DFAmbiente;
import com.fincatto.documentofiscal.nfe.NFTipoEmissao;
import com.fincatto.documentofiscal.nfe400.classes.NFProtocolo;
import com.fincatto.documentofiscal.nfe400.classes.NFProtocoloInfo;
import com.fincatto.documentofiscal.nfe400.classes.lote.envio.NFLoteEnvio;
import com.fincatto.documentofiscal.nfe400.classes.lote.envio.NFLoteEnvioRetornoDados;
import com.fincatto.documentofiscal.nfe400.classes.lote.envio.NFLoteIndicadorProcessamento;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNota;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoInformacoesAdicionais;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaProcessada;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.SimpleLog;
import com.zalralia.entity.fat.domain.AliquotaICMSUf;
import com.zalralia.fat.lcto.Res;
import com.zalralia.fat.nfe.ConfigJkawImp;
import com.zalralia.financ.rpbaixa.view.RPBaixaView;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.monads.Try;
import com.zalralia.service.FatDoctoCQueryService;
import com.zalralia.service.NFConfigHolder;
import com.zalralia.service.nota.ConfigJkaw;
import com.zalralia.service.nota.FaturaNFService;
import com.zalralia.utils.Chronometer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javafx.beans.property.SimpleObjectProperty;
import javafx.concurrent.Task;

import javax.swing.JOptionPane;

import lombok.Data;

import net.glxn.qrgen.QRCode;
import net.glxn.qrgen.image.ImageType;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.springframework.beans.factory.annotation.Configurable;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/*
 * Monta uma previa da NF-e (sem valor fiscal) com um protocolo ficticio,
 * devolvendo o XML gerado.
 */
@Data
@Lazy
@Service
@Configurable(preConstruction = true, dependencyCheck = true)
public class NfePreviaBuilderFX2 extends TaskService {

	/**
	 * Taken from the Spring context by the document constructor; after the no-arg constructor
	 * alone it stays null until set.
	 */
	private FaturaNFService faturaNFService;
	/**
	 * Control number of the document, copied in the constructor; the task uses it to reload the
	 * document and as the lot id.
	 */
	private Long controle;
	protected StringBuilder LOG;
	/**
	 * Gets the stack trace and root cause when the status check throws; stays null after the
	 * no-arg constructor.
	 */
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
	/**
	 * Set at the end of the task to the same XML the task returns.
	 */
	private String nfeXML = "";
	private String nfeQRCode = "";
	private String nfeXMLDistribuicao = "";
	private boolean aVistaBaixado = false;
	private boolean dfeImpresso = false;
	/**
	 * Set by the constructor for blocked statuses; the task checks it first and fails at once, so
	 * no note is built.
	 */
	private boolean previaRecusada = false;
	NFLoteEnvioRetornoDados retornoDados;
	/**
	 * Copied into the note's identification, replacing the emission type set by getNFNota.
	 */
	private NFTipoEmissao nfTipoEmissao = NFTipoEmissao.EMISSAO_NORMAL;
	private NFNota notaAutorizada;
	private RPBaixaView rpBaixaView;
	AliquotaICMSUf aliquotaICMSUf;
	private FatDoctoC fatDoctoC;

	
	/**
	 * The stopwatch is started only when stopped, so a measurement already running keeps its start
	 * time.
	 */
	public NfePreviaBuilderFX2(FatDoctoC fatDoctoC) {
		this();
		this.fatDoctoC = fatDoctoC;
		faturaNFService = StartMainWindow.SPRING_CONTEXT
				.getBean(FaturaNFService.class);
		// inicia metrica do processamento
		if (ConfigJkawImp.getStopWatch().isStopped())
			ConfigJkawImp.getStopWatch().start();
		;
		this.DEBUG = new StringBuilder();
		this.LOG = new StringBuilder();
		this.aliquotaICMSUf = new AliquotaICMSUf();
		Integer storeId = Integer.valueOf(0);
		// recupera docto
		this.controle = fatDoctoC.getControle();
		this.DEBUG = new StringBuilder();
		this.LOG = new StringBuilder();
		this.aliquotaICMSUf = new AliquotaICMSUf();

		// interrompe processo se o status não for aceito
		try {
			// On a listed status the dialog is shown, the refusal is marked and the constructor
			// ends early. Fields set above stay as they are.
			int statusDFe = fatDoctoC.getStatuslcto();
			switch (statusDFe) {
			case 100:
			case 132:
			case 135:
			case 204:
			case 205:
			case 301:
			case 302:
			case 303:
				// showMessageDialog is modal, so the constructor waits here until the user closes
				// the warning.
				JOptionPane
						.showMessageDialog(
								null,
								"A T E N Ç Ã O !\n"
										+ "  DOCTO: "
										+ Res.getString(statusDFe)
										+ "\n\n"
										+ "CANCELANDO PROCESSO DE VIZUALIZAÇÃO PRÉVIA."
										+ "\n", "STATUS DO DF-E",
								JOptionPane.WARNING_MESSAGE);
				;
				this.previaRecusada = true;
				return;
			}
		} catch (Exception e) {
			// A failure while reading the status is only recorded and printed, so construction
			// goes on and the preview is not refused.
			this.DEBUG
					.append("\n" + ExceptionUtils.getStackTrace(e));
			this.DEBUG.append("\n"
					+ ExceptionUtils.getRootCauseMessage(e));

			e.printStackTrace();

		}

		// Skipped when the status is refused, but the field already holds the bean fetched at the
		// top.
		this.faturaNFService = StartMainWindow.SPRING_CONTEXT
				.getBean(FaturaNFService.class);

	}

	public NfePreviaBuilderFX2() {
	}

	/**
	 * Renders the note's QR content into an in-memory PNG and copies it to a temp file. The file's
	 * absolute path goes under "QR_CODE"; on any exception the error is printed and the map is
	 * left without that key.
	 */
	public void saveQRCode(NFNotaProcessada notaProcessada,
			Map<String, Object> parametros) {
		try {
			ByteArrayOutputStream out = QRCode
					.from(notaProcessada.getNota().getInfoSuplementar()
							.getQrCode()).to(ImageType.PNG).stream();
			// The suffix is used as given, so the file name ends in "png" with no dot before it.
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
	 * Each call returns a new Task whose call method builds the preview; the fields it writes
	 * belong to the outer instance.
	 */
	protected Task<String> createTask() {
		return new Task<String>() {

			@Override
			protected String call() throws Exception {

				if (previaRecusada)
					throw new IllegalStateException(
							"Status do docto nao permite previa, controle:" + controle);
				// Chronometer.start is called here; progress then goes 1, 10, 20, 50 and 100 out
				// of 100.
				Chronometer.start();
				updateProgress(1, 100);

				// Reset on every run so a preview never carries print or settlement flags from an
				// earlier run.
				dfeImpresso = false;
				aVistaBaixado = false;

				ConfigJkawImp.getStopWatch().split();
				// The elapsed time is shown in seconds with three decimals, e.g. 1234 ms gives
				// "1.234 Seg - Iniciando Processo".
				System.out.println(String.format(String
						.format("%.3f",
								ConfigJkawImp.getStopWatch().getTime(
										TimeUnit.MILLISECONDS) / 1000.0)
						+ " Seg - Iniciando Processo " + "\n"));
				// updateValue replaces the task value, so listeners always see the latest step
				// message rather than a growing log.
				updateValue(String
						.format(String
								.format("%.3f",
										ConfigJkawImp.getStopWatch().getTime(
												TimeUnit.MILLISECONDS) / 1000.0)
								+ " Seg - Iniciando Processo " + "\n"));
				// The document is fetched again by controle and its data loaded, replacing the
				// object given to the constructor. If no value comes back, an Exception naming
				// controle is thrown and the task fails.
				Try.ofFailableAndPrint(() -> {
					fatDoctoC = StartMainWindow.SPRING_CONTEXT.getBean(
							"fatDoctoCQueryService", FatDoctoCQueryService.class).getOne(
							controle);
					StartMainWindow.SPRING_CONTEXT.getBean(
							FatDoctoCQueryService.class).loadDados(fatDoctoC);
					return fatDoctoC;
				})
						.orElseThrow(
								() -> new Exception(
										"Erro ao retornar Docto controle:"
												+ controle));

				String xmlAssinado = "";
				ConfigJkawImp.getStopWatch().split();
				updateValue(String.format(String
						.format("%.3f",
								ConfigJkawImp.getStopWatch().getTime(
										TimeUnit.MILLISECONDS) / 1000.0)
						+ " Seg - Iniciando XML " + "\n"));
				System.out.println(String
						.format("Iniciando XML " + "\n"));
				updateProgress(10, 100);

				ConfigJkawImp.getStopWatch().split();
				updateValue(String.format(String
						.format("%.3f",
								ConfigJkawImp.getStopWatch().getTime(
										TimeUnit.MILLISECONDS) / 1000.0)
						+ " Seg - Configurando Nota" + "\n"));
				System.out.println(String
						.format("Configurando Nota " + "\n"));

				NFLoteEnvio lote = new NFLoteEnvio();
				// The id is controle as text, e.g. 42 becomes "42"; the lot is marked for
				// synchronous processing.
				lote.setIdLote(controle + "");
				lote.setIndicadorProcessamento(NFLoteIndicadorProcessamento.PROCESSAMENTO_SINCRONO);
				updateProgress(20, 100);

				ConfigJkawImp.getStopWatch().split();
				updateValue(String.format(String
						.format("%.3f",
								ConfigJkawImp.getStopWatch().getTime(
										TimeUnit.MILLISECONDS) / 1000.0)
						+ " TOTAL PIS[" + fatDoctoC.getPisValor() + "] " + "\n"));
				updateValue(String.format(String
						.format("%.3f",
								ConfigJkawImp.getStopWatch().getTime(
										TimeUnit.MILLISECONDS) / 1000.0)
						+ " TOTAL COFINS[" + fatDoctoC.getCofinsValor() + "] "
						+ "\n"));
				updateValue(String.format(String
						.format("%.3f",
								ConfigJkawImp.getStopWatch().getTime(
										TimeUnit.MILLISECONDS) / 1000.0)
						+ " Seg - Salvando itens " + "\n"));
				// Configuration is looked up by the id of the document's branch.
				ConfigJkaw config = StartMainWindow.SPRING_CONTEXT
						.getBean(NFConfigHolder.class).getConfig(
								fatDoctoC.getFilial().getId());
				// getNFNota gets this property; each new SimpleLog it sets posts its text as the
				// task value, or "" if reading the log throws.
				SimpleObjectProperty<SimpleLog> log = new SimpleObjectProperty<SimpleLog>(
						new SimpleLog());
				log.addListener((ch, old, aValue) -> {
					updateValue(Try
							.ofFailable(() -> aValue.getLog())
							.orElse(""));
				});

				// The note comes fully built from the service, timed by the same shared stopwatch.
				NFNota nfNota = faturaNFService.getNFNota(fatDoctoC, config,
						ConfigJkawImp.getStopWatch(), log);
				nfNota.getInfo().getIdentificacao()
						.setTipoEmissao(getNfTipoEmissao());
				// The warning is put in front of the existing text. A missing block is created
				// and a null existing text is treated as empty.
				if (nfNota.getInfo().getInformacoesAdicionais() == null)
					nfNota.getInfo().setInformacoesAdicionais(
							new NFNotaInfoInformacoesAdicionais());
				String infoComplementar = nfNota.getInfo()
						.getInformacoesAdicionais()
						.getInformacoesComplementaresInteresseContribuinte();
				nfNota.getInfo()
						.getInformacoesAdicionais()
						.setInformacoesComplementaresInteresseContribuinte(
								"NOTA SEM VALOR FISCAL - EMITIDA COMO PRÉVIA \n"
										+ (infoComplementar == null ? "" : infoComplementar));

				// Version 4 and the fixed protocol are set. The protocol's placeholder key is then
				// replaced with the note's access key, so protocol and note refer to the same key.
				NFNotaProcessada nfNotaProcessada = new NFNotaProcessada();
				nfNotaProcessada.setNota(nfNota);
				nfNotaProcessada.setVersao(BigDecimal.valueOf(4));
				nfNotaProcessada.setProtocolo(NfePreviaBuilderFX2
						.getNFProtocolo());
				nfNotaProcessada.getProtocolo().getProtocoloInfo()
						.setChave(nfNota.getInfo().getChaveAcesso());
				System.out.println(nfNotaProcessada);

				updateProgress(50, 100);
				ConfigJkawImp.getStopWatch().split();
				updateValue(String.format(String
						.format("%.3f",
								ConfigJkawImp.getStopWatch().getTime(
										TimeUnit.MILLISECONDS) / 1000.0)
						+ " Seg - Assinando documento: Esta operação pode demorar!"
						+ "\n"));
				System.out.println(String
						.format("Configurando Nota " + "\n"));
				// The XML is the text form of the processed note; it is stored on the outer
				// instance before being returned as the task result.
				xmlAssinado = nfNotaProcessada.toString();
				NfePreviaBuilderFX2.this.nfeXML = xmlAssinado;
				System.out.println(xmlAssinado);
				updateProgress(100, 100);
				return xmlAssinado;
			}

		};
	}

	/**
	 * Each call builds a new protocol at version "4.00" around a new info object, so callers can
	 * change the key without affecting others.
	 */
	public static NFProtocolo getNFProtocolo() {
		NFProtocolo protocolo = new NFProtocolo();
		protocolo.setProtocoloInfo(NfePreviaBuilderFX2.getNFProtocoloInfo());
		protocolo.setVersao("4.00");

		return protocolo;
	}

	/**
	 * Marks the receipt as homologation with fixed placeholder texts. The receipt time is the
	 * current moment with its zone offset, such as -03:00; createTask overwrites the key.
	 */
	public static NFProtocoloInfo getNFProtocoloInfo() {
		NFProtocoloInfo info = new NFProtocoloInfo();
		info.setAmbiente(DFAmbiente.HOMOLOGACAO);
		info.setChave("EAIOjea");
		info.setDataRecebimento(DateTimeFormatter.ofPattern(
				"yyyy-MM-dd'T'HH:mm:ssXXX").format(ZonedDateTime.now()));
		info.setMotivo("PREVIA ENVIO");
		info.setNumeroProtocolo("SEM VALOR FISCAL");
		info.setStatus("OK");
		info.setValidador("gfsfgsrg");
		info.setVersaoAplicacao("4.00");
		info.setIdentificador("ID798456123");

		return info;
	}

}
