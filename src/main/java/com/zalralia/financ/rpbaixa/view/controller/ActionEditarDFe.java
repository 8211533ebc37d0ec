/*
 * Opens an editor for the document linked to the positioned row of the form's financ_rp table. If
 * that row's fatura is positive, seriemodelo "68" builds a Swing FormDialog around a
 * LancamentoMDFeView whose fat_docto_c query is opened with the fatura as pcontrole. Any other
 * seriemodelo queues work on the JavaFX thread, which closes the stage kept in
 * MainWindow.STAGE_LCTO and replaces it with a new stage hosting the Spring lancamentoController.
 * That stage reads fatura again only when it is shown. Failures on the Swing side are printed and
 * reported through infokaw.mensException.
 */
package com.zalralia.financ.rpbaixa.view.controller;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.lcto.view.LancamentoMDFeView;
import com.zalralia.fat.lcto.view.LancamentoNFCeView;
import com.zalralia.fat.lcto.view.LancamentoView;
import com.zalralia.form.swix.FormSwix;
import com.zalralia.form.view.FormDialog;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lcto.controller.LancamentoController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;

import java.awt.Cursor;
import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javafx.application.Platform;
import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.stage.Screen;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

public class ActionEditarDFe implements ActionListener {

	private FormSwix swix;

	private LancamentoNFCeView lctoNFCe;
	private LancamentoView lcto;
	private DisplayMode originalDM;
	private JDialog frameNFCe;
	private GraphicsEnvironment env;
	private GraphicsDevice[] devices;
	private int w;
	private int h;
	private int x;
	private int y;

	/**
	 * Assigned from the JavaFX thread inside runLater, so each click that takes the default branch
	 * overwrites them with its newest window.
	 */
	Scene scene = null;
	Stage stage = null;

