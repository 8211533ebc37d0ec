// Replaces the SPED Fiscal record library's SF0190IdentificacaoUnidadeMedida (record 0190: unit of measure); written from the project's calls.
package br.com.wmixvideo.sped.leiaute.bloco0;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

import br.com.wmixvideo.sped.leiaute.SFLinha;

@Getter
@Setter
@Accessors(chain = true)
public class SF0190IdentificacaoUnidadeMedida {

	private String campo02Codigo;
	private String campo03Descricao;

	@Override
	public String toString() {
		return SFLinha.escreva("0190", campo02Codigo, campo03Descricao);
	}
}
