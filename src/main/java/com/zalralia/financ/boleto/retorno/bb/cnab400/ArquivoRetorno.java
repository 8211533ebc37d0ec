package com.zalralia.financ.boleto.retorno.bb.cnab400;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Arquivo de retorno CNAB 400 do Banco do Brasil: os registros de detalhe (linhas que começam com "7").
 */
public class ArquivoRetorno {

	private final List<TransacaoDeTitulo> transacoes;

	private ArquivoRetorno(List<TransacaoDeTitulo> transacoes) {
		this.transacoes = transacoes;
	}

	public static ArquivoRetorno newInstance(List<String> linhas) {
		return new ArquivoRetorno(linhas.stream().filter(linha -> linha.startsWith("7"))
				.map(TransacaoDeTitulo::new).collect(Collectors.toList()));
	}

	public List<TransacaoDeTitulo> getTransacoes() {
		return transacoes;
	}

}
