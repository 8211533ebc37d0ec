/*
 * Saves one manifest item by merge and flush, returning the managed copy.
 */
package com.zalralia.service;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.zalralia.domain.empresa.FatRomaneioItem;

@Service
public class FatRomaneioItemCommandService {

  @PersistenceContext
  private EntityManager em;

  @Transactional
  public FatRomaneioItem saveOrUpdate(FatRomaneioItem entidade) {
    // Callers should keep the returned instance, since merge makes a managed copy and does not
    // attach the argument itself.
    FatRomaneioItem salvo = em.merge(entidade);
    em.flush();
    return salvo;
  }
}
