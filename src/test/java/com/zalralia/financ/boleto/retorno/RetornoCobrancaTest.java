/*
 * Builds fixed-width return records in memory with registro and feeds them to two readers.
 * LeArquivoRetornoSicoob reads 240-column records from a file in a JUnit temporary directory.
 * ArquivoRetorno takes 400-column lines directly. Each test puts a header and a trailer around its
 * detail records and checks that only the details come back, with their fields parsed.
 */
package com.zalralia.financ.boleto.retorno;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.zalralia.financ.boleto.retorno.sicoob.DetalheLoteSegmentoT;
import com.zalralia.financ.boleto.retorno.sicoob.LeArquivoRetornoSicoob;
import com.zalralia.financ.boleto.retorno.sicredi.ArquivoRetorno;
import com.zalralia.financ.boleto.retorno.sicredi.TipoOcorrencia;
import com.zalralia.financ.boleto.retorno.sicredi.TransacaoDeTitulo;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RetornoCobrancaTest {

	/** A record of the given size with each value written at its 1-based start column. */
	static String registro(int tamanho, Object... posicaoTexto) {
		// The buffer starts as spaces so that columns left unset stay blank, as in a fixed-width
		// file.
		StringBuilder sb = new StringBuilder(" ".repeat(tamanho));
		for (int i = 0; i < posicaoTexto.length; i += 2) {
			// Arguments come in pairs of an Integer start column and a String. The 1-based start
			// is turned into a 0-based index. For example, registro(10, 3, "AB") gives two spaces,
			// AB and six spaces.
			int inicio = (Integer) posicaoTexto[i] - 1;
			String texto = (String) posicaoTexto[i + 1];
			// replace overwrites exactly as many characters as the text holds, so the record keeps
			// its length unless a text runs past the end.
			sb.replace(inicio, inicio + texto.length(), texto);
		}
		return sb.toString();
	}

	/** A CNAB 240 T/U pair is read by the Sicoob reader; header and trailer records are skipped. */
	@Test
	void sicoobSegmentosTEU(@TempDir Path dir) throws Exception {
		// Record type 3 at column 8, with segment letter T or U at column 14, marks the detail
		// pair. The records with 0 and 5 at column 8 are the header and trailer that the reader
		// skips.
		String t = registro(240, 1, "756", 8, "3", 14, "T", 74, "15012024", 82, "000000000012345", 106, "123/1", 149, "FULANO DE TAL");
		String u = registro(240, 1, "756", 8, "3", 14, "U", 18, "000000000000100", 93, "000000000012445", 138, "20012024", 146, "22012024");
		File arquivo = dir.resolve("retorno.ret").toFile();
		// Written in ISO-8859-1, one byte per character, so the column positions hold on disk.
		Files.write(arquivo.toPath(), Arrays.asList(registro(240, 8, "0"), t, u, registro(240, 8, "5")), StandardCharsets.ISO_8859_1);

		List<DetalheLoteSegmentoT> titulos = new LeArquivoRetornoSicoob().leArquivoRetorno(arquivo);

		assertEquals(1, titulos.size());
		assertEquals("123/1", titulos.get(0).getIdentificadorTituloEmpresa());
		assertEquals("FULANO DE TAL", titulos.get(0).getNomeSacadorAvalista());
		// "000000000012345" comes back as the long 12345, an amount without a decimal point.
		assertEquals(12345L, titulos.get(0).getValorNominalTitulo());
		assertEquals(12445L, titulos.get(0).getSegmentoU().getValorLiquidoCreditado());
		assertEquals(100L, titulos.get(0).getSegmentoU().getJurosMultaEncargos());
		assertEquals(new java.text.SimpleDateFormat("dd/MM/yyyy").parse("22/01/2024"), titulos.get(0).getSegmentoU().getDataEfetivacaoCredito());
	}

	/** Sicredi CNAB 400: the occurrence code and the paid value come from their columns. */
	@Test
	void sicrediOcorrenciaEValores() {
		// Only the columns the reader parses are filled. The amounts carry two implied decimals:
		// "0000000010250" is read as 102.50.
		String liquidacao = registro(400, 1, "1", 109, "06", 111, "200124", 117, "0000012301", 147, "150124", 153, "0000000010000", 254, "0000000010250", 267, "0000000000250");
		String outra = registro(400, 1, "1", 109, "99");
		List<TransacaoDeTitulo> transacoes = ArquivoRetorno.newInstance(Arrays.asList(registro(400, 1, "0"), liquidacao, outra, registro(400, 1, "9"))).getTransacoes();

		// The header (1 in column 1 is absent, 0 instead) and the trailer (9) are dropped, leaving
		// the two detail lines.
		assertEquals(2, transacoes.size());
		assertEquals(TipoOcorrencia.TIPO_OCORRENCIA_06, transacoes.get(0).getTipoOcorrencia());
		assertEquals(TipoOcorrencia.OUTRA, transacoes.get(1).getTipoOcorrencia());
		assertEquals("0000012301", transacoes.get(0).getSeuNumero());
		assertEquals(new BigDecimal("102.50"), transacoes.get(0).getValorPago());
		assertEquals(new BigDecimal("2.50"), transacoes.get(0).getValorJurosMora());
		// The second detail carries only code 99, so its blank date column gives null.
		assertNull(transacoes.get(1).getDataOcorrencia());
	}

}
