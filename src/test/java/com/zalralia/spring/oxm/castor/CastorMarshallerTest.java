/*
 * Checks the Castor marshaller that the Spring NFS-e configuration registers for the 2.03 schema.
 * A provided-service query is written to XML and read back, a query response holding several notes
 * is read, and a badly formatted date fails. One application context is built for the whole class
 * in setUp and closed in tearDown, and every test shares its marshaller bean.
 */
package com.zalralia.spring.oxm.castor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalralia.fat.nfse.tributacao.oxm.nfse.CompNfse;
import com.zalralia.fat.nfse.tributacao.oxm.nfse.CpfCnpj;
import com.zalralia.fat.nfse.tributacao.oxm.nfse.IdentificacaoRequerente;
import com.zalralia.fat.nfse.tributacao.oxm.nfse.IdentificacaoTomador;
import com.zalralia.fat.nfse.tributacao.oxm.nfse.PeriodoData;
import com.zalralia.fat.nfse.tributacao.oxm.nfse203.ConsultarNfseServicoPrestadoEnvio;
import com.zalralia.fat.nfse.tributacao.oxm.nfse203.ConsultarNfseServicoPrestadoResposta;
import com.zalralia.fat.nfse.tributacao.oxm.nfse203.Tomador;
import com.zalralia.main.mainwindow.BeansNFSeConfig;

import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;

import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.oxm.UnmarshallingFailureException;

class CastorMarshallerTest {

	static AnnotationConfigApplicationContext context;
	static CastorMarshaller marshaller;

	@BeforeAll
	static void setUp() {
		context = new AnnotationConfigApplicationContext(BeansNFSeConfig.class);
		// Looked up by name and type; a missing or differently typed bean fails setUp, and every
		// test fails with it.
		marshaller = context.getBean("castorMarshallerNfse203", CastorMarshaller.class);
	}

	@AfterAll
	static void tearDown() {
		context.close();
	}

	/** The provided-service query, built as ConsultaNFSeService builds it, goes to XML and back. */
	@Test
	void pedidoVaiParaXmlEVolta() throws Exception {
		ConsultarNfseServicoPrestadoEnvio envio = new ConsultarNfseServicoPrestadoEnvio();
		IdentificacaoRequerente requerente = new IdentificacaoRequerente();
		CpfCnpj cnpj = new CpfCnpj();
		cnpj.setCnpj("12345678000100");
		requerente.setCpfCnpj(cnpj);
		requerente.setInscricaoMunicipal("4455");
		requerente.setSenha("s3nha");
		requerente.setHomologa(true);
		envio.setIdentificacaoRequerente(requerente);
		PeriodoData periodo = new PeriodoData();
		SimpleDateFormat dia = new SimpleDateFormat("dd/MM/yyyy");
		// Dates are parsed day first, so "12/01/2019" is 12 January 2019, which the XML must hold
		// as 2019-01-12.
		periodo.setDataInicial(dia.parse("12/01/2019"));
		periodo.setDataFinal(dia.parse("12/01/2020"));
		envio.setPeriodoEmissao(periodo);
		// A Tomador held as IdentificacaoTomador is written under the element name Tomador with no
		// xsi:type attribute, as the assertions below check.
		IdentificacaoTomador tomador = new Tomador();
		CpfCnpj cpf = new CpfCnpj();
		cpf.setCpf("12345678900");
		tomador.setCpfCnpj(cpf);
		envio.setIdentificacaoTomador(tomador);
		envio.setPagina(2);

		StringWriter xml = new StringWriter();
		marshaller.marshal(envio, new StreamResult(xml));
		String texto = xml.toString();
		// The mapping writes dates as yyyy-MM-dd with no time part.
		assertTrue(texto.contains("<DataInicial>2019-01-12</DataInicial>"), texto);
		assertTrue(texto.contains("<Homologa>true</Homologa>"), texto);
		assertTrue(texto.contains("<Tomador><CpfCnpj><Cpf>12345678900</Cpf></CpfCnpj></Tomador>"), texto);
		assertFalse(texto.contains("xsi:type"), texto);

		// The root element alone decides the class, so the result is cast back to the query type.
		ConsultarNfseServicoPrestadoEnvio lido = (ConsultarNfseServicoPrestadoEnvio) marshaller.unmarshal(new StreamSource(new StringReader(texto)));
		// getValue gives the number from whichever of Cnpj or Cpf was set.
		assertEquals("12345678000100", lido.getIdentificacaoRequerente().getCpfCnpj().getValue());
		assertEquals("s3nha", lido.getIdentificacaoRequerente().getSenha());
		assertTrue(lido.getIdentificacaoRequerente().isHomologa());
		// Only the day is kept, so the date read back equals midnight of 12 January 2020 in the
		// default time zone.
		assertEquals(dia.parse("12/01/2020"), lido.getPeriodoEmissao().getDataFinal());
		assertEquals("12345678900", lido.getIdentificacaoTomador().getCpfCnpj().getValue());
		assertEquals(2, lido.getPagina());
	}

