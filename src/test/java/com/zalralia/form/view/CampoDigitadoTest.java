/*
 * Opens screens from their XML descriptors on the Swing event thread, types into fields by setting
 * text and posting an action event, and reads the message the screen answers with.
 * digitaEFechaAviso polls the open windows for a JOptionPane, closes it with OK and returns its
 * message, so each test can then check the field and its data set column. abreSessao and fecha set
 * and clear the static Spring context and user, and janela holds the window to dispose after each
 * test.
 */
package com.zalralia.form.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.infokaw.udf.SessaoDeTeste;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.padrao.Usuario;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.sync.service.SyncService;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.springframework.context.support.GenericApplicationContext;

/**
 * Fields typed in screens as MainWindow opens them: a date that does not exist is refused (Saldos
 * Contábeis), and a value that the screen's own code puts back in the column shows in its field
 * (Listagem de Vendas for a user tied to a seller), which is what the report is printed with.
 */
@Timeout(value = 90, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class CampoDigitadoTest {

  /**
   * Window opened by the current test; fecha disposes it when it is set.
   */
  private Window janela;

  @BeforeEach
  void abreSessao() throws Exception {
    SessaoDeTeste.abre();
    // Registers only a SyncService before refresh, then publishes the context through the static
    // that fecha clears.
    GenericApplicationContext contexto = new GenericApplicationContext();
    contexto.getBeanFactory().registerSingleton("syncService", new SyncService());
    contexto.refresh();
    StartMainWindow.SPRING_CONTEXT = contexto;
  }

  @AfterEach
  void fecha() throws Exception {
    // Disposed on the event thread, like the screens' own Swing work.
    if (janela != null)
      SwingUtilities.invokeAndWait(janela::dispose);
    StartMainWindow.SPRING_CONTEXT = null;
    MainWindow.USUARIO = null;
  }

  /**
   * Depth-first search for the first component of the given class, c itself included; returns null
   * when there is none.
   */
  private static Component procura(Component c, Class<?> tipo) {
    if (tipo.isInstance(c))
      return c;
    if (c instanceof Container)
      for (Component f : ((Container) c).getComponents()) {
        Component x = procura(f, tipo);
        if (x != null)
          return x;
      }
    return null;
  }

  /** Types the text and leaves the field with Enter; returns the message the screen shows, closing it. */
  private static String digitaEFechaAviso(JTextField campo, String texto) throws Exception {
    // Queued with invokeLater because the field's action listeners, which postActionEvent notifies
    // as Enter would, may show a modal message that would keep invokeAndWait from returning.
    SwingUtilities.invokeLater(() -> {
      campo.setText(texto);
      campo.postActionEvent();
    });
    // About 10 s of 100 ms checks; the first showing window with a message is answered with OK,
    // pending events are flushed, and the message is returned as text, while null means no message
    // appeared.
    for (int i = 0; i < 100; i++) {
      Thread.sleep(100);
      for (Window w : Window.getWindows()) {
        JOptionPane aviso = w.isShowing() ? (JOptionPane) procura(w, JOptionPane.class) : null;
        if (aviso != null) {
          SwingUtilities.invokeAndWait(() -> aviso.setValue(JOptionPane.OK_OPTION));
          SwingUtilities.invokeAndWait(() -> { });
          return String.valueOf(aviso.getMessage());
        }
      }
    }
    return null;
  }

  @Test
  void dataInexistenteRecusada() throws Exception {
    // The form's root is placed in a new JFrame so it shows, and Insert then opens a new row to
    // type into.
    FormView[] tela = new FormView[1];
    SwingUtilities.invokeAndWait(() -> {
      tela[0] = new FormView("SaldoContab.xml");
      tela[0].setVisible();
      JFrame f = new JFrame();
      f.add(tela[0].getFormSwix().getSwix().getRootComponent());
      f.pack();
      f.setVisible(true);
      janela = f;
      tela[0].getFormSwix().getNavToolBar().getInsertButton().doClick();
    });
    JTextField data = (JTextField) tela[0].getFormSwix().getSwix().find("data_saldo");
    // Each impossible date must be named in the message, cleared from the field and left null in
    // the current contab_saldo row.
    for (String invalida : new String[] {"32/13/2026", "99/99/9999"}) {
      String aviso = digitaEFechaAviso(data, invalida);
      assertTrue(aviso != null && aviso.contains(invalida), invalida + ": " + aviso);
      assertEquals("", data.getText());
      assertNull(((KawDbTable<?>) tela[0].getFormSwix().getSwix().find("contab_saldo")).getCurrentQDS().getDate("data_saldo"));
    }
  }

  @Test
  void vendedorDoUsuarioVoltaAoCampoDaListagem() throws Exception {
    // A non-superuser tied to cadastro 9501; fecha clears the static user.
    CadCadastro vendedor = new CadCadastro();
    vendedor.setId(9501);
    Usuario usuario = new Usuario();
    usuario.setSuperUsuario(false);
    usuario.setCadastro(vendedor);
    MainWindow.USUARIO = usuario;
    FormViewRel[] tela = new FormViewRel[1];
    SwingUtilities.invokeAndWait(() -> {
      tela[0] = new FormViewRel("ListagemVENDA.xml");
      tela[0].setVisible();
    });
    // The report screen's root is itself a window, kept for fecha to dispose.
    janela = (Window) tela[0].getFormSwix().getSwix().getRootComponent();
    JTextField inicial = (JTextField) tela[0].getFormSwix().getSwix().find("VENDEDOR_INICIAL");
    // the field shows its column after the screen's pending events
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals("9501", inicial.getText());
    // Typing 0 is refused with a message, and the field goes back to 9501.
    String aviso = digitaEFechaAviso(inicial, "0");
    assertTrue(aviso != null && aviso.contains("Acesso não Permitido"), aviso);
    assertEquals("9501", inicial.getText());
  }
}
