/*
 * Builds the desktop form for entering transport documents from an XML layout and wires behaviour
 * into the components that layout creates. The constructor creates a LancamentoSwix from the XML,
 * registers it as the form's swix, builds the view and then runs init, which looks components up
 * by name and attaches icons, button actions, dataset listeners, key and focus handlers, default
 * date filters and number masks. Every listener receives the same swix, so actions, calculations
 * and filters share one set of components and datasets. init ends by opening the datasets, which
 * is why every listener is registered before any data loads.
 */
package com.zalralia.fat.lcto.view;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDateField;
import com.infokaw.udf.tags.KawDbLabel;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextArea;
import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.fat.lcto.view.controller.ActionDeleteDoctoRefButton;
import com.zalralia.fat.lcto.view.controller.ActionDeleteItemButton;
import com.zalralia.fat.lcto.view.controller.ActionFormulario1;
import com.zalralia.fat.lcto.view.controller.ActionFormulario2;
import com.zalralia.fat.lcto.view.controller.ActionFormulario3;
import com.zalralia.fat.lcto.view.controller.ActionInsertDoctoRefButton;
import com.zalralia.fat.lcto.view.controller.ActionInsertItemButton;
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
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerCadDestinatarioId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerCadastroId;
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
import com.zalralia.fat.lcto.view.controller.dfe.ActionImprimirDacteCTeButton;
import com.zalralia.form.view.FormView;
import com.zalralia.form.view.controller.ActionAbrirArquivoAnexo;
import com.zalralia.form.view.controller.ActionAnexarArquivo;
import com.zalralia.form.view.controller.KeyAdapterTableForm;

import java.awt.Color;
import java.awt.Font;
import java.util.Calendar;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Form view for the transport document screen; all component access goes through the
 * LancamentoSwix held in the swix field.
 */
public class LancamentoCTeView extends FormView {
	/**
	 * Built once in the constructor and returned by getFormSwix; every listener created in init
	 * receives this same instance.
	 */
	private LancamentoSwix swix;
	
	/**
	 * The xml string is passed unchanged to LancamentoSwix, which produces the component tree that
	 * init searches by name.
	 */
	public LancamentoCTeView(String xml){

		// Creates the swix before setFormSwix and viewBuilder run, so both can reach it through
		// this field or the registered form swix.
		swix=new LancamentoSwix(xml);
		setFormSwix(swix); 
		viewBuilder();
		// init runs last because it looks up components by name and therefore needs the tree that
		// viewBuilder has finished building.
		init();
	}

