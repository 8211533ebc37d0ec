/*
 * nfse203 name for IdentificacaoTomador, adding no fields or behaviour.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse203;

import com.zalralia.fat.nfse.tributacao.oxm.nfse.IdentificacaoTomador;

public class Tomador extends IdentificacaoTomador {

}
