/*
 * Builds and wires a sales entry screen with item, customer, discount, payment, printing and
 * electronic invoice controls. The constructor turns the XML into a LancamentoSwix, hands it to
 * FormView and builds the view, then init finds every component by name through that swix. init
 * styles the fields, binds buttons and keys to the F-key and form actions, and replaces the
 * toolbar's insert and save handlers. It then attaches edit, calc and column-change listeners to
 * the fat_docto_c, fat_docto_i and financ_rp datasets, opens the query datasets and applies masks
 * from the parameters. Every action and listener gets the same swix as shared state, while a
 * global key dispatcher is added in init, re-added in setVisible and removed when the dialog is
 * closed.
 */
package com.zalralia.fat.lcto.view;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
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
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerCNPJCPF;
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
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerNOME;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerProdutoAlternativoCarrinho;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerQtdeCarrinho;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerSerie;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerTabelaId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerTransacaoId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerValorTotal;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerValorUnit;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerValorUnitLiq;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerVendedorId;
import com.zalralia.fat.lcto.view.controller.columns.FocusListenerDescontoDoctoValor;
import com.zalralia.fat.lcto.view.controller.dfe.ActionAutorizarDFeButton;
import com.zalralia.fat.lcto.view.controller.dfe.ActionImprimirDanfeNFeButton;
import com.zalralia.form.view.FormView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.LookAndFeel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Sales entry form built on FormView; as a WindowListener it stops the inherited timer whenever it
 * is told a window is closing or closed.
 */
public class LancamentoVendaCarrinho extends FormView  implements WindowListener, WindowFocusListener{

	private static LancamentoVendaCarrinho instance = null;

	/**
	 * Built from the constructor's XML; init and every action or listener it creates reach
	 * components and datasets through this one object.
	 */
	private LancamentoSwix swix;
	private StringBuilder keyBuffer;
	/**
	 * Product lookup dialog; init obtains it once, and the product field's key listener obtains it
	 * again on every letter typed.
	 */
	private LookupProdutoView lookupView = null;
	/**
	 * True while the qtde field holds focus, toggled by the focus listener that init adds.
	 */
	private boolean foscusQtde = false;
	/**
	 * Kept in a field so that setVisible and the dialog's windowClosed can remove the exact object
	 * init registered; a new dispatcher object would leave this one active.
	 */
	private KeyEventDispatcher keyDispatcher = null;
	
	
	/**
	 * swix is created and set as the form swix before viewBuilder runs, and init comes last
	 * because it looks up the built components by name through swix.
	 */
	public LancamentoVendaCarrinho(String xml)  {
		super();
		swix = new LancamentoSwix(xml);
		this.setFormSwix(swix);
		viewBuilder();
		init();
	}
	
