/*
 * Sends locally held entities to a remote sync API as JSON over HTTP and returns what the server
 * answers. Every method here except getContatos uses PUT. Each request is built from API_URL plus
 * a relative path, with headers from getHttpHeaders, and goes through the injected RestTemplate.
 * The public sync methods that take products, payment conditions or customers pull out the records
 * they reference, drop nulls and duplicates, and pass them to a matching send method. They report
 * true only when the returned SyncItem status equals SUCESSO. Every HTTP call prints the error
 * body or stack trace and rethrows, so failures reach callers as exceptions rather than as false.
 */
package com.zalralia.sync.service;

import com.zalralia.def.StatusSync;
import com.zalralia.domain.adapter.FatProdutoPrecoAdapter;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadCadastroContato;
import com.zalralia.domain.empresa.CadCadastroGrupo;
import com.zalralia.domain.empresa.CadCadastroVendedor;
import com.zalralia.domain.empresa.FatCondPg;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatGrupoProduto;
import com.zalralia.domain.empresa.FatListaPreco;
import com.zalralia.domain.empresa.FatListaPrecoTabela;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.domain.empresa.FinancClassificacaoGerencial;
import com.zalralia.domain.empresa.FinancRp;
import com.zalralia.domain.empresa.SyncItem;
import com.zalralia.domain.padrao.FatMarca;
import com.zalralia.domain.padrao.FatSerie;
import com.zalralia.domain.padrao.FatUnmedida;
import com.zalralia.domain.padrao.FinancPortador;
import com.zalralia.domain.padrao.FinancTipoCobranca;
import com.zalralia.fx.sync.controller.LoginController;
import com.zalralia.repository.empresa.FatListaPrecoRepository;
import com.zalralia.repository.empresa.FatProdutoRepository;
import com.zalralia.service.CadCadastroQueryService;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.inject.Inject;

import org.apache.commons.lang3.ObjectUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.HttpStatusCodeException;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

@Service
@Lazy
public class SyncService {

  @Lazy
  @Inject
  private FatProdutoRepository fatProdutoRepository;

  /**
   * Used only by sendTabelaPreco, to find each tabela's parent price list.
   */
  @Lazy
  @Inject
  private FatListaPrecoRepository fatListaPrecoRepository;
  /**
   * One client serves every request in this class; its message converters write the request
   * entities as JSON and read the response bodies back.
   */
  @Lazy
  @Inject
  private RestTemplate restTemplate;

  /**
   * Used only by syncAll, to load the cadastro it sends.
   */
  @Lazy
  @Inject
  private CadCadastroQueryService cadCadastroQueryService;

  /**
   * Base address that each relative path below is appended to; it ends with a slash, so the paths
   * start without one. Because it is static and not final, reassigning it anywhere changes the
   * target of every later request.
   */
  public static String API_URL = "https://sync.example/api/";


  /**
   * PUTs a single product to produto/sync and returns the SyncItem the server sends back.
   * getBody() yields null if the server answers without content.
   */
  public SyncItem syncProduto(FatProduto produto) {

    HttpHeaders requestHeaders = getHttpHeaders();

    HttpEntity<FatProduto> requestEntity = new HttpEntity<FatProduto>(produto, requestHeaders);

    String url = "produto/sync";
    // Starts null and is read only after exchange returns normally, because both catch blocks
    // rethrow.
    ResponseEntity<SyncItem> responseEntity = null;

    try {
      responseEntity =
          restTemplate.exchange(API_URL + url, HttpMethod.PUT, requestEntity, SyncItem.class);
    } catch (HttpStatusCodeException e) {
      // HttpStatusCodeException means the server answered with an error status. Its response body
      // is printed to standard output, and the same exception is then rethrown so callers still
      // see the failure.
      String errorpayload = e.getResponseBodyAsString();
      System.out.println(errorpayload);
      throw e;
    } catch (RestClientException e) {
      // Other RestClientExceptions, such as connection or conversion failures, carry no response
      // body, so the stack trace is printed instead. This catch must come after the
      // HttpStatusCodeException one, because that type is a subclass and Java rejects a subclass
      // catch placed after its superclass.
      e.printStackTrace();
      throw e;
    }

    return responseEntity.getBody();
  }

