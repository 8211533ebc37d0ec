/*
 * Deletes and saves FatDoctoRef entities through the EntityManager, each call in its own
 * transaction. delete ignores ids with no row, and saveOrUpdate merges and then flushes.
 */
package com.zalralia.service;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.zalralia.domain.empresa.FatDoctoRef;

@Service
public class FatDoctoRefCommandService {

  @PersistenceContext
  private EntityManager em;

  @Transactional
  public void delete(Integer id) {
    FatDoctoRef entidade = em.find(FatDoctoRef.class, id);
    if (entidade != null) {
      em.remove(entidade);
    }
  }

  @Transactional
  public FatDoctoRef saveOrUpdate(FatDoctoRef entidade) {
    FatDoctoRef salvo = em.merge(entidade);
    // Flushing sends the SQL before the method returns, so constraint errors are raised here
    // rather than at commit.
    em.flush();
    return salvo;
  }
}
