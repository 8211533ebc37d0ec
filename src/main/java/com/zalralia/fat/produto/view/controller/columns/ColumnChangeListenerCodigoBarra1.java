/*
 * Keeps a bar code column to digits only and stores an empty entry as null. validate rejects any
 * other character by showing a message, clearing codigobarra1 and throwing. changed prints pattern
 * test results to the console and turns an empty string into null.
 */
package com.zalralia.fat.produto.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.infokaw;
import com.zalralia.form.swix.FormSwix;

public class ColumnChangeListenerCodigoBarra1 implements ColumnChangeListener {

	private FormSwix swix;

	public ColumnChangeListenerCodigoBarra1(FormSwix swix){
		this.swix = swix;
	}
	
   public void changed(DataSet dataSet, Column column, Variant value) {
	   
	   System.out.println(value.getString()+" -> "+value.getString().contains("^[a-Z]") );
	   System.out.println(value.getString()+" -> "+value.getString().matches("^[a-zA-ZÁÂÃÀÇÉÊÍÓÔÕÚÜáâãàçéêíóôõúü]*$") );
	   System.out.println(value.getString()+" -> "+value.getString().matches("^[0-9]*$") );
	   
	   if (!value.getString().matches("^[0-9]*$")) {
		   	   
	   }
	   
	   // An empty string also passes validate's digit pattern, because * allows zero digits, so
	   // this is where a blank bar code becomes null.
	   if (value.getString().isEmpty()){
		   dataSet.setString("codigobarra1", null);
	   }
	   
   }


   public void validate(DataSet dataSet, Column column, Variant value)
       throws Exception, DataSetException {
	  
	   
	   // The whole string must be digits: "7891234" passes, while "789A" or "12-3" is cleared and
	   // rejected.
	   if (!value.getString().matches("^[0-9]*$")) {
		   infokaw.mensagem("Codigo Barra Invalido\n Codigo Contem Letra(s) ou Caracteres especiais");
		   dataSet.setString("codigobarra1", null);
		   
		   throw new Exception("Codigo Barra Invalido\n Codigo Contem Letra(s) ou Caracteres especiais.");
		
		} 
   }


}