  /**
   * Builds fresh headers for each request: it asks for gzip encoding, sends the session token as a
   * Bearer credential and declares the body as application/json. The token is read from
   * LoginController.SESSION at call time, so each request uses whatever session is current then.
   */
  private HttpHeaders getHttpHeaders() {

    HttpHeaders requestHeaders = new HttpHeaders();
    requestHeaders.set("Accept-Encoding", "gzip");
    requestHeaders.set("Authorization", "Bearer " + LoginController.SESSION.getToken());
    requestHeaders.setContentType(new MediaType("application", "json"));
    return requestHeaders;
  }

  String authUri = "auth/signin";


  /**
   * Collects the distinct non-null brands referenced by the product items and sends them in one
   * PUT. Each SyncItem must wrap a FatProduto, or the cast throws ClassCastException. distinct()
   * relies on FatMarca's equals and hashCode, so two copies of one brand are merged only if those
   * methods treat them as equal.
   */
  public boolean syncMarcas(List<SyncItem> produtos) {

    List<FatMarca> marcas =
        produtos.parallelStream()
            .map(item -> ((FatProduto) item.getSyncObject()).getFatMarca())
            .filter(Objects::nonNull)
            .distinct()
            .collect(Collectors.toList());

    // Gives true only for a SUCESSO status and false for any other status. An HTTP or client error
    // propagates as an exception instead.
    return sendMarcas(marcas).getStatusSync().equals(StatusSync.SUCESSO);
  }

  /**
   * Gathers the units from all four unit slots of the products and sends them as one deduplicated
   * list. For example, product A with unit1 UN and unit2 CX, and product B with unit1 UN and unit3
   * CX, give the per-slot lists [UN], [CX], [CX] and [].
   */
  public boolean syncUnidades(List<SyncItem> produtos) {

    List<FatUnmedida> unidades1 =
        produtos.parallelStream()
            .map(item -> ((FatProduto) item.getSyncObject()).getCadUnidade1())
            .filter(Objects::nonNull)
            .distinct()
            .collect(Collectors.toList());

    List<FatUnmedida> unidades2 =
        produtos.parallelStream()
            .map(item -> ((FatProduto) item.getSyncObject()).getCadUnidade2())
            .filter(Objects::nonNull)
            .distinct()
            .collect(Collectors.toList());

    List<FatUnmedida> unidades3 =
        produtos.parallelStream()
            .map(item -> ((FatProduto) item.getSyncObject()).getCadUnidade3())
            .filter(Objects::nonNull)
            .distinct()
            .collect(Collectors.toList());

    List<FatUnmedida> unidades4 =
        produtos.parallelStream()
            .map(item -> ((FatProduto) item.getSyncObject()).getCadUnidade4())
            .filter(Objects::nonNull)
            .distinct()
            .collect(Collectors.toList());

    // Each per-slot list is already distinct, but the same unit can appear in different slots, so
    // the concatenation is deduplicated again. In the example above, [UN, CX, CX] becomes [UN,
    // CX]. The order follows slot 1 first, then slots 2, 3 and 4, keeping the first occurrence of
    // each unit.
    List<FatUnmedida> unidades =
        Stream.concat(
                Stream.concat(
                    Stream.concat(unidades1.stream(), unidades2.stream()), unidades3.stream()),
                unidades4.stream())
                .distinct()
            .collect(Collectors.toList());

    return sendUnidades(unidades).getStatusSync().equals(StatusSync.SUCESSO);
  }

