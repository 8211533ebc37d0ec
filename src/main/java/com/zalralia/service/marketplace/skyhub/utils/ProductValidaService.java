/*
 * Checks that a product carries what marketplace publishing needs. It collects every missing item
 * and reports them all at once in one exception, instead of stopping at the first gap.
 */
package com.zalralia.service.marketplace.skyhub.utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.domain.empresa.MarkParameter;

/**
 * Confere se o produto tem o que o marketplace exige para publicar: SKU, nome, descricao, NCM,
 * preco, peso, dimensoes e marca.
 */
@Service
public class ProductValidaService {

  /**
   * Missing fields are listed in a fixed order. For example, a product with no SKU and zero weight
   * fails with "sem SKU, peso bruto". A null parametro only drops the marketplace name from the
   * message.
   */
  public void verificaProduto(MarkParameter parametro, FatProduto produto) throws Exception {
    List<String> faltas = new ArrayList<>();
    if (StringUtils.isBlank(produto.getSku())) {
      faltas.add("SKU");
    }
    if (StringUtils.isBlank(produto.getDescricao())) {
      faltas.add("descrição");
    }
    if (StringUtils.isBlank(produto.getClasstipiCodigonbm())) {
      faltas.add("NCM");
    }
    if (!positivo(produto.getPreco())) {
      faltas.add("preço");
    }
    if (!positivo(produto.getPesobruto())) {
      faltas.add("peso bruto");
    }
    // One entry covers all three dimensions and is added once, even when several of them are
    // missing.
    if (!positivo(produto.getAltura()) || !positivo(produto.getLargura()) || !positivo(produto.getComprimento())) {
      faltas.add("dimensões (altura, largura e comprimento)");
    }
    if (produto.getFatMarca() == null) {
      faltas.add("marca");
    }
    if (!faltas.isEmpty()) {
      throw new Exception("Produto " + produto.getId() + " - " + StringUtils.defaultString(produto.getDescricao())
          + " sem " + String.join(", ", faltas) + " para o marketplace "
          + (parametro == null ? "" : Objects.toString(parametro.getMarketPlace(), "")) + "!");
    }
  }

  /**
   * Null, zero and negative values all count as missing.
   */
  private static boolean positivo(BigDecimal valor) {
    return valor != null && valor.signum() > 0;
  }
}
