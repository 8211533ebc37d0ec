/*
 * Prints counter sales built in memory through their setters, using ImprimirVendaBalcaoFx on port
 * LPT1. The printermatrix.saida property names the temporary file whose lines are then read. The
 * checks cover the line count and chosen lines: one sale with an item and one instalment, and one
 * with no items, a natural person and a document discount. That second sale is then reprinted with
 * four instalments.
 */
package com.zalralia.fat.lcto.formulario;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.FatCondPg;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatDoctoI;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.domain.empresa.FatTransacao;
import com.zalralia.domain.empresa.FinancRp;
import com.zalralia.domain.padrao.CadMun;
import com.zalralia.domain.padrao.FatMarca;
import com.zalralia.domain.padrao.FatSerie;
import com.zalralia.domain.padrao.FatUnmedida;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.sql.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

class ImprimirVendaBalcaoFxTest {

  /** A counter sale of one item and one installment prints one 33-line page on the matrix printer. */
  @Test
  void vendaImpressaNaImpressoraMatricial() throws Exception {
    // createTempFile only reserves a unique name; deleting the file at once means that what is
    // read afterwards was written by the print.
    File saida = File.createTempFile("matricial", ".txt");
    saida.delete();
    // This is a JVM-wide system property: it stays set after the test, and each test sets its own
    // path before printing.
    System.setProperty("printermatrix.saida", saida.getPath());

    CadMun mun = new CadMun();
    mun.setMunicipio("SAO PAULO");
    CadCadastro cliente = new CadCadastro();
    cliente.setId(7);
    cliente.setEndereco("RUA A, 10");
    cliente.setCadMun(mun);
    cliente.setPessoa("Juridica");
    cliente.setCpf("");
    cliente.setRazaoSocial("CLIENTE BALCAO LTDA");
    FatMarca marca = new FatMarca();
    marca.setDescricao("MARCA");
    FatUnmedida un = new FatUnmedida();
    un.setDescricao("UN");
    FatProduto produto = new FatProduto();
    produto.setId(42);
    produto.setDescricao("PARAFUSO SEXTAVADO");
    produto.setFatMarca(marca);
    produto.setCadUnidade1(un);
    FatTransacao transacao = new FatTransacao();
    transacao.setDescricao("VENDA BALCAO");
    FatSerie serie = new FatSerie();
    serie.setCodigo("1");
    FatCondPg condPg = new FatCondPg();
    condPg.setId(1);
    condPg.setDescricao("30 DIAS");
    FatDoctoC venda = new FatDoctoC();
    venda.setFatTransacao(transacao);
    venda.setControle(910L);
    venda.setEmissao(Date.valueOf("2026-01-05"));
    venda.setSerie(serie);
    venda.setNumeroDocto(123L);
    venda.setCadCadastro(cliente);
    venda.setNome("CLIENTE BALCAO");
    venda.setFatCondPg(condPg);
    venda.setCadastroVendedorId(3);
    venda.setTotalliquidoprodutos(new BigDecimal("25.00"));
    FatDoctoI item = new FatDoctoI();
    item.setProduto(produto);
    item.setQtde(new BigDecimal("2"));
    item.setValorUnitarioLiquido(new BigDecimal("12.50"));
    item.setValorTotalLiquido(new BigDecimal("25.00"));
    venda.setItems(List.of(item));
    FinancRp parcela = new FinancRp();
    parcela.setVcto(Date.valueOf("2026-02-04"));
    parcela.setValorSaldo(new BigDecimal("25.00"));
    venda.setFinancRps(List.of(parcela));

    new ImprimirVendaBalcaoFx(venda).imprimir("LPT1");

    List<String> linhas = Files.readAllLines(saida.toPath());
    assertEquals("=== LPT1 ===", linhas.get(0));
    // The "=== LPT1 ===" header line plus the 33 lines of the page.
    assertEquals(34, linhas.size());
    String pagina = String.join("\n", linhas);
    // Index 13 of the output is the item line, where product 42 shows as 00042 beside its
    // description.
    assertTrue(linhas.get(13).contains("00042") && linhas.get(13).contains("PARAFUSO SEXTAVADO"), pagina);
    // The due date 2026-02-04 is matched as 4/02/2026, and the amount with [.,] so either decimal
    // separator passes; 2 x 12.50 = 25.00.
    assertTrue(linhas.get(25).contains("4/02/2026") && linhas.get(25).matches(".*TOTAL LIQ. DOS PRODUTOS: *25[.,]00.*"), pagina);
  }

