/*
 * Aggregate-field listener for a document table that keeps a LancamentoSwix reference; its add and
 * delete hooks leave the result row unchanged.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.jkx.dataset.CalcAggFieldsAdapter;
import com.infokaw.jkx.dataset.CalcAggFieldsListener;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.jkx.dataset.ReadWriteRow;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

public class CalcAggTableDoctoC extends CalcAggFieldsAdapter implements
		CalcAggFieldsListener {
	private LancamentoSwix swix; 
	public CalcAggTableDoctoC(LancamentoSwix swix){
		this.swix=swix;
		
	}
	

	public void calcAggAdd(ReadRow row,
	    ReadWriteRow resultRow){
			// no aggregated values are computed
	      } 
	public void calcAggDelete(ReadRow row,
		    ReadWriteRow resultRow){
	  // Delete delegates to add, so removing a row is handled the same way as adding one.
	  calcAggAdd(row, resultRow);
	}
	

}
