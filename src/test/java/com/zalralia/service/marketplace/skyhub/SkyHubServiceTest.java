/*
 * Drives the marketplace order and product services against a local HTTP server that is started
 * before each test. The server's single handler records every request and answers with whatever
 * status and body the test last set. Each request adds one line to pedidos and one parsed body to
 * corpos at the same index, so assertions read them by position. The services see the server only
 * through an overridden getMarkParameter, which hands them the base URL and key built in inicia.
 */
package com.zalralia.service.marketplace.skyhub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpServer;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatDoctoI;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.domain.empresa.MarkParameter;
import com.zalralia.skyhub.client.ApiException;
import com.zalralia.skyhub.client.ApiResponse;
import com.zalralia.skyhub.client.model.Order;

/** Os servicos da SkyHub contra um servidor HTTP local no lugar da API. */
class SkyHubServiceTest {

  private HttpServer server;
  /**
   * One entry per request in the form "METHOD rawPath key", e.g. "POST
   * /orders/Lojas%20X-123/invoice CHAVE"; the key part reads "null" when the header is absent.
   */
  private final List<String> pedidos = new ArrayList<>();
  /**
   * Request bodies parsed with the service's own mapper, or null for an empty body, so each index
   * still matches the same request in pedidos.
   */
  private final List<JsonNode> corpos = new ArrayList<>();
  /**
   * Status and body of every reply; tests change them between calls, and each value stays in force
   * until it is changed again.
   */
  private int status = 200;
  private String resposta = "";
  private MarkParameter parametro;

  @BeforeEach
  void inicia() throws Exception {
    // Port 0 lets the system pick a free port, which is read back when the base URL is built.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", troca -> {
      String corpo = new String(troca.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      pedidos.add(troca.getRequestMethod() + " " + troca.getRequestURI().getRawPath() + " "
          + troca.getRequestHeaders().getFirst("X-Api-Key"));
      corpos.add(corpo.isEmpty() ? null : SkyHubApi.MAPPER.readTree(corpo));
      byte[] bytes = resposta.getBytes(StandardCharsets.UTF_8);
      // A length of -1 tells HttpServer there is no body, as with the 204 reply; otherwise the
      // exact byte count is announced before writing.
      troca.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
      troca.getResponseBody().write(bytes);
      troca.close();
    });
    server.start();
    parametro = new MarkParameter();
    // Base URL of the local server; the services' requests arrive under it at "/orders/..." and
    // "/products".
    parametro.setWebservice("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    // The services send this key back in the X-Api-Key header, which pedidos records.
    parametro.setApiKey("CHAVE");
  }

  @AfterEach
  void para() {
    // Stops with no delay; each test gets its own server.
    server.stop(0);
  }

  /**
   * A fresh service per call whose getMarkParameter returns the test's parametro, so every request
   * goes to the local server with key CHAVE.
   */
  private SkyHubOrderService orderService() {
    return new SkyHubOrderService() {
      @Override
      public MarkParameter getMarkParameter() {
        return parametro;
      }
    };
  }

  @Test
  void situacaoDoPedidoVaiParaOPedidoDoDocumento() throws Exception {
    FatDoctoC docto = new FatDoctoC();
    // The trailing space is dropped and the inner one is percent-encoded: "Lojas X-123 " becomes
    // "Lojas%20X-123" in the path.
    docto.setMarketPlaceOrderCode("Lojas X-123 ");
    docto.setNfechaveacesso("35200000000000000000550010000000011000000010");

    // Posts the given status with the document's access key as invoice.key; the 200 reply comes
    // back as the response.
    ApiResponse<Void> retorno = orderService().orderInvoice(docto, "order_invoiced");

    assertEquals(200, retorno.getStatusCode());
    assertEquals("POST /orders/Lojas%20X-123/invoice CHAVE", pedidos.get(0));
    assertEquals("order_invoiced", corpos.get(0).path("status").asText());
    assertEquals(docto.getNfechaveacesso(), corpos.get(0).path("invoice").path("key").asText());

    // From here on every reply is 404, which the service raises as an ApiException carrying that
    // code.
    status = 404;
    ApiException erro = assertThrows(ApiException.class, () -> orderService().cancelOrder(docto, "order_canceled"));
    assertEquals(404, erro.getCode());
    // A blank order code is refused with IllegalStateException.
    docto.setMarketPlaceOrderCode(" ");
    assertThrows(IllegalStateException.class, () -> orderService().cancelOrder(docto, "order_canceled"));
  }

