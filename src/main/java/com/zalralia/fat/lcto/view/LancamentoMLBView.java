/*
 * Builds a form screen from an XML layout through a LancamentoSwix and wires it to three data
 * tables: the fat_docto_c header table, the fat_docto_i item table and the financ_rp table. The
 * constructor runs init once. init looks each component up by name and replaces the navigation
 * toolbar's default handlers with document-specific actions. It swaps in custom resolver, edit,
 * calc, column-change, key and focus listeners, and seeds the date filter parameters before any
 * dataset is opened. The same swix instance is handed to every listener, so all of them share the
 * form's state through it. Any exception during setup is caught in init and reported, and the
 * remaining wiring after the failing step is skipped.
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
import com.zalralia.fat.lcto.view.controller.ActionDeleteItemButton;
import com.zalralia.fat.lcto.view.controller.ActionFormulario1;
import com.zalralia.fat.lcto.view.controller.ActionFormulario2;
import com.zalralia.fat.lcto.view.controller.ActionFormulario3;
import com.zalralia.fat.lcto.view.controller.ActionInsertItemButton;
import com.zalralia.fat.lcto.view.controller.ActionNavToolBarCancelDigitacaoDocto;
import com.zalralia.fat.lcto.view.controller.ActionNavToolBarDeleteDocto;
import com.zalralia.fat.lcto.view.controller.ActionNavToolBarDuplicarDocto;
import com.zalralia.fat.lcto.view.controller.ActionNavToolBarInsertDocto;
import com.zalralia.fat.lcto.view.controller.ActionNavToolBarSaveDocto;
import com.zalralia.fat.lcto.view.controller.CalcAggTableDoctoI;
import com.zalralia.fat.lcto.view.controller.CalcFieldsTableDoctoC;
import com.zalralia.fat.lcto.view.controller.CalcFieldsTableDoctoI;
import com.zalralia.fat.lcto.view.controller.EditAdapterTableDoctoC;
import com.zalralia.fat.lcto.view.controller.EditAdapterTableDoctoI;
import com.zalralia.fat.lcto.view.controller.EditAdapterTableDoctoRP;
import com.zalralia.fat.lcto.view.controller.KeyAdapterDadosAdicionais;
import com.zalralia.fat.lcto.view.controller.KeyAdapterTableDocC;
import com.zalralia.fat.lcto.view.controller.KeyAdapterTableDoctoI;
import com.zalralia.fat.lcto.view.controller.ListenerFiltroSelecaoDocto;
import com.zalralia.fat.lcto.view.controller.ResolverAdapterDoctoC;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerCadastroId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerDescDoctoPer;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerDescDoctoVal;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerDescPercValorUnit;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerDescValorUnit;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerDespesaValor;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerEmissao;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerFilialId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerFinancRPDias;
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
import com.zalralia.fat.lcto.view.controller.dfe.ActionConsultarDFeButton;
import com.zalralia.fat.lcto.view.controller.dfe.ActionEnviarEmailDFeButton;
import com.zalralia.form.view.FormView;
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
 * FormView subclass whose getFormSwix returns the narrower LancamentoSwix type, so callers reach
 * the document-specific accessors without a cast.
 */
public class LancamentoMLBView extends FormView {

	/**
	 * The single LancamentoSwix for this screen, assigned in the constructor and passed to every
	 * listener and action that init creates, so they all read and change the same form.
	 */
	private LancamentoSwix swix;

	/**
	 * The order matters: swix must be assigned and registered with setFormSwix before viewBuilder
	 * and init run, because init finds every component through swix.getSwix().find and through
	 * getFormSwix().
	 */
	public LancamentoMLBView(String xml) {
		this.swix = new LancamentoSwix(xml);
		setFormSwix(this.swix);
		viewBuilder();
		init();
	}
	
