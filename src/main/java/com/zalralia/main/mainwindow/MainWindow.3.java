package com.zalralia.main.mainwindow;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawTabbedPane;
import com.jasongoodwin.monads.Try;
import com.zalralia.def.Opcao;
import com.zalralia.def.TipoLcto;
import com.zalralia.def.TipoOperacao;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.padrao.Usuario;
import com.zalralia.fat.lcto.view.LancamentoCTeView;
import com.zalralia.fat.lcto.view.LancamentoTeleVendas;
import com.zalralia.fat.lcto.view.LancamentoVendaCarrinho;
import com.zalralia.fat.lcto.view.LctoSelecaoView;
import com.zalralia.fat.lcto.view.controller.ActionNavToolBarInsertCarrinho;
import com.zalralia.fat.lcto.view.controller.ActionNavToolBarInsertDocto;
import com.zalralia.fat.notapesagem.view.NotaPesagemView;
import com.zalralia.form.view.FormFrame;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lcto.venda.controller.VendaController;
import com.zalralia.fx.fat.veiculo.controller.VeiculoListController;
import com.zalralia.service.FatDoctoCCommandService;

import java.awt.AWTKeyStroke;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.util.Date;
import java.util.HashSet;
import java.util.Optional;

import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;
import javax.inject.Inject;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * Spring component that holds the menu actions. They open the Nota Pesagem and Lançamentos tabs in
 * the main tabbed pane, and the carrinho, CTe and tele-vendas entry dialogs.
 */
@Component
public class MainWindow extends WindowAdapter implements ApplicationContextAware{

	/**
	 * Static, so every instance and the carrinho creation share one current user.
	 */
	public static Usuario USUARIO;

	/**
	 * When true, the carrinho action opens the JavaFX screen. Otherwise it opens the Swing dialog.
	 */
	public static boolean TESTE_HABILITADO=false;

	@Lazy
	@Inject
	private VendaController vendaController;

	/**
	 * Scratch set for focus traversal keys. Each action that builds a panel overwrites it.
	 */
	private HashSet conj;

@Lazy
	@Inject
	private FatDoctoCCommandService fatDoctoCCommandService;


	/**
	 * Static and replaced every time the Lançamentos tab is rebuilt.
	 */
	public static  LctoSelecaoView lctoSelecaoView = null;

	private java.awt.Image icon;
	private DisplayMode originalDM;

	private static KawTabbedPane mainTabbedPane;

	protected JPanel NotaPesagem = null;
	protected boolean isClickNotaPesagem = false;

