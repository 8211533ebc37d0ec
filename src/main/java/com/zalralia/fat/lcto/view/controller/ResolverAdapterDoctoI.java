/*
 * Resolver adapter for the document's item table that keeps a reference to the form's swix. Both
 * overrides only pass the call to ResolverAdapterTableForm, so inserted-row handling and update
 * errors behave exactly as in the base form adapter.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.jk.util.ErrorResponse;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.jkx.dataset.ReadWriteRow;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.financ.rpbaixa.view.RPBaixaView;
import com.zalralia.form.view.controller.ResolverAdapterTableForm;

public class ResolverAdapterDoctoI extends ResolverAdapterTableForm {
    LancamentoSwix swix;
    
    private RPBaixaView rpBaixaView;

	/**
	 * The table goes to the base adapter, and the swix is kept for item handlers.
	 */
	public ResolverAdapterDoctoI(KawDbTable table, LancamentoSwix swix) {
    super(table);
    this.swix=swix;
    
  }
  

  /**
   * insertedRow
   *
   * @param readWriretRow ReadWriteRow
   */
  @Override
public void insertedRow(ReadWriteRow readWriretRow) {
    super.insertedRow(readWriretRow);
  }

  /**
   * updateError
   *
   * @param dataSet DataSet
   * @param row ReadWriteRow
   * @param oldRow ReadRow
   * @param updRow ReadWriteRow
   * @param ex DataSetException
   * @param response ErrorResponse
   */
  @Override
public void updateError(DataSet dataSet, ReadWriteRow row,
                          ReadRow oldRow, ReadWriteRow updRow,
                          DataSetException ex, ErrorResponse response) {

    super.updateError(dataSet, row, oldRow, updRow, ex, response);
  }


}
