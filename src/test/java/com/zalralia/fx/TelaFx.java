package com.zalralia.fx;

import com.infokaw.udf.SessaoDeTeste;
import com.zalralia.main.mainwindow.AppConfig;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.repository.empresa.FatParameterRepository;
import com.zalralia.repository.padrao.UsuarioRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.DialogPane;
import javafx.scene.control.TextInputControl;
import javafx.stage.Stage;
import javafx.stage.Window;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Screens in tests as the menu opens them (MainWindow.loadFX on the Spring bean), a user's clicks
 * and typing, and the answers to their alerts.
 */
public abstract class TelaFx {

  protected static AnnotationConfigApplicationContext context;
  protected static JdbcTemplate sql;

  @BeforeAll
  static void iniciaTela() throws Exception {
    if (context == null) {
      SessaoDeTeste.abre();
      context = new AnnotationConfigApplicationContext(AppConfig.class);
      sql = new JdbcTemplate(context.getBean(DataSource.class));
      try {
        Platform.startup(() -> { });
      } catch (IllegalStateException jaIniciado) {
        // the toolkit was started by another test
      }
    }
    StartMainWindow.SPRING_CONTEXT = context;
    MainWindow.USUARIO = context.getBean(UsuarioRepository.class).findByUsuario("zalralia").get();
    MainWindow.PARAMETERS = context.getBean(FatParameterRepository.class).findAll().get(0);
  }

  /** Alerts left open by a failed step would block the next test. */
  @AfterEach
  protected void fechaJanelas() throws Exception {
    naFx(() -> {
      for (Window w : new ArrayList<>(Window.getWindows())) {
        if (w instanceof Stage && w.isShowing()) {
          ((Stage) w).close();
        }
      }
      return null;
    });
  }

  public static <T> T naFx(Callable<T> c) throws Exception {
    FutureTask<T> t = new FutureTask<>(c);
    Platform.runLater(t);
    return t.get(60, TimeUnit.SECONDS);
  }

  /** Opens the screen as its menu item does and waits for its window. */
  protected static Parent abre(AbstractController tela, String titulo) throws Exception {
    MainWindow.loadFX(tela, titulo);
    Parent root = janela(titulo);
    // the first page of the list arrives after the window shows
    Thread.sleep(2000);
    naFx(() -> null);
    return root;
  }

  /** The root of the shown window whose title holds the text. */
  protected static Parent janela(String titulo) throws Exception {
    for (int i = 0; i < 300; i++) {
      Parent root = naFx(() -> {
        for (Window w : Window.getWindows()) {
          if (w.isShowing() && w instanceof Stage && String.valueOf(((Stage) w).getTitle()).contains(titulo)) {
            return w.getScene().getRoot();
          }
        }
        return null;
      });
      if (root != null) {
        return root;
      }
      Thread.sleep(100);
    }
    throw new AssertionError("janela " + titulo + " não abriu");
  }

  /** Presses the button as a click does; its handler may wait on a dialog, so this does not. */
  protected static void clica(ButtonBase botao) {
    Platform.runLater(botao::fire);
  }

  /** Types the text and presses Enter in the field. */
  protected static void digita(TextInputControl campo, String texto) throws Exception {
    naFx(() -> {
      campo.requestFocus();
      campo.setText(texto);
      campo.fireEvent(new ActionEvent());
      return null;
    });
  }

  /** Waits for a message box, answers it with its first button and gives its header and text. */
  protected static String alerta() throws Exception {
    for (int i = 0; i < 300; i++) {
      String texto = naFx(() -> {
        for (Window w : new ArrayList<>(Window.getWindows())) {
          if (w.isShowing() && w.getScene() != null && w.getScene().getRoot() instanceof DialogPane) {
            DialogPane dp = (DialogPane) w.getScene().getRoot();
            ((Button) dp.lookupButton(dp.getButtonTypes().get(0))).fire();
            return dp.getHeaderText() + " " + dp.getContentText();
          }
        }
        return null;
      });
      if (texto != null) {
        return texto;
      }
      Thread.sleep(100);
    }
    throw new AssertionError("nenhuma mensagem");
  }

  /** Waits for the screen's message, checks that it holds the text and answers it. */
  protected static void mensagem(String trecho) throws Exception {
    String texto = alerta();
    if (!texto.contains(trecho)) {
      throw new AssertionError("esperada a mensagem '" + trecho + "', veio: " + texto);
    }
  }

  protected static List<Map<String, Object>> linhas(String consulta, Object... valores) {
    return sql.queryForList(consulta, valores);
  }
}
