/*
 * Checks rows of the posting table before the resolver saves them. An insert, or an update whose
 * row differs from the original, is refused when its aggTotalRestante is above zero. Resolver
 * exceptions reach the user as a message.
 */
package com.zalralia.financ.rpbaixa.view.controller;

import com.infokaw.jk.util.ExceptionHandler;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.jkx.dataset.ReadWriteRow;
import com.infokaw.jkx.dataset.ResolverResponse;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.financ.rpbaixa.swix.RPBaixaSwix;
import com.zalralia.financ.rpbaixa.view.RPBaixaView;
import com.zalralia.form.view.controller.ResolverAdapterTableForm;

import java.math.BigDecimal;

public class ResolverAdapterRpLctoBaixa extends ResolverAdapterTableForm implements ExceptionHandler {
	RPBaixaSwix swix;
	private RPBaixaView rpBaixaView;
	public ResolverAdapterRpLctoBaixa(KawDbTable table, RPBaixaSwix swix) {
		super(table);
		this.swix=swix;
	}
	
	@Override
	public void updatingRow(ReadWriteRow readWriteRow, ReadRow readRow,ResolverResponse resolverResponse) {
			// A row that equals its original skips the check, but super.updatingRow still runs for
			// every row.
			if(!readRow.equals(readWriteRow)) chkBaixa(readWriteRow);
			super.updatingRow(readWriteRow, readRow,resolverResponse);
	}

	@Override
	public void insertingRow(ReadWriteRow readWriteRow, ResolverResponse resolverResponse) {
		// Unlike updatingRow, this checks the row and does not delegate to the superclass.
		chkBaixa(readWriteRow);
	}

	private void chkBaixa(ReadWriteRow readWriteRow){
				// BigDecimal.compareTo returns 1 only when the value is greater than zero. So 0.01
				// throws a DataSetException with code -1, while 0.00 and -5.00 pass.
				if(readWriteRow.getBigDecimal("aggTotalRestante").compareTo(BigDecimal.ZERO) == 1){
					throw new DataSetException(-1,  "A T E N Ç Ã O !\n\nVALORES NÃO CONFEREM\n\nVERIFIQUE ...\n\nVALOR SD.PENDENTE NÃO PODE FICAR POSITIVO.");
				}
	}

	@Override
	public void handleException(Exception exception) {
		// When the exception has no message, its toString is shown instead.
		infokaw.mensagem(exception.getMessage() != null ? exception.getMessage() : exception.toString());
	}

}
