/*
 * Creates unsaved number-voiding records and saves them, flushing inside the transaction so errors
 * reach the caller.
 */
package com.zalralia.service;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.zalralia.domain.empresa.EfInutilizacao;

@Service
public class EfInutilizacaoCommandService {

  @PersistenceContext
  private EntityManager em;

  public EfInutilizacao create() {
    return new EfInutilizacao();
  }

  @Transactional
  public EfInutilizacao saveOrUpdate(EfInutilizacao entidade) {
    // The merged, managed copy is returned; callers should keep it instead of the argument.
    EfInutilizacao salvo = em.merge(entidade);
    em.flush();
    return salvo;
  }
}