  /**
   * Sends the distinct non-null gerencial classifications of the product items to
   * produto/sync/classG. Each item must wrap a FatProduto.
   */
  public boolean syncClassGerencial(List<SyncItem> produtos) {

    List<FinancClassificacaoGerencial> classGerencial = produtos.parallelStream().map(item-> ((FatProduto) item.getSyncObject()).getClassificacaoGerencial()).filter(Objects::nonNull).distinct().collect(Collectors.toList());


    return sendClassG(classGerencial).getStatusSync().equals(StatusSync.SUCESSO);
  }

  /**
   * Unwraps each SyncItem to its FatProduto and delegates, so both entry points send product
   * groups the same way.
   */
  public boolean syncGrupoProduto(List<SyncItem> produtos) {
    return syncGrupoProdutoByProduto(produtos.parallelStream().map(item-> ((FatProduto) item.getSyncObject())).collect(Collectors.toList()));
  }

  /**
   * Sends the distinct non-null product groups to produto/sync/grupos. An empty input still makes
   * the call, with an empty list, because nothing here checks for emptiness.
   */
  public boolean syncGrupoProdutoByProduto(List<FatProduto> produtos) {
    List<FatGrupoProduto> grupo = produtos.parallelStream().map(item-> item.getFatGrupoprodutos()).filter(Objects::nonNull).distinct().collect(Collectors.toList());

    return sendFatGrupoProduto(grupo).getStatusSync().equals(StatusSync.SUCESSO);

  }

  /**
   * Walks every installment of every payment condition and sends the distinct non-null
   * FinancPortador values they reference. getParcelaList must not return null for any condition,
   * or the stream throws NullPointerException. For example, conditions whose installments hold
   * [P1, P1] and [P1, null] send just [P1].
   */
  public boolean syncPortador(List<FatCondPg> condpg) {
    // Each condition's installments are collected and then re-streamed. Nulls are filtered only
    // after flattening, so a null on any installment is dropped before distinct runs.
    List<FinancPortador> portador = condpg.parallelStream().flatMap(fatCondPg -> fatCondPg.getParcelaList().parallelStream().map(fatCondPgP -> fatCondPgP.getFinancPortador()).collect(Collectors.toList()).stream()).filter(Objects::nonNull).distinct().collect(Collectors.toList());
    return sendPortador(portador).getStatusSync().equals(StatusSync.SUCESSO);
  }

  /**
   * Same walk as syncPortador, but over each installment's FinancTipoCobranca, sent to
   * condpg/sync/cobranca.
   */
  public boolean syncCobranca(List<FatCondPg> condpg) {
    List<FinancTipoCobranca> tipoCobrancas = condpg.parallelStream().flatMap(fatCondPg -> fatCondPg.getParcelaList().parallelStream().map(fatCondPgP -> fatCondPgP.getFinancTipoCobranca()).collect(Collectors.toList()).stream()).filter(Objects::nonNull).distinct().collect(Collectors.toList());
    return sendTipoCobranca(tipoCobrancas).getStatusSync().equals(StatusSync.SUCESSO);
  }

  public boolean syncParticipantes(List<SyncItem> produtos) {
    List<CadCadastro> participante = produtos.parallelStream().map(item-> ((FatProduto) item.getSyncObject()).getCadastroParticipante()).filter(Objects::nonNull).distinct().collect(Collectors.toList());
    return false;
  }

  /**
   * Takes CadCadastro objects directly, while syncGrupoClientes unwraps them from SyncItems; both
   * send to the same endpoint through sendCadCadastroGrupo. syncAll calls this one with a
   * one-element list.
   */
  public boolean syncGrupoClientes2(List<CadCadastro> clientes) {
    List<CadCadastroGrupo> grupo = clientes.parallelStream().map(item -> item.getCadCadastroGrupo()).filter(Objects::nonNull).distinct().collect(Collectors.toList());


    return sendCadCadastroGrupo(grupo).getStatusSync().equals(StatusSync.SUCESSO);
  }
  
