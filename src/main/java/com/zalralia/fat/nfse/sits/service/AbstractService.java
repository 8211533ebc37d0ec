package com.zalralia.fat.nfse.sits.service;

import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.spring.oxm.castor.CastorMarshaller;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.springframework.ws.client.core.WebServiceTemplate;
import org.w3c.dom.Node;

/**
 * Base do envio de NFS-e por arquivos: os XML da pasta enviar são lidos, enviados ao web service da
 * versão do esquema (namespace) do XML, movidos para enviados, e a resposta é gravada em recebidos.
 * As pastas ficam em ~/nfse.
 */
public abstract class AbstractService implements Service {

	/** Namespace das mensagens da versão 2.03. */
	public static final String NAMESPACE_VERSAO_203 = "http://shad.elotech.com.br/schemas/iss/nfse_v2_03.xsd";

	protected final File pastaEnviar;
	protected final File pastaEnviados;
	protected final File pastaRecebidos;

	protected CastorMarshaller castorMarshallerNfse203;

	protected AbstractService() {
		File base = new File(System.getProperty("user.home"), "nfse");
		pastaEnviar = new File(base, "enviar");
		pastaEnviados = new File(base, "enviados");
		pastaRecebidos = new File(base, "recebidos");
		castorMarshallerNfse203 = StartMainWindow.SPRING_CONTEXT.getBean("castorMarshallerNfse203", CastorMarshaller.class);
	}

	/** Os XML a enviar, em ordem de nome. */
	protected List<File> getFilesToSend() {
		File[] arquivos = pastaEnviar.listFiles((dir, nome) -> nome.toLowerCase().endsWith(".xml"));
		if (arquivos == null) {
			return Collections.emptyList();
		}
		return Arrays.stream(arquivos).sorted().collect(Collectors.toList());
	}

	/** O elemento raiz do XML; o namespace dele diz a versão do esquema. */
	protected Node getXSDNotaFiscal(File file) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder().parse(file).getDocumentElement();
	}

	/** A mensagem lida do XML pelo marshaller da versão do esquema. */
	protected Object getObjectsToSend(File file, Node node) throws Exception {
		return getMarshallerByXSD(node).unmarshal(new DOMSource(node));
	}

	protected CastorMarshaller getMarshallerByXSD(Node node) {
		if (NAMESPACE_VERSAO_203.equals(node.getNamespaceURI())) {
			return castorMarshallerNfse203;
		}
		throw new IllegalArgumentException("Esquema de NFS-e não suportado: " + node.getNamespaceURI());
	}

	protected WebServiceTemplate getWebServiceTemplateByXSD(Node node) {
		if (NAMESPACE_VERSAO_203.equals(node.getNamespaceURI())) {
			return getWebServiceVersao203Template();
		}
		throw new IllegalArgumentException("Esquema de NFS-e não suportado: " + node.getNamespaceURI());
	}

	protected WebServiceTemplate getWebServiceVersao203Template() {
		return StartMainWindow.SPRING_CONTEXT.getBean("webServiceVersao203Template", WebServiceTemplate.class);
	}

	protected void moveToSent(File file) throws IOException {
		pastaEnviados.mkdirs();
		Files.move(file.toPath(), new File(pastaEnviados, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/** O arquivo da resposta de um XML enviado: nome-resposta.xml na pasta recebidos. */
	protected File getFileToWriteResponse(File file) {
		pastaRecebidos.mkdirs();
		String nome = file.getName().replaceFirst("(?i)\\.xml$", "");
		return new File(pastaRecebidos, nome + "-resposta.xml");
	}

	/** Grava a resposta recebida com o marshaller da versão do pedido. */
	protected void writeReceived(File file, Object received, Node node) throws IOException {
		try (OutputStream os = new FileOutputStream(file)) {
			getMarshallerByXSD(node).marshal(received, new StreamResult(os));
		}
	}

}
