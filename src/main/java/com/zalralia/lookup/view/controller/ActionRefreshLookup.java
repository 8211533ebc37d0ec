/*
 * Reloads the lookup grid's current query data set; if the dataset layer reports an error, the
 * user is shown a message and the lookup dialog is closed.
 */
package com.zalralia.lookup.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.zalralia.lookup.swix.LookupSwix;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JDialog;

public class ActionRefreshLookup  extends AbstractAction {

	private static final long serialVersionUID = 8979909609953039246L;
	private LookupSwix lookupSwix;
	
	public ActionRefreshLookup(LookupSwix swix) {
		this.lookupSwix=swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		try {
			
			// The grid's current data set is refreshed in place, so the grid shows the reloaded
			// rows without being rebuilt.
			this.lookupSwix.getTable().getCurrentQDS().refresh();
			
			
		} catch (DataSetException ex) {
			ex.printStackTrace();
			infokaw.mensException(ex, "Atualizando visualizacao Lookup");
			JDialog jDialog = (JDialog) this.lookupSwix.getSwix().getRootComponent();
    		jDialog.dispose();
		}
	}

	
	
}
