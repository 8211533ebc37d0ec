package com.zalralia.fat.nfse.tributacao.oxm.nfse;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Conteúdo da declaração de prestação de serviço (tcInfDeclaracaoPrestacaoServico).
 */
@Getter
@Setter
@ToString
public class InfDeclaracaoPrestacaoServico {

  private DadosServico servico;

  private DadosTomador tomador;

}
