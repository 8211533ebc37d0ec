package com.zalralia.financ.factoring.view;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.SessaoDeTeste;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.sync.service.SyncService;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.Statement;
import java.time.LocalDate;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.springframework.context.support.GenericApplicationContext;

/**
 * A factoring batch as MainWindow.actionDescontoPorCheque opens the screen: "Novo Lcto" with a 3%
 * simple rate, two cheques added with "Inserir cheque" (1000.00 in 30 days, 500.00 in 60 days), and
 * the screen's own save writes the batch with its totals and average term and each cheque tied to it.
 */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class FactoringViewTest {

  @Test
  void loteComDoisChequesGravadoComTotais() throws Exception {
    SessaoDeTeste.abre();
    GenericApplicationContext contexto = new GenericApplicationContext();
    contexto.getBeanFactory().registerSingleton("syncService", new SyncService());
    contexto.refresh();
    StartMainWindow.SPRING_CONTEXT = contexto;
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    JFrame janela = new JFrame();
    try {
      FactoringView[] tela = new FactoringView[1];
      SwingUtilities.invokeAndWait(() -> {
        tela[0] = new FactoringView("FacDescontoPorCheque.xml");
        tela[0].setVisible();
        janela.add(tela[0].getFormSwix().getSwix().getRootComponent());
        janela.pack();
        janela.setVisible(true);
        tela[0].getFormSwix().getNavToolBar().getInsertButton().doClick();
        QueryDataSet lote = ((KawDbTable<?>) tela[0].getFormSwix().getSwix().find("fac_pmed_c")).getCurrentQDS();
        lote.setString("tipojuro", "Simples");
        lote.setBigDecimal("taxa", new BigDecimal("3"));
        lote.setBigDecimal("iof", BigDecimal.ZERO);
        lote.setBigDecimal("iofadicional", BigDecimal.ZERO);
      });
      QueryDataSet cheques = ((KawDbTable<?>) tela[0].getFormSwix().getSwix().find("fac_pmed_i")).getCurrentQDS();
      for (String[] c : new String[][] {{"1000.00", "30"}, {"500.00", "60"}}) {
        SwingUtilities.invokeAndWait(((JButton) tela[0].getFormSwix().getSwix().find("insereButton_"))::doClick);
        SwingUtilities.invokeAndWait(() -> {
          cheques.setBigDecimal("valorch", new BigDecimal(c[0]));
          cheques.setDate("vctoch", Date.valueOf(LocalDate.now().plusDays(Integer.parseInt(c[1]))));
          cheques.post();
        });
      }
      SwingUtilities.invokeAndWait(tela[0].getFormSwix().getNavToolBar().getSaveButton()::doClick);
      // juros 1000 x 3% x 30/30 + 500 x 3% x 60/30; prazo medio (1000 x 30 + 500 x 60) / 1500
      assertEquals("1500.0000 60.0000 1440.0000 40.0000 2",
          SessaoDeTeste.um(cx, "SELECT c.total || ' ' || c.juros || ' ' || c.total_liquido || ' ' || c.prazomedio || ' ' || count(i.id)"
              + " FROM fac_pmed_c c JOIN fac_pmed_i i ON i.fac_pmed_c_id = c.id WHERE c.data_base = current_date AND c.taxa = 3"
              + " GROUP BY c.id ORDER BY c.id DESC LIMIT 1"));
    } finally {
      try (Statement st = cx.createStatement()) {
        st.execute("DELETE FROM fac_pmed_c WHERE data_base = current_date AND taxa = 3");
      }
      SwingUtilities.invokeAndWait(janela::dispose);
      StartMainWindow.SPRING_CONTEXT = null;
    }
  }
}
