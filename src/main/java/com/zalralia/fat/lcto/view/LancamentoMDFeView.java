/*
 * Sets up the MDF-e entry form on top of FormView. The constructor parses the given XML into a
 * LancamentoSwix, builds the view and then runs init, which finds every widget by name through
 * that swix. init removes tabs this form does not use and gives the DF-e, correction-letter and
 * print buttons their icons and actions. It also replaces the navigation toolbar's default
 * handling with document-specific actions, and attaches resolver, calc-field, edit, column-change,
 * key and focus listeners to the header and detail tables. It seeds the selection date filter with
 * today's date. Each listener created here receives the same LancamentoSwix instance.
 */
package com.zalralia.fat.lcto.view;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDateField;
import com.infokaw.udf.tags.KawDbLabel;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextArea;
import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.fat.lcto.view.controller.ActionDeleteDoctoRefButton;
import com.zalralia.fat.lcto.view.controller.ActionDeleteLocCargaButton;
import com.zalralia.fat.lcto.view.controller.ActionDeleteUfPercursoButton;
import com.zalralia.fat.lcto.view.controller.ActionFormulario1;
import com.zalralia.fat.lcto.view.controller.ActionFormulario2;
import com.zalralia.fat.lcto.view.controller.ActionFormulario3;
import com.zalralia.fat.lcto.view.controller.ActionInsertDoctoRefButton;
import com.zalralia.fat.lcto.view.controller.ActionInsertLocCargaButton;
import com.zalralia.fat.lcto.view.controller.ActionInsertUfPercursoaButton;
import com.zalralia.fat.lcto.view.controller.ActionNavToolBarCancelDigitacaoDocto;
import com.zalralia.fat.lcto.view.controller.ActionNavToolBarDeleteDocto;
import com.zalralia.fat.lcto.view.controller.ActionNavToolBarDuplicarDocto;
import com.zalralia.fat.lcto.view.controller.ActionNavToolBarInsertDocto;
import com.zalralia.fat.lcto.view.controller.ActionNavToolBarSaveDocto;
import com.zalralia.fat.lcto.view.controller.CalcFieldsTableDoctoAnexos;
import com.zalralia.fat.lcto.view.controller.CalcFieldsTableDoctoC;
import com.zalralia.fat.lcto.view.controller.EditAdapterTableDoctoAnexos;
import com.zalralia.fat.lcto.view.controller.EditAdapterTableDoctoC;
import com.zalralia.fat.lcto.view.controller.EditAdapterTableDoctoCce;
import com.zalralia.fat.lcto.view.controller.EditAdapterTableDoctoLocCarga;
import com.zalralia.fat.lcto.view.controller.EditAdapterTableDoctoRef;
import com.zalralia.fat.lcto.view.controller.EditAdapterTableDoctoUfPercurso;
import com.zalralia.fat.lcto.view.controller.KeyAdapterDadosAdicionais;
import com.zalralia.fat.lcto.view.controller.KeyAdapterTableDocC;
import com.zalralia.fat.lcto.view.controller.KeyAdapterTableDoctoCce;
import com.zalralia.fat.lcto.view.controller.ListenerFiltroSelecaoDocto;
import com.zalralia.fat.lcto.view.controller.ResolverAdapterDoctoC;
import com.zalralia.fat.lcto.view.controller.cce.ActionDeleteCorrecaoButton;
import com.zalralia.fat.lcto.view.controller.cce.ActionEnviarEmailCceButton;
import com.zalralia.fat.lcto.view.controller.cce.ActionImprimirCceButton;
import com.zalralia.fat.lcto.view.controller.cce.ActionInsertCorrecaoButton;
import com.zalralia.fat.lcto.view.controller.cce.ActionProcessarCceButton;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerCadEstadoId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerCadMunId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerCadastroId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerDespesaValor;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerFilialId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerFreteValor;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerIcmsSubStValor;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerListaId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerSeguroValor;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerSerie;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerTabelaId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerTransacaoId;
import com.zalralia.fat.lcto.view.controller.dfe.ActionAutorizarDFeButton;
import com.zalralia.fat.lcto.view.controller.dfe.ActionCancelarDFeButton;
import com.zalralia.fat.lcto.view.controller.dfe.ActionConsultaStatusDFeButton;
import com.zalralia.fat.lcto.view.controller.dfe.ActionConsultarDFeButton;
import com.zalralia.fat.lcto.view.controller.dfe.ActionEncerrarDFeButton;
import com.zalralia.fat.lcto.view.controller.dfe.ActionEnviarEmailDFeButton;
import com.zalralia.fat.lcto.view.controller.dfe.ActionImprimirDFeButton;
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
 * Keeps one LancamentoSwix and returns it with its concrete type from getFormSwix, so callers
 * reach the document-specific accessors such as getNavToolBar, getTables and getPPesquisa without
 * a cast.
 */
