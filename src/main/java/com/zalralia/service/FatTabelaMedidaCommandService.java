/*
 * Creates, deletes and saves FatTabelaMedida rows.
 */
package com.zalralia.service;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.zalralia.domain.empresa.FatTabelaMedida;

@Service
public class FatTabelaMedidaCommandService {

  @PersistenceContext
  private EntityManager em;

  public FatTabelaMedida create() {
    // Returns a new unsaved instance; nothing is persisted until saveOrUpdate.
    return new FatTabelaMedida();
  }

  @Transactional
  public void delete(Integer id) {
    // An unknown id is a no-op.
    FatTabelaMedida entidade = em.find(FatTabelaMedida.class, id);
    if (entidade != null) {
      em.remove(entidade);
    }
  }

  @Transactional
  public FatTabelaMedida saveOrUpdate(FatTabelaMedida entidade) {
    // Merge inserts or updates, and the flush surfaces errors here; the returned copy is the
    // managed one.
    FatTabelaMedida salvo = em.merge(entidade);
    em.flush();
    return salvo;
  }
}
