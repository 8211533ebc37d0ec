/*
 * Checks ColumnChangeListenerPesoBruto on a bare in-memory dataset that has only a weight column
 * and a time column, with no screen or database.
 */
package com.zalralia.fat.notapesagem.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.StorageDataSet;
import com.infokaw.jkx.dataset.Variant;
import org.junit.jupiter.api.Test;

import java.math.BigDecimal;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

/** The gross weighing time is stamped only on a row being inserted (status 4), not on a loaded one. */
class ColumnChangeListenerPesoBrutoTest {

	@Test
	void carimbaHoraSoNaLinhaEmInclusao() throws Exception {
		StorageDataSet nota = new StorageDataSet();
		Column pesoBruto = new Column("pesobruto", "Peso bruto", Variant.BIGDECIMAL);
		// The listener is built with null as its argument; the test only exercises its reaction to
		// a column change.
		pesoBruto.addColumnChangeListener(new ColumnChangeListenerPesoBruto(null));
		nota.setColumns(new Column[] { pesoBruto, new Column("horapesobruto", "Hora", Variant.TIME) });
		// addLoadedRow makes the starting row count as read from storage, which is the case where
		// no stamp may appear.
		nota.addLoadedRow(new Object[] { BigDecimal.ZERO, null });

		nota.setBigDecimal("pesobruto", new BigDecimal("900"));
		assertNull(nota.getTime("horapesobruto"));

		// insertRow(false) adds and moves to a new row, so the next set runs on a row being
		// inserted.
		nota.insertRow(false);
		nota.setBigDecimal("pesobruto", new BigDecimal("1000"));
		assertNotNull(nota.getTime("horapesobruto"));
	}
}
