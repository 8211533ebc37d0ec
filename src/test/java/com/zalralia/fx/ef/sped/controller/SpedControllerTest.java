package com.zalralia.fx.ef.sped.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.domain.empresa.FatProdutoMovto;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.scene.control.CheckBox;

import jfxtras.scene.control.LocalDateTextField;

import org.junit.jupiter.api.Test;

class SpedControllerTest {

  static FatProdutoMovto saldo(int produtoId, String saldo, CadCadastro participante) {
    FatProduto produto = new FatProduto();
    produto.setId(produtoId);
    produto.setCadastroParticipante(participante);
    FatProdutoMovto movto = new FatProdutoMovto();
    movto.setFatProduto(produto);
    movto.setSaldo(new BigDecimal(saldo));
    return movto;
  }

  /**
   * Block K stock lines: a zero balance is left out unless asked for, the quantity is truncated,
   * and stock of a product with a participant is third-party stock held by the informant.
   */
  @Test
  void k200EscritoDosSaldos() throws Exception {
    try {
      Platform.startup(() -> { });
    } catch (IllegalStateException jaIniciado) {
      // the toolkit was started by another test
    }
    SpedController controller = new SpedController();
    controller.setIncluirSaldoZero(new CheckBox());
    LocalDateTextField dataFinal = new LocalDateTextField();
    dataFinal.setLocalDate(LocalDate.of(2025, 12, 31));
    controller.setDataFinal(dataFinal);
    CadCadastro participante = new CadCadastro();
    participante.setCodigo(7);
    SpedController.SpedTask task = controller.new SpedTask(controller, new SimpleDoubleProperty(0));

    List<String> linhas = task.listK200(List.of(saldo(43, "0", null), saldo(42, "10.7", null), saldo(44, "3", participante)))
        .stream().map(Object::toString).collect(Collectors.toList());

    assertEquals(List.of("|K200|31122025|00000042|10,000|0||", "|K200|31122025|00000044|3,000|2|00000007|"), linhas);
  }
}
