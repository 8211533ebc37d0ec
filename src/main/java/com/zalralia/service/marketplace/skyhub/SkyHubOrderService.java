/*
 * Drives the order side of SkyHub. readQueue fetches the next queued order, and
 * readAndSaveOrderQueue records its status as a MarketplaceOrderMovto and only then removes the
 * order from the queue. The status methods post invoice, shipment, shipment exception or cancel
 * actions for a document's marketplace order code, each body starting from corpoStatus plus the
 * action's own object. createTestOrder posts a one-item order built from the account's first
 * product.
 */
package com.zalralia.service.marketplace.skyhub;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.inject.Inject;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatDoctoI;
import com.zalralia.domain.empresa.MarkParameter;
import com.zalralia.domain.empresa.MarketplaceOrderMovto;
import com.zalralia.repository.empresa.FatDoctoIRepository;
import com.zalralia.skyhub.client.ApiException;
import com.zalralia.skyhub.client.ApiResponse;
import com.zalralia.skyhub.client.model.Order;
import com.zalralia.skyhub.client.model.Product;
import com.zalralia.skyhub.client.model.ProductsResponse;
import com.zalralia.skyhub.client.model.ShipmentException;
import com.zalralia.skyhub.client.model.ShipmentTrack;

/**
 * Os pedidos da SkyHub: le a fila de pedidos (gravando a situacao em marketplace_order_movto) e
 * envia as mudancas de situacao do pedido do documento (faturado, enviado, excecao de entrega,
 * cancelado).
 */
@Service
public class SkyHubOrderService extends SkyHubService {

  @PersistenceContext
  private EntityManager em;

  /**
   * Lazy injection defers resolving the item repository until it is first used.
   */
  @Lazy
  @Inject
  private FatDoctoIRepository fatDoctoIRepository;

  /** O proximo pedido da fila. Com 429 (excesso de requisicoes) devolve a resposta para nova tentativa. */
  public ApiResponse<Order> readQueue() throws ApiException {
    try {
      return getApiInstance().getOrderQueueWithHttpInfo();
    } catch (ApiException e) {
      // HTTP 429 becomes a response with no data, which readAndSaveOrderQueue treats as an empty
      // queue, so the caller can retry later; other errors are rethrown.
      if (e.getCode() == HttpStatus.TOO_MANY_REQUESTS.value()) {
        return new ApiResponse<>(e.getCode(), e.getResponseHeaders(), null);
      }
      throw e;
    }
  }

  /** Grava a situacao do pedido lido e o tira da fila; sem pedido, vazio. */
  @Transactional
  public Optional<MarketplaceOrderMovto> readAndSaveOrderQueue(ApiResponse<Order> response) throws ApiException {
    // No response, no order or a blank order code saves nothing and leaves the queue untouched;
    // this is the case with an empty queue or a 429.
    if (response == null || response.getData() == null || StringUtils.isBlank(response.getData().getCode())) {
      return Optional.empty();
    }
    Order order = response.getData();
    MarketplaceOrderMovto movto = new MarketplaceOrderMovto();
    // The issue date is the local time the order was read, not a time taken from SkyHub.
    movto.setIssueDate(LocalDateTime.now());
    movto.setOrderStatus(order.getStatus());
    movto.setOrderCode(order.getCode());
    em.persist(movto);
    // The movement is flushed before the order is removed from the queue, so if the insert fails
    // the order stays queued and is read again.
    em.flush();
    getApiInstance().deleteOrderQueueWithHttpInfo(order.getCode());
    return Optional.of(movto);
  }

  public ApiResponse<Void> orderInvoice(FatDoctoC fatDoctoC, String status) throws ApiException {
    ObjectNode corpo = corpoStatus(status);
    // The invoice object carries only the document's NF-e access key.
    corpo.putObject("invoice").put("key", fatDoctoC.getNfechaveacesso());
    return getApiInstance().updateOrderStatusWithHttpInfo(pedido(fatDoctoC), "invoice", corpo);
  }

  public ApiResponse<Void> cancelOrder(FatDoctoC fatDoctoC, String status) throws ApiException {
    return getApiInstance().updateOrderStatusWithHttpInfo(pedido(fatDoctoC), "cancel", corpoStatus(status));
  }

