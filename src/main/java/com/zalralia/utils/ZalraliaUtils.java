package com.zalralia.utils;

import com.fincatto.documentofiscal.DFModelo;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Utilitários de documentos fiscais eletrônicos.
 */
public final class ZalraliaUtils {

	private ZalraliaUtils() {
	}

	/** Só os dígitos do texto; null dá "". */
	public static String apenasNumeros(String texto) {
		return MaskFieldUtil.onlyDigitsValue(texto);
	}

	/**
	 * O modelo do documento da chave de acesso: os dígitos 21 e 22 (depois de UF, ano/mês e CNPJ).
	 */
	public static DFModelo getModelo(CharSequence chaveAcesso) {
		return DFModelo.valueOfCodigo(apenasNumeros(String.valueOf(chaveAcesso)).substring(20, 22));
	}

	/**
	 * O XML indentado, um elemento por linha. Um texto que não é XML lança
	 * IllegalArgumentException.
	 */
	public static String prettyFormat(String xml) {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			StringWriter saida = new StringWriter();
			transformer.transform(new StreamSource(new StringReader(xml.trim())), new StreamResult(saida));
			return saida.toString();
		} catch (TransformerException e) {
			throw new IllegalArgumentException(e);
		}
	}

}
