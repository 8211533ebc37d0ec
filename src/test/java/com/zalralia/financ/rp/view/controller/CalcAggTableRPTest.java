/*
 * Checks that CalcAggTableRP keeps the aggregate total column equal to the nominal sum minus the
 * balance sum as rows are posted and deleted, using an in-memory StorageDataSet with no database.
 */
package com.zalralia.financ.rp.view.controller;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.StorageDataSet;
import com.infokaw.jkx.dataset.Variant;
import org.junit.jupiter.api.Test;

import java.math.BigDecimal;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** The receivables total (nominal minus balance) follows the rows as they are posted and deleted. */
class CalcAggTableRPTest {

	/**
	 * Builds a BIGDECIMAL column that aggregates the named source column; the listener reads these
	 * sums.
	 */
	private static Column soma(String nome, String origem) {
		Column c = new Column(nome, nome, Variant.BIGDECIMAL);
		c.setAggSourceColumn(origem);
		return c;
	}

	@Test
	void totalSegueLinhasGravadasEExcluidas() throws Exception {
		StorageDataSet rp = new StorageDataSet();
		Column total = new Column("aggtotal", "Total", Variant.BIGDECIMAL);
		total.setCalcType(Column.AGGREGATE);
		rp.setColumns(new Column[] { new Column("valor_nominal", "Nominal", Variant.BIGDECIMAL),
				new Column("saldo", "Saldo", Variant.BIGDECIMAL),
				soma("aggtotal_nominal", "valor_nominal"), soma("agg_saldo", "saldo"), total });
		rp.addCalcAggFieldsListener(new CalcAggTableRP(null));

		rp.insertRow(false);
		rp.setBigDecimal("valor_nominal", new BigDecimal("100.00"));
		rp.setBigDecimal("saldo", new BigDecimal("30.00"));
		// The second row leaves saldo unset, so the sums are 150 nominal and 30 balance, and 150 -
		// 30 = 120.
		rp.insertRow(false); // posts the first row
		rp.setBigDecimal("valor_nominal", new BigDecimal("50.00"));
		rp.post();
		assertEquals(new BigDecimal("120.00"), rp.getBigDecimal("aggtotal"));

		rp.first();
		// Deleting the first row leaves 50 nominal and no balance, so the total drops to 50.
		rp.deleteRow();
		assertEquals(new BigDecimal("50.00"), rp.getBigDecimal("aggtotal"));
	}
}
