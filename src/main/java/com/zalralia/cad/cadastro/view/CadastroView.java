/*
 * Builds the customer registration form: a CadastroSwix is created from the XML, handed to the
 * FormView base and built, and the constructor then customizes the components it finds by name.
 * The setup adds input masks and colors, swaps the navigation toolbar's default handlers for
 * form-specific actions, and hooks edit, calc-field, column-change, key, focus and item listeners
 * onto the datasets and fields. It also seeds the document date-range filter and opens every query
 * dataset. A failure in any of these steps is printed and shown to the user. getFormSwix and
 * setVisible expose the swix and its root component.
 */
package com.zalralia.cad.cadastro.view;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDateField;
import com.infokaw.udf.tags.KawDbCheckBox;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextArea;
import com.infokaw.udf.tags.KawDbTextField;
import com.infokaw.udf.tags.KawLookupButton;
import com.infokaw.udf.tags.KawPagination;
import com.zalralia.cad.cadastro.swix.CadastroSwix;
import com.zalralia.cad.cadastro.view.controller.ActionConsistirAnalise;
import com.zalralia.cad.cadastro.view.controller.ActionDeleteVendedorButton;
import com.zalralia.cad.cadastro.view.controller.ActionEnviarEmail;
import com.zalralia.cad.cadastro.view.controller.ActionImprimirFichaButton;
import com.zalralia.cad.cadastro.view.controller.ActionInsertContatoButton;
import com.zalralia.cad.cadastro.view.controller.ActionInsertOcorrenciaButton;
import com.zalralia.cad.cadastro.view.controller.ActionInsertVendedorButton;
import com.zalralia.cad.cadastro.view.controller.ActionNavToolBarCancelCadastro;
import com.zalralia.cad.cadastro.view.controller.ActionNavToolBarDeleteCadastro;
import com.zalralia.cad.cadastro.view.controller.ActionNavToolBarIdemCadastro;
import com.zalralia.cad.cadastro.view.controller.ActionNavToolBarInsertCadastro;
import com.zalralia.cad.cadastro.view.controller.ActionNavToolBarSaveCadastro;
import com.zalralia.cad.cadastro.view.controller.ActionSefazConsultaCadastro;
import com.zalralia.cad.cadastro.view.controller.CalcFieldsTableCadastro;
import com.zalralia.cad.cadastro.view.controller.CalcFieldsTableCadastroAnexos;
import com.zalralia.cad.cadastro.view.controller.CalcFieldsTableCadastroOcorrencia;
import com.zalralia.cad.cadastro.view.controller.EditAdapterTableCadastro;
import com.zalralia.cad.cadastro.view.controller.EditAdapterTableCadastroAnexos;
import com.zalralia.cad.cadastro.view.controller.EditAdapterTableCadastroContato;
import com.zalralia.cad.cadastro.view.controller.EditAdapterTableCadastroOcorrencia;
import com.zalralia.cad.cadastro.view.controller.KeyAdapterCadastro;
import com.zalralia.cad.cadastro.view.controller.KeyAdapterObs;
import com.zalralia.cad.cadastro.view.controller.ListenerFiltroSelecaoCadastro;
import com.zalralia.cad.cadastro.view.controller.collumns.ColumnChangeListenerCEP;
import com.zalralia.cad.cadastro.view.controller.collumns.ColumnChangeListenerCNPJ;
import com.zalralia.cad.cadastro.view.controller.collumns.ColumnChangeListenerCPF;
import com.zalralia.cad.cadastro.view.controller.collumns.ColumnChangeListenerLimiteCredito;
import com.zalralia.cad.cadastro.view.controller.collumns.ColumnChangeListenerPessoa;
import com.zalralia.cad.cadastro.view.controller.collumns.ColumnChangeListenerProdutor;
import com.zalralia.form.view.FormView;
import com.zalralia.form.view.controller.ActionAbrirArquivoAnexo;
import com.zalralia.form.view.controller.ActionAnexarArquivo;
import com.zalralia.form.view.controller.ActionNavToolBarIdem;

import java.awt.Color;
import java.awt.Dimension;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.TooManyListenersException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

/**
 * Form view for the registration screen, whose behavior is all wired in the constructor.
 */
public class CadastroView extends FormView {

	/**
	 * The same instance is passed to the base class through setFormSwix; getFormSwix returns this
	 * field with its narrower CadastroSwix type.
	 */
	private CadastroSwix swix;

