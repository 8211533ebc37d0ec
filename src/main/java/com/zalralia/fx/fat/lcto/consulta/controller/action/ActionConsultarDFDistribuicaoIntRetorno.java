/*
 * Handles a button action that runs the NF-e document distribution query, using earlier saved
 * query returns to decide whether a new query may run now and which NSU to request. The handler
 * reads the latest saved return, the newest saved distribution XML and the two newest returns. If
 * the last event or query result falls inside a waiting period, it shows a modal error alert and
 * stops. Otherwise it queries through the invoice service, saves the return, refreshes the
 * controller's list on the JavaFX thread and stores the returned document XMLs, and that saved
 * return drives the next click's checks.
 */
package com.zalralia.fx.fat.lcto.consulta.controller.action;

import com.fincatto.documentofiscal.nfe.classes.distribuicao.NFDistribuicaoIntRetorno;
import com.fincatto.documentofiscal.nfe400.classes.evento.NFEnviaEventoRetorno;
import com.fincatto.documentofiscal.utils.DFPersister;
import com.jasongoodwin.monads.Try;
import com.zalralia.domain.empresa.DFDistribuicaoXml;
import com.zalralia.domain.empresa.NFDistribuicaoIntRetornoSaved;
import com.zalralia.fx.AbstractController;
import com.zalralia.service.DFDistribuicaoXmlService;
import com.zalralia.service.NFDistribuicaoIntRetornoSavedService;
import com.zalralia.service.nota.ConfigJkaw;
import com.zalralia.service.nota.FaturaNFService;
import com.zalralia.utils.LogAction;
import com.zalralia.utils.LogActionEnum;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Optional;
import java.util.Properties;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.stage.Modality;

import lombok.AllArgsConstructor;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort.Direction;

/**
 * Lombok generates the only constructor, which takes the five fields in their declared order.
 */
@AllArgsConstructor
public class ActionConsultarDFDistribuicaoIntRetorno implements EventHandler<ActionEvent> {
	/**
	 * Supplies the default properties, the owner window for every alert and the list refresh run
	 * after each save.
	 */
	private AbstractController controller;
	private ConfigJkaw config;
	private NFDistribuicaoIntRetornoSavedService nfDistribuicaoIntRetornoSavedService;
	private DFDistribuicaoXmlService dfDistribuicaoXmlService;
	private FaturaNFService faturaNFService;
	
