/*
 * Concrete nfse203 type over AbstractConsultarNfseFaixaEnvio; it adds no state and keeps the
 * parent's text form.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse203;

import com.zalralia.fat.nfse.tributacao.oxm.abstractenvioresposta.AbstractConsultarNfseFaixaEnvio;

public class ConsultarNfseFaixaEnvio extends AbstractConsultarNfseFaixaEnvio {

	@Override
	public String toString() {
		return super.toString();
	}


}