	/**
	 * All setup runs in one try block, so the first failure skips every later step, including the
	 * key dispatcher and window listener when it comes before them. Typical failures are a name
	 * whose find result is cast and used without a null check, or a tab index that does not exist.
	 * The failure is only reported through infokaw.mensException.
	 */
	private void init(){

		try {
			
			((KawDbTextField)swix.getSwix().find("valorTotalAgg")).setFont(new Font("Arial", Font.BOLD, 35));
			((KawDbTextField)swix.getSwix().find("valorTotalAgg")).setForeground(Color.RED);
			((KawDbTextField)swix.getSwix().find("valorTotalAgg")).setVisible(true);
			
			((KawDbTextField)swix.getSwix().find("produtoAlternativo")).setToolTipText("Tecle F3 ou digite a descricao do produto para consultar.");
			((KawDbTextField)swix.getSwix().find("produtoAlternativo")).setFont(new Font("Arial", Font.BOLD, 30));
			((KawDbTextField)swix.getSwix().find("qtde")).setFont(new Font("Arial", Font.BOLD, 30));
			((KawDbTextField)swix.getSwix().find("qtde")).setForeground(Color.BLUE);
			((KawDbTextField)swix.getSwix().find("valorUnitario")).setFont(new Font("Arial", Font.BOLD, 30));
			((KawDbTextField)swix.getSwix().find("valorUnitario")).setForeground(Color.BLUE);
			((KawDbTextField)swix.getSwix().find("valorTotal")).setFont(new Font("Arial", Font.BOLD, 30));
			((KawDbTextField)swix.getSwix().find("valorTotal")).setForeground(Color.BLUE);
			
			((KawDbTextFieldLookupRow)swix.getSwix().find("cadastroCodigo")).setFont(new Font("Arial", Font.BOLD, 20));
			((KawDbTextFieldLookupRow)swix.getSwix().find("cadastroCodigo")).setForeground(Color.BLUE);
			((KawDbTextField)swix.getSwix().find("nomeCliente")).setFont(new Font("Arial", Font.BOLD, 12));
			((KawDbTextField)swix.getSwix().find("nomeCliente")).setForeground(Color.BLUE);
			
			((KawDbTextField)swix.getSwix().find("cnpjCpfCliente")).setFont(new Font("Arial", Font.BOLD, 20));
			((KawDbTextField)swix.getSwix().find("cnpjCpfCliente")).setForeground(Color.BLUE);
			
			((KawDbTextFieldLookup)swix.getSwix().find("produtoLookup")).setFont(new Font("Arial", Font.BOLD, 15));
			((KawDbTextFieldLookup)swix.getSwix().find("produtoLookup")).setForeground(Color.BLUE);

			((KawDbTextField)swix.getSwix().find("descontoDoctoPerc")).setFont(new Font("Arial", Font.BOLD, 20));
			((KawDbTextField)swix.getSwix().find("descontoDoctoPerc")).setForeground(Color.BLUE);
			
			((KawDbTextField)swix.getSwix().find("descontoDoctoValor")).setFont(new Font("Arial", Font.BOLD, 20));
			((KawDbTextField)swix.getSwix().find("descontoDoctoValor")).setForeground(Color.BLUE);
			

			((KawDbTextFieldLookup)swix.getSwix().find("condpgLookup")).setFont(new Font("Arial", Font.BOLD, 15));
			((KawDbTextFieldLookup)swix.getSwix().find("condpgLookup")).setForeground(Color.BLUE);
			
			((KawDbTextFieldLookupRow)swix.getSwix().find("condpgCodigo")).setFont(new Font("Arial", Font.BOLD, 20));
			((KawDbTextFieldLookupRow)swix.getSwix().find("condpgCodigo")).setForeground(Color.BLUE);
			
			((KawDbTextFieldLookup)swix.getSwix().find("lookupTransacao")).setFont(new Font("Arial", Font.BOLD, 15));
			((KawDbTextFieldLookup)swix.getSwix().find("lookupTransacao")).setForeground(Color.BLUE);
			
			((KawDbTextFieldLookupRow)swix.getSwix().find("transacaoId")).setFont(new Font("Arial", Font.BOLD, 20));
			((KawDbTextFieldLookupRow)swix.getSwix().find("transacaoId")).setForeground(Color.BLUE);
			((KawDbTextFieldLookupRow)swix.getSwix().find("transacaoId")).setEnabled(false);
			((KawDbTextFieldLookupRow)swix.getSwix().find("transacaoId")).setEditable(false);

			
			((KawDbTextFieldLookupRow)swix.getSwix().find("cadastroVendedorCodigo")).setFont(new Font("Arial", Font.BOLD, 12));
			((KawDbTextFieldLookupRow)swix.getSwix().find("cadastroVendedorCodigo")).setForeground(Color.BLUE);			
			
			((KawDbTextFieldLookup)swix.getSwix().find("cadastroVendedorLookup")).setFont(new Font("Arial", Font.BOLD, 12));
			((KawDbTextFieldLookup)swix.getSwix().find("cadastroVendedorLookup")).setForeground(Color.BLUE);			
			
			
			((KawDbTextField)swix.getSwix().find("Endereco")).setForeground(Color.BLUE);
			((KawDbTextField)swix.getSwix().find("Endereco")).setFont(new Font("Arial", Font.BOLD, 12));

			((KawDbTextField)swix.getSwix().find("enderecoNumero")).setForeground(Color.BLUE);
			((KawDbTextField)swix.getSwix().find("enderecoNumero")).setFont(new Font("Arial", Font.BOLD, 12));
			
			((KawDbTextField)swix.getSwix().find("Bairro")).setForeground(Color.BLUE);
			((KawDbTextField)swix.getSwix().find("Bairro")).setFont(new Font("Arial", Font.BOLD, 12));
			
			// Before the product lookup view is obtained, the held LookupProdutoView instance is
			// cleared, and the lookup button is reset and pointed at the item table's current
			// dataset. The same reset-and-point steps run again for each letter typed in
			// produtoAlternativo.
			LookupProdutoView.setInstanceNull();
			((KawLookupButton)swix.getSwix().find("produtoLookupButton")).setLookupSelected(false);
			((KawLookupButton)swix.getSwix().find("produtoLookupButton")).setCurrentDataSetOrigem(((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS());
			lookupView = LookupProdutoView.getInstance(((KawLookupButton)swix.getSwix().find("produtoLookupButton")).getXmlLookupView(),((KawLookupButton)swix.getSwix().find("produtoLookupButton")));
			
			JTabbedPane tabbedPane = (JTabbedPane)swix.getSwix().find("TabbedPane_Venda");
			// remove as abas 4 e 3 somente quando existirem
			if (tabbedPane.getComponentCount() > 4 ) {tabbedPane.remove(4);}
			// Index 4 must go before index 3, because removing 3 first would shift the old tab 4
			// down to index 3. With five tabs (0 to 4) both are removed and tabs 0 to 2 remain;
			// with four tabs only tab 3 is removed.
			if (tabbedPane.getComponentCount() > 3 ) {tabbedPane.remove(3);}
			
			tabbedPane.setSelectedIndex(0);

			

			// Each optional button is wired only when find returns it; casting a null result to
			// JButton is legal, so a form XML without that button simply skips this step.
			if ((JButton)swix.getSwix().find("btnF3")!=null) {
				(( JButton)swix.getSwix().find("btnF3")).addActionListener(new ActionF3(swix));
			}
			if ((JButton)swix.getSwix().find("btnF4")!=null) {
				(( JButton)swix.getSwix().find("btnF4")).addActionListener(new ActionF4(swix));
			}
			if ((JButton)swix.getSwix().find("btnF7")!=null) {
				(( JButton)swix.getSwix().find("btnF7")).addActionListener(new ActionF7(swix));
			}
			if ((JButton)swix.getSwix().find("btnF8")!=null) {
				(( JButton)swix.getSwix().find("btnF8")).addActionListener(new ActionF8(swix));
			}

			// The three print buttons share the printer icon and map in order to
			// ActionFormulario1, 2 and 3, the same actions that Ctrl+F1, Ctrl+F2 and Ctrl+F3 run.
			if ((JButton)swix.getSwix().find("btnForm1")!=null) {
				(( JButton)swix.getSwix().find("btnForm1")).setIcon(new ImageIcon(infokaw.class.getResource("image/impressora.png")));
				(( JButton)swix.getSwix().find("btnForm1")).addActionListener(new ActionFormulario1(swix));
			}
			if ((JButton)swix.getSwix().find("btnForm2")!=null) {
				(( JButton)swix.getSwix().find("btnForm2")).setIcon(new ImageIcon(infokaw.class.getResource("image/impressora.png")));
				(( JButton)swix.getSwix().find("btnForm2")).addActionListener(new ActionFormulario2(swix));
			}
			if ((JButton)swix.getSwix().find("btnForm3")!=null) {
				(( JButton)swix.getSwix().find("btnForm3")).setIcon(new ImageIcon(infokaw.class.getResource("image/impressora.png")));
				(( JButton)swix.getSwix().find("btnForm3")).addActionListener(new ActionFormulario3(swix));
			}
			
			// The authorize and print-document buttons follow the same check-then-wire pattern,
			// each with its own icon and action.
			if ((JButton)swix.getSwix().find("autorizarNfeButton")!=null) {
				(( JButton)swix.getSwix().find("autorizarNfeButton")).setIcon(new ImageIcon(infokaw.class.getResource("image/transmitenfe.png")));
				(( JButton)swix.getSwix().find("autorizarNfeButton")).addActionListener(new ActionAutorizarDFeButton(swix));
			}
			
			if ((JButton)swix.getSwix().find("imprimirDanfeButton")!=null) {
				(( JButton)swix.getSwix().find("imprimirDanfeButton")).setIcon(new ImageIcon(infokaw.class.getResource("image/impressora.png")));
				(( JButton)swix.getSwix().find("imprimirDanfeButton")).addActionListener(new ActionImprimirDanfeNFeButton(swix));
			}

			((KawDbTextField)swix.getSwix().find("qtde")).addFocusListener(new FocusAdapter() {
				@Override
				public void focusGained(FocusEvent e) {
					foscusQtde = true;
					super.focusGained(e);
				}
				@Override
				public void focusLost(FocusEvent e) {
					foscusQtde  = false;
					super.focusLost(e);
				}
			});

			((KawDbTextField)swix.getSwix().find("produtoAlternativo")).addKeyListener(new KeyListener() {

				@Override
				public void keyTyped(KeyEvent e) {
				}

				@Override
				public void keyReleased(KeyEvent e) {
				}

				@Override
				public void keyPressed(KeyEvent e) {

					// Without Ctrl, a letter key from A to Z opens the product lookup with that
					// letter already in its search field, so typing a description starts a search
					// at once; other keys are left to the field.
					if (!(e.isControlDown())) {

						// uma letra digitada abre a consulta de produtos ja com a letra na pesquisa
						if ((e.getKeyCode() != KeyEvent.VK_F1) && (e.getKeyCode() >= KeyEvent.VK_A ) && (e.getKeyCode() <= KeyEvent.VK_Z)){
							((KawLookupButton)swix.getSwix().find("produtoLookupButton")).setLookupSelected(false);
							((KawLookupButton)swix.getSwix().find("produtoLookupButton")).setCurrentDataSetOrigem(((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS());
							// Re-running these steps before every opening ties the lookup to
							// whatever item dataset row set is current at that moment, not the one
							// current when init ran.
							lookupView = LookupProdutoView.getInstance(((KawLookupButton)swix.getSwix().find("produtoLookupButton")).getXmlLookupView(),((KawLookupButton)swix.getSwix().find("produtoLookupButton")));
								lookupView.getLookupSwix().getPPesquisa().requestFocus();
								// getKeyText turns the key code into its label, so pressing b
								// seeds the search with "B"; focus is requested first, the text is
								// set, and the view is shown last.
								lookupView.getLookupSwix().getPPesquisa().setText(KeyEvent.getKeyText(e.getKeyCode()));
								lookupView.setVisible();
						}
					}else {
						// With Ctrl held, Ctrl+F1, Ctrl+F2 and Ctrl+F3 run print forms 1 to 3,
						// each with a synthetic ACTION_PERFORMED event whose source is swix.
						if (e.isControlDown()) {
							if (e.getKeyCode() == KeyEvent.VK_F1){
								// A new action object is built for every key press.
								new ActionFormulario1(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
							}
							if (e.getKeyCode() == KeyEvent.VK_F2){
								new ActionFormulario2(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
							}
							if (e.getKeyCode() == KeyEvent.VK_F3){
								new ActionFormulario3(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
							}
						}
					}
					// This test sits outside the Ctrl branch, so F5 runs ActionF5 with 0 with or
					// without Ctrl, but only while produtoAlternativo has focus; the global
					// dispatcher leaves F5 alone.
					if (e.getKeyCode() == KeyEvent.VK_F5){
						new ActionF5(swix,0).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
					}
					
					
				}
			});			


			
			
			((KawDbTextField)swix.getSwix().find("qtde")).addKeyListener(new KeyListener() {

				@Override
				public void keyTyped(KeyEvent e) {
				}

				@Override
				public void keyReleased(KeyEvent e) {
				}

				@Override
				public void keyPressed(KeyEvent e) {
					// Enter in qtde runs the same ActionF7 as the F7 key and btnF7.
					if (e.getKeyCode()==KeyEvent.VK_ENTER) {
						new ActionF7(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
					}
					
				}
			});

			
			((KawDbTextField)swix.getSwix().find("valorUnitario")).addKeyListener(new KeyListener() {

				@Override
				public void keyTyped(KeyEvent e) {
				}

				@Override
				public void keyReleased(KeyEvent e) {
				}

				@Override
				public void keyPressed(KeyEvent e) {
					// Enter in valorUnitario also runs ActionF7, just as in qtde.
					if (e.getKeyCode()==KeyEvent.VK_ENTER) {
						new ActionF7(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
					}

					
				}
			});
			


			// A KeyEventDispatcher sees key events for the whole application before the focused
			// component does, so while it is registered these function keys fire this form's
			// actions no matter which field has focus.
			keyDispatcher = new KeyEventDispatcher() {
		        // Anonymous class invoked from EDT
		        @Override
		        public boolean dispatchKeyEvent(KeyEvent e) {
		        	// Set to true only for Ctrl+F1..F3, which are consumed here. Every other key
		        	// keeps going through normal dispatch after this, and the focused field's own
		        	// KeyListeners also run.
		        	boolean keyHandled = false;
		        	
		        	// Only KEY_PRESSED is acted on. KEY_RELEASED carries the same key code, so
		        	// without this test each F-key would run its action twice, once on press and
		        	// once on release.
		        	if (e.getID() == KeyEvent.KEY_PRESSED) {
		        		
		        		// Ctrl+F1..F3 print forms 1 to 3. The F3 test below skips Ctrl, so
		        		// Ctrl+F3 runs only form 3.
		        		if (e.isControlDown()&&e.isControlDown()) {
			            	if (e.getKeyCode() == KeyEvent.VK_F1){
								new ActionFormulario1(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
								keyHandled = true;
							}
			            	if (e.getKeyCode() == KeyEvent.VK_F2){
								new ActionFormulario2(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
								keyHandled = true;
							}
			            	if (e.getKeyCode() == KeyEvent.VK_F3){
								new ActionFormulario3(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
								keyHandled = true;
							}
		              }
		        		
		        		
		        	// Plain F3 runs ActionF3, the same action bound to btnF3.
		        	if (e.getKeyCode() == KeyEvent.VK_F3 && !e.isControlDown()) {
		        		new ActionF3(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
		        	}
		        	
		        	// There is no Ctrl test here or in the checks below, so Ctrl+F4, Ctrl+F7 and
		        	// the rest run the same actions as the plain keys.
		        	if (e.getKeyCode() == KeyEvent.VK_F4) {
		        		new ActionF4(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
		        		
		        	}
		        	
		        	if (e.getKeyCode() == KeyEvent.VK_F5) {
		        		// F5 e tratado pelo keyListener do campo produtoAlternativo
		        	}

		        	if (e.getKeyCode() == KeyEvent.VK_F7) {
		        		new ActionF7(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
		        	}
		        	
		        	if (e.getKeyCode() == KeyEvent.VK_F8) {
		        		new ActionF8(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
		        	}
		        	
		        	// In the code shown, F9 reaches ActionF9 only through this dispatcher; no
		        	// button is wired to it in init.
		        	if (e.getKeyCode() == KeyEvent.VK_F9) {
		        		new ActionF9(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
		        	}
		        	
		        	if (e.getKeyCode() == KeyEvent.VK_F10) {
		        		new ActionF10(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
		        	}
		        	// F11 runs ActionF8, the same action as F8 and btnF8.
		        	if (e.getKeyCode() == KeyEvent.VK_F11) {
		        		new ActionF8(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
		        	}
		        	}

		            return keyHandled;
		          
		        }
		      };
			KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(keyDispatcher);
			

			
			// The toolbar is itself the listener on its insert and save buttons. It is removed
			// before the cart actions are added, so a click runs only the cart handler and not
			// both.
			swix.getNavToolBar().getInsertButton().removeActionListener(swix.getNavToolBar());
			swix.getNavToolBar().getInsertButton().setText("(F7+F5) Nova Venda");
			swix.getNavToolBar().getInsertButton().setToolTipText("Tecle F7 depois F5 para Nova Venda!");
			// The 0 passed here matches the ActionF5(swix, 0) that F5 runs from the product field;
			// the label points the user to F7 followed by F5.
			swix.getNavToolBar().getInsertButton().addActionListener(new ActionNavToolBarInsertCarrinhoButton (swix,0));

			swix.getNavToolBar().getSaveButton().removeActionListener(swix.getNavToolBar());
			swix.getNavToolBar().getSaveButton().addActionListener(new ActionNavToolBarSaveCarrinho(swix));

			// After the navigation field is hidden, the following steps attach edit listeners to
			// both document datasets. The item table's aggregate listener and the header's calc
			// listener are removed before the cart versions are added, so the ones installed
			// earlier stop running. One column-change listener is added per watched column.
			swix.getNavField().setVisible(false);
			
			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().addEditListener(new EditAdapterTableCarrinhoC(swix));
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().addEditListener(new EditAdapterTableCarrinhoI(swix));

			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().removeCalcAggFieldsListener( ((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().getCalcAggFieldsListener() );
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().addCalcAggFieldsListener(new CalcAggTableVendaCarrinho(swix));
			
			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().removeCalcFieldsListener( ((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().getCalcFieldsListener() );
			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().addCalcFieldsListener(new CalcFieldsTableDoctoC(swix, ((KawDbTable)swix.getSwix().find("fat_docto_c"))));

			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().getColumn("cad_filial_id").addColumnChangeListener(new ColumnChangeListenerFilialId(swix));
			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().getColumn("fat_transacao_id").addColumnChangeListener(new ColumnChangeListenerTransacaoId(swix));
			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().getColumn("seriedocto_id").addColumnChangeListener(new ColumnChangeListenerSerie(swix));
			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().getColumn("cad_cadastro_id").addColumnChangeListener(new ColumnChangeListenerCadastroId(swix));
			
			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().getColumn("fat_listapre_id").addColumnChangeListener(new ColumnChangeListenerListaId(swix));
			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().getColumn("fat_listapre_tabela_tabela").addColumnChangeListener(new ColumnChangeListenerTabelaId(swix));
			
			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().getColumn("descontodocto_valor").addColumnChangeListener(new ColumnChangeListenerDescDoctoVal(swix));
			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().getColumn("descontodocto_perc").addColumnChangeListener(new ColumnChangeListenerDescDoctoPer(swix));

			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().getColumn("cnpj_cpf").addColumnChangeListener(new ColumnChangeListenerCNPJCPF(swix));
			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().getColumn("nome").addColumnChangeListener(new ColumnChangeListenerNOME(swix));

			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().getColumn("cadastro_vendedor_id").addColumnChangeListener(new ColumnChangeListenerVendedorId(swix));
			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().getColumn("fat_condpg_id").addColumnChangeListener(new ColumnChangeListenerCondPg(swix));

			
			((KawDbTextField)swix.getSwix().find("descontoDoctoValor")).addFocusListener(new FocusListenerDescontoDoctoValor(swix));
			
			
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("fat_produto_alternativo").addColumnChangeListener(new ColumnChangeListenerProdutoAlternativoCarrinho(swix));
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("qtde").addColumnChangeListener(new ColumnChangeListenerQtdeCarrinho(swix));
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("valor_unitario").addColumnChangeListener(new ColumnChangeListenerValorUnit(swix));

			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("desc_valor_unitario").addColumnChangeListener(new ColumnChangeListenerDescValorUnit(swix));
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("desc_perc_unitario").addColumnChangeListener(new ColumnChangeListenerDescPercValorUnit(swix));
			
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("valor_unitario_liquido").addColumnChangeListener(new ColumnChangeListenerValorUnitLiq(swix));
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("valor_total").addColumnChangeListener(new ColumnChangeListenerValorTotal(swix));

			((KawDbTable)swix.getSwix().find("fat_docto_i")).setColumnSortEnabled(false);
			
			
			
			((KawDbTable)swix.getSwix().find("financ_rp")).getCurrentQDS().getColumn("valor_total").addColumnChangeListener(new ColumnChangeListenerFinancRPValorTotal(swix));
			((KawDbTable)swix.getSwix().find("financ_rp")).getCurrentQDS().getColumn("valor_total").setWidth(17);
			((KawDbTable)swix.getSwix().find("financ_rp")).getCurrentQDS().getColumn("vcto").addColumnChangeListener(new ColumnChangeListenerFinancRPVcto(swix));
			((KawDbTable)swix.getSwix().find("financ_rp")).getCurrentQDS().getColumn("dias").addColumnChangeListener(new ColumnChangeListenerFinancRPDias(swix));

			
			((KawDbTable)swix.getSwix().find("financ_rp")).getCurrentQDS().getColumn("emissao").setHidden(true);
			((KawDbTable)swix.getSwix().find("financ_rp")).getCurrentQDS().getColumn("dias").setHidden(true);
			((KawDbTable)swix.getSwix().find("financ_rp")).getCurrentQDS().getColumn("docto").setHidden(true);
			((KawDbTable)swix.getSwix().find("financ_rp")).getCurrentQDS().getColumn("valor_jurosmora").setHidden(true);
			
			((KawDbTable)swix.getSwix().find("financ_rp")).getCurrentQDS().getColumn("tipocobranca_id").addColumnChangeListener(new ColumnChangeListenerFinancRPTipoCobrancaId(swix));
			((KawDbTable)swix.getSwix().find("financ_rp")).getCurrentQDS().getColumn("portador_id").addColumnChangeListener(new ColumnChangeListenerFinancRPPortadorId(swix));
			
			((JPanel) swix.getSwix().find("Panel_Pesquisa")).setBorder(new TitledBorder(new EtchedBorder(), "Status:"));
			// installBorder treats the string as a UIManager key and replaces the scroll pane's
			// border only when the current one is null or a UIResource.
			LookAndFeel.installBorder((JScrollPane) swix.getSwix().find("sp_status"), "BorderFactory.createEmptyBorder()");
			
			// Every query dataset held by swix is opened after all the listeners above are
			// attached. Masks come from parameter strings of the form display;edit: split(";")[0]
			// is the display mask and [1] the edit mask, so "#,##0.00;0.00" gives "#,##0.00" and
			// "0.00". A value without ';' throws ArrayIndexOutOfBoundsException, and a non-numeric
			// table.fontSize (default "17") throws NumberFormatException. Either one ends init in
			// the catch block.
			for (int i=0 ; i < swix.getQueryDataSets().size(); i++ ) {
				swix.getQueryDataSets().get(i).open();
			}
			
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("qtde").setDisplayMask(swix.getParameters().getFatMaskQtde().split(";")[0]);
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("qtde").setEditMask(swix.getParameters().getFatMaskQtde().split(";")[1]);

			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("valor_unitario").setDisplayMask(swix.getParameters().getFatMaskValor().split(";")[0]);
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("valor_unitario").setEditMask(swix.getParameters().getFatMaskValor().split(";")[1]);

			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("valor_total").setDisplayMask(swix.getParameters().getFatMaskValor().split(";")[0]);
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("valor_total").setEditMask(swix.getParameters().getFatMaskValor().split(";")[1]);

			// Configurando a fonte e tamanho da fonte
			((KawDbTable)swix.getSwix().find("fat_docto_i")).setFont(new Font("ARIAL", Font.BOLD, 
												Integer.valueOf(infokaw.getPropertiesZalraLia().getProperty("table.fontSize","17")).intValue()));

			
			
			((KawLookupButton)swix.getSwix().find("baixasLookupButton")).setText("");
			((KawLookupButton)swix.getSwix().find("baixasLookupButton")).setToolTipText("Consulta Baixa(s) ...");
			((KawLookupButton)swix.getSwix().find("baixasLookupButton")).setPreferredSize(new Dimension(30,30));

			// Tabs 1 and 2 start disabled so they cannot be clicked. At least three tabs must
			// remain after the removals above, or setEnabledAt throws and the rest of init is
			// skipped. The listener below enables both once index 1 is selected, which then has to
			// come from code, since setSelectedIndex accepts a disabled tab.
			tabbedPane.setEnabledAt(1, false);
			tabbedPane.setEnabledAt(2, false);

			tabbedPane.addChangeListener(new ChangeListener() {
				
				@Override
				public void stateChanged(ChangeEvent e) {
					JTabbedPane tabbedPane = (JTabbedPane) e.getSource();
					
					// Each time tab 1 is selected while the header record has status 4, tabs 1 and
					// 2 are enabled and the payment condition's default discount percentage is
					// written into descontodocto_perc.
					if (tabbedPane.getSelectedIndex() == 1) {
						try{
							try {
								tabbedPane.setEnabledAt(1, true);
								tabbedPane.setEnabledAt(2, true);
								// status 4: registro em inclusao
								if (((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().getStatus() == 4 ) {
									// When swix holds no payment condition, the discount
									// percentage is left as it is.
									if (swix.getCondPg()!=null) {
										((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().setBigDecimal("descontodocto_perc", swix.getCondPg().getPercDescontoPadrao());										
									}
								}
							}catch (Exception  e1 ) {
								// A failure here is only printed; the tab change itself still
								// stands.
								e1.printStackTrace();
							}
						}catch (Exception e2 ) {
							e2.printStackTrace();
						}
					}
					
				}
			});
			
			
			((JDialog)swix.getSwix().getRootComponent()).addWindowListener(new WindowAdapter() {
	            @Override
	            public void windowOpened(WindowEvent e) {
	            	   ((KawDbTextField)swix.getSwix().find("produtoAlternativo")).requestFocus();
	                   super.windowOpened(e);
	            }
	            @Override
	            public void windowClosed(WindowEvent e) {
	            	// windowClosed arrives only when the dialog is disposed; hiding it with
	            	// setVisible(false) leaves the dispatcher registered and the F-keys still
	            	// active.
	            	KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(keyDispatcher);
	                super.windowClosed(e);
	            }
	        });
			
			
		} catch (Exception e) {
			// The error is printed and shown through infokaw.mensException. The constructor still
			// completes, so the form can be left only partly wired.
			e.printStackTrace();
			infokaw.mensException(e, e.getLocalizedMessage());
		}

	}

	/**
	 * @return the swix
	 */
	@Override
	public LancamentoSwix getFormSwix() {
		// The covariant return type lets callers use LancamentoSwix without a cast.
		return swix;
	}

	@Override
	public void setVisible() {
		// Removing before adding keeps a single registration across repeated calls, and it
		// restores the dispatcher after windowClosed has removed it. The root component is shown
		// only after that.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(keyDispatcher);
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(keyDispatcher);
		swix.getSwix().getRootComponent().setVisible(true);
	}

	@Override
	public void windowClosed(WindowEvent e) {
		// Delegates to FormView, then logs and stops the inherited timer; windowClosing below does
		// the same, so either event stops it.
		super.windowClosed(e);
			System.out.println("Fechando janela, parando processo");
			getTimer().stop();
	}
	
	@Override
	public void windowClosing(WindowEvent e) {
		super.windowClosing(e);
			System.out.println("Fechando janela, parando processo");
			getTimer().stop();
	}

}
