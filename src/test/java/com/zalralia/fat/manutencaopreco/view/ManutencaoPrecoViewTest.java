package com.zalralia.fat.manutencaopreco.view;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.SessaoDeTeste;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.sync.service.SyncService;

import java.awt.Window;
import java.sql.Connection;
import java.sql.Statement;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.springframework.context.support.GenericApplicationContext;

/**
 * The price maintenance screen as MainWindow.actionManutencaoPrecos opens it: on the tab that the
 * view selects, its list shows the rows of fat_manutencaoprecos.
 */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class ManutencaoPrecoViewTest {

  @Test
  void abreMostrandoAsManutencoes() throws Exception {
    SessaoDeTeste.abre();
    GenericApplicationContext contexto = new GenericApplicationContext();
    contexto.getBeanFactory().registerSingleton("syncService", new SyncService());
    contexto.refresh();
    StartMainWindow.SPRING_CONTEXT = contexto;
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    try (Statement st = cx.createStatement()) {
      st.execute("INSERT INTO fat_manutencaoprecos (fat_produto_id, precovenda) VALUES (9301, 12.5)");
    }
    ManutencaoPrecoView[] tela = new ManutencaoPrecoView[1];
    try {
      SwingUtilities.invokeAndWait(() -> {
        tela[0] = new ManutencaoPrecoView();
        tela[0].setVisible();
      });
      QueryDataSet manutencoes = ((KawDbTable<?>) tela[0].getFormSwix().getSwix().find("fat_manutencaoprecos")).getCurrentQDS();
      for (int i = 0; i < 50 && !manutencoes.isOpen(); i++)
        Thread.sleep(100);
      String[] achou = new String[1];
      SwingUtilities.invokeAndWait(() -> {
        for (int i = 0; i < manutencoes.getRowCount(); i++) {
          manutencoes.goToRow(i);
          if (manutencoes.getInt("fat_produto_id") == 9301)
            achou[0] = manutencoes.getBigDecimal("precovenda").toPlainString();
        }
      });
      assertEquals("12.5000", achou[0]);
    } finally {
      SwingUtilities.invokeAndWait(() -> ((Window) tela[0].getFormSwix().getSwix().getRootComponent()).dispose());
      try (Statement st = cx.createStatement()) {
        st.execute("DELETE FROM fat_manutencaoprecos WHERE fat_produto_id = 9301");
      }
      StartMainWindow.SPRING_CONTEXT = null;
    }
  }
}
