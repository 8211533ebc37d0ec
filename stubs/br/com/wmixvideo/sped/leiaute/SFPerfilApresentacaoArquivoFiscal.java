// Replaces the SPED Fiscal record library's SFPerfilApresentacaoArquivoFiscal (0000 field IND_PERFIL); written from the project's calls.
package br.com.wmixvideo.sped.leiaute;

public enum SFPerfilApresentacaoArquivoFiscal implements SFCodigo {

	PERFIL_A("A");

	private final String codigo;

	SFPerfilApresentacaoArquivoFiscal(String codigo) {
		this.codigo = codigo;
	}

	@Override
	public String getCodigo() {
		return codigo;
	}
}
