/*
 * Builds a document entry form from an XML layout and wires its behaviour. The constructor creates
 * a LancamentoSwix from the XML string and then calls init. init finds components by name in that
 * swix and restyles them. It trims the header tabs and replaces the navigation toolbar's own
 * handling with document-specific actions. It then attaches action, resolver, edit, calc,
 * column-change, key and focus listeners to the header, item, financ_rp, attachment and CCe
 * tables. Every listener receives the same LancamentoSwix, so that object is the state they all
 * share. The selection range is set to today and copied into the header query before every query
 * data set is opened, and column masks are applied after opening.
 */
package com.zalralia.fat.lcto.view;

import com.infokaw.jkx.sql.dataset.QueryDataSet;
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
import com.zalralia.fat.lcto.view.controller.CalcAggTableDoctoI;
import com.zalralia.fat.lcto.view.controller.CalcFieldsTableDoctoAnexos;
import com.zalralia.fat.lcto.view.controller.CalcFieldsTableDoctoC;
import com.zalralia.fat.lcto.view.controller.CalcFieldsTableDoctoI;
import com.zalralia.fat.lcto.view.controller.EditAdapterTableDoctoAnexos;
import com.zalralia.fat.lcto.view.controller.EditAdapterTableDoctoC;
import com.zalralia.fat.lcto.view.controller.EditAdapterTableDoctoCce;
import com.zalralia.fat.lcto.view.controller.EditAdapterTableDoctoI;
import com.zalralia.fat.lcto.view.controller.EditAdapterTableDoctoRP;
import com.zalralia.fat.lcto.view.controller.KeyAdapterDadosAdicionais;
import com.zalralia.fat.lcto.view.controller.KeyAdapterTableDoctoI;
import com.zalralia.fat.lcto.view.controller.ListenerFiltroSelecaoDocto;
import com.zalralia.fat.lcto.view.controller.ResolverAdapterDoctoC;
import com.zalralia.fat.lcto.view.controller.cce.ActionDeleteCorrecaoButton;
import com.zalralia.fat.lcto.view.controller.cce.ActionEnviarEmailCceButton;
import com.zalralia.fat.lcto.view.controller.cce.ActionImprimirCceButton;
import com.zalralia.fat.lcto.view.controller.cce.ActionInsertCorrecaoButton;
import com.zalralia.fat.lcto.view.controller.cce.ActionProcessarCceButton;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerCNPJCPF;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerCadastroId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerCondPg;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerDescDoctoPer;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerDescDoctoVal;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerDescPercValorUnit;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerDescValorUnit;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerDespesaValor;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerEmissao;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerFilialId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerFinancRPDias;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerFinancRPPortadorId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerFinancRPTipoCobrancaId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerFinancRPValorTotal;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerFinancRPVcto;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerFreteValor;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerFunruralManual;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerIcmsManual;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerIcmsSubStValor;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerIpiManual;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerListaId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerNOME;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerProdutoAlternativo;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerQtde;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerSeguroValor;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerSerie;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerTabelaId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerTransacaoId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerValorTotal;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerValorUnit;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerValorUnitLiq;
import com.zalralia.fat.lcto.view.controller.dfe.ActionAutorizarDFeButton;
import com.zalralia.fat.lcto.view.controller.dfe.ActionCancelarDFeButton;
import com.zalralia.fat.lcto.view.controller.dfe.ActionConsultaStatusDFeButton;
import com.zalralia.fat.lcto.view.controller.dfe.ActionConsultarDFeButton;
import com.zalralia.fat.lcto.view.controller.dfe.ActionEnviarEmailDFeButton;
import com.zalralia.fat.lcto.view.controller.dfe.ActionImprimirDanfeNFeButton;
import com.zalralia.fat.lcto.view.controller.dfe.ActionPreviaNFeButton;
import com.zalralia.form.view.FormView;
import com.zalralia.form.view.controller.ActionAbrirArquivoAnexo;
import com.zalralia.form.view.controller.ActionAnexarArquivo;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Calendar;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Form view whose whole setup runs in the constructor. Afterwards, setVisible shows the root
 * component, which the check near the end of init shows can be either a JDialog or a panel.
 */
public class LancamentoNFCeView extends FormView {

	/**
	 * Assigned once in the constructor and passed to every listener created in init. getFormSwix
	 * returns this same object, so calls through getFormSwix().getSwix() and swix.getSwix() reach
	 * the same component tree.
	 */
	private LancamentoSwix swix;

