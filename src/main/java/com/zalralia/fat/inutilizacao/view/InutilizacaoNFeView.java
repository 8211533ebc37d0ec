/*
 * Builds the inutilizacao screen. The constructor creates the swix from the XML, registers it as
 * the form swix, builds the view elements, then wires behaviour in init. init finds components by
 * name and swaps the toolbar's default delete, insert, ditto and save handling for form-specific
 * actions. On the ef_inutilizacao grid it replaces the resolver listener with one tied to the
 * fat_docto_c grid, adds an edit listener, replaces the calculated-fields listener, opens detail
 * datasets and takes focus.
 */
package com.zalralia.fat.inutilizacao.view;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbLabel;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.fat.inutilizacao.swix.InutilizacaoNFeSwix;
import com.zalralia.fat.inutilizacao.view.controller.ActionListaNumerosButton;
import com.zalralia.fat.inutilizacao.view.controller.ActionNavToolBarDeleteInutili;
import com.zalralia.fat.inutilizacao.view.controller.ActionNavToolBarDuplicar;
import com.zalralia.fat.inutilizacao.view.controller.ActionNavToolBarInsertInutili;
import com.zalralia.fat.inutilizacao.view.controller.ActionNavToolBarSaveInutili;
import com.zalralia.fat.inutilizacao.view.controller.ActionProcessarInutiliButton;
import com.zalralia.fat.inutilizacao.view.controller.CalcFieldsTableInutili;
import com.zalralia.fat.inutilizacao.view.controller.EditAdapterTableInutili;
import com.zalralia.fat.inutilizacao.view.controller.ResolverAdapterInutili;
import com.zalralia.form.view.FormView;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class InutilizacaoNFeView extends FormView {

	private InutilizacaoNFeSwix swix;

	public InutilizacaoNFeView(String xml) {
		super();

		this.swix = new InutilizacaoNFeSwix(xml);
		setFormSwix(swix);
		
		// cria elementos de visao da tela que dependem do swix
		viewBuilder();

		// init's find calls assume the named components exist; a missing one throws inside init's
		// try and stops the remaining wiring.
		init();
	}

	private void init() {

		// One try covers every step, so the first exception, such as a failed cast or a null
		// component, skips all steps after it.
		try {
			
			((KawDbLabel) swix.getSwix().find("labelStatusDocto")).setVisible(false);
			((KawDbLabel) swix.getSwix().find("labelStatusDocto")).setForeground(Color.RED);
			((KawDbTextField) swix.getSwix().find("statusDoctoLookup")).setForeground(Color.RED);

			// substitui as acoes padrao da barra de navegacao
			swix.getNavToolBar().getDeleteButton().removeActionListener(swix.getNavToolBar());
			// The toolbar itself is removed as a listener first, so a click runs only the new
			// action and not the default handling as well; the same pattern follows for insert,
			// ditto and save.
			swix.getNavToolBar().getDeleteButton().addActionListener(new ActionNavToolBarDeleteInutili(this.swix));

			swix.getNavToolBar().getInsertButton().removeActionListener(swix.getNavToolBar());
			swix.getNavToolBar().getInsertButton().addActionListener(new ActionNavToolBarInsertInutili(this.swix));

			swix.getNavToolBar().getDittoButton().removeActionListener(swix.getNavToolBar());
			swix.getNavToolBar().getDittoButton().addActionListener(new ActionNavToolBarDuplicar(this.swix));


			swix.getNavToolBar().getSaveButton().removeActionListener(swix.getNavToolBar());
			swix.getNavToolBar().getSaveButton().addActionListener(new ActionNavToolBarSaveInutili(this.swix));
			
			
			// These two buttons are optional; each is wired only when find returns it, so a layout
			// without them still loads.
			if ((JButton) swix.getSwix().find("processarInutiliButton")!=null)	{
						((JButton) swix.getSwix().find("processarInutiliButton")).setIcon(new ImageIcon(infokaw.class.getResource("image/transmitenfe.png")));
						((JButton) swix.getSwix().find("processarInutiliButton")).addActionListener(new ActionProcessarInutiliButton(this.swix));
			}

			if ((JButton) swix.getSwix().find("btnListaNumeros")!=null) {
						((JButton) swix.getSwix().find("btnListaNumeros")).addActionListener(new ActionListaNumerosButton(this.swix));
			}
			
			((KawDbTable) getFormSwix().getSwix().find("ef_inutilizacao"))
			.getCurrentQResolver().removeResolverListener(((KawDbTable) getFormSwix().getSwix().find("ef_inutilizacao"))
					.getCurrentQResolver().fetchResolverListener());

			((KawDbTable) getFormSwix().getSwix().find("ef_inutilizacao"))
			.getCurrentQResolver()
			.addResolverListener(new ResolverAdapterInutili((KawDbTable) getFormSwix().getSwix().find("fat_docto_c"),this.swix));
			
			((KawDbTable) swix.getSwix().find("ef_inutilizacao"))
			.getCurrentQDS()
			.addEditListener(new EditAdapterTableInutili(this.swix));
			
			((KawDbTable) swix.getSwix().find("ef_inutilizacao"))
			.getCurrentQDS().removeCalcFieldsListener(
					((KawDbTable) swix.getSwix().find("ef_inutilizacao"))
							.getCurrentQDS().getCalcFieldsListener());

			// [Evento] Registra tratamento de eventos calculados na grade
			((KawDbTable) swix.getSwix().find("ef_inutilizacao"))
			.getCurrentQDS().addCalcFieldsListener(
					new CalcFieldsTableInutili(swix,
							(KawDbTable) swix.getSwix().find(
									"ef_inutilizacao")));
			
			((KawDbTable) swix.getSwix().find("ef_inutilizacao"))
			.getCurrentQDS().openDetails();
			
			((KawDbTable) swix.getSwix().find("ef_inutilizacao")).requestFocus();
			
			
		} catch (Exception e) {
			// The error is printed and reported through infokaw.mensException, and the constructor
			// still completes with whatever wiring was already done.
			e.printStackTrace();
			infokaw.mensException(e, e.getLocalizedMessage());
		}

	}

	/**
	 * Narrows the return type, so callers get the InutilizacaoNFeSwix without casting.
	 */
	@Override
	public InutilizacaoNFeSwix getFormSwix() {
		return this.swix;
	}

	@Override
	public void setVisible() {
		// Shows the swix's root component; no form state is reset here.
		this.getFormSwix().getSwix().getRootComponent().setVisible(true);
	}

}
