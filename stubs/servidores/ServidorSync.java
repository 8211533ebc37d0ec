// Stand-in for the sync service at SyncService.API_URL (sign-in, the sync PUT calls, contacts, notifications and
// the licence endpoints, which always refuse); written from the project's calls. Keeps everything in memory.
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
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Serves under /api/: POST auth/signin for the users it is started with; every other PUT (produto/sync,
 * cadastro/sync, condpg/sync, ...) with the session's bearer token, keeping each object sent under its path and
 * answering a SyncItem (cadastro/sync: the cadastro itself); GET on such a path lists what it holds;
 * GET cadastro/contato/lista/get?search=CNPJ the contacts held for that CNPJ (POST to cadastro/contato/lista?search=CNPJ
 * adds them); GET notificacao/check?codigo=… and notificacao/check/list/valido the notifications added with
 * POST notificacao[?codigo=…]; anything under blacklist/ is refused (403).
 *
 * Start: java -cp target/classes:CLASSPATH servidores.ServidorSync PORT USER:PASSWORD...
 */
public class ServidorSync {

  public static final ObjectMapper MAPPER = new ObjectMapper();

  private final HttpServer server;
  private final Map<String, String> usuarios;
  private final Set<String> tokens = ConcurrentHashMap.newKeySet();
  private final Map<String, Map<String, JsonNode>> recebidos = new ConcurrentHashMap<>();
  private final Map<String, List<JsonNode>> contatos = new ConcurrentHashMap<>();
  private final List<JsonNode> notificacoes = new CopyOnWriteArrayList<>();
  private final Map<String, JsonNode> notificacoesPorCodigo = new ConcurrentHashMap<>();

  /** Port 0 picks a free one; usuarios maps each user name (lower case) to its password. */
  public ServidorSync(int porta, Map<String, String> usuarios) throws IOException {
    this.usuarios = usuarios;
    server = HttpServer.create(new InetSocketAddress("localhost", porta), 0);
    server.createContext("/api/", troca -> {
      try {
        atende(troca);
      } catch (Exception e) {
        e.printStackTrace();
        responde(troca, 500, MAPPER.createObjectNode().put("message", String.valueOf(e)));
      } finally {
        troca.close();
      }
    });
    server.start();
  }

  /** The address to give SyncService.API_URL (setting sync.api.url). */
  public String getUrl() {
    return "http://localhost:" + server.getAddress().getPort() + "/api/";
  }

  public void para() {
    server.stop(0);
  }

  /** What the PUT calls to this path (e.g. "produto/sync") sent, one object each. */
  public List<JsonNode> recebidos(String caminho) {
    return new ArrayList<>(recebidos.getOrDefault(caminho, Map.of()).values());
  }

  public void adicionaContato(String cnpj, JsonNode contato) {
    contatos.computeIfAbsent(digitos(cnpj), k -> new CopyOnWriteArrayList<>()).add(contato);
  }

  /** codigo null: a notification for every client; else only for the client (branch CNPJ) with that code. */
  public void adicionaNotificacao(String codigo, JsonNode notificacao) {
    if (codigo == null) {
      notificacoes.add(notificacao);
    } else {
      notificacoesPorCodigo.put(codigo, notificacao);
    }
  }

  private void atende(HttpExchange troca) throws IOException {
    String caminho = troca.getRequestURI().getPath().substring("/api/".length());
    String metodo = troca.getRequestMethod();
    Map<String, String> parametros = parametros(troca.getRequestURI().getRawQuery());
    byte[] bytes = troca.getRequestBody().readAllBytes();
    JsonNode corpo = bytes.length == 0 ? null : MAPPER.readTree(bytes);

    if (caminho.startsWith("blacklist")) {
      responde(troca, 403, MAPPER.createObjectNode().put("message", "licença não concedida por este servidor"));
    } else if (caminho.equals("auth/signin") && metodo.equals("POST")) {
      entra(troca, corpo);
    } else if (caminho.equals("notificacao") && metodo.equals("POST")) {
      adicionaNotificacao(parametros.get("codigo"), corpo);
      responde(troca, 201, corpo);
    } else if (caminho.equals("notificacao/check") && metodo.equals("GET")) {
      JsonNode notificacao = notificacoesPorCodigo.get(String.valueOf(parametros.get("codigo")));
      responde(troca, notificacao == null ? 204 : 200, notificacao);
    } else if (caminho.equals("notificacao/check/list/valido") && metodo.equals("GET")) {
      ArrayNode validas = MAPPER.createArrayNode();
      for (JsonNode n : notificacoes) {
        String validade = n.path("validade").asText("");
        if (validade.isEmpty() || LocalDateTime.parse(validade.substring(0, 19)).isAfter(LocalDateTime.now())) {
          validas.add(n);
        }
      }
      responde(troca, 200, validas);
    } else if (caminho.equals("cadastro/contato/lista") && metodo.equals("POST")) {
      corpo.forEach(c -> adicionaContato(parametros.get("search"), c));
      responde(troca, 201, corpo);
    } else if (!tokens.contains(String.valueOf(troca.getRequestHeaders().getFirst("Authorization")))) {
      responde(troca, 401, MAPPER.createObjectNode().put("message", "sessão inválida"));
    } else if (caminho.equals("cadastro/contato/lista/get") && metodo.equals("GET")) {
      ArrayNode lista = MAPPER.createArrayNode();
      lista.addAll(contatos.getOrDefault(digitos(parametros.get("search")), List.of()));
      responde(troca, 200, lista);
    } else if (metodo.equals("PUT")) {
      guarda(troca, caminho, corpo);
    } else if (metodo.equals("GET") && recebidos.containsKey(caminho)) {
      responde(troca, 200, MAPPER.valueToTree(recebidos(caminho)));
    } else {
      responde(troca, 404, MAPPER.createObjectNode().put("message", "não encontrado: " + caminho));
    }
  }

