// Replaces the maker's com.infokaw.jkx.util.MailJava (e-mail settings and message, kept in cfgemail.dat); written from the project's calls.
package com.infokaw.jkx.util;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** Servidor SMTP, conta e a mensagem a enviar com MailJavaSender. */
public class MailJava implements Serializable {

  private static final long serialVersionUID = 1L;

  String smtpHostMail;
  String smtpPortMail;
  String smtpAuth;
  String smtpStarttls;
  String userMail;
  String passMail;
  String fromNameMail;
  String charsetMail;
  String typeTextMail;
  String subjectMail;
  String bodyMail;
  /** endereco -> nome de cada destinatario */
  Map<String, String> toMailsUsers;
  /** caminho de cada anexo */
  List<String> fileMails;

  public String getSmtpHostMail() { return smtpHostMail; }
  public void setSmtpHostMail(String smtpHostMail) { this.smtpHostMail = smtpHostMail; }
  public String getSmtpPortMail() { return smtpPortMail; }
  public void setSmtpPortMail(String smtpPortMail) { this.smtpPortMail = smtpPortMail; }
  public String getSmtpAuth() { return smtpAuth; }
  public void setSmtpAuth(String smtpAuth) { this.smtpAuth = smtpAuth; }
  public String getSmtpStarttls() { return smtpStarttls; }
  public void setSmtpStarttls(String smtpStarttls) { this.smtpStarttls = smtpStarttls; }
  public String getUserMail() { return userMail; }
  public void setUserMail(String userMail) { this.userMail = userMail; }
  public void setPassMail(String passMail) { this.passMail = passMail; }
  public String getFromNameMail() { return fromNameMail; }
  public void setFromNameMail(String fromNameMail) { this.fromNameMail = fromNameMail; }
  public void setCharsetMail(String charsetMail) { this.charsetMail = charsetMail; }
  public void setTypeTextMail(String typeTextMail) { this.typeTextMail = typeTextMail; }
  public void setSubjectMail(String subjectMail) { this.subjectMail = subjectMail; }
  public void setBodyMail(String bodyMail) { this.bodyMail = bodyMail; }
  public void setToMailsUsers(Map toMailsUsers) { this.toMailsUsers = toMailsUsers; }
  public void setFileMails(List fileMails) { this.fileMails = fileMails; }
}