	public ActionEditarDFe(FormSwix swix) {
		super();
		this.swix = swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// A fatura of zero or less means no document is linked to the positioned row, so the
			// else branch shows a warning and no editor is opened.
			if (((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS().getLong("fatura") > 0) {
				// A switch on a String throws NullPointerException when seriemodelo is null, and
				// the outer catch then reports it.
				switch (((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS().getString("seriemodelo")) {
				case "68":
					LancamentoMDFeView mdfe = new LancamentoMDFeView("LancamentoMDFe.xml");
					System.out.println("Fatura:" + ((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS().getLong("fatura"));
					((KawDbTable) mdfe.getFormSwix().getSwix().find("fat_docto_c")).getCurrentParameterQuery().setLong("pcontrole", ((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS().getLong("fatura"));
					System.out.println(((KawDbTable) mdfe.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().getQuery().getQueryString());
					((KawDbTable) mdfe.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().open();
					((KawDbTable) mdfe.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().refresh();
					System.out.println("parameters:" + ((KawDbTable) mdfe.getFormSwix().getSwix().find("fat_docto_c")).getCurrentParameterQuery().getLong("pcontrole"));
					System.out.println(((KawDbTable) mdfe.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().getLong("controle"));

					// The dialog wraps the view whose dataset was just loaded, and the first tab
					// of tabbedPane_fat_docto_c is then removed from that view.
					FormDialog frameMDFe = new FormDialog(mdfe);
					ImageIcon icon = new ImageIcon(infokaw.class.getResource("image/mdfe.png"));
					frameMDFe.setIconImage(icon.getImage());
					((JTabbedPane) mdfe.getFormSwix().getSwix().find("tabbedPane_fat_docto_c")).requestFocusInWindow();
					((JTabbedPane) mdfe.getFormSwix().getSwix().find("tabbedPane_fat_docto_c")).remove(0);
					break;

				default:
					// The primary screen size is read here, before runLater, and captured by the
					// lambda, where it decides whether the stage is resized.
					int screenWidth = (int) (Screen.getPrimary().getBounds().getWidth());
					int screenHeight = (int) (Screen.getPrimary().getBounds().getHeight());

					// Everything in this block runs later on the JavaFX application thread, and
					// actionPerformed returns without waiting for it.
					Platform.runLater(() -> {
						try {
							// Only one lancamento stage is tracked in MainWindow.STAGE_LCTO, so
							// the open one is closed before the new stage takes its place below.
							if (MainWindow.STAGE_LCTO != null) {
								MainWindow.STAGE_LCTO.close();
							}
						} catch (Exception e1) {
						}

						LancamentoController lancamentoController = StartMainWindow.SPRING_CONTEXT.getBean("lancamentoController", LancamentoController.class);

						try {
							System.out.println("(lancamentoController.getScrollPane().getScene().getWindow().isShowing())>" + lancamentoController.getBtnSave().getScene().getWindow().isShowing());
						} catch (Exception e1) {
						}

						MainWindow mainWindow = StartMainWindow.SPRING_CONTEXT.getBean("mainWindow", MainWindow.class);

						stage = new Stage();

						// loads the selected invoice once the window is shown
						stage.addEventHandler(WindowEvent.WINDOW_SHOWN, new EventHandler<WindowEvent>() {

							@Override
							public void handle(WindowEvent event) {
								// fatura is read when the window-shown event fires, not when the
								// button was clicked, so the row positioned at that moment is the
								// one loaded.
								Long controle = ((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS().getLong("fatura");
								lancamentoController.loadLcto(controle);

								System.out.println("CARREGANDO CONTROLE:" + controle);

							}
						});
						scene = MainWindow.loadFXScene(lancamentoController, false);
						stage.setTitle(Arrays.asList("").stream().findFirst().orElse("ZALRALIA"));
						stage.getIcons().add(new Image("images/jkx-48.png"));

						stage.setAlwaysOnTop(true);
						stage.setScene(scene);
						// Only screens 1200 pixels wide or narrower get an explicit size, 128
						// pixels smaller in each direction; for example, 1024x768 gives a 896x640
						// stage. Wider screens keep the size that comes from the scene.
						if (screenWidth <= 1200) {
							stage.setHeight(screenHeight - 128);
							stage.setWidth(screenWidth - 128);
						}
						stage.centerOnScreen();

						stage.setOnShown(event -> {

						});

						// The numeric keypad plus key inserts an item only when the item table is
						// focused or its tab is selected, while Down inserts an item wherever
						// focus is. Both keys do nothing while getLctoBloked() is true.
						stage.addEventHandler(KeyEvent.KEY_RELEASED, event -> {
							if (event.getCode() == KeyCode.ADD) {

								try {
									if (lancamentoController.getTable().isFocused() || lancamentoController.getTabItemList().isSelected()) {
										if (lancamentoController.getLctoBloked().not().get()) {
											lancamentoController.actionInsertItem();
										}
									}
								} catch (Exception e3) {

								}
							} else if (event.getCode() == KeyCode.DOWN) {
								if (lancamentoController.getLctoBloked().not().get()) {
									lancamentoController.actionInsertItemDownKey();
								}
							}
						});

						// The stage is stored as the shared one before it is shown, so the next
						// click closes it first.
						MainWindow.STAGE_LCTO = stage;
						AbstractController.closeStage(stage, lancamentoController, "FECHAR LANÇAMENTO", "Fechar Lançamento?");
						stage.show();
					});

					// This runs at once on the Swing thread, without waiting for the queued JavaFX
					// work.
					swix.getSwix().getRootComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					break;
				}
			} else {
				JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(), "Não foi posiciona nehnum Documento (DFe) para Edição/Autorização!", "Atenção", JOptionPane.WARNING_MESSAGE);

			}
		} catch (Exception e2) {
			// Exceptions thrown inside the runLater block happen later on the FX thread and never
			// reach this catch; only failures on the Swing side are reported here.
			e2.printStackTrace();
			infokaw.mensException(e2, e2.getMessage());
		}

	}
}
