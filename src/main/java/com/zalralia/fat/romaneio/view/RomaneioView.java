/*
 * Sets up the romaneio screen. The constructor loads the Romaneio.xml layout into a RomaneioSwix.
 * init then rewires the navigation toolbar, styles key fields, sets the default date filter, and
 * attaches button actions and edit, calculated-field and column-change listeners. Last, it opens
 * every query dataset and binds pagination. Every controller gets the same RomaneioSwix, so they
 * share its entity objects and component lookups. Components are found by name through
 * swix.getSwix().find, so the names here must match the XML. Several buttons are wired only if
 * found, while the rest are cast and used without a null check.
 */
package com.zalralia.fat.romaneio.view;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDateField;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextField;
import com.infokaw.udf.tags.KawPagination;
import com.zalralia.fat.lcto.view.LancamentoView;
import com.zalralia.fat.lcto.view.controller.dfe.NfeVisualizarDanfe;
import com.zalralia.fat.romaneio.swix.RomaneioSwix;
import com.zalralia.fat.romaneio.view.controller.ActionAutorizarNotasButton;
import com.zalralia.fat.romaneio.view.controller.ActionDeletePedidoButton;
import com.zalralia.fat.romaneio.view.controller.ActionEditarCadastroButton;
import com.zalralia.fat.romaneio.view.controller.ActionEditarDoctoGerado;
import com.zalralia.fat.romaneio.view.controller.ActionEditarTeleVendas;
import com.zalralia.fat.romaneio.view.controller.ActionEnviarEmailButton;
import com.zalralia.fat.romaneio.view.controller.ActionGerarMDFButton;
import com.zalralia.fat.romaneio.view.controller.ActionGerarNotasButton;
import com.zalralia.fat.romaneio.view.controller.ActionImprimirRomaneio;
import com.zalralia.fat.romaneio.view.controller.ActionInsertPedidoButton;
import com.zalralia.fat.romaneio.view.controller.ActionNavToolBarDeleteRomaneio;
import com.zalralia.fat.romaneio.view.controller.ActionNavToolBarInsertRomaneio;
import com.zalralia.fat.romaneio.view.controller.ActionRelatorios;
import com.zalralia.fat.romaneio.view.controller.CalcAggTableRomaneioItem;
import com.zalralia.fat.romaneio.view.controller.CalcFieldsTableRomaneio;
import com.zalralia.fat.romaneio.view.controller.EditAdapterTableRomaneio;
import com.zalralia.fat.romaneio.view.controller.EditAdapterTableRomaneioItem;
import com.zalralia.fat.romaneio.view.controller.EditAdapterTableRomaneioPedidos;
import com.zalralia.fat.romaneio.view.controller.ImprimirNotas;
import com.zalralia.fat.romaneio.view.controller.ListenerFiltroSelecaoRomaneio;
import com.zalralia.fat.romaneio.view.controller.columns.ColumnChangeListenerDataSaida;
import com.zalralia.fat.romaneio.view.controller.columns.ColumnChangeListenerPedido;
import com.zalralia.fat.romaneio.view.controller.columns.ColumnChangeListenerQtdeAtendida;
import com.zalralia.form.view.FormView;

import java.awt.Color;
import java.awt.Font;
import java.util.Calendar;
import java.util.Date;
import java.util.TooManyListenersException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;

public class RomaneioView extends FormView{
	/**
	 * The same object is passed to setFormSwix, so swix and getFormSwix() are used interchangeably
	 * in init.
	 */
	RomaneioSwix swix;
	
	
	public RomaneioView(){
		super();
		
		// The layout name must be set before getXml is read on the next line, because RomaneioSwix
		// is built from it.
		this.setXml("Romaneio.xml");
		swix = new RomaneioSwix(this.getXml());
		this.setFormSwix(swix);
		this.viewBuilder();
		// init runs after viewBuilder and looks up components by name, casting many of them
		// without null checks.
		init();
	}
	
