/*
 * Lists a product's lots through a native query on fat_produto_lote.fat_produto_id, the column the
 * lot command service sets in SQL, in the order of the caller's Sort.
 */
package com.zalralia.service;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

import com.zalralia.domain.empresa.FatProdutoLote;

@Service
public class FatProdutoLoteQueryService {

  @PersistenceContext
  private EntityManager em;

  /** Os lotes do produto (a ligacao e a coluna fat_produto_id). */
  public List<FatProdutoLote> findByProdutoId(int produtoId, Sort sort) {
    return Consulta.nativa(em, FatProdutoLote.class, "fat_produto_lote", "fat_produto_id = ?1", sort, produtoId);
  }
}
