package com.zalralia.def;

/**
 * Quando uma ocorrência do cadastro é mostrada (cad_cadastro_ocorr.avisar guarda o nome).
 */
public enum CadastroOcorrenciaAvisar {

	AVISAR_QDO_ENTRAR_NO_CADASTRO("AVISAR AO ENTRAR NO CADASTRO"),
	AVISAR_QDO_FATURAR("AVISAR AO FATURAR"),
	AVISAR_SEMPRE("AVISAR SEMPRE"),
	NAO_AVISAR("NAO AVISAR");

	private final String descricao;

	private CadastroOcorrenciaAvisar(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricao() {
		return descricao;
	}

}
