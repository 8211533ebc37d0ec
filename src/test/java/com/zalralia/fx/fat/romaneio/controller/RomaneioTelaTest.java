package com.zalralia.fx.fat.romaneio.controller;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalralia.fx.AbstractController;
import com.zalralia.fx.TelaFx;
import com.zalralia.main.mainwindow.MainWindow;

import java.util.ArrayList;

import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;
import javafx.stage.Window;
import javafx.stage.WindowEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Romaneio (Romaneios › Editar): the record shown in its window, and the window's Fechar › SALVAR. */
class RomaneioTelaTest extends TelaFx {

  @AfterEach
  void apaga() {
    sql.execute("DELETE FROM fat_romaneio WHERE id IN (9801, 9802)");
  }

  /** The romaneio's screen in its own window, as Editar opens it. */
  static RomaneioController abreRomaneio() throws Exception {
    RomaneioController tela = context.getBean(RomaneioController.class);
    naFx(() -> {
      Stage st = new Stage();
      st.setScene(MainWindow.loadFXScene(tela, true));
      AbstractController.closeStage(st, tela, "FECHAR ROMANEIO", "Fechar Romaneio?");
      st.show();
      return null;
    });
    return tela;
  }

  /** A romaneio with no emission or departure date, opened after one with both, shows none. */
  @Test
  void romaneioSemEmissaoNaoMostraADoAnterior() throws Exception {
    sql.execute("INSERT INTO fat_romaneio (id, cad_filial_id, dataemissao, datasaida) VALUES (9801, 1, '2025-03-10', '2025-03-11'),"
        + " (9802, 1, NULL, NULL)");
    RomaneioController tela = abreRomaneio();
    naFx(() -> { tela.loadRomaneio(9801); tela.loadRomaneio(9802); return null; });
    assertNull(naFx(() -> tela.getEmissao().getLocalDate()));
    assertNull(naFx(() -> tela.getSaida().getLocalDate()));
  }

  /** Fechar › SALVAR whose save fails shows the failure and keeps the window, with its edits, open. */
  @Test
  void salvarAoFecharQueFalhaMantemAJanela() throws Exception {
    AbstractController tela = new RomaneioController() {
      @Override
      public void actionSave() {
        throw new IllegalStateException("FALHA AO GRAVAR");
      }
    };
    Stage janela = naFx(() -> {
      Platform.setImplicitExit(false); // as the program's screens keep the toolkit
      Stage st = new Stage();
      st.setScene(new Scene(new StackPane(), 300, 200));
      AbstractController.closeStage(st, tela, "FECHAR ROMANEIO", "Fechar Romaneio?");
      st.show();
      return st;
    });
    Platform.runLater(() -> janela.fireEvent(new WindowEvent(janela, WindowEvent.WINDOW_CLOSE_REQUEST)));
    respondeFechar("SALVAR");
    String mensagem = alerta();
    assertTrue(mensagem.contains("Erro ao Salvar"), mensagem);
    assertTrue(naFx(janela::isShowing));
  }

  /** Presses the given button of the close question. */
  static void respondeFechar(String botao) throws Exception {
    for (int i = 0; i < 100; i++) {
      boolean respondido = naFx(() -> {
        for (Window w : new ArrayList<>(Window.getWindows())) {
          if (w.isShowing() && w.getScene() != null && w.getScene().getRoot() instanceof DialogPane) {
            DialogPane dp = (DialogPane) w.getScene().getRoot();
            for (ButtonType b : dp.getButtonTypes()) {
              if (b.getText().equals(botao)) {
                ((Button) dp.lookupButton(b)).fire();
                return true;
              }
            }
          }
        }
        return false;
      });
      if (respondido) {
        return;
      }
      Thread.sleep(100);
    }
    throw new AssertionError("sem a pergunta de fechar");
  }
}
