// Replaces the SPED Fiscal record library's SFAberturaBloco (opening record of a block, e.g. 0001); written from the project's calls.
package br.com.wmixvideo.sped.leiaute;

import br.com.wmixvideo.sped.enums.SFIndicadorMovimentoAberturaBloco;

public class SFAberturaBloco {

	private final String registro;
	private final SFIndicadorMovimentoAberturaBloco indicadorMovimento;

	public SFAberturaBloco(String registro, SFIndicadorMovimentoAberturaBloco indicadorMovimento) {
		this.registro = registro;
		this.indicadorMovimento = indicadorMovimento;
	}

	@Override
	public String toString() {
		return SFLinha.escreva(registro, indicadorMovimento);
	}
}
