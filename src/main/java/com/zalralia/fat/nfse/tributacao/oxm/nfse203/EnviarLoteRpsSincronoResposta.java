/*
 * Concrete nfse203 type over AbstractEnviarLoteRpsSincronoResposta, adding no fields, methods or
 * overrides.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse203;

import com.zalralia.fat.nfse.tributacao.oxm.abstractenvioresposta.AbstractEnviarLoteRpsSincronoResposta;

public class EnviarLoteRpsSincronoResposta extends AbstractEnviarLoteRpsSincronoResposta {
    
}
