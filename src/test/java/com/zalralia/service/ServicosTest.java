/*
 * Opens the test session and builds the program's Spring context from AppConfig once for the
 * class. The tests take command, query and repository beans from it to save real rows on the
 * project database and read them back through the service queries. Each database test deletes what
 * it created in a finally block, removing child rows (items, authorization rows) before their
 * document. The CPF/CNPJ checks and the installment recalculation need no database. The
 * recalculation builds its FinancRpQueryService with new.
 */
package com.zalralia.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.infokaw.udf.SessaoDeTeste;
import com.zalralia.def.MotivoBloqueioLcto;
import com.zalralia.def.TipoCadastro;
import com.zalralia.def.TipoLcto;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatDoctoI;
import com.zalralia.domain.empresa.FatDoctoIPK;
import com.zalralia.domain.empresa.FatDoctoPc;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.domain.empresa.FatRomaneio;
import com.zalralia.domain.empresa.FatRomaneioItem;
import com.zalralia.domain.empresa.FatRomaneioPedido;
import com.zalralia.domain.empresa.FinancRp;
import com.zalralia.domain.padrao.Usuario;
import com.zalralia.main.mainwindow.AppConfig;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.repository.empresa.FatDoctoCRepository;
import com.zalralia.repository.empresa.FatDoctoIRepository;
import com.zalralia.repository.padrao.UsuarioRepository;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;

/** The services on the project's database, in the program's Spring context. */
class ServicosTest {

  private static AnnotationConfigApplicationContext context;

  @BeforeAll
  static void inicia() throws Exception {
    SessaoDeTeste.abre();
    // The context is built after SessaoDeTeste.abre, and every bean the tests use comes from it.
    context = new AnnotationConfigApplicationContext(AppConfig.class);
  }

  @AfterAll
  static void encerra() {
    // Closes the Spring context after the last test in the class.
    context.close();
  }

  /**
   * The customer screen's page (sorted by razaoSocial, active ones) and its search find a saved
   * customer; once deactivated it leaves the list of active ones and shows with the deactivated.
   */
  @Test
  void listaEPesquisaDeCadastros() {
    CadCadastroCommandService comandos = context.getBean(CadCadastroCommandService.class);
    CadCadastroQueryService consultas = context.getBean(CadCadastroQueryService.class);
    // A random UUID makes the name unique, so the search at 510 matches only this customer and its
    // total can be exactly 1.
    String nome = "CLIENTE DE TESTE " + UUID.randomUUID();
    CadCadastro cadastro = comandos.create();
    cadastro.setRazaoSocial(nome);
    cadastro.setFilial(context.getBean(CadFilialQueryService.class).get(1));
    // Takes the highest code on branch 1 plus one, so getByCodigo finds this record.
    cadastro.setCodigo(consultas.maxCodigo(1).intValue() + 1);
    cadastro = comandos.saveOrUpdate(cadastro);
    try {
      // The first page of up to 1000 rows, sorted by razaoSocial as the customer screen asks.
      PageRequest pagina = PageRequest.of(0, 1000, Sort.Direction.ASC, "razaoSocial");
      // The false flag lists active customers, and a true flag lists the deactivated ones.
      assertTrue(consultas.lista(pagina, false).getContent().contains(cadastro));
      // The search text is lowercased while the stored name is uppercase, so the match is expected
      // to ignore case.
      Page<CadCadastro> achados = consultas.pesquisa(nome.toLowerCase(), false, pagina, TipoCadastro.CLIENTES);
      assertEquals(1, achados.getTotalElements());
      assertEquals(nome, achados.getContent().get(0).getRazaoSocial());
      assertEquals(cadastro, consultas.getByCodigo(cadastro.getCodigo()));

      // Deactivating the same entity and saving it again moves the customer from the active list
      // to the deactivated list.
      cadastro.setDesativado(true);
      comandos.saveOrUpdate(cadastro);
      assertFalse(consultas.lista(pagina, false).getContent().contains(cadastro));
      assertTrue(consultas.lista(pagina, true).getContent().contains(cadastro));
      assertEquals(0, consultas.pesquisa(nome, false, pagina, TipoCadastro.TODOS).getTotalElements());
    } finally {
      // Removes the customer by id even when an assertion fails.
      comandos.delete(cadastro.getId());
    }
  }

