/*
 * Sends a correction-letter event for a document and correction entity passed in by the caller,
 * and saves the outcome. The constructor fetches FaturaNFService from the Spring context. The
 * task's call gets the per-filial configuration, refuses a record whose stored status is already
 * 128, 135 or 136, cleans the entity's fields, builds and sends the event, then checks the reply
 * in three stages. Any rejection saves the entity with the sent and returned XMLs before failing.
 * Only a reply that passes all three checks gets its distribution XML and the final save.
 */
package com.zalralia.fat.lcto.view.controller.cce;

import com.fincatto.documentofiscal.nfe400.classes.evento.NFEnviaEventoRetorno;
import com.fincatto.documentofiscal.nfe400.classes.evento.NFEventoRetorno;
import com.fincatto.documentofiscal.nfe400.classes.evento.cartacorrecao.NFEnviaEventoCartaCorrecao;
import com.infokaw.udf.infokaw;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatDoctoCCce;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.fat.lcto.view.controller.dfe.TaskService;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.repository.empresa.FatDoctoCCceRepository;
import com.zalralia.service.NFConfigHolder;
import com.zalralia.service.nota.ConfigJkaw;
import com.zalralia.service.nota.FaturaNFService;
import com.zalralia.utils.Chronometer;

import java.util.Date;

import javafx.concurrent.Task;

import org.apache.commons.lang3.ObjectUtils;

public class CceBuilderFX2 extends TaskService {
	private LancamentoSwix swix;
	private StringBuilder LOG;
	FatDoctoC fatDoctoC;
	/**
	 * Caller-owned entities; the task edits and saves this same instance in place.
	 */
	FatDoctoCCce fatDoctoCCce;
	FaturaNFService faturaNFService = null;

	public CceBuilderFX2(LancamentoSwix swix, FatDoctoC fatDoctoC, FatDoctoCCce fatDoctoCCce) {
		this.swix = swix;
		LOG = new StringBuilder();
		this.fatDoctoC = fatDoctoC;
		this.fatDoctoCCce = fatDoctoCCce;
		this.faturaNFService = StartMainWindow.SPRING_CONTEXT.getBean(FaturaNFService.class);
	}