	/**
	 * The XML is passed straight to CadastroSwix, which supplies every component looked up below.
	 */
	public CadastroView(final String xml) {
	  
		// Created first because both setFormSwix and every lookup in the try block depend on it.
		this.swix =  new CadastroSwix(xml);
		setFormSwix(swix);
		// All setup below runs after this call and reaches components through swix.getSwix().find,
		// casting each to its expected type; if a name is missing, find's result is cast and used
		// directly, so most steps would fail with an exception that none of the catch clauses
		// below handle.
		viewBuilder();

		// Every step shares one try block, so the first exception skips all setup after it while
		// the form object is still constructed.
		try {
			// In MaskFormatter a # accepts one digit, so this mask takes 11 digits and the CNPJ
			// mask takes 14; the pattern strings are the only source of the ParseException caught
			// at the end.
			final MaskFormatter maskCpf = new MaskFormatter("###.###.###-##");
			final MaskFormatter maskCnpj = new MaskFormatter("##.###.###/####-##");
			((JFormattedTextField)swix.getSwix().find("cpfCadastro")).setFormatterFactory(new DefaultFormatterFactory(maskCpf));
			((JFormattedTextField)swix.getSwix().find("cnpjCadastro")).setFormatterFactory(new DefaultFormatterFactory(maskCnpj));

			((KawDbTextField)swix.getSwix().find("statusOcorrenciaLookup")).setForeground(Color.RED);
			((KawDbTextField)swix.getSwix().find("statusCadastroLookup")).setForeground(Color.BLUE);

			// Removing the toolbar as its own listener means a Save click runs only the
			// form-specific action instead of both; the cancel, delete, insert and ditto buttons
			// are rewired the same way.
			swix.getNavToolBar().getSaveButton().removeActionListener(swix.getNavToolBar());
			swix.getNavToolBar().getSaveButton().addActionListener(new ActionNavToolBarSaveCadastro(swix));
			
			swix.getNavToolBar().getCancelButton().removeActionListener(swix.getNavToolBar());
			swix.getNavToolBar().getCancelButton().addActionListener(new ActionNavToolBarCancelCadastro(swix));

			swix.getNavToolBar().getDeleteButton().removeActionListener(swix.getNavToolBar());
			swix.getNavToolBar().getDeleteButton().addActionListener(new ActionNavToolBarDeleteCadastro(swix));

			swix.getNavToolBar().getInsertButton().removeActionListener(swix.getNavToolBar());
			// Only the label of the insert button changes; its default listener is removed just
			// like the others.
			swix.getNavToolBar().getInsertButton().setText("Novo Cadastro");
			swix.getNavToolBar().getInsertButton().addActionListener(new ActionNavToolBarInsertCadastro(swix));

			// The generic ActionNavToolBarIdem is added to this button again further down, so
			// after setup it carries both that action and the form-specific one.
			swix.getNavToolBar().getDittoButton().removeActionListener(swix.getNavToolBar());
			swix.getNavToolBar().getDittoButton().addActionListener(new ActionNavToolBarIdemCadastro(swix));

			swix.getNavToolBar().setButtonStateDitto(4);

			( (KawLookupButton) this.getFormSwix().getSwix().find("itensFaturadoLookupButton")).
			setPreferredSize(new Dimension(230, 30));			
			( (KawLookupButton) this.getFormSwix().getSwix().find("itensFaturadoLookupButton")).
			setToolTipText("Consultar Itens Faturado");
			( (KawLookupButton) this.getFormSwix().getSwix().find("itensFaturadoLookupButton")).
			setIcon(new ImageIcon(infokaw.class.getResource("image/search.png")));
			( (KawLookupButton) this.getFormSwix().getSwix().find("itensFaturadoLookupButton")).
			setFocusable(false);

			((KawDbTable) this.swix.getSwix().find("cad_cadastro")).getCurrentQDS().addEditListener(new EditAdapterTableCadastro(swix));
			((KawDbTable) this.swix.getSwix().find("cad_cadastro_anexos")).getCurrentQDS().addEditListener(new EditAdapterTableCadastroAnexos(swix));
			((KawDbTable) this.swix.getSwix().find("cad_cadastro_ocorr")).getCurrentQDS().addEditListener(new EditAdapterTableCadastroOcorrencia(swix));
			((KawDbTable) this.swix.getSwix().find("cad_cadastro_contato")).getCurrentQDS().addEditListener(new EditAdapterTableCadastroContato(swix));


			((KawDbTextArea) this.swix.getSwix().find("obs")).addKeyListener(new KeyAdapterObs(swix));

			((KawDbTable) this.swix.getSwix().find("cad_cadastro")).getCurrentQDS().removeCalcFieldsListener(((KawDbTable) this.swix.getSwix().find("cad_cadastro")).getCurrentQDS().getCalcFieldsListener());
			((KawDbTable) this.swix.getSwix().find("cad_cadastro")).getCurrentQDS().addCalcFieldsListener(new CalcFieldsTableCadastro(this.swix, ((KawDbTable) this.swix.getSwix().find("cad_cadastro"))));
			((KawDbTable) this.swix.getSwix().find("cad_cadastro_anexos")).getCurrentQDS().addCalcFieldsListener(new CalcFieldsTableCadastroAnexos(this.swix, ((KawDbTable) this.swix.getSwix().find("cad_cadastro_anexos"))));
			((KawDbTable) this.swix.getSwix().find("cad_cadastro_ocorr")).getCurrentQDS().addCalcFieldsListener(new CalcFieldsTableCadastroOcorrencia(this.swix, ((KawDbTable) this.swix.getSwix().find("cad_cadastro_ocorr"))));

			// initial selection date: 60 days ago
			Calendar calendar = Calendar.getInstance();
			// Calendar is lenient by default, so a day-of-month at zero or below rolls back into
			// earlier months: on March 10 of a non-leap year, 10 - 60 = -50 becomes January 9,
			// exactly 60 days back. The time-of-day fields are left at the current time.
			calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH) - 60);
			((KawDateField) this.getFormSwix().getSwix().find("dataInicialSelecao")).setValue(calendar.getTime());
			((KawDateField) this.swix.getSwix().find("dataInicialSelecao")).addChangeListener(new ListenerFiltroSelecaoCadastro(this.swix, ((KawDbTable) this.swix.getSwix().find("fat_docto_c"))));

