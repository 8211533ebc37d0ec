package com.zalralia.fat.nfse.tributacao.oxm.nfse;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Mensagem de retorno do web service: código, mensagem e correção.
 */
@Getter
@Setter
@ToString
public class MensagemRetornoLote {

  private String codigo;

  private String mensagem;

  private String correcao;

}
