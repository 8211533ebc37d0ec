/*
 * Builds a form from an XML layout and wires listeners and toolbar actions onto its two editable
 * tables, financ_rp_lctobaixa and financ_rp_chpd. Every constructor sets the layout name, creates
 * an RPBaixaSwix that holds the selection dataset, builds the view and then calls init, which
 * finds each component by name through that swix. When the layout is RPBaixaCarrinho.xml, init
 * also enlarges the key fields, and leaving valorDesconto becomes a confirm-then-save or
 * confirm-then-insert step that can run ActionF5 on the LancamentoSwix given to the three-argument
 * constructor. loadScreen, run on the JavaFX thread, replaces the shared MainWindow.STAGE_LCTO
 * with a new stage that calls loadLcto with the controle value of the current fat_docto_c row.
 */
package com.zalralia.financ.rpbaixa.view;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbComboBox;
import com.infokaw.udf.tags.KawDbNavToolBar;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextField;
import com.infokaw.udf.tags.KawDbTextFieldLookup;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.zalralia.entity.fat.domain.Transacao;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.fat.lcto.view.controller.ActionF5;
import com.zalralia.financ.rpbaixa.swix.RPBaixaSwix;
import com.zalralia.financ.rpbaixa.view.controller.ActionButtonSelecionaChpd;
import com.zalralia.financ.rpbaixa.view.controller.ActionDeleteButtonChpd;
import com.zalralia.financ.rpbaixa.view.controller.ActionInsertButtonChpd;
import com.zalralia.financ.rpbaixa.view.controller.ActionNavToolBarInsertRpLctoBaixa;
import com.zalralia.financ.rpbaixa.view.controller.ActionNavToolBarSaveRpLctoBaixa;
import com.zalralia.financ.rpbaixa.view.controller.CalcAggTableRpLctosBaixa;
import com.zalralia.financ.rpbaixa.view.controller.CalcFieldsTableRpLctoBaixa;
import com.zalralia.financ.rpbaixa.view.controller.EditAdapterTableRpChpd;
import com.zalralia.financ.rpbaixa.view.controller.EditAdapterTableRpLctoBaixa;
import com.zalralia.financ.rpbaixa.view.controller.KeyAdapterEmitente;
import com.zalralia.financ.rpbaixa.view.controller.columns.ColumnChangeListenerCadastroIdCHPD;
import com.zalralia.financ.rpbaixa.view.controller.columns.ColumnChangeListenerCnpj;
import com.zalralia.financ.rpbaixa.view.controller.columns.ColumnChangeListenerCpf;
import com.zalralia.financ.rpbaixa.view.controller.columns.ColumnChangeListenerEmissao;
import com.zalralia.financ.rpbaixa.view.controller.columns.ColumnChangeListenerIdCC;
import com.zalralia.financ.rpbaixa.view.controller.columns.ColumnChangeListenerTipoRp;
import com.zalralia.financ.rpbaixa.view.controller.columns.ColumnChangeListenerTransacaoId;
import com.zalralia.financ.rpbaixa.view.controller.columns.ColumnChangeListenerValorCHPD;
import com.zalralia.financ.rpbaixa.view.controller.columns.ColumnChangeListenerValorDesconto;
import com.zalralia.financ.rpbaixa.view.controller.columns.ColumnChangeListenerValorDespesa;
import com.zalralia.financ.rpbaixa.view.controller.columns.ColumnChangeListenerValorDevolucao;
import com.zalralia.financ.rpbaixa.view.controller.columns.ColumnChangeListenerValorJuros;
import com.zalralia.financ.rpbaixa.view.controller.columns.ColumnChangeListenerValorPago;
import com.zalralia.financ.rpbaixa.view.controller.columns.ColumnChangeListenerValorTroco;
import com.zalralia.form.view.FormView;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lcto.controller.LancamentoController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.TooManyListenersException;

import javafx.application.Platform;
import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.stage.Screen;
import javafx.stage.Stage;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.apache.commons.lang3.SystemUtils;

