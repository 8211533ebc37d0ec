/*
 * Lets callers read the batch number from any batch-based request in the same way.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse;

public interface SolicitacaoLote {

  Integer getNumeroLote();
}
