/*
 * Reacts to a change in a boolean column of the lancamento form by switching the ICMS text fields
 * on or off. When the dataset is being inserted or edited and the form's launch status is 97, it
 * first detaches the item table's calc-fields listener and blocks item insert and delete (once,
 * tracked by the form's calcFieldsDesativado flag). It then zeros the six ICMS columns of the
 * current row, moves to the next row and puts focus on the item grid. Then, in every dataset
 * state, a true value enables and makes editable the six ICMS text fields, and a false value
 * disables them. Any exception is reported through infokaw.mensException instead of reaching the
 * dataset.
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
import com.zalralia.fat.lcto.swix.LancamentoSwix;

import java.math.BigDecimal;

public class ColumnChangeListenerIcmsManual implements ColumnChangeListener {

	private LancamentoSwix formSwix;
	
	public ColumnChangeListenerIcmsManual(LancamentoSwix formSwix) {
		super();
		this.formSwix = formSwix;
	}

	@Override
	public void changed(DataSet dataSet, Column column, Variant value) {
		try {

			// status 2 = insercao, 8 = edicao
			if ((dataSet.getStatus() == 2 ||
					dataSet.getStatus() == 8)) {

				// The status test runs only for an inserted or edited row; with the launch status
				// at any value other than 97, nothing in this block runs and only the field
				// switching below applies.
				if (formSwix.getStatusLcto().intValue()==97) {
					// desativa o calcField e a insercao/exclusao de itens
					if (!formSwix.isCalcFieldsDesativado()) {

						((KawDbTable) formSwix.getSwix()
								.find("fat_docto_i"))
								.getCurrentQDS()
								.removeCalcFieldsListener(
										((KawDbTable) formSwix.getSwix()
												.find("fat_docto_i"))
												.getCurrentQDS()
												.getCalcFieldsListener());

						((KawDbTable) formSwix.getSwix()
								.find("fat_docto_i")).getCurrentQDS()
								.setEnableInsert(false);
						((KawDbTable) formSwix.getSwix()
								.find("fat_docto_i")).getCurrentQDS()
								.setEnableDelete(false);

						// Setting the flag makes later changes skip the removal, so the listener
						// is taken off the item dataset and insert/delete are blocked only the
						// first time for this form.
						formSwix.setCalcFieldsDesativado(true);

					}

					// All six ICMS base, rate and value columns, both normal and substitution, are
					// set to zero on the current row before next() leaves it.
					dataSet.setBigDecimal("icms_basecalculo",
							BigDecimal.ZERO);
					dataSet.setBigDecimal("icms_perc",
							BigDecimal.ZERO);
					dataSet.setBigDecimal("icms_valor",
							BigDecimal.ZERO);
					dataSet.setBigDecimal("icms_subst_basecalculo",
							BigDecimal.ZERO);
					dataSet.setBigDecimal("icms_subst_aliq_dest",
							BigDecimal.ZERO);
					dataSet.setBigDecimal("icms_subst_valor",
							BigDecimal.ZERO);

					// salva o registro para acontecer o calcfield na proxima
					// linha
					dataSet.next();

					// seta o foco na coluna 6
					((KawDbTable) formSwix.getSwix().find("fat_docto_i"))
							.requestFocus();
					((KawDbTable) formSwix.getSwix().find("fat_docto_i"))
							.setColumnSelectionInterval(6, 6);

				}

			}

			// This branch runs for any dataset status, so the fields follow the new boolean value
			// even when the row is not in insert or edit mode.
			if (value.getBoolean()) {

				((KawDbTextField) formSwix.getSwix().find(
						"icmsBaseCalculoDigitado")).setEnabled(true);
				((KawDbTextField) formSwix.getSwix().find(
						"icmsBaseCalculoDigitado")).setEditable(true);

				((KawDbTextField) formSwix.getSwix().find("icmsPerDigitado"))
						.setEnabled(true);
				((KawDbTextField) formSwix.getSwix().find("icmsPerDigitado"))
						.setEditable(true);

				((KawDbTextField) formSwix.getSwix().find("icmsValorDigitado"))
						.setEnabled(true);
				((KawDbTextField) formSwix.getSwix().find("icmsValorDigitado"))
						.setEditable(true);

				((KawDbTextField) formSwix.getSwix().find(
						"icmsSubstBaseCalculo")).setEnabled(true);
				((KawDbTextField) formSwix.getSwix().find(
						"icmsSubstBaseCalculo")).setEditable(true);

				((KawDbTextField) formSwix.getSwix().find("icmsSubstPerc"))
						.setEnabled(true);
				((KawDbTextField) formSwix.getSwix().find("icmsSubstPerc"))
						.setEditable(true);

				((KawDbTextField) formSwix.getSwix().find("icmsSubstValor"))
						.setEnabled(true);
				((KawDbTextField) formSwix.getSwix().find("icmsSubstValor"))
						.setEditable(true);
				
				((KawDbTextField) formSwix.getSwix().find("icmsSubStValor")).setFieldNotEdit("false");				

			} else {
				((KawDbTextField) formSwix.getSwix().find(
						"icmsBaseCalculoDigitado")).setEnabled(false);
				((KawDbTextField) formSwix.getSwix().find("icmsPerDigitado"))
						.setEnabled(false);
				((KawDbTextField) formSwix.getSwix().find("icmsValorDigitado"))
						.setEnabled(false);
				((KawDbTextField) formSwix.getSwix().find(
						"icmsSubstBaseCalculo")).setEnabled(false);
				((KawDbTextField) formSwix.getSwix().find("icmsSubstPerc"))
						.setEnabled(false);
				((KawDbTextField) formSwix.getSwix().find("icmsSubstValor"))
						.setEnabled(false);

				((KawDbTextField) formSwix.getSwix().find(
						"icmsBaseCalculoDigitado")).setEditable(false);
				((KawDbTextField) formSwix.getSwix().find("icmsPerDigitado"))
						.setEditable(false);
				((KawDbTextField) formSwix.getSwix().find("icmsValorDigitado"))
						.setEditable(false);
				((KawDbTextField) formSwix.getSwix().find(
						"icmsSubstBaseCalculo")).setEditable(false);
				((KawDbTextField) formSwix.getSwix().find("icmsSubstPerc"))
						.setEditable(false);
				((KawDbTextField) formSwix.getSwix().find("icmsSubstValor"))
						.setEditable(false);

				((KawDbTextField) formSwix.getSwix().find("icmsSubStValor")).setFieldNotEdit("true");
				
			}

		} catch (ArithmeticException e) {

			// ArithmeticException gets the same message as any other exception; both are shown to
			// the user and the change is not rethrown.
			infokaw.mensException(e,
					"Erro calculando calculando valor unitario liquido");
		} catch (Exception e) {
			infokaw.mensException(e,
					"Erro calculando calculando valor unitario liquido");
		}

	}

	/**
	 * No validation is done; every value is accepted.
	 */
	@Override
	public void validate(DataSet dataSet, Column column, Variant value)
			throws Exception, DataSetException {

	}

}
