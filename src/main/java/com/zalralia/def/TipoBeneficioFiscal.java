package com.zalralia.def;

/**
 * Abrangência do código de benefício fiscal do produto (cBenef da NF-e).
 */
public enum TipoBeneficioFiscal {
	NENHUM, NACIONAL, ESTADUAL, INTERESTADUAL
}
