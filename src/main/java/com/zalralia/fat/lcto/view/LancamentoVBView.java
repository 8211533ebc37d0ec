/*
 * Builds a sales entry form from XML and then rewires it for this screen. The constructor creates
 * one LancamentoSwix, registers it with FormView, runs viewBuilder and then init, which finds
 * components by name in the swix tree and casts them to their widget types. init restyles the
 * status fields, points the print buttons and the navigation toolbar at document actions, replaces
 * the resolver, calc and aggregate listeners of the fat_docto_c, fat_docto_i and financ_rp
 * datasets, attaches column, key and focus listeners, seeds the date filter with today and finally
 * opens every query dataset. setVisible shows the dialog, and its first opening moves focus to the
 * seller code field.
 */
package com.zalralia.fat.lcto.view;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDateField;
import com.infokaw.udf.tags.KawDbLabel;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextArea;
import com.infokaw.udf.tags.KawDbTextField;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.fat.lcto.view.controller.ActionDeleteItemButton;
import com.zalralia.fat.lcto.view.controller.ActionFormulario1;
import com.zalralia.fat.lcto.view.controller.ActionFormulario2;
import com.zalralia.fat.lcto.view.controller.ActionFormulario3;
import com.zalralia.fat.lcto.view.controller.ActionInsertItemButton;
import com.zalralia.fat.lcto.view.controller.ActionNavToolBarDeleteDocto;
import com.zalralia.fat.lcto.view.controller.ActionNavToolBarDuplicarDocto;
import com.zalralia.fat.lcto.view.controller.ActionNavToolBarInsertDocto;
import com.zalralia.fat.lcto.view.controller.ActionNavToolBarSaveDocto;
import com.zalralia.fat.lcto.view.controller.CalcAggTableVendaBalcaoI;
import com.zalralia.fat.lcto.view.controller.CalcFieldsTableDoctoC;
import com.zalralia.fat.lcto.view.controller.CalcFieldsTableVendaBalcaoI;
import com.zalralia.fat.lcto.view.controller.EditAdapterTableDoctoC;
import com.zalralia.fat.lcto.view.controller.EditAdapterTableDoctoI;
import com.zalralia.fat.lcto.view.controller.EditAdapterTableDoctoRP;
import com.zalralia.fat.lcto.view.controller.KeyAdapterDadosAdicionais;
import com.zalralia.fat.lcto.view.controller.KeyAdapterTableDoctoI;
import com.zalralia.fat.lcto.view.controller.ListenerFiltroSelecaoDocto;
import com.zalralia.fat.lcto.view.controller.ResolverAdapterDoctoC;
import com.zalralia.fat.lcto.view.controller.ResolverAdapterDoctoI;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerCNPJCPF;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerCadastroId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerCondPg;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerDescDoctoPer;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerDescDoctoVal;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerDescPercValorUnit;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerDescValorUnit;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerDespesaValor;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerFilialId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerFinancRPDias;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerFinancRPPortadorId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerFinancRPTipoCobrancaId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerFinancRPValorTotal;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerFinancRPVcto;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerListaId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerNOME;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerProdutoAlternativo;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerQtde;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerSerie;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerTabelaId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerTransacaoId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerValorTotal;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerValorUnit;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerValorUnitLiq;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerVendedorId;
import com.zalralia.form.view.FormView;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class LancamentoVBView extends FormView implements WindowListener, WindowFocusListener {
	
	/**
	 * The single LancamentoSwix behind this view. Every action and listener built in init receives
	 * this same object, so they all reach the same components and datasets through it, and
	 * getFormSwix hands it back typed.
	 */
	private LancamentoSwix swix;

	/**
	 * The swix is built and passed to setFormSwix before viewBuilder runs. init comes last because
	 * every step in it looks up components by name in the swix tree.
	 */
	public LancamentoVBView(String xml) {
		swix = new LancamentoSwix(xml);
		this.setFormSwix(swix);
		viewBuilder();
		init();
	}




	/**
	 * Listeners follow a fixed pattern. Each resolver, calc and aggregate listener is taken out by
	 * asking the resolver or dataset for the one it currently holds, and a screen-specific one is
	 * added in its place. Edit, column, key and item-button listeners are only added. The cnpj_cpf
	 * column gets two listeners, ColumnChangeListenerCNPJCPF and ColumnChangeListenerNOME. The
	 * item buttons are found by a prefix plus the fat_docto_i dataset's table name, so a table
	 * name of fat_docto_i gives insereButton_fat_docto_i and excluiButton_fat_docto_i.
	 */
	private void init() {
		// Every find result is cast without a check, except for the three print buttons. A name
		// missing from the XML gives a NullPointerException, and a widget of another type gives a
		// ClassCastException. Both land in the catch below and skip all remaining steps, including
		// opening the datasets.
		try {
			
            ((KawDbLabel)swix.getSwix().find("labelStatusDocto")).setVisible(false);
            ((KawDbLabel)swix.getSwix().find("labelStatusDocto")).setForeground(Color.RED);
            
            ((KawDbTextField)swix.getSwix().find("statusDoctoLookup")).setForeground(Color.BLUE);
            
            ((KawDbTextField)swix.getSwix().find("valorTotalAgg")).setFont(new Font("Arial",Font.BOLD,60));
            ((KawDbTextField)swix.getSwix().find("valorTotalAgg")).setForeground(Color.RED);

			
			// Index 0 makes the form open on the first tab of the main tabbed pane. A pane with no
			// tabs throws here and aborts the rest of init.
			JTabbedPane tabbedPanePrincipal = (JTabbedPane)swix.getSwix().find("tabbedPane_fat_docto_c");
			tabbedPanePrincipal.setSelectedIndex(0);
			
			
			
			// The three print buttons are optional in the layout. Each is looked up, and only if
			// present does it get the printer icon and its own ActionFormulario1, 2 or 3 action,
			// all sharing the swix.
			if ((JButton)swix.getSwix().find("btnForm1") != null) {
				((JButton)swix.getSwix().find("btnForm1"))
					.setIcon(new ImageIcon(infokaw.class.getResource("image/impressora.png")));
				((JButton)swix.getSwix().find("btnForm1"))
					.addActionListener(new ActionFormulario1(swix));
			}
			if ((JButton)swix.getSwix().find("btnForm2") != null) {
				((JButton)swix.getSwix().find("btnForm2"))
					.setIcon(new ImageIcon(infokaw.class.getResource("image/impressora.png")));
				((JButton)swix.getSwix().find("btnForm2"))
					.addActionListener(new ActionFormulario2(swix));
			}
			if ((JButton)swix.getSwix().find("btnForm3") != null) {
				((JButton)swix.getSwix().find("btnForm3"))
					.setIcon(new ImageIcon(infokaw.class.getResource("image/impressora.png")));
				((JButton)swix.getSwix().find("btnForm3"))
					.addActionListener(new ActionFormulario3(swix));
			}
			
            swix.getNavToolBar()
				.getDeleteButton()
				.setText("Deletar Lcto");
            // The toolbar is registered as a listener on its own buttons. Removing it before
            // adding ActionNavToolBarDeleteDocto keeps the toolbar's delete handling from also
            // running, since a Swing button notifies every ActionListener it holds on each click.
            swix.getNavToolBar()
    			.getDeleteButton()
    			.removeActionListener(swix.getNavToolBar());
			
			swix.getNavToolBar()
				.getDeleteButton()
				.addActionListener(new ActionNavToolBarDeleteDocto(swix));
			
			// The insert, save and ditto buttons follow the same pattern as delete: the toolbar is
			// dropped as a listener, then the document action is added. A click then creates,
			// saves or duplicates through this screen's action classes instead of through the
			// toolbar.
			swix.getNavToolBar()
				.getInsertButton()
				.removeActionListener(swix.getNavToolBar());
			swix.getNavToolBar()
				.getInsertButton()
				.setText("Nova Venda");
			swix.getNavToolBar()
				.getInsertButton()
				.addActionListener(new ActionNavToolBarInsertDocto(swix));

			swix.getNavToolBar()
			.getSaveButton()
			.removeActionListener(swix.getNavToolBar());
			
			swix.getNavToolBar()
				.getSaveButton()
				.addActionListener(new ActionNavToolBarSaveDocto(swix));
			
			swix.getNavToolBar()
			.getDittoButton()
			.removeActionListener(swix.getNavToolBar());
			swix.getNavToolBar()
				.getDittoButton()
				.addActionListener(new ActionNavToolBarDuplicarDocto(swix));
			
			this
			.getFormSwix()
			.getNavToolBar()
			.setButtonStateDelete(4);
			this
			.getFormSwix()
			.getNavToolBar()
			.setButtonStateDitto(4);
			
			
			 ( ((KawDbTable)this
					.getFormSwix()
					.getSwix()
					.find("fat_docto_c") ))
			       .getCurrentQResolver()
			       .removeResolverListener(
			    		   ((KawDbTable)this
			    			.getFormSwix()
			    			.getSwix()
			    			.find("fat_docto_c") )
			       .getCurrentQResolver()
			       .fetchResolverListener());
			 
			 
			( ((KawDbTable)this
				.getFormSwix()
				.getSwix()
				.find("fat_docto_c") ))
				.getCurrentQResolver()
				.addResolverListener(new ResolverAdapterDoctoC(
						((KawDbTable)this
									.getFormSwix()
									.getSwix()
									.find("fat_docto_c")),
							swix
						));
			
			(((KawDbTable)this
					.getFormSwix()
					.getSwix()
					.find("fat_docto_i") ))
			       .getCurrentQResolver()
				   .removeResolverListener(
					   (((KawDbTable)this
								.getFormSwix()
								.getSwix()
								.find("fat_docto_i") ))
						.getCurrentQResolver()
					    .fetchResolverListener());
			
			((KawDbTable)this
					.getFormSwix()
					.getSwix()
					.find("fat_docto_i") )
					.getCurrentQResolver()
					.addResolverListener(new ResolverAdapterDoctoI(
							((KawDbTable)this
										.getFormSwix()
										.getSwix()
										.find("fat_docto_i")),
								swix
							));
			

			 //Edit Listeners
			 ((KawDbTable)swix.getSwix().find("fat_docto_c"))
			   	 .getCurrentQDS()
				 .addEditListener(new EditAdapterTableDoctoC(swix));

			 ((KawDbTable)swix.getSwix().find("fat_docto_i"))
		   	 .getCurrentQDS()
			 .addEditListener(new EditAdapterTableDoctoI(swix));

			 ((KawDbTable)swix.getSwix().find("financ_rp"))
		   	 .getCurrentQDS()
			 .addEditListener(new EditAdapterTableDoctoRP(swix));
			
			
			
			 ((KawDbTable)swix.getSwix().find("fat_docto_i"))
				 .getCurrentQDS()
				 .removeCalcAggFieldsListener(
					((KawDbTable)swix.getSwix().find("fat_docto_i"))
					  .getCurrentQDS()
					  .getCalcAggFieldsListener());

			 ((KawDbTable)swix.getSwix().find("fat_docto_i"))
	   	 .getCurrentQDS()
		 .addCalcAggFieldsListener(new CalcAggTableVendaBalcaoI(swix));	
			 
			 ((KawDbTable)swix.getSwix().find("fat_docto_c"))
				 .getCurrentQDS()
				 .removeCalcFieldsListener(
					((KawDbTable)swix.getSwix().find("fat_docto_c"))
					  .getCurrentQDS()
					  .getCalcFieldsListener());
			
			 ((KawDbTable)swix.getSwix().find("fat_docto_c"))
	   	 .getCurrentQDS()
		 .addCalcFieldsListener(
				 new CalcFieldsTableDoctoC(
				  swix, (KawDbTable)swix.getSwix().find("fat_docto_c")));


			 
			 ((KawDbTable)swix.getSwix().find("fat_docto_i"))
				 .getCurrentQDS()
				 .removeCalcFieldsListener(
					((KawDbTable)swix.getSwix().find("fat_docto_i"))
					  .getCurrentQDS()
					  .getCalcFieldsListener());
			
			 ((KawDbTable)swix.getSwix().find("fat_docto_i"))
	   	 .getCurrentQDS()
		 .addCalcFieldsListener(
				 new CalcFieldsTableVendaBalcaoI(
				  swix, (KawDbTable)swix.getSwix().find("fat_docto_i")));	
			
			
			//Insere / Excluir Listeners
			 ((JButton)swix.getSwix()
			 		.find("insereButton_"
			 			+ ((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().getTableName()))
				 	.addActionListener(new ActionInsertItemButton(swix));
			 
			 ((JButton)swix.getSwix()
				 		.find("excluiButton_"
				 			+ ((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().getTableName()))
					 	.addActionListener(new ActionDeleteItemButton(swix));


			 //Column Listener
			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS()
				.getColumn("cad_filial_id")
				 .addColumnChangeListener(new ColumnChangeListenerFilialId(swix));

			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS()
					.getColumn("fat_transacao_id")
					 .addColumnChangeListener(new ColumnChangeListenerTransacaoId(swix));

			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS()
					.getColumn("seriedocto_id")
					 .addColumnChangeListener(new ColumnChangeListenerSerie(swix));

			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS()
					.getColumn("cad_cadastro_id")
					 .addColumnChangeListener(new ColumnChangeListenerCadastroId(swix));

			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS()
					.getColumn("fat_listapre_id")
					 .addColumnChangeListener(new ColumnChangeListenerListaId(swix));

			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS()
					.getColumn("fat_listapre_tabela_tabela")
					 .addColumnChangeListener(new ColumnChangeListenerTabelaId(swix));

			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS()
					.getColumn("descontodocto_valor")
					 .addColumnChangeListener(new ColumnChangeListenerDescDoctoVal(swix));

			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS()
					.getColumn("descontodocto_perc")
					 .addColumnChangeListener(new ColumnChangeListenerDescDoctoPer(swix));

			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS()
					.getColumn("despesa_valor")
					 .addColumnChangeListener(new ColumnChangeListenerDespesaValor(swix));

			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS()
					.getColumn("cnpj_cpf")
					 .addColumnChangeListener(new ColumnChangeListenerCNPJCPF(swix));
			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS()
					.getColumn("cnpj_cpf")
					 .addColumnChangeListener(new ColumnChangeListenerNOME(swix));

			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS()
					.getColumn("cadastro_vendedor_id")
					 .addColumnChangeListener(new ColumnChangeListenerVendedorId(swix));

			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS()
					.getColumn("fat_condpg_id")
					 .addColumnChangeListener(new ColumnChangeListenerCondPg(swix));



			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS()
					.getColumn("fat_produto_alternativo")
					 .addColumnChangeListener(new ColumnChangeListenerProdutoAlternativo(swix));

			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS()
					.getColumn("qtde")
					 .addColumnChangeListener(new ColumnChangeListenerQtde(swix));
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS()
					.getColumn("valor_unitario")
					 .addColumnChangeListener(new ColumnChangeListenerValorUnit(swix));
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS()
					.getColumn("desc_valor_unitario")
					 .addColumnChangeListener(new ColumnChangeListenerDescValorUnit(swix));
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS()
					.getColumn("desc_perc_unitario")
					 .addColumnChangeListener(new ColumnChangeListenerDescPercValorUnit(swix));
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS()
					.getColumn("valor_unitario_liquido")
					 .addColumnChangeListener(new ColumnChangeListenerValorUnitLiq(swix));
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS()
					.getColumn("valor_total")
					 .addColumnChangeListener(new ColumnChangeListenerValorTotal(swix));


			((KawDbTable)swix.getSwix().find("financ_rp")).getCurrentQDS()
					.getColumn("valor_total")
					 .addColumnChangeListener(new ColumnChangeListenerFinancRPValorTotal(swix));

			((KawDbTable)swix.getSwix().find("financ_rp")).getCurrentQDS()
					.getColumn("vcto")
					 .addColumnChangeListener(new ColumnChangeListenerFinancRPVcto(swix));

			((KawDbTable)swix.getSwix().find("financ_rp")).getCurrentQDS()
					.getColumn("dias")
					 .addColumnChangeListener(new ColumnChangeListenerFinancRPDias(swix));

			((KawDbTable)swix.getSwix().find("financ_rp")).getCurrentQDS()
					.getColumn("tipocobranca_id")
					 .addColumnChangeListener(new ColumnChangeListenerFinancRPTipoCobrancaId(swix));

			((KawDbTable)swix.getSwix().find("financ_rp")).getCurrentQDS()
					.getColumn("portador_id")
					 .addColumnChangeListener(new ColumnChangeListenerFinancRPPortadorId(swix));


			((KawDbTextArea)swix.getSwix().find("dadosAdicionais"))
			.addKeyListener(new KeyAdapterDadosAdicionais(swix));
			
			//fat_docto_i_colunas
			 ((KawDbTable)swix.getSwix().find("fat_docto_i"))
			 	.addKeyListener(new KeyAdapterTableDoctoI(swix));

			// The loop walks the listener array from its end and re-reads it on each pass, so
			// removing entry i never shifts an entry not yet visited. With three listeners, i goes
			// 2, 1, 0, and each removal takes the last one left. A forward loop over a re-read
			// array would skip every second listener.
			for (int i = swix.getPPesquisa().getFocusListeners().length - 1; i >= 0; i--) {
				swix.getPPesquisa()
					.removeFocusListener(swix.getPPesquisa().getFocusListeners()[i]);
			}
			
			// Once the panel's earlier focus listeners are gone, a ListenerFiltroSelecaoDocto
			// bound to fat_docto_c is added here. The two search text fields and both date fields
			// below each get their own instance, so every one of these filter inputs reports to
			// the same kind of listener on the same table.
			swix.getPPesquisa().addFocusListener(new ListenerFiltroSelecaoDocto(swix,
					((KawDbTable)swix.getSwix().find("fat_docto_c"))));
			
			((KawDbTextField)swix.getSwix().find("numeroControleSelecao"))
				.addFocusListener(new ListenerFiltroSelecaoDocto(swix,
					((KawDbTable)swix.getSwix().find("fat_docto_c"))));
			
			((KawDbTextField)swix.getSwix().find("numeroDoctoSelecao"))
				.addFocusListener(new ListenerFiltroSelecaoDocto(swix,
					((KawDbTable)swix.getSwix().find("fat_docto_c"))));
				
			
			// Setting year, month and day to the values already in the calendar keeps today's date
			// and leaves the time of day unchanged, so the field starts at the current moment. The
			// value is set before the change listener is added, so that listener is not notified
			// of this first value.
			Calendar calendar = Calendar.getInstance();
			calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			( (KawDateField)this.getFormSwix().getSwix().find("dataInicialSelecao"))
				.setValue(calendar.getTime());
			( (KawDateField)swix.getSwix().find("dataInicialSelecao"))
				.addChangeListener(new ListenerFiltroSelecaoDocto(swix,
					((KawDbTable)swix.getSwix().find("fat_docto_c"))));
			// The date is read back from the field rather than from the calendar, so the
			// datainicial query parameter carries exactly what the field holds, converted by
			// infokaw.DatetoLong. Later edits go to the change listener added above.
			Date dataI = (Date)((KawDateField)swix.getSwix().find("dataInicialSelecao"))
				.getValue();
			((KawDbTable)swix.getSwix().find("fat_docto_c"))
			.getCurrentParameterQuery()
			.setDate("datainicial",
					infokaw.DatetoLong(dataI));
			
			
			// The final date repeats the same steps. On opening, both bounds of the filter hold
			// the same day, and both are written to datainicial and datafinal before any dataset
			// opens.
			calendar = Calendar.getInstance();
			calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			( (KawDateField)this.getFormSwix().getSwix().find("dataFinalSelecao"))
				.setValue(calendar.getTime());
			( (KawDateField)swix.getSwix().find("dataFinalSelecao"))
				.addChangeListener(new ListenerFiltroSelecaoDocto(swix,
					((KawDbTable)swix.getSwix().find("fat_docto_c"))));
			Date dataF = (Date)((KawDateField)swix.getSwix().find("dataFinalSelecao"))
			.getValue();
			((KawDbTable)swix.getSwix().find("fat_docto_c"))
			.getCurrentParameterQuery()
			.setDate("datafinal",
					infokaw.DatetoLong(dataF));
			
			((JPanel)swix.getSwix().find("panelItens"))
			.setBorder(new TitledBorder(
					new EtchedBorder(), 
					((JPanel)swix.getSwix().find("panelItens")).getName()));
			
			((JPanel)swix.getSwix().find("panelImpressao"))  
			.setBorder(new TitledBorder(
					new EtchedBorder(), 
					((JPanel)swix.getSwix().find("panelImpressao")).getName()));
							
			
			
			
			
			// Opening comes after all listeners and both date parameters are set, so the
			// fat_docto_c dataset opens with today's bounds and the new listeners in place. The
			// dataset list is fetched again through getQueryDataSets on each pass.
			for (int i = 0; i < swix.getQueryDataSets().size(); i++) {
				swix.getQueryDataSets().get(i).open();
			}

			LookupProdutoView.setInstanceNull();
			

              
              ((JDialog)swix.getSwix().getRootComponent()).addWindowListener(
				  
            		  new WindowAdapter() {

							// The dialog's first showing puts the cursor in the seller code lookup
							// field, since Swing fires windowOpened only the first time the window
							// becomes visible. The root component is cast to JDialog to attach
							// this adapter, so a different root type throws inside the try and is
							// caught below.
							@Override
							public void windowOpened(WindowEvent e) {
								((KawDbTextFieldLookupRow)swix.getSwix().find("cadastroVendedorCodigo")).requestFocus();
								super.windowOpened(e);
							}
            		  }
				  
              	);
			

			
			
		}catch (Exception e) {
			// The stack trace is printed and the message is shown to the user. The constructor
			// still returns, so the view exists with only the steps before the failure applied.
			e.printStackTrace();
			infokaw.mensException(e, e.getLocalizedMessage());
		}
	}

	/**
	 * Narrows the return type to LancamentoSwix, so callers reach its toolbar, search panel and
	 * dataset list without a cast. It returns the field set in the constructor.
	 */
	@Override
	public LancamentoSwix getFormSwix() {
		return swix;
	}

	/**
	 * Shows the root component built from the XML. The first time this makes the dialog visible,
	 * the windowOpened handler from init moves focus to the seller field.
	 */
	@Override
	public void setVisible() {
		swix.getSwix().getRootComponent().setVisible(true);
	}

}
