/*
 * Backs the e-mail settings form. The constructor fills a dataset from cad_arquivos. It then
 * restores the saved mail settings object from cfgemail.dat in the user's folder, keeping a fresh
 * MailJava if that read fails. serializaRegistro copies the form fields into that same object,
 * sets JVM-wide SMTP system properties, and writes the object back to the same file. The getters
 * let view and controller code reach the dataset, settings, default values and parameters.
 */
package com.zalralia.cad.email.swix;

import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.jkx.sql.dataset.QueryDescriptor;
import com.infokaw.jkx.util.MailJava;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.SinalizaPersistencia;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbCheckBox;
import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.form.swix.FormSwix;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.MalformedURLException;
import java.util.Properties;

import javax.swing.JOptionPane;
import javax.swing.JPasswordField;

public class EmailSwix extends FormSwix {
	private QueryDataSet queryDataSetArquivos;
	private String xml;
	private MailJava confEmail;
	private ObjectInputStream entrada;
	private Properties defaultValues;
	private Parameters parameters;
	

	public EmailSwix(String xml) {
		super(xml);
		this.xml = xml;
		queryDataSetArquivos = new QueryDataSet();
		queryDataSetArquivos.setQuery(new QueryDescriptor(KawSession.getDatabaseLogin(),
				"select id, nome from cad_arquivos",
				null, false, 0));
		// The query runs at construction, so the dataset already holds its rows when the form is
		// built on top of it.
		queryDataSetArquivos.executeQuery();
		
		// If reading the file below fails, this new object stays in place, so a missing or
		// unreadable file leaves empty settings rather than none.
		confEmail = new MailJava();
		
		this.parameters = new Parameters();
		this.parameters.setInstance();
		FileInputStream arquivo = null;
		try {
			defaultValues = infokaw.getDefaultValue();
			arquivo = new FileInputStream(
					infokaw.getUserPath() + "cfgemail.dat");
			this.entrada = new ObjectInputStream(arquivo);
			confEmail = (MailJava)this.entrada.readObject();
		} catch (IOException | ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			// Closing the underlying file here also ends what entrada can read, so the stream kept
			// in that field serves no further reads after construction.
			if (arquivo != null) {
				try {
					arquivo.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	public void setQueryDataSetArquivos(QueryDataSet queryDataSetArquivos) {
		this.queryDataSetArquivos = queryDataSetArquivos;
	}

	public QueryDataSet getQueryDataSetArquivos() {
		return queryDataSetArquivos;
	}

	public String getXml() {
		return xml;
	}

	public MailJava getConfEmail() throws FileNotFoundException, MalformedURLException, IOException, ClassNotFoundException {
		return confEmail;
	}
	
	/**
	 * The target file is opened for writing before any field is read, and the whole object is
	 * written at once. This is the file and format that the constructor reads back with
	 * readObject.
	 */
	public void serializaRegistro() throws FileNotFoundException, IOException{
		ObjectOutputStream saida;
		saida = new ObjectOutputStream(new FileOutputStream(
				infokaw.getUserPath() + "cfgemail.dat"));
		confEmail.setSmtpHostMail(((KawDbTextField)swix.find("smtpHostMail")).getText());
		confEmail.setSmtpPortMail(((KawDbTextField)swix.find("smtpPortMail")).getText());
		// Checkbox states are stored as the strings "true" or "false", not as booleans.
		confEmail.setSmtpAuth(((KawDbCheckBox)swix.find("smtpAuth")).isSelected()? "true" : "false");
		confEmail.setSmtpStarttls(((KawDbCheckBox)swix.find("smtpStarttls")).isSelected()? "true" : "false");
		confEmail.setFromNameMail(((KawDbTextField)swix.find("fromNameMail")).getText());
		confEmail.setUserMail(((KawDbTextField)swix.find("userMail")).getText());
		// The password field's char array is turned into a String so it can be stored in the
		// settings object.
		confEmail.setPassMail(new String(((JPasswordField)swix.find("passMail")).getPassword()));
		confEmail.setCharsetMail("ISO-8859-1");
		// These are JVM-wide system properties, so they affect every later mail session in the
		// process, not only this form. Host and port come straight from the text fields,
		// unchecked.
		System.getProperties().put("mail.smtp.host",((KawDbTextField)swix.find("smtpHostMail")).getText());
		System.getProperties().put("mail.smtp.port",((KawDbTextField)swix.find("smtpPortMail")).getText());
		System.getProperties().put("mail.smtp.connectiontimeout",
				"60000");
		// This property is put as a Boolean object, unlike the "true"/"false" strings stored in
		// the settings object.
		System.getProperties().put("mail.smtp.starttls.enable", true);
		System.getProperties().put("mail.smtp.ssl.trust", "smtp.gmail.com"); 
		confEmail.setTypeTextMail("text/plain");
		saida.writeObject(confEmail);
		// Fecha a stream de saida
		saida.close();
		JOptionPane.showMessageDialog(swix.getRootComponent(), "configuracoes de e-mail salvas com sucesso.", "Sucesso", JOptionPane.INFORMATION_MESSAGE);
		// This runs only after the write and close succeed, because any IOException above leaves
		// the method first.
		SinalizaPersistencia.OK();
	}

	public ObjectInputStream getEntrada() throws FileNotFoundException, MalformedURLException, IOException, ClassNotFoundException {
		return entrada;
	}

	public Properties getDefaultValues() {
		return defaultValues;
	}

	public Parameters getParameters() {
		return parameters;
	}

}
