/*
 * Wraps the SkyHub REST API for one account. Each public method builds a path and an optional JSON
 * body and goes through invoca, which sends the request on the shared HttpClient and turns a 2xx
 * response into an ApiResponse. The body is parsed with MAPPER only when a return type is given.
 * Query strings and path segments are URL-encoded by query and segmento. Queued orders are read as
 * raw JSON and reduced by pedido to code, channel and status. An instance holds only its
 * MarkParameter, so one can be made per call.
 */
package com.zalralia.service.marketplace.skyhub;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import com.zalralia.domain.empresa.MarkParameter;
import com.zalralia.skyhub.client.ApiException;
import com.zalralia.skyhub.client.ApiResponse;
import com.zalralia.skyhub.client.model.Order;
import com.zalralia.skyhub.client.model.Product;
import com.zalralia.skyhub.client.model.ProductsResponse;
import com.zalralia.skyhub.client.model.StatusType;
import com.zalralia.skyhub.client.model.UpdateProduct;

/**
 * Chamadas HTTP a API da SkyHub com a conta de um {@link MarkParameter}: o endereco vem do campo
 * webservice (vazio: o endereco da SkyHub) e o e-mail, a chave da API e a chave do account manager
 * vao nos cabecalhos. Resposta fora de 2xx vira {@link ApiException} com o codigo e o corpo.
 */
public class SkyHubApi {

  public static final String ENDERECO_PADRAO = "https://api.skyhub.com.br";

