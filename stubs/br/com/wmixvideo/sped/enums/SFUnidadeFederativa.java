// Replaces the SPED Fiscal record library's SFUnidadeFederativa (0000 field UF); written from the project's calls.
package br.com.wmixvideo.sped.enums;

import br.com.wmixvideo.sped.leiaute.SFCodigo;

public enum SFUnidadeFederativa implements SFCodigo {

	AC, AL, AP, AM, BA, CE, DF, ES, GO, MA, MT, MS, MG, PA, PB, PR, PE, PI, RJ, RN, RS, RO, RR, SC, SP, SE, TO;

	@Override
	public String getCodigo() {
		return name();
	}

	/** The state of a two-letter code such as "RN"; any other code throws IllegalArgumentException. */
	public static SFUnidadeFederativa valueOfCodigo(String codigo) {
		for (SFUnidadeFederativa uf : values()) {
			if (uf.getCodigo().equalsIgnoreCase(codigo)) {
				return uf;
			}
		}
		throw new IllegalArgumentException("Unidade federativa desconhecida: " + codigo);
	}
}
