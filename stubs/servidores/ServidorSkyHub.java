// Stand-in for the SkyHub marketplace API (the address in the SKYHUB row of mark_parameter); written from the
// project's calls (service/marketplace/skyhub/SkyHubApi). Keeps orders and products in memory.
package servidores;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Serves, for the account it is started with (header X-Api-Key): GET /status_types; GET /queues/orders (the oldest
 * order not yet taken from the queue, 204 when empty) and DELETE /queues/orders/{code}; POST /orders ({"order":
 * {...}}, queued with status NEW), GET /orders/{code} and POST /orders/{code}/{cancel|invoice|shipments|
 * shipment_exception} (the body's status becomes the order's); GET /products (filters[sku], filters[name],
 * filters[status], page, per_page), GET/PUT/DELETE /products/{sku} and POST /products ({"product": {...}}).
 *
 * Start: java -cp target/classes:CLASSPATH servidores.ServidorSkyHub PORT API_KEY
 */
public class ServidorSkyHub {

  public static final ObjectMapper MAPPER = new ObjectMapper();

  private static final String[] TIPOS = {"NEW", "APPROVED", "CANCELED", "INVOICED", "SHIPPED", "DELIVERED",
      "SHIPMENT_EXCEPTION"};

  private final HttpServer server;
  private final String apiKey;
  private final Map<String, ObjectNode> pedidos = new LinkedHashMap<>();
  private final List<String> fila = new ArrayList<>();
  private final Map<String, ObjectNode> produtos = new LinkedHashMap<>();

  /** Port 0 picks a free one. */
  public ServidorSkyHub(int porta, String apiKey) throws IOException {
    this.apiKey = apiKey;
    server = HttpServer.create(new InetSocketAddress("localhost", porta), 0);
    server.createContext("/", troca -> {
      try {
        synchronized (this) {
          atende(troca);
        }
      } catch (Exception e) {
        e.printStackTrace();
        ServidorSync.responde(troca, 500, MAPPER.createObjectNode().put("error", String.valueOf(e)));
      } finally {
        troca.close();
      }
    });
    server.start();
  }

  /** The address for the webservice column of the SKYHUB row. */
  public String getUrl() {
    return "http://localhost:" + server.getAddress().getPort();
  }

  public void para() {
    server.stop(0);
  }

  /** Adds an order (the "order" object of POST /orders) to the orders and the queue; returns its code. */
  public synchronized String adicionaPedido(JsonNode order) {
    ObjectNode pedido = order.deepCopy();
    String canal = pedido.path("channel").asText("Marketplace");
    String codigo = pedido.path("code").asText(canal + "-" + (100001 + pedidos.size()));
    pedido.put("code", codigo).put("channel", canal);
    pedido.putObject("status").put("code", "book_product").put("type", "NEW");
    pedidos.put(codigo, pedido);
    fila.add(codigo);
    return codigo;
  }

  public synchronized JsonNode pedido(String codigo) {
    return pedidos.get(codigo);
  }

  public synchronized List<String> fila() {
    return new ArrayList<>(fila);
  }

  public synchronized JsonNode produto(String sku) {
    return produtos.get(sku);
  }

