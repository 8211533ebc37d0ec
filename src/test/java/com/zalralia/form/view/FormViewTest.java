package com.zalralia.form.view;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.infokaw.udf.KawSession;
import com.infokaw.udf.SessaoDeTeste;
import com.infokaw.udf.tags.KawDbNavToolBar;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.main.mainwindow.AppConfig;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.sync.service.SyncService;

import com.zalralia.fat.manutencaopreco.view.EncargoPadraoView;
import com.zalralia.fat.parameters.view.ParametersView;
import com.zalralia.financ.ccmovto.swix.CcMovtoSwix;
import com.zalralia.financ.ccmovto.view.CcMovtoView;
import com.zalralia.financ.reciboavulso.view.ReciboAvulsoView;
import com.zalralia.financ.rp.view.ReceberPagar;
import com.zalralia.financ.rpbaixa.view.RpBaixaSelecaoView;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.Statement;
import java.util.function.Supplier;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.support.GenericApplicationContext;

/**
 * A generic CRUD screen as MainWindow.actionFatUnMedida opens it: new FormView("UnMedida.xml")
 * shows the rows of padrao.fat_unmedida, and a row inserted and typed in it is saved by the toolbar.
 * A table of the company's schema takes the other branch of FormSwix (session schema, key given by
 * the database).
 */
