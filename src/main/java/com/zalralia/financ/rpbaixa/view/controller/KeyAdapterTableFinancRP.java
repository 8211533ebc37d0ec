/*
 * Gives the financ_rp table keyboard shortcuts for its darbaixa flag. Ctrl+A sets the flag on
 * every row of the table's current dataset, Ctrl+Z clears it on every row, and Ctrl+B flips it on
 * the current row and then moves to the next row. Each branch looks the table up again by the name
 * "financ_rp" through the shared FormSwix.
 */
package com.zalralia.financ.rpbaixa.view.controller;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.form.swix.FormSwix;
import com.zalralia.form.view.controller.KeyAdapterTableForm;

import java.awt.event.KeyEvent;

public class KeyAdapterTableFinancRP extends KeyAdapterTableForm {
	FormSwix swix;
	public KeyAdapterTableFinancRP(FormSwix swix) {
		super(swix);
		this.swix=swix;
	}

	/**
	 * super.keyPressed is not called, so the handling in KeyAdapterTableForm does not run for keys
	 * that reach this listener.
	 */
	@Override
	public void keyPressed(final KeyEvent e) {
		if ((e.isControlDown()) && (e.getKeyCode() == KeyEvent.VK_A)) { // mark all rows
		  try {
			  ((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS().first();
			  // The row count is read again on each pass, and goToRow(i) positions the dataset
			  // before setBoolean writes. With 3 rows, rows 0, 1 and 2 are each set once.
			  for(int i=0; i < ((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS().getRowCount(); i++){
				  ((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS().goToRow(i);
				  ((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS().setBoolean("darbaixa", true);
			  }
		  } catch (Exception e2) {
			  e2.printStackTrace();
			  // The error is printed and shown to the user, and rows changed before the failure
			  // keep their new value.
			  infokaw.mensException(e2, e2.getMessage());
		  }
		}
		if ((e.isControlDown()) && (e.getKeyCode() == KeyEvent.VK_Z)) { // unmark all rows
		  try {
			  ((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS().first();
			  for(int i=0; i < ((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS().getRowCount(); i++){
				  ((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS().goToRow(i);
				  ((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS().setBoolean("darbaixa", false);
			  }
		  } catch (Exception e2) {
			  e2.printStackTrace();
			  infokaw.mensException(e2, e2.getMessage());
		  }
		}

		// Both branches write the opposite of the current value and then advance with
		// goToRow(getRow()+1). For example, on row 2 with darbaixa false, the flag becomes true
		// and the cursor moves to row 3.
		if ((e.isControlDown()) && (e.getKeyCode() == KeyEvent.VK_B)) { 
		    // toggle the current row and move to the next one
		       if(((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS().getBoolean("darbaixa"))  {
		          ((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS().setBoolean("darbaixa", false);
				((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS().goToRow(((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS().getRow() +1);
		       } else {
			  ((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS().setBoolean("darbaixa", true);  
				  ((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS().goToRow(((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS().getRow() +1);
		       }
		}

	}
}
