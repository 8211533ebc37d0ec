/*
 * Builds the cad_sugestoes screen from Solicitacao.xml and wires its behaviour in init, with the
 * same constructor order as the atendimento view. init replaces the toolbar's save, cancel, delete
 * and insert handlers and sets the ditto and delete buttons to state 4. It binds filter listeners
 * to the cad_cadastro_id column, the two number fields and two date fields preset to the current
 * date, and copies those dates into the table's query parameters. The calc-fields and resolver
 * listeners are swapped for solicitation versions, and the buttons gain actions. Column-change
 * listeners follow, and every table, lookup row and text field the swix lists gets a key adapter.
 */
package com.zalralia.cad.atendimento.view;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDateField;
import com.infokaw.udf.tags.KawDbEditorPane;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.cad.atendimento.swix.SolicitacaoSwix;
import com.zalralia.cad.atendimento.view.controller.ActionAddTexto;
import com.zalralia.cad.atendimento.view.controller.ActionEncaminhar;
import com.zalralia.cad.atendimento.view.controller.ActionImprimirSolicitacao;
import com.zalralia.cad.atendimento.view.controller.ActionNavToolBarCancelSolicitacao;
import com.zalralia.cad.atendimento.view.controller.ActionNavToolBarDeleteSolicitacao;
import com.zalralia.cad.atendimento.view.controller.ActionNavToolBarInsertSolicitacao;
import com.zalralia.cad.atendimento.view.controller.ActionNavToolBarSaveSolicitacao;
import com.zalralia.cad.atendimento.view.controller.CalcFieldsTableSolicitacao;
import com.zalralia.cad.atendimento.view.controller.EditAdapterTableSolicitacao;
import com.zalralia.cad.atendimento.view.controller.KeyAdapterSolicitacao;
import com.zalralia.cad.atendimento.view.controller.ListenerFiltroSelecaoSolicitacao;
import com.zalralia.cad.atendimento.view.controller.ResolverAdapterSolicitacao;
import com.zalralia.cad.atendimento.view.controller.columns.ColumnChangeListenerBaixado;
import com.zalralia.cad.atendimento.view.controller.columns.ColumnChangeListenerConcluido;
import com.zalralia.cad.atendimento.view.controller.columns.ColumnChangeListenerUsuarioResponsavel;
import com.zalralia.form.view.FormView;

