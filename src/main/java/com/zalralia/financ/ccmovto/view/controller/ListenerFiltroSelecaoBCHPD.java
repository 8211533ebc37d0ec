/*
 * Filters the table's parameterized query by client, billing code and date range, taking the
 * values from form controls, and then reloads it. Losing focus on the client lookup field, or a
 * change to the cad_cadastro_id column, writes pcliente, pcobranca, datainicial and datafinal into
 * table.getCurrentParameterQuery(). Date-spinner changes write only the dates. The reloading paths
 * call doInBackground() directly and then call cancelOperation() on the current query data set.
 * Controls are looked up by name through swix.getSwix().find on every access.
 */
package com.zalralia.financ.ccmovto.view.controller;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDateField;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.zalralia.form.swix.FormSwix;
import com.zalralia.form.view.controller.ActionNavToolBarRefresh;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ListenerFiltroSelecaoBCHPD extends SwingWorker<Void, Void> implements FocusListener, ChangeListener, ColumnChangeListener {
	  private FormSwix swix;
	  private KawDbTable table;
	  
	  public ListenerFiltroSelecaoBCHPD (FormSwix swix, KawDbTable table) {
		this.swix=swix;
		this.table=table;
		
	}

    
	public void focusLost(FocusEvent e) {
		// Only events from the client lookup field pass this check. Empty text counts as 0, so a
		// cleared field still passes and sets pcliente to 0. A negative number skips the reload.
		// This condition is outside the try, so non-numeric text throws NumberFormatException to
		// the caller instead of reaching mensException.
		if (e.getSource()==(KawDbTextFieldLookupRow) swix.getSwix().find("cadastroIdConsulta") &&
			(((KawDbTextFieldLookupRow) swix.getSwix().find("cadastroIdConsulta")!=null)& 
					 Integer.parseInt(((KawDbTextFieldLookupRow) swix.getSwix().find("cadastroIdConsulta")).getText().isEmpty() ? "0" : ((KawDbTextFieldLookupRow) swix.getSwix().find("cadastroIdConsulta")).getText())>=0)){
		  try {
		    
			  table.getCurrentParameterQuery().setInt("pcliente", Integer.parseInt(((KawDbTextFieldLookupRow) swix.getSwix().find("cadastroIdConsulta")).getText().isEmpty() ? "0" : ((KawDbTextFieldLookupRow) swix.getSwix().find("cadastroIdConsulta")).getText()));
			  // pcobranca is updated only when the billing field exists and is empty (read as 0)
			  // or holds a non-negative number. Otherwise the previous parameter value stays.
			  if (((KawDbTextFieldLookupRow) swix.getSwix().find("pCobranca")!=null)&&Integer
						.parseInt(((KawDbTextFieldLookupRow) swix.getSwix().find("pCobranca"))
								.getText().isEmpty() ? "0" : ((KawDbTextFieldLookupRow) swix.getSwix()
								.find("pCobranca")).getText())>=0) {
				  table.getCurrentParameterQuery().setInt("pcobranca", Integer.parseInt(((KawDbTextFieldLookupRow) swix.getSwix().find("pCobranca")).getText().isEmpty() ? "0" : ((KawDbTextFieldLookupRow) swix.getSwix().find("pCobranca")).getText()));
				  
			  }
			  // This runs the reload on the calling thread rather than through execute(), so the
			  // focus event waits for the 700 ms pause and the refresh.
			  doInBackground();
			  table.getCurrentQDS().cancelOperation();
			  

		  } catch (Exception ex) {
	        	infokaw.mensException(ex, ex.getMessage());
	        	ex.printStackTrace();
	      }

		}

  } 	
	public void focusGained(FocusEvent e) {
    } 
	 

   public void stateChanged(ChangeEvent e) {
	    SimpleDateFormat formatdata = new SimpleDateFormat("dd/MM/yy");
	    ((KawDateField) swix.getSwix().find("dataInicialSelecao"))
				.setDateFormat(formatdata);
		((KawDateField) swix.getSwix().find("dataFinalSelecao"))
				.setDateFormat(formatdata);

		try {
			Date dataI = (Date) ((KawDateField) swix.getSwix().find(
					"dataInicialSelecao")).getValue();
			Date dataF = (Date) ((KawDateField) swix.getSwix().find(
					"dataFinalSelecao")).getValue();

			table.getCurrentParameterQuery().setDate("datainicial",
					infokaw.DatetoLong(dataI));
			table.getCurrentParameterQuery().setDate("datafinal",
					infokaw.DatetoLong(dataF));
			System.out.println(table.getCurrentParameterQuery().getInt("pcliente"));
			// pcliente is only read here. When a client is already set (above 0), only
			// cancelOperation() runs, with no doInBackground() refresh.
			if (table.getCurrentParameterQuery().getInt("pcliente")>0) {
				   table.getCurrentQDS().cancelOperation();
			   }
			  
		} catch (Exception ex) {
			ex.printStackTrace();
			infokaw.mensException(ex, ex.getMessage());
		}
	}
   public void validate(DataSet dataSet, Column column, Variant value) throws Exception, DataSetException {
		
  } 	
   public void changed(DataSet dataSet, Column column, Variant value) {
	   try {
		    // pcliente is taken from the data set's current cad_cadastro_id on every column
		    // change, before the column name is checked.
		    table.getCurrentParameterQuery().setInt("pcliente", dataSet.getInt("cad_cadastro_id"));

			if (column.getColumnName().equals("cad_cadastro_id")) {
				if (value.getInt()>0) {
					  // Subtracting 365 from DAY_OF_MONTH relies on the calendar's lenient
					  // normalization. For example, day 10 becomes -355, which rolls back through
					  // earlier months to 365 days before today. The current time of day is kept.
					  Calendar calendar = Calendar.getInstance();
					  calendar.set(calendar.get(Calendar.YEAR),
							  calendar.get(Calendar.MONTH),
							  calendar.get(Calendar.DAY_OF_MONTH) - 365);
					  
					  ((KawDateField) swix.getSwix().find("dataInicialSelecao"))
							  .setValue(calendar.getTime());				    	
					  table.getCurrentParameterQuery().setDate("datainicial", infokaw.DatetoLong(calendar.getTime()));
					  // A fresh calendar is needed because the previous one was already shifted
					  // back. The end date is 365 days after today, normalized the same way.
					  calendar = Calendar.getInstance();

					  calendar.set(calendar.get(Calendar.YEAR),
								  calendar.get(Calendar.MONTH),
								  calendar.get(Calendar.DAY_OF_MONTH) + 365);
						  				    	
					  ((KawDateField) swix.getSwix().find("dataFinalSelecao"))
							  .setValue(calendar.getTime());

					  Date dataI = (Date) ((KawDateField) swix.getSwix().find(
								"dataInicialSelecao")).getValue();
					  Date dataF = (Date) ((KawDateField) swix.getSwix().find(
								"dataFinalSelecao")).getValue();

	
					  table.getCurrentParameterQuery().setDate("datafinal",
							  infokaw.DatetoLong(calendar.getTime()));
					  if (((KawDbTextFieldLookupRow) swix.getSwix().find("pCobranca")!=null)&&Integer
								.parseInt(((KawDbTextFieldLookupRow) swix.getSwix().find("pCobranca"))
										.getText().isEmpty() ? "0" : ((KawDbTextFieldLookupRow) swix.getSwix()
										.find("pCobranca")).getText())>=0) {
						  
						  
						  if (!((KawDbTextFieldLookupRow) swix.getSwix().find("pCobranca")).getText().isEmpty()) {
							  table.getCurrentParameterQuery().setInt("pcobranca", Integer.parseInt(((KawDbTextFieldLookupRow) swix.getSwix().find("pCobranca")).getText()));  
						  }else {
							  table.getCurrentParameterQuery().setInt("pcobranca", 0);
						  }
						  
					    	
						  
					  }

				}else {
					// For a zero or negative client id, the range stays as the user set it in the
					// two date fields.
					Date dataI = (Date) ((KawDateField) swix.getSwix().find("dataInicialSelecao")).getValue();
					Date dataF = (Date) ((KawDateField) swix.getSwix().find( "dataFinalSelecao")).getValue();
					  
					SimpleDateFormat formatdata = new SimpleDateFormat("dd/MM/yyyy");
					table.getCurrentParameterQuery().setDate("datainicial", infokaw.DatetoLong(dataI));
					table.getCurrentParameterQuery().setDate("datafinal",infokaw.DatetoLong(dataF));
				}
				
				doInBackground();
				table.getCurrentQDS().cancelOperation();
				// Focus goes to the table after a client column change. For any other column, it
				// returns to the client lookup field.
				table.requestFocus();
			}else {
				((KawDbTextFieldLookupRow) swix.getSwix().find("cadastroIdConsulta")).requestFocus();
			}
		  
	} catch (Exception ex) {
			infokaw.mensException(ex, ex.getMessage());
			ex.printStackTrace();
	}
} 
	/**
	 * This does the reload on whichever thread calls it. It pauses 700 ms and swallows an
	 * interrupt. It then calls openDetails() and fires ActionNavToolBarRefresh with a synthetic
	 * event sourced from the form. Finally it clears the client field, while pcliente keeps its
	 * value. done() is called directly afterwards.
	 */
	@Override
	protected Void doInBackground() throws Exception {
	       // The wait cursor stays until the end of this method. The default cursor is
	       // restored even if the refresh throws.
	       swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.WAIT_CURSOR));
	       try {
	       try {
				Thread.sleep(700);
			} catch (InterruptedException e) {
			}

		//  Refresh Query filter by table
		table.getCurrentQDS().openDetails();
	
		new ActionNavToolBarRefresh(swix).actionPerformed(new ActionEvent(swix,ActionEvent.ACTION_PERFORMED,""));
		((KawDbTextFieldLookupRow) swix.getSwix().find("cadastroIdConsulta")).setText("");
		
	    table.requestFocus();
        
	       } finally {
	    swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	       }
		this.done();

		return null;

	}

	

}