	/**
	 * Every blocking path shows an application-modal alert owned by the controller's parent and
	 * returns before any query, so a blocked click saves nothing.
	 */
	@SuppressWarnings("resource")
	@Override
	public void handle(ActionEvent event) {
		// The anonymous subclass exists only so getEnclosingMethod can hand this method's Method
		// object to the log.
		LogAction.printLog(LogActionEnum.ALL, this.getClass(), new Object() {
		}.getClass().getEnclosingMethod(), Thread.currentThread().getName());
		
		
		// An empty result means no query was ever saved, which sends control to the first-query
		// branch at the end.
		Optional<NFDistribuicaoIntRetornoSaved> retorno = this.nfDistribuicaoIntRetornoSavedService.findLast();
		
		
		Long ultNsuConsultado = 0L;
		Long maxNsu = 0L;
		Long ultimoNsu = 0L;
		
		if (retorno.isPresent()) {
			// The newest saved return must hold a parsed response whose timestamp carries an
			// offset such as -03:00; a missing response or another format throws out of the
			// handler.
			ZonedDateTime ultRetorno = ZonedDateTime.parse(retorno.get().getNfDistribuicaoIntRetornoOptional().get().getDataHoraResposta(), DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX"));
			// The current time is taken in the zone of the last response, and every waiting period
			// below is measured against it.
			ZonedDateTime localDateTime = ZonedDateTime.now(ultRetorno.getZone());
			
			System.out.println(retorno.get().getCodigoStatusReposta());

			
			final Optional<DFDistribuicaoXml> dfDistribuicaoXml = dfDistribuicaoXmlService
					.lista(PageRequest.of(0, 1, Direction.DESC, "updatedAt")).stream().findFirst();
			
			// Any failure, including having no XML record or an unreadable event, falls back to
			// the last response time.
			final ZonedDateTime ultEvt = Try.ofFailable(()->{
				return new DFPersister(false).<NFEnviaEventoRetorno>read(NFEnviaEventoRetorno.class, dfDistribuicaoXml.get().getCienciaEmissaoRetorno()).getEventoRetorno().stream().findFirst().get().getInfoEventoRetorno().getDataHoraRegistro();
			}).orElse(ultRetorno);
			
			//DEFINE TEMPO DE ACORDO COM CONF OU NO MINIMO 30SEGUNDOS
			Page<NFDistribuicaoIntRetornoSaved> lista = this.nfDistribuicaoIntRetornoSavedService.lista(PageRequest.of(0, 2, Direction.DESC, "id"));
			// The event wait applies only once at least two returns are saved; with the last event
			// at 10:00:00 and now at 10:00:40, the one-minute window is still open.
			if (lista.getTotalElements() > 1 && 
					(ultEvt.plusMinutes(1).isAfter(localDateTime)) ) {
				Optional<NFDistribuicaoIntRetornoSaved> first = lista.get().findFirst();
				Properties properties = controller.loadDefaults();
				// A missing or non-numeric property gives 30 seconds.
				Integer segundos = Try.ofFailable(()->{
					return new Integer(properties.getProperty("tempo.espera.download.segundos", "30"));
						
				}).orElse(30);
				
				// Continuing the example, if the newest return is not 138, the alert reports 20
				// seconds left; if it is 138 with 30 configured, 10:00:30 is already past and the
				// query goes ahead, while 45 configured would block for 5 more seconds.
				if ( !( first.isPresent() && first.get().getCodigoStatusReposta().equalsIgnoreCase("138")) ) {
					System.out.println("ANTES DO TEMPO ESTIPULADO");
					Alert alert = AbstractController.getAlert(AlertType.ERROR, "BLOQUEIO DA RECEITA ", 
							"Última evento "+" foi a menos de "+ 1 + " minutos!",
							"TENTE NOVAMENTE EM ["+ localDateTime.until(ultEvt.plusMinutes(1), ChronoUnit.SECONDS) + "] Segundos");
	
					alert.initModality(Modality.APPLICATION_MODAL);
					alert.initOwner(this.controller.getParent());
					alert.showAndWait();
					return;
				}else if (ultEvt.plusSeconds(segundos).isAfter(localDateTime)){
					Alert alert = AbstractController.getAlert(AlertType.ERROR, "BLOQUEIO DA RECEITA ", 
							"Última evento "+" foi a menos de "+ 30 + " segundos!",
							"TENTE NOVAMENTE EM ["+ localDateTime.until(ultEvt.plusSeconds(segundos), ChronoUnit.SECONDS) + "] Segundos");
	
					alert.initModality(Modality.APPLICATION_MODAL);
					alert.initOwner(this.controller.getParent());
					alert.showAndWait();
					return;
				}
				
	
			}
			 
			//SE AS DUAS ULTIMAS CONSULTAS NAO ENCONTRARAM DOCUMENTOS //137
			if (lista.getTotalElements() > 1 
					&& lista.getContent().get(1) !=null //ANTERIORIOR NAO É NULO
					&& lista.getContent().get(1).getCodigoStatusReposta().equalsIgnoreCase("137")  //ANTERIOR NÂO ENCONTRADO
					&& retorno.get().getCodigoStatusReposta().equalsIgnoreCase("137")) { //ULTIMO NÂO ENCONTRADO
				
				//SE FOR MENOS DE 30 MINUTOS AINDA
				if (ultRetorno.plusMinutes(30).isAfter(localDateTime)) {
					// Reached only when both of the two newest returns are 137; the block lasts 30
					// minutes from the last response.
					System.out.println("ANTES DO TEMPO ESTIPULADO");
					Alert alert = AbstractController.getAlert(AlertType.ERROR, "BLOQUEIO DA RECEITA ", 
							"Última consulta sem resultado"+" foi a menos de "+ 1 + " hora!",
							"TENTE NOVAMENTE EM ["+ localDateTime.until(ultRetorno.plusHours(1), ChronoUnit.MINUTES) + "] MINUTOS");
	
					alert.initModality(Modality.APPLICATION_MODAL);
					alert.initOwner(this.controller.getParent());
					alert.showAndWait();
					return;
				}else {
					System.out.println("APOS O TEMPO ESTIPULADO");

				}
				
			}
			
			//SE O ULTIMO RETORNO FOR 656
			if (retorno.get().getCodigoStatusReposta().equalsIgnoreCase("656")) {
				
				//SE FOR MENOS DE 1 HORA AINDA
				if (ultRetorno.plusMinutes(60).isAfter(localDateTime)) {
					// A 656 return blocks for 60 minutes from the last response, and the alert
					// shows the minutes left.
					System.out.println("ANTES DO TEMPO ESTIPULADO");
					Alert alert = AbstractController.getAlert(AlertType.ERROR, "BLOQUEIO DA RECEITA ", 
							"Última consulta sem resultado"+" foi a menos de "+ 1 + " hora!",
							"TENTE NOVAMENTE EM ["+ localDateTime.until(ultRetorno.plusHours(1), ChronoUnit.MINUTES) + "] MINUTOS");
	
					alert.initModality(Modality.APPLICATION_MODAL);
					alert.initOwner(this.controller.getParent());
					alert.showAndWait();
					return;
				}else {
					System.out.println("APOS O TEMPO ESTIPULADO");

				}
				
			}

			// The next NSU jumps 50 past the highest NSU saved, or starts at 1 when none is saved;
			// a highest value of 100 gives 150.
			ultNsuConsultado = Optional.ofNullable(this.nfDistribuicaoIntRetornoSavedService.findMaxNsu()).orElse(0L);
			ultimoNsu = Optional.ofNullable((ultNsuConsultado + (ultNsuConsultado <= 0 ? 1l : 50l))).orElse(1L);
			maxNsu = Optional.ofNullable(Long.valueOf(retorno.get().getNfDistribuicaoIntRetornoOptional().get().getMaximoNSU())).orElse(0l);
			
			// A reported maximum of zero is replaced by the highest saved NSU plus one, so with
			// 100 saved, 150 is not below 101 and the else branch runs.
			if (maxNsu==0) {
				maxNsu = ultNsuConsultado + 1;
			}
			
			
			// SE ULTIMO NSU PERMITIOD CONSULTAR É MENOR QUE MAXIMO
			if (ultimoNsu < maxNsu) {
				try {
					System.out.println("ULTIMO NSU:"+ retorno.get().getNsuConsultado()+ " - PROXIMO NSU:" + ultimoNsu);
					
					//CONSULTA COM ULTIMONSU
					if ( retorno.get().getNfDistribuicaoIntRetornoOptional().isPresent() ) {
						// When the last return reports a positive last NSU, the query continues
						// from that value instead of the jump computed above.
						Long ultimoNsuRetorno = Optional.ofNullable(Long.valueOf(retorno.get().getNfDistribuicaoIntRetornoOptional().get().getUltimoNSU())).orElse(ultNsuConsultado);
						if (ultimoNsuRetorno > 0) {
							// The NSU is sent as 15 digits, left-padded with zeros, so 1234
							// becomes 000000000001234.
							this.consultaNsu(this.config,null, StringUtils.leftPad(ultimoNsuRetorno+"", 15, "0"));
							return;
						}
					}	
					
					
					//CONSULTA COM ULTIMONSU +
					this.consultaNsu(this.config,null, StringUtils.leftPad(ultimoNsu+"", 15, "0"));
					return;
				} catch (Exception e) {
					// Query failures are printed and shown to the user; no return is saved, so the
					// throttling state stays as it was.
					e.printStackTrace();
					// A failure here uses its own alert; nothing is saved, so the next click
					// repeats the same calculation.
					Alert alert = AbstractController.getAlert(AlertType.ERROR, "ERRO NA CONSULTA ", 
							"Falha ao consultar a distribuição de documentos!",
							String.valueOf(e.getMessage()));
	
					alert.initModality(Modality.APPLICATION_MODAL);
					alert.initOwner(this.controller.getParent());
					alert.showAndWait();
				}

				
				//SE PROXIMO NSU É MAIOR QUE MAXIMO
			} else {
				try {
					// The query uses the reported maximum only when the jump passed it; when they
					// are equal, the click does nothing.
					if (ultimoNsu > maxNsu) {
						this.consultaNsu(this.config, null, StringUtils.leftPad(maxNsu+"", 15, "0"));						
					}
				} catch (Exception e) {
					e.printStackTrace();
					this.controller.getAlertError(e, "ERRO NA CONSULTA ", this.controller.getParent());
				}
			}
		}else {
			
			//NUNCA ENTROU, PRIMEIRA VEZ CONSULTA
			try {
				// The first query passes a zero NSU as the nsu argument, with no ultNsu, so the
				// saved record has no consulted NSU.
				this.consultaNsu(this.config, "000000000000000", null);
			} catch (Exception e) {
				e.printStackTrace();
				this.controller.getAlertError(e, "ERRO NA CONSULTA ", this.controller.getParent());
			}
			
		}
		
		
	}

	/**
	 * Runs the query with no access key and saves its result; a failing query throws before
	 * anything is saved.
	 */
	private void consultaNsu(ConfigJkaw config, String nsu, String ultNsu) throws Exception {
		NFDistribuicaoIntRetorno retorno = this.getNfDistribuicaoIntRetorno(config, null, nsu, ultNsu);
		saveRetornoConsulta(ultNsu, retorno);
	}

	/**
	 * Stores the whole return as text with its status code and the requested NSU; this record then
	 * becomes the latest return read at the start of the next handle call.
	 */
	private void saveRetornoConsulta(final String ultNsu, final NFDistribuicaoIntRetorno retorno) {
		NFDistribuicaoIntRetornoSaved retornoToSave = new NFDistribuicaoIntRetornoSaved();
		retornoToSave.setNfDistribuicaoIntRetorno(retorno.toString());
		retornoToSave.setCodigoStatusReposta(retorno.getCodigoStatusReposta());
		retornoToSave.setNsuConsultado(ultNsu);
		this.nfDistribuicaoIntRetornoSavedService.saveOrUpdate(retornoToSave);
		
		// The refresh is queued on the JavaFX application thread, so it runs after this handler
		// returns when called from that thread.
		Platform.runLater(controller::actionRefreshList);
		
		// Documents are taken from the Optional the newly built record exposes, not from the query
		// result directly.
		salvarDadosDocZip(retornoToSave.getNfDistribuicaoIntRetornoOptional());
		
	}

	private NFDistribuicaoIntRetorno getNfDistribuicaoIntRetorno(ConfigJkaw config, String chave, String nsu,
			String ultNsu) throws Exception {
		
		return faturaNFService.consultarDistribuicaoDFe(config, chave, nsu, ultNsu);
		
	}
	/**
	 * An empty Optional stores nothing; otherwise the XML service receives the return with its
	 * flag set to true.
	 */
	private void salvarDadosDocZip(Optional<NFDistribuicaoIntRetorno> retorno) {
		if (!retorno.isPresent())
			return;
		dfDistribuicaoXmlService.saveNfDistribuicaoXmls(retorno.get(), true);
	}

}
