/*
 * When one installment row gets a new portador_id and there is more than one row, copies the value
 * onto that row and every later row. It then posts, returns to the edited row and focuses the
 * financ_rp grid with columns 0 to 2 selected. validate accepts any value.
 */
package com.zalralia.fat.lcto.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.entity.fat.domain.CondPgP;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

import org.springframework.beans.factory.annotation.Autowired;

public class ColumnChangeListenerFinancRPPortadorId implements ColumnChangeListener {

	@Autowired
	private LancamentoSwix swix;
	private CondPgP condPgP;
	
	public ColumnChangeListenerFinancRPPortadorId(LancamentoSwix formSwix) {
		this.swix=formSwix;
		condPgP = new CondPgP();
	}

	@Override
	public void validate(DataSet dataSet, Column column, Variant value) throws Exception, DataSetException {
	}

	@Override
	public void changed(DataSet dataSet, Column column, Variant value) {

		int currParcela = dataSet.getInt("parcela");
		int posicao = dataSet.getRow();
		int totalParcelas = dataSet.getRowCount();
		int portadorId = value.getInt();
		
		//auto prenche parecelas
		
		if(totalParcelas>1){
			// Starts at the edited row and moves the cursor with each pass, so the loop ends on
			// the last row.
			for(int i=posicao;i<dataSet.getRowCount();i++){
				dataSet.goToRow(i);
				dataSet.setInt("portador_id", portadorId);
				}
			}
		
		dataSet.post();
		// Restores the cursor after the loop so the grid shows the edited row again.
		dataSet.goToRow(posicao);
		((KawDbTable) swix.getSwix()
			.find("financ_rp"))
			.requestFocus();
		
		((KawDbTable) swix.getSwix().find("financ_rp")).setColumnSelectionInterval(0, 2);
		
	}

}
