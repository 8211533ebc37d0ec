package com.zalralia.progress;

import java.io.IOException;
import java.io.UncheckedIOException;

import javafx.concurrent.Service;
import javafx.concurrent.Worker;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.TextArea;
import javafx.stage.Window;

/**
 * Janela de andamento de uma tarefa (Progress.fxml): barra e indicador de progresso, o log das
 * mensagens da tarefa e o botão de fechar.
 * <p>
 * load() carrega a tela com um FXMLLoader próprio, que cria outro ProgressController; quem chama
 * passa a usar getFxmlLoader().getController().
 */
public class ProgressController {

	private FXMLLoader fxmlLoader;

	@FXML private ProgressBar progressBar;
	@FXML private ProgressIndicator progress;
	@FXML private TextArea consoleLogscreen;
	@FXML private Button closebutton;

	public ProgressController() {
	}

	public Parent load() {
		fxmlLoader = new FXMLLoader(ProgressController.class.getResource("Progress.fxml"));
		try {
			return fxmlLoader.load();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@FXML
	private void initialize() {
		closebutton.setOnAction(e -> {
			Window window = closebutton.getScene().getWindow();
			window.hide();
		});
	}

	/**
	 * Liga barra e indicador ao progresso do serviço, acrescenta cada mensagem e valor (e a exceção de uma
	 * falha) ao log e inicia o serviço.
	 */
	public void startTask(Service<String> service) {
		progressBar.progressProperty().bind(service.progressProperty());
		progress.progressProperty().bind(service.progressProperty());
		service.messageProperty().addListener((observable, oldValue, newValue) -> {
			if (newValue != null && !newValue.isEmpty()) {
				consoleLogscreen.appendText(newValue + "\n");
			}
		});
		// most tasks report their steps as values (updateValue) rather than messages
		service.valueProperty().addListener((observable, oldValue, newValue) -> {
			if (newValue != null && !newValue.isEmpty()) {
				consoleLogscreen.appendText(newValue + "\n");
			}
		});
		service.stateProperty().addListener((observable, oldValue, newValue) -> {
			if (newValue == Worker.State.FAILED && service.getException() != null) {
				consoleLogscreen.appendText(service.getException().toString() + "\n");
			}
		});
		if (service.getState() == Worker.State.READY) {
			service.start();
		} else {
			service.restart();
		}
	}

	public FXMLLoader getFxmlLoader() {
		return fxmlLoader;
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	public ProgressIndicator getProgress() {
		return progress;
	}

	public TextArea getConsoleLogscreen() {
		return consoleLogscreen;
	}

	public Button getClosebutton() {
		return closebutton;
	}

}
