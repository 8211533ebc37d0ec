package com.zalralia.fat.nfe;

import com.zalralia.utils.Infokaw;
import com.zalralia.utils.MaskFieldUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * Ajustes de campos para documentos fiscais eletrônicos (só dígitos em CPF/CNPJ, CEP e telefone;
 * IE ou "ISENTO") e o contexto da SEFAZ: ambiente (tpAmb) e a UF e o modelo do documento, fixados
 * antes de imprimir ou transmitir.
 */
public final class DFeUtils {

	/** Ambiente da SEFAZ: 1 produção, 2 homologação. */
	public static int tpAmb = 2;

	/** UF do emitente, que define o autorizador da SEFAZ. */
	public static String ufAutorizadora;

	/** Modelo do documento da série (55 NF-e, 65 NFC-e, 57 CT-e, 58 MDF-e). */
	public static String modelo;

	private DFeUtils() {
	}

	/** Fixa o ambiente pelo código do parâmetro ("1" produção, "2" homologação). */
	public static void definirURLAmbiente(String ambiente) {
		tpAmb = Integer.parseInt(StringUtils.trim(ambiente));
	}

	/** Fixa a UF do emitente e o modelo do documento. */
	public static void setURLS(String uf, String modeloDocumento) {
		ufAutorizadora = uf;
		modelo = modeloDocumento;
	}

	/** Só os dígitos; null dá "". */
	public static String trataCpfCnpj(CharSequence cpfCnpj) {
		return MaskFieldUtil.onlyDigitsValue(cpfCnpj);
	}

	/** Só os dígitos; null dá "". */
	public static String trataCep(String cep) {
		return MaskFieldUtil.onlyDigitsValue(cep);
	}

	/** Só os dígitos; sem dígitos dá null (o telefone é opcional nos documentos fiscais). */
	public static String trataTelefone(String telefone) {
		return StringUtils.defaultIfEmpty(MaskFieldUtil.onlyDigitsValue(telefone), null);
	}

	/** "ISENTO" (qualquer caixa) fica "ISENTO"; o resto fica só com os dígitos. */
	public static String trataRGIE(String inscricao) {
		return Infokaw.trataRGIE(inscricao);
	}

}