@Timeout(value = 90, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class FormViewTest {

  private FormView tela;
  private Connection cx;

  @BeforeEach
  void abreSessao() throws Exception {
    SessaoDeTeste.abre();
    GenericApplicationContext contexto = new GenericApplicationContext();
    contexto.getBeanFactory().registerSingleton("syncService", new SyncService());
    contexto.refresh();
    StartMainWindow.SPRING_CONTEXT = contexto;
    cx = KawSession.getDatabase().getJdbcConnection();
  }

  @AfterEach
  void fecha() throws Exception {
    if (tela != null)
      SwingUtilities.invokeAndWait(() -> ((Window) tela.getFormSwix().getSwix().getRootComponent()).dispose());
    StartMainWindow.SPRING_CONTEXT.close();
    StartMainWindow.SPRING_CONTEXT = null;
  }

  /** Opens the screen as its MainWindow action does and waits until its table shows the rows of the database table. */
  private void abreEConfereLinhas(String xml, String tabela, String tabelaNoBanco) throws Exception {
    int linhas = Integer.parseInt(SessaoDeTeste.um(cx, "SELECT count(*) FROM " + tabelaNoBanco));
    SwingUtilities.invokeAndWait(() -> {
      tela = new FormView(xml);
      tela.setVisible();
    });
    KawDbTable<?> t = (KawDbTable<?>) tela.getFormSwix().getSwix().find(tabela);
    for (int i = 0; i < 100 && t.getRowCount() != linhas; i++)
      Thread.sleep(100);
    assertEquals(linhas, t.getRowCount());
  }

  /** Inserts a row with the toolbar, types the fields and saves it with the toolbar. */
  private void insereEGrava(String[][] campos) throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      KawDbNavToolBar nav = tela.getFormSwix().getNavToolBar();
      nav.getInsertButton().doClick();
      for (String[] campo : campos) {
        KawDbTextField<?> f = (KawDbTextField<?>) tela.getFormSwix().getSwix().find(campo[0]);
        f.setText(campo[1]);
        f.postActionEvent();
      }
      nav.getSaveButton().doClick();
    });
  }

  @Test
  void unidadesDeMedidaMostraAsLinhasEGravaUmaNova() throws Exception {
    try {
      abreEConfereLinhas("UnMedida.xml", "fat_unmedida", "padrao.fat_unmedida");
      insereEGrava(new String[][] { { "id", "ZZTST" }, { "descricao", "Teste da tela" } });
      assertEquals("Teste da tela", SessaoDeTeste.um(cx, "SELECT descricao FROM padrao.fat_unmedida WHERE id = 'ZZTST'"));
    } finally {
      try (Statement st = cx.createStatement()) {
        st.execute("DELETE FROM padrao.fat_unmedida WHERE id = 'ZZTST'");
      }
    }
  }

  /**
   * MainWindow.actionCadSetor: a table of the company's schema (not padrao) whose key the database
   * gives; the saved row comes back into the screen with that key.
   */
  @Test
  void setoresDaEmpresaGravamComAChaveDoBanco() throws Exception {
    try {
      abreEConfereLinhas("Setor.xml", "cad_setor", "empresa1.cad_setor");
      insereEGrava(new String[][] { { "descricao", "Setor de teste" } });
      String id = SessaoDeTeste.um(cx, "SELECT id FROM empresa1.cad_setor WHERE descricao = 'Setor de teste'");
      assertEquals(id, ((KawDbTable<?>) tela.getFormSwix().getSwix().find("cad_setor")).getCurrentQDS().getObject("id").toString());
    } finally {
      try (Statement st = cx.createStatement()) {
        st.execute("DELETE FROM empresa1.cad_setor WHERE descricao = 'Setor de teste'");
      }
    }
  }

  /**
   * The insert's edit adapter selects tab 1 of tabbedPaneMain, which shows the new row's fields:
   * Encargos Padrão, Recibos Avulsos and Movimento de Conta Corrente insert with the toolbar's
   * Inserir; Contas a Receber/Pagar, the Baixas, Parâmetros and the bank movement's cheque dialog,
   * whose Inserir is off, with Ctrl+I (the same action).
   */
  @Test
  void registroInseridoMostraSeusCamposNaAbaSelecionada() throws Exception {
    Object[][] telas = { { (Supplier<FormView>) EncargoPadraoView::new, "f_icms" }, { (Supplier<FormView>) ReciboAvulsoView::new, "valor" },
        { (Supplier<FormView>) () -> new ReceberPagar("ContasReceber.xml"), "docto" }, { (Supplier<FormView>) () -> new ReceberPagar("ContasPagar.xml"), "docto" },
        { (Supplier<FormView>) () -> new RpBaixaSelecaoView("RBaixa.xml"), "cadastroIdConsulta" },
        { (Supplier<FormView>) () -> new RpBaixaSelecaoView("PBaixa.xml"), "cadastroIdConsulta" }, { (Supplier<FormView>) ParametersView::new, "f_chathostname" },
        { (Supplier<FormView>) () -> ((CcMovtoSwix) new CcMovtoView().getFormSwix()).getCcMovtoBCHPD(), "cadastroIdConsulta" },
        { (Supplier<FormView>) () -> {
          // its calculated fields look the account up through the program's Spring context
          StartMainWindow.SPRING_CONTEXT = new AnnotationConfigApplicationContext(AppConfig.class);
          return new CcMovtoView();
        }, "financCcId" } };
    for (Object[] t : telas) {
      String[] aba = new String[1];
      FormView[] aberta = new FormView[1];
      Window[] jan = new Window[1];
      SwingUtilities.invokeAndWait(() -> {
        FormView f = aberta[0] = ((Supplier<FormView>) t[0]).get();
        f.setVisible();
        Component raiz = f.getFormSwix().getSwix().getRootComponent();
        // a panel is shown in a window as MainWindow shows it in its tab
        Window janela = jan[0] = raiz instanceof Window ? (Window) raiz : new JFrame();
        if (janela != raiz) {
          ((JFrame) janela).add(raiz);
          janela.pack();
          janela.setVisible(true);
        }
      });
      // Inserir is pressed once the screen has shown its grids, as a user does
      SwingUtilities.invokeAndWait(() -> {
        FormView f = aberta[0];
        Window janela = jan[0];
        if (f.getFormSwix().getNavToolBar().getInsertButton().isEnabled())
          f.getFormSwix().getNavToolBar().getInsertButton().doClick();
        else
          for (KeyListener l : f.getFormSwix().getPPesquisa().getKeyListeners())
            l.keyPressed(new KeyEvent(f.getFormSwix().getPPesquisa(), KeyEvent.KEY_PRESSED, 0, KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_I, 'i'));
        aba[0] = ((JTabbedPane) f.getFormSwix().getSwix().find("tabbedPaneMain")).getSelectedIndex() + " " + f.getFormSwix().getSwix().find((String) t[1]).isShowing();
        janela.dispose();
      });
      assertEquals("1 true", aba[0], t[1].toString());
    }
  }

  /**
   * A click on a column the user dragged to another place binds the search field (navField) to
   * that column: typing the start of a description finds its row.
   */
  @Test
  void buscaPelaColunaClicadaDepoisDeMovida() throws Exception {
    abreEConfereLinhas("UnMedida.xml", "fat_unmedida", "padrao.fat_unmedida");
    KawDbTable<?> t = (KawDbTable<?>) tela.getFormSwix().getSwix().find("fat_unmedida");
    SwingUtilities.invokeAndWait(() -> {
      t.moveColumn(1, 0);
      t.setColumnSelectionInterval(0, 0);
      t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false));
      tela.getFormSwix().getNavField().setText("quilo");
    });
    assertEquals("KG", t.getCurrentQDS().getString("id"));
  }
}