  /** Envio com os itens do documento (sku e quantidade) e o rastreio. */
  public ApiResponse<Void> orderShipment(FatDoctoC fatDoctoC, String status, ShipmentTrack track) throws ApiException {
    String pedido = pedido(fatDoctoC);
    ObjectNode corpo = corpoStatus(status);
    ObjectNode shipment = corpo.putObject("shipment");
    // The shipment code is the document's control number as text.
    shipment.put("code", String.valueOf(fatDoctoC.getControle()));
    ArrayNode itens = shipment.putArray("items");
    List<FatDoctoI> itensDocto = fatDoctoIRepository.findByIdFatDoctoCId(fatDoctoC);
    for (FatDoctoI item : itensDocto) {
      // One SkyHub item per document item. A blank sku falls back to the product id, and the
      // quantity is truncated to an int, so 2.5 is sent as 2 and null as 0.
      itens.addObject()
          .put("sku", StringUtils.defaultIfBlank(item.getProduto().getSku(), String.valueOf(item.getProduto().getId())))
          .put("qty", item.getQtde() == null ? 0 : item.getQtde().intValue());
    }
    // The track is converted with the shared mapper, so its null fields are left out.
    shipment.set("track", SkyHubApi.MAPPER.valueToTree(track));
    return getApiInstance().updateOrderStatusWithHttpInfo(pedido, "shipments", corpo);
  }

  public ApiResponse<Void> shipmentExceptionOrder(FatDoctoC fatDoctoC, String status, ShipmentException exception)
      throws ApiException {
    ObjectNode corpo = corpoStatus(status);
    ObjectNode node = corpo.putObject("shipment_exception");
    // The occurrence date is sent as its toString text; a null date or a null observation goes out
    // as JSON null.
    node.put("occurrence_date", Objects.toString(exception.getOccurrenceDate(), null));
    node.put("observation", exception.getObservation());
    return getApiInstance().updateOrderStatusWithHttpInfo(pedido(fatDoctoC), "shipment_exception", corpo);
  }

  /** Pedido de teste com uma unidade do primeiro produto da conta. */
  public ApiResponse<Void> createTestOrder() throws ApiException {
    // Builds its own SkyHubApi for the account parameter and asks for page 1 with one product per
    // page.
    MarkParameter parametro = getMarkParameter();
    SkyHubApi api = new SkyHubApi(parametro);
    ProductsResponse produtos = api.getProducts(1, 1, null, null, null, null, null, null, null, null, null, null);
    Product produto = produtos == null || produtos.getProducts() == null ? null
        : produtos.getProducts().stream().filter(Objects::nonNull).findFirst().orElse(null);
    if (produto == null) {
      throw new IllegalStateException("Nenhum produto na SkyHub para o pedido de teste!");
    }
    ObjectNode corpo = SkyHubApi.MAPPER.createObjectNode();
    ObjectNode order = corpo.putObject("order");
    order.put("channel", "Teste");
    // special_price is the promotional price when one is set, otherwise the regular price.
    order.putArray("items").addObject()
        .put("id", produto.getSku())
        .put("qty", 1)
        .put("original_price", produto.getPrice())
        .put("special_price", produto.getPromotionalPrice() == null ? produto.getPrice() : produto.getPromotionalPrice());
    // The test customer's email is the account's user email.
    order.putObject("customer")
        .put("name", "CLIENTE TESTE")
        .put("email", parametro.getEmailUsuario());
    return api.createOrderWithHttpInfo(corpo);
  }

  private static ObjectNode corpoStatus(String status) {
    return SkyHubApi.MAPPER.createObjectNode().put("status", status);
  }

  private static String pedido(FatDoctoC fatDoctoC) {
    // Every status call needs the document's marketplace order code. A null document or a blank
    // code throws before any request is made, and the code is trimmed.
    if (fatDoctoC == null || StringUtils.isBlank(fatDoctoC.getMarketPlaceOrderCode())) {
      throw new IllegalStateException("Documento sem código de pedido do marketplace!");
    }
    return fatDoctoC.getMarketPlaceOrderCode().trim();
  }
}
