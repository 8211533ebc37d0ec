package com.infokaw.udf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.infokaw.jkx.util.Epson;

import java.sql.Date;

import org.junit.jupiter.api.Test;

/** Rules of the helpers that the column listeners, document numbering and printouts rest on. */
class infokawTest {

  @Test
  void cpfECnpjComOuSemMascara() {
    // the listeners pass limpaString(value); other callers pass the masked text
    assertTrue(infokaw.validaCNPJ(infokaw.limpaString("11.222.333/0001-81")));
    assertTrue(infokaw.validaCNPJ("11.222.333/0001-81"));
    assertFalse(infokaw.validaCNPJ("11.222.333/0001-82"));
    // the zero mask that a new customer starts with (EditAdapterTableCadastro) is not refused
    assertTrue(infokaw.validaCNPJ("00.000.000/0000-00") && infokaw.validaCPF("000.000.000-00"));
    assertTrue(infokaw.validaCPF(infokaw.limpaString("529.982.247-25")));
    assertFalse(infokaw.validaCPF("529.982.247-24"));
    assertFalse(infokaw.validaCPF("11.222.333/0001-81"));
    assertTrue(infokaw.validaEmail("nfe@empresa.com.br"));
    assertFalse(infokaw.validaEmail("nfe@empresa"));
  }

  @Test
  void mascarasETextos() {
    // limpaString drops the mask punctuation only: the importers keep names, the CEP callers strip spaces after
    assertEquals("R Sao Joao 12", infokaw.limpaString("R. Sao Joao, 12"));
    assertEquals("12345678 ", infokaw.limpaString("12345-678 "));
    assertEquals("12345-678", infokaw.format("#####-###", "12345678"));
    assertEquals("11.222.333/0001-81", infokaw.formatar("11222333000181", "##.###.###/####-##"));
    assertEquals("Sao Joao", infokaw.removeAcentosNormalizer("São João"));
    // the MDF-e tare: formataNumero(...).replace(" ", "").replace(".", "")
    assertEquals("12500", infokaw.formataNumero(12500, 15, 0).replace(" ", "").replace(".", ""));
  }

  @Test
  void diasEntreDatas() {
    Date emissao = Date.valueOf("2024-02-27");
    Date vcto = Date.valueOf("2024-03-02");
    assertEquals(4, infokaw.diffInDays(vcto, emissao));
    assertEquals(-4, infokaw.diffInDays(emissao, vcto));
    assertEquals(4, infokaw.getDiasEntreDatas(emissao, vcto));
    assertEquals(Date.valueOf("2024-03-02"), infokaw.addDia(emissao, 4));
  }

  @Test
  void esquemaDaTabela() {
    assertTrue(infokaw.isEsquemaPadrao("fat_serie"));
    assertTrue(infokaw.isEsquemaPadrao("USUARIO "));
    assertFalse(infokaw.isEsquemaPadrao("fat_encargopadrao"));
    assertFalse(infokaw.isEsquemaPadrao("fat_docto_c"));
  }

  @Test
  void camposDeLarguraFixaDaImpressora() {
    // bar code of the label: 14 digits padded with zeros; cheque line: words padded with '*' then cut
    assertEquals("00000789123456", Epson.alinharDireita("789123456", 14, "0"));
    assertEquals("**ABC**", Epson.alinharCentro("ABC", 7, "*"));
    assertEquals("UM REAL***", Epson.alinharEsquerda("UM REAL", 10, "*"));
    assertEquals("UM RE", Epson.alinharEsquerda("UM REAL", 5, "*"));
  }
}
