// Replaces the maker's com.infokaw.jkx.util.MailJavaSender (sends a MailJava through SMTP with javax.mail); written from the project's calls.
package com.infokaw.jkx.util;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class MailJavaSender {

  /** Envia a mensagem pelo servidor SMTP que as configuracoes nomeiam, com os anexos da lista. */
  public void senderMail(MailJava mail) throws UnsupportedEncodingException, MessagingException {
    Properties props = new Properties();
    props.put("mail.smtp.host", mail.smtpHostMail);
    props.put("mail.smtp.port", mail.smtpPortMail);
    props.put("mail.smtp.auth", String.valueOf("true".equalsIgnoreCase(mail.smtpAuth)));
    props.put("mail.smtp.starttls.enable", String.valueOf("true".equalsIgnoreCase(mail.smtpStarttls)));
    Authenticator autenticador = !"true".equalsIgnoreCase(mail.smtpAuth) ? null : new Authenticator() {
      @Override
      protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(mail.userMail, mail.passMail);
      }
    };
    String charset = mail.charsetMail == null ? "UTF-8" : mail.charsetMail;

    MimeMessage mensagem = new MimeMessage(Session.getInstance(props, autenticador));
    mensagem.setFrom(new InternetAddress(mail.userMail, mail.fromNameMail, charset));
    for (Map.Entry<String, String> destino : mail.toMailsUsers.entrySet()) {
      mensagem.addRecipient(Message.RecipientType.TO, new InternetAddress(destino.getKey().trim()));
    }
    mensagem.setSubject(mail.subjectMail, charset);

    MimeMultipart partes = new MimeMultipart();
    MimeBodyPart corpo = new MimeBodyPart();
    corpo.setContent(mail.bodyMail, (mail.typeTextMail == null ? "text/plain" : mail.typeTextMail) + "; charset=" + charset);
    partes.addBodyPart(corpo);
    if (mail.fileMails != null) {
      for (String caminho : mail.fileMails) {
        MimeBodyPart anexo = new MimeBodyPart();
        anexo.setDataHandler(new DataHandler(new FileDataSource(caminho)));
        anexo.setFileName(new File(caminho).getName());
        partes.addBodyPart(anexo);
      }
    }
    mensagem.setContent(partes);
    Transport.send(mensagem);
  }
}
