package com.zalralia.fx.fat.romaneio.controller;

import static org.junit.jupiter.api.Assertions.assertNull;

import com.zalralia.fx.AbstractController;
import com.zalralia.fx.TelaFx;
import com.zalralia.main.mainwindow.MainWindow;

import javafx.stage.Stage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Romaneio (Romaneios › Editar): the record shown in its window. */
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
}