  @Test
  void filaDePedidos() throws Exception {
    // getStatus gives the nested status.type, "NEW", not status.code.
    resposta = "{\"code\":\"Loja-9\",\"channel\":\"Loja\",\"status\":{\"code\":\"book_product\",\"type\":\"NEW\"}}";
    Order order = orderService().readQueue().getData();
    assertEquals("Loja-9", order.getCode());
    assertEquals("NEW", order.getStatus());

    // fila vazia: 204 sem pedido, nada a gravar
    status = 204;
    resposta = "";
    // A 204 with no body yields a response with null data, and readAndSaveOrderQueue then gives an
    // empty Optional.
    ApiResponse<Order> vazia = orderService().readQueue();
    assertEquals(204, vazia.getStatusCode());
    assertNull(vazia.getData());
    assertFalse(orderService().readAndSaveOrderQueue(vazia).isPresent());

    // excesso de requisicoes: volta a resposta para o gatilho esperar e repetir
    status = 429;
    // A 429 comes back as an ordinary response whose status the caller checks; it is not thrown.
    assertEquals(429, orderService().readQueue().getStatusCode());
  }

  @Test
  void produtoComVariacoesPublicadoPeloItemDoDocumento() throws Exception {
    FatDoctoC docto = new FatDoctoC();
    // Products 11 and 12 are colour variations of parent 10; product 20 has no parent.
    FatProduto pai = produto(10, null, null);
    FatDoctoI azul = item(docto, produto(11, pai, "Azul"), "2", "50.00", "45.00");
    FatDoctoI verde = item(docto, produto(12, pai, "Verde"), "3", "50.00", "50.00");
    FatDoctoI avulso = item(docto, produto(20, null, null), "1", "9.90", "9.90");

    SkyHubProductsService servico = new SkyHubProductsService() {
      @Override
      public MarkParameter getMarkParameter() {
        return parametro;
      }
    };
    // Items are grouped by parent: the parent gets one key item whose quantity sums its children,
    // with the children as its list, while a product without a parent is its own key with an empty
    // list.
    Map<FatDoctoI, List<FatDoctoI>> produtos = servico.createProduts(Arrays.asList(azul, verde, avulso));

    assertEquals(2, produtos.size());
    // Relies on the map giving the parent's group first.
    FatDoctoI principal = produtos.keySet().iterator().next();
    assertEquals(pai, principal.getProduto());
    // 2 + 3 from the blue and green items.
    assertEquals(new BigDecimal("5"), principal.getQtde());
    assertEquals(Arrays.asList(azul, verde), produtos.get(principal));
    assertEquals(0, produtos.get(avulso).size());

    // Sends a single POST with the parent and its variations in one product body.
    servico.createProduto(principal, produtos.get(principal));
    JsonNode product = corpos.get(0).path("product");
    assertEquals("POST /products CHAVE", pedidos.get(0));
    // The parent's id, 10, is the sku; each variation uses its own id.
    assertEquals("10", product.path("sku").asText());
    assertEquals(5, product.path("qty").asInt());
    // 45.00 is the blue item's net unit price, while both items have a unit price of 50.00.
    assertEquals(45.00, product.path("promotional_price").asDouble());
    // The colour set on the variations is published as a "Cor" attribute.
    assertEquals("[\"Cor\"]", product.path("variation_attributes").toString());
    // Variations keep list order, so index 1 is the green item, id 12 with quantity 3.
    assertEquals("12", product.path("variations").get(1).path("sku").asText());
    assertEquals(3, product.path("variations").get(1).path("qty").asInt());
    assertEquals("Verde", product.path("variations").get(1).path("specifications").get(0).path("value").asText());
  }

  /**
   * Product with the given id, description "PRODUTO <id>", an optional parent and an optional
   * colour.
   */
  private static FatProduto produto(int id, FatProduto pai, String cor) {
    FatProduto produto = new FatProduto();
    produto.setId(id);
    produto.setDescricao("PRODUTO " + id);
    produto.setProdutoPai(pai);
    produto.setCor(cor);
    return produto;
  }

  /**
   * Item of the document for the product, with quantity, unit price and net unit price parsed from
   * text so their scale is kept; for example, "50.00" has scale 2.
   */
  private static FatDoctoI item(FatDoctoC docto, FatProduto produto, String qtde, String unitario, String liquido) {
    FatDoctoI item = new FatDoctoI(docto, produto);
    item.setQtde(new BigDecimal(qtde));
    item.setValorUnitario(new BigDecimal(unitario));
    item.setValorUnitarioLiquido(new BigDecimal(liquido));
    return item;
  }
}