	public Action actionNotaPesagem = new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
			if (isClickNotaPesagem) {
				// setSelectedComponent throws when the panel is no longer in the tabbed pane, for
				// example after its tab was closed. Clearing the flag lets the block below rebuild
				// the tab in the same click.
				try {
					mainTabbedPane.setSelectedComponent(NotaPesagem);
				} catch (Exception ex) {
					NotaPesagem = null;
					isClickNotaPesagem = false;
				}
			}
			// Read again after the catch above, so a stale panel is replaced instead of selected.
			if (!isClickNotaPesagem) {
				NotaPesagemView form = new NotaPesagemView();
				form.setVisible();
				NotaPesagem = new JPanel(new BorderLayout());
				// habilitar tecla ENTER para mudar de campo
				conj = new HashSet(NotaPesagem.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
				conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
				NotaPesagem.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, conj);
				NotaPesagem.add(form.getFormSwix().getSwix().getRootComponent(), BorderLayout.CENTER);
				mainTabbedPane.addTab("Nota Pesagem", NotaPesagem);
				mainTabbedPane.setSelectedComponent(NotaPesagem);
				isClickNotaPesagem = true;
			} else {
				mainTabbedPane.setSelectedComponent(NotaPesagem);
			}
		}
	};



	protected JPanel panelVeiculo = null;
	protected boolean isClickPanelVeiculo = false;

	public Action actionVeiculo =
			new javax.swing.AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					// The controller bean is looked up in the Spring context on every click.
					loadFX((AbstractController) StartMainWindow.SPRING_CONTEXT.getBean(VeiculoListController.class), "Cadastro de Veículos");
				}
			};




	/**
	 * Static together with isClickNFe, so the Lançamentos tab state is shared by all instances.
	 */
	public static JPanel panelNFe;
	public static boolean isClickNFe = false;
	protected FormFrame frameLcto = null;

	public Action actionLcto =
			new javax.swing.AbstractAction() {

				public void actionPerformed(ActionEvent e) {
					if (isClickNFe) {
						// Same reuse rule as Nota Pesagem: if the old panel is gone from the
						// tabbed pane, reset the state and rebuild below.
						try {
							mainTabbedPane.setSelectedComponent(panelNFe);
						} catch (Exception ex) {
							panelNFe = null;
							isClickNFe = false;
						}
					}
					if (!isClickNFe) {
						lctoSelecaoView = new LctoSelecaoView();
						System.out.println("LCTO");
						panelNFe = new JPanel(new BorderLayout());
						// habilitar tecla ENTER para mudar de campo
						conj = new HashSet(panelNFe.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
						conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
						panelNFe.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, conj);

						panelNFe.add(lctoSelecaoView.getFormSwix().getSwix().getRootComponent(), BorderLayout.CENTER);
						mainTabbedPane.addTab("Lançamentos", panelNFe);
						mainTabbedPane.setSelectedComponent(panelNFe);
						isClickNFe = true;
					} else {
						mainTabbedPane.setSelectedComponent(panelNFe);
					}
				}
			};




	protected JDialog frameLctoCarrinho = null;
	protected LancamentoVendaCarrinho lctoCarrinho;
	public Action actionLctoCarrinho =
			new javax.swing.AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					if (TESTE_HABILITADO) {
						try {
							// Swing calls this on the event thread, but JavaFX stages must be
							// built on the FX thread. The outer catch only sees failures raised
							// while scheduling. Anything thrown inside this lambda stays on the FX
							// thread.
							Platform.runLater(()-> {
								try {
									// Any previous carrinho stage is closed first, so only one is
									// registered per TipoOperacao. Errors while closing are
									// ignored so the new stage still opens.
									if (VendaController.getStageLcto(TipoOperacao.VENDA_CARRINHO) != null) {
										VendaController.getStageLcto(TipoOperacao.VENDA_CARRINHO).close();
									}
								} catch (Exception ex) {
								}
								Stage stage = new Stage();
								// The document is created only once the stage is shown, so every
								// new stage starts with its own newly created VENDA_CARRINHO
								// document for USUARIO.
								stage.addEventHandler(WindowEvent.WINDOW_SHOWN, windowEvent -> {
									FatDoctoC carrinho = fatDoctoCCommandService.create(USUARIO, TipoLcto.VENDA_CARRINHO);
									vendaController.loadVenda(Optional.of(carrinho));
								});
								// The carrinho FXML is loaded into vendaController before the
								// stage is configured. The buttons below are disabled before the
								// stage is shown.
								Scene scene = loadFXScene(vendaController.setArqFxml("/fat/fxml/carrinho.fxml"),true);
								stage.getIcons().add(new Image("images/jkx-48.png"));
								stage.setAlwaysOnTop(true);
								// Requires getBtnFechar() to already belong to a scene, otherwise
								// getScene() fails here.
								stage.initOwner(vendaController.getBtnFechar().getScene().getWindow());
								stage.setScene(scene);
								stage.centerOnScreen();
								stage.setTitle("VENDA CARRINHO - NOVA VENDA");
								vendaController.setOpcao(Opcao.INSERT);
								vendaController.getBtnParcelas().setDisable(true);
								vendaController.getBtnNovo().setDisable(true);
								vendaController.getBtnSalvar().setDisable(true);
								AbstractController.closeStage(stage, vendaController, "FECHAR VENDA CARRINHO", "Fechar Venda Carrinho?");
								// Registered before show() so the next click can find and close
								// this stage.
								VendaController.setStageLcto(TipoOperacao.VENDA_CARRINHO, stage);
								stage.show();
							});
						} catch (Exception ex) {
							ex.printStackTrace();
							vendaController.getAlertError(ex,"ERRO INCLUINDO NOVO MDFE",vendaController.getBtnFechar().getScene().getWindow());
						}
					} else {

						try {
							// Running the insert action right away opens the dialog already on a
							// new record.
							lctoCarrinho = new LancamentoVendaCarrinho("LctoVendaCarrinho.xml");
							new com.zalralia.fat.lcto.view.controller.ActionNavToolBarInsertCarrinho(lctoCarrinho.getFormSwix())
									.actionPerformed(new ActionEvent(lctoCarrinho.getFormSwix(), ActionEvent.ACTION_PERFORMED, ""));
							frameLctoCarrinho = (JDialog) lctoCarrinho.getFormSwix().getSwix().getRootComponent();
							ImageIcon icon = new ImageIcon(infokaw.class.getResource("image/nfce310.png"));
							frameLctoCarrinho.setIconImage(icon.getImage());
							GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
							GraphicsDevice[] devices = env.getScreenDevices();
							originalDM = devices[0].getDisplayMode();

							// The dialog takes the full width of the first screen device and its
							// height minus 128. For example, 1920x1080 gives 1920x952, placed at x
							// = 0 and y = (1080 - 952) / 2 = 64.
							frameLctoCarrinho.setSize(new Dimension(originalDM.getWidth(), originalDM.getHeight() - 128));
							int w = frameLctoCarrinho.getSize().width;
							int h = frameLctoCarrinho.getSize().height;
							int x = (originalDM.getWidth() - w) / 2;
							int y = (originalDM.getHeight() - h) / 2;
							frameLctoCarrinho.setLocation(x, y);

							frameLctoCarrinho.addWindowListener(
									new WindowAdapter() {
										public void windowClosing(java.awt.event.WindowEvent evt) {

											int intOpcao = JOptionPane.showOptionDialog(frameLctoCarrinho, "Fechar Lançamento? ",
													"Fechar Lançamento", JOptionPane.YES_NO_OPTION,
													JOptionPane.QUESTION_MESSAGE, null,
													null, null);

											if (intOpcao == JOptionPane.YES_OPTION) {

												frameLctoCarrinho.dispose();
												// Removing the listener after dispose stops a later
												// close event from asking again.
												frameLctoCarrinho.removeWindowListener(this);
												((KawDbTable) lctoCarrinho.getFormSwix().getSwix().find("fat_docto_c"))
														.getCurrentQDS().refresh();
												// Stopping the autosave timer is wrapped in Try so
												// that a failure there cannot stop the close path.
												// Such a failure is discarded.
												if (lctoCarrinho.getTimer() != null) {
													Try.ofFailable(() -> {
														lctoCarrinho.getTimer().stop();
														System.out.println("Parou Salva Automática em " + new Date());
														return null;
													});
												}
											} else {
												// windowClosing runs before the default close
												// operation is applied, so switching to
												// DO_NOTHING_ON_CLOSE on "No" keeps the dialog open.
												// The dialog is closed (returns CLOSED_OPTION) and
												// is treated as "No".
												frameLctoCarrinho.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
											}
										}
									});
							Action escapeAction = null;
							KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0,
									false);
							escapeAction = new AbstractAction() {

								public void actionPerformed(ActionEvent e) {

									int intOpcao = JOptionPane.showOptionDialog(frameLctoCarrinho, "Fechar Lançamento? ",
											"Fechar Lançamento", JOptionPane.YES_NO_OPTION,
											JOptionPane.QUESTION_MESSAGE, null,
											null, null);

									if (intOpcao == JOptionPane.YES_OPTION) {
										frameLctoCarrinho.dispose();
										((KawDbTable) lctoCarrinho.getFormSwix().getSwix().find("fat_docto_c"))
												.getCurrentQDS().refresh();
										if (lctoCarrinho.getTimer() != null) {
											Try.ofFailable(() -> {
												lctoCarrinho.getTimer().stop();
												System.out.println("Parou Salva Automática em " + new Date());
												return null;
											});
										}
									} else {
										frameLctoCarrinho.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
									}
								}
							};

							// WHEN_IN_FOCUSED_WINDOW makes ESC work whichever child component has
							// focus. It asks the same question as the window close.
							frameLctoCarrinho.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
									escapeKeyStroke, "ESCAPE");
							frameLctoCarrinho.getRootPane().getActionMap().put("ESCAPE", escapeAction);
							// A modal dialog's setVisible(true) blocks until the dialog is hidden,
							// so the next line runs only after the user has closed it.
							frameLctoCarrinho.setModal(true);

							frameLctoCarrinho.setVisible(true);
							frameLctoCarrinho.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

						} catch (Exception ex) {
							ex.printStackTrace();
							infokaw.mensException(ex, ex.getMessage());
						}
					}
				}
			};



	protected JDialog frameLctoCTe = null;
	protected LancamentoCTeView lctoCTe;
	public Action actionLctoCTe =
			new javax.swing.AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					try {
						// CTe starts its record with ActionNavToolBarInsertDocto, while carrinho
						// and tele-vendas use ActionNavToolBarInsertCarrinho.
						lctoCTe = new LancamentoCTeView("LctoDialogCTe.xml");
							new ActionNavToolBarInsertDocto(lctoCTe.getFormSwix())
									.actionPerformed(new ActionEvent(lctoCTe.getFormSwix(), ActionEvent.ACTION_PERFORMED, ""));
						frameLctoCTe = (JDialog) lctoCTe.getFormSwix().getSwix().getRootComponent();
						ImageIcon icon = new ImageIcon(infokaw.class.getResource("image/cte.png"));
						frameLctoCTe.setIconImage(icon.getImage());
						GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
						GraphicsDevice[] devices = env.getScreenDevices();
						originalDM = devices[0].getDisplayMode();

						frameLctoCTe.setSize(new Dimension(originalDM.getWidth(), originalDM.getHeight() - 128));
						int w = frameLctoCTe.getSize().width;
						int h = frameLctoCTe.getSize().height;
						int x = (originalDM.getWidth() - w) / 2;
						int y = (originalDM.getHeight() - h) / 2;
						frameLctoCTe.setLocation(x, y);

						frameLctoCTe.addWindowListener(
								new WindowAdapter() {
									public void windowClosing(java.awt.event.WindowEvent evt) {

										int intOpcao = JOptionPane.showOptionDialog(frameLctoCTe, "Fechar Lançamento? ",
												"Fechar Lançamento", JOptionPane.YES_NO_OPTION,
												JOptionPane.QUESTION_MESSAGE, null,
												null, null);

										if (intOpcao == JOptionPane.YES_OPTION) {

											frameLctoCTe.dispose();
											((KawDbTable) lctoCTe.getFormSwix().getSwix().find("fat_docto_c"))
													.getCurrentQDS().refresh();
										} else {
											frameLctoCTe.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
										}
									}
								});
						Action escapeAction = null;
						KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0,
								false);
						escapeAction = new AbstractAction() {

							public void actionPerformed(ActionEvent e) {

								int intOpcao = JOptionPane.showOptionDialog(frameLctoCTe, "Fechar Lançamento? ",
										"Fechar Lançamento", JOptionPane.YES_NO_OPTION,
										JOptionPane.QUESTION_MESSAGE, null,
										null, null);

								if (intOpcao == JOptionPane.YES_OPTION) {
									frameLctoCTe.dispose();
									((KawDbTable) lctoCTe.getFormSwix().getSwix().find("fat_docto_c"))
											.getCurrentQDS().refresh();
								} else {
									frameLctoCTe.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
								}
							}
						};

						frameLctoCTe.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
								escapeKeyStroke, "ESCAPE");
						frameLctoCTe.getRootPane().getActionMap().put("ESCAPE", escapeAction);
						frameLctoCTe.setModal(true);
						frameLctoCTe.setVisible(true);
						frameLctoCTe.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

					} catch (Exception ex) {
						ex.printStackTrace();
						infokaw.mensException(ex, ex.getMessage());
					}
				}
			};


	protected JDialog frameLctoTeleVendas = null;
	protected LancamentoTeleVendas lctoTeleVendas;
	public Action actionLctoTeleVendas =
			new javax.swing.AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					try {
						lctoTeleVendas = new LancamentoTeleVendas("LctoTeleVendas.xml");
						new ActionNavToolBarInsertCarrinho(lctoTeleVendas.getFormSwix())
								.actionPerformed(new ActionEvent(lctoTeleVendas.getFormSwix(), ActionEvent.ACTION_PERFORMED, ""));
						frameLctoTeleVendas = (JDialog) lctoTeleVendas.getFormSwix().getSwix().getRootComponent();
						ImageIcon icon = new ImageIcon(infokaw.class.getResource("image/nfce310.png"));
						frameLctoTeleVendas.setIconImage(icon.getImage());
						GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
						GraphicsDevice[] devices = env.getScreenDevices();
						originalDM = devices[0].getDisplayMode();

						frameLctoTeleVendas.setSize(new Dimension(originalDM.getWidth(), originalDM.getHeight() - 128));
						int w = frameLctoTeleVendas.getSize().width;
						int h = frameLctoTeleVendas.getSize().height;
						int x = (originalDM.getWidth() - w) / 2;
						int y = (originalDM.getHeight() - h) / 2;
						frameLctoTeleVendas.setLocation(x, y);

						frameLctoTeleVendas.addWindowListener(
								new WindowAdapter() {
									public void windowClosing(java.awt.event.WindowEvent evt) {

										int intOpcao = JOptionPane.showOptionDialog(frameLctoTeleVendas, "Fechar Lançamento? ",
												"Fechar Lançamento", JOptionPane.YES_NO_OPTION,
												JOptionPane.QUESTION_MESSAGE, null,
												null, null);

										if (intOpcao == JOptionPane.YES_OPTION) {

											frameLctoTeleVendas.dispose();
											((KawDbTable) lctoTeleVendas.getFormSwix().getSwix().find("fat_docto_c"))
													.getCurrentQDS().refresh();
										} else {
											frameLctoTeleVendas.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
										}
									}
								});
						Action escapeAction = null;
						KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0,
								false);
						escapeAction = new AbstractAction() {

							public void actionPerformed(ActionEvent e) {

								int intOpcao = JOptionPane.showOptionDialog(frameLctoTeleVendas, "Fechar Lançamento? ",
										"Fechar Lançamento", JOptionPane.YES_NO_OPTION,
										JOptionPane.QUESTION_MESSAGE, null,
										null, null);

								if (intOpcao == JOptionPane.YES_OPTION) {
									frameLctoTeleVendas.dispose();
									((KawDbTable) lctoTeleVendas.getFormSwix().getSwix().find("fat_docto_c"))
											.getCurrentQDS().refresh();
								} else {
									frameLctoTeleVendas.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
								}
							}
						};

						frameLctoTeleVendas.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
								escapeKeyStroke, "ESCAPE");
						frameLctoTeleVendas.getRootPane().getActionMap().put("ESCAPE", escapeAction);
						frameLctoTeleVendas.setModal(true);
						frameLctoTeleVendas.setVisible(true);
						frameLctoTeleVendas.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

					} catch (Exception ex) {
						ex.printStackTrace();
						infokaw.mensException(ex, ex.getMessage());
					}
				}
			};



}
