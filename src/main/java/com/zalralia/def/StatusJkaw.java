/*
 * Lançamento status codes, each paired with the text shown for it.
 */
package com.zalralia.def;

import java.util.Arrays;
import java.util.Optional;

/**
 * Situação do lançamento (fat_docto_c.statuslcto). A descrição prevalece sobre a de ResTable.
 */
public enum StatusJkaw {

	STATUS_05(5, "EM DIGITACAO"),
	STATUS_06(6, "EMITIDO"),
	STATUS_11(11, "FINALIZADO"),
	STATUS_17(17, "AGUARDANDO LIBERACAO"),
	STATUS_25(25, "LIBERADO");

	private final Integer status;
	private final String descricao;

	private StatusJkaw(Integer status, String descricao) {
		this.status = status;
		this.descricao = descricao;
	}

	public static Optional<StatusJkaw> getByCodigo(int codigo) {
		// The boxed status is unboxed for the int comparison, so 17 finds STATUS_17, while a code
		// that is not listed, such as 7, gives an empty Optional.
		return Arrays.stream(values()).filter(val -> val.status == codigo).findFirst();
	}

	public Integer getStatus() {
		return status;
	}

	public String getDescricao() {
		return descricao;
	}

}