	private void init(){
		try {
			swix.getNavToolBar();
			// Removing the toolbar's own handler first means a click runs only the
			// romaneio-specific insert action, not the generic dataset insert as well.
			swix.getNavToolBar().getInsertButton().removeActionListener(swix.getNavToolBar()); //Remove o listener o navegador
			swix.getNavToolBar().getInsertButton().setText("Novo Romaneio");
			swix.getNavToolBar().getInsertButton().addActionListener(new ActionNavToolBarInsertRomaneio(swix));

			swix.getNavToolBar().getDeleteButton().setText("Deletar Romaneio");
			swix.getNavToolBar().getDeleteButton().removeActionListener(swix.getNavToolBar()); //Remove o listener o navegador
			swix.getNavToolBar().getDeleteButton().addActionListener(new ActionNavToolBarDeleteRomaneio(swix));
			
			
			((KawDbTextField) swix.getSwix().find("idRomaneio")).setFont( new Font( "Arial", Font.BOLD, 20 ));
			((KawDbTextField) swix.getSwix().find("idRomaneio")).setForeground(Color.BLUE);
			
			((KawDbTextField) swix.getSwix().find("idRomaneioPedidos")).setFont( new Font( "Arial", Font.BOLD, 20 ));
			((KawDbTextField) swix.getSwix().find("idRomaneioPedidos")).setForeground(Color.BLUE);
			
			((KawDbTextField) swix.getSwix().find("aggTotalPedidos")).setFont( new Font( "Arial", Font.BOLD, 20 ));
			((KawDbTextField) swix.getSwix().find("aggTotalPedidos")).setForeground(Color.BLUE);
			
			
			//Listener Filtro da Selecao
			for (int i = swix.getPPesquisa().getFocusListeners().length - 1; i >= 0; i--) {
				// getFocusListeners returns a fresh, shorter array after each removal, so the loop
				// runs from the end. With 3 listeners it removes index 2, then 1, then 0, and each
				// index is still valid. Counting upward would run past the shrinking array.
				swix.getPPesquisa().removeFocusListener(swix.getPPesquisa().getFocusListeners()[i]);
			}
			
			// Separate filter listener instances are attached to the search panel and the
			// control-number field, both targeting the fat_romaneio table.
			swix.getPPesquisa().addFocusListener(new ListenerFiltroSelecaoRomaneio(swix, (KawDbTable) swix.getSwix().find("fat_romaneio")));
			((KawDbTextField) swix.getSwix().find("numeroControleSelecao")).addFocusListener(new ListenerFiltroSelecaoRomaneio(swix, (KawDbTable) swix.getSwix().find("fat_romaneio")));
			
			Calendar cl = Calendar.getInstance();
			// Day minus one gives yesterday as the start date. Calendar is lenient by default, so
			// on the 1st the day becomes 0 and rolls back to the last day of the previous month.
			// Hour and minute keep the current time from getInstance.
			cl.set(cl.get(Calendar.YEAR), cl.get(Calendar.MONTH), cl.get(Calendar.DAY_OF_MONTH)-1);
			
			
			((KawDateField) getFormSwix().getSwix().find("dataInicialSelecao")).setValue( cl.getTime() );
			((KawDateField) swix.getSwix().find("dataInicialSelecao")).addChangeListener(new ListenerFiltroSelecaoRomaneio(swix, (KawDbTable) swix.getSwix().find("fat_romaneio")));
			
			// The value is read back from the field rather than taken from cl, so the query
			// parameter matches exactly what the field holds. It is passed as a long via
			// infokaw.DatetoLong.
			Date dataI =  (Date) ((KawDateField) swix.getSwix().find("dataInicialSelecao")).getValue();
			((KawDbTable) swix.getSwix().find("fat_romaneio")).getCurrentParameterQuery()
					.setDate("datainicial", infokaw.DatetoLong(dataI));
			
			
			cl = Calendar.getInstance();
			// Re-setting year, month and day to their current values leaves today as the end date.
			cl.set(cl.get(Calendar.YEAR), cl.get(Calendar.MONTH), cl.get(Calendar.DAY_OF_MONTH) );
			
			
			((KawDateField) getFormSwix().getSwix().find("dataFinalSelecao")).setValue( cl.getTime() );
			((KawDateField) swix.getSwix().find("dataFinalSelecao")).addChangeListener(new ListenerFiltroSelecaoRomaneio(swix, (KawDbTable) swix.getSwix().find("fat_romaneio")));
			
			// Same as the start date: the field's own value is converted and stored as the
			// datafinal query parameter.
			Date dataF =  (Date) ((KawDateField) swix.getSwix().find("dataFinalSelecao")).getValue();
			((KawDbTable) swix.getSwix().find("fat_romaneio")).getCurrentParameterQuery()
					.setDate("datafinal", infokaw.DatetoLong(dataF));
			
			((KawDateField) swix.getSwix().find("dataInicialSelecao")).addChangeListener(new ListenerFiltroSelecaoRomaneio(swix, (KawDbTable) swix.getSwix().find("fat_romaneio")));
			((KawDateField) swix.getSwix().find("dataFinalSelecao")).addChangeListener(new ListenerFiltroSelecaoRomaneio(swix, (KawDbTable) swix.getSwix().find("fat_romaneio")));
			
			System.out.println(((KawDateField) swix.getSwix().find("dataFinalSelecao")).getValue());
			
			//Listener do Botão de Criar as notas do romaneio
			if(((JButton) swix.getSwix().find("gerarNotas")) != null){
				((JButton) swix.getSwix().find("gerarNotas")).addActionListener(new ActionGerarNotasButton(swix));
			}
			
			// Optional buttons are wired only when the layout defines them.
			if(((JButton) swix.getSwix().find("imprimirNfeButton")) != null){
				((JButton) swix.getSwix().find("imprimirNfeButton")).setIcon(new ImageIcon(infokaw.class.getResource("image/impressora.png")));
				((JButton) swix.getSwix().find("imprimirNfeButton")).addActionListener(e->{
					// A LancamentoView dialog is created to reach the fat_docto_c and fat_docto_i
					// datasets. Its fat_docto_c is re-queried for the document generated by the
					// currently selected romaneio order, through fat_docto_c_controle_g.
					LancamentoView lcto = new LancamentoView("LctoDialog.xml");
					((KawDbTable) lcto.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().open();
					((KawDbTable) lcto.getFormSwix().getSwix().find("fat_docto_i")).getCurrentQDS().open();
					
					((KawDbTable) lcto.getFormSwix().getSwix().find("fat_docto_c")).getCurrentParameterQuery().setLong("pcontrole",
							((KawDbTable) swix.getSwix().find("fat_romaneio_pedido")).getCurrentQDS().getLong("fat_docto_c_controle_g"));
					((KawDbTable) lcto.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().refresh();
					// controle and numero_docto identify the single document found. Both must be
					// positive to offer printing it alone.
					Long controle = ((KawDbTable) lcto.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().getLong("controle");
					Long nnf = ((KawDbTable) lcto.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().getLong("numero_docto");
	
					
					// Index 0 prints the one note, index 1 prints all authorised notes, and index
					// 2 cancels.
					String[] options = new String[] { "Nota Nr:"+nnf+" - Controle: "+controle, "Todas Autorizadas", "Cancelar" };
					// Starting at 1 means that when there is no valid single note, the first
					// dialog is skipped and the flow goes straight to the print-all confirmation.
					int response = 1;
					if ((controle > 0 && nnf > 0)){
						response = JOptionPane.showOptionDialog(swix.getSwix().getRootComponent(), "Deseja imprimir ?", "Imprimir NF-e",
					            JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE, null, options, options[0]);
					}

					if (response == 0) {
						// The DANFE viewer gets the dialog's form, whose fat_docto_c is positioned
						// on the chosen note.
						NfeVisualizarDanfe print = new NfeVisualizarDanfe(lcto.getFormSwix());
					}else if (response == 1){
						//Confirma a impressao de todas 
						options = new String[] { "1 c\u00f3pia", "2 c\u00f3pias", "Cancelar" };
					    // The default button is options[1], two copies.
					    response = JOptionPane.showOptionDialog(swix.getSwix().getRootComponent(), "Deseja imprimir todas as notas autorizadas?", "Imprimir NF-e",
					            JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE, null, options, options[1]);
					    
					    // YES_OPTION is 0 and NO_OPTION is 1, matching the first two buttons. The
					    // copy count is response+1: "1 cópia" gives 0+1=1 and "2 cópias" gives
					    // 1+1=2. Cancel (2) or closing the dialog (-1) prints nothing.
					    if ( response == JOptionPane.YES_OPTION || response == JOptionPane.NO_OPTION ){
					    	new ImprimirNotas(swix, response+1).startTask();
					    }
					}
	
				});
			}

			if(((JButton) swix.getSwix().find("enviarEmailButton")) != null){
				((JButton) swix.getSwix().find("enviarEmailButton")).setIcon(new ImageIcon(infokaw.class.getResource("image/enviaremail.png")));
				((JButton) swix.getSwix().find("enviarEmailButton")).addActionListener(new ActionEnviarEmailButton(swix));
			}
			
			if(((JButton) swix.getSwix().find("btnMdfe")) != null){
				((JButton) swix.getSwix().find("btnMdfe")).setIcon(new ImageIcon(infokaw.class.getResource("image/mdfe.png")));
				((JButton) swix.getSwix().find("btnMdfe")).addActionListener(new ActionGerarMDFButton(swix));
			}
			

			if(((JButton) swix.getSwix().find("btnEditCadastro")) != null){
				((JButton) swix.getSwix().find("btnEditCadastro")).addActionListener(new ActionEditarCadastroButton(swix));
			}

			// These two actions receive the FormSwix through getFormSwix() rather than the typed
			// RomaneioSwix.
			if(((JButton) getFormSwix().getSwix().find("btnEditPedido")) != null){
				((JButton) getFormSwix().getSwix().find("btnEditPedido")).addActionListener(new ActionEditarTeleVendas(getFormSwix()));
			}			

			if(((JButton) getFormSwix().getSwix().find("btnEditDoctoG")) != null){
				((JButton) getFormSwix().getSwix().find("btnEditDoctoG")).addActionListener(new ActionEditarDoctoGerado(getFormSwix()));
			}			
			
			//Listener do Botao de Autorizar (transmitir) as notas.
			if(((JButton) swix.getSwix().find("autorizarNotas")) != null){
				((JButton) swix.getSwix().find("autorizarNotas")).setIcon(new ImageIcon(infokaw.class.getResource("image/transmitenfe.png")));
				((JButton) swix.getSwix().find("autorizarNotas")).addActionListener(new ActionAutorizarNotasButton(swix));
			}
			
			((JButton) getFormSwix().getSwix().find("btnImprimir")).addActionListener(new ActionImprimirRomaneio(swix));
			((JButton) getFormSwix().getSwix().find("btnImprimir")).setIcon(new ImageIcon(infokaw.class.getResource("image/impressora.png")));
			
			((JButton) getFormSwix().getSwix().find("btnRelatorios")).addActionListener(new ActionRelatorios(swix));
			((JButton) getFormSwix().getSwix().find("btnRelatorios")).setIcon(new ImageIcon(infokaw.class.getResource("image/relatorio.png")));
					
			//Listener do Importar Pedido
			((JButton) swix.getSwix().find("insereButton_"+(((KawDbTable) swix.getSwix().find("fat_romaneio_pedido"))).getCurrentQDS().getTableName())).addActionListener( new ActionInsertPedidoButton(swix) );
			((JButton) swix.getSwix().find("excluiButton_"+(((KawDbTable) swix.getSwix().find("fat_romaneio_pedido"))).getCurrentQDS().getTableName())).addActionListener( new ActionDeletePedidoButton(swix) );
			
			
			((KawDbTable) swix.getSwix().find("fat_romaneio")).getCurrentQDS().addEditListener(new EditAdapterTableRomaneio(swix));
			((KawDbTable) swix.getSwix().find("fat_romaneio_pedido")).getCurrentQDS().addEditListener(new EditAdapterTableRomaneioPedidos(swix));
			((KawDbTable) swix.getSwix().find("fat_romaneio_item")).getCurrentQDS().addEditListener(new EditAdapterTableRomaneioItem(swix));
			
			((KawDbTable) swix.getSwix().find("fat_romaneio")).getCurrentQDS().removeCalcFieldsListener(((KawDbTable) swix.getSwix().find("fat_romaneio")).getCurrentQDS().getCalcFieldsListener());
			((KawDbTable) swix.getSwix().find("fat_romaneio")).getCurrentQDS().addCalcFieldsListener(new CalcFieldsTableRomaneio(swix, (KawDbTable) swix.getSwix().find("fat_romaneio")));

			//Calculo da grade de Itens quando inserir itens do pedido
			((KawDbTable) swix.getSwix().find("fat_romaneio_item")).getCurrentQDS().removeCalcAggFieldsListener(((KawDbTable) swix.getSwix().find("fat_romaneio_item")).getCurrentQDS().getCalcAggFieldsListener());
			((KawDbTable) swix.getSwix().find("fat_romaneio_item")).getCurrentQDS().addCalcAggFieldsListener(new CalcAggTableRomaneioItem(swix));

			((KawDbTable) swix.getSwix().find("fat_romaneio")).getCurrentQDS().getColumn("datasaida").addColumnChangeListener(new ColumnChangeListenerDataSaida(swix));
			((KawDbTable) swix.getSwix().find("fat_romaneio_pedido")).getCurrentQDS().getColumn("fat_docto_c_controle").addColumnChangeListener(new ColumnChangeListenerPedido(swix));
			((KawDbTable) swix.getSwix().find("fat_romaneio_item")).getCurrentQDS().getColumn("qtde_atendida").addColumnChangeListener(new ColumnChangeListenerQtdeAtendida(swix));
			
			
			// The datasets are opened only after the date parameters and all edit, calc and column
			// listeners are in place, so the first load already uses them.
			for (int i = 0; i < swix.getQueryDataSets().size(); i++) {
				System.out.println(swix.getQueryDataSets().get(i).getTableName());
				swix.getQueryDataSets().get(i).open();
			}
			
			
			

			// The same fat_romaneio table used by the filters above is the one the pager controls.
			KawDbTable kawDbTable = (KawDbTable) swix.getSwix().find("fat_romaneio");
			
			KawPagination kawPagination = (KawPagination) swix.getSwix().find("fat_romaneio_pagination");
			kawPagination.setCurrentKawDbTable(kawDbTable);
				
			// The default page size is applied only after the table is bound to the pager.
			kawPagination.setDefaultValuePageSize();
			
		} catch (DataSetException e) {
			// A failure here aborts the rest of init, so every control after the failing step
			// stays unwired. The trace is printed, then shown to the user via mensException.
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		} catch (TooManyListenersException e) {
			// Handled the same way as a dataset error: the trace is printed and the message is
			// shown, and the remaining setup is skipped.
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		}
		
	}
}
