/*
 * Refreshes the lookup table when the search field loses focus, using the search text and the
 * lookup button's parameters as filters. In focusLost, the table's parameter query gets each
 * parameter value from the lookup button's query whose column name matches, then the ppesquisa
 * parameters from the field. It then calls doInBackground directly, which refreshes the dataset,
 * clears the parameters and empties the field. Focus goes to the table when rows came back,
 * otherwise it stays on the search field.
 */
package com.zalralia.lookup.view.controller;

import com.infokaw.udf.infokaw;
import com.zalralia.lookup.swix.LookupSwix;

import java.awt.Cursor;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.SwingWorker;

public class ListenerFiltroSelecao extends SwingWorker<Void, Void>
		implements FocusListener {

	/**
	 * Shared view holder: gives access to the search field, the checkbox, the table and its
	 * queries, the lookup button and the root component.
	 */
	private LookupSwix lookupSwix;
	
	public ListenerFiltroSelecao(LookupSwix swix) {
		this.lookupSwix = swix;
	}

	@Override
	public void focusLost(FocusEvent e) {
		
		if (e.getSource() == lookupSwix.getPPesquisa()){
			// The text is not trimmed here, so text of only spaces still starts a search.
			if (!lookupSwix.getPPesquisa().getText().equalsIgnoreCase("")){
				// FILTROS DO LOOKUP COM OS CAMPOS DE MESTRE
				// copia os parâmetros do botão de lookup com o mesmo nome para a tabela
				
				for (int i = 0; i < lookupSwix.getTable().getParameterColumns().length; i++) {
					// Parameters whose name contains "ppesquisa" are skipped; they are filled from
					// the search field after this loop.
					if (!lookupSwix.getTable().getParameterColumns()[i].getColumnName().contains("ppesquisa")){
						for (int lkp = 0; 
							 lkp < lookupSwix.getLookupButton().getParameterColumns().length; lkp++){
							System.out.println
							(lookupSwix.getTable().getParameterColumns()[i].getColumnName() +
							 "\n" +
							 lookupSwix.getLookupButton().getParameterColumns()[lkp].getColumnName() 
							 );
							// Names must match exactly, including case; each table parameter is
							// checked against every button parameter.
							if (lookupSwix.getTable().getParameterColumns()[i].getColumnName().
								equals(lookupSwix.getLookupButton().getParameterColumns()[lkp].getColumnName())){
								// tipos de dados da coluna: 4 = int, 5 = long, 16 = string
								switch ( lookupSwix.getTable().getParameterColumns()[i].getDataType() )
								{
								case 4:
									
									System.out.println(lookupSwix.getTable().getParameterColumns()[i].getColumnName());
									System.out.println(lookupSwix.getLookupButton().getParameterColumns()[lkp].getColumnName());
									System.out.println(lookupSwix.getLookupButton().getCurrentParameterQuery().getInt(
											lookupSwix.getLookupButton().getParameterColumns()[lkp].getColumnName())
											);
									// The value is read under the button's column name and written
									// under the table's column name, which are equal after the
									// check above.
									lookupSwix.getTable().getCurrentParameterQuery().
									setInt(lookupSwix.getTable().getParameterColumns()[i].getColumnName(), 
											lookupSwix.getLookupButton().getCurrentParameterQuery().getInt(
													lookupSwix.getLookupButton().getParameterColumns()[lkp].getColumnName()));
									break;
								case 5:
									System.out.println(lookupSwix.getTable().getParameterColumns()[i].getColumnName());
									System.out.println(lookupSwix.getLookupButton().getParameterColumns()[lkp].getColumnName());
									System.out.println(lookupSwix.getLookupButton().getCurrentParameterQuery().getLong(
											lookupSwix.getLookupButton().getParameterColumns()[lkp].getColumnName())
											);
									lookupSwix.getTable().getCurrentParameterQuery().
										setLong(lookupSwix.getTable().getParameterColumns()[i].getColumnName(), 
												lookupSwix.getLookupButton().getCurrentParameterQuery().getLong(
														lookupSwix.getLookupButton().getParameterColumns()[lkp].getColumnName()));
									break;
								case 16:
										// The button's column name is used as the key here, which
										// equals the table's name because of the check above.
										lookupSwix.getTable().getCurrentParameterQuery().
									  	setString(lookupSwix.getLookupButton().getParameterColumns()[lkp].getColumnName(), 
									  			lookupSwix.getLookupButton().getCurrentParameterQuery().getString(
									  					lookupSwix.getLookupButton().getParameterColumns()[lkp].getColumnName()));
									    break;				
									// Parameters of any other data type are not copied and keep
									// their current value.
									default:
									  break;
									}
								}
							}	
					}	
				 }
				
				try
				{
					// If StringtoInteiro returns zero or more, only ppesquisa is set; if it
					// throws, ppesquisaconteudo is also set from the checkbox; a negative result
					// sets neither.
					try {
						// se for campo ppesquisa
						if (infokaw.StringtoInteiro(
								lookupSwix.getPPesquisa().getText().trim()) >= 0){
							lookupSwix.getTable().getCurrentParameterQuery().
							  setString("ppesquisa", lookupSwix.getPPesquisa().getText().trim());
						}								
					} catch (Exception e2) {
						lookupSwix.getTable().getCurrentParameterQuery().
						setString("ppesquisa", lookupSwix.getPPesquisa().getText().trim());
						  
						lookupSwix.getTable().getCurrentParameterQuery().
						setBoolean("ppesquisaconteudo",lookupSwix.getPPesquisaConteudo().isSelected());
					}
					  
					// Runs on the thread that delivered the focus event, so the steps below run
					// only after the refresh ends.
					doInBackground();
					
				}
				catch (Exception e2)
				{
					e2.printStackTrace();
					infokaw.mensException(e2, e2.getMessage());
					
				}		
				// Resets the cursor even when an exception skipped the reset at the end of
				// doInBackground.
				lookupSwix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		
				// The search field is asked for focus first; when the refresh returned rows, the
				// table's request follows and takes focus.
				lookupSwix.getPPesquisa().requestFocus();
				if (lookupSwix.getTable().getCurrentQDS().getRowCount() > 0 ){
					lookupSwix.getTable().requestFocus();
				}				
			}	
		}	
	}
	
	@Override
	public void focusGained(FocusEvent e) {
		if (e.getSource() == lookupSwix.getPPesquisa()){
		}	
	}

	
	@Override
	protected Void doInBackground() throws Exception {
		// The wait cursor stays on for the pause and the refresh.
		lookupSwix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.WAIT_CURSOR));
		try
		{
			// Waits 700 ms before the refresh; an interrupt only ends the wait early.
			Thread.sleep(700);
		}
		catch (InterruptedException e)
		{
		}

		// busca
		lookupSwix.getTable().getCurrentQDS().refresh();
	    // Cleared only after refresh, so the query uses the values set in focusLost; the next
	    // search starts with no parameters.
	    lookupSwix.getTable().getCurrentParameterQuery().clearValues();
		  lookupSwix.getPPesquisa().setText("");
			lookupSwix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		// done() is called explicitly at the end of the work.
		done();
		return null;
	}
	
}
