/*
 * nfse203 name for DeclaracaoPrestacaoServico, adding no fields or behaviour.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse203;

import com.zalralia.fat.nfse.tributacao.oxm.nfse.DeclaracaoPrestacaoServico;

public class Rps extends DeclaracaoPrestacaoServico {

}