	/**
	 * All wiring sits in one try block, so the first failing lookup or cast stops the rest of the
	 * setup; later listeners, filters, dataset opening and masks are then skipped and only the
	 * error message is shown.
	 */
	private void init(){
		try {
			((KawDbLabel) swix.getSwix().find("labelStatusDocto")).setVisible(true);
			((KawDbLabel) swix.getSwix().find("labelStatusDocto")).setForeground(Color.BLUE);
			((KawDbTextField) swix.getSwix().find("statusDoctoLookup")).setForeground(Color.BLUE);

			// The cast and getComponentCount are not guarded, so a missing "tabbedPane_fat_docto"
			// ends init with a NullPointerException caught below.
			JTabbedPane tabbedPane = (JTabbedPane) swix.getSwix().find("tabbedPane_fat_docto");
			// The tab at index 3, the fourth tab, is removed only when the pane has at least six
			// children; with five or fewer the pane stays as the layout defined it.
			if (tabbedPane.getComponentCount()>=6){
				// After remove(3), each later tab moves down one index, so any code that picks
				// tabs by position sees the shorter list.
				tabbedPane.remove(3);
			}
			((KawDbTextField) swix.getSwix().find("valorTotalAgg")).setFont(new Font("Arial", Font.BOLD, 80));
			((KawDbTextField) swix.getSwix().find("valorTotalAgg")).setForeground(Color.RED);

			// Each electronic-document button is optional: when find returns null the whole block
			// is skipped. When the button exists it gets an icon from the infokaw class's
			// resources and an action that receives the swix.
			if (((JButton) swix.getSwix().find("autorizarNfeButton"))!=null) {
				((JButton) swix.getSwix().find("autorizarNfeButton"))
						.setIcon( new ImageIcon(infokaw.class.getResource( "image/transmitenfe.png") ));
				((JButton) swix.getSwix().find("autorizarNfeButton"))
						.addActionListener(new ActionAutorizarDFeButton(swix));
			}
			
			
			// Same optional pattern: the query action is attached only if the layout declares
			// "consultarNfeButton".
			if (((JButton) swix.getSwix().find("consultarNfeButton"))!=null) {
				((JButton) swix.getSwix().find("consultarNfeButton"))
				.setIcon( new ImageIcon(infokaw.class.getResource( "image/search.png") ));
				((JButton) swix.getSwix().find("consultarNfeButton"))
						.addActionListener(new ActionConsultarDFeButton(swix));
			}
			
			
			// A layout without "cancelarNfeButton" skips this block and raises no error.
			if (((JButton) swix.getSwix().find("cancelarNfeButton"))!=null) {
				((JButton) swix.getSwix().find("cancelarNfeButton"))
				.setIcon( new ImageIcon(infokaw.class.getResource( "image/cancel.png") ));
				((JButton) swix.getSwix().find("cancelarNfeButton"))
						.addActionListener(new ActionCancelarDFeButton(swix));
			}
			
			
			// The button named "imprimirDanfeButton" is given the ActionImprimirDacteCTeButton
			// action; the name lookup and the action class are matched only in this line.
			if (((JButton) swix.getSwix().find("imprimirDanfeButton"))!=null) {
				((JButton) swix.getSwix().find("imprimirDanfeButton"))
				.setIcon( new ImageIcon(infokaw.class.getResource( "image/impressora.png") ));
				((JButton) swix.getSwix().find("imprimirDanfeButton"))
				        .addActionListener(new ActionImprimirDacteCTeButton(swix));
			}
			
			
			// Optional email button, found by the exact name "enviarEmailButton".
			if (((JButton) swix.getSwix().find("enviarEmailButton"))!=null) {
				((JButton) swix.getSwix().find("enviarEmailButton"))
				.setIcon( new ImageIcon(infokaw.class.getResource( "image/enviaremail.png") ));
				((JButton) swix.getSwix().find("enviarEmailButton"))
						.addActionListener(new ActionEnviarEmailDFeButton(swix));
			}
			
			// Optional status query button; this block is skipped if the name is absent.
			if (((JButton) swix.getSwix().find("statusButton"))!=null) {
				((JButton) swix.getSwix().find("statusButton"))
				.setIcon( new ImageIcon(infokaw.class.getResource( "image/consultarstatus.png") ));
				((JButton) swix.getSwix().find("statusButton"))
						.addActionListener(new ActionConsultaStatusDFeButton(swix));
			}

			// CCe
			if (((JButton) swix.getSwix().find("processarCCeButon"))!=null) {
				((JButton) swix.getSwix().find("processarCCeButon"))
						.setIcon( new ImageIcon(infokaw.class.getResource( "image/transmitenfe.png") ));
				((JButton) swix.getSwix().find("processarCCeButon"))
						.addActionListener(new ActionProcessarCceButton(swix));
			}

			// The lookup uses the exact string "imprimirCCeButtonn", so the layout must declare
			// the button under that same name or the block is skipped.
			if (((JButton) swix.getSwix().find("imprimirCCeButtonn"))!=null) {
				((JButton) swix.getSwix().find("imprimirCCeButtonn"))
						.setIcon( new ImageIcon(infokaw.class.getResource( "image/impressora.png") ));
				((JButton) swix.getSwix().find("imprimirCCeButtonn"))
						.addActionListener(new ActionImprimirCceButton(swix));
			}


			// Optional correction-letter email button, wired like the buttons above.
			if (((JButton) swix.getSwix().find("enviarEmailCCeButton"))!=null) {
				((JButton) swix.getSwix().find("enviarEmailCCeButton"))
						.setIcon( new ImageIcon(infokaw.class.getResource( "image/enviaremail.png") ));
				((JButton) swix.getSwix().find("enviarEmailCCeButton"))
						.addActionListener(new ActionEnviarEmailCceButton(swix));
			}
			
			//Formulários
			if (((JButton) swix.getSwix().find("btnForm1"))!=null) {
				((JButton) swix.getSwix().find("btnForm1"))
				.setIcon( new ImageIcon(infokaw.class.getResource( "image/impressora.png") ));
				((JButton) swix.getSwix().find("btnForm1"))
				.addActionListener(new ActionFormulario1(swix));
			}
			//Formulários
			if (((JButton) swix.getSwix().find("btnForm2"))!=null) {
				((JButton) swix.getSwix().find("btnForm2"))
				.setIcon( new ImageIcon(infokaw.class.getResource( "image/impressora.png") ));
				((JButton) swix.getSwix().find("btnForm2"))
				.addActionListener(new ActionFormulario2(swix));
			}
			//Formulários
			if (((JButton) swix.getSwix().find("btnForm3"))!=null) {
				((JButton) swix.getSwix().find("btnForm3"))
				.setIcon( new ImageIcon(infokaw.class.getResource( "image/impressora.png") ));
				((JButton) swix.getSwix().find("btnForm3"))
				.addActionListener(new ActionFormulario3(swix));
			}
			// Each navigation toolbar button loses the toolbar's own listener and gains a
			// document-specific action. Without the removal, the toolbar's default handling would
			// run as well as the replacement on every click.
			swix.getNavToolBar().getDeleteButton().setText("Deletar Lcto");
			swix.getNavToolBar().getDeleteButton().removeActionListener(swix.getNavToolBar());
			swix.getNavToolBar().getDeleteButton().addActionListener(new ActionNavToolBarDeleteDocto(swix));
			

			// Same replacement for insert; the listener is removed before the caption changes, but
			// this order has no effect because both steps finish inside init.
			swix.getNavToolBar().getInsertButton().removeActionListener(swix.getNavToolBar());
			swix.getNavToolBar().getInsertButton().setText("Novo Lcto");
			swix.getNavToolBar().getInsertButton().addActionListener(new ActionNavToolBarInsertDocto(swix));
			
			// Save now runs ActionNavToolBarSaveDocto instead of the toolbar's generic save.
			swix.getNavToolBar().getSaveButton().removeActionListener(swix.getNavToolBar());
			swix.getNavToolBar().getSaveButton().addActionListener(new ActionNavToolBarSaveDocto(swix));
			
			// The ditto (duplicate) button is rerouted to ActionNavToolBarDuplicarDocto.
			swix.getNavToolBar().getDittoButton().removeActionListener(swix.getNavToolBar());
			swix.getNavToolBar().getDittoButton().addActionListener(new ActionNavToolBarDuplicarDocto(swix));			

			// Cancel is rerouted to ActionNavToolBarCancelDigitacaoDocto, so the toolbar no longer
			// handles it by itself.
			swix.getNavToolBar().getCancelButton().removeActionListener(swix.getNavToolBar());
			swix.getNavToolBar().getCancelButton().addActionListener(new ActionNavToolBarCancelDigitacaoDocto(swix));			

			// The delete and ditto buttons both receive state 4 through the toolbar's own state
			// setters.
			this.getFormSwix().getNavToolBar()
			.setButtonStateDelete(4);
			// Goes through getFormSwix, which returns the same swix field used above, so this
			// reaches the same toolbar.
			this.getFormSwix().getNavToolBar().setButtonStateDitto(4);
			
			
			((KawDbTable)getFormSwix().getSwix().find("fat_docto_c")).getCurrentQResolver().
			removeResolverListener(
					((KawDbTable)getFormSwix().getSwix().find("fat_docto_c")).getCurrentQResolver().fetchResolverListener());
			((KawDbTable)getFormSwix().getSwix().find("fat_docto_c")).getCurrentQResolver().
			addResolverListener(new ResolverAdapterDoctoC(((KawDbTable)getFormSwix().getSwix().find("fat_docto_c")), swix));
			
			
			((KawDbTable)swix.getSwix()
					.find("fat_docto_c")).getCurrentQDS()
					.addEditListener(new EditAdapterTableDoctoC(swix));

			((KawDbTable)swix.getSwix()
					.find("fat_docto_i")).getCurrentQDS()
					.addEditListener(new EditAdapterTableDoctoI(swix));

			((KawDbTable)swix.getSwix()
					.find("financ_rp")).getCurrentQDS()
					.addEditListener(new EditAdapterTableDoctoRP(swix));
			
			((KawDbTable)swix.getSwix()
					.find("fat_docto_c_anexos")).getCurrentQDS()
					.addEditListener(new EditAdapterTableDoctoAnexos(swix));

			((KawDbTable)swix.getSwix()
					.find("fat_docto_c_cce")).getCurrentQDS()
					.addEditListener(new EditAdapterTableDoctoCce(swix));
			

			((KawDbTable)swix.getSwix()
					.find("fat_docto_ref")).getCurrentQDS()
					.addEditListener(new EditAdapterTableDoctoRef(swix));

			
			((KawDbTable)swix.getSwix()
					.find("fat_docto_i")).getCurrentQDS()
					.addCalcAggFieldsListener(new CalcAggTableDoctoI(swix));

			((KawDbTable)swix.getSwix()
					.find("fat_docto_c")).getCurrentQDS().removeCalcFieldsListener(
							((KawDbTable)swix.getSwix()
									.find("fat_docto_c")).getCurrentQDS().getCalcFieldsListener());
			
			((KawDbTable)swix.getSwix()
					.find("fat_docto_c")).getCurrentQDS()
					.addCalcFieldsListener(new CalcFieldsTableDoctoC(swix, ((KawDbTable)swix.getSwix()
							.find("fat_docto_c"))));

			((KawDbTable)swix.getSwix()
					.find("fat_docto_i")).getCurrentQDS().removeCalcFieldsListener(
							((KawDbTable)swix.getSwix()
									.find("fat_docto_i")).getCurrentQDS().getCalcFieldsListener());
			
			
			((KawDbTable)swix.getSwix()
					.find("fat_docto_i")).getCurrentQDS()
					.addCalcFieldsListener(new CalcFieldsTableDoctoI(swix, ((KawDbTable)swix.getSwix()
							.find("fat_docto_i"))));

			((KawDbTable)swix.getSwix()
					.find("fat_docto_c_anexos")).getCurrentQDS().removeCalcFieldsListener(
							((KawDbTable)swix.getSwix()
									.find("fat_docto_c_anexos")).getCurrentQDS().getCalcFieldsListener());

			((KawDbTable)swix.getSwix()
					.find("fat_docto_c_anexos")).getCurrentQDS()
					.addCalcFieldsListener(new CalcFieldsTableDoctoAnexos(swix, ((KawDbTable)swix.getSwix()
							.find("fat_docto_c_anexos"))));

			((JButton) swix.getSwix().find("btnAnexar")).setToolTipText("Incluir/Anexar arquivo");
			((JButton) swix.getSwix().find("btnAnexar"))
					.setIcon(new ImageIcon(infokaw.class.getResource("image/anexo1.png")));
			((JButton) swix.getSwix().find("btnAnexar")).setText("Incluir Anexo");
			((JButton) swix.getSwix().find("btnAnexar")).setEnabled(true);
			((JButton) swix.getSwix().find("btnAnexar"))
					.addActionListener(new ActionAnexarArquivo(
							swix, (KawDbTable)swix.getSwix()
							.find("fat_docto_c_anexos")));

			((JButton) swix.getSwix().find("btnAbrirAnexo")).setToolTipText("Abrir anexo");
			((JButton) swix.getSwix().find("btnAbrirAnexo"))
					.setIcon(new ImageIcon(infokaw.class.getResource("image/folder.png")));
			((JButton) swix.getSwix().find("btnAbrirAnexo")).setText("Abrir Anexo");
			((JButton) swix.getSwix().find("btnAbrirAnexo")).setEnabled(true);
			((JButton) swix.getSwix().find("btnAbrirAnexo"))
					.addActionListener(new ActionAbrirArquivoAnexo(
							swix, (KawDbTable)swix.getSwix()
							.find("fat_docto_c_anexos")));

			
			((JButton) swix.getSwix().find("insereButton_"+((KawDbTable)swix.getSwix()
					.find("fat_docto_i")).getCurrentQDS().getTableName())).addActionListener(new ActionInsertItemButton(swix));
			((JButton) swix.getSwix().find("excluiButton_"+((KawDbTable)swix.getSwix()
					.find("fat_docto_i")).getCurrentQDS().getTableName())).addActionListener(new ActionDeleteItemButton(swix));

			((JButton) swix.getSwix().find("insereButton_"+((KawDbTable)swix.getSwix()
					.find("fat_docto_c_cce")).getCurrentQDS().getTableName())).addActionListener(new ActionInsertCorrecaoButton(swix));
			((JButton) swix.getSwix().find("excluiButton_"+((KawDbTable)swix.getSwix()
					.find("fat_docto_c_cce")).getCurrentQDS().getTableName())).addActionListener(new ActionDeleteCorrecaoButton(swix));

			((JButton) swix.getSwix().find("insereButton_"+((KawDbTable)swix.getSwix()
					.find("fat_docto_ref")).getCurrentQDS().getTableName())).addActionListener(new ActionInsertDoctoRefButton(swix));
			((JButton) swix.getSwix().find("excluiButton_"+((KawDbTable)swix.getSwix()
					.find("fat_docto_ref")).getCurrentQDS().getTableName())).addActionListener(new ActionDeleteDoctoRefButton(swix));

			((KawDbTable)swix.getSwix()
					.find("fat_docto_c")).getCurrentQDS().getColumn("cad_filial_id")
					.addColumnChangeListener(new ColumnChangeListenerFilialId(swix));

			((KawDbTable)swix.getSwix()
					.find("fat_docto_c")).getCurrentQDS().getColumn("fat_transacao_id")
					.addColumnChangeListener(new ColumnChangeListenerTransacaoId(swix));

			((KawDbTable)swix.getSwix()
					.find("fat_docto_c")).getCurrentQDS().getColumn("seriedocto_id")
					.addColumnChangeListener(new ColumnChangeListenerSerie(swix));
			
			((KawDbTable)swix.getSwix()
					.find("fat_docto_c")).getCurrentQDS().getColumn("cad_cadastro_id")
					.addColumnChangeListener(new ColumnChangeListenerCadastroId(swix));

			((KawDbTable)swix.getSwix()
					.find("fat_docto_c")).getCurrentQDS().getColumn("fat_listapre_id")
					.addColumnChangeListener(new ColumnChangeListenerListaId(swix));

			((KawDbTable)swix.getSwix()
					.find("fat_docto_c")).getCurrentQDS().getColumn("fat_listapre_tabela_tabela")
					.addColumnChangeListener(new ColumnChangeListenerTabelaId(swix));

			((KawDbTable)swix.getSwix()
					.find("fat_docto_c")).getCurrentQDS().getColumn("descontodocto_valor")
					.addColumnChangeListener(new ColumnChangeListenerDescDoctoVal(swix));
			
			((KawDbTable)swix.getSwix()
					.find("fat_docto_c")).getCurrentQDS().getColumn("descontodocto_perc")
					.addColumnChangeListener(new ColumnChangeListenerDescDoctoPer(swix));

			((KawDbTable)swix.getSwix()
					.find("fat_docto_c")).getCurrentQDS().getColumn("frete_valor")
					.addColumnChangeListener(new ColumnChangeListenerFreteValor(swix));

			((KawDbTable)swix.getSwix()
					.find("fat_docto_c")).getCurrentQDS().getColumn("despesa_valor")
					.addColumnChangeListener(new ColumnChangeListenerDespesaValor(swix));
			
			((KawDbTable)swix.getSwix()
					.find("fat_docto_c")).getCurrentQDS().getColumn("seguro_valor")
					.addColumnChangeListener(new ColumnChangeListenerSeguroValor(swix));
			
			((KawDbTable)swix.getSwix()
					.find("fat_docto_c")).getCurrentQDS().getColumn("icmssubst_valor")
					.addColumnChangeListener(new ColumnChangeListenerIcmsSubStValor(swix));
			
			((KawDbTable)swix.getSwix()
					.find("fat_docto_c")).getCurrentQDS().getColumn("emissao")
					.addColumnChangeListener(new ColumnChangeListenerEmissao(swix));

			((KawDbTable)swix.getSwix()
					.find("fat_docto_c")).getCurrentQDS().getColumn("cadastro_vendedor_id")
					.addColumnChangeListener(new ColumnChangeListenerVendedorId(swix));
			
			
			
			((KawDbTable)swix.getSwix()
					.find("fat_docto_c")).getCurrentQDS().getColumn("cad_cadastro_iddest")
					.addColumnChangeListener(new ColumnChangeListenerCadDestinatarioId(swix));
			
			
			((KawDbTable)swix.getSwix()
					.find("fat_docto_i")).getCurrentQDS().getColumn("fat_produto_alternativo")
					.addColumnChangeListener(new ColumnChangeListenerProdutoAlternativo(swix));

			((KawDbTable)swix.getSwix()
					.find("fat_docto_i")).getCurrentQDS().getColumn("qtde")
					.addColumnChangeListener(new ColumnChangeListenerQtde(swix));

			((KawDbTable)swix.getSwix()
					.find("fat_docto_i")).getCurrentQDS().getColumn("valor_unitario")
					.addColumnChangeListener(new ColumnChangeListenerValorUnit(swix));

			((KawDbTable)swix.getSwix()
					.find("fat_docto_i")).getCurrentQDS().getColumn("desc_valor_unitario")
					.addColumnChangeListener(new ColumnChangeListenerDescValorUnit(swix));

			((KawDbTable)swix.getSwix()
					.find("fat_docto_i")).getCurrentQDS().getColumn("desc_perc_unitario")
					.addColumnChangeListener(new ColumnChangeListenerDescPercValorUnit(swix));
			
			((KawDbTable)swix.getSwix()
					.find("fat_docto_i")).getCurrentQDS().getColumn("valor_unitario_liquido")
					.addColumnChangeListener(new ColumnChangeListenerValorUnitLiq(swix));
			
			
			((KawDbTable)swix.getSwix()
					.find("fat_docto_i")).getCurrentQDS().getColumn("icms_digitacaomanual")
					.addColumnChangeListener(new ColumnChangeListenerIcmsManual(swix));

			((KawDbTable)swix.getSwix()
					.find("fat_docto_i")).getCurrentQDS().getColumn("ipi_digitacaomanual")
					.addColumnChangeListener(new ColumnChangeListenerIpiManual(swix));

			((KawDbTable)swix.getSwix()
					.find("fat_docto_i")).getCurrentQDS().getColumn("funrural_digitacaomanual")
					.addColumnChangeListener(new ColumnChangeListenerFunruralManual(swix));

			((KawDbTable)swix.getSwix()
					.find("fat_docto_i")).getCurrentQDS().getColumn("valor_total")
					.addColumnChangeListener(new ColumnChangeListenerValorTotal(swix));
			
			
			
			((KawDbTable)swix.getSwix()
					.find("financ_rp")).getCurrentQDS().getColumn("valor_total")
					.addColumnChangeListener(new ColumnChangeListenerFinancRPValorTotal(swix));

			((KawDbTable)swix.getSwix()
					.find("financ_rp")).getCurrentQDS().getColumn("vcto")
					.addColumnChangeListener(new ColumnChangeListenerFinancRPVcto(swix));

			((KawDbTable)swix.getSwix()
					.find("financ_rp")).getCurrentQDS().getColumn("dias")
					.addColumnChangeListener(new ColumnChangeListenerFinancRPDias(swix));

			((KawDbTable)swix.getSwix()
					.find("financ_rp")).getCurrentQDS().getColumn("tipocobranca_id")
					.addColumnChangeListener(new ColumnChangeListenerFinancRPTipoCobrancaId(swix));

			((KawDbTable)swix.getSwix()
					.find("financ_rp")).getCurrentQDS().getColumn("portador_id")
					.addColumnChangeListener(new ColumnChangeListenerFinancRPPortadorId(swix));
			

			// Every table in swix.getTables() has all of its key listeners removed and then gets
			// one KeyAdapterTableDocC. The inner loop runs from the last index down and reads
			// getKeyListeners again on each pass; because each removal shortens the array from the
			// end, index k stays valid.
			for (int i=0; i<swix.getTables().size();i++){
				for (int k=swix.getTables().get(i).getKeyListeners().length-1; k>=0;k--){
					swix.getTables().get(i).removeKeyListener(
				    swix.getTables().get(i).getKeyListeners()[k]);
				}
				// Added after the clearing loop, so it is the only key listener each table keeps
				// from this step.
				swix.getTables().get(i).addKeyListener(new KeyAdapterTableDocC(swix));
			}
			

			// Lookup row fields keep the key listeners they already have; KeyAdapterTableDocC is
			// added alongside them.
			for (int i=0; i<swix.getTextFieldLookupRows().size();i++){

			    swix.getTextFieldLookupRows().get(i).addKeyListener(new KeyAdapterTableDocC(swix));
			}

			// Plain text fields lose key listeners of type KeyAdapterTableForm and keep other
			// kinds. The array is read again on each pass while k keeps rising, so after a removal
			// the listener that moves into slot k is not rechecked.
			for (int i=0; i<swix.getTextFields().size();i++){
				for (int k=0; k<swix.getTextFields().get(i).getKeyListeners().length;k++){
					if (swix.getTextFields().get(i).getKeyListeners()[k] instanceof KeyAdapterTableForm){
						swix.getTextFields().get(i).removeKeyListener(
				    		swix.getTextFields().get(i).getKeyListeners()[k]);
					}
				}
				// Added even if no KeyAdapterTableForm was found, so each text field ends with at
				// least this key listener.
				swix.getTextFields().get(i).addKeyListener(new KeyAdapterTableDocC(swix));
			}
			
			
			((KawDbTextArea) swix.getSwix().find("dadosAdicionais")).addKeyListener(
					new KeyAdapterDadosAdicionais(
							swix));

			((KawDbTable) swix.getSwix().find("fat_docto_i")).addKeyListener(
					new KeyAdapterTableDoctoI(
							swix));

			((KawDbTextArea) swix.getSwix().find("correcao")).addKeyListener(
					new KeyAdapterTableDoctoCce(
							swix));

			// Removes every focus listener from the search panel, walking from the last index down
			// so each index stays in range as the array shrinks. The filter listener added next is
			// then the only focus handler on that panel.
			for (int i=swix.getPPesquisa().getFocusListeners().length-1; i>=0; i--){
				swix.getPPesquisa().removeFocusListener(swix.getPPesquisa().getFocusListeners()[i]);
			}
			
			// Three separate ListenerFiltroSelecaoDocto instances, on the search panel and on the
			// two selection text fields, all target the "fat_docto_c" table, so leaving any of
			// them applies the filter to the same document list.
			swix.getPPesquisa().addFocusListener( new ListenerFiltroSelecaoDocto(swix,
					(KawDbTable) swix.getSwix().find("fat_docto_c")));

			((KawDbTextField)  swix.getSwix().find("numeroControleSelecao")).addFocusListener(
					new ListenerFiltroSelecaoDocto(swix,
							(KawDbTable) swix.getSwix().find("fat_docto_c")));

			((KawDbTextField)  swix.getSwix().find("numeroDoctoSelecao")).addFocusListener(
					new ListenerFiltroSelecaoDocto(swix,
							(KawDbTable) swix.getSwix().find("fat_docto_c")));
			
			
			// calendar.set(year, month, day) writes back the current date fields and does not
			// touch hour, minute or second, so the initial date is the current moment. For
			// example, at 14:30 on a given day the field gets that day at 14:30.
			Calendar calendar =  Calendar.getInstance();
			calendar.set(calendar.get(Calendar.YEAR), 
					calendar.get(Calendar.MONTH), 
					calendar.get(Calendar.DAY_OF_MONTH));
			((KawDateField) getFormSwix().getSwix().find("dataInicialSelecao")).setValue(calendar.getTime());
			((KawDateField) swix.getSwix().find("dataInicialSelecao")).addChangeListener(new ListenerFiltroSelecaoDocto(swix,
					(KawDbTable) swix.getSwix().find("fat_docto_c")));
			// The date is read back from the field rather than reused from calendar, so the query
			// parameter matches whatever value the field kept. The change listener is attached
			// after setValue, so setting this default does not reach the filter.
			Date dataI = (Date) ((KawDateField) swix.getSwix().find("dataInicialSelecao")).getValue();
			((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentParameterQuery().setDate("datainicial", infokaw.DatetoLong(dataI));

			// A fresh Calendar gives the end date the same value as the start date, which limits
			// the first query to the current day.
			calendar =  Calendar.getInstance();
			calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			((KawDateField) getFormSwix().getSwix().find("dataFinalSelecao")).setValue(calendar.getTime());
			((KawDateField) swix.getSwix().find("dataFinalSelecao")).addChangeListener(new ListenerFiltroSelecaoDocto(swix,
					(KawDbTable) swix.getSwix().find("fat_docto_c")));
			// Sets "datafinal" from the field's value in the same way as "datainicial", so both
			// query parameters match the dates the user sees.
			Date dataF = (Date) ((KawDateField) swix.getSwix().find("dataFinalSelecao")).getValue();
			((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentParameterQuery().setDate("datafinal", infokaw.DatetoLong(dataF));
			
			
			(( JPanel) swix.getSwix().find("panelTotalProdutos")).
			setBorder(new TitledBorder(new EtchedBorder(),( (JPanel) swix.getSwix().find("panelTotalProdutos")).getName()));
			(( JPanel) swix.getSwix().find("panelTotalLiquido")).
			setBorder(new TitledBorder(new EtchedBorder(),( (JPanel) swix.getSwix().find("panelTotalLiquido")).getName()));
			(( JPanel) swix.getSwix().find("panelICMS")).
			setBorder(new TitledBorder(new EtchedBorder(),( (JPanel) swix.getSwix().find("panelICMS")).getName()));
			(( JPanel) swix.getSwix().find("panelFUNRURAL")).
			setBorder(new TitledBorder(new EtchedBorder(),( (JPanel) swix.getSwix().find("panelFUNRURAL")).getName()));
			(( JPanel) swix.getSwix().find("panelItens")).
			setBorder(new TitledBorder(new EtchedBorder(),( (JPanel) swix.getSwix().find("panelItens")).getName()));
			(( JPanel) swix.getSwix().find("panelImpressao")).
			setBorder(new TitledBorder(new EtchedBorder(),( (JPanel) swix.getSwix().find("panelImpressao")).getName()));
			(( JPanel) swix.getSwix().find("panelBtnAux")).
			setBorder(new TitledBorder(new EtchedBorder(),( (JPanel) swix.getSwix().find("panelBtnAux")).getName()));
			
			
			
			
			((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().openDetails();
			((KawDbTable) swix.getSwix().find("fat_docto_c")).requestFocus();

			// Abrindo todos os conjuntos de dados
			for (int i=0; i < swix.getQueryDataSets().size(); i++){
				// Runs after every listener is attached, so the calculated-field, aggregate and
				// edit handlers already apply to the first rows loaded.
				swix.getQueryDataSets().get(i).open();
			}
			
			// Called on the LookupProdutoView class after the datasets have been opened.
			LookupProdutoView.setInstanceNull();
			
			((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("qtde").
			setDisplayMask(swix.getParameters().getFatMaskQtde().split(";")[0]);
			((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("qtde").
			setEditMask(swix.getParameters().getFatMaskQtde().split(";")[1]);

			((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("valor_unitario").
			setDisplayMask(swix.getParameters().getFatMaskValor().split(";")[0]);
			((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("valor_unitario").
			setEditMask(swix.getParameters().getFatMaskValor().split(";")[1]);


			((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("valor_total").
			setDisplayMask(swix.getParameters().getFatMaskValor().split(";")[0]);
			((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("valor_total").
			setEditMask(swix.getParameters().getFatMaskValor().split(";")[1]);

		} catch (DataSetException e) {
			// DataSetException is handled exactly like the general Exception below: the stack
			// trace is printed and the localized message is passed to infokaw.mensException. The
			// form is still returned, with only the wiring done before the failure.
			e.printStackTrace();
			infokaw.mensException(e,e.getLocalizedMessage());
		} catch (Exception e) {
			// Also catches a missing component (NullPointerException from a cast result) and a
			// mask parameter without ";" (ArrayIndexOutOfBoundsException from split(";")[1]). A
			// value "A;B" sets display mask A and edit mask B, while a value "A" throws at index 1
			// before any edit mask is set.
			e.printStackTrace();
			infokaw.mensException(e,e.getLocalizedMessage());
		}
		
	}
	
	/**
	 * Returns the LancamentoSwix type instead of the supertype's, so callers get the form-specific
	 * accessors such as getNavToolBar and getTables without a cast.
	 */
	@Override
	public LancamentoSwix getFormSwix() {
		// This is the field set in the constructor, so it is non-null once construction has
		// started.
		return this.swix;
	}

	/**
	 * Shows the form by making the swix tree's root component visible. Calling it before the
	 * constructor finishes would find no built tree.
	 */
	@Override
	public void setVisible() {
		swix.getSwix().getRootComponent().setVisible(true);
	}
	
}
