/*
 * Sets the defaults for a new order row on a romaneio: the default sales transaction and loading
 * sequence 1.
 */
package com.zalralia.fat.romaneio.view.controller;

import com.infokaw.jkx.dataset.DataSet;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.fat.romaneio.swix.RomaneioSwix;
import com.zalralia.form.view.controller.EditAdapterTableForm;

public class EditAdapterTableRomaneioPedidos extends EditAdapterTableForm {
	
	private RomaneioSwix swix;
	
	public EditAdapterTableRomaneioPedidos(RomaneioSwix swix) {
		super(swix);
		this.swix = swix;
	}
	
	@Override
	public void inserted(DataSet dataSet) {
		// The transaction comes from the Parameters singleton rather than swix, and each new row
		// starts at loading sequence 1 whatever rows already exist.
		dataSet.setInt("fat_transacao_id",Parameters.getInstance().getFatTransacaoPadraoVendaLcto()) ;
		dataSet.setInt("sequenciacarregamento",1);		
	}
	
}
