/*
 * Builds a form from XML and wires it up as soon as it is constructed. It limits three
 * navigation-toolbar buttons and attaches the RP save action to the save button. It puts
 * ListenerFiltroSelecaoRp on the cad_cadastro_id column of financ_rp and on both date fields. It
 * presets the dates to a one-year window ending today and swaps the aggregate listener of
 * financ_rp's query dataset for CalcAggTableRP.
 */
package com.zalralia.financ.rp.view;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDateField;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.zalralia.financ.rp.view.controller.ActionNavToolBarSaveRP;
import com.zalralia.financ.rp.view.controller.CalcAggTableRP;
import com.zalralia.financ.rp.view.controller.ListenerFiltroSelecaoRp;
import com.zalralia.form.view.FormView;

import java.util.Calendar;

public class ReceberPagar extends FormView {

	/**
	 * The parent constructor must build the form from the XML first, because init looks up
	 * components by name.
	 */
	public ReceberPagar(String xml) {
		super(xml);
		init();
	}

	/**
	 * Every lookup goes through getSwix().find by component name, so a renamed XML component fails
	 * here with a cast or null error. Any exception stops the remaining wiring, and the error is
	 * printed and shown to the user. The old aggregate listener is removed before CalcAggTableRP
	 * is added, so the dataset keeps one such listener.
	 */
	private void init(){

		try {
			this.getFormSwix().getNavToolBar(); // inicializa
			this.getFormSwix().getNavToolBar().setButtonStateDitto(4);
			this.getFormSwix().getNavToolBar().setButtonStateInsert(4);
			this.getFormSwix().getNavToolBar().setButtonStateDelete(4);
			this.getFormSwix().getNavToolBar().getSaveButton().addActionListener(new ActionNavToolBarSaveRP(this.getFormSwix()));

			((KawDbTable) this.getFormSwix().getSwix().find("financ_rp"))
			.getCurrentQDS().getColumn("cad_cadastro_id").addColumnChangeListener(new ListenerFiltroSelecaoRp(this.getFormSwix(), (KawDbTable) this.getFormSwix().getSwix().find("financ_rp")));

			Calendar calendar = Calendar.getInstance();
			// Moves the calendar back one year on the same month and day, which gives the start of
			// the selection window. For example, if today is 15 March, the start date is 15 March
			// of the previous year.
			calendar.set(calendar.get(Calendar.YEAR) - 1, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			((KawDateField) this.getFormSwix().getSwix().find("dataInicialSelecao")).setValue(calendar.getTime());
			((KawDateField) this.getFormSwix().getSwix().find("dataInicialSelecao")).addChangeListener(
					new ListenerFiltroSelecaoRp(this.getFormSwix(), (KawDbTable) this.getFormSwix().getSwix().find("financ_rp")));

			// Moves the same calendar forward one year, so the end date is today with the time of
			// day kept.
			calendar.set(calendar.get(Calendar.YEAR) + 1, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			((KawDateField) this.getFormSwix().getSwix().find("dataFinalSelecao")).setValue(calendar.getTime());
			((KawDateField) this.getFormSwix().getSwix().find("dataFinalSelecao")).addChangeListener(
					new ListenerFiltroSelecaoRp(this.getFormSwix(), (KawDbTable) this.getFormSwix().getSwix().find("financ_rp")));

			((KawDbTable) this.getFormSwix().getSwix().find("financ_rp"))
			.getCurrentQDS()
			.removeCalcAggFieldsListener(
					((KawDbTable) this.getFormSwix().getSwix().find("financ_rp")).getCurrentQDS()
					.getCalcAggFieldsListener());

			((KawDbTable) this.getFormSwix().getSwix().find("financ_rp")).getCurrentQDS()
			.addCalcAggFieldsListener(new CalcAggTableRP(this.getFormSwix()));

			((KawDbTextFieldLookupRow)this.getFormSwix().getSwix().find("cadastroIdConsulta")).requestFocus();
			((KawDbTextFieldLookupRow)this.getFormSwix().getSwix().find("cadastroIdConsulta")).setToolTipText("Digite 0(Zero) para selecionar títulos de todos os "+
					((KawDbTextFieldLookupRow)this.getFormSwix().getSwix().find("cadastroIdConsulta")).getName()+" do período Informado.");
		} catch (Exception e) {
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		}
	}

}
