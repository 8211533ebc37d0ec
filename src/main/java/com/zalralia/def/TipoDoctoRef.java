package com.zalralia.def;

import java.util.Arrays;

/**
 * Tipo do documento fiscal referenciado. fat_docto_ref.nfe_ref_documento guarda a descrição, cujo
 * primeiro caractere é o código.
 */
public enum TipoDoctoRef {

	TIPO_DOCTO_REF_1("1-NF-e/NFC-e"),
	TIPO_DOCTO_REF_2("2-NF Avulsa"),
	TIPO_DOCTO_REF_3("3-NF Produtor Rural"),
	TIPO_DOCTO_REF_4("4-ECF (Cupom Fiscal - 2D)"),
	TIPO_DOCTO_REF_5("5-Cupom Fiscal (Maq.Registradora - 2B)"),
	TIPO_DOCTO_REF_6("6-Cupom Fiscal (PDV - 2C)"),
	TIPO_DOCTO_REF_7("7-CT-e");

	private final String descricao;

	private TipoDoctoRef(String descricao) {
		this.descricao = descricao;
	}

	/**
	 * O tipo da descrição gravada; null se nenhum tiver essa descrição.
	 */
	public static TipoDoctoRef valueOfDescricao(String descricao) {
		return Arrays.stream(values()).filter(val -> val.descricao.equals(descricao)).findFirst().orElse(null);
	}

	public String getDescricao() {
		return descricao;
	}

	@Override
	public String toString() {
		return descricao;
	}

}
