package com.zalralia.cad.atendimento.swix;

import com.infokaw.udf.infokaw;
import com.zalralia.entity.cad.Cadastro;
import com.zalralia.form.swix.FormSwix;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.service.mail.EmailServiceImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Form of the support requests (cad_sugestoes), built from the XML layout named at construction.
 * It holds the cadastro of the current request and sends the notices by e-mail.
 */
public class SolicitacaoSwix extends FormSwix {

	private final Cadastro cadastro = new Cadastro();

	public SolicitacaoSwix(String xml_) {
		super(xml_);
	}

	public Cadastro getCadastro() {
		return cadastro;
	}

	/**
	 * Sends a plain-text e-mail to the addresses, from the spring.mail.username of
	 * ~/.ZalraLia.properties, with the files (paths) attached.
	 */
	public void sendEmail(String[] destinatarios, String assunto, String texto, List<String> arquivos) throws Exception {
		String de = infokaw.getPropertiesZalraLia().getProperty("spring.mail.username");
		List<File> anexos = arquivos.stream().map(File::new).collect(Collectors.toList());
		StartMainWindow.SPRING_CONTEXT.getBean(EmailServiceImpl.class).send(assunto, texto, de,
				Arrays.asList(destinatarios), new ArrayList<>(), new ArrayList<>(), anexos, false);
	}

}
