package com.zalralia.fx.fat.condpg.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalralia.fx.TelaFx;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** Payment terms, from Tabelas › Condições de Pagamento. */
class FatCondPgControllerTest extends TelaFx {

  @Test
  void duasCondicoesSalvasComOQueFoiDigitado() throws Exception {
    String nome = "C" + System.currentTimeMillis() % 100000;
    FatCondPgController tela = context.getBean(FatCondPgController.class);
    abre(tela, "Cadastro - Condições de Pagamento");
    for (int parcelas : new int[] {3, 2}) {
      clica(tela.getBtnInserir());
      digita(tela.getDescricao(), nome + " " + parcelas + "X");
      naFx(() -> {
        tela.getParcelas().getValueFactory().setValue(parcelas);
        tela.getPrazoParcelas().setValue("Mensal");
        tela.getPercDescontoMax().setNumber(new BigDecimal("5.5"));
        tela.getEcommerce().setSelected(true);
        return null;
      });
      clica(tela.getBtnSave());
      mensagem("SALVO COM SUCESSO");
    }
    List<Map<String, Object>> salvas = linhas(
        "select parcelas, prazoparcelas, perc_desconto_max, ecommerce from fat_condpg where descricao like ? order by id", nome + " %");
    assertEquals(2, salvas.size());
    assertEquals(3, salvas.get(0).get("parcelas"));
    assertEquals(2, salvas.get(1).get("parcelas"));
    assertEquals("Mensal", salvas.get(1).get("prazoparcelas"));
    assertEquals(0, new BigDecimal("5.5").compareTo((BigDecimal) salvas.get(1).get("perc_desconto_max")));
    assertEquals(true, salvas.get(1).get("ecommerce"));
  }
}