  /**
   * Each SyncItem must wrap a CadCadastro. A group shared by several customers is sent once, as
   * far as CadCadastroGrupo equality recognizes it as the same group.
   */
  public boolean syncGrupoClientes(List<SyncItem> clientes) {

    List<CadCadastroGrupo> grupo =
        clientes
            .parallelStream()
            .map(item -> ((CadCadastro) item.getSyncObject()).getCadCadastroGrupo())
            .filter(Objects::nonNull)
            .distinct()
            .collect(Collectors.toList());

    return sendCadCadastroGrupo(grupo).getStatusSync().equals(StatusSync.SUCESSO);
  }

  /**
   * Shared by both group sync methods. It returns the server's SyncItem so those methods can test
   * its status.
   */
  private SyncItem sendCadCadastroGrupo(List<CadCadastroGrupo> grupo) {

    HttpHeaders requestHeaders = getHttpHeaders();

    HttpEntity<List<CadCadastroGrupo>> requestEntity =
        new HttpEntity<List<CadCadastroGrupo>>(grupo, requestHeaders);

    String url = "cadastro/sync/grupos";

    ResponseEntity<SyncItem> responseEntity = null;

    try {
      responseEntity =
          this.restTemplate.exchange(
              API_URL + url, HttpMethod.PUT, requestEntity, SyncItem.class);
    } catch (HttpStatusCodeException e) {
      String errorpayload = e.getResponseBodyAsString();
      System.out.println(errorpayload);
      throw e;
    } catch (RestClientException e) {
      e.printStackTrace();
      throw e;
    }

    return responseEntity.getBody();
  }


  /**
   * Fetches the contacts matching the search text, using a GET request that has headers but no
   * body.
   */
  public List<CadCadastroContato> getContatos(String search)  {

    HttpHeaders requestHeaders = getHttpHeaders();

    HttpEntity requestEntity = new HttpEntity(requestHeaders);

    // search is passed as a URI variable so it gets encoded
    String url = "cadastro/contato/lista/get?search={search}";
    ResponseEntity<List<CadCadastroContato>> responseEntity = null;

    try {
      // The ParameterizedTypeReference keeps the List element type available at run time, so the
      // JSON array is read as CadCadastroContato objects rather than as generic maps.
      responseEntity =
          this.restTemplate.exchange(
              API_URL + url,
              HttpMethod.GET,
              requestEntity,
              new ParameterizedTypeReference<List<CadCadastroContato>>() {},
              search);
    } catch (HttpStatusCodeException e) {
      String errorpayload = e.getResponseBodyAsString();
      System.out.println(errorpayload);
      throw e;
    } catch (RestClientException e) {
      e.printStackTrace();
      throw e;
    }

    // If the server returns no body, this returns null, not an empty list.
    return responseEntity.getBody();
  }

  /**
   * PUTs vendedor records to cadastro/sync/vendedor and returns the server's SyncItem without
   * checking its status.
   */
  public SyncItem sendCadCadastroVendedor(List<CadCadastroVendedor> list) {
    HttpHeaders requestHeaders = getHttpHeaders();

    HttpEntity<List<CadCadastroVendedor>> requestEntity =
        new HttpEntity<List<CadCadastroVendedor>>(list, requestHeaders);

    String url = "cadastro/sync/vendedor";

    ResponseEntity<SyncItem> responseEntity = null;

    try {
      responseEntity =
          this.restTemplate.exchange(
              API_URL + url, HttpMethod.PUT, requestEntity, SyncItem.class);
    } catch (HttpStatusCodeException e) {
      String errorpayload = e.getResponseBodyAsString();
      System.out.println(errorpayload);
      throw e;
    } catch (RestClientException e) {
      e.printStackTrace();
      throw e;
    }

    return responseEntity.getBody();

  }

