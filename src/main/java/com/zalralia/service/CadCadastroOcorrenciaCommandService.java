/*
 * Creates, deletes and saves occurrences of a cadastro with the container-managed EntityManager.
 * Create returns a new entity without persisting it, and each write runs in its own transaction.
 */
package com.zalralia.service;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.zalralia.domain.empresa.CadCadastroOcorrencia;

@Service
public class CadCadastroOcorrenciaCommandService {

  @PersistenceContext
  private EntityManager em;

  public CadCadastroOcorrencia create() {
    return new CadCadastroOcorrencia();
  }

  @Transactional
  public void delete(Integer id) {
    CadCadastroOcorrencia entidade = em.find(CadCadastroOcorrencia.class, id);
    // Deleting an id that has no row does nothing.
    if (entidade != null) {
      em.remove(entidade);
    }
  }

  @Transactional
  public CadCadastroOcorrencia saveOrUpdate(CadCadastroOcorrencia entidade) {
    CadCadastroOcorrencia salvo = em.merge(entidade);
    // Flush forces the write now so failures are raised here; the merged copy returned is the
    // managed one to keep.
    em.flush();
    return salvo;
  }
}
