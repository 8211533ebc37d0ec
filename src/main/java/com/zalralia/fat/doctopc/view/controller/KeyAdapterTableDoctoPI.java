/*
 * Keyboard shortcuts for ticking items. Ctrl+A sets baixarpi on every fat_docto_pi row, Ctrl+Z
 * clears it on every row, and Ctrl+B toggles the current row. The listener is attached to the
 * fat_docto_pc table but always works on the fat_docto_pi dataset. It does not call
 * super.keyPressed.
 */
package com.zalralia.fat.doctopc.view.controller;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.doctopc.swix.DoctoPCSwix;
import com.zalralia.form.view.controller.KeyAdapterTableForm;

import java.awt.event.KeyEvent;

public class KeyAdapterTableDoctoPI extends KeyAdapterTableForm {

	DoctoPCSwix swix;
	
	public KeyAdapterTableDoctoPI(DoctoPCSwix swix) {
		super(swix);
		this.swix = swix; 
	}

	
	@Override
	public void keyPressed(KeyEvent e) {
		
		// After the loop, the item cursor is left on the last row.
		if((e.isControlDown() && e.getKeyCode() == KeyEvent.VK_A) ){
			try {
				((KawDbTable)this.swix.getSwix().find("fat_docto_pi")).getCurrentQDS().first();
				// The row count is read again on every pass through the loop.
				for(int i = 0; i < ((KawDbTable)this.swix.getSwix().find("fat_docto_pi")).getCurrentQDS().getRowCount(); i++){
					((KawDbTable)this.swix.getSwix().find("fat_docto_pi")).getCurrentQDS().goToRow(i);
					((KawDbTable)this.swix.getSwix().find("fat_docto_pi")).getCurrentQDS().setBoolean("baixarpi", true);
				}
				
			} catch (Exception e2) {
				// If the loop fails partway, the rows ticked before the error stay ticked.
				e2.printStackTrace();
				infokaw.mensException(e2, e2.getMessage());
			}  
			            
		}
		
		
		// Mirrors Ctrl+A with false, and the cursor again ends on the last row.
		if((e.isControlDown() && e.getKeyCode() == KeyEvent.VK_Z) ){
			try {
				((KawDbTable)this.swix.getSwix().find("fat_docto_pi")).getCurrentQDS().first();
				for(int i = 0; i < ((KawDbTable)this.swix.getSwix().find("fat_docto_pi")).getCurrentQDS().getRowCount(); i++){
					((KawDbTable)this.swix.getSwix().find("fat_docto_pi")).getCurrentQDS().goToRow(i);
					((KawDbTable)this.swix.getSwix().find("fat_docto_pi")).getCurrentQDS().setBoolean("baixarpi", false);
				}
				
			} catch (Exception e2) {
				e2.printStackTrace();
				infokaw.mensException(e2, e2.getMessage());
			}  
			            
		}

		
		// Ctrl+B is not wrapped in a try, unlike the two shortcuts above.
		if((e.isControlDown() && e.getKeyCode() == KeyEvent.VK_B) ){
			
		     // A ticked row is cleared and the cursor moves down one row. An unticked row is
		     // ticked and the cursor stays put. For example, pressing Ctrl+B on ticked row 2
		     // clears it and moves to row 3.
		     if(((KawDbTable)this.swix.getSwix().find("fat_docto_pi")).getCurrentQDS().getBoolean("baixarpi")){
		    	 ((KawDbTable)this.swix.getSwix().find("fat_docto_pi")).getCurrentQDS().setBoolean("baixarpi", false);
		    	 ((KawDbTable)this.swix.getSwix().find("fat_docto_pi")).getCurrentQDS().
		    	          goToRow(((KawDbTable)this.swix.getSwix().find("fat_docto_pi")).getCurrentQDS().getRow()+1);
		     }
		     else {
		    	 ((KawDbTable)this.swix.getSwix().find("fat_docto_pi")).getCurrentQDS().setBoolean("baixarpi", true);
		     }
			            
		}

		       
	}


}