			// The start date is read back from the field instead of the calendar, so the query
			// parameter always matches what the field shows; it is set before the open loop below,
			// so the first load already uses the range.
			java.util.Date dataI = (java.util.Date) ((KawDateField) this.getFormSwix().getSwix().find("dataInicialSelecao")).getValue();		
			((KawDbTable) this.getFormSwix().getSwix().find("fat_docto_c")).getCurrentParameterQuery().setDate("datainicial", infokaw.DatetoLong(dataI));

			// A fresh instance set to its own year, month and day still holds today at the current
			// time of day, which becomes the end of the range.
			calendar = Calendar.getInstance();
			calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			((KawDateField) this.getFormSwix().getSwix().find("dataFinalSelecao")).setValue(calendar.getTime());
			((KawDateField) this.swix.getSwix().find("dataFinalSelecao")).addChangeListener(new ListenerFiltroSelecaoCadastro(this.swix, ((KawDbTable) this.swix.getSwix().find("fat_docto_c"))));

			// Same pattern as the start date: the value shown in the field is converted with
			// infokaw.DatetoLong and bound to the datafinal parameter of the document query.
			java.util.Date dataF= (java.util.Date) ((KawDateField) this.getFormSwix().getSwix().find("dataFinalSelecao")).getValue();		
			((KawDbTable) this.getFormSwix().getSwix().find("fat_docto_c")).getCurrentParameterQuery().setDate("datafinal", infokaw.DatetoLong(dataF));

			((JButton)this.swix.getSwix().find("btnAnexar")).setToolTipText("Incluir/Anexar arquivo");
			((JButton)this.swix.getSwix().find("btnAnexar")).setIcon(new ImageIcon(infokaw.class.getResource("image/anexo1.png")));
			((JButton)this.swix.getSwix().find("btnAnexar")).setText("Incluir Anexo");
			((JButton)this.swix.getSwix().find("btnAnexar")).setEnabled(true);
			((JButton)this.swix.getSwix().find("btnAnexar")).addActionListener(new ActionAnexarArquivo(this.swix, ((KawDbTable)this.swix.getSwix().find("cad_cadastro_anexos"))));

			((JButton)this.swix.getSwix().find("btnAbrirAnexo")).setToolTipText("Abrir anexo");
			((JButton)this.swix.getSwix().find("btnAbrirAnexo")).setIcon(new ImageIcon(infokaw.class.getResource("image/folder.png")));
			((JButton)this.swix.getSwix().find("btnAbrirAnexo")).setText("Abrir Anexo");
			((JButton)this.swix.getSwix().find("btnAbrirAnexo")).setEnabled(true);
			((JButton)this.swix.getSwix().find("btnAbrirAnexo")).addActionListener(new ActionAbrirArquivoAnexo(this.swix, ((KawDbTable)this.swix.getSwix().find("cad_cadastro_anexos"))));

