/*
 * Fetches notifications from the sync API on a background thread and shows each one that has not
 * expired. A notification for the blacklisted client code is fetched first, then the list of valid
 * ones. Text notifications, also used when no type is set, open as small undecorated JavaFX
 * windows stacked down the right edge of the primary screen. HTML notifications are written to a
 * temporary file and opened with the system command from Utils.getOpenCmd. Any exception, such as
 * a failed request, is printed and stops the remaining notifications.
 */
package com.zalralia.main.mainwindow;

import com.zalralia.def.TipoNotificacaoTexto;
import com.zalralia.domain.empresa.Notificacao;
import com.zalralia.fat.nfe.Utils;
import com.zalralia.fx.notificacao.controller.NotificacaoController;
import com.zalralia.sync.service.SyncService;

import java.io.File;
import java.io.IOException;
import java.time.LocalDateTime;
import java.util.UUID;

import javafx.application.Platform;
import javafx.geometry.Rectangle2D;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Screen;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

public class NotificacaoHandler implements Runnable {

	protected static final Logger logger = LoggerFactory.getLogger(NotificacaoHandler.class);

	private RestTemplate restTemplate;

	public NotificacaoHandler(RestTemplate restTemplate){
		this.restTemplate = restTemplate;
	}

	public NotificacaoHandler() {
	}

	/**
	 * Stages must be built on the JavaFX application thread, so the window is created inside
	 * Platform.runLater rather than on the thread that calls run.
	 */
	private void showNotificacao(Notificacao notificacao, int position) {

		Platform.runLater(() -> {

			NotificacaoController notificacaoController = new NotificacaoController();
			Stage stage = new Stage();

			Parent parent = notificacaoController.load();
			Scene scene = new Scene(parent);

			stage.setScene(scene);
			stage.setAlwaysOnTop(true);
			stage.initStyle(StageStyle.UNDECORATED);
			stage.setTitle("Acme Tools - Notificação...");

			final Rectangle2D primScreenBounds = Screen.getPrimary().getVisualBounds();
			// The window's right edge sits 25 px from the right edge of the visual screen area,
			// measured with the content's preferred width.
			stage.setX(primScreenBounds.getMaxX() - 25 - parent.prefWidth(-1));
			// Each position moves the window 120 px further down, plus a 25 px top margin;
			// position 2 puts it 265 px below the top of the visual area.
			stage.setY(primScreenBounds.getMinY() + ((position * 120) + 25));

			// Saving the gap between the window corner and the pointer on press lets the drag
			// handler move the window with the pointer without jumping.
			scene.setOnMousePressed(event -> {
			    xOffset = stage.getX() - event.getScreenX();
			    yOffset = stage.getY() - event.getScreenY();
			});

			scene.setOnMouseDragged(event -> {
			    stage.setX(event.getScreenX() + xOffset);
			    stage.setY(event.getScreenY() + yOffset);
			});

			notificacaoController.setNotificacao(notificacao);
			stage.show();
		});

	}

	/**
	 * Shared by every window this handler opens; each press overwrites them before the drag that
	 * follows reads them.
	 */
	private double xOffset;
	private double yOffset;

	@Override
	public void run() {

		// Counts the blacklist window so list windows are stacked below it; after one is shown,
		// list item 0 gets position 1.
		int i=0;
		System.out.println("LER NOTIF INICIADO ÀS:"+LocalDateTime.now());

		try {

			// visualizar notificação para o cliente em blacklist!!!
			ResponseEntity<Notificacao> responseToBlacklist = restTemplate.getForEntity(SyncService.API_URL + "notificacao/check?codigo=" + MainWindow.BLACKLIST.getCodigo(),Notificacao.class);
			System.out.println("NOTIFICACAO PARA CLIENTE["+MainWindow.BLACKLIST.getCodigo()+"]: STATUS CODE["+responseToBlacklist.getStatusCode()+"] BODY["+responseToBlacklist.getBody()+"]");
			if (responseToBlacklist.getStatusCode().equals(HttpStatus.OK)) {

				Notificacao notificacao = responseToBlacklist.getBody();

				// verifica se a notificacao ainda está válida
				LocalDateTime data = ObjectUtils.defaultIfNull(notificacao.getValidade(), LocalDateTime.now());
				boolean isBefore = data.isBefore(LocalDateTime.now());

				if (isBefore) {
					logger.debug("Notificação p/ o cliente está vencida!");
					System.out.println("Notificação está vencida!");
				}else {
					showNotificacao(notificacao, i++);
				}
			}

			String urlToNotificacao = SyncService.API_URL + "notificacao/check/list/valido";
			ResponseEntity<Notificacao[]> response = restTemplate.getForEntity(urlToNotificacao,Notificacao[].class);
			logger.debug("NOTIFICACAO: STATUS CODE[{}] BODY[{}]", response.getStatusCode(), response.getBody());
			if (response.getStatusCode().equals(HttpStatus.OK)) {

				Notificacao[] notificacoes = response.getBody();

				for (int j = 0; j < notificacoes.length; j++) {

					Notificacao notificacao = notificacoes[j];
					System.out.println(""+notificacao);
					// verifica se a notificacao ainda está válida
					LocalDateTime data = ObjectUtils.defaultIfNull(notificacao.getValidade(), LocalDateTime.now());
					boolean isBefore = data.isBefore(LocalDateTime.now());

					if (isBefore) {
						logger.debug("Notificação está vencida!");
						System.out.println("Notificação está vencida!");
					} else {

	                 // mostra a notificação caso seja texto (padrão quando o tipo não é informado)
	                 if(ObjectUtils.defaultIfNull(notificacao.getTipoNotificacaoTexto(), TipoNotificacaoTexto.TXT).isTXT()){
	                	 // Position j + i also counts expired and HTML entries, so those leave
	                	 // gaps in the stack.
	                	 showNotificacao(notificacao, j+i);
	                 }else if(notificacao.getTipoNotificacaoTexto().isHTML()){

            			// A random UUID prefix gives every notification its own temporary file.
            			File htmlFile = File.createTempFile(UUID.randomUUID().toString(), ".html");

	                	 try {
							FileUtils.write(htmlFile, notificacao.getTexto(), "UTF-8");
							Runtime.getRuntime().exec(Utils.getOpenCmd(htmlFile.getAbsolutePath()));
						} catch (IOException e) {
							e.printStackTrace();
						}

	                 }else if(notificacao.getTipoNotificacaoTexto().isPDF()){
	                	 // TODO: implementar a funcionalidade quando PDF é adicionado..
	                 }
					}
				}

			}else {
				logger.debug("Nenhuma response encontrada! STATUS CODE[{}]", response.getStatusCode());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
