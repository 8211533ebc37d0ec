/*
 * Sends one MIME message per call. Each send builds a fresh JavaMailSenderImpl from the current
 * Environment properties, decrypting the password when it is wrapped. It then fills in the sender,
 * recipients, subject, body and attachments and hands the message to that sender.
 */
package com.zalralia.service.mail;

import java.io.File;
import java.util.List;
import java.util.Properties;

import javax.inject.Inject;
import javax.mail.internet.MimeMessage;

import org.jasypt.encryption.StringEncryptor;
import org.springframework.core.env.Environment;
import org.springframework.mail.javamail.JavaMailSenderImpl;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.stereotype.Service;

/**
 * Envia e-mail pelo servidor SMTP configurado em ~/.ZalraLia.properties (spring.mail.host, port,
 * username, password, a senha podendo estar como ENC(...), e spring.mail.properties.*).
 */
@Service
public class EmailServiceImpl {

  @Inject
  private Environment env;

  @Inject
  private StringEncryptor jasyptStringEncryptor;

  public void send(String assunto, String texto, String de, List<String> para, List<String> cc, List<String> bcc,
      List<File> anexos, boolean html) throws Exception {
    // Because a new sender is built on every call, mail property values are read again for each
    // message.
    JavaMailSenderImpl sender = sender();
    MimeMessage message = sender.createMimeMessage();
    // Multipart mode is needed only when there are attachments to add.
    MimeMessageHelper helper = new MimeMessageHelper(message, anexos != null && !anexos.isEmpty(), "UTF-8");
    // A null or blank sender address falls back to the configured SMTP username.
    helper.setFrom(de == null || de.trim().isEmpty() ? sender.getUsername() : de);
    // para must not be null; cc and bcc may be null or empty, and are then left out.
    helper.setTo(para.toArray(new String[0]));
    if (cc != null && !cc.isEmpty()) {
      helper.setCc(cc.toArray(new String[0]));
    }
    if (bcc != null && !bcc.isEmpty()) {
      helper.setBcc(bcc.toArray(new String[0]));
    }
    helper.setSubject(assunto);
    helper.setText(texto == null ? "" : texto, html);
    if (anexos != null) {
      for (File anexo : anexos) {
        helper.addAttachment(anexo.getName(), anexo);
      }
    }
    sender.send(message);
  }

  /** spring.mail.password, decrypted when it is kept as ENC(...). */
  public String senha() {
    String senha = env.getProperty("spring.mail.password");
    if (senha != null && senha.startsWith("ENC(") && senha.endsWith(")")) {
      // Strips the ENC( prefix and the closing parenthesis before decrypting, so ENC(abc) decrypts
      // abc; any other value is returned as it is.
      senha = jasyptStringEncryptor.decrypt(senha.substring(4, senha.length() - 1));
    }
    return senha;
  }

  private JavaMailSenderImpl sender() {
    JavaMailSenderImpl sender = new JavaMailSenderImpl();
    sender.setHost(env.getProperty("spring.mail.host"));
    // Port 587 is used when spring.mail.port is absent.
    sender.setPort(env.getProperty("spring.mail.port", Integer.class, 587));
    sender.setUsername(env.getProperty("spring.mail.username"));
    sender.setPassword(senha());
    sender.setDefaultEncoding("UTF-8");
    Properties propriedades = new Properties();
    // SMTP auth and STARTTLS default to true unless the spring.mail.properties keys say otherwise,
    // while the TLS protocol below is fixed and not read from configuration.
    propriedades.setProperty("mail.smtp.auth", env.getProperty("spring.mail.properties.mail.smtp.auth", "true"));
    propriedades.setProperty("mail.smtp.starttls.enable",
        env.getProperty("spring.mail.properties.mail.smtp.starttls.enable", "true"));
    propriedades.setProperty("mail.smtp.ssl.protocols", "TLSv1.2");
    sender.setJavaMailProperties(propriedades);
    return sender;
  }
}
