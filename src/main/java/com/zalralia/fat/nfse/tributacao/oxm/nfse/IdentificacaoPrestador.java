package com.zalralia.fat.nfse.tributacao.oxm.nfse;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Identificação do prestador do serviço (tcIdentificacaoPrestador).
 */
@Getter
@Setter
@ToString
public class IdentificacaoPrestador {

  private CpfCnpj cpfCnpj;

  private String inscricaoMunicipal;

}
