/*
 * Concrete ConsultarNfseServicoTomado response type; all of its fields and behaviour come from the
 * abstract parent.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse;

import com.zalralia.fat.nfse.tributacao.oxm.abstractenvioresposta.AbstractConsultarNfseServicoTomadoResposta;

public class ConsultarNfseServicoTomadoResposta extends AbstractConsultarNfseServicoTomadoResposta {}