			((JButton)this.swix.getSwix().find("btnConsultaSEFAZ")).setIcon(new ImageIcon(infokaw.class.getResource("image/search.png")));
			((JButton)this.swix.getSwix().find("btnConsultaSEFAZ")).addActionListener(new ActionSefazConsultaCadastro(this.swix));

			// The general search field, the CPF and CNPJ filter fields and the deactivated
			// checkbox all refilter cad_cadastro when focus changes. The date fields instead use
			// change listeners bound to fat_docto_c.
			this.swix.getPPesquisa().addFocusListener(new ListenerFiltroSelecaoCadastro(this.swix, ((KawDbTable) this.swix.getSwix().find("cad_cadastro"))));
			((JFormattedTextField) this.swix.getSwix().find("cpfCadastro")).addFocusListener(new ListenerFiltroSelecaoCadastro(this.swix, ((KawDbTable) this.swix.getSwix().find("cad_cadastro"))));
			((JFormattedTextField) this.swix.getSwix().find("cnpjCadastro")).addFocusListener(new ListenerFiltroSelecaoCadastro(this.swix, ((KawDbTable) this.swix.getSwix().find("cad_cadastro"))));
			((KawDbCheckBox) this.swix.getSwix().find("pDesativado")).addFocusListener(new ListenerFiltroSelecaoCadastro(this.swix, ((KawDbTable) this.swix.getSwix().find("cad_cadastro"))));

			this.swix.getPPesquisaConteudo().isSelected();
			((JPanel)this.swix.getSwix().find("tipoCadastro")).setBorder(new TitledBorder( new EtchedBorder(), "Classificação"));
			((JPanel)this.swix.getSwix().find("diretivaFaturamento")).setBorder(new TitledBorder( new EtchedBorder(), "Diretiva Faturamento"));
			((JPanel)this.swix.getSwix().find("enderecoCobranca")).setBorder(new TitledBorder( new EtchedBorder(), "Endereço de Cobrança"));

			((JPanel)this.swix.getSwix().find("analiseCredito")).setBorder(new TitledBorder( new EtchedBorder(), "Analise de Crédito"));

			((KawDbTable) this.swix.getSwix().find("cad_cadastro")).getCurrentQDS().getColumn("pessoa").addColumnChangeListener(new ColumnChangeListenerPessoa(swix));
			((KawDbTable) this.swix.getSwix().find("cad_cadastro")).getCurrentQDS().getColumn("inscricaofederal").addColumnChangeListener(new ColumnChangeListenerCNPJ(swix));
			((KawDbTable) this.swix.getSwix().find("cad_cadastro")).getCurrentQDS().getColumn("cpf").addColumnChangeListener(new ColumnChangeListenerCPF(swix));
			((KawDbTable) this.swix.getSwix().find("cad_cadastro")).getCurrentQDS().getColumn("cep").addColumnChangeListener(new ColumnChangeListenerCEP(swix));
			((KawDbTable) this.swix.getSwix().find("cad_cadastro")).getCurrentQDS().getColumn("produtor").addColumnChangeListener(new ColumnChangeListenerProdutor(swix));
			((KawDbTable) this.swix.getSwix().find("cad_cadastro")).getCurrentQDS().getColumn("limite_credito").addColumnChangeListener(new ColumnChangeListenerLimiteCredito(swix));

			
			// Among the lookups in this block, only this one and the analysis button check for
			// null, so these two buttons may be absent from the XML without breaking setup.
			if ((JButton) this.getFormSwix().getSwix().find("btnEmail") != null) {
				((JButton) this.getFormSwix().getSwix().find("btnEmail")).addActionListener(new ActionEnviarEmail(this.swix));
			}

			// Each table, lookup-row field and text field from the swix lists gets its own
			// KeyAdapterCadastro; empty lists just skip their loop.
			for (int i = 0; i < this.swix.getTables().size(); i++) {
				this.swix.getTables().get(i).addKeyListener(new KeyAdapterCadastro(swix));
			}
			// Loop bounds are read from the swix lists on every pass, so they follow whatever the
			// lists hold when this code runs.
			for (int i = 0; i < swix.getTextFieldLookupRows().size(); i++) {
				this.swix.getTextFieldLookupRows().get(i).addKeyListener(new KeyAdapterCadastro(swix));
			}
			for (int i = 0; i < swix.getTextFields().size(); i++) {
				this.swix.getTextFields().get(i).addKeyListener(new KeyAdapterCadastro(swix));
			}

