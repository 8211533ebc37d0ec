package com.zalralia.fat.nfse.tributacao.oxm.nfse;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Quem faz a solicitação ao web service: documento, inscrição municipal, senha e se é homologação.
 */
@Getter
@Setter
@ToString
public class IdentificacaoRequerente {

  private CpfCnpj cpfCnpj;

  private String inscricaoMunicipal;

  @ToString.Exclude
  private String senha;

  private boolean homologa;

}