	/**
	 * The order matters. The swix must be assigned and registered with setFormSwix before init
	 * runs, because every lookup in init goes through it. init is called last, so it sees whatever
	 * viewBuilder has prepared.
	 */
	public LancamentoNFCeView(String xml) {
		swix = new LancamentoSwix(xml);
		setFormSwix(swix);
		viewBuilder();
		init();

	}

	/**
	 * Performs the wiring as one long sequence inside a single try. An exception at any step (a
	 * missing component, a wrong cast, a bad mask string) jumps to the catch and skips every later
	 * step. The constructor still returns normally, leaving a partly wired form. Keep that in mind
	 * when reordering: the date parameters must come before the data sets are opened, and the
	 * masks come after.
	 */
	private void init() {
		try{
			
			((KawDbLabel)getFormSwix().getSwix().find("labelStatusDocto")) .setVisible(true);
			((KawDbLabel)getFormSwix().getSwix().find("labelStatusDocto")).setForeground(Color.BLUE);
			((KawDbTextField)getFormSwix().getSwix().find("statusDoctoLookup")).setForeground(Color.BLUE);
			
			((KawDbTextField)getFormSwix().getSwix().find("valorTotalAgg")).setFont(new Font("Arial",Font.BOLD,50));
			((KawDbTextField)getFormSwix().getSwix().find("valorTotalAgg")).setForeground(Color.RED);
			
			// The cast assumes the component named tabbedPane_fat_docto_c is a JTabbedPane. If it
			// is absent, the next line fails with a NullPointerException and the rest of init is
			// skipped.
			JTabbedPane tabbedPanePrincipal = 
					  (JTabbedPane)getFormSwix().getSwix().find("tabbedPane_fat_docto_c");
			// Selecting index 0 needs at least one tab. On an empty pane, JTabbedPane throws
			// IndexOutOfBoundsException.
			tabbedPanePrincipal.setSelectedIndex(0);
			JTabbedPane tabbedPaneCabec = 
					  (JTabbedPane)getFormSwix().getSwix().find("tabbedPaneCabec");
			// The first header tab is selected before the removals below. Those only remove
			// indices 3 and up, so index 0 stays selected.
			tabbedPaneCabec.setSelectedIndex(0);			
			
			// Each check re-reads the count after the previous removal, and removal runs from the
			// highest index down so the lower indices don't shift before their turn. With a count
			// of 11 the chain removes indices 10, 9 and so on down to 3, leaving the entries at 0
			// to 2. With a count of 6, the first five checks fail and indices 5, 4 and 3 are
			// removed. With a count above 11, only index 10 goes on the first step and the entries
			// beyond it stay. A count of 3 or less removes nothing.
			if (tabbedPaneCabec.getComponentCount()>=11) 
				tabbedPaneCabec.remove(10);
			if (tabbedPaneCabec.getComponentCount()>=10) 
				tabbedPaneCabec.remove(9);
			if (tabbedPaneCabec.getComponentCount()>=9) 
				tabbedPaneCabec.remove(8);
			if (tabbedPaneCabec.getComponentCount()>=8) 
				tabbedPaneCabec.remove(7);
			if (tabbedPaneCabec.getComponentCount()>=7) 
				tabbedPaneCabec.remove(6);
			if (tabbedPaneCabec.getComponentCount()>=6) 
				tabbedPaneCabec.remove(5);
			if (tabbedPaneCabec.getComponentCount()>=5) 
				tabbedPaneCabec.remove(4);
			if (tabbedPaneCabec.getComponentCount()>=4) 
				tabbedPaneCabec.remove(3);
			
			
			
			// Each optional button follows the same pattern: if the layout defines it, give it an
			// icon from the infokaw class resources and an action bound to swix. The null check
			// lets a layout leave a button out. A component with this name that is not a JButton
			// would still throw ClassCastException on the cast and end init.
			if ((JButton)getFormSwix().getSwix().find("autorizarNfeButton")!=null){
				((JButton)getFormSwix().getSwix().find("autorizarNfeButton")).setIcon(new ImageIcon(infokaw.class.getResource("image/transmitenfe.png")));
				((JButton)getFormSwix().getSwix().find("autorizarNfeButton")).addActionListener(
						new ActionAutorizarDFeButton(swix));
			}
			
			// The preview button uses the same printer icon as the DANFE and form buttons further
			// down. Only the attached action differs.
			if ((JButton)getFormSwix().getSwix().find("previaNfeButton")!=null){
				((JButton)getFormSwix().getSwix().find("previaNfeButton")).setIcon(new ImageIcon(infokaw.class.getResource("image/impressora.png")));
				((JButton)getFormSwix().getSwix().find("previaNfeButton")).addActionListener(
						new ActionPreviaNFeButton(swix));
				
			}			
			
			
			// The consult, cancel, print, e-mail and status buttons below are all optional in the
			// layout. Each gets exactly one new listener, added on top of any the layout may
			// already have attached.
			if ((JButton)getFormSwix().getSwix().find("consultarNfeButton")!=null){
				((JButton)getFormSwix().getSwix().find("consultarNfeButton")).setIcon(new ImageIcon(infokaw.class.getResource("image/search.png")));
				((JButton)getFormSwix().getSwix().find("consultarNfeButton")).addActionListener(
						new ActionConsultarDFeButton(swix));
			}
			
			if ((JButton)getFormSwix().getSwix().find("cancelarNfeButton")!=null){
				((JButton)getFormSwix().getSwix().find("cancelarNfeButton")).setIcon(new ImageIcon(infokaw.class.getResource("image/cancel.png")));
				((JButton)getFormSwix().getSwix().find("cancelarNfeButton")).addActionListener(
						new ActionCancelarDFeButton(swix));
			}			

			if ((JButton)getFormSwix().getSwix().find("imprimirDanfeButton")!=null){
				((JButton)getFormSwix().getSwix().find("imprimirDanfeButton")).setIcon(new ImageIcon(infokaw.class.getResource("image/impressora.png")));
				((JButton)getFormSwix().getSwix().find("imprimirDanfeButton")).addActionListener(
						new ActionImprimirDanfeNFeButton(swix));
			}			

			if ((JButton)getFormSwix().getSwix().find("enviarEmailButton")!=null){
				((JButton)getFormSwix().getSwix().find("enviarEmailButton")).setIcon(new ImageIcon(infokaw.class.getResource("image/enviaremail.png")));
				((JButton)getFormSwix().getSwix().find("enviarEmailButton")).addActionListener(
						new ActionEnviarEmailDFeButton(swix));
			}				
			
			// The status button gets its own action, separate from the consult button above, even
			// though both are document queries.
			if ((JButton)getFormSwix().getSwix().find("statusButton")!=null){
				((JButton)getFormSwix().getSwix().find("statusButton")).setIcon(new ImageIcon(infokaw.class.getResource("image/consultarstatus.png")));
				((JButton)getFormSwix().getSwix().find("statusButton")).addActionListener(
						new ActionConsultaStatusDFeButton(swix));
			}			
			
			
			// The three form-print buttons share the printer icon. Each is tied to its own
			// ActionFormulario class, all constructed with the same swix.
			if ((JButton)getFormSwix().getSwix().find("btnForm1")!=null){
				((JButton)getFormSwix().getSwix().find("btnForm1")).setIcon(new ImageIcon(infokaw.class.getResource("image/impressora.png")));
				((JButton)getFormSwix().getSwix().find("btnForm1")).addActionListener(
						new ActionFormulario1(swix));
			}

			
			
			if ((JButton)getFormSwix().getSwix().find("btnForm2")!=null){
				((JButton)getFormSwix().getSwix().find("btnForm2")).setIcon(new ImageIcon(infokaw.class.getResource("image/impressora.png")));
				((JButton)getFormSwix().getSwix().find("btnForm2")).addActionListener(
						new ActionFormulario2(swix));
			}
			
			// This is the last of the optional header buttons. The attachment, item and CCe
			// buttons further down are not null-checked.
			if ((JButton)getFormSwix().getSwix().find("btnForm3")!=null){
				((JButton)getFormSwix().getSwix().find("btnForm3")).setIcon(new ImageIcon(infokaw.class.getResource("image/impressora.png")));
				((JButton)getFormSwix().getSwix().find("btnForm3")).addActionListener(
						new ActionFormulario3(swix));
			}
			
			
			
			// HABILITAR E DESABILITA BOTOES DO NAVBAR
			swix.getNavToolBar().getDeleteButton().setText("Deletar Lcto");
			// Removing the toolbar itself as a listener detaches its built-in handling from the
			// button, so the document-specific action added next is the one left to react. The
			// same remove-then-add is done for insert, save and ditto; only delete and insert also
			// get new captions. If the removal is dropped, the toolbar's default handling would
			// also run on each click.
			swix.getNavToolBar().getDeleteButton().removeActionListener(swix.getNavToolBar());
			swix.getNavToolBar().getDeleteButton().addActionListener(new ActionNavToolBarDeleteDocto(swix));
			swix.getNavToolBar().getInsertButton().removeActionListener(swix.getNavToolBar());
			swix.getNavToolBar().getInsertButton().setText("Nova Venda");
			swix.getNavToolBar().getInsertButton().addActionListener(new ActionNavToolBarInsertDocto(swix));
			// The save button keeps its caption and only has its handler swapped, like ditto
			// below.
			swix.getNavToolBar().getSaveButton().removeActionListener(swix.getNavToolBar());
			swix.getNavToolBar().getSaveButton().addActionListener(new ActionNavToolBarSaveDocto(swix));
			swix.getNavToolBar().getDittoButton().removeActionListener(swix.getNavToolBar());
			swix.getNavToolBar().getDittoButton().addActionListener(new ActionNavToolBarDuplicarDocto(swix));
			
			// Sets the same state value on the delete and ditto buttons. This runs after their
			// listeners are replaced above.
			getFormSwix().getNavToolBar().setButtonStateDelete(4);
			getFormSwix().getNavToolBar().setButtonStateDitto(4);
	
			((KawDbTable)getFormSwix().getSwix()
					.find("fat_docto_c")).getCurrentQResolver().removeResolverListener(
					   ((KawDbTable)getFormSwix().getSwix()
								.find("fat_docto_c")).getCurrentQResolver().fetchResolverListener());
			
			((KawDbTable)getFormSwix().getSwix()
					.find("fat_docto_c")).getCurrentQResolver().addResolverListener(
							new ResolverAdapterDoctoC((KawDbTable)getFormSwix().getSwix()
									.find("fat_docto_c"),swix));			
			
			//TABLE
			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().addEditListener(
					new EditAdapterTableDoctoC(swix));
			
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().addEditListener(
					new EditAdapterTableDoctoI(swix));
			
			((KawDbTable)swix.getSwix().find("financ_rp")).getCurrentQDS().addEditListener(
					new EditAdapterTableDoctoRP(swix));
			
			((KawDbTable)swix.getSwix().find("fat_docto_c_anexos")).getCurrentQDS().addEditListener(
					new EditAdapterTableDoctoAnexos(swix));
			
			((KawDbTable)swix.getSwix().find("fat_docto_c_cce")).getCurrentQDS().addEditListener(
					new EditAdapterTableDoctoCce(swix));
			
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().removeCalcAggFieldsListener(
					((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().getCalcAggFieldsListener());
			
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().addCalcAggFieldsListener(
					new CalcAggTableDoctoI(swix));
			
			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().removeCalcFieldsListener(
					((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().getCalcFieldsListener());			
			
			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().addCalcFieldsListener(
					new CalcFieldsTableDoctoC(swix,((KawDbTable)swix.getSwix().find("fat_docto_c"))));	
							

			// TABELA ITENS
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().removeCalcFieldsListener(
					((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().getCalcFieldsListener());
			
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().addCalcFieldsListener(
					new CalcFieldsTableDoctoI(swix,((KawDbTable)swix.getSwix().find("fat_docto_i"))));

			
			// TABELA ANEXOS
			((KawDbTable)swix.getSwix().find("fat_docto_c_anexos")).getCurrentQDS().removeCalcFieldsListener(
					((KawDbTable)swix.getSwix().find("fat_docto_c_anexos")).getCurrentQDS().getCalcFieldsListener());			
			((KawDbTable)swix.getSwix().find("fat_docto_c_anexos")).getCurrentQDS().addCalcFieldsListener(
					new CalcFieldsTableDoctoAnexos(swix,((KawDbTable)swix.getSwix().find("fat_docto_c_anexos"))));
			
				

			// PANEL ANEXOS
			((JButton)swix.getSwix().find("btnAnexar")).setToolTipText("Incluir/Anexar arquivo");
			((JButton)swix.getSwix().find("btnAnexar")).setIcon(new ImageIcon(infokaw.class.getResource("image/anexo1.png")));
			((JButton)swix.getSwix().find("btnAnexar")).setText("Incluir Anexo");
			((JButton)swix.getSwix().find("btnAnexar")).setEnabled(true);
			((JButton)swix.getSwix().find("btnAnexar")).addActionListener(
					new ActionAnexarArquivo(swix,((KawDbTable)swix.getSwix().find("fat_docto_c_anexos"))));			
			 
			((JButton)swix.getSwix().find("btnAbrirAnexo")).setToolTipText("Abrir anexo");
			((JButton)swix.getSwix().find("btnAbrirAnexo")).setIcon(new ImageIcon(infokaw.class.getResource("image/folder.png")));
			((JButton)swix.getSwix().find("btnAbrirAnexo")).setText("Abrir Anexo");
			((JButton)swix.getSwix().find("btnAbrirAnexo")).setEnabled(true);
			((JButton)swix.getSwix().find("btnAbrirAnexo")).addActionListener(
					new ActionAbrirArquivoAnexo(swix,((KawDbTable)swix.getSwix().find("fat_docto_c_anexos"))));		
			
			// PANEL ITENS
			((JButton)swix.getSwix().find("insereButton_"+
					((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().getTableName())).
					addActionListener(new ActionInsertItemButton(swix));
			
			((JButton)swix.getSwix().find("excluiButton_"+
					((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().getTableName())).
					addActionListener(new ActionDeleteItemButton(swix));		
			
			// PANEL CCE
			((JButton)swix.getSwix().find("insereButton_"+
					((KawDbTable)swix.getSwix().find("fat_docto_c_cce")).getCurrentQDS().getTableName())).
					addActionListener(new ActionInsertCorrecaoButton(swix));
			
			((JButton)swix.getSwix().find("excluiButton_"+
					((KawDbTable)swix.getSwix().find("fat_docto_c_cce")).getCurrentQDS().getTableName())).
					addActionListener(new ActionDeleteCorrecaoButton(swix));		
			
			if ((JButton)getFormSwix().getSwix().find("processarCCeButon")!=null){
				((JButton)getFormSwix().getSwix().find("processarCCeButon")).setIcon(new ImageIcon(infokaw.class.getResource("image/transmitenfe.png")));
				((JButton)getFormSwix().getSwix().find("processarCCeButon")).addActionListener(
						new ActionProcessarCceButton(swix));
			}			
			
			if ((JButton)getFormSwix().getSwix().find("imprimirCCeButtonn")!=null){
				((JButton)getFormSwix().getSwix().find("imprimirCCeButtonn")).setIcon(new ImageIcon(infokaw.class.getResource("image/impressora.png")));
				((JButton)getFormSwix().getSwix().find("imprimirCCeButtonn")).addActionListener(
						new ActionImprimirCceButton(swix));
				
			}
			
			if ((JButton)getFormSwix().getSwix().find("enviarEmailCCeButton")!=null){
				((JButton)getFormSwix().getSwix().find("enviarEmailCCeButton")).setIcon(new ImageIcon(infokaw.class.getResource("image/enviaremail.png")));
				((JButton)getFormSwix().getSwix().find("enviarEmailCCeButton")).addActionListener(
						new ActionEnviarEmailCceButton(swix));			
			}
			
			////////////////// ColumnChangeListener
			// CAPA DO PEDIDO
			((KawDbTable)swix.getSwix().find("fat_docto_c"))
				.getCurrentQDS()
					.getColumn("cad_filial_id")
						.addColumnChangeListener(new ColumnChangeListenerFilialId(swix));
			
			((KawDbTable)swix.getSwix().find("fat_docto_c"))
				.getCurrentQDS()
					.getColumn("fat_transacao_id")
						.addColumnChangeListener(new ColumnChangeListenerTransacaoId(swix));
			((KawDbTable)swix.getSwix().find("fat_docto_c"))
				.getCurrentQDS()
					.getColumn("seriedocto_id")
						.addColumnChangeListener(new ColumnChangeListenerSerie(swix));
			
			((KawDbTable)swix.getSwix().find("fat_docto_c"))
				.getCurrentQDS()
					.getColumn("cad_cadastro_id")
						.addColumnChangeListener(new ColumnChangeListenerCadastroId(swix));		
			
			((KawDbTable)swix.getSwix().find("fat_docto_c"))
				.getCurrentQDS()
					.getColumn("fat_listapre_id")
						.addColumnChangeListener(new ColumnChangeListenerListaId(swix));		
			
			((KawDbTable)swix.getSwix().find("fat_docto_c"))
				.getCurrentQDS()
					.getColumn("fat_listapre_tabela_tabela")
						.addColumnChangeListener(new ColumnChangeListenerTabelaId(swix));			
			
			
			((KawDbTable)swix.getSwix().find("fat_docto_c"))
				.getCurrentQDS()
					.getColumn("descontodocto_valor")
						.addColumnChangeListener(new ColumnChangeListenerDescDoctoVal(swix));				
			
			((KawDbTable)swix.getSwix().find("fat_docto_c"))
				.getCurrentQDS()
					.getColumn("descontodocto_perc")
						.addColumnChangeListener(new ColumnChangeListenerDescDoctoPer(swix));							
			
			((KawDbTable)swix.getSwix().find("fat_docto_c"))
				.getCurrentQDS()
					.getColumn("frete_valor")
						.addColumnChangeListener(new ColumnChangeListenerFreteValor(swix));				
			((KawDbTable)swix.getSwix().find("fat_docto_c"))
				.getCurrentQDS()
					.getColumn("despesa_valor")
						.addColumnChangeListener(new ColumnChangeListenerDespesaValor(swix));				
			((KawDbTable)swix.getSwix().find("fat_docto_c"))
				.getCurrentQDS()
					.getColumn("seguro_valor")
						.addColumnChangeListener(new ColumnChangeListenerSeguroValor(swix));				
			
			((KawDbTable)swix.getSwix().find("fat_docto_c"))
				.getCurrentQDS()
					.getColumn("icmssubst_valor")
						.addColumnChangeListener(new ColumnChangeListenerIcmsSubStValor(swix));						
			
			((KawDbTable)swix.getSwix().find("fat_docto_c"))
				.getCurrentQDS()
					.getColumn("cnpj_cpf")
						.addColumnChangeListener(new ColumnChangeListenerCNPJCPF(swix));						
			
			((KawDbTable)swix.getSwix().find("fat_docto_c"))
				.getCurrentQDS()
					.getColumn("nome")
						.addColumnChangeListener(new ColumnChangeListenerNOME(swix));						
			
			((KawDbTable)swix.getSwix().find("fat_docto_c"))
				.getCurrentQDS()
					.getColumn("fat_condpg_id")
						.addColumnChangeListener(new ColumnChangeListenerCondPg(swix));						
			
			((KawDbTable)swix.getSwix().find("fat_docto_c"))
				.getCurrentQDS()
					.getColumn("emissao")
						.addColumnChangeListener(new ColumnChangeListenerEmissao(swix));						
			
			
			// ITENS
			((KawDbTable)swix.getSwix().find("fat_docto_i"))
				.getCurrentQDS()
					.getColumn("fat_produto_alternativo")
						.addColumnChangeListener(new ColumnChangeListenerProdutoAlternativo(swix));
			((KawDbTable)swix.getSwix().find("fat_docto_i"))
				.getCurrentQDS()
					.getColumn("qtde")
						.addColumnChangeListener(new ColumnChangeListenerQtde(swix));
			

			
			
			((KawDbTable)swix.getSwix().find("fat_docto_i"))
				.getCurrentQDS()
					.getColumn("valor_unitario")
						.addColumnChangeListener(new ColumnChangeListenerValorUnit(swix));

			((KawDbTable)swix.getSwix().find("fat_docto_i"))
				.getCurrentQDS()
					.getColumn("desc_valor_unitario")
						.addColumnChangeListener(new ColumnChangeListenerDescValorUnit(swix));
			
			((KawDbTable)swix.getSwix().find("fat_docto_i"))
				.getCurrentQDS()
					.getColumn("desc_perc_unitario")
						.addColumnChangeListener(new ColumnChangeListenerDescPercValorUnit(swix));			
			
			((KawDbTable)swix.getSwix().find("fat_docto_i"))
				.getCurrentQDS()
					.getColumn("valor_unitario_liquido")
						.addColumnChangeListener(new ColumnChangeListenerValorUnitLiq(swix));			
			
			((KawDbTable)swix.getSwix().find("fat_docto_i"))
				.getCurrentQDS()
					.getColumn("icms_digitacaomanual")
						.addColumnChangeListener(new ColumnChangeListenerIcmsManual(swix));			

			((KawDbTable)swix.getSwix().find("fat_docto_i"))
				.getCurrentQDS()
					.getColumn("ipi_digitacaomanual")
						.addColumnChangeListener(new ColumnChangeListenerIpiManual(swix));		

			
			((KawDbTable)swix.getSwix().find("fat_docto_i"))
				.getCurrentQDS()
					.getColumn("funrural_digitacaomanual")
						.addColumnChangeListener(new ColumnChangeListenerFunruralManual(swix));				

			
			((KawDbTable)swix.getSwix().find("fat_docto_i"))
				.getCurrentQDS()
					.getColumn("valor_total")
						.addColumnChangeListener(new ColumnChangeListenerValorTotal(swix));							
			
			// FINANC RP		
			((KawDbTable)swix.getSwix().find("financ_rp"))
				.getCurrentQDS()
					.getColumn("valor_total")
						.addColumnChangeListener(new ColumnChangeListenerFinancRPValorTotal(swix));				
			
			((KawDbTable)swix.getSwix().find("financ_rp"))
				.getCurrentQDS()
					.getColumn("vcto")
						.addColumnChangeListener(new ColumnChangeListenerFinancRPVcto(swix));					
			
			
			((KawDbTable)swix.getSwix().find("financ_rp"))
				.getCurrentQDS()
					.getColumn("dias")
						.addColumnChangeListener(new ColumnChangeListenerFinancRPDias(swix));				
			
			((KawDbTable)swix.getSwix().find("financ_rp"))
				.getCurrentQDS()
					.getColumn("tipocobranca_id")
						.addColumnChangeListener(new ColumnChangeListenerFinancRPTipoCobrancaId(swix));					
			
			((KawDbTable)swix.getSwix().find("financ_rp"))
				.getCurrentQDS()
					.getColumn("portador_id")
						.addColumnChangeListener(new ColumnChangeListenerFinancRPPortadorId(swix));							
			
			((KawDbTextArea)getFormSwix().getSwix()
					.find("dadosAdicionais")).addKeyListener(new KeyAdapterDadosAdicionais(swix));
			
			((KawDbTable)getFormSwix().getSwix()
			.find("fat_docto_i")).addKeyListener(new KeyAdapterTableDoctoI(swix));
					
			// REMOVENDO EVENTOS
			for (int i = swix.getPPesquisa().getFocusListeners().length - 1; i >= 0; i--) {
				// Iterates from the last index down over a freshly fetched array each pass. For
				// example, with three listeners: i=2 removes the third of three, i=1 removes the
				// second of the two left, and i=0 removes the last one. Counting upward with a
				// fixed length would index past the shrinking array.
				swix.getPPesquisa().removeFocusListener(swix.getPPesquisa().getFocusListeners()[i]);
			}
			
			// After the loop above, this is the only focus listener init leaves on the search
			// field. The number and date fields below each get their own instance of the same
			// filter listener, all bound to the header table.
			swix.getPPesquisa().addFocusListener(
					new ListenerFiltroSelecaoDocto(swix,((KawDbTable)swix.getSwix().find("fat_docto_c"))));
			
			
			((KawDbTextField)swix.getSwix().find("numeroControleSelecao")).addFocusListener(
					new ListenerFiltroSelecaoDocto(swix,((KawDbTable)swix.getSwix().find("fat_docto_c")))
					);
			
			
			((KawDbTextField)swix.getSwix().find("numeroDoctoSelecao")).addFocusListener(
					new ListenerFiltroSelecaoDocto(swix,((KawDbTable)swix.getSwix().find("fat_docto_c")))
					);
			
			
	        // Setting year, month and day to their current values leaves the hour, minute, second
	        // and millisecond untouched, so getTime returns the present moment, not midnight.
	        Calendar calendar = Calendar.getInstance();
	        calendar.set(calendar.get(Calendar.YEAR)
	        		,calendar.get(Calendar.MONTH)
	        		,calendar.get(Calendar.DAY_OF_MONTH)
	        		);
	        
	        
	        ((KawDateField)getFormSwix().getSwix().find("dataInicialSelecao")).
	        	setValue(calendar.getTime());
	        
	        ((KawDateField)swix.getSwix().find("dataInicialSelecao")).
	        	addChangeListener(
	        		new ListenerFiltroSelecaoDocto(swix,((KawDbTable)swix.getSwix().find("fat_docto_c")))
	        		);
	        // The parameter is taken back from the field after setValue, so the header query's
	        // datainicial matches what the field shows. The change listener was added after
	        // setValue, so it was not registered when that value was set.
	        Date dataI = (Date)((KawDateField)swix.getSwix().find("dataInicialSelecao")).getValue(); 
	        ((KawDbTable)swix.getSwix().find("fat_docto_c"))
	        .getCurrentParameterQuery().setDate("datainicial",infokaw.DatetoLong(dataI)); 
	        
	        // A new Calendar is created for the end date in the same way, so the final date also
	        // holds the current moment with its time of day.
	        calendar = Calendar.getInstance();
	        calendar.set(calendar.get(Calendar.YEAR)
	        		,calendar.get(Calendar.MONTH)
	        		,calendar.get(Calendar.DAY_OF_MONTH)
	        		);
	        
	        ((KawDateField)getFormSwix().getSwix().find("dataFinalSelecao")).
        		setValue(calendar.getTime());
	        
	        ((KawDateField)swix.getSwix().find("dataFinalSelecao")).
	        	addChangeListener(
	        			new ListenerFiltroSelecaoDocto(swix,((KawDbTable)swix.getSwix().find("fat_docto_c")))
	        			);
	        // datafinal is set the same way as datainicial. Both are set before the loop below
	        // opens the query data sets, so the first open can use the range today to today.
	        Date dataF = (Date)((KawDateField)swix.getSwix().find("dataFinalSelecao")).getValue(); 
	        ((KawDbTable)swix.getSwix().find("fat_docto_c"))
	        .getCurrentParameterQuery().setDate("datafinal",infokaw.DatetoLong(dataF)); 
		  
	        //PANELS 			
	        ((JPanel)swix.getSwix().find("panelTotalProdutos")).setBorder(new TitledBorder(new EtchedBorder()
					,((JPanel)swix.getSwix().find("panelTotalProdutos")).getName()));
			
	        ((JPanel)swix.getSwix().find("panelTotalLiquido")).setBorder(new TitledBorder(new EtchedBorder()
					,((JPanel)swix.getSwix().find("panelTotalLiquido")).getName()));
	        
	        ((JPanel)swix.getSwix().find("panelICMS")).setBorder(new TitledBorder(new EtchedBorder()
					,((JPanel)swix.getSwix().find("panelICMS")).getName()));
	        
	        ((JPanel)swix.getSwix().find("panelFUNRURAL")).setBorder(new TitledBorder(new EtchedBorder()
					,((JPanel)swix.getSwix().find("panelFUNRURAL")).getName()));
	        
	        ((JPanel)swix.getSwix().find("panelItens")).setBorder(new TitledBorder(new EtchedBorder()
					,((JPanel)swix.getSwix().find("panelItens")).getName()));
			
	        ((JPanel)swix.getSwix().find("panelImpressao")).setBorder(new TitledBorder(new EtchedBorder()
					,((JPanel)swix.getSwix().find("panelImpressao")).getName()));	

	        ((JPanel)swix.getSwix().find("panelBtnAux")).setBorder(new TitledBorder(new EtchedBorder()
					,((JPanel)swix.getSwix().find("panelBtnAux")).getName()));
	        
	        
			// Opens the swix's query data sets in list order. This runs after every edit, calc,
			// resolver and column listener above is attached, and before the display and edit
			// masks below are set on the item columns.
			for (int i = 0; i < swix.getQueryDataSets().size(); i++) {
				swix.getQueryDataSets().get(i).open();
				
			}
			
			//FORMATOS FAT_DOCTO_I
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("qtde").setDisplayMask(
					swix.getParameters().getFatMaskQtde().split(";")[0]);
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("qtde").setEditMask(
					swix.getParameters().getFatMaskQtde().split(";")[1]);
			
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("valor_unitario").setDisplayMask(
					swix.getParameters().getFatMaskValor().split(";")[0]);
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("valor_unitario").setEditMask(
					swix.getParameters().getFatMaskValor().split(";")[1]);
			
			
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("valor_total").setDisplayMask(
					swix.getParameters().getFatMaskValor().split(";")[0]);
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("valor_total").setEditMask(
					swix.getParameters().getFatMaskValor().split(";")[1]);			
			
			
			 // Calls LookupProdutoView's static setInstanceNull before the root component is
			 // checked for the dialog case.
			 LookupProdutoView.setInstanceNull();
			 // LctoNFCeDialog.xml is a dialog; LacamentoNFCe.xml and VendaBalcao.xml are panels that MainWindow docks in a tab
			 if (swix.getSwix().getRootComponent() instanceof JDialog)
			 ((JDialog)swix.getSwix().getRootComponent()).addWindowListener(new WindowAdapter() {
				
					// AWT calls windowOpened only the first time the window is made visible. Focus
					// therefore goes to the vendor code lookup once, when the dialog first
					// appears, and not on later reshows. Panel roots never get this listener.
					@Override
					public void windowOpened(WindowEvent e) {
						((KawDbTextFieldLookupRow)swix.getSwix().find("cadastroVendedorCodigo")).requestFocus();
						super.windowOpened(e);
					}
				});
			
			
		} catch (Exception e) {
			// Any failure is printed and then reported through infokaw.mensException with its
			// localized message. The exception is not rethrown, so whoever constructs the view
			// still receives an object, possibly only partly configured.
			e.printStackTrace();
			infokaw.mensException(e, e.getLocalizedMessage());
		}
	}

	/**
	 * The override narrows the return type to LancamentoSwix, so callers get the concrete swix
	 * without a cast. It returns the field set in the constructor.
	 */
	@Override
	public LancamentoSwix getFormSwix() {
		return swix;
	}

	/**
	 * Shows the root component from the layout, whether that is a JDialog or a panel. When it is a
	 * dialog, the first showing also triggers the focus request registered at the end of init.
	 */
	@Override
	public void setVisible() {
		swix.getSwix().getRootComponent().setVisible(true);
	}

}
