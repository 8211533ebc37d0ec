/*
 * Saves a SessionItem in a transaction by merging it and flushing straight away.
 */
package com.zalralia.service;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.zalralia.domain.empresa.SessionItem;

@Service
public class SessionItemCommandService {

  @PersistenceContext
  private EntityManager em;

  @Transactional
  public SessionItem saveOrUpdate(SessionItem entidade) {
    // After this call, callers must use the returned managed instance, not the one passed in.
    SessionItem salvo = em.merge(entidade);
    em.flush();
    return salvo;
  }
}
