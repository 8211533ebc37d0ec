package com.zalralia.fat.nfse.tributacao.oxm.abstractenvioresposta;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Resposta de EnviarLoteRps (as mensagens de retorno vêm de AbstractRespostaMsg).
 */
@Getter
@Setter
@ToString
public abstract class AbstractEnviarLoteRpsResposta extends AbstractRespostaMsg {

}
