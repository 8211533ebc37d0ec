/*
 * Drives the SPED screen from start to end. Each test inserts products and documents through sql
 * and takes the controller from the Spring context. It sets the period and block on the FX thread,
 * clicks save and waits for the success message. It then reads the text file written under SPED in
 * the user home and checks its records.
 */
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
    // Keeps only the last five digits of the clock, so controle falls in 600000..699999; millis
    // ending 12345 gives 612345 and produto 212345.
    long controle = 600000 + System.currentTimeMillis() % 100000;
    int produto = (int) (controle % 100000) + 200000;
    sql.update("insert into fat_produto (id, codigo, descricao, cad_unidade1) values (?, ?, 'ITEM SPED', 'UN')", produto, produto);
    sql.update("insert into fat_docto_c (controle, cad_filial_id, emissao) values (?, 1, current_date)", controle);
    sql.update("insert into fat_docto_i (fat_docto_c_controle, fat_produto_id, qtde) values (?, ?, 1)", controle, produto);
    // The period is the whole current month, so the document emitted on current_date falls inside
    // it.
    LocalDate inicio = LocalDate.now().withDayOfMonth(1);
    LocalDate fim = inicio.withDayOfMonth(inicio.lengthOfMonth());

    SpedController tela = context.getBean(SpedController.class);
    abre(tela, "SPED");
    // The date fields and combo box are set on the FX thread, and this must finish before the
    // click.
    naFx(() -> {
      tela.getDataInicial().setLocalDate(inicio);
      tela.getDataFinal().setLocalDate(fim);
      tela.getTipoBlocoComboBox().getSelectionModel().select(SpedController.TipoBloco.BLOCO_0);
      return null;
    });
    clica(tela.getBtnSave());
    mensagem("Gerado com sucesso");
    DateTimeFormatter f = DateTimeFormatter.ofPattern("ddMMyyyy");
    // The file name joins the block name with both dates in ddMMyyyy.
    String arquivo = Files.readString(new File(System.getProperty("user.home"),
        "SPED/BLOCO_0_" + f.format(inicio) + "_" + f.format(fim) + ".txt").toPath());
    assertTrue(arquivo.startsWith("|0000|") && arquivo.contains("|" + f.format(inicio) + "|" + f.format(fim) + "|"), arquivo);
    assertTrue(arquivo.contains("|0990|"), arquivo);
  }

  /** Block K of the past month: a product first moved this month is left out, the one sold then has its stock. */
  @Test
  void blocoKDoMesPassado() throws Exception {
    // This is the first day of the previous month, so the third document, dated the day after fim,
    // falls outside the period.
    LocalDate inicio = LocalDate.now().withDayOfMonth(1).minusMonths(1);
    LocalDate fim = inicio.withDayOfMonth(inicio.lengthOfMonth());
    long controle = 700000 + System.currentTimeMillis() % 100000;
    int vendido = (int) (controle % 100000) + 300000;
    // an entry of 10 and a sale of 3 in the month; the other product comes in the next month
    Object[][] doctos = {{vendido, 2, inicio, 10}, {vendido, 1, fim, 3}, {vendido + 100000, 2, fim.plusDays(1), 5}};
    for (Object[] d : doctos) {
      // Uses on conflict do nothing because vendido appears in two documents.
      sql.update("insert into fat_produto (id, codigo, descricao, cad_unidade1) values (?, ?, 'ITEM SPED', 'UN') on conflict do nothing", d[0], d[0]);
      sql.update("insert into fat_docto_c (controle, cad_filial_id, fat_transacao_id, emissao) values (?, 1, ?, ?)", controle, d[1], d[2]);
      // controle++ runs after the header insert, so each header and its item share one number and
      // the next document gets a new one.
      sql.update("insert into fat_docto_i (fat_docto_c_controle, fat_produto_id, qtde) values (?, ?, ?)", controle++, d[0], d[3]);
    }
    SpedController tela = context.getBean(SpedController.class);
    abre(tela, "SPED");
    naFx(() -> {
      tela.getDataInicial().setLocalDate(inicio);
      tela.getDataFinal().setLocalDate(fim);
      tela.getTipoBlocoComboBox().getSelectionModel().select(SpedController.TipoBloco.BLOCO_K);
      return null;
    });
    clica(tela.getBtnSave());
    mensagem("Gerado com sucesso");
    DateTimeFormatter f = DateTimeFormatter.ofPattern("ddMMyyyy");
    String arquivo = Files.readString(new File(System.getProperty("user.home"),
        "SPED/BLOCO_K_" + f.format(inicio) + "_" + f.format(fim) + ".txt").toPath());
    // The expected stock is 10 in minus 3 out, which is 7,000; the six-digit id is padded to eight
    // digits with 00.
    assertTrue(arquivo.contains("|0200|00" + vendido + "|") && arquivo.contains("|K200|" + f.format(fim) + "|00" + vendido + "|7,000|0||")
        && !arquivo.contains("|00" + (vendido + 100000) + "|"), arquivo);
  }
}
