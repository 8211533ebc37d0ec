/*
 * Creates, deletes and saves FinancAgencia entities through JPA; delete and save each run in their
 * own Spring transaction.
 */
package com.zalralia.service.padrao;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.zalralia.domain.padrao.FinancAgencia;
import com.zalralia.service.Consulta;

@Service
public class FinancAgenciaCommandService {

  @PersistenceContext
  private EntityManager em;

  public FinancAgencia create() {
    return new FinancAgencia();
  }

  @Transactional
  public void delete(Integer id) {
    // Deleting an id that has no row does nothing instead of failing.
    FinancAgencia entidade = em.find(FinancAgencia.class, id);
    if (entidade != null) {
      em.remove(entidade);
    }
  }

  @Transactional
  public FinancAgencia saveOrUpdate(FinancAgencia entidade) {
    // Returns the managed copy from merge; the flush pushes the write before the method returns.
    FinancAgencia salvo = em.merge(entidade);
    em.flush();
    return salvo;
  }
}