import java.util.Calendar;
import java.util.Date;
import java.util.TooManyListenersException;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class SoliciatacaoView extends FormView {

	/**
	 * Typed binding kept so init can reach solicitation getters such as getTables and
	 * getTextFieldLookupRows, beyond the generic binding returned by getFormSwix.
	 */
	private SolicitacaoSwix swix;
	
	public SoliciatacaoView(){
		
		// Order matters: the XML name feeds the swix, the swix is registered with FormView, and
		// init runs last because it reads components through both the field and getFormSwix.
		this.setXml("Solicitacao.xml");
		this.swix = new SolicitacaoSwix(this.getXml());
		this.setFormSwix(this.swix);
		this.viewBuilder();
		this.init();

	}
	
	private void init() {
		// One try covers all wiring, so a DataSetException or TooManyListenersException at any
		// step leaves every later listener unattached.
		try {
			
			//painel de navegacao //
			swix.getNavToolBar().getSaveButton().removeActionListener(swix.getNavToolBar());
			// Each button loses the toolbar's own listener before its solicitation action is
			// added, so the toolbar's handler does not also run for it.
			swix.getNavToolBar().getSaveButton().addActionListener(new ActionNavToolBarSaveSolicitacao(swix));
			
			swix.getNavToolBar().getCancelButton().removeActionListener(swix.getNavToolBar());
			swix.getNavToolBar().getCancelButton().addActionListener(new ActionNavToolBarCancelSolicitacao(swix));

			swix.getNavToolBar().getDeleteButton().removeActionListener(swix.getNavToolBar());
			swix.getNavToolBar().getDeleteButton().addActionListener(new ActionNavToolBarDeleteSolicitacao(swix));

			swix.getNavToolBar().getInsertButton().removeActionListener(swix.getNavToolBar());
			swix.getNavToolBar().getInsertButton().addActionListener(new ActionNavToolBarInsertSolicitacao(swix));
			
			//desliga botao duplicar registro
			swix.getNavToolBar().getDittoButton().removeActionListener(swix.getNavToolBar());
			swix.getNavToolBar().setButtonStateDitto(4);
			//desliga botao duplicar registro
			
			//desliga botao Excluir registro
			swix.getNavToolBar().getDeleteButton().removeActionListener(swix.getNavToolBar());
			// This removal names only the toolbar as listener, so the
			// ActionNavToolBarDeleteSolicitacao added above is not the one removed; the button
			// then receives state 4.
			swix.getNavToolBar().setButtonStateDelete(4);;
			//desliga botao excluir registro

			((KawDbTable) swix.getSwix().find("cad_sugestoes")).requestFocus();

			((KawDbTable) swix.getSwix().find("cad_sugestoes")).getCurrentQDS().addEditListener(new EditAdapterTableSolicitacao(swix));

			((KawDbEditorPane) swix.getSwix().find("docHtmlRTF")).getCurrentColumn().setTableName("cad_sugestoes");
			
			((KawDbTable) swix.getSwix().find("cad_sugestoes")).getCurrentQDS().getColumn("cad_cadastro_id").addColumnChangeListener( new ListenerFiltroSelecaoSolicitacao(swix,  (KawDbTable) swix.getSwix().find("cad_sugestoes")));

			((KawDbTextField) swix.getSwix().find("numeroAtendimentoSelecao")).addFocusListener(new ListenerFiltroSelecaoSolicitacao(swix,  (KawDbTable) swix.getSwix().find("cad_sugestoes")));
			((KawDbTextField) swix.getSwix().find("numeroSolicitacaoSelecao")).addFocusListener(new ListenerFiltroSelecaoSolicitacao(swix,  (KawDbTable) swix.getSwix().find("cad_sugestoes")));

			// set(year, month, date) rewrites only those three fields with their current values,
			// so the time of day is kept: at 14:30 the initial date field receives today at 14:30,
			// not at midnight.
			Calendar calendar = Calendar.getInstance();
			calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
			((KawDateField) swix.getSwix().find("dataInicialSelecao")).setValue(calendar.getTime());
			((KawDateField) swix.getSwix().find("dataInicialSelecao")).addChangeListener(
					new ListenerFiltroSelecaoSolicitacao(swix, (KawDbTable) swix.getSwix().find("cad_sugestoes")));
			// The date is read back from the field rather than from calendar, converted by
			// infokaw.DatetoLong and stored as the datainicial query parameter; a non-Date value
			// would throw ClassCastException, which the catch below does not handle.
			Date dataI = (Date) ((KawDateField) swix.getSwix().find("dataInicialSelecao")).getValue();
			((KawDbTable) swix.getSwix().find("cad_sugestoes")).getCurrentParameterQuery().setDate("datainicial", infokaw.DatetoLong(dataI));
			// A fresh Calendar is taken for the end date, so both fields get today's date, though
			// their times of day can differ by the moments between the two calls.
			calendar = Calendar.getInstance();
			
			calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
			((KawDateField) swix.getSwix().find("dataFinalSelecao")).setValue(calendar.getTime());
			((KawDateField) swix.getSwix().find("dataFinalSelecao")).addChangeListener(
					new ListenerFiltroSelecaoSolicitacao(swix, (KawDbTable) swix.getSwix().find("cad_sugestoes")));
			// As with the start date, the field's own value becomes the datafinal query parameter,
			// so both bounds are in place before the table's query parameters are used.
			Date dataF = (Date) ((KawDateField) swix.getSwix().find("dataFinalSelecao")).getValue();
			((KawDbTable) swix.getSwix().find("cad_sugestoes")).getCurrentParameterQuery().setDate("datafinal", infokaw.DatetoLong(dataF));

			((KawDbTable) getFormSwix().getSwix().find("cad_sugestoes")).getCurrentQDS()
					.removeCalcFieldsListener(((KawDbTable) swix.getSwix().find("cad_sugestoes")).getCurrentQDS().getCalcFieldsListener());
			
			((KawDbTable) getFormSwix().getSwix().find("cad_sugestoes")).getCurrentQDS()
					.addCalcFieldsListener(new CalcFieldsTableSolicitacao(swix, (KawDbTable) swix.getSwix().find("cad_sugestoes")));

			// substitui o resolver padrao da tabela
			((KawDbTable) getFormSwix().getSwix().find("cad_sugestoes")).getCurrentQResolver()
					.removeResolverListener(((KawDbTable) getFormSwix().getSwix().find("cad_sugestoes")).getCurrentQResolver()
							.fetchResolverListener());
			((KawDbTable) getFormSwix().getSwix().find("cad_sugestoes")).getCurrentQResolver().addResolverListener(
					new ResolverAdapterSolicitacao((KawDbTable) getFormSwix().getSwix().find("cad_sugestoes"), swix));

			((JButton) swix.getSwix().find("btnAddTexto")).setIcon(new ImageIcon(infokaw.class.getResource("image/insert.png")));
			((JButton) swix.getSwix().find("btnAddTexto")).addActionListener(new ActionAddTexto(swix));
			((JButton) swix.getSwix().find("btnEncaminhar")).addActionListener(new ActionEncaminhar(swix));
			((JButton) swix.getSwix().find("btnImprimir")).addActionListener(new ActionImprimirSolicitacao(swix));

			
			((KawDbTable) swix.getSwix().find("cad_sugestoes")).getCurrentQDS().getColumn("classificacao").addColumnChangeListener(new ColumnChangeListenerUsuarioResponsavel(swix));
			((KawDbTable) swix.getSwix().find("cad_sugestoes")).getCurrentQDS().getColumn("usuarioresponsavel").addColumnChangeListener(new ColumnChangeListenerUsuarioResponsavel(swix));
			((KawDbTable) swix.getSwix().find("cad_sugestoes")).getCurrentQDS().getColumn("efetuado").addColumnChangeListener(new ColumnChangeListenerConcluido(swix));
			((KawDbTable) swix.getSwix().find("cad_sugestoes")).getCurrentQDS().getColumn("baixado").addColumnChangeListener(new ColumnChangeListenerBaixado(swix));
			
			
			// Every table, lookup text field and text field the swix lists gets its own
			// KeyAdapterSolicitacao; an empty list adds nothing, and each loop calls the getter
			// again on every pass.
			for (int i = 0; i < swix.getTables().size(); i++) {
				swix.getTables().get(i).addKeyListener(new KeyAdapterSolicitacao(swix));
			}
			
			for (int i = 0; i < swix.getTextFieldLookupRows().size(); i++) {
				swix.getTextFieldLookupRows().get(i).addKeyListener(new KeyAdapterSolicitacao(swix));
			}

			for (int i = 0; i < swix.getTextFields().size(); i++) {
				swix.getTextFields().get(i).addKeyListener(new KeyAdapterSolicitacao(swix));
			}
			// The search panel gets a key adapter as well, in addition to the components in the
			// lists.
			swix.getPPesquisa().addKeyListener(new KeyAdapterSolicitacao(swix));

			
		} catch (DataSetException | TooManyListenersException e) {
			// Only the two checked exceptions are caught here; they are printed and passed to
			// infokaw.mensException, and the constructor then returns normally with the wiring
			// incomplete.
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		}

	}

}
