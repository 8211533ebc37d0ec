/*
 * Checks the NF-e manager screen against notes inserted straight into fat_docto_c. Moving the date
 * range shows that a note of today leaves the list and comes back. Send must then add one e-mail
 * with one attachment and leave one xml_*.zip in the home directory. A note stored without XML
 * must make the zip step log a NullPointerException instead of a total.
 */
package com.zalralia.fx.fat.lcto.gnfe.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fx.TelaFx;

import java.io.File;
import java.time.LocalDate;

import javafx.scene.Parent;
import javafx.scene.control.TextArea;

import org.junit.jupiter.api.Test;

/**
 * Faturamento › Gerenciador de NF-e: the date range lists the authorized documents, and Send zips
 * their XML and opens the e-mail with the zip attached.
 */
class GerenciadorNfeControllerTest extends TelaFx {

  /**
   * The two-second pause lets the list reload after a date change; the match is by controle on the
   * FX thread.
   */
  boolean lista(GerenciadorNfeController tela, long controle) throws Exception {
    Thread.sleep(2000);
    return naFx(() -> tela.getTable().getItems().stream().anyMatch(d -> ((FatDoctoC) d).getControle() == controle));
  }

  /** An authorized note of today with its distribution XML (null: none stored); its controle. */
  long nota(String xml) {
    // 700000 to 799999 is used as both controle and customer id; the key ends in controle padded
    // to 19 digits, so 712345 becomes 0000000000000712345.
    long controle = 700000 + System.currentTimeMillis() % 100000;
    sql.update("insert into cad_cadastro (id, razaosocial) values (?, 'CLIENTE NFE')", (int) controle);
    sql.update("insert into fat_docto_c (controle, cad_filial_id, cad_cadastro_id, fat_transacao_id, emissao, dataentradasaida,"
        + " statuslcto, valortotal_docto, nfechaveacesso, nfexmldistribuicao) values (?, 1, ?, 1, current_date, current_date, 100, 10,"
        + " ?, ?)", controle, (int) controle, "3526121122233300018155001" + String.format("%019d", controle), xml);
    return controle;
  }

  @Test
  void periodoListaANotaEEnviarGravaZipEEmail() throws Exception {
    long controle = nota("<nfeProc/>");
    // Count taken before Send, so exactly one new e-mail is expected.
    long emails = sql.queryForObject("select count(*) from cad_email", Long.class);

    GerenciadorNfeController tela = context.getBean(GerenciadorNfeController.class);
    abre(tela, "Enviar Arquivos");
    // A range from three months ago to two months ago leaves out today's note.
    naFx(() -> { tela.getDataInicial().setLocalDate(LocalDate.now().minusMonths(3)); return null; });
    naFx(() -> { tela.getDataFinal().setLocalDate(LocalDate.now().minusMonths(2)); return null; });
    assertFalse(lista(tela, controle));
    // Ending tomorrow brings today's note back.
    naFx(() -> { tela.getDataFinal().setLocalDate(LocalDate.now().plusDays(1)); return null; });
    assertTrue(lista(tela, controle));

    clica(tela.getBtnSend());
    janela("Enviar E-mail");
    Thread.sleep(1500);
    assertEquals(emails + 1, sql.queryForObject("select count(*) from cad_email", Long.class));
    // The newest e-mail must have exactly one attachment.
    assertEquals(1, linhas("select 1 from cad_email_anexos a join cad_email e on e.id = a.cad_email_id"
        + " where e.id = (select max(id) from cad_email)").size());
    // Exactly one zip must exist, so an xml_*.zip left in the home directory from before breaks
    // the count.
    File[] zips = new File(System.getProperty("user.home")).listFiles((d, n) -> n.startsWith("xml_") && n.endsWith(".zip"));
    assertEquals(1, zips.length);
  }

  @Test
  void enviarComNotaSemXmlFalhaEmVezDeCompactar() throws Exception {
    // null stores no distribution XML.
    long controle = nota(null);
    try {
      GerenciadorNfeController tela = context.getBean(GerenciadorNfeController.class);
      abre(tela, "Enviar Arquivos");
      naFx(() -> { tela.getDataInicial().setLocalDate(LocalDate.now().minusDays(1)); return null; });
      naFx(() -> { tela.getDataFinal().setLocalDate(LocalDate.now().plusDays(1)); return null; });
      assertTrue(lista(tela, controle));
      clica(tela.getBtnSend());
      // the zip's progress window: its log ends with the total compacted or with the failure
      String log = "";
      // Up to 300 polls of 100 ms (30 s), ending on either the total or the failure.
      for (int i = 0; i < 300 && !log.contains("compactados") && !log.contains("Exception:"); i++) {
        Thread.sleep(100);
        // The window is looked up on each pass.
        Parent janela = janela("Enviando Arquivos");
        log = naFx(() -> ((TextArea) janela.lookup("TextArea")).getText());
      }
      assertTrue(log.contains("NullPointerException") && !log.contains("compactados"), log);
    } finally {
      // The note and its customer are removed even if the test fails.
      sql.update("delete from fat_docto_c where controle = ?", controle);
      sql.update("delete from cad_cadastro where id = ?", (int) controle);
    }
  }
}
