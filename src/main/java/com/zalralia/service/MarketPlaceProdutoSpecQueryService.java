/*
 * Reads the marketplace specifications recorded for one product through a native query on the
 * market_place_produto_spec table.
 */
package com.zalralia.service;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

import com.zalralia.domain.empresa.MarketPlaceProdutoSpec;

/** As especificacoes do produto publicadas no marketplace. */
@Service
public class MarketPlaceProdutoSpecQueryService {

  @PersistenceContext
  private EntityManager em;

  public List<MarketPlaceProdutoSpec> lista(int produtoId, Sort sort) {
    // The product id binds to ?1 in the fat_produto_id condition, and the caller's Sort is passed
    // through unchanged.
    return Consulta.nativa(em, MarketPlaceProdutoSpec.class, "market_place_produto_spec", "fat_produto_id = ?1", sort,
        produtoId);
  }
}
