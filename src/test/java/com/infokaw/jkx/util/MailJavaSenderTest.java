/*
 * Sends a message with MailJavaSender to a one-shot fake SMTP server on a free local port and
 * checks the recorded session for sender, recipient, subject and attachment file name. The server
 * runs on a pool thread through CompletableFuture so it can accept while the sender connects from
 * the test thread.
 */
package com.infokaw.jkx.util;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** The e-mail of the NF-e / e-mail screens goes to the SMTP server that its settings name, with the attachments. */
public class MailJavaSenderTest {

  /** Answers one SMTP session on the socket and returns what the client sent. */
  public static String servidorSmtp(ServerSocket servidor) throws Exception {
    // ISO-8859-1 maps every byte to one char, so no input byte can fail decoding.
    try (Socket s = servidor.accept();
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
        PrintWriter out = new PrintWriter(s.getOutputStream(), true)) {
      StringBuilder recebido = new StringBuilder();
      out.print("220 teste\r\n");
      out.flush();
      // Every command gets 250 except QUIT, which gets 221 and ends the loop; after DATA the 354
      // goes out, body lines up to the lone "." are recorded, and the 250 below then acknowledges
      // the message.
      for (String linha; (linha = in.readLine()) != null;) {
        recebido.append(linha).append('\n');
        String comando = linha.toUpperCase();
        if (comando.startsWith("DATA")) {
          out.print("354 ok\r\n");
          out.flush();
          while (!(linha = in.readLine()).equals(".")) {
            recebido.append(linha).append('\n');
          }
        }
        out.print(comando.startsWith("QUIT") ? "221 tchau\r\n" : "250 ok\r\n");
        out.flush();
        if (comando.startsWith("QUIT")) {
          break;
        }
      }
      return recebido.toString();
    }
  }

  @Test
  void enviaPeloServidorDasConfiguracoesComAnexo() throws Exception {
    Path anexo = Files.createTempFile("nota", ".xml");
    Files.writeString(anexo, "<nfeProc/>");
    // Port 0 lets the system pick a free port, which the mail settings read back through
    // getLocalPort.
    try (ServerSocket servidor = new ServerSocket(0)) {
      CompletableFuture<String> recebido = CompletableFuture.supplyAsync(() -> {
        try {
          return servidorSmtp(servidor);
        } catch (Exception e) {
          throw new RuntimeException(e);
        }
      });
      MailJava mail = new MailJava();
      mail.setSmtpHostMail("localhost");
      mail.setSmtpPortMail(String.valueOf(servidor.getLocalPort()));
      // With auth and STARTTLS off the client needs no login or TLS handshake, which the fake
      // server does not offer.
      mail.setSmtpAuth("false");
      mail.setSmtpStarttls("false");
      mail.setUserMail("loja@empresa.example");
      mail.setFromNameMail("Loja");
      mail.setCharsetMail("ISO-8859-1");
      mail.setTypeTextMail("text/plain");
      mail.setSubjectMail("NF-e XML/PDF No.:000000123");
      mail.setBodyMail("segue em anexo");
      mail.setToMailsUsers(Map.of("cliente@cliente.example", "cliente@cliente.example"));
      mail.setFileMails(List.of(anexo.toString()));
      new MailJavaSender().senderMail(mail);

      // The ten-second limit makes a stalled session fail the test instead of hanging it.
      String sessao = recebido.get(10, TimeUnit.SECONDS);
      assertTrue(sessao.contains("MAIL FROM:<loja@empresa.example>"), sessao);
      assertTrue(sessao.contains("RCPT TO:<cliente@cliente.example>"), sessao);
      assertTrue(sessao.contains("Subject: NF-e XML/PDF No.:000000123"), sessao);
      assertTrue(sessao.contains("filename=" + anexo.getFileName()), sessao);
    }
  }
}
