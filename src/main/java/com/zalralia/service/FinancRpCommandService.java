/*
 * Saves a FinancRp by merging and flushing in one transaction, returning the managed copy.
 */
package com.zalralia.service;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.zalralia.domain.empresa.FinancRp;

@Service
public class FinancRpCommandService {

  @PersistenceContext
  private EntityManager em;

  @Transactional
  public FinancRp saveOrUpdate(FinancRp entidade) {
    FinancRp salvo = em.merge(entidade);
    em.flush();
    return salvo;
  }
}
