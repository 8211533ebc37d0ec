/*
 * Renders a filled Jasper report in a JavaFX window one page at a time as an image, or prints it
 * at once. Callers set jasperPrint, and optionally printMode and parentStage, before calling show.
 * The fields pagina, imagem and rotuloPagina are shared: show creates the nodes, and each
 * navigation click calls mostrarPagina with the current index plus or minus one. As a
 * prototype-scoped bean, each lookup gets its own state.
 */
package com.zalralia.fx;

import static org.springframework.beans.factory.config.ConfigurableBeanFactory.SCOPE_PROTOTYPE;

import java.awt.image.BufferedImage;

import javafx.embed.swing.SwingFXUtils;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.Window;

import lombok.Getter;
import lombok.Setter;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;

import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Mostra um relatório preenchido (JasperPrint) numa janela JavaFX, página a página, com imprimir;
 * no modo REPORT_PRINT manda direto para a impressão com o diálogo da impressora.
 */
@Component("viewerFxController")
@Lazy
@Scope(SCOPE_PROTOTYPE)
public class ViewerFxController {

	/**
	 * Scale passed to printPageToImage, so each page is drawn at one and a half times its report
	 * size.
	 */
	private static final float ZOOM = 1.5f;

	@Getter @Setter private JasperPrint jasperPrint;
	@Getter @Setter private JRViewerFxMode printMode = JRViewerFxMode.REPORT_VIEW;
	@Getter @Setter private Window parentStage;

	private int pagina;
	private ImageView imagem;
	private Label rotuloPagina;

	public void show() {
		if (printMode == JRViewerFxMode.REPORT_PRINT) {
			imprimir();
			return;
		}
		Stage stage = new Stage();
		stage.setTitle(jasperPrint.getName());
		// Without a parent the window is modeless; with one, it blocks only its owner.
		if (parentStage != null) {
			stage.initOwner(parentStage);
			stage.initModality(Modality.WINDOW_MODAL);
		}
		imagem = new ImageView();
		rotuloPagina = new Label();
		Button anterior = new Button("<");
		anterior.setOnAction(e -> mostrarPagina(pagina - 1));
		Button proxima = new Button(">");
		proxima.setOnAction(e -> mostrarPagina(pagina + 1));
		Button imprimir = new Button("Imprimir");
		imprimir.setOnAction(e -> imprimir());
		HBox barra = new HBox(8, anterior, rotuloPagina, proxima, imprimir);
		barra.setAlignment(Pos.CENTER_LEFT);
		barra.setPadding(new Insets(6));

		BorderPane root = new BorderPane(new ScrollPane(imagem));
		root.setTop(barra);
		stage.setScene(new Scene(root, 900, 700));
		// Page 0 is drawn before the stage opens. A report with no pages leaves the image empty
		// and the label blank.
		mostrarPagina(0);
		stage.show();
	}

	/** Mostra a página (a primeira é 0); fora do relatório não faz nada. */
	private void mostrarPagina(int indice) {
		int total = jasperPrint.getPages().size();
		if (indice < 0 || indice >= total) {
			return;
		}
		try {
			BufferedImage pageImage = (BufferedImage) JasperPrintManager.printPageToImage(jasperPrint, indice, ZOOM);
			imagem.setImage(SwingFXUtils.toFXImage(pageImage, null));
			// pagina changes only after rendering succeeds. On index 2 of 5 pages, the label reads
			// "3 / 5".
			pagina = indice;
			rotuloPagina.setText((indice + 1) + " / " + total);
		} catch (JRException e) {
			// The checked JRException is rethrown unchecked so it can leave the button handlers.
			throw new IllegalStateException(e);
		}
	}

	private void imprimir() {
		try {
			// Passing true shows the printer dialog first.
			JasperPrintManager.printReport(jasperPrint, true);
		} catch (JRException e) {
			throw new IllegalStateException(e);
		}
	}

}
