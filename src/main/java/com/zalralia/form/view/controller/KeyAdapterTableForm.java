/*
 * Handles keys for a form's data tables and lookup text fields. F1 finds the lookup button tied to
 * the focused table column or field, fills that button's parameter query from the current row, and
 * opens a lookup view for it. The form object supplies every collection searched (tables, lookup
 * buttons, lookup text fields) and the search panel, so those lists must be filled before keys
 * arrive. Alt+Escape moves focus to the search panel, and Ctrl chords run the toolbar save,
 * insert, delete, cancel and validate actions directly.
 */
package com.zalralia.form.view.controller;

import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.infokaw.udf.tags.KawLookupButton;
import com.zalralia.form.swix.FormSwix;
import com.zalralia.lookup.view.LookupView;

import java.awt.KeyEventPostProcessor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Serves both as a component key listener and as a focus-manager post processor, though the
 * post-processing hook does no work.
 */
public class KeyAdapterTableForm extends KeyAdapter implements KeyListener, KeyEventPostProcessor {
	/**
	 * Form whose tables, lookup buttons, text fields and search panel are read on every key press;
	 * it is set once in the constructor.
	 */
	private FormSwix formSwix;

	public KeyAdapterTableForm(FormSwix formSwix) {
		this.formSwix = formSwix;
	}

