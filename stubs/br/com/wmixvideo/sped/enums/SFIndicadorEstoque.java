// Replaces the SPED Fiscal record library's SFIndicadorEstoque (K200 field IND_EST); written from the project's calls.
package br.com.wmixvideo.sped.enums;

import br.com.wmixvideo.sped.leiaute.SFCodigo;

public enum SFIndicadorEstoque implements SFCodigo {

	DO_INFORMANTE_EM_SEU_PODER("0"), DE_TERCEIROS_EM_POSSE_DO_INFORMANTE("2");

	private final String codigo;

	SFIndicadorEstoque(String codigo) {
		this.codigo = codigo;
	}

	@Override
	public String getCodigo() {
		return codigo;
	}
}