	/**
	 * Does all wiring in one pass inside a try block. A missing component or a failing dataset
	 * call stops the pass at that step, and the error is shown to the user instead of being thrown
	 * out of the constructor.
	 */
	private void init(){
		try {
			((KawDbLabel)swix.getSwix().find("labelStatusDocto")).setVisible(true);
			((KawDbLabel)swix.getSwix().find("labelStatusDocto")).setForeground(Color.BLUE);
			((KawDbTextField)swix.getSwix().find("statusDoctoLookup")).setForeground(Color.BLUE);
			((KawDbTextField)swix.getSwix().find("valorTotalAgg")).setFont(new Font("Arial", Font.BOLD, 80));
			((KawDbTextField)swix.getSwix().find("valorTotalAgg")).setForeground(Color.RED);
			
			// These optional buttons are guarded by null checks, so a layout may leave any of them
			// out. This one only gets an icon here, and no action listener is attached to it in
			// this class.
			if ((JButton)swix.getSwix().find("sincronizarMLBButton")!=null){
				((JButton)swix.getSwix().find("sincronizarMLBButton")).setIcon(new ImageIcon(infokaw.class.getResource("image/transmitenfe.png")));
			}
			// For the consult, e-mail and print buttons present in the layout, the icon is set and
			// one action bound to swix is attached, so one click fires exactly one handler from
			// this class.
			if ((JButton)swix.getSwix().find("consultarMLBButton")!=null){				
				((JButton)swix.getSwix().find("consultarMLBButton")).setIcon(new ImageIcon(infokaw.class.getResource("image/search.png")));
				((JButton)swix.getSwix().find("consultarMLBButton")).addActionListener(new ActionConsultarDFeButton(swix));
			}
			
			if ((JButton)swix.getSwix().find("enviarEmailButton")!=null){				
				((JButton)swix.getSwix().find("enviarEmailButton")).setIcon(new ImageIcon(infokaw.class.getResource("image/enviaremail.png")));
				((JButton)swix.getSwix().find("enviarEmailButton")).addActionListener(new ActionEnviarEmailDFeButton(swix));
			}
			
			if ((JButton)swix.getSwix().find("btnForm1")!=null){				
				((JButton)swix.getSwix().find("btnForm1")).setIcon(new ImageIcon(infokaw.class.getResource("image/impressora.png")));
				((JButton)swix.getSwix().find("btnForm1")).addActionListener(new ActionFormulario1(swix));
			}
			if ((JButton)swix.getSwix().find("btnForm2")!=null){				
				((JButton)swix.getSwix().find("btnForm2")).setIcon(new ImageIcon(infokaw.class.getResource("image/impressora.png")));
				((JButton)swix.getSwix().find("btnForm2")).addActionListener(new ActionFormulario2(swix));
			}
			if ((JButton)swix.getSwix().find("btnForm3")!=null){				
				((JButton)swix.getSwix().find("btnForm3")).setIcon(new ImageIcon(infokaw.class.getResource("image/impressora.png")));
				((JButton)swix.getSwix().find("btnForm3")).addActionListener(new ActionFormulario3(swix));
			}

			// The toolbar is registered as its own buttons' ActionListener. Each button is
			// detached from it before the custom action is added, so the default toolbar behaviour
			// and the document action do not both run on one click.
			swix.getNavToolBar().getDeleteButton().setText("Deletar Lcto");
			swix.getNavToolBar().getDeleteButton().removeActionListener(swix.getNavToolBar());
			swix.getNavToolBar().getDeleteButton().addActionListener(new ActionNavToolBarDeleteDocto(swix));
			
			swix.getNavToolBar().getInsertButton().removeActionListener(swix.getNavToolBar());
			swix.getNavToolBar().getInsertButton().setText("Novo Lcto");
			swix.getNavToolBar().getInsertButton().addActionListener(new ActionNavToolBarInsertDocto(swix));
			swix.getNavToolBar().getSaveButton().removeActionListener(swix.getNavToolBar());
			swix.getNavToolBar().getSaveButton().addActionListener(new ActionNavToolBarSaveDocto(swix));
			swix.getNavToolBar().getDittoButton().removeActionListener(swix.getNavToolBar());
			swix.getNavToolBar().getDittoButton().addActionListener(new ActionNavToolBarDuplicarDocto(swix));
			swix.getNavToolBar().getCancelButton().removeActionListener(swix.getNavToolBar());
			swix.getNavToolBar().getCancelButton().addActionListener(new ActionNavToolBarCancelDigitacaoDocto(swix));

			// Sets the state value 4 on the delete and duplicate buttons. What that value means is
			// decided by the toolbar.
			this.getFormSwix().getNavToolBar().setButtonStateDelete(4);
			this.getFormSwix().getNavToolBar().setButtonStateDitto(4);
			// COLOCA UM LISTENER PARA O INSERT
			((KawDbTable)this.getFormSwix().getSwix().find("fat_docto_c"))
				.getCurrentQResolver().removeResolverListener(
						((KawDbTable)this.getFormSwix().getSwix().find("fat_docto_c"))
						.getCurrentQResolver().fetchResolverListener());

			((KawDbTable)this.getFormSwix().getSwix().find("fat_docto_c"))
				.getCurrentQResolver().addResolverListener(
						new ResolverAdapterDoctoC(((KawDbTable)this.getFormSwix().getSwix().find("fat_docto_c")),swix));

			// COLOCA UM LISTENER PARA O EDIT
			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS()
				.addEditListener(new EditAdapterTableDoctoC(swix));
			
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS()
				.addEditListener(new EditAdapterTableDoctoI(swix));
			
			((KawDbTable)swix.getSwix().find("financ_rp")).getCurrentQDS()
				.addEditListener(new EditAdapterTableDoctoRP(swix));
			
			// COLOCA UM LISTENER PARA O AGREGADO
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS()
				.addCalcAggFieldsListener(new CalcAggTableDoctoI(swix));
			
			// COLOCA UM LISTENER PARA CALCULAR CAMPOS DA TABLE
			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS()
				.removeCalcFieldsListener(((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().getCalcFieldsListener());

			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS()
				.addCalcFieldsListener(new CalcFieldsTableDoctoC(swix,((KawDbTable)swix.getSwix().find("fat_docto_c"))));
			
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS()
				.removeCalcFieldsListener(((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().getCalcFieldsListener());

			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS()
				.addCalcFieldsListener(new CalcFieldsTableDoctoI(swix,((KawDbTable)swix.getSwix().find("fat_docto_i"))));

			// BOTOES DE INSERIR, DELETAR
			((JButton)swix.getSwix().find("insereButton_"+((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().getTableName())).addActionListener(new ActionInsertItemButton(swix));
			((JButton)swix.getSwix().find("excluiButton_"+((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().getTableName())).addActionListener(new ActionDeleteItemButton(swix));
			
			// COLOCA LISTENERS NAS COLUNAS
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

			((KawDbTable)swix.getSwix().find("financ_rp")).getCurrentQDS().getColumn("valor_total").addColumnChangeListener(new ColumnChangeListenerFinancRPValorTotal(swix));			
			((KawDbTable)swix.getSwix().find("financ_rp")).getCurrentQDS().getColumn("vcto").addColumnChangeListener(new ColumnChangeListenerFinancRPVcto(swix));			
			((KawDbTable)swix.getSwix().find("financ_rp")).getCurrentQDS().getColumn("dias").addColumnChangeListener(new ColumnChangeListenerFinancRPDias(swix));			
						
			// Every table in the layout gets KeyAdapterTableDocC. The inner loop runs from the last
			// listener down, so each removal leaves the lower indexes in place.
			for (int i=0; i<swix.getTables().size();i++){
				// Going from the last listener down means each removal leaves the lower indexes in
				// place, so every key listener on the table is removed before the single
				// KeyAdapterTableDocC is added.
				for (int k=swix.getTables().get(i).getKeyListeners().length-1; k>=0;k--){
					swix.getTables().get(i).removeKeyListener(swix.getTables().get(i)
							.getKeyListeners()[k]);
				}
				// After the loop the table has exactly one key listener, the one added here.
				swix.getTables().get(i).addKeyListener(new KeyAdapterTableDocC(swix));
			}
			
			// The lookup rows keep any key listeners they already have, and KeyAdapterTableDocC is
			// added alongside them.
			for (int i=0; i<swix.getTextFieldLookupRows().size();i++){				
				swix.getTextFieldLookupRows().get(i).addKeyListener(new KeyAdapterTableDocC(swix));
			}
			
			// For plain text fields, only KeyAdapterTableForm listeners are taken off and any
			// other key listener stays attached. Each field then gets its own KeyAdapterTableDocC.
			for (int i=0; i<swix.getTextFields().size();i++){
				for (int k=0; k<swix.getTextFields().get(i).getKeyListeners().length;k++){
					// The array is fetched again through getKeyListeners on each test and each
					// removal, so the index refers to the field's current listener list.
					if ((swix.getTextFields().get(i)
							.getKeyListeners()[k] instanceof KeyAdapterTableForm) 
							){
						// Removes the listener found at index k of the freshly fetched list.
						swix.getTextFields().get(i)
						.removeKeyListener(swix.getTextFields().get(i).getKeyListeners()[k]);
					}
				}
				// Added after the removal loop, so the adapter just added is never tested or
				// removed by that loop.
				swix.getTextFields().get(i).addKeyListener(new KeyAdapterTableDocC(swix));
			}
						
			((KawDbTextArea)swix.getSwix().find("dadosAdicionais")).addKeyListener(new KeyAdapterDadosAdicionais(swix));
			
			// COLOCA KEYLISTENER NO KEYSPRESS DA TABLE_I
			((KawDbTable)swix.getSwix().find("fat_docto_i")).addKeyListener(new KeyAdapterTableDoctoI(swix));

			// REMOVE FOCUSLISTENERS ANTIGOS
			for (int i=swix.getPPesquisa().getFocusListeners().length-1; i>=0;i--){				
				// From the last listener down, so every listener on the search panel is removed.
				swix.getPPesquisa().removeFocusListener(swix.getPPesquisa().getFocusListeners()[i]);
			}
			// COLOCA UM FOCUS LISTENER AO PAINEL DE PESQUISA => APLICAR FILTRO
			// QUANDO FOCUS GAIN
			swix.getPPesquisa().addFocusListener(new ListenerFiltroSelecaoDocto(
					swix,
					((KawDbTable)swix.getSwix().find("fat_docto_c"))));

			// COLOCA UM FOCUS LISTENER AOS CAMPOS DE SELECAO => APLICAR FILTRO
			// QUANDO FOCUS GAIN	
			((KawDbTextField)swix.getSwix().find("numeroControleSelecao")).addFocusListener(
					new ListenerFiltroSelecaoDocto(
							swix,
							((KawDbTable)swix.getSwix().find("fat_docto_c"))));

			((KawDbTextField)swix.getSwix().find("numeroDoctoSelecao")).addFocusListener(
					new ListenerFiltroSelecaoDocto(
							swix,
							((KawDbTable)swix.getSwix().find("fat_docto_c"))));

			// The initial date is set on the field before ListenerFiltroSelecaoDocto is added as
			// its change listener, so setting the default value cannot reach that filter listener.
			Calendar calendar = Calendar.getInstance();
			// inicializa o calendar com a data de hoje
			calendar.set(calendar.get(Calendar.YEAR), 
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));			
			((KawDateField)this.getFormSwix().getSwix().find("dataInicialSelecao")).setValue(calendar.getTime());
			((KawDateField)swix.getSwix().find("dataInicialSelecao")).addChangeListener(
					new ListenerFiltroSelecaoDocto(
							swix,
							((KawDbTable)swix.getSwix().find("fat_docto_c"))));

			// The date is read back from the field rather than from calendar, so the datainicial
			// parameter of the fat_docto_c query matches exactly what the field shows.
			// infokaw.DatetoLong converts it into the form setDate expects.
			java.util.Date dataI = (Date) ((KawDateField)swix.getSwix().find("dataInicialSelecao")).getValue();
			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentParameterQuery()
				.setDate("datainicial",infokaw.DatetoLong(dataI));

			// Same sequence for the end of the range. Because both fields start at the current
			// moment, the first query of fat_docto_c is limited to that single day until the user
			// changes either field.
			calendar = Calendar.getInstance();
			// inicializa o calendar com a data de hoje
			calendar.set(calendar.get(Calendar.YEAR), 
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));			
			((KawDateField)this.getFormSwix().getSwix().find("dataFinalSelecao")).setValue(calendar.getTime());
			((KawDateField)swix.getSwix().find("dataFinalSelecao")).addChangeListener(
					new ListenerFiltroSelecaoDocto(
							swix, 
							((KawDbTable)swix.getSwix().find("fat_docto_c"))));

			// Both date parameters are written here, before the datasets are opened further down.
			// The first load of fat_docto_c therefore already uses the selection range and not
			// unset parameters.
			java.util.Date dataF = (Date) ((KawDateField)swix.getSwix().find("dataFinalSelecao")).getValue();
			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentParameterQuery()
				.setDate("datafinal",infokaw.DatetoLong(dataF));

			// PANELS
			((JPanel)swix.getSwix().find("panelTotalProdutos")).setBorder( new TitledBorder(new EtchedBorder(), ((JPanel)swix.getSwix().find("panelTotalProdutos")).getName()));
			((JPanel)swix.getSwix().find("panelTotalLiquido")).setBorder( new TitledBorder(new EtchedBorder(), ((JPanel)swix.getSwix().find("panelTotalLiquido")).getName()));
			((JPanel)swix.getSwix().find("panelICMS")).setBorder( new TitledBorder(new EtchedBorder(), ((JPanel)swix.getSwix().find("panelICMS")).getName()));
			((JPanel)swix.getSwix().find("panelFUNRURAL")).setBorder( new TitledBorder(new EtchedBorder(), ((JPanel)swix.getSwix().find("panelFUNRURAL")).getName()));
			((JPanel)swix.getSwix().find("panelItens")).setBorder( new TitledBorder(new EtchedBorder(), ((JPanel)swix.getSwix().find("panelItens")).getName()));
			((JPanel)swix.getSwix().find("panelImpressao")).setBorder( new TitledBorder(new EtchedBorder(), ((JPanel)swix.getSwix().find("panelImpressao")).getName()));
			((JPanel)swix.getSwix().find("panelBtnAux")).setBorder( new TitledBorder(new EtchedBorder(), ((JPanel)swix.getSwix().find("panelBtnAux")).getName()));
			
			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().openDetails();
			((KawDbTable)swix.getSwix().find("fat_docto_c")).requestFocus();

			// Opens every query dataset the swix collected from the layout. This runs after all
			// listeners and the date parameters are in place, so the first load already goes
			// through the custom calc and resolver listeners. For example, a calc-fields listener
			// added after open would only apply to rows computed from then on.
			for (int i=0; i<swix.getQueryDataSets().size();i++){
				swix.getQueryDataSets().get(i).open();
			}


			// Calls a static reset on LookupProdutoView before the masks are set.
			LookupProdutoView.setInstanceNull();

			// MASCARA
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("qtde").setDisplayMask(swix.getParameters().getFatMaskQtde().split(";")[0]);
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("qtde").setEditMask(swix.getParameters().getFatMaskQtde().split(";")[1]);

			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("valor_unitario").setDisplayMask(swix.getParameters().getFatMaskValor().split(";")[0]);
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("valor_unitario").setEditMask(swix.getParameters().getFatMaskValor().split(";")[1]);
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("valor_total").setDisplayMask(swix.getParameters().getFatMaskValor().split(";")[0]);
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("valor_total").setEditMask(swix.getParameters().getFatMaskValor().split(";")[1]);

			
			
			((JDialog) swix.getSwix().getRootComponent()).addWindowListener(
					new WindowAdapter() {
					      // Runs when the dialog is first shown and moves focus to the transacaoId
					      // lookup field, overriding the earlier requestFocus on the fat_docto_c
					      // table. The root component must be a JDialog, or the cast fails and the
					      // catch below reports it.
					      @Override
					      public void windowOpened(WindowEvent e) {
					    	((KawDbTextFieldLookupRow) LancamentoMLBView.this.swix
		       					.getSwix().find("transacaoId")).requestFocus();       						
								// Keeps the WindowAdapter's own windowOpened call after setting
								// focus.
								super.windowOpened(e);
					      }
					});


			
		} catch (DataSetException e) {
			// DataSetException is reported the same way as any other exception: stack trace to
			// standard error, then a message to the user through infokaw.mensException. In both
			// cases init ends at the failing step.
			e.printStackTrace();
			infokaw.mensException(e, e.getLocalizedMessage());
		} catch (Exception e) {
			e.printStackTrace();
			// Also catches runtime errors from setup. Examples are a null from find on an
			// unguarded component, a failed cast, or a mask parameter without a ';'. With a mask
			// parameter of "A", split(";")[1] throws ArrayIndexOutOfBoundsException, so the edit
			// mask and the window listener below it are never set.
			infokaw.mensException(e, e.getLocalizedMessage());
		}

	}
	

	/**
	 * Covariant override: returns the same LancamentoSwix that the constructor passed to
	 * setFormSwix.
	 */
	@Override
	public LancamentoSwix getFormSwix() {
		// Never null after construction, since the constructor assigns it before anything else.
		return swix;
	}

	/**
	 * Shows the form by making the swix root component visible. The window listener added in init
	 * then moves focus to the transacaoId field when the window opens.
	 */
	@Override
	public void setVisible() {
		swix.getSwix().getRootComponent().setVisible(true);
		
	}	
}
