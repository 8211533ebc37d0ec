/*
 * Concrete synchronous batch-submission response type with no members beyond what it inherits.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse;

import com.zalralia.fat.nfse.tributacao.oxm.abstractenvioresposta.AbstractEnviarLoteRpsSincronoResposta;

public class EnviarLoteRpsSincronoResposta extends AbstractEnviarLoteRpsSincronoResposta {}
