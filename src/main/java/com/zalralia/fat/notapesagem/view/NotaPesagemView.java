/*
 * Builds the form for the fat_notapesagem table and its detail table fat_notapesagem_p, then
 * rewires it to the handlers in the controller package. The constructor sets the XML name, creates
 * the NotaPesagemSwix from it and calls viewBuilder, and only then calls init, because init finds
 * every button, field and table by its component name. init replaces the toolbar's insert and
 * delete actions, hooks up the print, note, report and detail-row buttons, and attaches the
 * filter, edit, calc and column-change listeners. Last, it opens the query data sets and binds
 * pagination to the master table.
 */
package com.zalralia.fat.notapesagem.view;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDateField;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextField;
import com.infokaw.udf.tags.KawPagination;
import com.zalralia.fat.notapesagem.swix.NotaPesagemSwix;
import com.zalralia.fat.notapesagem.view.controller.ActionDeleteParceiroButton;
import com.zalralia.fat.notapesagem.view.controller.ActionGerarNota;
import com.zalralia.fat.notapesagem.view.controller.ActionImprimirPesagem;
import com.zalralia.fat.notapesagem.view.controller.ActionInsertParceiroButton;
import com.zalralia.fat.notapesagem.view.controller.ActionNavToolBarDeleteNP;
import com.zalralia.fat.notapesagem.view.controller.ActionNavToolBarInsertNP;
import com.zalralia.fat.notapesagem.view.controller.ActionRelatorios;
import com.zalralia.fat.notapesagem.view.controller.CalcAggTableParceiro;
import com.zalralia.fat.notapesagem.view.controller.CalcFieldsTableNotaPesagem;
import com.zalralia.fat.notapesagem.view.controller.EditAdapterTableNotaPesagem;
import com.zalralia.fat.notapesagem.view.controller.EditAdapterTableNotaPesagemP;
import com.zalralia.fat.notapesagem.view.controller.ListenerFiltroSelecaoNotaPesagem;
import com.zalralia.fat.notapesagem.view.controller.columns.ColumnChangeListenerPercentual;
import com.zalralia.fat.notapesagem.view.controller.columns.ColumnChangeListenerPesoBruto;
import com.zalralia.fat.notapesagem.view.controller.columns.ColumnChangeListenerTara;
import com.zalralia.form.view.FormView;