	protected Task<String> createTask() {
		return new Task<String>() {

			@Override
			protected String call() throws Exception {

				try {
					Chronometer.start();
					
					NFConfigHolder nfConfigHolder = StartMainWindow.SPRING_CONTEXT.getBean(NFConfigHolder.class);
					// The configuration is looked up by the document's filial id.
					ConfigJkaw config = nfConfigHolder.getConfig(fatDoctoC.getFilial().getId());
					
					FatDoctoCCceRepository fatDoctoCCceRepository = StartMainWindow.SPRING_CONTEXT.getBean("fatDoctoCCceRepository",
							FatDoctoCCceRepository.class);

					System.out.println(String.format("Iniciando Processo ...  -\n"));
					// A null stored status counts as 0 and passes. A record saved earlier with
					// status 999 can be sent again, while one with 135 is refused and the user
					// must create a new record.
					if (ObjectUtils.defaultIfNull(fatDoctoCCce.getCstatus(), 0)
							.equals(128) 
							|| 
							ObjectUtils.defaultIfNull(fatDoctoCCce.getCstatus(), 0)
							.equals(135)
							|| 
							ObjectUtils.defaultIfNull(fatDoctoCCce.getCstatus(), 0)
							.equals(136)
							) {
						updateProgress(100, 100);
						String msg = " CARTA CORREÇÃO COM STATUS:"+fatDoctoCCce.getCstatus()+" \n"+"Não é possível processar,\n crie um novo registro";
						updateValue(msg);
						// Thrown inside the try, so it is caught below and reaches the caller
						// wrapped.
						throw new Exception(msg);
					}
					updateValue(String.format("Iniciando Processo ...  -\n"));
					
					fatDoctoCCce.setAmbiente(fatDoctoC.getNfeambiente());
					// Drops line breaks and trims before accent removal. A null correction text
					// throws a NullPointerException here.
					fatDoctoCCce.setCorrecao(infokaw.removeAcentosNormalizer(fatDoctoCCce.getCorrecao().replace("\n", "").trim()));
					fatDoctoCCce.setDataEmissao(new Date());
					fatDoctoCCce.setFatDoctoC(fatDoctoC);
					fatDoctoCCce.setSeqEvento(fatDoctoCCce.getSeqEvento());

					updateValue(String.format("Configurando Nota e Enviando pra Receita -\n"));
					NFEnviaEventoCartaCorrecao nfEnviaEventoCartaCorrecao = faturaNFService.getNFEnviaEventoCartaCorrecao(config, fatDoctoC.getNfechaveacesso(),
							fatDoctoCCce.getCorrecao(), fatDoctoCCce.getSeqEvento());

					// The reply and the signed XML are stored before any check, so every later
					// save keeps them.
					NFEnviaEventoRetorno retorno = faturaNFService.corrigeNotaProtocolo(config, nfEnviaEventoCartaCorrecao.toString());
					System.out.println(retorno);
					fatDoctoCCce.setXmlRetorno(retorno.toString());
					fatDoctoCCce.setXmlAssinado(nfEnviaEventoCartaCorrecao.toString());

					// First check: the reply's overall code must be 128, 135 or 136.
					if (!retorno.getCodigoStatusReposta().equals(128) 
							&& !retorno.getCodigoStatusReposta().equals(135)
							&& !retorno.getCodigoStatusReposta().equals(136)
							) {
						updateProgress(100, 100);
						String msg = retorno.getCodigoStatusReposta() + " - " + retorno.getMotivo();
						updateValue(msg);
						fatDoctoCCceRepository.saveAndFlush(fatDoctoCCce);
						throw new Exception(msg);
					}

					// A reply with no event is a failure too: the record is saved with its XMLs
					// before throwing.
					if (retorno.getEventoRetorno().isEmpty()) {
						fatDoctoCCceRepository.saveAndFlush(fatDoctoCCce);
						throw new Exception(retorno.getCodigoStatusReposta() + " - " + retorno.getMotivo());
					}
					if (retorno.getEventoRetorno().size() > 0) {
						NFEventoRetorno nfEventoRetorno = retorno.getEventoRetorno().get(0);
						fatDoctoCCce.setStatus(nfEventoRetorno.getInfoEventoRetorno().getMotivo());
						Integer cstatus = nfEventoRetorno.getInfoEventoRetorno().getCodigoStatus();
						fatDoctoCCce.setCstatus(cstatus);
						fatDoctoCCce.setProtocolo(nfEventoRetorno.getInfoEventoRetorno().getNumeroProtocolo());
						
						// Third check: the first event's own code must be in the same set. Its
						// status, code and protocol are already set, so a saved rejection records
						// them.
						if (!cstatus.equals(128) 
								&& !cstatus.equals(135)
								&& !cstatus.equals(136)
								) {
							updateProgress(100, 100);
							String msg = cstatus + " - " + nfEventoRetorno.getInfoEventoRetorno().getMotivo();
							updateValue(msg);
							fatDoctoCCceRepository.saveAndFlush(fatDoctoCCce);
							throw new Exception(msg);
						}
						
						
						// Built only after all three checks pass, from the sent event and the
						// reply.
						fatDoctoCCce.setXmlDistribuicao(
								faturaNFService.nfProtocoloEventoCartaCorrecao(nfEnviaEventoCartaCorrecao, retorno).toString());
					}

					updateProgress(100, 100);
					updateValue(String.format("SUCESSO ! Carta Correção salva ... - \n"));
					fatDoctoCCceRepository.saveAndFlush(fatDoctoCCce);

				} catch (Exception e) {
					e.printStackTrace();
					// Every failure, including the refusals above, is shown in the progress view
					// and rethrown wrapped. The thrown exception's message is therefore the
					// cause's toString rather than its plain message.
					updateProgress(100, 100);
					updateValue(e.getLocalizedMessage());				
					throw new Exception(e);
				}
				return null;
			}
		};
	}

}
