/*
 * Concrete nfse203 type over AbstractEnviarLoteRpsResposta, adding no fields or behaviour.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse203;

import com.zalralia.fat.nfse.tributacao.oxm.abstractenvioresposta.AbstractEnviarLoteRpsResposta;

public class EnviarLoteRpsResposta extends AbstractEnviarLoteRpsResposta {
    
}
