/*
 * Runs the same range checks as the atender listener, but on qtde_cancelada. Unlike that listener,
 * a successful entry neither sets baixar on the header nor moves to the next row; it selects grid
 * columns 0 through 7. Its refusals leave the selection as it was. A zero amount does no database
 * reload: it clears baixarpi and calls goToRow with the current row index.
 */
package com.zalralia.fat.doctopc.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.doctopc.swix.DoctoPCSwix;

import java.math.BigDecimal;

import javax.swing.JOptionPane;

/**
 * Handles edits to the quantity being cancelled on an item row, in the same way as the atender
 * listener. qtde_cancelada grows, and qtde_pendente shrinks by the amount.
 */
public class ColumnChangeListenerCancelar implements ColumnChangeListener {
	private DoctoPCSwix swix;

	public ColumnChangeListenerCancelar(DoctoPCSwix swix) {
		this.swix = swix;
	}

	@Override
	public void changed(DataSet dataSet, Column column, Variant value) {
		// Any nonzero value takes this branch, including a negative one that lowers
		// qtde_cancelada.
		if (value.getBigDecimal().compareTo(BigDecimal.ZERO) != 0) {
			dataSet.setBigDecimal("qtde_cancelada", dataSet.getBigDecimal("qtde_cancelada").add(value.getBigDecimal()));

			// Example: pendente 10, new value 2 gives 10 - 2 = 8.
			dataSet.setBigDecimal("qtde_pendente", dataSet.getBigDecimal("qtde_pendente").subtract(value.getBigDecimal()));
			
			System.out.println(""+dataSet.getBigDecimal("qtde_pendente"));
			// Example: qtde 10, pendente 10 and value -1 give pendente 11, which is above 10, so
			// the entry is refused.
			if (dataSet.getBigDecimal("qtde_pendente").compareTo(dataSet.getBigDecimal("qtde"))==1) {
				JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(),"Valores incorretos\n" +
								"Quantidade pendendte vai ficar\n" +
								"maior que quantidade total\n"+
							"Previsao Qtde Pendente = "+dataSet.getBigDecimal("qtde_pendente"),
			    				"Valores incorreto",
			    				JOptionPane.WARNING_MESSAGE);
				// cancel is called, and the method returns before baixarpi is set.
				dataSet.cancel();
				return;
			}else if (dataSet.getBigDecimal("qtde_pendente").compareTo(BigDecimal.ZERO)==-1) {
				// Example: pendente 3 and value 5 give -2, which is below zero, so this warning
				// runs.
				JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(),"Valores incorretos\n" +
						"Quantidade pendendte vai ficar\n" +
						"menor que quantidade total\n"+
					"Previsao Qtde Pendente = "+dataSet.getBigDecimal("qtde_pendente"),
	    				"Valores incorreto",
	    				JOptionPane.WARNING_MESSAGE);
				dataSet.cancel();
				return;				
			}
			
			dataSet.setBoolean("baixarpi", true);
			((KawDbTable)swix.getSwix().find("fat_docto_pc")).setColumnSelectionInterval(0, 7);
		} else {

			// A zero entry only clears the flag; qtde_cancelada and qtde_pendente keep their
			// current values.
			dataSet.setBoolean("baixarpi", false);
			dataSet.goToRow(dataSet.getRow());

		}

	}

	@Override
	public void validate(DataSet dataSet, Column column, Variant value)
			throws Exception, DataSetException {
	}
}
