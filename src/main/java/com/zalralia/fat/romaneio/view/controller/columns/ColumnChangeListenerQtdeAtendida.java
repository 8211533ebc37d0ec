/*
 * Keeps a romaneio item's attended and cancelled quantities in step when the attended quantity
 * changes. With the mirror-order parameter on, it only flags rows whose attended quantity differs
 * from the ordered one, using the obs column. Otherwise it refuses an attended quantity above the
 * ordered one and stores the shortfall as the cancelled quantity.
 */
package com.zalralia.fat.romaneio.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.DataSetView;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.SinalizaPersistencia;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.romaneio.swix.RomaneioSwix;

import java.math.BigDecimal;

import javax.swing.JOptionPane;

public class ColumnChangeListenerQtdeAtendida implements ColumnChangeListener {

	private RomaneioSwix swix;
	 private DataSetView pedidoItens;

	public ColumnChangeListenerQtdeAtendida(RomaneioSwix swix) {
		this.swix=swix;
	}

	@Override
	public void changed(DataSet ds, Column column, Variant value) {
		// Mirror mode applies no limit: any difference from qtde, higher or lower, writes the
		// flag, and equal values clear it.
		if (swix.getParameters().isFatRomaneioEspelharPedido()){
			if (value.getBigDecimal().compareTo(ds.getBigDecimal("qtde"))!=0)
				ds.setString("obs", "SINCRONIZAR/ESPELHAR");
			else
				ds.setString("obs", "");
			
			return;
		}
		
		// An attended quantity above the order is refused: persistence is marked as failed, the
		// edit is cancelled and focus returns to the item grid.
		if (value.getBigDecimal().compareTo(ds.getBigDecimal("qtde"))>0){
			JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(), "Quantidade Atendida é maior que a Quantidade Pedida\nVerifique!", "Atenção", JOptionPane.WARNING_MESSAGE);
			SinalizaPersistencia.FALHA();
			ds.cancel();
			((KawDbTable)swix.getSwix().find("fat_romaneio_item")).requestFocus();
			((KawDbTable)swix.getSwix().find("fat_romaneio_item")).setColumnSelectionInterval(0, 3);
			
			
			return;
		}
		
		// compareTo gives 1 only for positive values, so a zero attended quantity leaves
		// qtde_cancelada as it was. For example, qtde 10 with 7 attended gives 3 cancelled, and
		// then the cursor moves to the next item.
		if (value.getBigDecimal().compareTo(BigDecimal.ZERO)==1) {
			ds.setBigDecimal("qtde_cancelada", ds.getBigDecimal("qtde").subtract(value.getBigDecimal()));
			((KawDbTable)swix.getSwix().find("fat_romaneio_item")).getCurrentQDS().next();
			((KawDbTable)swix.getSwix().find("fat_romaneio_item")).setColumnSelectionInterval(0, 3);	
		}
	}

	@Override
	public void validate(DataSet ds, Column column, Variant value)
			throws Exception, DataSetException {
		
		
	}

}
