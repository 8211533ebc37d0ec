/*
 * Opens the launch editor for the selected pedido itself, with no prior check, using the pedido's
 * fat_docto_c_controle. On the JavaFX thread it closes any open launch stage and takes the
 * controller from Spring. It then builds an always-on-top stage, adds keypad handlers and
 * publishes the stage as MainWindow.STAGE_LCTO. The pedido is loaded when the window is shown.
 */
package com.zalralia.fat.romaneio.view.controller;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.lcto.view.LancamentoVBViewII;
import com.zalralia.form.swix.FormSwix;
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
import java.util.Optional;

import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.stage.Screen;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * classe chamada Quando pressionado o botao na tool bar para editar o lancamento do pedido posicionado
 **************************************************
 */

public class ActionEditarTeleVendas implements ActionListener {
	
	
	/*
	 * Objetos Globais
	 */
	
	private FormSwix swix;
	private LancamentoVBViewII lctoTeleVendas;
	private DisplayMode originalDM;
	private JDialog frameLctoTeleVendas;
	private GraphicsEnvironment env;
	private GraphicsDevice[] devices;
	private int w;
	private int h;
	private int x;
	private int y;
	private KeyStroke escapeKeyStroke;
	private Action escapeAction;
	/**
	 * Both are replaced on every click; the key handler reads the stage field when it runs.
	 */
	Scene scene =null;
	Stage stage=null;
	
	/*
	 * Construtor
	 */

	public ActionEditarTeleVendas(final FormSwix swix) {
		this.swix=swix;
	}

	public void actionPerformed(ActionEvent actionEvent) {

		try {
			
				// The screen is measured on the calling thread before the window work is queued.
				int screenWidth = (int) Screen.getPrimary().getBounds().getWidth();
				int screenHeight = (int) Screen.getPrimary().getBounds().getHeight();
				
				// The stage is built on the JavaFX application thread, as JavaFX requires.
				Platform.runLater(() -> {
					try {
			            // Closing the previous launch stage keeps one editor open at a time;
			            // errors while closing are ignored.
			            if (MainWindow.STAGE_LCTO != null) {
			               MainWindow.STAGE_LCTO.close();
			            }
			         }
			         catch (Exception E) {
			         }
				 LancamentoController lancamentoController = 
						 StartMainWindow.SPRING_CONTEXT.getBean("lancamentoController", LancamentoController.class);
				 try {
				 // Diagnostic print only; any exception is swallowed.
				 System.out.println("(lancamentoController.getScrollPane().getScene().getWindow().isShowing())>"+lancamentoController.getBtnSave().getScene().getWindow().isShowing());
					 }
			      	 catch (Exception E) {
			      	 }
				 
				 MainWindow mainWindow = 
						 StartMainWindow.SPRING_CONTEXT.getBean("mainWindow", MainWindow.class);
				 stage=new Stage();
				 stage.addEventHandler(WindowEvent.WINDOW_SHOWN, eas -> {
					 
					 // Uses fat_docto_c_controle, the pedido's own key, read from the current row
					 // when the window appears.
					 Long controle= ((KawDbTable) this.swix.getSwix().find("fat_romaneio_pedido")).getCurrentQDS().getLong("fat_docto_c_controle"); 
					 lancamentoController.loadLcto(controle);
					 System.out.println("CARREGANDO CONTROLE:"+controle);
					 
					 
				 });
				 scene = MainWindow.loadFXScene(lancamentoController,false);
				 
				 // The filter removes the only element, so the title falls back to "ZALRALIA".
				 Optional<String> title=Arrays.asList("").stream().filter(s -> !s.isEmpty()).findFirst();
				 stage.setTitle(title.orElse("ZALRALIA"));
				 stage.getIcons().add(new Image("images/jkx-48.png"));
				 stage.setAlwaysOnTop(true);
				 stage.setScene(scene);
				 
					// Screens up to 1200 pixels wide get a stage 128 pixels smaller in each
					// dimension; a 1024x768 screen gives 896x640.
					if (screenWidth <= 1200) {
						stage.setHeight(screenHeight-128);
						stage.setWidth(screenWidth-128);
					}
					stage.centerOnScreen();

					// Empty handler; loading stays in the WINDOW_SHOWN handler above.
					stage.setOnShown(event -> {

					});

					// Keypad plus inserts an item when the table has focus or the item tab is
					// selected, and the launch is not blocked. DOWN needs only the unblocked
					// launch.
					stage.addEventHandler(KeyEvent.KEY_RELEASED, event -> {

						if (event.getCode() == KeyCode.ADD) {
							try {
								if (((((lancamentoController.getTable().isFocused())
										|| (lancamentoController.getTabItemList().isSelected())))
										&& (lancamentoController.getLctoBloked().not().get()))) {
									lancamentoController.actionInsertItem();
								}
							} catch (Exception e) {
								e.printStackTrace();
								// Exceptions from inserting are shown in an alert owned by the
								// stage field.
								lancamentoController.getAlertError(e, stage);
							}
						} else if ((event.getCode() == KeyCode.DOWN) 
								&& (lancamentoController.getLctoBloked().not().get())) {
							lancamentoController.actionInsertItemDownKey();
						}
					});

					// Published so the next click, here or elsewhere, closes this stage first.
					MainWindow.STAGE_LCTO = stage;
					AbstractController.closeStage(stage, lancamentoController,
							"FECHAR LANÇAMENTO", "Fechar Lançamento?");
				 
				 // Showing the stage triggers loadLcto through WINDOW_SHOWN.
				 stage.show();

				});
               
			
			// Reset right after queuing, before the stage appears.
			this.swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		} catch (Exception e) {
			e.printStackTrace();
			// Only failures on the calling thread arrive here; errors inside the queued lambda are
			// not caught by this block.
			infokaw.mensException(e,e.getMessage());
		}
		
	}
	
	
	
}
