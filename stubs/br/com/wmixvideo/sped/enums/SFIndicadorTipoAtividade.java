// Replaces the SPED Fiscal record library's SFIndicadorTipoAtividade (0000 field IND_ATIV); written from the project's calls.
package br.com.wmixvideo.sped.enums;

import br.com.wmixvideo.sped.leiaute.SFCodigo;

public enum SFIndicadorTipoAtividade implements SFCodigo {

	INDUSTRIAL_OU_EQUIPARADO("0");

	private final String codigo;

	SFIndicadorTipoAtividade(String codigo) {
		this.codigo = codigo;
	}

	@Override
	public String getCodigo() {
		return codigo;
	}
}
