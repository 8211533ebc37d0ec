package com.zalralia.main.mainwindow;

import com.infokaw.udf.SessaoDeTeste;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.infokaw.udf.infokaw;
import com.zalralia.sync.service.SyncService;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import servidores.ServidorSync;

/**
 * The program's own start (StartMainWindow.main) on the database that src/main/resources/sql makes,
 * with a ~/.ZalraLia.properties of its own: the login dialog refuses a wrong password and accepts
 * the user of the new database, then the main window shows its menus and the company combo.
 * Messages the start shows on the way (the licence server, the sync service's stand-in, refuses) are answered OK.
 */
class StartMainWindowTest {

  private final List<String> mensagens = new ArrayList<>();

  @Test
  void iniciaAteAJanelaPrincipal() throws Exception {
    // AWT on GTK 3 as JavaFX (the JFXPanels of the main window) needs: see the README's start
    System.setProperty("jdk.gtk.version", "3");
    System.setProperty("user.home", Files.createTempDirectory("home").toString());
    Properties p = new Properties();
    p.setProperty("BD", "postgreSQL");
    p.setProperty("Caminho", "localhost");
    p.setProperty("nomeBancoDados", SessaoDeTeste.BANCO);
    p.setProperty("usuario", "zalralia");
    p.setProperty("senha", infokaw.Criptografar("zalralia"));
    p.setProperty("url", "jdbc:postgresql://");
    p.setProperty("currentSchema", "1");
    p.setProperty("executaAtualizacao", "false");
    p.setProperty("zalralia.port", "19877");
    // the sync service's stand-in, whose licence endpoints refuse
    ServidorSync sync = new ServidorSync(0, Map.of());
    p.setProperty("sync.api.url", sync.getUrl());
    try (FileOutputStream out = new FileOutputStream(infokaw.getFileNamePropertiesZalraLia())) {
      p.store(out, null);
    }
    Thread start = new Thread(() -> {
      try {
        StartMainWindow.main(new String[0]);
      } catch (Exception e) {
        e.printStackTrace();
      }
    });
    start.setDaemon(true);
    start.start();

    JFrame login = (JFrame) espera(w -> w instanceof JFrame && "Acesso ao sistema KawFlex".equals(((JFrame) w).getTitle()));
    entra(login, "zalralia", "errada");
    JOptionPane falha = (JOptionPane) procura(espera(w -> procura(w, JOptionPane.class) != null), JOptionPane.class);
    assertTrue(String.valueOf(falha.getMessage()).contains("Falha no acesso"));
    SwingUtilities.invokeLater(() -> falha.setValue(JOptionPane.YES_OPTION));
    entra(login, "zalralia", "zalralia");

    JFrame principal = (JFrame) espera(w -> w instanceof JFrame && w != login && ((JFrame) w).getJMenuBar() != null);
    assertTrue(principal.getJMenuBar().getMenuCount() > 0);
    // the company combo (selectedEmpresa) lists padrao.empresa as "nome-codigo" with company 1 selected
    JComboBox<?> empresas = (JComboBox<?>) procura(principal,
        c -> c instanceof JComboBox && "EMPRESA 1-1".equals(((JComboBox<?>) c).getSelectedItem()));
    assertTrue(empresas != null && empresas.isShowing());
    assertEquals(sync.getUrl(), SyncService.API_URL);
    assertTrue(mensagens.stream().anyMatch(m -> m.contains("Erro ao comunicar com servidor de licenças")), mensagens.toString());
    assertNotEquals(Boolean.TRUE, MainWindow.BLACKLIST.getFaturamentoLiberado());
    sync.para();
  }

  @Test
  void pensamentoDoDiaSeguinteA182() throws Exception {
    // the splash shows the day's thought; slot 183 has none, so the next day's index passes over it
    String home = System.setProperty("user.home", Files.createTempDirectory("home").toString());
    try {
      Properties p = new Properties();
      p.setProperty("pensamento", "182");
      p.setProperty("data", "01/01/2000");
      try (FileOutputStream out = new FileOutputStream(infokaw.getFileNamePropertiesZalraLia())) {
        p.store(out, null);
      }
      assertNotNull(new Pensamento().getPensamentoHtml());
    } finally {
      System.setProperty("user.home", home);
    }
  }

  /** Types user and password in the login dialog and presses OK (later, as a click would). */
  private void entra(JFrame login, String usuario, String senha) throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      ((JTextField) procura(login, c -> c instanceof JTextField && !(c instanceof JPasswordField))).setText(usuario);
      ((JPasswordField) procura(login, JPasswordField.class)).setText(senha);
    });
    JButton ok = (JButton) procura(login, c -> c instanceof JButton && "OK".equals(((JButton) c).getText()));
    SwingUtilities.invokeLater(ok::doClick);
  }

  /** Waits up to 2 minutes for a shown window; other message boxes on the way are answered OK. */
  private Window espera(Predicate<Window> condicao) throws InterruptedException {
    for (int i = 0; i < 1200; i++) {
      for (Window w : Window.getWindows()) {
        if (!w.isShowing()) {
          continue;
        }
        if (condicao.test(w)) {
          return w;
        }
        JOptionPane mensagem = (JOptionPane) procura(w, JOptionPane.class);
        if (w instanceof JDialog && mensagem != null && mensagem.getOptionType() == JOptionPane.DEFAULT_OPTION
            && !mensagens.contains(String.valueOf(mensagem.getMessage()) + w)) {
          mensagens.add(String.valueOf(mensagem.getMessage()) + w);
          System.out.println("StartMainWindowTest mensagem: " + mensagem.getMessage());
          SwingUtilities.invokeLater(() -> mensagem.setValue(JOptionPane.OK_OPTION));
        }
      }
      Thread.sleep(100);
    }
    throw new AssertionError("janela não apareceu; mensagens: " + mensagens);
  }

  private static Component procura(Component c, Class<?> tipo) {
    return procura(c, tipo::isInstance);
  }

  private static Component procura(Component c, Predicate<Component> condicao) {
    if (condicao.test(c)) {
      return c;
    }
    if (c instanceof Container) {
      for (Component filho : ((Container) c).getComponents()) {
        Component achado = procura(filho, condicao);
        if (achado != null) {
          return achado;
        }
      }
    }
    return null;
  }
}
