/*
 * Concrete replacement response type with no members beyond what it inherits.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse;

import com.zalralia.fat.nfse.tributacao.oxm.abstractenvioresposta.AbstractSubstituirNfseResposta;

public class SubstituirNfseResposta extends AbstractSubstituirNfseResposta {}
