/*
 * After an attachment row is inserted, stores the current value of the cad_arquivos_id_seq
 * sequence in cad_arquivos_id. It then posts all datasets at once rather than waiting for a save.
 */
package com.zalralia.cad.email.view.controller;

import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.udf.infokaw;
import com.zalralia.cad.email.swix.EmailSwix;
import com.zalralia.form.view.controller.EditAdapterTableForm;

public class EditAdapterTableEmailAnexos  extends EditAdapterTableForm {
	private EmailSwix swix;

	public EditAdapterTableEmailAnexos(EmailSwix swix) {
		super(swix);
		this.swix = swix;
	}
	@Override
	public void inserted(DataSet ds) {
		super.inserted(ds);
		ds.setInt("cad_arquivos_id", infokaw.currVal("cad_arquivos_id_seq"));
		ds.postAllDataSets();
	}
}
