/*
 * Plain holder for the intermediary's CPF or CNPJ, municipal registration and legal name, with
 * Lombok accessors.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Identificação do intermediário do serviço (tcIdentificacaoIntermediario).
 */
@Getter
@Setter
@ToString
public class IdentificacaoIntermediario {

  private CpfCnpj cpfCnpj;

  private String inscricaoMunicipal;

  private String razaoSocial;

}
