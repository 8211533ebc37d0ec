/*
 * Plain holder, with Lombok accessors, pairing the declared service values with its free-text
 * description.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Serviço declarado (tcDadosServico).
 */
@Getter
@Setter
@ToString
public class DadosServico {

  private ValoresDeclaracaoServico valoresDeclaracaoServico;

  private String discriminacao;

}
