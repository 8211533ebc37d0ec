/*
 * Concrete batch-query response type; all of its fields and behaviour come from the abstract
 * parent.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse;

import com.zalralia.fat.nfse.tributacao.oxm.abstractenvioresposta.AbstractConsultarLoteRpsResposta;

public class ConsultarLoteRpsResposta extends AbstractConsultarLoteRpsResposta {}
