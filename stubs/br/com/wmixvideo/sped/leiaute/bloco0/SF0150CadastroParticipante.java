// Replaces the SPED Fiscal record library's SF0150CadastroParticipante (record 0150: participant); written from the project's calls.
package br.com.wmixvideo.sped.leiaute.bloco0;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

import br.com.wmixvideo.sped.leiaute.SFLinha;

@Getter
@Setter
@Accessors(chain = true)
public class SF0150CadastroParticipante {

	private String campo02CodigoParticipante;
	private String campo03Nome;
	private String campo04CodigoPais;
	private String campo05Cnpj;
	private String campo06Cpf;
	private String campo07InscricaoEstadual;
	private String campo08CodigoMunicipio;
	private String campo10Logradouro;
	private String campo11Numero;
	private String campo12Complemento;
	private String campo13Bairro;

	@Override
	public String toString() {
		// This stub has no field 09 (SUFRAMA) and always writes it empty to keep the field
		// positions.
		return SFLinha.escreva("0150", campo02CodigoParticipante, campo03Nome, campo04CodigoPais, campo05Cnpj, campo06Cpf, campo07InscricaoEstadual,
				campo08CodigoMunicipio, null, campo10Logradouro, campo11Numero, campo12Complemento, campo13Bairro);
	}
}
