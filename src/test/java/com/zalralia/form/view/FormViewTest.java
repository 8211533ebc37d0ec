package com.zalralia.form.view;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.infokaw.udf.KawSession;
import com.infokaw.udf.SessaoDeTeste;
import com.infokaw.udf.tags.KawDbNavToolBar;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.sync.service.SyncService;

import java.awt.Window;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.springframework.context.support.GenericApplicationContext;

/**
 * A generic CRUD screen as MainWindow.actionFatUnMedida opens it: new FormView("UnMedida.xml")
 * shows the rows of padrao.fat_unmedida, and a row inserted and typed in it is saved by the toolbar.
 */
@Timeout(value = 90, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class FormViewTest {

  private static String um(Connection cx, String sql) throws Exception {
    try (Statement st = cx.createStatement(); ResultSet rs = st.executeQuery(sql)) {
      return rs.next() ? rs.getString(1) : null;
    }
  }

  @Test
  void unidadesDeMedidaMostraAsLinhasEGravaUmaNova() throws Exception {
    SessaoDeTeste.abre();
    GenericApplicationContext contexto = new GenericApplicationContext();
    contexto.getBeanFactory().registerSingleton("syncService", new SyncService());
    contexto.refresh();
    StartMainWindow.SPRING_CONTEXT = contexto;
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    int linhas = Integer.parseInt(um(cx, "SELECT count(*) FROM padrao.fat_unmedida"));
    FormView[] tela = new FormView[1];
    try {
      SwingUtilities.invokeAndWait(() -> {
        tela[0] = new FormView("UnMedida.xml");
        tela[0].setVisible();
      });
      KawDbTable<?> tabela = (KawDbTable<?>) tela[0].getFormSwix().getSwix().find("fat_unmedida");
      for (int i = 0; i < 100 && tabela.getRowCount() != linhas; i++)
        Thread.sleep(100);
      assertEquals(linhas, tabela.getRowCount());

      SwingUtilities.invokeAndWait(() -> {
        KawDbNavToolBar nav = tela[0].getFormSwix().getNavToolBar();
        nav.getInsertButton().doClick();
        for (String[] campo : new String[][] { { "id", "ZZTST" }, { "descricao", "Teste da tela" } }) {
          KawDbTextField<?> f = (KawDbTextField<?>) tela[0].getFormSwix().getSwix().find(campo[0]);
          f.setText(campo[1]);
          f.postActionEvent();
        }
        nav.getSaveButton().doClick();
      });
      assertEquals("Teste da tela", um(cx, "SELECT descricao FROM padrao.fat_unmedida WHERE id = 'ZZTST'"));
    } finally {
      try (Statement st = cx.createStatement()) {
        st.execute("DELETE FROM padrao.fat_unmedida WHERE id = 'ZZTST'");
      }
      if (tela[0] != null)
        SwingUtilities.invokeAndWait(() -> ((Window) tela[0].getFormSwix().getSwix().getRootComponent()).dispose());
      StartMainWindow.SPRING_CONTEXT = null;
    }
  }
}
