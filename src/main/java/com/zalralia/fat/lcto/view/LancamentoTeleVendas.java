/*
 * Builds and wires a Swing entry form whose widgets come from an XML definition loaded into a
 * LancamentoSwix, reached through one shared instance. The constructor hands the swix to FormView,
 * calls viewBuilder, then init. init finds widgets by name in the swix, restyles them, and
 * attaches actions, key listeners and edit, calc and column-change listeners to the three table
 * datasets fat_docto_c, fat_docto_i and financ_rp. Function keys reach the same action classes
 * through buttons, per-field key listeners and an application-wide key dispatcher that acts only
 * while this form's window is active. Once the listeners are in place, init opens every query
 * dataset and applies number masks from the parameters. Opening the window runs ActionF7, and
 * selecting the second tab posts the fat_docto_c row before unlocking the later tabs.
 */
package com.zalralia.fat.lcto.view;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextArea;
import com.infokaw.udf.tags.KawDbTextField;
import com.infokaw.udf.tags.KawDbTextFieldLookup;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.infokaw.udf.tags.KawLookupButton;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.fat.lcto.view.controller.ActionF10;
import com.zalralia.fat.lcto.view.controller.ActionF3;
import com.zalralia.fat.lcto.view.controller.ActionF4;
import com.zalralia.fat.lcto.view.controller.ActionF5;
import com.zalralia.fat.lcto.view.controller.ActionF7;
import com.zalralia.fat.lcto.view.controller.ActionF8;
import com.zalralia.fat.lcto.view.controller.ActionF9;
import com.zalralia.fat.lcto.view.controller.ActionFormulario1;
import com.zalralia.fat.lcto.view.controller.ActionFormulario2;
import com.zalralia.fat.lcto.view.controller.ActionFormulario3;
import com.zalralia.fat.lcto.view.controller.ActionNavToolBarInsertCarrinhoButton;
import com.zalralia.fat.lcto.view.controller.ActionNavToolBarSaveCarrinho;
import com.zalralia.fat.lcto.view.controller.CalcAggTableVendaCarrinho;
import com.zalralia.fat.lcto.view.controller.CalcFieldsTableDoctoC;
import com.zalralia.fat.lcto.view.controller.EditAdapterTableCarrinhoC;
import com.zalralia.fat.lcto.view.controller.EditAdapterTableCarrinhoI;
import com.zalralia.fat.lcto.view.controller.EditAdapterTableDoctoRP;
import com.zalralia.fat.lcto.view.controller.KeyAdapterDadosAdicionais;
import com.zalralia.fat.lcto.view.controller.KeyAdapterTableDoctoI;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerCadastroId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerCondPg;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerDescDoctoPer;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerDescDoctoVal;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerDescPercValorUnit;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerDescValorUnit;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerFilialId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerFinancRPDias;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerFinancRPPortadorId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerFinancRPTipoCobrancaId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerFinancRPValorTotal;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerFinancRPVcto;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerListaId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerProdutoAlternativoCarrinho;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerQtdeCarrinho;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerSerie;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerTabelaId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerTransacaoId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerValorTotal;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerValorUnit;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerValorUnitLiq;
import com.zalralia.fat.lcto.view.controller.columns.FocusListenerDescontoDoctoValor;
import com.zalralia.form.view.FormView;

import java.awt.Color;
import java.awt.Font;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.LookAndFeel;
import javax.swing.Timer;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Every action and listener created in init gets the same swix, so they all read and write the
 * same widgets and datasets.
 */