  /**
   * A sale created for the default sale transaction, with one item and a document discount, is
   * saved with its item and read back with the item, the totals and the transaction's directive.
   */
  @Test
  void lancamentoGravadoELido() {
    FatDoctoCCommandService comandos = context.getBean(FatDoctoCCommandService.class);
    FatDoctoCQueryService consultas = context.getBean(FatDoctoCQueryService.class);
    FatProdutoCommandService produtos = context.getBean(FatProdutoCommandService.class);
    // The user comes from the new database. get() throws NoSuchElementException if the user is
    // missing.
    Usuario usuario = context.getBean(UsuarioRepository.class).findByUsuario("zalralia").get();

    FatProduto produto = produtos.create();
    produto.setDescricao("PRODUTO DE TESTE");
    produto = produtos.saveOrUpdate(produto);
    // The status is checked before any save, so 5 is the value create itself sets for a VENDA.
    FatDoctoC docto = comandos.create(usuario, TipoLcto.VENDA);
    try {
      assertEquals(5, docto.getStatuslcto());
      FatDoctoI item = new FatDoctoI();
      item.setId(new FatDoctoIPK(docto, produto));
      item.setQtde(new BigDecimal("2"));
      item.setValorUnitario(new BigDecimal("10.50"));
      item.setDescValorUnitario(new BigDecimal("0.50"));
      // Fills the item's own totals from quantity, unit value and unit discount. The document
      // totals read back below depend on those item totals.
      context.getBean(FatDoctoIQueryService.class).recalcTotais(item);
      List<FatDoctoI> itens = new ArrayList<>();
      itens.add(item);
      docto.setItems(itens);
      docto.setDescontodoctoValor(BigDecimal.ONE);
      // Saves the document with its item for branch 1 on behalf of the user.
      comandos.saveOrUpdate(usuario, 1, docto);

      FatDoctoC lido = consultas.getToPreviaAndNF(docto.getControle()).get();
      assertEquals(1, lido.getItems().size());
      // Gross products: 2 x 10.50 = 21.00.
      assertEquals(0, new BigDecimal("21.00").compareTo(lido.getTotalprodutos()));
      // Net products: 2 x (10.50 - 0.50) = 20.00.
      assertEquals(0, new BigDecimal("20.00").compareTo(lido.getTotalliquidoprodutos()));
      // Document total: the net 20.00 less the document discount of 1 = 19.00.
      assertEquals(0, new BigDecimal("19.00").compareTo(lido.getValortotalDocto()));
      assertEquals("VENDA", lido.getFatTransacao().getDescricao());
      assertEquals(lido.getFatTransacao().getCodigo(), Integer.valueOf(1));
      assertTrue(lido.getDiretiva() != null && lido.getFatParameter() != null);
      // A saved sale with no block reason is not blocked for this user.
      assertFalse(consultas.lctoBlocked(usuario, lido));
    } finally {
      // Items are deleted before their document, and the product they point at is deleted last.
      context.getBean(FatDoctoIRepository.class).deleteAll(
          context.getBean(FatDoctoIRepository.class).findByIdFatDoctoCId(docto));
      context.getBean(FatDoctoCRepository.class).deleteById(docto.getControle());
      produtos.delete(produto.getId());
    }
  }

