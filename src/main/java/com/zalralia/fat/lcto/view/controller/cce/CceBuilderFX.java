/*
 * Sends a correction-letter event for the document selected on screen and stores the outcome. The
 * constructor captures the current fat_docto_c and fat_docto_c_cce datasets. createTask builds a
 * JavaFX Task whose call configures FaturaNFService, loads the document by its controle value,
 * fills a FatDoctoCCce from the cce row, then builds and sends the event. The entity is saved
 * whether the reply is accepted or rejected, so the sent and returned XMLs are kept either way; a
 * rejection then fails the task.
 */
package com.zalralia.fat.lcto.view.controller.cce;

import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.fincatto.documentofiscal.nfe400.classes.evento.NFEnviaEventoRetorno;
import com.fincatto.documentofiscal.nfe400.classes.evento.NFEventoRetorno;
import com.fincatto.documentofiscal.nfe400.classes.evento.cartacorrecao.NFEnviaEventoCartaCorrecao;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.jasongoodwin.monads.Try;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatDoctoCCce;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.fat.lcto.view.controller.dfe.FaturaNFService;
import com.zalralia.fat.lcto.view.controller.dfe.TaskService;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.repository.empresa.FatDoctoCCceRepository;
import com.zalralia.repository.empresa.FatDoctoCRepository;
import com.zalralia.utils.Chronometer;

import java.util.Date;

import javafx.concurrent.Task;
import javafx.stage.Stage;

public class CceBuilderFX extends TaskService {
	private LancamentoSwix swix;
	private StringBuilder LOG;
	QueryDataSet qdsFatDoctoC;
	/**
	 * The task reads the current row of this dataset when it runs, not when the builder is
	 * created.
	 */
	QueryDataSet qdsFatDoctoCCe;
	private FatDoctoC fatDoctoC;

	FaturaNFService faturaNFService = new FaturaNFService(this.swix, null, null, 1);

	public CceBuilderFX(LancamentoSwix swix) {
		this.swix = swix;
		LOG = new StringBuilder();
		StringBuilder erroLog = new StringBuilder();
		this.qdsFatDoctoC = ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS();
		this.qdsFatDoctoCCe = ((KawDbTable) this.swix.getSwix().find("fat_docto_c_cce")).getCurrentQDS();
	}