  /**
   * A cash sale (no installment) to a natural person with a document discount still prints its
   * footer, with the person's CPF and the money deducted; a fourth installment's due date prints whole.
   */
  @Test
  void vendaAPessoaFisicaComDesconto() throws Exception {
    File saida = File.createTempFile("matricial", ".txt");
    saida.delete();
    System.setProperty("printermatrix.saida", saida.getPath());

    CadMun mun = new CadMun();
    mun.setMunicipio("SAO PAULO");
    CadCadastro cliente = new CadCadastro();
    cliente.setId(8);
    cliente.setEndereco("RUA B, 20");
    cliente.setCadMun(mun);
    cliente.setPessoa("Fisica");
    cliente.setCpf("52998224725");
    cliente.setRazaoSocial("JOSE DA SILVA");
    FatTransacao transacao = new FatTransacao();
    transacao.setDescricao("VENDA BALCAO");
    FatSerie serie = new FatSerie();
    serie.setCodigo("1");
    FatCondPg condPg = new FatCondPg();
    condPg.setId(1);
    condPg.setDescricao("A VISTA");
    FatDoctoC venda = new FatDoctoC();
    venda.setFatTransacao(transacao);
    venda.setControle(911L);
    venda.setEmissao(Date.valueOf("2026-01-05"));
    venda.setSerie(serie);
    venda.setNumeroDocto(124L);
    venda.setCadCadastro(cliente);
    venda.setNome("JOSE DA SILVA");
    venda.setFatCondPg(condPg);
    // A 10% discount on 50.00 is 5.00 and the total is 50.00 - 5.00 = 45.00; these values are set
    // as given, not computed.
    venda.setTotalliquidoprodutos(new BigDecimal("50.00"));
    venda.setDescontodoctoPerc(new BigDecimal("10.0000"));
    venda.setDescontodoctoValor(new BigDecimal("5.00"));
    venda.setValortotalDocto(new BigDecimal("45.00"));
    // Empty item and instalment lists: the footer must still print with nothing above it.
    venda.setItems(List.of());
    venda.setFinancRps(List.of());

    new ImprimirVendaBalcaoFx(venda).imprimir("LPT1");

    List<String> linhas = Files.readAllLines(saida.toPath());
    String pagina = String.join("\n", linhas);
    // Still 34 lines, so the page keeps its fixed length with no items or instalments.
    assertEquals(34, linhas.size(), pagina);
    assertTrue(linhas.get(7).contains("52998224725"), pagina);
    // The \\.* lets dot padding sit between DESCONTO and the colon.
    assertTrue(linhas.get(26).matches(".*DESCONTO\\.*: *5[.,]00.*"), pagina);

    FinancRp[] parcelas = new FinancRp[4];
    for (int i = 0; i < 4; i++) {
      parcelas[i] = new FinancRp();
      // Months 02 to 05, day 15, so the fourth due date is 2026-05-15; the "0" prefix works only
      // while 2 + i is a single digit.
      parcelas[i].setVcto(Date.valueOf("2026-0" + (2 + i) + "-15"));
      parcelas[i].setValorSaldo(new BigDecimal("11.25"));
    }
    venda.setFinancRps(List.of(parcelas));
    // Removed again so that the lines read can only come from the reprint.
    saida.delete();
    new ImprimirVendaBalcaoFx(venda).imprimir("LPT1");
    linhas = Files.readAllLines(saida.toPath());
    // The whole 15/05/2026, not just part of it, must appear at index 25.
    assertTrue(linhas.get(25).contains("15/05/2026"), String.join("\n", linhas));
  }
}
