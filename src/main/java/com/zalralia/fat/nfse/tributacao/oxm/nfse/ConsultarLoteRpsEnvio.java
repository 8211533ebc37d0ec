/*
 * Concrete batch-query request that also implements SolicitacaoLote, so getNumeroLote must come
 * from its abstract parent.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse;

import com.zalralia.fat.nfse.tributacao.oxm.abstractenvioresposta.AbstractConsultarLoteRpsEnvio;

public class ConsultarLoteRpsEnvio extends AbstractConsultarLoteRpsEnvio
    implements SolicitacaoLote {}