  /**
   * Saved with a block reason the document waits for release: blocked for a user who cannot
   * release, and the check before authorizing fails.
   */
  @Test
  void lancamentoBloqueadoAguardaLiberacao() throws Exception {
    FatDoctoCCommandService comandos = context.getBean(FatDoctoCCommandService.class);
    FatDoctoCQueryService consultas = context.getBean(FatDoctoCQueryService.class);
    Usuario usuario = context.getBean(UsuarioRepository.class).findByUsuario("zalralia").get();
    FatDoctoC docto = comandos.create(usuario, TipoLcto.VENDA_BALCAO);
    try {
      // This overload stores the reason text and MotivoBloqueioLcto.DESCONTO_MAX. The saved
      // document then carries status 17 and appears in the list of authorizations not yet granted.
      FatDoctoC salvo = comandos.saveOrUpdate(usuario, 1, "desconto acima do permitido",
          MotivoBloqueioLcto.DESCONTO_MAX, docto);
      assertEquals(17, salvo.getStatuslcto());
      assertTrue(context.getBean(FatAutorizacaoLctoQueryService.class).listaNaoAutorizados(PageRequest.of(0, 1000))
          .getContent().stream().anyMatch(a -> a.getFatDoctoC().getControle().equals(salvo.getControle())));
      // A new, never-saved Usuario with only autorizaLcto set to false stands for a user who
      // cannot release the document.
      Usuario semLiberacao = new Usuario();
      semLiberacao.setAutorizaLcto(false);
      assertTrue(consultas.lctoBlocked(semLiberacao, salvo));
      // The test only requires that some Exception is thrown, whatever its type.
      assertThrows(Exception.class, () -> consultas.verificaStatusLcto(usuario, salvo));
    } finally {
      // Cleanup runs only if the document was saved.
      context.getBean(FatDoctoCRepository.class).findById(docto.getControle()).ifPresent(d -> {
        javax.persistence.EntityManager em = context.getBean(javax.persistence.EntityManagerFactory.class)
            .createEntityManager();
        em.getTransaction().begin();
        // The authorization rows are removed first, in their own EntityManager transaction,
        // because they point at the document through fatDoctoC.
        em.createQuery("delete from FatAutorizacaoLcto e where e.fatDoctoC.controle = ?1").setParameter(1, d.getControle())
            .executeUpdate();
        em.getTransaction().commit();
        em.close();
        context.getBean(FatDoctoCRepository.class).deleteById(d.getControle());
      });
    }
  }

  /** A romaneio order bills what was loaded: an item left unloaded stays out of the document. */
  @Test
  void romaneioGeraNotaSoDoCarregado() {
    FatDoctoCCommandService comandos = context.getBean(FatDoctoCCommandService.class);
    FatProdutoCommandService produtos = context.getBean(FatProdutoCommandService.class);
    FatRomaneioCommandService romaneios = context.getBean(FatRomaneioCommandService.class);
    FatDoctoIRepository itens = context.getBean(FatDoctoIRepository.class);
    Usuario usuario = context.getBean(UsuarioRepository.class).findByUsuario("zalralia").get();
    // This is static state, so the user stays set for any test that runs later in the same JVM.
    MainWindow.USUARIO = usuario;
    List<FatProduto> produtosPedido = new ArrayList<>();
    FatDoctoC pedido = comandos.create(usuario, TipoLcto.VENDA);
    pedido.setItems(new ArrayList<>());
    // Builds an order with two products, each at 5 units x 10. Both are saved before the order is
    // saved.
    for (String descricao : new String[] {"PRODUTO CARREGADO", "PRODUTO NAO CARREGADO"}) {
      FatProduto produto = produtos.create();
      produto.setDescricao(descricao);
      produtosPedido.add(produtos.saveOrUpdate(produto));
      FatDoctoI item = new FatDoctoI();
      item.setId(new FatDoctoIPK(pedido, produtosPedido.get(produtosPedido.size() - 1)));
      item.setQtde(new BigDecimal("5"));
      item.setValorUnitario(BigDecimal.TEN);
      context.getBean(FatDoctoIQueryService.class).recalcTotais(item);
      pedido.getItems().add(item);
    }
    comandos.saveOrUpdate(usuario, 1, pedido);
    // The one order is wrapped in a FatDoctoPc and passed as the only entry of the romaneio for
    // branch 1.
    FatDoctoPc pc = new FatDoctoPc();
    pc.setFatDoctoC(pedido);
    FatRomaneio romaneio = romaneios.generateRomaneio(context.getBean(CadFilialQueryService.class).get(1), new Date(), new Date(),
        null, null, List.of(pc), 0,
        null, null, null, null, null, null, null, null, null, null, null);
    Long gerado = null;
    try {
      // Only the first romaneio item of the order gets a served quantity, 3 of the 5 ordered. The
      // other item is left as generated.
      FatRomaneioItem carregado = context.getBean(FatRomaneioPedidoQueryService.class)
          .getFatRomaneioItems(romaneio.getId(), pedido.getControle()).get(0);
      carregado.setQtdeAtendida(new BigDecimal("3"));
      context.getBean(FatRomaneioItemCommandService.class).saveOrUpdate(carregado);
      // A separate EntityManager reads the romaneio's single order link. getSingleResult fails if
      // there is none or more than one.
      EntityManager em = context.getBean(EntityManagerFactory.class).createEntityManager();
      FatRomaneioPedido romaneioPedido = em.createQuery("select e from FatRomaneioPedido e where e.fatRomaneio.id = ?1",
          FatRomaneioPedido.class).setParameter(1, romaneio.getId()).getSingleResult();
      em.close();
      // Returns the control of the generated document, which is null if this line never ran.
      gerado = romaneios.gerarDocto(romaneioPedido, false);
      List<FatDoctoI> faturados = itens.findByIdFatDoctoCId(context.getBean(FatDoctoCRepository.class).findById(gerado).get());
      // Only the loaded item is billed, at its served quantity of 3 rather than the ordered 5.
      assertEquals(1, faturados.size());
      assertEquals(0, new BigDecimal("3").compareTo(faturados.get(0).getQtde()));
    } finally {
      // The romaneio is deleted first. Then, for both the generated document and the order, the
      // items are deleted before the document itself.
      romaneios.delete(romaneio.getId());
      for (Long controle : new Long[] {gerado, pedido.getControle()}) {
        // A null control is looked up as -1L, so findById never gets null.
        context.getBean(FatDoctoCRepository.class).findById(controle == null ? -1L : controle).ifPresent(d -> {
          itens.deleteAll(itens.findByIdFatDoctoCId(d));
          context.getBean(FatDoctoCRepository.class).delete(d);
        });
      }
      // The products go last, after the documents whose items point at them.
      produtosPedido.forEach(p -> produtos.delete(p.getId()));
    }
  }

