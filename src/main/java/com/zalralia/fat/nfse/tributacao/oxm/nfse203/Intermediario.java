/*
 * nfse203 name for IdentificacaoIntermediario, adding no fields or behaviour.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse203;

import com.zalralia.fat.nfse.tributacao.oxm.nfse.IdentificacaoIntermediario;

public class Intermediario extends IdentificacaoIntermediario {

}
