/*
 * Adds a product to the document when an alternative product code is entered. With directive D120
 * on and a product already on the current row, it first appends a fresh row. Then the form's
 * addProduto helper receives the dataset and code, and on success either fires the insert-item
 * action or moves focus to the item grid.
 */
package com.zalralia.fat.lcto.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawLookupButton;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.fat.lcto.view.controller.ActionInsertItemButton;

import java.awt.event.ActionEvent;

public class ColumnChangeListenerProdutoAlternativo implements
		ColumnChangeListener {

	private LancamentoSwix swix;

	public ColumnChangeListenerProdutoAlternativo(LancamentoSwix swix) {
		super();
		this.swix = swix;
	}

	@Override
	public void changed(DataSet dataSet, Column column, Variant value) {
		try {
			if (swix.getDiretiva().isD120EntraItemCB()) {
				// A positive fat_produto_id means the current row is already in use, so the cursor
				// goes to the last row and a new one is inserted; value is set back to the typed
				// code afterwards, so it still holds that code.
				if (dataSet.getInt("fat_produto_id") > 0) {
					Long codigoDigitado = value.getLong();
					dataSet.last();
					dataSet.insertRow(false);
					value.setLong(dataSet.getInt("fat_produto_id"));
					value.setLong(codigoDigitado);

					((KawDbTable) swix.getSwix().find("fat_docto_c"))
							.requestFocus();
					((KawDbTable) swix.getSwix().find("fat_docto_c"))
							.setColumnSelectionInterval(0, 0);

				}
			}
			swix.getAddProduto().setDataSet(dataSet);
			swix.getAddProduto().setProdutoDigitado(value.getLong());
			if (swix.getAddProduto().add()) {

				if (swix.getDiretiva().isD120EntraItemCB()) {
					((KawLookupButton) swix.getSwix().find(
							"produtoLookupButton")).setCurrentDataSetOrigem(new QueryDataSet());
					// The lookup button gets an empty origin
					// dataset before the insert action runs.
					new ActionInsertItemButton(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
					
				} else {
					((KawDbTable) swix.getSwix().find("fat_docto_i"))
							.requestFocus();
					((KawDbTable) swix.getSwix().find("fat_docto_i"))
							.setColumnSelectionInterval(0, 6);
				}
			
			}
		} catch (Exception e) {
			// Failures are shown to the user and the stack trace printed; changes made before the
			// failure stay in place.
			infokaw.mensException(e, "Incluindo produto");
			e.printStackTrace();
		}
	}

	@Override
	public void validate(DataSet dataSet, Column column, Variant value)
			throws Exception, DataSetException {

	}

}
