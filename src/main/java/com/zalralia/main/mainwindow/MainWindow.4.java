package com.zalralia.main.mainwindow;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.def.Opcao;
import com.zalralia.def.TipoLcto;
import com.zalralia.def.TipoOperacao;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.padrao.Usuario;
import com.zalralia.fat.lcto.view.LancamentoMDFeView;
import com.zalralia.fat.lcto.view.LancamentoMLBView;
import com.zalralia.fat.lcto.view.LancamentoOSView;
import com.zalralia.fat.lcto.view.LancamentoVendaRapida;
import com.zalralia.fat.lcto.view.controller.ActionNavToolBarInsertCarrinho;
import com.zalralia.fat.lcto.view.controller.ActionNavToolBarInsertDocto;
import com.zalralia.form.view.FormFrame;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lcto.mdfe.controller.MdfeController;
import com.zalralia.fx.fat.lcto.venda.controller.VendaController;
import com.zalralia.service.FatDoctoCCommandService;
import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.util.Optional;

import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;
import javax.inject.Inject;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * Spring component holding the menu actions that open the quick sale, service order and MDF-e
 * entry windows. Each action opens a JavaFX stage when TESTE_HABILITADO is set, and a modal Swing
 * dialog otherwise.
 */
@Component
public class MainWindow extends WindowAdapter implements ApplicationContextAware {

	/**
	 * Passed as the user to every document created in the onStageShown handlers.
	 */
	public static Usuario USUARIO;
	public static boolean TESTE_HABILITADO;

	@Lazy
	@Inject
	private MdfeController mdfeController;

	@Lazy
	@Inject
	private VendaController vendaController;

	/**
	 * The qualifier picks this instance apart from vendaController, which has the same type.
	 */
	@Lazy
	@Inject
	@Qualifier("vendaRapidaController")
	private VendaController vendaRapidaController;

	@Lazy
	@Inject
	private FatDoctoCCommandService fatDoctoCCommandService;

	private java.awt.Image icon;
	private DisplayMode originalDM;
	/**
	 * Replaced on every Swing-path call; the close and Escape handlers read these fields, not
	 * locals.
	 */
	protected JDialog frameLctoVendaRapida = null;
	protected LancamentoVendaRapida lctoVendaRapida;

