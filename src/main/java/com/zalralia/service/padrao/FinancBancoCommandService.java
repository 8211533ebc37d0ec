/*
 * Creates, deletes and saves FinancBanco entities through JPA, with each write in its own Spring
 * transaction.
 */
package com.zalralia.service.padrao;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.zalralia.domain.padrao.FinancBanco;
import com.zalralia.service.Consulta;

@Service
public class FinancBancoCommandService {

  @PersistenceContext
  private EntityManager em;

  public FinancBanco create() {
    return new FinancBanco();
  }

  @Transactional
  public void delete(Integer id) {
    // A missing id makes delete do nothing; em.remove needs the managed instance found here.
    FinancBanco entidade = em.find(FinancBanco.class, id);
    if (entidade != null) {
      em.remove(entidade);
    }
  }

  @Transactional
  public FinancBanco saveOrUpdate(FinancBanco entidade) {
    // The flush sends the SQL now, so database errors appear inside this call.
    FinancBanco salvo = em.merge(entidade);
    em.flush();
    return salvo;
  }
}
