/*
 * nfse203 name for DadosPrestador, adding no fields or behaviour.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse203;

import com.zalralia.fat.nfse.tributacao.oxm.nfse.DadosPrestador;

public class PrestadorServico extends DadosPrestador {

}
