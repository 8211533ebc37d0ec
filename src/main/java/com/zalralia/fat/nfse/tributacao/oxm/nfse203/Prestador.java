/*
 * nfse203 name for IdentificacaoPrestador, adding no fields or behaviour.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse203;

import com.zalralia.fat.nfse.tributacao.oxm.nfse.IdentificacaoPrestador;

public class Prestador extends IdentificacaoPrestador {

}
