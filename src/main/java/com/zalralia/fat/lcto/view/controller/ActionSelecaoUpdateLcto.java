/*
 * Opens an editor for the document selected in a list form. It reads the current row of the list's
 * fat_docto_c dataset, refuses documents with status 13, and picks an editor from the row's
 * seriemodelo and, in the default case, from the code before the first dash of its operacao text.
 * actionPerformed runs the checks and then calls doInBackground directly. That method either
 * builds a Swing JDialog, which is modal, so the call blocks until the dialog closes, or, when
 * MainWindow.TESTE_HABILITADO is set, queues the creation of a JavaFX Stage on the FX thread and
 * returns at once. On close, every editor refreshes the list: Swing dialogs reload the dataset and
 * go back to the saved row pos, and JavaFX stages run an ActionNavToolBarRefresh on the Swing
 * thread.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.jasongoodwin.monads.Try;
import com.zalralia.def.Opcao;
import com.zalralia.def.TipoOperacao;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fat.lcto.Res;
import com.zalralia.fat.lcto.swix.LctoSelecaoSwix;
import com.zalralia.fat.lcto.view.LancamentoCTeView;
import com.zalralia.fat.lcto.view.LancamentoMDFeView;
import com.zalralia.fat.lcto.view.LancamentoMLBView;
import com.zalralia.fat.lcto.view.LancamentoNFCeView;
import com.zalralia.fat.lcto.view.LancamentoOSView;
import com.zalralia.fat.lcto.view.LancamentoTeleVendas;
import com.zalralia.fat.lcto.view.LancamentoVBViewII;
import com.zalralia.fat.lcto.view.LancamentoVendaCarrinho;
import com.zalralia.fat.lcto.view.LancamentoVendaRapida;
import com.zalralia.fat.lcto.view.LancamentoView;
import com.zalralia.form.view.controller.ActionNavToolBarRefresh;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lcto.controller.LancamentoController;
import com.zalralia.fx.fat.lcto.mdfe.controller.MdfeController;
import com.zalralia.fx.fat.lcto.venda.controller.VendaController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.service.FatDoctoCQueryService;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.util.Arrays;
import java.util.Optional;

import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeansException;

/**
 * Extends SwingWorker, but this class never calls execute(): actionPerformed calls doInBackground
 * itself, so all of its work, modal dialogs included, runs on the thread that delivered the action
 * event. The fields below hold per-call working state: the saved row position, the screen
 * geometry, the current dialog and its Escape binding. Each invocation overwrites them.
 */
public class ActionSelecaoUpdateLcto extends SwingWorker<Void, Void> implements ActionListener {
	/**
	 * Selection form whose fat_docto_c dataset supplies the row being edited; it is also the
	 * dataset refreshed and repositioned when a Swing editor closes.
	 */
	private LctoSelecaoSwix swix;
	private String xml;
	/**
	 * Display mode of the first screen device; its width and height set the size of every Swing
	 * editor dialog.
	 */
	private DisplayMode originalDM;
	/**
	 * Holds the Swing dialog for NFC-e and for every Swing editor chosen in the default branch
	 * (carrinho, televendas, venda rápida, OS, venda balcão, MLB, NF-e). The close listeners and
	 * Escape actions read this field when they fire, not when they are created.
	 */
	private JDialog frameNFCe;
	private JDialog frameCTe;
	private JDialog frameMDFe;

	/**
	 * Working values recomputed each time a Swing dialog is placed: the first screen's display
	 * mode gives the size, and w, h, x and y hold the resulting size and centred position.
	 */
	private GraphicsEnvironment env;
	private GraphicsDevice[] devices;
	private int w;
	private int h;
	private int x;
	private int y;
	/**
	 * Row index of the selected document in the list. doInBackground saves it so the windowClosed
	 * listeners can return to the same row after the dataset is reloaded.
	 */
	private int pos;

	/**
	 * Escape binding rebuilt for each Swing dialog and registered in that dialog's root pane under
	 * the action key "ESCAPE".
	 */
	private KeyStroke escapeKeyStroke;
	private Action escapeAction;
	/**
	 * Looked up from the Spring context by name on each click that has a positive controle; the
	 * JavaFX branches fetch their own local instance instead.
	 */
	private FatDoctoCQueryService fatDoctoCQueryService;




	/**
	 * Only the selection form is stored; everything else is read from its fat_docto_c dataset when
	 * the action fires.
	 */
	public ActionSelecaoUpdateLcto(LctoSelecaoSwix swix) {
		this.swix = swix;
		this.xml = xml;
	}

	 /**
	  * Instance fields used only by the NF-e JavaFX path, which assigns them inside its runLater
	  * lambda; the other JavaFX paths declare locals with the same names inside their own lambdas.
	  */
	 Scene scene = null;
     Stage stage = null; 

