/*
 * Keeps a lot's current quantity in step with its counts. On each change, qtde_atual becomes qtde
 * minus (qtde_saida minus qtde_cancelada), for example 100 − (30 − 5) = 75. validate accepts every
 * value.
 */
package com.zalralia.fat.produto.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.zalralia.form.swix.FormSwix;

public class ColumnChangeListenerQtdeInicialLote implements ColumnChangeListener {

	private FormSwix swix;

	public ColumnChangeListenerQtdeInicialLote(FormSwix swix){
		this.swix = swix;
	}
	
   public void changed(DataSet dataSet, Column column, Variant value) {
     dataSet.setBigDecimal("qtde_atual", dataSet.getBigDecimal("qtde").subtract((dataSet.getBigDecimal("qtde_saida").subtract(dataSet.getBigDecimal("qtde_cancelada")))));
   }


   public void validate(DataSet dataSet, Column column, Variant value)
       throws Exception, DataSetException {
   }


}
