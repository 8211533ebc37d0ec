package com.zalralia.cad.email.view;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.SessaoDeTeste;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.sync.service.SyncService;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Paths;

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
    SessaoDeTeste.abre();
    Files.deleteIfExists(Paths.get(infokaw.getUserPath() + "cfgemail.dat"));
    GenericApplicationContext contexto = new GenericApplicationContext();
    contexto.getBeanFactory().registerSingleton("syncService", new SyncService());
    contexto.refresh();
    StartMainWindow.SPRING_CONTEXT = contexto;
    EmailView[] tela = new EmailView[1];
    try {
      String[] novo = new String[1];
      SwingUtilities.invokeAndWait(() -> {
        tela[0] = new EmailView();
        tela[0].setVisible();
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
      if (tela[0] != null)
        SwingUtilities.invokeAndWait(() -> ((Window) tela[0].getFormSwix().getSwix().getRootComponent()).dispose());
      StartMainWindow.SPRING_CONTEXT = null;
      KawSession.getDatabase().getJdbcConnection().createStatement().execute("DELETE FROM cad_email WHERE assunto IN ('PRIMEIRO', 'SEGUNDO')");
    }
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
