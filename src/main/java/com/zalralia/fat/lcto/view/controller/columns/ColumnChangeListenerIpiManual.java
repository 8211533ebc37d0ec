/*
 * Switches IPI value entry on or off when a boolean column changes: the ipiValorDigitado text
 * field and the ipi_valor column of the changed dataset follow the new value, while the item table
 * is enabled and made editable either way. Exceptions are shown via infokaw.mensException and not
 * rethrown.
 */
package com.zalralia.fat.lcto.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.form.swix.FormSwix;

public class ColumnChangeListenerIpiManual implements ColumnChangeListener {

	private FormSwix formSwix;
	
	public ColumnChangeListenerIpiManual(FormSwix formSwix) {
		super();
		this.formSwix = formSwix;
	}

	@Override
	public void changed(DataSet dataSet, Column column, Variant value) {
		try {
		
			if (value.getBoolean()) {

				((KawDbTextField)formSwix.getSwix().find("ipiValorDigitado")).setEnabled(true);
				((KawDbTextField)formSwix.getSwix().find("ipiValorDigitado")).setEditable(true);

				((KawDbTable)formSwix.getSwix().find("fat_docto_i")).setEnabled(true);
				((KawDbTable)formSwix.getSwix().find("fat_docto_i")).setEditable(true);
				// The column's own editable flag is what lets ipi_valor be changed in the dataset,
				// in addition to the text field's state.
				dataSet.getColumn("ipi_valor").setEditable(true);
				
			} else {
				
				((KawDbTextField)formSwix.getSwix().find("ipiValorDigitado")).setEnabled(false);
				((KawDbTextField)formSwix.getSwix().find("ipiValorDigitado")).setEditable(false);
				
				((KawDbTable)formSwix.getSwix().find("fat_docto_i")).setEnabled(true);
				((KawDbTable)formSwix.getSwix().find("fat_docto_i")).setEditable(true);
				// In this branch the item table stays enabled and editable; only ipi_valor becomes
				// read-only.
				dataSet.getColumn("ipi_valor").setEditable(false);
				
			}

		} catch (ArithmeticException e) {

			infokaw.mensException(e,
					"Erro calculando calculando valor unitario liquido");
		} catch (Exception e) {
			infokaw.mensException(e,
					"Erro calculando calculando valor unitario liquido");
		}

	}

	/**
	 * Accepts every value without checks.
	 */
	@Override
	public void validate(DataSet dataSet, Column column, Variant value)
			throws Exception, DataSetException {

	}

}
