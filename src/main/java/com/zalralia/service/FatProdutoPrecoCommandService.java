/*
 * Writes one product price, keyed by product, price list and table: it inserts the row when the
 * key is new and updates it otherwise.
 */
package com.zalralia.service;

import java.math.BigDecimal;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.zalralia.domain.empresa.FatListaPreco;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.domain.empresa.FatProdutoPreco;
import com.zalralia.domain.empresa.FatProdutoPrecoPK;

@Service
public class FatProdutoPrecoCommandService {

  @PersistenceContext
  private EntityManager em;

  /** Grava o preco do produto na lista e tabela (cria a linha quando nao existe). */
  @Transactional
  public FatProdutoPreco saveDefaults(int produtoId, int listaId, int tabela, BigDecimal preco) {
    FatProdutoPrecoPK pk = new FatProdutoPrecoPK();
    // getReference builds the key from proxies by id, without loading the product or the price
    // list.
    pk.setFatProduto(em.getReference(FatProduto.class, produtoId));
    pk.setListaPreco(em.getReference(FatListaPreco.class, listaId));
    pk.setTabela(tabela);
    FatProdutoPreco produtoPreco = em.find(FatProdutoPreco.class, pk);
    // A miss gives null, so a new entity with the same key is built; merge then inserts it, while
    // a found row is updated.
    if (produtoPreco == null) {
      produtoPreco = new FatProdutoPreco();
      produtoPreco.setPk(pk);
    }
    produtoPreco.setPreco(preco);
    FatProdutoPreco salvo = em.merge(produtoPreco);
    // Flush runs the insert or update now, so key or constraint errors are thrown from this
    // method.
    em.flush();
    return salvo;
  }
}
