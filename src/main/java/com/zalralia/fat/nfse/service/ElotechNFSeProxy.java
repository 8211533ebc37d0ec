/*
 * Wraps the single Spring WebServiceTemplate bean named webServiceVersao203Template, taken from
 * the application's static Spring context when the proxy is built. Each method marshals its
 * request object, sends it, unmarshals the reply and casts it to the response type that pairs with
 * that request; if the reply unmarshals to another type, the cast throws ClassCastException. All
 * methods share the one template, so its endpoint, marshaller and any interceptors come from where
 * that bean is defined. enviarLoteRps is overloaded for the batch request and the synchronous
 * batch request, and marshalSendAndReceive passes any other request through untyped.
 */
package com.zalralia.fat.nfse.service;

import com.zalralia.fat.nfse.tributacao.oxm.nfse203.CancelarNfseEnvio;
import com.zalralia.fat.nfse.tributacao.oxm.nfse203.CancelarNfseResposta;
import com.zalralia.fat.nfse.tributacao.oxm.nfse203.ConsultarLoteRpsEnvio;
import com.zalralia.fat.nfse.tributacao.oxm.nfse203.ConsultarLoteRpsResposta;
import com.zalralia.fat.nfse.tributacao.oxm.nfse203.ConsultarNfseFaixaEnvio;
import com.zalralia.fat.nfse.tributacao.oxm.nfse203.ConsultarNfseFaixaResposta;
import com.zalralia.fat.nfse.tributacao.oxm.nfse203.ConsultarNfseRpsEnvio;
import com.zalralia.fat.nfse.tributacao.oxm.nfse203.ConsultarNfseRpsResposta;
import com.zalralia.fat.nfse.tributacao.oxm.nfse203.ConsultarNfseServicoPrestadoEnvio;
import com.zalralia.fat.nfse.tributacao.oxm.nfse203.ConsultarNfseServicoPrestadoResposta;
import com.zalralia.fat.nfse.tributacao.oxm.nfse203.ConsultarNfseServicoTomadoEnvio;
import com.zalralia.fat.nfse.tributacao.oxm.nfse203.ConsultarNfseServicoTomadoResposta;
import com.zalralia.fat.nfse.tributacao.oxm.nfse203.EnviarLoteRpsEnvio;
import com.zalralia.fat.nfse.tributacao.oxm.nfse203.EnviarLoteRpsResposta;
import com.zalralia.fat.nfse.tributacao.oxm.nfse203.EnviarLoteRpsSincronoEnvio;
import com.zalralia.fat.nfse.tributacao.oxm.nfse203.EnviarLoteRpsSincronoResposta;
import com.zalralia.main.mainwindow.StartMainWindow;

import org.springframework.ws.client.core.WebServiceTemplate;

public class ElotechNFSeProxy {
    
    /**
     * Null only until the constructor sets it; not changed afterwards.
     */
    WebServiceTemplate webServiceVersao203Template = null;
    
    public  ElotechNFSeProxy() {
	
        // Needs SPRING_CONTEXT to be started first; getBean throws if no bean of that name and
        // type exists.
        webServiceVersao203Template =  StartMainWindow
		.SPRING_CONTEXT
		.getBean("webServiceVersao203Template"
			, WebServiceTemplate.class);
    } 
    public CancelarNfseResposta cancelarNfse(CancelarNfseEnvio envio) {
	return (CancelarNfseResposta)this.webServiceVersao203Template.marshalSendAndReceive(envio); 
    }

    public ConsultarLoteRpsResposta consultarLoteRps(ConsultarLoteRpsEnvio envio) {
	return (ConsultarLoteRpsResposta)this.webServiceVersao203Template.marshalSendAndReceive(envio); 
    }

    public ConsultarNfseFaixaResposta consultarNfseFaixa(ConsultarNfseFaixaEnvio envio) {
	return (ConsultarNfseFaixaResposta)this.webServiceVersao203Template.marshalSendAndReceive(envio); 
    }

    public ConsultarNfseRpsResposta consultarNfseRps(ConsultarNfseRpsEnvio envio) {
	return (ConsultarNfseRpsResposta)this.webServiceVersao203Template.marshalSendAndReceive(envio); 
    }

    public ConsultarNfseServicoPrestadoResposta consultarNfseServicoPrestado(ConsultarNfseServicoPrestadoEnvio prestadoEnvio) {
	return (ConsultarNfseServicoPrestadoResposta)this.webServiceVersao203Template.marshalSendAndReceive(prestadoEnvio); 
    }

    public ConsultarNfseServicoTomadoResposta consultarNfseServicoTomado(ConsultarNfseServicoTomadoEnvio envio) {
	return (ConsultarNfseServicoTomadoResposta)this.webServiceVersao203Template.marshalSendAndReceive(envio); 
    }

    public EnviarLoteRpsResposta enviarLoteRps(EnviarLoteRpsEnvio envio) {
	return (EnviarLoteRpsResposta)this.webServiceVersao203Template.marshalSendAndReceive(envio); 
    }

    /**
     * The overload is chosen at compile time from the argument's declared type, so a synchronous
     * request must be typed as EnviarLoteRpsSincronoEnvio to reach this one.
     */
    public EnviarLoteRpsSincronoResposta enviarLoteRps(EnviarLoteRpsSincronoEnvio envio) {
	return (EnviarLoteRpsSincronoResposta)this.webServiceVersao203Template.marshalSendAndReceive(envio); 
    }
    
    /**
     * Returns the raw unmarshalled reply, leaving the caller to check and cast its type.
     */
    public Object marshalSendAndReceive(Object envio) {
	return this.webServiceVersao203Template.marshalSendAndReceive(envio);
    }
	
}
