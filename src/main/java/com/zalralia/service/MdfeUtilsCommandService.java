/*
 * Saves an MdfeUtils entity in a transaction by merging it and flushing at once.
 */
package com.zalralia.service;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.zalralia.domain.empresa.MdfeUtils;

@Service
public class MdfeUtilsCommandService {

  @PersistenceContext
  private EntityManager em;

  @Transactional
  public MdfeUtils saveOrUpdate(MdfeUtils entidade) {
    // merge returns the managed copy, which is the one to use afterwards; the flush makes database
    // errors surface inside this call.
    MdfeUtils salvo = em.merge(entidade);
    em.flush();
    return salvo;
  }
}
