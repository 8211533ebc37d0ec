/*
 * Builds a Castor marshaller for NFS-e 2.03 messages from an XML mapping on the classpath, and a
 * Spring Web Services template that uses it with its default endpoint taken from the environment.
 * Because this is a @Configuration class, the template's call to castorMarshallerNfse203() returns
 * the container's marshaller bean rather than a second one.
 */
package com.zalralia.main.mainwindow;

import com.zalralia.spring.oxm.castor.CastorMarshaller;

import javax.inject.Inject;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Lazy;
import org.springframework.core.env.Environment;
import org.springframework.core.io.ResourceLoader;
import org.springframework.ws.client.core.WebServiceTemplate;

@Configuration
@Lazy
public class BeansNFSeConfig {

	@Lazy
	@Inject
	private Environment env;
	
	@Lazy
	@Inject
	ResourceLoader resourceLoader;

	/** Lê e grava as mensagens da NFS-e 2.03 pelo mapeamento Castor. */
	@Bean
	public CastorMarshaller castorMarshallerNfse203() {
		CastorMarshaller marshaller = new CastorMarshaller();
		marshaller.setMappingLocation(resourceLoader.getResource("classpath:com/zalralia/fat/nfse/tributacao/castor/mapping-nfse203.xml"));
		return marshaller;
	}

	/** Web service da NFS-e 2.03; o endereço vem da propriedade nfse.versao203.url. */
	@Bean
	public WebServiceTemplate webServiceVersao203Template() {
		WebServiceTemplate template = new WebServiceTemplate(castorMarshallerNfse203());
		String url = env.getProperty("nfse.versao203.url");
		// Without nfse.versao203.url the template has no default URI, so each send must supply the
		// endpoint itself.
		if (url != null) {
			template.setDefaultUri(url);
		}
		return template;
	}

}
