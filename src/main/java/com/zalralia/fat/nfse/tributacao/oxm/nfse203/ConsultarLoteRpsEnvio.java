/*
 * Concrete nfse203 type over AbstractConsultarLoteRpsEnvio that also lets this message be used
 * wherever a SolicitacaoLote is expected.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse203;

import com.zalralia.fat.nfse.tributacao.oxm.abstractenvioresposta.AbstractConsultarLoteRpsEnvio;
import com.zalralia.fat.nfse.tributacao.oxm.nfse.SolicitacaoLote;

public class ConsultarLoteRpsEnvio extends AbstractConsultarLoteRpsEnvio implements SolicitacaoLote {

}
