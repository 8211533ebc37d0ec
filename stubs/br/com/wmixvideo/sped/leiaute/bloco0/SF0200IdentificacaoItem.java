// Replaces the SPED Fiscal record library's SF0200IdentificacaoItem (record 0200: item); written from the project's calls.
package br.com.wmixvideo.sped.leiaute.bloco0;

import br.com.wmixvideo.sped.enums.SFItemTipo;
import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

import br.com.wmixvideo.sped.leiaute.SFLinha;

@Getter
@Setter
@Accessors(chain = true)
public class SF0200IdentificacaoItem {

	private String campo02Codigo;
	private String campo03Descricao;
	private String campo04CodigoBarras;
	private String campo06UnidadeMedida;
	private SFItemTipo campo07Tipo;
	private String campo08CodigoNcm;
	private String campo13CodigoEspecificadorSubstituicaoTributaria;

	@Override
	public String toString() {
		// This stub has no fields 05 and 09 to 12 and always writes them empty.
		return SFLinha.escreva("0200", campo02Codigo, campo03Descricao, campo04CodigoBarras, null, campo06UnidadeMedida, campo07Tipo, campo08CodigoNcm,
				null, null, null, null, campo13CodigoEspecificadorSubstituicaoTributaria);
	}
}
