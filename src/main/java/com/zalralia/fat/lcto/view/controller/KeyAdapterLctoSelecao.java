/*
 * Keyboard shortcuts for the selection grid: Ctrl+A marks every row's "selecionado" flag true,
 * Ctrl+Z clears it on every row, and Ctrl+B flips it on the current row and moves down one row.
 * Each handler looks up the "fat_docto_c" table in the form on every use and works on that table's
 * current data set.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.form.swix.FormSwix;
import com.zalralia.form.view.controller.KeyAdapterTableForm;

import java.awt.event.KeyEvent;

public class KeyAdapterLctoSelecao extends KeyAdapterTableForm {

  /**
   * Same object handed to the superclass, kept here with its FormSwix type so getSwix() can be
   * used to find the table.
   */
  FormSwix swix;

  public KeyAdapterLctoSelecao(FormSwix swix) {
    super(swix);
    this.swix = swix;
  }

  @Override
  public void keyPressed(KeyEvent e) {
    if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_A) {
      try {
        ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().first();
        // Visits rows 0 to getRowCount()-1 with goToRow, so a grid of 4 rows gets rows 0, 1, 2 and
        // 3 marked, and an empty grid is left untouched. Any exception is printed and then shown
        // to the user through infokaw.mensException.
        for(int i=0;i<((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().getRowCount();i++){
        	((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().goToRow(i);
        	((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().setBoolean("selecionado", true);
        }
      } catch (Exception e2) {
        e2.printStackTrace();
        infokaw.mensException(e2, e2.getMessage());
      }
    }
    
    if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_Z) {
        try {
          ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().first();
          // Same walk over rows 0 to getRowCount()-1 as Ctrl+A, but writing false, so every row
          // ends unselected.
          for(int i=0;i<((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().getRowCount();i++){
          	((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().goToRow(i);
          	((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().setBoolean("selecionado", false);
          }
        } catch (Exception e2) {
          e2.printStackTrace();
          infokaw.mensException(e2, e2.getMessage());
        }
      }
    // Ctrl+B toggles only the current row and then moves to getRow()+1, so pressing it on row 2
    // flips row 2 and leaves the cursor on row 3, ready for the next press.
    if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_B) {
    	if (((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().getBoolean("selecionado")) {
    		((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().setBoolean("selecionado", false);
    		((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().goToRow(((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().getRow()+1);
    	} else {
    		((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().setBoolean("selecionado", true);
    		((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().goToRow(((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().getRow()+1);
    	}
    }


  }

}
