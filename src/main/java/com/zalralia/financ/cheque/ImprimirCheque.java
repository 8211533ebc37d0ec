/*
 * Common contract for bank-specific cheque printers: setters supply the amount, words, payee, city
 * and dates, then Imprimir prints.
 */
package com.zalralia.financ.cheque;

import com.infokaw.udf.Extenso;

import java.math.BigDecimal;
import java.util.Date;

public interface ImprimirCheque {
	void Imprimir();
	void setValor(BigDecimal valor);
	void setExtenso(Extenso extenso);
	void setNominal(String nominal);
	void setCidade(String cidade);
	void setEmissao(Date emissao);
	void setBomPara(Date dt);
}
