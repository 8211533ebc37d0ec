/*
 * Turns document items into SkyHub product payloads. createProduts groups items under their
 * principal product, createProduto wraps one group as {"product": ...} and posts it, and produto
 * builds the JSON with prices, dimensions and variations. updateProduto sends a prepared
 * UpdateProduct for a sku.
 */
package com.zalralia.service.marketplace.skyhub;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.zalralia.domain.empresa.FatDoctoI;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.skyhub.client.ApiException;
import com.zalralia.skyhub.client.ApiResponse;
import com.zalralia.skyhub.client.model.Product;
import com.zalralia.skyhub.client.model.UpdateProduct;

/**
 * Publica os produtos na SkyHub. Os itens de um produto com produto pai vao como variacoes do pai
 * (atributos Cor e Tamanho); quantidade e precos sao os do item do documento.
 */
@Service
public class SkyHubProductsService extends SkyHubService {

  public ApiResponse<Void> updateProduto(UpdateProduct updateProduct, String sku) throws ApiException {
    return getApiInstance().updateProductWithHttpInfo(sku, updateProduct);
  }

  /**
   * Agrupa os itens pelo produto principal (o pai, ou o proprio produto quando nao tem pai): a chave
   * e o item do principal e o valor, os itens das variacoes. Se o pai nao esta entre os itens, a
   * chave e um item do pai com a soma das quantidades e os precos da primeira variacao.
   */
  public Map<FatDoctoI, List<FatDoctoI>> createProduts(List<FatDoctoI> itens) {
    // Grouping uses FatProduto equality, and the LinkedHashMap keeps groups in the order their
    // first item appears.
    Map<FatProduto, List<FatDoctoI>> porPrincipal = new LinkedHashMap<>();
    for (FatDoctoI item : itens) {
      FatProduto produto = item.getProduto();
      FatProduto principal = ObjectUtils.defaultIfNull(produto.getProdutoPai(), produto);
      porPrincipal.computeIfAbsent(principal, p -> new ArrayList<>()).add(item);
    }
    Map<FatDoctoI, List<FatDoctoI>> produtos = new LinkedHashMap<>();
    porPrincipal.forEach((principal, grupo) -> {
      // The key item is the one whose product is the principal itself and has no parent.
      FatDoctoI chave = grupo.stream().filter(item -> Objects.equals(item.getProduto(), principal)
          && item.getProduto().getProdutoPai() == null).findFirst().orElse(null);
      List<FatDoctoI> variacoes = new ArrayList<>(grupo);
      if (chave != null) {
        variacoes.remove(chave);
      } else {
        FatDoctoI primeira = grupo.get(0);
        // Example: items for variants A (qty 2) and B (qty 3) of parent P, with no item for P,
        // give a new key item for P. It is built from A's document key, has qty 5 and A's unit and
        // net prices, and maps to [A, B].
        chave = new FatDoctoI(primeira.getId().getFatDoctoCId(), principal);
        // Null quantities are skipped in the sum, so a group where every quantity is null gives
        // zero.
        chave.setQtde(grupo.stream().map(FatDoctoI::getQtde).filter(Objects::nonNull)
            .reduce(BigDecimal.ZERO, BigDecimal::add));
        chave.setValorUnitario(primeira.getValorUnitario());
        chave.setValorUnitarioLiquido(primeira.getValorUnitarioLiquido());
      }
      produtos.put(chave, variacoes);
    });
    return produtos;
  }

  public ApiResponse<Void> createProduto(FatDoctoI item, List<FatDoctoI> variacoes) throws ApiException {
    ObjectNode corpo = SkyHubApi.MAPPER.createObjectNode();
    corpo.set("product", produto(item, variacoes));
    return getApiInstance().createProductWithHttpInfo(corpo);
  }

  /** O produto da SkyHub feito do item do documento, com as variacoes. */
  static ObjectNode produto(FatDoctoI item, List<FatDoctoI> variacoes) {
    FatProduto fatProduto = item.getProduto();
    Product product = new Product();
    product.setSku(sku(fatProduto));
    product.setName(fatProduto.getDescricao());
    product.setDescription(StringUtils.defaultIfBlank(fatProduto.getComplemento(), fatProduto.getDescricao()));
    product.setStatus(Product.StatusEnum.ENABLED);
    product.setQty(quantidade(item));
    product.setPrice(item.getValorUnitario());
    // A promotional price is set only when the net unit price is strictly below the unit price;
    // equal or missing values send none.
    if (item.getValorUnitarioLiquido() != null && item.getValorUnitario() != null
        && item.getValorUnitarioLiquido().compareTo(item.getValorUnitario()) < 0) {
      product.setPromotionalPrice(item.getValorUnitarioLiquido());
    }
    product.setWeight(fatProduto.getPesobruto());
    product.setHeight(fatProduto.getAltura());
    product.setWidth(fatProduto.getLargura());
    product.setLength(fatProduto.getComprimento());
    product.setBrand(fatProduto.getFatMarca() == null ? null : fatProduto.getFatMarca().getDescricao());
    product.setEan(StringUtils.trimToNull(fatProduto.getCodigobarra1()));
    product.setNbm(fatProduto.getClasstipiCodigonbm());
    // The Product is turned into a JSON tree so that variations can be added as raw nodes.
    ObjectNode json = SkyHubApi.MAPPER.valueToTree(product);

    if (variacoes != null && !variacoes.isEmpty()) {
      ArrayNode lista = json.putArray("variations");
      // Collects the attribute names used by any variation, each name once, in first-seen order.
      List<String> atributos = new ArrayList<>();
      for (FatDoctoI variacao : variacoes) {
        FatProduto produtoVariacao = variacao.getProduto();
        ObjectNode node = lista.addObject();
        node.put("sku", sku(produtoVariacao));
        node.put("qty", quantidade(variacao));
        // The variation EAN is sent trimmed, and only when it is not blank.
        if (StringUtils.isNotBlank(produtoVariacao.getCodigobarra1())) {
          node.put("ean", produtoVariacao.getCodigobarra1().trim());
        }
        ArrayNode especificacoes = node.putArray("specifications");
        atributo(especificacoes, atributos, "Cor", produtoVariacao.getCor());
        atributo(especificacoes, atributos, "Tamanho", produtoVariacao.getTamanho());
        if (variacao.getValorUnitario() != null) {
          // Each variation's own unit price goes in as a price specification, next to its own
          // quantity.
          especificacoes.addObject().put("key", "price").put("value", variacao.getValorUnitario());
        }
      }
      ArrayNode nomes = json.putArray("variation_attributes");
      // Example: one variation with only Cor and another with Cor and Tamanho give
      // variation_attributes ["Cor", "Tamanho"].
      atributos.forEach(nomes::add);
    }
    return json;
  }

  private static void atributo(ArrayNode especificacoes, List<String> atributos, String chave, String valor) {
    // A blank value adds neither a specification nor an attribute name.
    if (StringUtils.isNotBlank(valor)) {
      especificacoes.addObject().put("key", chave).put("value", valor.trim());
      if (!atributos.contains(chave)) {
        atributos.add(chave);
      }
    }
  }

  private static String sku(FatProduto produto) {
    // A blank sku falls back to the product id as text.
    return StringUtils.defaultIfBlank(produto.getSku(), String.valueOf(produto.getId()));
  }

  private static Integer quantidade(FatDoctoI item) {
    // Decimal quantities are truncated, so 1.9 becomes 1, and null becomes 0.
    return item.getQtde() == null ? 0 : item.getQtde().intValue();
  }
}
