/*
 * When a contact row is inserted, runs the parent adapter's insert handling, then focuses the
 * contact tab pane, selects its second tab (index 1) and puts the cursor in the contatoNome field
 * so the user can type the name at once.
 */
package com.zalralia.cad.cadastro.view.controller;

import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.cad.cadastro.swix.CadastroSwix;
import com.zalralia.form.view.controller.EditAdapterTableForm;

import javax.swing.JTabbedPane;

public class EditAdapterTableCadastroContato extends EditAdapterTableForm {

  private CadastroSwix swix;

  public EditAdapterTableCadastroContato(CadastroSwix swix) {
    super(swix);
    this.swix = swix;
  }

  @Override
  public void inserted(DataSet dataSet) {
    super.inserted(dataSet);
    ((JTabbedPane) swix.getSwix().find("tabbedPane_cad_cadastro_contato")).requestFocusInWindow();
    ((JTabbedPane) swix.getSwix().find("tabbedPane_cad_cadastro_contato")).setSelectedIndex(1);
	  ((KawDbTextField) swix.getSwix().find("contatoNome")).requestFocus();

  }
}
