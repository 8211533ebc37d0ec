/*
 * Sends pending note files to a web service and runs a manual read check, using helpers inherited
 * from AbstractService. For each file, send inspects the XML to find its schema node, builds the
 * outgoing object from it, and picks the matching WebServiceTemplate. After the call it moves the
 * file to the sent area and writes the response. testRead builds two queries that share one
 * requester. It writes one query to an XML file and sends the other through
 * getWebServiceVersao203Template, then prints the emission date and access key of each returned
 * note.
 */
package com.zalralia.fat.nfse.sits.service;

import com.zalralia.fat.nfse.tributacao.oxm.nfse.CpfCnpj;
import com.zalralia.fat.nfse.tributacao.oxm.nfse.IdentificacaoRequerente;
import com.zalralia.fat.nfse.tributacao.oxm.nfse.IdentificacaoTomador;
import com.zalralia.fat.nfse.tributacao.oxm.nfse.PeriodoData;
import com.zalralia.fat.nfse.tributacao.oxm.nfse203.ConsultarNfseServicoPrestadoEnvio;
import com.zalralia.fat.nfse.tributacao.oxm.nfse203.ConsultarNfseServicoPrestadoResposta;
import com.zalralia.fat.nfse.tributacao.oxm.nfse203.ConsultarNfseServicoTomadoEnvio;
import com.zalralia.fat.nfse.tributacao.oxm.nfse203.Tomador;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.xml.transform.Result;
import javax.xml.transform.stream.StreamResult;

import org.springframework.ws.client.core.WebServiceTemplate;
import org.w3c.dom.Node;

class ElotechService extends AbstractService {
	@Override
	public void send() throws Exception {
		List<File> files = getFilesToSend();
		for (File file : files) {
			Node node = getXSDNotaFiscal(file);
			Object objectToSend = getObjectsToSend(file, node);

			WebServiceTemplate webServiceTemplateByXSD = getWebServiceTemplateByXSD(node);
			// This call blocks; if it throws, the loop stops, and this file and all later files
			// stay unmoved.
			Object received = webServiceTemplateByXSD.marshalSendAndReceive(objectToSend);

			// The file is moved before the response is written, so a failing writeReceived leaves
			// it already moved.
			moveToSent(file);
			writeReceived(getFileToWriteResponse(file), received, node);
		}

	}

	@Override
	public void testRead() throws Exception {

		ConsultarNfseServicoTomadoEnvio tomadoEnvio = new ConsultarNfseServicoTomadoEnvio();
		IdentificacaoRequerente requerente = new IdentificacaoRequerente();
		CpfCnpj cpf = new CpfCnpj();
		cpf.setCnpj("12345678000100");
		requerente.setCpfCnpj(cpf);
		requerente.setInscricaoMunicipal("00000000");
		requerente.setSenha("CHANGE_ME");
		requerente.setHomologa(false);
		tomadoEnvio.setIdentificacaoRequerente(requerente);
		tomadoEnvio.setPagina(1);

		IdentificacaoTomador tomador = new Tomador();
		CpfCnpj cpfCnpj = new CpfCnpj();
		cpfCnpj.setCpf("12345678900");
		tomador.setCpfCnpj(cpfCnpj);
		
		
		System.out.println(tomadoEnvio);

		ConsultarNfseServicoPrestadoEnvio prestadoEnvio = new ConsultarNfseServicoPrestadoEnvio();
		// The same requester object is shared with tomadoEnvio, so changing it affects both
		// requests.
		prestadoEnvio.setIdentificacaoRequerente(requerente);
		PeriodoData periodoEmissao = new PeriodoData();
		new Date();
		periodoEmissao.setDataInicial(new SimpleDateFormat("dd/MM/yyyy").parse("12/01/2019"));
		periodoEmissao.setDataFinal(new SimpleDateFormat("dd/MM/yyyy").parse("12/01/2020"));
		prestadoEnvio.setPeriodoEmissao(periodoEmissao);
		prestadoEnvio.setIdentificacaoTomador(tomador);
		prestadoEnvio.setPagina(1);
		Result result;
		// The name embeds Date.toString(), so each run writes a new file instead of overwriting
		// one.
		FileOutputStream fos = new FileOutputStream(
				new File("/home/usuario/enviar/" + new Date().toString() + "-TomadoEnvio.xml"));
		try {
			result = new StreamResult(fos);

			// tomadoEnvio is only marshalled to the file here; only prestadoEnvio is sent to the
			// service below.
			castorMarshallerNfse203.marshal(tomadoEnvio, result);
			System.out.println(result);
			fos.flush();
		} finally {
			fos.close();
		}

		ConsultarNfseServicoPrestadoResposta val = (ConsultarNfseServicoPrestadoResposta) getWebServiceVersao203Template()
				.marshalSendAndReceive(prestadoEnvio);
		System.out.println(val);

		// If getListaNfse returns null, this line throws NullPointerException.
		val.getListaNfse().getListCompNfse().forEach(compNfse -> {
			System.out.println(compNfse.getNfse().getInfNfse().getDataEmissao());
			System.out.println(compNfse.getNfse().getInfNfse().getChaveAcesso());
		});

	}

}