  /**
   * Sends whatever list it receives as is. When syncUnidades is the caller, that list is already
   * deduplicated across all four unit slots.
   */
  public SyncItem sendUnidades(List<FatUnmedida> list) {

    HttpHeaders requestHeaders = getHttpHeaders();

    HttpEntity<List<FatUnmedida>> requestEntity =
        new HttpEntity<List<FatUnmedida>>(list, requestHeaders);

    String url = "produto/sync/unidades";

    ResponseEntity<SyncItem> responseEntity = null;

    try {
      responseEntity =
          this.restTemplate.exchange(
              API_URL + url, HttpMethod.PUT, requestEntity, SyncItem.class);
    } catch (HttpStatusCodeException e) {
      String errorpayload = e.getResponseBodyAsString();
      System.out.println(errorpayload);
      throw e;
    } catch (RestClientException e) {
      e.printStackTrace();
      throw e;
    }

    return responseEntity.getBody();
  }

  /**
   * Public like the other send methods, so it can also be called directly with a list the caller
   * built, bypassing the extraction in syncMarcas.
   */
  public SyncItem sendMarcas(List<FatMarca> marcas) {


    HttpHeaders requestHeaders = getHttpHeaders();

    HttpEntity<List<FatMarca>> requestEntity =
        new HttpEntity<List<FatMarca>>(marcas, requestHeaders);

    String url = "produto/sync/marcas";

    ResponseEntity<SyncItem> responseEntity = null;

    try {
      responseEntity =
          this.restTemplate.exchange(
              API_URL + url, HttpMethod.PUT, requestEntity, SyncItem.class);
    } catch (HttpStatusCodeException e) {
      String errorpayload = e.getResponseBodyAsString();
      System.out.println(errorpayload);
      throw e;
    } catch (RestClientException e) {
      e.printStackTrace();
      throw e;
    }

    return responseEntity.getBody();

  }

  public SyncItem sendClassG(List<FinancClassificacaoGerencial> list) {

    HttpHeaders requestHeaders = getHttpHeaders();

    HttpEntity<List<FinancClassificacaoGerencial>> requestEntity =
            new HttpEntity<>(list, requestHeaders);

    String url = "produto/sync/classG";

    ResponseEntity<SyncItem> responseEntity = null;

    try {
      responseEntity =
              this.restTemplate.exchange(
                      API_URL + url, HttpMethod.PUT, requestEntity, SyncItem.class);
    } catch (HttpStatusCodeException e) {
      String errorpayload = e.getResponseBodyAsString();
      System.out.println(errorpayload);
      throw e;
    } catch (RestClientException e) {
      e.printStackTrace();
      throw e;
    }

    return responseEntity.getBody();
  }

  public SyncItem sendFatGrupoProduto(List<FatGrupoProduto> list) {

    HttpHeaders requestHeaders = getHttpHeaders();

    HttpEntity<List<FatGrupoProduto>> requestEntity =
            new HttpEntity<>(list, requestHeaders);

    String url = "produto/sync/grupos";

    ResponseEntity<SyncItem> responseEntity = null;

    try {
      responseEntity =
              this.restTemplate.exchange(
                      API_URL + url, HttpMethod.PUT, requestEntity, SyncItem.class);
    } catch (HttpStatusCodeException e) {
      String errorpayload = e.getResponseBodyAsString();
      System.out.println(errorpayload);
      throw e;
    } catch (RestClientException e) {
      e.printStackTrace();
      throw e;
    }

    return responseEntity.getBody();
  }

  /**
   * Unlike the list senders, PUTs one cadastro to cadastro/sync and reads the response as a
   * CadCadastro. The caller therefore gets back the record the server returns, not a SyncItem
   * status.
   */
  public CadCadastro syncCadastro(CadCadastro cadastro) {

    HttpHeaders requestHeaders = getHttpHeaders();

    HttpEntity<CadCadastro> requestEntity =
        new HttpEntity<CadCadastro>(cadastro, requestHeaders);

    String url = "cadastro/sync";
    ResponseEntity<CadCadastro> responseEntity = null;

    try {
      responseEntity =
          restTemplate.exchange(
              API_URL + url, HttpMethod.PUT, requestEntity, CadCadastro.class);
    }
    catch (HttpStatusCodeException e) {
      String errorpayload = e.getResponseBodyAsString();
      System.out.println(errorpayload);
      throw e;
    }
    catch (RestClientException e) {
      e.printStackTrace();
      throw e;
    }

    return responseEntity.getBody();
  }

