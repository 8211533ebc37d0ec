package com.zalralia.utils;

import javafx.animation.PauseTransition;
import javafx.scene.control.Button;
import javafx.util.Duration;

/**
 * Utilitários de tela.
 */
public final class Utils {

	private Utils() {
	}

	/**
	 * Desabilita o botão por milissegundos, contra cliques repetidos; depois o habilita de novo.
	 */
	public static void disableButtonWithTimer(Button button, long milissegundos) {
		button.setDisable(true);
		PauseTransition pausa = new PauseTransition(Duration.millis(milissegundos));
		pausa.setOnFinished(e -> button.setDisable(false));
		pausa.play();
	}

}
