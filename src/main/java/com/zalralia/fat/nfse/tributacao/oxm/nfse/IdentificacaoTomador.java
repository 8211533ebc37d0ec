package com.zalralia.fat.nfse.tributacao.oxm.nfse;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Identificação do tomador do serviço (tcIdentificacaoTomador).
 */
@Getter
@Setter
@ToString
public class IdentificacaoTomador {

  private CpfCnpj cpfCnpj;

  private String inscricaoMunicipal;

}
