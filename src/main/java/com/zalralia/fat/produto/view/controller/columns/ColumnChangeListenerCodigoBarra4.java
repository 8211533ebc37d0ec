/*
 * Rejects a bar code that holds any non-digit character: validate shows a message and throws
 * without touching the column. changed does nothing.
 */
package com.zalralia.fat.produto.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.infokaw;
import com.zalralia.form.swix.FormSwix;

public class ColumnChangeListenerCodigoBarra4 implements ColumnChangeListener {

	private FormSwix swix;

	public ColumnChangeListenerCodigoBarra4(FormSwix swix){
		this.swix = swix;
	}
	
   public void changed(DataSet dataSet, Column column, Variant value) {
     
   }


   public void validate(DataSet dataSet, Column column, Variant value)
       throws Exception, DataSetException {
	   // The anchored pattern needs every character to be a digit, so "0042" and the empty string
	   // pass while "12.3" fails.
	   if (!value.getString().matches("^[0-9]*$")) {
		   infokaw.mensagem("Codigo Barra Invalido\n Codigo Contem Letra(s) ou Caracteres especiais");
		   throw new Exception("Codigo Barra Invalido\n Codigo Contem Letra(s) ou Caracteres especiais.");
		
	} 
   }


}
