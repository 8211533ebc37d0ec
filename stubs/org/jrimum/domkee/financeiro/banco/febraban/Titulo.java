// Replaces jrimum domkee's Titulo (the bill a slip collects); written from the project's calls.
package org.jrimum.domkee.financeiro.banco.febraban;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

import org.jrimum.domkee.financeiro.banco.ParametrosBancariosMap;

@Getter
@Setter
public class Titulo {

	public enum Aceite {
		A, N
	}

	private final ContaBancaria contaBancaria;
	private final Sacado sacado;
	private final Cedente cedente;
	private String numeroDoDocumento;
	private String nossoNumero;
	private String digitoDoNossoNumero;
	private BigDecimal valor;
	private Date dataDoDocumento;
	private Date dataDoVencimento;
	private TipoDeTitulo tipoDeDocumento;
	private Aceite aceite;
	private ParametrosBancariosMap parametrosBancarios;

	public Titulo(ContaBancaria contaBancaria, Sacado sacado, Cedente cedente) {
		this.contaBancaria = contaBancaria;
		this.sacado = sacado;
		this.cedente = cedente;
	}
}
