/*
 * Concrete batch-submission response type with no members beyond what it inherits.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse;

import com.zalralia.fat.nfse.tributacao.oxm.abstractenvioresposta.AbstractEnviarLoteRpsResposta;

public class EnviarLoteRpsResposta extends AbstractEnviarLoteRpsResposta {}