	public Action actionLctoVendaRapida =
			new AbstractAction() {
				public void actionPerformed(final ActionEvent evt) {
					if (TESTE_HABILITADO) {
						try {
							// The stage has to be built on the FX thread. The catch below only
							// sees failures in scheduling; exceptions thrown inside the lambda are
							// raised later on the FX thread and do not reach it.
							Platform.runLater(
									() -> {
										// Only one quick sale stage is kept per TipoOperacao. The
										// previous one is closed first, and a failure while
										// closing it is ignored so the new stage still opens.
										try {
											Stage stageLcto = VendaController.getStageLcto(TipoOperacao.VENDA_RAPIDA);
											if (stageLcto != null) {
												stageLcto.close();
											}

										} catch (Exception e) {
										}

										Stage stage = new Stage();
										// The document is created only once the stage is visible.
										// Inside the lambda, "this" is the anonymous action, so
										// this call reaches its private onStageShown.
										stage.addEventHandler(
												WindowEvent.WINDOW_SHOWN, event -> this.onStageShown(event));
										Scene scene =
												MainWindow.loadFXScene(
														vendaRapidaController.setArqFxml("/fat/fxml/vendaRapida.fxml"),
														true);
										stage
												.getIcons()
												.add(new javafx.scene.image.Image("images/jkx-48.png"));
										stage.setAlwaysOnTop(true);
										// initOwner must be called before show(), or JavaFX throws
										// IllegalStateException.
										stage.initOwner(
												vendaRapidaController.getBtnFechar().getScene().getWindow());
										stage.setScene(scene);
										stage.centerOnScreen();
										stage.setTitle("VENDA RÁPIDA - NOVA VENDA");

										// Parcelas, Novo and Salvar stay disabled here because the
										// document does not exist until onStageShown runs.
										vendaRapidaController.setOpcao(Opcao.INSERT);
										vendaRapidaController.getBtnParcelas().setDisable(true);
										vendaRapidaController.getBtnNovo().setDisable(true);
										vendaRapidaController.getBtnSalvar().setDisable(true);

										AbstractController.closeStage(
												stage,
												vendaRapidaController,
												"FECHAR VENDA RÁPIDA",
												"Fechar Venda Rápida?");

										// Registers the stage so the next call can find and close
										// it.
										VendaController.setStageLcto(TipoOperacao.VENDA_RAPIDA, stage);
										stage.show();
									});
						} catch (Exception e) {
							e.printStackTrace();

							vendaRapidaController.getAlertError(
									e,
									"ERRO INCLUINDO NOVA VENDA",
									vendaRapidaController.getBtnFechar().getScene().getWindow());
						}
					} else {
						try {
							// Before the dialog is shown, the insert action is fired with a
							// synthetic event. 1001 is ActionEvent.ACTION_PERFORMED.
							lctoVendaRapida = new LancamentoVendaRapida("LctoVendaRapida.xml");
							(new ActionNavToolBarInsertCarrinho(lctoVendaRapida.getFormSwix()))
									.actionPerformed(
											new ActionEvent(lctoVendaRapida.getFormSwix(), 1001, ""));

							frameLctoVendaRapida =
									(JDialog) lctoVendaRapida.getFormSwix().getSwix().getRootComponent();

							ImageIcon icon = new ImageIcon(infokaw.class.getResource("image/nfce310.png"));
							frameLctoVendaRapida.setIconImage(icon.getImage());

							GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
							GraphicsDevice vc[] = env.getScreenDevices();
							// Only the first screen device is measured, so on several monitors the
							// size follows that device.
							originalDM = vc[0].getDisplayMode();

							// Full screen width, with the height reduced by 128 px. For a
							// 1920x1080 mode this gives 1920x952.
							frameLctoVendaRapida.setSize(
									new Dimension(originalDM.getWidth(), originalDM.getHeight() - 64 * 2));

							int w = frameLctoVendaRapida.getSize().width;
							int h = frameLctoVendaRapida.getSize().height;
							// Centres the dialog on the first device. For 1920x1080 with 1920x952,
							// x = 0 and y = (1080 - 952) / 2 = 64.
							int x = (originalDM.getWidth() - w) / 2;
							int y = (originalDM.getHeight() - h) / 2;
							frameLctoVendaRapida.setLocation(x, y);

							frameLctoVendaRapida.addWindowListener(
									new WindowAdapter() {
										public void windowClosing(java.awt.event.WindowEvent evt) {
											int intOpcao =
													JOptionPane.showOptionDialog(
															frameLctoVendaRapida,
															"Fechar Lançamento? ",
															"Fechar Lançamento",
															JOptionPane.YES_NO_OPTION,
															JOptionPane.QUESTION_MESSAGE,
															null,
															null,
															null);

											// On yes, the dialog is disposed and the fat_docto_c
											// dataset is refreshed so the list shows the saved
											// changes.
											if (intOpcao == JOptionPane.YES_OPTION) {
												frameLctoVendaRapida.dispose();
												// Atualiza bd
												((KawDbTable) lctoVendaRapida.getFormSwix().getSwix().find("fat_docto_c"))
														.getCurrentQDS()
														.refresh();
											} else {
												// On no, the close operation becomes
												// DO_NOTHING_ON_CLOSE so the dialog stays open.
												frameLctoVendaRapida.setDefaultCloseOperation(
														javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
											}
										}
									});

							// Na Tecla Escape fecha
							KeyStroke escapeKeyStroke =
									KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
							// Escape asks the same question as the window close button and has the
							// same effects.
							Action escapeAction =
									new AbstractAction() {
										@Override
										public void actionPerformed(ActionEvent e) {
											int intOpcao =
													JOptionPane.showOptionDialog(
															frameLctoVendaRapida,
															"Fechar Lançamento? ",
															"Fechar Lançamento",
															JOptionPane.YES_NO_OPTION,
															JOptionPane.QUESTION_MESSAGE,
															null,
															null,
															null);

											if (intOpcao == JOptionPane.YES_OPTION) {
												frameLctoVendaRapida.dispose();
												// Atualiza bd
												((KawDbTable) lctoVendaRapida.getFormSwix().getSwix().find("fat_docto_c"))
														.getCurrentQDS()
														.refresh();
											} else {
												frameLctoVendaRapida.setDefaultCloseOperation(
														javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
											}
										}
									};
							String CLOSE_ = "ESCAPE"; // Escape
							// WHEN_IN_FOCUSED_WINDOW makes Escape work whichever component inside
							// the dialog has focus.
							frameLctoVendaRapida
									.getRootPane()
									.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
									.put(escapeKeyStroke, CLOSE_);
							frameLctoVendaRapida.getRootPane().getActionMap().put(CLOSE_, escapeAction);

							// Because the dialog is modal, setVisible(true) blocks until it is
							// hidden.
							frameLctoVendaRapida.setModal(true);
							frameLctoVendaRapida.setVisible(true);
							// This runs only after the modal dialog has closed.
							frameLctoVendaRapida.setDefaultCloseOperation(
									javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
						} catch (Exception e) {
							e.printStackTrace();
							infokaw.mensException(e, e.getMessage());
						}
					}
				}

				// Each time the stage is shown, a new quick sale document is created for USUARIO
				// and loaded into the controller.
				private void onStageShown(WindowEvent event) {
					FatDoctoC carrinho =
							fatDoctoCCommandService.create(MainWindow.USUARIO, TipoLcto.VENDA_RAPIDA);
					vendaRapidaController.loadVenda(Optional.of(carrinho));
				}
			};

	protected JDialog frameLctoMLB = null;
	protected LancamentoMLBView lctoMLB;

	protected JDialog frameLctoOS = null;
	protected LancamentoOSView lctoOS;

	public Action actionLctoOS =
			new AbstractAction() {
				public void actionPerformed(final ActionEvent evt) {
					if (TESTE_HABILITADO) {
						try {
							Platform.runLater(
									() -> {
										try {
											// Same single-stage rule as the quick sale, keyed by
											// ORDEM_SERVICO.
											Stage stageLcto = VendaController.getStageLcto(TipoOperacao.ORDEM_SERVICO);
											if (stageLcto != null) {
												stageLcto.close();
											}

										} catch (Exception e) {
										}

										Stage stage = new Stage();
										stage.addEventHandler(
												WindowEvent.WINDOW_SHOWN, event -> this.onStageShown(event));
										Scene scene =
												MainWindow.loadFXScene(
														vendaController.setArqFxml("/fat/fxml/ordemServico.fxml"),
														true);
										stage
												.getIcons()
												.add(new javafx.scene.image.Image("images/jkx-48.png"));
										stage.setAlwaysOnTop(true);
										stage.initOwner(
												vendaController.getBtnFechar().getScene().getWindow());
										stage.setScene(scene);
										stage.centerOnScreen();
										stage.setTitle("ORDEM DE SERVIÇO - NOVO LCTO");

										// These settings come before show() so the buttons are
										// already disabled when the document is loaded.
										vendaController.setOpcao(Opcao.INSERT);
										vendaController.getBtnParcelas().setDisable(true);
										vendaController.getBtnNovo().setDisable(true);
										vendaController.getBtnSalvar().setDisable(true);

										AbstractController.closeStage(
												stage, vendaRapidaController, "FECHAR LCTO", "Fechar Ordem de serviço?");

										VendaController.setStageLcto(TipoOperacao.ORDEM_SERVICO, stage);
										stage.show();
									});
						} catch (Exception e) {
							e.printStackTrace();

							mdfeController.getAlertError(
									e,
									"ERRO INCLUINDO NOVO LANÇAMENTO",
									mdfeController.getBtnFechar().getScene().getWindow());
						}

					} else {
						try {
							// Same Swing flow as the quick sale dialog, built from LctoOS.xml.
							lctoOS = new LancamentoOSView("LctoOS.xml");
							(new ActionNavToolBarInsertCarrinho(lctoOS.getFormSwix()))
									.actionPerformed(new ActionEvent(lctoOS.getFormSwix(), 1001, ""));

							frameLctoOS = (JDialog) lctoOS.getFormSwix().getSwix().getRootComponent();

							ImageIcon icon = new ImageIcon(infokaw.class.getResource("image/nfce310.png"));
							frameLctoOS.setIconImage(icon.getImage());

							GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
							GraphicsDevice vc[] = env.getScreenDevices();
							originalDM = vc[0].getDisplayMode();

							// Same sizing as the quick sale dialog: full width, height minus 128
							// px.
							frameLctoOS.setSize(
									new Dimension(originalDM.getWidth(), originalDM.getHeight() - 64 * 2));

							int w = frameLctoOS.getSize().width;
							int h = frameLctoOS.getSize().height;
							int x = (originalDM.getWidth() - w) / 2;
							int y = (originalDM.getHeight() - h) / 2;
							frameLctoOS.setLocation(x, y);

							frameLctoOS.addWindowListener(
									new WindowAdapter() {
										public void windowClosing(java.awt.event.WindowEvent evt) {
											int intOpcao =
													JOptionPane.showOptionDialog(
															frameLctoOS,
															"Fechar Lançamento? ",
															"Fechar Lançamento",
															JOptionPane.YES_NO_OPTION,
															JOptionPane.QUESTION_MESSAGE,
															null,
															null,
															null);

											if (intOpcao == JOptionPane.YES_OPTION) {
												frameLctoOS.dispose();
												// Atualiza bd
												((KawDbTable) lctoOS.getFormSwix().getSwix().find("fat_docto_c"))
														.getCurrentQDS()
														.refresh();
											} else {
												frameLctoOS.setDefaultCloseOperation(
														javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
											}
										}
									});

							// Na Tecla Escape fecha
							KeyStroke escapeKeyStroke =
									KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
							Action escapeAction =
									new AbstractAction() {
										@Override
										public void actionPerformed(ActionEvent e) {
											int intOpcao =
													JOptionPane.showOptionDialog(
															frameLctoOS,
															"Fechar Lançamento? ",
															"Fechar Lançamento",
															JOptionPane.YES_NO_OPTION,
															JOptionPane.QUESTION_MESSAGE,
															null,
															null,
															null);

											if (intOpcao == JOptionPane.YES_OPTION) {
												frameLctoOS.dispose();
												// Atualiza bd
												((KawDbTable) lctoOS.getFormSwix().getSwix().find("fat_docto_c"))
														.getCurrentQDS()
														.refresh();
											} else {
												frameLctoOS.setDefaultCloseOperation(
														javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
											}
										}
									};
							String CLOSE_ = "ESCAPE"; // Escape
							frameLctoOS
									.getRootPane()
									.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
									.put(escapeKeyStroke, CLOSE_);
							frameLctoOS.getRootPane().getActionMap().put(CLOSE_, escapeAction);

							frameLctoOS.setModal(true);
							// This blocks until the modal dialog closes, and only then is
							// DISPOSE_ON_CLOSE set.
							frameLctoOS.setVisible(true);
							frameLctoOS.setDefaultCloseOperation(
									javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
						} catch (Exception e) {
							e.printStackTrace();
							infokaw.mensException(e, e.getMessage());
						}
					}
				}

				// Creates a new ORDEM_SERVICO document on every show and loads it into
				// vendaController.
				private void onStageShown(WindowEvent event) {
					FatDoctoC carrinho = fatDoctoCCommandService.create(MainWindow.USUARIO, TipoLcto.ORDEM_SERVICO);
					vendaController.loadVenda(Optional.of(carrinho));

				}
			};

	protected JDialog frameLctoMDFe = null;
	protected LancamentoMDFeView lctoMDFe;
	public Action actionLctoMDFe =
			new AbstractAction() {

				public void actionPerformed(final ActionEvent evt) {

					// Unlike the other two actions, this one does not close or register a previous
					// stage, so each call opens another MDF-e stage.
					if (TESTE_HABILITADO) {
						try {
							Platform.runLater(
									() -> {
										Stage stage = new Stage();
										stage.addEventHandler(
												WindowEvent.WINDOW_SHOWN, event -> this.onStageShown(event));

										Scene scene =
												MainWindow.loadFXScene(mdfeController, true);

										stage.setTitle("MDFE -  NOVO LANÇAMENTO");
										stage.getIcons().add(new javafx.scene.image.Image("images/jkx-48.png"));
										stage.setAlwaysOnTop(true);

										stage.initOwner(mdfeController.getBtnFechar().getScene().getWindow());

										stage.setScene(scene);
										stage.centerOnScreen();

										AbstractController.closeStage(
												stage, mdfeController, "FECHAR MDFE", "Fechar MDF-e?");

										// Here the mode and button states are set after show(),
										// the reverse of the order used by the venda actions.
										stage.show();
										mdfeController.setOpcao(Opcao.INSERT);
										mdfeController.getBtnDadosPercurso().setDisable(true);
										mdfeController.getBtnDadosVeiculo().setDisable(true);
										mdfeController.getBtnDoctoRef().setDisable(true);
									});

						} catch (Exception e) {
							e.printStackTrace();

							mdfeController.getAlertError(
									e,
									"ERRO INCLUINDO NOVO MDFE",
									mdfeController.getBtnFechar().getScene().getWindow());
						}

					} else {
						try {
							// Uses ActionNavToolBarInsertDocto rather than the carrinho insert
							// used by the other dialogs.
							lctoMDFe = new LancamentoMDFeView("LctoDialogMDFe.xml");
							(new ActionNavToolBarInsertDocto(lctoMDFe.getFormSwix()))
									.actionPerformed(new ActionEvent(lctoMDFe.getFormSwix(), 1001, ""));

							frameLctoMDFe = (JDialog) lctoMDFe.getFormSwix().getSwix().getRootComponent();

							ImageIcon icon = new ImageIcon(infokaw.class.getResource("image/cte.png"));
							frameLctoMDFe.setIconImage(icon.getImage());

							GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
							GraphicsDevice vc[] = env.getScreenDevices();
							originalDM = vc[0].getDisplayMode();

							frameLctoMDFe.setSize(
									new Dimension(originalDM.getWidth(), originalDM.getHeight() - 64 * 2));

							int w = frameLctoMDFe.getSize().width;
							int h = frameLctoMDFe.getSize().height;
							int x = (originalDM.getWidth() - w) / 2;
							int y = (originalDM.getHeight() - h) / 2;
							frameLctoMDFe.setLocation(x, y);

							frameLctoMDFe.addWindowListener(
									new WindowAdapter() {
										public void windowClosing(java.awt.event.WindowEvent evt) {
											int intOpcao =
													JOptionPane.showOptionDialog(
															frameLctoMDFe,
															"Fechar Lançamento? ",
															"Fechar Lançamento",
															JOptionPane.YES_NO_OPTION,
															JOptionPane.QUESTION_MESSAGE,
															null,
															null,
															null);

											if (intOpcao == JOptionPane.YES_OPTION) {
												frameLctoMDFe.dispose();
												// Atualiza bd
												((KawDbTable) lctoMDFe.getFormSwix().getSwix().find("fat_docto_c"))
														.getCurrentQDS()
														.refresh();
											} else {
												frameLctoMDFe.setDefaultCloseOperation(
														javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
											}
										}
									});

							// Na Tecla Escape fecha
							KeyStroke escapeKeyStroke =
									KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
							Action escapeAction =
									new AbstractAction() {
										@Override
										public void actionPerformed(ActionEvent e) {
											int intOpcao =
													JOptionPane.showOptionDialog(
															frameLctoMDFe,
															"Fechar Lançamento? ",
															"Fechar Lançamento",
															JOptionPane.YES_NO_OPTION,
															JOptionPane.QUESTION_MESSAGE,
															null,
															null,
															null);

											if (intOpcao == JOptionPane.YES_OPTION) {
												frameLctoMDFe.dispose();
												// Atualiza bd
												((KawDbTable) lctoMDFe.getFormSwix().getSwix().find("fat_docto_c"))
														.getCurrentQDS()
														.refresh();
											} else {
												frameLctoMDFe.setDefaultCloseOperation(
														javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
											}
										}
									};
							String CLOSE_ = "ESCAPE"; // Escape
							frameLctoMDFe
									.getRootPane()
									.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
									.put(escapeKeyStroke, CLOSE_);
							frameLctoMDFe.getRootPane().getActionMap().put(CLOSE_, escapeAction);

							frameLctoMDFe.setModal(true);
							// This blocks until the modal dialog closes, and only then is
							// DISPOSE_ON_CLOSE set.
							frameLctoMDFe.setVisible(true);
							frameLctoMDFe.setDefaultCloseOperation(
									javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
						} catch (Exception e) {
							e.printStackTrace();
							infokaw.mensException(e, e.getMessage());
						}
					}
				}

				// Creates a new MDFE document on every show and loads it into mdfeController.
				private void onStageShown(WindowEvent event) {
					FatDoctoC mdfe = fatDoctoCCommandService.create(MainWindow.USUARIO, TipoLcto.MDFE);
					mdfeController.loadMdfe(Optional.of(mdfe));
				}
			};

	protected FormFrame frameNFCe = null;
	protected int qtdeInstanceVendas = 0;

}
