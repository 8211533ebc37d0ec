package com.zalralia.fat.lcto.view.controller;

import com.infokaw.udf.infokaw;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.form.view.controller.ActionNavToolBarValidar;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.SQLException;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;

public class KeyAdapterTableDocC extends KeyAdapter implements KeyListener {

  /**
   * Also assigned by the constructor, so the handler works when built by hand with new.
   */
  @Autowired
  private LancamentoSwix swix;

  public KeyAdapterTableDocC(LancamentoSwix swix) {
    this.swix = swix;

  }

  public void keyPressed(KeyEvent e) {
    if (e.isControlDown() && e.isShiftDown()) {
      if (e.getKeyCode() == KeyEvent.VK_D) {
        // Every action here is fired as if its toolbar button had been clicked.
        new ActionDeleteItemButton(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
      }
      if (e.getKeyCode() == KeyEvent.VK_I) {
        new ActionInsertItemButton(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
      }
    }

    if (e.isControlDown() && e.isShiftDown() == false) {
      if (e.getKeyCode() == KeyEvent.VK_S) {
        try {
          // chkStatus runs first; if it throws SQLException, the save action is skipped and the
          // catch block reports the error.
          swix.chkStatus();
          new ActionNavToolBarSaveDocto(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
        } catch (SQLException e1) {
          e1.printStackTrace();
          // Shows only the root cause message from commons-lang3 ExceptionUtils. The same text is
          // also printed to standard output with the current time.
          infokaw.mensagem(
              "CTRL+S - Erro ao Salvando\n" + org.apache.commons.lang3.exception.ExceptionUtils
                  .getRootCauseMessage(e1));
          System.out.println("Erro ao Salvando em " + new Date() + "\n"
              + org.apache.commons.lang3.exception.ExceptionUtils.getRootCauseMessage(e1));

        }
      }
      if (e.getKeyCode() == KeyEvent.VK_I) {
        new ActionNavToolBarInsertDocto(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
      }
      if (e.getKeyCode() == KeyEvent.VK_D) {
        new ActionNavToolBarDeleteDocto(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
      }
      if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
        new ActionNavToolBarCancelDigitacaoDocto(swix)
            .actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
      }
      if (e.getKeyCode() == KeyEvent.VK_2) {
        // Unlike the other shortcuts, duplication passes the first table from getTables() as the
        // event source rather than the swix.
        new ActionNavToolBarDuplicarDocto(swix)
            .actionPerformed(new ActionEvent(swix.getTables().get(0), ActionEvent.ACTION_PERFORMED, ""));
      }
      if (e.getKeyCode() == KeyEvent.VK_ENTER) {
        new ActionNavToolBarValidar(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
      }
      // Ctrl+P on the item table opens the product form (KeyAdapterTableDoctoI runs there too).
      if ((e.getKeyCode() == KeyEvent.VK_P && e.getSource() != swix.getSwix().find("fat_docto_i"))
          || e.getKeyCode() == KeyEvent.VK_1) {
        // Reached for Ctrl+1 from any component, and for Ctrl+P only when the event does not come
        // from the "fat_docto_i" table.
        new ActionFormulario1(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
      }
      // Prints the key character for every Ctrl combination that reaches this block without Shift,
      // whether or not it matched a shortcut.
      System.out.println(e.getKeyChar());

    }

  }

}
