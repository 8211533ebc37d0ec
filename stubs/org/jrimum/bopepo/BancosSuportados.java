// Replaces jrimum bopepo's BancosSuportados (banks whose slips are built); written from the project's calls.
package org.jrimum.bopepo;

import org.jrimum.domkee.financeiro.banco.febraban.Banco;
import org.jrimum.domkee.financeiro.banco.febraban.CodigoDeCompensacaoBACEN;

/** The banks the project issues slips for or reads returns from, with their clearing codes. */
public enum BancosSuportados {

	BANCO_DO_BRASIL("001", "9", "Banco do Brasil S.A."),
	BANCO_BRADESCO("237", "2", "Banco Bradesco S.A."),
	BANCO_ITAU("341", "7", "Itaú Unibanco S.A."),
	BANCOOB("756", "0", "Banco Cooperativo do Brasil S.A. - BANCOOB"),
	BANCO_SICREDI("748", "X", "Banco Cooperativo Sicredi S.A."),
	CAIXA_ECONOMICA_FEDERAL("104", "0", "Caixa Econômica Federal");

	private final String codigoDeCompensacao;
	private final String digito;
	private final String instituicao;

	BancosSuportados(String codigoDeCompensacao, String digito, String instituicao) {
		this.codigoDeCompensacao = codigoDeCompensacao;
		this.digito = digito;
		this.instituicao = instituicao;
	}

	public String getCodigoDeCompensacao() {
		return codigoDeCompensacao;
	}

	public String getInstituicao() {
		return instituicao;
	}

	/** A new Banco of this constant, for a ContaBancaria. */
	public Banco create() {
		return new Banco(new CodigoDeCompensacaoBACEN(Integer.parseInt(codigoDeCompensacao), digito), instituicao);
	}

	/** The constant whose clearing code the given bank has, or null. */
	public static BancosSuportados valueOf(Banco banco) {
		for (BancosSuportados b : values()) {
			if (b.codigoDeCompensacao.equals(banco.getCodigoDeCompensacaoBACEN().getCodigoFormatado())) {
				return b;
			}
		}
		return null;
	}
}
