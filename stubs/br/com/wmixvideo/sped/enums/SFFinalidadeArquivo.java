// Replaces the SPED Fiscal record library's SFFinalidadeArquivo (0000 field COD_FIN); written from the project's calls.
package br.com.wmixvideo.sped.enums;

import br.com.wmixvideo.sped.leiaute.SFCodigo;

public enum SFFinalidadeArquivo implements SFCodigo {

	REMESSA_ORIGINAL("0");

	private final String codigo;

	SFFinalidadeArquivo(String codigo) {
		this.codigo = codigo;
	}

	@Override
	public String getCodigo() {
		return codigo;
	}
}