	/**
	 * Guards the edit: the current list row must have a positive controle, and the FatDoctoC
	 * loaded with it must not have statuslcto 13; only then is doInBackground run on this thread.
	 * Any exception thrown on this thread by either step is printed, the cursor is restored and
	 * the exception is reported through infokaw.mensException.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// Only a positive controle counts as a positioned document; 0 or a negative value
			// leads to the warning in the else branch.
			long controle = ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getLong("controle");
			if (controle>0) {
				fatDoctoCQueryService = StartMainWindow.SPRING_CONTEXT
						.getBean("fatDoctoCQueryService", FatDoctoCQueryService.class);

				// The document is loaded again by its controle so its current status, not the one
				// cached in the list, decides whether editing is allowed.
				Optional<FatDoctoC> doctoC = Optional.of(fatDoctoCQueryService.getOne(controle));

				// Status 13 blocks editing. The warning shows the code and its label from
				// Res.getString, and returning here leaves the cursor alone because the wait
				// cursor is only set inside doInBackground.
				if (doctoC.isPresent() && doctoC.get().getStatuslcto() == 13) {
					JOptionPane.showMessageDialog(this.swix.getSwix().getRootComponent(),
							"Nao é Permitido Alterar/Editar este documento:\n[ STATUS:" + doctoC.get().getStatuslcto() + " - " + (Res.getString( doctoC.get().getStatuslcto())) + " ]",
							"A T E N Ç A O ! ACESSO NAO PERMITIDO.",
							JOptionPane.WARNING_MESSAGE);
					return;
				}

				 // Called directly, not through execute(), so for Swing editors this line does not
				 // return until the modal dialog has been closed.
				 this.doInBackground();
			} else {
				JOptionPane.showMessageDialog(this.swix.getSwix().getRootComponent(), "Não foi posicionado nehnum Lançamento/Venda para Edição!", "Atenção", JOptionPane.WARNING_MESSAGE);
			}

		} catch (Exception e2) {
			e2.printStackTrace();
			// doInBackground may have switched to the wait cursor before it failed, so the cursor
			// is put back here.
			this.swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			infokaw.mensException(e2, e2.getMessage());
		}
	}

	@Override
	protected Void doInBackground() throws Exception {
		// The wait cursor stays on the list form until one of the exit paths resets it; for Swing
		// editors that happens only after the modal dialog is closed.
		this.swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.WAIT_CURSOR));

		// Saved so the list can return to the same place, e.g. a document opened from row 5 leaves
		// the list on row 5 again after it is refreshed on close.
		pos = ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getRow();
		String seriemodelo = ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getString("seriemodelo");

		// seriemodelo picks the editor family: "65" gives 0 (NFC-e), "58" gives 1 (MDF-e), "57"
		// gives 2 (CT-e), and any other value keeps -1 and reaches the default branch.
		int tipo = -1;
		switch (seriemodelo) {
			case "65":
				tipo = 0;
				break;
			case "58":
				tipo = 1;
				break;
			case "57":
				tipo = 2;
				break;
		}

		// Labelled block: break selecao leaves the whole block and skips the MDF-e code after the
		// switch, while a plain break, as in case 1, exits only the switch and so runs that MDF-e
		// code.
		selecao: {
		switch (tipo) {
			case 0: // NFCe

				// With the flag set, NFC-e is edited in a JavaFX stage; otherwise the Swing
				// LancamentoNFCeView dialog below is used.
				if (MainWindow.TESTE_HABILITADO) {

					var vendaCupomController = StartMainWindow.SPRING_CONTEXT.getBean("vendaCupomController", VendaController.class);
					var fatDoctoCQueryService = StartMainWindow.SPRING_CONTEXT.getBean(FatDoctoCQueryService.class);

					// LOAD_VENDA
					try {
						Long controle = ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
								.getLong("controle");
						// The stage is built inside Platform.runLater because JavaFX windows must
						// be created on the FX application thread; this method does not wait for
						// that work to run.
						Platform.runLater(()->{
							try {
								// Closes the NFC-e stage left from an earlier edit so only one
								// stays registered under TipoOperacao.VENDA; any failure while
								// closing it is ignored.
								if (VendaController.getStageLcto(TipoOperacao.VENDA) != null) {
									VendaController.getStageLcto(TipoOperacao.VENDA).close();

								}
							} catch (Exception e2) {
							}

							var stage = new Stage();
							// Loading waits until the window is shown. The controller then
							// switches to Opcao.UPDATE, focuses the product code field, fetches
							// the FatDoctoC again with the captured controle, and loads the sale
							// by that document's controle.
							stage.addEventHandler(WindowEvent.WINDOW_SHOWN,event-> {

								vendaCupomController.setOpcao(Opcao.UPDATE);
								vendaCupomController.getCodigoProduto().requestFocus();

								var fatDoctoC     = fatDoctoCQueryService.getOne(controle);
								vendaCupomController.loadVenda(fatDoctoC.getControle());
							});
							// The selection list is refreshed through a Swing action, so it is
							// posted to the Swing event thread. Optional.ofNullable skips the
							// refresh when lctoSelecaoView is null.
							stage.addEventHandler(WindowEvent.WINDOW_CLOSE_REQUEST,
									event->{
										SwingUtilities.invokeLater(()->{
											var swix     = Optional.ofNullable(MainWindow.lctoSelecaoView);
											swix.ifPresent(s->
													new ActionNavToolBarRefresh(s.getFormSwix())
															.actionPerformed(new ActionEvent(s,ActionEvent.ACTION_PERFORMED,"")));
										});
									});


							// The FXML path is set on the controller before the scene is built
							// from it, so the cupom layout is the one loaded.
							var scene = MainWindow.loadFXScene(vendaCupomController
									.setArqFxml("/fat/fxml/vendaCupom.fxml"), true);
							stage.getIcons().add(new Image("images/jkx-48.png"));
							stage.setAlwaysOnTop(true);
							stage.initOwner(vendaCupomController.getBtnFechar().getScene().getWindow());
							stage.setScene(scene);
							stage.centerOnScreen();
							// The title carries controle padded to ten digits, e.g. 4521 becomes
							// "0000004521".
							stage.setTitle("VENDA NFC-e (Cupom Fiscal) - CTRL:"
									+ StringUtils.leftPad(controle.toString(), 10, "0"));
							vendaCupomController.getBtnParcelas().setDisable(false);
							vendaCupomController.getBtnNovo().setDisable(false);

							VendaController.closeStage(stage,
									vendaCupomController,
									"FECHAR VENDA NFC-e", "Fechar Venda NFC-e?");

							// Registering the stage lets the next NFC-e edit find it in the check
							// above and close it before opening a new one.
							VendaController.setStageLcto(TipoOperacao.VENDA, stage);
							stage.show();
						});
						// Leaves the labelled block right after queuing the stage, skipping both
						// the Swing dialog and the MDF-e code; the cursor is reset at the end of
						// the method.
						break selecao;

					} catch (BeansException e) {
						e.printStackTrace();
						vendaCupomController.getAlertError(e, "ERRO EDITANDO VENDA NFC-e",
								vendaCupomController.getBtnFechar().getScene().getWindow());
						break;
					}

				}

				// Swing NFC-e editor. Both datasets of the new form are opened, the header query
				// parameter pcontrole is set to the selected controle, and the header is refreshed
				// so the form shows that one document.
				LancamentoNFCeView nfce = new LancamentoNFCeView("LctoNFCeDialog.xml");
				((KawDbTable) nfce.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().open();
				((KawDbTable) nfce.getFormSwix().getSwix().find("fat_docto_i")).getCurrentQDS().open();
				((KawDbTable) nfce.getFormSwix().getSwix().find("fat_docto_c")).getCurrentParameterQuery().setLong(
						"pcontrole",
						((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getLong("controle"));
				((KawDbTable) nfce.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().refresh();
				// chkStatus failures are only printed, so the dialog still opens even if the
				// status check throws.
				try {
					nfce.getFormSwix().chkStatus(((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
							.getLong("controle"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The form's root component is cast to JDialog; the sizing, listeners and modality
				// below depend on it being a dialog.
				frameNFCe = (JDialog) nfce.getFormSwix().getSwix().getRootComponent();
				ImageIcon icon = new ImageIcon(infokaw.class.getResource("image/nfce310.png"));
				frameNFCe.setIconImage(icon.getImage());
				env = GraphicsEnvironment.getLocalGraphicsEnvironment();
				devices = env.getScreenDevices();

				// Sizing from the first screen: full width, height minus 128, centred. On a
				// 1920x1080 display the dialog is 1920x952 at x = 0 and y = (1080 - 952) / 2 = 64.
				originalDM = devices[0].getDisplayMode();
				frameNFCe.setSize(
						new Dimension(originalDM.getWidth(), originalDM.getHeight() - 128));
				w = frameNFCe.getSize().width;
				h = frameNFCe.getSize().height;
				x = ((originalDM.getWidth() - w) / 2);
				y = ((originalDM.getHeight() - h) / 2);
				frameNFCe.setLocation(x, y);

				// A close request asks for confirmation. Yes disposes the dialog. No sets
				// DO_NOTHING_ON_CLOSE, which keeps the dialog open because JDialog applies its
				// default close operation only after its window listeners have run.
				frameNFCe.addWindowListener(new WindowAdapter() {
					@Override
					public void windowClosing(java.awt.event.WindowEvent evt) {
						int intOpcao = JOptionPane.showOptionDialog(frameNFCe, "Fechar Venda Balcão? ",
								"Fechar Venda Balcão", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null,
								null, null);
						if (intOpcao == JOptionPane.YES_OPTION) {
							frameNFCe.dispose();

						} else {
							frameNFCe.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
						}
					}

				});
				// Fires after dispose: the list's fat_docto_c dataset is reloaded so it shows the
				// edited document, then moved back to the saved row pos.
				frameNFCe.addWindowListener(new WindowAdapter() {

					@Override
					public void windowClosed(java.awt.event.WindowEvent e) {

						((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().refresh();
						((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().goToRow(pos);
						super.windowClosed(e);
					}
				});

				escapeKeyStroke = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0, false);

				// Escape asks the same question as the close button. Only Yes disposes the dialog,
				// which in turn triggers the windowClosed refresh of the list.
				escapeAction = new AbstractAction() {
					@Override
					public void actionPerformed(ActionEvent e) {
						int intOpcao = JOptionPane.showOptionDialog(frameNFCe, "Fechar Venda Balcão? ",
								"Fechar Venda Balcão", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null,
								null, null);
						if (intOpcao == JOptionPane.YES_OPTION) {
							frameNFCe.dispose();
						} else {
							frameNFCe.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
						}
					}
				};
				// Registered in the WHEN_IN_FOCUSED_WINDOW map, so Escape works whichever
				// component inside the dialog has focus.
				frameNFCe.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
				frameNFCe.getRootPane().getActionMap().put("ESCAPE", escapeAction);

				((JTabbedPane) nfce.getFormSwix().getSwix().find("tabbedPane_fat_docto_c")).requestFocusInWindow();
				// Modal: setVisible blocks this thread until the dialog is disposed, so the rest
				// of the method, including the cursor reset, runs only after editing ends.
				frameNFCe.setModal(true);
				frameNFCe.setVisible(true);

				break selecao;
			case 1: // MDFE, handled after the switch
				break;
			case 2: // CTE
				// Swing CT-e editor, loaded like the NFC-e one but also opening the fat_docto_ref
				// dataset before the header is loaded for the selected controle.
				LancamentoCTeView cte = new LancamentoCTeView("LctoDialogCTe.xml");
				((KawDbTable) cte.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().open();
				((KawDbTable) cte.getFormSwix().getSwix().find("fat_docto_i")).getCurrentQDS().open();
				((KawDbTable) cte.getFormSwix().getSwix().find("fat_docto_ref")).getCurrentQDS().open();
				((KawDbTable) cte.getFormSwix().getSwix().find("fat_docto_c")).getCurrentParameterQuery().setLong(
						"pcontrole",
						((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getLong("controle"));
				((KawDbTable) cte.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().refresh();
				try {
					cte.getFormSwix().chkStatus(((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
							.getLong("controle"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				frameCTe = (JDialog) cte.getFormSwix().getSwix().getRootComponent();
				icon = new ImageIcon(infokaw.class.getResource("image/cte.png"));
				frameCTe.setIconImage(icon.getImage());
				env = GraphicsEnvironment.getLocalGraphicsEnvironment();
				devices = env.getScreenDevices();

				// Same sizing rule as the NFC-e dialog: full width of the first screen, height
				// minus 128, centred, which places the dialog at x = 0 and y = 64 when the
				// requested size is kept.
				originalDM = devices[0].getDisplayMode();
				frameCTe.setSize(
						new Dimension(originalDM.getWidth(), originalDM.getHeight() - 128));
				w = frameCTe.getSize().width;
				h = frameCTe.getSize().height;
				x = ((originalDM.getWidth() - w) / 2);
				y = ((originalDM.getHeight() - h) / 2);
				frameCTe.setLocation(x, y);
				// Close and Escape handling follow the NFC-e dialog with CT-e texts: Yes disposes
				// and triggers the list refresh, No leaves the dialog open.
				frameCTe.addWindowListener(new WindowAdapter() {
					@Override
					public void windowClosing(java.awt.event.WindowEvent evt) {
						int intOpcao = JOptionPane.showOptionDialog(frameCTe, "Fechar Conhecimento (CT-e)? ",
								"Fechar Conhecimento (CT-e)", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE,
								null, null, null);
						if (intOpcao == JOptionPane.YES_OPTION) {
							frameCTe.dispose();
						} else {
							frameCTe.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
						}
					}
				});

				frameCTe.addWindowListener(new WindowAdapter() {

					@Override
					public void windowClosed(java.awt.event.WindowEvent e) {

						((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().refresh();
						((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().goToRow(pos);
						super.windowClosed(e);
					}
				});

				escapeKeyStroke = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0, false);

				escapeAction = new AbstractAction() {
					@Override
					public void actionPerformed(ActionEvent e) {
						int intOpcao = JOptionPane.showOptionDialog(frameCTe, "Fechar Conhecimento (CT-e) ",
								"Fechar Conhecimento (CT-e)", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE,
								null, null, null);
						if (intOpcao == JOptionPane.YES_OPTION) {
							frameCTe.dispose();
						} else {
							frameCTe.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
						}
					}
				};
				frameCTe.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
				frameCTe.getRootPane().getActionMap().put("ESCAPE", escapeAction);

				((JTabbedPane) cte.getFormSwix().getSwix().find("tabbedPane_fat_docto_c")).requestFocusInWindow();
				frameCTe.setModal(true);
				frameCTe.setVisible(true);

				break selecao;
			default: // NFE
				// For any other seriemodelo, operacao is read as a code, a dash and a label; the
				// code picks the editor below.
				String operacao = ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
						.getString("operacao");

				// The code is the text before the first dash, e.g. "7-VENDA RAPIDA" gives "7". A
				// null or dash-only operacao makes the split or the index fail, and the fallback
				// "-1" sends it to the NF-e branch.
				String operacaoCode = Try.ofFailable(()->StringUtils.split(operacao, "-")[0]).orElse("-1");


				// Code "0" is a cart sale: a JavaFX stage when the flag is set, otherwise a Swing
				// LancamentoVendaCarrinho dialog that is shown by the shared code after the
				// branches.
				if (operacaoCode.equals("0")) {   // CARRINHO

					if (MainWindow.TESTE_HABILITADO) {

						var vendaController = StartMainWindow.SPRING_CONTEXT.getBean("vendaController", VendaController.class);
						var fatDoctoCQueryService = StartMainWindow.SPRING_CONTEXT.getBean(FatDoctoCQueryService.class);
						// The vendaController bean is set to handle a cart sale before its scene
						// is loaded.
						vendaController.setTipoOperacao(TipoOperacao.VENDA_CARRINHO);

						// LOAD_VENDA
						try {
							Long controle = ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
									.getLong("controle");
							Platform.runLater(()->{
								try {
									// Only one cart stage is kept: the one registered under
									// VENDA_CARRINHO by an earlier edit is closed first, and
									// errors while closing are ignored.
									if (VendaController.getStageLcto(TipoOperacao.VENDA_CARRINHO) != null) {
										VendaController.getStageLcto(TipoOperacao.VENDA_CARRINHO).close();

									}
								} catch (Exception e2) {
								}

								var stage = new Stage();
								// Same deferred load as the NFC-e path: update mode, focus on the
								// product code, then loadVenda with the controle of the document
								// fetched again.
								stage.addEventHandler(WindowEvent.WINDOW_SHOWN,event-> {

									vendaController.setOpcao(Opcao.UPDATE);
									vendaController.getCodigoProduto().requestFocus();

									var carrinho     = fatDoctoCQueryService.getOne(controle);
									vendaController.loadVenda(carrinho.getControle());
								});
								stage.addEventHandler(WindowEvent.WINDOW_CLOSE_REQUEST,
										event->{
											SwingUtilities.invokeLater(()->{
												var swix     = Optional.ofNullable(MainWindow.lctoSelecaoView);
												swix.ifPresent(s->
														new ActionNavToolBarRefresh(s.getFormSwix())
																.actionPerformed(new ActionEvent(s,ActionEvent.ACTION_PERFORMED,"")));
											});
										});

								// The carrinho.fxml layout is set on vendaController before the
								// scene is built, and the stage is registered under VENDA_CARRINHO
								// further down.
								var scene = MainWindow.loadFXScene(vendaController
										.setArqFxml("/fat/fxml/carrinho.fxml"), true);
								stage.getIcons().add(new Image("images/jkx-48.png"));
								stage.setAlwaysOnTop(true);
								stage.initOwner(vendaController.getBtnFechar().getScene().getWindow());
								stage.setScene(scene);
								stage.centerOnScreen();
								stage.setTitle("CARRINHO - CTRL:" + StringUtils.leftPad(controle.toString(), 10, "0"));
								vendaController.getBtnParcelas().setDisable(false);
								vendaController.getBtnNovo().setDisable(false);
								VendaController.closeStage(stage, vendaController, "FECHAR VENDA CARRINHO", "Fechar Venda Carrinho?");
								VendaController.setStageLcto(TipoOperacao.VENDA_CARRINHO, stage);
								stage.show();
							});

						} catch (BeansException e) {
							e.printStackTrace();
							vendaController.getAlertError(e, "ERRO EDITANDO VENDA CARRINHO",
									vendaController.getBtnFechar().getScene().getWindow());
						}

					}else {

						// Swing cart dialog loaded for the selected controle and kept in
						// frameNFCe; sizing, close handling and showing happen in the shared code
						// after the branches.
						LancamentoVendaCarrinho carrinho = new LancamentoVendaCarrinho("LctoVendaCarrinho.xml");
						((KawDbTable) carrinho.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().open();
						((KawDbTable) carrinho.getFormSwix().getSwix().find("fat_docto_i")).getCurrentQDS().open();
						((KawDbTable) carrinho.getFormSwix().getSwix().find("fat_docto_c")).getCurrentParameterQuery().setLong(
								"pcontrole",
								((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getLong("controle"));
						((KawDbTable) carrinho.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().refresh();
						try {
							carrinho.getFormSwix().chkStatus(((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
									.getLong("controle"));
						} catch (Exception e) {
							e.printStackTrace();
						}
						frameNFCe = (JDialog) carrinho.getFormSwix().getSwix().getRootComponent();
					}

				} else 
					if (operacaoCode.equals("8")) {  // TELEVENDAS


					LancamentoTeleVendas carrinho = new LancamentoTeleVendas("LctoTeleVendas.xml");
					((KawDbTable) carrinho.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().open();
					((KawDbTable) carrinho.getFormSwix().getSwix().find("fat_docto_i")).getCurrentQDS().open();
					((KawDbTable) carrinho.getFormSwix().getSwix().find("fat_docto_c")).getCurrentParameterQuery().setLong(
							"pcontrole",
							((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getLong("controle"));
					((KawDbTable) carrinho.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().refresh();
					try {
						carrinho.getFormSwix().chkStatus(((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
								.getLong("controle"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					frameNFCe = (JDialog) carrinho.getFormSwix().getSwix().getRootComponent();

				} else if (operacaoCode.equals("7")) { // VENDA RAPIDA


					// Code "7": the JavaFX stage uses the vendaRapidaController bean and the
					// vendaRapida.fxml scene, and is registered under VENDA_RAPIDA.
					if (MainWindow.TESTE_HABILITADO) {

						var vendaController = StartMainWindow.SPRING_CONTEXT.getBean("vendaRapidaController", VendaController.class);
						var fatDoctoCQueryService = StartMainWindow.SPRING_CONTEXT.getBean(FatDoctoCQueryService.class);

						// LOAD_VENDA
						try {
							Long controle = ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
									.getLong("controle");
							Platform.runLater(()->{
								try {
									if (VendaController.getStageLcto(TipoOperacao.VENDA_RAPIDA) != null) {
										VendaController.getStageLcto(TipoOperacao.VENDA_RAPIDA).close();

									}
								} catch (Exception e2) {
								}

								var stage = new Stage();
								stage.addEventHandler(WindowEvent.WINDOW_SHOWN,event-> {

									vendaController.setOpcao(Opcao.UPDATE);
									vendaController.getCodigoProduto().requestFocus();

									var carrinho     = fatDoctoCQueryService.getOne(controle);
									vendaController.loadVenda(carrinho.getControle());
								});

								var scene = MainWindow.loadFXScene(vendaController
												.setArqFxml("/fat/fxml/vendaRapida.fxml"),
										true);
								stage.getIcons().add(new Image("images/jkx-48.png"));
								stage.setAlwaysOnTop(true);
								stage.initOwner(vendaController.getBtnFechar().getScene().getWindow());
								stage.setScene(scene);
								stage.centerOnScreen();
								stage.addEventHandler(WindowEvent.WINDOW_CLOSE_REQUEST,

										event->{
											SwingUtilities.invokeLater(()->{
												var swix     = Optional.ofNullable(MainWindow.lctoSelecaoView);
												swix.ifPresent(s->
														new ActionNavToolBarRefresh(s.getFormSwix())
																.actionPerformed(new ActionEvent(s,ActionEvent.ACTION_PERFORMED,"")));
											});
										});

								stage.setTitle("VENDA RÁPIDA - CTRL:" + StringUtils.leftPad(controle.toString(), 10, "0"));
								vendaController.getBtnParcelas().setDisable(false);
								vendaController.getBtnNovo().setDisable(false);
								VendaController.closeStage(stage, vendaController, "FECHAR VENDA VENDA RÁPIDA", "Fechar Venda Rápida?");
								VendaController.setStageLcto(TipoOperacao.VENDA_RAPIDA, stage);
								stage.show();
							});

						} catch (BeansException e) {
							e.printStackTrace();
							vendaController.getAlertError(e, "ERRO EDITANDO VENDA RÁPIDA",
									vendaController.getBtnFechar().getScene().getWindow());
						}

					}else {

						// Swing venda rápida dialog loaded for the selected controle and kept in
						// frameNFCe for the shared code below.
						LancamentoVendaRapida carrinho = new LancamentoVendaRapida("LctoVendaRapida.xml");
						((KawDbTable) carrinho.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().open();
						((KawDbTable) carrinho.getFormSwix().getSwix().find("fat_docto_i")).getCurrentQDS().open();
						((KawDbTable) carrinho.getFormSwix().getSwix().find("fat_docto_c")).getCurrentParameterQuery().setLong(
								"pcontrole",
								((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getLong("controle"));
						((KawDbTable) carrinho.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().refresh();
						try {
							carrinho.getFormSwix().chkStatus(((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
									.getLong("controle"));
						} catch (Exception e) {
							e.printStackTrace();
						}
						frameNFCe = (JDialog) carrinho.getFormSwix().getSwix().getRootComponent();
					}
				} else if (operacaoCode.equals("4")) {  // OS
					// Code "4": the JavaFX path reuses the vendaController bean with
					// ordemServico.fxml and registers the stage under ORDEM_SERVICO.
					if (MainWindow.TESTE_HABILITADO) {

						var vendaController = StartMainWindow.SPRING_CONTEXT.getBean("vendaController", VendaController.class);
						var fatDoctoCQueryService = StartMainWindow.SPRING_CONTEXT.getBean(FatDoctoCQueryService.class);

						// LOAD_VENDA
						try {
							Long controle = ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
									.getLong("controle");
							Platform.runLater(()->{
								try {
									if (VendaController.getStageLcto(TipoOperacao.ORDEM_SERVICO) != null) {
										VendaController.getStageLcto(TipoOperacao.ORDEM_SERVICO).close();

									}
								} catch (Exception e2) {
								}

								var stage = new Stage();
								stage.addEventHandler(WindowEvent.WINDOW_SHOWN,event-> {

									vendaController.setOpcao(Opcao.UPDATE);
									vendaController.getCodigoProduto().requestFocus();

									var carrinho = fatDoctoCQueryService.getOne(controle);
									vendaController.loadVenda(carrinho.getControle());
								});

								var scene = MainWindow.loadFXScene(vendaController
										.setArqFxml("/fat/fxml/ordemServico.fxml"), true);
								stage.getIcons().add(new Image("images/jkx-48.png"));
								stage.setAlwaysOnTop(true);
								stage.initOwner(vendaController.getBtnFechar().getScene().getWindow());
								stage.setScene(scene);
								stage.centerOnScreen();

								stage.addEventHandler(WindowEvent.WINDOW_CLOSE_REQUEST,

										event->{
											SwingUtilities.invokeLater(()->{
												var swix =  Optional.ofNullable(MainWindow.lctoSelecaoView);
												swix.ifPresent(s->
														new ActionNavToolBarRefresh(s.getFormSwix())
																.actionPerformed(new ActionEvent(s,ActionEvent.ACTION_PERFORMED,"")));
											});
										});
								stage.setTitle("ORDEM DE SERVIÇO - CTRL:" + StringUtils.leftPad(controle.toString(), 10, "0"));
								vendaController.getBtnParcelas().setDisable(false);
								vendaController.getBtnNovo().setDisable(false);
								VendaController.closeStage(stage, vendaController, "FECHAR ORDEM DE SERVIÇO", "Fechar Ordem de Serviço?");
								VendaController.setStageLcto(TipoOperacao.ORDEM_SERVICO, stage);
								stage.show();
							});

						} catch (BeansException e) {
							e.printStackTrace();
							vendaController.getAlertError(e, "ERRO EDITANDO VENDA RÁPIDA",
									vendaController.getBtnFechar().getScene().getWindow());
						}
					}else {

						// Swing OS dialog loaded for the selected controle and kept in frameNFCe
						// for the shared code below.
						LancamentoOSView os = new LancamentoOSView("LctoOS.xml");
						((KawDbTable) os.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().open();
						((KawDbTable) os.getFormSwix().getSwix().find("fat_docto_i")).getCurrentQDS().open();
						((KawDbTable) os.getFormSwix().getSwix().find("fat_docto_c")).getCurrentParameterQuery().setLong(
								"pcontrole",
								((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getLong("controle"));
						((KawDbTable) os.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().refresh();
						try {
							os.getFormSwix()
									.chkStatus(((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
											.getLong("controle"));
						} catch (Exception e) {
							e.printStackTrace();
						}
						frameNFCe = (JDialog) os.getFormSwix().getSwix().getRootComponent();

					}
				}else if (operacaoCode.equals("2") || operacaoCode.equals("9")) {  //  VENDA BALCAO

					// Codes "2" and "9" share this editor. Unlike the other JavaFX sale paths,
					// this one resets the cursor and returns inside its own branch.
					if (MainWindow.TESTE_HABILITADO) {

						var vendaController = StartMainWindow.SPRING_CONTEXT.getBean("vendaBalcaoController", VendaController.class);
						var fatDoctoCQueryService = StartMainWindow.SPRING_CONTEXT.getBean(FatDoctoCQueryService.class);

						try {

							try {
								// Here the previous stage is taken on the current thread and its
								// close is queued on the JavaFX thread ahead of the runnable below.
								if (VendaController.getStageLcto(TipoOperacao.VENDA_BALCAO) != null) {
									Platform.runLater(VendaController.getStageLcto(TipoOperacao.VENDA_BALCAO)::close);

									System.out.println(
											vendaController.getFatDoctoITableView().getItems().size());

								}
							} catch (Exception e1) {
							}
							// Read on this thread after the close of the previous stage has been
							// queued; the lambda below captures this value.
							Long controle = ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getLong("controle");

							Platform.runLater( ()->{
								var stage = new Stage();
								// Deferred load as in the other sale paths: update mode, focus on
								// the product code, then loadVenda by the controle of the document
								// fetched again.
								stage.addEventHandler(WindowEvent.WINDOW_SHOWN,event-> {
									vendaController.setOpcao(Opcao.UPDATE);
									vendaController.getCodigoProduto().requestFocus();
									var carrinho     = fatDoctoCQueryService.getOne(controle);
									vendaController.loadVenda(carrinho.getControle());
								});

								var scene = MainWindow.loadFXScene(vendaController
												.setArqFxml("/fat/fxml/vendaBalcao.fxml"),
										true);

								stage.addEventHandler(WindowEvent.WINDOW_CLOSE_REQUEST,event->{

									SwingUtilities.invokeLater(()->{
										var swix  = Optional.ofNullable(MainWindow.lctoSelecaoView);
										swix.ifPresent(s->
												new ActionNavToolBarRefresh(s.getFormSwix())
														.actionPerformed(new ActionEvent(s,ActionEvent.ACTION_PERFORMED,"")));
									});
								});
								stage.getIcons().add(new Image("images/jkx-48.png"));
								stage.setAlwaysOnTop(true);
								stage.initOwner(vendaController.getBtnFechar().getScene().getWindow());
								stage.setScene(scene);
								stage.centerOnScreen();
								stage.setTitle("VENDA BALCÃO - CTRL:" + StringUtils.leftPad(controle.toString(), 10, "0"));
								vendaController.getBtnParcelas().setDisable(false);
								vendaController.getBtnNovo().setDisable(false);
								VendaController.closeStage(stage, vendaController,
										"FECHAR VENDA VENDA BALCÃO", "Fechar Venda Balcão?");
								VendaController.setStageLcto(TipoOperacao.VENDA_BALCAO, stage);
								stage.show();
							});

						} catch (BeansException e1) {
							e1.printStackTrace();
							vendaController.getAlertError(e1, "ERRO EDITANDO VENDA BALCÃO",
									vendaController.getBtnFechar().getScene().getWindow());
						}
						// The method returns right after queuing the stage, so the cursor is reset
						// before the stage actually appears.
						this.swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						done();
						return null;
					}else {


						// Swing counter-sale dialog LancamentoVBViewII, loaded for the selected
						// controle and kept in frameNFCe for the shared code below.
						LancamentoVBViewII nfce2 = new LancamentoVBViewII("LctoVendaBalcaoII.xml");
						((KawDbTable) nfce2.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().open();
						((KawDbTable) nfce2.getFormSwix().getSwix().find("fat_docto_i")).getCurrentQDS().open();
						((KawDbTable) nfce2.getFormSwix().getSwix().find("fat_docto_c")).getCurrentParameterQuery().setLong(
								"pcontrole",
								((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getLong("controle"));
						((KawDbTable) nfce2.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().refresh();
						try {
							nfce2.getFormSwix().chkStatus(((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
									.getLong("controle"));
						} catch (Exception e) {
							e.printStackTrace();
						}
						frameNFCe = (JDialog)nfce2.getFormSwix().getSwix().getRootComponent();
						 
					}
				} else
					if (operacaoCode.equals("10")) { // MLB
						// Code "10" always uses the Swing LancamentoMLBView dialog, completed by
						// the shared code below.
						LancamentoMLBView mlb = new LancamentoMLBView("LctoDialogMLB.xml");
						((KawDbTable) mlb.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().open();
						((KawDbTable) mlb.getFormSwix().getSwix().find("fat_docto_i")).getCurrentQDS().open();
						((KawDbTable) mlb.getFormSwix().getSwix().find("fat_docto_c")).getCurrentParameterQuery()
								.setLong("pcontrole",
										((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
												.getLong("controle"));
						((KawDbTable) mlb.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().refresh();
						try {
							mlb.getFormSwix().chkStatus(
									((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
											.getLong("controle"));
						} catch (Exception e) {
							e.printStackTrace();
						}
						frameNFCe = (JDialog) mlb.getFormSwix().getSwix().getRootComponent();
					} else { // NFE


						// Any remaining code, including the "-1" fallback, opens the general NF-e
						// editor; the flag value is printed before the choice is made.
						System.out.println("TESTE_HABILITADO:" + MainWindow.TESTE_HABILITADO);
						if (MainWindow.TESTE_HABILITADO) {
							// The primary screen size is read here and captured by the lambda,
							// which uses it to shrink the stage on small screens.
							int screenWidth     = (int) javafx.stage.Screen.getPrimary().getBounds().getWidth();
							int screenHeight    = (int) javafx.stage.Screen.getPrimary().getBounds().getHeight();
							Long controleLcto = ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().getLong("controle");

							Platform.runLater(()->{
								try {
									// Only one NF-e stage is kept in MainWindow.STAGE_LCTO; the
									// previous one is closed first and errors while closing are
									// ignored.
									if (MainWindow.STAGE_LCTO != null) {
										MainWindow.STAGE_LCTO.close();
									}
								} catch (Exception e2) {
								}
								var lancamentoController = StartMainWindow.SPRING_CONTEXT.getBean("lancamentoController",
										LancamentoController.class);
								try {

									// Diagnostic print only; if the controller's button has no
									// scene or window yet, the exception is swallowed so the stage
									// still opens.
									System.out.println("(lancamentoController.getScrollPane().getScene().getWindow().isShowing())>"+lancamentoController.getBtnSave().getScene().getWindow().isShowing());

								} catch (Exception e2) {
								}

								var 	mainWindow = StartMainWindow.SPRING_CONTEXT.getBean("mainWindow", MainWindow.class);

								// As in the other FX paths, controle is read before runLater, so
								// it reflects the row selected at click time.
								Long   controle = controleLcto;

								stage = new Stage();   
								stage.addEventHandler(WindowEvent.WINDOW_CLOSE_REQUEST,
										event->{
											SwingUtilities.invokeLater(()->{
												var swix     =  Optional.ofNullable(MainWindow.lctoSelecaoView);
												swix.ifPresent(s->
														new ActionNavToolBarRefresh(s.getFormSwix())
																.actionPerformed(new ActionEvent(s,ActionEvent.ACTION_PERFORMED,"")));
											});
										});


								// The document is loaded into lancamentoController only once the
								// stage is shown.
								stage.addEventHandler(WindowEvent.WINDOW_SHOWN,event-> { 
									lancamentoController.loadLcto(controle);
									System.out.println("CARREGANDO CONTROLE:" + controle);
								});
								scene = MainWindow.loadFXScene(lancamentoController, false);
								// Placeholder title; it is replaced before the stage is shown.
								stage.setTitle( 
										( Arrays.asList(new String[]{ "" })
												.stream().findFirst()).orElse("ZALRALIA"));

								stage.getIcons().add(new Image("images/jkx-48.png"));
								stage.setAlwaysOnTop(true);
								stage.setScene( scene ); 
								// Screens up to 1200 pixels wide get a stage 128 pixels smaller in
								// each direction, e.g. 1024x768 gives 896x640; on wider screens
								// the stage keeps the size it takes from its scene.
								if ( screenWidth<=1200) {
									stage.setHeight(screenHeight- 128  );
									stage.setWidth( screenWidth-  128 );
								} 
								stage.centerOnScreen();
								stage.setOnShown(event->{

								});

								// Keypad plus inserts an item only when the item table has focus
								// or the item tab is selected, and the document is not blocked.
								// Exceptions from that insert are shown to the user. Down arrow inserts
								// through actionInsertItemDownKey whenever the document is not
								// blocked.
								stage.addEventHandler(KeyEvent.KEY_RELEASED, event->{
									if (   event.getCode().equals(KeyCode.ADD)) {
										try {
											if ( (
													lancamentoController.getTable().isFocused() ||
															lancamentoController.getTabItemList().isSelected()
											)  && lancamentoController.getLctoBloked().not().get()) {
												lancamentoController.actionInsertItem();
											}
										} catch (Exception e) {
											e.printStackTrace();
											lancamentoController.getAlertError(e, stage);
										} 
									}  else if ( event.getCode().equals(KeyCode.DOWN) && lancamentoController.getLctoBloked().not().get()) {
										lancamentoController.actionInsertItemDownKey();
									}
								});

								// Stored before show so the next NF-e edit can find and close this
								// stage.
								MainWindow.STAGE_LCTO = stage;

								// Uses AbstractController.closeStage rather than
								// VendaController's, passing the lançamento title and question.
								AbstractController.closeStage(stage, lancamentoController,
										"FECHAR LANÇAMENTO", "Fechar Lançamento?");
								// Final title, e.g. controle 87 gives "LANÇAMENTO - [ CTRL:
								// 0000000087 ]".
								stage.setTitle("LANÇAMENTO - [ CTRL: " + StringUtils.leftPad(controle.toString(), 10, "0") + " ]");
								stage.show();  
							});
							// Returns right away; the stage is built later on the FX thread.
							swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							done();
							return null;
						}else {

							// Swing NF-e dialog LancamentoView, loaded for the selected controle
							// and kept in frameNFCe for the shared code below.
							LancamentoView nfe = new LancamentoView("LctoDialog.xml");

							((KawDbTable) nfe.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().open();
							((KawDbTable) nfe.getFormSwix().getSwix().find("fat_docto_i")).getCurrentQDS().open();
							((KawDbTable) nfe.getFormSwix().getSwix().find("fat_docto_c")).getCurrentParameterQuery()
							.setLong("pcontrole",
									((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
									.getLong("controle"));
							((KawDbTable) nfe.getFormSwix().getSwix().find("fat_docto_c"))
							.getCurrentQDS()
							.refresh();
							try {
								nfe.getFormSwix()
								.chkStatus(((KawDbTable) this.swix.getSwix().find("fat_docto_c"))
										.getCurrentQDS()
										.getLong("controle"));

							} catch (Exception e) {
								e.printStackTrace();
							}
							frameNFCe = (JDialog) nfe.getFormSwix().getSwix().getRootComponent();

						}
					}

				// The JavaFX branches for codes "4", "0" and "7" do not return on their own. These
				// checks end the method for them; otherwise the Swing code below would run on
				// whatever frameNFCe last held.
				if (operacaoCode.equals("4") && MainWindow.TESTE_HABILITADO) {
					this.swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					done();
					return null;
				}

				if (operacaoCode.equals("0") && MainWindow.TESTE_HABILITADO) {
					this.swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					done();
					return null;
				}

				if (operacaoCode.equals("7") && MainWindow.TESTE_HABILITADO) {
					this.swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					done();
					return null;
				}

				// Shared code for every Swing editor chosen in the default branch. frameNFCe is
				// the dialog that branch built; it gets the NFC-e icon, the same full-width
				// sizing, close and Escape handling, and is then shown modally.
				icon = new ImageIcon(infokaw.class.getResource("image/nfce310.png"));
				frameNFCe.setIconImage(icon.getImage());
				env = GraphicsEnvironment.getLocalGraphicsEnvironment();
				devices = env.getScreenDevices();

				originalDM = devices[0].getDisplayMode();
				frameNFCe.setSize(
						new Dimension(originalDM.getWidth(), originalDM.getHeight() - 128));
				w = frameNFCe.getSize().width;
				h = frameNFCe.getSize().height;
				x = ((originalDM.getWidth() - w) / 2);
				y = ((originalDM.getHeight() - h) / 2);
				frameNFCe.setLocation(x, y);

				frameNFCe.addWindowListener(new WindowAdapter() {
					@Override
					public void windowClosing(java.awt.event.WindowEvent evt) {

						// The prompt uses operacao without its first two characters, e.g. "7-VENDA
						// RAPIDA" gives "Fechar VENDA RAPIDA ? ". If operacao is null or shorter
						// than two characters, "LCTO" is used instead.
						int intOpcao = JOptionPane.showOptionDialog(frameNFCe,
								"Fechar " + Try.ofFailable(() -> operacao.substring(2)).orElse("LCTO") + " ? ",
								Try.ofFailable(() -> operacao.substring(2)).orElse("LCTO"),
								JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, null, null);
						if (intOpcao == JOptionPane.YES_OPTION) {
							frameNFCe.dispose();

						} else {
							frameNFCe.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
						}
					}

				});
				// After dispose, the list dataset is reloaded and moved back to the row saved in
				// pos before this dialog opened.
				frameNFCe.addWindowListener(new WindowAdapter() {

					@Override
					public void windowClosed(java.awt.event.WindowEvent e) {

						((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().refresh();
						((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().goToRow(pos);
						super.windowClosed(e);
					}
				});

				escapeKeyStroke = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0, false);

				escapeAction = new AbstractAction() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// Escape builds the same prompt from operacao as the close button; only
						// Yes disposes the dialog.
						int intOpcao = JOptionPane.showOptionDialog(frameNFCe,
								"Fechar " + Try.ofFailable(() -> operacao.substring(2)).orElse("LCTO") + " ? ",
								Try.ofFailable(() -> operacao.substring(2)).orElse("LCTO"),
								JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, null, null);
						if (intOpcao == JOptionPane.YES_OPTION) {
							frameNFCe.dispose();
						} else {
							frameNFCe.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
						}
					}
				};
				frameNFCe.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
				frameNFCe.getRootPane().getActionMap().put("ESCAPE", escapeAction);
				// Modal: this call blocks until the dialog is disposed, after which the labelled
				// block is left and the cursor is reset.
				frameNFCe.setModal(true);
				frameNFCe.setVisible(true);

				break selecao;

		}

		// MDFE
		if (MainWindow.TESTE_HABILITADO) {

			// Reached only by leaving the switch with a plain break, as case 1 does. MDF-e is
			// edited in a JavaFX stage when the flag is set, otherwise in a Swing dialog.
			var mdfeController = StartMainWindow.SPRING_CONTEXT.getBean("mdfeController", MdfeController.class);
			var fatDoctoCQueryService = StartMainWindow.SPRING_CONTEXT.getBean("fatDoctoCQueryService", FatDoctoCQueryService.class);

			// LOAD_MDFE
			try {
				Long controle = ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
						.getLong("controle");
				Platform.runLater(()->{
					var stage = new Stage();
					// The MDF-e document is fetched by the captured controle when the stage is
					// shown and passed to the controller wrapped in an Optional.
					stage.addEventHandler(WindowEvent.WINDOW_SHOWN,event-> {
						var mdfe     = fatDoctoCQueryService.getOne(controle);
						mdfeController.loadMdfe(Optional.of(mdfe));
					});
					var scene = MainWindow.loadFXScene(mdfeController, true);
					stage.getIcons().add(new Image("images/jkx-48.png"));
					stage.setAlwaysOnTop(true);
					stage.initOwner(mdfeController.getBtnFechar().getScene().getWindow());
					stage.setScene(scene);
					stage.centerOnScreen();
					// Title with controle padded to ten digits, e.g. 312 gives "MDFE -
					// CTRL:0000000312".
					stage.setTitle("MDFE - CTRL:" + StringUtils.leftPad(controle.toString(), 10, "0"));
					stage.addEventHandler(WindowEvent.WINDOW_CLOSE_REQUEST,
							event->{
								SwingUtilities.invokeLater(()->{
									var swix     = Optional.ofNullable(MainWindow.lctoSelecaoView);
									swix.ifPresent(s->
											new ActionNavToolBarRefresh(s.getFormSwix())
													.actionPerformed(new ActionEvent(s,ActionEvent.ACTION_PERFORMED,"")));
								});
							});
					MdfeController.closeStage(stage, mdfeController,
							"FECHAR MDFE", "Fechar MDF-e?");
					stage.show();
					// Update mode and the percurso, veículo and docto-ref buttons are set after
					// stage.show() returns, still on the FX thread.
					mdfeController.setOpcao(Opcao.UPDATE);
					mdfeController.getBtnDadosPercurso().setDisable(false);
					mdfeController.getBtnDadosVeiculo().setDisable(false);
					mdfeController.getBtnDoctoRef().setDisable(false);

				});

			} catch (BeansException e) {
				e.printStackTrace();
				mdfeController.getAlertError(e, "ERRO EDITANDO MDFE",
						mdfeController.getBtnFechar().getScene().getWindow());
			}

		}else {
			// Swing MDF-e editor: besides header and items it opens fat_docto_ref, then loads the
			// header for the selected controle through pcontrole.
			LancamentoMDFeView mdfe = new LancamentoMDFeView("LctoDialogMDFe.xml");

			((KawDbTable) mdfe.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().open();
			((KawDbTable) mdfe.getFormSwix().getSwix().find("fat_docto_i")).getCurrentQDS().open();
			((KawDbTable) mdfe.getFormSwix().getSwix().find("fat_docto_ref")).getCurrentQDS().open();
			((KawDbTable) mdfe.getFormSwix().getSwix().find("fat_docto_c")).getCurrentParameterQuery().setLong(
					"pcontrole",
					((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getLong("controle"));
			((KawDbTable) mdfe.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().refresh();
			frameMDFe = (JDialog) mdfe.getFormSwix().getSwix().getRootComponent();
			ImageIcon icon = new ImageIcon(infokaw.class.getResource("image/mdfe.png"));
			frameMDFe.setIconImage(icon.getImage());
			env = GraphicsEnvironment.getLocalGraphicsEnvironment();
			devices = env.getScreenDevices();

			// Same sizing as the other Swing dialogs: full width of the first screen, height minus
			// 128, centred.
			originalDM = devices[0].getDisplayMode();
			frameMDFe.setSize(
					new Dimension(originalDM.getWidth(), originalDM.getHeight() - 128));
			w = frameMDFe.getSize().width;
			h = frameMDFe.getSize().height;
			x = ((originalDM.getWidth() - w) / 2);
			y = ((originalDM.getHeight() - h) / 2);
			frameMDFe.setLocation(x, y);
			// Close and Escape both ask for confirmation before disposing; No sets
			// DO_NOTHING_ON_CLOSE so the dialog stays open.
			frameMDFe.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(java.awt.event.WindowEvent evt) {
					int intOpcao = JOptionPane.showOptionDialog(frameMDFe, "Fechar Conhecimento (MDF-e)? ",
							"Fechar Conhecimento (MDF-e)", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE,
							null, null, null);
					if (intOpcao == JOptionPane.YES_OPTION) {
						frameMDFe.dispose();
					} else {
						frameMDFe.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
					}
				}

			});

			// After dispose, the list dataset is reloaded and moved back to the saved row pos.
			frameMDFe.addWindowListener(new WindowAdapter() {

				@Override
				public void windowClosed(java.awt.event.WindowEvent e) {

					((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().refresh();
					((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().goToRow(pos);
					super.windowClosed(e);
				}
			});

			escapeKeyStroke = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0, false);

			escapeAction = new AbstractAction() {

				@Override
				public void actionPerformed(ActionEvent e) {
					int intOpcao = JOptionPane.showOptionDialog(frameMDFe, "Fechar Conhecimento (MDF-e) ",
							"Fechar Conhecimento (MDF-e)", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE,
							null, null, null);
					if (intOpcao == JOptionPane.YES_OPTION) {
						frameMDFe.dispose();
					} else {
						frameMDFe.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
					}
				}
			};
			frameMDFe.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
			frameMDFe.getRootPane().getActionMap().put("ESCAPE", escapeAction);

			((JTabbedPane) mdfe.getFormSwix().getSwix().find("tabbedPane_fat_docto_c")).requestFocusInWindow();
			// Modal: blocks until the MDF-e dialog is disposed, so the cursor reset below waits
			// for it.
			frameMDFe.setModal(true);
			frameMDFe.setVisible(true);
		}
		}
		
		// Common exit for the Swing dialogs, reached after they close, and for the JavaFX paths
		// that break out of the labelled block right after queuing their stage.
		swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		done();
		return null;
	}

}
