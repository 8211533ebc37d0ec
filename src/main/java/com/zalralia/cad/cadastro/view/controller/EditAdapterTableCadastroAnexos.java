/*
 * When an attachment row is inserted, links it to a stored file by setting cad_arquivos_id to the
 * current value of the cad_arquivos_id_seq sequence, read through infokaw.currVal after the
 * parent's insert handling.
 */
package com.zalralia.cad.cadastro.view.controller;

import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.udf.infokaw;
import com.zalralia.cad.cadastro.swix.CadastroSwix;
import com.zalralia.form.view.controller.EditAdapterTableForm;

public class EditAdapterTableCadastroAnexos extends EditAdapterTableForm {

  private CadastroSwix swix;

  public EditAdapterTableCadastroAnexos(CadastroSwix swix) {
    super(swix);
    this.swix = swix;
  }

  @Override
  public void inserted(DataSet dataSet) {
    super.inserted(dataSet);
    dataSet.setInt("cad_arquivos_id",  infokaw.currVal("cad_arquivos_id_seq"));
  }
}
