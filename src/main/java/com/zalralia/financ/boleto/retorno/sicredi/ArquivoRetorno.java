package com.zalralia.financ.boleto.retorno.sicredi;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Arquivo de retorno CNAB 400 do Sicredi: os registros de detalhe (linhas que começam com "1").
 */
public class ArquivoRetorno {

	private final List<TransacaoDeTitulo> transacoes;

	private ArquivoRetorno(List<TransacaoDeTitulo> transacoes) {
		this.transacoes = transacoes;
	}

	public static ArquivoRetorno newInstance(List<String> linhas) {
		return new ArquivoRetorno(linhas.stream().filter(linha -> linha.startsWith("1"))
				.map(TransacaoDeTitulo::new).collect(Collectors.toList()));
	}

	public List<TransacaoDeTitulo> getTransacoes() {
		return transacoes;
	}

}
