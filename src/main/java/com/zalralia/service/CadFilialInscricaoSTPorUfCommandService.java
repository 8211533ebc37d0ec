/*
 * Deletes and saves a branch's per-state tax registration rows, each call in its own transaction
 * on the container-managed EntityManager.
 */
package com.zalralia.service;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.zalralia.domain.empresa.CadFilialInscricaoSTPorUf;

@Service
public class CadFilialInscricaoSTPorUfCommandService {

  @PersistenceContext
  private EntityManager em;

  @Transactional
  public void delete(Integer id) {
    CadFilialInscricaoSTPorUf entidade = em.find(CadFilialInscricaoSTPorUf.class, id);
    if (entidade != null) {
      // An unknown id is skipped silently.
      em.remove(entidade);
    }
  }

  @Transactional
  public CadFilialInscricaoSTPorUf saveOrUpdate(CadFilialInscricaoSTPorUf entidade) {
    CadFilialInscricaoSTPorUf salvo = em.merge(entidade);
    // Flushing raises constraint errors here; callers should use the returned merged instance
    // rather than the argument.
    em.flush();
    return salvo;
  }
}
