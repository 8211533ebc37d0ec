/*
 * Saves CadMun entities with JPA, with one Spring transaction for each call.
 */
package com.zalralia.service.padrao;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.zalralia.domain.padrao.CadMun;
import com.zalralia.service.Consulta;

@Service
public class CadMunCommandService {

  @PersistenceContext
  private EntityManager em;

  @Transactional
  public CadMun saveOrUpdate(CadMun entidade) {
    // Callers must keep the returned managed copy, not the argument; the flush makes constraint
    // errors surface inside this call.
    CadMun salvo = em.merge(entidade);
    em.flush();
    return salvo;
  }
}
