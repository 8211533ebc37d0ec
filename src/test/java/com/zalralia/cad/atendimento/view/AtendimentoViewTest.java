package com.zalralia.cad.atendimento.view;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.infokaw.udf.KawSession;
import com.infokaw.udf.SessaoDeTeste;
import com.infokaw.udf.tags.KawDbNavToolBar;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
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
 * A service call as MainWindow.actionAtendimento takes it: the screen's own insert and save
 * (ActionNavToolBarInsertAtendimento, ActionNavToolBarSaveAtendimento) store the call of a customer
 * with its protocol number, date and the session user.
 */
@Timeout(value = 90, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class AtendimentoViewTest {

  @Test
  void gravaUmAtendimentoDoCliente() throws Exception {
    SessaoDeTeste.abre();
    GenericApplicationContext contexto = new GenericApplicationContext();
    contexto.getBeanFactory().registerSingleton("syncService", new SyncService());
    contexto.refresh();
    StartMainWindow.SPRING_CONTEXT = contexto;
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    try (Statement st = cx.createStatement()) {
      st.execute("DELETE FROM cad_atendimento WHERE cad_cadastro_id = 9311; DELETE FROM cad_cadastro WHERE id = 9311;"
          + "INSERT INTO cad_cadastro (id, razaosocial, cliente) VALUES (9311, 'CLIENTE DO ATENDIMENTO', true)");
    }
    AtendimentoView[] tela = new AtendimentoView[1];
    try {
      SwingUtilities.invokeAndWait(() -> {
        tela[0] = new AtendimentoView();
        tela[0].setVisible();
        KawDbNavToolBar nav = tela[0].getFormSwix().getNavToolBar();
        nav.getInsertButton().doClick();
        KawDbTextFieldLookupRow cliente = (KawDbTextFieldLookupRow) tela[0].getFormSwix().getSwix().find("cadastroId");
        cliente.setText("9311");
        cliente.postActionEvent();
        ((KawDbTable<?>) tela[0].getFormSwix().getSwix().find("cad_atendimento")).getCurrentQDS().setString("relatorio", "PEDIU AJUDA");
        nav.getSaveButton().doClick();
      });
      try (Statement st = cx.createStatement(); ResultSet rs = st.executeQuery(
          "SELECT protocolo IS NOT NULL, usuario, dataatendimento = current_date, relatorio FROM cad_atendimento WHERE cad_cadastro_id = 9311")) {
        rs.next();
        assertEquals("true " + KawSession.getUsuario() + " true PEDIU AJUDA",
            rs.getBoolean(1) + " " + rs.getString(2) + " " + rs.getBoolean(3) + " " + rs.getString(4));
      }
    } finally {
      if (tela[0] != null)
        SwingUtilities.invokeAndWait(() -> ((Window) tela[0].getFormSwix().getSwix().getRootComponent()).dispose());
      StartMainWindow.SPRING_CONTEXT = null;
      try (Statement st = cx.createStatement()) {
        st.execute("DELETE FROM cad_atendimento WHERE cad_cadastro_id = 9311; DELETE FROM cad_cadastro WHERE id = 9311");
      }
    }
  }
}
