package com.zalralia.main.mainwindow;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawTabbedPane;
import com.zalralia.domain.padrao.Usuario;
import com.zalralia.fat.produto.view.ProdutoView;
import com.zalralia.form.view.FormView;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.cad.cadastro.controller.ContratoController;
import com.zalralia.fx.cad.filial.controller.FilialController;
import com.zalralia.fx.fat.auditoria.controller.AuditoriaController;
import com.zalralia.fx.fat.autorizacao.controller.AutorizacaoController;
import com.zalralia.fx.fat.condpg.controller.FatCondPgController;
import com.zalralia.fx.fat.grupoProduto.controller.GrupoProdutoController;
import com.zalralia.fx.fat.lcto.controller.ConferenciaController;
import com.zalralia.fx.fat.lcto.controller.FatDoctoPaController;
import com.zalralia.fx.fat.preco.controller.FatListaPrecoController;
import com.zalralia.fx.fat.produto.controller.MarcaController;
import com.zalralia.fx.fat.produto.controller.ProdutoListController;
import com.zalralia.fx.sync.controller.LoginController;

import java.awt.AWTKeyStroke;
import java.awt.BorderLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.util.HashSet;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javax.inject.Inject;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;
import org.swixml.SwingEngine;

/**
 * Spring component that holds the menu actions of the main window. Each tab-opening action keeps a
 * panel plus an isClick flag, which together mean the tab was already built and can be selected
 * again instead of duplicated.
 */
@Component
public class MainWindow extends WindowAdapter implements ApplicationContextAware{

	/**
	 * Static, so it is shared by all instances and read by the permission checks in the actions.
	 */
	public static Usuario USUARIO;

	public static boolean TESTE_HABILITADO;
	private LoginController loginController;

	@Lazy
	@Inject
	private ProdutoListController produtoListController;

	private HashSet conj;

	/**
	 * Static, so every instance adds tabs to the same pane. It must be set before any tab action
	 * runs.
	 */
	private static KawTabbedPane mainTabbedPane;

