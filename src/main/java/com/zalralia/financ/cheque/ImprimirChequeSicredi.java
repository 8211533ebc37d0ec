package com.zalralia.financ.cheque;

import java.math.BigDecimal;

/**
 * Sicredi cheque: the standard cheque form, printed at the same rows and columns as the Banco do
 * Brasil cheque.
 */
public class ImprimirChequeSicredi extends ImprimirChequeBancoBrasil {

	public ImprimirChequeSicredi(BigDecimal valor) {
		super(valor);
	}

}
