/*
 * Opens the launch editor for the document generated from the selected pedido when its
 * fat_docto_c_controle_g is above zero. Otherwise it warns that the document has not been
 * generated yet. The stage work is queued on the JavaFX thread: any launch stage already open is
 * closed, and the controller is taken from the Spring context. A new always-on-top stage is then
 * built with keypad handlers, stored as MainWindow.STAGE_LCTO and shown. The document itself is
 * loaded only once the window is shown.
 */
package com.zalralia.fat.romaneio.view.controller;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.lcto.view.LancamentoView;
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
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * classe chamada Quando pressionado o botao na tool bar para editar o documento gerado a partir do pedido
 **************************************************
 */

public class ActionEditarDoctoGerado implements ActionListener {
	
	
	/*
	 * Objetos Globais
	 */
	
	private FormSwix swix;
	private LancamentoView lcto;
	private DisplayMode originalDM;
	private JDialog frameLcto;
	private GraphicsEnvironment env;
	private GraphicsDevice[] devices;
	private int w;
	private int h;
	private int x;
	private int y;
	private KeyStroke escapeKeyStroke;
	private Action escapeAction;
	/**
	 * Both hold the latest scene and stage built on the JavaFX thread; each click replaces them,
	 * and the key handler reads the stage field when it runs.
	 */
	Scene scene =null;
	Stage stage=null;
	
	/*
	 * Construtor
	 */

	public ActionEditarDoctoGerado(final FormSwix swix) {
		this.swix=swix;
	}

	public void actionPerformed(ActionEvent actionEvent) {
		
		try {

			// Zero or a negative value means no document was generated, which leads to the
			// warning.
			if (((KawDbTable) this.swix.getSwix().find("fat_romaneio_pedido")).getCurrentQDS().getLong("fat_docto_c_controle_g") > 0) {
				
				// The screen size is read on the calling thread before queuing, and the lambda
				// uses it to size the stage.
				int screenWidth = (int) Screen.getPrimary().getBounds().getWidth();
				int screenHeight = (int) Screen.getPrimary().getBounds().getHeight();
				
				// A JavaFX Stage has to be created and shown on the JavaFX application thread, so
				// all the window work is queued there.
				Platform.runLater(() -> {
					try {
			            // Keeps only one launch window open; any exception from closing the
			            // previous one is ignored.
			            if (MainWindow.STAGE_LCTO != null) {
			               MainWindow.STAGE_LCTO.close();
			            }
			         }
			         catch (Exception E) {
			         }
				 LancamentoController lancamentoController = 
						 StartMainWindow.SPRING_CONTEXT.getBean("lancamentoController", LancamentoController.class);
				 try {
				 // Diagnostic output only; an exception, for example when the button has no scene
				 // yet, is swallowed.
				 System.out.println("(lancamentoController.getScrollPane().getScene().getWindow().isShowing())>"+lancamentoController.getBtnSave().getScene().getWindow().isShowing());
					 }
			      	 catch (Exception E) {
			      	 }
				 
				 MainWindow mainWindow = 
						 StartMainWindow.SPRING_CONTEXT.getBean("mainWindow", MainWindow.class);
				 stage=new Stage();
				 // The controle is read when the window appears, not at click time, so it comes
				 // from whatever pedido row is current then.
				 stage.addEventHandler(WindowEvent.WINDOW_SHOWN, eas -> {
					 
					 Long controle= ((KawDbTable) this.swix.getSwix().find("fat_romaneio_pedido")).getCurrentQDS().getLong("fat_docto_c_controle_g"); 
					 lancamentoController.loadLcto(controle);
					 System.out.println("CARREGANDO CONTROLE:"+controle);
					 
					 
				 });
				 scene = MainWindow.loadFXScene(lancamentoController,false);
				 
				 // The only element is an empty string, which the filter drops, so the title is
				 // always "ZALRALIA".
				 Optional<String> title=Arrays.asList("").stream().filter(s -> !s.isEmpty()).findFirst();
				 stage.setTitle(title.orElse("ZALRALIA"));
				 stage.getIcons().add(new Image("images/jkx-48.png"));
				 stage.setAlwaysOnTop(true);
				 stage.setScene(scene);
				 
					// Only small screens are resized, with a 128-pixel margin: a 1200x800 screen
					// gives a 1072x672 stage, while wider screens keep the scene's own size.
					if (screenWidth <= 1200) {
						stage.setHeight(screenHeight-128);
						stage.setWidth(screenWidth-128);
					}
					stage.centerOnScreen();

					// This empty property handler does not replace the WINDOW_SHOWN handler added
					// with addEventHandler above, so loading still happens.
					stage.setOnShown(event -> {

					});

					// Keypad plus inserts an item only when the table has focus or the item tab is
					// selected, and the launch is not blocked. DOWN checks only the block. Errors
					// from plus are shown to the user.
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
								// The error alert is owned by the stage field.
								lancamentoController.getAlertError(e, stage);
							}
						} else if ((event.getCode() == KeyCode.DOWN) 
								&& (lancamentoController.getLctoBloked().not().get())) {
							lancamentoController.actionInsertItemDownKey();
						}
					});

					// Stored statically so the next click can close this stage first.
					MainWindow.STAGE_LCTO = stage;
					// The stage's closing is handed to closeStage together with this title and
					// question text.
					AbstractController.closeStage(stage, lancamentoController,
							"FECHAR LANÇAMENTO", "Fechar Lançamento?");
				 
				 // Showing fires WINDOW_SHOWN, which triggers loadLcto.
				 stage.show();
					
				});
    
			} else {
				JOptionPane.showMessageDialog(this.swix.getSwix().getRootComponent(),
						"Documento ainda não foi gerado !",
						"A T E N Ç Ã O !", JOptionPane.WARNING_MESSAGE);
				// Returning here skips the cursor reset below.
				return;
				
			}
			
			// Runs right after queuing, before the stage exists.
			this.swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		} catch (Exception e) {
			e.printStackTrace();
			// Failures on the Swing side are printed and shown with their own message.
			infokaw.mensException(e,e.getMessage());
		}
		
	}
	
	
	
}