  /**
   * The mapping below changes the caller's own FatListaPreco objects, not copies. For example, an
   * entry with codigo null and id 7 still has codigo 7 after the call. Collecting from the ordered
   * parallel stream keeps the original order.
   */
  public SyncItem sendListaPrecos(List<FatListaPreco> list) {

    HttpHeaders requestHeaders = getHttpHeaders();

    // a missing or zero codigo falls back to the id
    list = list.parallelStream().map(listaPreco -> {
      if (ObjectUtils.defaultIfNull(listaPreco.getCodigo(), 0) == 0) {
        listaPreco.setCodigo(listaPreco.getId());
      }
      return listaPreco;
    }).collect(Collectors.toList());

    HttpEntity<List<FatListaPreco>> requestEntity =
        new HttpEntity<List<FatListaPreco>>(list, requestHeaders);

    String url = "lista/preco/sync";

    ResponseEntity<SyncItem> responseEntity = null;

    try {
      responseEntity =
          this.restTemplate.exchange(
              API_URL + url, HttpMethod.PUT, requestEntity, SyncItem.class);
    } catch (HttpStatusCodeException e) {
      String errorpayload = e.getResponseBodyAsString();
      System.out.println(errorpayload);
      throw e;
    } catch (RestClientException e) {
      e.printStackTrace();
      throw e;
    }

    return responseEntity.getBody();
  }

  /**
   * Enriches each tabela before sending. Its parent price list is loaded by the fatListapre part
   * of its composite id, and that list's uuid is copied onto it. As in sendListaPrecos, the
   * caller's objects are changed in place.
   */
  public SyncItem sendTabelaPreco(List<FatListaPrecoTabela> list) {

    HttpHeaders requestHeaders = getHttpHeaders();

    list = list.parallelStream().map(tabela -> {
      // Optional.get() throws NoSuchElementException when no price list has that id, so every
      // tabela's parent must exist locally. A single missing parent aborts the whole send before
      // any request is made.
      tabela.setListaUuid(fatListaPrecoRepository.findById(tabela.getId().getFatListapre()).get().getUuid());
      // a missing or zero codigo falls back to the tabela id
      if (ObjectUtils.defaultIfNull(tabela.getCodigo(), 0) == 0) {
        tabela.setCodigo(tabela.getId().getTabelaId());
      }

      return tabela;
    }).collect(Collectors.toList());


    HttpEntity<List<FatListaPrecoTabela>> requestEntity =
        new HttpEntity<>(list, requestHeaders);

    String url = "lista/preco/tabela/sync";

    ResponseEntity<SyncItem> responseEntity = null;

    try {
      responseEntity =
          this.restTemplate.exchange(
              API_URL + url, HttpMethod.PUT, requestEntity, SyncItem.class);
    } catch (HttpStatusCodeException e) {
      String errorpayload = e.getResponseBodyAsString();
      System.out.println(errorpayload);
      throw e;
    } catch (RestClientException e) {
      e.printStackTrace();
      throw e;
    }

    return responseEntity.getBody();
  }

  /**
   * Sends FatProdutoPrecoAdapter objects to produto/sync/precos and returns the server's SyncItem
   * unchecked.
   */
  public SyncItem sendPrecos(List<FatProdutoPrecoAdapter> list) {

    HttpHeaders requestHeaders = getHttpHeaders();

    HttpEntity<List<FatProdutoPrecoAdapter>> requestEntity =
        new HttpEntity<>(list, requestHeaders);

    String url = "produto/sync/precos";

    ResponseEntity<SyncItem> responseEntity = null;

    try {
      responseEntity = restTemplate.exchange(API_URL +  url, HttpMethod.PUT, requestEntity, SyncItem.class);
    } catch (HttpStatusCodeException e) {
      String errorpayload = e.getResponseBodyAsString();
      System.out.println(errorpayload);
      throw e;
    } catch (RestClientException e) {
      e.printStackTrace();
      throw e;
    }

    return responseEntity.getBody();
  }