/**
 * Form view whose behaviour comes from the listeners attached in init; the layout file name chosen
 * at construction decides which extra wiring applies.
 */
public class RPBaixaView extends FormView {


	/**
	 * Swix built from the layout; every listener created in init gets this same instance, so they
	 * all read and change the same datasets.
	 */
	private RPBaixaSwix swix;
	/**
	 * Layout file name; init compares it with RPBaixaCarrinho.xml to choose the focus and styling
	 * branch.
	 */
	private String viewSwix;
	private Transacao transacao;
	/**
	 * Assigned by loadScreen on the JavaFX thread; it stays null until then.
	 */
	Scene scene = null;
	Stage stage = null;
	
	
	/**
	 * Read once per instance from the primary screen and truncated to whole pixels; loadScreen
	 * uses both values to size the stage.
	 */
	int screenWidth = (int) Screen.getPrimary().getBounds().getWidth();
	int screenHeight = (int) Screen.getPrimary().getBounds().getHeight(); 
	
	/**
	 * Set only by the three-argument constructor, after init has already run; the carrinho
	 * listeners read it later, when the events fire.
	 */
	LancamentoSwix lancamentoSwix;	

	public RPBaixaView(
			QueryDataSet qdsSelecao) {
		// The default layout is RPBaixa.xml, so a view built this way takes the non-carrinho
		// branch of init.
		this.viewSwix = "RPBaixa.xml";
		this.setXml(viewSwix);
		// setXml must come first, because the swix is created from whatever getXml returns.
		this.swix = new RPBaixaSwix(this.getXml());
		this.swix.setQdsSelecao(qdsSelecao);
		this.setFormSwix(swix);
		this.viewBuilder();			
		// init runs last, after viewBuilder and after the swix is registered as the form swix,
		// because every lookup it does goes through this swix.
		init();
							
	}

	public RPBaixaView(String viewSwix, 
			QueryDataSet qdsSelecao) {
		this.viewSwix = viewSwix;
		this.setXml(this.viewSwix);
		this.swix = new RPBaixaSwix(this.getXml());
		this.swix.setQdsSelecao(qdsSelecao);
		this.setFormSwix(swix);
		this.viewBuilder();			
		init();
							
	}

	public RPBaixaView(String viewSwix, 
			QueryDataSet qdsSelecao, LancamentoSwix lancamentoSwix) {
		// Delegating runs init before lancamentoSwix is assigned, so nothing inside init itself
		// may read that field; only the listeners it registers do, and only when they fire.
		this(viewSwix, qdsSelecao);
		this.lancamentoSwix = lancamentoSwix;
		
	}
	
	
	
