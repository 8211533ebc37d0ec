/*
 * Exercises the customer screen through its toolbar, buttons and dialogs on the session database,
 * with rows seeded under fixed ids or marker names and deleted in finally blocks. abreTela opens
 * the session, installs a Spring context with a SyncService in StartMainWindow.SPRING_CONTEXT and
 * builds the screen on the event thread. After each test, fecha disposes the janela frame if one
 * was made and clears that context. Data loads and dialogs appear after the calls return, so the
 * tests poll with short sleeps. Actions that may open modal dialogs are started with invokeLater
 * and answered through fechaAvisos or by finding the dialog in Window.getWindows.
 */
package com.zalralia.cad.cadastro.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.infokaw.udf.KawSession;
import com.infokaw.udf.SessaoDeTeste;
import com.infokaw.udf.tags.KawDbNavField;
import com.infokaw.udf.tags.KawDbNavToolBar;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.domain.padrao.Usuario;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.sync.service.SyncService;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.springframework.context.support.GenericApplicationContext;
import org.swixml.SwingEngine;

/**
 * The customer screen as MainWindow.actionCadastro opens it: new CadastroView("Cadastro.xml") lists
 * cad_cadastro, and a customer inserted with the toolbar and typed in is saved as a client. Inserir
 * registro opens on the new customer's fields, Inserir contato on the contact's, beside its
 * customer, and Inserir ocorrência on the occurrence's.
 */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class CadastroViewTest {

  @Test
  void clienteNovoEGravado() throws Exception {
    CadastroView[] tela = { abreTela() };
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    try {
      KawDbTable<?> tabela = (KawDbTable<?>) tela[0].getFormSwix().getSwix().find("cad_cadastro");
      // The expected count is the number of active customers, capped at 20, which the list is
      // expected to hold; it is compared as text because um returns a String.
      String linhas = SessaoDeTeste.um(cx, "SELECT least(count(*), 20) FROM cad_cadastro WHERE NOT coalesce(desativado, false)");
      // Polls up to about 10 s for the list to reach that count.
      for (int i = 0; i < 100 && !linhas.equals(String.valueOf(tabela.getRowCount())); i++)
        Thread.sleep(100);
      assertEquals(linhas, String.valueOf(tabela.getRowCount()));

      KawDbNavToolBar nav = tela[0].getFormSwix().getNavToolBar();
      // Insert runs in its own call, so the new row exists before its fields are set.
      SwingUtilities.invokeAndWait(nav.getInsertButton()::doClick);
      SwingUtilities.invokeAndWait(() -> {
        for (String[] campo : new String[][] { { "razaoSocial", "CLIENTE DA TELA" }, { "nomeFantasia", "FANTASIA DA TELA" } }) {
          KawDbTextField<?> f = (KawDbTextField<?>) tela[0].getFormSwix().getSwix().find(campo[0]);
          f.setText(campo[1]);
          // Each field commits its text to the row with an action event, as Enter would.
          f.postActionEvent();
        }
        nav.getSaveButton().doClick();
      });
      // cliente is concatenated as text: the test never sets it, yet the saved customer must have
      // it true.
      assertEquals("FANTASIA DA TELA true",
          SessaoDeTeste.um(cx, "SELECT nomefantasia || ' ' || cliente FROM cad_cadastro WHERE razaosocial = 'CLIENTE DA TELA'"));
    } finally {
      try (Statement st = cx.createStatement()) {
        // Deleted by its marker name, since the table assigns its id.
        st.execute("DELETE FROM cad_cadastro WHERE razaosocial = 'CLIENTE DA TELA'");
      }
    }
  }

  /** Inserir registro, then Inserir contato and Inserir ocorrência on the new customer, each show the new row's fields. */
  @Test
  void inserirMostraOsCamposDoRegistroNovo() throws Exception {
    CadastroView tela = abreTela();
    SwingEngine sw = tela.getFormSwix().getSwix();
    SwingUtilities.invokeAndWait(tela.getFormSwix().getNavToolBar().getInsertButton()::doClick);
    // aVista checks every ancestor, so a field on a tab that is not selected does not count as in
    // view.
    assertTrue(aVista(sw, "razaoSocial"), "cliente");
    SwingUtilities.invokeAndWait(((JButton) sw.find("insereButton_cad_cadastro_contato"))::doClick);
    // After Inserir contato, the contact field and the customer's razaoSocial must both be in view
    // at the same time.
    assertEquals("true true", aVista(sw, "contatoNome") + " " + aVista(sw, "razaoSocial"), "contato");
    SwingUtilities.invokeAndWait(((JButton) sw.find("insereButton_cad_cadastro_ocorr"))::doClick);
    assertTrue(aVista(sw, "avisar"), "ocorrência");
  }

  /**
   * A click on a column of the list shows its name in lblConsulta and binds navField to it: typed
   * text moves the list (and the record shown) to the first row that starts with it; a text that no
   * row starts with leaves the row where it was.
   */
  @Test
  void campoDeBuscaSegueAColunaClicada() throws Exception {
    SessaoDeTeste.abre();
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    try (Statement st = cx.createStatement()) {
      st.execute("INSERT INTO cad_cadastro (razaosocial, cliente) VALUES ('NAVTESTE ALFA', true), ('NAVTESTE BETA COMERCIO DE MATERIAIS DE CONSTRUCAO LTDA', true), ('NAVTESTE GAMA', true)");
    }
    try {
      SwingEngine sw = abreTela().getFormSwix().getSwix();
      KawDbTable<?> tabela = (KawDbTable<?>) sw.find("cad_cadastro");
      KawDbNavField campo = (KawDbNavField) sw.find("navField");
      String gama = SessaoDeTeste.um(cx, "SELECT id FROM cad_cadastro WHERE razaosocial = 'NAVTESTE GAMA'");
      for (int i = 0; i < 100 && linha(tabela, "NAVTESTE GAMA") < 0; i++)
        Thread.sleep(100);
      int[] vista = new int[2];
      String[] mostrado = new String[1];
      String beta = "NAVTESTE BETA COMERCIO DE MATERIAIS DE CONSTRUCAO LTDA";
      // Each step gives the column to click, the text to type and the razao social the list must
      // land on: the lowercase "navteste b" still finds the BETA customer, and the Código step
      // types GAMA's id.
      for (String[] passo : new String[][] { { "Razão social", "navteste b", beta }, { "Código", gama, "NAVTESTE GAMA" } }) {
        SwingUtilities.invokeAndWait(() -> {
          // changeSelection makes the step's column the table's selected column, and the synthetic
          // click at (5,5) goes to the table's mouse listeners, which bind navField to it.
          tabela.changeSelection(0, tabela.getColumnModel().getColumnIndex(passo[0]), false, false);
          tabela.dispatchEvent(new MouseEvent(tabela, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
          // Typing in navField moves the list; the next call reads where the list ended up.
          campo.setText(passo[1]);
        });
        // Reading happens in a later call, so the events queued by the typing have already run.
        SwingUtilities.invokeAndWait(() -> {
          vista[0] = tabela.getCurrentQDS().getRow();
          mostrado[0] = ((KawDbTextField<?>) sw.find("razaoSocial")).getText();
          // A text that no row starts with must leave the cursor where it was, which vista[1]
          // records.
          campo.setText("sem linha assim");
          vista[1] = tabela.getCurrentQDS().getRow();
        });
        assertEquals(passo[0], ((JLabel) sw.find("lblConsulta")).getText());
        // The expected customer's row index and name are compared with the data set's row and the
        // shown razaoSocial, all in one string.
        assertEquals(linha(tabela, passo[2]) + " " + passo[2], vista[0] + " " + mostrado[0]);
        assertEquals(vista[0], vista[1]);
        // The field's preferred width minus its insets must exceed the pixel width of the typed
        // text, so the long company name fits inside the field.
        assertTrue(campo.getPreferredSize().width - campo.getInsets().left - campo.getInsets().right
            > campo.getFontMetrics(campo.getFont()).stringWidth(passo[1]), "largura " + campo.getPreferredSize().width);
      }
    } finally {
      try (Statement st = cx.createStatement()) {
        st.execute("DELETE FROM cad_cadastro WHERE razaosocial LIKE 'NAVTESTE %'");
      }
    }
  }

  /**
   * Gravar on a customer with two new occurrences, a blank one and one typed in: only the typed one
   * is kept (ActionNavToolBarSaveCadastro drops every blank row, not only the current one).
   */
  @Test
  void ocorrenciaEmBrancoNaoFicaGravada() throws Exception {
    SessaoDeTeste.abre();
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    try (Statement st = cx.createStatement()) {
      st.execute("DELETE FROM cad_cadastro_ocorr WHERE cad_cadastro_id = 9321; DELETE FROM cad_cadastro WHERE id = 9321;"
          + "INSERT INTO cad_cadastro (id, razaosocial, cliente) VALUES (9321, 'AAA CLIENTE DAS OCORRENCIAS', true)");
    }
    try {
      CadastroView tela = abreTela();
      SwingEngine sw = tela.getFormSwix().getSwix();
      KawDbTable<?> tabela = (KawDbTable<?>) sw.find("cad_cadastro");
      for (int i = 0; i < 100 && linha(tabela, "AAA CLIENTE DAS OCORRENCIAS") < 0; i++)
        Thread.sleep(100);
      SwingUtilities.invokeAndWait(() -> {
        // The customer's row is made current before the occurrences are inserted, so they belong
        // to it.
        tabela.getCurrentQDS().goToRow(linha(tabela, "AAA CLIENTE DAS OCORRENCIAS"));
        JButton insere = (JButton) sw.find("insereButton_cad_cadastro_ocorr");
        // Two clicks add two new occurrence rows; only the second, current one gets text, and the
        // first stays blank.
        insere.doClick();
        insere.doClick();
        ((KawDbTable<?>) sw.find("cad_cadastro_ocorr")).getCurrentQDS().setString("ocorrencia", "LIGOU PARA COBRAR");
        tela.getFormSwix().getNavToolBar().getSaveButton().doClick();
      });
      // A blank text would appear as '(branco)' in the aggregate, so a result holding only the
      // typed text shows that the blank row was not stored.
      assertEquals("LIGOU PARA COBRAR", SessaoDeTeste.um(cx,
          "SELECT string_agg(coalesce(nullif(ocorrencia, ''), '(branco)'), ';' ORDER BY id) FROM cad_cadastro_ocorr WHERE cad_cadastro_id = 9321"));
    } finally {
      try (Statement st = cx.createStatement()) {
        st.execute("DELETE FROM cad_cadastro_ocorr WHERE cad_cadastro_id = 9321; DELETE FROM cad_cadastro WHERE id = 9321");
      }
    }
  }

  /**
   * Excluir on an occurrence with text, by a user who is not a superuser: the screen says it is not
   * allowed and the occurrence stays, also after Salvar (EditAdapterTableCadastroOcorrencia vetoes).
   */
  @Test
  void ocorrenciaComTextoNaoEExcluidaPorQuemNaoESuperUsuario() throws Exception {
    SessaoDeTeste.abre();
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    try (Statement st = cx.createStatement()) {
      st.execute("DELETE FROM cad_cadastro_ocorr WHERE cad_cadastro_id = 9322; DELETE FROM cad_cadastro WHERE id = 9322;"
          + "INSERT INTO cad_cadastro (id, razaosocial, cliente) VALUES (9322, 'AAA CLIENTE DA OCORRENCIA GRAVADA', true);"
          + "INSERT INTO cad_cadastro_ocorr (cad_cadastro_id, ocorrencia) VALUES (9322, 'NAO APAGAR')");
    }
    // A non-superuser goes into the static MainWindow.USUARIO, and finally sets it back to null.
    Usuario usuario = new Usuario();
    usuario.setSuperUsuario(false);
    MainWindow.USUARIO = usuario;
    try {
      CadastroView tela = abreTela();
      SwingEngine sw = tela.getFormSwix().getSwix();
      KawDbTable<?> tabela = (KawDbTable<?>) sw.find("cad_cadastro");
      KawDbTable<?> ocorr = (KawDbTable<?>) sw.find("cad_cadastro_ocorr");
      for (int i = 0; i < 100 && linha(tabela, "AAA CLIENTE DA OCORRENCIA GRAVADA") < 0; i++)
        Thread.sleep(100);
      SwingUtilities.invokeAndWait(() -> {
        tabela.getCurrentQDS().goToRow(linha(tabela, "AAA CLIENTE DA OCORRENCIA GRAVADA"));
        // Walks up from the occurrence table and selects each tab on the way, so the table is on
        // screen and can take the focus.
        for (Component c = ocorr; c.getParent() != null; c = c.getParent())
          if (c.getParent() instanceof JTabbedPane)
            ((JTabbedPane) c.getParent()).setSelectedComponent(c);
      });
      // MainWindow shows the screen in a panel of its window: a frame stands for it, so the table can take the focus
      SwingUtilities.invokeAndWait(() -> {
        // janela is static, so fecha can dispose it even when an assertion fails.
        janela = new JFrame();
        janela.add(sw.getRootComponent());
        janela.pack();
        janela.setVisible(true);
      });
      // Waits up to 5 s for the frame to get focus, then gives the focus to the table and waits
      // until the toolbar reports its data set as focused, so Delete acts on the occurrence.
      for (int i = 0; i < 50 && !janela.isFocused(); i++)
        Thread.sleep(100);
      SwingUtilities.invokeAndWait(ocorr::requestFocusInWindow);
      for (int i = 0; i < 50 && tela.getFormSwix().getNavToolBar().getFocusedDataSet() != ocorr.getCurrentQDS(); i++)
        Thread.sleep(100);
      // Before Delete there must be exactly one occurrence, the seeded one, and it must be
      // current.
      assertEquals("1 NAO APAGAR", ocorr.getRowCount() + " " + ocorr.getCurrentQDS().getString("ocorrencia"));
      List<String> avisos = new ArrayList<>();
      // Delete and Save are started with invokeLater because the refusal is shown as a modal
      // message; fechaAvisos closes it and keeps its text.
      SwingUtilities.invokeLater(tela.getFormSwix().getNavToolBar().getDeleteButton()::doClick);
      fechaAvisos(avisos);
      SwingUtilities.invokeLater(tela.getFormSwix().getNavToolBar().getSaveButton()::doClick);
      fechaAvisos(avisos);
      // The refusal must be among the messages seen, and the row must still be in the table after
      // Save.
      assertTrue(avisos.stream().anyMatch(a -> a.contains("Não é permitido Deletar ocorrência")), String.valueOf(avisos));
      assertEquals("NAO APAGAR", SessaoDeTeste.um(cx, "SELECT string_agg(ocorrencia, ';') FROM cad_cadastro_ocorr WHERE cad_cadastro_id = 9322"));
    } finally {
      MainWindow.USUARIO = null;
      try (Statement st = cx.createStatement()) {
        st.execute("DELETE FROM cad_cadastro_ocorr WHERE cad_cadastro_id = 9322; DELETE FROM cad_cadastro WHERE id = 9322");
      }
    }
  }

  /** "Consistir análise" pressed a second time asks again with a Confirma that starts the update once. */
  @Test
  void consistirAnaliseDeNovoConfirmaUmaVez() throws Exception {
    CadastroView tela = abreTela();
    JButton consistir = (JButton) tela.getFormSwix().getSwix().find("btnConsistirAnalise");
    // Holds the number of action listeners on Confirma for each opening: "11" means one listener
    // on each of the two openings, so opening again adds no second listener.
    StringBuilder ouvintes = new StringBuilder();
    for (int vez = 0; vez < 2; vez++) {
      // The click opens a dialog, so it is started with invokeLater; the loop then polls up to
      // about 10 s for a shown dialog with the analysis title.
      SwingUtilities.invokeLater(consistir::doClick);
      JDialog[] pergunta = new JDialog[1];
      for (int i = 0; i < 100 && pergunta[0] == null; i++) {
        Thread.sleep(100);
        for (Window w : Window.getWindows())
          if (w.isShowing() && w instanceof JDialog d && d.getTitle().startsWith("Consistencia Análise Crédito"))
            pergunta[0] = d;
      }
      SwingUtilities.invokeAndWait(() -> {
        for (Component c : pergunta[0].getContentPane().getComponents())
          if (c instanceof JButton b && b.getText().equals("Confirma"))
            ouvintes.append(b.getActionListeners().length);
        // The dialog is disposed without Confirma, so nothing is rewritten.
        pergunta[0].dispose();
      });
    }
    assertEquals("11", ouvintes.toString());
  }

  /**
   * Confirma in "Consistir análise" rewrites the customer's receivables and shows how many; the
   * dialog's label and bar change on the event thread, not on the worker's.
   */
  @Test
  void consistirAnaliseMudaODialogoNaThreadDaTela() throws Exception {
    SessaoDeTeste.abre();
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    JDialog[] pergunta = new JDialog[1];
    try {
      pergunta[0] = perguntaDaAnalise(cx);
      // Synchronized because the listeners may run on the worker thread while the test thread
      // reads the list.
      List<String> foraDaTela = Collections.synchronizedList(new ArrayList<>());
      JLabel[] rotulo = new JLabel[1];
      JButton[] fechar = new JButton[1];
      SwingUtilities.invokeAndWait(() -> {
        for (Component c : pergunta[0].getContentPane().getComponents()) {
          if (c instanceof JLabel l)
            (rotulo[0] = l).addPropertyChangeListener("text", e -> {
              if (!SwingUtilities.isEventDispatchThread())
                foraDaTela.add("rótulo");
            });
          if (c instanceof JProgressBar b)
            b.addChangeListener(e -> {
              if (!SwingUtilities.isEventDispatchThread())
                foraDaTela.add("barra");
            });
          if (c instanceof JButton b && b.getText().equals("Fechar"))
            fechar[0] = b;
        }
        // Confirma is clicked in the same call, after the listeners are attached, so no change
        // goes unseen.
        for (Component c : pergunta[0].getContentPane().getComponents())
          if (c instanceof JButton b && b.getText().equals("Confirma"))
            b.doClick();
      });
      // The Fechar button becoming visible is taken as the end of the work; the test waits up to
      // about 10 s for it.
      for (int i = 0; i < 100 && !fechar[0].isVisible(); i++)
        Thread.sleep(100);
      String[] texto = new String[1];
      SwingUtilities.invokeAndWait(() -> texto[0] = rotulo[0].getText());
      // Two receivables were seeded, so two rewritten records are reported, and "[]" shows that no
      // change came from another thread.
      assertEquals("Consistencia - Registros regravados: 2 []", texto[0] + " " + foraDaTela);
    } finally {
      desfazAnalise(cx, pergunta[0]);
    }
  }

  /** A database error in the rewrite (a trigger refuses the customer's receivables): Confirma shows it. */
  @Test
  void consistirAnaliseMostraOErroDoBanco() throws Exception {
    SessaoDeTeste.abre();
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    try (Statement st = cx.createStatement()) {
      // The trigger raises only for rows of customer 9323, so receivables of other customers are
      // not affected; finally drops it before the customer is removed.
      st.execute("CREATE FUNCTION recusa_analise() RETURNS trigger AS $$ BEGIN RAISE EXCEPTION 'TITULO RECUSADO'; END $$ LANGUAGE plpgsql;"
          + "CREATE TRIGGER recusa_analise BEFORE UPDATE ON financ_rp FOR EACH ROW WHEN (NEW.cad_cadastro_id = 9323) EXECUTE PROCEDURE recusa_analise()");
    }
    JDialog[] pergunta = new JDialog[1];
    try {
      pergunta[0] = perguntaDaAnalise(cx);
      // Confirma is clicked later on the event thread, because the error appears as a modal
      // message.
      SwingUtilities.invokeLater(() -> {
        for (Component c : pergunta[0].getContentPane().getComponents())
          if (c instanceof JButton b && b.getText().equals("Confirma"))
            b.doClick();
      });
      List<String> avisos = new ArrayList<>();
      fechaAvisos(avisos);
      assertTrue(avisos.toString().contains("TITULO RECUSADO"), avisos.toString());
    } finally {
      try (Statement st = cx.createStatement()) {
        st.execute("DROP TRIGGER recusa_analise ON financ_rp; DROP FUNCTION recusa_analise()");
      }
      desfazAnalise(cx, pergunta[0]);
    }
  }

  /**
   * Customer 9323 with two receivables (10 and 20), chosen in the list of the screen, and the dialog
   * that its "Consistir análise" opens.
   */
  private static JDialog perguntaDaAnalise(Connection cx) throws Exception {
    try (Statement st = cx.createStatement()) {
      st.execute("DELETE FROM financ_rp WHERE cad_cadastro_id = 9323; DELETE FROM cad_cadastro WHERE id = 9323;"
          + "INSERT INTO cad_cadastro (id, razaosocial, cliente) VALUES (9323, 'AAA CLIENTE DA ANALISE', true);"
          + "INSERT INTO financ_rp (cad_cadastro_id, natureza, parcela, valor_total) VALUES (9323, 'R', 1, 10), (9323, 'R', 2, 20)");
    }
    SwingEngine sw = abreTela().getFormSwix().getSwix();
    KawDbTable<?> tabela = (KawDbTable<?>) sw.find("cad_cadastro");
    for (int i = 0; i < 100 && linha(tabela, "AAA CLIENTE DA ANALISE") < 0; i++)
      Thread.sleep(100);
    // The customer's row is made current before the button is clicked, so the dialog works on
    // customer 9323.
    SwingUtilities.invokeAndWait(() -> tabela.getCurrentQDS().goToRow(linha(tabela, "AAA CLIENTE DA ANALISE")));
    SwingUtilities.invokeLater(((JButton) sw.find("btnConsistirAnalise"))::doClick);
    // Returns the first shown dialog with the analysis title within about 10 s, or null; callers
    // hand this to desfazAnalise, which skips a null.
    for (int i = 0; i < 100; i++) {
      Thread.sleep(100);
      for (Window w : Window.getWindows())
        if (w.isShowing() && w instanceof JDialog d && d.getTitle().startsWith("Consistencia Análise Crédito"))
          return d;
    }
    return null;
  }

  /** Closes the dialog of "Consistir análise", if any, and removes customer 9323 and its receivables. */
  private static void desfazAnalise(Connection cx, JDialog pergunta) throws Exception {
    if (pergunta != null)
      SwingUtilities.invokeAndWait(pergunta::dispose);
    // The receivables are deleted before the customer they reference.
    try (Statement st = cx.createStatement()) {
      st.execute("DELETE FROM financ_rp WHERE cad_cadastro_id = 9323; DELETE FROM cad_cadastro WHERE id = 9323");
    }
  }

  /** Closes with OK every message the screen shows until none comes for a second, keeping their texts. */
  private static void fechaAvisos(List<String> avisos) throws Exception {
    // quietos counts 100 ms rounds with no message; any message found resets it to 0, so the loop
    // ends only after ten quiet rounds in a row.
    for (int quietos = 0; quietos < 10; ) {
      Thread.sleep(100);
      quietos++;
      for (Window w : Window.getWindows()) {
        JOptionPane aviso = w.isShowing() && w instanceof JDialog ? procura((JDialog) w) : null;
        if (aviso != null) {
          avisos.add(String.valueOf(aviso.getMessage()));
          // Setting the option pane's value closes its dialog, as clicking OK would.
          SwingUtilities.invokeAndWait(() -> aviso.setValue(JOptionPane.OK_OPTION));
          quietos = 0;
        }
      }
    }
    // An empty invokeAndWait lets the events queued by the closed dialogs run before the caller
    // goes on.
    SwingUtilities.invokeAndWait(() -> { });
  }

  private static JOptionPane procura(Container c) {
    for (Component f : c.getComponents()) {
      JOptionPane x = f instanceof JOptionPane ? (JOptionPane) f : f instanceof Container ? procura((Container) f) : null;
      if (x != null)
        return x;
    }
    return null;
  }

  private static JFrame janela;

  @AfterEach
  void fecha() throws Exception {
    if (janela != null)
      SwingUtilities.invokeAndWait(janela::dispose);
    janela = null;
    // The context is a static field shared with other tests, so it is cleared after each test.
    StartMainWindow.SPRING_CONTEXT = null;
  }

  /** The screen as MainWindow.actionCadastro opens it. */
  private static CadastroView abreTela() throws Exception {
    SessaoDeTeste.abre();
    // A new context for each screen, holding only SyncService, refreshed before it is published.
    GenericApplicationContext contexto = new GenericApplicationContext();
    contexto.getBeanFactory().registerSingleton("syncService", new SyncService());
    contexto.refresh();
    StartMainWindow.SPRING_CONTEXT = contexto;
    CadastroView[] tela = new CadastroView[1];
    SwingUtilities.invokeAndWait(() -> {
      // Built and shown on the event thread, with the XML name that the main window passes.
      tela[0] = new CadastroView("Cadastro.xml");
      tela[0].setVisible();
    });
    return tela[0];
  }

  /** The list's row that holds the customer, or -1. */
  private static int linha(KawDbTable<?> tabela, String razaoSocial) {
    // Compares the text of every cell with the name, so the match may be in any column; the first
    // matching row is returned.
    for (int r = 0; r < tabela.getRowCount(); r++)
      for (int c = 0; c < tabela.getColumnCount(); c++)
        if (razaoSocial.equals(String.valueOf(tabela.getValueAt(r, c))))
          return r;
    return -1;
  }

  /** Whether the field is in view: it and each pane above it are shown (a tab shows its selected page). */
  private static boolean aVista(SwingEngine sw, String id) {
    // Any hidden ancestor, such as a tab page that is not selected, makes the field count as not
    // in view.
    for (Component c = (Component) sw.find(id); c != null; c = c.getParent())
      if (!c.isVisible())
        return false;
    return true;
  }
}
