package com.zalralia.financ.boleto.retorno.sicoob;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * Lê o arquivo de retorno CNAB 240 do Sicoob: cada segmento T (registro 3, posição 14 "T") com o
 * segmento U que vem logo depois dele.
 */
public class LeArquivoRetornoSicoob {

	public List<DetalheLoteSegmentoT> leArquivoRetorno(File arquivo) throws IOException {
		List<DetalheLoteSegmentoT> titulos = new ArrayList<>();
		DetalheLoteSegmentoT atual = null;
		for (String linha : FileUtils.readLines(arquivo, StandardCharsets.ISO_8859_1)) {
			if (linha.length() < 14 || linha.charAt(7) != '3') {
				continue;
			}
			char segmento = linha.charAt(13);
			if (segmento == 'T') {
				atual = new DetalheLoteSegmentoT(linha);
				titulos.add(atual);
			} else if (segmento == 'U' && atual != null) {
				atual.setSegmentoU(new SegmentoU(linha));
				atual = null;
			}
		}
		return titulos;
	}

}
