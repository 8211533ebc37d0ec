/*
 * Creates, deletes and saves current accounts through the EntityManager, with each write in its
 * own transaction.
 */
package com.zalralia.service;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.zalralia.domain.empresa.FinancCc;

@Service
public class FinancCcCommandService {

  @PersistenceContext
  private EntityManager em;

  public FinancCc create() {
    return new FinancCc();
  }

  @Transactional
  public void delete(Integer id) {
    FinancCc entidade = em.find(FinancCc.class, id);
    // An id with no row is ignored without error.
    if (entidade != null) {
      em.remove(entidade);
    }
  }

  @Transactional
  public FinancCc saveOrUpdate(FinancCc entidade) {
    FinancCc salvo = em.merge(entidade);
    // flush runs the SQL inside this call so constraint errors surface here; callers should keep
    // the returned managed copy.
    em.flush();
    return salvo;
  }
}
