/*
 * Builds the factoring form from an XML layout and wires its behavior. The header table fac_pmed_c
 * and the item table fac_pmed_i get edit, calculated-field and column-change listeners. The
 * toolbar's insert and save buttons get factoring handlers, and the item insert, item delete and
 * print buttons get icons and actions. The date filter fields are then filled with the first and
 * last day of the current month, and those dates are written into the header query's datainicial
 * and datafinal parameters. Every listener receives the same swix object, so they all look up
 * components and Parameters through it.
 */
package com.zalralia.financ.factoring.view;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDateField;
import com.infokaw.udf.tags.KawDbNavToolBar;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.financ.factoring.swix.FactoringSwix;
import com.zalralia.financ.factoring.view.controller.ActionDeleteItemButton;
import com.zalralia.financ.factoring.view.controller.ActionImprimirLctoPrazoMed;
import com.zalralia.financ.factoring.view.controller.ActionInsertItemButton;
import com.zalralia.financ.factoring.view.controller.ActionNavToolBarInsertFactoring;
import com.zalralia.financ.factoring.view.controller.ActionNavToolBarSaveFactoring;
import com.zalralia.financ.factoring.view.controller.CalcFieldsTableFactoringI;
import com.zalralia.financ.factoring.view.controller.EditAdapterTableFactoringC;
import com.zalralia.financ.factoring.view.controller.EditAdapterTableFactoringI;
import com.zalralia.financ.factoring.view.controller.ListenerFiltroSelecaoFacPMedC;
import com.zalralia.financ.factoring.view.controller.columns.ColumnChangeListenerIOF;
import com.zalralia.financ.factoring.view.controller.columns.ColumnChangeListenerIOFAdcional;
import com.zalralia.financ.factoring.view.controller.columns.ColumnChangeListenerLoteFechado;
import com.zalralia.financ.factoring.view.controller.columns.ColumnChangeListenerSimulado;
import com.zalralia.financ.factoring.view.controller.columns.ColumnChangeListenerTaxa;
import com.zalralia.financ.factoring.view.controller.columns.ColumnChangeListenerValorCh;
import com.zalralia.financ.factoring.view.controller.columns.ColumnChangeListenerVctoCh;
import com.zalralia.form.view.FormView;

