/*
 * Gives a newly inserted cadastro row its default values and moves the form to the data tab, with
 * focus on the group field.
 */
package com.zalralia.cad.cadastro.view.controller;

import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.zalralia.cad.cadastro.swix.CadastroSwix;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.form.view.controller.EditAdapterTableForm;

import javax.swing.JTabbedPane;

public class EditAdapterTableCadastro extends EditAdapterTableForm {

  private CadastroSwix swix;

  public EditAdapterTableCadastro(CadastroSwix swix) {
    super(swix);
    this.swix = swix;
  }

  @Override
  public void inserted(DataSet dataSet) {
    // The defaults are written after the parent adapter's insert handling, so they override any
    // value it sets on the same columns.
    super.inserted(dataSet);
    dataSet.setBoolean("cliente", true);
    dataSet.setString("inscricaofederal", "00.000.000/0000-00");
    dataSet.setString("cpf", "000.000.000-00");
    dataSet.setString("contribuinteicms", "Sim");
    // datacadastro gets today's date, and filial_id gets the default branch configured in
    // Parameters.
    dataSet.setDate("datacadastro", infokaw.DatetoSQLDate());
    dataSet.setInt("filial_id", Parameters.getInstance().getFatFilialPadrao());
    // codigo copies whatever id the row holds at this point, after super.inserted has run.
    dataSet.setInt("codigo", dataSet.getInt("id"));
    ((JTabbedPane) swix.getSwix().find("tabbedPane_cad_cadastro")).requestFocusInWindow();
    ((JTabbedPane) swix.getSwix().find("tabbedPane_cad_cadastro")).setSelectedIndex(1);
    ((KawDbTextFieldLookupRow) swix.getSwix().find("grupoId")).requestFocus();
  }
}
