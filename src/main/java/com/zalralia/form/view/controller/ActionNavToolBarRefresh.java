/*
 * Reloads every table of the form and keeps each table's row position. When a table's data set
 * supports refresh, it is reopened, and if open returns true its details are opened too. A table
 * with no master link, or an empty one, is then restructured and refreshed. A DataSetException
 * stops the loop and shows a warning that no record was found.
 */
package com.zalralia.form.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.zalralia.form.swix.FormSwix;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class ActionNavToolBarRefresh extends AbstractAction {

	private static final long serialVersionUID = 7690426124468018591L;
	private FormSwix formSwix;
	public ActionNavToolBarRefresh(FormSwix swix) {
		this.formSwix=swix;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		try {
			int row=0;
			   for (int tb=0;tb<formSwix.getTables().size();tb++) {
 				// The row number is saved before the reload and restored with goToRow afterwards.
 				// This holds for every table, including those that do not support refresh; for
 				// example, row 5 is sought again after the reload.
 				row = formSwix.getTables().get(tb).getCurrentQDS().getRow();
				if (formSwix.getTables().get(tb).getCurrentQDS().refreshSupported()){
					  System.out.println(formSwix.getTables().get(tb).getName());
					  System.out.println(formSwix.getTables().get(tb).getCurrentQDS().getQuery().getQueryString());
					  if (formSwix.getTables().get(tb).getCurrentQDS().open()) {
						formSwix.getTables().get(tb).getCurrentQDS().openDetails();
				      
					  }
					  // A master link that is null or empty both count as a top-level table. A
					  // table with a non-empty link is only reopened here.
					  if (formSwix.getTables().get(tb).getLinkMasterTable()!=null) {
						  if (formSwix.getTables().get(tb).getLinkMasterTable().isEmpty()) {
							  formSwix.getTables().get(tb).getCurrentQDS().restructure();
							  formSwix.getTables().get(tb).getCurrentQDS().refresh();
						  }
					  } else {
						  System.out.println(formSwix.getTables().get(tb).getKawDbTableName());
						  formSwix.getTables().get(tb).getCurrentQDS().restructure();
						  formSwix.getTables().get(tb).getCurrentQDS().refresh();
					  }
				}
				formSwix.getTables().get(tb).getCurrentQDS().goToRow(row);
			  }
		} catch (DataSetException e2) {
			e2.printStackTrace();
			  // Every data set error, whatever its cause, gives this same message.
			  JOptionPane.showMessageDialog(formSwix.getSwix().getRootComponent(), 
				        "N\u00e3o foi encontrado nehnum registro:\n\n"+
				         "Tente nova pesquisa...","A t e n \u00e7 \u00e3 o ",
				         JOptionPane.WARNING_MESSAGE);    
		}   

	}
}
