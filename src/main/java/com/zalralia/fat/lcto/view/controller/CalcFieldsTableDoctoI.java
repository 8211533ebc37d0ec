/*
 * Recomputes calculated fields of a document item row each time the dataset asks, but only when
 * the row is posted. calcFields stores both rows in fields and builds the lookup helper. It then
 * calls doInBackground directly, so that work finishes inside the same call. That method
 * recalculates the total through the shared calculator and unlocks the manual ICMS fields when the
 * row asks for manual entry. Under two directives it also spreads the header's costs over the item
 * to set four unit cost fields. calcFields then sets desc_valortotal, and each step catches and
 * prints its own errors.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.jkx.dataset.CalcFieldsListener;
import com.infokaw.jkx.dataset.DataRow;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.defaults.DisplayLookupFields;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.SwingWorker;

import org.springframework.beans.factory.annotation.Autowired;

public class CalcFieldsTableDoctoI extends SwingWorker<Void, Void> implements CalcFieldsListener {

	private LancamentoSwix swix;
	private KawDbTable table;
	/**
	 * Set by calcFields before doInBackground runs, and read there, so doInBackground needs
	 * calcFields to have run first.
	 */
	private ReadRow changedRow;
	private DataRow calcRow;

	@Autowired
	private DisplayLookupFields displayLookupFields;

	public CalcFieldsTableDoctoI(LancamentoSwix swix, KawDbTable table) {
		this.swix = swix;
		this.table = table;
	}

	@Override
	public void calcFields(ReadRow changedRow, DataRow calcRow, boolean isPosted) {

		this.changedRow = changedRow;
		this.calcRow = calcRow;

		// A new helper is built on every call and replaces the injected one; it is given both rows
		// and isPosted.
		displayLookupFields = new DisplayLookupFields(this.swix, this.table, changedRow, calcRow,
				isPosted);

		// When isPosted is false nothing below runs, so no calculated field is written by this
		// call.
		if (isPosted) {

			try {
				// This runs before desc_valortotal is set, in its own try. If it throws, the error
				// is only printed and desc_valortotal is still set below.
				this.doInBackground();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// Unit price times quantity, rounded half up to five decimals; e.g. 12.5 × 3 gives
				// 37.50000.
				calcRow.setBigDecimal(
						"desc_valortotal",
						changedRow.getBigDecimal("desc_valor_unitario")
								.multiply(changedRow.getBigDecimal("qtde"))
								.setScale(5, BigDecimal.ROUND_HALF_UP));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	protected Void doInBackground() throws Exception {

		// The calculator is pointed at the current dataset of the item table before calcular runs,
		// so it works on the rows shown there.
		this.swix.getCalcValorTotal().setDataSet(
				((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS());

		this.swix.getCalcValorTotal().calcular();

		// This only enables the three ICMS fields; when the flag is false they are left as they
		// are.
		if (this.changedRow.getBoolean("icms_digitacaomanual")) {
			((KawDbTextField) this.swix.getSwix().find("icmsValorDigitado")).setEditable(true);
			((KawDbTextField) this.swix.getSwix().find("icmsBaseCalculoDigitado")).setEditable(true);
			((KawDbTextField) this.swix.getSwix().find("icmsPerDigitado")).setEditable(true);
			((KawDbTextField) this.swix.getSwix().find("icmsValorDigitado")).setEnabled(true);
			((KawDbTextField) this.swix.getSwix().find("icmsBaseCalculoDigitado")).setEnabled(true);
			((KawDbTextField) this.swix.getSwix().find("icmsPerDigitado")).setEnabled(true);
		}
		
		// Both directives must be on; otherwise this method leaves the cost fields untouched.
		if (this.swix.getDiretiva().isD28AlterarCustoMedio() && this.swix.getDiretiva().isD29AlterarCustoUltimaCompra())
		{
			BigDecimal custoTotal = new BigDecimal(0);
			BigDecimal bRateio = new BigDecimal(0);
			BigDecimal bCustoNF = new BigDecimal(0);
			
			// The four cost fields are zeroed first, so they stay zero when the total or the
			// quantity rules out a result.
			this.calcRow.setBigDecimal("custo_nf", new BigDecimal(0));
			this.calcRow.setBigDecimal("custo_inventario", new BigDecimal(0));
			this.calcRow.setBigDecimal("custo_real", new BigDecimal(0));
			this.calcRow.setBigDecimal("custo_digitado", new BigDecimal(0));
			
			// compareTo returns 1 only for a total above zero, which also keeps the proportional
			// division below from dividing by zero.
			if (this.changedRow.getBigDecimal("aggvalortotal_docto").compareTo(BigDecimal.ZERO) == 1)
			{
				// Document-level costs come from the current header row: seven amounts are added
				// and the payment discount is subtracted.
				custoTotal = ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getBigDecimal("infocustofretepagar")
						.add(
						((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getBigDecimal("infocustojurosvendor")
						).add(
						((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getBigDecimal("infocustooutrasdesp")
						).add(
						((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getBigDecimal("frete_valor")
						).add(
						((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getBigDecimal("despesa_valor")
						).add(
						((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getBigDecimal("seguro_valor")
						).add(
						((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getBigDecimal("icmssubst_valor")
						).subtract(
						((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getBigDecimal("infocustodescpgto")
						);
				
				// rateio das despesas do documento proporcional ao valor liquido do item
				bRateio = custoTotal.multiply(this.changedRow.getBigDecimal("valor_total_liquido"));
				// The dividend's scale is kept. For example, 100.00 ×
				// 250.00 / 1000.00 = 25.0000.
				bRateio = bRateio.divide(this.changedRow.getBigDecimal("aggvalortotal_docto"), RoundingMode.HALF_UP);

				// Item cost is IPI plus its share of header costs plus its net value; e.g. 5.00 +
				// 25.0000 + 250.00 = 280.0000.
				bCustoNF = this.changedRow.getBigDecimal("ipi_valor").add(bRateio).add(this.changedRow.getBigDecimal("valor_total_liquido"));

				// A zero or negative quantity skips the division and leaves all four fields at
				// zero.
				if (this.changedRow.getBigDecimal("qtde").doubleValue() > 0)
				{
					// The dividend's scale is kept, so 280.0000 / 4 gives 70.0000, and that value
					// goes into all four cost fields.
					bCustoNF = bCustoNF.divide(this.changedRow.getBigDecimal("qtde"), RoundingMode.HALF_UP);
					this.calcRow.setBigDecimal("custo_nf", bCustoNF);
					this.calcRow.setBigDecimal("custo_inventario", bCustoNF);
					this.calcRow.setBigDecimal("custo_real", bCustoNF);
					this.calcRow.setBigDecimal("custo_digitado", bCustoNF);
				}
			}
			
		}
		

		return null;
	}
}
