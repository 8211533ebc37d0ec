/*
 * Column listener whose change and validate callbacks are both empty, so an edit to the column it
 * is registered on is accepted with no check and updates no other column. It only stores the form
 * it is given.
 */
package com.zalralia.fat.produto.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.zalralia.form.swix.FormSwix;

public class ColumnChangeListenerClassificacaoG implements ColumnChangeListener {

	private FormSwix swix;

	public ColumnChangeListenerClassificacaoG(FormSwix swix){
		this.swix = swix;
	}
	
   public void changed(DataSet dataSet, Column column, Variant value) {
      
   }


   public void validate(DataSet dataSet, Column column, Variant value)
       throws Exception, DataSetException {
   }


}
