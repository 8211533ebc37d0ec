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
    File saida = File.createTempFile("matricial", ".txt");
    saida.delete();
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
    assertEquals(34, linhas.size());
    String pagina = String.join("\n", linhas);
    assertTrue(linhas.get(13).contains("00042") && linhas.get(13).contains("PARAFUSO SEXTAVADO"), pagina);
    assertTrue(linhas.get(25).contains("4/02/2026") && linhas.get(25).matches(".*TOTAL LIQ. DOS PRODUTOS: *25[.,]00.*"), pagina);
  }
}
