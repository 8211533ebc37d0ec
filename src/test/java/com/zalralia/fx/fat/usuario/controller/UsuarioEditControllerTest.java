/*
 * Tests the user edit screen reached from the user list. Each test opens the list, edits its first
 * row, changes fields on the form and saves, then reads the test login's row in padrao.usuario to
 * see what was stored. The checks read that login's row, so they hold only when that user is the
 * list's first row. The first test also closes all windows and edits the row again, so the name it
 * checks has been loaded back into the form.
 */
package com.zalralia.fx.fat.usuario.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalralia.fx.TelaFx;

import java.util.Map;

import org.junit.jupiter.api.Test;

/** Cadastros › Usuários, Editar: the user's name and e-mail are saved and shown when it is edited again. */
class UsuarioEditControllerTest extends TelaFx {

  /**
   * Opens the list window, selects row 0 and presses Editar. It then waits for a window whose
   * title starts with "Usuário: " and pauses a fixed 1.5 s, so callers touch the form only after
   * that delay.
   */
  void editaPrimeiro(UsuarioListController lista) throws Exception {
    abre(lista, "Cadastro de Usuário");
    naFx(() -> { lista.getTable().getSelectionModel().select(0); return null; });
    clica(lista.getBtnEditar());
    janela("Usuário: ");
    Thread.sleep(1500);
  }

  @Test
  void usuarioEditadoGuardaNomeEEmail() throws Exception {
    // The millisecond clock modulo 100000 gives a suffix from 0 to 99999. For example,
    // 1700000012345 gives "ZALRALIA 12345", so a run usually stores a name that differs from the
    // one already saved.
    String nome = "ZALRALIA " + System.currentTimeMillis() % 100000;
    UsuarioListController lista = context.getBean(UsuarioListController.class);
    // The form comes from the list bean before anything opens, and the same instance serves both
    // edits below.
    UsuarioEditController form = lista.getUsuarioEditController();
    editaPrimeiro(lista);
    digita(form.getNome(), nome);
    digita(form.getEmail(), "usuario@teste.example");
    clica(form.getBtnSave());
    mensagem("SALVO COM SUCESSO");
    Map<String, Object> salvo = linhas("select nome, email from padrao.usuario where usuario = 'zalralia'").get(0);
    assertEquals(nome, salvo.get("nome"));
    assertEquals("usuario@teste.example", salvo.get("email"));

    // Reopening after closing makes the last check read the name as loaded again, not the text
    // still left in the field.
    fechaJanelas();
    editaPrimeiro(lista);
    assertEquals(nome, naFx(() -> form.getNome().getText()));
  }

  /** Saved with an empty birth date, no date is stored (not today's). */
  @Test
  void usuarioSemNascimentoNaoGuardaData() throws Exception {
    UsuarioListController lista = context.getBean(UsuarioListController.class);
    UsuarioEditController form = lista.getUsuarioEditController();
    editaPrimeiro(lista);
    // Clearing the date picker is the only change, so the saved row tells whether an empty picker
    // is written as null.
    naFx(() -> { form.getDatanasc().setLocalDate(null); return null; });
    clica(form.getBtnSave());
    mensagem("SALVO COM SUCESSO");
    assertNull(linhas("select datanasc from padrao.usuario where usuario = 'zalralia'").get(0).get("datanasc"));
  }
}
