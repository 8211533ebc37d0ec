package com.zalralia.financ.cheque;

import java.math.BigDecimal;

/**
 * Bradesco cheque: the standard cheque form, printed at the same rows and columns as the Banco do
 * Brasil cheque.
 */
public class ImprimirChequeBradesco extends ImprimirChequeBancoBrasil {

	public ImprimirChequeBradesco(BigDecimal valor) {
		super(valor);
	}

}