	public Action actionSyncForcaVenda = new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
			if (loginController == null) {
				// Fetched from the context on first use and then cached. Both sync actions share
				// this one instance.
				loginController = StartMainWindow.SPRING_CONTEXT.getBean(LoginController.class);
			}
			// The shared controller keeps this flag, so each action must set it before loading.
			// The contatos action sets it to true, this one to false.
			loginController.setLoadSyncInfokaw(false);
			loadFX(loginController, "Login jkawlflex.com");
		}
	};

	public Action actionSyncContatos = new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
			if (loginController == null) {
				loginController = StartMainWindow.SPRING_CONTEXT.getBean(LoginController.class);
			}
			loginController.setLoadSyncInfokaw(true);
			loadFX(loginController, "Login jkawlflex.com");
		}
	};

	public Action actionPensa = new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
			try {
				ImageIcon imagem = new ImageIcon(infokaw.class
						.getResource("image/jkx-splash.jpg"));

				JLabel logo = new JLabel();

				Pensamento pensa = new Pensamento();

				SwingEngine swixPensa = new SwingEngine();
				infokaw.renderXml(swixPensa, "xml/Pensamento.xml");

				((JLabel) swixPensa.find("pensamento")).setText(pensa.getPensamentoHtml());

				((JLabel) swixPensa.find("pensamento"))
						.setHorizontalAlignment(SwingConstants.CENTER);

				((JLabel) swixPensa.find("pensamento")).setBorder(null);

				((JLabel) swixPensa.find("imagemLogoTipo"))
						.setIcon(new ImageIcon(imagem
								.getImage().getScaledInstance(281, imagem
										.getIconHeight()
										* 281
										/ imagem
												.getIconWidth(), java.awt.Image.SCALE_DEFAULT)));

				swixPensa.getRootComponent().setVisible(true);

			} catch (Exception e1) {
				// Any failure while loading the image or the XML form is only printed. The action
				// returns normally and no window is shown.
				e1.printStackTrace();

			}

		}
	};

	protected JPanel panelFilial = null;
	protected boolean isClickFilial = false;
	public Action actionCadFilial = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {
			// The JavaFX window opens on every call. The Filial Swing tab below is created once
			// and then reused.
			loadFX(StartMainWindow.SPRING_CONTEXT.getBean(FilialController.class),
					"Configuração Certificado Digital");

			if (isClickFilial) {
				try {
					// If selecting the stored panel throws for any reason, the reference and flag
					// are cleared. The check below then builds a fresh tab instead of failing.
					mainTabbedPane.setSelectedComponent(panelFilial);
				} catch (Exception e) {
					panelFilial = null;
					isClickFilial = false;
				}
			}
			if (!isClickFilial) {
				// The Filial XML form is made visible first, and then its root component is moved
				// into the tab panel.
				FormView filial = new FormView("Filial.xml");
				filial.setVisible();
				panelFilial = new JPanel(new BorderLayout());
				// getFocusTraversalKeys returns an unmodifiable set, so it is copied before Enter
				// (no modifiers) is added. Enter then moves focus forward like Tab, and the
				// default keys keep working.
				HashSet conj = new HashSet<>(
						panelFilial.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
				conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
				panelFilial.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, conj);
				panelFilial.add(
						filial.getFormSwix().getSwix().getRootComponent(), BorderLayout.CENTER);
				mainTabbedPane.addTab("Filial", panelFilial);
				mainTabbedPane.setSelectedComponent(panelFilial);
				isClickFilial = true;
			} else {
				mainTabbedPane.setSelectedComponent(panelFilial);
			}
		}
	};

	public Action actionCadPais = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {
			FormView form = new FormView("Pais.xml");
			form.setVisible();
		}
	};

	public Action actionCadEstado = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {
			FormView form = new FormView("Estado.xml");
			form.setVisible();
		}
	};

	public Action actionCadCidade = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {
			FormView form = new FormView("Cidade.xml");
			form.setVisible();
		}
	};

	public Action actionCadGrupoCadastro = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {
			FormView form = new FormView("GrupoCadastro.xml");
			form.setVisible();
		}
	};

	public Action actionCadSetor = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {
			FormView form = new FormView("Setor.xml");
			form.setVisible();
		}
	};

	public Action actionFatMarcas = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {
			loadFX(StartMainWindow.SPRING_CONTEXT.getBean(MarcaController.class),
					"Cadastro - Marcas");
		}
	};

	public Action actionAutorizar = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {

			// Both permissions are required, not either one. USUARIO is dereferenced with no null
			// check, so it must be assigned before any action that reads it runs.
			if (USUARIO.isSuperUsuario() && USUARIO.isAutorizaLcto()) {

				loadFX(StartMainWindow.SPRING_CONTEXT.getBean(AutorizacaoController.class),
						false, "Autorizações");

			} else {
				JOptionPane.showMessageDialog(null,
						"ACESSO NÃO PERMITIDO.\n", "A T E N Ç Ã O !",
						JOptionPane.WARNING_MESSAGE);

			}

		}
	};

	// FATURAMENTO ------------------------------------------------------------------------
	public Action actionFatGrupoProdutos = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {
			// TESTE_HABILITADO picks the JavaFX screen. Otherwise the older XML form is opened.
			if (MainWindow.TESTE_HABILITADO) {
				loadFX(StartMainWindow.SPRING_CONTEXT.getBean(GrupoProdutoController.class),
						false, "Cadastro - Grupo de Produtos");
			} else {
				FormView form = new FormView("GrupoProdutos.xml");
				form.setVisible();

			}
		}
	};

	protected JPanel panelProduto = null;
	protected boolean isClickProdutos = false;
	protected JFXPanel f = null;
	protected JFXPanel panelProdutoFx = null;
	protected boolean isClickProdutosFx = false;

	public Action actionFatProduto = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {

			// TESTE_HABILITADO selects between two separate tabs, each with its own panel and
			// flag. Switching the mode can therefore leave both a JavaFX and a Swing product tab
			// open.
			if (MainWindow.TESTE_HABILITADO) {

				if (isClickProdutosFx) {
					try {
						mainTabbedPane.setSelectedComponent(panelProdutoFx);
					} catch (Exception e) {
						panelProdutoFx = null;
						isClickProdutosFx = false;
					}
				}
				if (!isClickProdutosFx) {
					// The flag is set only inside the queued runnable, after the JavaFX thread has
					// built and added the panel. Until that runnable runs, the flag is still
					// false.
					Platform.runLater(() -> {
					//CRIA O PANEL PARA A CENA FX
					
					panelProdutoFx = new JFXPanel();
					//ADICIONA A CENA FX
					panelProdutoFx.setScene(loadFXScene(produtoListController));
						
					//ADICIONA AO TABPANE O PANEL E NOME DA ABA
					mainTabbedPane.addTab("Cadastro de Produtos", panelProdutoFx);
					
					//SETA O PANEL PARA EXIBIR NO TABPANE JAVA SWING
					mainTabbedPane.setSelectedComponent(panelProdutoFx);
					
					//INFORMA QUE JÁ CRIOU A TAB COM A SCENA FX
					isClickProdutosFx = true;
					
					});
				} else {

					mainTabbedPane.setSelectedComponent(panelProdutoFx);

				}

			} else {

				// Same reuse rule as the JavaFX branch. The panel is kept only while it can still
				// be selected, and is rebuilt otherwise.
				if (isClickProdutos) {
					try {
						mainTabbedPane.setSelectedComponent(panelProduto);
					} catch (Exception e) {
						panelProduto = null;
						isClickProdutos = false;
					}
				}
				if (!isClickProdutos) {
					// The view is made visible before its root component is placed in the tab,
					// matching the other Swing form tabs.
					ProdutoView produtoView = new ProdutoView("Produto.xml");
					produtoView.setVisible();
					panelProduto = new JPanel(new BorderLayout());
					HashSet conj = new HashSet<>(
							panelProduto.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
					conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
					panelProduto.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, conj);
					panelProduto.add(produtoView.getFormSwix().getSwix().getRootComponent(), BorderLayout.CENTER);
					mainTabbedPane.addTab("Produto", panelProduto);
					mainTabbedPane.setSelectedComponent(panelProduto);
					isClickProdutos = true;
				} else {
					mainTabbedPane.setSelectedComponent(panelProduto);
				}

			}
		}
	};

	protected JFXPanel jfxPanelAuditoria = null;
	protected boolean isClickAud = false;

	public Action actionAuditoria = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {

			// Only super users reach the tab logic. Everyone else gets a warning dialog and no tab
			// is created.
			if (!USUARIO.isSuperUsuario()) {

				JOptionPane.showMessageDialog(null,
						"Usuário não tem  acesso a AUDITORIA.\n \n",
						"A T E N Ç Ã O !", JOptionPane.WARNING_MESSAGE);

			} else {
				if (isClickAud) {
					try {
						mainTabbedPane.setSelectedComponent(jfxPanelAuditoria);
					} catch (Exception e) {
						jfxPanelAuditoria = null;
						isClickAud = false;
					}
				}
				if (!isClickAud) {
					// The scene is built on the JavaFX thread. The controller bean is looked up
					// there too, at the moment the tab is first created.
					Platform.runLater(() -> {
						//CRIA O PANEL PARA A CENA FX
						jfxPanelAuditoria = new JFXPanel();
						//ADICIONA A CENA FX
						jfxPanelAuditoria.setScene(loadFXScene(StartMainWindow.SPRING_CONTEXT.getBean((AuditoriaController.class))));
							
						//ADICIONA AO TABPANE O PANEL E NOME DA ABA
						mainTabbedPane.addTab("Auditoria do Sistema", jfxPanelAuditoria);
						
						//SETA O PANEL PARA EXIBIR NO TABPANE JAVA SWING
						mainTabbedPane.setSelectedComponent(jfxPanelAuditoria);
						
						//INFORMA QUE JÁ CRIOU A TAB COM A SCENA FX
						isClickAud = true;
						
						});

				} else {
					mainTabbedPane.setSelectedComponent(jfxPanelAuditoria);
				}
			}
		}
	};
	
	// INICIO CONTRATO
	protected JFXPanel jfxPanelContrato = null;
	protected boolean isClickContrato = false;

	public Action actionContrato = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {

			if (!USUARIO.isSuperUsuario()) {

				JOptionPane.showMessageDialog(null,
						"Usuário não tem  acesso ao Contrato.\n \n",
						"A T E N Ç Ã O !", JOptionPane.WARNING_MESSAGE);

			} else {
				// Same reuse rule as the audit tab. A stored panel that cannot be selected is
				// discarded and rebuilt.
				if (isClickContrato) {
					try {
						mainTabbedPane.setSelectedComponent(jfxPanelContrato);
					} catch (Exception e) {
						jfxPanelContrato = null;
						isClickContrato = false;
					}
				}
				if (!isClickContrato) {
					Platform.runLater(() -> {
						//CRIA O PANEL PARA A CENA FX
						jfxPanelContrato = new JFXPanel();
						//ADICIONA A CENA FX
						jfxPanelContrato.setScene(loadFXScene(StartMainWindow.SPRING_CONTEXT.getBean((ContratoController.class))));
							
						//ADICIONA AO TABPANE O PANEL E NOME DA ABA
						mainTabbedPane.addTab("Contrato do Sistema", jfxPanelContrato);
						
						//SETA O PANEL PARA EXIBIR NO TABPANE JAVA SWING
						mainTabbedPane.setSelectedComponent(jfxPanelContrato);
						
						//INFORMA QUE JÁ CRIOU A TAB COM A SCENA FX
						isClickContrato = true;
						
						});

				} else {
					mainTabbedPane.setSelectedComponent(jfxPanelContrato);
				}
			}
		}
	};

	public Action actionMovtoProdCli = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {
			loadFX(StartMainWindow.SPRING_CONTEXT.getBean(FatDoctoPaController.class),
					"Movimentação de produtos por Clientes/Fornecedor");
		}
	};

	public Action actionConfere = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {
			loadFX(StartMainWindow.SPRING_CONTEXT.getBean(ConferenciaController.class),
					"Conferência de Documento/Lançamento");
		}
	};
	public Action actionFatClassOrigem = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {
			FormView classOrigem = new FormView("ClassOrigem.xml");
			classOrigem.setVisible();
		}
	};
	public Action actionFatClassFiscal = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {
			FormView classFiscal = new FormView("ClassFiscal.xml");
			classFiscal.setVisible();
		}
	};
	public Action actionFatClassTIPI = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {
			FormView classTIPI = new FormView("ClassTIPI.xml");
			classTIPI.setVisible();
		}
	};

	public Action actionFatClassTributaria = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {
			FormView form = new FormView("ClassTributaria.xml");
			form.setVisible();
		}
	};
	
	public Action actionFatAliquotasICMS = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {
			FormView form = new FormView("AliquotasICMS.xml");
			form.setVisible();
		}
	};

	public Action actionFatAliquotasINSS = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {
			FormView form = new FormView("AliquotasINSS.xml");
			form.setVisible();
		}
	};

	public Action actionFatAliquotasIRRF = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {
			FormView form = new FormView("AliquotasIRRF.xml");
			form.setVisible();
		}
	};

	public Action actionFatAliquotasISSQN = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {
			FormView form = new FormView("AliquotasISSQN.xml");
			form.setVisible();
		}
	};

	public Action actionFatSituacaoTributaria = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {
			FormView form = new FormView("AliquotasISSQN.xml");
			form.setVisible();
		}
	};

	public Action actionFatListaPrecos = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {
			loadFX(StartMainWindow.SPRING_CONTEXT.getBean(FatListaPrecoController.class),
					false, "Cadastro - Lista de Preços");
		}
	};

	public Action actionFatUnMedida = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {
			FormView unMedida = new FormView("UnMedida.xml");
			unMedida.setVisible();
		}
	};

	protected JPanel panelCondPg = null;
	protected boolean isClickCondPg = false;
	public Action actionFatCondPg = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {
			loadFX(StartMainWindow.SPRING_CONTEXT.getBean(FatCondPgController.class),
					false, "Cadastro - Condições de Pagamento");
			
		}
	};
	
	protected JPanel panelFormaPagamento = null;
	protected boolean isClickFormaPagamento = false;
	public Action actionFatFormaPagto = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {
			// The same tab-reuse pattern as Filial and Produto, applied to the payment form panel.
			if (isClickFormaPagamento) {
				try {
					mainTabbedPane.setSelectedComponent(panelFormaPagamento);
				} catch (Exception e) {
					panelFormaPagamento = null;
					isClickFormaPagamento = false;
				}
			}
			if (!isClickFormaPagamento) {
				FormView formaPagamento = new FormView(
						"FormaPagamento.xml");
				formaPagamento.setVisible();
				panelFormaPagamento = new JPanel(new BorderLayout());
				HashSet conj = new HashSet<>(
						panelFormaPagamento.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
				conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
				panelFormaPagamento.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, conj);
				panelFormaPagamento.add(
						formaPagamento.getFormSwix().getSwix().getRootComponent(), BorderLayout.CENTER);
				mainTabbedPane.addTab("Condicoes de Pagamentos", panelFormaPagamento);
				mainTabbedPane.setSelectedComponent(panelFormaPagamento);
				isClickFormaPagamento = true;
			} else {
				mainTabbedPane.setSelectedComponent(panelFormaPagamento);
			}
		}
	};
	
	

	protected JPanel panelSerie = null;
	protected boolean isClickSerie = false;
	public Action actionFatSerie = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {

			// The same tab-reuse pattern, applied to the series-of-documents form panel.
			if (isClickSerie) {
				try {
					mainTabbedPane.setSelectedComponent(panelSerie);
				} catch (Exception e) {
					panelSerie = null;
					isClickSerie = false;
				}
			}
			if (!isClickSerie) {
				FormView serie = new FormView("Serie.xml");
				serie.setVisible();
				panelSerie = new JPanel(new BorderLayout());
				HashSet conj = new HashSet<>(
						panelSerie.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
				conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
				panelSerie.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, conj);
				panelSerie.add(
						serie.getFormSwix().getSwix().getRootComponent(), BorderLayout.CENTER);
				mainTabbedPane.addTab("Serie de Documentos", panelSerie);
				mainTabbedPane.setSelectedComponent(panelSerie);
				isClickSerie = true;
			} else {
				mainTabbedPane.setSelectedComponent(panelSerie);
			}
		}
	};

	protected JPanel panelAlmoxarifado = null;

}