	/**
	 * Attaches the custom behaviour in order: toolbar buttons, column and edit listeners on both
	 * tables, calc and aggregate listeners, and the chpd buttons. It then opens the detail
	 * datasets, inserts a financ_rp_lctobaixa row and moves to the last row, and finally applies
	 * the branch chosen by the layout name. Any exception stops the remaining steps and is shown
	 * to the user.
	 */
	private void init() {
			try {
				((JLabel)this.swix.getSwix().find("lblRecalculo")).setVisible(false);
				((JLabel)this.swix.getSwix().find("lblRecalculo")).setForeground(Color.RED);
				KawDbNavToolBar navToolBar = this.getFormSwix().getNavToolBar();
				// The nav toolbar takes its ditto button state before its buttons are relabelled
				// and rewired.
				this.getFormSwix().getNavToolBar().setButtonStateDitto(4);
				this.swix.getNavToolBar().getDeleteButton().setText("Deletar Lcto");
				// The toolbar's own listener is removed before the custom one is added, so
				// pressing Insert runs only ActionNavToolBarInsertRpLctoBaixa and not both.
				this.swix.getNavToolBar().getInsertButton().removeActionListener(swix.getNavToolBar());
				this.swix.getNavToolBar().getInsertButton().setText("Novo Lcto");
				this.swix.getNavToolBar().getInsertButton().addActionListener(new ActionNavToolBarInsertRpLctoBaixa(swix)); 


				// No replacement is added, so the ditto button no longer triggers the toolbar's
				// own action.
				this.swix.getNavToolBar().getDittoButton().removeActionListener(swix.getNavToolBar());

				// Like Insert, Save is stripped of the toolbar listener so that only
				// ActionNavToolBarSaveRpLctoBaixa runs. The column listeners added next react to
				// edits of the listed fields on each table.
				this.swix.getNavToolBar().getSaveButton().removeActionListener(swix.getNavToolBar());
				this.swix.getNavToolBar().getSaveButton().addActionListener(new ActionNavToolBarSaveRpLctoBaixa(swix));


				((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getColumn("fat_transacao_id")
					.addColumnChangeListener(new ColumnChangeListenerTransacaoId(swix));

				((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getColumn("financ_cc_id")
				.addColumnChangeListener(new ColumnChangeListenerIdCC(swix));

				((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getColumn("emissao")
				.addColumnChangeListener(new ColumnChangeListenerEmissao(swix));

				((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getColumn("valorpago")
				.addColumnChangeListener(new ColumnChangeListenerValorPago(swix));

				((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getColumn("valortroco")
				.addColumnChangeListener(new ColumnChangeListenerValorTroco(swix));

				((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getColumn("valorjuros")
				.addColumnChangeListener(new ColumnChangeListenerValorJuros(swix));

				((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getColumn("valordesconto")
				.addColumnChangeListener(new ColumnChangeListenerValorDesconto(swix));

				((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getColumn("valordespesa")
				.addColumnChangeListener(new ColumnChangeListenerValorDespesa(swix));

				((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getColumn("valordevolucao")
				.addColumnChangeListener(new ColumnChangeListenerValorDevolucao(swix));

				((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getColumn("tiporp")
				.addColumnChangeListener(new ColumnChangeListenerTipoRp(swix));



				((KawDbTable)swix.getSwix().find("financ_rp_chpd")).getCurrentQDS().getColumn("cad_cadastro_id")
				.addColumnChangeListener(new ColumnChangeListenerCadastroIdCHPD(swix));

				((KawDbTable)swix.getSwix().find("financ_rp_chpd")).getCurrentQDS().getColumn("valor")
				.addColumnChangeListener(new ColumnChangeListenerValorCHPD(swix));			

				((KawDbTable)swix.getSwix().find("financ_rp_chpd")).getCurrentQDS().getColumn("cpf")
				.addColumnChangeListener(new ColumnChangeListenerCpf(swix));			

				((KawDbTable)swix.getSwix().find("financ_rp_chpd")).getCurrentQDS().getColumn("cnpj")
				.addColumnChangeListener(new ColumnChangeListenerCnpj(swix));			



				((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().addEditListener(new EditAdapterTableRpLctoBaixa(swix));
				((KawDbTable)swix.getSwix().find("financ_rp_chpd")).getCurrentQDS().addEditListener(new EditAdapterTableRpChpd(swix));
				
				// The dataset's current calc-fields listener is removed before the new one is
				// added; a failure here is reported, and init carries on with the remaining
				// wiring.
				try {
					((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS()
					.removeCalcFieldsListener(((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getCalcFieldsListener());
					((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().addCalcFieldsListener(new CalcFieldsTableRpLctoBaixa(swix, (KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")));
				} catch (DataSetException | TooManyListenersException e) {
					e.printStackTrace();
					infokaw.mensException(e, e.getLocalizedMessage());
				}   


				// The selection button is optional in the layout, so it is wired only when find
				// returns it. The insert and delete buttons below are found by the table name
				// prefixed with insereButton_ and excluiButton_, and they must exist.
				if (((JButton)swix.getSwix().find("btnSelecionarCHPD")) != null) {
					((JButton)swix.getSwix().find("btnSelecionarCHPD")).addActionListener(new ActionButtonSelecionaChpd(swix));
				}

				((JButton)swix.getSwix().find("insereButton_"+((KawDbTable)swix.getSwix().find("financ_rp_chpd")).getKawDbTableName()))
				.addActionListener(new ActionInsertButtonChpd(swix));

				((JButton)swix.getSwix().find("excluiButton_"+((KawDbTable)swix.getSwix().find("financ_rp_chpd")).getKawDbTableName()))
				.addActionListener(new ActionDeleteButtonChpd(swix));
				
				
				((KawDbTextField)swix.getSwix().find("emitente")).addKeyListener(new KeyAdapterEmitente(swix));

				((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().removeCalcAggFieldsListener(
						((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getCalcAggFieldsListener()
						);
				((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().addCalcAggFieldsListener(new CalcAggTableRpLctosBaixa(swix));

				((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().openDetails();
				((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().insertRow(false);
				((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().last();


				// At this point the new financ_rp_lctobaixa row is current, so the defaults and
				// focus set in the window-opened handlers apply to that row.
				if (viewSwix.equals("RPBaixaCarrinho.xml")) {
					((KawDbTextFieldLookupRow)swix.getSwix().find("transacaoId")).setFont(new Font("Arial", Font.BOLD, 20));
					((KawDbTextFieldLookupRow)swix.getSwix().find("transacaoId")).setForeground(Color.BLUE);
					((KawDbTextFieldLookupRow)swix.getSwix().find("transacaoId")).setFocusCycleRoot(false);
					
					((KawDbTextField)swix.getSwix().find("lcto")).setFont(new Font("Arial", Font.BOLD, 20));
					((KawDbTextField)swix.getSwix().find("lcto")).setForeground(Color.BLUE);
					
					((KawDbTextFieldLookup)swix.getSwix().find("lookupTransacao")).setFont(new Font("Arial", Font.BOLD, 20));
					((KawDbTextFieldLookup)swix.getSwix().find("lookupTransacao")).setForeground(Color.BLUE);

					((KawDbTextFieldLookupRow)swix.getSwix().find("financCcId")).setFont(new Font("Arial", Font.BOLD, 20));
					((KawDbTextFieldLookupRow)swix.getSwix().find("financCcId")).setForeground(Color.BLUE);
					
					((KawDbTextFieldLookup)swix.getSwix().find("lookupCC")).setFont(new Font("Arial", Font.BOLD, 20));
					((KawDbTextFieldLookup)swix.getSwix().find("lookupCC")).setForeground(Color.BLUE);

					
					((KawDbTextField)swix.getSwix().find("emissao")).setFont(new Font("Arial", Font.BOLD, 20));
					((KawDbTextField)swix.getSwix().find("emissao")).setForeground(Color.BLUE);
					
					((KawDbTextField)swix.getSwix().find("vcto")).setFont(new Font("Arial", Font.BOLD, 20));
					((KawDbTextField)swix.getSwix().find("vcto")).setForeground(Color.BLUE);
					
					((KawDbComboBox)swix.getSwix().find("tipoRp")).setFont(new Font("Arial", Font.BOLD, 20));
					((KawDbComboBox)swix.getSwix().find("tipoRp")).setForeground(Color.BLUE);

					((KawDbTextField)swix.getSwix().find("valorRecebido")).setFont(new Font("Arial", Font.BOLD, 20));
					((KawDbTextField)swix.getSwix().find("valorRecebido")).setForeground(Color.BLUE);
					((KawDbTextField)swix.getSwix().find("valorRecebido")).setFocusable(true);
					
					((KawDbTextField)swix.getSwix().find("aggTotalRestante")).setFont(new Font("Arial", Font.BOLD, 20));
					((KawDbTextField)swix.getSwix().find("aggTotalRestante")).setForeground(Color.BLUE);

					((KawDbTextField)swix.getSwix().find("totalDebito")).setFont(new Font("Arial", Font.BOLD, 20));
					((KawDbTextField)swix.getSwix().find("totalDebito")).setForeground(Color.BLUE);

					((KawDbTextField)swix.getSwix().find("valorTroco")).setFont(new Font("Arial", Font.BOLD, 20));
					((KawDbTextField)swix.getSwix().find("valorTroco")).setForeground(Color.RED);

					((KawDbTextField)swix.getSwix().find("totalDebitoSelected")).setFont(new Font("Arial", Font.BOLD, 20));
					((KawDbTextField)swix.getSwix().find("totalDebitoSelected")).setForeground(Color.BLUE);

					((KawDbTextField)swix.getSwix().find("valorBruto")).setFont(new Font("Arial", Font.BOLD, 20));
					((KawDbTextField)swix.getSwix().find("valorBruto")).setForeground(Color.BLUE);

					((KawDbTextField)swix.getSwix().find("totalLancado")).setFont(new Font("Arial", Font.BOLD, 20));
					((KawDbTextField)swix.getSwix().find("totalLancado")).setForeground(Color.BLUE);

					((KawDbTextField)swix.getSwix().find("valorDesconto")).setFont(new Font("Arial", Font.BOLD, 20));
					((KawDbTextField)swix.getSwix().find("valorDesconto")).setForeground(Color.BLUE);
					((KawDbTextField)swix.getSwix().find("valorDesconto")).setFocusable(true);

					((KawDbTextField)swix.getSwix().find("valorLiquido")).setFont(new Font("Arial", Font.BOLD, 20));
					((KawDbTextField)swix.getSwix().find("valorLiquido")).setForeground(Color.BLUE);

					((KawDbTextField)swix.getSwix().find("valorDesconto")).addFocusListener(new FocusListener() {
						
						// Fires on every permanent focus loss of valorDesconto, not only on Tab.
						@Override
						public void focusLost(FocusEvent e) {
							// A temporary loss, such as switching to another window, returns at
							// once, so only a real move to another component triggers the confirm
							// dialogs.
							if (e.isTemporary()) {
								return;
							}
							
							//VERIFICA SE O TOTAL RESTANTE É ZERO
							if (((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getBigDecimal("aggTotalRestante").compareTo(BigDecimal.ZERO) == 0) {
								// compareTo is used, so a total of 0.00 counts as zero regardless
								// of scale. The fatura number is zero-padded to ten digits, so
								// 1234 shows as 0000001234.
								if (JOptionPane.showConfirmDialog(swix.getSwix().getRootComponent(), "Confirma o Recebimento Venda Carrinho "+
										String.format("%010d", swix.getQdsSelecao().getLong("fatura"))+"?", "A T E N \u00c7 \u00c3 O", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
									
									// Saving runs first; ActionF5 is then started on the launch
									// swix for the same operation.
									new ActionNavToolBarSaveRpLctoBaixa(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
									System.out.println("REABRIR: "+lancamentoSwix.getDiretiva().getD122Operacao());
									// The operation code is formatted as a decimal and searched
									// for inside 078. For example, 7 gives "7", which matches; 78
									// also matches; 12 gives "12", which does not, so no ActionF5
									// runs.
									if ("078".contains(String.format("%1d", lancamentoSwix.getDiretiva().getD122Operacao()))) {
										new ActionF5(lancamentoSwix, lancamentoSwix.getDiretiva().getD122Operacao())
										.actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
									}	
								}
								
							}else {
								// With an amount still outstanding, Yes starts a new payment row
								// for the remainder and No saves as it stands.
								if (JOptionPane.showConfirmDialog(swix.getSwix().getRootComponent(), "Confirma Recebimento do Restante PENDENTE ?", "A T E N \u00c7 \u00c3 O", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {

									// After the new row is inserted, transacaoId becomes a focus
									// cycle root again, undoing the earlier setting, and takes
									// focus with its text selected so the next transaction can be
									// typed over it.
									new ActionNavToolBarInsertRpLctoBaixa(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
									((KawDbTextFieldLookupRow)swix.getSwix().find("transacaoId")).setFocusCycleRoot(true);
									((KawDbTextFieldLookupRow)swix.getSwix().find("transacaoId")).setFocusable(true);
									((KawDbTextFieldLookupRow)swix.getSwix().find("transacaoId")).requestFocus();
									((KawDbTextFieldLookupRow)swix.getSwix().find("transacaoId")).selectAll();


								}else {
									// Declining the remainder still saves, then runs the same 078
									// operation check as the fully-paid path.
									new ActionNavToolBarSaveRpLctoBaixa(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
									System.out.println("REABRIR");
									if ("078".contains(String.format("%1d", lancamentoSwix.getDiretiva().getD122Operacao()))) {
										new ActionF5(lancamentoSwix, lancamentoSwix.getDiretiva().getD122Operacao())
												.actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
									}	
									
								}
								
							}
							
						}

						// Nothing happens on gaining focus; only leaving the field drives the
						// flow.
						@Override
						public void focusGained(FocusEvent e) {
						}
					});
					
					
					((JDialog)swix.getSwix().getRootComponent()).addWindowListener(new WindowAdapter() {
						@Override
						public void windowOpened(WindowEvent e) {
							super.windowOpened(e);
							
							// Reads lancamentoSwix, so in this branch the view must have been
							// built with the three-argument constructor before the dialog opens.
							System.out.println("RPBaixaView.windowOpened "+lancamentoSwix.getDiretiva().getD153TrasacaoPadraoBaixa());
							((KawDbTextField)swix.getSwix().find("valorDesconto")).setFocusable(true);
							
							// A directive value of zero or less leaves fat_transacao_id as it is
							// on the inserted row; a positive value becomes its default
							// transaction.
							if (lancamentoSwix.getDiretiva().getD153TrasacaoPadraoBaixa() > 0) {
								((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().
								setInt("fat_transacao_id", lancamentoSwix.getDiretiva().getD153TrasacaoPadraoBaixa());
							}
							// The first field to receive focus depends on the operating system:
							// Unix-like systems start at valorRecebido and Windows starts at
							// lctoBaixaDocumento. On a system that is neither, no focus request is
							// made.
							if (SystemUtils.IS_OS_UNIX) {
								((KawDbTextField)swix.getSwix().find("valorRecebido")).requestFocus();  		
							} 							
							if (SystemUtils.IS_OS_WINDOWS) {
								((KawDbTextField)swix.getSwix().find("lctoBaixaDocumento")).requestFocus();
							}
					
						}
					});

					

				
				} else {
					
					((JDialog)swix.getSwix().getRootComponent()).addWindowListener(new WindowAdapter() {
						// Outside the carrinho layout, the dialog always opens with transacaoId
						// focused and its text selected.
						@Override
						public void windowOpened(WindowEvent e) {
							super.windowOpened(e);
							((KawDbTextFieldLookupRow)swix.getSwix().find("transacaoId")).setFocusable(true);
							((KawDbTextFieldLookupRow)swix.getSwix().find("transacaoId")).requestFocus();
							((KawDbTextFieldLookupRow)swix.getSwix().find("transacaoId")).selectAll();
							
						}
					});
					
				}
				
				
				
			} catch (TooManyListenersException e) {
				// Both catches report the same way; once an exception is thrown, every later step
				// of init is skipped, so the form can open only partly wired.
				e.printStackTrace();
				infokaw.mensException(e, e.getMessage());
			} catch (Exception e) {
				e.printStackTrace();
				infokaw.mensException(e, e.getMessage());
			}

	}

	
	
	/**
	 * Everything runs inside Platform.runLater because the stage and scene must be created on the
	 * JavaFX application thread.
	 */
	private void loadScreen() {

		Platform.runLater(new Runnable() {
			
			@Override
			public void run() {
				/*
				 * Fecha o STAGE_LCTO e cria outro com o controller
				 */
				try {
					// Closing the previous stage first means only one stage is held in
					// MainWindow.STAGE_LCTO; a failure to close is printed and then ignored.
					if (MainWindow.STAGE_LCTO != null) {
						MainWindow.STAGE_LCTO.close();						
					} 
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The controller and main window are Spring beans, so this stage works with the
				// same controller instance as the rest of the application.
				LancamentoController lancamentoController = 
						StartMainWindow.SPRING_CONTEXT.getBean("lancamentoController", LancamentoController.class);
				try {
					// Diagnostic output only; any exception along the call chain is ignored, so
					// this print never stops the stage from opening.
					System.out.println("(lancamentoController.getScrollPane().getScene().getWindow().isShowing())>"+lancamentoController.getBtnSave().getScene().getWindow().isShowing());
				} catch (Exception e) {
				}
					
				MainWindow mainWindow = StartMainWindow.SPRING_CONTEXT.getBean("mainWindow", MainWindow.class);

		
				stage = new Stage();

				stage.addEventHandler(javafx.stage.WindowEvent.WINDOW_SHOWN, new EventHandler<javafx.stage.WindowEvent>() {
					
					@Override
					public void handle(javafx.stage.WindowEvent event) {
						
						// The controle value is read from the current fat_docto_c row when the
						// window is shown, not when loadScreen is called.
						Long controle = ((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().getLong("controle");
						lancamentoController.loadLcto(controle);						
						System.out.println("CARREGANDO CONTROLE:"+controle);
					}
				});
				

				scene = MainWindow.loadFXScene(lancamentoController, false);
				
				stage.setTitle(
						Arrays.asList(
								new String[] {""})
						.stream().findFirst()
						.orElse("ZALRALIA"));
				
				// An image URL without a scheme is resolved against the classpath.
				stage.getIcons().add(new Image("images/jkx-48.png"));

				stage.setAlwaysOnTop(true);
				stage.setScene(scene);
				// Only screens up to 1200 pixels wide get a fixed size, inset by 128 pixels each
				// way; for example, 1024x768 gives a 896x640 stage. Wider screens keep the size of
				// the scene.
				if (screenWidth <= 1200) {			
					stage.setHeight(screenHeight-128);
					stage.setWidth(screenWidth-128);
				}	
				stage.centerOnScreen();

				
				// Setting the onShown property does not remove the WINDOW_SHOWN handler added with
				// addEventHandler, because the two are kept separately.
				stage.setOnShown(new EventHandler<javafx.stage.WindowEvent>() {

					@Override
					public void handle(javafx.stage.WindowEvent event) {
					}
				});
				

				// A handler on the stage receives key releases from anywhere in its scene unless a
				// node consumes them first.
				stage.addEventHandler(KeyEvent.KEY_RELEASED, new EventHandler<KeyEvent>() {
					@Override
					public void handle(KeyEvent event) {
						
						// KeyCode.ADD is the numeric keypad plus key. Any exception while checking
						// focus or inserting is ignored.
						if (event.getCode() == KeyCode.ADD) {
							//FILEIRA DO DET
							try {
								// The plus key inserts an item only when the item table has focus
								// or the item-list tab is selected, and only while the launch is
								// not blocked.
								if (lancamentoController.getTable().isFocused() ||
										lancamentoController.getTabItemList().isSelected()) {
									if (lancamentoController.getLctoBloked().not().get()) {
										lancamentoController.actionInsertItem();
									}										
								} 

							} catch (Exception e) {
							}
							
						} else  if (event.getCode() == KeyCode.DOWN) {

							//FILEIRA DO DET
							if (lancamentoController.getLctoBloked().not().get()) {
								// The down arrow inserts through the down-key path whenever the
								// launch is not blocked, whatever component has focus.
								lancamentoController.actionInsertItemDownKey();
							}	
							
						}
						

					}
					
				});
				
				// The new stage is stored before it is shown, so the next loadScreen call closes
				// this one.
				MainWindow.STAGE_LCTO = stage;							
				// The close handler, with its confirmation title and message, is installed before
				// the stage is shown.
				AbstractController.closeStage(stage, lancamentoController, "FECHAR LAN\u00c7AMENTO", "Fechar Lan\u00e7amento?");
				stage.show();

			}
		});

		
	}

	/**
	 * Returns null when the view was built with one of the two-argument-or-fewer constructors.
	 */
	public LancamentoSwix getLancamentoSwix() {
		return lancamentoSwix;
	}
	
	
	
}
