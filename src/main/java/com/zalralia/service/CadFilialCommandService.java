/*
 * Saves a branch in one transaction by merging and flushing, returning the managed copy that
 * callers should keep instead of the argument.
 */
package com.zalralia.service;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.zalralia.domain.empresa.CadFilial;

@Service
public class CadFilialCommandService {

  @PersistenceContext
  private EntityManager em;

  @Transactional
  public CadFilial saveOrUpdate(CadFilial entidade) {
    CadFilial salvo = em.merge(entidade);
    em.flush();
    return salvo;
  }
}
