/*
 * Opens a lookup window for a KawLookupButton, pre-filled from the table's current row. Each
 * non-null name among the button's initial-key columns is read from the current row. Its value is
 * copied into the button's parameter query with the setter for its type: INT, LONG, DATE or
 * STRING. The button is then reset and pointed at the table's data set, and a LookupView is built
 * from its XML. The view's query is reopened with content search selected. When any key was
 * copied, a filter pass runs before the window is shown.
 */
package com.zalralia.form.view.controller;

import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawLookupButton;
import com.zalralia.lookup.view.LookupView;
import com.zalralia.lookup.view.controller.ListenerFiltroSelecao;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;

import javax.swing.AbstractAction;

public class ActionLookupForm extends AbstractAction {

	private static final long serialVersionUID = 6199102890354904210L;
	private KawLookupButton lookupButton;
	private KawDbTable table;
	/**
	 * Starts false in the constructor and is only ever set to true in this class, so once a key
	 * has been copied it stays true for this instance.
	 */
	private boolean autoRefresh;

	public ActionLookupForm(KawLookupButton lookupButton, KawDbTable table) {
		this.lookupButton = lookupButton;
		this.table = table;
		this.autoRefresh = false;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		for (int ch = 0; ch < lookupButton
				.getColumnsNameInitialKey().length; ch++) {
			// A null entry is skipped entirely, so it neither fills a parameter nor turns on
			// autoRefresh.
			if (lookupButton.getColumnsNameInitialKey()[ch]!=null) {
				// A column of any other type is not copied into the parameter query, but it still
				// sets autoRefresh below.
				switch (table.getCurrentQDS()
						.getColumn(lookupButton.getColumnsNameInitialKey()[ch])
						.getDataType()) {
				case Variant.INT:
					lookupButton.getCurrentParameterQuery().setInt(
							lookupButton.getColumnsNameInitialKey()[ch], table
									.getCurrentQDS().getInt(
											lookupButton.getColumnsNameInitialKey()[ch]));
					break;
				
				case Variant.LONG:
					lookupButton.getCurrentParameterQuery().setLong(
							lookupButton.getColumnsNameInitialKey()[ch], table
									.getCurrentQDS().getLong(
											lookupButton.getColumnsNameInitialKey()[ch]));
					  
					System.out.println("Teste:"+table
							.getCurrentQDS().getLong(
									lookupButton.getColumnsNameInitialKey()[ch]));
					break;
				case Variant.DATE:
					lookupButton.getCurrentParameterQuery().setDate(
							lookupButton.getColumnsNameInitialKey()[ch], table
									.getCurrentQDS().getDate(
											lookupButton.getColumnsNameInitialKey()[ch]));
					break;
				case Variant.STRING:
					lookupButton.getCurrentParameterQuery().setString(
							lookupButton.getColumnsNameInitialKey()[ch], table
									.getCurrentQDS().getString(
											lookupButton.getColumnsNameInitialKey()[ch]));
					break;
				}
				System.out.println(lookupButton.getColumnsNameInitialKey()[ch]);
				if (lookupButton.getColumnsNameInitialKey()[ch]!=null) {
					this.autoRefresh = true;
				}
			}	
		}
		lookupButton.setLookupSelected(false);
		// The lookup is given the form's data set as its origin, and its selected flag is cleared
		// before the window opens.
		lookupButton
				.setCurrentDataSetOrigem(table
						.getCurrentQDS());
		LookupView lookupView = new LookupView(lookupButton
				.getXmlLookupView(), lookupButton);
		// The query is closed before the content-search option is selected and reopened only
		// afterwards, so the reopen sees that option.
		lookupView.getLookupSwix().getTable().getCurrentQDS()
				.close();

		lookupView.getLookupSwix().getPPesquisaConteudo()
				.setSelected(true);

		lookupView.getLookupSwix().getTable().getCurrentQDS()
				.open();
		
		if (this.autoRefresh) {
			lookupView.getLookupSwix().getPPesquisa().requestFocus();
			// A single space goes into the search field, and focusLost is called directly, so the
			// filter listener runs as if the field had lost focus.
			lookupView.getLookupSwix().getPPesquisa().setText(" ");
			new ListenerFiltroSelecao(lookupView.getLookupSwix()).focusLost(new FocusEvent(lookupView.getLookupSwix().getPPesquisa(),0));
		}
		lookupView.setVisible();
	}

}
