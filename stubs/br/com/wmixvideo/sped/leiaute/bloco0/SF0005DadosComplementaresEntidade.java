// Replaces the SPED Fiscal record library's SF0005DadosComplementaresEntidade (record 0005: complementary data of the entity); written from the project's calls.
package br.com.wmixvideo.sped.leiaute.bloco0;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

import br.com.wmixvideo.sped.leiaute.SFLinha;

@Getter
@Setter
@Accessors(chain = true)
public class SF0005DadosComplementaresEntidade {

	private String campo02NomeFantasia;
	private String campo03Cep;
	private String campo04Logradouro;
	private String campo05Numero;
	private String campo06Complemento;
	private String campo07Bairro;
	private String campo08Telefone;
	private String campo09Fax;
	private String campo10Email;

	@Override
	public String toString() {
		return SFLinha.escreva("0005", campo02NomeFantasia, campo03Cep, campo04Logradouro, campo05Numero, campo06Complemento, campo07Bairro,
				campo08Telefone, campo09Fax, campo10Email);
	}
}