  /**
   * Sends whole payment conditions. The FinancPortador and FinancTipoCobranca values they
   * reference go out through syncPortador and syncCobranca as separate calls, and this class does
   * not enforce any order between them.
   */
  public SyncItem sendCondPg(List<FatCondPg> list) {

    HttpHeaders requestHeaders = getHttpHeaders();

    HttpEntity<List<FatCondPg>> requestEntity = new HttpEntity<List<FatCondPg>>(list, requestHeaders);

    String url = "condpg/sync";

    ResponseEntity<SyncItem> responseEntity = null;
    try {
      responseEntity = restTemplate.exchange(API_URL + url, HttpMethod.PUT, requestEntity, SyncItem.class);
    } catch (HttpStatusCodeException e) {
      String errorpayload = e.getResponseBodyAsString();
      System.out.println(errorpayload);
      throw e;
    } catch (RestClientException e) {
      e.printStackTrace();
      throw e;
    }

    return responseEntity.getBody();

  }

  public SyncItem sendPortador(List<FinancPortador> list) {
    HttpHeaders requestHeaders = getHttpHeaders();

    HttpEntity<List<FinancPortador>> requestEntity = new HttpEntity<List<FinancPortador>>(list, requestHeaders);

    String url = "condpg/sync/portador";

    ResponseEntity<SyncItem> responseEntity = null;
    try {
      responseEntity = restTemplate.exchange(API_URL + url, HttpMethod.PUT, requestEntity, SyncItem.class);
    } catch (HttpStatusCodeException e) {
      String errorpayload = e.getResponseBodyAsString();
      System.out.println(errorpayload);
      throw e;
    } catch (RestClientException e) {
      e.printStackTrace();
      throw e;
    }

    return responseEntity.getBody();
  }

  public SyncItem sendTipoCobranca(List<FinancTipoCobranca> list) {
    HttpHeaders requestHeaders = getHttpHeaders();

    HttpEntity<List<FinancTipoCobranca>> requestEntity = new HttpEntity<List<FinancTipoCobranca>>(list, requestHeaders);

    String url = "condpg/sync/cobranca";

    ResponseEntity<SyncItem> responseEntity = null;
    try {
      responseEntity = restTemplate.exchange(API_URL + url, HttpMethod.PUT, requestEntity, SyncItem.class);
    } catch (HttpStatusCodeException e) {
      String errorpayload = e.getResponseBodyAsString();
      System.out.println(errorpayload);
      throw e;
    } catch (RestClientException e) {
      e.printStackTrace();
      throw e;
    }

    return responseEntity.getBody();
  }

  /**
   * Sends FinancRp records to financRp/sync and returns the SyncItem unchanged, leaving any status
   * check to the caller.
   */
  public SyncItem syncFinancRp(List<FinancRp> list) {

    HttpHeaders requestHeaders = getHttpHeaders();

    HttpEntity<List<FinancRp>> requestEntity = new HttpEntity<List<FinancRp>>(list, requestHeaders);

    String url = "financRp/sync";

    ResponseEntity<SyncItem> responseEntity = null;
    try {
      responseEntity = restTemplate.exchange(API_URL + url, HttpMethod.PUT, requestEntity, SyncItem.class);
    } catch (HttpStatusCodeException e) {
      String errorpayload = e.getResponseBodyAsString();
      System.out.println(errorpayload);
      throw e;
    } catch (RestClientException e) {
      e.printStackTrace();
      throw e;
    }

    return responseEntity.getBody();

  }

