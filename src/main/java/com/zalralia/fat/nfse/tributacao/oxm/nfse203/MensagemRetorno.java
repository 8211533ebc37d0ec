/*
 * nfse203 name for MensagemRetornoLote, adding no fields or behaviour.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse203;

import com.zalralia.fat.nfse.tributacao.oxm.nfse.MensagemRetornoLote;

public class MensagemRetorno extends MensagemRetornoLote {

}
