/*
 * Confirms a lookup choice. It positions the lookup's data set view on the row selected in the
 * grid, hands that view to the lookup button and marks the lookup as selected. It then copies
 * values from the view into the origin query data set. Each pair columnsOrigem[x] and
 * columnsDestino[x] is copied by index, and the setter is picked from the destination column's
 * data type code. Afterwards the lookup dialog is disposed and focus returns to the parent form
 * when that form is a JFrame.
 */
package com.zalralia.lookup.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.zalralia.lookup.swix.LookupSwix;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.JFrame;

public class ActionOk extends AbstractAction {

	private static final long serialVersionUID = -5903303008740263045L;
	private LookupSwix lookupSwix;
	
	public ActionOk(LookupSwix swix){
		this.lookupSwix=swix;
	}
	
	
	@Override
	public void actionPerformed(ActionEvent e) {
		try{
				
			this.lookupSwix.getDataSetView().open();
			// The view is opened before goToRow moves it, and the grid's selected row index is
			// used as the view's row index, so the copy below reads that row.
			this.lookupSwix.getDataSetView().goToRow(this.lookupSwix.getTable().getSelectedRow());
			
			
			this.lookupSwix.getLookupButton().setCurrentDataSetView(this.lookupSwix.getDataSetView()); 

			this.lookupSwix.getLookupButton().setLookupSelected(true);
			
			    
				// Copy each origin column of the selected row into its destination column, by destination data type
				for (int x=0;x< this.lookupSwix.getLookupButton().getColumnsDestino().length;x++){
					
					// Both arrays are indexed by x, so columnsOrigem needs at least as many
					// entries as columnsDestino; a destination type code not listed below is left
					// unchanged.
					switch (this.lookupSwix.getLookupButton().getCurrentQDSOrigem().getColumn(this.lookupSwix.getLookupButton().getColumnsDestino()[x]).getDataType()) {
					case 7:
						this.lookupSwix.getLookupButton().getCurrentQDSOrigem().setString(this.lookupSwix.getLookupButton().getColumnsDestino()[x], this.lookupSwix.getLookupButton().getCurrentDataSetView().getString(this.lookupSwix.getLookupButton().getColumnsOrigem()[x]));
						break;
						
					case 4:
						this.lookupSwix.getLookupButton().getCurrentQDSOrigem().setInt(this.lookupSwix.getLookupButton().getColumnsDestino()[x], this.lookupSwix.getLookupButton().getCurrentDataSetView().getInt(this.lookupSwix.getLookupButton().getColumnsOrigem()[x]));
						break;
						
					case 5:
						// A destination written with setLong accepts an origin of type code 4 by
						// reading it with getInt and widening it, so 7 becomes 7L.
						if (this.lookupSwix.getLookupButton().getCurrentDataSetView().getColumn(this.lookupSwix.getLookupButton().getColumnsOrigem()[x]).getDataType()==4)
						{
							long lId;
							lId=this.lookupSwix.getLookupButton().getCurrentDataSetView().getInt(this.lookupSwix.getLookupButton().getColumnsOrigem()[x]);
							this.lookupSwix.getLookupButton().getCurrentQDSOrigem().setLong(this.lookupSwix.getLookupButton().getColumnsDestino()[x], this.lookupSwix.getLookupButton().getCurrentDataSetView().getInt(this.lookupSwix.getLookupButton().getColumnsOrigem()[x]));
						}
						else
						    this.lookupSwix.getLookupButton().getCurrentQDSOrigem().setLong(this.lookupSwix.getLookupButton().getColumnsDestino()[x], this.lookupSwix.getLookupButton().getCurrentDataSetView().getLong(this.lookupSwix.getLookupButton().getColumnsOrigem()[x]));
						break;
						
					case 10:
						this.lookupSwix.getLookupButton().getCurrentQDSOrigem().setBigDecimal(this.lookupSwix.getLookupButton().getColumnsDestino()[x], this.lookupSwix.getLookupButton().getCurrentDataSetView().getBigDecimal(this.lookupSwix.getLookupButton().getColumnsOrigem()[x]));
						break;
	
					case 16:
						// A string destination fed from an origin of type code 4 gets that
						// number's decimal text, so 15 becomes "15"; any other origin is read with
						// getString.
						if (this.lookupSwix.getLookupButton().getCurrentDataSetView().getColumn(this.lookupSwix.getLookupButton().getColumnsOrigem()[x]).getDataType()==4)
							this.lookupSwix.getLookupButton().getCurrentQDSOrigem().setString(this.lookupSwix.getLookupButton().getColumnsDestino()[x], String.valueOf(this.lookupSwix.getLookupButton().getCurrentDataSetView().getInt(this.lookupSwix.getLookupButton().getColumnsOrigem()[x])));
						else
	                		this.lookupSwix.getLookupButton().getCurrentQDSOrigem().setString(this.lookupSwix.getLookupButton().getColumnsDestino()[x], this.lookupSwix.getLookupButton().getCurrentDataSetView().getString(this.lookupSwix.getLookupButton().getColumnsOrigem()[x]));
						break;
					
					}
				}
				

			}	catch (DataSetException ex) {
					// Each handler prints the error and closes the dialog, and the method then
					// carries on past the try block.
					ex.printStackTrace();
				  JDialog jDialog = (JDialog) this.lookupSwix.getSwix().getRootComponent();
		    		jDialog.dispose();
			} catch (NullPointerException ex){
				  ex.printStackTrace();
				  JDialog jDialog = (JDialog) this.lookupSwix.getSwix().getRootComponent();
		    		jDialog.dispose();
			} catch (Exception ex) {
				ex.printStackTrace();
				JDialog jDialog = (JDialog) this.lookupSwix.getSwix().getRootComponent();
	    		jDialog.dispose();
			}
			
	    		// This runs after success and after any caught exception, so the lookup dialog
	    		// closes on both paths.
	    		JDialog jDialog = (JDialog) this.lookupSwix.getSwix().getRootComponent();
	    		jDialog.dispose();
	    	
	    	
			if (this.lookupSwix.getFormParent() instanceof JFrame)
				((JFrame)this.lookupSwix.getFormParent()).requestFocus();

	}

	
	
}
