/*
 * Concrete nfse203 type over AbstractConsultarLoteRpsResposta, adding no fields or behaviour.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse203;

import com.zalralia.fat.nfse.tributacao.oxm.abstractenvioresposta.AbstractConsultarLoteRpsResposta;

public class ConsultarLoteRpsResposta extends AbstractConsultarLoteRpsResposta {

}
