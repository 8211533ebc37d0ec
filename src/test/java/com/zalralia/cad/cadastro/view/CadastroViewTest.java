package com.zalralia.cad.cadastro.view;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.infokaw.udf.KawSession;
import com.infokaw.udf.SessaoDeTeste;
import com.infokaw.udf.tags.KawDbNavToolBar;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.sync.service.SyncService;

import java.sql.Connection;
import java.sql.Statement;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.springframework.context.support.GenericApplicationContext;

/**
 * The customer screen as MainWindow.actionCadastro opens it: new CadastroView("Cadastro.xml") lists
 * cad_cadastro, and a customer inserted with the toolbar and typed in is saved as a client.
 */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class CadastroViewTest {

  @Test
  void clienteNovoEGravado() throws Exception {
    SessaoDeTeste.abre();
    GenericApplicationContext contexto = new GenericApplicationContext();
    contexto.getBeanFactory().registerSingleton("syncService", new SyncService());
    contexto.refresh();
    StartMainWindow.SPRING_CONTEXT = contexto;
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    CadastroView[] tela = new CadastroView[1];
    try {
      SwingUtilities.invokeAndWait(() -> {
        tela[0] = new CadastroView("Cadastro.xml");
        tela[0].setVisible();
      });
      KawDbTable<?> tabela = (KawDbTable<?>) tela[0].getFormSwix().getSwix().find("cad_cadastro");
      String linhas = SessaoDeTeste.um(cx, "SELECT least(count(*), 20) FROM cad_cadastro WHERE NOT coalesce(desativado, false)");
      for (int i = 0; i < 100 && !linhas.equals(String.valueOf(tabela.getRowCount())); i++)
        Thread.sleep(100);
      assertEquals(linhas, String.valueOf(tabela.getRowCount()));

      KawDbNavToolBar nav = tela[0].getFormSwix().getNavToolBar();
      SwingUtilities.invokeAndWait(nav.getInsertButton()::doClick);
      SwingUtilities.invokeAndWait(() -> {
        for (String[] campo : new String[][] { { "razaoSocial", "CLIENTE DA TELA" }, { "nomeFantasia", "FANTASIA DA TELA" } }) {
          KawDbTextField<?> f = (KawDbTextField<?>) tela[0].getFormSwix().getSwix().find(campo[0]);
          f.setText(campo[1]);
          f.postActionEvent();
        }
        nav.getSaveButton().doClick();
      });
      assertEquals("FANTASIA DA TELA true",
          SessaoDeTeste.um(cx, "SELECT nomefantasia || ' ' || cliente FROM cad_cadastro WHERE razaosocial = 'CLIENTE DA TELA'"));
    } finally {
      try (Statement st = cx.createStatement()) {
        st.execute("DELETE FROM cad_cadastro WHERE razaosocial = 'CLIENTE DA TELA'");
      }
      StartMainWindow.SPRING_CONTEXT = null;
    }
  }
}
