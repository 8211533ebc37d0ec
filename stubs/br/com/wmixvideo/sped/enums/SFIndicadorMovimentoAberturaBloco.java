// Replaces the SPED Fiscal record library's SFIndicadorMovimentoAberturaBloco (IND_MOV of a block opening); written from the project's calls.
package br.com.wmixvideo.sped.enums;

import br.com.wmixvideo.sped.leiaute.SFCodigo;

public enum SFIndicadorMovimentoAberturaBloco implements SFCodigo {

	COM("0");

	private final String codigo;

	SFIndicadorMovimentoAberturaBloco(String codigo) {
		this.codigo = codigo;
	}

	@Override
	public String getCodigo() {
		return codigo;
	}
}