  /**
   * Shared mapper for requests and responses. java.time values are written as ISO text, unknown
   * response fields are ignored, and null fields of serialized objects are left out.
   */
  static final ObjectMapper MAPPER = new ObjectMapper()
      .registerModule(new JavaTimeModule())
      .disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)
      .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
      .setSerializationInclusion(JsonInclude.Include.NON_NULL);

  /**
   * One client is shared by all instances, with a 30 s connect timeout; invoca also gives each
   * request a 60 s overall timeout.
   */
  private static final HttpClient HTTP = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(30)).build();

  private final MarkParameter parametro;

  public SkyHubApi(MarkParameter parametro) {
    this.parametro = parametro;
  }

  // STATUS

  public ApiResponse<List<StatusType>> getStatusTypesWithHttpInfo() throws ApiException {
    // A TypeReference keeps the List element type, so Jackson builds StatusType objects instead of
    // maps.
    return invoca("GET", "/status_types", null, MAPPER.getTypeFactory().constructType(new TypeReference<List<StatusType>>() {}));
  }

  // PRODUTOS

  public ProductsResponse getProducts(Integer page, Integer perPage, String sku, String name, String status,
      Integer qtyFrom, Integer qtyTo, String priceFrom, String priceTo, String brand, String createdFrom,
      String createdTo) throws ApiException {
    // LinkedHashMap keeps the parameter order, and query drops null values, so only the filters
    // actually given are sent.
    Map<String, Object> query = new LinkedHashMap<>();
    query.put("page", page);
    query.put("per_page", perPage);
    query.put("filters[sku]", sku);
    query.put("filters[name]", name);
    query.put("filters[status]", status);
    query.put("filters[qty_from]", qtyFrom);
    query.put("filters[qty_to]", qtyTo);
    query.put("filters[price_from]", priceFrom);
    query.put("filters[price_to]", priceTo);
    query.put("filters[brand]", brand);
    query.put("filters[created_at_from]", createdFrom);
    query.put("filters[created_at_to]", createdTo);
    // Example: page 1 and perPage 1 with nothing else give /products?page=1&per_page=1. A sku
    // filter is sent as filters%5Bsku%5D=... because the brackets are encoded too.
    return this.<ProductsResponse>invoca("GET", "/products" + query(query), null, tipo(ProductsResponse.class)).getData();
  }

  /** accountManagerKey: outra chave de account manager para esta consulta; nula usa a do parametro. */
  public ApiResponse<Product> getProductWithHttpInfo(String sku, String accountManagerKey) throws ApiException {
    // A null or blank accountManagerKey falls back to the parameter's account manager key inside
    // invoca.
    return invoca("GET", "/products/" + segmento(sku), null, tipo(Product.class), accountManagerKey);
  }

  public ApiResponse<Void> deleteProductWithHttpInfo(String sku) throws ApiException {
    // No return type is given, so any response body is ignored and the data is null.
    return invoca("DELETE", "/products/" + segmento(sku), null, null);
  }

  public ApiResponse<Void> updateProductWithHttpInfo(String sku, UpdateProduct body) throws ApiException {
    return invoca("PUT", "/products/" + segmento(sku), body, null);
  }

  /** body: {"product": {...}} */
  public ApiResponse<Void> createProductWithHttpInfo(Object body) throws ApiException {
    return invoca("POST", "/products", body, null);
  }

  // PEDIDOS

  /** O proximo pedido da fila; 204 (fila vazia) volta sem dados. */
  public ApiResponse<Order> getOrderQueueWithHttpInfo() throws ApiException {
    ApiResponse<JsonNode> resposta = invoca("GET", "/queues/orders", null, tipo(JsonNode.class));
    // The queue is read as a JsonNode and rebuilt by pedido. An empty 204 body leaves the data
    // null, and pedido returns null for null input.
    return new ApiResponse<>(resposta.getStatusCode(), resposta.getHeaders(), pedido(resposta.getData()));
  }

  /** Tira o pedido da fila depois de lido. */
  public ApiResponse<Void> deleteOrderQueueWithHttpInfo(String orderCode) throws ApiException {
    return invoca("DELETE", "/queues/orders/" + segmento(orderCode), null, null);
  }

  /** acao: cancel, invoice, shipments ou shipment_exception. */
  public ApiResponse<Void> updateOrderStatusWithHttpInfo(String orderCode, String acao, Object body) throws ApiException {
    // The order code is encoded as a path segment, but acao is appended as given.
    return invoca("POST", "/orders/" + segmento(orderCode) + "/" + acao, body, null);
  }

  /** Cria um pedido de teste (ambiente de testes da SkyHub). body: {"order": {...}} */
  public ApiResponse<Void> createOrderWithHttpInfo(Object body) throws ApiException {
    return invoca("POST", "/orders", body, null);
  }

  /** O pedido como a fila o devolve; a situacao pode vir como texto ou como objeto com o tipo. */
  static Order pedido(JsonNode json) {
    // Null input, JSON null or a missing node means there is no order.
    if (json == null || json.isNull() || json.isMissingNode()) {
      return null;
    }
    Order order = new Order();
    order.setCode(json.path("code").asText(null));
    order.setChannel(json.path("channel").asText(null));
    JsonNode status = json.path("status");
    // When status is an object, its type is used, falling back to its code; a plain status is
    // taken as text, and a missing field gives null.
    order.setStatus(status.isObject() ? status.path("type").asText(status.path("code").asText(null)) : status.asText(null));
    return order;
  }

  private <T> ApiResponse<T> invoca(String metodo, String caminho, Object corpo, JavaType tipoRetorno) throws ApiException {
    return invoca(metodo, caminho, corpo, tipoRetorno, null);
  }

  private <T> ApiResponse<T> invoca(String metodo, String caminho, Object corpo, JavaType tipoRetorno,
      String accountManagerKey) throws ApiException {
    HttpResponse<String> resposta;
    try {
      // The webservice value is trimmed before the blank check, and a single trailing slash is
      // removed before the path is appended. Null credentials become empty header values.
      HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(StringUtils.removeEnd(
          StringUtils.defaultIfBlank(StringUtils.trim(parametro.getWebservice()), ENDERECO_PADRAO), "/") + caminho))
          .timeout(Duration.ofSeconds(60))
          .header("Accept", "application/json")
          .header("Content-Type", "application/json")
          .header("X-User-Email", StringUtils.defaultString(parametro.getEmailUsuario()))
          .header("X-Api-Key", StringUtils.defaultString(parametro.getApiKey()))
          .header("X-Accountmanager-Key",
              StringUtils.defaultString(StringUtils.defaultIfBlank(accountManagerKey, parametro.getAccountManager())));
      // Bodies are serialized with MAPPER as UTF-8 JSON; a null body sends no content.
      request.method(metodo, corpo == null ? HttpRequest.BodyPublishers.noBody()
          : HttpRequest.BodyPublishers.ofString(MAPPER.writeValueAsString(corpo), StandardCharsets.UTF_8));
      resposta = HTTP.send(request.build(), HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
    } catch (InterruptedException e) {
      // The interrupt flag is restored before wrapping, so callers up the stack can still see the
      // interruption.
      Thread.currentThread().interrupt();
      throw new ApiException(e.getMessage(), e, 0, null, null);
    } catch (IOException | IllegalArgumentException e) {
      // I/O failures, body serialization errors and an invalid URI or header end here with code 0
      // and no headers or body, which marks that no HTTP response exists.
      throw new ApiException(e.getMessage(), e, 0, null, null);
    }
    Map<String, List<String>> cabecalhos = resposta.headers().map();
    // The exception carries the status, headers and raw body, so callers can check codes such as
    // 429.
    if (resposta.statusCode() < 200 || resposta.statusCode() >= 300) {
      throw new ApiException("SkyHub " + metodo + " " + caminho + ": HTTP " + resposta.statusCode(), null,
          resposta.statusCode(), cabecalhos, resposta.body());
    }
    T dados = null;
    // A blank body, such as a 204, leaves the data null instead of failing to parse.
    if (tipoRetorno != null && StringUtils.isNotBlank(resposta.body())) {
      try {
        dados = MAPPER.readValue(resposta.body(), tipoRetorno);
      } catch (IOException e) {
        // A parse failure still keeps the real status, headers and body in the exception.
        throw new ApiException(e.getMessage(), e, resposta.statusCode(), cabecalhos, resposta.body());
      }
    }
    return new ApiResponse<>(resposta.statusCode(), cabecalhos, dados);
  }

  private static JavaType tipo(Class<?> classe) {
    // Builds a plain JavaType for a non-generic class.
    return MAPPER.getTypeFactory().constructType(classe);
  }

  private static String segmento(String valor) {
    // URLEncoder encodes for forms and turns spaces into +, while a literal plus is already %2B,
    // so only the spaces change. For example, "AB C/1" becomes AB%20C%2F1, and null becomes an
    // empty segment.
    return URLEncoder.encode(StringUtils.defaultString(valor), StandardCharsets.UTF_8).replace("+", "%20");
  }

  private static String query(Map<String, Object> parametros) {
    List<String> partes = new ArrayList<>();
    parametros.forEach((chave, valor) -> {
      if (valor != null) {
        partes.add(URLEncoder.encode(chave, StandardCharsets.UTF_8) + "="
            + URLEncoder.encode(valor.toString(), StandardCharsets.UTF_8));
      }
    });
    // When no value is non-null the result is an empty string, so no ? is appended to the path.
    return partes.isEmpty() ? "" : partes.stream().collect(Collectors.joining("&", "?", ""));
  }
}
