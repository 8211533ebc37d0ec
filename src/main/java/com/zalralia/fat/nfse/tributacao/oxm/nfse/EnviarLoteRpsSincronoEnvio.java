/*
 * Concrete synchronous batch-submission request type with no members beyond what it inherits.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse;

import com.zalralia.fat.nfse.tributacao.oxm.abstractenvioresposta.AbstractEnviarLoteRpsSincronoEnvio;

public class EnviarLoteRpsSincronoEnvio extends AbstractEnviarLoteRpsSincronoEnvio {}