import java.util.TooManyListenersException;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class NotaPesagemView extends FormView {
	/**
	 * The single swix instance is passed to every listener built in init, so all of them look up
	 * components through the same component tree.
	 */
	NotaPesagemSwix swix;
	public NotaPesagemView() {
		super();
		// The XML name must be set before getXml is read on the next line.
		setXml("NotaPesagem.xml");
		swix = new NotaPesagemSwix(getXml());
		setFormSwix(swix);
		// viewBuilder has to run before init, which expects the named components to exist already.
		viewBuilder();
		init();
	}


	private void init() {
		try {
			// The toolbar's own listener is removed before the custom one is added, so a click
			// runs only ActionNavToolBarInsertNP; the delete button is handled the same way below.
			swix.getNavToolBar().getInsertButton().removeActionListener(swix.getNavToolBar());
			swix.getNavToolBar().getInsertButton().setText("Nova Pesagem");
			swix.getNavToolBar().getInsertButton().addActionListener(new ActionNavToolBarInsertNP(swix));
			swix.getNavToolBar().getDeleteButton().setText("Deletar Pesagem");
			swix.getNavToolBar().getDeleteButton().removeActionListener(swix.getNavToolBar());
			swix.getNavToolBar().getDeleteButton().addActionListener(new ActionNavToolBarDeleteNP(swix));
			
			((JButton) getFormSwix().getSwix().find("btnImprimir")).addActionListener(new ActionImprimirPesagem(swix));
			((JButton) getFormSwix().getSwix().find("btnImprimir")).setIcon(new ImageIcon(infokaw.class.getResource("image/impressora.png")));
			((JButton) getFormSwix().getSwix().find("btnGerarNota")).addActionListener(new ActionGerarNota(swix));
			((JButton) getFormSwix().getSwix().find("btnRelatorios")).addActionListener(new ActionRelatorios(swix));
			((JButton) getFormSwix().getSwix().find("btnRelatorios")).setIcon(new ImageIcon(infokaw.class.getResource("image/relatorio.png")));
			
			
			((JButton) swix.getSwix().find("insereButton_"+((KawDbTable)swix.getSwix().find("fat_notapesagem_p")).getCurrentQDS().getTableName())).addActionListener(new ActionInsertParceiroButton(swix));
			((JButton) swix.getSwix().find("excluiButton_"+((KawDbTable)swix.getSwix().find("fat_notapesagem_p")).getCurrentQDS().getTableName())).addActionListener(new ActionDeleteParceiroButton(swix));
			
			//Campos para Pesquisa
			swix.getPPesquisa().addFocusListener(new ListenerFiltroSelecaoNotaPesagem(swix, ((KawDbTable) swix.getSwix().find("fat_notapesagem"))));
			((KawDbTextField) swix.getSwix().find("numeroControleSelecao")).addFocusListener(new ListenerFiltroSelecaoNotaPesagem(swix, ((KawDbTable) swix.getSwix().find("fat_notapesagem"))));
			((KawDateField) swix.getSwix().find("dataInicialSelecao")).addChangeListener(new ListenerFiltroSelecaoNotaPesagem(swix, ((KawDbTable) swix.getSwix().find("fat_notapesagem"))));
			((KawDateField) swix.getSwix().find("dataFinalSelecao")).addChangeListener(new ListenerFiltroSelecaoNotaPesagem(swix, ((KawDbTable) swix.getSwix().find("fat_notapesagem"))));
			// Each of the four filter inputs above gets its own ListenerFiltroSelecaoNotaPesagem
			// instance bound to fat_notapesagem. The text inputs fire it on focus changes and the
			// date fields on value changes. This line only prints the end date to standard output.
			System.out.println(((KawDateField) swix.getSwix().find("dataFinalSelecao")).getValue());
			
			
			
			((KawDbTable) swix.getSwix().find("fat_notapesagem")).getCurrentQDS().addEditListener(new EditAdapterTableNotaPesagem(swix));
			((KawDbTable) swix.getSwix().find("fat_notapesagem_p")).getCurrentQDS().addEditListener(new EditAdapterTableNotaPesagemP(swix));
			
			// The existing calc-fields listener is removed before the new one is added, since a
			// data set that already has one throws TooManyListenersException on the add.
			try {
				((KawDbTable) swix.getSwix().find("fat_notapesagem")).getCurrentQDS().removeCalcFieldsListener(((KawDbTable) swix.getSwix().find("fat_notapesagem")).getCurrentQDS().getCalcFieldsListener());
				((KawDbTable) swix.getSwix().find("fat_notapesagem")).getCurrentQDS().addCalcFieldsListener(new CalcFieldsTableNotaPesagem(swix, ((KawDbTable) swix.getSwix().find("fat_notapesagem"))));
			} catch (DataSetException | TooManyListenersException e1) {
				// This error is shown but not rethrown, so init still goes on to attach the
				// aggregate and column listeners and to open the data sets.
				e1.printStackTrace();
				infokaw.mensException(e1, e1.getLocalizedMessage());
			}
			
			((KawDbTable) swix.getSwix().find("fat_notapesagem_p")).getCurrentQDS().removeCalcAggFieldsListener(((KawDbTable) swix.getSwix().find("fat_notapesagem_p")).getCurrentQDS().getCalcAggFieldsListener());
			((KawDbTable) swix.getSwix().find("fat_notapesagem_p")).getCurrentQDS().addCalcAggFieldsListener(new CalcAggTableParceiro(swix));
			
			((KawDbTable) swix.getSwix().find("fat_notapesagem")).getCurrentQDS().getColumn("pesobruto").addColumnChangeListener(new ColumnChangeListenerPesoBruto(swix));
			((KawDbTable) swix.getSwix().find("fat_notapesagem")).getCurrentQDS().getColumn("tara").addColumnChangeListener(new ColumnChangeListenerTara(swix));
			((KawDbTable) swix.getSwix().find("fat_notapesagem_p")).getCurrentQDS().getColumn("percentual").addColumnChangeListener(new ColumnChangeListenerPercentual(swix));
			
			
			// Every query data set of the form is opened here, after all the listeners above are
			// attached.
			for (int i = 0; i < swix.getQueryDataSets().size(); i++) {
				swix.getQueryDataSets().get(i).open();
			}
			
			// Pagination is bound to the master table and then reset to its default page size.
			KawDbTable kawDbTable = ((KawDbTable) swix.getSwix().find("fat_notapesagem"));
			KawPagination kawPagination = ((KawPagination) swix.getSwix().find("fat_notapesagem_pagination"));
			kawPagination.setCurrentKawDbTable(kawDbTable);
			kawPagination.setDefaultValuePageSize();

		} catch (DataSetException e) {
			// A failure caught by this outer handler skips the rest of init. For example, a
			// failing column listener leaves the data sets unopened and pagination unbound.
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		} catch (TooManyListenersException e) {
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		}
	}
	
}
