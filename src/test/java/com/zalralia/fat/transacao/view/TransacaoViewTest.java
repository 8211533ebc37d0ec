package com.zalralia.fat.transacao.view;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.SessaoDeTeste;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawLookupButton;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.sync.service.SyncService;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.springframework.context.support.GenericApplicationContext;

/**
 * The transaction screen as MainWindow.actionFatTransacoes opens it: the rule picker of a
 * directive (a COMBOBOX rule of the default data) offers the rule's choices, and the one chosen is
 * saved as the directive's value.
 */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class TransacaoViewTest {

  @Test
  void valorDaDiretivaEscolhidoNoSeletorEGravado() throws Exception {
    SessaoDeTeste.abre();
    GenericApplicationContext contexto = new GenericApplicationContext();
    contexto.getBeanFactory().registerSingleton("syncService", new SyncService());
    contexto.refresh();
    StartMainWindow.SPRING_CONTEXT = contexto;
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    try (Statement st = cx.createStatement()) {
      st.execute("INSERT INTO fat_transacao (id, codigo, descricao, natureza, filial_id, desativado) VALUES (9322, 9322, 'TRANSACAO TESTE', 'S', 1, false);"
          + "INSERT INTO fat_transacao_d (fat_transacao_id, fat_diretiva_id) VALUES (9322, 12);"
          + "INSERT INTO fat_transacao_dr (fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id, diretiva_regra_id, diretiva_regra_propriedade)"
          + " VALUES (9322, 12, 2, 'Saida')");
    }
    TransacaoView[] tela = new TransacaoView[1];
    try {
      SwingUtilities.invokeAndWait(() -> {
        tela[0] = new TransacaoView();
        tela[0].setVisible();
      });
      Container raiz = (Container) tela[0].getFormSwix().getSwix().getRootComponent();
      QueryDataSet transacoes = ((KawDbTable<?>) tela[0].getFormSwix().getSwix().find("fat_transacao")).getCurrentQDS();
      for (int i = 0; i < 50 && !transacoes.isOpen(); i++)
        Thread.sleep(100);
      SwingUtilities.invokeAndWait(() -> {
        for (int i = 0; i < transacoes.getRowCount() && transacoes.getInt("id") != 9322; i++)
          transacoes.goToRow(i);
      });
      KawLookupButton<?> seletor = (KawLookupButton<?>) procura(raiz, x -> x instanceof KawLookupButton);
      SwingUtilities.invokeLater(seletor::doClick);
      JDialog[] opcoes = new JDialog[1];
      for (int i = 0; i < 100 && opcoes[0] == null; i++) {
        Thread.sleep(100);
        for (Window w : Window.getWindows())
          if (w.isShowing() && w instanceof JDialog && w != raiz && procura(w, x -> x instanceof KawDbTable) != null)
            opcoes[0] = (JDialog) w;
      }
      KawDbTable<?> lista = (KawDbTable<?>) procura(opcoes[0], x -> x instanceof KawDbTable);
      SwingUtilities.invokeAndWait(() -> {
        QueryDataSet q = lista.getCurrentQDS();
        for (int i = 0; i < q.getRowCount(); i++) {
          q.goToRow(i);
          if (q.getInt("fat_diretiva_regra_id") == 2 && q.getString("propriedade").equals("Entrada"))
            break;
        }
        lista.setRowSelectionInterval(q.getRow(), q.getRow());
        ((JButton) procura(opcoes[0], x -> x instanceof JButton && "OK".equals(((JButton) x).getText()))).doClick();
      });
      SwingUtilities.invokeAndWait(() -> tela[0].getFormSwix().getNavToolBar().getSaveButton().doClick());
      try (Statement st = cx.createStatement();
          ResultSet rs = st.executeQuery("SELECT propriedade FROM view_transacao WHERE codigo_transacao = 9322 AND diretiva = 12")) {
        rs.next();
        assertEquals("Entrada", rs.getString(1));
      }
    } finally {
      SwingUtilities.invokeAndWait(() -> ((Window) tela[0].getFormSwix().getSwix().getRootComponent()).dispose());
      try (Statement st = cx.createStatement()) {
        st.execute("DELETE FROM fat_transacao_dr WHERE fat_transacao_d_fat_transacao_id = 9322;"
            + "DELETE FROM fat_transacao_d WHERE fat_transacao_id = 9322; DELETE FROM fat_transacao WHERE id = 9322");
      }
      StartMainWindow.SPRING_CONTEXT = null;
    }
  }

  private static Component procura(Component c, Predicate<Component> k) {
    if (k.test(c))
      return c;
    if (c instanceof Container)
      for (Component f : ((Container) c).getComponents()) {
        Component x = procura(f, k);
        if (x != null)
          return x;
      }
    return null;
  }
}
