/*
 * Concrete nfse203 type over AbstractEnviarLoteRpsEnvio, adding no fields or behaviour.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse203;

import com.zalralia.fat.nfse.tributacao.oxm.abstractenvioresposta.AbstractEnviarLoteRpsEnvio;

public class EnviarLoteRpsEnvio extends AbstractEnviarLoteRpsEnvio {

}
