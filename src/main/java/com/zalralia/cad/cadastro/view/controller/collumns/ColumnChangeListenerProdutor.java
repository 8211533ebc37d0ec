/*
 * Follows a boolean column. True makes the "inscricaoCadPro" field focusable and enabled. False
 * makes it unfocusable and disabled and empties "inscricaocadpro" in the changed data set.
 * validate is empty and accepts every value.
 */
package com.zalralia.cad.cadastro.view.controller.collumns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.cad.cadastro.swix.CadastroSwix;

public class ColumnChangeListenerProdutor implements ColumnChangeListener {

  private CadastroSwix swix;

  public ColumnChangeListenerProdutor(CadastroSwix swix) {
	this.swix = swix;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void changed(DataSet ds, Column col, Variant newValue) {
    // Both focusable and enabled are switched together, so a disabled field can be neither typed
    // into nor reached with Tab.
    if (newValue.getBoolean()) {
      ((KawDbTextField<CadastroSwix>) swix.getSwix().find("inscricaoCadPro"))
          .setFocusable(true);
      ((KawDbTextField<CadastroSwix>) swix.getSwix().find("inscricaoCadPro"))
          .setEnabled(true); 
    } else {
      ((KawDbTextField<CadastroSwix>) swix.getSwix().find("inscricaoCadPro"))
          .setFocusable(false);
      ((KawDbTextField<CadastroSwix>) swix.getSwix().find("inscricaoCadPro"))
          .setEnabled(false);
      // Clearing happens only on false, so switching back to true shows an empty field instead of
      // the earlier value.
      ds.setString("inscricaocadpro", "");  
    }
    
  }

  @Override
  public void validate(DataSet ds, Column col, Variant newValue)
      throws Exception, DataSetException {
   
    
  }

}
