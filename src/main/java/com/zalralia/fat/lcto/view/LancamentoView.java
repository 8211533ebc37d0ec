/*
 * Builds an entry dialog from an XML description and attaches document-specific behaviour to it.
 * The constructor creates a LancamentoSwix from the XML, hands it to FormView, calls viewBuilder
 * and then init. init finds each component by name through swix.getSwix().find. It replaces the
 * generic toolbar, resolver, calc-field, key and focus handlers with document actions and
 * listeners, and adds edit and column-change listeners to the header, item, lot, receivable,
 * attachment, correction and reference datasets. It then fills the date filter with today and
 * opens every query dataset. The one swix instance is shared by every action and listener created
 * here.
 */
package com.zalralia.fat.lcto.view;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDateField;
import com.infokaw.udf.tags.KawDbLabel;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextArea;
import com.infokaw.udf.tags.KawDbTextField;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.fat.lcto.view.controller.ActionDeleteDoctoRefButton;
import com.zalralia.fat.lcto.view.controller.ActionDeleteItemButton;
import com.zalralia.fat.lcto.view.controller.ActionDeleteItemLoteButton;
import com.zalralia.fat.lcto.view.controller.ActionFormulario1;
import com.zalralia.fat.lcto.view.controller.ActionFormulario2;
import com.zalralia.fat.lcto.view.controller.ActionFormulario3;
import com.zalralia.fat.lcto.view.controller.ActionInsertDoctoRefButton;
import com.zalralia.fat.lcto.view.controller.ActionInsertItemButton;
import com.zalralia.fat.lcto.view.controller.ActionInsertItemLoteButton;
import com.zalralia.fat.lcto.view.controller.ActionNavToolBarCancelDigitacaoDocto;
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
import com.zalralia.fat.lcto.view.controller.EditAdapterTableDoctoRef;
import com.zalralia.fat.lcto.view.controller.EditAdapterTableItemLote;
import com.zalralia.fat.lcto.view.controller.KeyAdapterDadosAdicionais;
import com.zalralia.fat.lcto.view.controller.KeyAdapterTableDocC;
import com.zalralia.fat.lcto.view.controller.KeyAdapterTableDoctoCce;
import com.zalralia.fat.lcto.view.controller.KeyAdapterTableDoctoI;
import com.zalralia.fat.lcto.view.controller.ListenerFiltroSelecaoDocto;
import com.zalralia.fat.lcto.view.controller.ResolverAdapterDoctoC;
import com.zalralia.fat.lcto.view.controller.cce.ActionDeleteCorrecaoButton;
import com.zalralia.fat.lcto.view.controller.cce.ActionEnviarEmailCceButton;
import com.zalralia.fat.lcto.view.controller.cce.ActionImprimirCceButton;
import com.zalralia.fat.lcto.view.controller.cce.ActionInsertCorrecaoButton;
import com.zalralia.fat.lcto.view.controller.cce.ActionProcessarCceButton;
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
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerItemLote;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerItemLoteQtde;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerListaId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerProdutoAlternativo;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerQtde;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerSeguroValor;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerSerie;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerTabelaId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerTransacaoId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerValorTotal;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerValorUnit;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerValorUnitLiq;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerVendedorId;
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
import com.zalralia.form.view.controller.KeyAdapterTableForm;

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
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Everything the form does hangs off the single LancamentoSwix kept in swix, and each action or
 * listener created in init receives that same instance.
 */
public class LancamentoView extends FormView {

	/**
	 * Set once in the constructor before any other call. getFormSwix returns it with its concrete
	 * type.
	 */
	private LancamentoSwix swix;

	/**
	 * The steps below must run in this order: the swix is created from the XML, registered with
	 * the base form, the components are built, and only then are they looked up and wired.
	 */
	public LancamentoView(String xml) {

		swix = new LancamentoSwix(xml);
		setFormSwix(swix);
		viewBuilder();
		
		// init finds components by name, so it runs after viewBuilder. It catches its own
		// exceptions, so the constructor returns normally even when wiring stops part-way.
		init();

	}

