/*
 * One row of the semicolon-separated FCP table. Lombok generates accessors, equality and both
 * constructors, and Jackson maps the CSV header names onto fields.
 */
package com.zalralia.fat.nfe;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@EqualsAndHashCode
@Data
@NoArgsConstructor
@JsonPropertyOrder({ "cUF", "UF", "Nome_UF", "Aliq_1", "Aliq_2", "Aliq_3", "Exemplo"   })
public class AliquotaFCPCVS {
	Integer cUF;
	String UF;

	@JsonProperty("Nome_UF")
	String nomeUF;

	// Raw text, not a number: getAliquotaByCodigo parses the part after ':' or gives null when it
	// contains "Max".
	@JsonProperty("Aliq_1")
	String aliq1;
	
	@JsonProperty("Aliq_2")
	String aliq2;
	
	@JsonProperty("Aliq_3")
	String aliq3;
	
	@JsonProperty("Exemplo")
	String exemplo;

}
