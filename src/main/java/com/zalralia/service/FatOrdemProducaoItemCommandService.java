/*
 * Creates, deletes and saves production-order items. delete merges a detached item first so that
 * em.remove receives a managed instance. saveOrUpdate merges, flushes and returns the managed
 * copy.
 */
package com.zalralia.service;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.zalralia.domain.empresa.FatOrdemProducaoItem;

@Service
public class FatOrdemProducaoItemCommandService {

  @PersistenceContext
  private EntityManager em;

  public FatOrdemProducaoItem create() {
    return new FatOrdemProducaoItem();
  }

  @Transactional
  public void delete(FatOrdemProducaoItem entidade) {
    em.remove(em.contains(entidade) ? entidade : em.merge(entidade));
  }

  @Transactional
  public FatOrdemProducaoItem saveOrUpdate(FatOrdemProducaoItem entidade) {
    FatOrdemProducaoItem salvo = em.merge(entidade);
    em.flush();
    return salvo;
  }
}
