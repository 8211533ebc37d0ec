package com.zalralia.cad.email.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.util.MailJava;
import com.infokaw.jkx.util.MailJavaSenderTest;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.SessaoDeTeste;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.cad.email.swix.EmailSwix;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.sync.service.SyncService;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.springframework.context.support.GenericApplicationContext;

/**
 * E-mails e Mala Direta as MainWindow.actionEmail opens it, on a home without e-mail settings yet:
 * "Inserir registro" starts a message from the default values and shows its fields; a second one,
 * inserted with the focus still in the first one's Para, is saved without the first one's recipients.
 */
@Timeout(value = 90, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class EmailViewTest {

  @Test
  void novosEmailsSemConfiguracao() throws Exception {
    EmailView[] tela = new EmailView[1];
    try {
      tela[0] = abreTela();
      String[] novo = new String[1];
      SwingUtilities.invokeAndWait(() -> {
        DataSet emails = ((KawDbTable<?>) tela[0].getFormSwix().getSwix().find("cad_email")).getCurrentQDS();
        emails.open();
        tela[0].getFormSwix().getNavToolBar().getInsertButton().doClick();
        novo[0] = emails.getStatus() + " '" + emails.getString("para") + "' "
            + ((JTabbedPane) tela[0].getFormSwix().getSwix().find("tabbedPane_cad_email")).getSelectedIndex()
            + " " + tela[0].getFormSwix().getSwix().find("para").isShowing();
      });
      assertEquals("4 '' 1 true", novo[0]);
      digita(tela[0], "para", "primeiro@exemplo.com");
      digita(tela[0], "assunto", "PRIMEIRO");
      digita(tela[0], "para", "primeiro@exemplo.com");
      SwingUtilities.invokeAndWait(tela[0].getFormSwix().getNavToolBar().getInsertButton()::doClick);
      Thread.sleep(500);
      digita(tela[0], "assunto", "SEGUNDO");
      SwingUtilities.invokeAndWait(tela[0].getFormSwix().getNavToolBar().getSaveButton()::doClick);
      assertEquals("PRIMEIRO primeiro@exemplo.com;SEGUNDO ", SessaoDeTeste.um(KawSession.getDatabase().getJdbcConnection(),
          "SELECT string_agg(assunto || ' ' || coalesce(para, ''), ';' ORDER BY id) FROM cad_email WHERE assunto IN ('PRIMEIRO', 'SEGUNDO')"));
    } finally {
      fechaTela(tela[0], "'PRIMEIRO', 'SEGUNDO'");
    }
  }

  /**
   * An HTML e-mail sent from the screen, then a plain one (HTML unticked): the plain one goes out
   * as text/plain, not with the HTML type of the one before.
   */
  @Test
  void textoSimplesDepoisDeUmHtml() throws Exception {
    EmailView[] tela = new EmailView[1];
    try (ServerSocket servidor = new ServerSocket(0)) {
      tela[0] = abreTela();
      MailJava conf = ((EmailSwix) tela[0].getFormSwix()).getConfEmail();
      conf.setSmtpHostMail("localhost");
      conf.setSmtpPortMail(String.valueOf(servidor.getLocalPort()));
      conf.setUserMail("loja@exemplo.com");
      String[] enviados = new String[2];
      for (int i = 0; i < 2; i++) {
        SwingUtilities.invokeAndWait(tela[0].getFormSwix().getNavToolBar().getInsertButton()::doClick);
        digita(tela[0], "para", "cliente@exemplo.com");
        digita(tela[0], "assunto", i == 0 ? "HTML" : "TEXTO");
        digita(tela[0], "texto", "corpo");
        if (i == 0)
          SwingUtilities.invokeAndWait(((AbstractButton) tela[0].getFormSwix().getSwix().find("html"))::doClick);
        CompletableFuture<String> recebido = CompletableFuture.supplyAsync(() -> {
          try {
            return MailJavaSenderTest.servidorSmtp(servidor);
          } catch (Exception e) {
            return String.valueOf(e);
          }
        });
        SwingUtilities.invokeLater(((AbstractButton) tela[0].getFormSwix().getSwix().find("btnEnviar"))::doClick);
        clica("Confirma Envio");
        enviados[i] = recebido.get(30, TimeUnit.SECONDS);
        clica("Fechar Envio de e-mail");
      }
      assertTrue(enviados[0].contains("Content-Type: text/html"), enviados[0]);
      assertTrue(enviados[1].contains("Content-Type: text/plain"), enviados[1]);
    } finally {
      fechaTela(tela[0], "'HTML', 'TEXTO'");
    }
  }

  /** The session, a home without e-mail settings, the Spring context, and the screen opened. */
  private static EmailView abreTela() throws Exception {
    SessaoDeTeste.abre();
    Files.deleteIfExists(Paths.get(infokaw.getUserPath() + "cfgemail.dat"));
    GenericApplicationContext contexto = new GenericApplicationContext();
    contexto.getBeanFactory().registerSingleton("syncService", new SyncService());
    contexto.refresh();
    StartMainWindow.SPRING_CONTEXT = contexto;
    EmailView[] tela = new EmailView[1];
    SwingUtilities.invokeAndWait(() -> {
      tela[0] = new EmailView();
      tela[0].setVisible();
    });
    return tela[0];
  }

  /** Closes the screen (if it opened), drops the context and deletes the e-mails of these subjects. */
  private static void fechaTela(EmailView tela, String assuntos) throws Exception {
    if (tela != null)
      SwingUtilities.invokeAndWait(() -> ((Window) tela.getFormSwix().getSwix().getRootComponent()).dispose());
    StartMainWindow.SPRING_CONTEXT = null;
    KawSession.getDatabase().getJdbcConnection().createStatement().execute("DELETE FROM cad_email WHERE assunto IN (" + assuntos + ")");
  }

  /** Clicks the button with this text of the send dialog once it shows. */
  private static void clica(String texto) throws Exception {
    for (int i = 0; i < 300; i++) {
      for (Window w : Window.getWindows()) {
        AbstractButton botao = w.isShowing() && w instanceof JDialog ? botao((JDialog) w, texto) : null;
        if (botao != null && botao.isShowing()) {
          SwingUtilities.invokeAndWait(botao::doClick);
          return;
        }
      }
      Thread.sleep(100);
    }
    throw new AssertionError("sem o botao " + texto);
  }

  private static AbstractButton botao(Container c, String texto) {
    for (Component f : c.getComponents()) {
      AbstractButton x = f instanceof AbstractButton && texto.equals(((AbstractButton) f).getText()) ? (AbstractButton) f
          : f instanceof Container ? botao((Container) f, texto) : null;
      if (x != null)
        return x;
    }
    return null;
  }

  /** Types into a field as the user does: the field takes the focus, then the text (and Enter in a one-line field). */
  private static void digita(EmailView tela, String id, String texto) throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      JTextComponent campo = (JTextComponent) tela.getFormSwix().getSwix().find(id);
      campo.requestFocusInWindow();
      campo.setText(texto);
      if (campo instanceof JTextField)
        ((JTextField) campo).postActionEvent();
    });
    Thread.sleep(500);
  }
}
