/*
 * Saves a release request for a billing document, merging and flushing in one transaction so the
 * returned managed instance reflects the stored row.
 */
package com.zalralia.service;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.zalralia.domain.empresa.FatAutorizacaoLcto;

@Service
public class FatAutorizacaoLctoCommandService {

  @PersistenceContext
  private EntityManager em;

  @Transactional
  public FatAutorizacaoLcto saveOrUpdate(FatAutorizacaoLcto entidade) {
    FatAutorizacaoLcto salvo = em.merge(entidade);
    em.flush();
    return salvo;
  }
}
