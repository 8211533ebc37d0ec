/*
 * Drives the service-call and request screens through their own toolbars on the session database
 * and checks the rows they write with direct SQL. Each test opens the test session and installs a
 * Spring context holding a SyncService in StartMainWindow.SPRING_CONTEXT; the e-mail test also
 * registers a mail service pointed at a local socket. It then seeds a customer with a fixed id,
 * runs the screen work inside invokeAndWait, and reads the database. The finally blocks close the
 * window, clear the static context and delete the seeded rows, so a failed assertion still leaves
 * the tables and the context as they were.
 */
package com.zalralia.cad.atendimento.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.util.MailJavaSenderTest;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.SessaoDeTeste;
import com.infokaw.udf.tags.KawDbNavToolBar;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.service.mail.EmailServiceImpl;
import com.zalralia.sync.service.SyncService;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.jasypt.encryption.pbe.StandardPBEStringEncryptor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.springframework.context.annotation.AnnotationConfigUtils;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.core.env.MapPropertySource;

/**
 * A service call as MainWindow.actionAtendimento takes it: the screen's own insert and save
 * (ActionNavToolBarInsertAtendimento, ActionNavToolBarSaveAtendimento) store the call of a customer
 * with its protocol number, date and the session user, and the list of a screen opened again shows
 * it; a request as MainWindow.actionSolicitacao takes it keeps the customer typed on it.
 */
