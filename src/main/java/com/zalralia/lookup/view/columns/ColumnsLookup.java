/*
 * Builds the list of data columns bound to the lookup form's components. It walks every entry of
 * the lookup's component map and keeps those whose value is exactly one of seven data-aware
 * component classes. For each match it fetches the component again from the swix by the same key
 * and asks it for its current column. The search fields pPesquisa and pPesquisaConteudo are left
 * out, so only data fields remain, and a missing class or a null along the way ends the build with
 * an IllegalStateException.
 */
package com.zalralia.lookup.view.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.udf.tags.KawDbCheckBox;
import com.infokaw.udf.tags.KawDbComboBox;
import com.infokaw.udf.tags.KawDbSlider;
import com.infokaw.udf.tags.KawDbTextArea;
import com.infokaw.udf.tags.KawDbTextField;
import com.infokaw.udf.tags.KawDbTextFieldLookup;
import com.infokaw.udf.tags.KawDbTree;
import com.zalralia.lookup.swix.LookupSwix;

import java.util.ArrayList;
import java.util.Map;

import javax.swing.JDialog;

public class ColumnsLookup {

	private LookupSwix lookupSwix;

	public ColumnsLookup(LookupSwix swix) {
		this.lookupSwix = swix;
	}

	/**
	 * Column order follows the iteration order of the map returned by getMap; an empty map gives
	 * an empty array.
	 */
	public Column[] getColumns() {
		
		ArrayList<Column> columns=new ArrayList<Column>();
		
		  for (Map.Entry<String, Object> entry : this.lookupSwix.getMap().entrySet()) {
		        String key = entry.getKey();
		        Object value = entry.getValue();
		        
		        System.out.println(key);
		        
		        try {
		        	
		        	// Swing's own components (dialog, panels, buttons) come from the boot loader and
		        	// give no column.
		        	if (value.getClass().getClassLoader()==null)
		        		continue;
		        	if (value.getClass()==null){
	        			System.out.println(value.getClass());
	        			System.out.println(value.getClass().getClassLoader().loadClass("com.infokaw.udf.tags.KawDbTextField"));
	        		}
		        	
							// Matching is by exact Class identity, so a subclass of these
							// components is not collected; the class name is resolved through the
							// loader that defined the value's own class.
							if(value.getClass()==value.getClass().getClassLoader().loadClass("com.infokaw.udf.tags.KawDbTextField")){
							  // The search text field has the same class as the data text fields
							  // but is a filter input, so it is excluded by its key.
							  if(key.equals("pPesquisa")!=true){
								  // The cast is applied to what swix finds under the same key, not
								  // to the map value; a null result from find turns into the
								  // NullPointerException caught below.
								  columns.add(((KawDbTextField)lookupSwix.getSwix().find(key)).getCurrentColumn());
							  }
							}
				  
							if(value.getClass()==value.getClass().getClassLoader().loadClass("com.infokaw.udf.tags.KawDbCheckBox")){
								// Same exclusion by key for the search-content checkbox, which is
								// not a data column.
								if(key.equals("pPesquisaConteudo")!=true)
									columns.add(((KawDbCheckBox)lookupSwix.getSwix().find(key)).getCurrentColumn());
			        		}
			        		
			        		if(value.getClass()==value.getClass().getClassLoader().loadClass("com.infokaw.udf.tags.KawDbTextFieldLookup")){
			        			columns.add(((KawDbTextFieldLookup)lookupSwix.getSwix().find(key)).getCurrentColumn());
			        		}
			        		
			        		if(value.getClass()==value.getClass().getClassLoader().loadClass("com.infokaw.udf.tags.KawDbSlider")){
			        			columns.add(((KawDbSlider)lookupSwix.getSwix().find(key)).getCurrentColumn());
			        		}	
		        		
		        		if(value.getClass()==value.getClass().getClassLoader().loadClass("com.infokaw.udf.tags.KawDbTextArea")){
			        			columns.add(((KawDbTextArea)lookupSwix.getSwix().find(key)).getCurrentColumn());
			        		}
			        		
			        		if(value.getClass()==value.getClass().getClassLoader().loadClass("com.infokaw.udf.tags.KawDbComboBox")){
			        			columns.add(((KawDbComboBox)lookupSwix.getSwix().find(key)).getCurrentColumn());
			        		}
			        		if(value.getClass()==value.getClass().getClassLoader().loadClass("com.infokaw.udf.tags.KawDbTree")){
			        			columns.add(((KawDbTree)lookupSwix.getSwix().find(key)).getCurrentColumn());
								}							  
							  
						} catch (ClassNotFoundException e) {
							// A missing class or a null value or component closes the lookup
							// dialog and stops the build, so no partial column list is
							// returned.
							e.printStackTrace();
							JDialog jDialog = (JDialog) this.lookupSwix.getSwix().getRootComponent();
				    		jDialog.dispose();
				    		throw new IllegalStateException(e);
						
						}catch (NullPointerException e) {
							e.printStackTrace();
							JDialog jDialog = (JDialog) this.lookupSwix.getSwix().getRootComponent();
				    		jDialog.dispose();
				    		throw new IllegalStateException(e);
						}   
		        }  
		  // Sizing the target array to the list lets toArray fill it directly.
		  return columns.toArray(new Column[columns.size()]);
	}
}