  private void atende(HttpExchange troca) throws IOException {
    String metodo = troca.getRequestMethod();
    String[] partes = troca.getRequestURI().getRawPath().replaceAll("^/+|/+$", "").split("/");
    for (int i = 0; i < partes.length; i++) {
      partes[i] = URLDecoder.decode(partes[i], StandardCharsets.UTF_8);
    }
    Map<String, String> parametros = ServidorSync.parametros(troca.getRequestURI().getRawQuery());
    byte[] bytes = troca.getRequestBody().readAllBytes();
    JsonNode corpo = bytes.length == 0 ? MAPPER.createObjectNode() : MAPPER.readTree(bytes);
    String recurso = partes[0] + (partes.length > 1 && partes[0].equals("queues") ? "/" + partes[1] : "");

    // Only the X-Api-Key header is checked, and no check is made when the server is started
    // without a key, whereas the SkyHub API also requires an X-User-Email header.
    if (apiKey != null && !apiKey.equals(troca.getRequestHeaders().getFirst("X-Api-Key"))) {
      ServidorSync.responde(troca, 401, MAPPER.createObjectNode().put("error", "Invalid API key"));
    } else if (recurso.equals("status_types") && metodo.equals("GET")) {
      ArrayNode tipos = MAPPER.createArrayNode();
      for (String tipo : TIPOS) {
        tipos.add(tipo);
      }
      ServidorSync.responde(troca, 200, tipos);
    } else if (recurso.equals("queues/orders") && partes.length == 2 && metodo.equals("GET")) {
      ServidorSync.responde(troca, fila.isEmpty() ? 204 : 200, fila.isEmpty() ? null : pedidos.get(fila.get(0)));
    } else if (recurso.equals("queues/orders") && partes.length == 3 && metodo.equals("DELETE")) {
      ServidorSync.responde(troca, fila.remove(partes[2]) ? 204 : 404, null);
    } else if (recurso.equals("orders") && partes.length == 1 && metodo.equals("POST")) {
      ServidorSync.responde(troca, 201, MAPPER.createObjectNode().put("code", adicionaPedido(corpo.path("order"))));
    } else if (recurso.equals("orders") && !pedidos.containsKey(partes.length > 1 ? partes[1] : "")) {
      ServidorSync.responde(troca, 404, MAPPER.createObjectNode().put("error", "Order not found"));
    } else if (recurso.equals("orders") && partes.length == 2 && metodo.equals("GET")) {
      ServidorSync.responde(troca, 200, pedidos.get(partes[1]));
    } else if (recurso.equals("orders") && partes.length == 3 && metodo.equals("POST")) {
      ObjectNode pedido = pedidos.get(partes[1]);
      String status = corpo.path("status").asText();
      pedido.putObject("status").put("code", status).put("type", status.replaceFirst("^order_", "").toUpperCase());
      pedido.set(partes[2], corpo);
      ServidorSync.responde(troca, 204, null);
    } else if (recurso.equals("products") && partes.length == 1 && metodo.equals("GET")) {
      listaProdutos(troca, parametros);
    } else if (recurso.equals("products") && partes.length == 1 && metodo.equals("POST")) {
      ObjectNode produto = (ObjectNode) corpo.path("product");
      produtos.put(produto.path("sku").asText(), produto.deepCopy());
      ServidorSync.responde(troca, 201, null);
    } else if (recurso.equals("products") && !produtos.containsKey(partes.length > 1 ? partes[1] : "")) {
      ServidorSync.responde(troca, 404, MAPPER.createObjectNode().put("error", "Product not found"));
    } else if (recurso.equals("products") && metodo.equals("GET")) {
      ServidorSync.responde(troca, 200, produtos.get(partes[1]));
    } else if (recurso.equals("products") && metodo.equals("PUT")) {
      produtos.get(partes[1]).setAll((ObjectNode) corpo.path("product"));
      ServidorSync.responde(troca, 204, null);
    } else if (recurso.equals("products") && metodo.equals("DELETE")) {
      produtos.remove(partes[1]);
      ServidorSync.responde(troca, 204, null);
    } else {
      ServidorSync.responde(troca, 404, MAPPER.createObjectNode().put("error", "Not found"));
    }
  }

  private void listaProdutos(HttpExchange troca, Map<String, String> filtros) throws IOException {
    List<ObjectNode> achados = produtos.values().stream()
        .filter(p -> contem(p, "sku", filtros.get("filters[sku]")) && contem(p, "name", filtros.get("filters[name]"))
            && contem(p, "status", filtros.get("filters[status]")))
        .collect(Collectors.toList());
    int porPagina = Integer.parseInt(filtros.getOrDefault("per_page", "25"));
    int inicio = (Integer.parseInt(filtros.getOrDefault("page", "1")) - 1) * porPagina;
    ObjectNode resposta = MAPPER.createObjectNode().put("total", achados.size());
    resposta.putArray("products").addAll(achados.subList(Math.min(inicio, achados.size()),
        Math.min(inicio + porPagina, achados.size())));
    ServidorSync.responde(troca, 200, resposta);
  }

  private static boolean contem(JsonNode produto, String campo, String filtro) {
    return filtro == null || produto.path(campo).asText().toLowerCase().contains(filtro.toLowerCase());
  }

  public static void main(String[] args) throws IOException {
    ServidorSkyHub servidor = new ServidorSkyHub(Integer.parseInt(args[0]), args.length > 1 ? args[1] : null);
    System.out.println("SkyHub stand-in at " + servidor.getUrl());
  }
}
