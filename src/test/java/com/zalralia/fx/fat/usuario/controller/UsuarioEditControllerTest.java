package com.zalralia.fx.fat.usuario.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalralia.fx.TelaFx;

import java.util.Map;

import org.junit.jupiter.api.Test;

/** Cadastros › Usuários, Editar: the user's name and e-mail are saved and shown when it is edited again. */
class UsuarioEditControllerTest extends TelaFx {

  @Test
  void usuarioEditadoGuardaNomeEEmail() throws Exception {
    String nome = "ZALRALIA " + System.currentTimeMillis() % 100000;
    UsuarioListController lista = context.getBean(UsuarioListController.class);
    UsuarioEditController form = lista.getUsuarioEditController();
    abre(lista, "Cadastro de Usuário");
    for (String email : new String[] {"primeiro@teste.example", "segundo@teste.example"}) {
      naFx(() -> { lista.getTable().getSelectionModel().select(0); return null; });
      clica(lista.getBtnEditar());
      janela("Usuário: ");
      Thread.sleep(1500);
      digita(form.getNome(), nome);
      digita(form.getEmail(), email);
      clica(form.getBtnSave());
      assertTrue(alerta().contains("SALVO COM SUCESSO"));
      Map<String, Object> salvo = linhas("select nome, email from padrao.usuario where usuario = 'zalralia'").get(0);
      assertEquals(nome, salvo.get("nome"));
      assertEquals(email, salvo.get("email"));
      fechaJanelas();
      abre(lista, "Cadastro de Usuário");
    }
    naFx(() -> { lista.getTable().getSelectionModel().select(0); return null; });
    clica(lista.getBtnEditar());
    janela("Usuário: ");
    Thread.sleep(1500);
    assertEquals("segundo@teste.example", naFx(() -> form.getEmail().getText()));
  }
}