@Timeout(value = 90, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class AtendimentoViewTest {

  @Test
  void gravaUmAtendimentoDoCliente() throws Exception {
    // The session is opened first; the database connection taken below comes from it.
    SessaoDeTeste.abre();
    GenericApplicationContext contexto = new GenericApplicationContext();
    // Only a SyncService bean is registered, and refresh runs before the context is published,
    // since Spring does not serve beans from a context that has not been refreshed.
    contexto.getBeanFactory().registerSingleton("syncService", new SyncService());
    contexto.refresh();
    StartMainWindow.SPRING_CONTEXT = contexto;
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    try (Statement st = cx.createStatement()) {
      // Leftovers with id 9311 from an earlier run are deleted before the insert, the calls before
      // the customer they point to.
      st.execute("DELETE FROM cad_atendimento WHERE cad_cadastro_id = 9311; DELETE FROM cad_cadastro WHERE id = 9311;"
          + "INSERT INTO cad_cadastro (id, razaosocial, cliente) VALUES (9311, 'CLIENTE DO ATENDIMENTO', true)");
    }
    AtendimentoView[] tela = new AtendimentoView[1];
    try {
      SwingUtilities.invokeAndWait(() -> {
        tela[0] = new AtendimentoView();
        tela[0].setVisible();
        KawDbNavToolBar nav = tela[0].getFormSwix().getNavToolBar();
        // After Insert, the tab that holds relatorio must be the selected one, which is checked by
        // component ancestry.
        nav.getInsertButton().doClick();
        assertTrue(SwingUtilities.isDescendingFrom((java.awt.Component) tela[0].getFormSwix().getSwix().find("relatorio"),
            ((JTabbedPane) tela[0].getFormSwix().getSwix().find("tabbedPaneMain")).getSelectedComponent()));
        KawDbTextFieldLookupRow cliente = (KawDbTextFieldLookupRow) tela[0].getFormSwix().getSwix().find("cadastroId");
        // The customer code is typed and committed with an action event, as Enter would do, so the
        // look-up puts 9311 into the row.
        cliente.setText("9311");
        cliente.postActionEvent();
        ((KawDbTable<?>) tela[0].getFormSwix().getSwix().find("cad_atendimento")).getCurrentQDS().setString("relatorio", "PEDIU AJUDA");
        // Save runs in the same event-thread call, so the row is expected in the database once
        // invokeAndWait returns.
        nav.getSaveButton().doClick();
      });
      // Protocol, user and date are never typed in: the query checks that the screen filled them
      // with some protocol, the session user and today's date.
      try (Statement st = cx.createStatement(); ResultSet rs = st.executeQuery(
          "SELECT protocolo IS NOT NULL, usuario, dataatendimento = current_date, relatorio FROM cad_atendimento WHERE cad_cadastro_id = 9311")) {
        rs.next();
        // The four values are joined into one string, so a single failure message shows all of
        // them.
        assertEquals("true " + KawSession.getUsuario() + " true PEDIU AJUDA",
            rs.getBoolean(1) + " " + rs.getString(2) + " " + rs.getBoolean(3) + " " + rs.getString(4));
      }
      String[] listado = new String[1];
      SwingUtilities.invokeAndWait(() -> {
        ((Window) tela[0].getFormSwix().getSwix().getRootComponent()).dispose();
        // A second screen opens after the first is disposed, so its list comes from the database
        // again.
        tela[0] = new AtendimentoView();
        tela[0].setVisible();
        DataSet lista = ((KawDbTable<?>) tela[0].getFormSwix().getSwix().find("cad_atendimento")).getCurrentQDS();
        // The loop stops at the first row of customer 9311 and keeps its report; non-matching rows
        // set null, so the search goes on, and null remains if no row matches.
        lista.open();
        for (int i = 0; i < lista.getRowCount() && listado[0] == null; i++) {
          lista.goToRow(i);
          listado[0] = lista.getInt("cad_cadastro_id") == 9311 ? lista.getString("relatorio") : null;
        }
      });
      assertEquals("PEDIU AJUDA", listado[0]);
    } finally {
      // tela[0] stays null if the screen could not be built, and then there is nothing to close.
      if (tela[0] != null)
        SwingUtilities.invokeAndWait(() -> ((Window) tela[0].getFormSwix().getSwix().getRootComponent()).dispose());
      // The context is a static field, so it is cleared for the other tests.
      StartMainWindow.SPRING_CONTEXT = null;
      try (Statement st = cx.createStatement()) {
        st.execute("DELETE FROM cad_atendimento WHERE cad_cadastro_id = 9311; DELETE FROM cad_cadastro WHERE id = 9311");
      }
    }
  }

  @Test
  void solicitacaoGuardaOClienteDigitado() throws Exception {
    SessaoDeTeste.abre();
    GenericApplicationContext contexto = new GenericApplicationContext();
    contexto.getBeanFactory().registerSingleton("syncService", new SyncService());
    contexto.refresh();
    StartMainWindow.SPRING_CONTEXT = contexto;
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    // Removes the request by its referente text and customer 9312; it runs before seeding and
    // again in finally.
    String limpa = "DELETE FROM cad_sugestoes WHERE referente = 'JOAO DE TESTE'; DELETE FROM cad_cadastro WHERE id = 9312";
    try (Statement st = cx.createStatement()) {
      st.execute(limpa + "; INSERT INTO cad_cadastro (id, razaosocial, cliente) VALUES (9312, 'CLIENTE DA SOLICITACAO', true)");
    }
    SoliciatacaoView[] tela = new SoliciatacaoView[1];
    try {
      SwingUtilities.invokeAndWait(() -> {
        tela[0] = new SoliciatacaoView();
        tela[0].setVisible();
        // The request data set is opened before Insert is clicked.
        DataSet sugestoes = ((KawDbTable<?>) tela[0].getFormSwix().getSwix().find("cad_sugestoes")).getCurrentQDS();
        sugestoes.open();
        KawDbNavToolBar nav = tela[0].getFormSwix().getNavToolBar();
        nav.getInsertButton().doClick();
        assertTrue(SwingUtilities.isDescendingFrom((java.awt.Component) tela[0].getFormSwix().getSwix().find("solicitante"),
            ((JTabbedPane) tela[0].getFormSwix().getSwix().find("tabbedPaneMain")).getSelectedComponent()));
        // The customer is typed in cadastroIdConsulta, and the assertion reads the stored
        // cad_cadastro_id back as the text "9312".
        KawDbTextFieldLookupRow cliente = (KawDbTextFieldLookupRow) tela[0].getFormSwix().getSwix().find("cadastroIdConsulta");
        cliente.setText("9312");
        cliente.postActionEvent();
        sugestoes.setString("referente", "JOAO DE TESTE");
        sugestoes.setString("descricao", "QUER UM RELATORIO");
        nav.getSaveButton().doClick();
      });
      assertEquals("9312", SessaoDeTeste.um(cx, "SELECT cad_cadastro_id FROM cad_sugestoes WHERE referente = 'JOAO DE TESTE'"));
    } finally {
      if (tela[0] != null)
        SwingUtilities.invokeAndWait(() -> ((Window) tela[0].getFormSwix().getSwix().getRootComponent()).dispose());
      StartMainWindow.SPRING_CONTEXT = null;
      try (Statement st = cx.createStatement()) {
        st.execute(limpa);
      }
    }
  }

  /**
   * Adicionar texto (btnAddTexto, ActionAddTexto) on a request of a customer without e-mail: the text
   * is saved and the notice goes to the users by e-mail, through the SMTP server of the settings.
   */
  @Test
  void adicionarTextoAvisaPorEmailQuandoOClienteNaoTemEmail() throws Exception {
    SessaoDeTeste.abre();
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    String limpa = "DELETE FROM cad_sugestoes WHERE cad_cadastro_id = 9314; DELETE FROM cad_cadastro WHERE id = 9314";
    // The user's current e-mail is kept here so that finally can write it back through a bound
    // parameter, null included.
    String email = SessaoDeTeste.um(cx, "SELECT email FROM padrao.usuario WHERE usuario = 'zalralia'");
    try (Statement st = cx.createStatement()) {
      // Seeds an open request for a customer without an e-mail, and points the user's address at a
      // test mailbox that the received envelope must name.
      st.execute(limpa + "; INSERT INTO cad_cadastro (id, razaosocial, cliente) VALUES (9314, 'CLIENTE SEM EMAIL', true);"
          + "INSERT INTO cad_sugestoes (cad_cadastro_id, referente, descricao, baixado, usuarioresponsavel, emissao)"
          + " VALUES (9314, 'PEDIDO SEM EMAIL', 'TEXTO INICIAL', false, 'zalralia', current_date);"
          + "UPDATE padrao.usuario SET email = 'suporte@exemplo.com' WHERE usuario = 'zalralia'");
    }
    SoliciatacaoView[] tela = new SoliciatacaoView[1];
    // Port 0 lets the system choose a free port; the socket stays open for the whole test, and the
    // 30 s timeout limits how long the server waits for a connection.
    try (ServerSocket servidor = new ServerSocket(0)) {
      servidor.setSoTimeout(30000);
      GenericApplicationContext contexto = new GenericApplicationContext();
      // The annotation processors let EmailServiceImpl have its dependencies and property values
      // injected; the test property source is added first, so it takes precedence over any other.
      AnnotationConfigUtils.registerAnnotationConfigProcessors(contexto);
      // SMTP authentication and STARTTLS are off, so a plain socket server can accept the message.
      contexto.getEnvironment().getPropertySources().addFirst(new MapPropertySource("teste", Map.of(
          "spring.mail.host", "localhost", "spring.mail.port", String.valueOf(servidor.getLocalPort()),
          "spring.mail.username", "erp@exemplo.com", "spring.mail.properties.mail.smtp.auth", "false",
          "spring.mail.properties.mail.smtp.starttls.enable", "false")));
      contexto.getBeanFactory().registerSingleton("syncService", new SyncService());
      contexto.getBeanFactory().registerSingleton("jasyptStringEncryptor", new StandardPBEStringEncryptor());
      contexto.registerBean(EmailServiceImpl.class);
      contexto.refresh();
      StartMainWindow.SPRING_CONTEXT = contexto;
      // The SMTP server runs on a pool thread and completes with the text it received, or with the
      // exception's text, so a server failure shows up in the assertion message.
      CompletableFuture<String> recebido = CompletableFuture.supplyAsync(() -> {
        try {
          return MailJavaSenderTest.servidorSmtp(servidor);
        } catch (Exception e) {
          return String.valueOf(e);
        }
      });
      // Opens the request list and moves its cursor to the seeded request of customer 9314; if no
      // row matches, the cursor ends on the last row.
      SwingUtilities.invokeAndWait(() -> {
        tela[0] = new SoliciatacaoView();
        tela[0].setVisible();
        DataSet sugestoes = ((KawDbTable<?>) tela[0].getFormSwix().getSwix().find("cad_sugestoes")).getCurrentQDS();
        sugestoes.open();
        for (int i = 0; i < sugestoes.getRowCount(); i++) {
          sugestoes.goToRow(i);
          if (sugestoes.getInt("cad_cadastro_id") == 9314)
            break;
        }
      });
      // The click uses invokeLater because it may show modal dialogs, which would keep an
      // invokeAndWait from returning until they close; the loop below answers them.
      SwingUtilities.invokeLater(((JButton) tela[0].getFormSwix().getSwix().find("btnAddTexto"))::doClick);
      // Up to 400 rounds of 100 ms (about 40 s): each round confirms with OK any shown dialog that
      // holds an option pane, until the server has a message.
      for (int i = 0; i < 400 && !recebido.isDone(); i++) {
        Thread.sleep(100);
        for (Window w : Window.getWindows()) {
          JOptionPane aviso = w.isShowing() && w instanceof JDialog ? procura((JDialog) w) : null;
          if (aviso != null)
            SwingUtilities.invokeAndWait(() -> aviso.setValue(JOptionPane.OK_OPTION));
        }
      }
      // getNow returns a fallback text if the server has not finished, so the assertion prints it
      // instead of waiting.
      String mensagem = recebido.getNow("nenhuma mensagem");
      // The envelope must name the mailbox set on the user, and the message must carry the
      // request's referente.
      assertTrue(mensagem.contains("RCPT TO:<suporte@exemplo.com>") && mensagem.contains("PEDIDO SEM EMAIL"), mensagem);
    } finally {
      if (tela[0] != null)
        SwingUtilities.invokeAndWait(() -> ((Window) tela[0].getFormSwix().getSwix().getRootComponent()).dispose());
      StartMainWindow.SPRING_CONTEXT = null;
      // Deletes the seeded rows and restores the saved e-mail in the same statement.
      try (PreparedStatement st = cx.prepareStatement(limpa + "; UPDATE padrao.usuario SET email = ? WHERE usuario = 'zalralia'")) {
        st.setString(1, email);
        st.execute();
      }
    }
  }

  /**
   * Searches the component tree depth first for an option pane and returns the first one found, or
   * null if there is none.
   */
  private static JOptionPane procura(Container c) {
    for (Component f : c.getComponents()) {
      JOptionPane x = f instanceof JOptionPane ? (JOptionPane) f : f instanceof Container ? procura((Container) f) : null;
      if (x != null)
        return x;
    }
    return null;
  }
}
