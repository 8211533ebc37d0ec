// Replaces the SPED Fiscal record library's SFItemTipo (0200 field TIPO_ITEM); written from the project's calls.
package br.com.wmixvideo.sped.enums;

import br.com.wmixvideo.sped.leiaute.SFCodigo;

public enum SFItemTipo implements SFCodigo {

	MERCADORIA_PARA_REVENDA("00");

	private final String codigo;

	SFItemTipo(String codigo) {
		this.codigo = codigo;
	}

	@Override
	public String getCodigo() {
		return codigo;
	}
}
