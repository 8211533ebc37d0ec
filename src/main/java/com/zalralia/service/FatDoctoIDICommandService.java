/*
 * Deletes and saves FatDoctoIDI rows through the entity manager, each call in its own transaction.
 */
package com.zalralia.service;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.zalralia.domain.empresa.FatDoctoIDI;

@Service
public class FatDoctoIDICommandService {

  @PersistenceContext
  private EntityManager em;

  @Transactional
  public void delete(Integer id) {
    FatDoctoIDI entidade = em.find(FatDoctoIDI.class, id);
    // An id with no row is ignored instead of failing.
    if (entidade != null) {
      em.remove(entidade);
    }
  }

  @Transactional
  public FatDoctoIDI saveOrUpdate(FatDoctoIDI entidade) {
    // merge returns the managed copy, which callers should use. The flush writes it at once, so
    // database errors show up in this call.
    FatDoctoIDI salvo = em.merge(entidade);
    em.flush();
    return salvo;
  }
}
