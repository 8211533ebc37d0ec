package com.zalralia.main.mainwindow;

import com.infokaw.udf.tags.KawTabbedPane;
import com.zalralia.fat.romaneio.view.RomaneioView;
import com.zalralia.financ.factoring.view.FactoringView;
import com.zalralia.form.view.FormView;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lcto.controller.EfInutilizacaoController;
import com.zalralia.fx.fat.lcto.gnfe.controller.GerenciadorNfeController;
import com.zalralia.fx.fat.romaneio.controller.RomaneioSelecaoController;

import java.awt.AWTKeyStroke;
import java.awt.BorderLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.util.HashSet;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Main application window. Each menu action opens its screen in a tab of the
 * main tabbed pane, or selects the tab when it is already open.
 */
@Component
public class MainWindow extends  WindowAdapter implements ApplicationContextAware {

	public static boolean TESTE_HABILITADO;
	/**
	 * This field is shared by every MainWindow and every action. It must hold a pane before any
	 * action fires, because each one dereferences it.
	 */
	private static KawTabbedPane mainTabbedPane;
	/**
	 * This is a scratch set that every action reassigns while building its panel. It holds no
	 * state between clicks.
	 */
	private HashSet conj;

	/**
	 * Each screen keeps a panel and flag pair. The flag is true only after the panel was added as
	 * a tab, and the panel is the component to reselect on later clicks.
	 */
	protected JPanel panelRomaneio = null;
	protected boolean isClickRomaneio = false;
	protected JFXPanel jfxPanelRomaneio;
	protected boolean isClickRomaneioFx = false;

