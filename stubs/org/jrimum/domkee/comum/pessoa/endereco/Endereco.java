// Replaces jrimum domkee's Endereco (postal address); written from the project's calls.
package org.jrimum.domkee.comum.pessoa.endereco;

import lombok.Data;

@Data
public class Endereco {

	private String logradouro;
	private String numero;
	private String bairro;
	private String localidade;
	private UnidadeFederativa UF;
	private CEP cep;
}
