/*
 * Creates, deletes and saves FatMarca brands in transactions through the EntityManager. create
 * only builds an unsaved instance, delete ignores unknown ids, and saveOrUpdate merges, flushes
 * and returns the managed copy.
 */
package com.zalralia.service;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.zalralia.domain.padrao.FatMarca;

@Service
public class FatMarcaCommandService {

  @PersistenceContext
  private EntityManager em;

  public FatMarca create() {
    return new FatMarca();
  }

  @Transactional
  public void delete(Integer id) {
    FatMarca entidade = em.find(FatMarca.class, id);
    if (entidade != null) {
      em.remove(entidade);
    }
  }

  @Transactional
  public FatMarca saveOrUpdate(FatMarca entidade) {
    FatMarca salvo = em.merge(entidade);
    em.flush();
    return salvo;
  }
}