	/** A response is read into the chain that NfseConsultasController shows; unknown elements are skipped. */
	@Test
	void respostaComNotasELida() throws Exception {
		// The namespace must match the mapping's; OutroCampo is not mapped, and the second
		// CompNfse carries only a Numero.
		String xml = "<ConsultarNfseServicoPrestadoResposta xmlns=\"http://shad.elotech.com.br/schemas/iss/nfse_v2_03.xsd\">"
				+ "<ListaNfse><CompNfse><Nfse versao=\"2.03\"><InfNfse Id=\"n1\"><Numero>77</Numero><ChaveAcesso>ABC</ChaveAcesso>"
				+ "<DataEmissao>2020-01-12T08:30:00</DataEmissao><OutroCampo>x</OutroCampo>"
				+ "<DeclaracaoPrestacaoServico><InfDeclaracaoPrestacaoServico><Servico><Valores><ValorServicos>150.25</ValorServicos></Valores>"
				+ "<Discriminacao>Conserto</Discriminacao></Servico><TomadorServico><IdentificacaoTomador><CpfCnpj><Cnpj>11222333000144</Cnpj></CpfCnpj>"
				+ "</IdentificacaoTomador><RazaoSocial>Cliente SA</RazaoSocial></TomadorServico></InfDeclaracaoPrestacaoServico></DeclaracaoPrestacaoServico>"
				+ "</InfNfse></Nfse></CompNfse><CompNfse><Nfse><InfNfse><Numero>78</Numero></InfNfse></Nfse></CompNfse></ListaNfse>"
				+ "</ConsultarNfseServicoPrestadoResposta>";

		ConsultarNfseServicoPrestadoResposta resposta = (ConsultarNfseServicoPrestadoResposta) marshaller.unmarshal(new StreamSource(new StringReader(xml)));

		// Both notes are kept, including the near-empty one.
		assertEquals(2, resposta.getListaNfse().getListCompNfse().size());
		CompNfse comp = resposta.getListaNfse().getListCompNfse().get(0);
		assertEquals(77L, comp.getNfse().getInfNfse().getNumero());
		assertEquals("ABC", comp.getNfse().getInfNfse().getChaveAcesso());
		// A dateTime without a zone is read as local time, with the seconds kept.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2020-01-12 08:30:00"), comp.getNfse().getInfNfse().getDataEmissao());
		var inf = comp.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico();
		// BigDecimal equality checks scale too, so the value must be read as 150.25 with two
		// decimals.
		assertEquals(new BigDecimal("150.25"), inf.getServico().getValoresDeclaracaoServico().getValorServicos());
		// TomadorServico in the XML is reached through getTomador.
		assertEquals("11222333000144", inf.getTomador().getIdentificacaoTomador().getCpfCnpj().getValue());
		assertEquals("Cliente SA", inf.getTomador().getRazaoSocial());
	}

	/** A date outside the mapped format is an unmarshalling error, not a silent null. */
	@Test
	void dataForaDoFormatoEErro() {
		// Same namespace as the mapping, but the date is in the display format dd/MM/yyyy instead
		// of yyyy-MM-dd.
		String xml = "<ConsultarNfseServicoPrestadoEnvio xmlns=\"http://shad.elotech.com.br/schemas/iss/nfse_v2_03.xsd\">"
				+ "<PeriodoEmissao><DataInicial>12/01/2019</DataInicial></PeriodoEmissao></ConsultarNfseServicoPrestadoEnvio>";
		// Castor's failure reaches the caller wrapped as Spring's UnmarshallingFailureException.
		assertThrows(UnmarshallingFailureException.class, () -> marshaller.unmarshal(new StreamSource(new StringReader(xml))));
	}

}