  /** CPF and CNPJ check digits, with the masks the screens type. */
  @Test
  void validaCpfECnpj() {
    // A correct CPF with mask, the same CPF with a wrong last digit, and an all-same-digit number,
    // which is rejected.
    assertTrue(ValidationService.isValidCPF("529.982.247-25"));
    assertFalse(ValidationService.isValidCPF("529.982.247-24"));
    assertFalse(ValidationService.isValidCPF("111.111.111-11"));
    // The mask is accepted on input. validateCNPJ returns the CNPJ as the 14 digits without
    // punctuation.
    assertTrue(ValidationService.isValidCNPJ("11.222.333/0001-81"));
    assertFalse(ValidationService.isValidCNPJ("11.222.333/0001-80"));
    assertEquals("11222333000181", new ValidationService().validateCNPJ("11.222.333/0001-81"));
  }

  /**
   * Changing an installment's value spreads what is left of the document total over the later
   * ones (the last takes the rounding); a value above what is left is refused with null.
   */
  @Test
  void recalculaParcelasPeloValor() {
    // Built with new, outside Spring, so recalcParcelasValor works here with no injected beans.
    FinancRpQueryService servico = new FinancRpQueryService();
    FatDoctoC docto = new FatDoctoC();
    docto.setValortotalDocto(new BigDecimal("100.00"));
    List<FinancRp> parcelas = new ArrayList<>();
    for (int i = 1; i <= 3; i++) {
      FinancRp parcela = new FinancRp();
      parcela.setParcela(i);
      parcela.setValorTotal(new BigDecimal("33.33"));
      parcelas.add(parcela);
    }
    // Total 100.00. With the first installment at 50.00, 50.00 is left for the two later ones, so
    // each gets 25.00, and the saldo of the third matches its value.
    parcelas.get(0).setValorTotal(new BigDecimal("50.00"));
    List<FinancRp> recalculadas = servico.recalcParcelasValor(docto, parcelas, parcelas.get(0));
    assertEquals(0, new BigDecimal("25.00").compareTo(recalculadas.get(1).getValorTotal()));
    assertEquals(0, new BigDecimal("25.00").compareTo(recalculadas.get(2).getValorSaldo()));

    // Only 50.00 is left after the first installment, so 50.01 for the second is refused and the
    // method returns null.
    parcelas.get(1).setValorTotal(new BigDecimal("50.01"));
    assertEquals(null, servico.recalcParcelasValor(docto, parcelas, parcelas.get(1)));
  }
}
