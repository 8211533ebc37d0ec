/*
 * Exercises return-file settlement against the real database and Spring context. Each test calls
 * abreContexto to start JavaFX, the test session and the context, and to fill the MainWindow and
 * StartMainWindow statics that the code under test reads. It then inserts its own rows under fixed
 * ids and runs either a settlement task directly or the JavaFX screen. Results are checked with
 * SQL queries or dialog headers. Every test deletes its rows and resets SPRING_CONTEXT before
 * closing the context in a finally block, either directly or through fecha. Screen work is sent to
 * the FX thread as FutureTasks through Platform.runLater, and mensagem polls for the dialogs that
 * the screen raises.
 */
package com.zalralia.fat.lcto.view.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.infokaw.udf.KawSession;
import com.infokaw.udf.SessaoDeTeste;
import com.zalralia.financ.boleto.LerRetorno;
import com.zalralia.financ.boleto.retorno.itau.ArquivoRetorno;
import com.zalralia.financ.boleto.retorno.sicoob.LeArquivoRetornoSicoob;
import com.zalralia.fx.financ.cobranca.controller.BaixaRetornoRemessaController;
import com.zalralia.main.mainwindow.AppConfig;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.repository.empresa.CadFilialRepository;
import com.zalralia.repository.empresa.FatParameterRepository;
import com.zalralia.repository.empresa.FatTransacaoRepository;
import com.zalralia.repository.empresa.FinancCcMovtoRepository;
import com.zalralia.repository.empresa.FinancCcRepository;
import com.zalralia.repository.empresa.FinancRpBaixaRepository;
import com.zalralia.repository.empresa.FinancRpLctoBaixaRepository;
import com.zalralia.repository.empresa.FinancRpRepository;
import com.zalralia.repository.padrao.UsuarioRepository;
import com.zalralia.service.FatTransacaoQueryService;
import com.zalralia.service.FinancCcMovclCommandService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.jrimum.bopepo.BancosSuportados;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Baixa automática of a Sicoob return file (BaixaRetornoRemessaController's actionBaixar): the title
 * of receivable 9481 (status A) paid 10.00 under document number 1, whose entry number is empty.
 * The title is not settled, and neither its bank movement nor its settlement entry is left behind.
 * A record before it that names no stored receivable (9482) is passed over. The screen itself, with a bank
 * whose return file it does not read, refuses to settle with its message.
 */
@Timeout(value = 180, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class BaixarTituloRetornoSicoobTaskTest {

  /** A CNAB 240 record of 240 columns with the fields at their positions (first column 1). */
  private static String registro(String... campos) {
    // Delegates with a width of 240 columns.
    return registro(240, campos);
  }

  /** The same, of the given columns (400 for a CNAB 400 record). */
  private static String registro(int colunas, String... campos) {
    // Starts as all blanks, so every column not named by a field stays a space.
    StringBuilder linha = new StringBuilder(" ".repeat(colunas));
    // Fields come in pairs of a 1-based column and its text; an odd count fails on campos[i + 1].
    // For example, ("8", "3") replaces index 7 to 8 with "3", putting 3 in column 8. A field that
    // runs past the width lengthens the line, because replace clamps its end to the length.
    for (int i = 0; i < campos.length; i += 2)
      linha.replace(Integer.parseInt(campos[i]) - 1, Integer.parseInt(campos[i]) - 1 + campos[i + 1].length(), campos[i + 1]);
    return linha.toString();
  }

  /** Starts JavaFX and opens the session and the program's Spring context (user zalralia, company's parameters). */
  private static AnnotationConfigApplicationContext abreContexto() throws Exception {
    try {
      // startup throws IllegalStateException once the toolkit is already running; ignoring it lets
      // every test call this.
      Platform.startup(() -> { });
    } catch (IllegalStateException jaIniciado) {
    }
    SessaoDeTeste.abre();
    AnnotationConfigApplicationContext contexto = new AnnotationConfigApplicationContext(AppConfig.class);
    // Set before the tests run because screens and services read these statics. get() fails when
    // the user is missing, and get(0) fails when no parameter row exists.
    StartMainWindow.SPRING_CONTEXT = contexto;
    MainWindow.USUARIO = contexto.getBean(UsuarioRepository.class).findByUsuario("zalralia").get();
    MainWindow.PARAMETERS = contexto.getBean(FatParameterRepository.class).findAll().get(0);
    return contexto;
  }

  @Test
  void tituloSemNumeroDeLctoNaoDeixaMovimento() throws Exception {
    AnnotationConfigApplicationContext contexto = abreContexto();
    // The session's own connection, used for the test's inserts, its checks and its cleanup.
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    File arquivo = File.createTempFile("sicoob", ".ret");
    try (Statement st = cx.createStatement()) {
      // Open receivable 9481 of 10.00, the title matched by the second T/U pair below.
      st.execute("INSERT INTO financ_rp (id, cad_cadastro_id, parcela, natureza, emissao, vcto, valor_total, status_reg)"
          + " VALUES (9481, 1, 1, 'R', current_date, current_date, 10.00, 'A')");
      // Two T/U segment pairs, the first naming 9482/1, which has no stored receivable, and the
      // second naming 9481/1. Both are written in ISO-8859-1 for the reader.
      Files.write(arquivo.toPath(), List.of(
          registro("8", "3", "14", "T", "59", "000000000000101", "74", "01012026", "82", "000000000001000",
              "106", "9482/1", "134", "52998224725", "149", "SACADO RETORNO SICOOB"),
          registro("8", "3", "14", "U", "78", "000000000001000", "93", "000000000001000", "138", "02012026"),
          registro("8", "3", "14", "T", "59", "000000000000001", "74", "01012026", "82", "000000000001000",
              "106", "9481/1", "134", "52998224725", "149", "SACADO RETORNO SICOOB"),
          registro("8", "3", "14", "U", "78", "000000000001000", "93", "000000000001000", "138", "02012026")),
          StandardCharsets.ISO_8859_1);
      BaixarTituloRetornoSicoobTask task = new BaixarTituloRetornoSicoobTask(
          new LeArquivoRetornoSicoob().leArquivoRetorno(arquivo),
          contexto.getBean(FatTransacaoRepository.class).findById(1).get(),
          contexto.getBean(FinancCcRepository.class).findById(1).get(),
          contexto.getBean(FinancRpRepository.class), contexto.getBean(FinancRpBaixaRepository.class),
          contexto.getBean(FinancRpLctoBaixaRepository.class), contexto.getBean(FinancCcMovtoRepository.class),
          contexto.getBean(CadFilialRepository.class), contexto.getBean(FinancCcMovclCommandService.class),
          contexto.getBean(FatTransacaoQueryService.class).getByTransacaoCodigo(1, 1), new ArrayList<>());
      // call() runs the task on the test thread, so the counts below see its finished work.
      task.call();
      // The three counts are joined with spaces so a failure shows which table got a row; all must
      // be 0.
      assertEquals("0 0 0", SessaoDeTeste.um(cx, "SELECT count(*) FROM financ_cc_movto WHERE historico LIKE '%SACADO RETORNO SICOOB%'")
          + " " + SessaoDeTeste.um(cx, "SELECT count(*) FROM financ_rp_lctobaixa WHERE obs LIKE '%SACADO RETORNO SICOOB%'")
          + " " + SessaoDeTeste.um(cx, "SELECT count(*) FROM financ_rp_baixas WHERE financ_rp_id = 9481"));
    } finally {
      // Dependent rows are deleted before financ_rp; this runs even when the assertion fails.
      try (Statement st = cx.createStatement()) {
        st.execute("DELETE FROM financ_rp_baixas WHERE financ_rp_id = 9481;"
            + "DELETE FROM financ_rp_lctobaixa WHERE obs LIKE '%SACADO RETORNO SICOOB%';"
            + "DELETE FROM financ_cc_movto WHERE historico LIKE '%SACADO RETORNO SICOOB%';"
            + "DELETE FROM financ_rp WHERE id = 9481");
      }
      arquivo.delete();
      // Clears the static before closing, so no later code reaches a closed context.
      StartMainWindow.SPRING_CONTEXT = null;
      contexto.close();
    }
  }
  /**
   * Baixa automática of an Itaú return file: the title of receivable 9483 (instalment 1) of 10.00
   * paid with 2.50 of interest, 12.50 credited. The bank movement posts the 12.50 credited.
   */
  @Test
  void itauLancaNoMovimentoOValorCreditado() throws Exception {
    AnnotationConfigApplicationContext contexto = abreContexto();
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    try (Statement st = cx.createStatement()) {
      st.execute("INSERT INTO financ_rp (id, cad_cadastro_id, parcela, natureza, emissao, vcto, valor_total, status_reg)"
          + " VALUES (9483, 1, 1, 'R', current_date, current_date, 10.00, 'A')");
      LerRetorno retorno = new LerRetorno();
      retorno.setFinancRp(contexto.getBean(FinancRpRepository.class).findById(9483).get());
      retorno.setNomeSacadorAvalista("SACADO RETORNO ITAU");
      // A 400-column record parsed by ArquivoRetorno, whose first transaction becomes the title's
      // bank data for the task.
      retorno.setTransacaoDeTituloItau(ArquivoRetorno.newInstance(List.of(registro(400, "1", "1", "111", "020126",
          "117", "0000948301", "147", "010126", "153", "0000000001000", "254", "0000000001250", "267", "0000000000250")))
          .getTransacoes().get(0));
      new BaixarTituloRetornoItauTask(List.of(retorno),
          contexto.getBean(FatTransacaoRepository.class).findById(200).get(),
          contexto.getBean(FinancCcRepository.class).findById(1).get(),
          contexto.getBean(FinancRpRepository.class), contexto.getBean(FinancRpBaixaRepository.class),
          contexto.getBean(FinancRpLctoBaixaRepository.class), contexto.getBean(FinancCcMovtoRepository.class),
          contexto.getBean(CadFilialRepository.class), contexto.getBean(FinancCcMovclCommandService.class),
          contexto.getBean(FatTransacaoQueryService.class).getByTransacaoCodigo(1, 200), new ArrayList<>()).call();
      // Compared as text, so the rounded value must print with two decimals: 12.50, not 12.5.
      assertEquals("12.50", SessaoDeTeste.um(cx, "SELECT round(valor, 2) FROM financ_cc_movto WHERE historico LIKE '%SACADO RETORNO ITAU%'"));
    } finally {
      try (Statement st = cx.createStatement()) {
        st.execute("DELETE FROM financ_rp_baixas WHERE financ_rp_id = 9483;"
            + "DELETE FROM financ_rp_lctobaixa WHERE obs LIKE '%SACADO RETORNO ITAU%';"
            + "DELETE FROM financ_cc_movto WHERE historico LIKE '%SACADO RETORNO ITAU%';"
            + "DELETE FROM financ_rp WHERE id = 9483");
      }
      StartMainWindow.SPRING_CONTEXT = null;
      contexto.close();
    }
  }

  /** Waits for a message of the screen, answers it and gives its header. */
  private static String mensagem() throws Exception {
    // Up to 50 tries of 100 ms, about 5 seconds, before giving up.
    for (int i = 0; i < 50; i++) {
      Thread.sleep(100);
      // The scan runs on the FX thread, where windows and nodes may be touched. It walks a copy
      // because firing a button closes the window and changes the list.
      FutureTask<String> lida = new FutureTask<>(() -> {
        for (Window w : new ArrayList<>(Window.getWindows())) {
          if (w.isShowing() && w.getScene() != null && w.getScene().getRoot() instanceof DialogPane) {
            DialogPane dp = (DialogPane) w.getScene().getRoot();
            ((Button) dp.lookupButton(dp.getButtonTypes().get(0))).fire();
            return dp.getHeaderText();
          }
        }
        return null;
      });
      Platform.runLater(lida);
      // get() blocks until the FX thread has run the scan; the second call returns the same stored
      // result.
      if (lida.get() != null)
        return lida.get();
    }
    // A sentinel instead of null, so assertEquals shows that no dialog appeared.
    return "nenhuma mensagem";
  }

  /**
   * The screen as Baixa automática opens it, with the transaction and account typed and Bradesco chosen, a bank whose
   * return file is not read: Refresh finds no file, and Ctrl+S on the list shows the screen's unsupported-bank message.
   */
  @Test
  void bancoNaoSuportadoAvisaAoBaixar() throws Exception {
    AnnotationConfigApplicationContext contexto = abreContexto();
    BaixaRetornoRemessaController tela = abreTela(contexto);
    try {
      FutureTask<Void> escolhe = new FutureTask<>(() -> {
        Parent raiz = tela.getAnchorPane();
        ((ComboBox<BancosSuportados>) raiz.lookup("#bancoComboBox")).getSelectionModel().select(BancosSuportados.BANCO_BRADESCO);
        // Each field gets its text and then an ActionEvent, as when Enter is pressed.
        for (String[] campo : new String[][] {{"#transacao", "200"}, {"#contaCorrente", "1"}}) {
          ((TextField) raiz.lookup(campo[0])).setText(campo[1]);
          raiz.lookup(campo[0]).fireEvent(new ActionEvent());
        }
        // Refresh is fired in a later runLater, so this task returns, and escolhe.get() is
        // released, before the button's dialog opens.
        raiz.lookupAll(".button").stream().filter(b -> "Refresh".equals(((Button) b).getText()))
            .forEach(b -> Platform.runLater(((Button) b)::fire));
        return null;
      });
      Platform.runLater(escolhe);
      escolhe.get();
      assertEquals("Atenção Nenhum arquivo selecionado!!", mensagem());
      // The flags are shift, control, alt and meta, so this is Ctrl+S released on the table.
      Platform.runLater(() -> tela.getTable().fireEvent(new KeyEvent(KeyEvent.KEY_RELEASED, "", "", KeyCode.S, false, true, false, false)));
      assertEquals("Atenção Banco não suportado!!", mensagem());
    } finally {
      fecha(tela, contexto);
    }
  }

  /** The screen as Baixa automática opens it. */
  private static BaixaRetornoRemessaController abreTela(AnnotationConfigApplicationContext contexto) throws Exception {
    BaixaRetornoRemessaController tela = contexto.getBean(BaixaRetornoRemessaController.class);
    // loadFX is followed by a fixed 3-second pause that gives the screen time to show.
    MainWindow.loadFX(tela, false, "Baixa Automática de títulos pelo arquivo de Retorno");
    Thread.sleep(3000);
    return tela;
  }

  /** Closes the screen and the Spring context. */
  private static void fecha(BaixaRetornoRemessaController tela, AnnotationConfigApplicationContext contexto) throws Exception {
    FutureTask<Void> fecha = new FutureTask<>(() -> {
      ((Stage) tela.getAnchorPane().getScene().getWindow()).close();
      return null;
    });
    Platform.runLater(fecha);
    fecha.get();
    StartMainWindow.SPRING_CONTEXT = null;
    contexto.close();
  }

  /**
   * Transaction code 480 (id 9480) typed in the screen's Transação and Enter pressed twice: the field keeps the
   * code, so the second Enter finds the same transaction.
   */
  @Test
  void transacaoDigitadaFicaPeloCodigo() throws Exception {
    AnnotationConfigApplicationContext contexto = abreContexto();
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    try (Statement st = cx.createStatement()) {
      // Transaction id 9480 with code 480; the code is what gets typed, and its description is
      // what the label must show.
      st.execute("INSERT INTO fat_transacao (id, codigo, descricao, natureza, filial_id, desativado)"
          + " VALUES (9480, 480, 'RECEBIMENTO RETORNO', 'E', 1, false)");
    }
    BaixaRetornoRemessaController tela = abreTela(contexto);
    try {
      FutureTask<String> digita = new FutureTask<>(() -> {
        Parent raiz = tela.getAnchorPane();
        ((TextField) raiz.lookup("#transacao")).setText("480");
        // Enter twice: the second lookup must still find 480, so the field must not have been
        // rewritten by the first.
        raiz.lookup("#transacao").fireEvent(new ActionEvent());
        raiz.lookup("#transacao").fireEvent(new ActionEvent());
        // The field text and the lookup label are joined, so one assertion covers both.
        return ((TextField) raiz.lookup("#transacao")).getText() + " " + ((Label) raiz.lookup("#lookupTransacao")).getText();
      });
      Platform.runLater(digita);
      assertEquals("480 RECEBIMENTO RETORNO", digita.get());
    } finally {
      fecha(tela, contexto);
      // Runs after fecha, so the screen is closed before its transaction row goes.
      try (Statement st = cx.createStatement()) {
        st.execute("DELETE FROM fat_transacao WHERE id = 9480");
      }
    }
  }
}
