/*
 * Switches the three manually typed funrural fields (base, percentage and value) on or off as a
 * boolean column changes. True makes each field enabled and editable; false disables and locks
 * each one. The fields are looked up by name in the form on every call, and validate accepts any
 * value.
 */
package com.zalralia.fat.lcto.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.form.swix.FormSwix;

public class ColumnChangeListenerFunruralManual implements ColumnChangeListener {
	/**
	 * Form whose components hold the three text fields; set once by the constructor.
	 */
	private FormSwix formSwix;

	public ColumnChangeListenerFunruralManual(FormSwix formSwix) {
		this.formSwix = formSwix;
	}

	@Override
	public void changed(DataSet dataSet, Column column, Variant value) {
		try {
			// One boolean drives both flags, so enabled and editable always match across the three
			// fields.
			if (value.getBoolean()) {
				((KawDbTextField) this.formSwix.getSwix().find("funruralBaseCalculoDigitado")).setEnabled(true);
				((KawDbTextField) this.formSwix.getSwix().find("funruralPerDigitado")).setEnabled(true);
				((KawDbTextField) this.formSwix.getSwix().find("funruralValorDigitado")).setEnabled(true);
				((KawDbTextField) this.formSwix.getSwix().find("funruralBaseCalculoDigitado")).setEditable(true);
				((KawDbTextField) this.formSwix.getSwix().find("funruralPerDigitado")).setEditable(true);
				((KawDbTextField) this.formSwix.getSwix().find("funruralValorDigitado")).setEditable(true);
			} else {
				((KawDbTextField) this.formSwix.getSwix().find("funruralBaseCalculoDigitado")).setEnabled(false);
				((KawDbTextField) this.formSwix.getSwix().find("funruralPerDigitado")).setEnabled(false);
				((KawDbTextField) this.formSwix.getSwix().find("funruralValorDigitado")).setEnabled(false);
				((KawDbTextField) this.formSwix.getSwix().find("funruralBaseCalculoDigitado")).setEditable(false);
				((KawDbTextField) this.formSwix.getSwix().find("funruralPerDigitado")).setEditable(false);
				((KawDbTextField) this.formSwix.getSwix().find("funruralValorDigitado")).setEditable(false);
			}
		} catch (ArithmeticException e) {
			// Both catch branches report the exception with the same message. A field already
			// switched before a failure keeps its new state.
			infokaw.mensException(e, "Erro calculando calculando valor unitario liquido");
		} catch (Exception e) {

			infokaw.mensException(e, "Erro calculando calculando valor unitario liquido");
		}
	}

	@Override
	public void validate(DataSet dataSet, Column column, Variant value) throws Exception, DataSetException {
	}
}
