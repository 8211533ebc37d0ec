/*
 * Lists the kinds of referenced fiscal document, each pairing a code string with a display label.
 * Jackson writes it in string shape, and getByCodigo maps a code back to a constant.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.beans.ConstructorProperties;
import java.util.Arrays;

/**
 * Tipos de documento fiscal referenciado.
 */
@Deprecated
@JsonFormat(shape = JsonFormat.Shape.STRING)
public enum TipoDoctoRef {

	NFE_NFCE("1", "1-NF-e/NFC-e"), 
	AVULSA("2", "2-NF Avulsa"), 
	NOTA_PRODUTOR("3", "3-NF Produtor Rural"), 
	CUPOM_ECF("4", "4-ECF (Cupom Fiscal - 2D)"), 
	CUPOM_2B("5", "5-Cupom Fiscal (Maq.Registradora - 2B)"), 
	CUPOM_PDV("6", "6-Cupom Fiscal (PDV - 2C)"), 
	CTE("7", "7-CT-e");

	private String codigo;
	private String descricao;

	public static TipoDoctoRef getByCodigo(String cod) {
		// Scans the constants in declaration order and returns the first whose code equals cod. An
		// unknown or null code falls back to NFE_NFCE: "7" gives CTE, while "9" gives NFE_NFCE.
		return Arrays.asList(TipoDoctoRef.values()).stream().filter(val -> val.getCodigo().equals(cod)).findFirst().orElse(NFE_NFCE);
	}

	public String getCodigo() {
		return this.codigo;
	}

	public String getDescricao() {
		return this.descricao;
	}

	/**
	 * Names the two constructor arguments codigo and descricao so bean tooling can match them to
	 * properties.
	 */
	@ConstructorProperties({ "codigo", "descricao" })
	private TipoDoctoRef(String codigo, String descricao) {
		this.codigo = codigo;
		this.descricao = descricao;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

}
