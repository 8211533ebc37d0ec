/*
 * Handles F1 in a FormSwixRel's tables and lookup text fields. The handler finds the matching
 * lookup button, loads the button's parameter query from the table's current row, and shows a
 * lookup view. Enter in a table only builds an action event with the table as source. Everything
 * searched comes from the form passed in, which must already hold its tables, lookup buttons and
 * text fields; there are no Alt or Ctrl shortcuts here.
 */
package com.zalralia.form.view.controller;

import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.infokaw.udf.tags.KawLookupButton;
import com.zalralia.form.swix.FormSwixRel;
import com.zalralia.lookup.view.LookupView;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class KeyAdapterTableFormRel extends KeyAdapter implements KeyListener {
	/**
	 * Form read on every key press for its tables, lookup buttons and lookup text fields.
	 */
	private FormSwixRel formSwixRel;

	public KeyAdapterTableFormRel(FormSwixRel formSwixRel) {
		this.formSwixRel = formSwixRel;
	}

	/**
	 * The table branch runs for both F1 and Enter, while the text-field branch runs for F1 only.
	 */
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_F1 || e.getKeyCode() == KeyEvent.VK_ENTER) {
           // F1 on a table opens the lookup bound to the selected column
           for (int x = 0; x < formSwixRel.getTables().size(); x++) {
        	   // A table counts only if it is the event source and appears in the form's list.
        	   if (e.getSource().equals(formSwixRel.getTables().get(x))){
        		     if (e.getKeyCode() == KeyEvent.VK_ENTER) {
        		    	 new ActionEvent ( formSwixRel.getTables().get(x), ActionEvent.ACTION_PERFORMED, "");
        		     }  	  
        		       if (e.getKeyCode() == KeyEvent.VK_F1) {
        		       for (int i =0; i < formSwixRel.getLookupButtons().size(); i++) {
        		    	   // Requires the button's relation table to equal the table's name and
        		    	   // the selected column name to match, ignoring case, the caption of the
        		    	   // button's destination column in the current dataset; a selected column
        		    	   // Total matches caption TOTAL.
        		    	   if (formSwixRel.getLookupButtons().get(i).getKawTableNameRelation().equals(formSwixRel.getTables().get(x).getKawDbTableName())
        		    	    && formSwixRel.getTables().get(x).getColumnName(formSwixRel.getTables().get(x).getSelectedColumn()).equalsIgnoreCase(formSwixRel.getTables().get(x)
       		    	    		.getCurrentQDS().getColumn(formSwixRel.getLookupButtons().get(i).getColumnDestino()).getCaption())) {
        		    	     
        		    	   // The selected flag is reset and the origin dataset is set before the
        		    	   // parameters are filled, so the lookup view sees the table's current
        		    	   // dataset.
        		    	   formSwixRel.getLookupButtons().get(i).setLookupSelected(false);
        		    	   formSwixRel.getLookupButtons().get(i).setCurrentDataSetOrigem(formSwixRel.getTables().get(x).getCurrentQDS());
        		    	    
        		    	    // Each non-null initial key name is read from the current row and
        		    	    // written into the parameter query under that same name.
        		    	    for (int ch = 0; ch < formSwixRel.getLookupButtons().get(i).getColumnsNameInitialKey().length; ch++){
        		    	    	 if (formSwixRel.getLookupButtons().get(i).getColumnsNameInitialKey()[ch] != null){
        		    	    		 // Dispatches on the column type; INT, DATE and STRING columns
        		    	    		 // are copied, and other types are skipped without error.
        		    	    		 switch (formSwixRel.getTables().get(x).getCurrentQDS().getColumn(formSwixRel.getLookupButtons().get(i).getColumnsNameInitialKey()[ch]).getDataType()) {
            		    	            case com.infokaw.jkx.dataset.Variant.INT:  formSwixRel.getLookupButtons().get(i).
            		    	            getCurrentParameterQuery().setInt(formSwixRel.getLookupButtons().get(i).getColumnsNameInitialKey()[ch], 
            		    	            formSwixRel.getTables().get(x).getCurrentQDS().getInt(formSwixRel.getLookupButtons().get(i).getColumnsNameInitialKey()[ch]));
            		    	            break;
            		    	            
            		    	            case com.infokaw.jkx.dataset.Variant.DATE:
            		    	            	formSwixRel.getLookupButtons().get(i).getCurrentParameterQuery().setDate(formSwixRel.getLookupButtons().get(i).getColumnsNameInitialKey()[ch], formSwixRel.getTables().get(x).getCurrentQDS().getDate(formSwixRel.getLookupButtons().get(i).getColumnsNameInitialKey()[ch]));
            		    	            break;
            		    	            
            		    	            case com.infokaw.jkx.dataset.Variant.STRING:
            		    	            	 formSwixRel.getLookupButtons().get(i).getCurrentParameterQuery().setString(formSwixRel.getLookupButtons().get(i).getColumnsNameInitialKey()[ch], formSwixRel.getTables().get(x).getCurrentQDS().getString(formSwixRel.getLookupButtons().get(i).getColumnsNameInitialKey()[ch]));
            		    	            break;
        		    	            }
        		    	    	 }
        		    	    }
        		    	  // Prints the lookup view's XML to standard output before the view is
        		    	  // created.
        		    	  System.out.println(formSwixRel.getLookupButtons().get(i).getXmlLookupView());
        		    	  LookupView lookupView =  new LookupView( formSwixRel.getLookupButtons().get(i).getXmlLookupView(), formSwixRel.getLookupButtons().get(i));
        		    	  lookupView.setVisible();
        		    	  // Only the first qualifying button opens a lookup for a table.
        		    	  break;
        		    	 }
        		    	
        		       }
        		     }
        		    // Ends the table scan after the source table has been handled.
        		    break;   
           }
           }
           // F1 on a lookup text field opens the lookup whose destination column it shows
           if (e.getKeyCode() == KeyEvent.VK_F1){
           for (int x = 0; x < formSwixRel.getTextFieldLookupRows().size(); x++) {
        	   // After a field matches, the loop still goes on through the remaining fields.
        	   if (e.getSource().equals(formSwixRel.getTextFieldLookupRows().get(x))) {
        		   for (int t = 0; t < formSwixRel.getTables().size(); t++) {
        			   // Keeps only the tables whose name equals, ignoring case, the table of the
        			   // field's current column.
        			   if (formSwixRel.getTextFieldLookupRows().get(x).getCurrentColumn().getTableName().equalsIgnoreCase(formSwixRel.getTables().get(t).getKawDbTableName())) {
        		    for (int i =0; i < formSwixRel.getLookupButtons().size(); i++) {
        		    	for (int colls = 0; colls < formSwixRel.getLookupButtons().get(i).getColumnsDestino().length; colls++){
        		    	// The field's column name must equal one of the button's destination
        		    	// columns exactly, and the button must relate to this table.
        		    	if (formSwixRel.getTextFieldLookupRows().get(x).getColumnName().equals(formSwixRel.getLookupButtons().get(i).getColumnsDestino()[colls]) && 
        		    		formSwixRel.getLookupButtons().get(i).getKawTableNameRelation().equals(formSwixRel.getTables().get(t).getKawDbTableName())) {
         		    	     
        		    	   formSwixRel.getLookupButtons().get(i).setLookupSelected(false);
        		    	   formSwixRel.getLookupButtons().get(i).setCurrentDataSetOrigem(formSwixRel.getTables().get(t).getCurrentQDS());
        		    	    
        		    	    
        		    	    for (int ch = 0; ch < formSwixRel.getLookupButtons().get(i).getColumnsNameInitialKey().length; ch++){
        		    	    	 if (formSwixRel.getLookupButtons().get(i).getColumnsNameInitialKey()[ch] != null){
        		    	    		 switch (formSwixRel.getTables().get(t).getCurrentQDS().getColumn(formSwixRel.getLookupButtons().get(i).getColumnsNameInitialKey()[ch]).getDataType()) {
            		    	            case com.infokaw.jkx.dataset.Variant.INT:  formSwixRel.getLookupButtons().get(i).
            		    	            getCurrentParameterQuery().setInt(formSwixRel.getLookupButtons().get(i).getColumnsNameInitialKey()[ch], 
            		    	            formSwixRel.getTables().get(t).getCurrentQDS().getInt(formSwixRel.getLookupButtons().get(i).getColumnsNameInitialKey()[ch]));
            		    	            break;
            		    	            
            		    	            case com.infokaw.jkx.dataset.Variant.DATE:
            		    	            	formSwixRel.getLookupButtons().get(i).getCurrentParameterQuery().setDate(formSwixRel.getLookupButtons().get(i).getColumnsNameInitialKey()[ch], formSwixRel.getTables().get(t).getCurrentQDS().getDate(formSwixRel.getLookupButtons().get(i).getColumnsNameInitialKey()[ch]));
            		    	            break;
            		    	            
            		    	            case com.infokaw.jkx.dataset.Variant.STRING:
            		    	            	 formSwixRel.getLookupButtons().get(i).getCurrentParameterQuery().setString(formSwixRel.getLookupButtons().get(i).getColumnsNameInitialKey()[ch], formSwixRel.getTables().get(t).getCurrentQDS().getString(formSwixRel.getLookupButtons().get(i).getColumnsNameInitialKey()[ch]));
            		    	            break;
        		    	            }
        		    	    	 }
        		    	    }
        		    	  LookupView lookupView =  new LookupView( formSwixRel.getLookupButtons().get(i).getXmlLookupView(), formSwixRel.getLookupButtons().get(i));
        		    	  lookupView.setVisible();
        		    	  // Exits only the destination-column loop; later buttons and tables are
        		    	  // still tested, so one F1 press can open several lookup views.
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
	
	}
}
