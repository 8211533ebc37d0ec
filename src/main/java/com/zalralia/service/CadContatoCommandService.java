/*
 * Creates, deletes and saves contacts with the container-managed EntityManager, each write in its
 * own transaction.
 */
package com.zalralia.service;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.zalralia.domain.empresa.CadContato;

@Service
public class CadContatoCommandService {

  @PersistenceContext
  private EntityManager em;

  public CadContato create() {
    return new CadContato();
  }

  @Transactional
  public void delete(Integer id) {
    CadContato entidade = em.find(CadContato.class, id);
    // An id without a row is ignored instead of raising an error.
    if (entidade != null) {
      em.remove(entidade);
    }
  }

  @Transactional
  public CadContato saveOrUpdate(CadContato entidade) {
    CadContato salvo = em.merge(entidade);
    // Flushing surfaces database errors inside this method; the returned merged instance is the
    // managed one to keep.
    em.flush();
    return salvo;
  }
}
