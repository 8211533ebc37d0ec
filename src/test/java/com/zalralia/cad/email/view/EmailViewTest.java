package com.zalralia.cad.email.view;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.udf.SessaoDeTeste;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.sync.service.SyncService;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.springframework.context.support.GenericApplicationContext;

/**
 * E-mails e Mala Direta as MainWindow.actionEmail opens it, on a home without e-mail settings yet:
 * "Novo E-mail" starts a message from the default values and opens its edit tab.
 */
@Timeout(value = 90, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class EmailViewTest {

  @Test
  void primeiroEmailSemConfiguracao() throws Exception {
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
            + ((JTabbedPane) tela[0].getFormSwix().getSwix().find("tabbedPane_cad_email")).getSelectedIndex();
      });
      assertEquals("4 '' 1", novo[0]);
    } finally {
      if (tela[0] != null)
        SwingUtilities.invokeAndWait(() -> ((Window) tela[0].getFormSwix().getSwix().getRootComponent()).dispose());
      StartMainWindow.SPRING_CONTEXT = null;
    }
  }
}
