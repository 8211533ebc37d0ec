/*
 * Concrete nfse203 type over AbstractConsultarNfseFaixaResposta; it adds no state and keeps the
 * parent's text form.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse203;

import com.zalralia.fat.nfse.tributacao.oxm.abstractenvioresposta.AbstractConsultarNfseFaixaResposta;

public class ConsultarNfseFaixaResposta extends AbstractConsultarNfseFaixaResposta {

	@Override
	public String toString() {
		return super.toString();
	}


}