			// The general search field gets the same key handling as the listed fields.
			this.swix.getPPesquisa().addKeyListener(new KeyAdapterCadastro(swix));
			// This adds a second listener to the ditto button, next to the form-specific
			// ActionNavToolBarIdemCadastro added earlier, so one click triggers both actions.
			this.swix.getNavToolBar().getDittoButton().addActionListener(new ActionNavToolBarIdem(swix));

			((JButton)this.swix.getSwix().find("insereButton_"+((KawDbTable) this.swix.getSwix().find("cad_cadastro_vendedor")).getCurrentQDS().getTableName())).addActionListener(new ActionInsertVendedorButton(swix));
			((JButton)this.swix.getSwix().find("excluiButton_"+((KawDbTable) this.swix.getSwix().find("cad_cadastro_vendedor")).getCurrentQDS().getTableName())).addActionListener(new ActionDeleteVendedorButton(swix));

			((JButton)this.swix.getSwix().find("insereButton_"+((KawDbTable) this.swix.getSwix().find("cad_cadastro_contato")).getCurrentQDS().getTableName())).addActionListener(new ActionInsertContatoButton(swix));
			
			((JButton)this.swix.getSwix().find("insereButton_"+((KawDbTable) this.swix.getSwix().find("cad_cadastro_ocorr")).getCurrentQDS().getTableName())).addActionListener(new ActionInsertOcorrenciaButton(swix));

			// Optional like the e-mail button: the consistency-check action is wired only when the
			// XML defines the button.
			if ((JButton) this.getFormSwix().getSwix().find("btnConsistirAnalise") != null) {
				((JButton) this.getFormSwix().getSwix().find("btnConsistirAnalise")).addActionListener(new ActionConsistirAnalise(this.swix));
			}

			((KawDbTextField)this.swix.getSwix().find("cpf")).setFocusable(false);
			((KawDbTextField)this.swix.getSwix().find("rg")).setFocusable(false);
			((KawDbTextField)this.swix.getSwix().find("inscricaoCadPro")).setFocusable(false);

			
			((JButton) this.swix.getSwix().find("btnImprimirFicha")).addActionListener(new ActionImprimirFichaButton(swix));
			((JButton) this.swix.getSwix().find("btnImprimirFicha")).setIcon(new ImageIcon(infokaw.class.getResource("image/impressora.png")));

			// Datasets are opened only after the date parameters and the listeners above are in
			// place, so the first query runs with the 60-day range.
			for (int i = 0; i < this.swix.getQueryDataSets().size(); i++) {
				this.swix.getQueryDataSets().get(i).open();
			}	


			((JCheckBox) this.swix.getSwix().find("pAniversariantes")).addItemListener(new ListenerFiltroSelecaoCadastro(this.swix, ((KawDbTable) this.swix.getSwix().find("cad_cadastro"))));

			// The pager is bound to the same cad_cadastro table that the search listeners
			// refilter.
			KawDbTable kawDbTable_cadastro = (KawDbTable) this.swix.getSwix().find("cad_cadastro");
			KawPagination kawPagination_cadastro = (KawPagination) this.swix.getSwix().find("cad_cadastro_pagination"); 
			kawPagination_cadastro.setCurrentKawDbTable(kawDbTable_cadastro); 
			// Twenty rows per page.
			kawPagination_cadastro.setCurrentPageSize(20);

			
		} catch (DataSetException | TooManyListenersException e) {
			// DataSetException comes from dataset and column access; TooManyListenersException
			// must be thrown by at least one listener registration in the try for this catch to
			// compile. The calc-fields listener of cad_cadastro is removed before its replacement
			// is added.
			e.printStackTrace();
			// Besides the stack trace on standard error, the message is shown to the user through
			// infokaw.mensException.
			infokaw.mensException(e, e.getMessage());
		} catch (ParseException e) {
			// Reached only if one of the two mask patterns above is rejected, in which case none
			// of the later setup runs.
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		}

	}



	/**
	 * Overrides the base accessor with the narrower CadastroSwix type, so callers get the subclass
	 * API without casting.
	 */
	@Override
	public CadastroSwix getFormSwix() {
		return swix;
	}


	/**
	 * Showing the form means making the root component built from the XML visible; nothing here
	 * hides it again.
	 */
	@Override
	public void setVisible() {
		swix.getSwix().getRootComponent().setVisible(true);
	}

	
}
