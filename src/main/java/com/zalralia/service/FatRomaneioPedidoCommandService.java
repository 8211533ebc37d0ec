/*
 * Deletes and saves single manifest entries.
 */
package com.zalralia.service;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.zalralia.domain.empresa.FatRomaneioPedido;

@Service
public class FatRomaneioPedidoCommandService {

  @PersistenceContext
  private EntityManager em;

  @Transactional
  public void delete(Integer id) {
    // An unknown id is a no-op, not an error.
    FatRomaneioPedido entidade = em.find(FatRomaneioPedido.class, id);
    if (entidade != null) {
      em.remove(entidade);
    }
  }

  @Transactional
  public FatRomaneioPedido saveOrUpdate(FatRomaneioPedido entidade) {
    // Merge inserts or updates, and the flush surfaces database errors here; use the returned
    // managed copy.
    FatRomaneioPedido salvo = em.merge(entidade);
    em.flush();
    return salvo;
  }
}
