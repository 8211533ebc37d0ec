/*
 * Lists the tax classification rows of one product by product id, ordered by uf.
 */
package com.zalralia.service;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

import com.zalralia.domain.empresa.FatProdutoClassTrib;

/** A classificacao tributaria do produto por UF. */
@Service
public class FatProdutoClassTribQueryService {

  @PersistenceContext
  private EntityManager em;

  public List<FatProdutoClassTrib> lista(int produtoId) {
    return Consulta.lista(em, FatProdutoClassTrib.class, "e.fatProduto.id = ?1", Sort.by("uf"), produtoId);
  }
}