  /**
   * Sends FatDoctoC records to lancamento/sync in one PUT.
   */
  public SyncItem syncDoctoC(List<FatDoctoC> list) {

    HttpHeaders requestHeaders = getHttpHeaders();

    HttpEntity<List<FatDoctoC>> requestEntity = new HttpEntity<List<FatDoctoC>>(list, requestHeaders);

    String url = "lancamento/sync";

    ResponseEntity<SyncItem> responseEntity = null;
    try {
      responseEntity = restTemplate.exchange(API_URL + url, HttpMethod.PUT, requestEntity, SyncItem.class);
    } catch (HttpStatusCodeException e) {
      String errorpayload = e.getResponseBodyAsString();
      System.out.println(errorpayload);
      throw e;
    } catch (RestClientException e) {
      e.printStackTrace();
      throw e;
    }

    return responseEntity.getBody();


  }

  /**
   * Sends FatSerie records to serie/sync in one PUT.
   */
  public SyncItem syncSerie(List<FatSerie> list) {

    HttpHeaders requestHeaders = getHttpHeaders();

    HttpEntity<List<FatSerie>> requestEntity = new HttpEntity<List<FatSerie>>(list, requestHeaders);

    String url = "serie/sync";

    ResponseEntity<SyncItem> responseEntity = null;
    try {
      responseEntity = restTemplate.exchange(API_URL + url, HttpMethod.PUT, requestEntity, SyncItem.class);
    } catch (HttpStatusCodeException e) {
      String errorpayload = e.getResponseBodyAsString();
      System.out.println(errorpayload);
      throw e;
    } catch (RestClientException e) {
      e.printStackTrace();
      throw e;
    }

    return responseEntity.getBody();
  }

  /**
   * Sends many cadastros in one PUT to cadastro/sync/list and returns a SyncItem. syncCadastro, by
   * contrast, sends one cadastro and returns the record.
   */
  public SyncItem syncCadastros(List<CadCadastro> list) {

    HttpHeaders requestHeaders = getHttpHeaders();

    HttpEntity<List<CadCadastro>> requestEntity = new HttpEntity<List<CadCadastro>>(list, requestHeaders);

    String url = "cadastro/sync/list";

    ResponseEntity<SyncItem> responseEntity = null;
    try {
      responseEntity = restTemplate.exchange(API_URL + url, HttpMethod.PUT, requestEntity, SyncItem.class);
    } catch (HttpStatusCodeException e) {
      String errorpayload = e.getResponseBodyAsString();
      System.out.println(errorpayload);
      throw e;
    } catch (RestClientException e) {
      e.printStackTrace();
      throw e;
    }

    return responseEntity.getBody();

  }

  /**
   * List version of syncProduto, sending every product to produto/sync/list in a single request.
   */
  public SyncItem syncProdutos(List<FatProduto> list) {

    HttpHeaders requestHeaders = getHttpHeaders();

    HttpEntity<List<FatProduto>> requestEntity = new HttpEntity<List<FatProduto>>(list, requestHeaders);

    String url = "produto/sync/list";

    ResponseEntity<SyncItem> responseEntity = null;
    try {
      responseEntity = restTemplate.exchange(API_URL + url, HttpMethod.PUT, requestEntity, SyncItem.class);
    } catch (HttpStatusCodeException e) {
      String errorpayload = e.getResponseBodyAsString();
      System.out.println(errorpayload);
      throw e;
    } catch (RestClientException e) {
      e.printStackTrace();
      throw e;
    }

    return responseEntity.getBody();
  }

  /**
   * Loads the cadastro by id, sends its group first, then sends the cadastro and returns the
   * CadCadastro from the server. The boolean from the group send is discarded, so a non-SUCESSO
   * status does not stop the cadastro send; only an exception does.
   */
  public CadCadastro syncAll(int cadCadastroId) {

    CadCadastro cadastro = cadCadastroQueryService.getOne(cadCadastroId);
    // Arrays.asList wraps the cadastro in a one-element list. If it has no group, the null filter
    // leaves the list empty, and an empty list is still PUT.
    syncGrupoClientes2(Arrays.asList(cadastro));

    return syncCadastro(cadastro);
  }
}