	/**
	 * Looks each component up by name, casts it to the expected widget type and attaches
	 * behaviour. Besides the numbered steps, it also binds the resolver listener, edit and calc
	 * listeners, attachment buttons, row insert and delete buttons, column-change listeners, panel
	 * borders and display masks. The first exception thrown stops all later steps.
	 */
	private void init() {

		// Every lookup repeats find(...) instead of keeping a reference. Unguarded casts assume
		// the named component exists; calling a method on a null result raises
		// NullPointerException, which the catch at the end handles.
		try{
			
			((KawDbLabel)swix.getSwix().find("labelStatusDocto")).setVisible(true);
			((KawDbLabel)swix.getSwix().find("labelStatusDocto")).setForeground(Color.BLUE);		
			((KawDbTextField)swix.getSwix().find("statusDoctoLookup")).setForeground(Color.BLUE);		
			
			((KawDbTextField)swix.getSwix().find("valorTotalAgg")).setFont(new Font("Arial", Font.BOLD, 80));
			((KawDbTextField)swix.getSwix().find("valorTotalAgg")).setForeground(Color.RED);
			
			// Buttons behind a null check are optional in the XML. When a name is absent, that
			// button gets neither an icon nor an action. Each button that is found gets an icon
			// from infokaw's classpath resources and one action object bound to swix.
			if((JButton) swix.getSwix().find("autorizarNfeButton") != null ){
				((JButton) swix.getSwix().find("autorizarNfeButton")).setIcon(new ImageIcon(infokaw.class.getResource("image/transmitenfe.png")));
				((JButton) swix.getSwix().find("autorizarNfeButton")).addActionListener(new ActionAutorizarDFeButton(swix));
			}
			// Uses the same printer icon as imprimirDanfeButton, the CCe print button and the
			// three form buttons, so only the attached listener tells these buttons apart.
			if((JButton) swix.getSwix().find("previaNfeButton") != null ){
				((JButton) swix.getSwix().find("previaNfeButton")).setIcon(new ImageIcon(infokaw.class.getResource("image/impressora.png")));
				((JButton) swix.getSwix().find("previaNfeButton")).addActionListener(new ActionPreviaNFeButton(swix));
			}
			// Bound to ActionConsultarDFeButton, which is a different action from the status check
			// wired to statusButton further down.
			if((JButton) swix.getSwix().find("consultarNfeButton") != null ){
				((JButton) swix.getSwix().find("consultarNfeButton")).setIcon(new ImageIcon(infokaw.class.getResource("image/search.png")));
				((JButton) swix.getSwix().find("consultarNfeButton")).addActionListener(new ActionConsultarDFeButton(swix));
			}
			
			if((JButton) swix.getSwix().find("cancelarNfeButton") != null ){
				((JButton) swix.getSwix().find("cancelarNfeButton")).setIcon(new ImageIcon(infokaw.class.getResource("image/cancel.png")));
				((JButton) swix.getSwix().find("cancelarNfeButton")).addActionListener(new ActionCancelarDFeButton(swix));
			}
			
			// Gets ActionImprimirDanfeNFeButton, while previaNfeButton above gets
			// ActionPreviaNFeButton, even though both show the same icon.
			if((JButton) swix.getSwix().find("imprimirDanfeButton") != null ){
				((JButton) swix.getSwix().find("imprimirDanfeButton")).setIcon(new ImageIcon(infokaw.class.getResource("image/impressora.png")));
				((JButton) swix.getSwix().find("imprimirDanfeButton")).addActionListener(new ActionImprimirDanfeNFeButton(swix));
			}
			
			// Shares its icon with enviarEmailCCeButton but is wired to the DFe e-mail action, not
			// the CCe one.
			if((JButton) swix.getSwix().find("enviarEmailButton") != null ){
				((JButton) swix.getSwix().find("enviarEmailButton")).setIcon(new ImageIcon(infokaw.class.getResource("image/enviaremail.png")));
				((JButton) swix.getSwix().find("enviarEmailButton")).addActionListener(new ActionEnviarEmailDFeButton(swix));
			}

			
			if((JButton) swix.getSwix().find("statusButton") != null ){
				((JButton) swix.getSwix().find("statusButton")).setIcon(new ImageIcon(infokaw.class.getResource("image/consultarstatus.png")));
				((JButton) swix.getSwix().find("statusButton")).addActionListener(new ActionConsultaStatusDFeButton(swix));
			}			

			// The names processarCCeButon and imprimirCCeButtonn are looked up exactly as spelled.
			// The XML must use the same spelling, or these buttons stay without icon and action.
			if((JButton) swix.getSwix().find("processarCCeButon") != null ){
				((JButton) swix.getSwix().find("processarCCeButon")).setIcon(new ImageIcon(infokaw.class.getResource("image/transmitenfe.png")));
				((JButton) swix.getSwix().find("processarCCeButon")).addActionListener(new ActionProcessarCceButton(swix));
			}

			if((JButton) swix.getSwix().find("imprimirCCeButtonn") != null ){
				((JButton) swix.getSwix().find("imprimirCCeButtonn")).setIcon(new ImageIcon(infokaw.class.getResource("image/impressora.png")));
				((JButton) swix.getSwix().find("imprimirCCeButtonn")).addActionListener(new ActionImprimirCceButton(swix));
			}

			if((JButton) swix.getSwix().find("enviarEmailCCeButton") != null ){
				((JButton) swix.getSwix().find("enviarEmailCCeButton")).setIcon(new ImageIcon(infokaw.class.getResource("image/enviaremail.png")));
				((JButton) swix.getSwix().find("enviarEmailCCeButton")).addActionListener(new ActionEnviarEmailCceButton(swix));
			}
			
			
			// btnForm1 to btnForm3 differ only in the ActionFormulario class they receive. Another
			// form button would need its own block like these.
			if((JButton) swix.getSwix().find("btnForm1") != null ){
				((JButton) swix.getSwix().find("btnForm1")).setIcon(new ImageIcon(infokaw.class.getResource("image/impressora.png")));
				((JButton) swix.getSwix().find("btnForm1")).addActionListener(new ActionFormulario1(swix));
			}

			if((JButton) swix.getSwix().find("btnForm2") != null ){
				((JButton) swix.getSwix().find("btnForm2")).setIcon(new ImageIcon(infokaw.class.getResource("image/impressora.png")));
				((JButton) swix.getSwix().find("btnForm2")).addActionListener(new ActionFormulario2(swix));
			}

			if((JButton) swix.getSwix().find("btnForm3") != null ){
				((JButton) swix.getSwix().find("btnForm3")).setIcon(new ImageIcon(infokaw.class.getResource("image/impressora.png")));
				((JButton) swix.getSwix().find("btnForm3")).addActionListener(new ActionFormulario3(swix));
			}
			
			
			// For each toolbar button, the toolbar object is removed as a listener and a document
			// action is added, so a click runs the new action instead of the toolbar's own
			// handling. If the toolbar was never registered on that button, removeActionListener
			// does nothing and both would run.
			swix.getNavToolBar().getDeleteButton().setText("Deletar Lcto");
			// The removal is independent of the label change above; the label is only display
			// text.
			swix.getNavToolBar().getDeleteButton().removeActionListener(swix.getNavToolBar());
			swix.getNavToolBar().getDeleteButton().addActionListener(new ActionNavToolBarDeleteDocto(swix));

			
			swix.getNavToolBar().getInsertButton().removeActionListener(swix.getNavToolBar());
			swix.getNavToolBar().getInsertButton().setText("Novo Lcto");
			swix.getNavToolBar().getInsertButton().addActionListener(new ActionNavToolBarInsertDocto(swix));

			// Save and cancel keep their labels; only their listener is swapped.
			swix.getNavToolBar().getSaveButton().removeActionListener(swix.getNavToolBar());
			swix.getNavToolBar().getSaveButton().addActionListener(new ActionNavToolBarSaveDocto(swix));
		
			
			// The ditto button is rebound to ActionNavToolBarDuplicarDocto, using the same
			// remove-then-add pattern.
			swix.getNavToolBar().getDittoButton().removeActionListener(swix.getNavToolBar());
			swix.getNavToolBar().getDittoButton().addActionListener(new ActionNavToolBarDuplicarDocto(swix));
		
			swix.getNavToolBar().getCancelButton().removeActionListener(swix.getNavToolBar());
			swix.getNavToolBar().getCancelButton().addActionListener(new ActionNavToolBarCancelDigitacaoDocto(swix));
		
			// Delete and ditto both receive the same state value after their listeners have been
			// swapped.
			getFormSwix().getNavToolBar().setButtonStateDelete(4);
			getFormSwix().getNavToolBar().setButtonStateDitto(4);
			
			
			((KawDbTable)getFormSwix().getSwix().find("fat_docto_c")).getCurrentQResolver().removeResolverListener(((KawDbTable)getFormSwix().getSwix().find("fat_docto_c")).getCurrentQResolver().fetchResolverListener());
			((KawDbTable)getFormSwix().getSwix().find("fat_docto_c")).getCurrentQResolver().addResolverListener(new ResolverAdapterDoctoC(((KawDbTable)getFormSwix().getSwix().find("fat_docto_c")),swix));

			
			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().addEditListener(new EditAdapterTableDoctoC(swix));
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().addEditListener(new EditAdapterTableDoctoI(swix));
			((KawDbTable)swix.getSwix().find("financ_rp")).getCurrentQDS().addEditListener(new EditAdapterTableDoctoRP(swix));		
			((KawDbTable)swix.getSwix().find("fat_docto_c_anexos")).getCurrentQDS().addEditListener(new EditAdapterTableDoctoAnexos(swix));
			((KawDbTable)swix.getSwix().find("fat_docto_c_cce")).getCurrentQDS().addEditListener(new EditAdapterTableDoctoCce(swix));
			((KawDbTable)swix.getSwix().find("fat_docto_ref")).getCurrentQDS().addEditListener(new EditAdapterTableDoctoRef(swix));
			((KawDbTable)swix.getSwix().find("fat_docto_il")).getCurrentQDS().addEditListener(new EditAdapterTableItemLote(swix));

			

			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().addCalcAggFieldsListener(new CalcAggTableDoctoI(swix));
			

			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().removeCalcFieldsListener(
					((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().getCalcFieldsListener()
					);
			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().addCalcFieldsListener(new CalcFieldsTableDoctoC(swix, ((KawDbTable)swix.getSwix().find("fat_docto_c"))));
			
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().removeCalcFieldsListener(
					((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().getCalcFieldsListener()
					);
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().addCalcFieldsListener(new CalcFieldsTableDoctoI(swix, ((KawDbTable)swix.getSwix().find("fat_docto_i"))));
			
			((KawDbTable)swix.getSwix().find("fat_docto_c_anexos")).getCurrentQDS().removeCalcFieldsListener(
					((KawDbTable)swix.getSwix().find("fat_docto_c_anexos")).getCurrentQDS().getCalcFieldsListener()
					);
			
			((KawDbTable)swix.getSwix().find("fat_docto_c_anexos")).getCurrentQDS().addCalcFieldsListener(new CalcFieldsTableDoctoAnexos(swix, ((KawDbTable)swix.getSwix().find("fat_docto_c_anexos"))));
			
			((JButton) swix.getSwix().find("btnAnexar")).setToolTipText("Incluir/Anexar arquivo");
			((JButton) swix.getSwix().find("btnAnexar")).setIcon(new ImageIcon(infokaw.class.getResource("image/anexo1.png")));
			((JButton) swix.getSwix().find("btnAnexar")).setText("Incluir Anexo");
			((JButton) swix.getSwix().find("btnAnexar")).setEnabled(true);
		
			((JButton) swix.getSwix().find("btnAnexar")).addActionListener(new ActionAnexarArquivo(swix, ((KawDbTable)swix.getSwix().find("fat_docto_c_anexos"))));

			((JButton) swix.getSwix().find("btnAbrirAnexo")).setToolTipText("Abrir anexo");
			((JButton) swix.getSwix().find("btnAbrirAnexo")).setIcon(new ImageIcon(infokaw.class.getResource("image/folder.png")));
			((JButton) swix.getSwix().find("btnAbrirAnexo")).setText("Abrir Anexo");
			((JButton) swix.getSwix().find("btnAbrirAnexo")).setEnabled(true);
		
			((JButton) swix.getSwix().find("btnAbrirAnexo")).addActionListener(new ActionAbrirArquivoAnexo(swix, (KawDbTable) swix.getSwix().find("fat_docto_c_anexos")));
			
			((JButton) swix.getSwix().find("insereButton_"+ ((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().getTableName())).addActionListener(new ActionInsertItemButton(swix));
			((JButton) swix.getSwix().find("excluiButton_"+ ((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().getTableName())).addActionListener(new ActionDeleteItemButton(swix));
			((JButton) swix.getSwix().find("insereButton_"+ ((KawDbTable)swix.getSwix().find("fat_docto_c_cce")).getCurrentQDS().getTableName())).addActionListener(new ActionInsertCorrecaoButton(swix));
			((JButton) swix.getSwix().find("excluiButton_"+ ((KawDbTable)swix.getSwix().find("fat_docto_c_cce")).getCurrentQDS().getTableName())).addActionListener(new ActionDeleteCorrecaoButton(swix));
			((JButton) swix.getSwix().find("insereButton_"+ ((KawDbTable)swix.getSwix().find("fat_docto_ref")).getCurrentQDS().getTableName())).addActionListener(new ActionInsertDoctoRefButton(swix));
			((JButton) swix.getSwix().find("excluiButton_"+ ((KawDbTable)swix.getSwix().find("fat_docto_ref")).getCurrentQDS().getTableName())).addActionListener(new ActionDeleteDoctoRefButton(swix));

			((JButton) swix.getSwix().find("insereButton_"+ ((KawDbTable)swix.getSwix().find("fat_docto_il")).getCurrentQDS().getTableName())).addActionListener(new ActionInsertItemLoteButton(swix));
			((JButton) swix.getSwix().find("excluiButton_"+ ((KawDbTable)swix.getSwix().find("fat_docto_il")).getCurrentQDS().getTableName())).addActionListener(new ActionDeleteItemLoteButton(swix));

			
			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().getColumn("cad_filial_id").addColumnChangeListener(new ColumnChangeListenerFilialId(swix));
			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().getColumn("fat_transacao_id").addColumnChangeListener(new ColumnChangeListenerTransacaoId(swix));
			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().getColumn("seriedocto_id").addColumnChangeListener(new ColumnChangeListenerSerie(swix));
			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().getColumn("cad_cadastro_id").addColumnChangeListener(new ColumnChangeListenerCadastroId(swix));
			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().getColumn("fat_listapre_id").addColumnChangeListener(new ColumnChangeListenerListaId(swix));
			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().getColumn("fat_listapre_tabela_tabela").addColumnChangeListener(new ColumnChangeListenerTabelaId(swix));
			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().getColumn("descontodocto_valor").addColumnChangeListener(new ColumnChangeListenerDescDoctoVal(swix));
			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().getColumn("descontodocto_perc").addColumnChangeListener(new ColumnChangeListenerDescDoctoPer(swix));
			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().getColumn("frete_valor").addColumnChangeListener(new ColumnChangeListenerFreteValor(swix));
			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().getColumn("despesa_valor").addColumnChangeListener(new ColumnChangeListenerDespesaValor(swix));
			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().getColumn("seguro_valor").addColumnChangeListener(new ColumnChangeListenerSeguroValor(swix));
			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().getColumn("icmssubst_valor").addColumnChangeListener(new ColumnChangeListenerIcmsSubStValor(swix));
			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().getColumn("emissao").addColumnChangeListener(new ColumnChangeListenerEmissao(swix));
			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().getColumn("cadastro_vendedor_id").addColumnChangeListener(new ColumnChangeListenerVendedorId(swix));
			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().getColumn("fat_condpg_id").addColumnChangeListener(new ColumnChangeListenerCondPg(swix));
			
			
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("fat_produto_alternativo").addColumnChangeListener(new ColumnChangeListenerProdutoAlternativo(swix));
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("qtde").addColumnChangeListener(new ColumnChangeListenerQtde(swix));
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("valor_unitario").addColumnChangeListener(new ColumnChangeListenerValorUnit(swix));
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("desc_valor_unitario").addColumnChangeListener(new ColumnChangeListenerDescValorUnit(swix));
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("desc_perc_unitario").addColumnChangeListener(new ColumnChangeListenerDescPercValorUnit(swix));
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("valor_unitario_liquido").addColumnChangeListener(new ColumnChangeListenerValorUnitLiq(swix));
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("icms_digitacaomanual").addColumnChangeListener(new ColumnChangeListenerIcmsManual(swix));
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("ipi_digitacaomanual").addColumnChangeListener(new ColumnChangeListenerIpiManual(swix));
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("funrural_digitacaomanual").addColumnChangeListener(new ColumnChangeListenerFunruralManual(swix));
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("valor_total").addColumnChangeListener(new ColumnChangeListenerValorTotal(swix));

			((KawDbTable)swix.getSwix().find("fat_docto_il")).getCurrentQDS().getColumn("fat_produto_lote_id").addColumnChangeListener(new ColumnChangeListenerItemLote(swix));
			((KawDbTable)swix.getSwix().find("fat_docto_il")).getCurrentQDS().getColumn("qtde").addColumnChangeListener(new ColumnChangeListenerItemLoteQtde(swix));
			
			
			((KawDbTable)swix.getSwix().find("financ_rp")).getCurrentQDS().getColumn("valor_total").addColumnChangeListener(new ColumnChangeListenerFinancRPValorTotal(swix));
			((KawDbTable)swix.getSwix().find("financ_rp")).getCurrentQDS().getColumn("vcto").addColumnChangeListener(new ColumnChangeListenerFinancRPVcto(swix));
			((KawDbTable)swix.getSwix().find("financ_rp")).getCurrentQDS().getColumn("dias").addColumnChangeListener(new ColumnChangeListenerFinancRPDias(swix));
			((KawDbTable)swix.getSwix().find("financ_rp")).getCurrentQDS().getColumn("tipocobranca_id").addColumnChangeListener(new ColumnChangeListenerFinancRPTipoCobrancaId(swix));
			((KawDbTable)swix.getSwix().find("financ_rp")).getCurrentQDS().getColumn("portador_id").addColumnChangeListener(new ColumnChangeListenerFinancRPPortadorId(swix));

			
			// Every table registered with swix loses all its key listeners and then gets one
			// KeyAdapterTableDocC. Earlier keyboard handling on these tables is replaced, not
			// added to.
			for (int i = 0; i < swix.getTables().size(); i++) {
				// Counts down from the last index. getKeyListeners() returns the current listeners
				// on each call, so after a removal the index k-1 still exists. For example, with
				// [A,B,C]: k=2 removes C, k=1 removes B, k=0 removes A. Counting up would skip
				// entries as the array shrinks.
				for (int k = swix.getTables().get(i).getKeyListeners().length - 1; k >= 0; k--) {
					swix.getTables().get(i).removeKeyListener(
							swix.getTables().get(i)
									.getKeyListeners()[k]);
				}
				// Added after the inner loop finishes, so the new adapter is not itself removed.
				swix.getTables().get(i)
						.addKeyListener(new KeyAdapterTableDocC(swix));

			}
			
			// Lookup-row fields keep all their existing key listeners; KeyAdapterTableDocC is
			// added alongside them.
			for (int i = 0; i < swix.getTextFieldLookupRows().size(); i++) {
				swix.getTextFieldLookupRows()
						.get(i).addKeyListener(new KeyAdapterTableDocC(swix));
			}
			

			// Plain text fields drop only listeners that are KeyAdapterTableForm instances and
			// keep every other kind. Each field then gets a KeyAdapterTableDocC.
			for (int i = 0; i < swix.getTextFields().size(); i++) {
				for (int k = 0; k < swix.getTextFields()
						.get(i).getKeyListeners().length; k++) {
					// The listener array is fetched again for each test and each removal, so index
					// k refers to the listeners present at that moment.
					if (swix.getTextFields().get(i)
							.getKeyListeners()[k] instanceof KeyAdapterTableForm) {
						swix.getTextFields().get(i)
								.removeKeyListener(swix
										.getTextFields().get(i)
										.getKeyListeners()[k]);
					}
				}
				// Added after the removal loop, so the instanceof test above never sees this
				// adapter.
				swix.getTextFields().get(i)
						.addKeyListener(new KeyAdapterTableDocC(swix));
			}
			

			((KawDbTextArea) swix.getSwix().find("dadosAdicionais"))
			.addKeyListener(new KeyAdapterDadosAdicionais(swix));

			
			((KawDbTable) swix.getSwix().find("fat_docto_i")).addKeyListener(
					new KeyAdapterTableDoctoI(swix));

			
			((KawDbTextArea) swix.getSwix().find("correcao"))
			.addKeyListener(new KeyAdapterTableDoctoCce(swix));
					
			
			// Uses the same reverse-index removal as for the table key listeners: every focus
			// listener on getPPesquisa() is dropped before the filter listener is added.
			for (int i = swix.getPPesquisa().getFocusListeners().length - 1; i >= 0; i--) {
				swix.getPPesquisa().removeFocusListener(
						swix.getPPesquisa().getFocusListeners()[i]);
			}
			
			// Three separate ListenerFiltroSelecaoDocto instances are created, one per component,
			// all bound to the fat_docto_c table. Each date field below gets its own instance as a
			// change listener.
			swix.getPPesquisa().addFocusListener( new ListenerFiltroSelecaoDocto(swix, (KawDbTable) swix.getSwix().find("fat_docto_c")));
			((KawDbTextField) swix.getSwix().find("numeroControleSelecao")).addFocusListener( new ListenerFiltroSelecaoDocto(swix, (KawDbTable) swix.getSwix().find("fat_docto_c")));
			((KawDbTextField) swix.getSwix().find("numeroDoctoSelecao")).addFocusListener( new ListenerFiltroSelecaoDocto(swix, (KawDbTable) swix.getSwix().find("fat_docto_c")));


			// set(year, month, day) writes back the values read from the same Calendar and leaves
			// hour, minute, second and millisecond unchanged. The field therefore receives today's
			// date together with the current time of day.
			Calendar cal = Calendar.getInstance();
			cal.set( cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
			((KawDateField) getFormSwix().getSwix().find("dataInicialSelecao")).setValue(cal.getTime());
			((KawDateField) swix.getSwix().find("dataInicialSelecao")).addChangeListener(new ListenerFiltroSelecaoDocto(swix, (KawDbTable) swix.getSwix().find("fat_docto_c")));
			
			// setValue ran before addChangeListener, so setting the start date did not notify
			// ListenerFiltroSelecaoDocto. The query parameter datainicial is therefore filled here
			// directly, from the value read back out of the field and converted with
			// infokaw.DatetoLong.
			Date dataI = (Date)((KawDateField) swix.getSwix().find("dataInicialSelecao")).getValue(); 
			((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentParameterQuery().setDate("datainicial", infokaw.DatetoLong(dataI));
			
			// A fresh Calendar is taken for the end date, so datainicial and datafinal both start
			// out on the same day.
			cal = Calendar.getInstance();
			cal.set( cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
			((KawDateField) getFormSwix().getSwix().find("dataFinalSelecao")).setValue(cal.getTime());
			((KawDateField) swix.getSwix().find("dataFinalSelecao")).addChangeListener(new ListenerFiltroSelecaoDocto(swix, (KawDbTable) swix.getSwix().find("fat_docto_c")));
			// Uses the same read-back and conversion as dataI to fill the datafinal parameter of
			// the fat_docto_c query.
			Date dataF = (Date)((KawDateField) swix.getSwix().find("dataFinalSelecao")).getValue(); 
			((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentParameterQuery().setDate("datafinal", infokaw.DatetoLong(dataF));
			
			((JPanel) swix.getSwix().find("panelTotalProdutos")).setBorder(new TitledBorder(new EtchedBorder(), ((JPanel) swix.getSwix().find("panelTotalProdutos")).getName())); 
			((JPanel) swix.getSwix().find("panelTotalLiquido")).setBorder(new TitledBorder(new EtchedBorder(), ((JPanel) swix.getSwix().find("panelTotalLiquido")).getName())); 
			((JPanel) swix.getSwix().find("panelICMS")).setBorder(new TitledBorder(new EtchedBorder(), ((JPanel) swix.getSwix().find("panelICMS")).getName())); 
			((JPanel) swix.getSwix().find("panelFUNRURAL")).setBorder(new TitledBorder(new EtchedBorder(), ((JPanel) swix.getSwix().find("panelFUNRURAL")).getName())); 
			((JPanel) swix.getSwix().find("panelItens")).setBorder(new TitledBorder(new EtchedBorder(), ((JPanel) swix.getSwix().find("panelItens")).getName())); 
			((JPanel) swix.getSwix().find("panelImpressao")).setBorder(new TitledBorder(new EtchedBorder(), ((JPanel) swix.getSwix().find("panelImpressao")).getName())); 
			((JPanel) swix.getSwix().find("panelBtnAux")).setBorder(new TitledBorder(new EtchedBorder(), ((JPanel) swix.getSwix().find("panelBtnAux")).getName())); 
			
			
			((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().openDetails();			
			((KawDbTable) swix.getSwix().find("fat_docto_c")).requestFocus();
			
			// Every query dataset held by swix is opened only after the listeners and date
			// parameters above are in place, so those listeners are already attached when the
			// datasets open. fat_docto_c had openDetails called just before this loop.
			for (int i = 0; i < swix.getQueryDataSets().size(); i++) {
				swix.getQueryDataSets().get(i).open();
			}

			LookupProdutoView.setInstanceNull();

			
			// masks are stored as "display;edit"
			((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("qtde").setDisplayMask(swix.getParameters().getFatMaskQtde().split(";")[0]);
			
			((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("qtde").setEditMask(swix.getParameters().getFatMaskQtde().split(";")[1]);
			
			((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("valor_unitario").setDisplayMask(swix.getParameters().getFatMaskValor().split(";")[0]);
			((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("valor_unitario").setEditMask(swix.getParameters().getFatMaskValor().split(";")[1]);
			
			((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("valor_total").setDisplayMask(swix.getParameters().getFatMaskValor().split(";")[0]);
			((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("valor_total").setEditMask(swix.getParameters().getFatMaskValor().split(";")[1]);
			

			((JDialog) swix.getSwix().getRootComponent()).addWindowListener(new WindowAdapter() { 
				// Focus goes to transacaoId in windowOpened rather than during init, because a
				// Swing component does not gain focus before its window is showing. This listener
				// is registered last, after the masks, so any earlier exception leaves it
				// unregistered.
				@Override
				public void windowOpened(WindowEvent e) {
					((KawDbTextFieldLookupRow) swix.getSwix().find("transacaoId")).requestFocus();
					super.windowOpened(e);
				}
			});
			
			
			
		}catch(DataSetException e){
			// A DataSetException from any dataset call ends init here. Its stack trace goes to
			// standard error, and the exception is passed to infokaw.mensException with its
			// localized message.
			e.printStackTrace();
			infokaw.mensException(e, e.getLocalizedMessage());
		}catch(Exception e){
			// Any other exception is handled the same way. Examples are a NullPointerException
			// from an unguarded lookup, or an ArrayIndexOutOfBoundsException when FatMaskQtde or
			// FatMaskValor contains no ';': "#,##0.00" splits into one element, so split(";")[1]
			// fails. Listeners registered before the failure stay; later steps do not run.
			e.printStackTrace();
			infokaw.mensException(e, e.getLocalizedMessage());
		}
	}

	/**
	 * Overrides the base accessor with the narrower LancamentoSwix return type, so callers get the
	 * concrete swix without a cast.
	 */
	@Override
	public LancamentoSwix getFormSwix() {

		return this.swix;

	}

	/**
	 * Shows the root component built from the XML. If init completed, the windowOpened handler it
	 * added moves focus to transacaoId when the window first opens.
	 */
	@Override
	public void setVisible() {
		swix.getSwix().getRootComponent().setVisible(true);
	}

}
