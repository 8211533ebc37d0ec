/*
 * Builds the parameters form from Parameters.xml, removes the ditto, delete, refresh, insert and
 * navigation buttons from its toolbar, and replaces the resolver listener of the fat_parameters
 * table with a ResolverAdapterParameters, so saving parameters runs that adapter. Any exception
 * during setup is printed and shown in a message, and the view is still constructed.
 */
package com.zalralia.fat.parameters.view;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.parameters.view.controller.ResolverAdapterParameters;
import com.zalralia.form.view.FormView;

public class ParametersView extends FormView {

	public ParametersView() {
		super("Parameters.xml");
		
	    // The currently registered listener is removed before the adapter is added, so save events
	    // are not handled by both.
	    try {
	    	 
	    	// The buttons are taken out of the toolbar component itself, so they no longer appear
	    	// on the form.
	    	getFormSwix().getNavToolBar().remove(getFormSwix().getNavToolBar().getDittoButton());
		    getFormSwix().getNavToolBar().remove(getFormSwix().getNavToolBar().getDeleteButton());
		    getFormSwix().getNavToolBar().remove(getFormSwix().getNavToolBar().getRefreshButton());
		    getFormSwix().getNavToolBar().remove(getFormSwix().getNavToolBar().getInsertButton());
		    getFormSwix().getNavToolBar().remove(getFormSwix().getNavToolBar().getFirstButton());
		    getFormSwix().getNavToolBar().remove(getFormSwix().getNavToolBar().getLastButton());
		    getFormSwix().getNavToolBar().remove(getFormSwix().getNavToolBar().getPriorButton());
		    getFormSwix().getNavToolBar().remove(getFormSwix().getNavToolBar().getNextButton());	    
	    	
	        ((KawDbTable)getFormSwix().getSwix().find("fat_parameters")).getCurrentQResolver().removeResolverListener(
	                ((KawDbTable)getFormSwix().getSwix().find("fat_parameters")).getCurrentQResolver().fetchResolverListener());
	        
	        ((KawDbTable)getFormSwix().getSwix().find("fat_parameters")).getCurrentQResolver().addResolverListener(
	                new ResolverAdapterParameters(((KawDbTable)getFormSwix().getSwix().find("fat_parameters")), getFormSwix()));
	
	    } catch (Exception e) {
	        e.printStackTrace();
	        infokaw.mensException(e, e.getMessage());
	    }
   }

}