public class LancamentoMDFeView extends FormView {

	/**
	 * Assigned once in the constructor and never reassigned; init, getFormSwix and setVisible all
	 * reach the widgets through it.
	 */
	private LancamentoSwix swix;
	
	
	/**
	 * The xml argument goes straight to LancamentoSwix. init runs last, after setFormSwix and
	 * viewBuilder, and does all the widget wiring.
	 */
	public LancamentoMDFeView(String xml) {
		super();
		// Created before setFormSwix so that the instance registered with the base class is the
		// same one later returned by getFormSwix and used throughout init.
		this.swix = new LancamentoSwix(xml);
		setFormSwix(swix);
		viewBuilder();
		// Runs once per form instance. Most listeners in init are added rather than replaced, so a
		// second call would attach many of them twice.
		init();
	}

	/**
	 * Wires the form in a fixed order: status colours, tab removal, DF-e and correction-letter
	 * buttons, toolbar actions, data-set listeners, key and focus listeners, the date filter and
	 * finally panel borders. After the toolbar it replaces fat_docto_c's resolver listener with a
	 * ResolverAdapterDoctoC and replaces the calc-fields listeners of fat_docto_c and
	 * fat_docto_c_anexos. It adds edit listeners to six data sets, plus column-change listeners to
	 * ten fat_docto_c columns and to cad_mun_id and cad_estado_id on the detail tables. It ends by
	 * titling seven panels with their own component names, calling openDetails on the main data
	 * set and focusing the main table.
	 */
	private void init() {
		// One try covers every step, so the first exception skips all the steps after it. The
		// button blocks below check find for null, but the later lookups do not, so the form must
		// contain every component those later steps name.
		try {
			
			((KawDbLabel) this.swix.getSwix().find("labelStatusDocto"))
			.setVisible(true);
			((KawDbLabel) this.swix.getSwix().find("labelStatusDocto"))
			.setForeground(Color.BLUE);
			
			((KawDbTextField) this.swix.getSwix().find("statusDoctoLookup"))
			.setForeground(Color.RED);

			
			
			// Selecting index 0 makes the form open on the first tab of the main pane.
			JTabbedPane tabbedPanePrincipal = (JTabbedPane) this.swix.getSwix().find(
					"tabbedPane_fat_docto_c");
			tabbedPanePrincipal.setSelectedIndex(0);
			
			// Remove abas que não se aplicam ao MDF-e
			JTabbedPane tabbedPaneCabec = (JTabbedPane) this.swix.getSwix().find(
					"tabbedPane_fat_docto");
			// Tabs are removed from the highest index down. Removing index 2 first would shift the
			// tab at 3 into position 2, so removing 3 first keeps both targets where they were.
			// With five tabs (0 to 4), removing 3 and then 2 leaves the original 0, 1 and 4.
			tabbedPaneCabec.setSelectedIndex(0);
			// The count guards let a pane with fewer tabs skip a removal instead of failing on an
			// out-of-range index. With exactly three components, only index 2 is removed.
			if (tabbedPaneCabec.getComponentCount() >= 4) {
				tabbedPaneCabec.remove(3);
			}

			if (tabbedPaneCabec.getComponentCount() >= 3) {
				tabbedPaneCabec.remove(2);
			}
			
			// The same highest-first order applies here. Removing 1 then 0 empties a two-tab pane;
			// with three tabs, only the original third one remains.
			JTabbedPane tabbedPaneTOTAIS = (JTabbedPane) this.swix.getSwix().find(
					"tabbedPaneTOTAIS");

			
			if (tabbedPaneTOTAIS.getComponentCount() >= 2) {
				tabbedPaneTOTAIS.remove(1);
			}

			
			if (tabbedPaneTOTAIS.getComponentCount() >= 1) {
				tabbedPaneTOTAIS.remove(0);
			}
			
			// Only the third tab of the transport pane is removed, and only when at least three
			// components are present.
			JTabbedPane tabbedPaneVEICULO = (JTabbedPane) this.swix.getSwix().find("tabbedPane_fat_docto_transp");
			if (tabbedPaneVEICULO.getComponentCount() >= 3) {
				tabbedPaneVEICULO.remove(2);
			}

						
		
			((KawDbTextField) this.swix.getSwix().find("valorTotalAgg")).setFont(new Font("Arial", Font.BOLD, 80));
			((KawDbTextField) this.swix.getSwix().find("valorTotalAgg")).setForeground(Color.RED);

			
			
			// Each optional button is looked up first. Only when found does it get an icon from
			// the infokaw class's resources and its action; a form without that button just skips
			// the block.
			if (((JButton) this.swix
					.getSwix().find("autorizarNfeButton")) != null) {
				((JButton) this.swix
						.getSwix().find("autorizarNfeButton")).setIcon(new ImageIcon(
						infokaw.class.getResource("image/transmitenfe.png")));
				((JButton) this.swix
						.getSwix().find("autorizarNfeButton"))
				.addActionListener(new ActionAutorizarDFeButton(this.swix));
			}
			
			if (((JButton) this.swix
					.getSwix().find("consultarNfeButton")) != null) {
				((JButton) this.swix
						.getSwix().find("consultarNfeButton")).setIcon(new ImageIcon(
						infokaw.class.getResource("image/search.png")));
				((JButton) this.swix
						.getSwix().find("consultarNfeButton"))
						.addActionListener(new ActionConsultarDFeButton(this.swix));
			}

			
			
			// This button gets its action but no icon, unlike the other buttons in this group.
			if (((JButton) this.swix
					.getSwix().find("encerrarDfeButton")) != null) {
				((JButton) this.swix
						.getSwix().find("encerrarDfeButton"))
				.addActionListener(new ActionEncerrarDFeButton(this.swix));
			}
			
			if (((JButton) this.swix
					.getSwix().find("cancelarNfeButton")) != null) {
				((JButton) this.swix
						.getSwix().find("cancelarNfeButton")).setIcon(new ImageIcon(
						infokaw.class.getResource("image/cancel.png")));
				((JButton) this.swix
						.getSwix().find("cancelarNfeButton"))
						.addActionListener(new ActionCancelarDFeButton(this.swix));
			}

			if (((JButton) this.swix
					.getSwix().find("imprimirDanfeButton")) != null) {
				((JButton) this.swix
						.getSwix().find("imprimirDanfeButton")).setIcon(new ImageIcon(
						infokaw.class.getResource("image/impressora.png")));
				((JButton) this.swix
						.getSwix().find("imprimirDanfeButton"))
						.addActionListener(new ActionImprimirDFeButton(this.swix));
			}

			
			
			
			if (((JButton) this.swix
					.getSwix().find("enviarEmailButton")) != null) {
				((JButton) this.swix
						.getSwix().find("enviarEmailButton")).setIcon(new ImageIcon(
						infokaw.class.getResource("image/enviaremail.png")));
				((JButton) this.swix
						.getSwix().find("enviarEmailButton"))
						.addActionListener(new ActionEnviarEmailDFeButton(this.swix));
			}
			
			
			if (((JButton) this.swix
					.getSwix().find("statusButton")) != null) {
				((JButton) this.swix
						.getSwix().find("statusButton")).setIcon(new ImageIcon(
						infokaw.class.getResource("image/consultarstatus.png")));
				((JButton) this.swix
						.getSwix().find("statusButton"))
						.addActionListener(new ActionConsultaStatusDFeButton(this.swix));
			}
			
			// The correction-letter buttons use the same guarded pattern. Lookup is by exact
			// string, so these names must match the component names in the form character for
			// character.
			if (((JButton) this.swix
					.getSwix().find("processarCCeButon")) != null) {
				((JButton) this.swix
						.getSwix().find("processarCCeButon")).setIcon(new ImageIcon(
						infokaw.class.getResource("image/transmitenfe.png")));
				((JButton) this.swix
						.getSwix().find("processarCCeButon"))
						.addActionListener(new ActionProcessarCceButton(this.swix));
			}

			if (((JButton) this.swix
					.getSwix().find("imprimirCCeButtonn")) != null) {
				((JButton) this.swix
						.getSwix().find("imprimirCCeButtonn")).setIcon(new ImageIcon(
						infokaw.class.getResource("image/impressora.png")));
				((JButton) this.swix
						.getSwix().find("imprimirCCeButtonn"))
						.addActionListener(new ActionImprimirCceButton(this.swix));
			}
			
			if (((JButton) this.swix
					.getSwix().find("enviarEmailCCeButton")) != null) {
				((JButton) this.swix
						.getSwix().find("enviarEmailCCeButton")).setIcon(new ImageIcon(
						infokaw.class.getResource("image/enviaremail.png")));
				((JButton) this.swix
						.getSwix().find("enviarEmailCCeButton"))
						.addActionListener(new ActionEnviarEmailCceButton(this.swix));
			}
			
			// The three form-print buttons share the printer icon, and each gets its own
			// ActionFormulario action.
			if (((JButton) this.swix
					.getSwix().find("btnForm1")) != null) {
				((JButton) this.swix
						.getSwix().find("btnForm1")).setIcon(new ImageIcon(
						infokaw.class.getResource("image/impressora.png")));
				((JButton) this.swix
						.getSwix().find("btnForm1"))
						.addActionListener(new ActionFormulario1(this.swix));
			}
			
			if (((JButton) this.swix
					.getSwix().find("btnForm2")) != null) {
				((JButton) this.swix
						.getSwix().find("btnForm2")).setIcon(new ImageIcon(
						infokaw.class.getResource("image/impressora.png")));
				((JButton) this.swix
						.getSwix().find("btnForm2"))
						.addActionListener(new ActionFormulario2(this.swix));
			}
			
			if (((JButton) this.swix
					.getSwix().find("btnForm3")) != null) {
				((JButton) this.swix
						.getSwix().find("btnForm3")).setIcon(new ImageIcon(
						infokaw.class.getResource("image/impressora.png")));
				((JButton) this.swix
						.getSwix().find("btnForm3"))
						.addActionListener(new ActionFormulario3(this.swix));
			}

			
			// The toolbar itself is removed as a listener before each document action is added, so
			// a click no longer also runs the toolbar's own handler where it was registered. Only
			// the delete and insert buttons are relabelled.
			this.swix.getNavToolBar().getDeleteButton().setText("Deletar Lcto");
			this.swix.getNavToolBar().getDeleteButton().removeActionListener(this.swix.getNavToolBar());
			this.swix.getNavToolBar().getDeleteButton().addActionListener(new ActionNavToolBarDeleteDocto(this.swix));
			
			
			this.swix.getNavToolBar().getInsertButton().removeActionListener(this.swix.getNavToolBar());
			this.swix.getNavToolBar().getInsertButton().setText("Novo Lcto");
			this.swix.getNavToolBar().getInsertButton().addActionListener(new ActionNavToolBarInsertDocto(this.swix));
			
			// Save, duplicate and cancel keep their labels; they only swap the toolbar handler for
			// the document-specific one.
			this.swix.getNavToolBar().getSaveButton().removeActionListener(this.swix.getNavToolBar());
			this.swix.getNavToolBar().getSaveButton().addActionListener(new ActionNavToolBarSaveDocto(this.swix));
			
			this.swix.getNavToolBar().getDittoButton().removeActionListener(this.swix.getNavToolBar());
			this.swix.getNavToolBar().getDittoButton().addActionListener(new ActionNavToolBarDuplicarDocto(this.swix));

			this.swix.getNavToolBar().getCancelButton().removeActionListener(this.swix.getNavToolBar());
			this.swix.getNavToolBar().getCancelButton().addActionListener(new ActionNavToolBarCancelDigitacaoDocto(this.swix));
		
			
			
			
			// Troca o resolver padrão pelo específico do documento
			((KawDbTable) getFormSwix().getSwix()
					.find("fat_docto_c")).getCurrentQResolver()
					.removeResolverListener(((KawDbTable) getFormSwix().getSwix().find("fat_docto_c")).getCurrentQResolver().fetchResolverListener());
			((KawDbTable) getFormSwix().getSwix()
					.find("fat_docto_c")).getCurrentQResolver()
					.addResolverListener(new ResolverAdapterDoctoC(((KawDbTable) getFormSwix().getSwix()
							.find("fat_docto_c")),this.swix));
			
			
			((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
					.addEditListener(new EditAdapterTableDoctoC(this.swix));

			
			((KawDbTable) this.swix.getSwix().find("fat_docto_loccarga")).getCurrentQDS()
					.addEditListener(new EditAdapterTableDoctoLocCarga(this.swix));


			((KawDbTable) this.swix.getSwix().find("fat_docto_ufpercurso")).getCurrentQDS()
					.addEditListener(new EditAdapterTableDoctoUfPercurso(this.swix));


			((KawDbTable) this.swix.getSwix().find("fat_docto_c_anexos")).getCurrentQDS()
					.addEditListener(new EditAdapterTableDoctoAnexos(this.swix));

			((KawDbTable) this.swix.getSwix().find("fat_docto_c_cce")).getCurrentQDS()
			.addEditListener(new EditAdapterTableDoctoCce(this.swix));

			((KawDbTable) this.swix.getSwix().find("fat_docto_ref")).getCurrentQDS()
			.addEditListener(new EditAdapterTableDoctoRef(this.swix));



			
			((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
					.removeCalcFieldsListener(((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getCalcFieldsListener());				
			((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
					.addCalcFieldsListener(new CalcFieldsTableDoctoC(this.swix,((KawDbTable) this.swix.getSwix().find("fat_docto_c"))));				

			
			((KawDbTable) this.swix.getSwix().find("fat_docto_c_anexos")).getCurrentQDS()
			.removeCalcFieldsListener(((KawDbTable) this.swix.getSwix().find("fat_docto_c_anexos")).getCurrentQDS().getCalcFieldsListener());				
			((KawDbTable) this.swix.getSwix().find("fat_docto_c_anexos")).getCurrentQDS()
			.addCalcFieldsListener(new CalcFieldsTableDoctoAnexos(this.swix,((KawDbTable) this.swix.getSwix().find("fat_docto_c_anexos"))));				


			((JButton) this.swix.getSwix().find("btnAnexar")).setToolTipText("Incluir/Anexar arquivo");
			((JButton) this.swix.getSwix().find("btnAnexar")).setIcon(new ImageIcon(
					infokaw.class.getResource("image/anexo1.png")));
			((JButton) this.swix.getSwix().find("btnAnexar")).setText("Incluir Anexo");
			((JButton) this.swix.getSwix().find("btnAnexar")).setEnabled(true);
			((JButton) this.swix.getSwix().find("btnAnexar")).addActionListener(
					new ActionAnexarArquivo(this.swix, ((KawDbTable) this.swix.getSwix().find(
					"fat_docto_c_anexos"))));

			((JButton) this.swix.getSwix().find("btnAbrirAnexo")).setToolTipText("Abrir anexo");
			((JButton) this.swix.getSwix().find("btnAbrirAnexo")).setIcon(new ImageIcon(
					infokaw.class.getResource("image/folder.png")));
			((JButton) this.swix.getSwix().find("btnAbrirAnexo")).setText("Abrir Anexo");
			((JButton) this.swix.getSwix().find("btnAbrirAnexo")).setEnabled(true);
			((JButton) this.swix.getSwix().find("btnAbrirAnexo")).addActionListener(
					new ActionAbrirArquivoAnexo(this.swix, ((KawDbTable) this.swix.getSwix().find(
					"fat_docto_c_anexos"))));			
			
			((JButton) this.swix.getSwix().find(
					"insereButton_"
							+ ((KawDbTable) this.swix.getSwix().find("fat_docto_loccarga"))
									.getCurrentQDS().getTableName())).addActionListener(
							new ActionInsertLocCargaButton(this.swix));
			
			((JButton) this.swix.getSwix().find(
					"excluiButton_"
							+ ((KawDbTable) this.swix.getSwix().find("fat_docto_loccarga"))
									.getCurrentQDS().getTableName())).addActionListener(
							new ActionDeleteLocCargaButton(this.swix));
			

			((JButton) this.swix.getSwix().find(
					"insereButton_"
							+ ((KawDbTable) this.swix.getSwix().find("fat_docto_ufpercurso"))
									.getCurrentQDS().getTableName())).addActionListener(
							new ActionInsertUfPercursoaButton(this.swix));
			
			((JButton) this.swix.getSwix().find(
					"excluiButton_"
							+ ((KawDbTable) this.swix.getSwix().find("fat_docto_ufpercurso"))
									.getCurrentQDS().getTableName())).addActionListener(
							new ActionDeleteUfPercursoButton(this.swix));


			

			((JButton) this.swix.getSwix().find(
					"insereButton_"
							+ ((KawDbTable) this.swix.getSwix().find("fat_docto_c_cce"))
									.getCurrentQDS().getTableName())).addActionListener(
							new ActionInsertCorrecaoButton(this.swix));
			
			((JButton) this.swix.getSwix().find(
					"excluiButton_"
							+ ((KawDbTable) this.swix.getSwix().find("fat_docto_c_cce"))
									.getCurrentQDS().getTableName())).addActionListener(
							new ActionDeleteCorrecaoButton(this.swix));


			((JButton) this.swix.getSwix().find(
					"insereButton_"
							+ ((KawDbTable) this.swix.getSwix().find("fat_docto_ref"))
									.getCurrentQDS().getTableName())).addActionListener(new ActionInsertDoctoRefButton(this.swix));
			
			((JButton) this.swix.getSwix().find(
					"excluiButton_"
							+ ((KawDbTable) this.swix.getSwix().find("fat_docto_ref"))
									.getCurrentQDS().getTableName())).addActionListener(new ActionDeleteDoctoRefButton(this.swix));




			((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
					.getColumn("cad_filial_id")
					.addColumnChangeListener(new ColumnChangeListenerFilialId(this.swix));

			((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
					.getColumn("fat_transacao_id")
					.addColumnChangeListener(new ColumnChangeListenerTransacaoId(this.swix));

			((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
					.getColumn("seriedocto_id")
					.addColumnChangeListener(new ColumnChangeListenerSerie(this.swix));
			
			((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
					.getColumn("cad_cadastro_id")
					.addColumnChangeListener(new ColumnChangeListenerCadastroId(this.swix));
			
			((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
					.getColumn("fat_listapre_id")
					.addColumnChangeListener(new ColumnChangeListenerListaId(this.swix));
			
			((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
					.getColumn("fat_listapre_tabela_tabela")
					.addColumnChangeListener(new ColumnChangeListenerTabelaId(this.swix));
			

			((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
					.getColumn("frete_valor")
					.addColumnChangeListener(new ColumnChangeListenerFreteValor(this.swix));
			
			((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
					.getColumn("despesa_valor")
					.addColumnChangeListener(new ColumnChangeListenerDespesaValor(this.swix));

			((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
					.getColumn("seguro_valor")
					.addColumnChangeListener(new ColumnChangeListenerSeguroValor(this.swix));

			((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
					.getColumn("icmssubst_valor")
					.addColumnChangeListener(new ColumnChangeListenerIcmsSubStValor(this.swix));
			
			((KawDbTable) this.swix.getSwix().find("fat_docto_loccarga")).getCurrentQDS()
					.getColumn("cad_mun_id")
					.addColumnChangeListener(new ColumnChangeListenerCadMunId(this.swix));

			((KawDbTable) this.swix.getSwix().find("fat_docto_ufpercurso")).getCurrentQDS()
					.getColumn("cad_estado_id")
					.addColumnChangeListener(new ColumnChangeListenerCadEstadoId(this.swix));			
			
			


			// Each table loses every key listener and then gets one KeyAdapterTableDocC. The loop
			// removes from the last index down against a freshly fetched array. With three
			// listeners, k runs 2, 1, 0 while the array shrinks from its end, so each index is
			// still valid when it is used.
			for(int i=0;i<this.swix.getTables().size();i++){
				for (int k = this.swix.getTables().get(i).getKeyListeners().length - 1; k >= 0; k--) {
					this.swix.getTables().get(i).removeKeyListener(this.swix.getTables().get(i).getKeyListeners()[k]);				
				}
				// A separate KeyAdapterTableDocC is created for each table rather than one shared
				// instance.
				this.swix.getTables().get(i).addKeyListener(new KeyAdapterTableDocC(this.swix));
			}

			// Lookup rows keep their existing key listeners; KeyAdapterTableDocC is added next to
			// them.
			for(int i=0;i<this.swix.getTextFieldLookupRows().size();i++)	{
				this.swix.getTextFieldLookupRows().get(i).addKeyListener(new KeyAdapterTableDocC(this.swix));
			}
			
			// Text fields drop only key listeners of type KeyAdapterTableForm before receiving
			// KeyAdapterTableDocC. Any other key listener stays in place.
			for(int i=0;i<this.swix.getTextFields().size();i++)	{
				for (int k = 0; k < this.swix.getTextFields().get(i).getKeyListeners().length; k++) {
					if (this.swix.getTextFields().get(i).getKeyListeners()[k] instanceof KeyAdapterTableForm)
					   this.swix.getTextFields().get(i).removeKeyListener(this.swix.getTextFields().get(i).getKeyListeners()[k]);
				}
				this.swix.getTextFields().get(i).addKeyListener(new KeyAdapterTableDocC(this.swix));
			}
			
			// The component from getPPesquisa keeps its key listeners and gains
			// KeyAdapterTableDocC, while its focus listeners are all replaced just below.
			this.swix.getPPesquisa().addKeyListener(new KeyAdapterTableDocC(this.swix));
			
			((KawDbTextField) this.swix.getSwix().find("numeroControleSelecao")).addKeyListener(new KeyAdapterTableDocC(this.swix));
			((KawDbTextField) this.swix.getSwix().find("numeroDoctoSelecao")).addKeyListener(new KeyAdapterTableDocC(this.swix));

			((KawDbTextArea) this.swix.getSwix().find("dadosAdicionais")).addKeyListener(new KeyAdapterDadosAdicionais(this.swix));
			
			((KawDbTextArea) this.swix.getSwix().find("correcao")).addKeyListener(new KeyAdapterTableDoctoCce(this.swix));
			
			
			
			// This uses the same last-to-first removal as the table loop, clearing every focus
			// listener so the filter listener added next is the only one left.
			for (int i=this.swix.getPPesquisa().getFocusListeners().length-1;i>=0;i--)
				this.swix.getPPesquisa().removeFocusListener(this.swix.getPPesquisa().getFocusListeners()[i]);
			// Each ListenerFiltroSelecaoDocto is bound to fat_docto_c. The same kind of listener
			// goes on the two selection text fields as focus listeners and on both date fields as
			// change listeners.
			this.swix.getPPesquisa().addFocusListener(new ListenerFiltroSelecaoDocto(this.swix, ((KawDbTable) this.swix.getSwix().find("fat_docto_c"))));

			((KawDbTextField) this.swix.getSwix().find("numeroControleSelecao")).addFocusListener(new ListenerFiltroSelecaoDocto(this.swix, ((KawDbTable) this.swix.getSwix().find("fat_docto_c"))));
			((KawDbTextField) this.swix.getSwix().find("numeroDoctoSelecao")).addFocusListener(new ListenerFiltroSelecaoDocto(this.swix, ((KawDbTable) this.swix.getSwix().find("fat_docto_c"))));


			// set(year, month, date) writes back today's date fields only; the time of day from
			// getInstance is kept, so the seeded value is the current moment.
			Calendar calendar=Calendar.getInstance();
			// The field's value is set before its change listener is attached, so seeding it does
			// not reach ListenerFiltroSelecaoDocto. The value is then read back and passed through
			// infokaw.DatetoLong into the datainicial query parameter.
			calendar.set(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DATE));
			((KawDateField) getFormSwix().getSwix().find("dataInicialSelecao"))
					.setValue(calendar.getTime());
			((KawDateField) this.swix.getSwix().find("dataInicialSelecao"))
					.addChangeListener(new ListenerFiltroSelecaoDocto(this.swix, ((KawDbTable) this.swix.getSwix().find("fat_docto_c"))));
			// The date is read back from the field rather than from calendar, so the query
			// parameter matches whatever the field holds after setValue.
			Date DataInicialSelecao = (Date) ((KawDateField) this.swix.getSwix().find(
					"dataInicialSelecao")).getValue();
			((KawDbTable) this.swix.getSwix().find("fat_docto_c"))
					.getCurrentParameterQuery().setDate("datainicial",
							infokaw.DatetoLong(DataInicialSelecao));

			
			// A fresh Calendar is seeded and wired the same way for the datafinal parameter. Both
			// parameters therefore start on the same day.
			calendar=Calendar.getInstance();
			calendar.set(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DATE));
			((KawDateField) getFormSwix().getSwix().find("dataFinalSelecao"))
					.setValue(calendar.getTime());
			((KawDateField) this.swix.getSwix().find("dataFinalSelecao"))
					.addChangeListener(new ListenerFiltroSelecaoDocto(this.swix, ((KawDbTable) this.swix.getSwix().find("fat_docto_c"))));
			Date DataFinalSelecao = (Date) ((KawDateField) this.swix.getSwix().find(
					"dataFinalSelecao")).getValue();
			((KawDbTable) this.swix.getSwix().find("fat_docto_c"))
					.getCurrentParameterQuery().setDate("datafinal",
							infokaw.DatetoLong(DataFinalSelecao));
			
			((JPanel) this.swix.getSwix().find("panelTotalProdutos"))
					.setBorder(new TitledBorder(new EtchedBorder(),
							((JPanel) this.swix.getSwix().find("panelTotalProdutos"))
									.getName()));

			((JPanel) this.swix.getSwix().find("panelTotalLiquido"))
					.setBorder(new TitledBorder(new EtchedBorder(),
							((JPanel) this.swix.getSwix().find("panelTotalLiquido"))
									.getName()));

			((JPanel) this.swix.getSwix().find("panelICMS"))
					.setBorder(new TitledBorder(new EtchedBorder(),
							((JPanel) this.swix.getSwix().find("panelICMS"))
									.getName()));

			((JPanel) this.swix.getSwix().find("panelFUNRURAL"))
					.setBorder(new TitledBorder(new EtchedBorder(),
							((JPanel) this.swix.getSwix().find("panelFUNRURAL"))
									.getName()));

			((JPanel) this.swix.getSwix().find("panelItens")).setBorder(new TitledBorder(
					new EtchedBorder(),
					((JPanel) this.swix.getSwix().find("panelItens")).getName()));

			((JPanel) this.swix.getSwix().find("panelImpressao")).setBorder(new TitledBorder(
					new EtchedBorder(),
					((JPanel) this.swix.getSwix().find("panelImpressao"))
							.getName()));			
			
			((JPanel) this.swix.getSwix().find("panelBtnAux")).setBorder(new TitledBorder(
					new EtchedBorder(),
					((JPanel) this.swix.getSwix().find("panelBtnAux"))
							.getName()));
			

			((KawDbTable) this.swix.getSwix().find("fat_docto_c"))
					.getCurrentQDS().openDetails();
			
			((KawDbTable) this.swix.getSwix().find("fat_docto_c"))
			.requestFocus();			

		} catch (Exception esw) {
			// Any failure during init is printed and then reported through infokaw.mensException.
			// The constructor still returns normally, leaving the form wired only up to the
			// failing step.
			esw.printStackTrace();
			infokaw.mensException(esw, esw.getLocalizedMessage());
		}

	}
	
	
	/**
	 * Covariant override returning the concrete LancamentoSwix. Because it returns this.swix,
	 * getFormSwix().getSwix() in init reaches the same object as this.swix.getSwix().
	 */
	@Override
	public LancamentoSwix getFormSwix() {
		return this.swix;
	}

	/**
	 * Shows the form by making the root component of the swix visible. It takes no argument and
	 * always passes true.
	 */
	@Override
	public void setVisible() {
		this.swix.getSwix().getRootComponent().setVisible(true);
	}

}
