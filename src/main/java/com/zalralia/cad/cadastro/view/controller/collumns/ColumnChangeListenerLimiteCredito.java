/*
 * Guards and saves the credit-limit column. validate lets a change through only when
 * MainWindow.USUARIO is a super user; otherwise it shows a warning dialog on the form and throws.
 * changed fires the save action with the form's first table as the event source, as the toolbar
 * would.
 */
package com.zalralia.cad.cadastro.view.controller.collumns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.zalralia.cad.cadastro.swix.CadastroSwix;
import com.zalralia.cad.cadastro.view.controller.ActionNavToolBarSaveCadastro;
import com.zalralia.main.mainwindow.MainWindow;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class ColumnChangeListenerLimiteCredito implements ColumnChangeListener {

  private CadastroSwix swix;

  public ColumnChangeListenerLimiteCredito(CadastroSwix swix) {
    this.swix = swix;
  }

  @Override
  public void changed(DataSet ds, Column col, Variant newValue) {
    // Saves straight after each change, so the new limit is stored without the user pressing save.
    new ActionNavToolBarSaveCadastro(swix).actionPerformed(new ActionEvent(swix.getTables().get(0), ActionEvent.ACTION_PERFORMED, "")); 
  }

  @Override
  public void validate(DataSet ds, Column col, Variant newValue)
      throws Exception, DataSetException {

    // For a non-super user, the warning dialog is shown first; then the thrown Exception carries
    // the same text to the caller of validate.
    if (!MainWindow.USUARIO.isSuperUsuario()) {

      JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(),
          "Acesso não permitido" + "\n "
              + "Usuário nao possui acesso para alterar Limitie de Credito" + "\"",
          "A T E N Ç Ã O ! Acesso não permitido", JOptionPane.WARNING_MESSAGE);
      throw new Exception(
          "Acesso não permitido" + "\n " + "Usuário nao possui acesso para alterar Limitie de Credito");
    }



  }

  
}
