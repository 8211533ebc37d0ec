/*
 * Opens the window for entering a new sale document, but only after checking that the billing
 * module is enabled. When MainWindow.TESTE_HABILITADO is set, it builds a JavaFX stage on the FX
 * thread around the Spring bean LancamentoController, closing any stage already held in
 * MainWindow.STAGE_LCTO and creating a VENDA entry as the stage is about to show. Otherwise it
 * builds a Swing LancamentoView from an XML layout, runs the insert-document toolbar action on it,
 * and sizes the dialog from the first screen device before opening it modally. In the Swing path,
 * both closing the window and pressing Escape ask whether to discard, cancel or save. After a
 * discard or a save, the current query of the "fat_docto_c" table in the selection screen held in
 * swix is refreshed.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.def.TipoLcto;
import com.zalralia.fat.lcto.swix.LctoSelecaoSwix;
import com.zalralia.fat.lcto.view.LancamentoView;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lcto.controller.LancamentoController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;

import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.math.BigDecimal;
import java.util.Arrays;

import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.stage.Screen;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class ActionSelecaoInsertLcto implements ActionListener {

	/**
	 * Selection screen whose "fat_docto_c" dataset is refreshed after the Swing dialog is
	 * discarded or saved.
	 */
	private LctoSelecaoSwix	swix;
	private String xml;
	private DisplayMode originalDM;
	private JDialog frameNFCe;
	private GraphicsEnvironment env;
	private GraphicsDevice[] devices;
	/**
	 * Dialog size and top-left corner, recomputed on each Swing-path call to center the dialog on
	 * the first screen device.
	 */
	private int w;
	private int h;
	private int x;
	private int y;
	/**
	 * View built on each Swing-path call; the close listener and the Escape action read the
	 * document total from its form.
	 */
	private LancamentoView lcto;

    public ActionSelecaoInsertLcto(LctoSelecaoSwix swix) {
		this.swix=swix;
		this.xml=xml;
	}
    
	public void actionPerformed(ActionEvent e) {
		System.out.println("TESTE_HABILITADO:"+MainWindow.TESTE_HABILITADO);
		// Both paths are skipped, after an information notice, when the billing module is not
		// enabled.
		if (!MainWindow.BLACKLIST.isFaturamentoLiberado()){
			JOptionPane.showMessageDialog(null,
					"Módulo Faturamento não habilitado \n" + 
							"Entre em contato para verificar seu cadastro:\n" +
							" email:atendimento@empresa.example \n Tel: (00) 0000-0000 \n Cel: (00) 00000-0000",
					"ATENÇÃO!!!", JOptionPane.INFORMATION_MESSAGE);
			return;
		}			
		
		if (MainWindow.TESTE_HABILITADO){
	        // Read on the calling thread and captured by the lambda; used only to shrink the stage
	        // on screens 1200 pixels wide or less.
	        int screenWidth = (int)Screen.getPrimary().getBounds().getWidth();
	        int screenHeight = (int)Screen.getPrimary().getBounds().getHeight();
	        
	        // Creating and showing a Stage must happen on the JavaFX application thread, so all
	        // stage work is queued there.
	        Platform.runLater(() -> {
	        	try {
					// Any earlier entry stage is closed, so that only the newest one stays in
					// MainWindow.STAGE_LCTO; errors while closing are ignored.
					if (MainWindow.STAGE_LCTO!=null) MainWindow.STAGE_LCTO.close();
				} catch (Exception e1) {
				}
	        	
				LancamentoController lancamentoController = 
						StartMainWindow.SPRING_CONTEXT.getBean("lancamentoController", LancamentoController.class);
	
				MainWindow mainWindow = 
						StartMainWindow.SPRING_CONTEXT.getBean("mainWindow", MainWindow.class);
					
				Scene scene = MainWindow.loadFXScene(lancamentoController, false);
	
				Stage stage = new Stage();
				stage.addEventHandler(WindowEvent.WINDOW_CLOSE_REQUEST, windowEvent -> {
				});
				
				
				stage.setTitle(Arrays.asList("").stream().filter(s -> !s.isEmpty()).findFirst().orElse("ZALRALIA"));
				stage.getIcons().add(new Image("images/jkx-48.png"));
				stage.setAlwaysOnTop(true);
				stage.setScene(scene);
				MainWindow.STAGE_LCTO=stage;
				// Example: a 1024x768 screen gives an 896x640 stage, while wider screens keep the
				// scene's own size.
				if (screenWidth<=1200){
					stage.setHeight(screenHeight - 128);
					stage.setWidth(screenWidth - 128);
				}	
				stage.centerOnScreen();
				
				// A filter on WINDOW_SHOWING creates a new VENDA entry in the controller just
				// before the stage appears, so every show starts from a fresh entry.
				stage.addEventFilter(WindowEvent.WINDOW_SHOWING, (WindowEvent windowEvent) -> {
						lancamentoController.createLcto(TipoLcto.VENDA);
				});
				
				stage.setOnShown((WindowEvent windowEvent) -> {
				});
	
				stage.addEventHandler(KeyEvent.KEY_RELEASED, t -> {
					
					// Keypad plus adds an item only when the items table has focus or its tab is
					// selected and the entry is not blocked; failures are shown to the user.
					if (t.getCode() == KeyCode.ADD) {
						try {
							if ((lancamentoController.getTable().isFocused() || lancamentoController.getTabItemList().isSelected()) &&
									(lancamentoController.getLctoBloked().not().get())) {
								lancamentoController.actionInsertItem();
							} 
						} catch (Exception e1) {
							e1.printStackTrace();
							lancamentoController.getAlertError(e1, stage);
						}
					} else if (t.getCode() == KeyCode.DOWN) {
						// Down arrow adds an item through the controller's down-key method, only
						// while the entry is not blocked; unlike ADD, it has no focus or tab
						// check.
						if ((lancamentoController.getLctoBloked().not().get())) 
							lancamentoController.actionInsertItemDownKey();

					}
				});
				
					// Passes the stage and controller, together with the title and prompt text
					// used when the stage is closed.
					AbstractController.closeStage(stage, lancamentoController, "FECHAR LANÇAMENTO", "Fechar Lançamento?");
	
				stage.setTitle("LANÇAMENTO - [ NOVO LANÇAMENTO ]");
				stage.show();
				
	        });

		} else {
	
			try {


				// Swing path: the view is built from the LctoDialog.xml layout, and the
				// insert-document action runs on its form before the dialog is shown.
				lcto = new LancamentoView("LctoDialog.xml");
				new ActionNavToolBarInsertDocto(lcto.getFormSwix())
						.actionPerformed(new ActionEvent(lcto.getFormSwix(), ActionEvent.ACTION_PERFORMED, ""));
				// The form's root component is cast to JDialog; any other root type throws
				// ClassCastException, which is caught below and reported through
				// infokaw.mensException.
				frameNFCe = (JDialog) lcto.getFormSwix().getSwix().getRootComponent();
				ImageIcon icon = new ImageIcon(infokaw.class.getResource("image/nfce310.png"));
				frameNFCe.setIconImage(icon.getImage());
				env = GraphicsEnvironment.getLocalGraphicsEnvironment();
				devices = env.getScreenDevices();
				// Only the first screen device's display mode is used. Example: 1920x1080 gives a
				// 1920x952 dialog placed at x 0, y 64.
				originalDM = devices[0].getDisplayMode();
				frameNFCe.setSize(new Dimension(originalDM.getWidth(), originalDM.getHeight() - 128));
				w = frameNFCe.getSize().width;
				h = frameNFCe.getSize().height;
				x = (originalDM.getWidth() - w) / 2;
				y = (originalDM.getHeight() - h) / 2;
				frameNFCe.setLocation(x, y);

				// Closing the window runs the same discard, cancel or save prompt as the Escape
				// action below.
				frameNFCe.addWindowListener(new WindowAdapter() {

					@Override
					public void windowClosing(java.awt.event.WindowEvent evt) {

						KawDbTable fatDoctoC = (KawDbTable) lcto.getFormSwix().getSwix()
								.find("fat_docto_c");
						BigDecimal totalDcto = fatDoctoC.getCurrentQDS().getBigDecimal("valortotal_docto");
						// SALVAR is offered only when the document total is above zero; CANCELAR
						// is the default. The answer is the button index, and closing the prompt
						// gives -1, which is handled like CANCELAR.
						String[] buttons = totalDcto.compareTo(BigDecimal.ZERO) > 0
								? new String[]{"DESCARTAR", "CANCELAR", "SALVAR"}
								: new String[]{"DESCARTAR", "CANCELAR"};
						int intOpcao = JOptionPane.showOptionDialog(frameNFCe, "Fechar Lançamento? ",
								"Fechar Lançamento", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
								buttons, buttons[1]);
						// DESCARTAR disposes the dialog without saving, then queues a refresh of
						// the selection list.
						if (intOpcao == 0) {
							frameNFCe.dispose();
							try {
								// invokeLater queues the refresh after the current event, so it
								// runs after dispose; the try covers only the queuing, not the
								// refresh itself.
								SwingUtilities.invokeLater(
										new Runnable() {
											public void run(){
												((KawDbTable) swix.getSwix().find("fat_docto_c"))
														.getCurrentQDS().refresh();
											}
										});


							} catch (Exception e) {
								e.printStackTrace();
							}

						} else if (intOpcao == 1 || intOpcao == JOptionPane.CLOSED_OPTION) {
							// Switching the default close operation to do nothing keeps the dialog
							// open.
							frameNFCe.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
						} else if (intOpcao == 2) {
							// SALVAR (index 2, offered only for positive totals) saves through the
							// save-document toolbar action, queues the list refresh and then
							// disposes.
							new ActionNavToolBarSaveDocto(lcto.getFormSwix())
									.actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
							try {
								SwingUtilities.invokeLater(
										new Runnable() {
											public void run(){
												((KawDbTable) swix.getSwix().find("fat_docto_c"))
														.getCurrentQDS().refresh();
											}
										});


							} catch (Exception e) {
								e.printStackTrace();
							}
							frameNFCe.dispose();
						}
					}
				});

				KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0, false);
				// Bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so Escape fires from
				// whichever component in the dialog has focus.
				Action escapeAction = new AbstractAction() {
					public void actionPerformed(ActionEvent e) {

						KawDbTable fatDoctoC = (KawDbTable) lcto.getFormSwix().getSwix()
								.find("fat_docto_c");
						BigDecimal totalDcto = fatDoctoC.getCurrentQDS().getBigDecimal("valortotal_docto");
						String[] buttons = totalDcto.compareTo(BigDecimal.ZERO) > 0
								? new String[]{"DESCARTAR", "CANCELAR", "SALVAR"}
								: new String[]{"DESCARTAR", "CANCELAR"};

						int intOpcao = JOptionPane.showOptionDialog(frameNFCe, "Fechar Lançamento? ",
								"Fechar Lançamento", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
								buttons, buttons[1]);
						if (intOpcao == 0) {
							frameNFCe.dispose();
							try {
								SwingUtilities.invokeLater(
										new Runnable() {
											public void run(){
												((KawDbTable) swix.getSwix().find("fat_docto_c"))
														.getCurrentQDS().refresh();
											}
										});


							} catch (Exception ex) {
								ex.printStackTrace();
							}

						} else if (intOpcao == 1) {
							frameNFCe.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
						} else if (intOpcao == 2) {
							new ActionNavToolBarSaveDocto(lcto.getFormSwix())
									.actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
							try {
								SwingUtilities.invokeLater(
										new Runnable() {
											public void run(){
												((KawDbTable) swix.getSwix().find("fat_docto_c"))
														.getCurrentQDS().refresh();
											}
										});


							} catch (Exception ex) {
								ex.printStackTrace();
							}

							frameNFCe.dispose();
						}
					}
				};
				frameNFCe.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
				frameNFCe.getRootPane().getActionMap().put("ESCAPE", escapeAction);


				// setVisible on a modal dialog blocks this call until the dialog is closed, so the
				// next line runs only after closing.
				frameNFCe.setModal(true);
				frameNFCe.setVisible(true);
				frameNFCe.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			} catch (Exception e1) {
				e1.printStackTrace();
				infokaw.mensException(e1, e1.getMessage());
			}

		}					


		
	
	}

}
