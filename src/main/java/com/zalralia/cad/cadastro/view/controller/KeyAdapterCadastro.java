/*
 * Maps keyboard shortcuts on the cadastro form to toolbar actions and to bulk row marking. Ctrl+S,
 * Ctrl+I, Ctrl+Escape and Ctrl+D each build a new save, insert, cancel or delete action and fire
 * it with an ActionEvent whose source is the form's first table, as a toolbar click would. Ctrl+A
 * and Ctrl+Z walk every row of the "cad_cadastro" data set and set its "selecionado" flag to true
 * or false. Ctrl+Shift+C fires the "idem" action. Every event then goes to the inherited keyTyped
 * handling.
 */
package com.zalralia.cad.cadastro.view.controller;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.cad.cadastro.swix.CadastroSwix;
import com.zalralia.form.view.controller.KeyAdapterTableForm;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

public class KeyAdapterCadastro extends KeyAdapterTableForm {

  /**
   * Form whose tables and named components the shortcuts act on; the same object is handed to the
   * superclass.
   */
  private CadastroSwix formSwix;

  public KeyAdapterCadastro(CadastroSwix formSwix) {
	  super(formSwix);
	  this.formSwix = formSwix;
  }
  
  /**
   * The unchecked casts assume the first table and the "cad_cadastro" component are KawDbTable
   * instances; any other type throws ClassCastException.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void keyPressed(KeyEvent e) {
    // These checks are separate ifs, but each compares the same key code, so at most one of them
    // matches a given event. Shift is not tested here, so Ctrl+Shift+S, for example, still fires
    // save.
    if (e.isControlDown()) {
      if (e.getKeyCode() == KeyEvent.VK_S) {
        new ActionNavToolBarSaveCadastro(formSwix).actionPerformed(new ActionEvent(((KawDbTable<CadastroSwix>) formSwix.getTables().get(0)), ActionEvent.ACTION_PERFORMED, "")); 
      }
      if (e.getKeyCode() == KeyEvent.VK_I) {
        new ActionNavToolBarInsertCadastro(formSwix).actionPerformed(new ActionEvent(((KawDbTable<CadastroSwix>) formSwix.getTables().get(0)), ActionEvent.ACTION_PERFORMED, "")); 
      }
      if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
        new ActionNavToolBarCancelCadastro(formSwix).actionPerformed(new ActionEvent(((KawDbTable<CadastroSwix>) formSwix.getTables().get(0)), ActionEvent.ACTION_PERFORMED, "")); 
      }
      if (e.getKeyCode() == KeyEvent.VK_D) {
        new ActionNavToolBarDeleteCadastro(formSwix).actionPerformed(new ActionEvent(((KawDbTable<CadastroSwix>) formSwix.getTables().get(0)), ActionEvent.ACTION_PERFORMED, "")); 
      }
      
      
      //MARCA TODOS OS CADASTROS
    if (e.getKeyCode() == KeyEvent.VK_A) {
      // Moves to the first row, then visits rows 0 to getRowCount()-1 by index; on an empty data
      // set the loop body never runs. An exception stops the walk where it happened, leaving the
      // earlier rows already marked, and is printed and shown to the user.
      try {
        ((KawDbTable<CadastroSwix>) formSwix.getSwix().find("cad_cadastro")).getCurrentQDS().first();

        for (int i = 0; i < ((KawDbTable<CadastroSwix>) formSwix.getSwix().find("cad_cadastro")).getCurrentQDS()
            .getRowCount(); i++) {
          ((KawDbTable<CadastroSwix>) formSwix.getSwix().find("cad_cadastro")).getCurrentQDS().goToRow(i);
          ((KawDbTable<CadastroSwix>) formSwix.getSwix().find("cad_cadastro")).getCurrentQDS()
              .setBoolean("selecionado", true);
        }
      } catch (Exception e2) {
        e2.printStackTrace();
        infokaw.mensException(e2, e2.getMessage());
      }
    }

    //DESMARCA TODOS OS CADASTROS
    if (e.getKeyCode() == KeyEvent.VK_Z) {
      // Same walk as the Ctrl+A branch, but it clears "selecionado" on every row.
      try {
        ((KawDbTable<CadastroSwix>) formSwix.getSwix().find("cad_cadastro")).getCurrentQDS().first();

        for (int i = 0; i < ((KawDbTable<CadastroSwix>) formSwix.getSwix().find("cad_cadastro")).getCurrentQDS()
            .getRowCount(); i++) {
          ((KawDbTable<CadastroSwix>) formSwix.getSwix().find("cad_cadastro")).getCurrentQDS().goToRow(i);
          ((KawDbTable<CadastroSwix>) formSwix.getSwix().find("cad_cadastro")).getCurrentQDS()
              .setBoolean("selecionado", false);
        }
      } catch (Exception e2) {
        e2.printStackTrace();
        infokaw.mensException(e2, e2.getMessage());
      }
    }

    }

    // Tested after the Ctrl-only block. Ctrl+Shift+C matches none of the key codes above, so only
    // the "idem" action runs.
    if (e.isControlDown() && e.isShiftDown()) {
      if (e.getKeyCode() == KeyEvent.VK_C) {
        new ActionNavToolBarIdemCadastro(formSwix).actionPerformed(new ActionEvent(((KawDbTable<CadastroSwix>) formSwix.getTables().get(0)), ActionEvent.ACTION_PERFORMED, "")); 
      }
    }

    // Every event is passed on, whether or not a shortcut matched.
    super.keyTyped(e);
  }

}
