/*
 * Marks synchronous batch submission as a distinct request subtype, adding nothing to its parent.
 */
package com.zalralia.fat.nfse.tributacao.oxm.abstractenvioresposta;

public abstract class AbstractEnviarLoteRpsSincronoEnvio extends AbstractEnviarLoteRpsEnvio {}
