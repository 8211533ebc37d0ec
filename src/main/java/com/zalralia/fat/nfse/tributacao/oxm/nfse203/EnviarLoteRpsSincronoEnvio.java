/*
 * Concrete nfse203 type over AbstractEnviarLoteRpsSincronoEnvio, adding no fields or behaviour.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse203;

import com.zalralia.fat.nfse.tributacao.oxm.abstractenvioresposta.AbstractEnviarLoteRpsSincronoEnvio;

public class EnviarLoteRpsSincronoEnvio extends AbstractEnviarLoteRpsSincronoEnvio {

}
