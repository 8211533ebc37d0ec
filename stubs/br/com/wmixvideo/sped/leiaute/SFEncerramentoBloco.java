// Replaces the SPED Fiscal record library's SFEncerramentoBloco (closing record of a block with its line count, e.g. 0990); written from the project's calls.
package br.com.wmixvideo.sped.leiaute;

public class SFEncerramentoBloco {

	private final String registro;
	private final int quantidadeLinhas;

	public SFEncerramentoBloco(String registro, int quantidadeLinhas) {
		this.registro = registro;
		this.quantidadeLinhas = quantidadeLinhas;
	}

	@Override
	public String toString() {
		return SFLinha.escreva(registro, quantidadeLinhas);
	}
}
