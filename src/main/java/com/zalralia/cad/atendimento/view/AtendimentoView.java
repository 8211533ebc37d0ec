/*
 * Builds the atendimento screen from Atendimento.xml and then rewires its controls. The
 * constructor sets the XML name, creates the swix binding, registers it with FormView and calls
 * viewBuilder before init. init replaces the navigation toolbar's default handlers with
 * atendimento actions and disables the ditto button. It then attaches edit, focus, date-change,
 * key and resolver listeners to the cad_atendimento table and its filter fields. A
 * DataSetException or TooManyListenersException is printed and passed to infokaw.mensException.
 */
package com.zalralia.cad.atendimento.view;

import com.infokaw.dbswing.JdbTextArea;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDateField;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.cad.atendimento.swix.AtendimentoSwix;
import com.zalralia.cad.atendimento.view.controller.ActionNavToolBarCancelAtendimento;
import com.zalralia.cad.atendimento.view.controller.ActionNavToolBarDeleteAtendimento;
import com.zalralia.cad.atendimento.view.controller.ActionNavToolBarInsertAtendimento;
import com.zalralia.cad.atendimento.view.controller.ActionNavToolBarSaveAtendimento;
import com.zalralia.cad.atendimento.view.controller.EditAdapterTableAtendimento;
import com.zalralia.cad.atendimento.view.controller.KeyAdapterAtendimento;
import com.zalralia.cad.atendimento.view.controller.ListenerFiltroSelecaoAtendimento;
import com.zalralia.cad.atendimento.view.controller.ResolverAdapterAtendimento;
import com.zalralia.form.view.FormView;

import java.util.TooManyListenersException;

public class AtendimentoView extends FormView {

	private AtendimentoSwix swix;
	
	public AtendimentoView(){
		
		// The XML name is set first because the AtendimentoSwix is built from getXml.
		this.setXml("Atendimento.xml");
		this.swix = new AtendimentoSwix(this.getXml());
		// Registering the swix with FormView matters for init, which reaches the cad_atendimento
		// resolver through getFormSwix rather than through the field.
		this.setFormSwix(this.swix);
		this.viewBuilder();
		this.init();

	}
	
	private void init() {
		try {
			
			//painel de navegacao //
			swix.getNavToolBar().getSaveButton().removeActionListener(swix.getNavToolBar());
			// Each toolbar button drops the toolbar's own listener before gaining its atendimento
			// action, so the toolbar's handler does not also run for that button.
			swix.getNavToolBar().getSaveButton().addActionListener(new ActionNavToolBarSaveAtendimento(swix));
			
			swix.getNavToolBar().getCancelButton().removeActionListener(swix.getNavToolBar());
			swix.getNavToolBar().getCancelButton().addActionListener(new ActionNavToolBarCancelAtendimento(swix));

			swix.getNavToolBar().getDeleteButton().removeActionListener(swix.getNavToolBar());
			swix.getNavToolBar().getDeleteButton().addActionListener(new ActionNavToolBarDeleteAtendimento(swix));

			swix.getNavToolBar().getInsertButton().removeActionListener(swix.getNavToolBar());
			// Only the insert button's label is changed here.
			swix.getNavToolBar().getInsertButton().setText("Novo Cadastro");
			swix.getNavToolBar().getInsertButton().addActionListener(new ActionNavToolBarInsertAtendimento(swix));
			
			//desliga botao duplicar registro
			swix.getNavToolBar().getDittoButton().removeActionListener(swix.getNavToolBar());
			swix.getNavToolBar().setButtonStateDitto(4);
			//desliga botao duplicar registro

			((KawDbTable) swix.getSwix().find("cad_atendimento")).requestFocus();

			((KawDbTable) swix.getSwix().find("cad_atendimento")).getCurrentQDS().addEditListener(new EditAdapterTableAtendimento(swix));

			// One filter listener class serves the search panel's focus events and both date
			// fields' change events, each as a separate instance bound to cad_atendimento.
			swix.getPPesquisa().addFocusListener(new ListenerFiltroSelecaoAtendimento(swix,  (KawDbTable) swix.getSwix().find("cad_atendimento")));

			((KawDateField) swix.getSwix().find("dataInicialSelecao")).addChangeListener(
					new ListenerFiltroSelecaoAtendimento(swix, (KawDbTable) swix.getSwix().find("cad_atendimento")));
			((KawDateField) swix.getSwix().find("dataFinalSelecao")).addChangeListener(
					new ListenerFiltroSelecaoAtendimento(swix, (KawDbTable) swix.getSwix().find("cad_atendimento")));
			swix.getPPesquisaConteudo().isSelected();

			((JdbTextArea) swix.getSwix().find("relatorio")).addKeyListener(new KeyAdapterAtendimento(swix));;

			// substitui o resolver padrao da tabela
			((KawDbTable) getFormSwix().getSwix().find("cad_atendimento")).getCurrentQResolver()
					.removeResolverListener(((KawDbTable) getFormSwix().getSwix().find("cad_atendimento")).getCurrentQResolver()
							.fetchResolverListener());
			((KawDbTable) getFormSwix().getSwix().find("cad_atendimento")).getCurrentQResolver()
					.addResolverListener(new ResolverAdapterAtendimento((KawDbTable) getFormSwix().getSwix().find("cad_atendimento"), swix));

		} catch (DataSetException | TooManyListenersException e) {
			// A failure at any step skips every later registration, including the resolver swap;
			// the exception is printed and handed to infokaw.mensException.
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		}

	}

}