	public Action actionRomaneio = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent evt) {
			// TESTE_HABILITADO picks the JavaFX Romaneio screen. Otherwise the Swing RomaneioView
			// form is used. Each variant has its own panel and flag, so switching the value while
			// a tab is open leaves the other variant's tab alone.
			if (TESTE_HABILITADO) {
				if (isClickRomaneioFx) {
					// setSelectedComponent throws when the panel is no longer in the pane, which
					// happens after the user closes the tab. The flag stays true after a close, so
					// this catch is what clears it and lets the screen be built again in the same
					// click.
					try {
						mainTabbedPane.setSelectedComponent(jfxPanelRomaneio);
					} catch (Exception ex) {
						// the tab was closed: rebuild it below
						jfxPanelRomaneio = null;
						isClickRomaneioFx = false;
					}
				}

				if (!isClickRomaneioFx) {
					// The FX panel, its scene and the tab are created later on the JavaFX
					// Application Thread, not in this call. The flag turns true only when that
					// queued task runs.
					Platform.runLater(() -> {
						jfxPanelRomaneio = new JFXPanel();

						jfxPanelRomaneio.setScene(loadFXScene(StartMainWindow.SPRING_CONTEXT.getBean(RomaneioSelecaoController.class)));

					      mainTabbedPane.addTab("Romaneio", jfxPanelRomaneio);

						mainTabbedPane.setSelectedComponent(jfxPanelRomaneio);

						isClickRomaneioFx = true;
					});
				}else{
					// The tab is still in the pane, so it is only selected and not rebuilt.
					mainTabbedPane.setSelectedComponent(jfxPanelRomaneio);
				}
			} else {
				if (isClickRomaneio) {
					try {
						mainTabbedPane.setSelectedComponent(panelRomaneio);
					} catch (Exception ex) {
						panelRomaneio = null;
						isClickRomaneio = false;
					}
				}

				if (!isClickRomaneio) {
					RomaneioView romaneio = new RomaneioView();
					romaneio.setVisible();
					panelRomaneio = new JPanel(new BorderLayout());
					
					// ENTER also moves the focus forward
					conj = (new HashSet<>(panelRomaneio.getFocusTraversalKeys(KeyboardFocusManager
				                .FORWARD_TRAVERSAL_KEYS)));
				        // getFocusTraversalKeys returns an unmodifiable set, so the keys are
				        // copied into a new HashSet before ENTER is added. ENTER moves focus
				        // forward with no modifiers, and the default forward keys such as TAB keep
				        // working.
				        conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
				        panelRomaneio.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, conj);
					// The form's root component goes in CENTER so it fills the whole tab.
					panelRomaneio.add(romaneio.getFormSwix().getSwix().getRootComponent(), BorderLayout.CENTER);
					mainTabbedPane.addTab("Romaneio", panelRomaneio);
					mainTabbedPane.setSelectedComponent(panelRomaneio);

					// The flag is set last. If building the view or adding the tab throws, it
					// stays false and the next click tries again.
					isClickRomaneio = true;
				}
				
				else{
					mainTabbedPane.setSelectedComponent(panelRomaneio);
				}
			}
		}
	};
	protected JPanel panelDescontoPorCheque = null;
	protected boolean isClickDescontoPorCheque = false;

	public Action actionDescontoPorCheque = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent evt) {
			// This is the same reopen rule as Romaneio: select the existing tab, and if it was
			// closed, forget the panel and rebuild.
			if (isClickDescontoPorCheque) {
				try {
					mainTabbedPane.setSelectedComponent(panelDescontoPorCheque);
				} catch (Exception ex) {
					panelDescontoPorCheque = null;
					isClickDescontoPorCheque = false;
				}
			}

			if (!isClickDescontoPorCheque) {
				// The view is built from the named form file. Its root component is placed in the
				// tab below.
				FactoringView descontoPorCheque = new FactoringView("FacDescontoPorCheque.xml");
				descontoPorCheque.setVisible();
				panelDescontoPorCheque = new JPanel(new BorderLayout());
				
				// ENTER is added to the default forward traversal keys on a copied set, the same
				// as the other screens.
				conj = (new HashSet<>(panelDescontoPorCheque.getFocusTraversalKeys(KeyboardFocusManager
			                .FORWARD_TRAVERSAL_KEYS)));
			        conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
			        panelDescontoPorCheque.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, conj);
				
				panelDescontoPorCheque.add(descontoPorCheque.getFormSwix().getSwix().getRootComponent(),
						BorderLayout.CENTER);
				mainTabbedPane.addTab("Desconto Por Cheque", panelDescontoPorCheque);
				mainTabbedPane.setSelectedComponent(panelDescontoPorCheque);

				isClickDescontoPorCheque = true;
			}else{
				mainTabbedPane.setSelectedComponent(panelDescontoPorCheque);
			}
		}
	};

	protected JPanel panelGerenciador = null;
	protected boolean isClickGerenciadorNFe = false;

	public Action actionNFe = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent evt) {

			// This screen goes through loadFX. The panel and flag fields declared just above it
			// are not read or written here.
			loadFX(StartMainWindow.SPRING_CONTEXT.getBean(GerenciadorNfeController.class), ("Enviar Arquivos"));

		}
	};

	protected JPanel panelSituacaoTributaria = null;
	protected boolean isClickSituacaoTributaria = false;
	public Action actionSituacaoTributaria = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent evt) {
			// This is the same reopen rule: a closed tab makes setSelectedComponent throw, which
			// resets the pair so the screen is rebuilt.
			if (isClickSituacaoTributaria) {
				try {
					mainTabbedPane.setSelectedComponent(panelSituacaoTributaria);
				} catch (Exception ex) {
					panelSituacaoTributaria = null;
					isClickSituacaoTributaria = false;
				}
			}

			if (!isClickSituacaoTributaria) {
				FormView situacaoTributaria = new FormView("SituacaoTributaria.xml");
				situacaoTributaria.setVisible();
				panelSituacaoTributaria = new JPanel(new BorderLayout());
				
				conj = (new HashSet<>(panelSituacaoTributaria.getFocusTraversalKeys(KeyboardFocusManager
			                .FORWARD_TRAVERSAL_KEYS)));
			        conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
			        panelSituacaoTributaria.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, conj);
				
				panelSituacaoTributaria.add(situacaoTributaria.getFormSwix().getSwix().getRootComponent(),
						BorderLayout.CENTER);
				mainTabbedPane.addTab("Situacao Tributaria", panelSituacaoTributaria);
				mainTabbedPane.setSelectedComponent(panelSituacaoTributaria);

				isClickSituacaoTributaria = true;
			}else{
				mainTabbedPane.setSelectedComponent(panelSituacaoTributaria);
			}
		}
	};

	protected JPanel panelTextoAdic = null;
	protected boolean isClickTextoAdic = false;
	public Action actionTextoAdicional = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent evt) {
			if (isClickTextoAdic) {
				try {
					mainTabbedPane.setSelectedComponent(panelTextoAdic);
				} catch (Exception ex) {
					panelTextoAdic = null;
					isClickTextoAdic = false;
				}
			}

			if (!isClickTextoAdic) {
				FormView textoAdicional = new FormView("TextoAdicional.xml");
				textoAdicional.setVisible();
				panelTextoAdic = new JPanel(new BorderLayout());
				
				conj = (new HashSet<>(panelTextoAdic.getFocusTraversalKeys(KeyboardFocusManager
			                .FORWARD_TRAVERSAL_KEYS)));
			        conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
			        panelTextoAdic.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, conj);
				
				panelTextoAdic.add(textoAdicional.getFormSwix().getSwix().getRootComponent(), BorderLayout.CENTER);
				mainTabbedPane.addTab("Texto Adicional", panelTextoAdic);
				mainTabbedPane.setSelectedComponent(panelTextoAdic);

				isClickTextoAdic = true;
			}else{
				mainTabbedPane.setSelectedComponent(panelTextoAdic);
			}
		}
	};

	protected JPanel panelPlanoContas = null;
	protected boolean isClickPlanoContas = false;
	public Action actionPlanoContas = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent evt) {
			if (isClickPlanoContas) {
				try {
					mainTabbedPane.setSelectedComponent(panelPlanoContas);
				} catch (Exception ex) {
					panelPlanoContas = null;
					isClickPlanoContas = false;
				}
			}

			if (!isClickPlanoContas) {
				FormView planoContas = new FormView("PlanoContas.xml");
				planoContas.setVisible();
				panelPlanoContas = new JPanel(new BorderLayout());
				
				conj = (new HashSet<>(panelPlanoContas.getFocusTraversalKeys(KeyboardFocusManager
			                .FORWARD_TRAVERSAL_KEYS)));
			        conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
			        panelPlanoContas.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, conj);
				
				panelPlanoContas.add(planoContas.getFormSwix().getSwix().getRootComponent(), BorderLayout.CENTER);
				mainTabbedPane.addTab("Plano Contas", panelPlanoContas);
				mainTabbedPane.setSelectedComponent(panelPlanoContas);

				isClickPlanoContas = true;
			}else{
				mainTabbedPane.setSelectedComponent(panelPlanoContas);
			}
		}
	};
	/**
	 * Each click creates and shows a new form. Nothing is reused and no tab is added to the main
	 * pane.
	 */
	public Action actionIrregularidade = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent evt) {

			FormView form = new FormView("Irregularidade.xml");
			form.setVisible();

		}
	};

	protected JPanel panelInutilizacao = null;
	protected boolean isClickInutilizacao = false;
	public Action actionInutiliNFe = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent evt) {

			// Inutilização also opens through loadFX, here with the extra false argument. The
			// panel and flag fields above are not used by this action.
			loadFX(StartMainWindow.SPRING_CONTEXT.getBean(EfInutilizacaoController.class), false, ("Inutilizar numeração"));

		}
	};

	protected JPanel panelRazaoContab = null;
	protected boolean isClickRazaoContab = false;
	public Action actionRazaoContab = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent evt) {
			if (isClickRazaoContab) {
				try {
					mainTabbedPane.setSelectedComponent(panelRazaoContab);
				} catch (Exception ex) {
					panelRazaoContab = null;
					isClickRazaoContab = false;
				}
			}

			if (!isClickRazaoContab) {
				FormView razaoContab = new FormView("RazaoContab");
				razaoContab.setVisible();
				panelRazaoContab = new JPanel(new BorderLayout());
				
				conj = (new HashSet<>(panelRazaoContab.getFocusTraversalKeys(KeyboardFocusManager
			                .FORWARD_TRAVERSAL_KEYS)));
			        conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
			        panelRazaoContab.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, conj);
				
				panelRazaoContab.add(razaoContab.getFormSwix().getSwix().getRootComponent(), BorderLayout.CENTER);
				mainTabbedPane.addTab("razao de Contabilidade", panelRazaoContab);
				mainTabbedPane.setSelectedComponent(panelRazaoContab);

				isClickRazaoContab = true;
			} else {
				mainTabbedPane.setSelectedComponent(panelRazaoContab);
			}

		}
	};

	/**
	 * These fields have no initializer, so they start as null and false, the same as the
	 * explicitly initialized pairs.
	 */
	protected JPanel panelSaldoContab;
	protected boolean isClickSaldoContab;
	public Action actionSaldoContab = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent evt) {
			if (isClickSaldoContab) {
				try {
					mainTabbedPane.setSelectedComponent(panelSaldoContab);
				} catch (Exception ex) {
					panelSaldoContab = null;
					isClickSaldoContab = false;
				}
			}

			if (!isClickSaldoContab) {
				FormView saldoContab = new FormView("SaldoContab.xml");
				saldoContab.setVisible();
				panelSaldoContab = new JPanel(new BorderLayout());
				
				conj = (new HashSet<>(panelSaldoContab.getFocusTraversalKeys(KeyboardFocusManager
			                .FORWARD_TRAVERSAL_KEYS)));
			        conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
			        panelSaldoContab.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, conj);
				
				panelSaldoContab.add(saldoContab.getFormSwix().getSwix().getRootComponent(), BorderLayout.CENTER);
				mainTabbedPane.addTab("Saldo de Contabilidade", panelSaldoContab);
				mainTabbedPane.setSelectedComponent(panelSaldoContab);

				isClickSaldoContab = true;
			}else{
				mainTabbedPane.setSelectedComponent(panelSaldoContab);
			}

		}
	};

	/**
	 * This is the same panel and flag pattern. The pair is reset whenever selecting the stored
	 * panel fails.
	 */
	protected JPanel panelTotalContab = null;
	protected boolean isClickTotalContab = false;
	public Action actionTotalContab = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent evt) {
			if (isClickTotalContab) {
				try {
					mainTabbedPane.setSelectedComponent(panelTotalContab);
				} catch (Exception ex) {
					panelTotalContab = null;
					isClickTotalContab = false;
				}
			}

			if (!isClickTotalContab) {
				FormView totalContab = new FormView("TotalContab");
				totalContab.setVisible();
				panelTotalContab = new JPanel(new BorderLayout());
				
				conj = (new HashSet<>(panelTotalContab.getFocusTraversalKeys(KeyboardFocusManager
			                .FORWARD_TRAVERSAL_KEYS)));
			        conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
			        panelTotalContab.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, conj);
				
				panelTotalContab.add(totalContab.getFormSwix().getSwix().getRootComponent(), BorderLayout.CENTER);
				mainTabbedPane.addTab("Total de Contabilidade", panelTotalContab);
				mainTabbedPane.setSelectedComponent(panelTotalContab);

				isClickTotalContab = true;
			}else{
				mainTabbedPane.setSelectedComponent(panelTotalContab);
			}

		}
	};

	protected JPanel panelHistoPad = null;
	protected boolean isClickHistoPad = false;
	public Action actionHistoPad = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent evt) {
			if (isClickHistoPad) {
				try {
					mainTabbedPane.setSelectedComponent(panelHistoPad);
				} catch (Exception ex) {
					panelHistoPad = null;
					isClickHistoPad = false;
				}
			}

			if (!isClickHistoPad) {
				FormView histoPad = new FormView("HistoPad");
				histoPad.setVisible();
				panelHistoPad = new JPanel(new BorderLayout());
				
				conj = (new HashSet<>(panelHistoPad.getFocusTraversalKeys(KeyboardFocusManager
			                .FORWARD_TRAVERSAL_KEYS)));
			        conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
			        panelHistoPad.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, conj);
				
				panelHistoPad.add(histoPad.getFormSwix().getSwix().getRootComponent(), BorderLayout.CENTER);
				mainTabbedPane.addTab("Historico Padrao", panelHistoPad);
				mainTabbedPane.setSelectedComponent(panelHistoPad);

				isClickHistoPad = true;
			}else{
				mainTabbedPane.setSelectedComponent(panelHistoPad);
			}

		}
	};
	
	/**
	 * The flag for this screen is named isClickFatCotacao, while the panel is panelCotacao. Both
	 * belong to actionFatCotacao.
	 */
	protected JPanel panelCotacao = null;
	protected boolean isClickFatCotacao = false;
	public Action actionFatCotacao = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent evt) {
			if (isClickFatCotacao) {
				try {
					mainTabbedPane.setSelectedComponent(panelCotacao);
				} catch (Exception ex) {
					panelCotacao = null;
					isClickFatCotacao = false;
				}
			}
			
			if (!isClickFatCotacao) {
				// The form file name is passed as written. The tab title below is independent of
				// it.
				FormView cotacao = new FormView("Cotacao.xml");
				cotacao.setVisible();
				panelCotacao = new JPanel(new BorderLayout());
				
				conj = (new HashSet<>(panelCotacao.getFocusTraversalKeys(KeyboardFocusManager
			                .FORWARD_TRAVERSAL_KEYS)));
			        conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
			        panelCotacao.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, conj);
				
				panelCotacao.add(cotacao.getFormSwix().getSwix().getRootComponent(), BorderLayout.CENTER);
				// addTab always appends a new tab. Duplicate titles are prevented only by the flag
				// check, not by the pane.
				mainTabbedPane.addTab("Cotacao de Compras", panelCotacao);
				mainTabbedPane.setSelectedComponent(panelCotacao);
				
				isClickFatCotacao = true;
				
			}else{
				mainTabbedPane.setSelectedComponent(panelCotacao);
			}
			
		}
	};
	
	
	/**
	 * This is a panel and flag pair with no action in this class that reads or writes it.
	 */
	protected JPanel NotaPesagem = null;
	protected boolean isClickNotaPesagem = false;

}
