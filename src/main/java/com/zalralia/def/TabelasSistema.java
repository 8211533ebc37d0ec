package com.zalralia.def;

import java.util.Arrays;

/**
 * Tabelas auditadas (auditoria.tabaud guarda o nome da tabela) e sincronizadas. TODOS não filtra.
 */
public enum TabelasSistema {

	TODOS("TODOS", "TODAS AS TABELAS"),
	CADASTRO_CLIENTE("cad_cadastro", "CADASTROS"),
	CADASTRO_VENDEDOR("cad_cadastro_vendedor", "VENDEDORES DO CADASTRO"),
	ATENDIMENTO("cad_atendimento", "ATENDIMENTOS"),
	SUGESTOES("cad_sugestoes", "SUGESTOES"),
	PRODUTOS("fat_produto", "PRODUTOS"),
	LANCAMENTOS("fat_docto_c", "LANCAMENTOS"),
	MOVIMENTO_CC("financ_cc_movto", "MOVIMENTOS DE CONTA CORRENTE");

	private final String nomeTabela;
	private final String descricao;

	private TabelasSistema(String nomeTabela, String descricao) {
		this.nomeTabela = nomeTabela;
		this.descricao = descricao;
	}

	/**
	 * A constante do nome da tabela (sem distinguir caixa); null se nenhuma tiver esse nome.
	 */
	public static TabelasSistema valueOfCodigo(String codigo) {
		return Arrays.stream(values()).filter(val -> val.nomeTabela.equalsIgnoreCase(codigo)).findFirst().orElse(null);
	}

	public String getNomeTabela() {
		return nomeTabela;
	}

	public String getDescricao() {
		return descricao;
	}

}
