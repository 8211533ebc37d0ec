/*
 * Plain holder pairing the taker's identification with the legal name, with Lombok accessors.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Dados do tomador (tcDadosTomador).
 */
@Getter
@Setter
@ToString
public class DadosTomador {

  private IdentificacaoTomador identificacaoTomador;

  private String razaoSocial;

}