	/**
	 * Runs the F1/Enter lookup block first, then Alt+Escape, then the Ctrl chords, so one press
	 * can reach more than one branch; Ctrl+Enter, for example, passes through the F1/Enter block
	 * before the validate action runs.
	 */
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_F1 || e.getKeyCode() == KeyEvent.VK_ENTER) {
           // F1 on a table opens the lookup bound to the selected column
           for (int x = 0; x < formSwix.getTables().size(); x++) {
        	   // Finds the table by comparing the event source with each registered table, so a
        	   // table missing from the form's list is ignored.
        	   if (e.getSource().equals(formSwix.getTables().get(x))){
        		     // Enter only constructs an action event with the table as source and opens no
        		     // lookup.
        		     if (e.getKeyCode() == KeyEvent.VK_ENTER) {
        		    	 new ActionEvent ( formSwix.getTables().get(x), ActionEvent.ACTION_PERFORMED, "");
        		     }  	  
        		       if (e.getKeyCode() == KeyEvent.VK_F1) {
        		       for (int i =0; i < formSwix.getLookupButtons().size(); i++) {
        		    	   // A button qualifies when its relation table name equals the table's
        		    	   // name and the selected column's name matches, ignoring case, the
        		    	   // caption of the button's destination column. For example, a selected
        		    	   // column named Code matches a destination caption CODE, while a button
        		    	   // related to another table is skipped.
        		    	   if (formSwix.getLookupButtons().get(i).getKawTableNameRelation().equals(formSwix.getTables().get(x).getKawDbTableName())
        		    	    && formSwix.getTables().get(x).getColumnName(formSwix.getTables().get(x).getSelectedColumn()).equalsIgnoreCase(formSwix.getTables().get(x)
       		    	    		.getCurrentQDS().getColumn(formSwix.getLookupButtons().get(i).getColumnDestino()).getCaption())) {
        		    	     
        		    	   // Clears the button's selected flag and points it at the table's
        		    	   // current dataset before the view is built from it.
        		    	   formSwix.getLookupButtons().get(i).setLookupSelected(false);
        		    	   formSwix.getLookupButtons().get(i).setCurrentDataSetOrigem(formSwix.getTables().get(x).getCurrentQDS());
        		    	    
        		    	    // Copies each non-null initial key column from the current row into
        		    	    // the parameter query under the same name; null slots in the array are
        		    	    // skipped.
        		    	    for (int ch = 0; ch < formSwix.getLookupButtons().get(i).getColumnsNameInitialKey().length; ch++){
        		    	    	 if (formSwix.getLookupButtons().get(i).getColumnsNameInitialKey()[ch] != null){
        		    	    		 // Chooses the typed setter by the column's data type; only
        		    	    		 // INT, DATE and STRING are copied, and any other type leaves
        		    	    		 // that parameter unset.
        		    	    		 switch (formSwix.getTables().get(x).getCurrentQDS().getColumn(formSwix.getLookupButtons().get(i).getColumnsNameInitialKey()[ch]).getDataType()) {
            		    	            case com.infokaw.jkx.dataset.Variant.INT:  formSwix.getLookupButtons().get(i).
            		    	            getCurrentParameterQuery().setInt(formSwix.getLookupButtons().get(i).getColumnsNameInitialKey()[ch], 
            		    	            formSwix.getTables().get(x).getCurrentQDS().getInt(formSwix.getLookupButtons().get(i).getColumnsNameInitialKey()[ch]));
            		    	            break;
            		    	            
            		    	            case com.infokaw.jkx.dataset.Variant.DATE:
            		    	            	formSwix.getLookupButtons().get(i).getCurrentParameterQuery().setDate(formSwix.getLookupButtons().get(i).getColumnsNameInitialKey()[ch], formSwix.getTables().get(x).getCurrentQDS().getDate(formSwix.getLookupButtons().get(i).getColumnsNameInitialKey()[ch]));
            		    	            break;
            		    	            
            		    	            case com.infokaw.jkx.dataset.Variant.STRING:
            		    	            	 formSwix.getLookupButtons().get(i).getCurrentParameterQuery().setString(formSwix.getLookupButtons().get(i).getColumnsNameInitialKey()[ch], formSwix.getTables().get(x).getCurrentQDS().getString(formSwix.getLookupButtons().get(i).getColumnsNameInitialKey()[ch]));
            		    	            break;
        		    	            }
        		    	    	 }
        		    	    }
        		    	  System.out.println(formSwix.getLookupButtons().get(i).getXmlLookupView());
        		    	  // Builds the view from the button's XML description and from the button
        		    	  // itself, which now carries the origin dataset and the filled
        		    	  // parameters.
        		    	  LookupView lookupView =  new LookupView( formSwix.getLookupButtons().get(i).getXmlLookupView(), formSwix.getLookupButtons().get(i));
        		    	  lookupView.setVisible();
        		    	  // Stops at the first matching button, so at most one lookup opens per F1
        		    	  // press on a table.
        		    	  break;
        		    	 }
        		    	
        		       }
        		     }
        		    // Once the source table is handled, no further tables are compared.
        		    break;   
           }
           }
           // F1 on a lookup text field opens the lookup whose destination column it shows
           if (e.getKeyCode() == KeyEvent.VK_F1){
           for (int x = 0; x < formSwix.getTextFieldLookupRows().size(); x++) {
        	   // The field search has no early exit, so the remaining fields are still compared
        	   // after a match.
        	   if (e.getSource().equals(formSwix.getTextFieldLookupRows().get(x))) {
        		   for (int t = 0; t < formSwix.getTables().size(); t++) {
        			   // Only a table whose name equals, ignoring case, the table name of the
        			   // field's current column serves as the origin dataset.
        			   if (formSwix.getTextFieldLookupRows().get(x).getCurrentColumn().getTableName().equalsIgnoreCase(formSwix.getTables().get(t).getKawDbTableName())) {
        		    for (int i =0; i < formSwix.getLookupButtons().size(); i++) {
        		    	for (int colls = 0; colls < formSwix.getLookupButtons().get(i).getColumnsDestino().length; colls++){
        		    	// A button matches when any of its destination columns equals the field's
        		    	// column name (case-sensitive) and its relation table is this table; a
        		    	// field on column Id, for example, matches a button whose destinations
        		    	// include Id.
        		    	if (formSwix.getTextFieldLookupRows().get(x).getColumnName().equals(formSwix.getLookupButtons().get(i).getColumnsDestino()[colls]) && 
        		    		formSwix.getLookupButtons().get(i).getKawTableNameRelation().equals(formSwix.getTables().get(t).getKawDbTableName())) {
         		    	     
        		    	   formSwix.getLookupButtons().get(i).setLookupSelected(false);
        		    	   formSwix.getLookupButtons().get(i).setCurrentDataSetOrigem(formSwix.getTables().get(t).getCurrentQDS());
        		    	    
        		    	    
        		    	    for (int ch = 0; ch < formSwix.getLookupButtons().get(i).getColumnsNameInitialKey().length; ch++){
        		    	    	 if (formSwix.getLookupButtons().get(i).getColumnsNameInitialKey()[ch] != null){
        		    	    		 switch (formSwix.getTables().get(t).getCurrentQDS().getColumn(formSwix.getLookupButtons().get(i).getColumnsNameInitialKey()[ch]).getDataType()) {
            		    	            case com.infokaw.jkx.dataset.Variant.INT:  formSwix.getLookupButtons().get(i).
            		    	            getCurrentParameterQuery().setInt(formSwix.getLookupButtons().get(i).getColumnsNameInitialKey()[ch], 
            		    	            formSwix.getTables().get(t).getCurrentQDS().getInt(formSwix.getLookupButtons().get(i).getColumnsNameInitialKey()[ch]));
            		    	            break;
            		    	            
            		    	            case com.infokaw.jkx.dataset.Variant.DATE:
            		    	            	formSwix.getLookupButtons().get(i).getCurrentParameterQuery().setDate(formSwix.getLookupButtons().get(i).getColumnsNameInitialKey()[ch], formSwix.getTables().get(t).getCurrentQDS().getDate(formSwix.getLookupButtons().get(i).getColumnsNameInitialKey()[ch]));
            		    	            break;
            		    	            
            		    	            case com.infokaw.jkx.dataset.Variant.STRING:
            		    	            	 formSwix.getLookupButtons().get(i).getCurrentParameterQuery().setString(formSwix.getLookupButtons().get(i).getColumnsNameInitialKey()[ch], formSwix.getTables().get(t).getCurrentQDS().getString(formSwix.getLookupButtons().get(i).getColumnsNameInitialKey()[ch]));
            		    	            break;
        		    	            }
        		    	    	 }
        		    	    }
        		    	  LookupView lookupView =  new LookupView( formSwix.getLookupButtons().get(i).getXmlLookupView(), formSwix.getLookupButtons().get(i));
        		    	  lookupView.setVisible();
        		    	  // This break leaves only the destination-column loop, so later buttons
        		    	  // and tables are still checked and can open further lookups.
        		    	  break;
        		    	 }
        		    	}
        		       }
        			   }
        		   }
        	   }
           }
        }
		}
		// Alt + Esc moves the focus to the search panel
		if (e.isAltDown() && e.getKeyCode() == KeyEvent.VK_ESCAPE ) {
		 formSwix.getPPesquisa().requestFocus();
		}
		// Ctrl shortcuts: S save, I insert, D delete, Esc cancel, Enter validate
		if (e.isControlDown()) {
			    if ( e.getKeyCode() == KeyEvent.VK_S) {
			    	// Each chord builds a new action for this form and calls actionPerformed
			    	// directly, with the form as the event source.
			    	new ActionNavToolBarSave(formSwix).actionPerformed(new ActionEvent(formSwix, ActionEvent.ACTION_PERFORMED, ""));
			    }
			    if ( e.getKeyCode() == KeyEvent.VK_I) {
			    	new ActionNavToolBarInsert(formSwix).actionPerformed(new ActionEvent(formSwix, ActionEvent.ACTION_PERFORMED, ""));
			    }		
			    if ( e.getKeyCode() == KeyEvent.VK_D) {
			    	new ActionNavToolBarDelete(formSwix).actionPerformed(new ActionEvent(formSwix, ActionEvent.ACTION_PERFORMED, ""));
			    }		
			    if (e.getKeyCode() == KeyEvent.VK_ESCAPE ) {
			    	new ActionNavToolBarCancel(formSwix).actionPerformed(new ActionEvent(formSwix, ActionEvent.ACTION_PERFORMED, ""));
			    }
			    if (e.getKeyCode() == KeyEvent.VK_ENTER ) {
			    	new ActionNavToolBarValidar(formSwix).actionPerformed(new ActionEvent(formSwix, ActionEvent.ACTION_PERFORMED, ""));
			    }
		}
		    
		
	}

	/**
	 * Returning false lets the keyboard focus manager keep passing the event to any further post
	 * processors.
	 */
	@Override
	public boolean postProcessKeyEvent(KeyEvent e) {
		return false;
		
	}
	

}