public class LancamentoTeleVendas extends FormView implements WindowListener,
		WindowFocusListener {

	/**
	 * Shared by getInstance; it stays set once created, so the form is built at most once through
	 * that method.
	 */
	private static LancamentoTeleVendas instance;
	/**
	 * The single LancamentoSwix built from the constructor's XML. It is also returned by
	 * getFormSwix, and every action, listener and lookup below is given it.
	 */
	private LancamentoSwix swix;
	/**
	 * Holds the product lookup view created once in init; the key listener on produtoAlternativo
	 * gets its own local reference instead of updating this field.
	 */
	private LookupProdutoView lookupView;
	private Timer timer = null;

	/**
	 * Order matters: init finds widgets by name through this.swix, so the swix must be created and
	 * registered with setFormSwix first, and init runs last, after viewBuilder.
	 */
	public LancamentoTeleVendas(String xml) {
		this.swix = new LancamentoSwix(xml);
		this.setFormSwix(this.swix);
		this.viewBuilder();
		this.init();
	}

	/**
	 * Lazy singleton without synchronization. Only the first call's xml is used; later calls
	 * return the existing form and ignore their argument.
	 */
	public static LancamentoTeleVendas getInstance(String xml) {
		if (instance == null) {
			instance = new LancamentoTeleVendas(xml);
		}
		return instance;
	}

	private void init() {
		try {
			timer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// All setup shares one try, so the first exception aborts every later step and is reported
		// by the catch at the end. For example, a name that find resolves to null throws
		// NullPointerException at the first method call on it, or a widget of another type throws
		// ClassCastException at the cast.
		try {

			((JLabel) swix.getSwix().find("labelProdutosItens")).setFont(new Font("Arial",Font.BOLD,20));
			((JLabel) swix.getSwix().find("labelProdutosItens")).setForeground(Color.BLUE);
			((KawDbTextField) swix.getSwix().find("valorTotalAgg")).setFont(new Font("Arial",Font.BOLD,50));
			((KawDbTextField) swix.getSwix().find("valorTotalAgg")).setForeground(Color.RED);
			((KawDbTextField) swix.getSwix().find("valorTotalAgg")).setVisible(true);
			((KawDbTextField) swix.getSwix().find("produtoAlternativo")).setToolTipText("Tecle F3 ou digite a descricao do produto para consultar.");

			((KawDbTextField) swix.getSwix().find("produtoAlternativo")).setFont(new Font("Arial",Font.BOLD,30));
			((KawDbTextField) swix.getSwix().find("qtde")).setFont(new Font("Arial",Font.BOLD,30));
			((KawDbTextField) swix.getSwix().find("qtde")).setForeground(Color.BLUE);
			((KawDbTextField) swix.getSwix().find("valorUnitario")).setFont(new Font("Arial",Font.BOLD,30));
			((KawDbTextField) swix.getSwix().find("valorUnitario")).setForeground(Color.BLUE);
			((KawDbTextField) swix.getSwix().find("valorUnitarioLiquido")).setFont(new Font("Arial",Font.BOLD,30));
			((KawDbTextField) swix.getSwix().find("valorUnitarioLiquido")).setForeground(Color.BLUE);
			((KawDbTextField) swix.getSwix().find("valorTotal")).setFont(new Font("Arial",Font.BOLD,30));
			((KawDbTextField) swix.getSwix().find("valorTotal")).setForeground(Color.BLUE);
			((KawDbTextField) swix.getSwix().find("valorTotalLiquido")).setFont(new Font("Arial",Font.BOLD,30));
			((KawDbTextField) swix.getSwix().find("valorTotalLiquido")).setForeground(Color.BLUE);
			((KawDbTextField) swix.getSwix().find("nomeCliente")).setFont(new Font("Arial",Font.BOLD,20));
			((KawDbTextField) swix.getSwix().find("nomeCliente")).setForeground(Color.BLUE);
			((KawDbTextField) swix.getSwix().find("cnpjCpfCliente")).setFont(new Font("Arial",Font.BOLD,20));
			((KawDbTextField) swix.getSwix().find("cnpjCpfCliente")).setForeground(Color.BLUE);

			((KawDbTextFieldLookup)swix.getSwix().find("produtoLookup")).setFont(new Font("Arial",Font.BOLD,20));
			((KawDbTextFieldLookup)swix.getSwix().find("produtoLookup")).setForeground(Color.BLUE);
			((KawDbTextFieldLookup)swix.getSwix().find("produtoLookupSaldo")).setFont(new Font("Arial",Font.BOLD,20));
			((KawDbTextFieldLookup)swix.getSwix().find("produtoLookupSaldo")).setForeground(Color.BLUE);
			((KawDbTextField)swix.getSwix().find("descPercUnitario")).setFont(new Font("Arial",Font.BOLD,20));
			((KawDbTextField)swix.getSwix().find("descPercUnitario")).setForeground(Color.BLUE);
			((KawDbTextField)swix.getSwix().find("descValorUnitario")).setFont(new Font("Arial",Font.BOLD,20));
			((KawDbTextField)swix.getSwix().find("descValorUnitario")).setForeground(Color.BLUE);
			((KawDbTextField)swix.getSwix().find("descontoDoctoPerc")).setFont(new Font("Arial",Font.BOLD,20));
			((KawDbTextField)swix.getSwix().find("descontoDoctoPerc")).setForeground(Color.BLUE);
			((KawDbTextField)swix.getSwix().find("descontoDoctoValor")).setFont(new Font("Arial",Font.BOLD,20));
			((KawDbTextField)swix.getSwix().find("descontoDoctoValor")).setForeground(Color.BLUE);
			((KawDbTextFieldLookup)swix.getSwix().find("condpgLookup")).setFont(new Font("Arial",Font.BOLD,15));
			((KawDbTextFieldLookup)swix.getSwix().find("condpgLookup")).setForeground(Color.BLUE);
			((KawDbTextFieldLookupRow)swix.getSwix().find("condpgCodigo")).setFont(new Font("Arial",Font.BOLD,20));
			((KawDbTextFieldLookupRow)swix.getSwix().find("condpgCodigo")).setForeground(Color.BLUE);
			((KawDbTextFieldLookup)swix.getSwix().find("lookupTransacao")).setFont(new Font("Arial",Font.BOLD,15));
			((KawDbTextFieldLookup)swix.getSwix().find("lookupTransacao")).setForeground(Color.BLUE);
			((KawDbTextFieldLookupRow)swix.getSwix().find("transacaoId")).setFont(new Font("Arial",Font.BOLD,20));
			((KawDbTextFieldLookupRow)swix.getSwix().find("transacaoId")).setForeground(Color.BLUE);
			((KawDbTextFieldLookupRow)swix.getSwix().find("cadastroCodigo")).setFont(new Font("Arial",Font.BOLD,20));
			((KawDbTextFieldLookupRow)swix.getSwix().find("cadastroCodigo")).setForeground(Color.BLUE);
			((KawDbTextFieldLookupRow)swix.getSwix().find("cadastroVendedorCodigo")).setFont(new Font("Arial",Font.BOLD,20));
			((KawDbTextFieldLookupRow)swix.getSwix().find("cadastroVendedorCodigo")).setForeground(Color.BLUE);
			((KawDbTextFieldLookup)swix.getSwix().find("cadastroVendedorLookup")).setFont(new Font("Arial",Font.BOLD,12));
			((KawDbTextFieldLookup)swix.getSwix().find("cadastroVendedorLookup")).setForeground(Color.BLUE);
			((KawDbTextFieldLookup)swix.getSwix().find("codigoCadastroLookup")).setFont(new Font("Arial",Font.BOLD,12));
			((KawDbTextFieldLookup)swix.getSwix().find("codigoCadastroLookup")).setForeground(Color.BLUE);
			((KawDbTextField)swix.getSwix().find("Endereco")).setForeground(Color.BLUE);
			((KawDbTextField)swix.getSwix().find("Endereco")).setFont(new Font("Arial",Font.BOLD,12));
			((KawDbTextField)swix.getSwix().find("enderecoNumero")).setForeground(Color.BLUE);
			((KawDbTextField)swix.getSwix().find("enderecoNumero")).setFont(new Font("Arial",Font.BOLD,12));
			((KawDbTextField)swix.getSwix().find("Bairro")).setForeground(Color.BLUE);
			((KawDbTextField)swix.getSwix().find("Bairro")).setFont(new Font("Arial",Font.BOLD,12));

			((KawDbTextField)swix.getSwix().find("aggTotalProdutos")).setFont(new Font("Arial",Font.BOLD,22));
			((KawDbTextField)swix.getSwix().find("aggTotalProdutos")).setForeground(Color.BLUE);
			((KawDbTextField)swix.getSwix().find("aggTotalLiquidoProdutos")).setFont(new Font("Arial",Font.BOLD,22));
			((KawDbTextField)swix.getSwix().find("aggTotalLiquidoProdutos")).setForeground(Color.BLUE);

			((KawDbTextField)swix.getSwix().find("valorTotalDocto")).setFont(new Font("Arial",Font.BOLD,22));
			((KawDbTextField)swix.getSwix().find("valorTotalDocto")).setForeground(Color.BLUE);

			// Runs before the getInstance call below, so the lookup view is obtained after the
			// reset. The button is first marked as not selected and bound to the current query
			// dataset of the fat_docto_i table.
			LookupProdutoView.setInstanceNull();
			((KawLookupButton) swix.getSwix().find("produtoLookupButton"))
					.setLookupSelected(false);
			((KawLookupButton) swix.getSwix().find("produtoLookupButton"))
					.setCurrentDataSetOrigem(((KawDbTable) swix.getSwix().find(
							"fat_docto_i")).getCurrentQDS());
			// Built from the button's own lookup XML and the button itself. It is stored in the
			// field so the same view is at hand after init.
			lookupView = LookupProdutoView.getInstance(
					((KawLookupButton) swix.getSwix()
							.find("produtoLookupButton")).getXmlLookupView(),
					(KawLookupButton) swix.getSwix().find("produtoLookupButton"));

			//Remove as abas extras quando existirem
			if (((JTabbedPane) this.swix.getSwix().find("TabbedPane_Venda")).getComponentCount() > 4) {
				((JTabbedPane) this.swix.getSwix().find("TabbedPane_Venda")).remove(4);
			}
			// Index 4 is removed before index 3 so that index 3 still points at the same tab. With
			// five tabs, remove(4) leaves four and remove(3) leaves three; with four tabs only the
			// second check removes one.
			if (((JTabbedPane) this.swix.getSwix().find("TabbedPane_Venda")).getComponentCount() > 3) {
				((JTabbedPane) this.swix.getSwix().find("TabbedPane_Venda")).remove(3);
			}

			((JTabbedPane) this.swix.getSwix().find("TabbedPane_Venda")).setSelectedIndex(0);

			// The function-key and print buttons are optional. Each gets its action only when find
			// returns it, so a layout without a button skips it instead of failing the whole init.
			if (((JButton) this.swix.getSwix().find("btnF3")) != null) {
				((JButton) this.swix.getSwix().find("btnF3")).addActionListener(new ActionF3(swix));
			}

			if (((JButton) this.swix.getSwix().find("btnF4")) != null) {
				((JButton) this.swix.getSwix().find("btnF4")).addActionListener(new ActionF4(swix));
			}

			if (((JButton) this.swix.getSwix().find("btnF7")) != null) {
				((JButton) this.swix.getSwix().find("btnF7")).addActionListener(new ActionF7(swix));
			}

			if (((JButton) this.swix.getSwix().find("btnF8")) != null) {
				((JButton) this.swix.getSwix().find("btnF8")).addActionListener(new ActionF8(swix));
			}

			// The three print buttons also get the printer icon, loaded from the infokaw class's
			// resources, before their form actions are attached.
			if (((JButton) this.swix.getSwix().find("btnForm1")) != null) {
				((JButton) this.swix.getSwix().find("btnForm1")).setIcon( new ImageIcon(infokaw.class.getResource("image/impressora.png")));
				((JButton) this.swix.getSwix().find("btnForm1")).addActionListener(new ActionFormulario1(swix));
			}

			if (((JButton) this.swix.getSwix().find("btnForm2")) != null) {
				((JButton) this.swix.getSwix().find("btnForm2")).setIcon( new ImageIcon(infokaw.class.getResource("image/impressora.png")));
				((JButton) this.swix.getSwix().find("btnForm2")).addActionListener(new ActionFormulario2(swix));
			}

			if (((JButton) this.swix.getSwix().find("btnForm3")) != null) {
				((JButton) this.swix.getSwix().find("btnForm3")).setIcon( new ImageIcon(infokaw.class.getResource("image/impressora.png")));
				((JButton) this.swix.getSwix().find("btnForm3")).addActionListener(new ActionFormulario3(swix));
			}


			((KawDbTextField) this.swix.getSwix().find("produtoAlternativo"))
			.addKeyListener(new KeyListener() {

				// Only keyPressed reacts; typed and released events are ignored.
				@Override
				public void keyTyped(KeyEvent e) {
				}

				@Override
				public void keyReleased(KeyEvent e) {
				}

				// Three independent checks follow. A letter without Ctrl opens the product lookup,
				// Ctrl with F1 to F3 runs a print form, and F5 runs ActionF5 whether or not Ctrl
				// is held.
				@Override
				public void keyPressed(KeyEvent e) {
					// Only the key codes VK_A to VK_Z, which are 65 to 90, start a search; digits,
					// Enter and function keys fall through to the later checks.
					if (!e.isControlDown()) {
						if (e.getKeyCode() != KeyEvent.VK_F1
								&& e.getKeyCode() >= KeyEvent.VK_A
								&& e.getKeyCode() <= KeyEvent.VK_Z) {
							((KawLookupButton) swix.getSwix().find(
									"produtoLookupButton"))
									.setLookupSelected(false);
							((KawLookupButton) swix.getSwix().find(
									"produtoLookupButton"))
									.setCurrentDataSetOrigem(((KawDbTable) swix
											.getSwix().find("fat_docto_i"))
											.getCurrentQDS());
							// A local that shadows the lookupView field. The button is reset the
							// same way as in init before the instance is fetched, so the lookup
							// writes to the current fat_docto_i dataset.
							LookupProdutoView lookupView = LookupProdutoView
									.getInstance(
											((KawLookupButton) swix.getSwix()
													.find("produtoLookupButton"))
													.getXmlLookupView(),
											(KawLookupButton) swix.getSwix().find(
													"produtoLookupButton"));
							// The search field gets focus first and then receives the key text.
							// For example, pressing b sets it to "B", replacing any previous
							// search text rather than appending to it.
							lookupView.getLookupSwix().getPPesquisa()
									.requestFocus();
							lookupView.getLookupSwix()
									.getPPesquisa()
									.setText(
											KeyEvent.getKeyText(e.getKeyCode()));
							// The view is shown only after the search text is set, so it opens
							// already filtered by the first letter typed.
							lookupView.setVisible();
						}
					}
					// Ctrl+F1, Ctrl+F2 and Ctrl+F3 run the three print forms from this field. The
					// global dispatcher below returns true for these keys, so they reach this
					// listener only when the dispatcher has not handled them.
					if (e.isControlDown()) {
						if (e.getKeyCode() == KeyEvent.VK_F1) {
							new ActionFormulario1(swix).actionPerformed(new ActionEvent(swix,ActionEvent.ACTION_PERFORMED,""));
						}
						if (e.getKeyCode() == KeyEvent.VK_F2) {
							new ActionFormulario2(swix).actionPerformed(new ActionEvent(swix,ActionEvent.ACTION_PERFORMED,""));
						}
						if (e.getKeyCode() == KeyEvent.VK_F3) {
							new ActionFormulario3(swix).actionPerformed(new ActionEvent(swix,ActionEvent.ACTION_PERFORMED,""));
						}
					}
					// F5 is not handled by the global dispatcher, so it acts only while this field
					// has focus. It passes 8, the same value given to the toolbar's insert action;
					// the toolbar tooltip describes F7 then F5 as starting a new sale.
					if (e.getKeyCode() == KeyEvent.VK_F5) {
						new ActionF5(swix,8).actionPerformed(new ActionEvent(swix,ActionEvent.ACTION_PERFORMED,""));
					}

				}
			});

	((KawDbTextField) this.swix.getSwix().find("qtde"))
	.addKeyListener(new KeyListener() {

		@Override
		public void keyTyped(KeyEvent e) {
		}

		@Override
		public void keyReleased(KeyEvent e) {
		}

		@Override
		public void keyPressed(KeyEvent e) {
			// Enter in the quantity field runs the same ActionF7 as the F7 key, so the user can
			// confirm a line without leaving the keyboard.
			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				new ActionF7(swix).actionPerformed(new ActionEvent(swix,ActionEvent.ACTION_PERFORMED,""));
			}

		}
	});

	((KawDbTextField) this.swix.getSwix().find("valorUnitario"))
	.addKeyListener(new KeyListener() {

		@Override
		public void keyTyped(KeyEvent e) {
		}

		@Override
		public void keyReleased(KeyEvent e) {
		}

		@Override
		public void keyPressed(KeyEvent e) {
			// Same as for qtde: Enter in the unit price field runs ActionF7.
			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				new ActionF7(swix).actionPerformed(new ActionEvent(swix,ActionEvent.ACTION_PERFORMED,""));
			}

		}
	});

		//Teclas de atalho globais da janela
		KeyboardFocusManager
					.getCurrentKeyboardFocusManager()
					.addKeyEventDispatcher(new KeyEventDispatcher() {
						// This is registered on the application-wide focus manager, so it sees
						// KEY_PRESSED events from every window, but acts only while this form's
						// window is active. No reference to it is kept, so it stays registered.
						public boolean dispatchKeyEvent(KeyEvent e) {
							// Becomes true only for Ctrl with F1, F2 or F3. It is the dispatcher's
							// return value, so only those three keys are consumed here.
							boolean keyHandled = false;
							// KEY_TYPED and KEY_RELEASED events are passed on untouched. The
							// active window is compared with the swix root component, so keys
							// pressed in other windows, such as an open lookup dialog, are
							// ignored.
							if (e.getID() == KeyEvent.KEY_PRESSED
									&& KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow() == swix.getSwix().getRootComponent()) {

								// Ctrl+F3 runs only ActionFormulario3; the F3 check below skips Ctrl.
								if (e.isControlDown() && e.isControlDown()) {
									// Computed before the actions run, so the key counts as
									// handled even if the action throws.
									keyHandled = e.getKeyCode() == KeyEvent.VK_F1 || e.getKeyCode() == KeyEvent.VK_F2 || e.getKeyCode() == KeyEvent.VK_F3;
									if (e.getKeyCode() == KeyEvent.VK_F1) {
										new ActionFormulario1(swix)
												.actionPerformed(new ActionEvent(swix,ActionEvent.ACTION_PERFORMED,""));
									}
									if (e.getKeyCode() == KeyEvent.VK_F2) {
										new ActionFormulario2(swix)
												.actionPerformed(new ActionEvent(swix,ActionEvent.ACTION_PERFORMED,""));
									}
									if (e.getKeyCode() == KeyEvent.VK_F3) {
										new ActionFormulario3(swix)
												.actionPerformed(new ActionEvent(swix,ActionEvent.ACTION_PERFORMED,""));
									}
								}

								// Plain F3 runs ActionF3, and the event still reaches the focused
								// field because keyHandled stays false. In produtoAlternativo it
								// starts no letter search, since F3 lies outside VK_A to VK_Z.
								if (e.getKeyCode() == KeyEvent.VK_F3 && !e.isControlDown()) {
									new ActionF3(swix).actionPerformed(new ActionEvent(swix,ActionEvent.ACTION_PERFORMED,""));
								}

								// F4 and the keys after it have no Ctrl check, so Ctrl+F4, Ctrl+F7
								// and so on run the same actions as the plain keys.
								if (e.getKeyCode() == KeyEvent.VK_F4) {
									new ActionF4(swix).actionPerformed(new ActionEvent(swix,ActionEvent.ACTION_PERFORMED,""));
								}
								// F7 here, Enter in qtde or valorUnitario, the btnF7 button and
								// the window opening all run a fresh ActionF7 on the same swix.
								if (e.getKeyCode() == KeyEvent.VK_F7) {
									new ActionF7(swix).actionPerformed(new ActionEvent(swix,ActionEvent.ACTION_PERFORMED,""));
								}
								// Each key press builds a new action object; the actions keep no
								// state between presses beyond what they store in swix.
								if (e.getKeyCode() == KeyEvent.VK_F8) {
									new ActionF8(swix).actionPerformed(new ActionEvent(swix,ActionEvent.ACTION_PERFORMED,""));
								}
								if (e.getKeyCode() == KeyEvent.VK_F9) {
									// F9 and F10 have no button wired in init; this dispatcher is
									// their only trigger in this class.
									new ActionF9(swix).actionPerformed(new ActionEvent(swix,ActionEvent.ACTION_PERFORMED,""));
								}
								if (e.getKeyCode() == KeyEvent.VK_F10) {
									new ActionF10(swix).actionPerformed(new ActionEvent(swix,ActionEvent.ACTION_PERFORMED,""));
								}
								// F11 runs the same ActionF8 as the F8 key.
								if (e.getKeyCode() == KeyEvent.VK_F11) {
									new ActionF8(swix).actionPerformed(new ActionEvent(swix,ActionEvent.ACTION_PERFORMED,""));
								}
								if (e.getKeyCode() == KeyEvent.VK_F12) {
								}
								// The result is false except for Ctrl+F1 to Ctrl+F3, so other keys also
								// continue to the focused component's own listeners after the actions above run.
								return keyHandled;
							}

							// Reached for events that are not KEY_PRESSED or that come while
							// another window is active; keyHandled is still false, so normal
							// dispatch continues.
							return keyHandled;
						}
					});

			//Botao Novo Carrinho
			swix.getNavToolBar().getInsertButton().removeActionListener(swix.getNavToolBar());
			// The label and tooltip only change text. The toolbar's own listener was removed
			// first, so only the action added next runs when the button is clicked.
			swix.getNavToolBar().getInsertButton().setText("(F7+F5) Nova Venda");
			// This tooltip and the button text describe the same two-key sequence as the F7 and F5
			// handlers above.
			swix.getNavToolBar().getInsertButton().setToolTipText("Tecle F7 depois F5 para Nova Venda!");
			// The argument 8 matches the one the F5 key passes to ActionF5.
			swix.getNavToolBar().getInsertButton().addActionListener(new ActionNavToolBarInsertCarrinhoButton(swix,8));
			//Salvar
			swix.getNavToolBar().getSaveButton().removeActionListener(swix.getNavToolBar());
			// As with insert, removing the toolbar's listener first keeps its default save from
			// running alongside ActionNavToolBarSaveCarrinho.
			swix.getNavToolBar().getSaveButton().addActionListener(new ActionNavToolBarSaveCarrinho(swix));

			((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().addEditListener(new EditAdapterTableCarrinhoC(swix));
			((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS().addEditListener(new EditAdapterTableCarrinhoI(swix));
			((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS().addEditListener(new EditAdapterTableDoctoRP(swix));

		((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS().removeCalcAggFieldsListener(((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS().getCalcAggFieldsListener());
		((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS().addCalcAggFieldsListener((new CalcAggTableVendaCarrinho(swix)));
		((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().removeCalcFieldsListener(((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().getCalcFieldsListener());
		((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().addCalcFieldsListener(new CalcFieldsTableDoctoC(swix,((KawDbTable) swix.getSwix().find("fat_docto_c"))));

			((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS()
					.getColumn("cad_filial_id")
					.addColumnChangeListener(new ColumnChangeListenerFilialId(swix));
			((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS()
			.getColumn("fat_transacao_id")
			.addColumnChangeListener(new ColumnChangeListenerTransacaoId(swix));
			((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS()
			.getColumn("seriedocto_id")
			.addColumnChangeListener(new ColumnChangeListenerSerie(swix));
			((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS()
			.getColumn("cad_cadastro_id")
			.addColumnChangeListener(new ColumnChangeListenerCadastroId(swix));
			((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS()
			.getColumn("fat_listapre_id")
			.addColumnChangeListener(new ColumnChangeListenerListaId(swix));
			((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS()
			.getColumn("fat_listapre_tabela_tabela")
			.addColumnChangeListener(new ColumnChangeListenerTabelaId(swix));

			((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS()
			.getColumn("descontodocto_valor")
			.addColumnChangeListener(new ColumnChangeListenerDescDoctoVal(swix));

			((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS()
			.getColumn("descontodocto_perc")
			.addColumnChangeListener(new ColumnChangeListenerDescDoctoPer(swix));

			((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS()
			.getColumn("fat_condpg_id")
			.addColumnChangeListener(new ColumnChangeListenerCondPg(swix));

			((KawDbTextField) swix.getSwix().find("descontoDoctoValor"))
			.addFocusListener(new FocusListenerDescontoDoctoValor(swix));

			((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS()
			.getColumn("fat_produto_alternativo")
			.addColumnChangeListener(new ColumnChangeListenerProdutoAlternativoCarrinho(swix));

			((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS()
			.getColumn("qtde")
			.addColumnChangeListener(new ColumnChangeListenerQtdeCarrinho(swix));

			((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS()
			.getColumn("valor_unitario")
			.addColumnChangeListener(new ColumnChangeListenerValorUnit(swix));

			((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS()
			.getColumn("desc_valor_unitario")
			.addColumnChangeListener(new ColumnChangeListenerDescValorUnit(swix));

			((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS()
			.getColumn("desc_perc_unitario")
			.addColumnChangeListener(new ColumnChangeListenerDescPercValorUnit(swix));

			((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS()
			.getColumn("valor_unitario_liquido")
			.addColumnChangeListener(new ColumnChangeListenerValorUnitLiq(swix));

			((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS()
			.getColumn("valor_total")
			.addColumnChangeListener(new ColumnChangeListenerValorTotal(swix));

			((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS()
			.getColumn("valor_total")
			.addColumnChangeListener(new ColumnChangeListenerFinancRPValorTotal(swix));

			((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS()
			.getColumn("vcto")
			.addColumnChangeListener(new ColumnChangeListenerFinancRPVcto(swix));

			((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS()
			.getColumn("dias")
			.addColumnChangeListener(new ColumnChangeListenerFinancRPDias(swix));

			((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS()
			.getColumn("tipocobranca_id")
			.addColumnChangeListener(new ColumnChangeListenerFinancRPTipoCobrancaId(swix));

			((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS()
			.getColumn("portador_id")
			.addColumnChangeListener(new ColumnChangeListenerFinancRPPortadorId(swix));



		// Every dataset is opened only after the edit, calc and column listeners are attached.
		// Next, each mask parameter is split on ';' with part 0 as display mask and part 1 as edit
		// mask. For example "#,##0.00;#0.00" gives display "#,##0.00" and edit "#0.00"; a value
		// with no ';' throws ArrayIndexOutOfBoundsException at part 1, which ends init in the
		// final catch.
		for (int i = 0; i < swix.getQueryDataSets().size(); i++) {

				// If one dataset fails to open, the datasets after it stay closed and the rest of
				// init is skipped.
				swix.getQueryDataSets().get(i).open();

		}

		((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("qtde").setDisplayMask(swix.getParameters().getFatMaskQtde().split(";")[0] );
		((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("qtde").setEditMask(swix.getParameters().getFatMaskQtde().split(";")[1] );
		((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("valor_unitario").setDisplayMask(swix.getParameters().getFatMaskValor().split(";")[0] );
		((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("valor_unitario").setEditMask(swix.getParameters().getFatMaskValor().split(";")[1] );
		((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("valor_total").setDisplayMask(swix.getParameters().getFatMaskValor().split(";")[0] );
		((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("valor_total").setEditMask(swix.getParameters().getFatMaskValor().split(";")[1] );

		((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("produto_lookup_saldo").setDisplayMask(swix.getParameters().getFatMaskQtde().split(";")[0] );
		((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("produto_lookup_saldo").setEditMask(swix.getParameters().getFatMaskQtde().split(";")[1] );

		((KawDbTextArea) swix.getSwix().find("dadosAdicionais"))
					.addKeyListener(new  KeyAdapterDadosAdicionais(swix))	;

		((KawDbTable) swix.getSwix().find("fat_docto_i"))
			.addKeyListener(new  KeyAdapterTableDoctoI(swix))	;


		((JPanel)swix.getSwix().find("Panel_Pesquisa")).setBorder(new TitledBorder(new EtchedBorder(), "Status:"));
		// installBorder treats the second argument as a UIManager key. It replaces the scroll
		// pane's border only when the current border is null or a UIResource, so a border set in
		// the XML layout is kept.
		LookAndFeel.installBorder(((JScrollPane) swix.getSwix().find("sp_status")),"BorderFactory.createEmptyBorder()");


		((javax.swing.JDialog) swix.getSwix().getRootComponent()).addWindowListener(new WindowAdapter() {

			// The root component is cast to JDialog; if it is some other kind of window, the cast
			// throws and the tab disabling and change listener below are never set up.
			public void windowOpened(WindowEvent e) {
				// Runs the F7 action once the dialog is first shown, the same action the F7 key
				// and Enter in the quantity fields trigger.
				new ActionF7(swix).actionPerformed(new ActionEvent(swix,ActionEvent.ACTION_PERFORMED,""));
				// WindowAdapter's windowOpened does nothing, so this call only keeps the usual
				// override form.
				super.windowOpened(e);
			}

		});

		//Desabilitar Abas
		((JTabbedPane) this.swix.getSwix().find("TabbedPane_Venda")).setEnabledAt(1, false);
		((JTabbedPane) this.swix.getSwix().find("TabbedPane_Venda")).setEnabledAt(2, false);
		((JTabbedPane) this.swix.getSwix().find("TabbedPane_Venda")).addChangeListener(new ChangeListener() {
			// Tabs 1 and 2 are disabled just before this listener is added. A disabled tab cannot
			// be picked with the mouse, so index 1 becomes selected only through setSelectedIndex,
			// and this listener then unlocks both tabs.
			@Override
			public void stateChanged(ChangeEvent e) {
				// The source is the TabbedPane_Venda pane this listener is attached to.
				JTabbedPane tabbedPane = (JTabbedPane)e.getSource();
					// Only moving to tab 1 triggers the post; selecting tab 0 or tab 2 does
					// nothing here.
					if ( tabbedPane.getSelectedIndex() == 1){
						// The inner catch handles every exception from the post and the tab
						// changes, so the outer catch sees only an exception thrown while
						// reporting one.
						try {
							// post runs first: if it throws, tabs 1 and 2 stay disabled and the
							// user sees the message, although tab 1 remains selected.
							try {
								((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().post();
								((JTabbedPane) swix.getSwix().find("TabbedPane_Venda")).setEnabledAt(1, true);
								((JTabbedPane) swix.getSwix().find("TabbedPane_Venda")).setEnabledAt(2, true);

							} catch (Exception e1) {
								// The stack trace goes to standard error, and mensException shows
								// the error to the user with its localized message.
								e1.printStackTrace();
								infokaw.mensException(e1, e1.getLocalizedMessage());
							}
						} catch (Exception e2) {
							// Logged only; no further message is shown for a failure inside the
							// report itself.
							e2.printStackTrace();
						}

					}
			}
		});


		} catch (Exception e) {
			// The same report is used for any failure in the setup above, after which the form
			// keeps whatever listeners and styles were set before the failing step.
			e.printStackTrace();
			infokaw.mensException(e, e.getLocalizedMessage());
		}
	}

	/**
	 * Returns the LancamentoSwix type rather than FormView's declared one, so callers get the
	 * form-specific swix without a cast.
	 */
	@Override
	public LancamentoSwix getFormSwix() {
		// The same swix that init and every action and listener use.
		return this.swix;
	}

	@Override
	public void setVisible() {
		// Shows the root component built from the XML; init has already run in the constructor, so
		// the listeners and masks are in place before the window appears.
		swix.getSwix().getRootComponent().setVisible(true);
	}

	@Override
	public Timer getTimer() {
		// Returns the timer field as it stands; init is the only other place in this class that
		// touches it.
		return timer;
	}
}