  private void entra(HttpExchange troca, JsonNode corpo) throws IOException {
    String usuario = corpo.path("username").asText();
    ObjectNode resposta = MAPPER.createObjectNode();
    if (usuarios.containsKey(usuario) && usuarios.get(usuario).equals(corpo.path("password").asText())) {
      String token = UUID.randomUUID().toString();
      tokens.add("Bearer " + token);
      resposta.put("operationStatus", "SUCCESS");
      resposta.putObject("item").put("userName", usuario).put("token", token).put("saved", LocalDate.now().toString());
      responde(troca, 200, resposta);
    } else {
      resposta.put("operationStatus", "ERROR").put("operationMessage", "usuário ou senha inválidos");
      responde(troca, 401, resposta);
    }
  }

  /** Keeps each object sent (by uuid, else id, else codigo) and answers for the last one. */
  private void guarda(HttpExchange troca, String caminho, JsonNode corpo) throws IOException {
    Map<String, JsonNode> guardados = recebidos.computeIfAbsent(caminho, k -> new LinkedHashMap<>());
    List<JsonNode> objetos = new ArrayList<>();
    if (corpo != null && corpo.isArray()) {
      corpo.forEach(objetos::add);
    } else if (corpo != null) {
      objetos.add(corpo);
    }
    synchronized (guardados) {
      for (JsonNode o : objetos) {
        String chave = o.path("uuid").asText(o.path("id").asText(o.path("codigo").asText(String.valueOf(guardados.size()))));
        guardados.put(chave.isEmpty() ? String.valueOf(guardados.size()) : chave, o);
      }
    }
    if (caminho.equals("cadastro/sync")) {
      // the server's view of the record: its identity and names, and the sync status
      ObjectNode cadastro = MAPPER.createObjectNode();
      for (String campo : new String[] {"id", "codigo", "uuid", "razaoSocial", "nomeFantasia", "inscricaoFederal"}) {
        cadastro.set(campo, corpo.get(campo));
      }
      responde(troca, 200, cadastro.put("statusSync", "SUCESSO"));
      return;
    }
    ObjectNode item = MAPPER.createObjectNode();
    JsonNode um = objetos.size() == 1 ? objetos.get(0) : MAPPER.createObjectNode();
    item.put("codigo", um.path("id").asText(String.valueOf(objetos.size())));
    item.put("descricao", um.path("descricao").asText(um.path("razaoSocial").asText(caminho)));
    item.put("uuidSync", um.path("uuid").asText(null));
    item.put("statusSync", "SUCESSO");
    responde(troca, 200, item);
  }

  static void responde(HttpExchange troca, int status, JsonNode corpo) throws IOException {
    byte[] bytes = corpo == null || status == 204 ? new byte[0] : MAPPER.writeValueAsBytes(corpo);
    troca.getResponseHeaders().set("Content-Type", "application/json");
    troca.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
    if (bytes.length > 0) {
      troca.getResponseBody().write(bytes);
    }
  }

  static Map<String, String> parametros(String query) {
    Map<String, String> mapa = new HashMap<>();
    if (query != null) {
      for (String par : query.split("&")) {
        String[] kv = par.split("=", 2);
        mapa.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
            kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
      }
    }
    return mapa;
  }

  private static String digitos(String texto) {
    return String.valueOf(texto).replaceAll("\\D", "");
  }

  public static void main(String[] args) throws IOException {
    Map<String, String> usuarios = new HashMap<>();
    for (int i = 1; i < args.length; i++) {
      String[] us = args[i].split(":", 2);
      usuarios.put(us[0].toLowerCase(), us.length > 1 ? us[1] : "");
    }
    ServidorSync servidor = new ServidorSync(Integer.parseInt(args[0]), usuarios);
    System.out.println("sync stand-in at " + servidor.getUrl() + " for " + usuarios.keySet());
  }
}