import java.util.Calendar;
import java.util.Date;
import java.util.TooManyListenersException;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class FactoringView extends FormView {
	
	private FactoringSwix swix;

	public FactoringView(String xml) {
		 
		// The wrapper is created and handed to setFormSwix before viewBuilder runs. Every lookup
		// of a component by name below happens after viewBuilder.
		swix = new FactoringSwix(xml);
		setFormSwix(swix);
		viewBuilder();
		
		try {

			KawDbNavToolBar nav = super.getFormSwix().getNavToolBar();
			
			nav.setButtonStateDitto(4);
			
			swix.getNavToolBar().getDeleteButton().setText("Deletar Lcto");
			
			// The toolbar itself is the insert button's listener. Removing it stops the generic
			// insert, so a click runs only ActionNavToolBarInsertFactoring.
			swix.getNavToolBar().getInsertButton().removeActionListener(swix.getNavToolBar());

			swix.getNavToolBar().getInsertButton().setText("Novo Lcto");
			swix.getNavToolBar().getInsertButton().addActionListener(
					new ActionNavToolBarInsertFactoring(swix));
			// The ditto button loses the toolbar listener and gets no replacement here.
			swix.getNavToolBar().getDittoButton()
					.removeActionListener(swix.getNavToolBar());

			// The save button gets the same swap. ActionNavToolBarSaveFactoring fills the header
			// totals and prazomedio, then calls the inherited save.
			swix.getNavToolBar().getSaveButton()
					.removeActionListener(swix.getNavToolBar());
			swix.getNavToolBar().getSaveButton()
					.addActionListener(new ActionNavToolBarSaveFactoring(swix));
			
			
			((KawDbTable) swix.getSwix().find("fac_pmed_c")).getCurrentQDS().addEditListener(new EditAdapterTableFactoringC(swix));
			((KawDbTable) swix.getSwix().find("fac_pmed_i")).getCurrentQDS().addEditListener(new EditAdapterTableFactoringI(swix));
			
			((KawDbTable) swix.getSwix().find("fac_pmed_i")).getCurrentQDS().removeCalcFieldsListener(((KawDbTable) swix.getSwix().find("fac_pmed_i")).getCurrentQDS().getCalcFieldsListener());
			
			((KawDbTable) swix.getSwix().find("fac_pmed_i")).getCurrentQDS().addCalcFieldsListener(new CalcFieldsTableFactoringI(swix,(KawDbTable) swix.getSwix().find("fac_pmed_i")));
			
			((KawDbTable) swix.getSwix().find("fac_pmed_c")).requestFocus();

			((KawDbTable) swix.getSwix().find("fac_pmed_c")).getCurrentQDS().getColumn("iofadicional").addColumnChangeListener(new ColumnChangeListenerIOFAdcional(swix));
			((KawDbTable) swix.getSwix().find("fac_pmed_c")).getCurrentQDS().getColumn("iof").addColumnChangeListener(new ColumnChangeListenerIOF(swix));
			((KawDbTable) swix.getSwix().find("fac_pmed_c")).getCurrentQDS().getColumn("lotefechado").addColumnChangeListener(new ColumnChangeListenerLoteFechado(swix));
			((KawDbTable) swix.getSwix().find("fac_pmed_c")).getCurrentQDS().getColumn("simulado").addColumnChangeListener(new ColumnChangeListenerSimulado(swix));
			((KawDbTable) swix.getSwix().find("fac_pmed_c")).getCurrentQDS().getColumn("taxa").addColumnChangeListener(new ColumnChangeListenerTaxa(swix));
			((KawDbTable) swix.getSwix().find("fac_pmed_i")).getCurrentQDS().getColumn("valorch").addColumnChangeListener(new ColumnChangeListenerValorCh(swix));
			((KawDbTable) swix.getSwix().find("fac_pmed_i")).getCurrentQDS().getColumn("vctoch").addColumnChangeListener(new ColumnChangeListenerVctoCh(swix));

			((JButton)swix.getSwix().find("insereButton_")).setIcon(new ImageIcon(infokaw.class.getResource("image/insert.png")));
			((JButton)swix.getSwix().find("insereButton_")).addActionListener(new ActionInsertItemButton(swix));
			
			((JButton)swix.getSwix().find("excluiButton_")).setIcon(new ImageIcon(infokaw.class.getResource("image/delete.png")));
			((JButton)swix.getSwix().find("excluiButton_")).addActionListener(new ActionDeleteItemButton(swix));
			
			//START INITIAL PERIOD - PRIMEIRO DIA DO MES CORRENTE
			Calendar cal = Calendar.getInstance();
			// Keeps the current year, month and time of day and sets the day to the month's first,
			// so on the 17th of a month this yields the 1st of that month.
			cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),cal.getActualMinimum(Calendar.DAY_OF_MONTH));
			((KawDateField) super.getFormSwix().getSwix().find("dataInicialSelecao")).setValue(cal.getTime() );
			 
			((KawDateField) swix.getSwix().find("dataInicialSelecao"))
			.addChangeListener(new ListenerFiltroSelecaoFacPMedC(swix, (KawDbTable) swix.getSwix().find("fac_pmed_c")));

			 
			// The date is read back from the field and converted with DatetoLong, so the header
			// query starts with the current month's first day as datainicial. Later changes to the
			// field go through ListenerFiltroSelecaoFacPMedC.
			Date dataI = (Date) ((KawDateField) super.getFormSwix().getSwix().find("dataInicialSelecao")).getValue();
			
			((KawDbTable)  super.getFormSwix().getSwix().find("fac_pmed_c")).getCurrentParameterQuery().setDate("datainicial", infokaw.DatetoLong(dataI));
			
			//END FINAL PERIOD - ULTIMO DIA DO MES CORRENTE
			
			
			cal = Calendar.getInstance();
			// getActualMaximum follows the month's length: 30 in a 30-day month, and 28 or 29 in
			// February.
			cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),cal.getActualMaximum(Calendar.DAY_OF_MONTH));
			((KawDateField) super.getFormSwix().getSwix().find("dataFinalSelecao")).setValue(cal.getTime() );
			 
			((KawDateField) swix.getSwix().find("dataFinalSelecao"))
			.addChangeListener(new ListenerFiltroSelecaoFacPMedC(swix, (KawDbTable) swix.getSwix().find("fac_pmed_c")));

			 
			// Mirrors the datainicial step for the datafinal parameter.
			Date dataF = (Date) ((KawDateField) super.getFormSwix().getSwix().find("dataFinalSelecao")).getValue();
			
			((KawDbTable)  super.getFormSwix().getSwix().find("fac_pmed_c")).getCurrentParameterQuery().setDate("datafinal", infokaw.DatetoLong(dataF));
			
			 // A third, separate ListenerFiltroSelecaoFacPMedC reacts to focus events on the
			 // search panel, alongside the two attached to the date fields.
			 swix.getPPesquisa().addFocusListener(new ListenerFiltroSelecaoFacPMedC(swix, (KawDbTable) swix.getSwix().find("fac_pmed_c")));

			((JButton)swix.getSwix().find("btnImprimir")).addActionListener(new ActionImprimirLctoPrazoMed(swix));
			 
			((JButton)swix.getSwix().find("btnImprimir")).setIcon(new ImageIcon(infokaw.class.getResource("image/impressora.png")));
			
		} catch (DataSetException | TooManyListenersException e) {
			// An exception here stops the remaining wiring, so any listener or icon after the
			// failing line is not attached. The constructor still completes after reporting the
			// message.
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		}
	}
}
