package com.zalralia.fx.ef.sped.controller;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalralia.fx.TelaFx;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.jupiter.api.Test;

/** Contabilidade › Gerar Arquivo SPED Fiscal writes the file of a month that has one sale. */
class SpedArquivoTest extends TelaFx {

  @Test
  void arquivoDoMesGravado() throws Exception {
    long controle = 600000 + System.currentTimeMillis() % 100000;
    int produto = (int) (controle % 100000) + 200000;
    sql.update("insert into fat_produto (id, codigo, descricao, cad_unidade1) values (?, ?, 'ITEM SPED', 'UN')", produto, produto);
    sql.update("insert into fat_docto_c (controle, cad_filial_id, emissao) values (?, 1, current_date)", controle);
    sql.update("insert into fat_docto_i (fat_docto_c_controle, fat_produto_id, id_item, qtde) values (?, ?, 1, 1)", controle, produto);
    LocalDate inicio = LocalDate.now().withDayOfMonth(1);
    LocalDate fim = inicio.withDayOfMonth(inicio.lengthOfMonth());

    SpedController tela = context.getBean(SpedController.class);
    abre(tela, "SPED");
    naFx(() -> {
      tela.getDataInicial().setLocalDate(inicio);
      tela.getDataFinal().setLocalDate(fim);
      tela.getTipoBlocoComboBox().getSelectionModel().select(SpedController.TipoBloco.BLOCO_0);
      return null;
    });
    clica(tela.getBtnSave());
    mensagem("Gerado com sucesso");
    DateTimeFormatter f = DateTimeFormatter.ofPattern("ddMMyyyy");
    String arquivo = Files.readString(new File(System.getProperty("user.home"),
        "SPED/BLOCO_0_" + f.format(inicio) + "_" + f.format(fim) + ".txt").toPath());
    assertTrue(arquivo.startsWith("|0000|") && arquivo.contains("|" + f.format(inicio) + "|" + f.format(fim) + "|"), arquivo);
    assertTrue(arquivo.contains("|0990|"), arquivo);
  }
}
