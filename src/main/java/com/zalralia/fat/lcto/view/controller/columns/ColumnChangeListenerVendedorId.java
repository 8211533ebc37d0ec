/*
 * Checks the seller placed on the document. For a positive id it loads that cadastro into the
 * shared vendedor object. When that cadastro is not a seller, it warns the user and moves focus to
 * cadastroVendedorCodigo. The value is still kept, since validate accepts everything and changed
 * throws nothing.
 */
package com.zalralia.fat.lcto.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

public class ColumnChangeListenerVendedorId implements ColumnChangeListener {
	
	private LancamentoSwix swix;
	
	public ColumnChangeListenerVendedorId(LancamentoSwix swix) throws Exception, DataSetException {
		this.swix = swix;
	}

	@Override
	public void validate(DataSet dataSet, Column column, Variant newValue) throws Exception, DataSetException {
		
	}

	@Override
	public void changed(DataSet dataSet, Column column, Variant newValue) {
		// Zero or negative ids skip the check.
		if (newValue.getInt()>0) {
			swix.getVendedor().setInstance(newValue.getInt());		
			if (swix.getVendedor() != null && !swix.getVendedor().isVendedor()) {
				infokaw.mensagem("Vendedor", 
						"Não foi informado um Vendedor Válido ! \n  Informe o vendedor antes de fechar Lancamento");
				((KawDbTextFieldLookupRow)swix.getSwix().find("cadastroVendedorCodigo") ).requestFocus();				
			}
		}
	}

}
