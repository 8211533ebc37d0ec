package com.zalralia.fat.nfse.tributacao.oxm.nfse;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Mensagens de retorno (erros) de uma resposta.
 */
@Getter
@Setter
@ToString
public class ListaMensagemRetorno {

  private List<MensagemRetornoLote> listMensagemRetorno;

}
