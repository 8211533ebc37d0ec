/*
 * Concrete nfse203 type over AbstractConsultarNfseServicoTomadoResposta, adding no fields, methods
 * or overrides.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse203;

import com.zalralia.fat.nfse.tributacao.oxm.abstractenvioresposta.AbstractConsultarNfseServicoTomadoResposta;

public class ConsultarNfseServicoTomadoResposta extends AbstractConsultarNfseServicoTomadoResposta {

}