	/**
	 * Each call returns a fresh Task, and its updateValue messages feed the progress view.
	 */
	protected Task<String> createTask() {
		return new Task<String>() {

			@Override
			protected String call() throws Exception {

				try {
					Chronometer.start();

					// Each configuration step is wrapped so that any failure becomes an exception
					// with its own message. For example, a UF code that valueOfCodigo rejects ends
					// as "Erro config Cidade Emit Uf".
					Try.ofFailable(() -> {
						faturaNFService.getConfig().getConfigJkaw()
								.setUnidadeFederativa(DFUnidadeFederativa.valueOfCodigo(swix.getCidadeEmit().getUf()));
						return faturaNFService;
					}).orElseThrow(() -> new Exception("Erro config Cidade Emit Uf"));

					Try.ofFailable(() -> {
						faturaNFService.getConfig().getConfigJkaw().setFormSwix(swix);
						return faturaNFService;
					}).orElseThrow(() -> new Exception("Erro config Form Swix"));

					Try.ofFailable(() -> {
						// The primary stage is the window holding the progress control, so that
						// control must already be in a scene when the task runs.
						faturaNFService.getConfig().getConfigJkaw()
								.setPrimaryStage((Stage) getProgressController().getProgress().getScene().getWindow());
						return faturaNFService;
					}).orElseThrow(() -> new Exception("Erro config Progress"));

					System.out.println(String.format("Iniciando Processo ...  -\n"));
					updateValue(String.format("Iniciando Processo ...  -\n"));
					Long controle = ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().getLong("controle");
					// The document is reloaded through the repository by its controle value
					// instead of being taken from the dataset row.
					fatDoctoC = StartMainWindow.SPRING_CONTEXT.getBean("fatDoctoCRepository", FatDoctoCRepository.class)
							.findByControle(controle);

					// An id with no stored record yields a new FatDoctoCCce, which the later save
					// inserts.
					FatDoctoCCce fatDoctoCCce = StartMainWindow.SPRING_CONTEXT.getBean("fatDoctoCCceRepository",
							FatDoctoCCceRepository.class).findById(qdsFatDoctoCCe.getInt("id")).orElse(new FatDoctoCCce());

					fatDoctoCCce.setFatDoctoC(fatDoctoC);
					fatDoctoCCce.setAmbiente(fatDoctoC.getNfeambiente());
					// Line breaks are dropped and the ends trimmed before accent removal; e.g.
					// "linha 1\nlinha 2 " becomes "linha 1linha 2".
					fatDoctoCCce.setCorrecao(infokaw.removeAcentosNormalizer(qdsFatDoctoCCe.getString("correcao").replace("\n", "").trim()));
					fatDoctoCCce.setDataEmissao(new Date());
					fatDoctoCCce.setSeqEvento(qdsFatDoctoCCe.getInt("seqevento"));

					updateValue(String.format("Configurando Nota e Enviando pra Receita -\n"));
					// The event is built from the document's access key, the cleaned correction
					// text and the row's sequence number.
					NFEnviaEventoCartaCorrecao nfEnviaEventoCartaCorrecao = faturaNFService.getNFEnviaEventoCartaCorrecao(fatDoctoC.getNfechaveacesso(),
							fatDoctoCCce.getCorrecao(), fatDoctoCCce.getSeqEvento());

					// The reply and the sent XML are stored on the entity before the status check,
					// so both branches save them.
					NFEnviaEventoRetorno retorno = faturaNFService.corrigeNotaProtocolo(nfEnviaEventoCartaCorrecao.toString());
					System.out.println(retorno);
					fatDoctoCCce.setXmlRetorno(retorno.toString());
					fatDoctoCCce.setXmlAssinado(nfEnviaEventoCartaCorrecao.toString());

					// Only 128, 135 or 136 counts as accepted, and only when the reply holds an event
					// whose own status is 135 or 136.
					if ((retorno.getCodigoStatusReposta().equals(128) || retorno.getCodigoStatusReposta().equals(135)
							|| retorno.getCodigoStatusReposta().equals(136)) && retorno.getEventoRetorno().size() > 0
							&& (String.valueOf(retorno.getEventoRetorno().get(0).getInfoEventoRetorno().getCodigoStatus()).equals("135")
									|| String.valueOf(retorno.getEventoRetorno().get(0).getInfoEventoRetorno().getCodigoStatus()).equals("136"))) {

						if (retorno.getEventoRetorno().size() > 0) {
							// Status text, code and protocol come from the first event in the
							// reply. The distribution XML is built from the sent event together
							// with the reply.
							fatDoctoCCce.setStatus((retorno.getEventoRetorno().get(0)).getInfoEventoRetorno().getMotivo());
							fatDoctoCCce.setCstatus((retorno.getEventoRetorno().get(0)).getInfoEventoRetorno().getCodigoStatus());
							fatDoctoCCce.setProtocolo((retorno.getEventoRetorno().get(0)).getInfoEventoRetorno().getNumeroProtocolo());
							fatDoctoCCce.setXmlDistribuicao(
									faturaNFService.nfProtocoloEventoCartaCorrecao(nfEnviaEventoCartaCorrecao, retorno).toString());
						}

					} else {
						// Rejection path: progress is completed and the entity is saved with its
						// XMLs. For example, a reply of 128 whose event status is 999 lands here.
						updateProgress(100, 100);
						StartMainWindow.SPRING_CONTEXT.getBean("fatDoctoCCceRepository", FatDoctoCCceRepository.class)
								.saveAndFlush(fatDoctoCCce);
						
						String msg = retorno.getCodigoStatusReposta() + " - " + retorno.getMotivo();
						updateValue(msg);
						// Caught below, printed and rethrown, so the task fails.
						throw new Exception(msg);
					}

					updateProgress(100, 100);
					updateValue(String.format("SUCESSO ! Carta Correção salva ... - \n"));
					StartMainWindow.SPRING_CONTEXT.getBean("fatDoctoCCceRepository", FatDoctoCCceRepository.class)
							.saveAndFlush(fatDoctoCCce);
					// Re-reads the correction dataset after the save so the form shows the stored
					// values.
					qdsFatDoctoCCe.refresh();

				} catch (Exception e) {
					// Errors are printed and rethrown unchanged, which ends the JavaFX task in the
					// failed state.
					e.printStackTrace();
					throw e;
				}

				return null;
			}
		};
	}

}
