/*
 * Saves a FatListaPrecoTabela in a transaction by merging it and flushing at once. The returned
 * managed copy, not the argument, carries the stored state.
 */
package com.zalralia.service;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.zalralia.domain.empresa.FatListaPrecoTabela;

@Service
public class FatListaPrecoTabelaCommandService {

  @PersistenceContext
  private EntityManager em;

  @Transactional
  public FatListaPrecoTabela saveOrUpdate(FatListaPrecoTabela entidade) {
    FatListaPrecoTabela salvo = em.merge(entidade);
    em.flush();
    return salvo;
  }
}
