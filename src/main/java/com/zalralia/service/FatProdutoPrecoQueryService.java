/*
 * Reads product prices, either one row by its composite key or all prices of a product.
 */
package com.zalralia.service;

import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

import com.zalralia.domain.empresa.FatProdutoPreco;
import com.zalralia.domain.empresa.FatProdutoPrecoPK;

@Service
public class FatProdutoPrecoQueryService {

  @PersistenceContext
  private EntityManager em;

  public Optional<FatProdutoPreco> findByPk(FatProdutoPrecoPK pk) {
    // A key with no row gives an empty Optional, not null.
    return Optional.ofNullable(em.find(FatProdutoPreco.class, pk));
  }

  public List<FatProdutoPreco> findByProdutoId(int produtoId) {
    // Rows come back ordered by price list id and then by table, across every list the product
    // has.
    return Consulta.lista(em, FatProdutoPreco.class, "e.pk.fatProduto.id = ?1",
        Sort.by("pk.listaPreco.id", "pk.tabela"), produtoId);
  }
}
